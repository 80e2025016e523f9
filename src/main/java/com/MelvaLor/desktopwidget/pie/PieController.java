/*
 * Owns the floating pie menu. It builds five PieItems whose icons, sizes and labels depend on
 * WidgetUtils.isIntlVersion, and puts a DimView backdrop and the PieView into full-screen windows
 * through WindowManager. show adds both windows and hands the touch point to PieView.show, hide
 * removes them, and fadeDim fades the backdrop. handleItem turns a chosen slot index into an
 * intent launch and then records a stats entry on a background thread. The shown flag pairs each
 * show with one hide, and the icon, title and item arrays all share the same five indices.
 */
package com.MelvaLor.desktopwidget.pie;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.WindowManager;

import com.MelvaLor.bp.R;
import com.MelvaLor.desktopwidget.WidgetUtils;

public final class PieController {
    protected Context context;
    protected DimView dimView;
    private PieItem[] items;
    protected int itemSize;
    private WindowManager.LayoutParams layoutParams;
    private int[] normalIcons;
    private boolean overseas;
    protected PieView pieView;
    private boolean shown;
    private int[] reverseIcons;
    private WindowManager windowManager;
    private int screenWidth;
    private boolean windowAdded;
    /**
     * StatsRunnable reads this on another thread; handleItem sets it just before starting that
     * thread.
     */
    String statsTag;
    /**
     * Screen side of the last show, 0 for left and 1 for right; starting at -1 forces the icons to
     * be set on the first show.
     */
    private int lastSide;
    private int[] itemTitles;

    public PieController(Context context) {
        this.dimView = null;
        this.screenWidth = 0;
        this.windowAdded = false;
        this.shown = false;
        this.statsTag = "";
        this.overseas = false;
        this.lastSide = -1;
        this.context = context;
        this.overseas = WidgetUtils.isIntlVersion(this.context);
        if (this.overseas) {
            // Edge length of each square item icon, in pixels.
            this.itemSize = (int) context.getResources().getDimension(R.dimen.desktop_float_pie_item_size);
        } else {
            this.itemSize = (int) context.getResources().getDimension(R.dimen.desktop_float_pie_item_cn_size);
        }
        this.windowManager = (WindowManager) context.getSystemService("window");
        // Read only once, so the left/right test in show uses the width at construction time.
        this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        this.normalIcons = new int[5];
        this.reverseIcons = new int[5];
        this.normalIcons[0] = R.drawable.desktop_float_nav_icon;
        if (this.overseas) {
            this.normalIcons[1] = R.drawable.desktop_float_facebook_icon;
        } else {
            this.normalIcons[1] = R.drawable.desktop_float_speed_icon;
        }
        this.normalIcons[2] = R.drawable.desktop_float_search_icon;
        this.normalIcons[3] = R.drawable.desktop_float_download_icon;
        this.normalIcons[4] = R.drawable.desktop_float_setting_icon;
        this.reverseIcons[0] = R.drawable.desktop_float_nav_reverse_icon;
        if (this.overseas) {
            this.reverseIcons[1] = R.drawable.desktop_float_facebook_reverse_icon;
        } else {
            this.reverseIcons[1] = R.drawable.desktop_float_speed_reverse_icon;
        }
        this.reverseIcons[2] = R.drawable.desktop_float_search_icon;
        this.reverseIcons[3] = R.drawable.desktop_float_download_reverse_icon;
        this.reverseIcons[4] = R.drawable.desktop_float_setting_icon;
        this.itemTitles = new int[5];
        this.itemTitles[0] = R.string.desktop_float_item_home;
        this.itemTitles[1] = R.string.desktop_float_item_speed;
        this.itemTitles[2] = R.string.address_bar_search_zh_cn;
        this.itemTitles[3] = R.string.desktop_float_item_download;
        this.itemTitles[4] = R.string.desktop_float_item_setting;
        // Both sizes of -1 make each window match its parent, so the dim and pie views cover the
        // screen.
        this.layoutParams = new WindowManager.LayoutParams(-1, -1);
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        this.layoutParams.type = 2002;
        this.layoutParams.format = 1;
        this.layoutParams.gravity = 51;
        this.layoutParams.flags = 256;
        // The PieView has to exist before initItems runs, because initItems adds each item to it.
        this.pieView = new PieView(this.context);
        initItems();
        this.dimView = new DimView(this.context);
    }

