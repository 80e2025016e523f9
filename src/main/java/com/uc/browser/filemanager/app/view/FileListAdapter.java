/*
 * Binds file entries from a ListDataProvider to recycled FileListItemView rows. getView fills each
 * row's holder with name, size and time, then picks an icon: a bitmap already in the cache, the
 * folder icon, a type icon, or an asynchronous load through the universal image loader for images
 * and .apk files. The adapter is also the loader's listener, so finished bitmaps are stored in the
 * cache and failed loads fall back to a type icon. The view mode, set in the constructor or by
 * setViewMode, is pushed to each bound row, which moves the checkbox into or out of view.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.MelvaLor.bp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.uc.DebugAssert;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.ImageCache;
import com.uc.browser.filemanager.LruBitmapCache;
import com.uc.browser.filemanager.core.FileTypeClassifier;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.Locale;

public final class FileListAdapter extends BaseAdapter implements ImageLoadingListener {
    private Context context;
    private ListDataProvider dataProvider;
    private int viewMode = 0;
    /**
     * Holds bitmaps from completed loads, keyed by the same file-scheme URI string that getView
     * passes when it reads back.
     */
    protected ImageCache imageCache = new LruBitmapCache(11);
    private Drawable folderIcon;
    private Drawable imageIcon;
    private Drawable documentIcon;
    private Drawable audioIcon;
    private Drawable videoIcon;
    private Drawable apkIcon;
    private Drawable compressedIcon;
    private Drawable skinIcon;
    private Drawable defaultIcon;
    /**
     * Built lazily on the first image load and then reused for every row.
     */
    private DisplayImageOptions displayOptions;

    public FileListAdapter(Context context, ListDataProvider dataProvider, int mode) {
        this.context = context;
        this.viewMode = mode;
        this.dataProvider = dataProvider;
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        this.folderIcon = provider.getDrawable("fileicon_folder.png");
        this.imageIcon = provider.getDrawable("fileicon_image.png");
        this.documentIcon = provider.getDrawable("fileicon_document.png");
        this.audioIcon = provider.getDrawable("fileicon_audio.png");
        this.videoIcon = provider.getDrawable("fileicon_video.png");
        this.apkIcon = provider.getDrawable("fileicon_apk.png");
        this.compressedIcon = provider.getDrawable("fileicon_compressfile.png");
        this.skinIcon = provider.getDrawable("fileicon_skin.png");
        this.defaultIcon = provider.getDrawable("fileicon_default.png");
    }

    /**
     * Maps an entry's byte type code to its icon; codes 1 to 7 have their own drawables, and 8 or
     * any other value gets the default icon.
     */
    private Drawable getFileIcon(byte fileType) {
        switch (fileType) {
            case 1:
                return apkIcon;
            case 2:
                return videoIcon;
            case 3:
                return audioIcon;
            case 4:
                return imageIcon;
            case 5:
                return documentIcon;
            case 6:
                return skinIcon;
            case 7:
                return compressedIcon;
            case 8:
                return defaultIcon;
            default:
                return defaultIcon;
        }
    }

    @Override
    public int getCount() {
        // The provider's list is read afresh on each call, so once that list is replaced the next
        // notifyDataSetChanged shows the new size.
        return dataProvider.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return dataProvider.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileListItemView view = null;
        ViewHolder holder = null;

        // A new row gets its holder filled once and stored as the tag, while a recycled row reuses
        // that holder. That is why every field below must be reset on each bind.
        if (convertView == null) {
            view = new FileListItemView(context);
            holder = new ViewHolder(this);
            holder.titleView = view.getNameView();
            holder.timeView = view.getTimeView();
            holder.sizeView = view.getSizeView();
            holder.iconView = view.getIconView();
            holder.checkView = view.getCheckBox();
            holder.slideState = view.getSlideStateHolder();
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            // Fixed row height from resources; the params are the AbsListView kind the list uses
            // for its children.
            int itemHeight = (int) ResourceProvider.getDimension(R.dimen.filemanager_listview_item_height);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    itemHeight));
            view.setTag(holder);
        } else {
            view = (FileListItemView) convertView;
            holder = (ViewHolder) view.getTag();
        }

        FileEntry item = (FileEntry) dataProvider.getItems().get(position);
        String path = item.getPath();

        String[] name = FilePathUtil.splitPath(path);
        // The second element of the split path is shown as the name.
        holder.titleView.setText(name[1]);
        holder.sizeView.setText(FilePathUtil.formatSize(item.getSize()));

        Bitmap bitmap = imageCache.a(
                ImageDownloader.Scheme.FILE.wrap(item.getPath()));

        // With a bitmap already held, any pending load bound to this reused icon view is cancelled
        // so it cannot later overwrite the bitmap.
        if (null != bitmap) {
            ImageLoader loader = ImageLoader.getInstance();
            if (loader.isInited()) {
                loader.cancelDisplayTask(holder.iconView);
            }
            holder.iconView.setImageBitmap(bitmap);
        } else {
            // Clears a bitmap left by the row's previous entry before an icon is chosen.
            holder.iconView.setImageBitmap(null);
            if (item.isDirectory()) {
                holder.iconView.setImageDrawable(folderIcon);
            } else {
                byte fileType = item.getType();
                String p = path.toLowerCase(Locale.getDefault());
                // Images (type 4) and APKs go through the image loader (an .apk fails to the APK icon)
                if (!(4 == fileType || p.endsWith(".apk"))) {
                    Drawable drawable = getFileIcon(item.getType());
                    DebugAssert.assertTrue(drawable != null);
                    holder.iconView.setImageDrawable(drawable);
                } else {
                    String uri = ImageDownloader.Scheme.FILE.wrap(item.getPath());
                    ImageLoader loader = ImageLoader.getInstance();
                    // If the loader is not initialised the icon stays empty, since the bitmap was
                    // cleared above.
                    if (loader.isInited()) {
                        ImageView imageView = holder.iconView;
                        DisplayImageOptions options = null;
                        if (displayOptions == null) {
                            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
                            // RGB_565 uses two bytes per pixel instead of four, and power-of-two
                            // sampling decodes a smaller bitmap for the small icon.
                            displayOptions = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(provider.getDrawable("normal_list_view_item_view_loading.png"))
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                                    .build();
                        }

                        options = displayOptions;
                        // Passing this adapter as listener routes the result to onLoadingComplete
                        // or onLoadingFailed.
                        loader.displayImage(uri, imageView, options, this);
                    }
                }
            }
        }

        // Folders show and files alike show the modification time.
        if (item.isDirectory()) {
            holder.timeView.setText(FilePathUtil.formatTime(item.getLastModified()));
        } else {
            holder.timeView.setText(FilePathUtil.formatTime(item.getLastModified()));
        }

        // The mask tint goes only on .apk rows when the theme type is 1; every other row has its
        // filter cleared, which matters for recycled rows.
        view.setIconMasked(
                (1 == ThemeManager.getInstance().
                        getResourceProvider().getThemeType()) &&
                        (path.toLowerCase(Locale.getDefault()).endsWith(".apk")));
        // The row position is stored in the slide state on each bind.
        holder.slideState.setOffset(position);
        holder.checkView.setSelected(item.isSelected());

        // Jumps the row to the current mode's scroll position without animation, so rows bound
        // after a mode switch match the rows that animated.
        view.setScrollState(viewMode);
        return view;
    }

    public final void setViewMode(int mode) {
        viewMode = mode;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // A failed .apk gets the APK icon; any other URI is classified from its string and
            // shown with the matching type icon.
            String p = imageUri.toLowerCase(Locale.getDefault());
            if (p.endsWith(".apk")) {
                imageView.setImageDrawable(apkIcon);
            } else {
                imageView.setImageDrawable(getFileIcon(FileTypeClassifier.classify(imageUri).byteValue()));
            }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Stored under the same wrapped URI string getView passes to the cache, so a later bind of
        // this entry can show the bitmap without the loader.
        imageCache.put(imageUri, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
