/*
 * Collects the version rows of one LAS file, keyed by mnemonic in insertion order, and writes them
 * back out as a ~VERSION INFORMATION SECTION block. addRow tracks the widest mnemonic and value
 * seen so that write can pad every row to the same columns. getRow falls back to header alias
 * settings from the Database when a mnemonic is not stored under that exact name.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.settings.Header;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VersionSection extends Section {
	private static final long serialVersionUID = 6475525824773374623L;
	
	/**
	 * Putting an existing mnemonic replaces its row but keeps that row's original position in
	 * iteration order.
	 */
	private LinkedHashMap<String, Version> sectionRows = new LinkedHashMap<String, Version>();
	private int mnemonicMaxWidth;
	private int valueMaxWidth;
	
	/**
	 * Returns null when there is no file or the file has no version section; otherwise a new
	 * section bound to lasFile copies that section.
	 */
	public static VersionSection create(LASFile lasFile) {
		VersionSection source = lasFile == null ? null : lasFile.getVersionSection();
		
		return source == null ? null : new VersionSection(lasFile).become(source);
	}
	
	public VersionSection(LASFile lasFile) {
		super(lasFile);
	}

	@Override
	public void dispose() {
		super.dispose();
		
		this.sectionRows.clear();
	}

	public VersionSection become(VersionSection source) {
		if(source == null) return this;
		
		super.become(source);
		
		this.mnemonicMaxWidth = source.mnemonicMaxWidth;
		this.valueMaxWidth = source.valueMaxWidth;
		// A new map, so later adds or sorts here do not change the source, though both still share
		// the same Version objects.
		this.sectionRows = new LinkedHashMap<String, Version>(source.sectionRows);
		
		return this;
	}
	
	public void addRow(Version rowInfo) {
		String mnemonic = rowInfo.getMnemonic();
		sectionRows.put(mnemonic, rowInfo);
		
		if(rowInfo.hasWarnings()) flagWarnings();	// flag error
		
		int mnemonicWidth = rowInfo.getMnemonic().length();
		if(mnemonicWidth > this.mnemonicMaxWidth) this.mnemonicMaxWidth = mnemonicWidth;
		
		// The extra one widens the value column by one character; for example value 2.0 gives
		// width 4. Widths only grow and are not recomputed when a row is replaced.
		int valueWidth = rowInfo.getValue().length() + 1;
		if(valueWidth > this.valueMaxWidth) this.valueMaxWidth = valueWidth;
	}
	
	public Version getRow(String mnemonic) {
		Version row = sectionRows.get(mnemonic);
		if(row == null) {
			Header header = Database.getHeaderSettingByMnemonicAlias(mnemonic);
			if(header != null) {
				for(String rowMnemonic: sectionRows.keySet()) {
					if(header.hasMnemonicAlias(rowMnemonic)) {		// return match
						row = sectionRows.get(rowMnemonic);
						break;
					}
				}
			}
		}
		
		return row;
	}
	
	public boolean hasRows() {
		boolean hasData = this.getRows().size() > 0;
		
		return hasData;
	}
	
	public void sortRows() {
		if(sectionRows != null) {
			// TreeMap orders mnemonics by case-sensitive String order, and copying back into a
			// LinkedHashMap keeps that order for later iteration.
			Map<String, Version> sortedRows = new TreeMap<String, Version>(sectionRows);
			sectionRows = new LinkedHashMap<String, Version>(sortedRows);
		}
	}
	
	public List<Version> getRows() {
		return new ArrayList<Version>(sectionRows.values());
	}
	
	public void write(BufferedWriter stream) throws IOException {
		if(!this.hasRows()) return;
		
		for(String comment: this.getComments()) {
			comment = comment.trim();
			// Comment lines beginning with dashes or MNEM, in any case, are dropped; the rest are
			// written with a hash prefix.
			if(comment.startsWith("---") || comment.toUpperCase().startsWith("MNEM")) continue;
			
			stream.write("# ");
			stream.write(comment);
			stream.write("\r\n");
		}
		
		stream.write("~VERSION INFORMATION SECTION\r\n");
		
		// A working copy, so VERS and WRAP, found by alias if needed and written first, can be
		// removed by their stored mnemonic and not written twice.
		Map<String, Version> rowMap = new LinkedHashMap<String, Version>(sectionRows);
		
		Version versionRow = getRow("VERS");
		if(versionRow != null) {
			writeRow(stream, versionRow);
			rowMap.remove(versionRow.getMnemonic());
		}
			
		Version wrapRow = getRow("WRAP");
		if(wrapRow != null) {
			writeRow(stream, wrapRow);
			rowMap.remove(wrapRow.getMnemonic());
		}
		
		for(Version row: rowMap.values()) {
			writeRow(stream, row);
		}
	}
	
	private void writeRow(BufferedWriter stream, Version row) throws IOException {
		String mnemonic = row.getMnemonic();
		String value = row.getValue();
		
		Utilities.writeAlignedLeft(stream, this.mnemonicMaxWidth, mnemonic);
		
		stream.write(".");
		Utilities.writeAlignedRight(stream, this.valueMaxWidth, value);
		
		stream.write(" : ");
		stream.write(row.getDescription());
		
		stream.write("\r\n");
	}
}
