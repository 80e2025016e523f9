/*
 * Decides whether an add-on package may run. It can compare the package's signing certificates
 * with the host app's, look it up in an encrypted whitelist asset, query an access-control table,
 * or ask for a remote safe check. A remote check starts in requestSafeCheck: the package name plus
 * either a file MD5 or a signature hash is queued on batchDispatcher, and VerifyResultForwarder
 * posts each batch to handler as message 1. VerifyMessageHandler then tracks pendingCallbacks and
 * sends the keys to the native model. Native replies arrive through onNotify and return to the
 * handler as message 2, which also fills safePermissions and dangerPermissions lazily.
 */
package com.uc.addon.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingModel;
import com.uc.addon.engine.AddonConfig;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonMeta;
import com.uc.addon.engine.AddonStore;
import com.uc.addon.engine.AddonVerifyInformation;
import com.uc.addon.engine.AddonWrapper;
import com.uc.addon.engine.BatchDispatcher;
import com.uc.addon.engine.EngineContext;
import com.uc.addon.sdk.remote.protocol.DebugUtil;
import com.uc.util.StringUtils;
import com.uc.browser.UcParamManager;
import com.uc.framework.AddonManager;
import com.uc.util.CommonUtils;
import com.uc.util.IoUtils;
import com.uc.util.Utilities;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AddonRemoteVerifyService implements com.MelvaLor.jnibridge.ModelAgentListener, AddonStore {
    private Context context = null;
    private boolean whitelistLoaded = false;
    /**
     * 15728640 is 15 * 1024 * 1024 bytes. An APK larger than this is identified by its signature
     * hash instead of an MD5 over the whole file.
     */
    private final long maxSafeCheckApkSize = 15728640; // 最大安全检查apk文件大小（15M）

    /**
     * On Android the main thread's id equals the process id. isSignatureAllowed compares this
     * value with Process.myTid() to decide whether to run the lookup inline.
     */
    private long mainThreadId = -1;

    Handler handler;

    BatchDispatcher batchDispatcher;

    /**
     * Holds the lines read from the whitelist asset. isTrustedAddon looks up keys shaped
     * pkgName|md5Hex(signature hash) in it.
     */
    private Set whitelist = new HashSet();

    /**
     * Maps each AddonVerifyInformation to the list of callbacks waiting for its result.
     * VerifyMessageHandler reads and writes it on the handler's thread.
     */
    Map pendingCallbacks;

    /**
     * Default permissions that give an addon apiLevel 1. VerifyMessageHandler rebuilds this,
     * together with dangerPermissions, whenever either list is null or empty.
     */
    ArrayList safePermissions;

    ArrayList dangerPermissions;

    public AddonRemoteVerifyService(Context context) {
        this.batchDispatcher = new BatchDispatcher(new com.uc.addon.adapter.VerifyResultForwarder(this)); // 待处理的安全检测回调队列
        this.handler = new com.uc.addon.adapter.VerifyMessageHandler(this);
        this.pendingCallbacks = new HashMap();
        this.context = context;
        com.MelvaLor.jnibridge.ModelAgent.addListener(this);
        this.mainThreadId = Process.myPid(); // 记录主线程ID，以后根据threadId就能知道是否在主线程内
    }

    /**
     * Allows the package only when the access-control table returns 0 for pkgName|md5Hex(signature
     * hash). On the main thread the lookup runs inline. On any other thread it is posted to the
     * engine handler, and the caller waits up to 10 seconds on a private lock. The method returns
     * false if no hash could be built or if allowed was never set to true in time.
     */
    @Override
    public final boolean isSignatureAllowed(AddonMeta addonMeta) {
        if (this.context == null || addonMeta == null || addonMeta.packageName == null) {
            return false;
        }

        String pkgName = addonMeta.packageName;
        String md5 = getSignatureHash(pkgName, this.context);

        if (Process.myTid() == this.mainThreadId) {
            if (md5 != null) {
                String str = pkgName + "|" + Utilities.md5Hex(md5.toString().getBytes());

                if (AccessControlMgr.getAccessible("ResAddonSignature", str) == 0) {
                    return true;
                }
            }
            return false;
        }

        // 不在主线程时，交给引擎线程检查，最多等待10秒
        boolean isValid = false;
        Object obj = new Object();
        com.uc.addon.adapter.VerifyResult verifyResult = new com.uc.addon.adapter.VerifyResult(this, (byte) 0);
        verifyResult.allowed = false;
        if (pkgName != null && md5 != null) {
            // The lock is taken before posting, and SignatureCheckTask synchronizes on the same
            // object. So the task cannot call notify until wait has released the lock; an earlier
            // notify would be lost and the caller would sleep the full 10 seconds.
            synchronized (obj) {
                try {
                    EngineContext.getHandler().post(new com.uc.addon.adapter.SignatureCheckTask(this, obj, pkgName, md5, verifyResult));
                    obj.wait(10000L);
                } catch (InterruptedException e) {
                    obj.notify();
                }
            }
            // After a timeout, allowed still holds the false set above.
            isValid = verifyResult.allowed;
        }
        return isValid;
    }

    /**
     * The package is trusted when its concatenated signature strings equal the host app's. Failing
     * that, it is trusted when the whitelist holds pkgName|md5Hex(signature hash). An unknown
     * package name raises NameNotFoundException and yields false.
     */
    @Override
    public final boolean isTrustedAddon(String pkgName) {
        boolean z;
        boolean z2 = false;
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        StringBuilder pkgSignaturesStringBuilder = new StringBuilder();
        StringBuilder hostSignaturesStringBuilder = new StringBuilder();
        PackageManager packageManager = this.context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        try {
            // 64 is PackageManager.GET_SIGNATURES; without this flag the signatures array is not
            // filled.
            for (Signature s1 : packageManager.getPackageInfo(pkgName, 64).signatures) {
                pkgSignaturesStringBuilder.append(s1.toCharsString());
            }
            for (Signature s2 : packageManager.getPackageInfo(this.context.getPackageName(), 64).signatures) {
                hostSignaturesStringBuilder.append(s2.toCharsString());
            }
            if (pkgSignaturesStringBuilder.toString().equals(hostSignaturesStringBuilder.toString())) {
                z2 = true;
            }
            if (!z2) {
                // loadWhitelist sets whitelistLoaded before reading, so a failed or empty read is
                // not retried on later calls.
                if (!this.whitelistLoaded) {
                    loadWhitelist();
                }
                String signatureHash = getSignatureHash(pkgName, this.context);
                z = signatureHash != null
                        && this.whitelist.contains(pkgName + "|" + Utilities.md5Hex(signatureHash.toString().getBytes()));
            } else {
                z = z2;
            }
            return z;
        } catch (PackageManager.NameNotFoundException e) {
            return z2;
        }
    }

    /**
     * Builds a fingerprint that does not depend on signature order. Each signature's bytes are
     * Base64-encoded and MD5-hex'd, and the hashes are sorted and concatenated. For example, two
     * signatures hashing to B and A give A followed by B, whatever order the package manager lists
     * them in. Any exception, such as an unknown package, returns null.
     */
    private static String getSignatureHash(String pkgName, Context context) {
        String md5 = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            Signature[] signatures = packageManager.getPackageInfo(pkgName, 64).signatures;
            List arrayList = new ArrayList(signatures.length);
            for (int i = 0; i < signatures.length; i++) {
                arrayList.add(Utilities.md5Hex(Base64.encode(signatures[i].toByteArray(), 0)));
            }
            Collections.sort(arrayList); // 排序
            StringBuilder stringBuilder = new StringBuilder();
            for (String append : (List<String>) arrayList) {
                stringBuilder.append(append);
            }
            md5 = stringBuilder.toString();
            return md5;
        } catch (Exception e) {
            return md5;
        }
    }

    /**
     * Reads the whole asset into memory in 10240-byte chunks and decrypts it with
     * CommonUtils.DEFAULT_KEY. Each decrypted line becomes one whitelist entry. Exceptions are
     * swallowed, so whitelist keeps any lines added before a failure. If decrypt returns null,
     * nothing is added.
     */
    private void loadWhitelist() {
        BufferedReader bufferedReader = null;
        this.whitelistLoaded = true;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            inputStream = this.context.getAssets().open("UCMobile/addon/swl");
            byte[] bArr = new byte[10240];
            while (true) {
                int read = inputStream.read(bArr);
                if (-1 == read) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            // Each stream is set to null after closing, so the finally block only closes streams
            // that an exception left open.
            inputStream.close();
            inputStream = null;
            byte[] b = CommonUtils.decrypt(byteArrayOutputStream.toByteArray(), CommonUtils.DEFAULT_KEY);
            byteArrayOutputStream.close();
            byteArrayOutputStream = null;
            if (b != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(b)));
                for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                    this.whitelist.add(readLine);
                }
                bufferedReader.close();
                bufferedReader = null;
            }
        } catch (Exception e) {
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(bufferedReader);
        }
    }

    /**
     * Native model events arrive here. Only event (35, 3) is forwarded, as message 2 on handler,
     * so its batch of results is processed on the handler's thread.
     */
    @Override
    public final void onNotify(int i, int i2, Object obj) {
        if (i == 35 && i2 == 3) {
            this.handler.sendMessage(Message.obtain(null, 2, obj));
        }
    }

    /**
     * Only addons of type 2 are handled. In the international build the addon is bound at once
     * with a default AddonConfig. Otherwise a verification record is built and queued for the
     * batched remote check, and the result reaches DefaultVerifyCallback.
     */
    @Override
    public final void requestSafeCheck(AddonInfo addonInfo) {
        if (addonInfo != null && addonInfo.id != null) {
            switch (addonInfo.type) {
                case 2:
                    if (SettingModel.isInternationalVersion()) {
                        AddonManager.getInstance().bindAddonService(addonInfo.id, new AddonConfig());
                    } else {
                        AddonVerifyInformation addonVerifyInformation = new AddonVerifyInformation();
                        addonVerifyInformation.pkgName = addonInfo.id;
                        try {
                            // 检查apk文件md5的值
                            String sourceDir = this.context.getPackageManager().getApplicationInfo(addonInfo.id, 0).sourceDir;
                            File file = new File(sourceDir);
                            // For example, a 20 MB APK is over the limit and is sent as type 2
                            // with its signature hash. A 5 MB APK is sent as type 1 with the MD5
                            // of the whole file.
                            if (file.length() > this.maxSafeCheckApkSize) { // 大于15M
                                addonVerifyInformation.type = 2;
                                addonVerifyInformation.value = getSignatureHash(addonInfo.id, this.context);
                            } else {
                                addonVerifyInformation.type = 1;
                                addonVerifyInformation.value = CommonUtils.getFileMd5(file, 0L);
                            }
                            // An empty value means no hash could be made, and the request is
                            // dropped without any callback.
                            if (!StringUtils.isEmpty(addonVerifyInformation.value)) {
                                AddonVerifyCallback addonVerifyCallback = new DefaultVerifyCallback(this);
                                // If there is no context, the callback is told at once with a null
                                // config, and DefaultVerifyCallback does nothing with it.
                                if (this.context == null || addonVerifyInformation.pkgName == null || addonVerifyInformation.value == null) {
                                    addonVerifyCallback.onAddonVerified(null, false, addonVerifyInformation);
                                } else {
                                    Object[] objArr = new Object[]{addonVerifyInformation, addonVerifyCallback};
                                    PrintStream out = System.out;
                                    String requestLog = "AddonRemoteVerifyService request pkgName" + addonVerifyInformation.pkgName;
                                    // The pair [info, callback] is the element shape that
                                    // VerifyMessageHandler checks for in messages 0 and 1.
                                    this.batchDispatcher.enqueue(objArr);
                                }
                            }
                        } catch (Throwable th) {
                            // Any Throwable, including an unknown package from getApplicationInfo,
                            // is only logged here.
                            DebugUtil.error("Safe level check failed , Addon id: " + addonInfo.id + " | MD5: " + addonVerifyInformation.value);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Reads the addon_update_safe_check parameter as id1;id2;...;stamp. A listed addon is reset
     * when it has stored settings, a non-zero safeLevel, and a saved <id>cd_update_time different
     * from stamp; the stamp is then saved for it. For example, with "a;b;7", addon a with
     * safeLevel 1 and saved time "6" is reset and stamped "7", and calling again with the same
     * parameter resets nothing. Returns true if any addon was reset.
     */
    @Override
    public final boolean checkSafeUpdate() {
        boolean z = false;
        String param = UcParamManager.getParam("addon_update_safe_check");
        if (param != null) {
            String[] split = param.split(";");
            // With fewer than two fields there is no id and stamp pair, so nothing is reset and
            // false is returned.
            if (split.length >= 2) {
                PrintStream out = System.out;
                String updateLog = "AddonRemoteVerifyService :: cd update " + param;
                String[] split2 = param.split(";");
                AddonConfig loadSettings;
                String valueByKey;
                String str = split2[split2.length - 1];
                for (int i = 0; i < split2.length - 1; i++) {
                    loadSettings = AddonSettingsStore.loadSettings(split2[i]);
                    if (loadSettings == null) {
                        continue;
                    }
                    if (loadSettings.safeLevel != 0) {
                        valueByKey = SettingModel.getValueByKey(split2[i] + "cd_update_time");
                        if (valueByKey == null || !str.equals(valueByKey)) {
                            PrintStream out1 = System.out;
                            String verifyLog = "AddonRemoteVerifyService :: cd update start verify addon" + split2[i];
                            AddonSettingsStore.resetSettings(split2[i]);
                            SettingModel.setValueByKey(split2[i] + "cd_update_time", str);
                            if (!z) {
                                z = true;
                            }
                        }
                    }
                }
            }
        }
        return z;
    }

    /**
     * Returns false when str contains any '|'-separated entry of the addonhostblacklist parameter.
     * A missing or empty parameter allows every host. Matching is by substring, so entry "abc"
     * also matches "xabcx", and an empty inner entry, as in "a||b", matches any string.
     */
    public static boolean isHostNotBlacklisted(String str) {
        boolean z = true;
        String param = UcParamManager.getParam("addonhostblacklist");
        if (TextUtils.isEmpty(param)) {
            return true;
        }
        String[] split = param.split("\\|");
        for (int i = 0; i < split.length; i++) {
            if (str.contains(split[i])) {
                z = false;
                break;
            }
        }
        return z;
    }

    /**
     * Always returns false in the international build. Otherwise stored settings take precedence:
     * if they exist, their isCompatible decides. If not, the running wrapper's callback is asked,
     * and an unknown addon gives false.
     */
    public static boolean isAddonVerified(String str) {
        if (SettingModel.isInternationalVersion()) {
            return false;
        }

        AddonConfig loadSettings = AddonSettingsStore.loadSettings(str);
        if (loadSettings != null) {
            return loadSettings.isCompatible();
        }
        AddonWrapper findAddon = AddonManager.getInstance().findAddon(str);
        if (findAddon != null) {
            return findAddon.getCallback().isCompatible();
        }
        return false;
    }
}
