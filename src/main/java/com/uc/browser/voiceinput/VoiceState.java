/*
 * States the voice view is switched between as recording proceeds or fails.
 */
package com.uc.browser.voiceinput;

enum VoiceState {
    STATE_INIT, STATE_NETWORK_ERROR, STATE_RECORD, STATE_RECOGNIZE, STATE_FAILED
}
