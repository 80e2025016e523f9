/*
 * Add-on of type 1 that runs code loaded from another installed package. connect creates a context
 * for that package including its code, loads the named stub class through its class loader, and
 * accepts it only if it declares the ValueListener interface. The stub is built through its
 * Context constructor, initialised with null and then the callback is told it is ready. There are
 * no assets, strings or config fields, and validation always succeeds.
 */
package com.uc.addon.engine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.uc.addon.sdk.ValueListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ClassLoaderAddon extends BaseAddon {
    private String logTag = ClassLoaderAddon.class.getSimpleName();
    private String stubClassName;
    private Context packageContext;

    public ClassLoaderAddon(String id) {
        super(id);
    }

    public final int getType() {
        return 1;
    }

    public final String readString(String name) {
        return null;
    }

    /**
     * Returns quietly at any failed step, leaving loaded false and the callback uncalled; nothing
     * happens while stubClassName is null.
     */
    public final void connect(DownloadRequest callback) {
        Context context = EngineContext.getAppContext();
        if (context == null || stubClassName == null) {
            return;
        }
        try {
            packageContext = context.createPackageContext(info.id, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        }
        catch (PackageManager.NameNotFoundException e) {
            String msg = "Package Name not found : " + info.id;
        }
        if (packageContext == null) {
            return;
        }
        ClassLoader cl = packageContext.getClassLoader();
        //获取 stub 的 class 实例
        Class c = null;
        try {
            c = cl.loadClass(stubClassName);
        } catch (ClassNotFoundException e) {
            String msg = "Cannot load IAddonStub for " + info.id;
        }
        if (c == null) {
            return;
        }

        //验证是否实现了ValueListener接口
        Class[] interfaces = c.getInterfaces();
        boolean isAddonStub = false;
        for (int i = 0; i < interfaces.length; i++) {
            if (interfaces[i].getSimpleName().equals(ValueListener.class.getSimpleName())) {
                isAddonStub = true;
            }
        }
        if (!isAddonStub) {
            return;
        }

        //生成stub实例
        try {
            Constructor constructor = c.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            stub = (ValueListener) constructor.newInstance(context);
        }
        catch (IllegalArgumentException e) {}
        catch (InstantiationException e) {}
        catch (IllegalAccessException e) {}
        catch (InvocationTargetException e) {}
        catch (SecurityException e) {}
        catch (NoSuchMethodException e) {}
        if (stub != null) {
            loaded = true;
            stub.init(null);
            if (callback != null) {
                callback.onReady();
            }
        }
    }

    /**
     * Unlike the other kinds, this clears loaded and destroys the stub even when nothing was
     * loaded.
     */
    public final void unload() {
        loaded = false;
        if (stub !=  null) {
            stub.destroy();
        }
        stub = null;
    }

    public final boolean validate(AddonMeta config) {
        return true;
    }

    public final void fillConfig(AddonMeta config) {
    }

    public final AssetManager getAssetManager() {
        return null;
    }

    protected final StringResolver loadStrings() {
        return null;
    }

}
