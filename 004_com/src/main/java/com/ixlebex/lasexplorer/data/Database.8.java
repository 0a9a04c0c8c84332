package com.ixlebex.lasexplorer.data;

import com.ixlebex.common.Utilities;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static accessors for named settings. Boolean settings are written as "true" or "false" and read
 * back case-insensitively, so an absent or unrecognised value reads as false unless a getter says
 * otherwise.
 */
public class Database {
	
	private static PreparedStatement getProperty;
	
	public static void setVerifyUWIAPIPresent(boolean verify)
		throws SQLException {
	// Stored under "verifyUWIPresent". Any reader must use this literal, not the method name.
	setProperty("verifyUWIPresent", verify? "true": "false");
	}
	
	public static boolean isPreferAPIoverUWI() {
		String value = getProperty("preferAPIoverUWI");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setPreferAPIoverUWI(boolean verify)
		throws SQLException {
	setProperty("preferAPIoverUWI", verify? "true": "false");
	}
	
	/** 
	 * Accepts values for Canadian well UWI, United States well API, and a preference, and chooses which is best to use.
	 * The preferred value is returned when it matches its pattern; otherwise the other value is returned if it matches
	 * the preferred pattern, else blank (when blank_if_pattern_doesnt_match is set) or the preferred value.
	 * @param uwi
	 * @param api
	 * @param prefer_US_API_or_CDN_UWI "API" to prefer the API, anything else to prefer the UWI
	 * @param blank_if_pattern_doesnt_match
	 * @return the chosen value, stripped and upper-cased
	 */
	public static String getApiOrUwiBestMatch(String uwi, String api, String prefer_US_API_or_CDN_UWI, boolean blank_if_pattern_doesnt_match) {
		String r = "";
		
		// Both inputs must be non-null or replaceAll throws NullPointerException. The regex
		// "\\\\." removes a backslash together with the character after it, so a plain dot or
		// hyphen stays: "42-123-45678" keeps its hyphens.
		uwi = uwi.replaceAll("\\s+", "").replaceAll("/", "").replaceAll("\\\\.", "").replaceAll("\\\\-","").replaceAll("\\\\\\\\", "").toUpperCase();
		api = api.replaceAll("\\s+", "").replaceAll("/", "").replaceAll("\\\\.", "").replaceAll("\\\\-","").replaceAll("\\\\\\\\", "").toUpperCase();
		
		// prefer_US_API_or_CDN_UWI must be non-null. The other value is taken only when it passes
		// the preferred pattern, not its own. With prefer "API", api "BAD" and uwi "4212345678",
		// the result is "4212345678" because the UWI passes the API test.
		if (prefer_US_API_or_CDN_UWI.equalsIgnoreCase("API")) {
			r = api;
			// When both values fail, the result is blank if blank_if_pattern_doesnt_match is set,
			// else the cleaned preferred value.
			if (doesMatchApiPattern(api)==false) {
				if (blank_if_pattern_doesnt_match) r="";
				if (doesMatchApiPattern(uwi)) {
					r = uwi;
				}
			}
		} else {
			r = uwi;
			if (doesMatchUwiPattern(uwi)==false) {
				if (blank_if_pattern_doesnt_match) r="";
				if (doesMatchUwiPattern(api)) {
					r = api;
				}
			}
		}

		
		return r;		
	}
	
	/** 
	 * Accepts a US API well name, and returns true if the patterns are acceptable. Acceptable is defined as 
	 * 
	 * <ul>
	 * <li>10 to 14 characters </li>
	 * <li>0 W's </li>
	 * <li>no more than 2 alphabetic characters from A-to-P</li>
	 * <li>the first five characters are digits </li>
	 * <li>at least 8 digits </li>
	 * </ul>
	 * 
	 * @param api
	 * @return true if API appears to match pattern, false otherwise.  Null input strings will return false.
	 */
	public static boolean doesMatchApiPattern(String api) {
		if (api==null) return false;
		
		// This length test runs on the raw string before stripping, and the 10 to 14 rule is
		// applied again after it. Padding can pass here and still fail later.
		if (api.length()<10) return false;

		// Strip whitespace, slashes and backslash sequences, convert to upper case
		api = api.replaceAll("\\s+", "").replaceAll("/", "").replaceAll("\\\\.", "").replaceAll("\\\\-","").replaceAll("\\\\\\\\", "").toUpperCase();

		// What is the composition of the string?
		int w_count =0;
		int alpha_count =0;
		int digit_count =0;
		int first_five_digit_count=0;

		for (int i=0; i < api.length();i++) {
			// W is outside A-P, so it counts only toward w_count. Letters Q to Z other than W
			// count toward nothing but the length.
			if (api.substring(i,i+1).matches("[W]")) w_count++;
			if (api.substring(i,i+1).matches("[A-P]")) alpha_count++;
			if (api.substring(i,i+1).matches("[0-9]")) digit_count++;	
			if (api.substring(i,i+1).matches("[0-9]") && i<=4) first_five_digit_count++;	// digits among the first five characters (state/county prefix)
		}


		// decide based on composition, if API meets patterns or not	
		if (
				(api.length()>=10) && (api.length()<=14)
				&& (w_count==0)
				&& (alpha_count<=2)
				&& (first_five_digit_count==5)				//state/county codes prefix
				&& (digit_count>=8)
				) {
			// Example: "4212345678" passes with length 10, ten digits and five digits in the first
			// five characters. "42-123-45678" fails because its hyphens stay, leaving only four
			// digits among the first five characters.
			return true;
		}

		return false;
	}
	
	/** 
	 * Accepts a CANADIAN UWI well name, and returns true if the patterns are acceptable. Acceptable is defined as 
	 * 11 to 16 characters, and either
	 * 
	 * <ul>
	 * <li>exactly 1 W and at least 10 digits, or</li>
	 * <li>at least 3 alphabetic characters from A-to-P and at least 8 digits</li>
	 * </ul>
	 * 
	 * @param uwi
	 * @return true if UWI appears to match pattern, false otherwise.  Null input strings will return false.
	 */
	public static boolean doesMatchUwiPattern(String uwi) {
		if (uwi==null) return false;
		
		// As in the API check, this length test sees the raw string, and the 11 to 16 rule is
		// applied again after stripping.
		if (uwi.length()<11) return false;

		// Strip whitespace, slashes and backslash sequences, convert to upper case
		uwi = uwi.replaceAll("\\s+", "").replaceAll("/", "").replaceAll("\\\\.", "").replaceAll("\\\\-","").replaceAll("\\\\\\\\", "").toUpperCase();

		// What is the composition of the string?
		int w_count =0;
		int alpha_count =0;
		int digit_count =0;
		int first_five_digit_count=0;

		for (int i=0; i < uwi.length();i++) {
			if (uwi.substring(i,i+1).matches("[W]")) w_count++;
			if (uwi.substring(i,i+1).matches("[A-P]")) alpha_count++;
			if (uwi.substring(i,i+1).matches("[0-9]")) digit_count++;	
			if (uwi.substring(i,i+1).matches("[0-9]") && i<=4) first_five_digit_count++;		
		}


		// decide based on composition, if UWI meets patterns or not	
		if (
				(uwi.length()>=11) & (uwi.length()<=16)
				) {
			// single W meridian separator
			if ((w_count==1) && (digit_count>=10)) {
				// Example: "100010203004W500" has 16 characters, one W and 15 digits, so it passes
				// here.
				return true;
			} else {
				// A-P prefixed form
					if ((alpha_count>=3)
						&& (digit_count >=8)
					) {
						// Example: "D012A094P15" has 11 characters, three letters from A-P (D, A,
						// P) and 8 digits, so it passes. A string with one W but fewer than 10
						// digits can still pass through this branch.
						return true;
					} else {
						//reject
						return false;
					}
			}
		} else {
			//reject
			return false;
		}
	}
	
	/** Change all text to title-case
	 * 
	 * @param text
	 * @return the title-cased text, or null for null input
	 */
	public static String titleCase (final String text)
	{
	    if (text == null)
	        return null;
	    final Pattern pattern = Pattern.compile("\\b([a-z\u00c0-\u00d6\u00d8-\u00f6\u00f8-\u00ff])([\\w]*)");
	    // Lower-casing first means only the first letter of each word ends up capital: "McDONALD"
	    // becomes "Mcdonald". A word starting with a digit or underscore is left lower-case, so
	    // "1ST" becomes "1st".
	    final Matcher matcher = pattern.matcher (text.toLowerCase ());
	    final StringBuffer buffer = new StringBuffer ();
	    while (matcher.find ())
	    {
	    	// Group 1 is a single letter and group 2 holds only word characters. The replacement
	    	// therefore never contains "$" or a backslash for appendReplacement to read as a group
	    	// reference.
	    	matcher.appendReplacement (buffer, matcher.group (1).toUpperCase () + matcher.group (2));
	    }
    
    return matcher.appendTail (buffer).toString ();
	}
	
	public static boolean isVerifyCanadianUWI() {
		// Reads "reportUWI", the key setVerifyCanadianUWI writes. The key name differs from the
		// method name, so both must keep the same literal.
		String value = getProperty("reportUWI");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setVerifyCanadianUWI(boolean verify)
		throws SQLException {
	setProperty("reportUWI", verify? "true": "false");
	}
	
	public static boolean isVerifyUnitedStatesAPI() {
		String value = getProperty("reportAPI");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static boolean isFormatCanadianUWI() {
		String value = getProperty("formatUWI");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setFormatCanadianUWI(boolean flag)
		throws SQLException {
	setProperty("formatUWI", flag? "true": "false");
	}
	
	public static boolean isFormatUnitedStatesAPI() {
		String value = getProperty("formatAPI");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setFormatUnitedStatesAPI(boolean flag)
		throws SQLException {
	setProperty("formatAPI", flag? "true": "false");
	}
	
	public static boolean isAutoUpdateStateCountyFromAPI() {
		String value = getProperty("autoUpdateStateCountyFromAPI");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setAutoUpdateStateCountyFromAPI(boolean flag)
		throws SQLException {
	setProperty("autoUpdateStateCountyFromAPI", flag? "true": "false");
	}
	
	public static boolean isFlagStateCountyFromAPI() {
		// Reads "flagInvalidStateCounty", the key setFlagStateCountyFromAPI writes. Getter and
		// setter must use the same literal.
		String value = getProperty("flagInvalidStateCounty");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setFlagStateCountyFromAPI(boolean flag)
		throws SQLException {
	setProperty("flagInvalidStateCounty", flag? "true": "false");
	}
	
	public static boolean isVerifyIHSUWI() {
		String value = getProperty("reportIHS");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setVerifyIHSUWI(boolean verify)
		throws SQLException {
	setProperty("reportIHS", verify? "true": "false");
	}
	
	public static boolean isInsertMissingCurveDesc() {
		String value = getProperty("insertMissingCurveDesc");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setInsertMissingCurveDesc(boolean flag)
		throws SQLException {
	setProperty("insertMissingCurveDesc", flag? "true": "false");
	}
	
	/**
	 * Returns the user-selected API size, uppercased and trimmed of whitespace; default is "14". 
	 */
	public static String getAPISize() {
		String value = getProperty("api.size");
		// A stored value is trimmed and upper-cased, and the "14" default is returned as is.
		return (Utilities.isEmpty(value)? "14": value.trim().toUpperCase());
	}

	public static void setAPISize(String numChars)
	        throws SQLException {
		// Null is passed through unchanged. getAPISize returns "14" when the stored value is
		// empty.
		String value = (numChars == null? null: numChars); 
		setProperty("api.size", value);
	}
	
	public static void setVerifyUnitedStatesAPI(boolean verify)
		throws SQLException {
	setProperty("reportAPI", verify? "true": "false");
	}
	
	public static boolean isFlagWrongAPILength() {
		String value = getProperty("flagWrongAPI");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setFlagWrongAPILength(boolean flag)
		throws SQLException {
	setProperty("flagWrongAPI", flag? "true": "false");
	}
	
	public static boolean isNumberCurves() {
		String value = getProperty("numberCurves");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setNumberCurves(boolean flag)
		throws SQLException {
	setProperty("numberCurves", flag? "true": "false");
	}
	
	public static boolean isLocalAutoStoreEnabled() {
		// The key ends in "2". setLocalAutoStoreEnabled writes the same literal, and the two must
		// stay in step.
		String value = getProperty("localAutoStoreEnabled2");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setLocalAutoStoreEnabled(boolean flag)
		throws SQLException {
	setProperty("localAutoStoreEnabled2", flag? "true": "false");
	}
	
	public static boolean isCalcLatLong() {
		String value = getProperty("calcLatLong");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setCalcLatLong(boolean flag)
		throws SQLException {
	setProperty("calcLatLong", flag? "true": "false");
	}
	
	public static String getDefaultServiceValue() {
		String value = getProperty("defaultServiceValue");
		return (Utilities.isEmpty(value)? "": value.trim().toUpperCase());
	}

	public static void setDefaultServiceValue(String field)
	        throws SQLException {
		String value = (field == null? null: field); 
		setProperty("defaultServiceValue", value);
	}
	
	public static boolean isNormalizeNulls() {
		String value = getProperty("normalizeNulls");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	
	public static void setNormalizeNulls(boolean flag)
		throws SQLException {
	setProperty("normalizeNulls", flag? "true": "false");
	}
	
	public static String getDefaultNullValue() {
		String value = getProperty("defaultNullValue");
		// The default is returned as is, and a stored value is trimmed and upper-cased.
		return (Utilities.isEmpty(value)? "-999.250": value.trim().toUpperCase());
	}

	public static void setDefaultNullValue(String field)
	        throws SQLException {
		String value = (field == null? null: field); 
		setProperty("defaultNullValue", value);
	}
	
	public static String getAddPrefixToMissingCurveMneValue() {
		String value = getProperty("addPrefixToMissingCurveMneVal");
		return (Utilities.isEmpty(value)? "": value.trim().toUpperCase());
	}
	
	public static String getAddSuffixToMissingCurveMneValue() {
		String value = getProperty("addSuffixToMissingCurveMneVal");
		return (Utilities.isEmpty(value)? "": value.trim().toUpperCase());
	}

	public static void setAddPrefixToMissingCurveMneValue(String field)
	        throws SQLException {
		// Null becomes an empty string before storing. The other string setters pass null through
		// unchanged.
		String value = (field == null? "": field); 
		setProperty("addPrefixToMissingCurveMneVal", value);
	}
	public static void setAddSuffixToMissingCurveMneValue(String field)
	        throws SQLException {
		String value = (field == null? "": field); 
		setProperty("addSuffixToMissingCurveMneVal", value);
	}
	
	
	
	public static String getAddPrefixToExistingCurveMneValue() {
		String value = getProperty("addPrefixToExistingCurveMneVal");
		return (Utilities.isEmpty(value)? "": value.trim().toUpperCase());
	}
	
	public static String getAddSuffixToExistingCurveMneValue() {
		String value = getProperty("addSuffixToExistingCurveMneVal");
		return (Utilities.isEmpty(value)? "": value.trim().toUpperCase());
	}

	public static void setAddPrefixToExistingCurveMneValue(String field)
	        throws SQLException {
		String value = (field == null? "": field); 
		setProperty("addPrefixToExistingCurveMneVal", value);
	}
	public static void setAddSuffixToExistingCurveMneValue(String field)
	        throws SQLException {
		String value = (field == null? "": field); 
		setProperty("addSuffixToExistingCurveMneVal", value);
	}
	
	public static boolean isTrimNegativeStartDepth() {
		String value = getProperty("trimNegativeStartDepth");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setTrimNegativeStartDepth(boolean trim)
		throws SQLException {
	setProperty("trimNegativeStartDepth", trim? "true": "false");
	}
	
	public static boolean isStartAsStepMultiple() {
		String value = getProperty("startAsStepMultiple");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setStartAsStepMultiple(boolean trim)
		throws SQLException {
	setProperty("startAsStepMultiple", trim? "true": "false");
	}
	
	public static boolean isTrimPadUWIsAPIs() {
		String value = getProperty("trimPadUWIsAPIs");
		// Unlike most flags, an unset value reads as true here. Only a stored value other than
		// "true" turns it off.
		boolean flag =  Utilities.isEmpty(value) || "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setTrimPadUWIsAPIs(boolean trim)
		throws SQLException {
	setProperty("trimPadUWIsAPIs", trim? "true": "false");
	}
	
	public static boolean isInsertFilenameUWIsAPIs() {
		String value = getProperty("insertFilenameUWIAPI");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setInsertFilenameUWIsAPIs(boolean trim)
		throws SQLException {
	setProperty("insertFilenameUWIAPI", trim? "true": "false");
	}
	
	/**
	 * Returns the user-selected number of filename characters to insert into the UWI or API slot. 
	 * Returns trimmed of whitespace and uppercase, "0" when unset; never returns null.
	 */

	public static String getNumFilenamePrefixChars1() {
		String value = getProperty("numFilenamePrefixChars1");
		// Returned as a string. Callers that need a number must parse it themselves.
		return (Utilities.isEmpty(value)? "0": value.trim().toUpperCase());
	}
	public static void setNumFilenamePrefixChars1(String field)
	        throws SQLException {
		String value = (field == null? null: field); 
		setProperty("numFilenamePrefixChars1", value);
	}
	
	
	/**
	 * Returns the user-selected position in the filename to start extracting from.
	 * Returns trimmed of whitespace and uppercase, "1" when unset; never returns null. 
	 */
	public static String getNumFilenamePrefixCharsStart1() {
		String value = getProperty("numFilenamePrefixCharsStart1");
		return (Utilities.isEmpty(value)? "1": value.trim().toUpperCase());
	}
	public static void setNumFilenamePrefixCharsStart1(String field)
	        throws SQLException {
		String value = (field == null? null: field); 
		setProperty("numFilenamePrefixCharsStart1", value);
	}
	
	public static boolean isInsertUWIsAPIsOnlyWhenMissing() {
		String value = getProperty("insertUWIAPIOnlyWhenMissing");
		// Defaults to true when unset, like isTrimPadUWIsAPIs.
		boolean flag =  Utilities.isEmpty(value) || "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setInsertFilenameUWIsAPIsOnlyWhenMissing(boolean trim)
		throws SQLException {
	setProperty("insertUWIAPIOnlyWhenMissing", trim? "true": "false");
	}
	
	public static boolean isInsertUWIsAPIsIHS() {
		String value = getProperty("insertUWIAPIIHS");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setInsertFilenameUWIsAPIsIHS(boolean trim)
		throws SQLException {
	setProperty("insertUWIAPIIHS", trim? "true": "false");
	}
	
	public static String getNumFilenamePrefixCharsInsert() {
		// Reads the same key as getNumFilenamePrefixChars1, so both share one stored value. This
		// one trims but does not upper-case.
		String value = getProperty("numFilenamePrefixChars1");
		return (Utilities.isEmpty(value)? "0": value.trim());
	}
	public static void setNumFilenamePrefixCharsInsert(String field)
	        throws SQLException {
		// Writes the same key as setNumFilenamePrefixChars1.
		String value = (field == null? null: field); 
		setProperty("numFilenamePrefixChars1", value);
	}
	
	public static String getFilenamePrefixDelimiterInsert() {
		String value = getProperty("filenamePrefixDelimiterInsert");
		return (Utilities.isEmpty(value)? "": value.trim());
	}
	public static void setFilenamePrefixDelimiterInsert(String field)
	        throws SQLException {
		String value = (field == null? null: field); 
		setProperty("filenamePrefixDelimiterInsert", value);
	}
	
	
	public static boolean isCompareFilenameUWIsAPIs() {
		String value = getProperty("compareFilenameUWIAPI");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setCompareFilenameUWIsAPIs(boolean trim)
		throws SQLException {
	setProperty("compareFilenameUWIAPI", trim? "true": "false");
	}
	
	/**
	 * Returns the user-selected number of filename characters to compare against the UWI/API slot. 
	 * Returns trimmed of whitespace and uppercase, "0" when unset; never returns null.
	 */
	public static String getNumFilenamePrefixChars2() {
		String value = getProperty("numFilenamePrefixChars2");
		return (Utilities.isEmpty(value)? "0": value.trim().toUpperCase());
	}
	public static void setNumFilenamePrefixChars2(String field)
	        throws SQLException {
		String value = (field == null? null: field); 
		setProperty("numFilenamePrefixChars2", value);
	}
	
	
	/**
	 * Returns the user-selected position in the filename to start extracting from for comparison.
	 * Returns trimmed of whitespace and uppercase, "1" when unset; never returns null. 
	 */
	public static String getNumFilenamePrefixCharsStart2() {
		String value = getProperty("numFilenamePrefixCharsStart2");
		return (Utilities.isEmpty(value)? "1": value.trim().toUpperCase());
	}
	public static void setNumFilenamePrefixCharsStart2(String field)
	        throws SQLException {
		String value = (field == null? null: field); 
		setProperty("numFilenamePrefixCharsStart2", value);
	}
	
	public static String getFilenamePrefixDelimiterCompare() {
		String value = getProperty("filenamePrefixDelimiterCompare");
		return (Utilities.isEmpty(value)? "": value.trim());
	}
	public static void setFilenamePrefixDelimiterCompare(String field)
	        throws SQLException {
		String value = (field == null? null: field); 
		setProperty("filenamePrefixDelimiterCompare", value);
	}
	
	public static String getNumFilenamePrefixCharsCompare() {
		// Reads the same key as getNumFilenamePrefixChars2, so both share one stored value. This
		// one trims but does not upper-case.
		String value = getProperty("numFilenamePrefixChars2");
		return (Utilities.isEmpty(value)? "0": value.trim());
	}
	public static void setNumFilenamePrefixCharsCompare(String field)
	        throws SQLException {
		// Writes the same key as setNumFilenamePrefixChars2.
		String value = (field == null? null: field); 
		setProperty("numFilenamePrefixChars2", value);
	}
	
	public static boolean isReportFieldsMissing() {
		String value = getProperty("report.fieldsMissing");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setReportFieldsMissing(boolean flag)
		throws SQLException {
	setProperty("report.fieldsMissing", flag? "true": "false");
	}
	
	public static boolean isVerifyMissingCurveUnits() {
		String value = getProperty("verifyMissingCurveUnits");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setVerifyMissingCurveUnits(boolean flag)
		throws SQLException {
	setProperty("verifyMissingCurveUnits", flag? "true": "false");
	}
	
	
	
	public static boolean isExtractCurvesSelectedMnemonics() {
		String value = getProperty("extractCurvesSelectedMnemonics");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setExtractCurvesSelectedMnemonics(boolean flag)
		throws SQLException {
	setProperty("extractCurvesSelectedMnemonics", flag? "true": "false");
	}
	
	public static boolean isExtractCurvesSelectedUnits() {
		String value = getProperty("extractCurvesSelectedUnits");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setExtractCurvesSelectedUnits(boolean flag)
		throws SQLException {
	setProperty("extractCurvesSelectedUnits", flag? "true": "false");
	}
	
	public static boolean isDeleteCurves() {
		String value = getProperty("deleteCurves");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setDeleteCurves(boolean flag)
		throws SQLException {
	setProperty("deleteCurves", flag? "true": "false");
	}
	
	public static boolean isDeleteDuplicateCurvesExactMatch() {
		String value = getProperty("deleteDuplicateCurvesExact");
		// Defaults to true only when nothing is stored. An empty string reads as false, unlike the
		// getters that test with Utilities.isEmpty.
		if (value==null) return true;	//DEFAULT
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setDeleteDuplicateCurvesExactMatch(boolean flag)
		throws SQLException {
	setProperty("deleteDuplicateCurvesExact", flag? "true": "false");
	}
	
	public static boolean isInsertMissingCurves() {
		String value = getProperty("insertMissingCurves");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setInsertMissingCurves(boolean flag)
		throws SQLException {
	setProperty("insertMissingCurves", flag? "true": "false");
	}
	
	public static boolean isOrderCurvesAlphabetically() {
		String value = getProperty("orderCurvesAlphabetically");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setOrderCurvesAlphabetically(boolean flag)
		throws SQLException {
	setProperty("orderCurvesAlphabetically", flag? "true": "false");
	}
	
	public static String getDeleteDuplicateCurvesOption() {
		String option = getProperty("deleteDuplicateCurves");
		// The default keeps its leading and trailing spaces, and a stored value comes back
		// untrimmed. Any comparison must match the exact text.
		return (option==null? " Keep All Curves ": option);
	}
	public static void setDeleteDuplicateCurvesOption(String option) throws SQLException {
		// The option is stored as given, including null.
		setProperty("deleteDuplicateCurves", option);
	}
	
	public static boolean isExpandZipFiles() {
		String value = getProperty("expandZipFiles");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setExpandZipFiles(boolean flag)
		throws SQLException {
		setProperty("expandZipFiles", flag? "true": "false");
	}
			
	public static boolean isUpdateFromValidationTable() {
		String value = getProperty("updateFromValidationTable");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setUpdateFromValidationTable(boolean flag)
		throws SQLException {
		setProperty("updateFromValidationTable", flag? "true": "false");
	}
	
	public static boolean isUpdateFromServiceCompanyTable() {
		String value = getProperty("updateFromServiceCompanyTable");
		boolean flag =  "true".equalsIgnoreCase((value));
		return flag;
	}
	public static void setUpdateFromServiceCompanyTable(boolean flag)
		throws SQLException {
		setProperty("updateFromServiceCompanyTable", flag? "true": "false");
	}
	
		
}
