/*
 * Handles LAS files that have no client-specific rules. Most curve-mnemonic hooks pass values
 * through, and unknown mnemonics are added to the lookup table so the file can be reprocessed. The
 * main work is keeping the UWI and API header fields in the well information section in agreement.
 * verifyUWIAPI first calls unifyUWIAPI, which copies, cleans or inserts values, sometimes taking
 * them from the file name. It then checks the values under whichever profile mode is active,
 * attaches level-2 warnings when asked to, and compares them against a prefix taken from the file
 * name.
 */
package com.ixlebex.lasexplorer.data.lasfile.client;

import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.data.CoordinateSystem;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Used for non-client-specific LAS files.
 */
public class STANDARD extends LASFile
{
	private static final long serialVersionUID = -8634548204408277979L;

	@Override
	public String getDefaultCurveMnemonic(String originalMnemonic, String logAPICode, String logCurveType)
	{
		// The API code and curve type are ignored, so the lookup is keyed only by the original
		// mnemonic.
		String defaultMnemonic = Database.getDefaultCurveMnemonic(originalMnemonic);

		return defaultMnemonic;
	}

	@Override
	public String normalizeCurvesDescription(String origCrvDesc)
	{
		return origCrvDesc;
	}

	@Override
	public String updateCurveDescription(String newMnm, String origMnm)
	{
		String newDesc;

		// Example: newMnm "GR" and origMnm "GR1" give "GR (ORIG=GR1)", while a null or empty
		// newMnm gives just "(ORIG=GR1)".
		if (newMnm == null)
			newDesc = "";
		else if (newMnm.length() > 0)
			newDesc = newMnm + " ";
		else
			newDesc = "";
		newDesc += "(ORIG=" + origMnm + ")";

		return newDesc;
	}

	@Override
	public Set<Database.CurveMnemonicEntry> getMissingCurveMnemonics()
	{
		// A new empty set is returned on every call, so callers never see missing mnemonics from
		// this file type.
		Set<Database.CurveMnemonicEntry> missingCurveMnemonics = new HashSet<>();
		return missingCurveMnemonics;
	}

	@Override
	public void updateCurveMnemonicsTable(String origCurveMnm, String logAPICode, String curveInfo)
	{
		// Add missing curve mnemonic to lookup table
		String fileName = getContentFilePath();

		// The original mnemonic is looked up as a default mnemonic. When no group matches, a new
		// group is stored that lists it as its own alias, so a later file with the same mnemonic
		// finds this group.
		CurveGroup group = Database.getCurveMnemonicGroupByDefaultMnemonic(origCurveMnm);
		if (group == null)
		{
			group = new CurveGroup("", origCurveMnm, "", fileName);
			group.addMnemonicAlias(origCurveMnm);
			Database.addCurveGroupSettings(group);
		}
		// These two steps run whether the group was found or just created, so each call records
		// the file and queues it for reprocessing.
		group.addUnrecognizedFile(fileName);
		Database.markFileReprocess(fileName);
	}

    @Override
    public void normalizeSRVCValue()
    {
	    // Do nothing.
    }
	
	@Override
	public boolean verifyUWIAPI()
	{
		return verifyUWIAPI(true);
	}

