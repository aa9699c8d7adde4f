// Stand-in for the TAF/JCE runtime's encoder (com.taf), which no registry serves. A small tagged
// binary format: each field is a tag byte and a type byte, then its value.
package com.taf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    /**
     * These type codes differ from the JCE runtime's, which has separate codes for byte, short,
     * float, strings with one- or four-byte lengths, zero and simple lists; there a byte[] goes as
     * a simple list.
     */
    static final int INT = 0, LONG = 1, DOUBLE = 2, BOOL = 3, STRING = 4, BYTES = 5, STRUCT = 6, MAP = 7,
            LIST = 8, END = 9;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private Charset charset = Charset.forName("UTF-8");

    public int setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
        return 0;
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    /**
     * The JCE runtime packs tag and type into one head byte, adding a tag byte only from tag 15
     * up, and writes numbers in as few bytes as they need. This stub always writes two head bytes
     * and full-width values, so its bytes and the runtime's cannot be read by each other.
     */
    private void head(int tag, int type) throws IOException {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        out.writeByte(tag);
        out.writeByte(type);
    }

    public void write(int value, int tag) {
        try {
            head(tag, INT);
            out.writeInt(value);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void write(long value, int tag) {
        try {
            head(tag, LONG);
            out.writeLong(value);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void write(double value, int tag) {
        try {
            head(tag, DOUBLE);
            out.writeDouble(value);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void write(boolean value, int tag) {
        try {
            head(tag, BOOL);
            out.writeBoolean(value);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void write(String value, int tag) {
        byte[] data = value.getBytes(charset);
        try {
            head(tag, STRING);
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void write(byte[] value, int tag) {
        try {
            head(tag, BYTES);
            out.writeInt(value.length);
            out.write(value);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void write(JceStruct value, int tag) {
        try {
            head(tag, STRUCT);
            value.writeTo(this);
            head(0, END);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public <K, V> void write(Map<K, V> value, int tag) {
        try {
            head(tag, MAP);
            out.writeInt(value.size());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (Map.Entry<K, V> entry : value.entrySet()) {
            writeObject(entry.getKey(), 0);
            writeObject(entry.getValue(), 1);
        }
    }

    public <T> void write(Collection<T> value, int tag) {
        try {
            head(tag, LIST);
            out.writeInt(value.size());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (T element : value) {
            writeObject(element, 0);
        }
    }

    /** Writes a boxed map key, map value or list element by its runtime type. */
    void writeObject(Object value, int tag) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            write(((Number) value).intValue(), tag);
        } else if (value instanceof Long) {
            write(((Long) value).longValue(), tag);
        } else if (value instanceof Double || value instanceof Float) {
            write(((Number) value).doubleValue(), tag);
        } else if (value instanceof Boolean) {
            write(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else if (value instanceof Map) {
            write((Map<?, ?>) value, tag);
        } else if (value instanceof Collection) {
            write((Collection<?>) value, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + value);
        }
    }
}
