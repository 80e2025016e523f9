/*
 * Drives voice input. Message 1266 lazily builds the voice window and recognition helper, stores
 * arg1 as the command id and obj as the payload, then either shows a selection list (arg2 2) or
 * starts listening. The helper's callbacks move the window through the record, recognize and error
 * states. Results are routed by the stored command id: to command lookup and dispatch (1267), to
 * URL extraction (1269), or back to a callback or mDispatcher. Errors schedule a delayed timeout
 * whose handler closes the window, and onWindowExitEvent stops recognition and drops the window
 * and helper so the next request rebuilds them.
 */
package com.uc.browser.voiceinput;

import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentListener;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.Toggleable;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.LayerMode;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.Iterator;

public final class VoiceInputController extends DefaultWindowListener implements ModelAgentListener, ResultSelectionListener, RecognitionCallback {
    /**
     * Milliseconds an error state stays on screen before the timeout closes the window.
     */
    private static final int DELAY_WAITING_STAT = 3000;
    /**
     * Message code shared with VoiceInputHandler, which closes the window when it receives it.
     */
    static final int MSG_WAITING_TIMEOUT = 1;

    private VoiceInputWindow mVoiceWindow = null;
    private SpeechRecognitionHelper mRecognizer = null;

    /**
     * Command id from arg1 of the last 1266 message. It selects how onRecognitionResults routes
     * results, and is -1 before any request.
     */
    private int mCommandId = -1;
    /**
     * The obj of the last 1266 message, sent back alongside results when they are posted through
     * mDispatcher.
     */
    private Object mPayload = null;
    /**
     * One-shot receiver of the recognized texts, or of null on error or cancel. It is set only
     * when arg2 is 1 and cleared after each use.
     */
    private Toggleable mResultCallback = null;
    /**
     * Receiver for the selection-list flow (arg2 2). It is told the chosen index, the item count
     * on confirm, or -1 on cancel.
     */
    private Toggleable mPendingCallback = null;

    /**
     * Created on the thread that constructs the controller, so the delayed timeout runs on that
     * thread.
     */
    private Handler mHandler = new VoiceInputHandler(this);
    
    /**
     * Number of choices offered in the selection list, reported by onSelectionConfirmed.
     */
    private int mResultCount = 0;

    /**
     * Handed to each new window, so tapping stop releases mResultCallback.
     */
    private CancelListener mCancelListener = new ControllerCancelListener(this);

    @Override
    public final void handleMessage(Message message) {
        // SpeechRecognizer exists from API level 8, so older systems and other messages are
        // ignored.
        if (message.what == 1266 && Utilities.isSdkAtLeast(8)) {
            mDeviceMgr.hideSoftKeyboard();
            // The window and helper are reused until onWindowExitEvent nulls them.
            if (mVoiceWindow == null) {
                mVoiceWindow = new VoiceInputWindow(mContext, this, LayerMode.ONLY_USE_BASE_LAYER);
                mVoiceWindow.setCancelListener(mCancelListener);
            }
            
            if (mRecognizer == null) {
                mRecognizer = new SpeechRecognitionHelper(mContext, this);
            }
            
            mCommandId = message.arg1;
            mPayload = message.obj;
            // With arg2 1, obj is both the payload and the callback that will receive the texts.
            if (1 == message.arg2) {
                mResultCallback = (Toggleable)message.obj;
            }
            // With arg2 2, obj must be an Object[] holding {callback, String[] items}, and no
            // recognition starts on this path.
            if (2 == message.arg2) {
                Object[] params = (Object[])message.obj;
                mPendingCallback = (Toggleable)params[0];
                String[] items = (String[])params[1];
                ArrayList selectionItems = new ArrayList();
                // The last array element is skipped: four items give three choices and
                // mResultCount 3, and an empty array gives none.
                for (int i = 0; i < items.length - 1; i++) {
                    selectionItems.add(items[i]);
                }
                mResultCount = selectionItems.size();
                LauncherItemView selectionView = new LauncherItemView(mContext, selectionItems, 0, this);
                selectionView.show();
                return;
            }
            
            if (mRecognizer != null) {
                mRecognizer.startListening();
            }
        }
    }

