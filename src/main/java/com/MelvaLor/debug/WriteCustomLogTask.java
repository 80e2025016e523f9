/*
 * Appends one custom entry, tagged t=2, to the shell/httplog file inside problem_report. It runs
 * on the manager's log thread, so entries keep their posting order.
 */
package com.MelvaLor.debug;

import java.io.File;
import java.io.FileOutputStream;

final class WriteCustomLogTask implements Runnable {
    final CustomDebugManager owner;
    final int logType;
    final String logText;

    WriteCustomLogTask(CustomDebugManager owner, int logType, String logText) {
        this.owner = owner;
        this.logType = logType;
        this.logText = logText;
    }

    @Override
    public final void run() {
        // Every exception is swallowed, so a failed write loses the entry without notice.
        try {
            if (owner.dataDir == null) {
                return;
            }
            // This is the same file WriteRequestLogTask appends to; FlushLogTask deletes it after
            // packaging.
            String _log_dir = owner.dataDir + "/UCMobile/problem_report/shell";
            File root = new File(_log_dir);

            if (!root.exists()) {
                root.mkdirs();
            }

            if (root.isDirectory()) {
                String _log_fn = _log_dir + "/httplog";
                File file = new File(_log_fn);

                FileOutputStream fileOutputStream = new FileOutputStream(file, true);
                // Only types 1 to 3 write anything. For other types the file is still opened in
                // append mode, created if absent, and closed with nothing written.
                switch(logType) {
                    case 1:
                    case 2:
                    case 3:
                        // Example: type 3 with text "abc" appends a newline followed by "3:t=2,
                        // abc".
                        fileOutputStream.write(("\n" + logType + ":t=" + CustomDebugManager.typeCustom + ", ").getBytes("utf-8"));
                        fileOutputStream.write(logText.getBytes("utf-8"));
                        break;
                }

                fileOutputStream.close();
            }
        }
        catch (Exception e) {
        }
    }
}
