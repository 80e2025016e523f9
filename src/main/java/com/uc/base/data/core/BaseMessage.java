package com.uc.base.data.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.HashSet;

/**
 * A MessageBase stored in a self-describing form: each message carries its name and type id,
 * and each field its number, name and type, so data is read back without a schema. Messages
 * that follow one another in the data are chained.
 */
public abstract class BaseMessage extends MessageBase {
    private static final HashSet<Integer> sTypeIds = new HashSet<Integer>();

    /**
     * The seed is the type id that stored data carries for this class.
     */
    protected final int generateTypeId(int seed) {
        synchronized (sTypeIds) {
            sTypeIds.add(Integer.valueOf(seed));
        }
        return seed;
    }

    /**
     * 1 for the type id of a message class, 0 for anything else.
     */
    protected final int getTypeCategory(int typeId) {
        synchronized (sTypeIds) {
            return sTypeIds.contains(Integer.valueOf(typeId)) ? 1 : 0;
        }
    }

    @Override
    public byte[] serialize() {
        DataMessage message = newMessage();
        prepareFields(message);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            writeMessage(out, message);
            out.flush();
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    @Override
    public boolean parse(byte[] data) {
        if (data == null) {
            return false;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        DataMessage first = null;
        DataMessage last = null;
        try {
            while (in.available() > 0) {
                DataMessage message = readMessage(in, in.readUTF(), 0);
                if (first == null) {
                    first = message;
                } else {
                    last.next = message;
                }
                last = message;
            }
        } catch (IOException e) {
            return false;
        }
        return first != null && validate(first);
    }

    private static void writeMessage(DataOutputStream out, DataMessage message) throws IOException {
        out.writeUTF(message.getName() == null ? "" : message.getName());
        out.writeInt(message.getTypeId());
        int count = 0;
        for (int i = 0; i < message.fieldCount(); i++) {
            if (message.getField(i).isSet()) {
                count++;
            }
        }
        out.writeInt(count);
        for (int i = 0; i < message.fieldCount(); i++) {
            DataField field = message.getField(i);
            if (!field.isSet()) {
                continue;
            }
            out.writeInt(field.getNumber());
            out.writeByte(field.getType());
            if (field.getType() == 50) {
                writeMessage(out, (DataMessage) field);
                continue;
            }
            out.writeUTF(field.getName() == null ? "" : field.getName());
            switch (field.getType()) {
                case 6: case 7: case 8: case 9: case 10:
                    out.writeLong(field.getLong());
                    break;
                case 11:
                    out.writeBoolean(field.getBool());
                    break;
                case 12: case 13:
                    byte[] bytes = field.getBytes();
                    out.writeInt(bytes.length);
                    out.write(bytes);
                    break;
                case 14:
                    out.writeDouble(field.getDouble());
                    break;
                case 15:
                    out.writeFloat(field.getFloat());
                    break;
                default:
                    out.writeInt(field.getInt());
                    break;
            }
        }
    }

    private static DataMessage readMessage(DataInputStream in, String name, int number) throws IOException {
        DataMessage message = new DataMessage(name, in.readInt());
        message.setNumber(number);
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int fieldNumber = in.readInt();
            int type = in.readByte();
            if (type == 50) {
                message.add(readMessage(in, in.readUTF(), fieldNumber));
                continue;
            }
            DataField field = message.addField(fieldNumber, in.readUTF(), type);
            switch (type) {
                case 6: case 7: case 8: case 9: case 10:
                    field.setValue(Long.valueOf(in.readLong()));
                    break;
                case 11:
                    field.setValue(Boolean.valueOf(in.readBoolean()));
                    break;
                case 12: case 13:
                    int length = in.readInt();
                    if (length < 0 || length > in.available()) {
                        throw new EOFException();
                    }
                    byte[] bytes = new byte[length];
                    in.readFully(bytes);
                    field.setValue(ByteStrings.copyFrom(bytes));
                    break;
                case 14:
                    field.setValue(Double.valueOf(in.readDouble()));
                    break;
                case 15:
                    field.setValue(Float.valueOf(in.readFloat()));
                    break;
                default:
                    field.setValue(Integer.valueOf(in.readInt()));
                    break;
            }
        }
        return message;
    }
}
