/*
 * Controls the license window through framework messages. Synchronous messages create and push the
 * window or record a LicenseCallback. Asynchronous ones save the join setting once and close the
 * window. postJoinSetting is the entry point used by the confirm button: it dispatches the setting
 * message and sets a flag.
 */
package com.uc.browser.license;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.MessageDispatcher;
import com.uc.util.DebugLog;

/**
 * 用户协议及隐私声明功能
 */
public final class LicenseWindowHandler extends DefaultWindowListener {
    private LicenseCallback callback;
    /**
     * Guards against saving twice, so only the first confirm is stored.
     */
    private boolean settingSaved = false;
    private LicenseWindow licenseWindow;

    @Override
    public final Object handleMessageSync(Message msg) {
        if (msg.what == 1296) { // 打开窗口
            DebugLog.flush();
            this.ensureWindow();
            // Fixes the device orientation before the window is pushed.
            this.mDeviceMgr.setOrientation(1);
            this.mWindowMgr.pushWindow(licenseWindow, false);
            
        } else if(msg.what == 1295) { // 同步
            this.ensureWindow();
            if (msg.obj instanceof LicenseCallback) {
                callback = (LicenseCallback) msg.obj;
            }
        }
        
        return null;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == 1298) {
            if (!settingSaved) {
                String state = "0";
                // Unboxing throws if obj is not a Boolean; postJoinSetting always sends one.
                if ((Boolean)msg.obj) {
                    state = "1";
                }
                // Stored as the string 1 or 0.
                SettingModel.setValueByKey("JoinUeImprovement", state);
                if (callback != null) {
                    // 回调接口暂无方法
                    LicenseCallback current = callback;
                }
                settingSaved = true;
            }
            
        } else if (msg.what == 1297) {
            // The null check makes a repeated close message do nothing; after popping, the window
            // is dropped and a synchronous follow-up message is sent.
            if (licenseWindow != null) {
                this.mWindowMgr.popWindow(false);
                licenseWindow = null;
                
                mDispatcher.sendSync(1299);
            }
        }
    }

    /**
     * Creates the window lazily and only once; later messages reuse it until the close message
     * clears it.
     */
    private void ensureWindow() {
        if (licenseWindow == null) {
            licenseWindow = new LicenseWindow(this.mContext, this);
            licenseWindow.disableIntercept();
        }
    }
    
    /**
     * 发送是否参与改进计划的设置
     */
    public static void postJoinSetting(boolean isJoin){
        // 发送handle全局消息
        Message message = new Message();
        message.what = 1298;
        message.obj = isJoin;
        
        // The flag below is set right after dispatch, whether or not the setting is actually
        // stored.
        MessageDispatcher.sendMessage(message);
        
        // 设置为已完成
        SettingFlags.setFlag("6B5952CE1D3338AE1CF832C8FDFDEA75", true);
    }

    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        boolean response = false;
            
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back sends a message and then exits the app, and the key counts as handled.
                mDispatcher.sendMessage(1232);
                mDeviceMgr.exitApp();
                response = true;
                break;
            }
        
            default: {
                response = super.onWindowKeyEvent(keyCode, event);
                break;
            }
        }
                
        return response;
    }
    
    public final void notifyCallback() {
        if (callback != null) {
            // 回调接口暂无方法
            LicenseCallback current = callback;
        }
    }
}
