/*
 * Callback type whose single method receives an integer status code.
 */
package cn.jpush.android.storage;

public interface StatusListener
{
    public abstract void onStatus(int status);
}
