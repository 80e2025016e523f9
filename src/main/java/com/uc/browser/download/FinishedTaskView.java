/*
 * Shows one completed download in a list row: an icon, a size or increment-package status line,
 * the name and a safety badge, and offers row actions through the callback. For image files the
 * icon is a thumbnail. It comes either from a static cache built with 16 or from Universal Image
 * Loader. The loader's callbacks on this view show a loading image, fall back to the file-type
 * icon, or cache and show the bitmap when the URI still matches the current task. refresh runs on
 * construction and again on attach. bindItem picks action ids and labels by task type, APK
 * extension and build variant.
 */
package com.uc.browser.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.uc.browser.download.service.MediaTypeDetector;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.FileIconUtils;
import com.uc.util.FileTypeHelper;
import com.uc.util.ObjectCache;

public final class FinishedTaskView extends DownloadItemView implements ImageLoadingListener {
	private static final ObjectCache bitmapCache = new ObjectCache(16) {
	};

    private TextView iconView;
    private TextView safeStatusView;
    private TextView nameView;
    private TextView receivedView;

    public FinishedTaskView(Context context, DownloadRecord task) {
        super(context, task);
        this.iconView = (TextView) this.itemView.findViewById(R.id.downloaded_task_icon);
        this.safeStatusView = (TextView) this.itemView.findViewById(R.id.downloaded_safe_status);
        // GONE (8) in the international build and VISIBLE (0) otherwise; refresh sets the badge
        // drawable either way.
        if (SettingModel.isInternationalVersion()) {
            this.safeStatusView.setVisibility(8);
        } else {
            this.safeStatusView.setVisibility(0);
        }
        this.nameView = (TextView) this.itemView.findViewById(R.id.downloaded_task_name);
        this.nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.receivedView = (TextView) this.itemView.findViewById(R.id.downloaded_task_received);
        this.refresh();
    }

    @Override
    protected void refresh() {
        boolean isIncre = false;
        boolean isFailIncre = false;
        boolean isNormal = this.item.isNormalType();
        if (isNormal) {
            String pkgName = this.item.getProductName();
            isIncre = "increment_package".equalsIgnoreCase(pkgName);
            isFailIncre = "increment_package_failure".equalsIgnoreCase(pkgName);
        }
        // isIncre ends true only for a normal-type task whose product name is increment_package or
        // increment_package_failure, ignoring case.
        isIncre = isIncre || isFailIncre;
        if (isNormal && isIncre) {
            isIncre = true;
        } else {
            isIncre = false;
        }

        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        if (isIncre) {
            Drawable drawable = rp.getDrawable("icon_package_full.png");
            this.iconView.setBackgroundDrawable(drawable);
        } else {
            // Media type 1 is handled as an image and gets a thumbnail; every other type gets the
            // file-type icon.
            Byte mt = MediaTypeDetector.detectMediaType(this.item.getTaskName());
            if (mt.byteValue() == 1) {
                // 对于图片文件，先读取缓存，没有则加载图片
                String iconPath = this.getIconPath();
                // A cache hit is shown at once and no loader request is made.
                Bitmap bitmap = (Bitmap) bitmapCache.get(iconPath);
                if (bitmap != null) {
                    Drawable drawable = bitmapToDrawable(bitmap);
                    this.iconView.setBackgroundDrawable(drawable);
                } else {
                    ImageLoader loader = ImageLoader.getInstance();
                    // When the loader is not set up, no request is made and the icon keeps its previous
                    // background.
                    if (loader.isInited()) {
                        // The result arrives later through the listener callbacks, possibly after
                        // this view shows another task. That is why the loaded URI is checked
                        // there.
                        loader.loadImage(iconPath, this);
                    }
                }
            } else {
                // 获取图标
                Drawable drawable = FileIconUtils.getFileIcon(this.item.getTaskName());
                this.iconView.setBackgroundDrawable(drawable);
            }
        }

        ThemeManager.getInstance().getResourceProvider();

        // 调整附加内容的属性
        long i1 = this.item.getSize();
        // Increment packages show a fixed status string instead of a size, with one string for
        // failed packages and another for normal ones.
        if (isIncre) {
            String pkgName = this.item.getProductName();
            if ("increment_package_failure".equalsIgnoreCase(pkgName)) {
                // 失败增量包
                this.receivedView.setText(ResourceProvider.getString(464));
            } else {
                // 正常增量包
                this.receivedView.setText(ResourceProvider.getString(467));
            }
        } else {
            this.receivedView.setText(CommonUtils.formatSize(i1));
        }
        int color = ResourceProvider.getColor("download_task_recivespeed_text_normal");
        this.receivedView.setTextColor(color);

        ThemeManager.getInstance().getResourceProvider();
        // 调整名称的属性，先设置文本
        String str = "";
        // Type 102 tasks show their title and others show their file name; a null or empty result
        // shows an empty string.
        if (this.item.getType() == 102) {
            str = this.item.getTitle();
        } else if (this.item.getTaskName() != null) {
            str = this.item.getTaskName();
        }
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        this.nameView.setText(str);
        color = ResourceProvider.getColor("download_task_name_text_normal");
        this.nameView.setTextColor(color);

        // 设置下载安全等级显示
        int level = this.item.getTaskLevel();
        String key;
        // 0为安全，2、3、4为危险，其余为未知
        if (level == 0) {
            key = "downloaded_security_safe.png";
        } else if (level == 4
                || level == 3
                || level == 2) {
            key = "downloaded_security_danger.png";
        } else {
            key = "downloaded_security_unknow.png";
        }
        Drawable lrcin = ThemeManager.getInstance().getResourceProvider().getDrawable(key);
        this.safeStatusView.setBackgroundDrawable(lrcin);
    }
    
