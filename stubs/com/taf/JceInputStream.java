// Stand-in for the TAF/JCE runtime's decoder (com.taf), which no registry serves. Reads the format
// JceOutputStream writes: fields come in ascending tag order, a reader skips the tags it does not
// ask for, and an absent optional field gives back the default (primitives) or null (objects).
package com.taf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final ByteBuffer buffer;
    private Charset charset = Charset.forName("UTF-8");

    public JceInputStream(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    public int setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
        return 0;
    }

    /** Moves to the field with this tag; false when the struct has no such field. */
    private boolean seek(int tag, boolean required) {
        while (buffer.remaining() >= 2) {
            int at = buffer.position();
            int fieldTag = buffer.get() & 0xff;
            int type = buffer.get();
            if (type == JceOutputStream.END || fieldTag > tag) {
                buffer.position(at);
                break;
            }
            if (fieldTag == tag) {
                buffer.position(at);
                return true;
            }
            skipValue(type);
        }
        if (required) {
            // A missing required field throws IllegalStateException here. The JCE runtime throws
            // its own decode exception instead.
            throw new IllegalStateException("required tag " + tag + " not found");
        }
        return false;
    }

    private int type() {
        buffer.get();
        return buffer.get();
    }

    private void skipValue(int type) {
        switch (type) {
        case JceOutputStream.INT: buffer.getInt(); break;
        case JceOutputStream.LONG: buffer.getLong(); break;
        case JceOutputStream.DOUBLE: buffer.getDouble(); break;
        case JceOutputStream.BOOL: buffer.get(); break;
        case JceOutputStream.STRING:
        case JceOutputStream.BYTES: buffer.position(buffer.position() + buffer.getInt()); break;
        case JceOutputStream.STRUCT: skipToEnd(); break;
        case JceOutputStream.MAP: {
            int n = buffer.getInt();
            for (int i = 0; i < 2 * n; i++) {
                skipValue(type());
            }
            break;
        }
        case JceOutputStream.LIST: {
            int n = buffer.getInt();
            for (int i = 0; i < n; i++) {
                skipValue(type());
            }
            break;
        }
        default: throw new IllegalStateException("bad type " + type);
        }
    }

    private void skipToEnd() {
        int type;
        while ((type = type()) != JceOutputStream.END) {
            skipValue(type);
        }
    }

    private long number(int type) {
        switch (type) {
        case JceOutputStream.INT: return buffer.getInt();
        case JceOutputStream.LONG: return buffer.getLong();
        case JceOutputStream.BOOL: return buffer.get();
        default: throw new IllegalStateException("not a number: " + type);
        }
    }

    public int read(int value, int tag, boolean required) {
        // Here a LONG field is cast to int, which drops its high 32 bits. The JCE runtime rejects
        // a long where an int is asked for, with a type-mismatch error.
        return seek(tag, required) ? (int) number(type()) : value;
    }

    public long read(long value, int tag, boolean required) {
        return seek(tag, required) ? number(type()) : value;
    }

    public double read(double value, int tag, boolean required) {
        if (!seek(tag, required)) {
            return value;
        }
        int type = type();
        return type == JceOutputStream.DOUBLE ? buffer.getDouble() : number(type);
    }

    public boolean read(boolean value, int tag, boolean required) {
        return seek(tag, required) ? number(type()) != 0 : value;
    }

    public String readString(int tag, boolean required) {
        return seek(tag, required) ? (String) readValue("", type()) : null;
    }

    public byte[] read(byte[] value, int tag, boolean required) {
        return seek(tag, required) ? (byte[]) readValue(value, type()) : null;
    }

    public JceStruct read(JceStruct prototype, int tag, boolean required) {
        return seek(tag, required) ? (JceStruct) readValue(prototype, type()) : null;
    }

    public <K, V> Map<K, V> read(Map<K, V> prototype, int tag, boolean required) {
        return seek(tag, required) ? (Map<K, V>) readValue(prototype, type()) : null;
    }

    public <T> List<T> read(List<T> prototype, int tag, boolean required) {
        return seek(tag, required) ? (List<T>) readValue(prototype, type()) : null;
    }

    /** Decodes one value; the prototype names the struct, key, value or element types. */
    private Object readValue(Object prototype, int type) {
        switch (type) {
        case JceOutputStream.INT: return prototype instanceof Long ? (Object) Long.valueOf(buffer.getInt()) : (Object) buffer.getInt();
        case JceOutputStream.LONG: return prototype instanceof Integer ? (Object) (int) buffer.getLong() : (Object) buffer.getLong();
        case JceOutputStream.DOUBLE: return buffer.getDouble();
        case JceOutputStream.BOOL: return buffer.get() != 0;
        case JceOutputStream.STRING: {
            byte[] data = new byte[buffer.getInt()];
            buffer.get(data);
            return new String(data, charset);
        }
        case JceOutputStream.BYTES: {
            byte[] data = new byte[buffer.getInt()];
            buffer.get(data);
            return data;
        }
        case JceOutputStream.STRUCT: {
            JceStruct struct;
            try {
                struct = (JceStruct) prototype.getClass().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + prototype, e);
            }
            struct.readFrom(this);
            skipToEnd();
            return struct;
        }
        case JceOutputStream.MAP: {
            Object keyPrototype = null;
            Object valuePrototype = null;
            if (prototype instanceof Map && !((Map<?, ?>) prototype).isEmpty()) {
                Map.Entry<?, ?> first = ((Map<?, ?>) prototype).entrySet().iterator().next();
                keyPrototype = first.getKey();
                valuePrototype = first.getValue();
            }
            int n = buffer.getInt();
            Map<Object, Object> map = new HashMap<Object, Object>();
            for (int i = 0; i < n; i++) {
                Object key = readValue(keyPrototype, type());
                map.put(key, readValue(valuePrototype, type()));
            }
            return map;
        }
        case JceOutputStream.LIST: {
            Object elementPrototype = null;
            if (prototype instanceof Collection && !((Collection<?>) prototype).isEmpty()) {
                Iterator<?> it = ((Collection<?>) prototype).iterator();
                elementPrototype = it.next();
            }
            int n = buffer.getInt();
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < n; i++) {
                list.add(readValue(elementPrototype, type()));
            }
            return list;
        }
        default: throw new IllegalStateException("bad type " + type);
        }
    }
}
