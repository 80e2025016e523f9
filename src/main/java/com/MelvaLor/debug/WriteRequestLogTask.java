/*
 * Appends one request entry, tagged t=1, to the shell/httplog file that custom entries also use.
 * It runs on the manager's log thread in posting order.
 */
package com.MelvaLor.debug;

import java.io.File;
import java.io.FileOutputStream;

final class WriteRequestLogTask implements Runnable {
    final CustomDebugManager owner;
    final int logType;
    final String logText;

    WriteRequestLogTask(CustomDebugManager owner, int logType, String logText) {
        this.owner = owner;
        this.logType = logType;
        this.logText = logText;
    }

    @Override
    public final void run() {
        // Exceptions, including the one from a null logText, are swallowed, and the entry is lost.
        try {
            if (owner.dataDir == null) {
                return;
            }
            // This folder sits inside problem_report, so FlushLogTask packages it and then deletes
            // it.
            String _log_dir = owner.dataDir + "/UCMobile/problem_report/shell";
            File root = new File(_log_dir);
            if (!root.exists()) {
                root.mkdirs();
            }

            if (root.isDirectory()) {
                String _log_fn = _log_dir + "/httplog";
                File file = new File(_log_fn);

                FileOutputStream fileOutputStream = new FileOutputStream(file, true);// 获得FileOutputStream
                // Types outside 1 to 3 write nothing but still open the file, creating it if
                // needed.
                switch(logType) {
                    case 1:
                    case 2:
                    case 3:
                        // Example: type 1 with text "GET /a" appends a newline followed by "1:t=1,
                        // GET /a".
                        fileOutputStream.write(("\n" + logType + ":t=" + CustomDebugManager.typeRequest + ", ").getBytes("utf-8"));
                        fileOutputStream.write(logText.getBytes("utf-8"));
                        break;
                }
                fileOutputStream.close(); // 关闭写入流
            }
        } catch (Exception e) {
        }
    }
}
