package com.ixlebex.lasexplorer.ui.find;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class BrowserBridge {

	private Object treeRoot;
	private mathEval do_eval = new mathEval();
	private javax.script.ScriptEngine jsEngine = new javax.script.ScriptEngineManager().getEngineByName("javascript");

	public List<JSONObject> cleanEquations = null; 

	public List<JSONObject> wellTableApiSettings = null; 

	public void setEquationsForClean(String eq_library_string)
	{
		JSONParser jsonParser = new JSONParser();
		try { 
			// A parse failure, or JSON that is not an array, leaves the previous list in place.
			cleanEquations = (List<JSONObject>) jsonParser.parse(eq_library_string);
		}
		catch (Exception e) {
		}	
	}

	public List<JSONObject> getEquationsForClean()
	{
		return cleanEquations;
	}	

	public void setWellTableApiSettings(String wellTableApiSettings_string)
	{
		JSONParser jsonParser = new JSONParser();
		try { 
			wellTableApiSettings = (List<JSONObject>) jsonParser.parse(wellTableApiSettings_string);
		}
		catch (Exception e) {
		}	
	}

	public List<JSONObject> getWellTableApiSettings()
	{
		return wellTableApiSettings;
	}

	public void saveFile(String txt, String filename)
	{
		try {
			// invokeAndWait blocks the caller until the dialog closes, so this must not be called
			// from the Swing event thread.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JFileChooser fileChooser = LASExplorer.getFileChooser();
					fileChooser.resetChoosableFileFilters();
					fileChooser.setFileFilter(new com.ixlebex.common.gui.FileFilterCSV());
					fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory(),filename));
					int returnVal = fileChooser.showSaveDialog(null);

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File toFile = fileChooser.getSelectedFile();
						// Nothing is written when the dialog is cancelled.
						WindowFind.getSingleton().browserBridge.writeTextToFile(toFile,txt);
					}
				}
			});
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		}	
	}

	public void setSettingsFolder(String folderType)
	{
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JFileChooser openDirChooser = LASExplorer.getOpenDirChooser();
					int returnVal = openDirChooser.showOpenDialog(null);

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = openDirChooser.getSelectedFile();
						try {		
							// An unrecognised folderType ignores the chosen folder.
							if ( folderType.compareTo("file_cleaned_files_folder") == 0) {
								Database.setCleanedDirPath(file);
							}
							if ( folderType.compareTo("file_attention_files_folder") == 0) {
								Database.setAttentionDirPath(file);
							}
							if ( folderType.compareTo("file_copy_original_that_fail_folder") == 0) {
								Database.setUnprocessedDirPath(file);
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		}	
	}

	public String safeJSON(String in)
	{
		String r = "";

		// A null input gives an empty string.
		if (in != null)
		{
			r = in;
			// Backslashes must be doubled before quotes are escaped, or the backslash added for
			// each quote would be doubled too. Example: a"b\c becomes a\"b\\c.
			r = r.replace("\\","\\\\");
			r = r.replace("\"", "\\\"");
			r = r.replace("\t", " ");
		}

		return r;
	}

	// Private Value Functions
	private static boolean isNumeric(String str)
	{
		try
		{
			// Whatever Double.parseDouble accepts counts as numeric, including "NaN", "Infinity"
			// and "1e3"; str must not be null.
			double d = Double.parseDouble(str);
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}

	private String NullToString(String in)
	{
		if (in == null)
		{
			return "";
		}
		return in;
	}


	public Object getRoot() {
		return treeRoot;
	}

	public String getAppVersion() {
		return "LAS WORX Version 26.03.30";
	}


	public boolean openBrowserWindow(String url)
	{

		URI uri;
		try {
			uri = new URL(url).toURI();

			Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
			if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
				try {
					desktop.browse(uri);
					// true only when the browser was launched; a bad URL or no desktop support
					// gives false.
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}

		return false;
	}

	public void writeTextToFile(File toFile, String txt)
	{
		PrintWriter writer = null;
		try {
			// The target is overwritten and a line separator follows the text.
			writer = new PrintWriter(new FileWriter(toFile));
			writer.println(txt);
		} catch (IOException ex) {
			LASExplorer.logException(ex);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}

	private long executeJsExecuteTime = System.currentTimeMillis();
	private boolean isExecutingJs = false;
	private String executeJsStack = "";

	// collects calls and sends them together at most every 660 ms
	public void executeJavaScript_TIMER(final String fx)
	{
		executeJsStack += fx + "; \n";
		// Pieces are queued with "; " separators and sent as one script only once more than 660 ms
		// have passed since the last send; a call inside the window stays queued until a later
		// call. Math.abs keeps a clock set backwards from blocking sends.
		if ( Math.abs(System.currentTimeMillis() - executeJsExecuteTime) > 660 && executeJsStack.length() > 0 && !isExecutingJs)
		{
			isExecutingJs = true;
			String fx2 = executeJsStack;
			executeJsStack = "";
			executeJavaScript(fx2, "high");
			executeJsExecuteTime = System.currentTimeMillis();
			isExecutingJs = false;
		}
	}

	public void executeJavaScript(String fx, String priority)
	{
		// Scripts are only forwarded in STORE_SERVICE mode; in any other mode the call does
		// nothing.
		if (LASExplorer.APP_MODE != LASExplorer.AppMode.STORE_SERVICE)
			return;

		Map<String,String> params = new HashMap<String,String>();
		params.put("fx", fx);
		params.put("priority", priority);

		try {

			String urlString = "http://127.0.0.1:" + LASExplorer.electronPort;
			String urlParameters  = getParamsString(params);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(urlParameters.getBytes("UTF-8"));
			byte[] paramsGzippedBytes = baos.toByteArray();
			int postDataLength = paramsGzippedBytes.length;
			URL url = new URL(urlString);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			con.setInstanceFollowRedirects(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setRequestProperty("charset", "utf-8");
			// The length is that of the UTF-8 bytes, not the character count.
			con.setRequestProperty("Content-Length", Integer.toString(postDataLength));
			con.setUseCaches(false);

			// Two-second limits keep a missing listener on the local port from stalling the caller
			// for long; every error is swallowed.
			con.setConnectTimeout(2000);
			con.setReadTimeout(2000);

			try (DataOutputStream wr = new DataOutputStream(con.getOutputStream())) {
				wr.write(paramsGzippedBytes);
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();

			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();
			con.disconnect();
		} catch (java.lang.Throwable ex) {
		}
	}	

	// send a Map<String,String> as a query string
	public String getParamsString(Map<String, String> params) 
			throws UnsupportedEncodingException{
		StringBuilder result = new StringBuilder();

		for (Map.Entry<String, String> entry : params.entrySet()) {
			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			result.append("&");
		}

		String resultString = result.toString();
		// Drops the trailing "&". Example: {a=1, b=x y} gives "a=1&b=x+y" in map iteration order;
		// an empty map gives "".
		return resultString.length() > 0
				? resultString.substring(0, resultString.length() - 1)
						: resultString;
	}

	public long computeBinaryMD5Hash(File theFile)
	{
		return computeBinaryMD5Hash(theFile, null);
	}


	public long computeBinaryMD5Hash(File theFile, String the_ext)
	{
		String base64_text = "";
		long md5_hash = 0;
		if (theFile.exists())
		{
			Path file = Paths.get(theFile.getAbsolutePath());
			try (FileChannel fc = FileChannel.open(file, StandardOpenOption.READ)) {
				for (int i = 0; i < 8; i += 1) {
					int len = 1024;
					// At most 1024 bytes are read per pass; a file shorter than that is read
					// whole.
					if (len > fc.size()) {
						len = (int)fc.size();
					}
					long pos = fc.size() - len;
					if (pos < 0) {
						pos = 0;
					}
					// The offset reaches 0 for every pass while i stays below 8.
					pos = pos * (i/8);

					ByteBuffer buffer = null;
					buffer = ByteBuffer.allocate(len);
					fc.position(pos);
					// A single read may fill the buffer only partly, so reading repeats until the
					// buffer is full.
					do {
						fc.read(buffer);
					} while (buffer.hasRemaining());
					base64_text += Base64.getEncoder().encodeToString(buffer.array());
				}
				if (the_ext != null)
				{						
					base64_text += the_ext;
				}
				// Adding the extension and the size keeps files that share the same sampled bytes
				// but differ in type or length apart.
				base64_text += fc.size();


				byte[] bytesOfFile = base64_text.getBytes("UTF-8");;
				try {
					MessageDigest md = MessageDigest.getInstance("MD5");
					byte[] theMD5bytes = md.digest(bytesOfFile);

					// Only the low 64 bits of the 128-bit digest are kept. A missing file or an
					// I/O error yields 0.
					md5_hash = new BigInteger(1, theMD5bytes).longValue();
	            } catch (NoSuchAlgorithmException e) {
				}


			} catch (IOException e) {
			}
		}
		return md5_hash;

	}	

	public String getMD5(String text)
	{
		long md5_hash = 0;
		try {
			byte[] bytesOfFile = text.getBytes("UTF-8");;
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] theMD5bytes = md.digest(bytesOfFile);
				return theMD5bytes.toString();

            } catch (NoSuchAlgorithmException e) {
				return "0";
			}
		} catch (java.io.UnsupportedEncodingException e)  {
			return "0";
		}


	}	

	public Double evalJS(String eq, String value, String nullValue)
	{
		// nullValue must parse as a double, or the exception escapes before any evaluation.
		Double r = Double.valueOf(nullValue);
		if (value != null) {
			// A non-numeric value returns nullValue untouched; a null value evaluates eq as
			// written.
			if (!isNumeric(value)) {
				return r;
			}
			eq = eq.replaceAll("VALUE",value);
		}
		try {
			String r_eval = jsEngine.eval(eq).toString();
			r = Double.valueOf(r_eval);
		} catch (Exception e)
		{
		}
		return r;
	}	

	public Double evalJS2(String eq_if, String eq_then, String eq_else, String value, String nullValue)
	{
		Double r = Double.valueOf(nullValue);
		// value must be non-null and is used as a regex replacement, so "$" and "\" in it are
		// special.
		eq_if = eq_if.replaceAll("VALUE",value);
		eq_then = eq_then.replaceAll("VALUE",value);
		eq_else = eq_else.replaceAll("VALUE",value);
		String r_if = do_eval.evaluate(eq_if);
		// A null condition result, or a chosen branch that is not a number, leaves nullValue as
		// the result.
		if (r_if != null)
		{
			boolean do_if = do_eval.toBoolean(r_if);
			if (do_if)
			{		
				String r_then = do_eval.evaluate(eq_then);
				if (do_eval.isNumber(r_then) ) {
					r = do_eval.toNumber(r_then);
				} 
			}
			else {
				String r_else = do_eval.evaluate(eq_else);
				if (do_eval.isNumber(r_else) ) {
					r = do_eval.toNumber(r_else);
				} 
			}			
		}

		return r;
	}	

	private class mathEval
	{
		private final String UNARY_NEG = "\u2014";

		private final String ARG_TERMINAL = "\u00d8";
		private DecimalFormat df8 = new DecimalFormat("0.00000000");

		private class mathStack 
		{

			public ArrayList<String> arrStack = new ArrayList<String>();
			public int intIndex = 0;

			private String ToString()
			{
				int intCntr = 0;
				String strRet = "";

				// An empty stack gives null; otherwise entries run bottom to top, joined by
				// commas.
				if (intIndex == 0) return null;

				for (intCntr = 0; intCntr < intIndex; intCntr++)
				{
					if (strRet.length() == 0 )
						strRet += arrStack.get(intCntr);
					else
						strRet += "," + arrStack.get(intCntr);
				}
				return strRet;
			}

			private int Size() {return intIndex;}
			private boolean IsEmpty()   
			{
				boolean r = false;
				if (intIndex == 0)
				{
					r = true;
				}
				return r;
			}

			/**
			 * Slots above intIndex are reused before the list grows; Pop never clears them.
			 */
			private void Push(String newData)
			{
				if (intIndex < arrStack.size())
					arrStack.set(intIndex,newData);
				else
					arrStack.add(intIndex,newData);
				intIndex += 1;
			}

			private String Pop()
			{
				String retVal = null;

				if (intIndex > 0) {
					intIndex -= 1;
					retVal =  arrStack.get(intIndex);
				}

				return retVal;
			}

			private String Get(int intPos)
			{
				String retVal = null;
				if (intPos >= 0 && intPos < intIndex)
				{
					// Get(0) is the top of the stack.
					retVal = arrStack.get(intIndex - intPos - 1);
				}
				return retVal;
			}


		}

		public String strInFix = null;
		public ArrayList<String> arrTokens = new ArrayList<String>();
		public ArrayList<String> arrPostFix = new ArrayList<String>();

		public String parse()
		{

			arrTokens = Tokenize(strInFix);

			// null is returned when tokenizing or conversion to postfix yields nothing.
			if (arrTokens == null) return null;
			if (arrTokens.size() <= 0) return null;

			arrPostFix = InFixToPostFix(arrTokens);
			if (arrPostFix == null) return null;
			if (arrPostFix.size() <= 0) return null;

			return arrPostFix.toString();
		}

	}




}
