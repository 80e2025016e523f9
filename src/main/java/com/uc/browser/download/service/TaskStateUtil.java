/*
 * Static predicates over integer task codes plus a list helper; ServiceMessageHandler uses
 * isNotFinished on a task's group.
 */
package com.uc.browser.download.service;

import java.util.ArrayList;
import java.util.List;

public final class TaskStateUtil {
	public TaskStateUtil() {
	}

	/**
	 * False only for 1 and 2; any other value, negatives included, gives true.
	 */
	public static boolean isNotPausedOrWaiting(int state) {
		boolean result = false;
		switch (state) {
			case 1:
			case 2: {
				result = false;
				break;
			}
			default: {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * False for 1 through 4 and true otherwise: isNotFinished(4) is false, isNotFinished(5) and
	 * isNotFinished(0) are true.
	 */
	public static boolean isNotFinished(int state) {
		boolean result = false;
		switch (state) {
			case 1:
			case 2:
			case 3:
			case 4: {
				result = false;
				break;
			}
			default: {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * isIdleState and isInitialState give the same answer: true only for 0.
	 */
	public static boolean isIdleState(int state) {
		boolean result = false;
		switch (state) {
			case 0: {
				result = true;
				break;
			}
			default: {
				result = false;
				break;
			}
		}
		return result;
	}

	public static boolean isInitialState(int state) {
		boolean result = false;
		switch (state) {
			case 0: {
				result = true;
				break;
			}
			default: {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns a new mutable list holding one Integer 0, so callers may add to it.
	 */
	public static List newDefaultIdList() {
		List list = new ArrayList();
		list.add(Integer.valueOf(0));
		return list;
	}
}
