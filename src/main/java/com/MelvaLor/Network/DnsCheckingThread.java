/*
 * Hosts DnsChecker's looper; it creates both host lists before assigning the volatile handler, so
 * once the constructor's wait ends the lists already exist.
 */
package com.MelvaLor.Network;

import android.os.Looper;

import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.util.LinkedList;

final class DnsCheckingThread extends Thread {

	final DnsChecker owner;

	DnsCheckingThread(final DnsChecker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		LevelLogWriter.logMessage("DNS check DNSCheckingThread run");
		owner.lruHosts = new LinkedList();
		owner.pendingHosts = new LinkedList();
		Looper.prepare();
		owner.looper = Looper.myLooper();
		owner.handler = new DnsCheckingHandler(this, owner.looper);
		Looper.loop();
	}
}