    @Override
    protected View createItemView() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with no parent, so the layout root's layout parameters are not applied at this
        // point.
        return inflater.inflate(R.layout.download_task_finished, null);
    }

    @Override
    protected void bindItem(DownloadRecord item) {
        ThemeManager.getInstance().getResourceProvider();
        if (item != null) {
            // Only plain increment packages get no actions; failed increment packages still get a
            // menu.
            boolean ii = (item.isNormalType() && "increment_package".equalsIgnoreCase(item.getProductName()));
            if (!ii) { // 增量包点击不响应
                boolean isInter = SettingModel.isInternationalVersion();
                String ext = FileTypeHelper.getExtension(item.getTaskName());
                // The extension is compared without regard to case, so "A.APK" counts as an APK.
                boolean isAPK = ext.equalsIgnoreCase("apk");
                int[] ids = null;
                String[] cmds = null;
                // There are three menus: type 102 gets one action, APKs outside the international
                // build get seven, and everything else gets five. The ids and labels stay paired
                // by index.
                if (item.getType() == 102) {
                    ids = new int[] {
                        20032,
                    };
                    cmds = new String[1];
                    ThemeManager.getInstance().getResourceProvider();
                    cmds[0] = ResourceProvider.getString(450);
                } else if (!isInter && isAPK) {
                    ids = new int[] {
                            20027,
                            20029,
                            20030,
                            20031,
                            20032,
                            20033,
                            20034,
                    };
                    cmds = new String[] {
                            ResourceProvider.getString(445),
                            ResourceProvider.getString(447),
                            ResourceProvider.getString(448),
                            ResourceProvider.getString(449),
                            ResourceProvider.getString(450),
                            ResourceProvider.getString(451),
                            ResourceProvider.getString(452),
                    };
                } else {
                    ids = new int[] {
                            20027,
                            20029,
                            20030,
                            20031,
                            20032,
                    };
                    cmds = new String[] {
                            ResourceProvider.getString(445),
                            ResourceProvider.getString(447),
                            ResourceProvider.getString(448),
                            ResourceProvider.getString(449),
                            ResourceProvider.getString(450),
                    };
                }
                // Without a callback, the arrays are built and then dropped.
                if (this.callback != null) {
                    this.callback.configureActions(this.item, ids, cmds);
                }
            }
        }
    }

    @Override
    protected void updateItem(DownloadRecord item) {
        // canHandle runs for every task except a plain normal-type increment package.
        if (!item.isNormalType() || !"increment_package".equalsIgnoreCase(item.getProductName())) {
            if (this.callback != null) {
                this.callback.canHandle(this.item);
            }
        }
    }

    @Override
    protected void onAttach() {
        // Re-runs refresh so a reattached row shows the record's current state and theme.
        this.refresh();
    }
    
    private String getIconPath() {
        String path = this.item.getTaskPath();
        String name = this.item.getTaskName();
        path = ImageDownloader.Scheme.FILE.wrap(path + name);
        return path;
    }
    
    private Drawable loadIconDrawable() {
        // Used as the fallback icon when a thumbnail load fails or is cancelled.
        Drawable drawable = FileIconUtils.getFileIcon(this.getIconPath());
        ThemeManager.getInstance().getResourceProvider().transformDrawable(drawable);
        return drawable;
    }

    private Drawable bitmapToDrawable(Bitmap bitmap) {
        Drawable drawable = null;
        if (bitmap != null) {
            drawable = new BitmapDrawable(this.context.getResources(), bitmap);
            // Applies the theme's drawable transform to thumbnails, as is done for other icons.
            ThemeManager.getInstance().getResourceProvider().transformDrawable(drawable);
        }
        return drawable;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // 图片加载中显示统一的样式
        Drawable drawable = ThemeManager.getInstance().getResourceProvider().getDrawable("normal_list_view_item_view_loading.png");
        // Stays until a completion, failure or cancel callback replaces it.
        this.iconView.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // 显示文件类型的默认图标
        Drawable drawable = this.loadIconDrawable();
        this.iconView.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // 加载失败则显示文件类型的默认图标
        Drawable drawable = this.loadIconDrawable();
        this.iconView.setBackgroundDrawable(drawable);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        // Only a non-null bitmap for the current URI is cached, so failed loads and stale results
        // leave no cache entry.
        if (loadedBitmap != null 
                && imageUri != null 
                && imageUri.equals(this.getIconPath())) { // 跟当前任务对应
            // 图片加载完成则设置相应的缩略图
            bitmapCache.put(imageUri, loadedBitmap);
            Drawable drawable = bitmapToDrawable(loadedBitmap);
            this.iconView.setBackgroundDrawable(drawable);
        }
    }

}
