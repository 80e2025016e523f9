package com.MelvaLor.webkit;

/**
 * One console message from the page: its text, where it came from and its level.
 */
public final class ConsoleMessageInfo {
    private final String mMessage;
    private final String mSourceId;
    private final int mLineNumber;
    private final ConsoleMessageLevel mLevel;

    public ConsoleMessageInfo(String message, String sourceId, int lineNumber, ConsoleMessageLevel level) {
        mMessage = message;
        mSourceId = sourceId;
        mLineNumber = lineNumber;
        mLevel = level;
    }

    public final String message() {
        return mMessage;
    }

    public final String sourceId() {
        return mSourceId;
    }

    public final int lineNumber() {
        return mLineNumber;
    }

    public final ConsoleMessageLevel messageLevel() {
        return mLevel;
    }
}
