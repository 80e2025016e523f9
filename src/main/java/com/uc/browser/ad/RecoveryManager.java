/*
 * Coordinates importing user data through a content provider whose authority is built from this
 * app's package name. checkInstalledPackages starts PackageCheckThread; its result reaches
 * handler, which may show the confirm dialog, and the yes button calls exportUserData.
 * exportUserData copies two archives into a recovery directory, unzips them, passes them to the
 * navigation and bookmark handlers, then closes the progress dialog no sooner than 5 seconds after
 * lastPromptTime. dialog and lastPromptTime are package-private so the listener, handler and
 * dismiss task share them.
 */
package com.uc.browser.ad;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Base64Codec;
import com.uc.util.SystemHelper;
import com.uc.util.ZipUtils;
import com.uc.widget.dialog.ContentDialog;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecoveryManager {
	ContentDialog dialog = null;
    long lastPromptTime = 0;
    private long lastCheckTime = 0;
    /**
     * Handler() binds to the looper of the constructing thread, so PackageCheckThread's result and
     * the dialogs run there.
     */
    Handler handler = new RecoveryHandler(this);
    
    public final void exportUserData(Context context) {
        // Ends in "?args=" so the encoded request from buildRequestParams is appended as the query
        // value.
        String authority = "content://" + context.getPackageName() + ".ac.main.UCMobileDataProvider/local/?args=";
        String filePath = context.getApplicationInfo().dataDir + "/UCMobile/recovery/naviImport.data";
        String dataPath = "/UCMobile/homepage/";
        
        // Type 1 unzips the navigation archive into the recovery directory. That directory then
        // becomes the root for NavigationModelLoader, which reads under recovery/homepage.
        exportData(context, authority, dataPath, filePath, 1);
        DataHandler navigationSender = HandlerFactory.createHandler("navigation");
        navigationSender.handleData(context.getApplicationInfo().dataDir + "/UCMobile/recovery");
        
        filePath = context.getApplicationInfo().dataDir + "/UCMobile/recovery/bm.aucf";
        dataPath = "/UCMobile/userdata/bookmarkexport.ini";
        
        exportData(context, authority, dataPath, filePath, 2);
        DataHandler bookmarkSender = HandlerFactory.createHandler("bookmark");
        // Unlike navigation, the bookmark handler receives the archive file path itself, not the
        // directory.
        bookmarkSender.handleData(context.getApplicationInfo().dataDir + "/UCMobile/recovery/bm.aucf");
        
        lastCheckTime = System.currentTimeMillis();
        // For example, a prompt at 0 ms and completion at 3200 ms post the dismiss 1800 ms later;
        // completion at 6000 ms dismisses at once. Exactly 5000 posts it with zero delay.
        long timeDuration = lastCheckTime - lastPromptTime;
        if (timeDuration > 5000) {
        	if (dialog != null) {
        		dialog.dismiss();
                ThemeManager.getInstance().getResourceProvider();
                String message = ResourceProvider.getString(1741);
                ToastManager.getInstance().showToast(message, 1);
        	}
        } else {
        	// new Handler() needs a Looper on the calling thread; here exportUserData runs from
        	// the dialog click.
        	new Handler().postDelayed(new RecoveryDismissTask(this), 5000 - timeDuration);
        }
    }
    
    public final void checkInstalledPackages(Context context) {
    	boolean isCN = true;
    	if (context != null) {
    		// The check runs only when the build is not international and the flag set by
    		// RecoveryHandler is still false.
    		if (!SettingModel.isInternationalVersion() && !SettingFlags.getFlag("14ab0b78fca4fd0bd6c0b6568eebd120")) {
    			isCN = true;
    		} else {
    			isCN = false;
    		}
    		
    		if (isCN) {
    			if (context != null) {
    				new PackageCheckThread(this, context).start();
    			}
    		}
    	}
    }
    
    private static boolean exportData(Context context, String authority, String dataPath, String filePath, int type) {
        // A null context or empty path returns false without contacting the provider.
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            return exportDataByContentProvider(context, authority, dataPath, filePath, type);
        }
    }

    private static boolean exportDataByContentProvider(Context context, String authority, String dataPath, String filePath, int type) {
        boolean isFailed = false;
        String argString = buildRequestParams(context, dataPath, type);
        // An empty argument string from buildRequestParams (null context or a JSON error) returns
        // false.
        if (TextUtils.isEmpty(argString)) {
            return false;
        } else {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(authority + argString);
            File file = new File(filePath);
            // Creates the recovery directory on first use so FileOutputStream can create the file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            try {
                // Copies the provider stream to the file in 1 KB chunks.
                InputStream InputStream = resolver.openInputStream(uri);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                if (InputStream != null) {
                    int c;
                    for (; (c = InputStream.read(buf)) != -1;) {
                        fos.write(buf, 0, c);
                    }

                    fos.flush();
                    InputStream.close();
                    fos.close();
                    // Unzips next to the archive, into its parent directory.
                    ZipUtils.unzip(filePath, file.getParent());
                    return true;
                }
                isFailed = true;
            } catch (FileNotFoundException e) {
                
            } catch (IOException e) {
                
            } catch (Throwable e) {
            	
            }

            return isFailed;
        }
    }
    
    /**
     * Builds a JSON object with package name, a fixed version string, type, data path and a
     * signature value from SystemHelper. It serializes it, passes the bytes through
     * nativeM9Encode, and Base64-encodes the result with flag 0 for the URI query.
     */
    private static String buildRequestParams(Context context, String dataPath, int type) {
        if (context != null) {
            JSONObject o = new JSONObject();
            try {
                o.put("p", context.getPackageName().toString());
                o.put("v", "9.7.6.428");
                o.put("t", type);
                o.put("f", dataPath);
                o.put("a", SystemHelper.getUCMSignatureMD5());
                SystemHelper systemHelper = SystemHelper.getInstance();
                String m = o.toString();
                byte[] byteData = systemHelper.nativeM9Encode(m.getBytes());
                return Base64Codec.encode(byteData, 0);
            } catch (JSONException e) {
                
            }
        }
        // Reached on a null context or a JSONException; callers treat "" as failure.
        return "";
    }
}