    @Override
    public final void onWindowExitEvent(boolean allWindow) {
        try {
            // Cancels a pending timeout, so it cannot trigger a second exit after this one.
            mHandler.removeMessages(VoiceInputController.MSG_WAITING_TIMEOUT);
        } catch (Exception ex) {
            //do nothing
        }        
        if (mRecognizer != null) {
            // Recognition is cancelled and detached before the base class handles the exit.
            mRecognizer.stopListening();
        }
        super.onWindowExitEvent(allWindow);
        // Dropping both forces handleMessage to build fresh ones on the next request;
        // mResultCallback is not cleared here.
        mVoiceWindow = null;
        mRecognizer = null;
    }

    @Override
    public final void onRecordStart() {
        if (mVoiceWindow != null) {
            mVoiceWindow.setState(VoiceState.STATE_RECORD);
        }
    }

    @Override
    public final void onSpeechEnd() {
        if (mVoiceWindow != null) {
            mVoiceWindow.setState(VoiceState.STATE_RECOGNIZE);
            
            // gov_0 is counted only when a window exists.
            StatsModel.addFunStateStats("gov_0");
        }
    }

    @Override
    public final void onRecognitionError(int error) {
        String log = "onError error[" + error + "]";

        // Cleared only in the missing-service case, where no timeout is scheduled.
        boolean needWait = true;

        switch(error) {
        case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
        case SpeechRecognizer.ERROR_NETWORK:
            if (mVoiceWindow != null) {
                mVoiceWindow.setState(VoiceState.STATE_NETWORK_ERROR);
            }
            break ;
        // The helper reports this code before it calls showWindow, so no voice window is on
        // screen. A dialog offers the install instead, and the timeout is skipped.
        case SpeechRecognitionHelper.ERROR_SERVICE_UNAVAILABLE:
            ThemeManager themeMgr = ThemeManager.getInstance();
            themeMgr.getResources();
            String content = ResourceProvider.getString(1090); 
            SimpleDialog dlg = SimpleDialog.create(mContext, content);
            
            ThemeManager themeMgr1 = ThemeManager.getInstance();
            themeMgr1.getResources();
            String yesText = ResourceProvider.getString(653);
            
            
            ThemeManager themeMgr2 = ThemeManager.getInstance();
            themeMgr2.getResources();
            String noText = ResourceProvider.getString(654);

            dlg.setButtonLabels(yesText, noText);
            dlg.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
            dlg.setButtonListener(new GoogleVoiceInstallListener(this));
            dlg.show();
            
            needWait = false;
            break;
        default:
            if (mVoiceWindow != null) {
                mVoiceWindow.setState(VoiceState.STATE_FAILED);
            }
            break;
        }        

        if (needWait) {
            try {
                // After 3000 ms VoiceInputHandler calls onWindowExitEvent, so the error state
                // stays visible until then.
                mHandler.sendEmptyMessageDelayed(VoiceInputController.MSG_WAITING_TIMEOUT, DELAY_WAITING_STAT);
            } catch (Exception ex) {
                // do nothing
            }
        }
        // The callback is told of the failure with null items and is then cleared.
        if (mResultCallback != null) {
            mResultCallback.onEvent(0, null);
            mResultCallback = null;
        }
        // gov_1 counts every error. The switch below adds a finer key: ERROR_NETWORK_TIMEOUT is
        // grouped with ERROR_SPEECH_TIMEOUT, and plain ERROR_NETWORK adds none.
        StatsModel.addFunStateStats("gov_1");
        switch (error) {
        case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
        case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
            StatsModel.addFunStateStats("gov_2");
            break ;
        case SpeechRecognizer.ERROR_SERVER:
            StatsModel.addFunStateStats("gov_3");
            break ;
        case SpeechRecognizer.ERROR_NO_MATCH:
            StatsModel.addFunStateStats("gov_4");
            break ;
        case SpeechRecognitionHelper.ERROR_SERVICE_UNAVAILABLE:
            StatsModel.addFunStateStats("gov_11");
            break ;
        default:
            break ;
        }
    }

