package com.uc.browser.certificate;

import android.content.Context;
import android.widget.TextView;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * Builds an item with a title above its content, and copies the content text when the copy button
 * is clicked.
 */
final class CopyablePropertyItem implements ItemClickListener {
    private PropertyItemBuilder row; // The row containing the item details.
    private PropertyItemCopyListener callback; // Listener to handle text copy events.


    /**
     * Constructor to create a CopyablePropertyItem.
     *
     * @param context       The context of the application.
     * @param title         The title of the item.
     * @param content       The detail text for the item.
     * @param listener      The listener for text copy events.
     * @param buttonType    101 adds a copy button next to the title, 100 shows no button.
     */
    public CopyablePropertyItem(Context context, String title, String content, PropertyItemCopyListener listener, int buttonType) {
        PropertyItemBuilder builder;

        // Any buttonType other than 100 or 101 leaves row null, so getRow returns null.
        if (buttonType == 101) { // Check if button type is 101
            builder = PropertyItemBuilder.create(context, this) // Create PropertyItemBuilder
                    .newRow() // Create a new row
                    .addBigText(title); // Add the title as big text

            ThemeManager.getInstance().getTheme();

            // The button goes into the title row. The empty row that follows only adds margin
            // before the separator.
            this.row = builder.addButton(ResourceProvider.getString(587), -1) // Add copy button
                    .newRow() // Create another row
                    .addSeparator() // Add a separator
                    .newRow() // Create a new row
                    .addSmallText(content); // Add content as small text
        } else if (buttonType == 100) { // Check if button type is 100
            builder = PropertyItemBuilder.create(context, this) // Create PropertyItemBuilder
                    .newRow() // Create a new row
                    .addBigText(title) // Add the title as big text
                    .newRow() // Create another row
                    .addSeparator() // Add a separator
                    .newRow() // Create another row
                    .addSmallText(content); // Add content as small text

            this.row = builder; // Assign the builder to row.
        }

        this.callback = listener; // Assign the listener.
    }


    /**
     * Handles the click event on the item.
     *
     * @param itemId The ID of the clicked item.  (Note: itemId is not used in this method)
     */
    @Override
    public final void onClick(int itemId) {
        // The clicked id is ignored. What gets copied is always the view with id 1, the small
        // content text.
        if (this.callback != null) { // Check if the listener is set.
            // Retrieve the text from the item view and pass it to the listener's onTextCopied method.
            this.callback.onTextCopied(((TextView) this.row.findViewById(1)).getText());
        }
    }


    /**
     * Returns the PropertyItemBuilder for this item.
     *
     * @return The PropertyItemBuilder.
     */
    public final PropertyItemBuilder getRow() {
        return this.row;
    }
}
