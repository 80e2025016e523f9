/*
 * Handles the owner's memory messages. Message 1001 passes arg1 as the trim level to onTrimMemory,
 * message 1000 deletes a native texture using arg1 and arg2, and other codes are ignored.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

final class TextureMessageHandler extends Handler
{
    final UCMobileWebKit owner;

    TextureMessageHandler(UCMobileWebKit webKit)
    {
        owner = webKit;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1001:
                int newLevel = msg.arg1;
                owner.onTrimMemory(newLevel);
                return;

            case 1000:
                UCMobileWebKit.nativeDeleteTexture(msg.arg1, msg.arg2);
                break;
        }
    }
}
