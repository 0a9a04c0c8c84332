/*
 * Static helpers for file names and files, for padding text into fixed-width columns, and for a
 * few small conversions. The write methods build columns from spaces and dashes. A negative width
 * writes nothing, so text longer than its field is never cut.
 */
package com.ixlebex.ascii.gui;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

public class Utilities {
	
	/**
	 * Returns the text after the last dot, lowercased, so "Log.LAS" gives "las". Returns null for
	 * null, for a name with no dot, and for a name ending in a dot.
	 */
	public static String getExtension(String filename) {
		if(filename == null) return (null);
		
		int dot = filename.lastIndexOf('.');
		if(dot < 0) return (null);
		
		dot++;
		if(dot >= filename.length()) return (null);
		
		String ext = filename.substring(dot).toLowerCase();
		return (ext);
	}
	
	/**
	 * Creates the directory if needed, deletes any file of the same name there, then renames. The
	 * original File comes back when the rename fails, so the result always names where the file
	 * is.
	 */
	public static File moveFileToDir(File file, File directory) {
		if(!directory.exists()) {
			directory.mkdirs();
		}
		File targetFile = new File(directory, file.getName());
		if(targetFile.exists()) {
			targetFile.delete();
		}
		if(!file.renameTo(targetFile)) {
			return (file);
		}
		return (targetFile);
	}

	/**
	 * Deletes directories depth first. One failure makes the result false but does not stop the
	 * rest. A path that does not exist counts as success, and any Throwable yields false.
	 */
	public static boolean delete(File file){
		boolean success = true;
		try {
			if(file.exists()) {
				if(file.isFile()) {
					success = file.delete();
				} else if (file.isDirectory()) {
					File[] dirFiles = file.listFiles();
					if(dirFiles != null) {
						int len = dirFiles.length;
						for(int index = 0; index < len; index++) {
							success &= delete(dirFiles[index]);
						}
					}
					success &= file.delete();
				}
				
			}
		} catch (Throwable ex) {
			success = false;
		}
		return (success);
	}
	
	/**
	 * "/d/log.las" becomes "/d/log.1.las", or "/d/log.2.las" if that exists, and so on. A dot is
	 * treated as an extension only when it comes after the last separator, so "/d.x/log" becomes
	 * "/d.x/log.1".
	 */
	public static void createBackup(File file) {
		
		int version = 1;
		
		// Find the first unused numbered name, e.g. name.1.ext
		File backup;
		do {
			String path = file.getPath();
			String extension = "";
			int period = path.lastIndexOf(".");
			if(period > path.lastIndexOf(File.separatorChar)) {
				extension = path.substring(period);
				path = path.substring(0, period);
			}
			String backupPath = path + "." + (version++) + extension;
			backup = new File(backupPath);
		} while(backup.exists());
		
		file.renameTo(backup);
	}
	
	/**
	 * Cuts extra digits without rounding: "3.14159" with 2 has 5 fraction digits, a delta of 3,
	 * and gives "3.14". With 0, "3.7" gives "3.", keeping the period. A value with no period comes
	 * back unchanged.
	 */
	public static String truncateFraction(String value, int numDecimalDigits) {
		int period = value.indexOf('.');
		if(period >= 0) {
			int fractionLength = value.length() - period - 1;
			if(fractionLength > numDecimalDigits) {
				int delta = fractionLength - numDecimalDigits;
				value = value.substring(0, value.length() - delta);
			}
		}
		return (value);
	}

	public static final void writeAlignedLeft(BufferedWriter stream, int fieldWidth, String string) throws IOException {
		stream.write(string);
		writePadding(stream, fieldWidth - string.length());
	}

	/**
	 * Any odd padding goes to the right: "UNIT" in width 9 leaves 5, written as 2 spaces before
	 * and 3 after.
	 */
	public static final void writeAlignedCenter(BufferedWriter stream, int fieldWidth, String string) throws IOException {
		int paddingTotal = fieldWidth - string.length();
		int paddingLeft = paddingTotal / 2;
		int paddingRight = paddingLeft + (paddingTotal % 2);
		writePadding(stream, paddingLeft);
		stream.write(string);
		writePadding(stream, paddingRight);
	}

	public static final void writeAlignedRight(BufferedWriter stream, int fieldWidth, String string) throws IOException {
		writePadding(stream, fieldWidth - string.length());
		stream.write(string);
	}

	/**
	 * The period lines up across rows: "12.5" with widths 4 and 2 gives "  12" then ".5 ". A value
	 * with no period is left-aligned across the full width of 4 + 1 + 2 = 7.
	 */
	public static final void writeAlignedDecimal(BufferedWriter stream, int wholeWidth, int fractionWidth, String string) throws IOException {
		int period = string.indexOf('.');
		if(period < 0) {
			writeAlignedLeft(stream, wholeWidth + 1 + fractionWidth, string);
		} else {
			String whole = string.substring(0, period);
			String fraction = string.substring(period);
			writeAlignedRight(stream, wholeWidth, whole);
			writeAlignedLeft(stream, 1 + fractionWidth, fraction);
		}
	}

	public static final void writePadding(BufferedWriter stream, int numSpaces) throws IOException {
		for(int i = 0; i < numSpaces; i++) {
			stream.write(" ");
		}
	}

	public static final void writeSeparator(BufferedWriter stream, int numSpaces) throws IOException {
		for(int i = 0; i < numSpaces; i++) {
			stream.write("-");
		}
	}
	
	/**
	 * 
	 * @param b A byte value
	 * @return An unsigned byte as an integer value
	 */
	public static int unsignedByteToInt(byte b) {
	    // A byte of -1 gives 255.
	    return b & 0xFF;
	}	

	public static String replaceNull(String text) {
		return (text == null ? "" : text);
	}	

	/**
	 * Returns null when the local host has no matching interface, when the interface has no
	 * hardware address, or when the lookup fails.
	 */
	public static String getHardwareMacAddress() {
		try {
			InetAddress address = InetAddress.getLocalHost();
			NetworkInterface ni = NetworkInterface.getByInetAddress(address);
			if(ni == null) return (null);
			byte[] mac = ni.getHardwareAddress();
			if(mac == null) return null;
			StringBuilder buffer = new StringBuilder(16);
			for (byte component : mac) {
			    // Each byte is appended as a signed decimal with no separator, so the bytes 0 and
			    // -85 give "0-85".
			    buffer.append(component);
			}			
			return (buffer.toString());
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return (null);
	}
}
