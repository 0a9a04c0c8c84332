package com.ixlebex.lasexplorer.data;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveGroup;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import com.ixlebex.lasexplorer.ui.settings.Header;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.derby.impl.jdbc.EmbedConnection;

public class Database {

	public static EmbedConnection conn;
	private static PreparedStatement getProperty;
	private static PreparedStatement getCommand, insertCommand, updateCommand, deleteCommands, getCurveMnemonicGroups,
			insertCurveGroup, deleteAllCurveMnemonicGroups, getCurveMnemonics, insertCurveMnemonic,
			deleteAllCurveMnemonics, getCurveUnits, insertCurveUnit, deleteAllCurveUnits, getHeaders, insertHeader,
			deleteAllHeaders, findSchemaColumnsList;
	private static List<HeaderColumnInfo> findSchemaColumns = new ArrayList<>();
	private static int colHashHeaders = -1;
	private static int colHashData = -1;

	private static Map<String, Map<String, Header>> headerSettingsBySectionsMap;
	private static List<CurveGroup> curveGroupSettings;

	public static boolean isLicensedStore() {
		return false;
	}

	public static boolean isLicensedStoreAWS() {
		boolean licensed = isLicenseEnabled("license.store");
		if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
			return true;
		}
		return licensed;
	}

	public static boolean isLicensedStoreS3() {
		boolean licensed = isLicenseEnabled("license.store");
		if (LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
			return true;
		}
		return licensed;
	}

	public static boolean isLicensedExplore() {
		boolean licensed = isLicenseEnabled("license.explore");
		return licensed;
	}

	private static boolean isLicenseEnabled(String key) {
		String keyValue = getProperty(new StringBuilder().append("license.").append(key).append(".enabled").toString());
		return "true".equalsIgnoreCase(keyValue);
	}

	public static void setLicenseEnabled(String key, boolean enabled) {
		try {
			setProperty(new StringBuilder().append("license.").append(key).append(".enabled").toString(),
					String.valueOf(enabled));
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public static void setUserDetail(String key, String _val) {
		try {
			setProperty(key, _val);
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

	public static String getUserDetail(String key) {
		try {
			String value = getProperty(key);
			return value;
		} catch (Throwable t) {
			return "";
		}
	}

	public static String getHardwareKey() {
		String key = getProperty("license.mac.key");
		return key;
	}

	public static String getHardwareKeyAlt1() {
		String key = getProperty("license.alt1.mac.key");
		return key;
	}

	public static String getHardwareKeyAlt2() {
		String key = getProperty("license.alt2.mac.key");
		return key;
	}

	public static void setHardwareKey(String newKey) throws SQLException {
		setProperty("license.mac.key", newKey);
	}

	public static void setHardwareKeyAlt1(String newKey) throws SQLException {
		setProperty("license.alt1.mac.key", newKey);
	}

	public static void setHardwareKeyAlt2(String newKey) throws SQLException {
		setProperty("license.alt2.mac.key", newKey);
	}

	public static String getLicenseKey() {
		String username = getProperty("license.username");
		if (username == null && LASExplorer.APP_MODE == LASExplorer.AppMode.STORE_SERVICE) {
			username = "";
		}
		return username;
	}

	public static void setLicenseKey(String usernameID) throws SQLException {
		setProperty("license.username", usernameID);
	}

	public static String getDatabaseID() {
		String dbID = getProperty("database.id");
		return dbID;
	}

	public static void setDatabaseID(String dbID) throws SQLException {
		setProperty("database.id", dbID);
	}

	public static String getStoreUserID() {
		String userID = getProperty("store_signin.userid");
		if (userID == null)
			userID = "";
		return userID;
	}

	public static void setStoreUserID(String userID) throws SQLException {
		setProperty("store_signin.userid", userID);
	}

	public static void setStoreSigninEmail(String email) throws SQLException {
		setProperty("store_signin.email", email);
	}

	public static String getStoreSigninEmail() {
		String email = getProperty("store_signin.email");
		if (email == null)
			email = "";
		return email;
	}

	public static void setStoreSigninPwd(String pwd) throws SQLException {
		pwd = dumbEncrypt(pwd);
		if (pwd == null)
			pwd = "";
		setProperty("store_signin.pwd", pwd);
	}

	public static String getStoreSigninPwd() {
		String pwd = getProperty("store_signin.pwd");
		if (pwd == null)
			pwd = "";
		return dumbDecrypt(pwd);
	}

	public static String dumbEncrypt(String in) {
		String b64encoded = Base64.getEncoder().encodeToString(in.getBytes());
		// Reverse the string
		String reverse = new StringBuffer(b64encoded).reverse().toString();
		return reverse;
	}

	public static String dumbDecrypt(String in) {
		String reverse = new StringBuffer(in.toString()).reverse().toString();
		byte[] decodedBytes = Base64.getDecoder().decode(reverse);
		return new String(decodedBytes);
	}

	public synchronized static int getCommandUsage(String name) throws SQLException {
		int value = 0;
		ResultSet rs = null;
		try {
			getCommand.setString(1, name);
			rs = getCommand.executeQuery();
			value = rs.next() ? rs.getInt(1) : 0;
		} finally {
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
		return value;
	}

	public synchronized static void incCommandUsage(String name) throws SQLException {
		int usage = getCommandUsage(name);
		if (usage == 0) {
			insertCommand.setString(1, name);
			insertCommand.setInt(2, 1);
			insertCommand.executeUpdate();
		} else {
			updateCommand.setInt(1, ++usage);
			updateCommand.setString(2, name);
			updateCommand.executeUpdate();
		}
		conn.commit();
	}

	public synchronized static void clearCommandUsage() throws SQLException {
		deleteCommands.executeUpdate();
		conn.commit();
	}

	public synchronized static void loadCurveGroupSettings() throws SQLException {
		Database.curveGroupSettings = Collections.synchronizedList(new ArrayList<CurveGroup>());
		ResultSet rs = null;
		try {
			rs = getCurveMnemonicGroups.executeQuery();
			while (rs.next()) {
				boolean deleteCurve = rs.getBoolean(1);
				String groupName = rs.getString(2);
				String defaultMnemonic = rs.getString(3);
				String defaultUnit = rs.getString(4);
				String defaultValue = rs.getString(5);
				boolean insertMissingCurve = rs.getBoolean(6);
				String apiCode = rs.getString(7);
				String description = rs.getString(8);
				CurveGroup group = getCurveMnemonicGroupByGroupName(groupName);
				if (group == null) {
					group = new CurveGroup(groupName, defaultMnemonic, defaultUnit, defaultValue, insertMissingCurve);
					group.selectCurve(deleteCurve);
					group.setLogCode(apiCode);
					group.setDescription(description);
					curveGroupSettings.add(group);
				}
			}
		} finally {
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
		try {
			rs = getCurveMnemonics.executeQuery();
			Map<String, Map<Integer, List<String>>> curveGroupsMnemonics = new HashMap<>();
			Map<String, String> curveGroupDefaultMnemonic = new HashMap<>();
			while (rs.next()) {
				String category = rs.getString(1);
				String defaultMnemonic = rs.getString(2);
				String mapping = rs.getString(3);
				int position = rs.getInt(4);
				CurveGroup group = getCurveMnemonicGroupByGroupName(category);
				if (group == null) {
					continue;
				}

				Map<Integer, List<String>> sortedMnemonics = curveGroupsMnemonics.get(category);
				if (sortedMnemonics == null) {
					sortedMnemonics = new TreeMap<>();
					curveGroupsMnemonics.put(category, sortedMnemonics);
				}
				List<String> mnemonicsList = sortedMnemonics.get(position);
				if (mnemonicsList == null) {
					mnemonicsList = new ArrayList<>();
					sortedMnemonics.put(position, mnemonicsList);
				}
				mnemonicsList.add(mapping);
				curveGroupDefaultMnemonic.put(category, defaultMnemonic);
			}
			for (String groupName : curveGroupsMnemonics.keySet()) {
				CurveGroup group = getCurveMnemonicGroupByGroupName(groupName);
				Map<Integer, List<String>> sortedMnemonics = curveGroupsMnemonics.get(groupName);
				for (List<String> mnemonicsList : sortedMnemonics.values()) {
					for (String mnemonic : mnemonicsList) {
						group.addMnemonicAlias(mnemonic);
					}
				}
				String defaultMnemonic = curveGroupDefaultMnemonic.get(groupName);
				group.setDefaultMnemonic(defaultMnemonic);
			}
		} finally {
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
		try {
			rs = getCurveUnits.executeQuery();
			while (rs.next()) {
				String groupName = rs.getString(2);
				String defaultLeftUnit = rs.getString(3);
				String leftUnitAlias = rs.getString(4);
				String defaultRightUnit = rs.getString(5);
				String rightUnitAlias = rs.getString(6);
				double factor = rs.getDouble(7);
				CurveGroup.ConversionAction action = CurveGroup.ConversionAction.values()[rs.getInt(8)];
				CurveGroup curveGroupSettings = getCurveMnemonicGroupByGroupName(groupName);
				if (curveGroupSettings == null) {
					continue;
				}
				curveGroupSettings.addLeftUnitAlias(leftUnitAlias);
				curveGroupSettings.setDefaultLeftUnit(defaultLeftUnit);
				curveGroupSettings.addRightUnitAlias(rightUnitAlias);
				curveGroupSettings.setDefaultRightUnit(defaultRightUnit);
				curveGroupSettings.setFactor(factor);
				curveGroupSettings.setConversionAction(action);
			}
		} finally {
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
		AccessLogView.loadCurveGroupSettings();
		Collections.sort(curveGroupSettings);
		for (CurveGroup curveGroupSettings : curveGroupSettings) {
			curveGroupSettings.sort();
		}
	}

	public synchronized static boolean saveCurveGroupSettings(List<CurveGroup> curveGroupSettingsList) {
		try {
			Collections.sort(curveGroupSettingsList);
			deleteAllCurveMnemonicGroups.executeUpdate();
			deleteAllCurveMnemonics.executeUpdate();
			deleteAllCurveUnits.executeUpdate();
			conn.commit();
			for (CurveGroup curveGroupSettings : curveGroupSettingsList) {
				if (curveGroupSettings.hasUnrecognizedFiles()) {
					continue;
				}
				boolean deleteCurve = curveGroupSettings.isCurveSelected();
				String groupName = curveGroupSettings.getName();
				String defaultMnemonic = curveGroupSettings.getDefaultMnemonic();
				String defaultUnit = curveGroupSettings.getDefaultUnits();
				String defaultValue = curveGroupSettings.getDefaultValue();
				boolean insertMissingCurve = curveGroupSettings.isInsertMissingCurve();
				String apiCode = curveGroupSettings.getLogCode();
				String description = curveGroupSettings.getDescription();

				if ("NULL".equalsIgnoreCase(defaultUnit)) {
					defaultUnit = "";
				}

				try {
					insertCurveGroup.setBoolean(1, deleteCurve);
					insertCurveGroup.setString(2, groupName);
					insertCurveGroup.setString(3, defaultMnemonic);
					insertCurveGroup.setString(4, defaultUnit);
					insertCurveGroup.setString(5, defaultValue);
					insertCurveGroup.setBoolean(6, insertMissingCurve);
					insertCurveGroup.setString(7, apiCode);
					insertCurveGroup.setString(8, description);
					insertCurveGroup.executeUpdate();
				} catch (Exception e) {
					System.err.println(new StringBuilder().append("Exception thrown while inserting curve group [")
							.append(groupName).append(",").append(defaultMnemonic).append(",").append(defaultUnit)
							.toString());
					throw e;
				}
				int mnemonicOrder = 1;
				List<String> mnemonicAliases = curveGroupSettings.getMnemonicAliases();
				for (String mnemonicAlias : mnemonicAliases) {
					try {
						insertCurveMnemonic.setString(1, groupName);
						insertCurveMnemonic.setString(2, defaultMnemonic);
						insertCurveMnemonic.setString(3, mnemonicAlias);
						insertCurveMnemonic.setInt(4, mnemonicOrder++);
						insertCurveMnemonic.executeUpdate();
					} catch (Exception e) {
						System.err.println(new StringBuilder().append("Exception thrown while inserting curve mnemonic [")
								.append(groupName).append(",").append(defaultMnemonic).append(",").append(mnemonicAlias)
								.toString());
						throw e;
					}
				}
				List<String> leftUnitAliases = curveGroupSettings.getLeftUnitAliases();
				String defaultLeftUnit = curveGroupSettings.getDefaultLeftUnit();
				List<String> rightUnitAliases = curveGroupSettings.getRightUnitAliases();
				String defaultRightUnit = curveGroupSettings.getDefaultRightUnit();
				double factor = curveGroupSettings.getFactor();
				CurveGroup.ConversionAction action = curveGroupSettings.getConversionAction();
				if (leftUnitAliases.size() == 0) {
					for (String rightAlias : rightUnitAliases) {
						insertCurveUnit(groupName, defaultLeftUnit, defaultRightUnit, factor, action.ordinal(), "",
								rightAlias);
					}
				} else {
					for (String leftAlias : leftUnitAliases) {
						if (rightUnitAliases.size() == 0) {
							insertCurveUnit(groupName, defaultLeftUnit, defaultRightUnit, factor, action.ordinal(),
									leftAlias, "");
						} else {
							for (String rightAlias : rightUnitAliases) {
								insertCurveUnit(groupName, defaultLeftUnit, defaultRightUnit, factor, action.ordinal(),
										leftAlias, rightAlias);
							}
						}
					}
				}

				try {
					DaoLogViewCurveGroup logviewSettings = curveGroupSettings.getLogviewSettings();
					if (logviewSettings != null) {
						logviewSettings.setName(groupName);
					}
					AccessLogView.saveCurveGroupSettings(logviewSettings);
				} catch (Throwable t) {
					LASExplorer.logException(t);
				}
			}
			conn.commit();
			Database.curveGroupSettings = Collections.synchronizedList(curveGroupSettingsList);
			return true;
		} catch (Throwable t) {
			LASExplorer.logException(t);
			return false;
		}
	}

	public synchronized static void loadHeaderSettings() {
		headerSettingsBySectionsMap = new ConcurrentHashMap<>();
		ResultSet rs = null;
		try {
			rs = getHeaders.executeQuery();
			while (rs.next()) {
				String section = rs.getString(1);
				String headerName = rs.getString(2);
				String defaultMnemonicName = rs.getString(3);
				String aliasName = rs.getString(4);
				String defaultValue = rs.getString(5);
				boolean reportMissing = rs.getBoolean(6);
				boolean displayInGrid = rs.getBoolean(7);
				Map<String, Header> sectionHeaderSettings = headerSettingsBySectionsMap.get(section);
				if (sectionHeaderSettings == null) {
					sectionHeaderSettings = new HashMap<>();
					headerSettingsBySectionsMap.put(section, sectionHeaderSettings);
				}
				Header header = sectionHeaderSettings.get(defaultMnemonicName);
				if (header == null) {
					header = new Header(Header.Section.valueOf(section), headerName);
					sectionHeaderSettings.put(defaultMnemonicName, header);
				}
				header.addMnemonicAlias(aliasName);
				header.setDefaultMnemonic(defaultMnemonicName);
				header.setDefaultValue(defaultValue);
				header.setReportMissing(reportMissing);
				header.setDisplayInGrid(displayInGrid);
			}
			rs.close();
			findSchemaColumns = new ArrayList<>();
			Map<String, HeaderColumnInfo> colMap = new HashMap<>();
			rs = findSchemaColumnsList.executeQuery();
			while (rs.next()) {
				int colIndex = rs.getInt(1);
				String groupName = rs.getString(2);
				String mnemonic = rs.getString(3);
				int width = rs.getInt(4);
				if (colIndex <= 0) {
					continue;
				}
				HeaderColumnInfo colInfo = colMap.get(groupName);
				if (colInfo == null) {
					colInfo = new HeaderColumnInfo(groupName, new ArrayList<String>(), width);
					colMap.put(groupName, colInfo);
					findSchemaColumns.add(colInfo);
					if (groupName.equalsIgnoreCase("HASHHEADERS")) {
						colHashHeaders = findSchemaColumns.size();
					} else if (groupName.equalsIgnoreCase("HASHDATA")) {
						colHashData = findSchemaColumns.size();
					}
				}
				colInfo.mnemonics.add(mnemonic);
			}
			findSchemaChanged();
		} catch (Throwable e) {
			LASExplorer.logException(e);
		} finally {
			try {
				rs.close();
			} catch (Throwable e) {
			}
		}
	}

	public synchronized static void saveHeaderSettings(List<Header> editedHeaderSettings) {
		if (editedHeaderSettings == null || editedHeaderSettings.size() == 0) {
			return;
		}
		headerSettingsBySectionsMap = new ConcurrentHashMap<>();
		try {
			deleteAllHeaders.execute();
			conn.commit();
			for (Header header : editedHeaderSettings) {
				String section = header.getSection().toString();
				String headerName = header.getHeaderName();
				String defaultMnemonic = header.getDefaultMnemonic();
				List<String> aliases = header.getMnemonicAliases();
				String defaultValue = header.getDefaultValue();
				boolean reportMissing = header.isReportMissing();
				boolean displayInGrid = header.isDisplayInGrid();
				Map<String, Header> sectionHeaderSettings = headerSettingsBySectionsMap.get(section);
				if (sectionHeaderSettings == null) {
					sectionHeaderSettings = new HashMap<>();
					headerSettingsBySectionsMap.put(section, sectionHeaderSettings);
				}
				sectionHeaderSettings.put(defaultMnemonic, header);
				for (String alias : aliases) {
					insertHeader.setString(1, section);
					insertHeader.setString(2, headerName);
					insertHeader.setString(3, truncate(defaultMnemonic, 32));
					insertHeader.setString(4, truncate(alias, 32));
					insertHeader.setString(5, truncate(defaultValue, 128));
					insertHeader.setBoolean(6, reportMissing);
					insertHeader.setBoolean(7, displayInGrid);
					insertHeader.executeUpdate();
				}
			}
			conn.commit();
			findSchemaChanged();
		} catch (Throwable e) {
			LASExplorer.logException(e);
		}
	}

}
