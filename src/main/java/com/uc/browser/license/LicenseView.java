package com.uc.browser.license;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;

/**
 * One page of the user agreement at a time: its HTML text, whose links name the other pages, and
 * a button back to the first page. Link and button go to the page listener.
 */
public final class LicenseView extends LinearLayout implements OnLinkClickListener, View.OnClickListener {
    private final Button homeButton;
    private final TextView contentView;
    private LicensePageListener pageListener;

    public LicenseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.homeButton = new Button(context);
        this.homeButton.setText(R.string.license_home);
        this.homeButton.setOnClickListener(this);
        addView(this.homeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.contentView = new TextView(context);
        LicenseLinkMovementMethod movementMethod = new LicenseLinkMovementMethod();
        movementMethod.setListener(this);
        this.contentView.setMovementMethod(movementMethod);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(this.contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    public final void setPageListener(LicensePageListener listener) {
        this.pageListener = listener;
    }

    public final void setContent(String html) {
        this.contentView.setText(Html.fromHtml(html == null ? "" : html));
    }

    public final void setHomeButtonVisibility(int visibility) {
        this.homeButton.setVisibility(visibility);
    }

    @Override
    public final void onLinkClick(String url) {
        if (this.pageListener != null) {
            this.pageListener.showPage(url);
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.pageListener != null) {
            this.pageListener.showHome();
        }
    }
}
