package com.uc.browser.share;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.io.File;

public final class SharePreviewView extends BaseWindow implements View.OnClickListener {
    private TextView sizeText, failedText;
    private ImageView backButton, deleteButton, previewImage;
    private SharePreviewListener previewListener;
    private View container;
    /**
     * Holds the last path given to setImage after the prefix is stripped. It is stored before the
     * existence check, so it is kept even when loading then fails, and onThemeChanged reads it to
     * decide on the transform.
     */
    private String imagePath;

    public SharePreviewView(Context context, WindowCallback wc) {
        super(context, wc);
        // The container stacks the content frame, the top bar and the caption in that order, so
        // each later child draws over the earlier ones.
        container = new FrameLayout(context);
        ThemeManager.getInstance().getResourceProvider();
        FrameLayout contentFrame = new FrameLayout(context);
        
        // setup image preview
        FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewParams.gravity = Gravity.CENTER;
        previewImage = new ImageView(context);

        int h = (int) ResourceProvider.getDimension(R.dimen.share_image_preview_image_marginHorizontal);
        int t = (int) ResourceProvider.getDimension(R.dimen.share_image_preview_image_marginTop);
        int b = (int) ResourceProvider.getDimension(R.dimen.share_image_preview_image_marginBottom);
        // Padding insets the image inside a full-size view, and the horizontal value is applied to
        // both sides.
        previewImage.setPadding(h, t, h, b);
        // CENTER_INSIDE scales the image down to fit and centers it, but never enlarges a smaller
        // image.
        previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        contentFrame.addView(previewImage, previewParams);
        FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fparams.gravity = Gravity.CENTER;

        // setup `failed` text
        failedText = new TextView(context);
        failedText.setGravity(Gravity.CENTER);
        failedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.share_image_preview_failed_text_size));
        ThemeManager.getInstance().getResourceProvider();
        failedText.setText(ResourceProvider.getString(1564));
        // The failure text shares the content frame with the image; only one of the two is meant
        // to be visible at a time.
        failedText.setVisibility(View.GONE);
        contentFrame.addView(failedText, fparams);
        
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.gravity = Gravity.CENTER;
        ((ViewGroup) container).addView(contentFrame, contentParams);

        // setup top bar
        ThemeManager.getInstance().getResourceProvider();
        RelativeLayout topbar = new RelativeLayout(context);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backButton = new ImageView(context);
        backButton.setOnClickListener(this);
        // The ids set here are what onClick switches on.
        backButton.setId(SharePreviewView.BACK_BUTTON_ID);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topbar.addView(backButton, backParams);

        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteButton = new ImageView(context);
        deleteButton.setOnClickListener(this);
        deleteButton.setId(SharePreviewView.DETLETE_BUTTON_ID);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topbar.addView(deleteButton, deleteParams);
        
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.leftMargin = (int) ResourceProvider.getDimension(R.dimen.share_image_preview_topbar_marginLeft);
        topParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.share_image_preview_topbar_marginRight);
        topParams.topMargin = (int) ResourceProvider.getDimension(R.dimen.share_image_preview_topbar_marginTop);
        // The top bar spans the full width under the top, left and right margins, so the buttons
        // sit at its two ends.
        topParams.gravity = Gravity.TOP | Gravity.LEFT;
        ((ViewGroup) container).addView(topbar, topParams);
        
        // setup text
        ThemeManager.getInstance().getResourceProvider();
        sizeText = new TextView(context);
        sizeText.setGravity(Gravity.CENTER);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.share_image_preview_text_size));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The caption is pinned to the bottom center, above a bottom margin, over the image.
        textParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        textParams.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.share_image_preview_text_margin_bottom);
        ((ViewGroup)container).addView(sizeText, textParams);
        
        // At this point imagePath is null and the image view has no drawable, so only the colors
        // and button icons are applied.
        onThemeChanged();
        getBaseLayer().addView(container, createBaseLayerParams());
    }
    
    private void onThemeChanged() {
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        container.setBackgroundColor(ResourceProvider.getColor("share_image_preview_background_color"));

        backButton.setImageDrawable(rp.getDrawable("share_image_preview_back_button.xml"));
        deleteButton.setImageDrawable(rp.getDrawable("share_image_preview_delete_button.xml"));

        sizeText.setTextColor(ResourceProvider.getColor("share_image_preview_text_color"));
        // The text shadow has a 3dp blur radius and is offset by 1dp right and 1dp down.
        sizeText.setShadowLayer(ResourceProvider.parseDimension("3dp"), ResourceProvider.parseDimension("1dp"), ResourceProvider.parseDimension("1dp"), ResourceProvider.getColor("share_image_preview_text_shader_color"));

        failedText.setTextColor(ResourceProvider.getColor("share_image_preview_text_color"));

        // images stored under the app's own data path are not re-themed
        if ((imagePath == null || !imagePath.startsWith(Utilities.getAppDataPath()))) {
            Drawable image = previewImage.getDrawable();
            if (image != null) {
                rp.transformDrawable(image);
                previewImage.setImageDrawable(image);
            }
        }
    }

    public final void setImage(String imgPath, boolean showDeleteButton) {
        // A null path goes straight to the failure state, and the delete button keeps whatever
        // visibility it had before.
        if (imgPath == null)  {
            showLoadFailed();
            return;
        }
        // Delete visibility is set before any load check, so it holds even if the file then fails
        // to load.
        if (showDeleteButton) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        if (imgPath.startsWith("file://")) {
            imgPath = imgPath.substring(7);
        }
        imagePath = imgPath;
        File imgFile = new File(imgPath);
        if (!imgFile.exists()) {
            showLoadFailed();
            return;
        }
        
        int[] imgSize = new int[2];
        BitmapFactory.Options op = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the width and height are read, and no pixel memory is
        // allocated.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, op);
        imgSize[0] = op.outWidth;
        imgSize[1] = op.outHeight;

        int screenW = Utilities.screenWidth;
        int screenH = Utilities.screenHeight;
        // Caps the target size per axis at the smaller of image and screen, e.g. an 800x3000 image
        // on a 1080x1920 screen gives an 800x1920 target.
        if (imgSize.length == 2) {
            screenW = imgSize[0] < screenW ? imgSize[0] : screenW;
            screenH = imgSize[1] < screenH ? imgSize[1] : screenH;
        }
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        Drawable image = rp.getScaledDrawable(imgPath, false, false, screenW, screenH);
        
        // A null result from the scaled load is treated the same as a missing file.
        if (image == null) {
            showLoadFailed();
            return;
        }

        // This uses the same rule as onThemeChanged, so a fresh load and a theme refresh treat the
        // image alike.
        if (imagePath == null
            || !imagePath.startsWith(Utilities.getAppDataPath())) {
            rp.transformDrawable(image);
        }

        // This restores every view that showLoadFailed hid or disabled, so a good load after a
        // failed one displays correctly.
        previewImage.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.VISIBLE);
        failedText.setVisibility(View.GONE);
        deleteButton.setEnabled(true);
        
        // The size is the file's byte length on disk, formatted for the user's locale, and not the
        // decoded bitmap size.
        String size = Formatter.formatFileSize(getContext(), imgFile.length());
        String beforeSize = ResourceProvider.getString(1563);
        // The caption is a string resource prefix followed directly by the formatted size.
        sizeText.setText(beforeSize + size);
        
        previewImage.setImageDrawable(image);
    }

    private void showLoadFailed() {
        // Delete is only disabled here, so it stays visible if setImage had shown it.
        deleteButton.setEnabled(false);
        sizeText.setVisibility(View.GONE);
        previewImage.setVisibility(View.GONE);
        failedText.setVisibility(View.VISIBLE);
    }

    public final void setPreviewListener(SharePreviewListener listener) {
        // The listener may be left null, in which case button clicks are ignored.
        previewListener = listener;
    }

    @Override
    protected final void onLayerReady() {
        super.onLayerReady();
        onThemeChanged();
    }

    @Override
    public final void onClick(View v) {
        // Back reports false and delete reports true; any other view id is ignored.
        switch (v.getId()) {
            case BACK_BUTTON_ID:
                if (previewListener != null) previewListener.onActionClick(false);
                break;
            case DETLETE_BUTTON_ID:
                if (previewListener != null) previewListener.onActionClick(true);
                break;
            default:
                break;
        }
    }

    private final static int BACK_BUTTON_ID   = 100005;
    private final static int DETLETE_BUTTON_ID = 100006;
}
