/*
 * Supplies one client's curve handling. Default mnemonics come from the Database using the
 * mnemonic, log code and description, descriptions are normalised and prefixed with the original
 * mnemonic, and unmatched mnemonics are collected in a per-instance set. The SRVC and UWI/API
 * replacement steps do nothing here.
 */
package com.ixlebex.lasexplorer.data.lasfile.client;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;

import java.util.HashSet;
import java.util.Set;

public class BP extends STANDARD {
	private static final long serialVersionUID = -8634548204408277979L;
	
	/**
	 * Duplicates collapse only as far as CurveMnemonicEntry's equals and hashCode allow;
	 * getMissingCurveMnemonics returns this same set, not a copy.
	 */
	private Set<Database.CurveMnemonicEntry> missingCurveMnemonics = new HashSet<Database.CurveMnemonicEntry>();
	
	public void normalizeSRVCValue() { }
	
	public void replaceUwiApiValues() { }
	
	public String getDefaultCurveMnemonic(String mnemonic, String logCode, String description) {
		String defaultMnemonic = Database.getDefaultCurveMnemonic(mnemonic, logCode, description);
		
		return defaultMnemonic;
	}
	
	public String normalizeCurvesDescription(String description) {
		//Remove unprintable special characters from descriptions
		if(Utilities.isEmpty(description)) {
			return description;
		}
		description = description.trim().toUpperCase();
		// compress multiple blanks
		while(description.indexOf("  ") >= 0) {
			description = description.replace("  ", " ");
		}
		// strip numeric code at beginning, e.g. '1030 POR' to 'POR'
		int firstSpace = description.indexOf(' ');
		if(firstSpace >= 0) {
			String firstWord = description.substring(0, firstSpace);
			try {
				Integer.parseInt(firstWord);
				description = description.substring(firstSpace).trim();
			} catch(NumberFormatException e) {}
		}
		
		StringBuilder buffer = new StringBuilder();
		for(int i = 0; i < description.length(); i++) {
			char ch = description.charAt(i);
			if(ch < ' ') continue;
			if("{}".indexOf(ch) >= 0) continue;
			buffer.append(ch);
		}
		description = buffer.toString();
		// abbreviate always
		description = description.toUpperCase().replace("ERROR", "ERR");
		
		return description;
	}
	
	// prefix the description with the original mnemonic
	public String updateCurveDescription(String description, String originalMnemonic) {
		// For example GAMMA RAY with GR gives GR - GAMMA RAY.
		description = originalMnemonic + " - " + description;
		
		return description;
	}
	
	public Set<Database.CurveMnemonicEntry> getMissingCurveMnemonics() {
		return missingCurveMnemonics;
	}
	
	// record a missing mnemonic in this client's missing mnemonics set
	public void updateCurveMnemonicsTable(String missingMnemonic, String logCode, String description) {
		missingCurveMnemonics.add(new Database.CurveMnemonicEntry(missingMnemonic, logCode, description));
	}
}
