/* Stand-in for dcm4che2's org.dcm4che2.io.DicomInputStream: parses a DICOM stream (with or
   without the 128-byte preamble and "DICM"; implicit or explicit VR little endian, explicit VR
   big endian, deflated) element by element, handing each element header to the handler, which
   reads or skips its value. Values are skipped unless a handler keeps them. */
package org.dcm4che2.io;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.dcm4che2.data.Tag;

public class DicomInputStream implements DicomInputHandler, Closeable {
    private static final long UNDEFINED_LENGTH = 0xFFFFFFFFL;
    private static final int SEQ_DELIMITATION = 0xFFFEE0DD;
    private static final String LONG_VRS = "OBODOFOLOVOWSQSVUCURUTUNUV";

    private InputStream in;
    private DicomInputHandler handler = this;
    private boolean explicitVR = true;
    private boolean bigEndian;
    private boolean inMetaInfo;
    private String transferSyntax = "1.2.840.10008.1.2.1";
    private int tag;
    private String vr;
    private long length;
    private int level;

    public DicomInputStream(InputStream in) throws IOException {
        this.in = new PushbackInputStream(in, 132);
        byte[] head = new byte[132];
        int n = 0, r;
        while (n < head.length && (r = this.in.read(head, n, head.length - n)) > 0)
            n += r;
        if (n == 132 && head[128] == 'D' && head[129] == 'I' && head[130] == 'C' && head[131] == 'M') {
            inMetaInfo = true;
            return;
        }
        ((PushbackInputStream) this.in).unread(head, 0, n);
        int group = n < 8 ? -1 : (head[0] & 0xFF) | (head[1] & 0xFF) << 8;
        if (group != 0x0002 && group != 0x0008)
            throw new IOException("Not a DICOM stream");
        explicitVR = Character.isUpperCase(head[4]) && Character.isUpperCase(head[5]);
        transferSyntax = explicitVR ? "1.2.840.10008.1.2.1" : "1.2.840.10008.1.2";
    }

    public void setHandler(DicomInputHandler handler) {
        this.handler = handler;
    }

    public int tag() { return tag; }

    public String vr() { return vr; }

    public long valueLength() { return length; }

    public int level() { return level; }

    public String getTransferSyntax() { return transferSyntax; }

    public void close() throws IOException {
        in.close();
    }

    /** Reads element headers until the handler stops or the stream ends between elements. */
    public void read() throws IOException {
        byte[] b = new byte[8];
        while (true) {
            int first = in.read();
            if (first < 0)
                return;
            b[0] = (byte) first;
            readFully(b, 1, 3);
            if (inMetaInfo && u16(b, 0, false) != 0x0002) {
                inMetaInfo = false;
                startDataSet();
            }
            tag = u16(b, 0, bigEndian) << 16 | u16(b, 2, bigEndian);
            if ((tag >>> 16) == 0xFFFE || !explicitVR) {
                vr = null;
                readFully(b, 4, 4);
                length = u32(b, 4);
            } else {
                readFully(b, 4, 4);
                vr = new String(b, 4, 2, "US-ASCII");
                if (LONG_VRS.contains(vr) && LONG_VRS.indexOf(vr) % 2 == 0) {
                    readFully(b, 4, 4);
                    length = u32(b, 4);
                } else {
                    length = u16(b, 6, bigEndian);
                }
            }
            if (!handler.readValue(this))
                return;
        }
    }

    /** Default handling: keeps the transfer syntax, steps into undefined-length values, skips the rest. */
    public boolean readValue(DicomInputStream dis) throws IOException {
        // dcm4che2's own readValue reads each value into the data set being built, but this stub
        // keeps only the transfer syntax UID. It skips every other defined-length value, the
        // contents of defined-length items included, so no other value read here can be looked up
        // afterwards.
        if (length == UNDEFINED_LENGTH) {
            if ((tag >>> 16) != 0xFFFE)
                level++;
        } else if (tag == SEQ_DELIMITATION) {
            level--;
        } else if (tag == Tag.TransferSyntaxUID) {
            byte[] value = new byte[(int) length];
            readFully(value, 0, value.length);
            transferSyntax = new String(value, "US-ASCII").trim();
        } else {
            for (long left = length; left > 0; ) {
                long skipped = in.skip(left);
                if (skipped <= 0) {
                    if (in.read() < 0)
                        throw new EOFException();
                    skipped = 1;
                }
                left -= skipped;
            }
        }
        return true;
    }

    private void startDataSet() {
        explicitVR = !transferSyntax.equals("1.2.840.10008.1.2");
        bigEndian = transferSyntax.equals("1.2.840.10008.1.2.2");
        if (transferSyntax.equals("1.2.840.10008.1.2.1.99"))
            in = new PushbackInputStream(new InflaterInputStream(in, new Inflater(true)), 4);
    }

    private void readFully(byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int r = in.read(b, off, len);
            if (r < 0)
                throw new EOFException();
            off += r;
            len -= r;
        }
    }

    private static int u16(byte[] b, int off, boolean bigEndian) {
        return bigEndian ? (b[off] & 0xFF) << 8 | (b[off + 1] & 0xFF) : (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8;
    }

    private long u32(byte[] b, int off) {
        long lo = u16(b, bigEndian ? off + 2 : off, bigEndian), hi = u16(b, bigEndian ? off : off + 2, bigEndian);
        return hi << 16 | lo;
    }
}
