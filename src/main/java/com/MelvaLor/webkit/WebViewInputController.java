/*
 * Connects text input between the view and the web core. The constructor builds an InputEditor for
 * the view, and the InputMethodManager is reached through a hidden static method found by
 * reflection. handleInputMessage turns view-side message codes into core messages for composition,
 * commit, selection and edit commands, and also covers clipboard copy, paste, key events and
 * soft-keyboard show and hide. Before sending, most paths call the view's flushPendingEvents and
 * tag the message with the view's current text generation.
 */
package com.MelvaLor.webkit;

import android.os.Message;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewInputController {
    /**
     * Cached across all instances; while it stays null, each getInputMethodManager call repeats
     * the lookup.
     */
    private static Method peekInstanceMethod = null;
    static boolean sSupported = true;
    static Field sClipboardField = null;
    static Field sInputField = null;
    static Method sShowPickerMethod = null;
    static Method sHideMethod = null;
    WebViewEx webView = null;
    protected WebViewCore webViewCore = null;
    InputEditor textInputBridge = null;

    public WebViewInputController(WebViewEx webViewEx, WebViewCore webviewCore) {
        // The editor is created first and is given this controller and the view directly, not
        // through the fields set on the next lines.
        this.textInputBridge = new InputEditor(this, webViewEx);
        this.webView = webViewEx;
        this.webViewCore = webviewCore;
    }

    // InputMethodManager.peekInstance() is hidden, so it is looked up by reflection.
    public static InputMethodManager getInputMethodManager() {
        // Any failure in finding the class or method, or in invoking it, is swallowed and the
        // method returns null, so every caller must handle null.
        if (peekInstanceMethod == null) {
            Class cls = null;
            try {
                cls = Class.forName("android.view.inputmethod.InputMethodManager");
            } catch (ClassNotFoundException e) {
            }
            if (cls != null) {
                try {
                    peekInstanceMethod = cls.getDeclaredMethod("peekInstance");
                } catch (Exception e) {
                }
            }
        }
        try {
            if (peekInstanceMethod != null) {
                // setAccessible runs on every call, not only once after the lookup.
                peekInstanceMethod.setAccessible(true);
                return (InputMethodManager) peekInstanceMethod.invoke(null);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /** Whether a hardware key is held down: set on key down, cleared on key up. */
    static boolean sHardKeyDown = false;

    static void onHardKeyDown() {
        sHardKeyDown = true;
    }

    static void onHardKeyUp() {
        sHardKeyDown = false;
    }

    /**
     * Both capability checks return true unconditionally.
     */
    public static boolean canUseClipboard() {
        return true;
    }

    public static boolean canUseSelection() {
        return true;
    }

    public final InputEditor getTextInputBridge() {
        return this.textInputBridge;
    }

    public final void hideSoftInput() {
        InputMethodManager imm = getInputMethodManager();
        // The keyboard is hidden only when a manager exists and is active for this view.
        if (imm != null && imm.isActive(this.webView)) {
            imm.hideSoftInputFromWindow(this.webView.getWindowToken(), 0);
        }
    }

    public final void sendMessageToCore(int what, int arg1, Object obj) {
        if (this.webViewCore != null) {
            // Every code except EventHub.KEY_UP flushes the view's pending events before sending.
            if (EventHub.KEY_UP != what) {
                this.webView.flushPendingEvents();
            }
            // arg2 always carries the view's text generation at send time.
            this.webViewCore.sendMessage(Message.obtain(null, what, arg1, this.webView.getTextGeneration(), obj));
        }
    }

    final boolean handleInputMessage(Message msg, WebViewCore webviewcore) {
        // Unknown codes fall through untouched, and the method returns true for every message.
        switch (msg.what) {
            case 141:
                String selString = (String) msg.obj;
                ((ClipboardManager) this.webView.getContext().getSystemService("clipboard")).setText(selString);
                this.webView.onTextCopied(selString);
                break;
            case 143:
                String replace = (String) msg.obj;
                // An empty replacement is ignored; otherwise the core receives 212 before the
                // editor records the replacement.
                if (replace.length() > 0 && webviewcore != null) {
                    webviewcore.sendMessageWithObj(212, replace);
                    this.textInputBridge.onTextReplaced(replace);
                }
                break;
            case 145:
                sendMessageToCore(223, msg.arg1, null);
                break;
            case 204:
                // A commit carries the text in obj, the range in arg1 and arg2, and the current
                // text generation in the mode field.
                CompositionData dataCommit = new CompositionData();
                dataCommit.text = (String) msg.obj;
                dataCommit.start = msg.arg1;
                dataCommit.end = msg.arg2;
                dataCommit.mode = this.webView.getTextGeneration();
                this.webViewCore.sendMessageWithObj(610, dataCommit);
                break;
            case 205:
                this.webViewCore.postMessageWithArgsAndObj(611, this.webView.getTextGeneration(), (String) msg.obj);
                break;
            case 206:
                sendMessageToCore(908, msg.arg1, null);
                break;
            case 219:
                ((InputMethodManager) this.webView.getContext().getSystemService("input_method")).showSoftInput(this.webView, 0);
                break;
            case 220:
                hideSoftInput();
                break;
            case 225:
                CompositionData dataCompose = new CompositionData();
                dataCompose.text = null;
                dataCompose.start = msg.arg1;
                dataCompose.end = msg.arg2;
                // The flush comes before the generation is read, so the value sent reflects any
                // events it processes.
                this.webView.flushPendingEvents();
                dataCompose.mode = this.webView.getTextGeneration();
                this.webViewCore.sendMessageWithObj(612, dataCompose);
                break;
            case 226:
                // 226 and 240 differ only in the generation sent: with generation 5, 226 sends 5
                // and 240 sends 4.
                sendSelectionUpdate(msg.arg1, msg.arg2, true);
                break;
            case 227:
                if (webviewcore != null) {
                    // 227 prepares the editor before flushing and posting 215; 228 instead
                    // finishes the editor command after sending 210.
                    this.textInputBridge.prepareCommand();
                    this.webView.flushPendingEvents();
                    webviewcore.postMessageWithThreeArgs(215, this.webView.getTextGeneration(), 0);
                    break;
                }
                break;
            case 228:
                if (webviewcore != null) {
                    this.webView.flushPendingEvents();
                    webviewcore.sendMessageWithTwoArgs(210, this.webView.getTextGeneration());
                    this.textInputBridge.finishCommand();
                    break;
                }
                break;
            case 229:
                if (webviewcore != null) {
                    // The selection is emptied in the editor before the core is told with code
                    // 211.
                    this.textInputBridge.replaceSelection("");
                    this.webView.flushPendingEvents();
                    webviewcore.sendMessageWithTwoArgs(211, this.webView.getTextGeneration());
                    break;
                }
                break;
            case 240:
                sendSelectionUpdate(msg.arg1, msg.arg2, false);
                break;
            case 242:
                KeyEvent evt = (KeyEvent) msg.obj;
                // Only down (0) and up (1) actions are forwarded to the view; other actions are
                // dropped.
                switch (evt.getAction()) {
                    case 0:
                        this.webView.onKeyDown(evt.getKeyCode(), evt);
                        break;
                    case 1:
                        this.webView.onKeyUp(evt.getKeyCode(), evt);
                        break;
                }
        }
        return true;
    }

    private void sendSelectionUpdate(int start, int end, boolean draw) {
        // Sends the range with null text as code 613; draw chooses between the current generation
        // and one less.
        CompositionData dataSel = new CompositionData();
        dataSel.text = null;
        dataSel.start = start;
        dataSel.end = end;
        this.webView.flushPendingEvents();
        if (draw) {
            dataSel.mode = this.webView.getTextGeneration();
        } else {
            dataSel.mode = this.webView.getTextGeneration() - 1;
        }
        this.webViewCore.sendMessageWithObj(613, dataSel);
    }

    public final void showInputMethodPicker2() {
        ((InputMethodManager) this.webView.getContext().getSystemService("input_method")).showInputMethodPicker();
    }

    public final void pasteFromClipboard() {
        ClipboardManager cm = (ClipboardManager) this.webView.getContext().getSystemService("clipboard");
        // Pasting needs text on the clipboard and an editor, and it replaces the current selection
        // with that text.
        if (cm.hasText() && this.textInputBridge != null) {
            this.textInputBridge.replaceSelection(cm.getText());
        }
    }
}
