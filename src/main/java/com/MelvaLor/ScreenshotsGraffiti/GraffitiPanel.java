/*
 * Shows a screenshot, lets the user draw on it with a pen or an eraser, and saves or shares the
 * result as a JPEG. createContentView builds the top DrawToolbar and a canvas container below it.
 * setContent stores the possibly rotated bitmap and slides the toolbar in; 400 ms later
 * PanelHandler creates the GraffitiView and calls setupPickers to attach it with the two picker
 * popups. Top-toolbar taps come back through the ToolbarListener methods, and the bottom toolbar
 * items save, share or open the save dialog.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.share.ShareContentUtil;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class GraffitiPanel extends BasePanel implements ToolbarListener {
    /**
     * Both folder paths end with "/", because saveBitmap appends the file name directly and
     * ensureDirectory splits on "/".
     */
    public static final String screenshotDir;
    public static final String shareTempDir;
    /**
     * Created by PanelHandler only after setContent, so it is null before then; the toolbar
     * handlers and save paths check for that.
     */
    GraffitiView graffitiView;
    /**
     * Created in setupPickers and hidden again by the toolbar handlers or by PickerDismissLayout.
     */
    PickerPopup eraserPopup;
    PickerPopup penPopup;
    private Handler refreshHandler;
    /**
     * Time of the last isDoubleClick call; the starting value 0 makes the first call return false.
     */
    private long lastClickTime = 0L;
    private Interpolator interpolator = new DecelerateInterpolator();
    private View contentView;
    private FrameLayout canvasContainer;
    private DrawToolbar toolbar;

    public GraffitiPanel(Context context) {
        super(context);
    }

    static {
        screenshotDir = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append("/Downloads/Screenshot/").toString();
        shareTempDir = (new StringBuilder()).append(screenshotDir).append("sharepictmp").append("/").toString();
    }

    @Override
    protected final void createToolbar(ToolbarItems toolbaritems) {
        ThemeManager.getInstance().ensureLoaded();
        ToolbarItem toolbaritem = new ToolbarItem(context, 30001, null, null, ResourceProvider.getString(1040));
        toolbaritem.setColorSelectorName("sg_toolbaritem_text_color_selector.xml");
        toolbaritem.setBadgeText("sg_toolbar_item_selector.xml");
        toolbaritems.addItem(toolbaritem);
        ThemeManager.getInstance().ensureLoaded();
        toolbaritem = new ToolbarItem(context, 30027, "prettify_toolbar_share_icon.png", null, ResourceProvider.getString(1045));
        toolbaritem.setColorSelectorName("sg_toolbaritem_share_color_selector.xml");
        toolbaritem.setBadgeText("sg_toolbar_item_selector.xml");
        toolbaritems.addItem(toolbaritem);
        ThemeManager.getInstance().ensureLoaded();
        toolbaritem = new ToolbarItem(context, 30025, null, null, ResourceProvider.getString(1044));
        toolbaritem.setColorSelectorName("sg_toolbaritem_text_color_selector.xml");
        toolbaritem.setBadgeText("sg_toolbar_item_selector.xml");
        toolbaritems.addItem(toolbaritem);
        toolbarView.setToolbarBackground(super.context.getResources().getDrawable(R.drawable.prettify_window_bottom_bg));
    }

    @Override
    public final void onToolbarItemClick(ToolbarItem toolbaritem) {
        // Clicks are ignored while isBusy() returns true.
        if (isBusy()) {
            return;
        }
        int itemId = toolbaritem.getItemId();
        if (itemId == 30001) {
            saveToLocal();
        } else {
            if (itemId == 30025) {
                showSaveDialog();
                return;
            }
            if (itemId == 30027 && graffitiView != null) {
                ThemeManager.getInstance().ensureLoaded();
                // The millisecond timestamp gives each shared file a new name, and the folder is
                // emptied first, so only this share's file remains in it.
                String fileName = (new StringBuilder()).append(System.currentTimeMillis()).append("TMPSHARING00000").append(".jpg").toString();
                String path = shareTempDir;
                clearDirectory(path);
                if (saveBitmap(graffitiView.getResultBitmap(), path, fileName)) {
                    path = (new StringBuilder()).append(path).append(fileName).toString();
                    // Joins two resource strings and replaces every "#downloadurl#" placeholder
                    // with the download URL.
                    String shareText = (new StringBuilder()).append(ResourceProvider.getString(1583)).append(ResourceProvider.getString(1593)).toString().replaceAll("#downloadurl#", ShareContentUtil.getDownloadUrl());
                    ShareContentUtil sharecontent = ShareContentUtil.obtain();
                    sharecontent.setContent(shareText);
                    sharecontent.setMimeType("image/*");
                    sharecontent.setImagePath(path);
                    sharecontent.setSourceType(2);
                    sharecontent.setSourceUrl(ShareContentUtil.getDownloadUrl());
                    Intent intent = sharecontent.buildIntent();
                    // The intent goes out as a broadcast with this custom action. Closing the
                    // panel and logging the stats event happen only after the file was written.
                    intent.setAction("action_local_share");
                    context.sendBroadcast(intent);
                    close();
                    StatsModel.addCustomStats("lfz_006");
                    return;
                }
                // Reached only when saveBitmap fails; the panel then stays open.
                Toast.makeText(context, ResourceProvider.getString(1054), 0).show();
            }
        }
    }

    @Override
    public final void onToolbarLongClick() {
    }

    @Override
    protected final View createContentView() {
        // Orientation 1 is vertical and gravity 17 centers the children.
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(1);
        linearlayout.setGravity(17);
        int toolbarHeight = (int) context.getResources().getDimension(R.dimen.prettify_titlebar_height);
        toolbar = new DrawToolbar(context);
        toolbar.setListener(this);
        android.widget.LinearLayout.LayoutParams toolbarParams = new android.widget.LinearLayout.LayoutParams(-1, toolbarHeight);
        linearlayout.addView(toolbar.getView(), toolbarParams);
        contentView = linearlayout;
        // Kept INVISIBLE until setContent animates it in.
        contentView.setVisibility(4);
        // setContent posts its delayed message only when this handler exists, so this method must
        // run first or the drawing view is never built.
        refreshHandler = new PanelHandler(this);
        RelativeLayout relativelayout = new RelativeLayout(context);
        relativelayout.setBackgroundColor(0);
        // The id lets the canvas container be placed below the toolbar with rule 3 (BELOW); rule
        // 10 pins the toolbar to the parent's top.
        contentView.setId(150990848);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(10, -1);
        relativelayout.addView(contentView, params);
        // The container fills the space under the toolbar, offset by the top margin, and dismisses
        // open popups on touches outside them.
        canvasContainer = new PickerDismissLayout(this, context);
        params = new RelativeLayout.LayoutParams(-1, -1);
        params.topMargin = (int) context.getResources().getDimension(R.dimen.setting_widget_margin_top);
        params.addRule(3, 150990848);
        relativelayout.addView(canvasContainer, params);
        return relativelayout;
    }

    /**
     * Must run after graffitiView is set; PanelHandler calls it. The drawing view is added first,
     * so the popups, added later to the same FrameLayout, are drawn above it and get touches
     * before it.
     */
    public final void setupPickers() {
        LinearLayout.LayoutParams canvasParams = new LinearLayout.LayoutParams(-1, -1);
        canvasContainer.addView(graffitiView, canvasParams);
        FrameLayout.LayoutParams popupParams = new android.widget.FrameLayout.LayoutParams(-1, -2);
        // Both popups share these params: gravity 1 centers them horizontally, with top and side
        // margins taken from dimensions.
        popupParams.gravity = 1;
        popupParams.topMargin = (int) context.getResources().getDimension(R.dimen.setting_widget_margin_top);
        popupParams.leftMargin = (int) context.getResources().getDimension(R.dimen.setting_widget_offset_x);
        popupParams.rightMargin = (int) context.getResources().getDimension(R.dimen.setting_widget_offset_x);
        PickerPopup pickerpopup = new PickerPopup(context);
        EraserSizePicker erasersizepicker = new EraserSizePicker(context);
        erasersizepicker.init();
        erasersizepicker.setPreviewColor(context.getResources().getColor(R.color.setting_widget_eraser_default));
        // Size changes from the picker reach GraffitiView.setEraserWidth through
        // EraserWidthListener.
        erasersizepicker.setSizeChangeListener(new com.MelvaLor.ScreenshotsGraffiti.EraserWidthListener(this));
        ThemeManager.getInstance().ensureLoaded();
        String title = ResourceProvider.getString(1049);
        pickerpopup.setTitle(title);
        pickerpopup.setContentWidget(erasersizepicker);
        // Both popups start INVISIBLE, and the pen and eraser handlers toggle them.
        pickerpopup.setVisibility(4);
        eraserPopup = pickerpopup;
        canvasContainer.addView(eraserPopup, popupParams);
        pickerpopup = new PickerPopup(context);
        ColorSettingWidget colorsettingwidget = new ColorSettingWidget(context);
        // Pen color and width changes reach the drawing view through PenSettingsListener.
        colorsettingwidget.setPenChangeListener(new com.MelvaLor.ScreenshotsGraffiti.PenSettingsListener(this));
        colorsettingwidget.setColor(context.getResources().getColor(R.color.setting_widget_pen_default));
        colorsettingwidget.init();
        pickerpopup.setContentWidget(colorsettingwidget);
        ThemeManager.getInstance().ensureLoaded();
        title = ResourceProvider.getString(1050);
        pickerpopup.setTitle(title);
        pickerpopup.setVisibility(4);
        penPopup = pickerpopup;
        canvasContainer.addView(penPopup, popupParams);
    }

    @Override
    final void setContent(Object obj) {
        // obj must be a Bitmap, or the cast throws.
        setData((Bitmap) obj);
        if (contentView != null) {
            // The offsets are relative to the view itself, so the toolbar slides from one full
            // height above its place down into it over 300 ms.
            TranslateAnimation translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1F, 1, 0.0F);
            translateanimation.setDuration(300L);
            translateanimation.setInterpolator(interpolator);
            contentView.startAnimation(translateanimation);
            contentView.setVisibility(0);
        }
        // The message arrives 400 ms later, after the 300 ms slide has ended, and PanelHandler
        // then builds the drawing view and the pickers.
        if (refreshHandler != null)
            refreshHandler.sendEmptyMessageDelayed(1, 400L);
    }

    /**
     * Returns true when called within 1000 ms of the previous call, and records the new time in
     * either case. Example: calls at 5000 ms and 5600 ms give true for the second; a third call at
     * 7000 ms gives false.
     */
    protected final boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        long last = lastClickTime;
        boolean doubleClick;
        if (now - last <= 1000L)
            doubleClick = true;
        else
            doubleClick = false;
        lastClickTime = now;
        return doubleClick;
    }

    /**
     * SaveDialogListener handles the three buttons: the first only dismisses the dialog, the
     * second closes the panel without saving, and the highlighted third saves through saveToLocal.
     */
    public final void showSaveDialog() {
        ThemeManager.getInstance().ensureLoaded();
        SimpleDialog dialog = SimpleDialog.create(context, ResourceProvider.getString(1048));
        ThemeManager.getInstance().ensureLoaded();
        String dismissLabel = ResourceProvider.getString(1038);
        ThemeManager.getInstance().ensureLoaded();
        String closeLabel = ResourceProvider.getString(1039);
        ThemeManager.getInstance().ensureLoaded();
        dialog.setButtons(dismissLabel, closeLabel, ResourceProvider.getString(1040));
        dialog.getWrapper().setHighlightButton(CustomDialog.thirdButtonId);
        dialog.setButtonListener(new SaveDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Does nothing until the drawing view exists. The file name comes from the current time as
     * yyyy-MM-dd--HH_mm_ss.jpg, so two saves in the same second write to the same file and the
     * later one overwrites the earlier.
     */
    public final void saveToLocal() {
        if (graffitiView != null) {
            byte saved;
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd--HH_mm_ss");
            String fileName = (new StringBuilder()).append(simpledateformat.format(date)).append(".jpg").toString();
            String logLine = (new StringBuilder()).append("genFileName filename=").append(fileName).toString();
            if (saveBitmap(graffitiView.getResultBitmap(), screenshotDir, fileName)) {
                String path = (new StringBuilder()).append(screenshotDir).append(fileName).toString();
                // The context is cast to Activity, so this panel must be built with an Activity
                // context.
                Utilities.scanImageFile((Activity) context, path, true);
                ThemeManager.getInstance().ensureLoaded();
                Toast.makeText(context, (new StringBuilder()).append(ResourceProvider.getString(1047)).append(path).toString(), 0).show();
                saved = 1;
            } else {
                ThemeManager.getInstance().ensureLoaded();
                Toast.makeText(context, ResourceProvider.getString(1054), 0).show();
                saved = 0;
            }
            // The panel closes only after a successful save; on failure it stays open and shows an
            // error toast.
            if (saved != 0) {
                close();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to dir followed by name, so dir must end with
     * "/". Returns true only when compress succeeds; any exception, such as one from a null bitmap
     * or an unwritable folder, gives false.
     */
    private static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        boolean saved = false;
        try {
            ensureDirectory(dir);
            FileOutputStream fileoutputstream = new FileOutputStream(new File((new StringBuilder()).append(dir).append(name).toString()));
            if (bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fileoutputstream)) {
                fileoutputstream.flush();
                fileoutputstream.close();
                saved = true;
            }
        } catch (Exception exception) {
        }
        return saved;
    }

    /**
     * Creates path and each missing parent folder, parents first, because File.mkdir makes only
     * one level. Each parent is found by dropping the trailing "/" and cutting after the previous
     * one: "/a/b/" leads to "/a/" and then to "/". The recursion stops when a parent splits into a
     * single part.
     */
    private static void ensureDirectory(String path) {
        if (path != null) {
            String parts[] = path.split("/");
            if (parts.length != 1) {
                String parent = path.substring(0, path.length() - 1);
                parent = parent.substring(0, parent.lastIndexOf("/") + 1);
                if (parent.split("/").length == 1)
                    return;
                ensureDirectory(parent);
                makeDirectory(parent);
            }
            makeDirectory(path);
        }
    }

    /**
     * Folders that already exist are skipped. A failed mkdir shows up later as an exception in
     * saveBitmap, which then returns false.
     */
    private static void makeDirectory(String path) {
        File file = new File(path);
        if (!file.exists())
            file.mkdir();
    }

    @Override
    public final void onPenSelected() {
        if (graffitiView != null) {
            Boolean show;
            if (toolbar.getPenButton().isSelected() && penPopup.getVisibility() != 0)
                show = Boolean.valueOf(true);
            else
                show = Boolean.valueOf(false);
            penPopup.setVisibility(show.booleanValue() ? 0 : 4);
            eraserPopup.setVisibility(4);
            // Mode 0 draws with the pen paint; GraffitiView uses the eraser paint only for mode 1.
            graffitiView.setBrushMode((byte) 0);
        }
    }

    @Override
    public final void onEraserSelected() {
        if (graffitiView != null) {
            Boolean show;
            if (toolbar.getEraserButton().isSelected() && eraserPopup.getVisibility() != 0)
                show = Boolean.valueOf(true);
            else
                show = Boolean.valueOf(false);
            eraserPopup.setVisibility(show.booleanValue() ? 0 : 4);
            penPopup.setVisibility(4);
            graffitiView.setBrushMode((byte) 1);
        }
    }

    @Override
    public final void onUndoSelected() {
        if (graffitiView != null)
            graffitiView.undo();
    }

    /**
     * Deletes each entry of dir. A folder that does not exist lists as null, so nothing happens,
     * and File.delete leaves non-empty subfolders in place.
     */
    private static void clearDirectory(String dir) {
        try {
            File files[] = (new File(dir)).listFiles();
            if (files != null) {
                int i = 0;
                do {
                    if (i >= files.length)
                        break;
                    files[i].delete();
                    i++;
                } while (true);
            }
        } catch (Exception exception) {
            return;
        }
    }

    @Override
    public final void setData(Bitmap bitmap) {
        if (bitmap != null) {
            String logLine = "setData, mOriginalImgOrientation=" + super.originalOrientation;
            if (super.originalOrientation != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(super.originalOrientation, bitmap.getWidth() >> 1, bitmap.getHeight() >> 1);
                bitmap = com.uc.util.BitmapUtils.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != null)
                    super.originalBitmap = bitmap;
            } else {
                super.originalBitmap = bitmap;
            }
        }
    }

}
