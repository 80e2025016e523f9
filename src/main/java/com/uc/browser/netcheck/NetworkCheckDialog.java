/*
 * Builds the network-check dialog's scrollable column: a step-icon strip, step text, prompt text,
 * progress text and one action button. Callers then switch what it shows through setState.
 * Back-key, action-button and close-button events go through BackKeyListener, ButtonClickListener
 * and CheckActionListener, which read listener, actionButton and backKeyDown from this dialog and
 * send commands tagged "network_check_dialog". buildLayout must run before setState or prepare,
 * since both use the views it creates.
 */
package com.uc.browser.netcheck;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.DialogButton;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

/**
 * 网络诊断-自定义Dialog
 */
final class NetworkCheckDialog extends BaseDialog {

    /**
     * 外部命令监听器
     */
    CommandListener listener;

    /**
     * 连接检测结果图标
     */
    private StatusIconView statusView;
    // 检测步骤名称
    private TextView stepText;
    // 检测提示
    private TextView promptText;
    // 正在诊断提示
    private TextView doingText;

    /**
     * Package-visible so ButtonClickListener can read its id; that id is also the command number
     * sent on click and is reassigned by setState.
     */
    DialogButton actionButton;
    /**
     * Wraps contentLayout so the column scrolls when it is taller than the fixed row height set in
     * buildLayout.
     */
    private ScrollView scrollView;
    private LinearLayout contentLayout;

    /**
     * 主题资源提供者
     */
    private ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
    /**
     * Stays -1 until setState receives a value from 0 to 9, so before the first valid state
     * getState returns -1 and isErrorState returns false.
     */
    private int state = -1;

