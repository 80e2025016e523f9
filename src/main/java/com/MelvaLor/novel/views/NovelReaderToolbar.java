/*
 * A full-window dialog that lays reader controls over the page: a title bar on top, a four-button
 * toolbar at the bottom, a strip above it with chapter buttons, chapter text and a slider, and
 * three bottom-pinned panels for settings, pre-read chapter count and an exit banner. Taps and
 * slider events go to the ReaderViewControl given to the constructor, directly in onClick or
 * through listener classes that read this dialog's package-private fields. refreshTheme needs
 * every view built. show and dismiss toggle which layers are visible, and the pre-read choice
 * lives in BookshelfManager.
 */
package com.MelvaLor.novel.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class NovelReaderToolbar extends Dialog implements View.OnClickListener, ReaderCallback {
    /**
     * Created on the thread that constructs the dialog, which must have a Looper; show uses it to
     * post the delayed title bar redraw.
     */
    private Handler handler = new Handler();
    private TextView titleText;
    private ImageView backButton;
    private TextView settingButton;
    private TextView catalogButton;
    private TextView sourceButton;
    private TextView dayNightButton;
    private TextView bookshelfButton;
    private ImageView lastChapterButton;
    private ImageView nextChapterButton;
    private TextView chapterText;
    private View toolbarSeparator;
    private View separatorLeft;
    private View separatorRight;

    /**
     * Reassigned from ThemeManager at the start of every refreshTheme, so later lookups use the
     * current theme.
     */
    private ResourceProvider themeResources;

    /**
     * Built on the first show and reused by every later show.
     */
    private TranslateAnimation slideAnimation;
    private NovelReaderSettingPanel settingPanel;

    /**
     * Package-private so InvalidateRunnable can redraw it after the slide animation.
     */
    View titleBar;
    private View bottomToolbar;
    /**
     * Package-private because SeekBarTouchListener reads it; its range is 0 to 100 until
     * setSeekbarProgress changes the maximum.
     */
    com.uc.widget.SeekBarView brightnessSlider;
    private RelativeLayout seekbarContainer;
    /**
     * Package-private like the other fields the helper listeners use; show and dismiss never
     * change its visibility.
     */
    ExitBanner pageTurnPanel;

    private LinearLayout preReadPanel;
    private TextView preReadHint;
    /**
     * Read by PreReadCheckListener to find the checked button and its tag.
     */
    RadioGroup preReadGroup;
    private TextView preReadText;
    private RadioButton preReadBtn1;
    private RadioButton preReadBtn2;
    private RadioButton preReadBtn3;
    private RadioButton preReadBtn4;

    /**
     * Receives the actions this dialog and its helper listeners relay; package-private so those
     * classes can reach it.
     */
    ReaderViewControl listener;
    private int unusedMode = 0;

    private Context context;
    private RelativeLayout rootLayout;

    /**
     * Builds the whole view tree, wires its listeners, selects the stored pre-read option, applies
     * the theme and sizes the window. Children added later to rootLayout draw over earlier ones,
     * so the settings panel, pre-read panel and exit banner, each aligned to the bottom, stack
     * over the bottom toolbar in that order.
     */
    public NovelReaderToolbar(Context context, ReaderViewControl listener) {
        super(context, R.style.FullHeightTransparentDialog);
        this.listener = listener;
        this.context = context;
        themeResources = ThemeManager.getInstance().getResourceProvider();
        rootLayout = new RelativeLayout(context);
        // A touch that no child consumes reaches this listener, which on touch-down asks the
        // reader control to hide the settings.
        rootLayout.setOnTouchListener(new ToolbarTouchListener(this));
        // Inflated with no parent, so the XML root's layout attributes are dropped and
        // titlebarParam below decides its size and place.
        titleBar = LayoutInflater.from(this.context).inflate(R.layout.novelreader_titlebar_3item, null, false);
        {
            backButton = (ImageView) titleBar.findViewById(R.id.novelreader_toolbar_back);
            backButton.setOnClickListener(this);

            bookshelfButton = (TextView) titleBar.findViewById(R.id.novelreader_toolbar_bookshelf);
            bookshelfButton.setOnClickListener(this);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, already in pixels, is used
            // as is; the other setTextSize calls here work the same way.
            bookshelfButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_toollayer_bookshelf_text_size));
            bookshelfButton.setText(ResourceProvider.getString(1802));

            titleText = (TextView) titleBar.findViewById(R.id.novelreader_title);
            titleText.setOnClickListener(this);
        }
        int titlebarHeight = (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.titlebar_height);
        RelativeLayout.LayoutParams titlebarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                titlebarHeight);
        titlebarParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(titleBar, titlebarParam);

        bottomToolbar = LayoutInflater.from(this.context).inflate(R.layout.novelreader_toolbar_4items, null, false);
        // This id is what the strip's ABOVE rule refers to, placing the strip directly on top of
        // the toolbar.
        bottomToolbar.setId(0x203);
        {
            settingButton = (TextView) bottomToolbar.findViewById(R.id.novelreader_settingbutton);
            settingButton.setText(ResourceProvider.getString(143));
            settingButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.noveldetail_titlebar_btn_bookshelf_textsize));
            settingButton.setOnClickListener(this);
            // Clearing the button backgrounds lets the toolbar colour set in refreshTheme show
            // through.
            settingButton.setBackgroundDrawable(null);

            catalogButton = (TextView) bottomToolbar.findViewById(R.id.novelreader_catalogbutton);
            catalogButton.setText(ResourceProvider.getString(144));
            catalogButton.setBackgroundDrawable(null);
            // This replaces the text set two lines above, so the button shows string 142.
            catalogButton.setText(ResourceProvider.getString(142));
            catalogButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.noveldetail_titlebar_btn_bookshelf_textsize));
            catalogButton.setOnClickListener(this);

            sourceButton = (TextView) bottomToolbar.findViewById(R.id.novelreader_sourcebutton);
            sourceButton.setText(ResourceProvider.getString(1799));
            sourceButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.noveldetail_titlebar_btn_bookshelf_textsize));
            sourceButton.setOnClickListener(this);
            sourceButton.setBackgroundDrawable(null);

            // Its label is not set here; refreshTheme chooses it from the theme type.
            dayNightButton = (TextView) bottomToolbar.findViewById(R.id.novelreader_daynightbutton);
            dayNightButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.noveldetail_titlebar_btn_bookshelf_textsize));
            dayNightButton.setOnClickListener(this);
            dayNightButton.setBackgroundDrawable(null);
        }

        int toolbarHeight = (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.toolbar_height);
        RelativeLayout.LayoutParams toolbarParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                toolbarHeight);
        toolbarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bottomToolbar, toolbarParam);

        // Coloured together with the two strip separators in refreshTheme.
        toolbarSeparator = bottomToolbar.findViewById(R.id.novelreader_toolbar_bottom_seperator);

        RelativeLayout.LayoutParams llParam;
        {
            seekbarContainer = new RelativeLayout(this.context);
            // Temporary colour; refreshTheme replaces it with the panel background colour.
            seekbarContainer.setBackgroundColor(Color.BLACK);

            int seekBarHeight = (int) themeResources.getDimension(R.dimen.novel_reader_toolbar_seekbar_height);
            llParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    seekBarHeight);
            if (bottomToolbar != null) {
                llParam.addRule(RelativeLayout.ABOVE, bottomToolbar.getId());
            }
            // A click listener makes the strip clickable, so taps on its empty parts are consumed
            // instead of reaching the root listener that hides the settings; onClick has no branch
            // for the strip, so nothing else happens.
            seekbarContainer.setOnClickListener(this);
            rootLayout.addView(seekbarContainer, llParam);

            {// last chapter
                lastChapterButton = new ImageView(this.context);
                // Ids 0x201 and 0x202 are the anchors that the RIGHT_OF and LEFT_OF rules of the
                // chapter text, slider and separators refer to, so they must stay unique inside
                // the strip.
                lastChapterButton.setId(0x201);
                lastChapterButton.setOnClickListener(this);
                RelativeLayout.LayoutParams paramForPrevPageBtn = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramForPrevPageBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                paramForPrevPageBtn.addRule(RelativeLayout.CENTER_VERTICAL);
                seekbarContainer.addView(lastChapterButton, paramForPrevPageBtn);
            }

            {// next chapter
                nextChapterButton = new ImageView(this.context);
                nextChapterButton.setOnClickListener(this);
                nextChapterButton.setId(0x202);
                RelativeLayout.LayoutParams paramForPrevPageBtn = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramForPrevPageBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                paramForPrevPageBtn.addRule(RelativeLayout.CENTER_VERTICAL);
                seekbarContainer.addView(nextChapterButton, paramForPrevPageBtn);
            }

            {
                chapterText = new TextView(this.context);
                // Placeholder shown until setChapterText replaces it.
                chapterText.setText(ResourceProvider.getString(1791));
                chapterText.setGravity(Gravity.CENTER);
                chapterText.setSingleLine();
                chapterText.setEllipsize(TextUtils.TruncateAt.END);
                chapterText.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_reader_seekbar_chapter_text_size));
                // Fills the width between the two chapter buttons at the top of the strip, on one
                // line cut with an ellipsis at the end.
                RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramLayout.addRule(RelativeLayout.RIGHT_OF, 0x201);
                paramLayout.addRule(RelativeLayout.LEFT_OF, 0x202);
                paramLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                paramLayout.topMargin = (int) themeResources.getDimension(R.dimen.novel_reader_toolbar_chapter_text_margin);
                paramLayout.leftMargin = (int) themeResources.getDimension(R.dimen.novel_reader_toolbar_chapter_text_margin);
                paramLayout.rightMargin = (int) themeResources.getDimension(R.dimen.novel_reader_toolbar_chapter_text_margin);
                seekbarContainer.addView(chapterText, paramLayout);
            }

            brightnessSlider = new com.uc.widget.SeekBarView(this.context);
            // A maximum of 100 gives a 0 to 100 range, which getBrightness and setBrightnessLevel
            // work in until setSeekbarProgress changes it.
            brightnessSlider.setMax(100);
            brightnessSlider.reset();
            brightnessSlider.setBarHeight((int) themeResources.getDimension(R.dimen.novel_reader_seekbar_height));
            // Every progress change is forwarded by BrightnessSeekListener to the reader control.
            brightnessSlider.setOnSeekChangeListener(new BrightnessSeekListener(this));
            // On touch release SeekBarTouchListener notifies the reader control and records a
            // stat; it returns false, so the slider still handles the drag itself.
            brightnessSlider.setOnTouchListener(new SeekBarTouchListener(this));

            // The slider is exactly as tall as the knob image; this height is taken once here and
            // is not recomputed when refreshTheme swaps the knob.
            int height = themeResources.getDrawable("novel_brightness_knob.png").getIntrinsicHeight();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0x201);
            layoutParams.addRule(RelativeLayout.LEFT_OF, 0x202);
            // The slider sits at the bottom of the strip and the chapter text at its top, both
            // between the two chapter buttons.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = (int) themeResources.getDimension(R.dimen.novel_reader_toolbar_seekbar_padding);
            layoutParams.rightMargin = (int) themeResources.getDimension(R.dimen.novel_reader_toolbar_seekbar_padding);
            layoutParams.bottomMargin = (int) themeResources.getDimension(R.dimen.novel_reader_toolbar_seekbar_padding);

            seekbarContainer.addView(brightnessSlider, layoutParams);

            // Two thin separators sit just inside the chapter buttons, vertically centred; their
            // colour comes from refreshTheme.
            separatorLeft = new View(this.context);
            int standardSeperatorWidth = (int) themeResources
                    .getDimension(R.dimen.novel_reader_seperator_width);
            int seperatorHeight = (int) themeResources.getDimension(R.dimen.novel_reader_seperator_height);
            RelativeLayout.LayoutParams seperatorParams = new RelativeLayout.LayoutParams(
                    standardSeperatorWidth, seperatorHeight);
            seperatorParams.addRule(RelativeLayout.RIGHT_OF, 0x201);
            seperatorParams.addRule(RelativeLayout.CENTER_VERTICAL);

            seekbarContainer.addView(separatorLeft, seperatorParams);

            separatorRight = new View(this.context);
            standardSeperatorWidth = (int) themeResources.getDimension(R.dimen.novel_reader_seperator_width);
            seperatorHeight = (int) themeResources.getDimension(R.dimen.novel_reader_seperator_height);
            seperatorParams = new RelativeLayout.LayoutParams(standardSeperatorWidth, seperatorHeight);
            seperatorParams.addRule(RelativeLayout.LEFT_OF, 0x202);
            seperatorParams.addRule(RelativeLayout.CENTER_VERTICAL);

            seekbarContainer.addView(separatorRight, seperatorParams);
        }

        // The settings panel gets the reader control directly; setListener(this) hands it this
        // dialog, which implements ReaderCallback and answers onAction by showing the pre-read
        // panel.
        settingPanel = new NovelReaderSettingPanel(this.context, listener);
        settingPanel.setOnClickListener(this);
        settingPanel.setListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (bottomToolbar != null) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        // Added after the strip and toolbar, so where visible it covers them.
        rootLayout.addView(settingPanel, layoutParams);

        /*************************************** preread setting panel **************************************/
        preReadPanel = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.novelreader_preread_setting_panel, null, false);
        // Made clickable so taps on the panel's background are consumed and do not reach the root
        // listener; onClick ignores them.
        preReadPanel.setOnClickListener(this);
        // Horizontal padding only; vertical padding is zero.
        int paddingHorizon = (int) ResourceProvider.getDimension(R.dimen.novel_reader_pre_read_panel_padding_horizon);
        int paddingVertical = 0;
        preReadPanel.setPadding(paddingHorizon, paddingVertical, paddingHorizon, paddingVertical);

        {//pre read hint bar
            preReadHint = (TextView) preReadPanel.findViewById(R.id.novelreader_pre_read_hint);
            preReadHint.setText(ResourceProvider.getString(1853));
        }

        {//pre read text view
            preReadText = (TextView) preReadPanel.findViewById(R.id.novelreader_pre_read_text);
            preReadText.setText(ResourceProvider.getString(1807));
        }

        {//pre read radio button group
            preReadGroup = (RadioGroup) preReadPanel.findViewById(R.id.novelreader_pre_read_group);
            // The listener is attached before the initial check at the end of this block, so if
            // that check changes the selection it fires PreReadCheckListener during construction,
            // which writes the same count back and records a stat.
            preReadGroup.setOnCheckedChangeListener(new PreReadCheckListener(this));

            // Each button's tag holds its chapter count as a boxed Integer that
            // PreReadCheckListener casts back; the tags must stay in step with the cases in
            // checkPreReadOption.
            preReadBtn1 = (RadioButton) preReadPanel.findViewById(R.id.novelreader_pre_read_btn_1);
            preReadBtn1.setText(ResourceProvider.getString(1803));
            //preRead 0
            preReadBtn1.setTag(0);

            preReadBtn2 = (RadioButton) preReadPanel.findViewById(R.id.novelreader_pre_read_btn_2);
            preReadBtn2.setText(ResourceProvider.getString(1804));
            //preRead 5
            preReadBtn2.setTag(5);

            preReadBtn3 = (RadioButton) preReadPanel.findViewById(R.id.novelreader_pre_read_btn_3);
            preReadBtn3.setText(ResourceProvider.getString(1805));
            //preRead 20
            preReadBtn3.setTag(20);

            preReadBtn4 = (RadioButton) preReadPanel.findViewById(R.id.novelreader_pre_read_btn_4);
            preReadBtn4.setText(ResourceProvider.getString(1806));
            //preRead 50
            preReadBtn4.setTag(50);

            // A stored count other than 0, 5, 20 or 50 leaves the group's selection unchanged.
            int preReadValue = BookshelfManager.getInstance().getPrereadChapterCount();
            checkPreReadOption(preReadValue);
        }

        RelativeLayout.LayoutParams preReadPanelLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (bottomToolbar != null) {
            preReadPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        rootLayout.addView(preReadPanel, preReadPanelLayoutParams);
        /*************************************** end preread setting panel **************************************/

        /**
         * 通过 pageturnpanel 触发的一些列动作
         */
        pageTurnPanel = new ExitBanner(this.context);
        pageTurnPanel.setJoinListener(new NextChapterClickListener(this));
        pageTurnPanel.setUnjoinListener(new CatalogClickListener(this));
        RelativeLayout.LayoutParams pageTurnPanelLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (bottomToolbar != null) {
            pageTurnPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        // Added last, so it draws over the settings and pre-read panels where they overlap.
        rootLayout.addView(pageTurnPanel, pageTurnPanelLayoutParams);

        // Must run after every view above exists, because refreshTheme dereferences most of them
        // without null checks.
        refreshTheme();
        setContentView(rootLayout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero disables the dialog's window animation; show slides the title bar in instead.
        lp.windowAnimations = 0;
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Clearing FLAG_FULLSCREEN and adding FLAG_FORCE_NOT_FULLSCREEN keeps the status bar
        // visible while the dialog is up.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Pushes the edited attributes, including windowAnimations, back to the window.
        getWindow().setAttributes(lp);
        // Makes the window fill its parent in both directions so rootLayout can pin views to the
        // top and bottom edges.
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
    }

    /**
     * On release, Menu and Back ask the reader control to hide the settings and are consumed.
     * Other keys are passed with the same event to the superclass onKeyDown and its result is
     * returned; any event that is not ACTION_UP is consumed.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
                listener.onSettingsHidden();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    /**
     * Does nothing when the title view is missing; a null text is shown by TextView as empty.
     */
    public final void setTitle(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    /**
     * Negative values are ignored and leave the slider where it was; any other value goes straight
     * to setProgress.
     */
    public final void setBrightnessLevel(int value) {
        if (brightnessSlider != null) {
            if (value >= 0) {
                brightnessSlider.setProgress(value);
            }
        }
    }

    /**
     * Shows the dialog and slides the title bar down into place; the strip and toolbar reappear
     * without animation, even if a settings-button tap hid them before.
     */
    @Override
    public final void show() {
        super.show();
        if (slideAnimation == null) {
            // X stays at 0; Y starts at -1.2 times the title bar's own height, so a 100 px bar
            // starts 120 px above its resting place and ends at 0 after 200 ms.
            slideAnimation = new TranslateAnimation(0, 0, 0, 0, TranslateAnimation.RELATIVE_TO_SELF, -1.2f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            slideAnimation.setDuration(200);
        }
        seekbarContainer.setVisibility(View.VISIBLE);
        bottomToolbar.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        // Clearing any running animation lets a repeated show restart the slide from the top.
        titleBar.clearAnimation();
        titleBar.startAnimation(slideAnimation);
        // Redraws the title bar after 200 ms, the animation's length, so it is drawn at its final
        // position; each show posts a fresh runnable.
        this.handler.postDelayed(new InvalidateRunnable(this), 200);
    }

    /**
     * Hides the title bar, strip, toolbar, settings panel and pre-read panel before closing, so
     * the next show starts with only the three main layers visible; the exit banner keeps its
     * visibility.
     */
    @Override
    public final void dismiss() {
        titleBar.setVisibility(View.GONE);
        seekbarContainer.setVisibility(View.GONE);
        bottomToolbar.setVisibility(View.GONE);
        settingPanel.hide();
        preReadPanel.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Only delegates to Dialog.hide, which keeps the dialog and, unlike dismiss, leaves every
     * child's visibility as it is.
     */
    @Override
    public final void hide() {
        super.hide();
    }

    /**
     * Re-reads the current theme and repaints the views; call it after a theme change or after
     * enabling or disabling the slider. Theme type 1 gives dayNightButton string 145, any other
     * type string 146.
     */
    public final void refreshTheme() {
        themeResources = ThemeManager.getInstance().getResourceProvider();
        if (dayNightButton != null) {
            if (themeResources.getThemeType() == 1) {
                dayNightButton.setText(ResourceProvider.getString(145));
            } else {
                dayNightButton.setText(ResourceProvider.getString(146));
            }
            // 设置文字颜色
            sourceButton.setTextColor(themeResources.getColorStateList("novel_simple_text_color_selector.xml"));
            settingButton.setTextColor(themeResources.getColorStateList("novel_simple_text_color_selector.xml"));
            dayNightButton.setTextColor(themeResources.getColorStateList("novel_simple_text_color_selector.xml"));
            catalogButton.setTextColor(ResourceProvider.getColorStateList("novel_simple_text_color_selector.xml"));
        }
        if (titleBar != null) {
            // 设置文字背景颜色
            titleBar.setBackgroundColor(themeResources.getColor("novel_innerreader_titlebkg"));
            // 设置文字颜色
            titleText.setTextColor(themeResources.getColor("novel_reader_text_gray"));
            bookshelfButton.setTextColor(ResourceProvider.getColorStateList("novel_simple_text_color_selector.xml"));
        }
        if (bottomToolbar != null) {
            bottomToolbar.setBackgroundColor(themeResources.getColor("novel_reader_panel_bg_color"));
        }
        // 设置返回按钮背景
        if (backButton != null) {
            backButton.setImageDrawable(themeResources.getDrawable("novel_reader_toolbar_back_btn_selector.xml"));
        }
        chapterText.setTextColor(themeResources.getColor("novel_reader_text_gray"));

        // slider
        brightnessSlider.setBackgroundDrawable(themeResources.getDrawable("novel_brightness_slider_bg.9.png"));
        Drawable d;
        // The knob and track images depend on isEnabled, read only here, so a change of enabled
        // state shows only after the next refreshTheme.
        if(!brightnessSlider.isEnabled()){
            d = themeResources.getDrawable("novel_brightness_knob_disable.png");
        }else{
            d = themeResources.getDrawable("novel_brightness_knob.png");
        }
        brightnessSlider.setThumbDrawable(d);
        brightnessSlider.setDrawableMode(3);
        if(!brightnessSlider.isEnabled()){
            d = themeResources.getDrawable("novel_brightness_slider_disable.9.png");
        }else{
            d = themeResources.getDrawable("novel_brightness_slider_hl.9.png");
        }
        brightnessSlider.setProgressDrawable(d);
        brightnessSlider.setDrawableMode(3);

        seekbarContainer.setBackgroundColor(themeResources.getColor("novel_reader_panel_bg_color"));
        // Same padding on all sides of both chapter buttons; with WRAP_CONTENT this enlarges the
        // buttons and their tap area.
        int padding = (int) themeResources.getDimension(R.dimen.novel_reader_toolbar_chapter_btn_padding);
        // last next btn
        lastChapterButton.setImageDrawable(themeResources.getDrawable("novel_reader_last_chapter.png"));
        lastChapterButton.setPadding(padding, padding, padding, padding);
        nextChapterButton.setImageDrawable(themeResources.getDrawable("novel_reader_next_chapter.png"));
        nextChapterButton.setPadding(padding, padding, padding, padding);

        /*************************************** preread setting panel **************************************/
        //background
        preReadPanel.setBackgroundColor(themeResources.getColor("novel_reader_panel_bg_color"));

        //hint bar
        preReadHint.setTextColor(themeResources.getColor("novel_reader_green"));

        //text view
        preReadText.setTextColor(themeResources.getColor("novel_reader_white"));

        // The themed background and text colour selectors mark the checked option; the transparent
        // button drawable hides the default radio circle.
        preReadBtn1.setBackgroundDrawable(themeResources.getDrawable("novel_pre_read_choose_button_selector.xml"));
        preReadBtn1.setTextColor(themeResources.getColorStateList("novel_pre_read_text_color_selector.xml"));
        preReadBtn1.setButtonDrawable(android.R.color.transparent);

        preReadBtn2.setBackgroundDrawable(themeResources.getDrawable("novel_pre_read_choose_button_selector.xml"));
        preReadBtn2.setTextColor(themeResources.getColorStateList("novel_pre_read_text_color_selector.xml"));
        preReadBtn2.setButtonDrawable(android.R.color.transparent);

        preReadBtn3.setBackgroundDrawable(themeResources.getDrawable("novel_pre_read_choose_button_selector.xml"));
        preReadBtn3.setTextColor(themeResources.getColorStateList("novel_pre_read_text_color_selector.xml"));
        preReadBtn3.setButtonDrawable(android.R.color.transparent);

        preReadBtn4.setBackgroundDrawable(themeResources.getDrawable("novel_pre_read_choose_button_selector.xml"));
        preReadBtn4.setTextColor(themeResources.getColorStateList("novel_pre_read_text_color_selector.xml"));
        preReadBtn4.setButtonDrawable(android.R.color.transparent);

        if (preReadText != null) {
            // Overrides the white set a few lines above, so the pre-read text ends up gray.
            preReadText.setTextColor(themeResources.getColor("novel_reader_text_gray"));
        }

        /*************************************** end preread setting panel **************************************/

        toolbarSeparator.setBackgroundColor(themeResources.getColor("novel_reader_seperator_color"));
        separatorLeft.setBackgroundColor(themeResources.getColor("novel_reader_seperator_color"));
        separatorRight.setBackgroundColor(themeResources.getColor("novel_reader_seperator_color"));

        settingPanel.applyTheme();
    }

    /**
     * Matches the clicked view by identity and relays it to one call; clicks on the strip or the
     * pre-read panel match no branch and do nothing.
     */
    @Override
    public final void onClick(View v) {
        if (v == catalogButton) {
            listener.disableNightMode();
        } else if (v == settingButton) {
            // Loads the brightness data into the settings panel and hides the strip and bottom
            // toolbar; show makes them visible again.
            settingPanel.loadBrightnessData();
            seekbarContainer.setVisibility(View.GONE);
            bottomToolbar.setVisibility(View.GONE);
        } else if (v == dayNightButton) {
            listener.refreshPage();
        } else if (v == sourceButton) {
            listener.nextPage();
        } else if (v == backButton) {
            // Besides the reader-control call, the back button also hides the settings panel.
            listener.decreaseBrightness();
            settingPanel.setVisibility(View.GONE);
        } else if (v == bookshelfButton) {
            listener.showSettings();
        } else if (v == lastChapterButton) {
            listener.saveProgress();
        } else if (v == nextChapterButton) {
            listener.restoreProgress();
        } else if (v == titleText) {
            listener.scrollToBottom();
        }
    }

    /**
     * ReaderCallback entry point: swaps the settings panel for the pre-read panel and re-syncs the
     * radio group with the stored count, which check leaves alone if that button is already
     * selected.
     */
    @Override
    public final void onAction() {
        preReadPanel.setVisibility(View.VISIBLE);
        settingPanel.setVisibility(View.GONE);
        BookshelfManager bookshelfManager = BookshelfManager.getInstance();
        int preReadValue = bookshelfManager.getPrereadChapterCount();
        checkPreReadOption(preReadValue);
    }

    /**
     * Resets the slider and sets its maximum to one less than the argument, so 10 gives a range of
     * 0 to 9 and 1 gives 0 to 0.
     */
    public final void setSeekbarProgress(int progress) {
        brightnessSlider.reset();
        brightnessSlider.setMax(progress - 1);
    }

    /**
     * A null text is ignored, keeping the previous chapter text.
     */
    public final void setChapterText(String text) {
        if (text != null) {
            chapterText.setText(text);
        }
    }

    /**
     * Passes the page position to the settings panel; skipped while that panel is null.
     */
    public final void applySettings(int currentPage, int pageCount) {
        if (settingPanel != null) {
            settingPanel.setPageProgress(currentPage, pageCount);
        }
    }

    /**
     * Maps a stored chapter count to its radio button: 0, 5, 20 and 50 select buttons 1 to 4; any
     * other value leaves checkedId at -1 and the selection unchanged. Changing the selection fires
     * PreReadCheckListener.
     */
    private void checkPreReadOption(int preReadValue) {
        int checkedId = -1;
        switch (preReadValue) {
        case 0:
            checkedId = R.id.novelreader_pre_read_btn_1;
            break;
        case 5:
            checkedId = R.id.novelreader_pre_read_btn_2;
            break;
        case 20:
            checkedId = R.id.novelreader_pre_read_btn_3;
            break;
        case 50:
            checkedId = R.id.novelreader_pre_read_btn_4;
            break;
        default:
            break;
        }
        if (checkedId != -1) {
            preReadGroup.check(checkedId);
        }
    }

    /**
     * Ignored when the pre-read text view is missing.
     */
    public final void setPreReadText(String text) {
        if (preReadText != null) {
            preReadText.setText(text);
        }
    }

    /**
     * Current slider position, between 0 and the slider's current maximum.
     */
    public final int getBrightness() {
        return brightnessSlider.getProgress();
    }
}
