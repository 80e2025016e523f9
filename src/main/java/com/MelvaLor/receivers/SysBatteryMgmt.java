/*
 * Manages battery monitoring for the app. The constructor creates one handler on the main looper
 * and one SysBatteryReceiver bound to that handler. startBatteryCheck and stopBatteryCheck set a
 * flag and post CHECK_START or CHECK_STOP, with the receiver attached, to that handler.
 * registerReceiver and unregisterReceiver add or remove the receiver for ACTION_BATTERY_CHANGED.
 * updateBatteryStatus copies the extras of a battery intent into a single PowerInfo and dispatches
 * it as an event.
 */
package com.MelvaLor.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.power.PowerInfo;
import com.uc.framework.EventDispatcher;

public class SysBatteryMgmt {
	
	private static final String TAG = "SysBatteryMgmt";
    /**
     * Consecutive message codes 101, 102 and 103.
     */
    public static final int CHECK_START = 101;
    public static final int CHECK_STOP = CHECK_START + 1;
    public static final int BATTERY_STATUS_CHANGED = CHECK_STOP + 1;
 

    /**
     * 上下文
     */
    private Context mContext = null;
    
    // 电池状态接收对象
    private SysBatteryReceiver m_receiver;
    
    /**
     * Created once and bound to the main looper, so posted messages are handled on the main thread
     * no matter which thread calls start or stop.
     */
    private Handler mShellHandler;
    
    /**
     * 正在电量检测中
     */
    private boolean mIsCheckingBettary = false;
    
    private PowerInfo mPowerInfo = null;
    
    public SysBatteryMgmt(Context ctx) {
        mContext = ctx;
        mPowerInfo = new PowerInfo();
        createShellHandler();
        m_receiver = new SysBatteryReceiver(mShellHandler);
    }
    
    
    /**
     * 开启Shell线程的Handler 运行在主线程
     */
    private void createShellHandler() {
    	
        if (mShellHandler == null) {
            // Because of the null check, a second call keeps the existing handler, which the
            // receiver already holds.
            mShellHandler = new BatteryCheckHandler(this, Looper.getMainLooper());
        }
    }
    
    /**
     * 开始 电量检测
     */
    public void startBatteryCheck() {
    	
        // The flag changes as soon as the call is made, before the handler processes the message,
        // so it records the request and not the moment of registration.
        mIsCheckingBettary = true;
        // 发送消息让Shell 去做.
        Message msg = mShellHandler.obtainMessage(CHECK_START);
        msg.obj = m_receiver;
        mShellHandler.sendMessage(msg);
    }
    
    /**
     * 停止 电量检测
     */
    public void stopBatteryCheck() {
        mIsCheckingBettary = false;
        // 发送消息让Shell 去做.
        Message msg = mShellHandler.obtainMessage(CHECK_STOP);
        msg.obj = m_receiver;
        mShellHandler.sendMessage(msg);
    }
    
    /**
     * 获取 电量检测标志
     */
    public boolean isCheckingBettary() {
    	
        return mIsCheckingBettary;
    }
    
	/**
	 * <br>功能简述:注册接收电池广播
	 */
    final void registerReceiver(SysBatteryReceiver m_receiver) {
    	
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_BATTERY_CHANGED);

        try {
        	
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering usually delivers the
            // current battery state at once. Any exception is swallowed, so a failed registration
            // is silent.
            mContext.registerReceiver(m_receiver, filter);
        } catch (Exception e) {
        }
    }

	/**
	 * <br>功能简述:注销接收电池广播
	 */
    final void unregisterReceiver(SysBatteryReceiver m_receiver) {
    	
        try {
        	
            // The platform throws IllegalArgumentException for a receiver that is not registered;
            // this call swallows it, so stopping twice has no effect.
            mContext.unregisterReceiver(m_receiver);
        } catch (Exception e) {
        	
        }
    }

    /**
     * 
     * <br>功能简述:电池状态改变后，更新电池状态
     * @param intent
     */
    public void updateBatteryStatus(Intent intent) {
        // The same PowerInfo object is refilled and dispatched on every update, so a listener that
        // keeps it sees its fields change with later updates.
        if (mPowerInfo == null) {
            mPowerInfo = new PowerInfo();
        }
        Bundle extras = intent.getExtras();
        // Missing extras fall back to 0 or false. level is relative to scale, e.g. 45 of 100, and
        // technology may be null.
        mPowerInfo.status = extras.getInt(BatteryManager.EXTRA_STATUS, 0);
        mPowerInfo.health = extras.getInt(BatteryManager.EXTRA_HEALTH, 0);
        mPowerInfo.present = extras.getBoolean(BatteryManager.EXTRA_PRESENT,
                false);
        mPowerInfo.level = extras.getInt(BatteryManager.EXTRA_LEVEL, 0);
        mPowerInfo.scale = extras.getInt(BatteryManager.EXTRA_SCALE, 0);
        mPowerInfo.plugged = extras.getInt(BatteryManager.EXTRA_PLUGGED, 0);
        mPowerInfo.voltage = extras.getInt(BatteryManager.EXTRA_VOLTAGE, 0);
        mPowerInfo.temperature = extras
                .getInt(BatteryManager.EXTRA_TEMPERATURE,
                        0);
        mPowerInfo.technology = extras
                .getString(BatteryManager.EXTRA_TECHNOLOGY);
        // 发送消息给shell
        EventDispatcher.getInstance().dispatch(EventDispatcher.createEvent(EventDispatcher.EVENT_TYPE_2, mPowerInfo));
    }
}
