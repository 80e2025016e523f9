/*
 * Worker loop: takes exchanges from the shared holder, borrows a connection for the request's
 * endpoint, attaches the exchange to it, then returns the connection to the registry or closes it.
 * The thread sleeps on the holder's monitor when no work is queued, so whoever adds work must
 * notify on that same object to wake it.
 */
package com.uc.net.connection;

import android.os.SystemClock;

final class ConnectionThread extends Thread {
	private ConnectionRegistry registry;
	private int id;
	private volatile boolean running;
	private boolean waiting;
	Connection connection;
	long lastCpuTime;
	long cpuTotal;
	private ExchangeHolder holder;
	
	ConnectionThread(int id, ConnectionRegistry registry, ExchangeHolder holder) {
		running = true;
		setName("http" + id);
		this.id = id;
		this.registry = registry;
		this.holder = holder;
	}

	public final void run() {
		android.os.Process.setThreadPriority(1);
		this.lastCpuTime = 0L;
		this.cpuTotal = 0L;
		
		while(running) {
			if(lastCpuTime == -1) {
				lastCpuTime = SystemClock.currentThreadTimeMillis();
			}
			// The first take runs without the lock; on null it is repeated under the lock so an
			// exchange added between the two checks is seen before the thread waits.
			HttpExchange exchange = holder.take();
			if(exchange == null) {
				synchronized(holder){
					exchange = holder.take();
					if (exchange == null) {
					Logger.log("ConnectionThread: Waiting for work");
					waiting = true;
					try {
						// An interrupt is swallowed and, like a normal wake-up, leads back to the
						// top of the loop to try again.
						holder.wait();
					} catch (InterruptedException e) {
						
					}
                    waiting = false;
                    if (lastCpuTime != 0L) {
                      lastCpuTime = SystemClock.currentThreadTimeMillis();
                    }
                    continue;
					}
				}
			}
			
			connection = registry.getConnection(exchange.getRequest().getHttpHost());

		    connection.setExchange(exchange);
		    
		    // A dead connection, or one the pool will not take, is closed rather than left open.
		    if (!connection.isAlive() ||
		    	    !registry.releaseConnection(connection)) {
		    	    connection.close();
		    }
		    
		    // Cleared so toString and shutdown no longer see a connection this thread has finished
		    // with.
		    connection = null;
		    
		    // CPU time is only accumulated while lastCpuTime holds a positive reading.
		    if (lastCpuTime > 0L) {
		        // accumulate the thread cpu time spent on this exchange
		        long t0Overhead = lastCpuTime;
		        lastCpuTime = SystemClock.currentThreadTimeMillis();
		        cpuTotal += lastCpuTime - t0Overhead;
		      }
		}
	}
	
	public synchronized String toString() {
		String str = connection == null ? "" : connection.toString();
	    String state = waiting ? "w" : "a";
	    return "cid " + id + " " + state + " " + str;
	}
}
