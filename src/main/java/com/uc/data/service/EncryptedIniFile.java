/*
 * Stores an IniDocument in a binary file in encrypted form. write swaps the decryptor for the
 * encryptor in the codec list, runs the codecs over the document and writes the resulting bytes.
 * read does the reverse, then decodes the text and parses it.
 */
package com.uc.data.service;

import com.uc.data.ini.ConfigDocument;
import com.uc.data.ini.IniDocument;

import java.io.IOException;

public final class EncryptedIniFile extends BinaryFile {
    private IniDecryptor decryptor = new IniDecryptor();
    private IniEncryptor encryptor = new IniEncryptor();

    public EncryptedIniFile(String str) {
        super(str);
    }

    @Override
    public final void write(ConfigDocument configDocument) throws IOException {
        removeCodec(this.decryptor);
        addCodec(this.encryptor);
        applyCodecs(configDocument);
        writeBytes(configDocument.getData());
    }

    @Override
    public final ConfigDocument read() throws IOException {
        byte[] bytes = readBytes();
        IniDocument iniDocument = new IniDocument();
        iniDocument.setData(bytes);
        removeCodec(this.encryptor);
        addCodec(this.decryptor);
        applyCodecs(iniDocument);
        String str = "";
        // Decodes with the document's encoding and falls back to gb2312. If both fail, an empty
        // string is parsed and the document stays empty.
        try {
            str = new String(iniDocument.getData(), iniDocument.getEncoding());
        } catch (Exception e) {
            try {
                str = new String(iniDocument.getData(), "gb2312");
            } catch (Exception e2) {
            }
        }
        iniDocument.parse(str);
        return iniDocument;
    }
}
