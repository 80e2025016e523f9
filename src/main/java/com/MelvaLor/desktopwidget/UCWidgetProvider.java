/*
 * Drives a home-screen widget with a URL field and a search bar. onUpdate, or an
 * "update_uc_widget" broadcast, chooses a language and rebuilds each instance's RemoteViews. The
 * texts come from WidgetResources, and each view gets a click broadcast aimed back at this
 * provider. When such a broadcast arrives with the com.MelvaLor.appwidget action and this package
 * set, onReceive opens the search-and-URL screen through an INVOKE activity intent. The update
 * broadcast also stores its language in preferences.
 */
package com.MelvaLor.desktopwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.MelvaLor.bp.R;
import com.uc.util.PrefsUtil;
import com.uc.util.Utilities;

public class UCWidgetProvider extends AppWidgetProvider {
    /**
     * Each method that needs it creates it when null, since onEnabled may not have run on this
     * instance.
     */
    private WidgetResources resources;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (resources == null) {
            resources = new WidgetResources(context);
        }
        // resolveLanguage supplies a language from the system, which loadLanguage uses only when
        // no language is saved in preferences.
        String language = resources.resolveLanguage();
        String loadLanguage = resources.loadLanguage(context, language);
        // On a null result the language falls back to defaultLanguage, which is forced to "en-us"
        // when it is empty.
        if (loadLanguage == null) {
            WidgetResources widgetResources = resources;
            if (widgetResources.defaultLanguage == null || "".equals(widgetResources.defaultLanguage)) {
                widgetResources.defaultLanguage = "en-us";
            }
            loadLanguage = widgetResources.defaultLanguage;
        }
        int length = appWidgetIds.length;
        for (int i = 0; i < length; i++) {
            updateWidget(context, appWidgetManager, appWidgetIds[i], loadLanguage);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    }

    @Override
    public void onEnabled(Context context) {
        resources = new WidgetResources(context);
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action != null) {
            String packageString = intent.getPackage();
            String packageName = context.getPackageName();
            // Only intents with this exact action, explicitly addressed to this app's package, are
            // handled; an intent without a package is ignored.
            if (packageString != null && packageName != null && "com.MelvaLor.appwidget".equals(action) && packageName.equals(packageString)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String msg = extras.getString("msg");
                    String type = extras.getString("type");
                    // Both extras must be present; the click intents built in updateWidget send an
                    // empty msg so they pass this check.
                    if (!(msg == null || type == null)) {
                        if (type.equals("open_url_window")) {
                            openBrowserWindow(context, "input_url");
                        } else if (type.equals("open_search_window")) {
                            openBrowserWindow(context, "search");
                        } else if (type.equals("update_uc_widget")) {
                            if (resources == null) {
                                resources = new WidgetResources(context);
                            }
                            if (context != null) {
                                // msg is the language code here. It is saved under the same
                                // preference name and key that loadLanguage reads, so later
                                // onUpdate calls keep it.
                                PrefsUtil.putString(context, "4879B45986BE14B6F6831C4B832B4356", "language", msg);
                            }
                            AppWidgetManager instance = AppWidgetManager.getInstance(context);
                            // Every instance of this provider is redrawn with the new language
                            // directly, without reading it back from preferences.
                            int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context, UCWidgetProvider.class));
                            for (int appWidgetId : appWidgetIds) {
                                updateWidget(context, instance, appWidgetId, msg);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The shared resources object is switched to the requested language before its texts are read,
     * so texts always match the language of this call.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String language) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.uc_widget_search_and_urlbar_layout);
        resources.setLanguage(language);
        String inputText = resources.getTexts().inputText;
        String searchText = resources.getTexts().searchText;
        remoteViews.setTextViewText(R.id.inputurl, inputText);
        remoteViews.setTextViewText(R.id.search, searchText);
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setAction("com.MelvaLor.appwidget");
        intent.setPackage(packageName);
        Utilities.addIncludeStoppedFlag(intent);
        intent.putExtra("type", "open_url_window");
        intent.putExtra("msg", "");
        // The two intents differ only in extras, which PendingIntent matching ignores, so the
        // distinct view-id request codes keep one click from reusing the other's intent.
        remoteViews.setOnClickPendingIntent(R.id.inputurl, PendingIntent.getBroadcast(context, R.id.inputurl, intent, 100));
        intent = new Intent();
        intent.setAction("com.MelvaLor.appwidget");
        intent.setPackage(packageName);
        Utilities.addIncludeStoppedFlag(intent);
        intent.putExtra("type", "open_search_window");
        intent.putExtra("msg", "");
        remoteViews.setOnClickPendingIntent(R.id.searchbar, PendingIntent.getBroadcast(context, R.id.searchbar, intent, 101));
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * windowType is "input_url" or "search". The activity is found by action within this app's own
     * package.
     */
    private static void openBrowserWindow(Context context, String windowType) {
        Intent intent = new Intent();
        intent.setAction("com.MelvaLor.intent.action.INVOKE");
        intent.putExtra("tp", "UCM_OPEN_SEARCH_AND_URL_BAR");
        intent.setPackage(context.getPackageName());
        intent.putExtra("windowType", windowType);
        intent.setFlags(268435456);
        intent.putExtra("policy", "UCM_NEW_WINDOW;UCM_SWITCH_EXIST;UCM_NO_NEED_BACK;UCM_WEBAPP_FULLSCREEN");
        intent.putExtra("pd", "pd_widget");
        context.startActivity(intent);
    }
}
