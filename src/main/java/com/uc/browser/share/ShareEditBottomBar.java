/*
 * Bottom bar of the share editor, built in code: a link row with a delete button, a row of up to
 * two extra platforms to sync the post to plus a remaining-character counter, and a thumbnail on
 * the right. bind must run first; it stores the item, builds the sync targets, fills the link row
 * and sets up the thumbnail, and updateCount, showHint and getSelectedItems all work from that
 * stored item. updateCount turns a used length into a remaining count and caches the count and
 * template, which showHint reuses when the link is deleted. Icon taps flip a target's enabled flag
 * and redraw the icons.
 */
package com.uc.browser.share;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;

public final class ShareEditBottomBar extends FrameLayout implements View.OnClickListener {
	private ShareThumbnailView thumbnailView;
    private View backgroundView;
    private ImageView urlIconView;
    private TextView urlText;
    private ImageView urlDeleteButton;
    private TextView syncLabel;
    private ImageView syncIconFirst;
    private ImageView syncIconSecond;
    private TextView countText;
    /**
     * Dashed divider above the url row
     */
	private View dividerView;
	/**
     * 此次分享是否携带链接，调用{@link #showHint()}后不再有链接
     */
    private boolean hasUrlText = false;
    /**
     * 分享内容是否超过了发送微博的数字限制
     * {@link ShareEditBottomBar#renderCount(String, int)}方法中根据此标志位选择数字的颜色
     */
    private boolean countOverflow = false;

    /**
     * Item from the last bind; null before it, in which case updateCount draws nothing.
     */
    private ShareItem currentData;
    /**
     * Sync targets from bind: empty, or exactly two DefaultShareItem entries whose indexes 0 and 1
     * drive the first and second icon.
     */
    private ArrayList platformItems = new ArrayList();
    /**
     * Template and count from the last updateCount, kept so showHint can redraw the counter with
     * no new input; the template is null until updateCount has run with an item.
     */
    private String countTemplate;
    private int remainingCount;
    
