/*
 * Builds the message window from a layout. It themes the title, the bottom bar and two buttons,
 * and embeds a web view whose link loads go to the data source. refresh takes the top message from
 * the data source, fills in the button labels, link, summary and web title, then posts or cancels
 * the status bar notification. The click listener reads the package-visible fields, so the left
 * button has no link to open until refresh has run.
 */
package com.uc.browser.bcmsg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.BaseWindow;
import com.uc.framework.LayerMode;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.Button;

import java.util.List;

public final class BcMsgWindow extends BaseWindow {

    /**
     * May be null; refresh and both listeners then do nothing.
     */
    BcMsgSource dataSource = null;

    private TextView titleView = null;

    Button leftButton = null;

    Button rightButton = null;

    private LinearLayout bottomBar = null;

    private WebWindowApi webView = null;

    /**
     * Filled by refresh from entry 1 of the top message; null until then.
     */
    String linkUrl = null;

    private String summary = null;

    /**
     * Last flag passed to refresh; the right button reuses it when it reloads.
     */
    boolean forceRefresh = false;

    /**
     * Field initializers run before the constructor body, so this exists when the buttons register
     * it. Both buttons share it, and it tells them apart by identity.
     */
    private View.OnClickListener clickListener = new BcMsgClickListener(this);

    public BcMsgWindow(Context context, WindowCallback callback, LayerMode layerMode, BcMsgSource bcmsgsource) {
        super(context, callback, layerMode);
        dataSource = bcmsgsource;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated into the base layer, so the findViewById calls below reach the children through
        // the window.
        inflater.inflate(R.layout.bcmsg_window, getBaseLayer());
        titleView = (TextView) findViewById(R.id.bcmsg_window_title);
        leftButton = (Button) findViewById(R.id.bcmsg_left_btn);
        rightButton = (Button) findViewById(R.id.bcmsg_right_btn);
        bottomBar = (LinearLayout) findViewById(R.id.bcmsg_window_bottom_bar);
        RelativeLayout webContainer = (RelativeLayout) findViewById(R.id.bcmsg_window_web_container);

        if (titleView != null) {
            titleView.setText(ThemeManager.getInstance().getTheme().getString(676));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.toolbar_item_textsize));
        }

        // 设置底部工具条按钮
        if (leftButton != null) {
            leftButton.setBackgroundName("toolbaritem_bg_selector.xml"); // Skin
            leftButton.setTextColorName("toolbaritem_text_color_selector.xml"); // Skin
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.toolbar_item_textsize));
            leftButton.setOnClickListener(clickListener);
        }
        if (rightButton != null) {
            rightButton.setBackgroundName("toolbaritem_bg_selector.xml"); // Skin
            rightButton.setTextColorName("toolbaritem_text_color_selector.xml"); // Skin
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.toolbar_item_textsize));
            rightButton.setOnClickListener(clickListener);
        }

        WebWindowFactory webWindowFactory = new WebWindowFactory(getContext());
        webView = webWindowFactory.createWebWindow();
        // The byte argument only selects the package-private constructor.
        webView.setMenuListener(new BcMsgLinkHandler(this, (byte) 0));
        webView.onAttach();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        // -1 is MATCH_PARENT in both directions, so the web view fills its container.
        webContainer.addView(webView.getContentView(), params);

        // Applied here so the window is themed when first shown.
        onLayerReady();
    }

    @Override
    public final void onLayerReady() {
        ResourceProvider theme = ThemeManager.getInstance().getTheme();
        if (theme != null) {
            if (titleView != null) {
                titleView.setBackgroundDrawable(theme.getDrawable("titlebar_bg.fixed.9.png"));
                titleView.setTextColor(ResourceProvider.getColor("bcmsg_title_text_color"));
                titleView.setShadowLayer(3.0f, 0, 0,
                        ResourceProvider.getColor("bcmsg_title_text_shadow_color"));
                titleView.setPadding((int) ResourceProvider.getDimension(R.dimen.bcmsg_title_margin_left), 0, 0, 0);
                Drawable[] drawAbles = titleView.getCompoundDrawables();

                if (drawAbles != null && drawAbles.length > 0) {
                    if (drawAbles[0] != null) {
                        // 主题类型为1时图标半透明
                        int alpha = (1 == theme.getThemeType()) ? 128 : 255;
                        drawAbles[0].setAlpha(alpha);
                    }
                }

                titleView.setCompoundDrawablePadding((int) ResourceProvider.getDimension(R.dimen.bcmsg_title_icon_text_padding));
            }

            if (bottomBar != null) {
                bottomBar.setBackgroundDrawable(theme.getDrawable("toolbar_bg.fixed.9.png"));// Skin
            }

            if (leftButton != null) {
                leftButton.applyTheme();// Skin
            }

            if (rightButton != null) {
                rightButton.applyTheme();// Skin
            }
        }
    }

    /**
     * 刷新窗口显示的内容
     * 
     * @param updateFlag
     * 
     *是否在仍有消息时更新通知
     */
    public final void refresh(boolean updateFlag) {
        String left_btn_text = null;
        String right_btn_text = null;
        // Without both buttons refresh does nothing, not even exit.
        if (leftButton != null && rightButton != null) {
            // 判断业务层是否存在
            if (dataSource != null) {
                forceRefresh = updateFlag;
                List messages = dataSource.getTopMessages();
                // Entries are read as 0 left label, 1 link, 2 right label, 3 summary, 4 web title.
                // Fewer than five entries means there is no message, so the window exits.
                if (messages != null && 5 <= messages.size()) {
                    if (((String) messages.get(0)).length() > 0) {
                        left_btn_text = (String) messages.get(0);
                    } else {
                        // An empty label falls back to a themed string; for the right button the
                        // fallback is one of two strings, chosen by whether messages remain.
                        left_btn_text = ThemeManager.getInstance().getTheme().getString(678);
                    }
                    leftButton.setText(left_btn_text);
                    // May be empty, in which case the click listener ignores the left button.
                    linkUrl = (String) messages.get(1);

                    if (((String) messages.get(2)).length() > 0) {
                        right_btn_text = (String) messages.get(2);
                    } else {
                        if (dataSource.getMessageCount() > 0) {
                            right_btn_text = ThemeManager.getInstance().getTheme().getString(679);
                        } else
                            right_btn_text = ThemeManager.getInstance().getTheme().getString(680);
                    }
                    rightButton.setText(right_btn_text);

                    summary = (String) messages.get(3);

                    String title = (String) messages.get(4);
                    webView.setTitle(title);

                    // 仍有消息时更新通知，否则取消通知
                    if (forceRefresh && dataSource.getMessageCount() > 0) {
                        dataSource.postNotification();
                    } else {
                        dataSource.cancelNotification();
                    }
                } else {
                    // 直接退出
                    getCallback().onWindowExitEvent(false);
                }
            }
        }
    }
}
