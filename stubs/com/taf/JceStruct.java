// Stand-in for the TAF/JCE runtime's struct base (com.taf), which no registry serves.
package com.taf;

/** A struct that writes its fields under numeric tags and reads them back by tag. */
public abstract class JceStruct {
    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    public byte[] toByteArray() {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        return out.toByteArray();
    }
}
