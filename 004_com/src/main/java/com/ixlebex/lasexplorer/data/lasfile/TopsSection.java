/*
 * Keeps a file's tops rows in a map keyed by a number computed from each row's depth text, in
 * insertion order until sortRows reorders them by key. While rows are added, it records the widest
 * mnemonic, unit and depth so that write can align those columns; it then emits the section with
 * CRLF line endings. Keys are computed only when a row is added, so after depths are edited
 * fireRowsChanged must rebuild them. The tops source and date are read from the file's other
 * section.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Utilities;

import java.io.BufferedWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//collection of tops
public class TopsSection extends Section {

	private static final long serialVersionUID = 6837331031988759561L;

	public static TopsSection create(TopsSection source, LASFile lasFile) {
		return (source == null) ? null : new TopsSection(lasFile).become(source);
	}


	/**
	 * These widths only grow in addData and are copied by become; removing rows never lowers them.
	 */
	private int nameMaxWidth;
	private int unitMaxWidth;
	private int depthMaxWidth;
	private LinkedHashMap<BigDecimal, Top> sectionRows;

	public TopsSection(LASFile lasFile) {
		super(lasFile);

		this.sectionRows = new LinkedHashMap<>();
	}

	@Override
	public void dispose() {
		super.dispose();

		this.sectionRows.clear();
	}

	public TopsSection become(TopsSection source) {
		super.become(source);
		this.nameMaxWidth = source.nameMaxWidth;
		this.unitMaxWidth = source.unitMaxWidth;
		this.depthMaxWidth = source.depthMaxWidth;
		if( source.sectionRows != null) {
			// The map is copied so that later puts and removes do not reach the source, though
			// both sections share the same Top objects.
			this.sectionRows = new LinkedHashMap<BigDecimal, Top>(source.sectionRows);
		}

		return this;
	}


	public void addData(Top rowInfo) {

		// If the computed key already exists, this put replaces that earlier row.
		BigDecimal depth = Utilities.<Top>replaceNullNumber(rowInfo.getDepth(), this.sectionRows);
		this.sectionRows.put(depth, rowInfo);

		//hasWarnings
		if(rowInfo.hasWarnings()) {
			this.flagWarnings();
		}

		//nameMaxWidth
		int mnemonicWidth = rowInfo.getMnemonic().length();
		if(mnemonicWidth > this.nameMaxWidth) {
			this.nameMaxWidth = mnemonicWidth;
		}

		//unitMaxWidth
		int unitWidth = rowInfo.getUnit().length();
		if(unitWidth > this.unitMaxWidth) {
			this.unitMaxWidth = unitWidth;
		}

		//depthMaxWidth
		int depthWidth = rowInfo.getDepth().length();
		if(depthWidth > this.depthMaxWidth) {
			this.depthMaxWidth = depthWidth;
		}
	}

	public void removeData(int idx) {
		if(idx > -1 && idx < this.sectionRows.size()) {
			// The index is a position in the current row order. The row's depth is parsed again to
			// find its key, and nothing is removed when that parse gives null.
			Top topToRemove = getRows().get(idx);
			BigDecimal depth = Utilities.parseNumber(topToRemove.getDepth());
			if(depth != null) {
				this.sectionRows.remove(depth);
			}
		}
	}

	//get tops source and date values from Other section

	public String retrieveTopsSource () {

		LASFile lf = getLASFile();
		// Without a file or an other section, the source is returned as an empty string.
		if(lf == null || lf.getOtherSection() == null) {
			//could be a new tops section
			return "";
		}

		OtherSection os = lf.getOtherSection();

		String value = os.retrieveTopsSource();

		if(!Utilities.isEmpty(value)) {
			return value;
		}

		return "";
	}

	public Date retrieveTopsDate () {

		LASFile lf = getLASFile();
		if(lf == null || lf.getOtherSection() == null) {
			//could be a new tops section
			return null;
		}

		OtherSection os = lf.getOtherSection();

		Date value = os.retrieveTopsDate();

		if(!Utilities.isEmpty(value)) {
			return value;
		}

		return null;
	}

	// Section

	@Override
	public boolean hasRows() {
		boolean hasData = this.getRows().size() > 0;
		return hasData;
	}

	@Override
	public List<Top> getRows() {
		return new ArrayList<Top>(this.sectionRows.values());
	}

	public void sortRows() {
		if(this.sectionRows != null) {
			// A TreeMap sorts the keys ascending; keys that compare equal, such as 100 and 100.0,
			// collapse into one entry.
			Map<BigDecimal,Top> sortedRows = new TreeMap<BigDecimal,Top>( this.sectionRows );
			this.sectionRows = new LinkedHashMap<BigDecimal, Top>(sortedRows);
		}
	}

	public Map<BigDecimal, Top> getSectionRows(){
		// Returns a copy, so callers cannot change this section's map.
		return new LinkedHashMap<BigDecimal, Top>(sectionRows);
	}

	//rebuilds the depth keys from the current rows, so edited depths are reflected in the map
	public void fireRowsChanged() {
		// Rows are copied out before the clear, because the map is then refilled using each row's
		// current depth.
		List<Top> rowValues = this.getRows();
		this.sectionRows.clear();

		for(Top rowInfo : rowValues) {
			BigDecimal depth = Utilities.<Top>replaceNullNumber(rowInfo.getDepth(), this.sectionRows);
			this.sectionRows.put(depth, rowInfo);
		}
	}

	public void write(BufferedWriter stream) throws IOException {
		// An empty section writes nothing at all, not even its header line.
		if(!hasRows()) {
			return;
		}

		//section begin
		stream.write("#\r\n");

		List<String> comments = this.getComments();
		for(String comment : comments) {
			comment = comment.trim();

			//skip existing line separators
			if(comment.startsWith("---")) {
				continue;
			}

			//skip existing column headers
			if(comment.toUpperCase().startsWith("MNEM")) {
				continue;
			}

			stream.write("# ");
			stream.write(comment);
			stream.write("\r\n");
		}

		//ascii
		stream.write("~TOPS INFORMATION SECTION\r\n");

		Collection<Top> rows = this.sectionRows.values();
		// Each line is the mnemonic, a dot, the unit, the right-aligned depth, " : " and the
		// description, padded to the recorded widths.
		for(Top row : rows) {
			//name
			Utilities.writeAlignedLeft(stream, this.nameMaxWidth, row.getMnemonic());
			stream.write(".");

			//unit
			Utilities.writeAlignedLeft(stream, this.unitMaxWidth, row.getUnit());
			stream.write(" ");

			//depth
			Utilities.writeAlignedRight(stream, this.depthMaxWidth, row.getDepth());
			stream.write(" : ");

			//description
			stream.write(row.getDescription());
			stream.write("\r\n");
		}
	}

}