    @Override
    public final void onVolumeChanged(float volume) {
        if (mVoiceWindow != null) {
            mVoiceWindow.setVolume(volume);
        }
    }

    @Override
    public final void onRecognitionResults(ArrayList results) {
        // Command mode: the texts are matched in order, and the first that ModelAgent maps to an
        // id other than -1 wins.
        if (mCommandId == 1267) {
            int commandId = -1;
            String result = null;

            for (Iterator iter = results.iterator(); iter.hasNext();) {
                result = (String)iter.next();
                Object[] params = {String.valueOf(1),result};
                // Query type "1" on module 28 returns a command id. Example: for texts [a, b]
                // where a gives -1 and b gives 26, the result is dispatch(26, "b").
                Integer n = (Integer)(ModelAgent.getInstance().getDataSyn(28, params));
                if (n != -1) {
                    commandId = n;
                    break;
                }
            }
            
            if (commandId != -1) {
                VoiceCommandDispatcher dispatcher = VoiceCommandDispatcher.getInstance();
                if (dispatcher != null) {
                    // The controller is the handler, so each command's message goes out through
                    // sendMessage to mDispatcher. The window closes even when no command is
                    // registered for the id.
                    dispatcher.dispatch(commandId, result, this);
                    onWindowExitEvent(false);
                }                
            } else {
                // With no match, all texts go to ModelAgent's command 28 and the window stays
                // open; onNotify's module-28 events are the shown paths that later dispatch or
                // close it.
                String[] items = new String[results.size()];
                for (int i = 0; i < results.size(); i++) {
                    items[i] = (String)results.get(i);
                }
                
                Object[] params = {items,0};
                ModelAgent.getInstance().executeCommand(28, 0, params);
                StatsModel.addFunStateStats("gov_13");
            }
        } else if (mCommandId == 1269) {
            // URL mode: query type "2" returns an info string for each text, and null or empty
            // answers are dropped.
            ArrayList extInfoList = new ArrayList();

            for (Iterator iter = results.iterator(); iter.hasNext();) {
                Object[] params = {String.valueOf(2),iter.next()};
                String extInfo = (String)(ModelAgent.getInstance().getDataSyn(28, params));
                if (extInfo != null) {
                    if (extInfo.length() > 0) {
                        extInfoList.add(extInfo);
                    }
                }
            }

            ArrayList exturlList = new ArrayList();
            for (Iterator iter = extInfoList.iterator(); iter.hasNext();) {
                String extInfo = (String)iter.next();
                String[] array = extInfo.split("`");
                for (int i = 0; i< array.length; i++) {
                    if (Utilities.isExtUrl(array[i])) {
                        String extUrl = array[i].substring(array[i].indexOf("http://"));
                        if (extUrl != null) {
                            if (extUrl.length() > 0) {
                                exturlList.add(extUrl);
                            }
                        }
                    }
                }
            }

            // Extracted URLs replace the texts. Only when none are found do the raw texts go to
            // the callback or mDispatcher, as in the default branch.
            if (exturlList.size() > 0) {
                Object[] params = {mPayload, exturlList};
                mDispatcher.sendMessage(mCommandId, 0, 0, params);
            } else {
                if (mResultCallback != null) {
                    String[] items = new String[results.size()];
                    for (int i = 0; i < results.size(); i++) {
                        items[i] = (String)results.get(i);
                    }
                    
                    mResultCallback.onEvent(0, items);
                    mResultCallback = null;
                } else {
                    Object[] params = {mPayload, results};
                    mDispatcher.sendMessage(mCommandId, 0, 0, params);
                }
            }

            // This branch closes the window on every outcome.
            onWindowExitEvent(false);
        } else {
            // Default mode: a registered callback takes the texts as a String[] and is cleared;
            // otherwise {payload, texts} is posted under the stored command id.
            if (mResultCallback != null) {
                String[] items = new String[results.size()];
                for (int i = 0; i < results.size(); i++) {
                    items[i] = (String)results.get(i);
                }
                
                mResultCallback.onEvent(0, items);
                mResultCallback = null;
            } else {
                Object[] params = {mPayload, results};
                mDispatcher.sendMessage(mCommandId, 0, 0, params);
            }

            onWindowExitEvent(false);
        }
    }

