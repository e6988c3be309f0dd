/*
 * Counts stat events in StatsDatabase, one row per combination of network type, event type, stats
 * tag and local IP, and turns the stored rows into one JSON report. recordStat adds one event to
 * its row, either creating the row with count 1 or adding to its totals and duration buckets.
 * reportStats builds the report through uploadPendingStats, which hands it to
 * JsonCache.saveRecord, then calls clearOldStats to empty the table. The three synchronized
 * methods share the class lock, so a record, a report and a clear never interleave. JSON keys, a
 * date pattern and a fixed value come from the decoded strings table.
 */
package cn.jpush.android.storage;

import android.content.Context;
import android.database.Cursor;

import cn.jpush.android.PushConfig;
import cn.jpush.android.data.StatRecord;
import cn.jpush.android.data.StatsDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsReporter
{

    /**
     * Twenty-three decoded entries read by index: JSON keys for the report and each row, the
     * report date pattern at index 6, and the value written under strings[1] at index 3.
     */
    private static final String[] strings;
    
    // decodes the obfuscated string table
    static 
    {
        // Slots fill in order: the state starts at -1 so the default case stores slot 0, then each
        // case k stores slot k+1 and moves on, until case 21 stores slot 22 and leaves both loops.
        String values[] = new String[23];
        int slot = 0;
        String encoded = "";
        int state = -1;
        outer:
        do
        {
            char chars[] = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            // strings of at most one character are decoded before the first length check
            boolean checkFirst = true;
            if(length <= 1)
            {
                checkFirst = false;
            }
            // Alternates a length check with one XOR step per character, storing the interned text
            // once pos reaches the length.
            do
            {
                if(checkFirst)
                {
                    if(length <= pos)
                    {
                        String decoded = (new String(chars)).intern();
                        switch(state)
                        {
                        default:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 1;
                            state = 0;
                            break;

                        case 0:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 2;
                            state = 1;
                            break;

                        case 1:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 3;
                            state = 2;
                            break;

                        case 2:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 4;
                            state = 3;
                            break;

                        case 3:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 5;
                            state = 4;
                            break;

                        case 4:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 6;
                            state = 5;
                            break;

                        case 5:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 7;
                            state = 6;
                            break;

                        case 6:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 8;
                            state = 7;
                            break;

                        case 7:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 9;
                            state = 8;
                            break;

                        case 8:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 10;
                            state = 9;
                            break;

                        case 9:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 11;
                            state = 10;
                            break;

                        case 10:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 12;
                            state = 11;
                            break;

                        case 11:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 13;
                            state = 12;
                            break;

                        case 12:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 14;
                            state = 13;
                            break;

                        case 13:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 15;
                            state = 14;
                            break;

                        case 14:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 16;
                            state = 15;
                            break;

                        case 15:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 17;
                            state = 16;
                            break;

                        case 16:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 18;
                            state = 17;
                            break;

                        case 17:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 19;
                            state = 18;
                            break;

                        case 18:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 20;
                            state = 19;
                            break;

                        case 19:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 21;
                            state = 20;
                            break;

                        case 20:
                            values[slot] = decoded;
                            encoded = "";
                            slot = 22;
                            state = 21;
                            break;

                        case 21:
                            values[slot] = decoded;
                            break outer;
                        }
                        break;
                    }
                    checkFirst = false;
                } else
                {
                    int key;
                    // Five-key cycle by position: pos 6 gives 6 % 5 = 1 and key 54, while pos 4
                    // falls to the default key 119.
                    switch(pos % 5)
                    {
                    case 0:
                        key = 118;
                        break;

                    case 1:
                        key = 54;
                        break;

                    case 2:
                        key = 101;
                        break;

                    case 3:
                        key = 38;
                        break;

                    default:
                        key = 119;
                        break;
                    }
                    chars[pos] = (char)(chars[pos] ^ key);
                    pos++;
                    checkFirst = true;
                }
            } while(true);
        } while(true);
        strings = values;
    }

    /**
     * Same five fields as toBasicJson plus a nested object under strings[20] that holds the short,
     * medium and long duration counts. A JSONException is printed and the object filled so far is
     * returned.
     */
    private static JSONObject toFullJson(StatRecord statrecord)
    {
        JSONObject jsonobject;
        jsonobject = new JSONObject();
        try
        {
            jsonobject.put(strings[18], statrecord.getNetworkType());
            jsonobject.put(strings[14], statrecord.getStatsTag());
            jsonobject.put(strings[16], statrecord.getLocalIp());
            jsonobject.put(strings[17], statrecord.getType());
            jsonobject.put(strings[15], statrecord.getCount());
            String durationKey = strings[20];
            JSONObject durationJson = new JSONObject();
            durationJson.put(strings[22], statrecord.getShortCount());
            durationJson.put(strings[21], statrecord.getMediumCount());
            durationJson.put(strings[19], statrecord.getLongCount());
            jsonobject.put(durationKey, durationJson);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        return jsonobject;
    }

    /**
     * Upload runs before clear, so rows go into the saved report before the table is emptied.
     * Clearing still runs when stats are disabled or the report step fails, so those rows are
     * dropped unreported. A null context does nothing.
     */
    public static void reportStats(Context context)
    {
        if(context != null)
        {
            uploadPendingStats(context);
            clearOldStats(context);
        }
    }

    /**
     * Adds one event to the row for this network, type, tag and IP. Duration buckets apply only
     * when value is 0: with value 0 and duration 2500 the event counts as medium, being over 1000
     * and at most 3000. Any other value adds to the value sum with all buckets left at 0.
     */
    public static synchronized void recordStat(Context context, int type, long duration, int value)
    {
        Logger2.onPause();
        String networkType = DeviceUtils.getNetworkType(context);
        String tag;
        String key;
        int shortCount;
        int mediumCount;
        int longCount;
        StatsDatabase statsdatabase;
        // A null stats tag becomes an empty string, so neither the key nor the stored tag holds
        // null.
        if(PushConfig.getStatsTag() == null)
            tag = "";
        else
            tag = PushConfig.getStatsTag();
        // Fields are joined with no separator: network "N", type 7, tag "t" and IP "I" give the
        // key "N7tI".
        key = (new StringBuilder(String.valueOf(networkType))).append("").append(type).append("").append(tag).append("").append(DeviceUtils.getLocalIpAddress()).toString();
        (new StringBuilder(strings[12])).append(key).append(strings[9]).append(duration);
        Logger2.onStop();
        shortCount = 0;
        mediumCount = 0;
        longCount = 0;
        if(value == 0)
        {
            if(duration <= 1000L)
                shortCount = 1;
            if(duration > 1000L && duration <= 3000L)
                mediumCount = 1;
            if(duration > 3000L)
                longCount = 1;
        }
        // If no database instance exists or open(true) fails, the event is dropped and nothing is
        // written.
        statsdatabase = StatsDatabase.getInstance(context);
        if(statsdatabase == null)
            return;

        if(!statsdatabase.open(true))
        {
            Logger2.onFlush();
            return;
        }

        // For an existing key, the row is read and written back with value sum plus value, count
        // plus 1, each bucket plus this event's bucket, and extra unchanged; if the row reads as
        // null, nothing is updated.
        if(statsdatabase.hasRecord(key))
        {
            (new StringBuilder(strings[13])).append(key).append(strings[10]);
            Logger2.onPause();
            Cursor cursor = null;

            try
            {
                cursor = statsdatabase.queryRecord(key);
                if(cursor == null)
                    Logger2.onResume();

                StatRecord statrecord = statsdatabase.readRecord(cursor);
            
                if(statrecord != null)
                {
                    // For a row with count 4 and medium 2, a medium event writes count 5 and
                    // medium 3.
                    statsdatabase.updateRecord(key, networkType, tag, DeviceUtils.getLocalIpAddress(), "" + type, statrecord.getValueSum() + value, statrecord.getCount() + 1, shortCount + statrecord.getShortCount(), mediumCount + statrecord.getMediumCount(), longCount + statrecord.getLongCount(), statrecord.getExtra() + 0);
                } else
                {
                    Logger2.onResume();
                }
            }
            // failures while updating an existing record are ignored
            catch(Exception exception) { }
            finally
            {
                if(cursor != null)
                    cursor.close();
            }
        } else
        {

            (new StringBuilder(strings[13])).append(key).append(strings[11]);
            Logger2.onPause();
            // A new key starts its row at count 1, with value sum equal to value, this event's
            // bucket counts and extra 0.
            statsdatabase.insertRecord(key, networkType, tag, DeviceUtils.getLocalIpAddress(), "" + type, value, 1, shortCount, mediumCount, longCount, 0);
        }
        statsdatabase.close();
    }

    /**
     * Builds the row JSON with network type, stats tag, local IP, event type and count under keys
     * strings[18], [14], [16], [17] and [15]. A JSONException is printed and the partial object is
     * returned.
     */
    private static JSONObject toBasicJson(StatRecord statrecord)
    {
        JSONObject jsonobject;
        jsonobject = new JSONObject();
        try
        {
            jsonobject.put(strings[18], statrecord.getNetworkType());
            jsonobject.put(strings[14], statrecord.getStatsTag());
            jsonobject.put(strings[16], statrecord.getLocalIp());
            jsonobject.put(strings[17], statrecord.getType());
            jsonobject.put(strings[15], statrecord.getCount());
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        return jsonobject;
    }

    /**
     * Does nothing when stats are disabled. Otherwise it fills in the report id, the value
     * strings[3] and the formatted report time, both summaries, and arrays of basic and detailed
     * rows, then passes the object to JsonCache.saveRecord.
     */
    private static synchronized void uploadPendingStats(Context context)
    {
        if(PushConfig.isStatsEnabled())
        {
            JSONObject jsonobject = new JSONObject();
            StatsDatabase statsdatabase = StatsDatabase.getInstance(context);
            Cursor cursor = null;

            try
            {
                jsonobject.put(strings[0], PushConfig.getReportId());
                jsonobject.put(strings[1], strings[3]);
                // The report time is formatted with the pattern in strings[6] in the device's
                // default locale.
                SimpleDateFormat simpledateformat = new SimpleDateFormat(strings[6]);
                jsonobject.put(strings[2], simpledateformat.format(new Date(PushConfig.getReportTime())));
                // On open failure the method returns before any rows are read; the finally block
                // still runs.
                if(!statsdatabase.open(false))
                {
                    Logger2.onFlush();
                    return;
                }
                // getSummary(true) goes under strings[8] and getSummary(false) under strings[7].
                jsonobject.put(strings[8], statsdatabase.getSummary(true));
                jsonobject.put(strings[7], statsdatabase.getSummary(false));
                JSONArray basicArray = new JSONArray();
                cursor = statsdatabase.queryBasicRecords();
                if(cursor != null)
                {
                    StatRecord statrecord;
                    // The do-while reads the current row before moveToNext, so the body runs at
                    // least once per non-null cursor; null records and records with an empty key
                    // are skipped.
                    do
                    {
                        statrecord = statsdatabase.readRecord(cursor);
                        if(statrecord != null && !StringUtils.isEmpty(statrecord.getKey()))
                            basicArray.put(toBasicJson(statrecord));
                        else
                            Logger2.onStop();
                    } while(cursor.moveToNext());
                    cursor.close();
                }
                jsonobject.put(strings[5], basicArray);
                JSONArray fullArray = new JSONArray();
                // Detailed rows go through toFullJson, which adds the duration buckets, and end up
                // under strings[4]; basic rows went under strings[5].
                cursor = statsdatabase.queryDetailedRecords();
                if(cursor != null)
                {
                    StatRecord statrecord1;
                    do
                    {
                        statrecord1 = statsdatabase.readRecord(cursor);
                        if(statrecord1 != null && !StringUtils.isEmpty(statrecord1.getKey()))
                            fullArray.put(toFullJson(statrecord1));
                        else
                            Logger2.onStop();
                    } while(cursor.moveToNext());
                    cursor.close();
                }
                jsonobject.put(strings[4], fullArray);
                statsdatabase.close();
                // Reached only after both cursors are read and the database is closed; any
                // exception above skips it, so no report is saved.
                JsonCache.saveRecord(context, jsonobject);
            }
            catch(JSONException jsonexception)
            {
                Logger2.onFlush();
                jsonexception.printStackTrace();
            }
            catch(Exception exception)
            {
                Logger2.onFlush();
                exception.printStackTrace();
            }
            finally
            {
                // Runs on every exit, including the early return, and closes the last cursor and
                // the database.
                if(cursor != null)
                    cursor.close();
                if(statsdatabase != null)
                    statsdatabase.close();
            }
        }
    }

    /**
     * Empties the stats table through the shared instance, opened with flag true as in recordStat;
     * a null instance skips the clear.
     */
    private static synchronized void clearOldStats(Context context)
    {
        StatsDatabase statsdatabase = StatsDatabase.getInstance(context);
        if(statsdatabase != null)
        {
            statsdatabase.open(true);
            statsdatabase.clearRecords();
            statsdatabase.close();
        }
    }
}