	@Override
	public boolean verifyUWIAPI(boolean logError)
	{
		// unifyUWIAPI must run first because it may insert fields or rewrite values, and the
		// fields fetched below have to reflect those changes.
		unifyUWIAPI();

		WellInfoSection wellInfoSection = getWellInfoSection();
		WellInfo uwi = wellInfoSection.getUWIField(false);
		WellInfo api = wellInfoSection.getAPIField(false);
		String apiValue;
		// passed starts true, and each check below can only clear it. The later &= keeps any
		// earlier failure.
		boolean passed = true;

		Log.measurePerformanceMark("Verifying that the file contains both an API and UWI");
		// The branches are tried in order: Canadian UWI, then US API, then IHS, then
		// presence-only, and the first match wins. Turning on the presence-only setting disables
		// the first two branches.
		if (guiPro.Database_isVerifyCanadianUWI(cleanProfile_json) && !guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
		{
			// uwiValue stays empty when the UWI field is missing, so the API inserted below also
			// receives an empty value and is flagged.
			String uwiValue = "";

			// Validate and correct UWI header
			if (uwi == null)
			{
				// The field is inserted even when it is empty, which gives the warning a field to
				// attach to.
				uwi = insertUWI(uwiValue);
				if (logError)
				{
				    uwi.setWarning(2,"Missing UWI value");
					wellInfoSection.flagWarnings();
				}
				passed = false;
			}
			else
			{
				uwiValue = WellInfoSection.cleanUWI(uwi.getValue());
				if (Utilities.isEmpty(uwiValue))
				{
					if (logError)
					{
					    uwi.setWarning(2,"Missing UWI value");
						wellInfoSection.flagWarnings();
					}
					passed = false;
				}
				else
					uwi.setValue(uwiValue);
			}

			// Validate and correct API header
			if (api == null)
			{
				// The API is overwritten with the cleaned UWI, so in this branch both fields end
				// up with the same value.
				api = insertAPI(uwiValue);
			}
			else
				api.setValue(uwiValue);
			// This tests uwiValue rather than the API's own value, because the API has just been
			// given that value.
			if (Utilities.isEmpty(uwiValue))
			{
				if (logError)
				{
				    api.setWarning(2,"Missing API value");
					wellInfoSection.flagWarnings();
				}
				passed = false;
			}

			// Verify the UWI/API values
			if (passed)
			{
				// This runs only when every check passed. A non-empty result replaces both fields,
				// while an empty one leaves them unchanged.
				uwiValue = wellInfoSection.verifyCanadianUWI(uwi, "UWI");
				if (!Utilities.isEmpty(uwiValue))
				{
					uwi.setValue(uwiValue);
					api.setValue(uwiValue);
				}
			}

			// The filename comparison runs even after earlier failures. It can add warnings but
			// can never set passed back to true.
			passed &= verifyFilenamePrefixMatches(uwi, api);
		}
		else if (guiPro.Database_isVerifyUnitedStatesAPI(cleanProfile_json) && !guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
		{
			apiValue = "";

			// Validate and correct API header
			if (api == null)
			{
				api = insertAPI(apiValue);
				if (logError)
				{
				    api.setWarning(2,"Missing API value");
					wellInfoSection.flagWarnings();
				}
				passed = false;
			}
			else
			{
				apiValue = WellInfoSection.cleanAPI(api.getValue());

				// Pad a 9- or 11-digit API with a trailing 0.
				if (apiValue.length() == 9 || apiValue.length() == 11)
					apiValue += "0";

				if (Utilities.isEmpty(apiValue))
				{
					if (logError)
					{
					    api.setWarning(2, "Missing API value");
						wellInfoSection.flagWarnings();
					}
					passed = false;
				}
				else
				{
					api.setValue(apiValue);

					try
					{
						// The first ten characters are split into groups of 2, 3 and 5. Example:
						// "0512345678" gives "05", "123" and "45678" and passes, while
						// "0012345678" fails on "00". A value shorter than ten characters throws
						// StringIndexOutOfBoundsException, which is caught here too, so it also
						// gets "Invalid API value".
						String stateNo = apiValue.substring(0, 2);
						String countyNo = apiValue.substring(2, 5);
						String wellNo = apiValue.substring(5, 10);

						if ("00".equals(stateNo) || "000".equals(countyNo) || "00000".equals(wellNo))
							throw new Throwable();
					}
					catch (Throwable t)
					{
						if (logError)
						{
						    api.setWarning(2, "Invalid API value");
							wellInfoSection.flagWarnings();
						}
						passed = false;
					}
				}
			}

			// Validate and correct UWI header
			if (uwi == null)
				uwi = insertUWI(apiValue);
			else
				uwi.setValue(apiValue);
			if (Utilities.isEmpty(apiValue))
			{
				if (logError)
				{
				    uwi.setWarning(2, "Missing UWI value");
					wellInfoSection.flagWarnings();
				}
				passed = false;
			}

			// Verify the UWI/API values
			if (passed)
			{
				apiValue = wellInfoSection.verifyUnitedStatesAPI(api, "API");
				if (!Utilities.isEmpty(apiValue))
				{
					api.setValue(apiValue);
					uwi.setValue(apiValue);
				}
			}

			passed &= verifyFilenamePrefixMatches(uwi, api);
		}
		else if (Database.isVerifyIHSUWI())
		{
			// In this branch the raw API value is checked with no cleaning or padding, and no
			// filename comparison follows.
			apiValue = "";

			// Validate the API header
			if (api == null)
			{
				api = insertAPI(apiValue);
				if (logError)
				{
				    api.setWarning(2, "Missing API value");
					wellInfoSection.flagWarnings();
				}
				passed = false;
			}
			else
			{
				apiValue = api.getValue();

				if (Utilities.isEmpty(apiValue))
				{
					if (logError)
					{
					    api.setWarning(2, "Missing API value");
						wellInfoSection.flagWarnings();
					}
					passed = false;
				}
				else
				{
					try
					{
						// The length is checked first, so the digit loop only runs on 12-character
						// values. A non-ASCII digit fails.
						if (apiValue.length() != 12)
							throw new Throwable();
						for (int i = 0; i < apiValue.length(); i++)
						{
							char c = apiValue.charAt(i);
							if (c < '0' || c > '9')
								throw new Throwable();
						}
					}
					catch (Throwable t)
					{
						if (logError)
						{
						    api.setWarning(2, "Invalid API value");
							wellInfoSection.flagWarnings();
						}
						passed = false;
					}
				}
			}

			// Validate and correct UWI header
			if (uwi == null)
				uwi = insertUWI(apiValue);
			else
				uwi.setValue(apiValue);
			// These UWI warnings do not clear passed, because the API checks above have already
			// done so for the same value.
			if (Utilities.isEmpty(apiValue))
			{
				if (logError)
				{
				    uwi.setWarning(2, "Missing UWI value");
					wellInfoSection.flagWarnings();
				}
			}
			else
			{
				// A non-empty value that failed the API checks is flagged on the UWI as well,
				// because the UWI holds the same value.
				if (!passed)
				{
					if (logError)
					{
					    uwi.setWarning(2, "Invalid UWI value");
						wellInfoSection.flagWarnings();
					}
				}
			}
		}
		else if (guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
		{
			// Only presence is checked here. One present, non-empty field is enough, and no value
			// is altered. When no branch matches, passed stays true.
			if ((uwi == null) && (api == null))
				passed = false;

			if (uwi != null && Utilities.isEmpty(uwi.getValue()))
			{
				if (logError)
				{
				    uwi.setWarning(2,"Missing UWI value");
					wellInfoSection.flagWarnings();
				}
				passed = false;
			}

			if (api != null && Utilities.isEmpty(api.getValue()))
			{
				if (logError)
				{
				    api.setWarning(2,"Missing API value");
					wellInfoSection.flagWarnings();
				}
				passed = false;
			}

			passed &= verifyFilenamePrefixMatches(uwi, api);
		}

		return passed;
	}
	
	@Override
	public void replaceUwiApiValues()
	{
	}

	/**
	 * Makes the UWI and API fields agree, choosing the source by profile settings and inserting a
	 * field when one is absent.
	 */
	protected void unifyUWIAPI()
	{
		WellInfoSection wellInfoSection = getWellInfoSection();
		WellInfo uwi = wellInfoSection.getUWIField(false);
		boolean haveUWI = uwi != null && !Utilities.isEmpty(uwi.getValue());
		// When "insert only when missing" is on, a value shorter than 8 characters counts as
		// missing, so it can be replaced.
		if (guiPro.Database_isInsertUWIsAPIsOnlyWhenMissing(cleanProfile_json) && uwi != null && uwi.getValue().length() < 8)
			haveUWI = false;
		WellInfo api = wellInfoSection.getAPIField(false);
		boolean haveAPI = api != null && !Utilities.isEmpty(api.getValue());
		if (guiPro.Database_isInsertUWIsAPIsOnlyWhenMissing(cleanProfile_json) && api != null && api.getValue().length() < 8)
			haveAPI = false;
		String newValue;

		// Filename values override existing ones only when "only when missing" is off. Otherwise
		// the file name is used only when both fields lack usable values.
		boolean getFromFilename = guiPro.Database_isInsertFilenameUWIsAPIs(cleanProfile_json) && !guiPro.Database_isInsertUWIsAPIsOnlyWhenMissing(cleanProfile_json);
		if (getFromFilename || (!haveUWI && !haveAPI))
		{
			// newValue stays empty when filename insertion is off, and in that case nothing is
			// written below.
			newValue = "";
			if (guiPro.Database_isInsertFilenameUWIsAPIs(cleanProfile_json))
			{
				// The IHS path writes both fields at once and warns when the prefix is not 12
				// characters long, which includes an empty prefix. A non-empty prefix is written
				// again by the block below.
				if (Database.isInsertUWIsAPIsIHS())
				{
					newValue = getFilenamePrefixIHS();

					if (uwi == null)
						uwi = insertUWI(newValue);
					else
						uwi.setValue(newValue);

					if (api == null)
						api = insertAPI(newValue);
					else
						api.setValue(newValue);

					if (newValue.length() != 12)
					{
					    uwi.setWarning(2, "Invalid IHS prefix value");
						api.setWarning(2, "Invalid IHS prefix value");
						getWellInfoSection().flagWarnings();
					}
				}
				else
					newValue = getFilenamePrefix(guiPro.Database_getFilenamePrefixDelimiterInsert(cleanProfile_json), guiPro.Database_getNumFilenamePrefixChars1(cleanProfile_json), guiPro.Database_getNumFilenamePrefixCharsStart1(cleanProfile_json));
			}

			// A non-empty value is cleaned according to the active mode and then written to both
			// fields. Fields inserted here are not kept in the local variables.
			if (!Utilities.isEmpty(newValue))
			{
				if (guiPro.Database_isVerifyCanadianUWI(cleanProfile_json) && !guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
				{
					newValue = WellInfoSection.cleanUWI(newValue);
				}
				else if (guiPro.Database_isVerifyUnitedStatesAPI(cleanProfile_json) && !guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
				{
					newValue = WellInfoSection.cleanAPI(newValue);
				}

				if (uwi == null)
					insertUWI(newValue);
				else
					uwi.setValue(newValue);

				if (api == null)
					insertAPI(newValue);
				else
					api.setValue(newValue);
			}
		}
		else if (guiPro.Database_isVerifyCanadianUWI(cleanProfile_json) && !guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
		{
			// The UWI is the preferred source here. The API is used only when the UWI has no
			// usable value, and both are cleaned with cleanUWI.
			if (haveUWI)
			{
				newValue = WellInfoSection.cleanUWI(uwi.getValue());
				uwi.setValue(newValue);
				if (api == null)
					insertAPI(newValue);
				else
					api.setValue(newValue);
			}
			else if (haveAPI)
			{
				newValue = WellInfoSection.cleanUWI(api.getValue());
				api.setValue(newValue);

				if (uwi == null)
					insertUWI(newValue);
				else
					uwi.setValue(newValue);
			}
		}
		else if (guiPro.Database_isVerifyUnitedStatesAPI(cleanProfile_json) && !guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
		{
			if (haveAPI)
			{
				newValue = WellInfoSection.cleanAPI(api.getValue());
				api.setValue(newValue);
				// convertUnitedStatesAPI serves only as a test, and its result is discarded. A
				// throw means the cleaned API did not convert.
				try
				{
					CoordinateSystem.convertUnitedStatesAPI(newValue);

					if (uwi == null)
						insertUWI(newValue);
					else
						uwi.setValue(newValue);
				}
				catch (Throwable t)
				{
					// When the API fails, an existing UWI is tried as an API. If it converts it
					// replaces both fields; otherwise the UWI takes the failed API value, so both
					// fields end equal either way.
					if (uwi == null)
						insertUWI(newValue);
					else
					{
						try
						{
							String cleanedAPI = WellInfoSection.cleanAPI(uwi.getValue());
							CoordinateSystem.convertUnitedStatesAPI(cleanedAPI);
							api.setValue(cleanedAPI);
							uwi.setValue(cleanedAPI);
						}
						catch (Throwable t2)
						{
							uwi.setValue(newValue);
						}
					}
				}
			}
			else if (haveUWI)
			{
				newValue = WellInfoSection.cleanAPI(uwi.getValue());
				uwi.setValue(newValue);

				if (api == null)
					insertAPI(newValue);
				else
					api.setValue(newValue);
			}
		}
	}

	private boolean verifyFilenamePrefixMatches(WellInfo uwi, WellInfo api)
	{
		// When comparison is disabled or no prefix is found, the result counts as a match.
		if (!guiPro.Database_isCompareFilenameUWIsAPIs(cleanProfile_json))
			return true;
		// This uses the comparison settings (delimiter, count and start "2"), which are separate
		// from the insertion settings used by unifyUWIAPI.
		String fileNamePrefix = getFilenamePrefix(guiPro.Database_getFilenamePrefixDelimiterCompare(cleanProfile_json), guiPro.Database_getNumFilenamePrefixChars2(cleanProfile_json), guiPro.Database_getNumFilenamePrefixCharsStart2(cleanProfile_json));
		if (Utilities.isEmpty(fileNamePrefix))
			return true;

		// getFilenamePrefix trim-pads only when the trim/pad setting is on, whereas here trimPad
		// runs whatever that setting is.
		if (guiPro.Database_isVerifyCanadianUWI(cleanProfile_json) && !guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
		{
			fileNamePrefix = WellInfoSection.trimPadUWI(fileNamePrefix, guiPro, cleanProfile_json);
		}
		else if (guiPro.Database_isVerifyUnitedStatesAPI(cleanProfile_json) && !guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
		{
			fileNamePrefix = WellInfoSection.trimPadAPI(fileNamePrefix, guiPro, cleanProfile_json);
		}

		Config.log(Config.ConfigType.TASKPROCESSLASFILES, "Filename prefix is " + fileNamePrefix);
		WellInfoSection wellInfoSection = getWellInfoSection();
		boolean flagErrors = true;
		String value = uwi != null ? uwi.getValue() : null;
		Config.log(Config.ConfigType.TASKPROCESSLASFILES, "UWI is " + value);
		// The match ignores case, and a null field is skipped rather than failed. Any mismatch
		// makes the method return false.
		if (uwi != null && !fileNamePrefix.equalsIgnoreCase(value))
		{
		    uwi.setWarning(2, "File's UWI value does not match filename prefix");
			wellInfoSection.flagWarnings();
			flagErrors = false;
		}
		value = api != null ? api.getValue() : null;
		Config.log(Config.ConfigType.TASKPROCESSLASFILES, "API is " + value);
		if (api != null && !fileNamePrefix.equalsIgnoreCase(value))
		{
		    api.setWarning(2, "File's API value does not match filename prefix");
			wellInfoSection.flagWarnings();
			flagErrors = false;
		}

		return flagErrors;
	}

	private WellInfo insertUWI(String newUWIValue)
	{
		// The field is added with an empty unit. setUpdated marks the file as modified so the
		// inserted header is not lost. insertAPI below follows the same steps.
		WellInfo uwi = new WellInfo("UWI", "", newUWIValue, "UNIQUE WELL IDENTIFIER");
		getWellInfoSection().addData(uwi);

		setUpdated();

		return uwi;
	}

	private WellInfo insertAPI(String newAPIValue)
	{
		WellInfo api = new WellInfo("API", "", newAPIValue, "UNIQUE WELL IDENTIFIER");
		getWellInfoSection().addData(api);

		setUpdated();

		return api;
	}

	private String getFilenamePrefixIHS()
	{
		String filename = getContentFile().getName();
		String wellNo = "10000";

		// Remove the file extension
		int ext = filename.indexOf(".");
		// Everything from the first dot onwards is removed, so "A.B.las" becomes "A".
		if (ext >= 0)
			filename = filename.substring(0, ext);

		// Find where the IHS identifier starts and count its digits.
		int startChar = filename.indexOf(wellNo);
		if (startChar < 0)
			return "";
		int numChars = 0;
		for (int i = startChar; i < filename.length(); i++)
		{
			char c = filename.charAt(i);
			if (c < '0' || c > '9')
				break;
			numChars++;
		}

		// Remove any log indicators so long as those trailer indicators start
		// with an underscore and there are only digits after the underscore.
		int underscore = filename.lastIndexOf("_");
		if (underscore >= 0)
		{
			String numericPortion = filename.substring(underscore + 1);
			// Here a trailer is removed only when it is shorter than wellNo. An empty trailer
			// after the underscore makes parseInt throw, so it is kept.
			if (numericPortion.length() < wellNo.length())
			{
				try
				{
					Integer.parseInt(numericPortion);
					// It's all numeric, so it's probably the log trailer indicator. If
					// this wasn't the case, the filename probably doesn't contain an UWI
					// or API.
					filename = filename.substring(0, underscore);
				}
				catch (NumberFormatException e)
				{
					// It was not all numeric, so we'll just continue on.
				}
			}
		}

		// Example: "XX100001234_01.las" becomes "XX100001234_01", the run starts at index 2 and
		// has 9 digits, the trailer "01" is dropped, and the result is "100001234". The digit run
		// always stops at the underscore, so removing the trailer cannot shorten it.
		String uwiAPI = filename.substring(startChar, startChar + numChars);
		return uwiAPI;
	}

	/**
	 * Gets the UWI/API prefix from the name of the current log file. If no
	 * prefix was detected, an empty string ("") will be returned.
	 * 
	 * Before being returned, this value will be cleaned up (or otherwise
	 * standardized) by {@link WellInfoSection#cleanUWI(String)} or
	 * {@link WellInfoSection#cleanAPI(String)}.
	 * 
	 * @param stringFilenamePrefixDelimiter Optional. If a value exists, it is the
	 *        delimiter that follows the prefix, and
	 *        <code>numberOfPrefixChars</code> is ignored.
	 * @param numberOfPrefixChars The number of characters to read when there is
	 *        no delimiter. If empty or 0, the rest of the file name is read.
	 * @param startingAtCharacter Optional. The 1-based position in the file name
	 *        at which the prefix starts. If absent, the file name is read from the
	 *        first character.
	 * @return The UWI/API prefix for the current log file. If no prefix was
	 *         detected, an empty string ("") will be returned.
	 */
	private String getFilenamePrefix(String stringFilenamePrefixDelimiter, String numberOfPrefixChars, String startingAtCharacter)
	{
		String filename = getContentFile().getName();

		// Remove the file extension
		int ext = filename.indexOf(".");
		if (ext >= 0)
			filename = filename.substring(0, ext);

		// Remove any log indicators so long as those trailer indicators start
		// with an underscore and there are only digits after the underscore.
		int underscore = filename.lastIndexOf("_");
		if (underscore >= 0)
		{
			String numericPortion = filename.substring(underscore + 1);
			try
			{
				// Unlike the IHS helper, this has no length limit on the trailer: "ABC_12" becomes
				// "ABC". A digit trailer too large for an int fails to parse and is kept.
				Integer.parseInt(numericPortion);

				// It's all numeric, so it's probably the log trailer indicator. If
				// this wasn't the case, the filename probably doesn't contain an UWI
				// or API.
				filename = filename.substring(0, underscore);
			}
			catch (NumberFormatException e)
			{
				// It was not all numeric, so we'll just continue on.
			}
		}

		int startChar;
		int noChars;

		try
		{
			// A missing, non-numeric or less-than-1 start falls back to 1, and the decrement below
			// converts it to a 0-based index.
			startChar = Utilities.isEmpty(startingAtCharacter) ? 1 : Integer.parseInt(startingAtCharacter);
			if (startChar < 1)
				startChar = 1;
		}
		catch (Throwable t)
		{
			startChar = 1;
		}
		startChar--;
		try
		{
			// Example: for "1234567890ABC" (13 characters), start "3" and count "5" give "34567".
			// A count of 20 is clipped to 11, and a count of 0 or empty reads to the end. A start
			// beyond the name makes noChars negative, which the check below turns into "". A
			// non-numeric count returns "" after printing.
			noChars = Utilities.isEmpty(numberOfPrefixChars) ? 0 : Integer.parseInt(numberOfPrefixChars);
			if (noChars == 0)
				noChars = filename.length();

			if (noChars + startChar > filename.length())
				noChars = filename.length() - startChar;
		}
		catch (Throwable t)
		{
			System.out.println("Could not extract " + numberOfPrefixChars + " UWI/API prefix characters from filename " + filename);
			return "";
		}

		String uwiAPI;
		if (Utilities.isEmpty(stringFilenamePrefixDelimiter))
		{
			// No delimiter, so just read the characters ourselves.
			if (noChars < 0)
				return "";
			uwiAPI = filename.substring(startChar, startChar + noChars);
		}
		else
		{
			// With delimiter, NumberOfPrefixChars is ignored.
			int endChar = filename.toUpperCase().indexOf(stringFilenamePrefixDelimiter.toUpperCase(), startChar);
			if (endChar < 0)
				return "";

			uwiAPI = filename.substring(startChar, endChar);
		}

		// Clean up the filename prefix before returning it
		if (guiPro.Database_isVerifyCanadianUWI(cleanProfile_json) && !guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
		{
			uwiAPI = WellInfoSection.cleanUWI(uwiAPI);
			if (guiPro.Database_isTrimPadUWIsAPIs(cleanProfile_json))
				uwiAPI = WellInfoSection.trimPadUWI(uwiAPI, guiPro, cleanProfile_json);
		}
		else if (guiPro.Database_isVerifyUnitedStatesAPI(cleanProfile_json) && !guiPro.Database_isVerifyUWIAPIPresent(cleanProfile_json))
		{
			uwiAPI = WellInfoSection.cleanAPI(uwiAPI);
			if (guiPro.Database_isTrimPadUWIsAPIs(cleanProfile_json))
				uwiAPI = WellInfoSection.trimPadAPI(uwiAPI, guiPro, cleanProfile_json);
		}

		return uwiAPI;
	}

}
