/*
 * Worker loop for HeartBeatController. It blocks on the HeartBeatThread.class monitor until a beat
 * is pending, sleeps once for extraDelay, then ticks about once a second, comparing total received
 * bytes across each tick. A tick with more than 300 new bytes counts as traffic and restarts the
 * idle counter; otherwise the counter grows by 1000, and once it reaches currentTimeout,
 * tryConnect opens or closes a TCP connection to the server and the result is recorded. When
 * nextBeatTime has passed, the thread lowers the shared score and clears beatPending, which sends
 * it back to waiting.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

class HeartBeatThread extends Thread {
    final HeartBeatController owner;
    private int elapsed = 0;
    private long lastRxBytes = 0L;

    HeartBeatThread(HeartBeatController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(1);
        while (true) {
            synchronized (HeartBeatThread.class) {
                try {
                    if (!owner.beatPending) {
                        HeartBeatThread.class.wait();
                        // Priming elapsed to the timeout makes the first idle tick after waking
                        // fire a beat about one second later.
                        elapsed = owner.currentTimeout;
                    }
                } catch (InterruptedException e) {
                }
            }
            // extraDelay is consumed once and reset, so later ticks of the same pending beat do
            // not sleep again.
            if (owner.extraDelay != 0) {
                try {
                    Thread.sleep(owner.extraDelay);
                } catch (InterruptedException ignored) {
                }
                owner.extraDelay = 0;
            }
            // getTrafficBytes returns -1 on old SDKs, so the difference stays 0 and traffic is
            // never detected there.
            lastRxBytes = NetworkHeartBeat.getTrafficBytes();
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignored) {
            }
            if (owner.beatPending) {
                long rx = NetworkHeartBeat.getTrafficBytes();
                // For example, 1000 bytes before the tick and 1500 after is a difference of 500,
                // which is more than 300, so it counts as traffic.
                if (rx - lastRxBytes > 300L) {
                    elapsed = 0;
                    owner.activeUntil = SystemClock.uptimeMillis() + 3000L;
                } else {
                    elapsed += 1000;
                }
                // With currentTimeout 2000 and no traffic, the counter reaches 1000 and then 2000,
                // so a beat fires every second tick.
                if (elapsed >= owner.currentTimeout) {
                    owner.activeUntil = SystemClock.uptimeMillis() + 3000L;
                    int connectTime = tryConnect();
                    // Receives -1 when this firing closed the previous socket, or the ms spent on
                    // the attempt otherwise.
                    HeartBeatStats.getInstance().recordHeartBeat(connectTime, owner.currentTimeout);
                    elapsed = 0;
                }
                if (SystemClock.uptimeMillis() > owner.nextBeatTime) {
                    // Each expired window costs 1.5 points, so a full score of 3.0 reaches 0 after
                    // two windows without enough hits, and applyConfig then stops requesting
                    // beats.
                    NetworkHeartBeat.getInstance().addScore(-1.5F);
                    owner.beatPending = false;
                }
            }
        }
    }

    /**
     * Closes a socket left open by the previous beat (returns -1), or otherwise
     * connects to the server and returns the time spent, even if the connection failed.
     */
    private int tryConnect() {
        boolean measured = true;
        long startTime = SystemClock.uptimeMillis();
        try {
            if (owner.socket != null) {
                measured = false;
                owner.socket.close();
                owner.socket = null;
            } else {
                String serverAddr = "http://" + NetworkHeartBeat.getServerAddress();
                HeartBeatController sameController = this.owner;
                if (serverAddr == null)
                    throw new Exception("url is Null");
                URL url = new URL(serverAddr);
                // A URL without an explicit port gets port 80.
                int port = url.getPort();
                if (port == -1)
                    port = 80;
                sameController.serverAddress = new InetSocketAddress(InetAddress.getByName(url.getHost()), port);
                owner.socket = new Socket();
                owner.socket.setTcpNoDelay(true);
                owner.socket.connect(owner.serverAddress, owner.connectTimeout);
                int elapsed = (int) (SystemClock.uptimeMillis() - startTime);
                synchronized (owner.samples) {
                    // Adaptive timeout: an attempt counts only when it finishes under
                    // connectTimeout. It is stable when it lies within 20% of the sample mean or
                    // takes at most 120 ms. For example, with samples [300] an attempt of 320
                    // differs by 20, which is less than 60, so it is kept. The third stable sample
                    // in a row raises currentTimeout by 1000 and restarts the list. An attempt of
                    // 500 differs by 200, so the list is cleared and the timeout returns to its
                    // default.
                    if (elapsed < owner.connectTimeout) {
                        if (owner.samples.size() == 0) {
                            owner.samples.add(elapsed);
                        } else {
                            int avg = owner.averageSample();
                            if (Math.abs(elapsed - avg) < avg * 0.2F || elapsed <= 120) {
                                if (owner.samples.size() >= 2) {
                                    if (owner.currentTimeout < owner.defaultTimeout + owner.maxTimeout) {
                                        owner.currentTimeout += 1000;
                                    }
                                    owner.samples.clear();
                                }
                                owner.samples.add(elapsed);
                            } else {
                                owner.samples.clear();
                                owner.currentTimeout = owner.defaultTimeout;
                            }
                        }
                    } else {
                        owner.samples.clear();
                        owner.currentTimeout = owner.defaultTimeout;
                    }
                }
            }
        } catch (Exception e) {
            int elapsed = (int) (SystemClock.uptimeMillis() - startTime);
            synchronized (owner.samples) {
                if (elapsed < owner.connectTimeout) {
                    if (owner.samples.size() == 0) {
                        owner.samples.add(elapsed);
                    } else {
                        int avg = owner.averageSample();
                        if (Math.abs(elapsed - avg) < avg * 0.2F || elapsed <= 120) {
                            if (owner.samples.size() >= 2) {
                                if (owner.currentTimeout < owner.defaultTimeout + owner.maxTimeout) {
                                    owner.currentTimeout += 1000;
                                }
                                owner.samples.clear();
                            }
                            owner.samples.add(elapsed);
                        } else {
                            owner.samples.clear();
                            owner.currentTimeout = owner.defaultTimeout;
                        }
                    }
                } else {
                    owner.samples.clear();
                    owner.currentTimeout = owner.defaultTimeout;
                }
            }
            owner.socket = null;
        }
        return measured ? (int) (SystemClock.uptimeMillis() - startTime) : -1;
    }
}
