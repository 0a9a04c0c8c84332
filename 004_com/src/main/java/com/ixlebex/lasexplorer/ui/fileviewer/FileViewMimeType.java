/*
 * Maps each export format to a MIME type, a primary extension and its accepted extensions.
 * parseValue replaces spaces and slashes with underscores, upper-cases the result and looks up the
 * constant. It returns null for empty or unknown labels: "png" gives PNG, but "image/png" becomes
 * "IMAGE_PNG" and gives null.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum FileViewMimeType {
	// member data members
	INI("text/plain", "ini", Arrays.asList("ini", "txt")),
	JPEG("image/jpeg", "jpeg", Arrays.asList("jpeg", "jpg", "jpe", "jfif", "pjpeg", "pjp")),
	PNG("image/png", "png", Arrays.asList("png")),
	TIFF("image/tiff", "tiff", Arrays.asList("tif", "tiff")),;

	// parse value
	public static FileViewMimeType parseValue(String enumLabel) {
		if (!Utilities.isEmpty(enumLabel)) {
			try {
				String enumValue = enumLabel.replaceAll("[ /]", "_");
				return FileViewMimeType.valueOf(enumValue.toUpperCase(java.util.Locale.ROOT));
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}

	// member data members
	private String mimeType;
	private List<String> extensions;

	private String primaryExtension;

	// constructor
	private FileViewMimeType(String type, String primaryExtension, List<String> exts){
		this.mimeType = type;
		this.primaryExtension = primaryExtension;
		this.extensions = exts;
	}

	// getter methods
	public String getPrimaryExtension(){
		return primaryExtension;
	}

	public String getMimeType(){
		return mimeType;
	}

	/**
	 * Returns a new list, so callers can change it without touching the constant's fixed-size
	 * Arrays.asList list.
	 */
	public List<String> getExtensions(){
		return new ArrayList<String>(extensions);
	}
}
