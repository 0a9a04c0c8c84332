/*
 * Keeps a LAS file's well information rows keyed by mnemonic in insertion order, and prints them
 * as aligned columns. addData merges rows that repeat a mnemonic, widens the column widths used by
 * write, and parses the NULL row. Lookups go through getRow, which can fall back to mnemonic
 * aliases taken from the WindowFind singleton and the JSON profile set by setCleanProfileJson. The
 * depth, unit, NULL, UWI, API, LAT and LON accessors all find their rows through getRow. Static
 * helpers clean and pad UWI and API text, and the verify methods add CoordinateSystem conversion
 * to them, putting a warning on the row when it fails.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.data.CoordinateSystem;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionInvalidValue;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.Header;

import java.io.BufferedWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.JSONObject;

public class WellInfoSection extends Section
{
  public static final int MAX_DEPTH_PRECISION = 5;
  
  public static final String DEFAULT_DEPTH_START_TEXT = "0.000";
  public static final String DEFAULT_DEPTH_STOP_TEXT  = "0.000";
  public static final String DEFAULT_DEPTH_STEP_TEXT  = "0.000";
  public static final String DEFAULT_DEPTH_UNITS_TEXT = "M";
  
  private static final long serialVersionUID = 4617636304367892091L;
  
  private static final String MNEMONIC_HEADER    = "MNEM";
  private static final String UNIT_HEADER        = "UNIT";
  private static final String VALUE_HEADER       = "VALUE/NAME";
  private static final String DESCRIPTION_HEADER = "DESCRIPTION";
  
  /**
   * Widths start at the heading lengths so each title fits its column. addData only ever widens
   * them, and removeData leaves them unchanged.
   */
  private int mnemonicMaxWidth    = MNEMONIC_HEADER.length();
  private int unitMaxWidth        = UNIT_HEADER.length();
  private int valueMaxWidth       = VALUE_HEADER.length();
  private int descriptionMaxWidth = DESCRIPTION_HEADER.length();
  
  /**
   * Cache of the NULL row's text and parsed number. addData or the lazy getters fill it, and
   * setNullText clears the number so it is parsed again.
   */
  private String nullText;
  private Double nullValue;
  
  /**
   * Every profile query passes cleanProfile_json, which stays null until setCleanProfileJson is
   * called.
   */
  private WindowFind guiPro = null;
  private JSONObject cleanProfile_json = null;
  
  /**
   * Keys are the mnemonic text exactly as added, so lookups here are case-sensitive. write uses
   * the insertion order for rows that are not placed first.
   */
  private LinkedHashMap<String, WellInfo> sectionRows;
  
  /**
   * Callback that doForEachRow calls once per row, in the current row order.
   */
  public static interface DoForEachAction
  {
    public void doAction(WellInfo row);
  }
  
  /**
   * Digits are kept, letters are kept with their positions noted, and any other character becomes
   * '-'. Exactly three letters makes the text be rebuilt in a fixed layout. Example "A1B2C3":
   * letters at 0, 2 and 4, prefix "200", unit "001", map_PreZ "002", post_NonZ "03", giving
   * "200A001B002C03", which is padded to "200A001B002C0300". The result then goes through
   * Utilities.parseOutUwiFromString.
   */
  public static String cleanUWI(String uwi) {
	  
	  if (Utilities.isEmpty(uwi))
		  return (uwi);
	  
	    // Each input character adds exactly one character to buffCleaned, so these positions are
	    // the same in the input and in the cleaned text.
	    List<Integer> CharIndicies = new ArrayList<Integer>();
	    StringBuilder buffCleaned = new StringBuilder();
	    
	    int i;
	    for (i = 0; i < uwi.length(); i ++) {
	      
	      char ch = uwi.charAt(i);
	      boolean bNumber = ('0' <= ch) && (ch <= '9');
	      boolean bLetter = (('A' <= ch) && (ch <= 'Z')) || (('a' <= ch) && (ch <= 'z'));
	      
	      if (bNumber)
	        buffCleaned.append(ch);
	      
	      else if (bLetter) {
	        
	        CharIndicies.add(buffCleaned.length());
	        buffCleaned.append(ch);
	      }
	      
	      else
	        buffCleaned.append("-");
	    }
	    
	    uwi = buffCleaned.toString();
	    
	    // With any letter count other than three, the dashed text goes straight to
	    // parseOutUwiFromString.
	    if (CharIndicies.size() == 3) {
	      
	      i = CharIndicies.get(0);
	      
	      int blk = CharIndicies.get(1);
	      
	      int map = CharIndicies.get(2);
	      
	      String block_PreZero = i == 0 ? "200" : uwi.substring(0, i);
	      
	      char qtr   = uwi.charAt(i);
	      
	      String unit = uwi.substring(i + 1, blk);
	      char ctg     = uwi.charAt(blk);
	      String map_PreZ = uwi.substring(blk + 1, map);
	      char suf      = uwi.charAt(map);
	      String post_NonZ = uwi.substring(map + 1);
	      
	      try {
	        
	        // The prefix is padded with zeros on the right, so "1" becomes "100". A prefix longer
	        // than three characters makes substring throw, and the catch then leaves the dashed
	        // text as it was.
	        block_PreZero = block_PreZero + "000".substring(0, 3 - block_PreZero.length());
	        
	        // A tail that does not start with 0 or 1 gets a leading zero, for example "3" becomes
	        // "03". An empty tail becomes "0".
	        if ((! post_NonZ.startsWith("0")) && (! post_NonZ.startsWith("1")))
	          post_NonZ = "0" + post_NonZ;
	        
	        // %03d pads unit and map_PreZ on the left, for example "7" becomes "007".
	        // Integer.valueOf throws on a '-' or on an empty segment, and the catch then skips the
	        // rebuild.
	        uwi = String.format("%s%c%03d%c%03d%c%s", block_PreZero, qtr, Integer.valueOf(unit), ctg, Integer.valueOf(map_PreZ), suf, post_NonZ);
	        
	        int nLenUWI = uwi.length();
	        
	        // The result is forced to exactly 16 characters, padded with zeros or cut.
	        if (nLenUWI < 16)
	          uwi += "0000000000000000".substring(0, 16 - nLenUWI);
	        
	        else if (nLenUWI > 16)
	          uwi = uwi.substring(0, 16);
	      }
	      
	      catch (Throwable e) { /*<AVOID_EXCEPTION>*/ }
	    }
	    
	    uwi = Utilities.parseOutUwiFromString(uwi);
	    
	    return (uwi);
	}
	/**
	 * This only acts when the profile enables trimming and padding, and guiPro must not be null. A
	 * 15-character value gets a '0' before its last character: "200A001B002C035" becomes
	 * "200A001B002C0305". Any other value is padded with zeros or cut to 16.
	 */
	public static String trimPadUWI(String val,WindowFind guiPro,JSONObject cleanProfile_json) {
	  	
	  	if (guiPro.Database_isTrimPadUWIsAPIs(cleanProfile_json) == true) {
		  	int nLenUWI = val.length();
		  	
		  	if (nLenUWI == 15)
		  		val = val.substring(0, 14) + "0" + val.charAt(14);
		  	
		  	val += "0000000000000000";
		  	val = val.substring(0, 16);
	  	}
	  	
	  	return (val);
	}
	
	/**
	 * Digits are always kept. Letters are kept only after 12 characters have already been kept,
	 * and every other character is dropped. Example: "42-123-45678-00-01" becomes
	 * "42123456780001".
	 */
	public static String cleanAPI(String api) {
	  
		if (Utilities.isEmpty(api))
			  return (api);
	  
	  StringBuilder buffCleaned = new StringBuilder();
	  for (int i = 0; i < api.length(); i ++) {
	    
	    char ch = api.charAt(i);
	    
	    boolean bNumber = ('0' <= ch) && (ch <= '9');
	    boolean bLetter = (('A' <= ch) && (ch <= 'Z')) || (('a' <= ch) && (ch <= 'z'));
	    
	    if (bNumber || (bLetter && (buffCleaned.length() >= 12)))
	      buffCleaned.append(ch);
	  }
	  
	  return (buffCleaned.toString());
	}
	/**
	 * This only acts when the profile enables trimming and padding. The target length is parsed
	 * from the profile text, and a non-numeric setting throws NumberFormatException. A length of
	 * 10 or 12 that differs from the target is padded with zeros and cut, so "4212345678" with
	 * size 14 becomes "42123456780000". A length of 14 is cut only when the target is 12. Any
	 * other length is returned unchanged.
	 */
	public static String trimPadAPI(String val,WindowFind guiPro,JSONObject cleanProfile_json) {
	  
	  	if (guiPro.Database_isTrimPadUWIsAPIs(cleanProfile_json) == true) {
		  	int nLenAPI = val.length();
		  	int nAPISize = Integer.parseInt(guiPro.Database_getAPISize(cleanProfile_json));
		  	
		  	if ((nLenAPI == 10) && (nLenAPI != nAPISize)) {
		  		val = val + "00000000000000";
		  		val = val.substring(0, nAPISize);
		  	}
		  	
		  	else if ((nLenAPI == 12) && (nLenAPI != nAPISize)) {
		  		val = val + "00000000000000";
		  		val = val.substring(0, nAPISize);
		  	}
		  	
		  	else if ((nLenAPI == 14) && (nAPISize == 12))
		  		val = val.substring(0, nAPISize);
	  	}
	  	
	  	 return (val);
	}
	
  /**
   * A null source returns null. Otherwise the copy belongs to lasFile and gets its own WellInfo
   * objects. The profile JSON is not copied.
   */
  public static WellInfoSection create(WellInfoSection source, LASFile lasFile) {
    return (source == null) ? null : (new WellInfoSection(lasFile)).become(source);
  }
  
  /**
   * The profile given here is passed to every later alias, format and API-size query.
   */
  public void setCleanProfileJson(JSONObject cleanProfile_json) {
	    if (guiPro == null)
	      guiPro = WindowFind.getSingleton();
	  
	    this.cleanProfile_json = cleanProfile_json;
  }
  
  public WellInfoSection(LASFile lasFile) {
    super(lasFile);
    sectionRows = new LinkedHashMap<String, WellInfo>();
    guiPro = WindowFind.getSingleton();
  }
  
  /**
   * After dispose the section has no rows, so hasRows is false and write prints nothing.
   */
  @Override
  public void dispose() {
    
    super.dispose();
    sectionRows.clear();
  }
  
  /**
   * Widths and the NULL cache are copied. Each row is copied into a new WellInfo, so the two
   * sections do not share row objects. If the source has no map, this section keeps its current
   * rows.
   */
  public WellInfoSection become(WellInfoSection source) {
    super.become(source);
    
    mnemonicMaxWidth    = source.mnemonicMaxWidth;
    unitMaxWidth        = source.unitMaxWidth;
    valueMaxWidth       = source.valueMaxWidth;
    descriptionMaxWidth = source.descriptionMaxWidth;
    nullText            = source.nullText;
    nullValue           = source.nullValue;
    
    if (source.sectionRows != null) {
      
      sectionRows = new LinkedHashMap<String, WellInfo>();
      
      for (String mnemonic : source.sectionRows.keySet()) {
        
        WellInfo srcRow = source.sectionRows.get(mnemonic);
        WellInfo copy = new WellInfo().become(srcRow);
        sectionRows.put(mnemonic, copy);
      }
    }
    
    return (this);
  }
  
  /**
   * The mnemonic, units, value and description must not be null, because their lengths are read.
   * Widths only grow.
   */
  public void addData(WellInfo rowInfo) {
    
    String mneAdding = rowInfo.getMnemonic();
    int mneWidth = mneAdding.length();
    
    if (mneWidth > mnemonicMaxWidth)
      mnemonicMaxWidth = mneWidth;
    
    String unit = rowInfo.getUnits();
    int unitWidth = unit.length();
    
    if (unitWidth > unitMaxWidth)
      unitMaxWidth = unitWidth;
    
    // The unit column is kept at least six characters wide, because writeRow may print "HHMMSS" as
    // a unit.
    if (unitMaxWidth < "HHMMSS".length())
      unitMaxWidth = "HHMMSS".length();
    
    String value = rowInfo.getValue();
    // The value width counts one extra character.
    int valueWidth = value.length() + 1;
    
    if (valueWidth > valueMaxWidth)
      valueMaxWidth = valueWidth;
    
    // When time is not shown in seconds, the value column is kept wide enough for an
    // "HH:MM:SS.xxx" value.
    if ((valueMaxWidth < "HH:MM:SS.xxx".length()) && (! Database.isTimeUnitsSeconds()))
      valueMaxWidth = "HH:MM:SS.xxx".length();
    
    String desc = rowInfo.getDescription();
    int descWidth = desc.length();
    
    if (descWidth > descriptionMaxWidth)
      descriptionMaxWidth = descWidth;
    
    // The match here is on the exact key only; no aliases are used.
    WellInfo matchRow = getRow(mneAdding, false);
    
    if (matchRow != null) {
      
      // Removing the row and putting it back moves a merged row to the end of the insertion order.
      // Its empty incoming fields keep their old text.
      sectionRows.remove(mneAdding);
      
      if (! Utilities.isEmpty(mneAdding))
        matchRow.setMnemonic(mneAdding);
      
      if (! Utilities.isEmpty(unit))
        matchRow.setUnits(unit);
      
      if (! Utilities.isEmpty(value))
        matchRow.setValue(value);
      
      if (! Utilities.isEmpty(desc))
        matchRow.setDescription(desc);
      
      rowInfo = matchRow;
    }
    
    sectionRows.put(mneAdding, rowInfo);
    
    if (rowInfo.hasWarnings())
      flagWarnings();
    
    // If parsing fails, nullText still holds the new text, but nullValue keeps its previous
    // number.
    if ("NULL".equalsIgnoreCase(mneAdding)) {
      
      try {
        
        nullText = value;
        nullValue = Double.parseDouble(nullText);
      }
      
      catch (NumberFormatException e) {
        
        rowInfo.setWarning(2, "Invalid NULL value");
        flagWarnings();
      }
    }
  }
  
  public void removeData(String mneDeleting) {
    sectionRows.remove(mneDeleting);
  }
  
  @Override
  public boolean hasRows() {
    // The STRT, STOP and STEP rows placed first by sortRows count as rows here.
    boolean hasData = getRows().size() > 0;
    return (hasData);
  }
  
  /**
   * Afterwards STRT, STOP and STEP come first when a row matched, and the rest
   * follow in natural String order, which is case-sensitive.
   */
  public void sortRows() {
    
    if (sectionRows != null) {

      WellInfo     rowSTRT    = getRow("STRT", true);
      WellInfo     rowSTOP    = getRow("STOP", true);
      WellInfo     rowSTEP    = getRow("STEP", true);
      
      // The STRT, STOP and STEP rows are taken out before the TreeMap sort, so the sort cannot
      // place them. A lookup that returned null removes nothing.
      sectionRows.values().remove(rowSTRT);
      sectionRows.values().remove(rowSTOP);
      sectionRows.values().remove(rowSTEP);
      
      Map<String, WellInfo> sortedRows = new TreeMap<String, WellInfo>(sectionRows);
      sectionRows = new LinkedHashMap<String, WellInfo>();
      
      if (rowSTRT != null)
        sectionRows.put(rowSTRT.getMnemonic(), rowSTRT);
      if (rowSTOP != null)
        sectionRows.put(rowSTOP.getMnemonic(), rowSTOP);
      if (rowSTEP != null)
        sectionRows.put(rowSTEP.getMnemonic(), rowSTEP);
      
      for (WellInfo wellInfo : sortedRows.values()) {
        
        String mnemonic = wellInfo.getMnemonic();
        sectionRows.put(mnemonic, wellInfo);
      }
    }
  }
  
  /**
   * Returns a new list, so changing the list leaves the map alone, but the WellInfo objects are
   * shared.
   */
  @Override
  public List<WellInfo> getRows() {
    return (new ArrayList<WellInfo>(sectionRows.values()));
  }
  
  /**
   * The exact key is tried first. With bFoldCase, the profile's Header for mnemSearch is found,
   * and the first row in map order whose key that Header accepts as an alias is returned. If there
   * is no Header, or no row matches, the result is null.
   */
  public WellInfo getRow(String mnemSearch, boolean bFoldCase) { 
	    WellInfo rowMatch = sectionRows.get(mnemSearch); 
	    if ((rowMatch == null) && (bFoldCase)) { 
	      if (guiPro == null) 
	        guiPro = WindowFind.getSingleton(); 
	      Header headerSelected = guiPro.Database_getHeaderSettingByMnemonicAlias(mnemSearch,cleanProfile_json); 
	      if (headerSelected != null) { 
	        for (String mne : sectionRows.keySet()) { 
	          WellInfo row = sectionRows.get(mne); 
	          if (headerSelected.hasMnemonicAlias(mne)) { 
	            rowMatch = row; 
	            break; 
	          }}} 
	    } 
	    return (rowMatch); }
  
  /**
   * Exact keys are tried in array order and the first hit wins. An empty array, or no hit, returns
   * null.
   */
  public WellInfo getRow2(String[] arrMne) {
    
    WellInfo rowMatch = null;
    
    for (String mne : arrMne) {
      
      rowMatch = sectionRows.get(mne);
      
      if (rowMatch != null)
        break;
    }
    
    return (rowMatch);
  }
  
  /**
   * Adding or removing rows inside the action changes the map during the loop, which
   * LinkedHashMap's iterator reports with ConcurrentModificationException.
   */
  public void doForEachRow(DoForEachAction action) {
    
    if (sectionRows != null) {
      
      for (WellInfo row : sectionRows.values())
        action.doAction(row);
    }
  }

  public String getDepthStartText() throws ExceptionDoesNotExist {
    WellInfo infoStart = getRow("STRT", true);
    if (infoStart == null)
      throw new ExceptionDoesNotExist("STRT");
    return (infoStart.getValue());
  }
  
  /**
   * A missing row makes ExceptionDoesNotExist pass through. Text that BigDecimal cannot parse,
   * such as "" or "abc", becomes ExceptionInvalidValue carrying that text. "1500.25" parses
   * exactly, with scale 2.
   */
  public BigDecimal getDepthStartValue() throws ExceptionDoesNotExist, ExceptionInvalidValue {
    String value = "";
    try {
      value = getDepthStartText();
      BigDecimal depth = new BigDecimal(value);
      return depth;
    }
    catch (NumberFormatException e) {
      throw new ExceptionInvalidValue("STRT", value);
    }
  }
  
  /**
   * valueReplacement, which may be null, is returned both when the row is missing and when its
   * text does not parse.
   */
  public BigDecimal getDepthStartValue(BigDecimal valueReplacement) {
    try {
      return getDepthStartValue();
    }
    catch (ExceptionDoesNotExist e) {
        return valueReplacement;
    }
    catch (ExceptionInvalidValue e) {
        return valueReplacement;
    }
  }
  
  /**
   * Does nothing when there is no STRT row. Text equal to the current text skips setValueAt.
   */
  public void setDepthStartText(String depthNew) {
    
    WellInfo infoStart = getRow("STRT", true);
    
    if (infoStart != null) {
      
      String depthOld = infoStart.getValue();
      
      if (! depthOld.equals(depthNew))
        infoStart.setValueAt(2, depthNew);
    }
  }
  
  
  public String getDepthStopText() throws ExceptionDoesNotExist {
    WellInfo infoStop = getRow("STOP", true);
    if (infoStop == null)
      throw new ExceptionDoesNotExist("STOP");
    return (infoStop.getValue());
  }
  
  public BigDecimal getDepthStopValue() throws ExceptionDoesNotExist, ExceptionInvalidValue {
    String value = "";
    try {
      value = getDepthStopText();
      return (new BigDecimal(value));
    }
    catch (NumberFormatException e) {
      throw new ExceptionInvalidValue("STOP", value);
    }
  }
  
  /**
   * Same fallback rule as getDepthStartValue(BigDecimal), applied to the STOP row.
   */
  public BigDecimal getDepthStopValue(BigDecimal valueReplacement) {
    try {
      return getDepthStopValue();
    }
    catch (ExceptionDoesNotExist e) {
        return valueReplacement;
    }
    catch (ExceptionInvalidValue e) {
        return valueReplacement;
    }
  }
  
  /**
   * Does nothing when there is no STOP row or the text is unchanged.
   */
  public void setDepthStopText(String depthNew) {
    
    WellInfo infoStop = getRow("STOP", true);
    
    if (infoStop != null) {
      
      String depthOld = infoStop.getValue();
      
      if (! depthOld.equals(depthNew))
        infoStop.setValueAt(2, depthNew);
    }
  }
  
  
  public String getDepthStepText() throws ExceptionDoesNotExist {
    WellInfo infoStep = getRow("STEP", true);
    if (infoStep == null)
      throw new ExceptionDoesNotExist("STEP row within Well Info section");
    return (infoStep.getValue());
  }
  
  public BigDecimal getDepthStepValue() throws ExceptionDoesNotExist, ExceptionInvalidValue {
    String value = "";
    try {
      value = getDepthStepText();
      return (new BigDecimal(value));
    }
    catch (NumberFormatException e) {
      throw new ExceptionInvalidValue("STEP", value);
    }
  }
  
  /**
   * Same fallback rule, applied to the STEP row.
   */
  public BigDecimal getDepthStepValue(BigDecimal valueReplacement) {
    try {
      return getDepthStepValue();
    }
    catch (ExceptionDoesNotExist e) {
        return valueReplacement;
    }
    catch (ExceptionInvalidValue e) {
        return valueReplacement;
    }
  }
  
  /**
   * Does nothing when there is no STEP row or the text is unchanged.
   */
  public void setDepthStepText(String depthNew) {
    
    WellInfo infoStep = getRow("STEP", true);
    
    if (infoStep != null) {
      
      String depthOld = infoStep.getValue();
      
      if (! depthOld.equals(depthNew))
        infoStep.setValueAt(2, depthNew);
    }
  }
  
  
  /**
   * The depth units are read from the STEP row only, even when STRT or STOP hold other units.
   */
  public String getUnitsText() throws ExceptionDoesNotExist {
    
    WellInfo infoUnits = getRow("STEP", true);
    if (infoUnits == null)
      throw new ExceptionDoesNotExist("STEP");
    return (infoUnits.getUnits());
  }
  
  /**
   * Writes the same units to whichever of STRT, STOP and STEP exist, using index 1, while the
   * depth setters use index 2.
   */
  public void setUnitsText(String unitsNew) {
    
    WellInfo infoUnits = getRow("STRT", true);
    
    if (infoUnits != null)
      infoUnits.setValueAt(1, unitsNew);
    
    infoUnits = getRow("STOP", true);
    
    if (infoUnits != null)
      infoUnits.setValueAt(1, unitsNew);
    
    infoUnits = getRow("STEP", true);
    
    if (infoUnits != null)
      infoUnits.setValueAt(1, unitsNew);
  }
  
  
  /**
   * Once cached, the text is not read from the row again. Only addData of a NULL row and
   * setNullText replace it.
   */
  public String getNullText() throws ExceptionDoesNotExist {
    if (nullText == null) {
      
      WellInfo infoNull = getRow("NULL", true);
      
      if (infoNull == null)
        throw new ExceptionDoesNotExist("NULL");
      
      nullText = infoNull.getValue();
    }
    return (nullText);
  }
  
  //...If this is null, define it here...
  
  public double getNullValue() {
    // If there is no NULL row, or its text is not a number, -999.250 is cached and kept until
    // addData or setNullText changes the NULL state.
    if (nullValue == null) {
      try {
        
        String nullText = getNullText();
        nullValue = Double.parseDouble(nullText);
      }
      catch (Exception e) {
        
        nullValue = Double.parseDouble("-999.250");
      }
    }
    return (nullValue);
  }
  
  public void setNullText(String textNull) {
    
    WellInfo infoNull = getRow("NULL", true);
    
    if (infoNull != null) {
      
      // nullValue is cleared so it is parsed again; the text and cache change only when a NULL
      // row exists.
      infoNull.setValue(textNull);
      nullText = textNull;
      nullValue = null;
    }
  }
  
  
  /**
   * bFoldCase chooses whether profile aliases may match when the exact "UWI" key is absent.
   */
  public WellInfo getUWIField(boolean bFoldCase) {
    WellInfo rowUWI = getRow("UWI", bFoldCase);
    return (rowUWI);
  }
  
  /**
   * Returns null when there is no UWI row, including any alias row.
   */
  public String getUWIText() {
    
    WellInfo rowUWI = getRow("UWI", true);
    String uwi = (rowUWI == null) ? null : rowUWI.getValue();
    return (uwi);
  }
  
  public WellInfo getAPIField(boolean bFoldCase) {
    WellInfo rowAPI = getRow("API", bFoldCase);
    return (rowAPI);
  }
  
  /**
   * Returns null when there is no API row, including any alias row.
   */
  public String getAPIText() {
    WellInfo rowAPI = getRow("API", true);
    String api = (rowAPI == null) ? null : rowAPI.getValue();
    return (api);
  }

  /**
   * Returns null when there is no SRVC row, including any alias row.
   */
  public String getSRVCText() {
	    WellInfo rowSRVC = getRow("SRVC", true);
	    String srvc = (rowSRVC == null) ? null : rowSRVC.getValue();
	    return (srvc);
	  }

  public String getLatText() {
	    WellInfo rowLat = getRow("LAT", true);
	    String latText = (rowLat == null) ? null : rowLat.getValue();
	    return (latText);
	  }
  /**
   * With no LAT row, latText is not used. A LAT row is computed from the UWI instead, if the UWI
   * converts.
   */
  public void setLatText(String latText) {
	    WellInfo rowLat = getRow("LAT", true);
	    if(rowLat == null) {
	    	insertLatUWI();
	    }else {
	    	rowLat.setValueAt(2, latText);
	    }
	  }

  public String getLonText() {
	    WellInfo rowLon = getRow("LON", true);
	    String lonText = (rowLon == null) ? null : rowLon.getValue();
	    return (lonText);
	  }
  /**
   * With no LON row, lonText is not used. A LON row is computed from the UWI instead, if the UWI
   * converts.
   */
  public void setLonText(String lonText) {
	    WellInfo rowLon = getRow("LON", true);
	    if(rowLon == null) {
	    	insertLonUWI();
	    }else {
	    	rowLon.setValueAt(2, lonText);
	    }
	  }
  
  /**
   * Needs a non-empty UWI that convertCanadianUWI accepts. Any failure is swallowed and no row is
   * added. Going through addData widens the columns and merges with an exact "LAT" key if one
   * exists.
   */
  public void insertLatUWI() {
	  
	  String uwi = getUWIText();
	  if(uwi != null) {
		  if(!"".equals(uwi)) {
			  try {
				  CoordinateSystem coord = CoordinateSystem.convertCanadianUWI(uwi);
				  CoordinateSystem.Geodetic latlon = (coord == null) ? null : coord.toLatLon();
				  if(latlon != null)
					  this.addData(new WellInfo("LAT","",CoordinateSystem.coordinateToString(latlon.latitude),"LATITUDE (calculated)" ));
			  } catch (Throwable t){
				  
			  } 
		  }// !"".equals(uwi)
		  
	  }//uwi != null
  }
  
  /**
   * Same as insertLatUWI, but it takes the longitude and adds a "LON" row.
   */
  public void insertLonUWI() {
	  
	  String uwi = getUWIText();
	  if(uwi != null) {
		  if(!"".equals(uwi)) {
			  try {
				  CoordinateSystem coord = CoordinateSystem.convertCanadianUWI(uwi);
				  CoordinateSystem.Geodetic latlon = (coord == null) ? null : coord.toLatLon();
				  if(latlon != null)
					  this.addData(new WellInfo("LON","",CoordinateSystem.coordinateToString(latlon.longitude),"LONGITUDE (calculated)" ));
			  } catch (Throwable t){
				  
			  } 
		  }// !"".equals(uwi)
		  
	  }//uwi != null
	  
	  }
  
  /**
   * Swaps the STRT and STOP texts without touching STEP. Both rows must exist, or calling getValue
   * on a null row throws NullPointerException.
   */
  public void invertDepthDirection() {
    
    WellInfo infoStart = getRow("STRT", true);
    WellInfo infoStop  = getRow("STOP", true);
    
    String depthStart = infoStart.getValue();
    String depthStop  = infoStop.getValue();
    
    infoStart.setValue(depthStop);
    infoStop.setValue(depthStart);
  }
  
  /**
   * The row's text is not changed here; the cleaned value is returned instead. An empty cleaned
   * value comes back as it is. A length other than 16 after trimPadUWI, or a failed conversion,
   * puts a warning on column 2 and returns null. For a DLS result, every 'M' becomes '0'. newUWI
   * is used only in the warning text.
   */
  public String verifyCanadianUWI(WellInfo rowInfo, String newUWI) {
    
    if (rowInfo == null)
      return (null);
    
    String value = cleanUWI(rowInfo.getValue());
    
    try {
      
      int nLenUWI = value.length();
      
      if (nLenUWI > 0) {
        
        value = trimPadUWI(value,guiPro,cleanProfile_json);
        nLenUWI = value.length();
        
        if (nLenUWI != 16)
          throw new Throwable();
      
        CoordinateSystem coordCanUWI = CoordinateSystem.convertCanadianUWI(value);
        
        if (coordCanUWI == null)
          throw new Throwable();
        
        else if (coordCanUWI instanceof CoordinateSystem.DLS)
          value = value.replace("M", "0");
      }
    }
    
    catch (Throwable e2) {
      rowInfo.setWarning(2, "Invalid " + newUWI + " value");
      flagWarnings();
      value = null;
    }
    
    return (value);
  }
  
  /**
   * A null value returns null and an empty value is returned as it is. Example: "42-123-45678"
   * cleans to "4212345678", and with trim and pad on and size 14 it becomes "42123456780000".
   */
  public String verifyUnitedStatesAPI(WellInfo rowInfo, String newAPI) {
    
    if (rowInfo == null)
      return (null);
    
    String value = rowInfo.getValue();
    
    if (value == null)
      return (null);
    
    int valLen = value.length();
    
    if (valLen == 0)
      return (value);
    
    try {
      
      value = cleanAPI(value);
      
      value = trimPadAPI(value,guiPro,cleanProfile_json);
      valLen = value.length();
      
      int nAPISize = Integer.parseInt(guiPro.Database_getAPISize(cleanProfile_json));
      
      // The length is checked only when the profile asks for it. Unlike the UWI check, the cleaned
      // value is returned even after a warning.
      if (guiPro.Database_isFlagWrongAPILength(cleanProfile_json) && (valLen != nAPISize))
        throw new Throwable();
      
      else {
        
        CoordinateSystem coordUsaAPI = CoordinateSystem.convertUnitedStatesAPI(value);
        
        if (coordUsaAPI == null)
          throw new Throwable();
      }
    }
    
    catch (Throwable e2) {
      rowInfo.setWarning(2, "Invalid " + newAPI + " value");
      flagWarnings();
    }
    
    return (value);
  }
  
  /**
   * A section with no rows writes nothing at all. Every line ends with CRLF.
   */
  public void write(BufferedWriter stream, boolean bTimeBased) throws IOException {
    
    if (! hasRows())
      return;
    
    stream.write("#\r\n");
    stream.write("#");
    Utilities.writeAlignedCenter(stream, mnemonicMaxWidth   , MNEMONIC_HEADER);
    stream.write(" ");
    Utilities.writeAlignedCenter(stream, unitMaxWidth       , UNIT_HEADER);
    stream.write(" ");
    Utilities.writeAlignedCenter(stream, valueMaxWidth      , VALUE_HEADER);
    stream.write("   ");
    Utilities.writeAlignedCenter(stream, descriptionMaxWidth, DESCRIPTION_HEADER);
    stream.write("\r\n");
    stream.write("#");
    Utilities.writeSeparator(stream, mnemonicMaxWidth);
    stream.write(" ");
    Utilities.writeSeparator(stream, unitMaxWidth);
    stream.write(" ");
    Utilities.writeSeparator(stream, valueMaxWidth);
    stream.write("   ");
    Utilities.writeSeparator(stream, descriptionMaxWidth);
    stream.write("\r\n");
    
    // Comments beginning with "---", or with MNEM in any case, are dropped, so lines shaped like
    // the heading and the rule written above do not appear twice.
    for (String comment : getComments()) {
    
      comment = comment.trim();
      
      if (comment.startsWith("---"))
        continue;
      
      else if (comment.toUpperCase().startsWith("MNEM"))
        continue;
      
      stream.write("# ");
      stream.write(comment);
      stream.write("\r\n");
    }
    
    stream.write("~WELL INFORMATION SECTION\r\n");
    // Rows are removed from this copy as they are written, which leaves sectionRows unchanged.
    // Removal uses the row's own mnemonic, which matches its key when it was added through
    // addData.
    Map<String, WellInfo> remainingRows = new LinkedHashMap<String, WellInfo>(sectionRows);
    
    // Only STRT, STOP and STEP are converted to HHMMSS, and only for time-based output when time
    // is not shown in seconds. NULL and the other rows are written as stored.
    boolean bConvertToHHMMSS = bTimeBased && (! Database.isTimeUnitsSeconds());
    WellInfo infoStart = getRow("STRT", true);
    
    if (infoStart != null) {
      writeRow(stream, infoStart, bConvertToHHMMSS);
      String mnemonic = infoStart.getMnemonic();
      remainingRows.remove(mnemonic);
    }
    
    WellInfo infoStop = getRow("STOP", true);
    
    if (infoStop != null) {
      writeRow(stream, infoStop, bConvertToHHMMSS);
      String mnemonic = infoStop.getMnemonic();      
      remainingRows.remove(mnemonic);
    }
    
    WellInfo infoStep = getRow("STEP", true);
    
    if (infoStep != null) {
      writeRow(stream, infoStep, bConvertToHHMMSS);
      String mnemonic = infoStep.getMnemonic();
      remainingRows.remove(mnemonic);
    }
    
    WellInfo infoNull = getRow("NULL", true);
    
    if (infoNull != null) {
      writeRow(stream, infoNull, false);
      String mnemonic = infoNull.getMnemonic();
      remainingRows.remove(mnemonic);
    }
    
    //...Write other rows...
    
    for (WellInfo infoData : remainingRows.values())
      writeRow(stream, infoData, false);
  }
  
  /**
   * Prints the mnemonic left-aligned, then ".", then the unit, then the right-aligned value, then
   * " : " and the description.
   */
  private void writeRow(BufferedWriter stream, WellInfo infoData, boolean bTimeBased) throws IOException {
    
    String mnem = infoData.getMnemonic();
    String unit = bTimeBased ? "HHMMSS" : infoData.getUnits();
    
    String value = infoData.getValue();
    
    if (bTimeBased)
      value = Utilities.formatSecondsAsHHMMSS(value);
    
    // UWI and API values are reformatted as Canadian first, otherwise as US API, depending on the
    // profile. If the format does not match or conversion fails, the text is written unchanged.
    if ("UWI".equalsIgnoreCase(mnem) || "API".equalsIgnoreCase(mnem)) {
      
      if (! Utilities.isEmpty(value)) {
        
        try {
          
          CoordinateSystem coordUsaAPI = 
          guiPro.Database_isFormatCanadianUWI(cleanProfile_json) ? CoordinateSystem.convertCanadianUWI(value) : 
          guiPro.Database_isFormatUnitedStatesAPI(cleanProfile_json) ? CoordinateSystem.convertUnitedStatesAPI(value) : null;
          
          if (coordUsaAPI != null)
            value = coordUsaAPI.format();
        }
        
        catch (Throwable t) { /*<AVOID_EXCEPTION>*/ }
      }
    }
    
    Utilities.writeAlignedLeft(stream, mnemonicMaxWidth, mnem);
    stream.write(".");
    Utilities.writeAlignedLeft(stream, unitMaxWidth, unit);
    stream.write(" ");
    Utilities.writeAlignedRight(stream, valueMaxWidth, value);
    stream.write(" : ");
    stream.write(infoData.getDescription());
    stream.write("\r\n");
  }
}
