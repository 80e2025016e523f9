package com.uc.browser.certificate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;

/**
 * Vertical stack of rows built by chained calls. Every add call except addSeparator goes into the
 * most recent row, so newRow or addRow must be called first.
 */
final class PropertyItemBuilder extends LinearLayout implements View.OnClickListener, NotificationListener {
    private int padding; // Padding around the whole builder
    private int itemMargin; // Margin between items
    private int halfMargin; // Half of itemMargin, used for row margins.
    private int bigTextSize; // Font size for big text
    private int smallTextSize; // Font size for small text
    private int bigTextColor; // Color for big text
    private int smallTextColor; // Color for small text
    private ColorStateList buttonTextColor; // Color for button text
    private int separatorColor; // Color for separator lines
    private int separatorHeight; // Height of separator lines
    private int buttonPadding; // Padding for buttons
    private ItemClickListener listener; // Listener for button clicks
    private LinearLayout buttonRow; // Current row that texts and buttons are added to


    /**
     * Constructor for PropertyItemBuilder.
     *
     * @param context       The context of the application.
     * @param itemClickListener  Listener for button clicks.
     */
    private PropertyItemBuilder(Context context, ItemClickListener itemClickListener) {
        super(context);
        Resources resources = this.getContext().getResources();

        // Get dimension values from resources
        this.padding = (int) resources.getDimension(R.dimen.property_padding);
        this.itemMargin = (int) resources.getDimension(R.dimen.property_panel_item_margin);
        // Integer division: an itemMargin of 15 px gives 7, so two adjacent rows end up 14 px
        // apart.
        this.halfMargin = this.itemMargin / 2;
        this.bigTextSize = (int) resources.getDimension(R.dimen.property_big_text_size);
        this.smallTextSize = (int) resources.getDimension(R.dimen.property_small_text_size);
        this.separatorHeight = (int) resources.getDimension(R.dimen.property_separator_bold);
        this.buttonPadding = (int) resources.getDimension(R.dimen.property_button_padding);

        // The colors must be loaded before any add call reads them.
        this.applyTheme(); // Apply the current theme

        // Register for event notifications
        EventDispatcher.getInstance();
        // Theme changes reach notify, which runs applyTheme again.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);

        this.listener = itemClickListener; // Set the item click listener
        this.setOrientation(1); // Set the orientation to vertical
        this.setPadding(this.padding, this.padding, this.padding, this.padding); // Set padding
    }


    /**
     * Applies the current theme to the builder.
     */
    private void applyTheme() {
        this.setBackgroundDrawable(ThemeManager.getInstance().getTheme().getDrawable("property_list_item_bg.9.png")); // Set background
        this.bigTextColor = ResourceProvider.getColor("property_big_text_color"); // Get big text color
        this.smallTextColor = ResourceProvider.getColor("property_small_text_color"); // Get small text color
        this.buttonTextColor = ResourceProvider.getColorStateList("property_button_text_color_selector.xml"); // Get button text color
        this.separatorColor = ResourceProvider.getColor("property_separator_color"); // Get separator color
    }


    /**
     * Creates a new PropertyItemBuilder instance.
     *
     * @param context       The context of the application.
     * @param itemClickListener  Listener for button clicks.
     * @return               A new PropertyItemBuilder instance.
     */
    public static PropertyItemBuilder create(Context context, ItemClickListener itemClickListener) {
        return new PropertyItemBuilder(context, itemClickListener);
    }


    /**
     * Creates a new row with left alignment.
     *
     * @return The PropertyItemBuilder instance.
     */
    public final PropertyItemBuilder newRow() {
        this.addRow(3); // Add row with left alignment (3)
        return this;
    }


