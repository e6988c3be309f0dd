/*
 * Stand-in for the push client's internals (the push service can't be had here): the network statistics store. It does not open here,
 * so the statistics are neither kept nor reported.
 */
package cn.jpush.android.data;

import android.content.Context;
import android.database.Cursor;

public class StatsDatabase {
    private static StatsDatabase instance;

    public static synchronized StatsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new StatsDatabase();
        }
        return instance;
    }

    public boolean open(boolean writable) { return false; }
    public void close() { }
    public void clearRecords() { }
    public boolean hasRecord(String key) { return false; }
    public Cursor queryRecord(String key) { return null; }
    public Cursor queryBasicRecords() { return null; }
    public Cursor queryDetailedRecords() { return null; }
    public StatRecord readRecord(Cursor cursor) { return null; }
    public String getSummary(boolean basic) { return ""; }

    public void insertRecord(String key, String networkType, String tag, String ip, String type, int value,
                             int count, int shortCount, int mediumCount, int longCount, int extra) { }

    public void updateRecord(String key, String networkType, String tag, String ip, String type, long value,
                             int count, int shortCount, int mediumCount, int longCount, int extra) { }
}
