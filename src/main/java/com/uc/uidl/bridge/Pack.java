package com.uc.uidl.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered bag of values passed between the Java side and the engine's interfaces. Values are
 * read back in the order they were written. A Packable is written as its class name followed by
 * its fields, and read back through the CREATOR of that class.
 */
public final class Pack {
    private final ArrayList values = new ArrayList();
    private int position = 0;

    public static Pack obtain() {
        return new Pack();
    }

    public final void writeInt(int value) {
        this.values.add(Integer.valueOf(value));
    }

    public final void writeString(String value) {
        this.values.add(value);
    }

    public final void writeLong(long value) {
        this.values.add(Long.valueOf(value));
    }

    /**
     * A value of another type, or one past the end, reads as 0.
     */
    public final long readLong() {
        Object value = next();
        return value instanceof Long ? ((Long) value).longValue() : 0L;
    }

    /**
     * A value of another type, or one past the end, reads as 0.
     */
    public final int readInt() {
        Object value = next();
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    public final String readString() {
        Object value = next();
        return value instanceof String ? (String) value : null;
    }

    public final void writePackable(Packable p, int flags) {
        writeString(p.getClass().getName());
        p.writeToPack(this, flags);
    }

    /**
     * Returns null when the class named next has no CREATOR.
     */
    public final Object readPackable(ClassLoader loader) {
        Packable$Creator creator = findCreator(readString(), loader);
        return creator == null ? null : creator.createFromPack(this);
    }

    /**
     * Writes the size, then each element: Packables with their class name, Integers and Strings
     * as they are. A null list has size -1.
     */
    public final void writeList(List list) {
        if (list == null) {
            writeInt(-1);
            return;
        }
        writeInt(list.size());
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof Packable) {
                writePackable((Packable) item, 0);
            } else {
                this.values.add(item);
            }
        }
    }

    public final void readList(List out, ClassLoader loader) {
        int size = readInt();
        for (int i = 0; i < size && this.position < this.values.size(); i++) {
            Object item = this.values.get(this.position);
            Packable$Creator creator = item instanceof String ? findCreator((String) item, loader) : null;
            if (creator != null) {
                this.position++;
                out.add(creator.createFromPack(this));
            } else {
                out.add(next());
            }
        }
    }

    private Object next() {
        if (this.position < this.values.size()) {
            return this.values.get(this.position++);
        }
        return null;
    }

    private static Packable$Creator findCreator(String className, ClassLoader loader) {
        if (className == null) {
            return null;
        }
        try {
            Class cls = loader == null ? Class.forName(className) : Class.forName(className, true, loader);
            Object creator = cls.getField("CREATOR").get(null);
            return creator instanceof Packable$Creator ? (Packable$Creator) creator : null;
        } catch (Exception e) {
            return null;
        }
    }
}
