/*
 * Reads a DLIS file's header metadata by running the dlispy Python package inside an embedded
 * Jython interpreter, capturing what it prints, and turning that text into a DlisInfo.
 * readDlisFile puts the directory holding this code on the Python path, runs core.cli_toprint on
 * the file, and passes the printed JSON to niceifyJson. niceifyJson walks the file-header, origin
 * and parameter sets and builds a double-pipe-delimited text listing, which it stores in json. It
 * also hands each mnemonic and value pair to putMneHeaderData, which fills the well fields.
 * Failures come back as a DlisInfo whose error field holds the exception text, not as thrown
 * exceptions.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.io.File;
import java.io.StringWriter;
import java.util.List;
import java.util.Properties;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.python.util.PythonInterpreter;

public class Dlis
{
	/**
	 * Runs the Python reader and returns the parsed result. On any exception it prints the command
	 * and stack trace and closes the interpreter if one was created. It then returns an otherwise
	 * empty DlisInfo with only error set.
	 */
	public DlisInfo readDlisFile(String filePath)
	{
		DlisInfo dlis_info_default = new DlisInfo();
		String dlispy_root_path = codeSourceParent();
		// The flag lives on the WindowFind singleton, so the deletion pass runs only on the first
		// call in the process. Because the flag is set before the loop, a delete that does not
		// succeed is not tried again.
		if (!WindowFind.getSingleton().didWeDeleteDlispyPythonClassFilesYet)
		{
			WindowFind.getSingleton().didWeDeleteDlispyPythonClassFilesYet = true;
			File folder = new File(dlispy_root_path + File.separator + "dlispy");
			File[] files = folder.listFiles();
			// Without a dlispy folder there is nothing to delete; the import below then reports it.
			for (File file : files == null ? new File[0] : files)
			{
				// Delete the compiled .class files in the dlispy folder,
				// once per session.
				if (file.getName().endsWith(".class"))
				{
					file.delete();
				}
			}
		}
		Properties properties = new Properties();
		// python.path points at the folder that contains this class's jar or class directory, so
		// the dlispy import below resolves from its dlispy subfolder.
		properties.setProperty("python.path", dlispy_root_path);
		// Sets Jython's global state from the system properties plus the path above, before any
		// interpreter is constructed.
		PythonInterpreter.initialize(System.getProperties(), properties, new String[0]);
		PythonInterpreter python = null;
		try
		{
			python = new PythonInterpreter();
			StringWriter output = new StringWriter();
			// Everything the script prints goes into this buffer instead of standard output, and
			// the buffer's text is what niceifyJson parses.
			python.setOut(output);
			// Escape the path so it stays inside the single-quoted Python literal
			String safe_filepath = filePath.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
			String py = "";
			py += "from dlispy import core\n";
			py += "core.cli_toprint('" + safe_filepath + "')";
			python.exec(py);
			String pythonOutput = output.toString();
			// The interpreter is closed before parsing. niceifyJson catches its own exceptions, so
			// parse problems do not reach the catch below.
			python.close();
			python.cleanup();
			DlisInfo dlis_info = niceifyJson(pythonOutput);
			return dlis_info;
		}
		catch (Exception e)
		{
			System.err.println("core.cli_toprint('" + filePath + "')");
			e.printStackTrace();
			if (python != null)
			{
				python.close();
				python.cleanup();
			}
			// error receives the exception's toString, which is its class name and message.
			dlis_info_default.error = e.fillInStackTrace().toString();
			return dlis_info_default;
		}
	}

	/**
	 * Returns the parent directory of this class's code source. The URI form decodes escaped
	 * characters such as %20, and the raw URL path is the fallback when that conversion throws.
	 */
	private static String codeSourceParent()
	{
		java.net.URL location = Dlis.class.getProtectionDomain().getCodeSource().getLocation();
		try
		{
			return new File(location.toURI()).getParent();
		}
		catch (Exception e)
		{
			return new File(location.getPath()).getParent();
		}
	}

	/**
	 * Holds the well header values picked out of the file. Every field starts as an empty string,
	 * which putMneHeaderData treats as not yet set.
	 */
	public class DlisInfo
	{
		public String uwi = "";
		public String wellName = "";
		public String fieldName = "";
		public String company = "";
		public String serviceCompany = "";
		public String run = "";
		public String date = "";
		public String state = "";
		public String county = "";
		public String location = "";
		public String json = "";
		public String error = "";
	}

	/**
	 * Maps one header mnemonic to a DlisInfo field. The mnemonic is trimmed and upper-cased first,
	 * so matching ignores case. Most fields keep the first non-empty value they get and ignore
	 * later ones. location is instead overwritten by every FL or FIELD-LOCATION entry, so the last
	 * one wins.
	 */
	private DlisInfo putMneHeaderData(DlisInfo dlis_info, String mne, String value)
	{
		mne = mne.trim().toUpperCase();
		value = value.trim();
		if ((mne.compareTo("APIN") == 0 || mne.compareTo("API") == 0 || mne.compareTo("WELL-ID") == 0 || mne.compareTo("UWID") == 0 || mne.compareTo("UWI") == 0) && dlis_info.uwi.length() == 0)
		{
			// Dashes, spaces and slashes are stripped from the UWI. If the result is not 14
			// characters long and contains no W, it is padded with zeros and then cut to 14. For
			// example, 42-123-45678 becomes 4212345678 and then 42123456780000.
			value = value.replaceAll("-", "");
			value = value.replaceAll(" ", "");
			value = value.replaceAll("/", "");
			if (value.length() != 14 && value.indexOf("W") == -1)
			{
				value += "00000000000000";
				value = value.substring(0, 14);
			}
			dlis_info.uwi = value;
		}
		if ((mne.compareTo("WN") == 0 || mne.compareTo("WELL-NAME") == 0) && dlis_info.wellName.length() == 0)
		{
			dlis_info.wellName = value;
		}
		if ((mne.compareTo("FN") == 0 || mne.compareTo("FIELD-NAME") == 0) && dlis_info.fieldName.length() == 0)
		{
			dlis_info.fieldName = value;
		}
		if ((mne.compareTo("CN") == 0 || mne.compareTo("COMPANY") == 0 || mne.compareTo("COMPANY-NAME") == 0) && dlis_info.company.length() == 0)
		{
			dlis_info.company = value;
		}
		if ((mne.compareTo("LCNM") == 0 || mne.compareTo("PRODUCER") == 0 || mne.compareTo("PRODUCER-NAME") == 0) && dlis_info.serviceCompany.length() == 0)
		{
			dlis_info.serviceCompany = value;
		}
		if ((mne.compareTo("RUN") == 0 || mne.compareTo("RUN-NUMBER") == 0) && dlis_info.run.length() == 0)
		{
			dlis_info.run = value;
		}
		if (mne.compareTo("DATE") == 0 && dlis_info.date.length() == 0)
		{
			dlis_info.date = value;
		}
		if ((mne.compareTo("STAT") == 0 || mne.compareTo("STATE") == 0) && dlis_info.state.length() == 0)
		{
			dlis_info.state = value;
		}
		if ((mne.compareTo("COUN") == 0 || mne.compareTo("COUNTY") == 0) && dlis_info.county.length() == 0)
		{
			dlis_info.county = value;
		}
		if (mne.compareTo("FL") == 0 || mne.compareTo("FIELD-LOCATION") == 0)
		{
			dlis_info.location = value;
		}
		return dlis_info;
	}

	/**
	 * Expects a Files list whose entries may carry a SET with Records, where each record holds an
	 * instance with a setType and objects. Only FILE-HEADER, ORIGIN and PARAMETER sets are used,
	 * and each adds a heading line plus one line per entry. On any parse or cast failure the error
	 * is printed and the method returns the DlisInfo filled so far. In that case json stays empty,
	 * because it is assigned only after the whole walk completes.
	 */
	public DlisInfo niceifyJson(String ugly_json)
	{
		DlisInfo dlis_info = new DlisInfo();
		try
		{
			StringBuilder prettyJson = new StringBuilder();
			JSONParser jsonParser = new JSONParser();
			JSONObject uglyJson = (JSONObject) jsonParser.parse(ugly_json);
			List<JSONObject> uglyFiles = (List<JSONObject>) uglyJson.get("Files");
			for (int n = 0; n < uglyFiles.size(); n++)
			{
				JSONObject uglyFile = uglyFiles.get(n);
				if (uglyFile.get("SET") != null)
				{
					prettyJson.append("LOGICAL-FILE:\n");
					JSONObject uglySet = (JSONObject) uglyFile.get("SET");
					List<JSONObject> uglyRecords = (List<JSONObject>) uglySet.get("Records");
					for (int i = 0; i < uglyRecords.size(); i++)
					{
						if (uglyRecords.get(i) != null)
						{
							JSONObject instance = (JSONObject) (uglyRecords.get(i)).get("instance");
							String type = instance.get("setType").toString().trim();
							if (type.compareTo("FILE-HEADER") == 0)
							{
								prettyJson.append("FILE-HEADER:\n");
								List<JSONObject> objects = (List<JSONObject>) instance.get("objects");
								// Only the first object of a FILE-HEADER set is read, and each of
								// its attributes becomes one label||value line.
								JSONObject fileHeader = (JSONObject) (objects.get(0)).get("FileHeader");
								List<JSONObject> attribs = (List<JSONObject>) fileHeader.get("_attributes");
								for (int j = 0; j < attribs.size(); j++)
								{
									String mne = "";
									String value = "";
									if ((attribs.get(j)).get("_label") != null)
									{
										mne = (attribs.get(j)).get("_label").toString().trim();
									}
									if ((attribs.get(j)).get("_value") != null)
									{
										value = (attribs.get(j)).get("_value").toString().trim();
									}
									prettyJson.append(mne + "||" + replaceCharsWithCode(value) + "\n");
									// putMneHeaderData gets the same cleaned value written to the
									// listing, so the header fields carry the same character
									// substitutions.
									dlis_info = putMneHeaderData(dlis_info, mne, replaceCharsWithCode(value));
								}
							}
							else if (type.compareTo("ORIGIN") == 0)
							{
								prettyJson.append("ORIGIN:\n");
								List<JSONObject> objects = (List<JSONObject>) instance.get("objects");
								// As with the file header, only the first Origin object is read.
								JSONObject origin = (JSONObject) (objects.get(0)).get("Origin");
								List<JSONObject> attribs = (List<JSONObject>) origin.get("_attributes");
								for (int j = 0; j < attribs.size(); j++)
								{
									String mne = "";
									String value = "";
									if ((attribs.get(j)).get("_label") != null)
									{
										mne = (attribs.get(j)).get("_label").toString().trim();
									}
									if ((attribs.get(j)).get("_value") != null)
									{
										value = (attribs.get(j)).get("_value").toString().trim();
									}
									prettyJson.append(mne + "||" + replaceCharsWithCode(value) + "\n");
									dlis_info = putMneHeaderData(dlis_info, mne, replaceCharsWithCode(value));
								}
							}
							else if (type.compareTo("PARAMETER") == 0)
							{
								prettyJson.append("PARAMETER:\n");
								List<JSONObject> objects = (List<JSONObject>) instance.get("objects");
								// Every parameter object is read. Each one yields a line of the
								// form mnemonic||units||value||description, with the mnemonic
								// taken from the identifier inside its name.
								for (int j = 0; j < objects.size(); j++)
								{
									JSONObject parameter = (JSONObject) (objects.get(j)).get("Parameter");
									JSONObject mne_ident = (JSONObject) parameter.get("_name");
									String mne = (String) mne_ident.get("identifier");
									String value = "";
									String desc = "";
									String units = "";
									List<JSONObject> attribs = (List<JSONObject>) parameter.get("_attributes");
									for (int k = 0; k < attribs.size(); k++)
									{
										String label = "";
										if ((attribs.get(k)).get("_label") != null)
										{
											label = (attribs.get(k)).get("_label").toString().trim();
										}
										// Only the VALUES attribute supplies value and units, and
										// only LONG-NAME supplies the description. Other labels
										// are ignored, and a repeated label overwrites the earlier
										// one.
										if (label.compareTo("VALUES") == 0)
										{
											if ((attribs.get(k)).get("_value") != null)
											{
												value = (attribs.get(k)).get("_value").toString().trim();
											}
											if ((attribs.get(k)).get("_units") != null)
											{
												units = (attribs.get(k)).get("_units").toString().trim();
											}
										}
										if (label.compareTo("LONG-NAME") == 0)
										{
											if ((attribs.get(k)).get("_value") != null)
											{
												desc = (attribs.get(k)).get("_value").toString().trim();
											}
										}
									}
									prettyJson.append(replaceCharsWithCode(mne) + "||");
									prettyJson.append(replaceCharsWithCode(units) + "||");
									prettyJson.append(replaceCharsWithCode(value) + "||");
									prettyJson.append(replaceCharsWithCode(desc) + "\n");
									dlis_info = putMneHeaderData(dlis_info, mne, replaceCharsWithCode(value));
								}
							}
						}
					}

				}
			}
			dlis_info.json = prettyJson.toString();
			return dlis_info;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return dlis_info;
	}

	/**
	 * Flattens text so it fits on one listing line. Line breaks become spaces and tabs become four
	 * spaces. Quotes, apostrophes and ampersands become slash-delimited markers, and backslashes
	 * become a forward slash. Any remaining characters with codes 0 to 31 or 127 to 255 are then
	 * removed. For example, A'B becomes A/a/B.
	 */
	private String replaceCharsWithCode(String txt)
	{
		txt = txt.replaceAll("\\r\\n", " ");
		txt = txt.replaceAll("\\r", " ");
		txt = txt.replaceAll("\\n", " ");
		txt = txt.replaceAll("\\t", "    ");
		txt = txt.replaceAll("\"", "/a//a/");
		txt = txt.replaceAll("'", "/a/");
		txt = txt.replaceAll("&", "/amp/");
		// The regex \\ matches a single backslash, so each backslash becomes /.
		txt = txt.replaceAll("\\\\", "/");
		for (int i = 0; i <= 31; i++)
		{
			txt = txt.replaceAll(Character.toString((char) i), "");
		}
		for (int i = 127; i <= 255; i++)
		{
			txt = txt.replaceAll(Character.toString((char) i), "");
		}
		return txt;
	}
}
