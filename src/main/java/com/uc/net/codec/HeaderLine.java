package com.uc.net.codec;

/**
 * A buffer of header line data, which can return
 * the trimmed substring of passed substring bounds.
 *
 */
public final class HeaderLine {
    /**
      * Number of chars appended to the buffer.
      */
    private int length;

    /** Line buffer. */
    private char[] buffer;

    /**
     * Construct a instance with a specifed initial capacity.
     * @param initialCapacity the initial buffer capacity.
     */
    public HeaderLine(int initialCapacity) {
        super();
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        // A capacity of 0 is allowed; append grows the buffer on first use.
        this.buffer = new char[initialCapacity];
    }

    /**
     * Append the first len chars from buffer.
     * @param buffer The buffer where the appending chars are comming from.
     * @param len numbers of chars to be appended.
     */
    public final void append(final char[] buffer, final int len) {
        if (buffer == null) {
            return;
        }
        // A null source is ignored, but a len outside 0..buffer.length throws. Chars are always
        // copied from index 0 of the source.
        if ((len < 0) || (len > buffer.length)) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return;
        }
        int newlen = this.length + len;
        if (newlen > this.buffer.length) {
            // Capacity at least doubles. For example, capacity 4 and length 3, appending 2 chars,
            // gives a new capacity of max(8, 5) = 8.
            char[] newbuffer = new char[Math.max(this.buffer.length << 1, newlen)];
            System.arraycopy(this.buffer, 0, newbuffer, 0, this.length);
            this.buffer = newbuffer;
        }
        System.arraycopy(buffer, 0, this.buffer, this.length, len);
        this.length = newlen;
    }

    /**
     * Get the character buffer.
     * @return the character buffer.
     */
    public final char[] getBuffer() {
        // This is the live array and may be longer than getLength(); only the first getLength()
        // chars were appended.
        return buffer;
    }

    /**
     * Get the buffer length (number of appended chars).
     * @return the length.
     */
    public final int getLength() {
        return length;
    }

    /**
     * Get the substring of passed substring bounds.
     * The strings will be trimmed.
     * @return The substring.
     */
    public final String substringTrimmed(int begin, int end) {
        // Bounds follow String.substring: 0 <= begin <= end <= length, otherwise
        // IndexOutOfBoundsException is thrown.
        if (begin < 0) {
            throw new IndexOutOfBoundsException();
        } else if (end > length) {
            throw new IndexOutOfBoundsException();
        } else if (begin > end) {
            throw new IndexOutOfBoundsException();
        }

        char[] bufs = this.buffer;
        // Whitespace as defined by CharUtils.isWhitespace is trimmed from both ends, and an
        // all-whitespace range gives an empty string.
        while ((begin < end) && CharUtils.isWhitespace(bufs[begin])) {
            begin++;
        }
        while ((end > begin) && CharUtils.isWhitespace(bufs[end - 1])) {
            end--;
        }
        return new String(bufs, begin, end - begin);
    }

    // -------------------------------------------------------- Object Methods

    /**
     * Get the string.
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        return new String(buffer, 0, length);
    }

    /**
     * Returns <tt>true</tt> if the characters at <tt>beginIndex</tt>, after skipping
     * leading whitespace, match the given string ignoring case considerations.
     */
    public final boolean startsWithIgnoreCase(int beginIndex, final String str) {
        int thisLen = this.buffer.length;
        char[] buffer = this.buffer;
        while ((beginIndex < thisLen) && CharUtils.isWhitespace(buffer[beginIndex])) {
            beginIndex++;
        }
        int targetLen = str.length();
        // A target that would run past the end of the array gives false without comparing. An
        // empty str matches at any index.
        boolean result = ((beginIndex + targetLen) <= thisLen);
        for (int i = 0; result && (i < targetLen); ++i) {
            // Chars are compared exactly first, then after ASCII-only lowercasing, so non-ASCII
            // letters must match exactly.
            result = buffer[beginIndex + i] == str.charAt(i) ? true
                : (toLower(buffer[beginIndex + i]) == toLower(str.charAt(i)) ? true : false);
        }
        return result;
    }

    /**
     * Returns the index of the first occurrence of ':', lowercasing
     * the upper case letters before it; -1 if there is none.
     */
    public final int indexOfColon() {
        // This mutates the buffer: A-Z before the first colon become lower case. For example,
        // "Host:" becomes "host:" and 4 is returned. With no colon, every uppercase letter in the
        // array is lowered.
        int thisLen = this.buffer.length;
        char[] buffer = this.buffer;
        for (int i = 0; i < thisLen; ++i) {
            if ((int)buffer[i] == (int)(':')) {
                return i;
            } else if ((int) buffer[i] >= 65 && (int) buffer[i] <= 90) {
                buffer[i] = (char) (((int) buffer[i]) + 32);
            }
        }
        return -1;
    }

    // toLower for ASCII letters only, does not modify the buffer.
    private static char toLower(char paramChar) {
        return (char) (((paramChar < 'A') || (paramChar > 'Z')) ? paramChar : paramChar + 32);
    }

}
