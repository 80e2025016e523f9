/*
 * Forwards a view-file request to addons. buildRecommendItems stores the incoming intent so
 * getQueryIntent can return it, then dispatches an addon.action.VIEW_FILE intent with the same
 * type, the decoded data URI and the event_view_file command.
 */
package com.uc.addon.adapter;

import android.content.Intent;
import android.net.Uri;

import com.uc.addon.sdk.remote.protocol.ViewFileArg;

public abstract class ViewFileHandler extends AddonDispatcher {
    private Intent intent;

    public final void buildRecommendItems(Intent intent) {
        this.intent = intent;
        // The URI is decoded before being parsed again, so escapes such as %20 become plain
        // characters. A null data URI throws here.
        Uri parse = Uri.parse(Uri.decode(intent.getData().toString()));
        String type = intent.getType();
        Intent intent2 = new Intent("addon.action.VIEW_FILE");
        intent2.setDataAndType(parse, type);
        intent2.putExtra("key_command", "event_view_file");
        ViewFileArg viewFileArg = new ViewFileArg();
        viewFileArg.intent = intent2;
        dispatchIntent(intent2, viewFileArg);
    }

    @Override
    public final Intent getQueryIntent() {
        return this.intent;
    }
}
