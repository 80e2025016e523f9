/*
 * Callback that receives Android messages; DebugSwitchPrompt sends traffic reports through it.
 */
package com.MelvaLor.debug;

import android.os.Message;

interface MessageListener {
    void onMessage(Message message);
}