    /**
     * 按钮监听器
     */
    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);

    /**
     * 对话框按钮拦截器
     */
    private ClickInterceptor actionListener = new CheckActionListener(this);

    /**
     * 标记返回键是否被按下
     */
    boolean backKeyDown = false;
    /**
     * 按键监听器
     */
    private DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);
    /**
     * 构造窗口
     *
     * @param context 上下文
     */
    NetworkCheckDialog(Context context, CommandListener commandListener) {
        super(context);
        // The listener may be null; BackKeyListener then dismisses the dialog directly, while
        // action and close clicks send nothing.
        this.listener = commandListener;
    }

    /**
     * Creates the views, reading theme dimensions and strings at call time, adds them to the
     * dialog wrapper and registers the listener objects. It must be called before setState or
     * prepare, which dereference the views it creates.
     */
    final void buildLayout() {
        scrollView = new ScrollView(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        {// 创建各view，并设置对齐方式为居中
            statusView = new StatusIconView(context);
            statusView.setGravity(Gravity.CENTER_HORIZONTAL);
            stepText = new TextView(context);
            stepText.setGravity(Gravity.CENTER_HORIZONTAL);
            stepText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    theme.getDimension(R.dimen.network_check_dialog_textstep_text_size));
            promptText = new TextView(context);
            promptText.setGravity(Gravity.CENTER_HORIZONTAL);
            promptText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    theme.getDimension(R.dimen.network_check_dialog_textprompt_text_size));
            doingText = new TextView(context);
            doingText.setGravity(Gravity.CENTER_HORIZONTAL);
            doingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    theme.getDimension(R.dimen.network_check_dialog_textdoing_text_size));
            // The button starts with the dialog's yes-button id and no text; every state handled
            // by setState replaces that id.
            actionButton = new DialogButton(context);
            // 注册onClick事件，方便获取命令编号
            actionButton.setId(CustomDialog.yesButtonId);
            actionButton.setOnClickListener(this.buttonClickListener);
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    theme.getDimension(R.dimen.network_check_dialog_btn_text_size));
            // The same padding value goes on the left and right only, with zero top and bottom.
            int padding = (int)theme
                    .getDimension(R.dimen.network_check_dialog_btn_text_padding);
            actionButton.setPadding(padding, 0, padding, 0);
        }

        {// 依次添加各view
            // Each child gets a fresh LayoutParams, and the MATCH_PARENT width is then replaced by
            // a fixed theme width. Every child therefore has the same width and is centered by the
            // gravity set on contentLayout below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int)theme
                    .getDimension(R.dimen.network_check_dialog_checkprogress_margin_top);
            layoutParams.width = (int)theme
                    .getDimension(R.dimen.network_check_dialog_internal_items_width);
            contentLayout.addView(statusView, layoutParams);

            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int)theme
                    .getDimension(R.dimen.network_check_dialog_textstep_margin_top);
            layoutParams.width = (int)theme
                    .getDimension(R.dimen.network_check_dialog_internal_items_width);
            contentLayout.addView(stepText, layoutParams);

            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int)theme
                    .getDimension(R.dimen.network_check_dialog_textprompt_margin_top);
            layoutParams.width = (int)theme
                    .getDimension(R.dimen.network_check_dialog_internal_items_width);
            contentLayout.addView(promptText, layoutParams);

            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int)theme
                    .getDimension(R.dimen.network_check_dialog_textdoing_margin_top);
            layoutParams.bottomMargin = (int)theme
                    .getDimension(R.dimen.network_check_dialog_textdoing_margin_buttom);
            layoutParams.width = (int)theme
                    .getDimension(R.dimen.network_check_dialog_internal_items_width);
            contentLayout.addView(doingText, layoutParams);

            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int)theme
                    .getDimension(R.dimen.network_check_dialog_btn_margin_top);
            layoutParams.bottomMargin = (int)theme
                    .getDimension(R.dimen.network_check_dialog_btn_margin_bottom);
            layoutParams.width = (int)theme
                    .getDimension(R.dimen.network_check_dialog_internal_items_width);
            contentLayout.addView(actionButton, layoutParams);
        }

        {// 添加ScrollView、Row
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            scrollView.addView(contentLayout, params);

            // The row holding the scroll view has a fixed height from the theme, so content beyond
            // it scrolls instead of growing the dialog.
            int containerHeight = (int)theme
                    .getDimension(R.dimen.network_check_dialog_container_height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Adds a title item using string 1498, then a row with the fixed-height params,
            // holding the scroll view at full size.
            getWrapper().addItemWithOptions(TitleStyle.Default,
                    theme.getString(1498), true)
                    .addRowWithParams(1, layoutParams).addViewWithParams(scrollView, layoutParams2);
        }

        // 设置图标以及按钮监听器
        setCloseIconName("network_check_dialog_title_icon.png");
        // Through these registrations, close-button clicks reach CheckActionListener and key
        // events reach BackKeyListener.
        setButtonListener(this.actionListener);
        getWrapper().setOnKeyListener(keyListener);
    }

    /**
     * @return 对话框当前状态
     */
    final int getState() {
        return state;
    }

    /**
     * @return 当前状态是否为 5、6、7、8、9 之一
     */
    final boolean isErrorState() {
        // States 5 to 9 count; states 3 and 4 also show a result strip but are not included.
        return (7 == state
                || 8 == state
                || 5 == state
                || 6 == state || 9 == state);
    }

    /**
     * 设置对话框状态
     */
    final void setState(int state) {
        // An out-of-range value leaves the stored state unchanged but still reaches the switch
        // below. There it hits default and changes nothing, as with setState(12).
        if (state >= 0 && 10 > state) {
            this.state = state;
        }

        // 0~2 显示检测进度，3~8 显示检测结果
        switch (state) {
            // States 0 to 2 advance the icon strip one step each (steps 1, 2, 3). They show step
            // strings 1502 to 1504 with progress string 1499 and hide the prompt.
            case 0:
                statusView.setCheckingStep(1);
                stepText.setText(theme.getString(1502));
                promptText.setVisibility(View.INVISIBLE);
                doingText.setText(theme.getString(1499));
                actionButton.setVisibility(View.GONE);
                actionButton.setId(10200);
                break;
            case 1:
                statusView.setCheckingStep(2);
                stepText.setText(theme.getString(1503));
                promptText.setVisibility(View.INVISIBLE);
                doingText.setVisibility(View.VISIBLE);
                doingText.setText(theme.getString(1499));
                actionButton.setVisibility(View.GONE);
                actionButton.setId(10200);
                break;
            case 2:
                statusView.setCheckingStep(3);
                stepText.setText(theme.getString(1504));
                promptText.setVisibility(View.INVISIBLE);
                doingText.setVisibility(View.VISIBLE);
                doingText.setText(theme.getString(1499));
                actionButton.setVisibility(View.GONE);
                actionButton.setId(10200);
                break;
            // States 3 and 4 share the strip that fails from the third icon and prompt 1512. State
            // 3 keeps progress string 1500 with no button; state 4 hides it and shows a button
            // that sends 7002.
            case 3:
                statusView.setResultState(1);
                stepText.setText(theme.getString(1511));
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(theme.getString(1512));
                doingText.setVisibility(View.VISIBLE);
                doingText.setText(theme.getString(1500));
                actionButton.setVisibility(View.GONE);
                actionButton.setId(10200);
                break;
            case 4:
                statusView.setResultState(1);
                stepText.setText(theme.getString(1511));
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(theme.getString(1512));
                doingText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(theme.getString(1505));
                actionButton.setId(7002);
                break;
            // States 5 and 6 render identically through showRetry.
            case 5:
                showRetry();
                break;
            case 6:
                showRetry();
                break;
            // State 7 marks only the last icon failed and shows a button sending 7001, the same
            // command as the back key and the close button.
            case 7:
                statusView.setResultState(2);
                stepText.setText(theme.getString(1513));
                promptText.setVisibility(View.INVISIBLE);
                doingText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(theme.getString(1508));
                actionButton.setId(7001);
                break;
            // State 8 marks every icon checked and shows a button sending 7004.
            case 8:
                statusView.setResultState(3);
                stepText.setText(theme.getString(1509));
                promptText.setVisibility(View.INVISIBLE);
                doingText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(theme.getString(1510));
                actionButton.setId(7004);
                break;
            // State 9 only changes the progress text and hides the button. The icon strip, step
            // text and prompt from the previous state stay on screen.
            case 9:
                doingText.setVisibility(View.VISIBLE);
                doingText.setText(theme.getString(1501));
                actionButton.setVisibility(View.GONE);
                actionButton.setId(10200);
                break;
            default:
                break;
        }
    }

    /**
     * Shared layout for states 5 and 6: the strip failing from the third icon, step string 1506,
     * prompt 1512, and a visible button labelled with string 1507 that sends 7003.
     */
    private void showRetry() {
        statusView.setResultState(1);
        stepText.setText(theme.getString(1506));
        promptText.setVisibility(View.VISIBLE);
        promptText.setText(theme.getString(1512));
        doingText.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(theme.getString(1507));
        actionButton.setId(7003);
    }

    /**
     * Applies theme colors and drawables to the views built by buildLayout, then defers to
     * BaseDialog.prepare. If called before buildLayout, the view fields are still null.
     */
    @Override
    public final void prepare() {
        {//设置字体颜色
            stepText.setTextColor(theme
                    .getColor("network_check_dialog_textstep_text_color"));
            promptText.setTextColor(theme.getColor("network_check_dialog_textprompt_color"));
            doingText.setTextColor(theme
                    .getColor("network_check_dialog_textdoing_text_color"));
            actionButton.setBackgroundDrawable(theme
                    .getDrawable("dialog_highlight_button_bg_selector.xml"));
            actionButton.setTextColor(theme
                    .getColor("dialog_highlight_button_text_default_color"));
            Utilities.setVerticalScrollbarThumb(this.scrollView,
                    theme.getDrawable("scrollbar_thumb.9.png"));
            Utilities.setScrollViewEdgeGlow(this.scrollView,
                    theme.getDrawable("overscroll_edge.png"),
                    theme.getDrawable("overscroll_glow.png"));
        }

        super.prepare();
    }
}
