/*
 * Reads one file through a FileChannel. open() records the file length and opens the stream and
 * channel, after which the read helpers take values in order from the channel's current position,
 * and position()/seek() move that position. Each read helper returns a sentinel (-1, null or an
 * empty string) instead of throwing when the channel is missing or too few bytes arrive.
 * hasRemaining() checks a length against the length captured at open time. The static put helpers
 * write the matching layout into a ByteBuffer, where a length-prefixed string is an int byte count
 * followed by the bytes.
 */
package com.MelvaLor.novel.catalog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public abstract class NovelFileReader {
    /**
     * Set only in open(), so hasRemaining does not see bytes added to the file after opening.
     */
    protected long fileLength;         // 文件长度
    protected String filePath = "";
    //基本句柄
    FileChannel channel = null;

    FileInputStream inputStream = null;

    public NovelFileReader(String path){
        this.filePath = path;
    }

    /**
     * 打开文件
     */
    public final boolean open(){
        // Returns false when the file is missing or the stream cannot be opened; fileLength is
        // updated only when the file exists.
        boolean result = false;
        File file = new File(filePath);
        if (file.exists()) {
            fileLength = file.length();
            try {
                inputStream = new FileInputStream(file);
                channel = inputStream.getChannel();
                if(channel != null){
                    result = true;
                }
            } catch (IOException e) {

            }
        }
        return result;
    }

    final long position(){
        long value = -1;
        if(channel != null){
            try {
                value = channel .position();
            } catch (IOException e) {

            }
        }
        return value;
    }

    final void seek(long _position) throws IOException{
        if(channel != null){
            channel.position(_position);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if(channel!= null){
            channel.close();
        }
        if(inputStream != null){
            inputStream.close();
        }
        super.finalize();
    }
    /**
     * 写入字符串：先写字节长度，再写字节内容；参数为空时返回 null
     */

    protected static ByteBuffer putString(ByteBuffer buffer, String input){
        if(buffer != null && input != null){
            byte[] byteTemp = input.getBytes();
            buffer.putInt(byteTemp.length);
            buffer.put(byteTemp);
        } else {
            buffer = null;
        }
        return buffer;
    }

    protected static ByteBuffer putInt(ByteBuffer buffer, int value){
        if(buffer == null){
            buffer = null;
        } else {
            buffer.putInt(value);
        }
        return buffer;
    }
    protected static ByteBuffer putLong(ByteBuffer buffer,long value){
        if(buffer == null){
            buffer = null;
        } else {
            buffer.putLong(value);
        }
        return buffer;
    }

    /**
     * 读取一个字符串,首先读出长度，根据长度读取数据并返回字符串
     */
    protected String readString(){
        String value = null;
        if(channel != null){
            int length = readInt();
            // A -1 length from a failed readInt passes this check, and readStringOfLength then
            // returns an empty string rather than null.
            if(hasRemaining(length)){
                value = readStringOfLength(length);
            }
        }
        return value;
    }
    /**
     * 读取一个4字节整型数据
     */
    protected int readInt(){
        int v = -1;
        if(channel != null){
            ByteBuffer temp = ByteBuffer.allocate(4);
            try {
                // A single read is made, and fewer than 4 bytes (for example at end of file)
                // leaves v at -1; getInt(0) uses ByteBuffer's default big-endian order.
                if( 4 == channel.read(temp)){
                    v = temp.getInt(0);
                }
            } catch (IOException e) {
            }
        }
        return v;
    }

    /**
     * 读取一个长整型数据，即8位
     */
    protected final long readLong(){
        long v = -1;
        if(channel != null){
            ByteBuffer temp = ByteBuffer.allocate(8);
            try {
                if( 8 == channel.read(temp)){
                    v = temp.getLong(0);
                }
            } catch (IOException e) {
            }
        }
        return v;
    }

    protected final String readStringOfLength(int length){
        String string = "";
        if(channel != null && length >= 0){
            ByteBuffer temp = ByteBuffer.allocate(length);
            try {
                // Only a full read is decoded as UTF-8; a short read yields an empty string.
                if(length == channel.read(temp)){
                    string = new String(temp.array(), "UTF-8");
                }
            } catch (IOException e) {
            }
        }
        return string;
    }

    protected final boolean hasRemaining(int length){
        // Example: at position 10 in a 20-byte file, a length of 10 passes and 11 fails.
        return  position() + length <= fileLength;
    }
}
