/*
 * Runs on the engine handler for isSignatureAllowed when the caller is off the main thread. It
 * performs the access-control lookup for pkgName|md5Hex(signatureHash), stores in the shared
 * VerifyResult whether the lookup returned 0, and wakes the waiting caller. The caller holds lock
 * while posting and waiting, so run blocks until wait releases the lock.
 */
package com.uc.addon.adapter;

import com.MelvaLor.model.AccessControlMgr;
import com.uc.util.Utilities;

// 检查插件的签名
final class SignatureCheckTask implements Runnable {
    final AddonRemoteVerifyService service;

    final Object lock;

    final String pkgName;

    final String signatureHash;

    final com.uc.addon.adapter.VerifyResult result;

    SignatureCheckTask(AddonRemoteVerifyService addonRemoteVerifyService, Object obj, String str, String str2, com.uc.addon.adapter.VerifyResult verifyResult) {
        this.service = addonRemoteVerifyService;
        this.lock = obj;
        this.pkgName = str;
        this.signatureHash = str2;
        this.result = verifyResult;
    }

    @Override
    public final void run() {
        synchronized (this.lock) {
            int accessible = AccessControlMgr.getAccessible("ResAddonSignature", this.pkgName + "|" + Utilities.md5Hex(this.signatureHash.getBytes()));
            com.uc.addon.adapter.VerifyResult verifyResult = this.result;
            boolean z = true;
            if (accessible != 0) {
                z = false;
            }
            verifyResult.allowed = z;
            this.lock.notify();
        }
    }
}
