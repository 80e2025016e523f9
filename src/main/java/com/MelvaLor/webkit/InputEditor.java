package com.MelvaLor.webkit;

import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

/**
 * The input connection of a focused page field. It keeps the field's text and selection on the
 * UI side; the edits the IME makes go to the core through the input controller.
 */
final class InputEditor extends BaseInputConnection {
    private final WebViewInputController mController;
    private final WebViewEx mWebView;
    private final Editable mEditable;
    private DateFormatType mDateType = DateFormatType.INVALID;
    private double mDateValue;
    private int mInputType = EditorInfo.TYPE_CLASS_TEXT;
    private int mImeOptions = EditorInfo.IME_ACTION_GO;
    private int mBatchLevel;

    InputEditor(WebViewInputController controller, WebViewEx webView) {
        super(webView, true);
        mController = controller;
        mWebView = webView;
        mEditable = Editable.Factory.getInstance().newEditable("");
    }

    @Override
    public Editable getEditable() {
        return mEditable;
    }

    final void setText(CharSequence text) {
        mEditable.replace(0, mEditable.length(), text);
        Selection.setSelection(mEditable, mEditable.length());
    }

    final void setSelectionRange(int start, int end) {
        int length = mEditable.length();
        Selection.setSelection(mEditable, Math.min(start, length), Math.min(end, length));
    }

    final void insertText(CharSequence text) {
        replaceSelection(text);
    }

    final void replaceSelection(CharSequence text) {
        int start = Math.max(Selection.getSelectionStart(mEditable), 0);
        int end = Math.max(Selection.getSelectionEnd(mEditable), 0);
        mEditable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /** The core replaced the selection with text: the local copy follows. */
    final void onTextReplaced(String text) {
        replaceSelection(text);
    }

    final void prepareCommand() {
        beginBatchEdit();
    }

    final void finishCommand() {
        endBatchEdit();
    }

    @Override
    public boolean beginBatchEdit() {
        mBatchLevel++;
        return true;
    }

    @Override
    public boolean endBatchEdit() {
        if (mBatchLevel > 0) {
            mBatchLevel--;
        }
        return mBatchLevel > 0;
    }

    final void setFieldType(int inputType, int imeOptions, DateFormatType dateType, double dateValue) {
        mInputType = inputType;
        mImeOptions = imeOptions;
        mDateType = dateType;
        mDateValue = dateValue;
    }

    final DateFormatType getDateType() {
        return mDateType;
    }

    final double getDateValue() {
        return mDateValue;
    }

    final void initEditorInfo(EditorInfo outAttrs) {
        outAttrs.inputType = mInputType;
        outAttrs.imeOptions = mImeOptions;
        outAttrs.initialSelStart = Selection.getSelectionStart(mEditable);
        outAttrs.initialSelEnd = Selection.getSelectionEnd(mEditable);
    }
}