    /**
     * Creates a new row with the specified alignment.
     *
     * @param alignment The alignment of the row (e.g., Gravity.LEFT, Gravity.RIGHT).
     * @return The PropertyItemBuilder instance.
     */
    public final PropertyItemBuilder addRow(int alignment) {
        // This replaces the current row, so later add calls no longer reach the previous one.
        this.buttonRow = new LinearLayout(this.getContext());
        // CENTER_VERTICAL is always added, so texts and buttons in one row line up on their
        // centers.
        this.buttonRow.setGravity(alignment | Gravity.CENTER_VERTICAL);
        this.buttonRow.setOrientation(0); // Horizontal orientation

        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-1, -2); // match parent, wrap content
        // Rows get the full margin on the left and right and half of it above and below.
        buttonRowParams.setMargins(this.itemMargin, this.halfMargin, this.itemMargin, this.halfMargin);
        this.addView(this.buttonRow, buttonRowParams);
        return this;
    }


    /**
     * Adds a separator line below the existing rows.
     *
     * @return The PropertyItemBuilder instance.
     */
    public final PropertyItemBuilder addSeparator() {
        // The separator is added to this builder, not to a row, and the current row is kept. Call
        // newRow afterwards, or later texts go into the row above the separator.
        Bitmap separatorBitmap = BitmapUtils.createBitmap(2, 1, Bitmap.Config.ARGB_8888);

        // If the bitmap cannot be created, no separator is added and the chain still continues.
        if (separatorBitmap != null) {
            BitmapDrawable separatorDrawable = new BitmapDrawable(separatorBitmap);
            Canvas canvas = new Canvas(separatorDrawable.getBitmap());
            Paint paint = new Paint();
            paint.setColor(this.separatorColor);
            // The one-pixel line in the 2x1 bitmap is stretched to the full width and to
            // separatorHeight.
            canvas.drawLine(0.0f, 0.0f, 2.0f, 0.0f, paint);


            View separatorView = new View(this.getContext());
            separatorView.setBackgroundDrawable(separatorDrawable);
            LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(-1, this.separatorHeight); // Match parent, fixed height
            this.addView(separatorView, separatorParams);
        }
        return this;
    }


    /**
     * Adds a big text view to the current row.
     *
     * @param text The text to display.
     * @return The PropertyItemBuilder instance.
     */
    public final PropertyItemBuilder addBigText(String text) {
        // Needs a current row: before the first newRow or addRow, buttonRow is null and this
        // throws NullPointerException.
        TextView bigTextView = new TextView(this.getContext());
        bigTextView.setText(text);
        // -1 is View.NO_ID, so findViewById(1) never returns a big text.
        bigTextView.setId(-1);
        bigTextView.setTextSize(0, this.bigTextSize); // Size in pixels
        bigTextView.setTextColor(this.bigTextColor);
        LinearLayout.LayoutParams bigTextParams = new LinearLayout.LayoutParams(-1, -2); // Match parent, wrap content
        // With match-parent width, weight 1 leaves the text whatever width a button in the same
        // row does not take.
        bigTextParams.weight = 1.0f; // Allow horizontal expansion
        this.buttonRow.addView(bigTextView, bigTextParams);
        return this;
    }


    /**
     * Adds a small text view to the current row.
     *
     * @param text The text to display.
     * @return The PropertyItemBuilder instance.
     */
    public final PropertyItemBuilder addSmallText(String text) {
        TextView smallTextView = new TextView(this.getContext());
        smallTextView.setText(text);
        // CopyablePropertyItem reads the content through findViewById(1), which returns the first
        // match, so an item should hold one small text.
        smallTextView.setId(1); // ID 1 for small text
        smallTextView.setTextSize(0, this.smallTextSize); // Size in pixels
        smallTextView.setTextColor(this.smallTextColor);
        LinearLayout.LayoutParams smallTextParams = new LinearLayout.LayoutParams(-1, -2); // Match parent, wrap content
        smallTextParams.weight = 1.0f; // Allow horizontal expansion
        this.buttonRow.addView(smallTextView, smallTextParams);
        return this;
    }


    /**
     * Adds a button to the current row.
     *
     * @param text      The text to display on the button.
     * @param buttonId The ID of the button.
     * @return The PropertyItemBuilder instance.
     */
    public final PropertyItemBuilder addButton(String text, int buttonId) {
        Button button = new Button(this.getContext());
        button.setText(text);
        // onClick forwards this id to the listener. SiteInfoView uses 1 and 2, and
        // CopyablePropertyItem uses -1.
        button.setId(buttonId);
        button.setOnClickListener(this);
        button.setTextColor(this.buttonTextColor);
        button.setTextSize(0, this.smallTextSize); // Size in pixels
        button.setBackgroundDrawable(ThemeManager.getInstance().getTheme().getDrawable("property_copy_button_selecotr.xml"));
        button.setPadding(this.buttonPadding, 0, this.buttonPadding, 0);
        // The height is fixed in pixels, while the width wraps the text plus buttonPadding on each
        // side.
        int buttonHeight = this.mContext.getResources().getDimensionPixelSize(R.dimen.property_button_height);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, buttonHeight); // Wrap content, fixed height

        this.buttonRow.addView(button, buttonParams);
        return this;
    }


    /**
     * Handles button clicks.
     *
     * @param view The clicked view.
     */
    @Override
    public final void onClick(View view) {
        // Clicks are dropped when no listener was given.
        if (this.listener != null) {
            this.listener.onClick(view.getId()); // Call the listener's onClick method with the view's ID
        }
    }


    /**
     * Handles event notifications.
     *
     * @param appEvent The event that occurred.
     */
    @Override
    public final void notify(AppEvent appEvent) {
        // Other event types are ignored.
        if (appEvent.type == EventDispatcher.EVENT_THEME_CHANGED) {
            this.applyTheme(); // Reapply the theme when the theme changes
        }
    }
}
