/*
 * Implements PlatformBridge by forwarding typed key/value reads and writes to ModelAgent under
 * group 18. Getters put a type id 0 to 3 as a string in args[0] and the key in args[1], then call
 * getDataSyn. Setters pass the same numbers as the executeCommand sub-command, with only the key
 * and the value (as a string) in args.
 */
package com.MelvaLor.model;

import com.MelvaLor.bridge.PlatformBridge;
import com.MelvaLor.jnibridge.ModelAgent;

public class PlatformInfoMgr implements PlatformBridge {
	
	private final static int GET_STRING = 0;
	private final static int GET_INT = 1;
	private final static int GET_DOUBLE = 2;
	private final static int GET_BOOL = 3;
	
	private final static int SET_STRING = 0;
	private final static int SET_INT = 1;
	private final static int SET_DOUBLE = 2;
	private final static int SET_BOOL = 3;

		@Override
		public String platformGetString(String key) {
			// 1.构造参数
			Object[] args = new Object[2];
			// Unlike the numeric getters, a null reply is returned as is.
			args[0] = String.valueOf(GET_STRING);
			args[1] = key;

			// 2.调用ModelAgent的getDataSyn()开始和底层通信
			return (String) ModelAgent.getInstance().getDataSyn(18, args);
		}

		@Override
		public int platformGetInt(String key) {
			// 1.构造参数
			Object[] args = new Object[2];
			args[0] = String.valueOf(GET_INT);
			args[1] = key;

			// 2.调用ModelAgent的getDataSyn()开始和底层通信
			Integer obj = (Integer) ModelAgent.getInstance().getDataSyn(18, args);
			// A missing reply becomes 0, so a stored 0 and an absent key look the same to callers.
			int ret = 0;
			if (obj != null) {
				ret = obj.intValue();
			}
			return ret;
		}

		@Override
		public double platformGetDouble(String key) {
			// 1.构造参数
			Object[] args = new Object[2];
			args[0] = String.valueOf(GET_DOUBLE);
			args[1] = key;

			// 2.调用ModelAgent的getDataSyn()开始和底层通信
			Double obj = (Double) ModelAgent.getInstance().getDataSyn(18, args);
			double ret = 0;
			if (obj != null) {
				ret = obj.doubleValue();
			}
			return ret;
		}

		@Override
		public boolean platformGetBool(String key) {
			// 1.构造参数
			Object[] args = new Object[2];
			args[0] = String.valueOf(GET_BOOL);
			args[1] = key;

			// 2.调用ModelAgent的getDataSyn()开始和底层通信
			Boolean obj = (Boolean) ModelAgent.getInstance().getDataSyn(18, args);
			boolean ret = false;
			if (obj != null) {
				ret = obj.booleanValue();
			}
			return ret;
		}

		@Override
		public void platformString(String key, String value) {
			Object[] args = new Object[2];
			args[0] = key;
			args[1] = value;
			// Setters do nothing when no ModelAgent instance exists; the getters make no such
			// check.
			if (ModelAgent.getInstance() != null) {
				ModelAgent.getInstance().executeCommand(18,SET_STRING, args);
			}
		}

		@Override
		public void platformSetInt(String key, int value) {
			Object[] args = new Object[2];
			args[0] = key;
			args[1] = String.valueOf(value);
			if (ModelAgent.getInstance() != null) {
				ModelAgent.getInstance().executeCommand(18,SET_INT, args);
			}
		}

		@Override
		public void platformSetDouble(String key, double value) {
			Object[] args = new Object[2];
			args[0] = key;
			// Doubles travel in Java's text form, for example 0.5 as "0.5" and 1e10 as "1.0E10".
			args[1] = String.valueOf(value);
			if (ModelAgent.getInstance() != null) {
				ModelAgent.getInstance().executeCommand(18,SET_DOUBLE, args);
			}
		}

		@Override
		public void platformSetBool(String key, boolean value) {
			Object[] args = new Object[2];
			args[0] = key;
			// String.valueOf gives "true" or "false" here, not the "1"/"0" form other settings use
			// for flags.
			args[1] = String.valueOf(value);
			if (ModelAgent.getInstance() != null) {
				ModelAgent.getInstance().executeCommand(18,SET_BOOL, args);
			}
		}

}
