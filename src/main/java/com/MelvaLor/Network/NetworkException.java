/*
 * Unchecked exception that keeps its message in a public field, constructible only within this
 * package.
 */
package com.MelvaLor.Network;

public final class NetworkException extends RuntimeException {
	public String message;

	/*package*/ NetworkException(String message) {
		this.message = message;
	}
}
