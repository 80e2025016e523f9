package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MimeTypes: file-extension guessing from URLs and Content-Type header parsing. */
@RunWith(RobolectricTestRunner.class)
public class MimeTypeRulesTest
{
    @Test
    public void extensionIsTakenFromLastPathSegmentWithoutQuery()
    {
        assertEquals("pdf", MimeTypes.getFileExtension("http://h.example/a.b/doc.pdf?x=1.exe"));
        assertEquals("", MimeTypes.getFileExtension("http://h.example/readme"));
        assertEquals("", MimeTypes.getFileExtension("http://h.example/my file.pdf"));
    }

    @Test
    public void extensionLookupIsCaseSensitiveAndSkipsHiddenTypes()
    {
        MimeTypes types = MimeTypes.getInstance();
        assertEquals("video/mpeg", types.getExtensionForMimeType("VOB"));
        assertNull(types.getExtensionForMimeType("vob"));
        assertNull(types.getExtensionForMimeType("tex"));
        assertEquals("application/octet-stream", types.getExtensionForMimeType("upp"));
    }

    @Test
    public void contentTypeParametersGiveFirstCharsetAndBareBase64()
    {
        ContentTypeInfo info = MimeTypes.getInstance().parseContentType("Text/HTML; charset=\"UTF-8\"; charset=gbk; base64", "http://h.example/", null);
        assertEquals("text/html", info.mimeType);
        assertEquals("utf-8", info.charset);
        assertEquals("base64", info.encoding);
    }

    @Test
    public void octetStreamTakesTypeFromDispositionFileName()
    {
        ContentTypeInfo info = MimeTypes.getInstance().parseContentType("application/octet-stream", "http://h.example/get?id=1", "attachment; filename=\"song.mp4\"");
        assertEquals("video/mp4", info.mimeType);
    }

    @Test
    public void wapXhtmlIsMappedAndEmptyTypeFallsBackToUrl()
    {
        MimeTypes types = MimeTypes.getInstance();
        assertEquals("application/xhtml+xml", types.parseContentType("application/vnd.wap.xhtml+xml", "http://h.example/", null).mimeType);
        assertEquals("application/pdf", types.parseContentType("; charset=x", "http://h.example/f.pdf", null).mimeType);
        assertEquals("text/html", types.parseContentType(null, "http://h.example/page", null).mimeType);
    }
}
