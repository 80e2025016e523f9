package com.uc.base.data.core;

import java.util.ArrayList;

/**
 * A message: a type id and a list of fields, nested messages (elements) among them. Parsed
 * messages that followed one another in the data are chained through getNext.
 */
public class DataMessage extends DataField {
    private final int typeId;
    private final ArrayList<DataField> fields = new ArrayList<DataField>();
    private boolean group;
    DataMessage next;

    public DataMessage(String name, int typeId) {
        super(0, name, 50);
        this.typeId = typeId;
    }

    @Override
    public boolean isSet() {
        return true;
    }

    public final int getTypeId() {
        return this.typeId;
    }

    public final DataMessage getNext() {
        return this.next;
    }

    public final boolean isGroup() {
        return this.group;
    }

    public final int fieldCount() {
        return this.fields.size();
    }

    public final DataField getField(int index) {
        return this.fields.get(index);
    }

    public final DataField findField(int number) {
        for (DataField field : this.fields) {
            if (field.getNumber() == number) {
                return field;
            }
        }
        return null;
    }

    final void replaceField(DataField old, DataField field) {
        int index = this.fields.indexOf(old);
        if (index >= 0) {
            this.fields.set(index, field);
        }
    }

    final void add(DataField field) {
        this.fields.add(field);
    }

    public final DataField addField(int number, String name, int type) {
        DataField field = new DataField(number, name, type);
        this.fields.add(field);
        return field;
    }

    private void set(int number, String name, int type, Object value) {
        DataField field = findField(number);
        if (field == null) {
            field = addField(number, name, type);
        }
        field.setValue(value);
    }

    public final void setInt(int number, int value) {
        set(number, null, 1, Integer.valueOf(value));
    }

    public final void setInt(int number, String name, int value) {
        set(number, name, 1, Integer.valueOf(value));
    }

    public final void setLong(int number, long value) {
        set(number, null, 6, Long.valueOf(value));
    }

    public final void setLong(int number, String name, long value) {
        set(number, name, 6, Long.valueOf(value));
    }

    public final void setBoolean(int number, boolean value) {
        set(number, null, 11, Boolean.valueOf(value));
    }

    public final void setDouble(int number, String name, double value) {
        set(number, name, 14, Double.valueOf(value));
    }

    public final void setBytes(int number, byte[] value) {
        set(number, null, 13, ByteStrings.copyFrom(value));
    }

    public final void setBytes(int number, String name, ByteStrings value) {
        set(number, name, 13, value);
    }

    public final int getInt(int number) {
        DataField field = findField(number);
        return field == null ? 0 : field.getInt();
    }

    public final long getLong(int number) {
        DataField field = findField(number);
        return field == null ? 0L : field.getLong();
    }

    public final boolean getBoolean(int number) {
        DataField field = findField(number);
        return field != null && field.getBool();
    }

    public final double getDouble(int number) {
        DataField field = findField(number);
        return field == null ? 0d : field.getDouble();
    }

    public final byte[] getBytes(int number) {
        DataField field = findField(number);
        return field == null ? null : field.getBytes();
    }

    /**
     * Adds the item, written into its own message, as the next element.
     */
    public final void addElement(String name, MessageBase item) {
        DataMessage message = item.newMessage();
        item.prepareFields(message);
        this.fields.add(message);
    }

    public final int getElementCount() {
        int count = 0;
        for (DataField field : this.fields) {
            if (field instanceof DataMessage) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads the element at the index into the given item and returns the item, or null when
     * there is no such element.
     */
    public final MessageBase getElement(int index, MessageBase item) {
        for (DataField field : this.fields) {
            if (field instanceof DataMessage && index-- == 0) {
                item.validate((DataMessage) field);
                return item;
            }
        }
        return null;
    }
}