    public ShareEditBottomBar(Context context) {
        super(context);
		ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
		this.backgroundView = new View(getContext());
		// -1 is MATCH_PARENT; the bar background only spans the platform-row height and is pinned
		// to the bottom edge of this layout.
		FrameLayout.LayoutParams backgroundLP = new FrameLayout.LayoutParams(-1, (int) resources.getDimension(R.dimen.share_edit_bottom_platform_height));
		backgroundLP.gravity = Gravity.BOTTOM;
		this.addView(this.backgroundView, backgroundLP);
		LinearLayout thumbnailContainerLayout = new LinearLayout(getContext());
		thumbnailContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
		ResourceProvider contentResources = ThemeManager.getInstance().getResourceProvider();
		LinearLayout contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		//--1 for dash divider
		LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(-1, (int) contentResources.getDimension(R.dimen.share_divider_hegiht));
		dividerLP.leftMargin = (int) contentResources.getDimension(R.dimen.share_edit_content_marginHorizontal);
		LinearLayout.LayoutParams ld = dividerLP;
		View lv = new View(getContext());
		this.dividerView = lv;
		contentLayout.addView(lv, ld);
		//--url relative
		LinearLayout.LayoutParams urlContainerLayoutLP = new LinearLayout.LayoutParams(-1, (int) contentResources.getDimension(R.dimen.share_edit_bottom_url_height));
		LinearLayout urlContainerLayout = new LinearLayout(getContext());
		urlContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
		int lengthUrlIcon = (int) resources.getDimension(R.dimen.share_edit_bottom_url_icon_size);
		this.urlIconView = new ImageView(getContext());
		LinearLayout.LayoutParams urlIconImageViewLayoutLP = new LinearLayout.LayoutParams(lengthUrlIcon, lengthUrlIcon);
		urlIconImageViewLayoutLP.leftMargin = (int) resources.getDimension(R.dimen.share_edit_bottom_url_icon_marginLeft);
		urlIconImageViewLayoutLP.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		urlContainerLayout.addView(this.urlIconView, urlIconImageViewLayoutLP);
		this.urlText = new TextView(getContext());
		// Unit 0 is pixels, matching the pixel size getDimension returns; the other text sizes
		// here use the same unit.
		this.urlText.setTextSize(0, resources.getDimension(R.dimen.share_edit_bottom_url_text_size));
		this.urlText.setSingleLine();
		this.urlText.setEllipsize(TextUtils.TruncateAt.END);
		// Zero width with weight 1 gives the link text whatever space the icon and delete button
		// leave, ellipsized at the end when too long.
		LinearLayout.LayoutParams urlTextLayoutLP = new LinearLayout.LayoutParams(0, -2);
		urlTextLayoutLP.leftMargin = (int) resources.getDimension(R.dimen.share_edit_bottom_url_marginLeft);
		urlTextLayoutLP.rightMargin = (int) resources.getDimension(R.dimen.share_edit_bottom_url_marginRight);
		urlTextLayoutLP.weight = 1.0f;
		urlTextLayoutLP.gravity = Gravity.CENTER_VERTICAL;
		urlContainerLayout.addView(this.urlText, urlTextLayoutLP);
		this.urlDeleteButton = new ImageView(getContext());
		// Tapping delete reaches onClick, which calls showHint to drop the link.
		this.urlDeleteButton.setOnClickListener(this);
		LinearLayout.LayoutParams urlDeleteButtonLayoutLP = new LinearLayout.LayoutParams(lengthUrlIcon, lengthUrlIcon);
		urlDeleteButtonLayoutLP.gravity = Gravity.CENTER_VERTICAL;
		urlContainerLayout.addView(this.urlDeleteButton, urlDeleteButtonLayoutLP);
		contentLayout.addView(urlContainerLayout, urlContainerLayoutLP);
		//--platform relative
		LinearLayout.LayoutParams platformLayoutLP = new LinearLayout.LayoutParams(-1, (int) contentResources.getDimension(R.dimen.share_edit_bottom_platform_height));
		LinearLayout platformLayout = new LinearLayout(getContext());
		platformLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.syncLabel = new TextView(getContext());
		this.syncLabel.setTextSize(0, contentResources.getDimension(R.dimen.share_edit_bottom_platform_text_size));
		this.syncLabel.setText(ResourceProvider.getString(1559));
		LinearLayout.LayoutParams syncLabelLayoutLP = new LinearLayout.LayoutParams(-2, -2);
		syncLabelLayoutLP.leftMargin = (int) contentResources.getDimension(R.dimen.share_edit_bottom_platform_marginLeft);
		syncLabelLayoutLP.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		platformLayout.addView(this.syncLabel, syncLabelLayoutLP);
		this.syncIconFirst = new ImageView(getContext());
		// Both sync icons share this bar as click listener; onClick tells them apart by identity.
		this.syncIconFirst.setOnClickListener(this);
		int length = (int) contentResources.getDimension(R.dimen.share_edit_bottom_platform_sync_size);
		LinearLayout.LayoutParams syncIconFirstLayoutLP = new LinearLayout.LayoutParams(length, length);
		syncIconFirstLayoutLP.leftMargin = (int) contentResources.getDimension(R.dimen.share_edit_bottom_platform_sync1_marginLeft);
		syncIconFirstLayoutLP.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		platformLayout.addView(this.syncIconFirst, syncIconFirstLayoutLP);
		this.syncIconSecond = new ImageView(getContext());
		this.syncIconSecond.setOnClickListener(this);
		LinearLayout.LayoutParams syncIconSecondLayoutLP = new LinearLayout.LayoutParams(length, length);
		syncIconSecondLayoutLP.leftMargin = (int) contentResources.getDimension(R.dimen.share_edit_bottom_platform_sync2_marginLeft);
		syncIconSecondLayoutLP.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		platformLayout.addView(this.syncIconSecond, syncIconSecondLayoutLP);
		// A zero-width spacer, weighted to 1 below, pushes the counter to the right end of the
		// platform row.
		View spaceView = new View(getContext());
		platformLayout.addView(spaceView, new LinearLayout.LayoutParams(0, 1));
		View frame = spaceView;
        LinearLayout.LayoutParams spaceLP = (LinearLayout.LayoutParams) frame.getLayoutParams();
        spaceLP.weight = 1;
        frame.setLayoutParams(spaceLP);
        
		this.countText = new TextView(getContext());
		this.countText.setTextSize(0, contentResources.getDimension(R.dimen.share_edit_bottom_platform_input_text_size));
		LinearLayout.LayoutParams inputTextLayoutLP = new LinearLayout.LayoutParams(-2, -2);
		inputTextLayoutLP.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		platformLayout.addView(this.countText, inputTextLayoutLP);
		contentLayout.addView(platformLayout, platformLayoutLP);
		//--Add into parent
		LinearLayout.LayoutParams mainContentLayoutLP = new LinearLayout.LayoutParams(0, -1);
		// The content column takes the width left after the fixed-size thumbnail, with a gap
		// before it.
		mainContentLayoutLP.rightMargin = (int) contentResources.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_marginLeft);
		mainContentLayoutLP.weight = 1;
		thumbnailContainerLayout.addView(contentLayout, mainContentLayoutLP);
		LinearLayout.LayoutParams thumbnailPresentLayoutLP = new LinearLayout.LayoutParams((int) contentResources.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_width), (int) contentResources.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_height));
		thumbnailPresentLayoutLP.rightMargin = (int) contentResources.getDimension(R.dimen.share_edit_bottom_thumbnail_layout_marginRight);
		this.thumbnailView = new ShareThumbnailView(getContext());
		thumbnailContainerLayout.addView(thumbnailView, thumbnailPresentLayoutLP);
		this.addView(thumbnailContainerLayout, new LayoutParams(-1, -1));
        // Theming runs last because applyTheme touches every view created above.
        applyTheme();
    }

	public final void setThumbnailListener(OnClickListener listener) {
        thumbnailView.setThumbnailClickListener(listener);
    }
    
    /**
     * An item not marked shareable skips building targets and has the flag set back to true, so
     * this bind hides the sync row while a later bind of the same item builds it.
     */
    public final void bind(ShareItem arg_data) {
        currentData = arg_data;
        // Targets from an earlier bind are dropped, so their enabled choices never carry over.
        platformItems.clear();
        
        if (!currentData.shareable) {
            currentData.shareable = true;
        }
        else{

            DefaultShareItem qqWeiboItem;
            DefaultShareItem shareSRItem;
            DefaultShareItem shareRSItem;

			ThemeManager.getInstance().getResourceProvider();
			//如果非默认分享模式，则加载可分享平台资源到platformItems。
            shareSRItem = new DefaultShareItem();
            shareSRItem.id = "ShareSinaWeiboReceiver";
            shareSRItem.title = ResourceProvider.getString(1550);
            shareSRItem.thumbnail = ResourceProvider.getBitmap("share_platform_sinaweibo.png");
            shareSRItem.type = 3;
            shareSRItem.enabled = false;
            shareSRItem.label = "share_platform_sinaweibo_unseleted.png";
            shareRSItem = new DefaultShareItem();
            shareRSItem.id = "ShareQzoneReceiver";
            shareRSItem.title = ResourceProvider.getString(1553);
            shareRSItem.thumbnail = ResourceProvider.getBitmap("share_platform_qzone.png");
            shareRSItem.type = 3;
            shareRSItem.enabled = false;
            shareRSItem.label = "share_platform_qzone_unseleted.png";
            qqWeiboItem = new DefaultShareItem();
            qqWeiboItem.id = "ShareQQWeiboReceiver";
            qqWeiboItem.title = ResourceProvider.getString(1554);
            qqWeiboItem.thumbnail = ResourceProvider.getBitmap("share_platform_qqweibo.png");
            qqWeiboItem.type = 3;
            qqWeiboItem.enabled = false;
            qqWeiboItem.label = "share_platform_qqweibo_unseleted.png";
            // The pair is the two candidates other than the one matching the item id, e.g. a Sina
            // Weibo item gets the Qzone-receiver item then the QQ Weibo item; any other id leaves
            // the list empty.
            if (ShareItem.isSinaWeibo(currentData.id)){
                platformItems.add(shareRSItem);
                platformItems.add(qqWeiboItem);
            }
            else if (ShareItem.isQQWeibo(currentData.id)){
                platformItems.add(shareSRItem);
                platformItems.add(shareRSItem);
            }
            else if (ShareItem.isQzone(currentData.id)){
                platformItems.add(shareSRItem);
                platformItems.add(qqWeiboItem);
            }
        }

        // The label and icons show only for a full pair, and only then are the icon images drawn.
        if (platformItems.size() == 2) {
            syncIconFirst.setVisibility(VISIBLE);
            syncIconSecond.setVisibility(VISIBLE);
            syncLabel.setVisibility(VISIBLE);
            refreshPlatformIcons();
        }
        else {
            syncIconFirst.setVisibility(GONE);
            syncIconSecond.setVisibility(GONE);
            syncLabel.setVisibility(GONE);
        }
        
        // url section
        String intentText = ShareContentUtil.getUrl(arg_data.intent);
        // A null or blank link counts as none: showHint puts the hint text in its place and leaves
        // hasUrlText false.
        if (intentText == null || intentText.trim().length() == 0) {
            showHint();
        }
        else {
            // This is the only place hasUrlText becomes true, so updateCount reserves link
            // characters only after a bind found a link.
            hasUrlText = true;
            urlText.setText(intentText);
        }

        int displayType = ShareContentUtil.getDisplayType(arg_data.intent);
        // The delete button shows only for display types 2 and 3; with other types the link cannot
        // be removed from this bar.
        if (displayType == 2 || displayType == 3) {
            urlDeleteButton.setVisibility(VISIBLE);
        }
        else {
            urlDeleteButton.setVisibility(GONE);
        }
        
        // thumbnail
        String thumbnailUrl = ShareContentUtil.getThumbnailUrl(arg_data.intent);
        thumbnailView.setThumbnail(thumbnailUrl, true);
        // The thumbnail's check mark is hidden for display type 2 only.
        boolean visible = ShareContentUtil.getDisplayType(arg_data.intent) != 2;
        thumbnailView.setCheckVisible(visible);
    }
    
    /**
     * Select or deselect the thumbnail
     */
    public final void setThumbnailEnabled(boolean selected) {
        thumbnailView.setThumbnailSelected(selected);
    }
    
    /**
     * Ask if thumbnail is selected
     */
    public final boolean isThumbnailSelected() {
        return thumbnailView.isThumbnailSelected();
    }
    
    /**
     * Ask if thumbnail is loaded
     */
    public final boolean isThumbnailLoaded() {
        return thumbnailView.fileExists();
    }
    
    /**
     * Update text count
     */
    public final void updateCount(int remain) {
        // For blog targets the argument is the length already used and is turned into what is
        // left: the limit minus the length of a fixed resource string as measured by
        // ShareUtils.getCharLength, minus the link reserve when a link is present, minus the
        // argument. Other targets keep the argument as is and never overflow.
        int tip = 0;
        if (currentData != null) {
            ThemeManager.getInstance().getResourceProvider();
            ShareItem shareData = currentData;
            boolean isAnyBlogTarget;
            isAnyBlogTarget = ShareItem.isSnsPlatform(shareData.id);
            countOverflow = false;
            String countTemplate;
            if (isAnyBlogTarget) {
                countTemplate = ResourceProvider.getString(1562);
                String statusLength = ResourceProvider.getString(1591);
                int statusMax;
                if (ShareItem.isQzone(currentData.id)) {
                    statusLength = ResourceProvider.getString(1592);
                    int displayType = ShareContentUtil.getDisplayType(currentData.intent);
                    // Qzone limits depend on display type: 60 with no link reserve for types 0, 1
                    // and 3, otherwise 80 with a 15 reserve; other blog targets get 140 with a 15
                    // reserve.
                    if (displayType == 0 || displayType == 1 || displayType == 3) {
                        statusMax = 60;
                    }
                    else {
                    	tip = 15;
                        statusMax = 80;
                    }
                }
                else {
                    tip = 15;
                    statusMax = 140;
                }
                // Example: a non-Qzone target with a link and 100 used gives 140 − 15 − 100 = 25,
                // less the string's length; a negative result marks overflow.
                remain = statusMax - ShareUtils.getCharLength(statusLength) - (hasUrlText ? tip : 0) - remain;
                if (remain < 0) {
                    countOverflow = true;
                }
            }
            else {
                countTemplate = ResourceProvider.getString(1561);
            }
            // Cached for showHint, which redraws from these values when the link is deleted.
            remainingCount = remain;
            this.countTemplate = countTemplate;
            renderCount(countTemplate, remain);
        }
    }
    
    /**
     * Writes the count into the template at the #sharetextnumber# placeholder, with prefix and
     * suffix in the normal colour and the number in the overflow or regular colour. Example:
     * 'a#sharetextnumber#b' with 25 gives 'a25b' coloured over 0–1, 1–3 and 3–4. A null template,
     * no placeholder, more than one, or one at the very end (split drops the trailing empty part)
     * falls back to the bare number.
     */
    private void renderCount(String string, int count) {
        remainingCount = count;
        if (string == null) {
            countText.setText(String.valueOf(count));
            return;
        }

        ResourceProvider themeChecker = ThemeManager.getInstance().getResourceProvider();
        int normalColor = themeChecker.getColor("share_edit_input_number_text_normal_color");
        int highlightColor = countOverflow ? themeChecker.getColor("share_edit_input_number_overflow_text_color") : themeChecker.getColor("share_edit_input_number_text_color");

        String[] parts = string.split("#sharetextnumber#");
        if (parts.length == 2) {
            String prefix = parts[0];
            String postfix = parts[1];

            String leftStr = prefix + count;
            String temp = prefix + count + postfix;

            SpannableString spannable = new SpannableString(temp);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so each colour covers only its own range.
            spannable.setSpan(new ForegroundColorSpan(normalColor), 0, prefix.length(), 33);
            spannable.setSpan(new ForegroundColorSpan(highlightColor), prefix.length(), leftStr.length(), 33);
            spannable.setSpan(new ForegroundColorSpan(normalColor), leftStr.length(), temp.length(), 33);

            countText.setText(spannable);
        } 
        else {
        	countText.setText(String.valueOf(count));
        }
    }

    public final boolean isCountOverflow() {
        return countOverflow;
    }

    public final boolean hasUrlText()
    {
      return hasUrlText;
    }
    
    /**
     * Returns a new list of the enabled targets, each the same object held in platformItems with
     * its intent set to the bound item's intent, so each target shares the same content.
     */
    public final ArrayList getSelectedItems() {
        ArrayList selectedItems = new ArrayList();
        for (DefaultShareItem item : (ArrayList<DefaultShareItem>) platformItems) {
            if (item.enabled) {
                item.intent = currentData.intent;
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }
    
    /**
     * Redraws both icons: an enabled target shows its thumbnail bitmap run through the theme
     * transform, a disabled one the drawable named in its label. A target for which isQzone holds
     * has its icon hidden and enabled forced off on every refresh, and since each toggle ends here
     * it stays out of getSelectedItems.
     */
    private void refreshPlatformIcons() {
        // Does nothing unless both targets exist; bind only calls this with a full pair.
        if (platformItems.size() >= 2) {
        	ResourceProvider themeChecker = ThemeManager.getInstance().getResourceProvider();
            DefaultShareItem data = (DefaultShareItem)platformItems.get(0);
            if (data.enabled) {
                BitmapDrawable drawable = new BitmapDrawable(data.thumbnail);
                themeChecker.transformDrawable(drawable);
                syncIconFirst.setImageDrawable(drawable);
            }
            else {
                syncIconFirst.setImageDrawable(themeChecker.getDrawable(data.label));
            }
            if (ShareItem.isQzone(data.id)){
                syncIconFirst.setVisibility(GONE);
                data.enabled = false;
            }

            data = (DefaultShareItem)platformItems.get(1);
            if (data.enabled) {
                BitmapDrawable drawable = new BitmapDrawable(data.thumbnail);
                themeChecker.transformDrawable(drawable);
                syncIconSecond.setImageDrawable(drawable);
            }
            else {
            	syncIconSecond.setImageDrawable(themeChecker.getDrawable(data.label));
            }
            if (ShareItem.isQzone(data.id)){
                syncIconSecond.setVisibility(GONE);
                data.enabled = false;
            }
        }
    }
    
    /**
     * Adds 15 back to the last remaining count when a link was present and the target is a blog
     * target for which updateCount reserved 15, and recomputes the overflow flag.
     */
    private void showHint() {
        ThemeManager.getInstance().getResourceProvider();
        urlText.setText(ResourceProvider.getString(1560));
        int i = 0;
        if (hasUrlText && ShareItem.isSnsPlatform(currentData.id)) {
            int displayType = ShareContentUtil.getDisplayType(currentData.intent);
            if (!ShareItem.isQzone(currentData.id) || !(displayType == 0 || displayType == 1 || displayType == 3)) {
                i = 15;
            }
        }
        // Clearing the flag before redrawing makes a second delete a no-op for the count: it finds
        // no link and credits nothing.
        hasUrlText = false;
        // Overflow is only ever cleared here: a cached -10 becomes 5 and clears it, while -20
        // becomes -5 and keeps it.
        countOverflow = countOverflow && remainingCount + i < 0;
        try {
            // Before any updateCount the template is null and renderCount shows the bare number.
            renderCount(countTemplate, remainingCount + i);
        }
        catch (Exception e) {
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == urlDeleteButton) {
            showHint();
        }
        else if (view == syncIconFirst) {
            // The size checks make taps do nothing when bind built no targets.
            if (platformItems.size() > 0) {
                DefaultShareItem data = (DefaultShareItem)platformItems.get(0);
                data.enabled = !data.enabled;
                refreshPlatformIcons();
            }
        }
        else if (view == syncIconSecond) {
            if (platformItems.size() > 1) {
                DefaultShareItem data = (DefaultShareItem)platformItems.get(1);
                data.enabled = !data.enabled;
                refreshPlatformIcons();
            }
        }
    }
    
    /**
     * Reads every themed colour and drawable; runs from the constructor and again on theme change.
     */
    private void applyTheme() {
    	ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        backgroundView.setBackgroundDrawable(resources.getDrawable("share_edit_bottom_bar_bg.9.png"));
        urlIconView.setImageDrawable(resources.getDrawable("bookmark_item_lefticon.png"));
        urlText.setTextColor(ResourceProvider.getColor("share_edit_url_text_color"));
        urlDeleteButton.setBackgroundDrawable(resources.getDrawable("share_edit_bottom_url_del_button.xml"));
        syncLabel.setTextColor(ResourceProvider.getColor("share_edit_sync_text_color"));
        
        int themeColor = ResourceProvider.getColor("share_edit_input_number_text_color");
        countText.setTextColor(themeColor);
        
        // The cast needs the dash resource to decode as a bitmap; tiling it on X repeats the dash
        // across the divider's width.
        BitmapDrawable dp = (BitmapDrawable) resources.getDrawable("share_edit_dash_divider.png");
        dp.setTileModeX(Shader.TileMode.REPEAT);
        dividerView.setBackgroundDrawable(dp);
    }

    public final void onThemeChange() {
        // Besides the themed resources, the thumbnail view is reloaded as well.
        applyTheme();
        thumbnailView.reload();
    }
}
