package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.IAddon;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.AddonManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBinder;

/**
 * A remote add-on (its own package and process) talks to the browser through the binder: the
 * browser binds its service, hands it the host API (IApp) and answers its requests.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteAddonRequestTest
{
    static final String PKG = "com.example.addon";
    public static final int ADDON_PID = 4321;

    /** Another process's binder: no local interface, every call goes as a transaction. */
    private static IBinder remote(final IBinder target)
    {
        return new Binder()
        {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
            {
                return target.transact(code, data, reply, flags);
            }
        };
    }

    /** What the browser sent the installed add-ons' services, each with "event" = "package action". */
    static final List<Bundle> received = new CopyOnWriteArrayList<>();

    /**
     * Installs an add-on of package pkg, its service running in process pid, with its
     * addon_config.xml; its binder keeps what the browser sends it, and the host API it is given.
     */
    public static IApp[] install(final String pkg, int pid, String config) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), pkg + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
        {
            zip.putNextEntry(new ZipEntry("assets/addon/addon_config.xml"));
            zip.write(config.getBytes("UTF-8"));
            zip.closeEntry();
        }
        ComponentName service = new ComponentName(pkg, "com.uc.addon.sdk.remote.AddonService");
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 1;
        info.signatures = new Signature[] {new Signature("3082")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.packageName = pkg;
        serviceInfo.name = service.getClassName();
        serviceInfo.applicationInfo = info.applicationInfo;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        // Installed apps are signed: the browser with its key, the add-on with another.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3081")};
        Shadows.shadowOf(app.getPackageManager()).addOrUpdateService(serviceInfo);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.uc.browser.action.Addon"));
        // The add-on's service runs in its own process; the browser gets its binder when it binds.
        final IApp[] host = new IApp[1];
        IAddon.Stub addon = new IAddon.Stub()
        {
            @Override
            public void onConnected(IApp appApi)
            {
                host[0] = appApi;
            }

            @Override
            public void onDisConnected()
            {
            }

            @Override
            public void request(String action, Bundle args, IValueCallback callback)
            {
                Bundle event = args == null ? new Bundle() : new Bundle(args);
                event.putString("event", pkg + " " + action);
                received.add(event);
            }
        };
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.uc.browser.action.Addon").setComponent(service), service, remote(addon));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = service;
        running.pid = pid;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>(manager.getRunningServices(100));
        services.add(running);
        Shadows.shadowOf(manager).setServices(services);
        received.clear();
        return host;
    }

    /** The first thing the add-ons got as "package action", or null. */
    static Bundle received(String event)
    {
        for (Bundle bundle : received)
        {
            if (event.equals(bundle.getString("event")))
            {
                return bundle;
            }
        }
        return null;
    }

    /**
     * Installs the add-on (it names no minSdkVersion: its SDK tells its version), starts the
     * browser and lets it bind the add-on; the host API as the add-on sees it, across processes.
     */
    static IApp installAndConnect() throws Exception
    {
        return installAndConnect("<addon name=\"Probe\" versionCode=\"1\" versionName=\"1.0\">"
                + "<uses-permission name=\"addon.permission.SELECTION_TEXT\" />"
                + "<uses-permission name=\"addon.permission.HISTORY\" />"
                + "<uses-permission name=\"addon.permission.PAGE\" />"
                + "<uses-permission name=\"addon.permission.NAVIGATION\" />"
                + "<uses-permission name=\"addon.permission.TAB\" />"
                + "<uses-permission name=\"addon.permission.DOWNLOAD\" />"
                + "<extension name=\"Probe\" location=\"AddonBar\" />"
                + "<event-receiver name=\"Tabs\"><intent-filter><action name=\"addon.action.TAB_EVENT\" />"
                + "<category name=\"addon.category.TAB_CREATE\" /><category name=\"addon.category.TAB_REMOVE\" />"
                + "</intent-filter></event-receiver>"
                + "<event-receiver name=\"Downloads\"><intent-filter><action name=\"addon.action.DOWNLOAD_EVENT\" />"
                + "</intent-filter></event-receiver></addon>");
    }

    /** The same, for an add-on with the given manifest. */
    static IApp installAndConnect(String manifest) throws Exception
    {
        IApp[] host = install(PKG, ADDON_PID, manifest);
        Boot.start(null);
        Boot.idle(6000);
        Boot.awaitAddons();
        // The user taps the add-on's button on the add-on bar: the engine binds its service,
        // and the connection hands the add-on the host API.
        UiExtensionListener button = null;
        for (int i = 0; i < 100 && button == null; i++)
        {
            Thread.sleep(50);
            Boot.idle(100);
            for (Object entry : AddonManager.getInstance().getAddonBarEvents())
            {
                if (PKG.equals(((AddonProxy) entry).getResource().name))
                {
                    button = (UiExtensionListener) entry;
                }
            }
        }
        button.register();
        for (int i = 0; i < 100 && host[0] == null; i++)
        {
            Thread.sleep(50);
            Boot.idle(100);
        }
        assertNotNull(host[0]);
        return IApp.Stub.asInterface(remote(host[0].asBinder()));
    }

    static IValueCallback answersTo(final List<Bundle> answers)
    {
        return IValueCallback.Stub.asInterface(remote(new IValueCallback.Stub()
        {
            @Override
            public void onReceiveValue(Bundle value)
            {
                answers.add(value);
            }
        }));
    }

    /**
     * The add-on asks, from its own process, for the page's selected text: the host finds the
     * add-on by its process id and answers through the add-on's callback, both ways by binder
     * transactions.
     */
    @Test
    public void requestIsAnsweredThroughItsCallback() throws Exception
    {
        IApp host = installAndConnect();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), host.getApplicationInfo()[0]);
        Boot.load("http://127.0.0.1/text.html");
        Boot.idle(1000);
        // With the keyboard's connection open, the engine's core reports the text the user
        // selected and copied on the page (141).
        WebView web = (WebView) WebWindowController.getCurrentWindow().getWebContainer().getWebView();
        web.onCreateInputConnection(new EditorInfo());
        Field handler = WebView.class.getDeclaredField("mPrivateHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(web)).obtainMessage(141, "picked words").sendToTarget();
        Boot.idle(100);

        List<Bundle> answers = new CopyOnWriteArrayList<>();
        ShadowBinder.setCallingPid(ADDON_PID);
        host.request("action_get_selection_text", new Bundle(), answersTo(answers));
        Boot.idle(500);
        assertEquals(1, answers.size());
        assertEquals("picked words", answers.get(0).getString("text"));
    }
}
