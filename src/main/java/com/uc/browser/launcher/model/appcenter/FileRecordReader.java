/*
 * Reads an encrypted record file in full and turns it into AppCenterRecord objects. The
 * constructor loads the bytes and checks a leading marker and stored length. If the main file is
 * too short or its length disagrees, it switches to a .bak copy. It then strips the header,
 * decrypts with CommonUtils.DATA_KEY and keeps the UTF-8 text. parseRecords then splits that text
 * into records. I/O and decoding errors are swallowed, so a missing file leaves content null and
 * parseRecords returns null.
 */
package com.uc.browser.launcher.model.appcenter;

import com.uc.browser.homepage.AppCenterRecord;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class FileRecordReader
    implements RecordReader
{

    public FileRecordReader(String s)
    {
        hasHeader = false;
        byte abyte0[] = null;
        FileInputStream fileinputstream = null;
        try
        {
            fileinputstream = new FileInputStream(s);
        }
        catch(Exception exception) { }
        int i;
        if(fileinputstream != null)
            try
            {
                i = fileinputstream.available();
            }
            catch(IOException ioexception)
            {
                i = 0;
            }
        else
            i = 0;
        byte abyte3[];
        if(fileinputstream != null)
        {
            abyte3 = new byte[i];
            try
            {
                fileinputstream.read(abyte3);
            }
            catch(IOException ioexception1) { }
        } else
        {
            abyte3 = null;
        }
        if(fileinputstream != null)
        {
            try
            {
                fileinputstream.close();
            }
            catch(Exception exception1) { }
        }
        // Header is the marker text followed by a 4-byte total length
        int headerLength = 0;
        try
        {
            // The marker is 9 ASCII bytes, so headerLength comes out as 13.
            headerLength = "data_head".getBytes("UTF-8").length + 4;
        }
        catch(UnsupportedEncodingException unsupportedencodingexception) { }
        int j;
        // Only a buffer longer than the header is inspected. Otherwise j stays 0, which forces the
        // backup check below.
        if(abyte3 != null && abyte3.length > headerLength)
        {
            byte abyte4[] = new byte[headerLength - 4];
            byte abyte5[] = new byte[4];
            System.arraycopy(abyte3, 0, abyte4, 0, abyte4.length);
            System.arraycopy(abyte3, abyte4.length, abyte5, 0, abyte5.length);
            String s2 = null;
            try
            {
                s2 = new String(abyte4, "UTF-8");
            }
            catch(Throwable throwable) { }
            j = Utilities.bytesToInt(abyte5);
            // hasHeader is set only when the marker matches, but the length field is read either
            // way.
            if("data_head".equals(s2))
                hasHeader = true;
        } else
        {
            j = 0;
        }
        // Example: a 113-byte file whose length field reads 113 is accepted. A file truncated to
        // 90 bytes, or one of 13 bytes or fewer, is replaced by name.bak when that file exists;
        // without a backup the original bytes are kept.
        if(i <= headerLength || i != j)
        {
            String s1 = s + ".bak";
            if(new File(s1).exists())
            {
                try
                {
                    fileinputstream = new FileInputStream(s1);
                }
                catch(Exception exception2) { }
                if(fileinputstream != null)
                {
                    int k;
                    if(fileinputstream != null)
                        try
                        {
                            k = fileinputstream.available();
                        }
                        catch(IOException ioexception4)
                        {
                            k = 0;
                        }
                    else
                        k = 0;
                    if(fileinputstream != null)
                    {
                        abyte3 = new byte[k];
                        try
                        {
                            fileinputstream.read(abyte3);
                        }
                        catch(IOException ioexception5) { }
                    } else
                    {
                        abyte3 = null;
                    }
                    if(fileinputstream != null)
                        try
                        {
                            fileinputstream.close();
                        }
                        catch(Exception exception3) { }
                    // Backup bytes are treated as having a header without checking their marker or
                    // length.
                    hasHeader = true;
                }
            }
        }
        if(hasHeader && abyte3 != null)
        {
            // Example: a 113-byte headered buffer leaves 100 bytes to decrypt. Math.max keeps a
            // shorter buffer from producing a negative array size.
            byte abyte8[] = new byte[Math.max(0, abyte3.length - headerLength)];
            if(abyte8.length > 0)
                System.arraycopy(abyte3, headerLength, abyte8, 0, abyte8.length);
            abyte3 = abyte8;
        }
        // Without a header, the whole buffer is decrypted.
        if(abyte3 != null && abyte3.length > 0)
            abyte0 = CommonUtils.decrypt(abyte3, CommonUtils.DATA_KEY);
        if(abyte0 != null && abyte0.length > 0)
            try
            {
                content = new String(abyte0, "UTF-8");
            }
            catch(UnsupportedEncodingException unsupportedencodingexception1) { }
    }

    /**
     * Example: content 3:abc5:hello gives bodies over [2,5) and [7,12); the next indexOf finds no
     * colon, returns -1, and the loop ends. A non-numeric length throws, and the catch returns the
     * records parsed so far.
     */
    @Override
    public final ArrayList parseRecords()
    {
        ArrayList arraylist;
        if(content == null)
        {
            arraylist = null;
        } else
        {
            arraylist = new ArrayList();
            try
            {
                // Entries are stored as "<length>:<record>" one after another
                int i = 0;
                String s = content;
                while(true)
                {
                    int j = s.indexOf(':', i);
                    if(i < 0 || j <= 0 || j > s.length())
                        return arraylist;
                    int k = Integer.valueOf(s.substring(i, j)).intValue();
                    AppCenterRecord appcenterrecord = new AppCenterRecord();
                    appcenterrecord.valueOf(s, j + 1, j + 1 + k);
                    arraylist.add(appcenterrecord);
                    j++;
                    // The next entry starts just past the body: the colon index plus one, plus the
                    // length.
                    i = k + j;
                }
            }
            catch(Exception exception) { }
        }
        return arraylist;
    }

    /**
     * True when the marker matched or the backup was used; it decides whether the first
     * headerLength bytes are stripped.
     */
    private boolean hasHeader;
    /**
     * Decrypted UTF-8 text. It stays null when nothing could be read or decrypted.
     */
    private String content;
}
