package com.uc.base.data.dao;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 单文件存储：按表名和键保存字节数据，每次写入后整个文件重写。
 * File layout: entry count, then per entry table name, key (UTF), length and bytes.
 */
public final class DataAccess {
    private final File file;
    private HashMap<String, HashMap<String, byte[]>> tables;

    DataAccess(String path) {
        this.file = new File(path);
    }

    /**
     * The header (if any) is stored in front of the data; read returns both together.
     */
    public final synchronized boolean write(String table, String key, byte[] data, byte[] header) {
        if (table == null || key == null || data == null) {
            return false;
        }
        int headerLength = header != null ? header.length : 0;
        byte[] record = new byte[headerLength + data.length];
        if (headerLength > 0) {
            System.arraycopy(header, 0, record, 0, headerLength);
        }
        System.arraycopy(data, 0, record, headerLength, data.length);
        HashMap<String, byte[]> entries = load().get(table);
        if (entries == null) {
            entries = new HashMap<String, byte[]>();
            this.tables.put(table, entries);
        }
        entries.put(key, record);
        return save();
    }

    /**
     * Returns null when the table or key was never written.
     */
    public final synchronized byte[] read(String table, String key) {
        HashMap<String, byte[]> entries = load().get(table);
        return entries != null ? entries.get(key) : null;
    }

    private HashMap<String, HashMap<String, byte[]>> load() {
        if (this.tables == null) {
            this.tables = new HashMap<String, HashMap<String, byte[]>>();
            if (this.file.isFile()) {
                DataInputStream in = null;
                try {
                    in = new DataInputStream(new FileInputStream(this.file));
                    int count = in.readInt();
                    for (int i = 0; i < count; i++) {
                        String table = in.readUTF();
                        String key = in.readUTF();
                        byte[] record = new byte[in.readInt()];
                        in.readFully(record);
                        HashMap<String, byte[]> entries = this.tables.get(table);
                        if (entries == null) {
                            entries = new HashMap<String, byte[]>();
                            this.tables.put(table, entries);
                        }
                        entries.put(key, record);
                    }
                } catch (IOException e) {
                    // A damaged file keeps what was read before the damage.
                } finally {
                    close(in);
                }
            }
        }
        return this.tables;
    }

    /**
     * Writes to a temporary file first so that a failed write leaves the old file intact.
     */
    private boolean save() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        try {
            int count = 0;
            for (HashMap<String, byte[]> entries : this.tables.values()) {
                count += entries.size();
            }
            out.writeInt(count);
            for (Map.Entry<String, HashMap<String, byte[]>> table : this.tables.entrySet()) {
                for (Map.Entry<String, byte[]> entry : table.getValue().entrySet()) {
                    out.writeUTF(table.getKey());
                    out.writeUTF(entry.getKey());
                    out.writeInt(entry.getValue().length);
                    out.write(entry.getValue());
                }
            }
            out.flush();
        } catch (IOException e) {
            return false;
        }
        File parent = this.file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(this.file.getPath() + ".tmp");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(temp);
            buffer.writeTo(fos);
            fos.getFD().sync();
        } catch (IOException e) {
            close(fos);
            temp.delete();
            return false;
        }
        close(fos);
        return temp.renameTo(this.file);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
