package com.uc.data.service;

import com.uc.data.ini.ConfigDocument;
import com.uc.data.ini.TextConfigBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A document stored as a file: its bytes are written as they stand after the added codecs ran.
 */
public class BinaryFile {
    private final String path;
    private final ArrayList codecs = new ArrayList();

    public BinaryFile(String path) {
        this.path = path;
    }

    protected final void addCodec(IniCodec codec) {
        if (!codecs.contains(codec)) {
            codecs.add(codec);
        }
    }

    protected final void removeCodec(IniCodec codec) {
        codecs.remove(codec);
    }

    protected final void applyCodecs(ConfigDocument configDocument) throws IOException {
        for (int i = 0; i < codecs.size(); i++) {
            ((IniCodec) codecs.get(i)).apply(configDocument);
        }
    }

    public void write(ConfigDocument configDocument) throws IOException {
        applyCodecs(configDocument);
        writeBytes(configDocument.getData());
    }

    public ConfigDocument read() throws IOException {
        TextConfigBase document = new TextConfigBase();
        document.setData(readBytes());
        applyCodecs(document);
        return document;
    }

    protected final void writeBytes(byte[] data) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (data != null) {
                out.write(data);
            }
        } finally {
            out.close();
        }
    }

    protected final byte[] readBytes() throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
