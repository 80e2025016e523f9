/*
 * Builds and runs a chapter catalog screen with four areas: a title bar, a chapter list with a
 * last-update footer, a loading or error panel covering the same area as the list, and a bottom
 * bar holding a download progress button. createDivider builds the whole tree once and calls
 * onLayerReady to apply resources. handleWindowState asks the host for data through
 * forwardCommand, and the NovelViewCallback methods such as bindChapter, updateProgress and
 * setStatus update the view with the results. setStatus toggles nightMode, and updateTheme reads
 * it to pick one of four parallel palettes; updateTheme runs again after each theme or status
 * change.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.controller.NovelPageHost;
import com.MelvaLor.novel.controller.NovelViewCallback;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.uc.framework.LayerMode;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toolbar.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CatalogView extends BaseNovelView implements
    NovelViewCallback
{


	/**
	 * Each palette array holds four resource names indexed by the palette index chosen in
	 * updateTheme: 0 to 2 for the reader backgrounds and 3 for the default look. All these arrays
	 * must keep the same length and order.
	 */
	private static String[]      READER_BG_COLORS = {
	    "novel_reader_background_color1", "novel_reader_background_color2",
	    "novel_reader_background_color3", "novel_reader_background_color4"    };

	private static String[]      TITLE_TEXT_COLORS = {
	    "novel_catalog_title_text_color1", "novel_catalog_title_text_color2",
	    "novel_catalog_title_text_color3", "novel_catalog_title_text_color4" };
	private static String[]      ITEM_TEXT_COLORS = {
	    "novel_catalog_item_text_color1", "novel_catalog_item_text_color2",
	    "novel_catalog_item_text_color3", "novel_catalog_item_text_color4"	  };
    /**
     * Used both for unselected item text and for the item dividers.
     */
    private static String[]      ITEM_TEXT_DISABLED_COLORS = {
        "novel_catalog_item_text_color1_disable", "novel_catalog_item_text_color2_disable",
        "novel_catalog_item_text_color3_disable", "novel_catalog_item_text_color4_disable"	  };
	private static String[]      ITEM_PRESSED_COLORS = {
	    "novel_catalog_item_pressed_color1",
	    "novel_catalog_item_pressed_color2",
	    "novel_catalog_item_pressed_color3",
	    "novel_catalog_item_pressed_color4"									  };
	private static String[]      DOWNLOAD_FILL_COLORS = {
	    "novel_catalog_btn_download_fill_color1",
	    "novel_catalog_btn_download_fill_color2",
	    "novel_catalog_btn_download_fill_color3",
	    "novel_catalog_btn_download_fill_color4"							  };

	/**
	 * Drawable names rather than colours; entry 3 is also forced whenever the theme type is 1.
	 */
	private static String[]      PROGRESS_ICON_SELECTORS	= {
	    "novel_download_progress_icon_selector1.xml",
	    "novel_download_progress_icon_selector2.xml",
	    "novel_download_progress_icon_selector3.xml",
	    "novel_download_progress_icon_selector.xml"	};
	private TextView             updateTextView;
	/**
	 * Chapter found at the last successful bindChapter; it keeps its old value when the book's
	 * current chapter is not in the list.
	 */
	ChapterInfo                  currentChapter;
	private ListView             chapterList;
	/**
	 * Starts as an empty list and is replaced wholesale by the book's chapter list in bindChapter.
	 */
	List                         chapters;
	private ChapterListAdapter   adapter;
	private ImageView            backButton;
	private ImageView            loadingIcon;
	private RelativeLayout       rootLayout;
	private LinearLayout         loadingLayout;
	CatalogTitleBar              titleBar4;
	private DownloadProgressButton downloadButton;
	private View                 dividerView;
	private FrameLayout          bottomBar;
	private TextView             loadingInfoText;
	private TextView             refreshButton;

	/**
	 * Ids used by the RelativeLayout rules in createDivider; the title bar uses the literal 4096
	 * instead, which the list and loading panel rules repeat.
	 */
	private final  int rootId = 100;
	private final  int chapterListId =101;
    private final  int bottomBarId =102;
    private final  int downloadButtonId = 104;
    private final  int dividerId =105;
    private final  int backButtonId =106;
    private final  int updateTextId = 107;
	
	/**
	 * Index of the highlighted chapter in chapters, or -1 when none is selected.
	 */
	int                          selectedIndex;
	ResourceProvider resources;
	/**
	 * One-shot flag: show() clears it, and isLoading() returns it and clears it.
	 */
	boolean                      downloadConfirmed;
	/**
	 * True only while the last progress reported with a non-empty label was above 0.01 and at most
	 * 99.99.
	 */
	boolean                      downloading;
	/**
	 * Set by setStatus for status 259; makes updateTheme use the bookshelf's reader palette
	 * instead of the default palette 3.
	 */
	private boolean              nightMode;

	// Transparent background that shows the given color while pressed
	static SelectorDrawable createPressedBackground(int pressedColor)
	{
		SelectorDrawable drawable = new SelectorDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
		    new ColorDrawable(pressedColor));
		drawable.addState(new int[0], new ColorDrawable(0));
		return drawable;
	}

	/**
	 * Only sets defaults; no child views exist until createDivider runs, which is why onLayerReady
	 * and updateTheme null-check each view.
	 */
	public CatalogView(Context context, NovelPageHost host)
	{
		super(context, host, LayerMode.ONLY_USE_BASE_LAYER);
		this.selectedIndex = -1;
		this.resources = ThemeManager.getInstance().getResourceProvider();
		this.downloadConfirmed = false;
		this.downloading = false;
		this.nightMode = false;
	}
	/**
	 * Builds the whole catalog layout under rootLayout, attaches rootLayout to the base layer and
	 * returns it.
	 */
	@Override
	protected final View createDivider()
	{
		rootLayout = new RelativeLayout(mContext);
		
		rootLayout.setId(rootId);
		getBaseLayer().addView(rootLayout, createBaseLayerParams());


		titleBar4 = new CatalogTitleBar(this, mContext);
		// The BELOW rules for the chapter list and the loading panel refer to this id, so changing
		// it means changing them too.
		titleBar4.setId(4096);
		bottomBar = new FrameLayout(mContext);
		bottomBar.setId(bottomBarId);
		dividerView = new View(mContext);
		dividerView.setId(dividerId);
		downloadButton = new DownloadProgressButton(mContext);
		downloadButton.setId(downloadButtonId);

		ThemeManager.getInstance().getResourceProvider();

		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT);
		// In addRule, -1 is RelativeLayout.TRUE, which switches the alignment on.
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		rootLayout.addView(titleBar4, titleBarParams);

		chapterList = new ListView(mContext);
		chapterList.setVerticalScrollBarEnabled(false);
		// A zero cache colour hint and a transparent selector let the root's palette background
		// show through the list.
		chapterList.setCacheColorHint(0);
		chapterList.setId(chapterListId);
		chapterList.setFastScrollEnabled(true);
		chapterList.setSelector(new ColorDrawable(0));
		chapterList.setDividerHeight(0);
		
		chapters = new ArrayList<ChapterInfo>();
		adapter = new ChapterListAdapter(this);
		updateTextView = new TextView(mContext);
		updateTextView.setId(updateTextId);
		FrameLayout fl = new FrameLayout(mContext);
		FrameLayout.LayoutParams layParam = new FrameLayout.LayoutParams(
		    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		layParam.leftMargin = (int)ResourceProvider.getDimension(R.dimen.novel_reader_simple_horizon_padding);
		
		fl.addView(updateTextView, layParam);
		// The footer is added before setAdapter because older ListView versions reject footers
		// added after an adapter is set. It holds the last-update text that bindChapter fills in.
		chapterList.addFooterView(fl);
		chapterList.setAdapter(adapter);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		// The list spans from below the title bar down to the one-pixel divider, which sits
		// directly above the bottom bar.
		layoutParams.addRule(RelativeLayout.ABOVE, dividerId);
		layoutParams.addRule(RelativeLayout.BELOW, 4096);
		rootLayout.addView(chapterList, layoutParams);

		RelativeLayout.LayoutParams bottomBarParams;
		bottomBarParams = new RelativeLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT);
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		bottomBarParams.height = (int)ResourceProvider.getDimension(R.dimen.novel_catalog_titlebar_bottom_btn_height);
		rootLayout.addView(bottomBar, bottomBarParams);

		FrameLayout.LayoutParams downloadBarParams;
		downloadBarParams = new FrameLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT);
		ThemeManager.getInstance().getResourceProvider();
		downloadBarParams.height = (int)ResourceProvider.getDimension(R.dimen.novel_webwindow_downloadbtn_height);
		downloadBarParams.gravity = Gravity.CENTER;
		bottomBar.addView(downloadButton, downloadBarParams);

		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT);
		dividerParams.height = 1;
		dividerParams.addRule(RelativeLayout.ABOVE, bottomBarId);
		rootLayout.addView(dividerView, dividerParams);

		// Inflated without a parent and given the same rules as the chapter list, so it covers the
		// list exactly. It is added after the list and so draws on top of it; setLoadingState
		// decides which of the two is visible.
		loadingLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
		    R.layout.novelreader_catalog_loading_view, null, false);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.MATCH_PARENT);
		lParams.addRule(RelativeLayout.ABOVE, dividerId);
		lParams.addRule(RelativeLayout.BELOW, 4096);
		rootLayout.addView(loadingLayout, lParams);

		loadingIcon = (ImageView) loadingLayout
		    .findViewById(R.id.novelweb_iv_loadinginfo_pic);
		loadingInfoText = (TextView) loadingLayout
		    .findViewById(R.id.novelweb_tv_loadinginfo_text);
		refreshButton = (TextView) loadingLayout
		    .findViewById(R.id.novelweb_tv_loadinginfo_refreshbtn);
		// The refresh button's id is replaced with 2 after the button has been looked up by its
		// layout id.
		refreshButton.setId(2);

		// Placed at the right edge of the root and centred vertically; setStatus shows it only for
		// status 259.
		backButton = new ImageView(mContext);
		backButton.setId(backButtonId);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
		    ViewGroup.LayoutParams.WRAP_CONTENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		rootLayout.addView(backButton, backParams);

		// Applies theme resources once all views exist and before any listener is attached.
		onLayerReady();

		backButton.setOnClickListener(new CatalogStatsClickListener(this));
		chapterList.setOnItemClickListener(new ChapterItemClickListener(this));
		downloadButton.setOnClickListener(new CatalogAltActionClickListener(this));
		refreshButton.setOnClickListener(new CatalogActionClickListener(this));
		return rootLayout;
	}

	/**
	 * No standard title bar or toolbar is created; the layout supplies its own CatalogTitleBar.
	 */
	@Override
	protected final View createTitleBar()
	{
		return null;
	}

	@Override
	protected final Toolbar createToolbar()
	{
		return null;
	}
	
	/**
	 * States 0 and 2 show the loading panel and pass this view with command 10001. State 12
	 * re-applies the palette. State 13 resets the title to string 1769 and sends command 1007.
	 */
	@Override
	protected final void handleWindowState(byte state)
	{
		super.handleWindowState(state);
		if (state == 0 || 2 == state)
		{
			setLoadingState(STATE_LOADING);
			forwardCommand(5, 10001, this);
		}
		if (12 == state)
			updateTheme();
		else if (13 == state)
		{
			titleBar4.setTitle(ResourceProvider.getString(1769));
			forwardCommand(5, 1007, this);
		}
	}

	/**
	 * Re-applies every themed resource to each view that exists, then calls updateTheme last so
	 * the palette colour replaces the fixed bottom bar colour set here.
	 */
	@Override
	public final void onLayerReady()
	{
		ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}

		if (backButton != null)
		{
			backButton.setImageDrawable(provider
			    .getDrawable("novelreader_chapter_bakcbtn.xml"));
		}

		if (titleBar4 != null)
		{
			titleBar4.refreshTheme();
		}

		if (dividerView != null)
		{
			dividerView.setBackgroundColor(ResourceProvider
			    .getColor("novel_catalog_btn_download_top_divider_color"));
		}

		if (bottomBar != null)
		{
			bottomBar.setBackgroundColor(ResourceProvider
			    .getColor("novel_catalog_btn_download_bg"));
			int paddingHor = (int) ResourceProvider
			    .getDimension(R.dimen.novel_webwindow_downloadbtn_padding);
			bottomBar.setPadding(paddingHor, 0, paddingHor, 0);
		}

		// Resets the panel to its default text (string 1769) and hides the refresh button;
		// bindChapter(null) later swaps in the failure text and shows the button.
		if (loadingLayout != null)
		{
			loadingInfoText.setText(ResourceProvider.getString(1769));
			loadingInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
			    ResourceProvider.getDimension(R.dimen.novel_search_webloading_text_size));
			loadingInfoText.setTextColor(ResourceProvider
			    .getColor("novel_search_webloading_info_text_color"));
			refreshButton.setText(ResourceProvider.getString(1779));
			refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
			    ResourceProvider.getDimension(R.dimen.novel_search_webloading_text_size));
			refreshButton.setTextColor(ResourceProvider
			    .getColor("novel_reader_white"));
			refreshButton.setBackgroundDrawable(provider
			    .getDrawable("novel_reader_banner_confirm_button_selector.xml"));
			refreshButton.setVisibility(View.GONE);
			loadingIcon.setImageDrawable(provider
			    .getDrawable("novel_catalog_loading_icon.png"));

		}
		if (updateTextView != null)
		{
			// The same dimension is used for both the top and the bottom padding.
			updateTextView.setPadding(0,(int)ResourceProvider.getDimension(R.dimen.novel_catalog_update_text_margin_top),0,(int)ResourceProvider.getDimension(R.dimen.novel_catalog_update_text_margin_top));
			updateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResourceProvider.getDimension(R.dimen.novel_innerreader_chapter_list_textsize)
					);
			updateTextView.setTextColor(ResourceProvider
                    .getColor("novel_innerreader_chapter_listitem_textcolor"));
		}
		updateTheme();
	}

	/**
	 * Calls with empty text change nothing, neither the label nor the flag. A negative progress
	 * updates only the label. The flag becomes true for progress above 0.01 up to 99.99: 50 gives
	 * true, while 0, 0.01 and 100 give false.
	 */
	@Override
	public final void updateProgress(String text, float progress)
	{
		if (!TextUtils.isEmpty(text))
		{
			if (downloadButton != null)
			{
				downloadButton.setText(text);
				if (progress >= 0)
				{
					downloadButton.setProgress(progress);
				}
			}

			if (progress <= 0.01f || progress > 99.99f)
			{
				downloading = false;
			}
			else
			{
				downloading = true;
			}
		}

	}

	/**
	 * With a book, switches to the content state, stops the title bar refresh and shows the book's
	 * chapters scrolled to the current one. With null, keeps the loading panel but turns it into
	 * an error panel with a refresh button.
	 */
	@Override
	public final void bindChapter(NovelBook book, ChapterInfo chapter)
	{
		if (book != null)
		{
			setLoadingState(STATE_CONTENT);
			titleBar4.stopRefresh();
			titleBar4.setTitle(book.bookId);
			chapters = book.chapters;
			// Looked up before the null check on chapters; the index is used only when chapters
			// exist.
			int index = book.indexOfChapter(chapter);

			if (chapters != null)
			{
				adapter.notifyDataSetChanged();
				// A found index becomes both the selection and currentChapter; otherwise the list
				// scrolls to the top with no selection and currentChapter keeps its old value.
				if (index >= 0)
				{
					selectedIndex = index;
					chapterList.setSelection(selectedIndex);
					currentChapter = (ChapterInfo) chapters.get(index);
				}
				else
				{
					selectedIndex = -1;
					chapterList.setSelection(0);
				}
			}
			if(updateTextView != null){
				// the update time is stored in seconds
				long updateStamp =   book.updateTime;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// updateStamp is a long, so the product stays in long arithmetic: 1,000,000,000
				// seconds becomes 1,000,000,000,000 ms. The formatter uses the default locale and
				// time zone.
				String date = sdf.format(new Date(updateStamp * 1000));
				// String 1798 is joined directly to the date, with no separator added.
				updateTextView.setText(ResourceProvider.getString(1798) +   date);
			}
		}
		else
		{
			// Reuses the loading layout as the error panel by hiding its icon, showing failure
			// string 1778 and revealing the refresh button.
			setLoadingState(STATE_LOADING);
			loadingIcon.setVisibility(View.GONE);
			loadingInfoText.setText(ThemeManager.getInstance().getResourceProvider().getString(1778));
			refreshButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Status 259 selects title mode 302, shows the back button and turns nightMode on. Every other
	 * value selects mode 301, makes the back button INVISIBLE (it keeps its space) and turns
	 * nightMode off. The palette is re-applied in both cases.
	 */
	@Override
	public final void setStatus(int status)
	{
		switch (status)
		{
			case 259 :
				if (titleBar4 != null)
					titleBar4.setMode(302);
				if (backButton != null)
					backButton.setVisibility(View.VISIBLE);
				nightMode = true;
				break;
			default :
				if (titleBar4 != null)
					titleBar4.setMode(301);
				if (backButton != null)
					backButton.setVisibility(View.INVISIBLE);
				nightMode = false;
				break;
		}
		updateTheme();
	}

	@Override
	public final ChapterInfo getCurrentChapter()
	{
		return currentChapter;
	}
	
	/**
	 * The values setLoadingState accepts; any other value leaves visibility unchanged.
	 */
	final static int STATE_CONTENT = 0;
	final static int STATE_LOADING = 1;

	/**
	 * The raw visibility values are Android's: 0 VISIBLE, 4 INVISIBLE, 8 GONE. The content state
	 * also restores the panel's icon, default text and hidden refresh button, undoing
	 * bindChapter(null), so a later switch to loading shows the normal panel.
	 */
	final void setLoadingState(int state)
	{
		switch (state) {
		case STATE_CONTENT:
			loadingLayout.setVisibility(4);
			loadingIcon.setVisibility(0);
			loadingInfoText.setText(ThemeManager.getInstance().getResourceProvider().getString(1769));
			refreshButton.setVisibility(8);
			chapterList.setVisibility(0);
			break;
		case STATE_LOADING:
			loadingLayout.setVisibility(0);
			chapterList.setVisibility(4);
			break;
		}
	}

	/**
	 * Picks a palette index and pushes its colours to the root, bottom bar, loading panel, title,
	 * list adapter and download button, skipping any view not yet built.
	 */
	void updateTheme()
	{
		
		ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
		// Index 3 is the default palette; the reader palettes are 0..2
		int index = 3;
		if (nightMode)
		{
			// Any bookshelf value outside 0 to 2 falls back to 0; 5 or -1 gives palette 0, which
			// keeps the array lookups in range.
			index = BookshelfManager.getBackgroundColor() ;
			if (index < 0 || index > 2)
				index = 0;
		}

		if (rootLayout != null)
			rootLayout.setBackgroundColor(ResourceProvider.getColor(READER_BG_COLORS[index]));

		if (bottomBar != null)
			bottomBar.setBackgroundColor(ResourceProvider
			    .getColor(READER_BG_COLORS[index]));

		if (loadingLayout != null)
			loadingLayout.setBackgroundColor(ResourceProvider
			    .getColor(READER_BG_COLORS[index]));

		if (titleBar4 != null)
			titleBar4.setTitleColor(ResourceProvider
			    .getColor(TITLE_TEXT_COLORS[index]));

		if (adapter != null)
		{
			// The adapter fields are assigned directly, so notifyDataSetChanged below is what
			// makes the rows redraw with them.
			adapter.selectedTextColor = ResourceProvider
			    .getColor(ITEM_TEXT_COLORS[index]);
			adapter.normalTextColor = ResourceProvider
				    .getColor(ITEM_TEXT_DISABLED_COLORS[index]);
			adapter.backgroundMode = ResourceProvider
			    .getColor(ITEM_PRESSED_COLORS[index]);
			adapter.dividerColor = ResourceProvider
				    .getColor(ITEM_TEXT_DISABLED_COLORS[index]);
			adapter.notifyDataSetChanged();
		}
		if (downloadButton != null)
		{
			// This is the button's own override: it colours the progress outline and fill, not a
			// view background.
			downloadButton.setBackgroundColor(ResourceProvider
			    .getColor(DOWNLOAD_FILL_COLORS[index]));
			// The idle text colour equals the fill colour, so the label matches the outline until
			// it is pressed.
			downloadButton
			    .setTextColors(
			        ResourceProvider.getColor(DOWNLOAD_FILL_COLORS[index]),
			        ResourceProvider
			            .getColor("novel_catalog_btn_download_text_color_inprogress"),
			        ResourceProvider
			            .getColor("novel_catalog_btn_download_text_color_inprogress_pressed"));
			downloadButton.setIcon(provider
			    .getDrawable(PROGRESS_ICON_SELECTORS[index]));
			downloadButton.setTextSize(ResourceProvider
			    .getDimension(R.dimen.novel_catalog_btn_download_text_size));

			// Theme type 1 replaces the palette icon with entry 3, whatever the palette.
			if (provider.getThemeType() == 1)
				downloadButton.setIcon(provider
				    .getDrawable(PROGRESS_ICON_SELECTORS[3]));
		}
	}

	/**
	 * Shows a two-button dialog (text 137, icon name 134, buttons 138 and 136) with the yes button
	 * highlighted; MenuItemSelectListener handles the choice.
	 */
	@Override
	public final void hideLoading()
	{
		ThemeManager.getInstance().getResourceProvider();
		BaseDialog shelfDialog = SimpleDialog.create(mContext,
		    ResourceProvider.getString(137));
		shelfDialog.setIconName(ResourceProvider
		    .getString(134));
		shelfDialog.setButtonLabels(ResourceProvider
		    .getString(138), ResourceProvider
		    .getString(136));
		shelfDialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
		shelfDialog.setButtonListener(new MenuItemSelectListener(this));
		shelfDialog.show();
	}

	/**
	 * Clears downloadConfirmed, then shows a similar dialog (text 135, buttons 136 and 261) with
	 * the no button highlighted; MenuItemSelectHandler handles the choice.
	 */
	@Override
	public final void show()
	{
		downloadConfirmed = false;
		ThemeManager.getInstance().getResourceProvider();
		BaseDialog shelfDialog = SimpleDialog.create(mContext,
		    ResourceProvider.getString(135));
		shelfDialog.setIconName(ResourceProvider
		    .getString(134));
		shelfDialog.setButtonLabels(ResourceProvider
		    .getString(136), ResourceProvider
		    .getString(261));
		shelfDialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);
		shelfDialog.setButtonListener(new MenuItemSelectHandler(this));
		shelfDialog.show();
	}

	/**
	 * Read-once: returns the current downloadConfirmed value and resets it, so a second call
	 * returns false until the flag is set again.
	 */
	@Override
	public final boolean isLoading()
	{
		boolean downloadConfirmedTemp = downloadConfirmed;
		downloadConfirmed = false;
		return downloadConfirmedTemp;
	}
}
