/*
 * Runs the home-page weather widget by turning app events, model callbacks and view messages into
 * short codes for a swappable StateHandler, and by starting fetches through the service_weather
 * action. The view calls back into process, which either answers data queries from WeatherManager
 * or passes them on to the current controller. Messages to the view go through sendMessageSync,
 * which does nothing until ensureWeatherView has built the view. Each refresh stores its start
 * time in preferences and restarts an hourly timer on uiHandler, and refreshIfStale compares that
 * stored time with a server-set interval. Failed fetches reported by model type 40 are retried at
 * most twice between hourly ticks.
 */
package com.uc.browser.homepage.state;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.jnibridge.ModelAgentListener;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.UcParamManager;
import com.uc.browser.homepage.core.WeatherViewCache;
import com.uc.browser.homepage.weather.LocationInfo;
import com.uc.browser.homepage.weather.WeatherInfo;
import com.uc.browser.homepage.weather.WeatherManager;
import com.uc.browser.homepage.state.handler.InitState;
import com.uc.browser.homepage.state.handler.LocationUpdateState;
import com.uc.browser.homepage.state.handler.StateHandler;
import com.uc.browser.homepage.weather.widget.WidgetControllerFactory;
import com.uc.browser.homepage.weather.widget.WidgetMessageCallback;
import com.uc.browser.homepage.weather.widget.WidgetMessageHandler;
import com.uc.data.service.ServiceActionManager;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;

/**
 * The registered app events arrive in notify, model results in onNotify, and view callbacks in
 * process.
 */
public final class WeatherWidget extends BaseMessageHandler implements ModelAgentListener, WidgetMessageCallback {
    /**
     * Cached auto-locate setting. ensureAutoLocate reads it lazily from WeatherManager, and
     * setAutoLocate overwrites it.
     */
    private boolean autoLocate;
    /**
     * Set by the first ensureAutoLocate call so WeatherManager is read only once. setAutoLocate
     * leaves it unset, so a later first check reloads the value from WeatherManager.
     */
    private boolean autoLocateChecked;
    /**
     * Receives every notifyController code. Swapping it through setController runs onEnter on the
     * new state.
     */
    private StateHandler controller;
    /**
     * Bound to the main looper of the static mContext. It carries the hourly refresh (what 0), the
     * stale check (what 3), and the RefreshTask and PostLoadTask runnables.
     */
    private Handler uiHandler = new WeatherHandler(this, mContext.getMainLooper());
    /**
     * Filled when the model reports success (type 40, exec 0), or lazily when the view sends query
     * 0.
     */
    private WeatherInfo weatherInfo;
    /**
     * Built once by ensureWeatherView. While it is null, every sendMessageSync returns null
     * without effect.
     */
    private WidgetMessageHandler weatherView;
    /**
     * Province and city of the previous empty county-list result in process case 15. Later queries
     * for the same pair are compared with them to count failures in a row.
     */
    private String lastProvince;
    private String lastCity;
    /**
     * Number of empty county-list results in a row for the pair in lastProvince and lastCity. It
     * is reset to 0 when the pair changes or when it reaches 3.
     */
    private int failCount;
    /**
     * Stays true until the first show-weather event (type 4 with true), which is absorbed. Only
     * later show events reach the controller.
     */
    private boolean firstNotify = true;
    /**
     * Used only by refreshIfIntervalPassed. It starts at 0, so the first call always refreshes.
     */
    private long lastRefreshTime;
    /**
     * Retries used since the last hourly tick. It is package-private because WeatherHandler resets
     * it to 0.
     */
    int retryCount;

