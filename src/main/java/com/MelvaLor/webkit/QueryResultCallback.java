/*
 * Receives one query result; default listeners pass null, -1 or the type.
 */
package com.MelvaLor.webkit;

public interface QueryResultCallback {
	void onResult(Object queryResult);
}
