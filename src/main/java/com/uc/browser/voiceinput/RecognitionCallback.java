package com.uc.browser.voiceinput;

import java.util.ArrayList;

/**
 * What SpeechRecognitionHelper reports of a listening session.
 */
interface RecognitionCallback {
    /** The recognizer found its service and is about to listen; the window should show. */
    void showWindow();

    void onRecordStart();

    void onSpeechEnd();

    void onVolumeChanged(float volume);

    void onRecognitionError(int error);

    /** The candidate texts, at most 10, never null. */
    void onRecognitionResults(ArrayList results);
}
