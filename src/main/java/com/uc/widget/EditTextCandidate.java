package com.uc.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * An input field that can offer candidate texts (URL history or voice results) in place of what
 * was typed. While candidates are shown, the field gives way to a row of the text before the
 * cursor, the current candidate and the text after the cursor; a click on the candidate takes it
 * into the field, a long click lists all candidates to pick from.
 */
public class EditTextCandidate extends FrameLayout {
    EditText editText;
    LinearLayout candidateRow;
    TextView prefixText;
    TextView candidateView;
    TextView suffixText;
    ArrayList candidates = new ArrayList();
    int candidateIndex = -1;
    TextChangeListener textChangeListener;
    private TouchListener touchListener;
    private ListPopupWindow candidateList;

    public EditTextCandidate(Context context) {
        super(context);
        init(context);
    }

    public EditTextCandidate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackgroundDrawable(null);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.addTextChangedListener(new CandidateTextWatcher(this));
        addView(editText, new FrameLayout.LayoutParams(-1, -1));

        candidateRow = new LinearLayout(context);
        candidateRow.setOrientation(LinearLayout.HORIZONTAL);
        candidateRow.setGravity(Gravity.CENTER_VERTICAL);
        candidateRow.setVisibility(View.GONE);
        prefixText = new TextView(context);
        prefixText.setSingleLine(true);
        candidateView = new TextView(context);
        candidateView.setSingleLine(true);
        candidateView.setVisibility(View.GONE);
        suffixText = new TextView(context);
        suffixText.setSingleLine(true);
        candidateRow.addView(prefixText, new LinearLayout.LayoutParams(-2, -2));
        candidateRow.addView(candidateView, new LinearLayout.LayoutParams(-2, -2));
        candidateRow.addView(suffixText, new LinearLayout.LayoutParams(-2, -2));
        addView(candidateRow, new FrameLayout.LayoutParams(-1, -1));

        CandidateClickListener clickListener = new CandidateClickListener(this);
        candidateView.setOnClickListener(clickListener);
        candidateRow.setOnClickListener(clickListener);
        candidateView.setOnLongClickListener(new CandidateLongClickListener(this));
    }

    public final EditText getEditText() {
        return editText;
    }

    public final void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    /**
     * The listener sees every touch first, in this view's coordinates; a touch it consumes does
     * not reach the field.
     */
    public final void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null && touchListener.onTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Text size in pixels, for the field and the candidate row.
     */
    public final void setTextSize(float size) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        prefixText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        candidateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        suffixText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public final void setTextColor(int color) {
        editText.setTextColor(color);
        prefixText.setTextColor(color);
        candidateView.setTextColor(color);
        suffixText.setTextColor(color);
    }

    public final void setTextColor(ColorStateList colors) {
        editText.setTextColor(colors);
        prefixText.setTextColor(colors);
        candidateView.setTextColor(colors);
        suffixText.setTextColor(colors);
    }

    public final void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }

    public final void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public final void setTextPaddingLeft(int left) {
        editText.setPadding(left, editText.getPaddingTop(), editText.getPaddingRight(),
                editText.getPaddingBottom());
        candidateRow.setPadding(left, candidateRow.getPaddingTop(), candidateRow.getPaddingRight(),
                candidateRow.getPaddingBottom());
    }

    /**
     * Sets the left and right drawables of the field; drawables need their bounds set.
     */
    public final void setDrawables(Drawable left, Drawable right) {
        editText.setCompoundDrawables(left, null, right, null);
    }

    /**
     * The field's drawables: left, top, right, bottom.
     */
    public final Drawable[] getDrawables() {
        return editText.getCompoundDrawables();
    }

    /**
     * Replaces the field's text and closes any shown candidates.
     */
    public final void setText(CharSequence text) {
        dismissCandidates(false);
        editText.setText(text);
    }

    /**
     * Replaces the content of the field in place, keeping its spans and listeners.
     */
    public final void replaceText(CharSequence text) {
        Editable editable = editText.getText();
        editable.replace(0, editable.length(), text);
    }

    /**
     * The whole text: while candidates are shown, the text before the cursor, the candidate and
     * the text after it; otherwise the field's text.
     */
    public final String getText() {
        return getFullText();
    }

    /**
     * The field's own text, without any candidate.
     */
    public final String getRawText() {
        return editText.getText().toString();
    }

    public final Editable getEditable() {
        return editText.getText();
    }

    final String getFullText() {
        if (candidateView.getVisibility() == View.GONE) {
            return getRawText();
        }
        return prefixText.getText().toString() + candidateView.getText().toString()
                + suffixText.getText().toString();
    }

    /**
     * Offers the given texts; the first is shown at the cursor. An empty or null list closes the
     * candidates.
     */
    public final void setCandidates(ArrayList list) {
        if (list == null || list.isEmpty()) {
            dismissCandidates(false);
            return;
        }
        candidates = new ArrayList(list);
        String text = editText.getText().toString();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(start, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        prefixText.setText(text.substring(0, start));
        suffixText.setText(text.substring(end));
        candidateIndex = 0;
        candidateView.setText((CharSequence) candidates.get(0));
        candidateView.setVisibility(View.VISIBLE);
        candidateRow.setVisibility(View.VISIBLE);
        editText.setVisibility(View.INVISIBLE);
        onCandidateChanged();
    }

    /**
     * Reports the whole text with the current candidate to the listener.
     */
    final void onCandidateChanged() {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(getFullText());
        }
    }

    final void onCandidateClick() {
        dismissCandidates(true);
    }

    /**
     * Lists all candidates below the field; a pick becomes the current candidate and is taken, and
     * closing the list without a pick leaves the candidates as they are.
     */
    final void onCandidateLongClick() {
        if (candidates.size() < 2) {
            return;
        }
        CandidateListListener listener = new CandidateListListener(this, new VoiceInputCallback(this));
        candidateList = new ListPopupWindow(getContext());
        candidateList.setAnchorView(this);
        candidateList.setModal(true);
        candidateList.setAdapter(new ArrayAdapter(getContext(),
                android.R.layout.simple_list_item_1, candidates));
        candidateList.setOnItemClickListener(listener);
        candidateList.setOnDismissListener(listener);
        candidateList.show();
    }

    final void closeCandidateList() {
        if (candidateList != null) {
            candidateList.dismiss();
            candidateList = null;
        }
    }

    /**
     * Closes the candidates. With accept, the whole text with the candidate becomes the field's
     * text; otherwise the field keeps what was typed.
     */
    final void dismissCandidates(boolean accept) {
        if (candidateView.getVisibility() == View.GONE) {
            return;
        }
        String fullText = getFullText();
        int caret = prefixText.length() + candidateView.length();
        candidateView.setVisibility(View.GONE);
        candidateRow.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        candidates.clear();
        candidateIndex = -1;
        if (accept) {
            editText.setText(fullText);
            editText.setSelection(Math.min(caret, editText.length()));
        } else if (textChangeListener != null) {
            textChangeListener.onTextChanged(getRawText());
        }
    }
}
