/*
 * Builds the drawing screen's top toolbar by inflating its layout and wiring the pen, eraser and
 * undo buttons to click listeners, which forward to the ToolbarListener given to setListener. The
 * pen starts selected, which matches the drawing view's default pen mode. After each tap the pen
 * and eraser listeners leave exactly one of those two buttons selected.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class DrawToolbar {
    private Context context;
    private RelativeLayout container;
    /**
     * Package-private so the click listeners can read it. It may stay null, and then a tap only
     * changes the button selection states.
     */
    ToolbarListener listener;
    View penButton;
    View eraserButton;
    private View undoButton;

    public DrawToolbar(Context context) {
        this.context = context;
        container = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.prettify_window_toolbar, null);
        penButton = container.findViewById(R.id.prettify_tools_pen);
        penButton.setClickable(true);
        // Starting selected matters because GraffitiPanel.onPenSelected reads this state to decide
        // whether a tap opens the pen popup or only switches mode.
        penButton.setSelected(true);
        penButton.setOnClickListener(new PenClickListener(this));
        eraserButton = container.findViewById(R.id.prettify_tools_eraser);
        eraserButton.setClickable(true);
        eraserButton.setOnClickListener(new EraserClickListener(this));
        undoButton = container.findViewById(R.id.prettify_tools_undo);
        undoButton.setClickable(true);
        undoButton.setOnClickListener(new UndoClickListener(this));
        TextView textview = (TextView) container.findViewById(R.id.tv_edit_picture);
        // The title view is optional in the layout, and its text is set only when it is present.
        if (textview != null) {
            ThemeManager.getInstance().ensureLoaded();
            textview.setText(ResourceProvider.getString(1046));
        }
    }

    public final View getPenButton() {
        return penButton;
    }

    public final View getEraserButton() {
        return eraserButton;
    }

    public final View getView() {
        return container;
    }

    public final void setListener(ToolbarListener toolbarlistener) {
        listener = toolbarlistener;
    }
}
