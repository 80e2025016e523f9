/*
 * Turns merge results posted from the patch worker into stats. PatchDeltaTask sends a message with
 * what 1, the native return code in arg1 and the seconds taken in arg2. handleMessage then records
 * one result key and one duration key.
 */
package com.uc.browser.deltaupgrade;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.model.StatsModel;

final class MergeHandler extends Handler {
    final UcdMergeService owner;

    /**
     * The implicit no-argument Handler constructor binds this handler to the looper of the thread
     * that builds UcdMergeService, so messages are handled there.
     */
    MergeHandler(UcdMergeService owner) {
        this.owner = owner;
    }

    // Records the merge result code and the duration bucket in seconds.
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            // Only what 1 is handled; any other message is ignored after the base call.
            switch (msg.what) {
                case 1: {
                    int retcode = msg.arg1;
                    int timeuse = msg.arg2;
                    StatsModel.addCustomStats("sxz_pr_" + retcode);
                    // These are five-second buckets with an open top. For example, arg2 = 12 fails
                    // the < 5 and < 10 tests and records "sxz_3"; 20 or more records "sxz_5".
                    if (timeuse < 5) {
                        StatsModel.addCustomStats("sxz_1");
                        return;
                    }
                    if (timeuse < 10) {
                        StatsModel.addCustomStats("sxz_2");
                        return;
                    }
                    if (timeuse < 15) {
                        StatsModel.addCustomStats("sxz_3");
                        return;
                    }
                    if (timeuse < 20) {
                        StatsModel.addCustomStats("sxz_4");
                        return;
                    }
                    StatsModel.addCustomStats("sxz_5");
                    return;
                }
            }
        }
    }
}
