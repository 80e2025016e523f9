/*
 * Finds addon packages on the device and binds addon implementations to wrappers.
 * getInstalledAddons asks the package manager for services that answer the addon action and keeps
 * packages that isAddonVerified rejects as type 2 actions. It then appends type 3 actions from
 * webkit plugin services and from one fixed package, dropping any package name already collected.
 * resolveAddon looks the meta up through SavedAddonFactory and binds the result, or null, to the
 * wrapper.
 */
package com.uc.addon.engine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.uc.addon.adapter.AddonRemoteVerifyService;

import java.util.ArrayList;
import java.util.List;

public final class AddonDiscovery {

  private SavedAddonFactory engine;

  public AddonDiscovery() {
    engine = new SavedAddonFactory();
  }

  /**
   * bindDelegate is always called: with the found addon, or with null when none is found or
   * applyConfig (validate, then the extensions and settings of the meta) fails.
   */
  public final void resolveAddon(AddonWrapper wrapper, AddonMeta metaData) {
    SavedAddonFactory loader = engine;
    BaseAddon addon = SavedAddonFactory.findAddon(metaData);
    if (addon == null || !addon.applyConfig(metaData)) {
      wrapper.bindDelegate((BaseAddon) null);
    } else {
      wrapper.bindDelegate(addon);
    }
  }

  public static ArrayList getInstalledAddons() {
    ArrayList result = new ArrayList();
    try {
      Context ctx = EngineContext.getAppContext();
      PackageManager pm = ctx.getPackageManager();
      Intent intent = new Intent();
      intent.setAction("com.uc.browser.action.Addon");
      List addonList = pm.queryIntentServices(intent, 0);
      String info = "infos:" + addonList;
      // A null service list makes the whole method return null rather than an empty list, and
      // plugins are then not queried.
      if (addonList == null) {
        result = null;
        return result;
      }
      // Addon services are type 2; webkit plugins found below are type 3
      for (ResolveInfo serviceInfo : (List<ResolveInfo>) addonList) {
        String pkgName = serviceInfo.serviceInfo.applicationInfo.packageName;
        if (!AddonRemoteVerifyService.isAddonVerified(pkgName)) {
          AddonAction action = new AddonAction();
          action.packageName = pkgName;
          action.type = 2;
          result.add(action);
        }
      }
      // Because result grows as plugins are appended, a package that appears twice among plugins,
      // or that is already listed as type 2, is added once. For example, a package that is both an
      // addon service and a plugin stays type 2.
      for (AddonAction pluginAction : (ArrayList<AddonAction>) getPluginAddons()) {
        if (!containsAddon(result, pluginAction)) {
          result.add(pluginAction);
        }
      }
    } catch (Throwable t) {
    }
    // This line is also reached after any Throwable, including one from getPluginAddons, so the
    // list may hold only the entries gathered before the failure.
    return result;
  }

  private static ArrayList getPluginAddons() {
    Context ctx = EngineContext.getAppContext();
    PackageManager pm = ctx.getPackageManager();
    Intent intent = new Intent();
    intent.setAction("android.webkit.PLUGIN");
    List<ResolveInfo> pluginList = pm.queryIntentServices(intent, 0);
    ArrayList result = new ArrayList();
    for (ResolveInfo info : pluginList) {
      AddonAction addonAction = new AddonAction();
      addonAction.packageName = info.serviceInfo.applicationInfo.packageName;
      addonAction.type = 3;
      result.add(addonAction);
    }
    PackageInfo pkgInfo = null;
    try {
      // A missing package throws NameNotFoundException, which leaves pkgInfo null and skips the
      // extra entry.
      pkgInfo = pm.getPackageInfo("com.alipay.android.app", 0);
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
    }
    if (pkgInfo != null) {
      AddonAction pluginAction = new AddonAction();
      pluginAction.packageName = pkgInfo.packageName;
      pluginAction.type = 3;
      result.add(pluginAction);
    }
    return result;
  }

  private static boolean containsAddon(ArrayList list, AddonAction target) {
    for (AddonAction item : (ArrayList<AddonAction>) list) {
      // Matching is by package name only, so the type of either entry plays no part.
      if (item.packageName.equals(target.packageName)) {
        return true;
      }
    }
    return false;
  }
}
