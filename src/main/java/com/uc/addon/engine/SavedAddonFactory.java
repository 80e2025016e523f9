package com.uc.addon.engine;

/**
 * Makes the add-on object of the kind a saved entry names: the entry's versionCode holds the kind
 * (0 built-in, 1 class loader, 2 service, 3 package) and its packageName the add-on id.
 */
final class SavedAddonFactory {

  static BaseAddon findAddon(AddonMeta meta) {
    if (meta == null || meta.packageName == null) {
      return null;
    }
    switch (meta.versionCode) {
      case 0:
        return new BuiltinAddon(meta.packageName);
      case 1:
        return new ClassLoaderAddon(meta.packageName);
      case 2:
        return new ServiceAddon(meta.packageName);
      case 3:
        return new PackageAddon(meta.packageName);
      default:
        return null;
    }
  }
}
