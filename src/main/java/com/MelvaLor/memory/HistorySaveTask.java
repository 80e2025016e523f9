/*
 * Writes a MemoryUsageHistory's sample list to its dataPath using Java object serialization;
 * addSample posts it to the handler as a Runnable.
 */
package com.MelvaLor.memory;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

final class HistorySaveTask
implements Runnable {
    final MemoryUsageHistory history;

    HistorySaveTask(MemoryUsageHistory memoryUsageHistory) {
        this.history = memoryUsageHistory;
    }

    @Override
    public final void run() {
        // Locks the list itself, the same monitor addSample holds while editing, so the list
        // cannot change during the write. Any I/O or serialization error is silently dropped.
        synchronized (this.history.history) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(this.history.dataPath);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(this.history.history);
                objectOutputStream.close();
            }
            catch (Exception exception) {
            }
        }
    }
}
