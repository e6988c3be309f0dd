/*
 * Stand-in for the push client's internals (the push service can't be had here): prints the client's log to the Android log.
 */
package cn.jpush.android.storage;

import android.util.Log;

public class DefaultLogPrinter implements LogPrinter {
    @Override public void verbose(String tag, String msg) { Log.v(tag, msg); }
    @Override public void verbose(String tag, String msg, Throwable t) { Log.v(tag, msg, t); }
    @Override public void debug(String tag, String msg) { Log.d(tag, msg); }
    @Override public void debug(String tag, String msg, Throwable t) { Log.d(tag, msg, t); }
    @Override public void info(String tag, String msg) { Log.i(tag, msg); }
    @Override public void warn(String tag, String msg) { Log.w(tag, msg); }
    @Override public void error(String tag, String msg) { Log.e(tag, msg); }
}
