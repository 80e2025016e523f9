/*
 * Bridges Java to the native library that holds the push service's shared settings, statistics and
 * messages. The single instance loads the library and starts the native side. startNative must
 * succeed first, because native methods are unbound until the library is loaded. saveData and
 * loadData convert between Bundles and arrays of "key<~a~:!1!>value" strings, and other methods
 * issue native commands such as clearing data, checking for updates and incrementing counters.
 * Notifications reach the static nativeNotify, which reads fresh data back and forwards it to
 * registered DataObservers.
 */
package com.uc.browser.msgpush;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.MelvaLor.jnibridge.JNIProxy;
import com.uc.browser.SharedObjectLoader;
import com.uc.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RemoteBackgroundProcessDataBridge {

    //定义communication文件缓存的文件名前缀
    public static final String COMMUNICATION_FILE_CACHE_PATH = "backgroundCommonDataCacheFile_";

    public static final String STATS_MSG_RECEIVE = "egc_001";

    public static final String STATS_MSG_CLICK = "egc_002";

    public static final String STATS_MSG_DELETE = "egc_003";

    //定义从广播开启background进程schedule的key
    public static final String KEY_START_INTET_TYPE = "key_start_intetn_type";

    //背景进程background相关的key
    public static final String KEY_MSG_SETTING = "SETTING_MSG_ENABLE";

    public static final String KEY_PROC_SETTING = "enable_bkg_process";

    public static final String KEY_MSG_SETTING_SET = "enable_bkg_msg";

    public static final int START_INTET_SWITCH = 1;

    public static final int START_INTET_MSG = 2;

    public static final String VALUE_PROC_SETTING_CLOSE = "0";

    public static final String VALUE_MSG_SETTING_CLOSE = "0";

    private static final RemoteBackgroundProcessDataBridge instance = new RemoteBackgroundProcessDataBridge();

    public final void startNative() {
        try {
            String soPath = getSoDir();

            boolean loadSuccess = false;
            // System.loadLibrary is used only when the directory is empty. A failing System.load
            // jumps straight to the catch, which kills the process.
            if (soPath != null && soPath.length() > 0){

                String tmp = "load So full path " + (soPath + "libBrowserShell_UC.so");
                System.load(soPath + "libBrowserShell_UC.so");
                loadSuccess = true;
            }

            if (!loadSuccess) {
                System.loadLibrary("BrowserShell_UC");
            }
            // The JNI proxy is created before nativeStartup, which receives a Handler for the
            // current thread's looper.
            JNIProxy.getInstance();

            nativeStartup(new Handler());

        } catch (Throwable t) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private native void nativeStartup(Handler handler);

    public static RemoteBackgroundProcessDataBridge getInstance(){
        return instance;
    }

    private native Object nativeExecuteCommand(int dataType, int operationType, Object param);

    private native Object nativeGetData(int dataType, Object param);

    /**
     * 初始化远程通讯
     */
    public final void initDispatcher() {
        nativeExecuteCommand(DataType.INIT_DISPATCHER.ordinal(), 0, null);
    }

    /**
     * 向C++线程发送消息
     * @param dataType    发送的消息的数据类型
     * @param data     Map的数据
     */
    public final void saveData(DataType dataType, Bundle data) {

        if(null != data){

            String content = null;
            StringBuilder builder = null;

            Set<String> keys = data.keySet();

            // The array is sized for every key, but entries that are skipped leave null slots at
            // the end, and these are passed to native as they are.
            Object[] dataParam = new Object[keys.size()];
            int index = 0;
            for (String key : keys) {

                content = data.getString(key);
                String value = null;

                if(content.contains(COMMUNICATION_FILE_CACHE_PATH)){
                    // The value is a cache file path whose name ends with the data length in bytes.
                    String tmp = content.substring(content.indexOf(COMMUNICATION_FILE_CACHE_PATH)+30);
                    // The prefix is 30 characters, so tmp is "<millis>_<size>". For a path ending
                    // in backgroundCommonDataCacheFile_123_42, the tag is "123" and the size is
                    // 42.
                    String cacheFileTag = tmp.substring(0, tmp.indexOf("_"));
                    String dataSize = tmp.substring(tmp.indexOf(cacheFileTag)+cacheFileTag.length()+1);
                    int size = 0;
                    try{
                        size = Integer.parseInt(dataSize);
                    }catch(NumberFormatException e){
                        continue;
                    }
                    File cacheFile = new File(content);
                    if(!cacheFile.exists()){
                        continue;
                    }
                    try {
                        InputStream in = new BufferedInputStream(new FileInputStream(cacheFile));
                        try {
                            byte[] buf = new byte[size];
                            // The value is used only if a single read returns exactly the
                            // advertised byte count. A short read or a missing file drops this
                            // key.
                            if(in.read(buf) == size){
                                value = new String(buf);
                            }
                        } finally {
                            try {
                                in.close();
                            } catch (IOException e) {

                            }
                        }
                    } catch (Exception e) {
                    }
                    if(value == null){
                        continue;
                    }

                    // Cuts the path at the start of the file name, keeping the cache directory
                    // with its trailing slash.
                    String fileDirectoryPath = content.substring(0, content.indexOf(content.substring(content.indexOf(COMMUNICATION_FILE_CACHE_PATH))));
                    File dirfile = new File(fileDirectoryPath);
                    if(!dirfile.isDirectory()){
                        continue;
                    }
                    // Once the contents are in memory, this deletes the cache file and every other
                    // cache file whose name sorts at or before it, compared as strings.
                    for (File file : dirfile.listFiles()) {
                        if(cacheFile.isFile()&&
                                file.getName().startsWith(COMMUNICATION_FILE_CACHE_PATH)
                                && file.getName().compareTo(cacheFile.getName()) <= 0){
                            file.delete();
                        }
                    }
                } else {
                    value = content;
                }

                if(key != null && value != null){
                    builder = new StringBuilder(key.length() + 9 + value.length());
                    // The separator must not occur in keys or values, since loadData splits on it
                    // and keeps only entries with exactly two parts.
                    builder.append(key).append("<~a~:!1!>").append(value);
                    if (index < dataParam.length) {
                        dataParam[index++] = builder.toString();
                    }
                }
            }

            // The whole array goes to native in one save command. A null Bundle sends nothing.
            nativeExecuteCommand(dataType.ordinal(), ExecuteType.EXECUTE_TYPE_SAVE_DATA.ordinal(), dataParam);
        }
    }

    /**
     * java读取C++的数据
     * @return 需要共享的数据
     */
    public final Bundle loadData(DataType dataType) {

        Bundle result = new Bundle();

        String[] arr = null;
        // Native data comes back as an Object array of encoded strings. Null, empty and malformed
        // items are skipped, and the result is an empty Bundle, never null.
        Object retObj = nativeGetData(dataType.ordinal(), null);
        if(retObj != null) {
            Object[] recvData = (Object[]) retObj;
            if(recvData != null && recvData.length > 0){
                for (Object obj : recvData) {
                    if(null == obj){
                        continue;
                    }
                    String data = obj.toString();

                    if( !TextUtils.isEmpty(data)) {
                        arr = data.split("<~a~:!1!>");
                        // For example, "a<~a~:!1!>b" yields a=b, while "a<~a~:!1!>" splits into
                        // one part and is dropped, so empty values do not survive a round trip.
                        if(arr != null && arr.length == 2) {
                            result.putString(arr[0], arr[1]);
                        }
                    }
                }
            }
        }

        return result;
    }
    /**
     * 清空数据缓存
     */
    public final void clearData(int type) {
        nativeExecuteCommand(type, ExecuteType.EXECUTE_TYPE_CLEAR_DATA.ordinal(), null);
    }

    /**
     * 发送更新检查请求
     */
    public final void checkUpdate(int version) {
        Object[] packedDataObjs = new Object[1];
        packedDataObjs[0] = String.valueOf(version);
        nativeExecuteCommand(DataType.US_DATA.ordinal(), ExecuteType.EXECUTE_TYPE_CHECK_UPDATE.ordinal(), packedDataObjs);
    }

    /**
     * 获取so文件路径
     */
    private static String getSoDir() {
        // Returns "" rather than null on failure, which startNative treats as having no directory.
        String ret = "";
        try {
            ret = SharedObjectLoader.getLibraryDir();
            if(ret == null) {
                ret = "";
            }
        } catch (Exception e) {
            ret = "";
        }
        String tmp = "so patah " + ret;
        return ret;
    }

    private List observers = new ArrayList();

    private RemoteBackgroundProcessDataBridge()
    {
    }

    public final void addObserver(DataObserver observer) {
        if(!observers.contains(observer)){
            observers.add(observer);
        }
    }

    /**
     * Observers receive type 3 when the stored process switch is "0", and type 1 with the raw
     * B-type message array when appended messages are ready.
     */
    private void notifyObservers(int type, Object data) {
        for (Object obj : observers) {
            DataObserver observerItem = (DataObserver) obj;
            if(observerItem != null){
                observerItem.dispatchCommand(type, data);
            }
        }
    }

    /**
     * C++侧的消息通知到java环境，并在java侧进行具体业务处理流程
     */
    public static void nativeNotify(int type) {
        String tmp = "java get notify from c++,type is: " + type;
        // The bounds check keeps an out-of-range type from indexing past MsgType.values().
        if (type >= 0 && type <= (MsgType.values().length - 1)) {
            switch (MsgType.values()[type]) {
                case MSG_SETTINGDATA_UPDATE:
                    RemoteBackgroundProcessDataBridge api = RemoteBackgroundProcessDataBridge.getInstance();
                    Bundle data = api.loadData(DataType.SETTING_DATA);
                    if(null != data){
                        String processSwitch = data.getString(KEY_PROC_SETTING);
                        tmp = "received process switch : " + processSwitch;
                        // Only an explicit "0" switches the process off. A missing or any other
                        // value leaves the observers untouched.
                        if(!StringUtils.isEmpty(processSwitch) && VALUE_PROC_SETTING_CLOSE.equals(processSwitch)){
                            api.notifyObservers(3, null);
                        }
                    }
                    break;
                case MSG_B_TYPE_MESSAGE_APPEND_FINISH:
                    RemoteBackgroundProcessDataBridge rs = RemoteBackgroundProcessDataBridge.getInstance();
                    Object[] retObj = (Object[]) rs.nativeGetData(DataType.B_TYPE_MSG_DATA.ordinal(), null);
                    rs.notifyObservers( 1, retObj);
                    break;
                default:
                    break;
            }
        }
    }

    public final void increaseStats(String stats) {
        // The counter is named by the stats key passed in, such as STATS_MSG_RECEIVE for a
        // received message, and is incremented on the native side.
        nativeExecuteCommand(DataType.STATS_DATA.ordinal(), ExecuteType.EXECUTE_TYPE_INCREASE_STATS.ordinal(), new Object[] {stats});
    }
}
