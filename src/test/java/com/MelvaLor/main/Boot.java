package com.MelvaLor.main;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.browser.BrowserController;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.download.service.RemoteDownloadService;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BaseWindow;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuWindow;

import java.security.Security;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program as a user does: UCMobile gets the launch intent (with a URL when one is
 * given) and hands over to InnerUCMobile, whose BrowserController runs the boot to the main
 * window. The device under Robolectric is an ARM phone: the boot's CPU check reads os.arch.
 * Boot plays the device's part (devicePart): the program's own services that it starts run.
 */
public final class Boot
{
    /** The program's own services that run, one for each class, and the starts already delivered. */
    private static final Map<String, Service> SERVICES = new HashMap<>();
    private static final Set<Intent> DELIVERED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static Application device;
    /** The main activity as the device holds it, which a test turns (configurationChange). */
    public static ActivityController<InnerUCMobile> mainActivity;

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
            mainActivity = Robolectric.buildActivity(InnerUCMobile.class, next.putExtras(launch)).setup();
            InnerUCMobile main = mainActivity.get();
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
     * What the device supplies: the services of the program run in its process. The one that it
     * binds, the download service, is built and its binder handed to the bind as the program makes
     * it (Robolectric binds a null binder otherwise); each of its own services that it starts is
     * created once and gets onStartCommand, and stopService destroys it (see runServices, which
     * idle calls). And javax.security.cert parses certificates as Android's provider does.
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
        device = app;
        SERVICES.clear();
        DELIVERED.clear();
        SERVICES.put(RemoteDownloadService.class.getName(), service);
    }

    /**
     * Delivers the starts and stops of the program's own services that Robolectric has recorded
     * since the last call, as the device does; true if any was delivered. Nothing runs before
     * the start.
     */
    private static boolean runServices()
    {
        Application app = RuntimeEnvironment.getApplication();
        if (app != device)
        {
            return false;
        }
        boolean ran = false;
        for (Intent start : Shadows.shadowOf(app).getAllStartedServices())
        {
            ComponentName name = start.getComponent();
            if (DELIVERED.add(start) && name != null && app.getPackageName().equals(name.getPackageName()))
            {
                Service service = SERVICES.get(name.getClassName());
                try
                {
                    if (service == null)
                    {
                        service = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class),
                                start).create().get();
                        SERVICES.put(name.getClassName(), service);
                    }
                }
                catch (ClassNotFoundException e)
                {
                    throw new IllegalStateException(e);
                }
                service.onStartCommand(start, 0, DELIVERED.size());
                ran = true;
            }
        }
        for (Intent stop; (stop = Shadows.shadowOf(app).getNextStoppedService()) != null; )
        {
            Service service = stop.getComponent() == null ? null : SERVICES.remove(stop.getComponent().getClassName());
            if (service != null)
            {
                service.onDestroy();
                ran = true;
            }
        }
        return ran;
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

    /**
     * Runs the main looper for the given time, so posted and delayed work gets done, and the
     * services that the program has started or stopped meanwhile with it.
     */
    public static void idle(long millis)
    {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofMillis(millis));
        while (runServices())
        {
            main.idle();
        }
    }

    /** The first view under view (itself included) of the type, with the tag when one is given. */
    public static View find(View view, Class type, Object tag)
    {
        if (type.isInstance(view) && (tag == null || tag == view.getTag()))
        {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            View found = find(((ViewGroup) view).getChildAt(i), type, tag);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** The text view under view (itself included) that shows text, or null. */
    public static View shows(View view, String text)
    {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())))
        {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            View found = shows(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** Taps the item id of the context menu that is open. */
    public static void pickContextMenu(int id)
    {
        ContextMenuWindow menu = BaseWindow.getContextMenu();
        for (int i = 0; i < menu.getBuilder().getCount(); i++)
        {
            if (((ContextMenuItem) menu.getBuilder().getItem(i)).getItemId() == id)
            {
                menu.onItemClick(null, null, i, i);
            }
        }
    }
}
