/*
 * Stand-in for the push client's internals (the push service can't be had here): one row of the network statistics.
 */
package cn.jpush.android.data;

public class StatRecord {
    String key;
    String networkType;
    String statsTag;
    String localIp;
    String type;
    long valueSum;
    int count;
    int shortCount;
    int mediumCount;
    int longCount;
    int extra;

    public String getKey() { return key; }
    public String getNetworkType() { return networkType; }
    public String getStatsTag() { return statsTag; }
    public String getLocalIp() { return localIp; }
    public String getType() { return type; }
    public long getValueSum() { return valueSum; }
    public int getCount() { return count; }
    public int getShortCount() { return shortCount; }
    public int getMediumCount() { return mediumCount; }
    public int getLongCount() { return longCount; }
    public int getExtra() { return extra; }
}
