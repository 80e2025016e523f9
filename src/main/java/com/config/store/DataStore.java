package com.config.store;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Named tables of rows. Each row has a positive id, int and string fields and child rows. Row id
 * -1 stands for the table itself, whose children are the root rows. Changes stay in memory until
 * commit writes the table to its file; a table is read from its file on first use or openTable.
 */
public final class DataStore {
    private static DataStore sInstance = null;
    private static DataStoreDelegate sDelegate = new DataStoreDelegate();

    private final HashMap<String, Table> mTables = new HashMap<String, Table>();

    private static final class Row {
        int id;
        Row parent;
        final ArrayList<Row> children = new ArrayList<Row>();
        final HashMap<String, Object> fields = new HashMap<String, Object>();

        Row(int id, Row parent) {
            this.id = id;
            this.parent = parent;
        }
    }

    private static final class Table {
        int nextId = 1;
        final Row root = new Row(-1, null);
        final HashMap<Integer, Row> rows = new HashMap<Integer, Row>();

        Row get(int id) {
            return id == -1 ? root : rows.get(id);
        }

        void forget(Row row) {
            rows.remove(row.id);
            for (Row child : row.children) {
                forget(child);
            }
        }
    }

    private DataStore() {
    }

    public static synchronized DataStore getInstance() {
        if (sInstance == null) {
            sInstance = new DataStore();
        }
        return sInstance;
    }

    public static void setDelegate(DataStoreDelegate delegate) {
        if (delegate != null) {
            sDelegate = delegate;
        }
    }

    private Table table(String name) {
        Table table = mTables.get(name);
        if (table == null) {
            table = load(name);
            mTables.put(name, table);
        }
        return table;
    }

    /**
     * Reads the table again from its file, dropping changes that were not committed.
     */
    public synchronized void openTable(String name) {
        mTables.put(name, load(name));
    }

    public synchronized int getCount(String name) {
        return table(name).root.children.size();
    }

    public synchronized int getRowAt(String name, int index) {
        return getChildId(name, index, -1);
    }

    public synchronized int getChildCount(String name, int row) {
        Row parent = table(name).get(row);
        return parent == null ? 0 : parent.children.size();
    }

    public synchronized int getChildId(String name, int index, int row) {
        Row parent = table(name).get(row);
        if (parent == null || index < 0 || index >= parent.children.size()) {
            return -1;
        }
        return parent.children.get(index).id;
    }

    public synchronized int findChildRowByInt(String name, int row, String key, int value) {
        return find(name, row, key, Integer.valueOf(value));
    }

    public synchronized int findChildRowByString(String name, int row, String key, String value) {
        return find(name, row, key, value);
    }

    private int find(String name, int row, String key, Object value) {
        Row parent = table(name).get(row);
        if (parent != null && value != null) {
            for (Row child : parent.children) {
                if (value.equals(child.fields.get(key))) {
                    return child.id;
                }
            }
        }
        return -1;
    }

    public synchronized int addRow(String name) {
        return addChildRow(name, -1);
    }

    public synchronized int addChildRow(String name, int row) {
        Table table = table(name);
        Row parent = table.get(row);
        if (parent == null) {
            return -1;
        }
        Row child = new Row(table.nextId++, parent);
        parent.children.add(child);
        table.rows.put(child.id, child);
        return child.id;
    }

    /**
     * Deletes the row with its children; row -1 deletes every row of the table.
     */
    public synchronized boolean deleteRow(String name, int row) {
        Table table = table(name);
        Row target = table.get(row);
        if (target == null) {
            return false;
        }
        if (target == table.root) {
            table.rows.clear();
            table.root.children.clear();
        } else {
            target.parent.children.remove(target);
            table.forget(target);
        }
        return true;
    }

    /**
     * Removes every row and the table's file.
     */
    public synchronized void clearTable(String name) {
        mTables.put(name, new Table());
        sDelegate.getTableFile(name).delete();
    }

    public synchronized boolean putInt(String name, String key, int value, int row) {
        return put(name, key, Integer.valueOf(value), row);
    }

    public synchronized boolean putString(String name, String key, String value, int row) {
        return put(name, key, value, row);
    }

    private boolean put(String name, String key, Object value, int row) {
        Row target = table(name).get(row);
        if (target == null || row == -1 || key == null) {
            return false;
        }
        if (value == null) {
            target.fields.remove(key);
        } else {
            target.fields.put(key, value);
        }
        return true;
    }

    public synchronized int getInt(String name, String key, int row, int defValue) {
        Row target = table(name).get(row);
        Object value = target == null ? null : target.fields.get(key);
        return value instanceof Integer ? ((Integer) value).intValue() : defValue;
    }

    public synchronized String getString(String name, String key, int row, String defValue) {
        Row target = table(name).get(row);
        Object value = target == null ? null : target.fields.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    /**
     * Writes the table to its file.
     */
    public synchronized boolean commit(String name) {
        Table table = table(name);
        File file = sDelegate.getTableFile(name);
        File temp = new File(file.getPath() + ".tmp");
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)));
            out.writeInt(table.nextId);
            writeChildren(out, table.root);
            out.close();
            out = null;
            return temp.renameTo(file);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void writeChildren(DataOutputStream out, Row row) throws IOException {
        out.writeInt(row.children.size());
        for (Row child : row.children) {
            out.writeInt(child.id);
            out.writeInt(child.fields.size());
            for (Map.Entry<String, Object> entry : child.fields.entrySet()) {
                out.writeUTF(entry.getKey());
                if (entry.getValue() instanceof Integer) {
                    out.writeBoolean(true);
                    out.writeInt(((Integer) entry.getValue()).intValue());
                } else {
                    byte[] bytes = ((String) entry.getValue()).getBytes("UTF-8");
                    out.writeBoolean(false);
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
            }
            writeChildren(out, child);
        }
    }

    private static Table load(String name) {
        Table table = new Table();
        File file = sDelegate.getTableFile(name);
        if (!file.exists()) {
            return table;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            table.nextId = in.readInt();
            readChildren(in, table, table.root);
        } catch (IOException e) {
            table = new Table();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return table;
    }

    private static void readChildren(DataInputStream in, Table table, Row parent) throws IOException {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            Row row = new Row(in.readInt(), parent);
            int fieldCount = in.readInt();
            for (int j = 0; j < fieldCount; j++) {
                String key = in.readUTF();
                if (in.readBoolean()) {
                    row.fields.put(key, Integer.valueOf(in.readInt()));
                } else {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    row.fields.put(key, new String(bytes, "UTF-8"));
                }
            }
            parent.children.add(row);
            table.rows.put(row.id, row);
            readChildren(in, table, row);
        }
    }
}
