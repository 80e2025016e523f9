/*
 * Routes an intent to addons and builds choosers when the choice is not obvious. dispatchIntent
 * asks AddonManager for enabled addons. If there is exactly one, it gets the intent's
 * "key_command" extra directly. If there are several, showAddonChooser lists them. If there are
 * none, the user sees disabled addons to enable, or recommended addons to download, along with
 * other installed activities found through getQueryIntent. Recommendations come from
 * AddonDataProvider, filtered by intent filters parsed from each location's XML and cached per
 * addon id. Subclasses shape the result through the getQueryIntent, getExtraItems and
 * onIntentHandled hooks. Row and button taps return through the SelectionCallback implementations.
 */
package com.uc.addon.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonDetail;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.browser.addon.mgr.AddonDataProvider;
import com.uc.browser.addon.mgr.AddonRecommendInfo;
import com.uc.browser.addon.mgr.Location;
import com.uc.framework.AddonManager;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.DialogDismissListener;
import com.uc.widget.dialog.DownloadUpdateDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class AddonDispatcher {
    /**
     * Checked by RecommendClickCallback before it starts a download and passed to the
     * single-recommendation download dialog; null until setPageWindow is called.
     */
    public MessageDispatcher pageWindow;
    /**
     * Only showAddonChooser assigns this, and only when it actually shows a dialog; choosers from
     * showChooser are not kept here.
     */
    private com.uc.browser.dialog.ListDialog dialog;
    /**
     * Maps an addon_id to the list of IntentFilters parsed from that addon's locations. Entries
     * are filled on first use and never refreshed, so later location changes for the same id are
     * not seen.
     */
    private HashMap filtersCache = new HashMap();

    /**
     * Rows are ordered as the given proxies first (each marked recommended, with position equal to
     * its index in list), then getExtraItems, then installed activities. A null list or missing
     * context does nothing.
     */
    public final void showAddonChooser(ArrayList list, SelectionCallback callback) {
        if (list != null && AppContext.getContext() != null) {
            Context context = AppContext.getContext();
            ArrayList items = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                AddonListItem item = new AddonListItem();
                item.setPosition(i);
                if (callback != null) {
                    item.setListener(callback);
                }
                AddonDetail detail = ((AddonProxy) list.get(i)).getResource();
                // The addon's icon bitmap and its path field become the row icon and title.
                item.icon = new BitmapDrawable(context.getResources(), detail.icon);
                item.title = detail.path;
                item.recommended = true;
                items.add(item);
            }
            ArrayList extraItems = getExtraItems();
            if (extraItems != null) {
                items.addAll(extraItems);
            }
            ArrayList installedItems = queryInstalledAddons(context);
            if (installedItems != null) {
                items.addAll(installedItems);
            }
            // With exactly one row, it is selected at once and no dialog appears. With zero rows,
            // an empty dialog is still created.
            if (items.size() == 1) {
                ((AddonListItem) items.get(0)).notifySelected();
            } else {
                dialog = com.uc.browser.dialog.ListDialog.create(context, null, null, items);
                dialog.show();
            }
        }
    }

    /**
     * Hook for subclasses to add rows after the addon rows; the default adds nothing.
     */
    public ArrayList getExtraItems() {
        return null;
    }

    /**
     * Hook called by dispatchIntent when no addon will handle the intent and the query intent
     * should be handled elsewhere; the default does nothing.
     */
    public void onIntentHandled(Intent intent) {
    }

    /**
     * Returns null when getQueryIntent is null or nothing resolves. Otherwise it returns a list,
     * which may be empty if every match is filtered out. 65536 is
     * PackageManager.MATCH_DEFAULT_ONLY.
     */
    private ArrayList queryInstalledAddons(Context context) {
        ArrayList list = null;
        Intent intent = getQueryIntent();
        if (intent != null) {
            PackageManager packageManager = context.getPackageManager();
            List resolveInfos = packageManager.queryIntentActivities(intent, 65536);
            if (resolveInfos != null && resolveInfos.size() != 0) {
                list = new ArrayList();
                Iterator iterator = resolveInfos.iterator();
                while (iterator.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                    // cloneFilter keeps action, data, type and categories but drops extras;
                    // setClassName then makes the copy target exactly this activity.
                    Intent clonedIntent = intent.cloneFilter();
                    clonedIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    String browserName = "UC Browser".replaceAll("\\s", "");
                    String chineseName = "UC\u6d4f\u89c8\u5668".replaceAll("\\s", "");
                    String label = String.valueOf(resolveInfo.loadLabel(packageManager)).replaceAll("\\s", "");
                    // Activities whose label, with all whitespace removed, contains either literal
                    // browser name below are skipped, so this app does not list itself.
                    if (!(label.contains(chineseName) || label.contains(browserName))) {
                        try {
                            ActivityStarter starter = new ActivityStarter(context);
                            starter.icon = resolveInfo.loadIcon(packageManager);
                            starter.title = String.valueOf(resolveInfo.loadLabel(packageManager));
                            starter.setIntent(clonedIntent);
                            list.add(starter);
                        } catch (Throwable th) {
                            // Any failure while building a row stops the scan and returns only the
                            // rows built so far.
                            return list;
                        }
                    }
                }
            }
        }
        return list;
    }

    public Intent getQueryIntent() {
        return null;
    }

    /**
     * Each row's position equals its index in recommendInfos, which RecommendClickCallback uses to
     * look the info back up; primaryAction gives every row the download button.
     */
    private ArrayList buildRecommendItems(Intent intent) {
        ArrayList items = new ArrayList();
        ArrayList recommendInfos = getRecommendInfos(intent);
        if (recommendInfos != null) {
            RecommendClickCallback callback = new RecommendClickCallback(this, recommendInfos);
            Iterator iterator = recommendInfos.iterator();
            while (iterator.hasNext()) {
                AddonRecommendInfo info = (AddonRecommendInfo) iterator.next();
                AddonListItem item = new AddonListItem();
                item.setPosition(items.size());
                item.primaryAction = true;
                item.title = info.addon_name;
                item.subtitle = info.description;
                item.icon = new BitmapDrawable(info.icon);
                item.setListener(callback);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Never returns null: with no recommend list, or no matches, the result is empty. Each call
     * re-filters the full list.
     */
    protected final ArrayList getRecommendInfos(Intent intent) {
        ArrayList list = new ArrayList();
        ArrayList recommendList = AddonDataProvider.getRecommendList();
        if (recommendList != null) {
            Iterator iterator = recommendList.iterator();
            while (iterator.hasNext()) {
                AddonRecommendInfo info = (AddonRecommendInfo) iterator.next();
                if (matchesIntent(intent, info)) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * On the first call for an addon_id, every location name is parsed as intent-filter XML and
     * the result is cached, including an empty list when locations is null, which then never
     * matches.
     */
    private boolean matchesIntent(Intent intent, AddonRecommendInfo info) {
        boolean matched = false;
        if (intent != null && info != null) {
            ArrayList filters = (ArrayList) filtersCache.get(info.addon_id);
            if (filters == null) {
                filters = new ArrayList();
                if (info.locations != null) {
                    Iterator iterator = info.locations.iterator();
                    while (iterator.hasNext()) {
                        filters.add(parseIntentFilter(((Location) iterator.next()).name));
                    }
                }
                filtersCache.put(info.addon_id, filters);
            }
            Iterator iterator2 = filters.iterator();
            while (iterator2.hasNext()) {
                IntentFilter filter = (IntentFilter) iterator2.next();
                // Null filters (from XML without an action or unreadable XML) are skipped. match
                // returns a negative code on mismatch and a non-negative value on success; the
                // null resolver means only the intent's own type is used.
                if (intent != null && filter != null && filter.match(null, intent, false, null) >= 0) {
                    matched = true;
                    break;
                }
            }
        }
        return matched;
    }

    /**
     * Does nothing without an app context. The SingleAddonCallback is built every time but is only
     * used in the several-addons branch.
     */
    public final void dispatchIntent(Intent intent, BaseArg arg) {
        if (AppContext.getContext() != null) {
            ArrayList enabledList = AddonManager.getInstance().queryEnabledAddons(intent);
            int count = enabledList != null ? enabledList.size() : 0;
            SingleAddonCallback callback = new SingleAddonCallback(this, enabledList, intent, arg);
            switch (count) {
                case 0:
                    // No enabled addon: each disabled addon becomes a row with the enable button,
                    // and its position matches its index in disabledList for AddonSelectCallback.
                    ArrayList disabledItems = new ArrayList();
                    ArrayList disabledList = AddonManager.getInstance().queryDisabledAddons(intent);
                    AddonSelectCallback selectCallback = new AddonSelectCallback(this, disabledList, intent, arg);
                    Iterator iterator = disabledList.iterator();
                    while (iterator.hasNext()) {
                        AddonProxy proxy = (AddonProxy) iterator.next();
                        AddonListItem item = new AddonListItem();
                        item.setListener(selectCallback);
                        item.setPosition(disabledItems.size());
                        item.secondaryAction = true;
                        item.title = proxy.getResource().path;
                        item.icon = new BitmapDrawable(proxy.getResource().icon);
                        disabledItems.add(item);
                    }
                    ArrayList installedItems = queryInstalledAddons(AppContext.getContext());
                    // With no disabled addons, recommendations take over. With disabled addons,
                    // installed activities take priority over the enable chooser.
                    switch (disabledItems.size()) {
                        case 0:
                            ArrayList recommendItems = buildRecommendItems(intent);
                            if (recommendItems.size() > 0) {
                                // For example, one recommendation and no installed activities
                                // leads to the download dialog below; one recommendation plus
                                // installed activities, or two or more recommendations, leads to a
                                // combined chooser.
                                if (recommendItems.size() != 1 || installedItems != null) {
                                    if (installedItems != null) {
                                        recommendItems.addAll(installedItems);
                                    }
                                    // Records the "C4" stat for each recommendation just before
                                    // they are shown.
                                    reportRecommendStats(intent);
                                    showChooser(recommendItems, (String) null);
                                    break;
                                }
                                // Recomputed rather than reused, but it yields the same single
                                // match that built the one row, so index 0 is that recommendation.
                                AddonRecommendInfo info = (AddonRecommendInfo) getRecommendInfos(intent).get(0);
                                RecommendDialogListener dialogListener = new RecommendDialogListener(this);
                                DownloadUpdateDialog.create(this.pageWindow, AppContext.getContext(), dialogListener, info.description, info.url, info.page, info.addon_id, com.uc.widget.dialog.DialogKind.DOWNLOAD).show();
                                break;
                            } else {
                                // Nothing to recommend: installed activities are not shown here;
                                // the query intent is handed to the subclass hook instead.
                                onIntentHandled(getQueryIntent());
                                break;
                            }
                        default:
                            // If any installed activity exists, the disabled addons are not
                            // offered and the subclass hook runs instead.
                            if (installedItems != null && installedItems.size() != 0) {
                                onIntentHandled(getQueryIntent());
                                break;
                            }
                            ThemeManager.getInstance().getTheme();
                            showChooser(disabledItems, ResourceProvider.getString(294));
                            break;
                    }
                    break;
                case 1:
                    // Exactly one enabled addon gets the command with no result callback.
                    AddonProxy proxy2 = (AddonProxy) enabledList.get(0);
                    if (proxy2 != null) {
                        proxy2.dispatch((String) intent.getExtra("key_command"), arg, null);
                        break;
                    }
                    break;
                default:
                    // Two or more enabled addons: the user picks one, and SingleAddonCallback
                    // dispatches to the proxy at the tapped position.
                    showAddonChooser(enabledList, callback);
                    break;
            }
        }
    }

    /**
     * Shows a list dialog with an optional title; the dialog is not stored, so the listener
     * setters below do not reach it.
     */
    private static void showChooser(ArrayList list, String title) {
        if (list != null) {
            com.uc.browser.dialog.ListDialog.create(AppContext.getContext(), null, title, list).show();
        }
    }

    public final void setPageWindow(MessageDispatcher pageWindow) {
        this.pageWindow = pageWindow;
    }

    /**
     * Returns an empty filter for null content or when no pull parser can be set up. Otherwise it
     * returns whatever readIntentFilter gives, which can be null.
     */
    protected static IntentFilter parseIntentFilter(String content) {
        IntentFilter filter = new IntentFilter();
        if (content != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(content.getBytes());
            XmlPullParser parser;
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                parser = factory.newPullParser();
                parser.setInput(stream, "UTF-8");
            } catch (XmlPullParserException e) {
                return filter;
            }
            filter = readIntentFilter(parser);
        }
        return filter;
    }

    // Returns null when the XML declares no action or cannot be read.
    private static IntentFilter readIntentFilter(XmlPullParser parser) {
        boolean actionFound = false;
        IntentFilter intentFilter = null;
        // The parser is at the document start, depth 0, so the loop stops at END_DOCUMENT (1) or
        // at an END_TAG (3) that closes back to that depth.
        int depth = parser.getDepth();
        IntentFilter result = new IntentFilter();
        try {
            while (true) {
                int type = parser.next();
                if (type == 1 || (type == 3 && parser.getDepth() <= depth)) {
                    break;
                } else if (!(type == 3 || type == 4)) {
                    String tag = parser.getName();
                    if (tag.equalsIgnoreCase("action")) {
                        // Only the first action element counts, even if it has no name attribute;
                        // later action elements are ignored.
                        if (!actionFound) {
                            String str = parser.getAttributeValue(null, "name");
                            if (str != null) {
                                result.addAction(str);
                            }
                            actionFound = true;
                        }
                    }
                    // Every category element adds its name, so one filter can require several
                    // categories.
                    if (tag.equalsIgnoreCase("category")) {
                        String category = parser.getAttributeValue(null, "name");
                        if (category != null) {
                            result.addCategory(category);
                        }
                    }
                    if (tag.equalsIgnoreCase("data")) {
                        String type2 = parser.getAttributeValue(null, "mimeType");
                        if (type2 != null) {
                            try {
                                // A malformed MIME type is dropped without failing the whole
                                // filter.
                                result.addDataType(type2);
                            } catch (IntentFilter.MalformedMimeTypeException e) {
                            }
                        }
                        String scheme = parser.getAttributeValue(null, "scheme");
                        String host = parser.getAttributeValue(null, "host");
                        String port = parser.getAttributeValue(null, "port");
                        String path = parser.getAttributeValue(null, "path");
                        String pathPrefix = parser.getAttributeValue(null, "pathPattern");
                        String pathUrl = parser.getAttributeValue(null, "prefix");
                        if (scheme != null) {
                            result.addDataScheme(scheme);
                        }
                        // A host of exactly "*" adds no authority, so the filter does not restrict
                        // the host; any other host is added with its port, which may be null.
                        if (host != null && !(host == null ? false : Pattern.compile("\\*").matcher(host).matches())) {
                            result.addDataAuthority(host, port);
                        }
                        // The three path attributes are added with pattern types 0, 1 and 2
                        // respectively.
                        if (path != null) {
                            result.addDataPath(path, 0);
                        }
                        if (pathPrefix != null) {
                            result.addDataPath(pathPrefix, 1);
                        }
                        if (pathUrl != null) {
                            result.addDataPath(pathUrl, 2);
                        }
                    }
                }
            }
            // Example: <f><action name="a"/><category name="c"/></f> gives a filter with action
            // "a" and category "c"; without any action element the result is null.
            return !actionFound ? intentFilter : result;
        } catch (XmlPullParserException e) {
        } catch (Exception e) {
        }
        return intentFilter;
    }

    /**
     * No-op until showAddonChooser has shown a dialog; afterwards it sets that dialog's key
     * listener.
     */
    public final void setDownloadListener(com.uc.browser.dialog.Callback dialogCallback) {
        if (this.dialog != null) {
            this.dialog.setKeyListener(dialogCallback);
        }
    }

    /**
     * Same rule as above: it only reaches the dialog stored by showAddonChooser.
     */
    public final void setViewListener(DialogDismissListener dismissListener) {
        if (this.dialog != null) {
            this.dialog.setShowListener(dismissListener);
        }
    }

    /**
     * Logs "C4" once for each recommendation matching the intent, which is the same set shown in
     * the combined chooser.
     */
    private void reportRecommendStats(Intent intent) {
        Iterator iterator = getRecommendInfos(intent).iterator();
        while (iterator.hasNext()) {
            AddonRecommendInfo info = (AddonRecommendInfo) iterator.next();
            if (info != null) {
                StatsModel.addAddonSpacStat(info.addon_id, "C4");
            }
        }
    }
}