    /**
     * Does nothing while the menu is already shown. Windows and icons are set up before
     * PieView.show, which lays out the items and starts their animations.
     */
    public final void show(int x, int y, int anchorX, PieCallback callback) {
        if (!this.shown) {
            this.dimView.resetAlpha();
            // The dim window is added before the pie window, so the pie view is the last one
            // added.
            this.windowManager.addView(this.dimView, this.layoutParams);
            this.windowAdded = true;
            this.pieView.setCallback(callback);
            // Example: with screenWidth 1080, x 600 is past 540, so side is 1 and the reverse
            // icons are used. Icon drawables are reloaded only when the side changes.
            int side = x > this.screenWidth / 2 ? 1 : 0;
            if (side != this.lastSide) {
                this.lastSide = side;
                for (int i = 0; i < 5; i++) {
                    this.items[i].setIcon(this.context.getResources().getDrawable(side == 1 ? this.reverseIcons[i] : this.normalIcons[i]));
                }
            }
            for (int i2 = 0; i2 < 5; i2++) {
                // Zero offsets keep PieView.onDraw from drawing any item until its show animation
                // moves it past 0.01.
                this.items[i2].angleOffset = 0.0f;
            }
            this.windowManager.addView(this.pieView, this.layoutParams);
            this.pieView.show(x, y, anchorX);
            this.shown = true;
        }
    }

    /**
     * Frees the PieView bitmaps and drops the reference; the null check makes a second call do
     * nothing.
     */
    public final void release() {
        if (this.pieView != null) {
            this.pieView.release();
            this.pieView = null;
        }
    }

    /**
     * shown is cleared in finally, and any exception from removeView is dropped, so the controller
     * is marked hidden even when a removal fails.
     */
    public final void hide() {
        if (this.shown) {
            try {
                this.windowManager.removeView(this.pieView);
                // The dim window is removed only when show has added it.
                if (this.windowAdded) {
                    this.windowManager.removeView(this.dimView);
                }
            } catch (Exception ignored) {
            } finally {
                this.shown = false;
            }
        }
    }

    public final void fadeDim() {
        // Fading needs the dim view to have been added by show; before the first show this does
        // nothing.
        if (this.windowAdded && this.dimView != null) {
            this.dimView.fadeOut();
        }
    }

    public final void showLabels() {
        if (this.pieView != null) {
            this.pieView.showLabels();
        }
    }

    private void initItems() {
        this.items = new PieItem[5];
        for (int i = 0; i < 5; i++) {
            // Items start with the normal icons; show swaps in the reverse icons for the right
            // side.
            int icon = this.normalIcons[i];
            int title = this.itemTitles[i];
            Resources r = this.context.getResources();
            PieItem item = new PieItem(r.getDrawable(icon), this.itemSize, this.itemSize);
            item.label = r.getString(title);
            this.items[i] = item;
            this.pieView.addItem(item);
        }
    }

    /**
     * Maps slot index 0 to 4 to an action intent and a stats tag. It returns true only when case 1
     * launched the separate process-killer addon activity instead of the intent. An index outside
     * 0 to 4 still launches the intent, with no "tp" extra, and leaves statsTag at its previous
     * value.
     */
    public final boolean handleItem(int index) {
        boolean handled = false;
        Intent intent = new Intent();
        intent.setAction("com.MelvaLor.intent.action.INVOKE");
        intent.putExtra("pd", "pd_widget");
        switch (index) {
            case 0:
                intent.putExtra("tp", "UCM_OPEN_NAV");
                this.statsTag = "bl_18";
                break;
            case 1:
                if (this.overseas) {
                    intent.putExtra("openurl", "https://m.facebook.com");
                    intent.putExtra("tp", "UCM_OPENURL");
                    this.statsTag = "bl_19";
                } else {
                    // Only an installed addon at version 111 or higher is launched directly;
                    // otherwise the browser's own speed action is requested.
                    if (WidgetUtils.getVersionCode(this.context, "com.uc.addon.processkiller") >= 111) {
                        Intent psIntent = new Intent();
                        psIntent.setAction("android.intent.action.processkiller");
                        psIntent.putExtra("lang", "zh-cn");
                        psIntent.setFlags(268435456);
                        this.context.startActivity(psIntent);
                        handled = true;
                    }
                    if (!handled) {
                        intent.putExtra("tp", "UCM_OPENBROWERSPEED");
                    }
                    // The same tag is recorded whether the addon or the browser handles the
                    // request.
                    this.statsTag = "bl_23";
                }
                break;
            case 2:
                intent.putExtra("tp", "UCM_OPEN_SEARCH_AND_URL_BAR");
                intent.putExtra("windowType", "search");
                this.statsTag = "bl_20";
                break;
            case 3:
                intent.putExtra("tp", "UCM_OPENDOWNLOAD");
                this.statsTag = "bl_21";
                break;
            case 4:
                intent.putExtra("tp", "UCM_OPEN_FLOAT_WIDGET_SETTING");
                this.statsTag = "bl_22";
                break;
        }
        if (!handled) {
            intent.setPackage(this.context.getPackageName());
            // 268435456 is the new-task flag, which lets startActivity run from a context that is
            // not an activity.
            intent.setFlags(268435456);
            intent.putExtra("policy", "UCM_NEW_WINDOW;UCM_SWITCH_EXIST;UCM_NO_NEED_BACK;UCM_WEBAPP_FULLSCREEN");
            this.context.startActivity(intent);
        }
        // Runs on every call, including the addon path, so each tap records its tag.
        new Thread(new StatsRunnable(this)).start();
        return handled;
    }
}
