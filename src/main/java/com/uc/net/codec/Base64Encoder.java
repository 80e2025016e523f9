package com.uc.net.codec;

import java.io.UnsupportedEncodingException;

/**
 * Base64 utility class.
 *
 */
public final class Base64Encoder {
    private final static byte[] ALPHABET = {
        (byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F', (byte)'G', (byte)'H',
        (byte)'I', (byte)'J', (byte)'K', (byte)'L', (byte)'M', (byte)'N', (byte)'O', (byte)'P',
        (byte)'Q', (byte)'R', (byte)'S', (byte)'T', (byte)'U', (byte)'V', (byte)'W', (byte)'X',
        (byte)'Y', (byte)'Z', (byte)'a', (byte)'b', (byte)'c', (byte)'d', (byte)'e', (byte)'f',
        (byte)'g', (byte)'h', (byte)'i', (byte)'j', (byte)'k', (byte)'l', (byte)'m', (byte)'n',
        (byte)'o', (byte)'p', (byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v',
        (byte)'w', (byte)'x', (byte)'y', (byte)'z', (byte)'0', (byte)'1', (byte)'2', (byte)'3',
        (byte)'4', (byte)'5', (byte)'6', (byte)'7', (byte)'8', (byte)'9', (byte)'+', (byte)'/'
    };

    /**
     * Encode bytes to Base64 string.
     * @param bytes the bytes to be encoded.
     * @param charset Charset used in the output String serialization.
     * @return the encoded string.
     * @throws UnsupportedEncodingException if the charset is not supported.
     */
    public static String encode(byte[] bytes, String charset)
        throws UnsupportedEncodingException {

        // i keeps its value after the loop, because the padding switch reads the 1 or 2 leftover
        // bytes starting at i.
        int i;
        int pos = 0;
        // lines counts the inserted newlines, so pos - lines is the number of Base64 chars written
        // so far.
        int lines = 0;
        int len = bytes.length;
        // Every 3 input bytes produce 4 output bytes, plus a new line char every 76 output chars.
        byte[] out = new byte[(len*4)/3+((len*4)/3)/76 + 3];

        // 3*(len/3) input bytes encode into 4*(len/3) output + newline.
        int n3 = len-len%3;
        // For len=5, n3 is 3. The loop emits 4 chars and the switch emits 4 more ending in one
        // '=', using 8 of the 9 allocated bytes.
        for(i=0;i<n3;i+=3) {

            // Masking with 0xff stops negative bytes from sign-extending before the shift, so
            // every index stays within 0..63.
            out[pos++] = ALPHABET[(bytes[i]&0xff)>>2];
            out[pos++] = ALPHABET[(bytes[i]&3)<<4|(bytes[i+1]&0xff)>>4];
            out[pos++] = ALPHABET[(bytes[i+1]&0xf)<<2|(bytes[i+2]&0xff)>>6];
            out[pos++] = ALPHABET[bytes[i+2]&0x3f];

            if((pos-lines)%76==0 && pos!=0) {
                // Inserting new line is needed.
                out[pos++]=(byte)'\n';
                lines++;
            }

        }

        // len%3 == 0 needs no padding. One or two leftover bytes still yield 4 chars, padded with
        // '='.
        switch(len%3) {
            case 2: out[pos++] = ALPHABET[(bytes[i]&0xff)>>2];
                    out[pos++] = ALPHABET[(bytes[i]&3)<<4|(bytes[i+1]&0xff)>>4];
                    out[pos++] = ALPHABET[(bytes[i+1]&0xf)<<2];
                    out[pos++] = '=';
                    break;

            case 1: out[pos++] = ALPHABET[(bytes[i]&0xff)>>2];
                    out[pos++] = ALPHABET[(bytes[i]&3)<<4];
                    out[pos++] = '=';
                    out[pos++] = '=';
                    break;
        }

        // Only the first pos bytes are used. A null charset falls back to US-ASCII.
        return new String(out, 0, pos, charset!=null?charset:"US-ASCII");
    }

}