    @Override
    public final void showWindow() {
        // Called by the helper just before it starts listening, so the window is pushed only after
        // the service was found.
        if (mVoiceWindow != null) {
            mWindowMgr.pushWindow(mVoiceWindow, false);
        }
    }

    @Override
    public final void onNotify(int module, int event, Object data) {
        // Module 28 event 1 carries {command id text, data}. A blank id becomes "0" and a
        // non-numeric one leaves 0, and no command is registered for 0; {"26", "x"} gives
        // dispatch(26, "x").
        if (module == 28) {
            if (event == 1) {                
                Object[] params = (Object[])data;
                if (params != null) {
                    if (params.length >=2) {
                        if (params[1] != null) {
                            int command_id = 0;
                            try {
                                String s = (String)params[0];
                                if (s == null || s.trim().equals("")) {
                                    s = "0";
                                }
                                command_id = Integer.parseInt(s);
                            } catch(NumberFormatException ex) {
                                //do nothing
                            }
                            VoiceCommandDispatcher dispatcher = VoiceCommandDispatcher.getInstance();
                            if (dispatcher != null) {
                                dispatcher.dispatch(command_id, (String)params[1], this);
                            }
                            // Closes only when params[1] is non-null; malformed notifications
                            // leave the window open.
                            onWindowExitEvent(false);
                        }
                    }
                }
            } else if (event == 2) {
                // Event 2 drops both callbacks without notifying them, then closes the window.
                mResultCallback = null;
                mPendingCallback = null;
                onWindowExitEvent(false);
                StatsModel.addFunStateStats("gov_14");
            }
        }
    }

    @Override
    public final boolean sendMessage(int id, int arg1, int arg2, Object obj) {
        // Commands run with the controller as their handler, so this is where their messages
        // leave.
        return mDispatcher.sendMessage(id, arg1, arg2, obj);
    }

    @Override
    public final void onIndexSelected(int index) {
        // With three choices the reported indices run from 0 to 2; the callback is cleared after
        // one report.
        if (mPendingCallback != null) {
            mPendingCallback.onEvent(0, Integer.valueOf(index));
        }
        mPendingCallback = null;
    }

    @Override
    public final void onSelectionConfirmed() {
        if (mPendingCallback != null) {
            // Reports the item count, one past the last index: three choices report 3, which no
            // selected index can equal.
            mPendingCallback.onEvent(0, Integer.valueOf(mResultCount));
            mPendingCallback = null;
        }
    }

    @Override
    public final void onSelectionCancelled() {
        if (mPendingCallback != null) {
            // -1 marks cancellation.
            mPendingCallback.onEvent(0, Integer.valueOf(-1));
            mPendingCallback = null;
        }
    }

    /**
     * Tells a waiting callback there is no result (null) and clears it. It is reached from the
     * window's cancel and from the back key.
     */
    final void dismissResultCallback() {
        if (mResultCallback != null) {
            mResultCallback.onEvent(0, null);
            mResultCallback = null;
        }
    }

    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        // 4 and 1 are KeyEvent.KEYCODE_BACK and ACTION_UP; the base class still handles the key
        // afterwards.
        if (keyCode == 4 && event.getAction() == 1) {
            dismissResultCallback();
        }
        return super.onWindowKeyEvent(keyCode, event);
    }
}
