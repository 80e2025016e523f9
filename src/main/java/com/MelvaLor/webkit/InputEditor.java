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

    /**
     * A field the core focused (142): its type picks the keyboard (0 text, 1 text area, 2
     * password, 3 search, 4 e-mail, 5 number, 6 telephone, 7 URL); the next field, if any, is the
     * IME action.
     */
    final void init(WebViewCore.TextFieldInitData data) {
        int inputType = EditorInfo.TYPE_CLASS_TEXT;
        int imeOptions = data.mIsTextFieldNext ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_GO;
        switch (data.mType) {
            case 1:
                inputType |= EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
                imeOptions = EditorInfo.IME_ACTION_NONE;
                break;
            case 2:
                inputType |= EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case 3:
                imeOptions = EditorInfo.IME_ACTION_SEARCH;
                break;
            case 4:
                inputType |= EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case 5:
                inputType = EditorInfo.TYPE_CLASS_NUMBER;
                break;
            case 6:
                inputType = EditorInfo.TYPE_CLASS_PHONE;
                break;
            case 7:
                inputType |= EditorInfo.TYPE_TEXT_VARIATION_URI;
                break;
            default:
                break;
        }
        setFieldType(inputType, imeOptions, DateFormatType.INVALID, 0);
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
