/*
 * Carries stat records to a StatStore. save posts the record as message 1 on the main looper, and
 * handleMessage hands it to the store on that thread. getRecord instead queries the store
 * synchronously on the calling thread. The store must be set with setStore first; until then saved
 * records are dropped and lookups return null.
 */
package com.MelvaLor.business.stat.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 从coreshell中获取数据
 * 
 */
public final class StatHandler extends Handler {

	private static StatHandler instance = null;
	private StatStore listener = null;

	StatHandler() {
		// 用主线程的消息循环
		super(Looper.getMainLooper());
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			StatRecord stat = (StatRecord) msg.obj;
			if (listener != null && stat != null){
				listener.save(stat);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 存储一个StatRecord实例（异步）
	 * 
	 * @param record
	 */
	public final void save(StatRecord record) {
		if (record != null) {
			Message msg = this.obtainMessage(1);
			msg.obj = record;
			sendMessage(msg);
		}
	}

	/**
	 * 内部获取缓存的数据（CoreShell和Core内部交换数据用）
	 * 
	 * @param type
	 * @return
	 */
	public final StatRecord getRecord(StatType type, String key) {
		StatRecord data = null;
		// A null type, a null or empty key, or a StatException from the store all yield null.
		if (listener != null && type != null && key != null && !"".equals(key)) {
			try {
				data = listener.getCore2ShellData(type, key);
			} catch (StatException e) {
			}
		}
		return data;
	}

	/**
	 * 设置数据存储
	 * 
	 * @param store
	 */
	public final void setStore(StatStore store) {
		this.listener = store;
	}

	public static StatHandler getInstance() {
		if (instance == null) {
			instance = StatHandlerHolder.instance;
		}
		return instance;
	}
}
