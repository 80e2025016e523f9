/*
 * Builds home-screen shortcuts that reopen a URL in the app. createShortcut turns an icon path
 * into a bitmap through createIcon. createShortcutWithIcon then fits that bitmap to the themed
 * shortcut size and broadcasts a launcher INSTALL_SHORTCUT intent. Before broadcasting, it asks
 * the current launcher's favorites content provider, through hasShortcut and findLauncherPackage,
 * whether a matching shortcut already exists, and sends nothing if so. Icons come from app assets,
 * the theme resource provider or files, with default images as fallbacks, and some are composited
 * with a mask and rounded corners.
 */
package com.uc.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ThemeManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public final class ShortcutHelper
{
	/**
	 * Read once at class load; used as a substring test to recognize icon paths on external
	 * storage, which are loaded through the theme provider and deleted after use.
	 */
	private static final String sdCardPath = Environment.getExternalStorageDirectory().getPath();

    /**
     * Returns true only when the launcher's favorites hold a row titled name and a row whose
     * intent contains both the INVOKE action and openurl= followed by the twice URL-encoded url;
     * any query failure counts as not found.
     */
    private static boolean hasShortcut(Context context,String name,String url){
    	if(context == null){
    		return false;
    	}
    	List launchers = SystemHelper.getLaunchers(context);
    	String currentLauncher = findLauncherPackage(context,launchers);
    	if(currentLauncher == null){
    		return false;
    	}
    	// Two launcher packages map to fixed provider authorities; any other launcher is queried
    	// at its own package name plus .settings.
    	Uri uri = null;
    	if(currentLauncher != null && currentLauncher != ""){
    		if(currentLauncher.equals("com.android.launcher")){
    			uri = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
    		}else if(currentLauncher.equals("com.motorola.blur.home")){
    			uri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
    		}else{
    			uri = Uri.parse("content://"+currentLauncher+".settings/favorites?notify=true");
    		}
    	}
    	Cursor c = null;
    	try{
    		ContentResolver cr = context.getContentResolver();
    		c = cr.query(uri, null, null, null, null);
    		if(c != null){
    			c.moveToFirst();
    			int preColTitleIndex = c.getColumnIndex("title");
    			int preColIntentIndex = c.getColumnIndex("intent");
    			// 标题和脚本可分别在任意一行匹配
    			boolean isSameTitle = false;
    			boolean isSameScript = false;
    			while(c.moveToNext()){
    				String item_title = c.getString(preColTitleIndex);
        			String item_script = c.getString(preColIntentIndex);
        			String script = "openurl="+URLEncoder.encode(URLEncoder.encode(url));
        			if(name == null && item_title == null){
        				isSameTitle = true;
        			}else if(item_title!=null && item_title.equals(name)){
        				isSameTitle = true;
        			}
        			if(item_script == null && script == null){
        				isSameScript = true;
        			}else if(item_script != null && item_script.contains(script) && item_script.contains("com.MelvaLor.intent.action.INVOKE")){
        				isSameScript = true;
        			}
    				if(isSameTitle && isSameScript){
    					c.close();
    					return true;
    				}
    			}
    			c.close();
    		}
    	}catch(Exception e){
    		if(c != null){
    			c.close();
    		}
    	}

		return false;
    }

	public static void refresh()
	{
		if (SystemFacade.isXiaomi())
		{
		}
	}

    /**
     * 寻找当前主启动器的包名。
     */
    private static String findLauncherPackage(Context context,List packageNames){
    	// Among the candidate launcher packages, picks the one whose own task, with top and base
    	// activity both in that package, appears earliest among up to 100 running tasks.
    	// getRunningTasks lists the most recent first, so this favors the launcher used last.
    	// Returns null when none match or the lookup throws.
    	String launcherPackageName = null;
		if(context == null || packageNames == null || packageNames.isEmpty()){
			return null;
		}
    	try
    	{
			ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
			int preRank = -1;
			Iterator it = packageNames.iterator();
			while(it.hasNext()){
				String packageName = (String)it.next();
				int index = 0;
				// index is the task's position in the list; the break stops at a candidate's first
				// matching task, and preRank keeps the lowest position seen across all candidates.
				for(ActivityManager.RunningTaskInfo item:list){
					String topActivityPackageName = item.topActivity.getPackageName();
					String baseActivityPackageName = item.baseActivity.getPackageName();
					if(topActivityPackageName.equals(packageName) && baseActivityPackageName.equals(packageName)){
						if(preRank == -1 || index<preRank){
							preRank = index;
							launcherPackageName = packageName;
							break;
						}
					}
					index++;
				}
			}
		}
    	catch (Exception e)
    	{
			// ignore
		}

    	return launcherPackageName;
    }

    private static boolean assetExists(Context context, String path) {

        try
        {
            // Opening the asset is only a probe; any exception, including a missing asset, reads
            // as absent.
            context.getAssets().open(path);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * 生成Icon
     */
    private static Bitmap createIcon(Context context, String icon, boolean bWebapp)
    {
        Bitmap bmp = null;

    	try
    	{
	        // resolved true means iconPath is loaded as is; false sends the icon through the
	        // composite branch that adds a mask and rounded corners.
	        ShortcutIcon shortcutIcon = new ShortcutIcon();
	        shortcutIcon.resolved = false;

            if(icon != null && icon.length() > 0) {
                final String ShortcutResPrefix = "ShortcutDefIcon";
                final String FavoritePrefix = "fav.";

                if (icon.indexOf(ShortcutResPrefix) >= 0) {
                    shortcutIcon.resolved = true;
                } else if (icon.startsWith(FavoritePrefix)) {
                    shortcutIcon.resolved = true;
                    shortcutIcon.iconPath = "UCMobile/images/def_shortcut.png";
                } else {
                    // A path that is not an existing file is treated as an asset name. When it
                    // begins with the data directory plus package name, the data directory and the
                    // next character are cut off to give the asset path.
                    File f = new File(icon);
                    String datadir = context.getApplicationInfo().dataDir + context.getApplicationInfo().packageName;
                    if (!f.exists() || f.isDirectory()) {
                        shortcutIcon.resolved = true;
                        String assetPath = icon;
                        if (icon.startsWith(datadir)) {
                            shortcutIcon.iconPath = icon.substring(context.getApplicationInfo().dataDir.length() + 1);
                            assetPath = shortcutIcon.iconPath;
                        }

                        if (assetExists(context, assetPath)) {
                            if(assetPath.startsWith("UCMobile/userdata/mynavi")) {
                                // 如果是生成的 mynavi 背景图，这里还需要加蒙层，当作文件来创建图标
                                shortcutIcon.resolved = false;
                            }
                            shortcutIcon.iconPath = assetPath;
                        } else if (assetPath.contains("Shortcut_Def_Icon_ext")) {
                            shortcutIcon.iconPath = "UCMobile/images/def_shortcut_ext.png";
                        } else {
                            shortcutIcon.iconPath = "UCMobile/images/def_shortcut.png";
                        }
                    } else {
                        // An existing file is taken as is only under the userdata appcente folder
                        // or on external storage; any other existing file leaves resolved false
                        // and goes through the composite branch.
                        if (f.exists() && (icon.startsWith(datadir+"/UCMobile/userdata/appcente") || icon.contains(sdCardPath))) {
                            shortcutIcon.resolved = true;
                            shortcutIcon.iconPath = icon;
                        }
                    }
                }
            } else {
                shortcutIcon.iconPath = "UCMobile/images/def_shortcut.png";
                shortcutIcon.resolved = true;
            }

            if(shortcutIcon.resolved) {
                String path = shortcutIcon.iconPath;
                String prefix = context.getApplicationInfo().dataDir + context.getApplicationInfo().packageName;
                // Files on external storage or under the data-directory prefix are decoded by the
                // theme resource provider; everything else is read as an asset at the display
                // density.
                if (path != null && path.startsWith(prefix) || (path != null && path.contains(sdCardPath))) {
                    bmp = ((BitmapDrawable) ThemeManager.getInstance().getResourceProvider().getDrawable(path)).getBitmap();
                } else {
                    bmp = BitmapUtils.loadBitmap(context.getResources(), context.getResources().getDisplayMetrics().densityDpi, path);
                }
                // Anything wider or taller than 72 is squeezed to exactly 72 by 72, without
                // keeping the aspect ratio.
                if (bmp != null && (bmp.getWidth() > 72 || bmp.getHeight() > 72)) {
                    bmp = BitmapUtils.scale(bmp, 72, 72);
                }
            }
	        else
	        {
                String directPath = icon;
                if (icon.startsWith(context.getApplicationInfo().dataDir + context.getApplicationInfo().packageName)) {
                    directPath = icon.substring(context.getApplicationInfo().dataDir.length() + 1);
                }

                boolean assetsFileExists = assetExists(context, directPath);

                boolean bMynaviBG = assetsFileExists && directPath.startsWith("UCMobile/userdata/mynavi");
                if(bMynaviBG) {
                    bmp = BitmapUtils.loadBitmap(context.getResources(), context.getResources().getDisplayMetrics().densityDpi, directPath);
                } else {
                    bmp = ((BitmapDrawable) ThemeManager.getInstance().getResourceProvider().getDrawable(directPath)).getBitmap();
                }
	        	// Fits the picture inside 72 by 72 and keeps its shape: 144 by 96 becomes 72 by
	        	// 48, since 72*96/144 = 48 in integer arithmetic.
	        	int width = bmp.getWidth();
	        	int height = bmp.getHeight();
	        	if(width == height){
	        		bmp = BitmapUtils.scale(bmp,72,72);
	        	}else if(width > height){
	        		int newWidth = 72;
	        		int newHeight = 72*height/width;
	        		bmp = BitmapUtils.scale(bmp,newWidth,newHeight);
	        	}else{
	        		int newWidth = 72*width/height;
	        		int newHeight = 72;
	        		bmp = BitmapUtils.scale(bmp,newWidth,newHeight);
	        	}

	        	Bitmap mask = bmp;

	        	int maskWidth = mask.getWidth();
	        	int maskHeight = mask.getHeight();
	        	if(maskWidth == maskHeight){
	        		mask = BitmapUtils.scale(mask,72,72);
	        	}else if(maskWidth > maskHeight){
	        		int newWidth = 72;
	        		int newHeight = 72*maskHeight/maskWidth;
	        		mask = BitmapUtils.scale(mask,newWidth,newHeight);
	        	}else{
	        		int newWidth = 72*maskWidth/maskHeight;
	        		int newHeight = 72;
	        		mask = BitmapUtils.scale(mask,newWidth,newHeight);
	        	}

                Bitmap mainBG = BitmapUtils.loadBitmap(context.getResources(), context.getResources().getDisplayMetrics().densityDpi,
                        "UCMobile/images/shortcut_mask.png");

                // The picture is drawn centered on an opaque white 72 by 72 canvas; for the 72 by
                // 48 case offY is (72-48)/2 = 12, so it fills rows 12 to 60. The mask image is
                // then drawn over it from the top-left corner as a square of its own width.
                Bitmap dest = BitmapUtils.createBitmap(72, 72, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(dest);
                canvas.drawARGB(255, 255, 255, 255);
                final Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(0xffffffff);
                int dw = mask.getWidth();
                int dh = mask.getHeight();
                Rect drawRect;
                if (dw == dh) {
                    drawRect = new Rect(0, 0, 72, 72);
                } else if (dw > dh) {
                    int offY = (72 - dh) / 2;
                    drawRect = new Rect(0, offY, dw, dh + offY);
                } else {
                    int offX = (72 - dw) / 2;
                    drawRect = new Rect(offX, 0, dw + offX, dh);
                }
                canvas.drawBitmap(mask, null, drawRect, paint);         // 先渲染当前用户图

                dw = mainBG.getWidth();
                drawRect = new Rect(0, 0, dw, dw);
                canvas.drawBitmap(mainBG, null, drawRect, paint);       // 最后叠加蒙层

                // A white rounded rectangle with 10 px corners is drawn on a transparent bitmap,
                // then SRC_IN keeps the composite only where that rectangle is opaque, which
                // rounds the icon's corners.
                bmp = (BitmapUtils.createBitmap(72, 72, Bitmap.Config.ARGB_8888));
                canvas = new Canvas(bmp);
                canvas.drawARGB(0, 0, 0, 0);
                int roundPx = 10;

                final RectF rectF = new RectF(new Rect(0, 0, bmp.getWidth(), bmp.getHeight()));
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
                Rect src = new Rect(0, 0, dest.getWidth(), dest.getHeight());
                Rect dst = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                canvas.drawBitmap(dest, src, dst, paint);
	        }
    	}
    	catch(Throwable th)
    	{
    		// Any failure above, including a missing resource or a null bitmap, falls back to the
    		// default icon for webapps or for ordinary pages; if even that fails, the method
    		// returns null before the file cleanup.
    		try
    		{
    	        String defIcon = bWebapp ? "UCMobile/images/def_shortcut_ext.png" : "UCMobile/images/def_shortcut.png";
    	        bmp = BitmapUtils.loadBitmap(context.getResources(), context.getResources().getDisplayMetrics().densityDpi, defIcon);
    		}
    		catch(Throwable th2)
    		{
    			return null;
    		}
    	}
    	//图片需要在生成桌面图标之后删除
        if (icon != null && icon.contains(sdCardPath)) {
            File file = new File(icon);
            if (file.exists()) {
                file.delete();
            }
        }

        // The final size comes from the theme dimension desktop_shortcut_icon_width, whatever size
        // the branches above produced.
        return resizeToIconSize(bmp);
    }

    /**
     * 将图片处理成合适图标尺寸
     */
    private static Bitmap resizeToIconSize(Bitmap iconBitmap) {
        ThemeManager tm = ThemeManager.getInstance();
        int iconSize = (int) tm.getResourceProvider().getDimension(R.dimen.desktop_shortcut_icon_width);
        return BitmapUtils.scale(iconBitmap, iconSize, iconSize);
    }

    public static boolean createShortcut(Context context, String title, String url, String icon, boolean bWebapp) {
        Bitmap iconBitmap = createIcon(context, icon, bWebapp);
        return createShortcutWithIcon(context, title, url, iconBitmap, bWebapp);
    }

    public static boolean createShortcutWithIcon(Context context, String title, String url, Bitmap iconBitmap, boolean bWebapp) {

        // A null icon skips all resizing and is still put into the broadcast.
        if(iconBitmap != null) {
            // 像素(1,1)透明时，把图标叠加到背景图上
            final boolean INVALID = (iconBitmap.getPixel(1, 1) == 0);

            int iconSize = (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.desktop_shortcut_icon_width);
            if (INVALID){
                Bitmap bitmapAdd = ThemeManager.getInstance().getResourceProvider().getBitmap("UCMobile/images/shortcut_background.png", iconSize, iconSize, false);
                Bitmap dest = BitmapUtils.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
                if (dest != null) {
                    Canvas canvas = new Canvas(dest);
                    Paint prop = new Paint();
                    prop.setAntiAlias(true);
                    prop.setFilterBitmap(true);
                    Rect dstRect = new Rect(0, 0, iconSize, iconSize);

                    if (bitmapAdd != null){
                        canvas.drawBitmap(bitmapAdd, null, dstRect, prop);
                    }

                    canvas.drawBitmap(iconBitmap, null, dstRect, prop);
                }

                // If the destination bitmap cannot be allocated, the icon becomes null instead of
                // keeping the original.
                iconBitmap = dest;
            } else {
                if (iconBitmap.getWidth() != iconSize) {
                    // 缩放原图
                    iconBitmap = resizeToIconSize(iconBitmap);
                }
            }
        }

        // A matching shortcut already on the launcher makes the call return false without
        // broadcasting; true means only that the broadcast was sent.
        if(hasShortcut(context,title,url)){
        	return false;
        }else{
        	Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        	shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

        	//重复创建时不让创建
        	shortcut.putExtra("duplicate", false);
        	shortcut.putExtra("pd", "pd_widget");

        	// The intent the launcher starts fires the app's INVOKE action with the url encoded
        	// once under openurl; the policy string differs only by the fullscreen flag for
        	// webapps.
        	Intent shortcutIntent = new Intent();
        	shortcutIntent.setAction("com.MelvaLor.intent.action.INVOKE");
        	shortcutIntent.putExtra("tp", "UCM_OPENURL");
        	shortcutIntent.putExtra("openurl", URLEncoder.encode(url));
        	shortcutIntent.putExtra("pd", "pd_widget");
        	if(bWebapp) {
        	    shortcutIntent.putExtra("policy", "UCM_NEW_WINDOW;UCM_SWITCH_EXIST;UCM_NO_NEED_BACK;UCM_WEBAPP_FULLSCREEN");
            } else {
				shortcutIntent.putExtra("policy", "UCM_NEW_WINDOW;UCM_SWITCH_EXIST;UCM_NO_NEED_BACK");
			}

        	shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        	shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);

        	context.sendBroadcast(shortcut);

        	return true;
        }
    }
}
