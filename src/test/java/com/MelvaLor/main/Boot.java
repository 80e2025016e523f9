package com.MelvaLor.main;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.uc.browser.BrowserController;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.download.service.RemoteDownloadService;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.BaseMessageHandler;

import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the program as a user does: UCMobile gets the launch intent (with a URL when one is
 * given) and hands over to InnerUCMobile, whose BrowserController runs the boot to the main
 * window. The device under Robolectric is an ARM phone: the boot's CPU check reads os.arch.
 */
public final class Boot
{
    private Boot()
    {
    }

    public static InnerUCMobile start(String url)
    {
        return start(url, "armv7l");
    }

    /** Starts the program on a phone whose CPU the boot reads as arch (os.arch). */
    public static InnerUCMobile start(String url, String arch)
    {
        devicePart();
        String hostArch = System.getProperty("os.arch");
        System.setProperty("os.arch", arch);
        try
        {
            Intent launch = url == null || url.isEmpty() ? new Intent(Intent.ACTION_MAIN)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            UCMobile start = Robolectric.buildActivity(UCMobile.class, launch).setup().get();
            Intent next = Shadows.shadowOf(start).getNextStartedActivity();
            InnerUCMobile main = Robolectric.buildActivity(InnerUCMobile.class, next.putExtras(launch))
                    .setup().get();
            for (int i = 0; i < 200 && !BrowserController.isReady(); i++)
            {
                idle(100);
            }
            return main;
        }
        finally
        {
            System.setProperty("os.arch", hostArch);
        }
    }

    /**
     * What the device supplies: the service that the program binds runs in its process, built and
     * its binder handed to the bind as the program makes it (Robolectric binds a null binder
     * otherwise); and javax.security.cert parses certificates as Android's provider does. The
     * program binds no other service of its own: the push process only in the domestic build, and
     * the float button's service, whose binder it leaves unread, only once the user turns it on.
     */
    private static void devicePart()
    {
        Security.setProperty("cert.provider.x509v1", DeviceX509Certificate.class.getName());
        Application app = RuntimeEnvironment.getApplication();
        // the download service hands its messenger only to binds with its name as the action
        Intent bind = new Intent(app, RemoteDownloadService.class).setAction(RemoteDownloadService.class.getName());
        RemoteDownloadService service = Robolectric.buildService(RemoteDownloadService.class, bind).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                service.onBind(bind));
    }

    /**
     * Runs the looper (and real time, for the add-on engine's own thread) until the add-ons are
     * loaded: until then their list holds wrappers without info, which a finished download reads.
     */
    public static void awaitAddons() throws InterruptedException
    {
        for (int i = 0; i < 400 && !(com.uc.framework.AddonManager.isInitialized()
                && com.uc.framework.AddonManager.getInstance().isAddonReady()); i++)
        {
            idle(100);
            Thread.sleep(20);
        }
    }

    /** Loads url in the current tab as the program asks for it: 1140 with its LoadUrlParams. */
    public static void load(String url)
    {
        LoadUrlParams params = new LoadUrlParams();
        params.url = url;
        Message msg = Message.obtain();
        msg.what = 1140;
        msg.obj = params;
        BaseMessageHandler.mDispatcher.dispatchSync(msg);
    }

    /** Runs the main looper while the engine's core thread works, until done holds or 20 s pass. */
    public static void waitFor(BooleanSupplier done)
    {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
        {
            idle(50);
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
        idle(50);
    }

    /** Runs the main looper for the given time, so posted and delayed work gets done. */
    public static void idle(long millis)
    {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
