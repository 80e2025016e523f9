/*
 * Runs the batched remote verification on the handler's thread, using three message codes. Message
 * 1 carries a batch of [AddonVerifyInformation, callback] pairs: each callback is added to
 * pendingCallbacks under its info, a 50-second timeout (message 0) is scheduled for it, and the
 * pending keys are sent to the native model. Message 0 fires that timeout for a callback that is
 * still pending. Message 2 carries native results: each row becomes an AddonConfig, gets an
 * apiLevel from the addon's permissions, and is delivered to every waiting callback.
 */
package com.uc.addon.adapter;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.addon.engine.AddonConfig;
import com.uc.addon.engine.AddonVerifyInformation;
import com.uc.browser.UcParamManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

final class VerifyMessageHandler extends Handler {
    final AddonRemoteVerifyService service;

    VerifyMessageHandler(AddonRemoteVerifyService addonRemoteVerifyService) {
        this.service = addonRemoteVerifyService;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message != null) {
            AddonVerifyInformation addonVerifyInformation;
            AddonVerifyCallback addonVerifyCallback;
            switch (message.what) {
                case 0:
                    Object[] objArr = (Object[]) message.obj;
                    if (objArr != null) { // 超时：回调仍在等待时以超时通知并移除
                        if (objArr.length == 2 && (objArr[0] instanceof AddonVerifyInformation) && (objArr[1] instanceof AddonVerifyCallback)) {
                            addonVerifyInformation = (AddonVerifyInformation) objArr[0];
                            addonVerifyCallback = (AddonVerifyCallback) objArr[1];
                            List list = (List) this.service.pendingCallbacks.get(addonVerifyInformation);
                            if (list != null) {
                                int indexOf = list.indexOf(addonVerifyCallback);
                                // A callback already answered by message 2 was removed by
                                // list3.clear(). In that case indexOf returns -1 and the late
                                // timeout does nothing.
                                if (indexOf != -1) {
                                    addonVerifyCallback.onAddonVerified(null, true, addonVerifyInformation);
                                    list.remove(indexOf);
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    if (message.obj != null && (message.obj instanceof ArrayList)) { // 队列中的安全检查回调
                        ArrayList arrayList = (ArrayList) message.obj;
                        if (!arrayList.isEmpty()) {
                            int size = arrayList.size();
                            for (int i = 0; i < size; i++) {
                                Object[] objArr2 = (Object[]) arrayList.get(i); // 所有的都超时定时
                                if (objArr2 != null && objArr2.length == 2 && (objArr2[0] instanceof AddonVerifyInformation) && (objArr2[1] instanceof AddonVerifyCallback)) {
                                    addonVerifyInformation = (AddonVerifyInformation) objArr2[0]; // 安全检查信息
                                    addonVerifyCallback = (AddonVerifyCallback) objArr2[1]; // 安全检查回调
                                    List list2 = (List) this.service.pendingCallbacks.get(addonVerifyInformation); // 某个包的检查回调
                                    if (list2 == null) {
                                        ArrayList arrayList2 = new ArrayList();
                                        this.service.pendingCallbacks.put(addonVerifyInformation, arrayList2); // 存入
                                        list2 = arrayList2;
                                    }
                                    list2.add(addonVerifyCallback);
                                    // Each pair gets its own timeout, carrying the same array,
                                    // which message 0 later matches back to the callback through
                                    // indexOf.
                                    this.service.handler.sendMessageDelayed(Message.obtain(null, 0, objArr2), 50000L); // 超时50s
                                }
                            }
                            // Sends every key in pendingCallbacks. Messages 0 and 2 empty the
                            // lists but leave the keys in place, so packages from earlier batches
                            // are included too.
                            ModelAgent.getInstance().executeCommand(35, 4, this.service.pendingCallbacks.keySet().toArray()); // 把待检查的插件信息交给native
                        }
                    }
                    break;
                case 2:
                    Vector vector3 = (Vector) message.obj;
                    if (vector3 != null) { // 从native返回的批量安全检查结果
                        Iterator it = vector3.iterator();
                        while (it.hasNext()) {
                            Vector vector4 = (Vector) it.next();
                            // Only rows with exactly six fields are used. Every field arrives as a
                            // string and the last five are parsed here.
                            if (vector4.size() == 6) {
                                // A failed cast or parse anywhere in the row is caught below and
                                // drops only that row; the loop goes on with the next one.
                                try {
                                    addonVerifyInformation = new AddonVerifyInformation();
                                    addonVerifyInformation.pkgName = (String) vector4.get(0); // 包名
                                    addonVerifyInformation.type = Integer.parseInt((String) vector4.get(1)); // 安全检查类型
                                    addonVerifyInformation.value = (String) vector4.get(2); // 检查值
                                    int parseInt = Integer.parseInt((String) vector4.get(3)); // 安全等级
                                    int parseInt2 = Integer.parseInt((String) vector4.get(4)); // enabled
                                    int parseInt3 = Integer.parseInt((String) vector4.get(5)); // needShowTips
                                    AddonConfig addonConfig = new AddonConfig();
                                    addonConfig.safeLevel = parseInt;
                                    // Only the exact value 1 turns enabled and needShowTips on; 0
                                    // or 2 leave them off.
                                    addonConfig.enabled = parseInt2 == 1;
                                    addonConfig.needShowTips = parseInt3 == 1;
                                    String str = addonVerifyInformation.pkgName;
                                    // The permission tables are built on the first row and rebuilt
                                    // whenever either list is null or empty. Safe permissions
                                    // always come from the defaults. Danger permissions come from
                                    // the ';'-separated addon_danger_permissions parameter,
                                    // keeping only names PermissionTable knows; for example, "A;X"
                                    // with X unknown keeps only A. If the parameter is missing or
                                    // no name survives, the restricted set is used instead.
                                    if (this.service.dangerPermissions == null || this.service.safePermissions == null || this.service.dangerPermissions.isEmpty() || this.service.safePermissions.isEmpty()) {
                                        this.service.safePermissions = PermissionTable.getDefaultPermissions();
                                        String param = UcParamManager.getParam("addon_danger_permissions");
                                        if (param != null) {
                                            this.service.dangerPermissions = new ArrayList();
                                            String[] split = param.split(";");
                                            for (String permission : split) {
                                                if (PermissionTable.containsPermission(permission)) {
                                                    this.service.dangerPermissions.add(permission);
                                                }
                                            }
                                            if (this.service.dangerPermissions.isEmpty()) {
                                                this.service.dangerPermissions = PermissionTable.getRestrictedPermissions();
                                            }
                                        } else {
                                            this.service.dangerPermissions = PermissionTable.getRestrictedPermissions();
                                        }
                                    }
                                    Iterator it2 = PermissionChecker.getAddonPermissions(str).iterator();
                                    int apiLevel = 0;
                                    // Any addon permission in the danger table gives 2;
                                    // otherwise one in the safe table gives 1.
                                    while (it2.hasNext()) {
                                        String permission = (String) it2.next();
                                        if (this.service.dangerPermissions.contains(permission)) {
                                            apiLevel = 2; // 存在一个《危险权限》的情况...
                                            // Breaking here keeps a later safe permission from
                                            // lowering 2 to 1. An addon with neither kind of
                                            // permission stays at 0.
                                            break;
                                        } else if (this.service.safePermissions.contains(permission)) {
                                            apiLevel = 1;
                                        }
                                    }
                                    addonConfig.apiLevel = apiLevel;
                                    // The key is a new object built from the row, so finding the
                                    // callbacks relies on AddonVerifyInformation's equals and
                                    // hashCode matching the object that was queued.
                                    List list3 = (List) this.service.pendingCallbacks.get(addonVerifyInformation);
                                    if (list3 != null) { // 对所有同一个插件的回调,都是一样的,并且都会被通知到
                                        Iterator it3 = list3.iterator();
                                        while (it3.hasNext()) {
                                            ((AddonVerifyCallback) it3.next()).onAddonVerified(addonConfig, false, addonVerifyInformation);
                                        }
                                        // Clearing after delivery means each callback is told only
                                        // once; the key itself stays in pendingCallbacks.
                                        list3.clear();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }
}
