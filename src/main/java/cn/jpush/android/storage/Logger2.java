/*
 * Static logging front end that writes through one shared LogPrinter. Each log method checks a
 * level with isLoggable. The debug, info, verbose and warning-with-throwable methods also check
 * PushGlobals.logEnabled, while the plain warning and both error methods ignore that flag. Each
 * message that passes is rebuilt as caller tag, tags[0] and text, then printed under the fixed tag
 * tags[1]. Class initialization fills tags and creates the printer before any log call can run.
 * The on* lifecycle methods have empty bodies, so calls to them from other classes do nothing.
 */
package cn.jpush.android.storage;

import cn.jpush.android.PushGlobals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class Logger2
{

    /**
     * Three decoded entries: tags[0] separates caller tag and message, tags[1] is the printer tag,
     * and tags[2] is the timeFormat pattern.
     */
    private static final String tags[];
    /**
     * Shared sink for every log method, set to a DefaultLogPrinter during class initialization.
     */
    private static LogPrinter printer;
    private static boolean ready;
    private static final SimpleDateFormat timeFormat;
    private static ArrayList<String> logBuffer;
    private static boolean debugMode;

    public static void onStart()
    {
    }

    public static void logVerbose(String tag, String message)
    {
        // isLoggable(2) is false because the threshold is 3, so this method returns without
        // printing whatever logEnabled holds.
        if(!PushGlobals.logEnabled || !isLoggable(2))
            return;
        printer.verbose(tags[1], (new StringBuilder(String.valueOf(tag))).append(tags[0]).append(message).toString());
    }

    public static void logWarningWithThrowable(String tag, String message, Throwable throwable)
    {
        if(!PushGlobals.logEnabled || !isLoggable(5))
            return;
        printer.verbose(tags[1], (new StringBuilder(String.valueOf(tag))).append(tags[0]).append(message).toString(), throwable);
    }

    /**
     * Accepts levels of 3 and above; of the levels this class passes (2 to 6), only 2 is refused.
     */
    private static boolean isLoggable(int level)
    {
        return level >= 3;
    }

    public static void onStop()
    {
    }

    public static void logDebug(String tag, String message)
    {
        if(!PushGlobals.logEnabled || !isLoggable(3))
            return;
        printer.debug(tags[1], (new StringBuilder(String.valueOf(tag))).append(tags[0]).append(message).toString());
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable)
    {
        // No logEnabled check here, so level-6 messages with a throwable pass even when logging is
        // switched off.
        if(!isLoggable(6))
            return;
        printer.debug(tags[1], (new StringBuilder(String.valueOf(tag))).append(tags[0]).append(message).toString(), throwable);
    }

    public static void onPause()
    {
    }

    public static void logInfo(String tag, String message)
    {
        if(!PushGlobals.logEnabled || !isLoggable(4))
            return;
        printer.info(tags[1], (new StringBuilder(String.valueOf(tag))).append(tags[0]).append(message).toString());
    }

    public static void onResume()
    {
    }

    public static void logWarning(String tag, String message)
    {
        // Warnings skip the logEnabled check and always reach the printer, since level 5 passes
        // isLoggable.
        if(!isLoggable(5))
            return;
        printer.warn(tags[1], (new StringBuilder(String.valueOf(tag))).append(tags[0]).append(message).toString());
    }

    public static void onFlush()
    {
    }

    public static void logError(String tag, String message)
    {
        if(!isLoggable(6))
            return;
        printer.error(tags[1], (new StringBuilder(String.valueOf(tag))).append(tags[0]).append(message).toString());
    }

    public static void onReset()
    {
    }

    public static void onDestroy()
    {
    }

    public static void onCreate()
    {
    }

    public static void onClose()
    {
    }

    // decodes the obfuscated string table
    static 
    {
        // Three slots are filled in order: the state starts at -1 so the default case stores slot
        // 0, case 0 stores slot 1, and case 1 stores slot 2 and leaves both loops.
        String values[] = new String[3];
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
            // Alternates a length check with decoding one character, so it stops as soon as pos
            // reaches the length and the interned result is stored.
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
                            break outer;
                        }
                        break;
                    }
                    checkFirst = false;
                } else
                {                    
                    int key;
                    // The key cycles through five values by position: pos 7 gives 7 % 5 = 2 and
                    // key 75, while pos 9 gives 4 and falls to the default key 23.
                    switch(pos % 5)
                    {
                    case 0:
                        key = 104;
                        break;

                    case 1:
                        key = 25;
                        break;

                    case 2:
                        key = 75;
                        break;

                    case 3:
                        key = 89;
                        break;

                    default:
                        key = 23;
                        break;
                    }
                    chars[pos] = (char)(chars[pos] ^ key);
                    pos++;
                    checkFirst = true;
                }
            } while(true);
        } while(true);
        tags = values;
        printer = new DefaultLogPrinter();
        // Built from tags[2], so tags has to be assigned on the line before.
        timeFormat = new SimpleDateFormat(tags[2]);
        logBuffer = new ArrayList<String>();
        debugMode = false;
        ready = false;
    }
}