    /**
     * Enters InitState before anything else. The three setting writes run only while the guard
     * flag reads false, and the guard is set in the same block. The six registrations let notify
     * receive event types 4, 26, 15, 11, 29 and 7.
     */
    public WeatherWidget() {
        setController(InitState.getInstance());
        if (!SettingFlags.getFlag("800722D4B130F1A898BE5773097027AE")) {
            SettingFlags.setFlag("7CA8650BAD6327DA1D068C8AFDEA0088", true);
            SettingFlags.setFlag("F87087627D1935D04F3ECAD6379C010F", true);
            SettingFlags.setFlag("800722D4B130F1A898BE5773097027AE", true);
        }
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_4);

        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_26);

        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_15);

        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_11);

        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_29);

        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_7);
    }

    /**
     * onEnter is called on the new state with this widget. Passing null leaves no controller, and
     * notifyController then returns false.
     */
    public final void setController(StateHandler handler) {
        if (controller != null) {
            StateHandler previousHandler = controller;
        }

        controller = handler;
        if (controller != null) {
            controller.onEnter(this);
        }
    }

    /**
     * Model type 43 carries a new cp parameter. Type 40 reports the outcome of a weather fetch
     * through executType.
     */
    @Override
    public final void onNotify(int modelType, int executType, Object obj) {
        if (modelType == 40 || modelType == 43) {
            if (modelType == 43 && obj != null) {
                String newCpParam = obj.toString();
                // Only a non-empty value that differs from the stored one is saved and triggers a
                // refresh, so a repeated value does nothing.
                if (newCpParam != null && newCpParam.length() > 0) {
                    String cpParam = WeatherManager.getCpParam();
                    if (!newCpParam.equals(cpParam)) {
                        WeatherManager.setCpParam(newCpParam);
                        refreshWeather();
                    }
                }
            }

            if (modelType == 40) {
                String str = "the modelType is:" + String.valueOf(modelType)
                        + "executType is:" + String.valueOf(executType);
                switch (executType) {
                    // weatherInfo is replaced before the controller (8) and the view (9) are told.
                    // This way a process query 0 made while they handle it returns the new data.
                    case 0:
                        WeatherManager weatherManager = WeatherManager
                                .getInstance();
                        WeatherInfo weather = weatherManager.getWeather();
                        this.weatherInfo = weather;

                        notifyController((short) 8);
                        sendMessageSync(9, 0, null);

                        StatsModel.addCustomStats("h_201");
                        break;

                    case 1:
                        // The controller gets code 9 first, and retryRefresh runs only if it
                        // answers false. For example, with retryCount 0 and 1 the fetch is
                        // retried; at 2 it stops until the next hourly tick.
                        if (!notifyController((short) 9)) {
                            retryRefresh();
                        }
                        StatsModel.addCustomStats("h_217");
                        break;

                    case 2:
                        // executType 2 is passed to the controller as code 10 with no further
                        // handling here.
                        notifyController((short) 10);
                        break;

                    default:
                        break;
                }
            }
        }

    }

    /**
     * Asynchronous messages are ignored; outside callers are answered only through
     * handleMessageSync.
     */
    @Override
    public final void handleMessage(Message msg) {
    }

    /**
     * 1466 and 1467 build the view if needed. 1468 and 1469 only forward view messages 7 and 8, so
     * before the view exists they do nothing and return null. Other codes go to the superclass.
     */
    @Override
    public final Object handleMessageSync(Message msg) {
        if (msg.what == 1466) {
            ensureWeatherView();
            return this.weatherView;
        }
        if (msg.what == 1468) {
            this.sendMessageSync(7, 0, null);
            return null;
        }
        if (msg.what == 1469) {
            this.sendMessageSync(8, 0, null);
            return null;
        }
        if (msg.what == 1467) {
            ensureWeatherView();
            WeatherManager manager = WeatherManager.getInstance();
            // With no stored weather the view is asked with message 12, otherwise with 10. Its
            // reply is cast to View, so it must answer these with a View or null.
            if (WeatherManager.isWeatherEmpty()) {
                return (View) this.sendMessageSync(12, 0, null);
            }
            return (View) this.sendMessageSync(10, 0, null);
        }
        return super.handleMessageSync(msg);
    }

    /**
     * The factory builds the view on first use, this widget is registered as its callback, and
     * controller code 16 is sent once, right after creation.
     */
    public final void ensureWeatherView() {
        if (this.weatherView == null) {
            Context context = mContext;
            WidgetControllerFactory.getInstance();
            this.weatherView = WidgetControllerFactory.create(context);
            this.weatherView.setCallback(this);
            notifyController((short) 16);
        }
    }

    /**
     * Returns the controller's answer, which onNotify uses to decide whether to retry; returns
     * false when no controller is set.
     */
    public final boolean notifyController(short msgType) {
        if (this.controller != null) {
            return this.controller.handleMessage(msgType, null, this);
        }
        return false;
    }

    /**
     * Wraps obj in a pooled Message for the controller. The controller's boolean result is dropped
     * here.
     */
    private void notifyControllerWithObj(short msgType, Object obj) {
        if (this.controller != null) {
            Message msg = Message.obtain();
            msg.obj = obj;
            this.controller.handleMessage(msgType, msg, this);
        }
    }

    public final void setMode(int val) {
        this.sendMessageSync(0, val, null);
    }

    /**
     * Hands a pooled Message straight to the view on the calling thread and returns its reply, or
     * null when no view exists yet.
     */
    private Object sendMessageSync(int what, int arg1, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
        if (this.weatherView != null) {
            return this.weatherView.handleMessage(msg);
        }
        return null;
    }

    @Override
    public final Object process(Message msg) {
        Object ret = null;
        if (msg != null) {
            String city;
            WeatherManager manager;
            switch (msg.what) {
                case 0:
                    // WeatherManager is read only when nothing is cached; a later model success
                    // replaces the cached value.
                    if (this.weatherInfo == null) {
                        manager = WeatherManager.getInstance();
                        WeatherInfo weather = manager.getWeather();
                        this.weatherInfo = weather;
                    }
                    ret = this.weatherInfo;
                    break;
                case 2:
                    notifyController((short) 1);
                    break;
                case 3:
                    notifyController((short) 2);
                    break;
                case 4:
                    // Instead of notifying the current state, this switches to
                    // LocationUpdateState, whose onEnter runs at once.
                    setController(LocationUpdateState.getInstance());
                    break;
                case 5:
                    notifyController((short) 4);
                    break;
                case 7:
                    notifyControllerWithObj((short) 6, msg.obj);
                    break;

                case 8:
                    WeatherManager manager1 = WeatherManager.getInstance();
                    // Returns WeatherManager's notify-enabled setting, boxed as a Boolean.
                    ret = manager1.isNotifyEnabled();
                    break;

                case 9:
                    manager = WeatherManager.getInstance();
                    ret = manager.getDefaultCity();
                    break;

                case 10:
                    manager = WeatherManager.getInstance();
                    ret = manager.getDefaultProvince();
                    break;
                case 11: {
                    ret = ensureAutoLocate();
                    break;
                }
                case 12: {
                    // An obj that is not a String returns null.
                    if (msg.obj instanceof String) {
                        String districtName = (String) msg.obj;
                        manager = WeatherManager.getInstance();
                        ret = manager.getCapital(districtName);
                        break;
                    }
                    break;
                }
                case 13:
                    manager = WeatherManager.getInstance();
                    ret = manager.getDistricts();
                    break;
                case 14: {
                    if (msg.obj instanceof String) {
                        String province = (String) msg.obj;
                        WeatherManager weatherManager = WeatherManager
                                .getInstance();
                        ret = weatherManager.getCities(province);
                    }
                }
                    break;
                case 15: {
                    // Needs a String array with at least province and city; shorter arrays or
                    // other types return null.
                    if (msg.obj instanceof String[]) {
                        String[] strArray = (String[]) msg.obj;
                        if (strArray.length >= 2) {
                            String province = strArray[0];
                            city = strArray[1];
                            WeatherManager weatherManager = WeatherManager
                                    .getInstance();
                            ret = weatherManager.getDistrictsOfCity(province,
                                    city);

                            // Stop re-requesting the county list after three failures in a row for the same province and city
                            if (ret == null || ((ArrayList) ret).isEmpty()) {
                                // The county list is asked for again on an empty result unless the
                                // same pair has failed repeatedly. A null province or city always
                                // takes the else branch, so it is always asked for again.
                                boolean shouldRequsetCountyListWhenGetDataFailed = true;
                                if (province != null
                                        && province.equals(this.lastProvince)
                                        && city != null
                                        && city.equals(this.lastCity)) {
                                    // Trace for one pair: the first empty result sets the count to
                                    // 0 and requests, the next two make it 1 and 2 and request,
                                    // and the next makes it 3, which resets it to 0 and skips. The
                                    // cycle then repeats.
                                    ++this.failCount;
                                    if (this.failCount >= 3) {
                                        this.failCount = 0;
                                        shouldRequsetCountyListWhenGetDataFailed = false;
                                    }
                                } else {
                                    this.failCount = 0;
                                }
                                String str = "shouldRequsetCountyListWhenGetDataFailed:"
                                        + String.valueOf(shouldRequsetCountyListWhenGetDataFailed)
                                        + " "
                                        + String.valueOf(this.failCount);

                                // The pair is remembered even when the request is skipped, so
                                // counting continues across repeated queries.
                                this.lastProvince = province;
                                this.lastCity = city;

                                if (shouldRequsetCountyListWhenGetDataFailed) {
                                    manager = WeatherManager.getInstance();
                                    // This WeatherManager call is the step that the failure count
                                    // suppresses.
                                    manager.saveServiceLocation(province, city);
                                }
                            }
                        }
                    }
                    break;
                }
                case 19:
                    // Passes the view's obj to the controller unchanged as code 7.
                    notifyControllerWithObj((short) 7, msg.obj);
                    break;
                case 20:
                    // Cases 20, 21, 29, 32 and 33 all open a String obj as a URL through
                    // sendCityNotification. Objects of other types are ignored.
                    if (msg.obj instanceof String) {
                        String cityid = (String) msg.obj;
                        sendCityNotification(cityid);
                    }
                    break;
                case 21:
                    if (msg.obj instanceof String) {
                        String cityid = (String) msg.obj;
                        sendCityNotification(cityid);
                    }
                    break;
                case 22:
                    manager = WeatherManager.getInstance();
                    LocationInfo location = manager.getLocation();
                    ret = location;
                    break;
                case 23:
                    notifyController((short) 12);
                    break;
                case 25:
                    // Returns whatever WeatherViewCache has stored as the cached bitmap for the
                    // view.
                    ret  = WeatherViewCache.loadCachedBitmap();
                    break;
                case 26:
                    notifyControllerWithObj((short) 17, msg.obj);
                    break;
                case 28:
                    notifyControllerWithObj((short) 19, msg.obj);
                    break;
                case 29:
                    if (msg.obj instanceof String) {
                        String cityid = (String) msg.obj;
                        sendCityNotification(cityid);
                    }
                    break;
                case 30: {
                    // Posted instead of called, so controller code 0 runs on the main looper after
                    // the current message rather than inside this call.
                    this.uiHandler.post(new PostLoadTask(this));
                    break;
                }
                case 31: {
                    notifyController((short) 20);
                    break;
                }
                case 32: {
                    if (msg.obj instanceof String) {
                        String cityid = (String) msg.obj;
                        sendCityNotification(cityid);
                    }
                    break;
                }
                case 33: {
                    if (msg.obj instanceof String) {
                        String cityid = (String) msg.obj;
                        sendCityNotification(cityid);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * Updates both the cached flag and WeatherManager, so the cache and the stored setting agree
     * after the call.
     */
    public final void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
        WeatherManager manager = WeatherManager.getInstance();
        manager.setAutoLocate(this.autoLocate);
    }

    /**
     * Writes WeatherManager's notify-enabled setting, which refreshWeather reads to choose the
     * automatic-location path.
     */
    public static void setAutoLocateFlag(boolean state) {
        WeatherManager manager = WeatherManager.getInstance();
        manager.setNotifyEnabled(state);
    }

    /**
     * Loads the setting only on the first call and returns the cached value afterwards. It gates
     * refreshIfStale and startRefreshTimer.
     */
    private boolean ensureAutoLocate() {
        if (!this.autoLocateChecked) {
            this.autoLocateChecked = true;
            WeatherManager manager = WeatherManager.getInstance();
            this.autoLocate = manager.isAutoLocate();
        }

        return this.autoLocate;
    }

    /**
     * Opens the string in the current window by posting message 1140 with LoadUrlParams (source
     * 46) to the shared dispatcher. Input that CommonUtils.isEmpty judges empty sends nothing.
     */
    private static void sendCityNotification(String city) {
        if (!CommonUtils.isEmpty(city)) {
            LoadUrlParams params = new LoadUrlParams();
            params.newWindow = false;
            params.url = city;
            params.source = 46;
            Message msg = new Message();
            msg.what = 1140;
            msg.obj = params;
            mDispatcher.sendMessage(msg);
        }

    }

    /**
     * Stores the location only when all three parts are non-null; empty strings are accepted.
     */
    public static void saveLocation(String province, String city, String district) {
        if (province != null && city != null && district != null) {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.province = province;
            locationInfo.city = city;
            locationInfo.district = district;
            WeatherManager manager = WeatherManager.getInstance();
            manager.setLocation(locationInfo);
        }

    }

    public static boolean isWeatherDataValid() {
        WeatherManager manager = WeatherManager.getInstance();
        return manager.isNotifyEnabled();
    }

    public static boolean isAutoLocateEnabled() {
        WeatherManager manager = WeatherManager.getInstance();
        return manager.isAutoLocate();
    }

    public static boolean isLocateSuccess() {
        WeatherManager manager = WeatherManager.getInstance();
        return manager.isWeatherEmpty();
    }

    public static LocationInfo getLocationInfo() {
        WeatherManager manager = WeatherManager.getInstance();
        return manager.getLocation();
    }

    /**
     * These request methods only send fixed view codes: 4, 2 with the province in obj, 3, and
     * later 1. They do nothing until ensureWeatherView has built the view.
     */
    public final void requestProvinceList() {
        this.sendMessageSync(4, 0, null);
    }

    public final void requestCountyList(String province) {
        this.sendMessageSync(2, 0, province);
    }

    public final void requestCityList() {
        this.sendMessageSync(3, 0, null);
    }

    /**
     * Called by WeatherHandler for message 2 and passed on as controller code 14.
     */
    public final void onLocateDone() {
        notifyController((short) 14);
    }

    public final void requestCountyListByDefault() {
        this.sendMessageSync(1, 0, null);
    }

    public final void requestRefresh() {
        refreshWeather();
    }

    /**
     * Runs only when the service_weather action is prepared. It then restarts the hourly timer,
     * stores the start time for refreshIfStale, and either lets the service locate by itself or
     * sends the stored city and county with auto_locate 0.
     */
    public final void refreshWeather() {
        ServiceActionManager manager = ServiceActionManager.getInstance();
        boolean result = manager.prepareAction("service_weather");
        if (result) {
            // Restarting first makes the hourly timer count from this refresh. It is armed again
            // only when auto-locate is on.
            this.restartRefreshTimer();
            long currentTime = System.currentTimeMillis();
            Context context;
            try {
                context = mContext;
                String ckey = "9664302A405DA1820E68DD54BE1E9868";
                String skey = "CFD7B90899EE0DB17EE256A4C678E2E7";
                // These are the same keys that getLastUpdateTime reads. A failure is swallowed, so
                // the fetch still starts.
                com.uc.util.PrefsUtil.putLong(context, ckey, skey, (long) (currentTime));
            } catch (Exception ex) {
            }

            // A failure anywhere below is caught silently, but by then the timer restart and the
            // stored time above have already taken effect.
            try {
                WeatherManager manager1 = WeatherManager.getInstance();
                boolean isNotifyEnabled = manager1.isNotifyEnabled();
                // When notify is enabled the stored location is skipped and the service locates by
                // itself.
                if (isNotifyEnabled) {
                    startWeatherService();
                } else {
                    WeatherManager manager2 = WeatherManager.getInstance();
                    LocationInfo location = manager2.getLocation();
                    boolean shouldRequestWeatherWithGPS = false;
                    String province = location != null ? location.province : null;
                    String city = location != null ? location.city : null;
                    String district = location != null ? location.district : null;
                    // Auto-location is used only when province, city and district are all null or
                    // empty. For example, a location with city "X" and a null district takes the
                    // manual path, setting city_name but not county_name.
                    shouldRequestWeatherWithGPS = (province == null || "".equals(province)) && (city == null || "".equals(city)) && (district == null || "".equals(district));
                    if (shouldRequestWeatherWithGPS) {
                        startWeatherService();
                    } else if (location != null) {
                        String city2 = location.city;
                        String district2 = location.district;
                        if (city2 != null && city2.length() > 0) {
                            ServiceActionManager manager3 = ServiceActionManager.getInstance();
                            manager3.setStringAttribute("service_weather", "city_name", city2);
                        }

                        if (district2 != null && district2.length() > 0) {
                            ServiceActionManager manager4 = ServiceActionManager.getInstance();
                            manager4.setStringAttribute("service_weather", "county_name", district2);
                        }

                        WeatherManager manager5 = WeatherManager.getInstance();
                        manager5.setLocation(location);
                        ServiceActionManager manager6 = ServiceActionManager.getInstance();
                        // auto_locate 0 makes the service use the city_name and county_name set
                        // just above instead of locating.
                        manager6.setIntAttribute("service_weather", "auto_locate", 0);
                        String log = "Request weather data with location:" + city2 + " " + district2;
                        ServiceActionManager startManager = ServiceActionManager.getInstance();
                        startManager.handleAction("service_weather", "weather_start");
                    }
                }
            } catch (Throwable ex2) {
            }
        }

    }

    /**
     * With retryCount 0 or 1 it refreshes, then increments the count and returns true. From 2 on
     * it returns false until WeatherHandler's hourly message resets the count.
     */
    public final boolean retryRefresh() {
        String str = "Try request weather data. Current try count:" + this.retryCount;
        boolean ret = false;
        if (this.retryCount < 2) {
            ret = true;
            refreshWeather();
            this.retryCount += 1;
        }

        return ret;
    }

    /**
     * Sets auto_locate to 1 before starting, so the service locates by itself. refreshWeather uses
     * this when notify is enabled or no location parts are stored.
     */
    public final void startWeatherService() {
        ServiceActionManager manager = ServiceActionManager.getInstance();
        manager.setIntAttribute("service_weather", "auto_locate", 1);
        ServiceActionManager.getInstance().handleAction("service_weather", "weather_start");
    }

    public final void refreshNow() {
        this.refreshWeather();
    }

    /**
     * Removes pending what-0 messages from uiHandler, which is how the hourly refresh is queued.
     */
    public final void cancelRefresh() {
        this.uiHandler.removeMessages(0);
    }

    /**
     * The Long in obj carries the interval to WeatherHandler, which uses it to queue the next
     * tick. The first tick fires one hour (3600000 ms) after this call.
     */
    public final void scheduleRefresh() {
        Message msg = Message.obtain();
        msg.what = 0;
        Long interval = 3600000L;
        msg.obj = interval;
        this.uiHandler.sendMessageDelayed(msg, 3600000L);
    }

    /**
     * The RefreshTask runs 3 seconds later on the main looper.
     */
    public final void scheduleInitialRefresh() {
        Handler handler = this.uiHandler;
        Runnable runner = new RefreshTask(this);
        handler.postDelayed(runner, 3000L);
    }

    /**
     * For example, with the default 600000 ms interval and a time stored 700000 ms ago, it
     * refreshes. It does nothing when auto-locate is off or the interval is -1, and if reading the
     * stored time fails that time counts as 0, so the check passes.
     */
    protected final void refreshIfStale() {
        if (ensureAutoLocate()) {
            long sceneInterval = getSceneUpdateInterval();
            if (sceneInterval != -1L) {
                long lastUpdateTime = getLastUpdateTime();
                long now = System.currentTimeMillis();
                if (now - lastUpdateTime > sceneInterval) {
                    refreshWeather();
                }
            }
        }

    }

    /**
     * Reads minutes from the getpositoncycle parameter. An empty value keeps the 10-minute
     * default. A positive n gives n times 60000 ms, so 15 gives 900000. Zero or less gives -1,
     * which turns stale refreshes off. An unparsable value keeps the default because the exception
     * is swallowed.
     */
    private static long getSceneUpdateInterval() {
        long interval = 600000L;
        try {
            String cycle = UcParamManager.getParam("getpositoncycle");
            if (!com.uc.util.StringUtils.isEmpty(cycle)) {
                int minutes = Integer.valueOf(cycle).intValue();
                String dis = "Scene update interval in minute:" + minutes;
                if (minutes > 0) {
                    interval = (long) (minutes * 60 * 1000);
                } else {
                    interval = -1L;
                }
            }
        } catch (Throwable ex) {
        }

        String str = "getSceneUpdateInterval:" + interval;

        return interval;
    }

    /**
     * Reads the start time that refreshWeather stores under the same keys. An exception yields 0.
     */
    private static long getLastUpdateTime() {
        long ret = 0L;
        try {
            Context context = mContext;
            String ckey = "9664302A405DA1820E68DD54BE1E9868";
            String skey = "CFD7B90899EE0DB17EE256A4C678E2E7";
            ret = com.uc.util.PrefsUtil.getLong(context, ckey, skey);
        } catch (Exception ex) {
        }

        return ret;
    }

    /**
     * Queues an hourly message only when auto-locate is on, without removing one that is already
     * pending.
     */
    public final void startRefreshTimer() {
        if (ensureAutoLocate()) {
            scheduleRefresh();
        }
    }

    /**
     * Cancelling first means a pending hourly message is replaced rather than joined by a second
     * one.
     */
    public final void restartRefreshTimer() {
        cancelRefresh();
        startRefreshTimer();
    }

    /**
     * Passes the type to the view in arg1 of message 5.
     */
    public final void updateView(int type) {
        String log = "Update view : " + type;
        sendMessageSync(5, type, null);
    }

    /**
     * Sends view message 6; nothing happens before the view exists.
     */
    public final void onPageEnter() {
        this.sendMessageSync(6, 0, null);
    }

    /**
     * Allows at most one refresh per 30 minutes (1800000 ms). The time is recorded before
     * refreshing, so a refresh that fails to start still waits the full interval. This time is
     * separate from the preference time that refreshIfStale reads.
     */
    public final void refreshIfIntervalPassed() {
        boolean should = false ;
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastRefreshTime >= 1800000L) {
            should = true ;
            this.lastRefreshTime = currentTime;
        }
        if (should) {
            refreshWeather();
        }

    }

    /**
     * True only when orientation is not 2, weather data is stored, auto-locate is on in
     * WeatherManager, the app is neither full-screen nor in input mode, and a cached view exists.
     * Any failed check returns false.
     */
    public final boolean canShowWeather() {
        boolean result = false;
        if (Utilities.getOrientation() != 2) {
            if (this != null) {
                WeatherManager manager = WeatherManager.getInstance();
                if (!WeatherManager.isWeatherEmpty()) {
                    manager = WeatherManager.getInstance();
                    if (WeatherManager.isAutoLocate()) {
                        if (!UCMobile.isFullScreen(AppContext.getContext())) {
                            if (!UCMobile.isInputMode(AppContext.getContext())) {
                                boolean hasCache = WeatherViewCache.hasCache();
                                if (hasCache) {
                                    result = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    public static void clearSceneCache() {
        WeatherViewCache.clearCache();
    }

    /**
     * Sends message 1100 only while the flag reads false. The flag is set before sending.
     */
    public final void sendFirstTimeMessage() {
        if (!SettingFlags.getFlag("2E3E24C69D5C7557E9B0FB0E7E5528F3")) {
            SettingFlags.setFlag("2E3E24C69D5C7557E9B0FB0E7E5528F3", true);
            sendMessage(1100);
        }

    }

    /**
     * Sends view message 13; nothing happens before the view exists.
     */
    public final void onSceneShow() {
        sendMessageSync(13, 0, null);
    }

    /**
     * Shows the toast only while its flag reads false. The theme is prepared before the string
     * resource is read.
     */
    public static void showFirstRunTip() {
        if (!SettingFlags.getFlag("20A826E24C26ED17449DF9D91A44C548")) {
            SettingFlags.setFlag("20A826E24C26ED17449DF9D91A44C548", true);
            ThemeManager manager = ThemeManager.getInstance();
            manager.prepare();
            String message = ResourceProvider.getString(1822);
            ToastManager.getInstance().showToast(message, 1);
        }
    }

    @Override
    public final void notify(AppEvent event) {
        if (EventDispatcher.EVENT_TYPE_4 == event.type) {
            // For type 4, data must be a Boolean. A false value does nothing. The first true value
            // only clears firstNotify, and later ones send controller code 15 and queue the stale
            // check (what 3).
            Boolean isShowWeather = (Boolean) event.data;
            if (isShowWeather.booleanValue()) {
                if (!this.firstNotify) {
                    notifyController((short) 15);
                    this.uiHandler.sendEmptyMessage(3);
                }
                if (this.firstNotify) {
                    this.firstNotify = false;
                }
            }
        }else if (EventDispatcher.EVENT_TYPE_11 != event.type) {
            if (EventDispatcher.EVENT_TYPE_26 == event.type) {
                if (event.data instanceof int[]) {
                    int[] args = (int[]) event.data;
                    // Needs an int array of at least two entries. The default county list is
                    // requested only when the second entry is 0.
                    if (args.length >= 2 && args[1] == 0) {
                        requestCountyListByDefault();
                    }
                }
            } else if (EventDispatcher.EVENT_TYPE_15 == event.type) {
                // Saves a snapshot of the current view; weatherView may still be null here.
                WeatherViewCache.saveWeatherSnapshot(this, this.weatherView);
            } else if (EventDispatcher.EVENT_TYPE_29 == event.type) {
                this.notifyController((short) 21);
            } else if (EventDispatcher.EVENT_TYPE_7 == event.type) {
                this.notifyController((short) 22);
            }
        }
    }
}
