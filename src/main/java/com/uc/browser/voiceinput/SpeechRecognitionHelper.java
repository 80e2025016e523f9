/*
 * Wraps the platform SpeechRecognizer, bound to one fixed recognition service component.
 * startListening checks that recognition is available and that this service is installed, and
 * reports ERROR_SERVICE_UNAVAILABLE through the callback if not. Otherwise it asks the callback to
 * show its window, then starts a web-search, zh_CN recognition with this object as the listener.
 * Recognizer events are forwarded to the RecognitionCallback: ready, end of speech, volume, errors
 * and up to ten result texts. stopListening cancels and detaches the recognizer, which is kept for
 * reuse across starts.
 */
package com.uc.browser.voiceinput;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/** A helper class wrap the voice recognition  */
public final class SpeechRecognitionHelper implements RecognitionListener {
    /** Error code reported when no usable recognition service is installed. */
    static final int ERROR_SERVICE_UNAVAILABLE = 19;

    private Activity mActivity = null;
    private RecognitionCallback mListener = null;
    private SpeechRecognizer mRecognizer = null;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public SpeechRecognitionHelper(Context context, RecognitionCallback listener) {
        mActivity = (Activity)context;
        mListener = listener;
    }

    /**
     * Returns true only once listening has started; both unavailable cases report
     * ERROR_SERVICE_UNAVAILABLE and return false.
     */
    public final boolean startListening() {
        boolean result = false;

        if (mActivity != null) {
            //Check that recognition is available and GoogleVoiceSearch is installed
            if (!SpeechRecognizer.isRecognitionAvailable(mActivity)) {
                onError(ERROR_SERVICE_UNAVAILABLE);
            } else {
                ComponentName componentName = ComponentName
                        .unflattenFromString("com.google.android.voicesearch/.GoogleRecognitionService");
                PackageManager mPm = mActivity.getPackageManager();
                ServiceInfo serviceInfo = null;
                try {
                    // getServiceInfo throws when the service's package is missing, and that case
                    // is handled like an unavailable service.
                    serviceInfo = mPm.getServiceInfo(componentName,
                            PackageManager.GET_SERVICES);
                } catch (PackageManager.NameNotFoundException e) {
                    onError(ERROR_SERVICE_UNAVAILABLE);
                    // result is still false here.
                    return result;
                }
                if (serviceInfo == null) {
                    onError(ERROR_SERVICE_UNAVAILABLE);
                } else {
                    // The recognizer is created on the first successful start and reused on later
                    // ones.
                    if (mRecognizer == null) {
                        mRecognizer = SpeechRecognizer.createSpeechRecognizer(
                                mActivity, componentName);
                    }

                    // The callback shows its window only on this path; neither error path above
                    // reaches it.
                    if (mListener != null) {
                        mListener.showWindow();
                    }
                    Intent intent = new Intent(
                            RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "");
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh_CN");
                    intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                            "com.VoiceRecognition");
                    // The listener is set on every start because stopListening clears it.
                    mRecognizer.setRecognitionListener(this);
                    mRecognizer.startListening(intent);

                    result = true;
                }
            }
        }

        return result;
    }

    public final void stopListening() {
        if (mRecognizer != null) {
            // Cancel first and then detach, so no further recognition events reach this helper's
            // callback.
            mRecognizer.cancel();
            mRecognizer.setRecognitionListener(null);
            mRecognizer.stopListening();
        }
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onBufferReceived(byte[] data) {
    }

    @Override
    public final void onEndOfSpeech() {
        mListener.onSpeechEnd();
    }

    @Override
    public final void onError(int error) {
        mListener.onRecognitionError(error);
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        mListener.onRecordStart();
    }

    @Override
    public final void onResults(Bundle results) {
        try {
            ArrayList resultList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            ArrayList retList = new ArrayList();
            if (resultList != null) {
                // At most ten texts are kept, in recognizer order: 15 results give the first 10,
                // and a missing list gives an empty one.
                int count = (resultList.size() < 10)?resultList.size():10;
                for (int i = 0; i < count; i++) {
                    retList.add((String) resultList.get(i));
                }
            }
            mListener.onRecognitionResults(retList);
        } catch (Exception ex) {
            // Any failure while reading the results still produces a report, with an empty list.
            mListener.onRecognitionResults(new ArrayList());
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
        mListener.onVolumeChanged(rmsdB);
    }
}
