/*
 * Supplies another client's curve handling. The default mnemonic is looked up from the mnemonic
 * alone, descriptions are cleaned without brace removal or ERROR abbreviation, and the original
 * mnemonic is appended in parentheses. Missing mnemonics are gathered in a per-instance set, and
 * the SRVC and UWI/API replacement steps do nothing.
 */
package com.ixlebex.lasexplorer.data.lasfile.client;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;

import java.util.HashSet;
import java.util.Set;

public class SANCHEZ extends STANDARD {
	private static final long serialVersionUID = -8634548204408277979L;
	
	private Set<Database.CurveMnemonicEntry> missingCurveMnemonics = new HashSet<Database.CurveMnemonicEntry>();
	
	public void normalizeSRVCValue() {}
	
	public void replaceUwiApiValues() {}
	
	public String getDefaultCurveMnemonic(String mnemonic, String apiCode, String description) {
		// The apiCode and description arguments are not passed on.
		String defaultMnemonic = Database.getDefaultCurveMnemonic(mnemonic);
		
		return defaultMnemonic;
	}
	
	public String normalizeCurvesDescription(String description) {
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
			// Only control characters below space are dropped, so braces stay; for example '2050
			// NEUT' becomes 'NEUT'.
			if(ch < ' ') continue;
			buffer.append(ch);
		}
		description = buffer.toString();
		
		return description;
	}
	
	// put the original mnemonic in parentheses at end of description field
	public String updateCurveDescription(String description, String originalMnemonic) {
		// For example GAMMA RAY with GR gives GAMMA RAY (ORIG=GR), while a null or empty
		// description gives just (ORIG=GR).
		if(description == null) {
			description = "";
		} else if(description.length() > 0) {
			description = description + " ";
		}
		description = description + "(ORIG=" + originalMnemonic + ")";
		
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
