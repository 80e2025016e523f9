/*
 * Builds and serves the entries of the settings screen as SettingItemData lists. create makes the
 * single instance and builds both master lists once: the common list in the constructor and the
 * advanced list in buildAdvancedSource. Each current value is read through SettingsHost.translate
 * and each label from the theme's resource provider. getItems returns a filtered list taken from
 * one master list, dropping items whose itemId shares a bit with mode. mode is 1 for the
 * international version and 0 otherwise. create must run before getInstance, and reset before a
 * create that should use another host.
 */
package com.uc.browser.settings;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.pageevent.PageEventReporter;
import com.uc.browser.comments.NewsCommentsBridge;
import com.uc.browser.language.LanguageList;
import com.uc.browser.language.LanguageOption;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsManager {

  /**
   * Holds the one instance; create does nothing while it is set, so a host passed to a second
   * create is ignored.
   */
  private static SettingsManager instance = null;
  /**
   * Master list of common entries, built once in the constructor and filtered into commonItems by
   * getItems.
   */
  private List items = null;
  /**
   * Master list of advanced entries, filled by buildAdvancedSource and filtered into
   * advancedItems.
   */
  private List advancedSource = null;
  private List commonItems = null;
  private List advancedItems = null;
  /**
   * Bit mask compared with each item's itemId; it is set again on every refresh of either list.
   */
  private int mode = 1;
  private SettingsHost host;

  private SettingsManager(SettingsHost host) {
    this.host = host;
    if (items == null) {
      items = new ArrayList<>();
    }
    items.clear();
    // Each value is read from the host only here; a refresh in getItems reuses these objects and
    // does not call translate again.
    String value = host.translate("UCCustomFontSizeLayout");
    String title = ThemeManager.getInstance().getResourceProvider().getString(884);
    items.add(new SettingItemData(0, (byte) 3, "UCCustomFontSizeLayout", value, title, "", null));
    value = host.translate("ImageQuality");
    title = ThemeManager.getInstance().getResourceProvider().getString(774);
    String[] options = new String[4];
    options[0] = ThemeManager.getInstance().getResourceProvider().getString(775);
    options[1] = ThemeManager.getInstance().getResourceProvider().getString(776);
    options[2] = ThemeManager.getInstance().getResourceProvider().getString(777);
    options[3] = ThemeManager.getInstance().getResourceProvider().getString(778);
    items.add(new SettingItemData(0, (byte) 2, "ImageQuality", value, title, "", options));
    value = host.translate("LinkOpenPolicy");
    title = ThemeManager.getInstance().getResourceProvider().getString(779);
    options = new String[2];
    options[0] = ThemeManager.getInstance().getResourceProvider().getString(780);
    options[1] = ThemeManager.getInstance().getResourceProvider().getString(781);
    items.add(new SettingItemData(0, (byte) 2, "LinkOpenPolicy", value, title, "", options));
    value = host.translate("EnableForceDefaultVLinkColor");
    title = ThemeManager.getInstance().getResourceProvider().getString(1622);
    items.add(new SettingItemData(0, (byte) 1, "EnableForceDefaultVLinkColor", value, title, "", null));
    value = host.translate("LayoutStyle");
    title = ThemeManager.getInstance().getResourceProvider().getString(782);
    // Index 0 is left empty, so the two labels sit at indices 1 and 2.
    options = new String[3];
    options[0] = "";
    options[1] = ThemeManager.getInstance().getResourceProvider().getString(783);
    options[2] = ThemeManager.getInstance().getResourceProvider().getString(784);
    items.add(new SettingItemData(0, (byte) 2, "LayoutStyle", value, title, "", options));
    value = host.translate("EnableSwipeForwardOrBackward");
    title = ThemeManager.getInstance().getResourceProvider().getString(886);
    items.add(new SettingItemData(0, (byte) 1, "EnableSwipeForwardOrBackward", value, title, "", null));
    value = host.translate("StartupOpenPage");
    title = ThemeManager.getInstance().getResourceProvider().getString(785);
    items.add(new SettingItemData(0, (byte) 1, "StartupOpenPage", value, title, "", null));
    // Two-argument entries pass through the same itemId filter as full items, so this one, with
    // itemId 0, is never dropped.
    items.add(new SettingItemData(0, ""));
    // Added only for the international version, with itemId 0, so it survives that version's
    // filter.
    if (SettingModel.isInternationalVersion()) {
      value = host.translate("EnablePreloadReadMode");
      title = ThemeManager.getInstance().getResourceProvider().getString(870);
      items.add(new SettingItemData(0, (byte) 1, "EnablePreloadReadMode", value, title, "", null));
    }
    // This entry has itemId 1, so when mode is 1 it is dropped along with WebAppMode.
    items.add(new SettingItemData(1, ""));
    String summary;
    // Added only when a PageEventReporter exists and reports the webview as loaded. This item and
    // the entry after it carry itemId 1, so the international version filters both out.
    if (PageEventReporter.getInstance() != null && PageEventReporter.getInstance().isWebviewLoaded()) {
      value = host.translate("QualcommSaveBattery");
      title = ThemeManager.getInstance().getResourceProvider().getString(797);
      summary = ThemeManager.getInstance().getResourceProvider().getString(798);
      items.add(new SettingItemData(1, (byte) 1, "QualcommSaveBattery", value, title, summary, null));
      items.add(new SettingItemData(1, ""));
    }
    value = host.translate("WebAppMode");
    title = ThemeManager.getInstance().getResourceProvider().getString(795);
    summary = ThemeManager.getInstance().getResourceProvider().getString(796);
    items.add(new SettingItemData(1, (byte) 1, "WebAppMode", value, title, summary, null));
    items.add(new SettingItemData(0, ""));
    value = host.translate("FormSave");
    title = ThemeManager.getInstance().getResourceProvider().getString(799);
    summary = ThemeManager.getInstance().getResourceProvider().getString(800);
    options = new String[3];
    options[0] = ThemeManager.getInstance().getResourceProvider().getString(801);
    options[1] = ThemeManager.getInstance().getResourceProvider().getString(802);
    options[2] = ThemeManager.getInstance().getResourceProvider().getString(803);
    items.add(new SettingItemData(0, (byte) 2, "FormSave", value, title, summary, options));
    items.add(new SettingItemData(0, ""));
    items.add(new SettingItemData(0, ""));
    title = ThemeManager.getInstance().getResourceProvider().getString(804);
    // Passes an empty value instead of one from translate.
    items.add(new SettingItemData(0, (byte) 3, "CLEAR_DATA", "", title, "", null));
    items.add(new SettingItemData(0, ""));
    // Runs last, after host has been set, because every advanced entry calls host.translate.
    buildAdvancedSource();
  }

  /**
   * Only the first call builds; later calls keep the existing instance until reset clears it.
   */
  public static void create(SettingsHost settingsHost) {
    if (instance == null) {
      instance = new SettingsManager(settingsHost);
    }
  }

  /**
   * The next create builds every list again from its host; callers that still hold old lists keep
   * those old objects.
   */
  public static void reset() {
    instance = null;
  }

  /**
   * Throws instead of building on demand, since building needs the SettingsHost that only create
   * receives.
   */
  public static SettingsManager getInstance() {
    if (instance == null) {
      throw new RuntimeException("call createInstance before use getInstance...");
    } else {
      return instance;
    }
  }

  /**
   * Example: with mode 1, an item with itemId 1 gives 1 & 1 = 1 and counts as set; with mode 0
   * every itemId gives 0.
   */
  private boolean isFlagSet(int i) {
    return (mode & i) != 0;
  }

  /**
   * Returns the stored list itself, so a later refresh clears and refills a list a caller already
   * holds. The first call for a group always builds, whatever refresh says. A null group throws
   * NullPointerException at the switch.
   */
  public final List getItems(SettingsGroup settingsGroup, boolean refresh) {
    List result;
    switch (settingsGroup) {
      case COMMON:
        if (commonItems == null) {
          refresh = true;
        }
        if (refresh) {
          if (commonItems == null) {
            commonItems = new ArrayList<>();
          } else {
            commonItems.clear();
          }
          // Read again on each refresh, so the filter follows SettingModel.isInternationalVersion
          // without rebuilding the master lists.
          mode = SettingModel.isInternationalVersion() ? 1 : 0;
          for (Iterator it = items.iterator(); it.hasNext(); ) {
            SettingItemData item = (SettingItemData) it.next();
            // Keeps items whose itemId shares no bit with mode; with mode 0 every item is kept.
            if (!isFlagSet(item.itemId)) {
              commonItems.add(item);
            }
          }
        }
        result = commonItems;
        break;
      case ADVANCED:
        if (advancedItems == null) {
          refresh = true;
        }
        if (refresh) {
          rebuildAdvanced();
        }
        result = advancedItems;
        break;
      default:
        result = null;
        break;
    }
    return result;
  }

  /**
   * Same steps as the COMMON branch of getItems, applied to advancedSource instead of items.
   */
  private void rebuildAdvanced() {
    if (advancedItems == null) {
      advancedItems = new ArrayList<>();
    } else {
      advancedItems.clear();
    }
    mode = SettingModel.isInternationalVersion() ? 1 : 0;
    for (Iterator it = advancedSource.iterator(); it.hasNext(); ) {
      SettingItemData item = (SettingItemData) it.next();
      if (!isFlagSet(item.itemId)) {
        advancedItems.add(item);
      }
    }
  }

  /**
   * Fills advancedSource in display order. Several entries depend on the device or the build, so
   * the list length varies. Called once, from the constructor, after host is set.
   */
  private void buildAdvancedSource() {
    ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
    if (advancedSource == null) {
      advancedSource = new ArrayList<>();
    } else {
      advancedSource.clear();
    }
    // Entries made from a single string, like this one, get itemId 0 and pass every filter.
    advancedSource.add(new SettingItemData(0, resources.getString(760)));
    advancedSource.add(new SettingItemData(0, (byte) 2, "CachePageNumber", host.translate("CachePageNumber"),
        resources.getString(815),
        "", new String[]{resources.getString(820), resources.getString(821), resources.getString(822),
        resources.getString(823)}));
    advancedSource.add(
        new SettingItemData(0, (byte) 1, "LinkUnderline", host.translate("LinkUnderline"),
            resources.getString(824),
            "", null));
    advancedSource.add(
        new SettingItemData(0, (byte) 1, "IsShowZoomWidget", host.translate("IsShowZoomWidget"),
            resources.getString(825),
            "", null));
    advancedSource.add(
        new SettingItemData(0, (byte) 1, "AnimationIsOpen", host.translate("AnimationIsOpen"),
            resources.getString(816),
            "", null));
    advancedSource.add(
        new SettingItemData(0, (byte) 1, "ShowStatusBarOnFullScreen",
            host.translate("ShowStatusBarOnFullScreen"), resources.getString(817),
            resources.getString(818), null));
    // EnableInputEnhance is left out when SystemFacade.isFlymeLegacy returns true.
    if (!SystemFacade.isFlymeLegacy()) {
      advancedSource
          .add(new SettingItemData(0, (byte) 1, "EnableInputEnhance",
              host.translate("EnableInputEnhance"),
              resources.getString(819), "", null));
    }
    advancedSource.add(new SettingItemData(0, (byte) 0, "adFilter", "", resources.getString(1268), "", null));
    advancedSource.add(new SettingItemData(0, resources.getString(761)));
    advancedSource.add(new SettingItemData(0, (byte) 2, "AddressSafe", host.translate("AddressSafe"),
        resources.getString(830), "",
        new String[]{resources.getString(831), resources.getString(832), resources.getString(833)}));
    // Carries itemId 1, so rebuildAdvanced drops it for the international version.
    advancedSource.add(new SettingItemData(1, (byte) 2, "DownloadSafeLevel", host.translate("DownloadSafeLevel"),
        resources.getString(834), "",
        new String[]{resources.getString(835), resources.getString(836), resources.getString(837),
            resources.getString(838)}));
    advancedSource.add(new SettingItemData(0, resources.getString(762)));
    advancedSource
        .add(new SettingItemData(0, (byte) 2, "SavePath", host.translate("SavePath"), resources.getString(839),
            "", null));
    // An empty slot stays at index 1, so the two labels sit at indices 0 and 2.
    advancedSource.add(new SettingItemData(0, (byte) 2, "TaskCreationNotice", host.translate("TaskCreationNotice"),
        resources.getString(847),
        "", new String[]{resources.getString(848), "", resources.getString(849)}));
    // Index 0 is empty; the six labels fill indices 1 to 6.
    advancedSource.add(new SettingItemData(0, (byte) 2, "ConcurrentTaskNum", host.translate("ConcurrentTaskNum"),
        resources.getString(840),
        "", new String[]{"", resources.getString(841), resources.getString(842),
        resources.getString(843), resources.getString(844), resources.getString(845),
        resources.getString(846)}));
    advancedSource.add(new SettingItemData(0, (byte) 2, "TaskCompletionNotice", host.translate("TaskCompletionNotice"),
        resources.getString(850),
        "", new String[]{resources.getString(852), resources.getString(851)}));
    // Added only outside the international version, where mode is 0, so its itemId 1 never removes
    // it.
    if (!SettingModel.isInternationalVersion()) {
      advancedSource.add(
          new SettingItemData(1, (byte) 1, "TaskWifiOnly", host.translate("TaskWifiOnly"),
              resources.getString(1539), "", null));
    }
    advancedSource.add(new SettingItemData(0, (byte) 1, "DownloadAutoRetryAfterError",
        host.translate("DownloadAutoRetryAfterError"), resources.getString(853), "", null));
    // Added, after an empty entry, only outside the international version and when
    // NewsCommentsBridge.isTurnedOn returns true.
    if (!SettingModel.isInternationalVersion() && NewsCommentsBridge.isTurnedOn()) {
      advancedSource.add(new SettingItemData(0, ""));
      advancedSource.add(new SettingItemData(0, (byte) 1, "NewsCommentsSwitch", host.translate("NewsCommentsSwitch"),
          resources.getString(1760), resources.getString(1761), null));
    }
    advancedSource.add(new SettingItemData(0, ""));
    advancedSource.add(new SettingItemData(0, (byte) 1, "DiskCacheMode", host.translate("DiskCacheMode"),
        resources.getString(856), resources.getString(857), null));
    advancedSource.add(new SettingItemData(0, ""));
    // OpenHWAC and the entry after it appear only when Utilities.isHighPerformanceDevice returns
    // true.
    if (Utilities.isHighPerformanceDevice()) {
      advancedSource.add(
          new SettingItemData(0, (byte) 1, "OpenHWAC", host.translate("OpenHWAC"),
              resources.getString(858),
              resources.getString(859), null));
      advancedSource.add(new SettingItemData(0, ""));
    }
    // Outside the international version UserAgentType is a kind-2 item with four labels. Otherwise
    // a kind-7 item with null value, summary and options takes its place, so the key is present
    // either way.
    if (!SettingModel.isInternationalVersion()) {
      String[] userAgents = {resources.getString(862),
          resources.getString(863), resources.getString(864), resources.getString(865)};
      advancedSource
          .add(new SettingItemData(0, (byte) 2, "UserAgentType", host.translate("UserAgentType"),
              resources.getString(860),
              resources.getString(861), userAgents));
    } else {
      advancedSource.add(new SettingItemData(0, (byte) 7, "UserAgentType", null, resources.getString(860), null, null));
    }
    advancedSource.add(new SettingItemData(0, ""));
    List languages = LanguageList.getLanguages();
    // The language item appears only when at least two languages exist; with none or one, it and
    // the entry after it are skipped. Example: three LanguageOption entries give a three-element
    // langs array of their labels, in list order.
    if (languages != null && languages.size() > 1) {
      String[] langs = new String[languages.size()];
      Iterator it = languages.iterator();
      int i = 0;
      while (it.hasNext()) {
        langs[i] = ((LanguageOption) it.next()).label;
        i++;
      }
      advancedSource.add(new SettingItemData(0, (byte) 2, "SystemSettingLang",
          host.translate("SystemSettingLang"),
          resources.getString(866),
          null, langs));
      advancedSource.add(new SettingItemData(0, ""));
    }
    advancedSource
        .add(new SettingItemData(0, (byte) 1, "EnableJavaScript", host.translate("EnableJavaScript"),
            resources.getString(1862),
            "", null));
    advancedSource.add(new SettingItemData(0, ""));
    // RESET_SETTING ends the list and takes an empty value instead of one from translate.
    advancedSource.add(new SettingItemData(0, (byte) 3, "RESET_SETTING", "", resources.getString(869),
        "", null));
  }
}
