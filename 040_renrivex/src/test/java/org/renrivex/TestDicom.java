/*
 * Builds a DICOM file by hand in a little-endian buffer: a 128-byte preamble and the "DICM"
 * marker, then elements in ascending tag order, then the pixel data. Each element is written as
 * group, element, two-letter VR, a 16-bit length and the value. Only the bytes up to the buffer's
 * position are written to the file.
 */
package org.renrivex;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Writes a small explicit-VR little-endian DICOM mammogram (16-bit, one frame) for the tests. */
public class TestDicom {
	/**
	 * The 1 MiB buffer bounds the image. Each pixel takes 2 bytes, so width times height must stay
	 * well under 512K or a put throws BufferOverflowException.
	 */
	private final ByteBuffer buf = ByteBuffer.allocate(1 << 20).order(ByteOrder.LITTLE_ENDIAN);

	public static File write(File file, String sopIUID, String mAs, short[] pixels, int width, int height) throws IOException {
		TestDicom d = new TestDicom();
		d.buf.put(new byte[128]).put("DICM".getBytes(StandardCharsets.US_ASCII));
		d.put(0x0002, 0x0010, "UI", "1.2.840.10008.1.2.1");
		d.put(0x0008, 0x0016, "UI", "1.2.840.10008.5.1.4.1.1.1.2");
		d.put(0x0008, 0x0018, "UI", sopIUID);
		d.put(0x0008, 0x0020, "DA", "20240131");
		d.put(0x0008, 0x0033, "TM", "101500");
		d.put(0x0008, 0x0060, "CS", "MG");
		d.put(0x0008, 0x0070, "LO", "ACME");
		d.put(0x0008, 0x0080, "LO", "St Mary Hospital");
		d.put(0x0008, 0x1010, "SH", "ROOM1");
		d.put(0x0008, 0x1070, "PN", "SMITH");
		d.put(0x0008, 0x1090, "LO", "MammoX");
		d.put(0x0018, 0x0060, "DS", "28");
		d.put(0x0018, 0x1000, "LO", "SN42");
		d.put(0x0018, 0x1152, "IS", mAs);
		d.put(0x0018, 0x11A0, "DS", "45");
		d.put(0x0018, 0x1164, "DS", "0.1\\0.1");
		d.putShort(0x0028, 0x0002, 1);
		d.put(0x0028, 0x0004, "CS", "MONOCHROME2");
		d.putShort(0x0028, 0x0010, height);
		d.putShort(0x0028, 0x0011, width);
		d.putShort(0x0028, 0x0100, 16);
		d.putShort(0x0028, 0x0101, 16);
		d.putShort(0x0028, 0x0102, 15);
		d.putShort(0x0028, 0x0103, 0);
		// OW uses the long header form: two reserved zero bytes, then a 32-bit length of two bytes
		// per pixel.
		d.buf.putShort((short) 0x7FE0).putShort((short) 0x0010).put("OW".getBytes(StandardCharsets.US_ASCII))
				.putShort((short) 0).putInt(pixels.length * 2);
		for (short p : pixels)
			d.buf.putShort(p);
		Files.write(file.toPath(), java.util.Arrays.copyOf(d.buf.array(), d.buf.position()));
		return file;
	}

	private void put(int group, int element, String vr, String value) {
		// DICOM values must have even length. Odd UI values get a NUL pad and other VRs a space,
		// so "1.2.3" becomes 6 bytes and "80" stays 2.
		byte[] v = (value.length() % 2 == 0 ? value : value + (vr.equals("UI") ? "\0" : " ")).getBytes(StandardCharsets.US_ASCII);
		buf.putShort((short) group).putShort((short) element).put(vr.getBytes(StandardCharsets.US_ASCII))
				.putShort((short) v.length).put(v);
	}

	/**
	 * US elements always carry length 2. The value is cast to a 16-bit short, so anything above
	 * 65535 wraps.
	 */
	private void putShort(int group, int element, int value) {
		buf.putShort((short) group).putShort((short) element).put("US".getBytes(StandardCharsets.US_ASCII))
				.putShort((short) 2).putShort((short) value);
	}
}
