/*
 * Checked exception raised when stat data exchange with the store fails.
 */
package com.MelvaLor.business.stat.core;

/**
 * Shell数据交换出错时抛出异常
 * 
 */
public final class StatException extends Exception {
	public StatException() {
	}

	public StatException(String msg) {
		super(msg);
	}
}
