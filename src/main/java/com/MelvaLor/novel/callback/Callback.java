/*
 * Empty marker interface that the list, read, stat and toggle callbacks extend.
 */
package com.MelvaLor.novel.callback;

public interface Callback {
	// 所有回调的基类
}
