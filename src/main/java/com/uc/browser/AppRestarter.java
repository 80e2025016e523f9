/*
 * Relaunches the app and then kills the current process. A crash restart is limited by a time in
 * seconds stored in ucflags/CRASH_TIME under GlobalConst.gDataDir. restart reads that time with
 * readCrashTime and skips the relaunch if the last recorded crash is at most an hour old;
 * otherwise it records the current time and schedules the launch intent through the alarm service.
 * A non-crash restart clears a setting flag and always relaunches.
 */
package com.uc.browser;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.MelvaLor.model.SettingFlags;
import com.uc.GlobalConst;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppRestarter
{
    // Seconds within which a second crash does not trigger another restart.
    private static final long CHECK_TIME_INTERVAL = 3600L;
    private static final String TAG = AppRestarter.class.getSimpleName();

    public AppRestarter()
    {
    }

    /**
     * A null context returns at once and leaves the process alive. Every other path ends by
     * killing the process, whether or not a relaunch was scheduled.
     */
    public static void restart(Context context, boolean crashFlag)
    {
        String tag = TAG;
        String startLog ="restartBrowser, crashFlag:" + crashFlag;
        if(context == null)
            return;
        boolean relaunch;
        if(crashFlag)
        {
            int lastTime = readCrashTime();
            long nowSeconds = System.currentTimeMillis() / 1000L;
            String timeLogTag =TAG;
            String timeLog = "restartBrowser, lastTime:" + lastTime + ",currentTime:" + nowSeconds;
            // Example: with lastTime 1000, now 4000 gives 3000 ≤ 3600, so there is no relaunch;
            // now 5000 gives 4000, so the file is rewritten and the app relaunches. A file that is
            // missing or can't be read yields -1, which always relaunches.
            if(lastTime > 0 && nowSeconds - (long)lastTime <= CHECK_TIME_INTERVAL)
            {
                relaunch = false;
            } else
            {
                long currentTime = System.currentTimeMillis() / 1000L;

                String flagsPath = GlobalConst.gDataDir + "//ucflags/";
                File flagsDir = new File(flagsPath);
                if(!flagsDir.exists()){
                    flagsDir.mkdir();
                }

                File file = new File(flagsPath + "CRASH_TIME");
                FileOutputStream outputstream = null;

                try
                {
                    // Opening the stream truncates the file, so only the newest crash time is
                    // kept. A failed write is ignored and the relaunch still happens.
                    outputstream = new FileOutputStream(file);
                    byte bytes[] = String.valueOf(currentTime).getBytes();
                    outputstream.write(bytes);
                }
                catch(IOException ioexception) {
                } finally {
                    if(outputstream != null)
                        try
                        {
                            outputstream.close();
                        }
                        catch(IOException ioexception1) { }
                }
                relaunch = true;
            }
        } else
        {
            SettingFlags.setFlag("E22B69B8916227BEB262B29C0458F581", false);
            relaunch = true;
        }

        if(relaunch) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(0x14000000);
            PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0);
            AlarmManager alarmmanager = (AlarmManager)context.getSystemService("alarm");
            // The alarm, not this process, starts the new instance about 200 ms later, because the
            // process is killed right after this.
            alarmmanager.set(1, System.currentTimeMillis() + 200L, pendingintent);
        }
        if(Process.myPid() > 0)
            Process.killProcess(Process.myPid());
    }

    /**
     * Returns the stored crash time in seconds. It returns -1 when the file is absent, empty or
     * unreadable, or when its text does not parse as an int, which includes a number too large for
     * one. The path it builds must match the one restart writes.
     */
    private static int readCrashTime()
    {
        int i = -1;
        java.io.File crashTimeFile = new File((new StringBuilder(String.valueOf(GlobalConst.gDataDir))).append("//").append("ucflags/CRASH_TIME").toString());
        if (!crashTimeFile.exists()) {
            return i;
        }
        FileInputStream inputstream = null;
        try {
            inputstream = new FileInputStream(crashTimeFile);
            byte bytes[] = new byte[(int)crashTimeFile.length()];
            if (inputstream.read(bytes) > 0) 
                i = Integer.parseInt(new String(bytes));
        } catch(FileNotFoundException ex) { 
        } catch(NumberFormatException ex) { 
        } catch (IOException ex) { 
        } finally {
            if (inputstream != null){
                try
                {
                    inputstream.close();
                }
                catch(IOException ioexception) { }
            }
        }
        return i;
    }

}
