package com.MelvaLor.webkit;

import android.content.DialogInterface;
import android.widget.EditText;

final class JsPromptOkListener implements DialogInterface.OnClickListener {
   final WebViewCallbackProxy owner;
   final PendingUrlRequest request;
   final EditText edit;

   JsPromptOkListener(WebViewCallbackProxy owner, PendingUrlRequest request, EditText edit) {
      this.owner = owner;
      this.request = request;
      this.edit = edit;
   }

   /**
    * The prompt's answer is the text in the field; setting it wakes the waiting core thread.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.request.setUrl(this.edit.getText().toString());
   }
}
