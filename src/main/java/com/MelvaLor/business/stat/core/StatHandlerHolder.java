/*
 * Holds the single StatHandler, created when this class is first initialized.
 */
package com.MelvaLor.business.stat.core;

/**
 * 实现了线程安全，并且实现单例的延迟加载（不加同步）
 * 
 */
final class StatHandlerHolder {
	static final StatHandler instance = new StatHandler();
}
