/*
 * Handles one AddonAction on the worker thread. Null actions, type -1 and packages already
 * registered are ignored. Type 0 registers a not-ready wrapper as drainQueue does, types 2 and 3
 * open the file at path in the system package installer, and other types do nothing.
 */
package com.uc.addon.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class HandleActionTask implements Runnable {

    final AddonAction action;
    final AddonEngine engine;

    HandleActionTask(AddonEngine addonengine, AddonAction addonaction)
    {
        engine = addonengine;
        action = addonaction;
    }

    @Override
    public final void run()
    {
        if (action == null || action.type == -1 || engine.addonList.hasAddon(action.packageName))
            return;
        switch (action.type)
        {
        case 0:
        {
            AddonWrapper addonwrapper = engine.addonList.createAddon();
            addonwrapper.ready = false;
            engine.applyAction(addonwrapper, action);
            break;
        }

        case 2:
        case 3:
            if (action.path != null)
            {
                Context context = engine.context;
                String s = action.path;
                if (context != null && s != null)
                {
                    // Open the package file with the system installer
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.parse(!s.startsWith("file://") ? "file://" + s : s),
                            "application/vnd.android.package-archive");
                    try
                    {
                        // Any exception from launching the installer, such as no activity handling
                        // the intent, is swallowed.
                        context.startActivity(intent);
                    }
                    catch (Exception exception) { }
                }
            }
            break;

        default:
            break;
        }
    }
}
