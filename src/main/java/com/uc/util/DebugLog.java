/*
 * Collects debug lines in memory and appends them to a log file in the Downloads folder of
 * external storage when flush is called. log and appendTimestamp only queue text in pendingLines.
 * flush writes the whole queue in order and then empties it, all under the same lock, so each line
 * is written whole and in call order. Every public method except setLogName returns at once while
 * enabled is false.
 */
package com.uc.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public final class DebugLog
{
    /**
     * Full path of the log file. setLogName replaces only the file name and keeps the external
     * storage root plus /Downloads/.
     */
    private static String logPath = Environment.getExternalStorageDirectory()
            .getPath()
            + "/Downloads/"
            + "ucm.log";
    /**
     * A zero-length array used only as the monitor that guards pendingLines.
     */
    private static byte[] lock = new byte[0];
    private static ArrayList pendingLines = new ArrayList();
    private static boolean enabled = false;
    
    public static void setLogName(String name)
    {
        logPath = Environment.getExternalStorageDirectory().getPath()
            + '/' + "Downloads" + '/' + name;
    }
    
    public static void log(String string)
    {
        if (!enabled)
        {
            return;
        }
        
        synchronized (lock)
        {
            String line = string + "\n";
            // The line is only queued here and reaches disk when flush runs.
            pendingLines.add(line);
        }
    }

    public static void flush()
    {
        if (!enabled)
        {
            return;
        }
        
        synchronized (lock)
        {
            try
            {
                String cardState = Environment.getExternalStorageState();
                if (cardState == null)
                    return;
                File f = new File(logPath);
                if (!f.exists())
                    f.createNewFile();
                // Opened in append mode, so each flush adds to earlier output instead of replacing
                // it.
                FileOutputStream os = new FileOutputStream(f, true);
                for (Iterator iter = pendingLines.iterator(); iter.hasNext();)
                {
                    String line = (String) iter.next();
                    os.write(line.getBytes());
                }
                os.close();
                // The queue is cleared only after every line has been written and the stream
                // closed. If any step throws, the catch swallows the error and the queue is kept
                // for the next flush.
                pendingLines.clear();
            }
            catch (Exception e)
            {
            }
        }
    }

    public static void appendTimestamp()
    {
        if (!enabled)
        {
            return;
        }
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        StringBuffer b = new StringBuffer(20);
        // Calendar months start at zero, so one is added. Month and day are padded to two digits
        // but the time fields are not, so 5 March 09:07:03.045 gives "03-05 9:7:3 45 ".
        int month = cal.get(Calendar.MONTH) + 1;
        b.append((month < 10) ? "0" + month : month).append('-');
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        b.append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth).append(' ');
        b.append(cal.get(Calendar.HOUR_OF_DAY)).append(':');
        b.append(cal.get(Calendar.MINUTE)).append(':');
        b.append(cal.get(Calendar.SECOND)).append(' ');
        b.append(cal.get(Calendar.MILLISECOND)).append(' ');
        String ts = b.toString();
        String after = "\n-----------" + ts + "------------\n";
        log(after);
    }
}
