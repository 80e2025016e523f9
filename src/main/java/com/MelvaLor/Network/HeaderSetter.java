package com.MelvaLor.Network;

/**
 * Copies each response header to the native response created for a listener.
 */
final class HeaderSetter implements HeaderReceiver {
    private final LoadListener listener;
    private final int nativeResponse;

    HeaderSetter(LoadListener listener, int nativeResponse) {
        this.listener = listener;
        this.nativeResponse = nativeResponse;
    }

    @Override
    public final void onHeader(String name, String value) {
        this.listener.nativeSetResponseHeader(this.nativeResponse, name, value);
    }
}
