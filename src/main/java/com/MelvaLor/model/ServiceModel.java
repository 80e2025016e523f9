/*
 * Forwards service requests to a model agent: commands go through executeCommand with a code and
 * an Object[] of arguments, and queries go through getDataSyn with a selector string as the first
 * array element. The command methods and the core care map queries use the agent stored by
 * setModelAgentListener, and they do nothing or return null until it is set. The download page
 * getters call ModelAgent.getInstance() each time and return an empty string when no String comes
 * back.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.IModelAgentInterface;
import com.MelvaLor.jnibridge.ModelAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ServiceModel {
    /**
     * Shared by every static method below that checks it; stays null until setModelAgentListener
     * runs, and a later call replaces it.
     */
    private static IModelAgentInterface mModelAgent = null;

    /**
     * The values passed to executeCommand here and the GET_* selectors sent to getDataSyn are
     * separate groups, which reuse numbers such as 5, 6 and 7.
     */
    private static final int CHECK_RES_UPDATE = 1;
    private static final int SET_UPLOAD_CD_PARAM = 2;
    public static final int SAVE_PARAMS_FROM_FOXY_SRV = 3;
    private static final int DO_EVENT_AFTER_FINISH_LOADING = 4;
    public static final int CHECK_IF_NEED_SCAN_APP_UPGRADE = 5;
    public static final int VERIFY_USER = 6;
    public static final int GET_LP_DOWNLOAD_URL = 7;
    public static final int GET_DOWNLOAD_PAGE_URL = 5;
    public static final int GET_DOWNLOAD_PAGE_TITLE = 6;
    public static final int GET_INTER_SPECIAL_SITE = 1;
    public static final int GET_UPDATED_CORE_CARE_ACCESSIBLE_MAP = 3;
    public static final int GET_INIT_CORE_CARE_ACCESSIBLE_MAP = 4;
    public static final int F5_CONNECT_FAILED = 7;

    /**
     * Passing null makes the mModelAgent-based methods no-ops again.
     */
    public static void setModelAgentListener(IModelAgentInterface modelAgent) {
        mModelAgent = modelAgent;
    }

    /**
     * Sends the resource update check command to the model agent.
     */
    public static void checkResUpdate() {
        Object[] args = {"1"};
        if (mModelAgent != null) {
            mModelAgent.executeCommand(11, CHECK_RES_UPDATE, args);
        }
    }

    //receive the upload cd parameter and save it.
    public static void setUploadCDParamData(HashMap params) {
        // A null or empty map sends nothing. Each entry becomes one string key^^|^^value with a
        // null value written as empty, so {"a":"x","b":null} yields "a^^|^^x" and "b^^|^^".
        if(params!=null&&!params.isEmpty()){
            // Sized to the whole map, so an entry skipped for a null or empty key leaves a null
            // slot at the end of args.
            Object[] args = new Object[params.size()];
            int i = 0;
            Set set = params.entrySet();
            for (Iterator iterator = set.iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Keys and values must be Strings; any other type throws ClassCastException here.
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (key != null && key.length() != 0) {
                    args[i++] = key + "^^|^^" + (value == null ? "" : value);
                }      
            }
            if (mModelAgent != null) {
                mModelAgent.executeCommand(11, SET_UPLOAD_CD_PARAM, args);
            }
        }
    }
    
    public static void saveParamFromFoxyServer(Vector params){
        if (params != null && !params.isEmpty()) {
            Object[] args = params.toArray();
            if(mModelAgent!=null){
                mModelAgent.executeCommand(11, SAVE_PARAMS_FROM_FOXY_SRV, args);
            }
        }
    }
    
    public static void doEventAfterFinishLoading(){
        Object[] args = {};
        if(mModelAgent != null){
            mModelAgent.executeCommand(11, DO_EVENT_AFTER_FINISH_LOADING, args);
        }
    }
    
    public static void verifyUser() {
        Object[] args = {};
        if (mModelAgent != null) {
            mModelAgent.executeCommand(11, VERIFY_USER, args);
        }
    }
    
    public static void forceReconnectDispatcher (int type) {
        Object[] args = {};
        if (mModelAgent != null) {
            // Only type 1 sends a command (F5_CONNECT_FAILED); any other type is ignored.
            switch (type) {
                case 1:
                    mModelAgent.executeCommand(11, F5_CONNECT_FAILED, args);
                    break;
            }
        }
    }
    
    /**
     * 获取UCAS更新前的静态核心关怀白名单
     */
    public static Map getInitCoreCareAccessibleMap(List coreHostList) {
        Map map = null;
        if (mModelAgent != null && coreHostList != null && !coreHostList.isEmpty()) {
            // Selector first, then the hosts: a list [a, b] becomes ["4", a, b]. A null or empty
            // list, or no agent, returns null without a query.
            Object[] objects = new Object[coreHostList.size() + 1];
            objects[0] = String.valueOf(GET_INIT_CORE_CARE_ACCESSIBLE_MAP);
            System.arraycopy(coreHostList.toArray(), 0, objects, 1, objects.length - 1);
            // A null reply passes the cast; a reply of any other type than HashMap throws
            // ClassCastException.
            map = (HashMap) mModelAgent.getDataSyn(11, objects);
        }
        return map;
    }
    
    /**
     * 获取UCAS更新后的新的核心关怀白名单
     */
    public static Map getUpdatedCoreCareAccessibleMap() {
        Map map = null;
        if (mModelAgent != null) {
            Object[] objects = new Object[1];
            objects[0] = String.valueOf(GET_UPDATED_CORE_CARE_ACCESSIBLE_MAP);
            map = (HashMap) mModelAgent.getDataSyn(11, objects);
        }
        return map;
    }
    
    /**
     * get the download page's url
     * @return String url
     */
    public static String getDownloadPageUrl() {
        String url = "";
        Object[] objects = new Object[1];
        objects[0] = String.valueOf(GET_DOWNLOAD_PAGE_URL);
        // Uses the ModelAgent singleton, not mModelAgent, so it does not depend on
        // setModelAgentListener.
        ModelAgent modelAgent = ModelAgent.getInstance();
        Object res = modelAgent.getDataSyn(11, objects);      
        // A null or non-String reply leaves the empty-string default.
        if (res != null && res instanceof String) {
            url = res.toString();
        }
        return url;
    }
    
    /**
     * get the download page's title
     * @return String title
     */
    public static String getDownloadPageTitle() {
        String title = "";
        Object[] objects = new Object[1];
        objects[0] = String.valueOf(GET_DOWNLOAD_PAGE_TITLE);
        ModelAgent modelAgent = ModelAgent.getInstance();
        Object res = modelAgent.getDataSyn(11, objects);      
        if (res != null && res instanceof String) {
            title = res.toString();
        }
        return title;
    }
    
    /**
     * get lp download url
     * @return String url
     */
    public static String getLpDownloadUrl() {
        String url = "";
        Object[] objects = new Object[1];
        objects[0] = String.valueOf(GET_LP_DOWNLOAD_URL);
        // Same flow as getDownloadPageUrl with selector "7".
        ModelAgent modelAgent = ModelAgent.getInstance();
        Object res = modelAgent.getDataSyn(11, objects);      
        if (res != null && res instanceof String) {
            url = res.toString();
        }
        return url;
    }
}
