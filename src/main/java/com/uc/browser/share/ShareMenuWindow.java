package com.uc.browser.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.ResourceProvider;

import java.util.ArrayList;

/**
 * The share edit window for one platform: cancel and send on top, the editable text, and the
 * bottom bar with the link, the platforms to sync to and the picture. The text count follows the
 * typing; tapping the picture previews it.
 */
public final class ShareMenuWindow extends BaseWindow
        implements ShareBarCallback, View.OnClickListener, TextWatcher {
    private static final int CANCEL_BUTTON_ID = 100001;
    private static final int SEND_BUTTON_ID = 100002;

    private BarItemData listener;
    private ShareItem mainItem;
    private final ShareTopBar topBar;
    private final EditText contentEdit;
    private final ShareEditBottomBar bottomBar;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener();

    public ShareMenuWindow(Context context, WindowCallback callback) {
        super(context, callback);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(ResourceProvider.getColor("share_login_bg_color"));
        topBar = new ShareTopBar(context);
        topBar.setButtonListener(this);
        container.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ResourceProvider.getDimension(R.dimen.share_login_topbar_height)));
        contentEdit = new EditText(context);
        contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceProvider.getDimension(R.dimen.share_edit_bottom_url_text_size));
        contentEdit.setTextColor(ResourceProvider.getColor("share_edit_url_text_color"));
        contentEdit.addTextChangedListener(this);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        editParams.weight = 1;
        container.addView(contentEdit, editParams);
        bottomBar = new ShareEditBottomBar(context);
        bottomBar.setThumbnailListener(this);
        int barHeight = (int) (ResourceProvider.getDimension(R.dimen.share_divider_hegiht)
                + ResourceProvider.getDimension(R.dimen.share_edit_bottom_url_height)
                + ResourceProvider.getDimension(R.dimen.share_edit_bottom_platform_height));
        container.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        getBaseLayer().addView(container, createBaseLayerParams());
    }

    public final void setListener(BarItemData listener) {
        this.listener = listener;
    }

    /**
     * Added to the activity's view tree while the window is open.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener getLayoutListener() {
        return layoutListener;
    }

    @Override
    public final void setData(ShareItem shareItem) {
        mainItem = shareItem;
        topBar.setTitle(shareItem.title);
        String content = shareItem.intent == null ? null : shareItem.intent.getStringExtra("content");
        contentEdit.setText(content == null ? "" : content);
        bottomBar.bind(shareItem);
        bottomBar.updateCount(ShareUtils.getCharLength(contentEdit.getText().toString()));
    }

    @Override
    public final ArrayList getSelectedItems() {
        return bottomBar.getSelectedItems();
    }

    @Override
    public final void reset() {
        contentEdit.setText("");
        mainItem = null;
    }

    public final void destroy() {
        unregisterNotifier();
    }

    public final ShareItem getMainItem() {
        return mainItem;
    }

    /**
     * Nothing to send: no text, no link and no picture.
     */
    public final boolean isContentEmpty() {
        return TextUtils.isEmpty(contentEdit.getText().toString().trim()) && !bottomBar.hasUrlText()
                && !bottomBar.isThumbnailSelected();
    }

    /**
     * The picture is chosen but its file is not written yet.
     */
    public final boolean isImageSaving() {
        return bottomBar.isThumbnailSelected() && !bottomBar.isThumbnailLoaded();
    }

    /**
     * The main item's intent with the edited text; the link and the picture only while they are
     * kept.
     */
    public final Intent getShareIntent() {
        Intent intent = mainItem == null || mainItem.intent == null ? new Intent(Intent.ACTION_SEND)
                : ShareContentUtil.copyIntent(mainItem.intent);
        String text = contentEdit.getText().toString();
        intent.putExtra("content", text);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!bottomBar.hasUrlText()) {
            intent.putExtra("url", "");
        }
        if (!bottomBar.isThumbnailSelected()) {
            intent.removeExtra(Intent.EXTRA_STREAM);
            intent.setType("text/plain");
            intent.putExtra("mine_type", "text/plain");
        }
        return intent;
    }

    public final void updateState(boolean thumbnailSelected) {
        bottomBar.setThumbnailEnabled(thumbnailSelected);
    }

    @Override
    public final void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view.getId() == CANCEL_BUTTON_ID) {
            listener.onShareMenuClosed();
        } else if (view.getId() == SEND_BUTTON_ID) {
            listener.shareToTargets();
        } else if (view.getTag() instanceof String) {
            // The thumbnail carries its file path as tag.
            listener.showSendWindow((String) view.getTag(), true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        bottomBar.updateCount(ShareUtils.getCharLength(s.toString()));
    }

    /**
     * Keeps the bottom bar above the soft keyboard: the part of the screen the keyboard covers
     * becomes bottom padding. Acts only when the visible bottom moves, so it does not loop.
     */
    final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private int lastBottom = -1;

        @Override
        public final void onGlobalLayout() {
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            if (visible.bottom != lastBottom) {
                lastBottom = visible.bottom;
                int covered = getRootView().getHeight() - visible.bottom;
                setPadding(0, 0, 0, covered > 0 ? covered : 0);
            }
        }
    }
}
