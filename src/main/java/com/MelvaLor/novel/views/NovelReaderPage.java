/*
 * Reader screen that stacks a page view, an optional user-guide overlay, a loading view and a
 * retry view in the base layer, and switches among them with showState. Most toolbar and page-view
 * actions become forwardCommand(5, code, ...) calls, often followed by a stats event. Results come
 * back through setSource, which stores the ReadState and syncs the toolbar, and through setFilter,
 * which takes a LoadResult and hands the chapter text to the page view. The forward flag tells the
 * page view in which direction a chapter is entered. The back key opens the exit banner only for a
 * book that is not on the bookshelf.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.controller.LoadResult;
import com.MelvaLor.novel.controller.NovelListView;
import com.MelvaLor.novel.controller.NovelPageHost;
import com.MelvaLor.novel.controller.ReadState;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.BookRef;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;
import com.uc.widget.toolbar.Toolbar;

import java.util.List;

public final class NovelReaderPage extends BaseNovelView implements android.view.View.OnClickListener, NovelListView, ReaderViewControl
{
	/**
	 * Direction passed to setChapter and getPageBytes; resetLayout is the only method that sets it
	 * to false, and only for the length of its forwardCommand call.
	 */
	private boolean forward;
	private NovelReaderToolbar toolbar;

	private TextView retryButton;
	private TextView loadingText;
	private TextView loadingChapterText;
	/**
	 * Built only while the guide flag is unset, so it may stay null; GuideDismissListener removes
	 * it.
	 */
	LinearLayout guideView;
	private FrameLayout loadingView;
	private FrameLayout retryView;
	private ReadState readerData;
	private PageView readerView;
	/**
	 * Set from the first BookRef's bookUrl in setFilter. While it is empty, onPageLoaded shows the
	 * book name as the title and scrollToBottom opens no dialog.
	 */
	private String chapterName;
	private int paragraphPos = 0;
	/**
	 * Created lazily by showCatalogBanner and null until the banner is first needed.
	 */
	ExitBanner catalogBanner;
	private ResourceProvider resourceManager;

	public NovelReaderPage(Context context, NovelPageHost pageCapable)
    {
        super(context, pageCapable);
        forward = true;
        resourceManager = ThemeManager.getInstance().getResourceProvider();
    }

	/**
	 * Must run before the methods that use loadingView, retryView or readerView, since they
	 * dereference those views without null checks.
	 */
	public final void initViews()
    {
	    toolbar = new NovelReaderToolbar(mContext, this);
	    readerView = new PageView(mContext, this);
	    getBaseLayer().addView(readerView, createBaseLayerParams());
	    if (!SettingFlags.getFlag("flag_guide_novelrader_userguide_has_shown"))
	    {
	        guideView = new LinearLayout(mContext);
	        // 17 is Gravity.CENTER.
	        guideView.setGravity(17);
	        ImageView imageview = new ImageView(mContext);
	        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        imageview.setImageDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("novelreader_userguide.png"));
	        guideView.addView(imageview, createContentLayoutParams());
	        getBaseLayer().addView(guideView, createContentLayoutParams());
	        guideView.setOnClickListener(new GuideDismissListener(this));
	    }
	    loadingView = (FrameLayout)LayoutInflater.from(mContext).inflate(R.layout.novelreader_loading_view, null, false);
	    loadingView.setOnClickListener(this);
	    loadingChapterText = (TextView)loadingView.findViewById(R.id.novelreader_loading_chapter_name);
	    loadingText = (TextView)loadingView.findViewById(R.id.novelreader_loading_text);
	    getBaseLayer().addView(loadingView, createBaseLayerParams());
	    retryView = (FrameLayout)LayoutInflater.from(mContext).inflate(R.layout.novelreader_retry_view, null, false);
	    retryView.setOnClickListener(this);
	    retryButton = (TextView)retryView.findViewById(R.id.novelreader_error_refreshbtn);
	    retryButton.setOnClickListener(this);
	    getBaseLayer().addView(retryView, createBaseLayerParams());
	    // Starts in the loading state, then applies theme colors through onLayerReady, which needs
	    // the loading texts assigned above.
	    showState(1);
	    onLayerReady();
    }

	@Override
	protected final View createDivider()
    {
        return null;
    }

	@Override
	protected final View createTitleBar()
    {
        return null;
    }

	/**
	 * 表示底层工具栏
	 * 使用自定义toolbar替换
	 */
	@Override
	protected final Toolbar createToolbar()
    {
        return null;
    }

	@Override
	public final void onPageLoaded()
    {
	    // Fills the toolbar from readerData before showing it. This also runs when the loading or
	    // retry view is tapped, and on a menu-key release while the toolbar is hidden.
	    if (readerData != null)
	    {
	        if (TextUtils.isEmpty(chapterName))
	            toolbar.setTitle(readerData.bookName);
	        if (readerData.pageCount > 0)
	        {
	            // pageCount goes to the seek bar and pageIndex to the brightness level;
	            // increaseBrightness and enableNightMode later read that level back with
	            // getBrightness and use it as a page index.
	            toolbar.setSeekbarProgress(readerData.pageCount);
	            toolbar.setBrightnessLevel(readerData.pageIndex);
	        }
	        // With no pre-read chapter name, string 1792 is shown alone; otherwise string 1793 is
	        // shown followed by the name.
	        if (readerData.position != null)
	            if (TextUtils.isEmpty(readerData.position.chapterName))
	            {
	                toolbar.setPreReadText(resourceManager.getString(1792));
	            } else
	            {
	                String s = (new StringBuilder("showToolLayer mPreloadCharpterName = |")).append(readerData.position.chapterName).toString();
	                toolbar.setPreReadText((new StringBuilder()).append(resourceManager.getString(1793)).append(readerData.position.chapterName).toString());
	            }
	        // A negative pre-read count (position.type) leaves the toolbar settings unchanged.
	        if (readerData.position.type >= 0)
	        {
	            int i = readerData.position.type;
	            toolbar.applySettings(i, i);
	        }
	    }
	    toolbar.show();
    }

	@Override
	public final void onSettingsHidden()
    {
	    if (toolbar != null)
	        toolbar.dismiss();
    }

	@Override
	public final void disableNightMode()
    {
	    // These toolbar actions first close the toolbar, then forward their own command code with
	    // no payload.
	    onSettingsHidden();
	    forwardCommand(5, 113, null);
    }

	@Override
	public final void refreshPage()
    {
	    onSettingsHidden();
	    forwardCommand(5, 106, null);
	    StatsModel.addCustomStats("ksb_c_2");
    }

	@Override
	public final void nextPage()
    {
	    onSettingsHidden();
	    forwardCommand(5, 114, null);
	    StatsModel.addCustomStats("ksb_c_1");
    }

	@Override
	public final void setFontSize(int size)
    {
	    // The size is stored in paragraphPos first, so applySettings receives it twice. Command
	    // 105 is sent only when a position exists to carry the new value in position.type.
	    paragraphPos = size;
	    if (toolbar != null)
	        toolbar.applySettings(size, paragraphPos);
	    if (readerData != null && readerData.position != null)
	    {
	        readerData.position.type = size;
	        forwardCommand(5, 105, this);
	        StatsModel.addCustomStats("ksb_c_4");
	    }
    }

	@Override
	public final void setReaderBackground(int color)
    {
	    if (readerData != null)
	    {
	        // The color is stored in position.index and sent with command 105, the same command
	        // that setFontSize uses.
	        readerData.position.index = color;
	        forwardCommand(5, 105, this);
	    }
    }

	@Override
	public final void updateLayout()
    {
	    readerView.reloadColors();
	    loadingView.setBackgroundColor(ChapterPager.getBackgroundColor());
	    // The color is read through ChapterPager, the same source onLayerReady uses, so the
	    // loading view matches the page background.
	    loadingView.setBackgroundColor(ChapterPager.getBackgroundColor());
	    StatsModel.addCustomStats("ksb_c_3");
    }

	@Override
	public final void onResume()
    {
	    // Shows the loading view before forwarding 104; setFilter later switches the state
	    // according to the result.
	    showState(1);
	    forwardCommand(5, 104, null);
	    StatsModel.addCustomStats("ksb_c_7");
    }

	@Override
	public final void onPause()
    {
	    onSettingsHidden();
	    forwardCommand(5, 111, null);
	    StatsModel.addCustomStats("ksb_c_8");
    }

	@Override
	public final void clearCache()
    {
	    // clearCache and showControls both call changeFontSize, with true and false respectively,
	    // and log the same stats event.
	    readerView.changeFontSize(true);
	    StatsModel.addCustomStats("ksb_c_6");
    }

	@Override
	public final void showControls()
    {
	    readerView.changeFontSize(false);
	    StatsModel.addCustomStats("ksb_c_6");
    }

	@Override
	public final void decreaseBrightness()
    {
	    // Takes the same path as a back-key release: the exit banner or, for a book already on the
	    // shelf, command 102.
	    showCatalogBanner();
	    StatsModel.addCustomStats("ksb_o_3a");
    }

	@Override
	public final void previousPage()
    {
	    forwardCommand(5, 102, this);
    }

	@Override
	public final void showSettings()
    {
	    onSettingsHidden();
	    forwardCommand(5, 112, null);
	    StatsModel.addCustomStats("ksb_o_3a");
    }

	/**
	 * State 0 shows the page view, 1 the loading view with the current chapter name, and 2 the
	 * retry view. Any other value changes nothing; 8 and 0 are View.GONE and View.VISIBLE.
	 */
	private void showState(int iState)
    {
	    switch (iState)
	    {
	    default:
	        return;

	    case 0:
	        loadingView.setVisibility(8);
	        retryView.setVisibility(8);
	        readerView.setVisibility(0);
	        return;

	    case 1:
	        loadingView.setVisibility(0);
	        retryView.setVisibility(8);
	        readerView.setVisibility(8);
	        // The name is cleared when readerData or its chapter is missing, so a stale name is
	        // not shown.
	        if (loadingChapterText != null && readerData != null && readerData.chapter != null)
	        {
	            loadingChapterText.setText(readerData.chapter.chapterName);
	            break;
	        }
	        loadingChapterText.setText("");
	        break;

	    case 2:
	        loadingView.setVisibility(8);
	        retryView.setVisibility(0);
	        readerView.setVisibility(8);
	        break;
	    }
    }

	@Override
	public final void enableNightMode()
    {
	    forward = true;
	    // The page view's indices are reset before the toolbar's value is stored as pageIndex and
	    // command 110 is sent.
	    readerView.resetIndices();
	    if (readerData != null)
	    {
	        int readerIndex = toolbar.getBrightness();
	        readerData.pageIndex = readerIndex;
	        forwardCommand(5, 110, this);
	    }
    }

	@Override
	public final void saveProgress()
    {
	    // isNightMode is true at pageIndex 0 or below, so at the first index this shows a toast
	    // and moves nothing. Otherwise the index drops by one, with 0 as the floor (3 becomes 2),
	    // and commands 109 and 110 are sent in that order.
	    if (isNightMode())
	    {
	        ToastManager.getInstance().showToast(resourceManager.getString(1794), 0);
	        return;
	    }
	    forward = true;
	    readerView.resetIndices();
	    if (readerData != null)
	    {
	        int readerIndex = readerData.pageIndex - 1;
	        if (readerIndex < 0)
	            readerIndex = 0;
	        readerData.pageIndex = readerIndex;
	        forwardCommand(5, 109, this);
	        forwardCommand(5, 110, this);
	    }
	    StatsModel.addCustomStats("ksb_g_3");
    }

	@Override
	public final void restoreProgress()
    {
	    // isPageTurning is true at pageCount - 1 or beyond, which blocks the step. Otherwise the
	    // index rises by one, capped at pageCount - 1: with pageCount 10, index 8 becomes 9,
	    // followed by commands 109 and 110.
	    if (isPageTurning())
	    {
	        ToastManager.getInstance().showToast(resourceManager.getString(1795), 0);
	        return;
	    }
	    forward = true;
	    readerView.resetIndices();
	    if (readerData != null)
	    {
	        int readerIndex = readerData.pageIndex + 1;
	        if (readerIndex > readerData.pageCount - 1)
	            readerIndex = readerData.pageCount - 1;
	        readerData.pageIndex = readerIndex;
	        forwardCommand(5, 109, this);
	        forwardCommand(5, 110, this);
	    }
	    StatsModel.addCustomStats("ksb_g_3");
    }

	@Override
	protected final void handleWindowState(byte byte0)
    {
	    // States 0 and 2 leave full screen. State 13 forwards 118, closes the toolbar, enters full
	    // screen and clears the chapter. State 12 forwards 101 and then 105 with the stored
	    // pre-read count. The base class sees every state afterwards.
	    if (byte0 == 0 || byte0 == 2)
	    {
	        WindowHelper windowhelper = getPageFrame();
	        if (windowhelper != null)
	            windowhelper.exitFullScreen();
	    }
	    if (byte0 == 13)
	    {
	        forwardCommand(5, 118, this);
	        onSettingsHidden();
	        WindowHelper windowhelper1 = getPageFrame();
	        if (windowhelper1 != null)
	            windowhelper1.enterFullScreen();
	        readerView.clearChapter();
	        forward = true;
	    }
	    if (byte0 == 12)
	    {
	        forwardCommand(5, 101, this);
	        if (readerData != null)
	        {
	            BookshelfManager instance = BookshelfManager.getInstance();
	            int indext = instance.getPrereadChapterCount();
	            // The stored pre-read count goes into position.type and is sent with the following
	            // command.
	            readerData.position.type = indext;
	        }
	        forwardCommand(5, 105, this);
	    }
	    super.handleWindowState(byte0);
    }

	@Override
	public final void onLayerReady()
    {
	    // Reapplies theme colors. The toolbar, retryButton and catalogBanner are null-checked, but
	    // the loading and retry views, the page view and both loading texts must already exist;
	    // initViews creates them before calling this.
	    super.onLayerReady();
	    ResourceProvider thememanager = ThemeManager.getInstance().getResourceProvider();
	    if (toolbar != null)
	        toolbar.refreshTheme();
	    if (retryButton != null)
	    {
	        retryButton.setTextColor(ResourceProvider.getColor("novel_reader_white"));
	        retryButton.setBackgroundDrawable(thememanager.getDrawable("novel_reader_banner_confirm_button_selector.xml"));
	    }
	    loadingView.setBackgroundColor(ChapterPager.getBackgroundColor());
	    retryView.setBackgroundColor(ChapterPager.getBackgroundColor());
	    readerView.reloadLayout();
	    if (catalogBanner != null)
	        catalogBanner.applyTheme();
	    loadingChapterText.setTextColor(ResourceProvider.getColor("novel_reader_loading_name_color"));
	    loadingText.setTextColor(ResourceProvider.getColor("novel_reader_loading_text_color"));
    }

	@Override
	public final void scrollToTop()
    {
	    // Command 108 is sent before 102; the banner's join button relies on this pair.
	    forwardCommand(5, 108, null);
	    forwardCommand(5, 102, this);
	    StatsModel.addCustomStats("ksb_e_1_3a");
    }

	@Override
	public final void onClick(View view)
    {
	    // Tapping the loading or retry background shows the toolbar; the retry button returns to
	    // the loading state and forwards 116.
	    if (view == loadingView)
	    {
	        onPageLoaded();
	        return;
	    }
	    if (view == retryView)
	    {
	        onPageLoaded();
	        return;
	    }
	    if (view == retryButton)
	    {
	        showState(1);
	        forwardCommand(5, 116, null);
	        return;
	    } else
	    {
	        return;
	    }
    }

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event)
    {
	    boolean handled = false;
	    // While the banner is visible, every key goes to it. Otherwise a back release opens the
	    // banner, a menu release toggles the toolbar, and only those two keys are reported as
	    // handled.
	    if (catalogBanner != null && catalogBanner.getVisibility() == View.VISIBLE)
	    {
	        catalogBanner.dispatchKeyEvent(event);
	    } else
	    if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
	    {
	        showCatalogBanner();
	        handled = true;
	    } else
	    if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MENU)
	    {
	        if (toolbar != null && toolbar.isShowing())
	            onSettingsHidden();
	        else
	            onPageLoaded();
	        handled = true;
	    }
	    return handled;
    }

	@Override
	public final boolean isNightMode()
    {
	    boolean flag;
	    // Returns false when there is no data; otherwise it is true at pageIndex 0 or below.
	    if (readerData != null && readerData.pageIndex <= 0)
	        flag = true;
	    else
	        flag = false;
	    return flag;
    }

	@Override
	public final boolean isPageTurning()
    {
	    if (readerData != null)
	    {
	        String s = (new StringBuilder("onCatalogReturn ")).append(readerData.pageIndex).append(" | ").append(readerData.pageCount).toString();
	        // True once pageIndex reaches the last index, pageCount - 1; with no data it is false.
	        if (readerData.pageIndex >= readerData.pageCount - 1)
	            return true;
	    }
	    return false;
    }

	@Override
	public final int getMode()
    {
	    return readerView.getPageBytes(forward);
    }

	@Override
	public final int hideLoading()
    {
	    return readerView.getTotalBytes();
    }

	@Override
	public final void setSource(ReadState state)
    {
	    // The state is stored even when null. Toolbar sync is skipped until initViews has created
	    // the toolbar, and the brightness level changes only when it differs from pageIndex.
	    readerData = state;
	    if (state != null)
	    {
	        String s = (new StringBuilder("onConfigChanged index ")).append(state.pageIndex).toString();
	        if (toolbar != null)
	        {
	            if (state.pageCount >= 0)
	                toolbar.setSeekbarProgress(state.pageCount);
	            if (state.pageIndex >= 0)
	            {
	                int brightness = toolbar.getBrightness();
	                int pageIndex = state.pageIndex;
	                if (brightness != pageIndex)
	                    toolbar.setBrightnessLevel(pageIndex);
	            }
	            if (state.chapter != null)
	            {
	                String text = state.chapter.chapterName;
	                toolbar.setChapterText(text);
	            }
	            if (state.position != null && state.position.chapterName != null)
	            {
	                String s2 = state.position.chapterName;
	                toolbar.setPreReadText((new StringBuilder()).append(resourceManager.getString(1793)).append(s2).toString());
	            }
	        }
	    }
    }

	@Override
	public final ReadState getDataSource()
    {
	    return readerData;
    }

	@Override
	public final void setFilter(LoadResult state)
    {
	    if (state != null)
	    {
	        String s = (new StringBuilder("onNotifyData paragraph Status = ")).append(state.status).toString();
	        String message = state.message;
	        int status = state.status;
	        // Status 0 with non-empty text shows the page and loads the chapter; status 300 or 400
	        // shows the retry view, status 100 shows the page view without new text, and any other
	        // status or a null result shows the loading view.
	        if (status == 0 && !TextUtils.isEmpty(message))
	        {
	            showState(0);
	            String page = ChapterPager.formatText(message);
	            String chapterLog = (new StringBuilder("onNotifyData chapter=")).append(state.title).append(" pos =").append(state.index).toString();
	            String log = (new StringBuilder("onNotifyData chapter=")).append(state.title).append(" mPos= ").append(state.index).append(" mIsForward ").append(forward).toString();
	            // state.index is a byte offset into the default-charset encoding of the formatted
	            // text, and it is used only while it stays below state.offset. Decoding the first
	            // index bytes turns it into a character count: with UTF-8 text "éa" and index 2,
	            // the prefix is "é", giving a length of 1.
	            if (state.index >= 0 && state.index < state.offset)
	            {
	                int len = state.index;
	                if (len > 0)
	                {
	                    // Convert the byte position into a character position
	                    try
	                    {
	                        byte abyte0[] = page.getBytes();
	                        String s2 = new String(abyte0, 0, state.index);
	                        len = s2.length();
	                    } catch (OutOfMemoryError ee)
	                    {
	                    	// When decoding the prefix runs out of memory, the pending index falls
	                    	// back to 0.
	                    	len = 0;
	                    }
	                }
	                readerView.setPendingIndex(len);
	            }
	            List<BookRef> paragraphs = state.items;
	            if (paragraphs != null && paragraphs.size() > 0)
	            {
	                // The toolbar title is taken from the first item's bookUrl and kept in
	                // chapterName.
	                String chapterName = ((BookRef) paragraphs.get(0)).bookUrl;
	                this.chapterName = chapterName;
	                toolbar.setTitle(chapterName);
	            }
	            boolean isForward = forward;
	            int index = readerData != null ? readerData.pageIndex : 0;
	        	String chapterName = state.title;
	            // The page view receives the formatted text, state.title and the current
	            // direction.
	            readerView.setChapter(page, chapterName, isForward);
	        } else
	        if (status == 300 || status == 400)
	            showState(2);
	        else
	        if (status == 100)
	            showState(0);
	        else
	            showState(1);
	    } else
	    {
	        showState(1);
	    }
    }

	@Override
	public final void hideControls()
    {
	    // hideControls sends 103 with forward set to true; resetLayout sends the same command with
	    // forward set to false and then restores it to true.
	    forward = true;
	    forwardCommand(5, 103, this);
    }

	@Override
	public final void resetLayout()
    {
	    forward = false;
	    forwardCommand(5, 103, this);
	    forward = true;
    }

	@Override
	public final void increaseBrightness()
    {
	    if (readerData != null)
	    {
	        // The toolbar's getBrightness value is taken as the target page index and accepted
	        // only within 0 to pageCount - 1. With pageCount 5, the value 4 is stored and sent
	        // with 109, while 5 is ignored.
	        int readerIndex = toolbar.getBrightness();
	        boolean canTurning;
	        if (readerIndex >= 0 && readerIndex < readerData.pageCount)
	            canTurning = true;
	        else
	            canTurning = false;
	        if (canTurning)
	        {
	            readerData.pageIndex = readerIndex;
	            String s = (new StringBuilder("mChapterIndex = ")).append(readerIndex).toString();
	            forwardCommand(5, 109, this);
	        }
	    }
    }

	private void showCatalogBanner()
    {
	    // With no data, or a book already on the bookshelf, command 102 is forwarded instead of
	    // showing the banner.
	    if (readerData == null || BookshelfManager.getInstance().isInBookshelf(readerData.bookName, readerData.author))
	    {
	        forwardCommand(5, 102, this);
	        return;
	    }
	    if (catalogBanner == null)
	    {
	        catalogBanner = new ExitBanner(mContext);
	        // The banner is built once inside a full-size frame added to the base layer. -1 is
	        // MATCH_PARENT, rule 12 is ALIGN_PARENT_BOTTOM and gravity 80 is BOTTOM, which puts it
	        // at the bottom.
	        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -1);
	        layoutparams.addRule(12);
	        catalogBanner.setGravity(80);
	        FrameLayout framelayout = new FrameLayout(mContext);
	        framelayout.addView(catalogBanner, layoutparams);
	        getBaseLayer().addView(framelayout, createBaseLayerParams());
	    }
	    // Listeners are set on every show: join leads to scrollToTop and unjoin (also the back
	    // key) to previousPage, and each then hides the banner.
	    catalogBanner.setJoinListener(new BannerJoinClickListener(this));
	    catalogBanner.setUnjoinListener(new BannerCancelClickListener(this));
	    catalogBanner.show();
	    // The toolbar is closed so it does not sit over the banner.
	    onSettingsHidden();
    }

	@Override
	public final void setPreReadTitle(String label)
    {
	    if (toolbar != null)
	        toolbar.setPreReadText((new StringBuilder()).append(resourceManager.getString(1793)).append(label).toString());
    }

	@Override
	public final int getReadOffset()
    {
	    return readerView.getByteOffset();
    }

	@Override
	public final void scrollToBottom()
    {
	    // Asks for confirmation only when a chapter name is known; the yes button forwards 117
	    // through ReaderDialogClickListener.
	    if (!TextUtils.isEmpty(chapterName))
	    {
	        BaseDialog basedialog = SimpleDialog.createEmpty(mContext);
	        basedialog.setIconName(resourceManager.getString(1855));
	        basedialog.setContentText(resourceManager.getString(1856));
	        basedialog.setContentText((new StringBuilder()).append(chapterName).append("?").toString());
	        basedialog.setTitleButton();
	        basedialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
	        basedialog.setButtonListener(new ReaderDialogClickListener(this));
	        basedialog.show();
	    }
    }

	@Override
	public final String getLabel()
    {
	    // Returns null or empty until setFilter has received items.
	    return chapterName;
    }

}
