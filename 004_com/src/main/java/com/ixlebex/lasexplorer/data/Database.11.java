package com.ixlebex.lasexplorer.data;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import com.ixlebex.lasexplorer.ui.settings.Header;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.derby.impl.jdbc.EmbedConnection;

public class Database {
	public static class DtoSrvcAlias {
		public String name;
		public List<String> aliases;
		/**
		 * Starts a new alias list holding one entry.
		 */
		public DtoSrvcAlias(String name, String alias) {
			this.name = name;
			aliases = new ArrayList<>();
			aliases.add(alias);
		}
		/**
		 * Keeps the caller's list itself, not a copy.
		 */
		public DtoSrvcAlias(String name, List<String> aliases) {
			this.name = name;
			this.aliases = aliases;
		}
	}

	public static transient Map<String, DtoSrvcAlias> srvcAliasesMap;
	public static transient Map<String, String> srvcConversionMap;
	public static transient List<String> apiFieldNames;
	public static transient Map<String, List<String>> apiFieldValues;
	public static EmbedConnection conn;

	private static PreparedStatement getSrvcAliases;
	private static PreparedStatement insertSrvcAlias;
	private static PreparedStatement deleteAllSrvcAliases;
	private static PreparedStatement getApiMatchTable;
	private static PreparedStatement findSchemaColumnsInsert;
	private static PreparedStatement findSchemaColumnsDelete;

	private static List<HeaderColumnInfo> findSchemaColumns = new ArrayList<>();
	private static Map<String, Header> headerSettingsByAliasMap;
	private static Map<String, Map<String, Header>> headerSettingsBySectionsMap;

	private static PreparedStatement fileHeadersOriginalList;
	private static PreparedStatement fileHeadersCleanedList;

	public synchronized static void loadSrvcAliases() {
		ResultSet rs = null;
		try {
			srvcAliasesMap = new HashMap<String, Database.DtoSrvcAlias>();
			srvcConversionMap = new ConcurrentHashMap<>();
			rs = getSrvcAliases.executeQuery();
			while (rs.next()) {
				String name = rs.getString(1);
				String aliasName = rs.getString(2);
				DtoSrvcAlias entry = srvcAliasesMap.get(name);
				if (entry == null) {
					srvcAliasesMap.put(name, new DtoSrvcAlias(name, aliasName));
				} else {
					entry.aliases.add(aliasName);
				}
				// An alias listed under several names converts to the name of the last row read.
				// The map rejects null keys and values, so a null alias ends the load with the
				// maps partly filled.
				srvcConversionMap.put(aliasName, name);
			}
			rs.close();
			rs = null;
		} catch (Throwable ex) {
			LASExplorer.logException(ex);
		} finally {
			try {
				rs.close();
			} catch (Throwable t) {}
			rs = null;
		}
	}

	public synchronized static void saveSrvcAliases(List<DtoSrvcAlias> list) {
		try {
			// The deletion is committed on its own, before any insert runs.
			deleteAllSrvcAliases.execute();
			conn.commit();
			for (DtoSrvcAlias dto : list) {
				for (String alias : dto.aliases) {
					insertSrvcAlias.setString(1, dto.name);
					insertSrvcAlias.setString(2, alias);
					insertSrvcAlias.executeUpdate();
				}
			}
			conn.commit();
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	public synchronized static void loadApiMatches() {
		ResultSet rs = null;
		try {
			// Both caches are replaced before the query, so a failed load leaves them empty rather
			// than stale.
			apiFieldNames = new ArrayList<>();
			apiFieldValues = new HashMap<>();
			rs = getApiMatchTable.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			int numColumns = rsmd.getColumnCount();
			for (int col = 1; col <= numColumns; col++) {
				String colName = rsmd.getColumnName(col);
				apiFieldNames.add(colName);
			}
			while (rs.next()) {
				List<String> fieldValues = new ArrayList<>();
				for (int col = 1; col <= numColumns; col++) {
					String colValue = rs.getString(col);
					fieldValues.add(colValue);
				}
				// The first column's value is the map key, so a later row with the same value
				// replaces the earlier one.
				String api_uwi = fieldValues.get(0);
				apiFieldValues.put(api_uwi, fieldValues);
			}
			rs.close();
			rs = null;
		} catch (Throwable ex) {
			LASExplorer.logException(ex);
		} finally {
			try {
				rs.close();
			} catch (Throwable t) {}
			rs = null;
		}
	}

	public synchronized static void saveApiMatches() {
		int numColumns = apiFieldNames.size();
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("DROP TABLE API_MATCHES");
			stmt.execute();
			conn.commit();
		} catch (Throwable t) {}
		finally {
			try {
				stmt.close();
			} catch (Throwable t1) {}
			stmt = null;
		}
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE API_MATCHES(");
			for (int i = 0; i < numColumns; i++) {
				String fieldName = apiFieldNames.get(i);
				if (i > 0) {
					sb.append(",");
				}
				// Every column, including the key column, is created as varchar(128), whatever its
				// old type was.
				sb.append(fieldName).append(" varchar(").append(128).append(")");
			}
			sb.append(")");
			stmt = conn.prepareStatement(sb.toString());
			stmt.execute();
			conn.commit();
		} catch (Throwable t) {
			LASExplorer.logException(t);
		} finally {
			try {
				stmt.close();
			} catch (Throwable t1) {
				LASExplorer.logException(t1);
			}
			stmt = null;
		}
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("INSERT INTO API_MATCHES(");
			for (int i = 0; i < numColumns; i++) {
				String fieldName = apiFieldNames.get(i);
				if (i > 0) {
					sb.append(",");
				}
				sb.append(fieldName);
			}
			sb.append(") VALUES (");
			for (int i = 0; i < numColumns; i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append("?");
			}
			sb.append(")");
			stmt = conn.prepareStatement(sb.toString());
			for (String api : apiFieldValues.keySet()) {
				List<String> row = apiFieldValues.get(api);
				int col = 0;
				for (int i = 0; i < numColumns; i++) {
					// col is advanced before setString, so list index i pairs with JDBC parameter
					// i+1; for example, row.get(0) binds parameter 1. Each row needs at least
					// numColumns values, in the order of apiFieldNames.
					String fieldValue = row.get(col++);
					stmt.setString(col, fieldValue);
				}
				stmt.executeUpdate();
			}
			conn.commit();
		} catch (Throwable t) {
			LASExplorer.logException(t);
		} finally {
			try {
				stmt.close();
			} catch (Throwable t1) {}
		}
	}

	private static void findSchemaChanged() {
		headerSettingsByAliasMap = new HashMap<>();
		for (Map<String, Header> sectionMap : headerSettingsBySectionsMap.values()) {
			for (Header header : sectionMap.values()) {
				List<String> mnemonicAliases = header.getMnemonicAliases();
				if (mnemonicAliases == null) {
					continue;
				}
				for (String mnemonicAlias : mnemonicAliases) {
					// A later header with the same alias replaces an earlier one.
					headerSettingsByAliasMap.put(mnemonicAlias, header);
				}
			}
		}

		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		boolean first = true;
		for (HeaderColumnInfo info : findSchemaColumns) {
			// Spaces and hyphens become underscores; for example, "Well Name" is selected as
			// Well_Name_OLD.
			String name = info.colName.replace(" ", "_").replace("-", "_") + "_OLD";
			if (!first) {
				sb.append(",");
			}
			first = false;
			sb.append(name);
		}
		// With no configured columns, the query falls back to selecting every column.
		if (first) {
			sb.append("*");
		}
		sb.append(" FROM FIND_LASFILE WHERE id=?");
		if (fileHeadersOriginalList != null) {
			try {
				fileHeadersOriginalList.close();
			} catch (Throwable t) {
			} finally {
				fileHeadersOriginalList = null;
			}
		}
		try {
			// If this prepare fails, the field stays null because the old statement was already
			// cleared above.
			fileHeadersOriginalList = conn.prepareStatement(sb.toString());
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}

		sb = new StringBuilder();
		sb.append("SELECT ");
		first = true;
		for (HeaderColumnInfo info : findSchemaColumns) {
			String name = info.colName.replace(" ", "_").replace("-", "_") + "_NEW";
			if (!first) {
				sb.append(",");
			}
			first = false;
			sb.append(name);
		}
		if (first) {
			sb.append("*");
		}
		sb.append(" FROM FIND_LASFILE WHERE id=?");
		if (fileHeadersCleanedList != null) {
			try {
				fileHeadersCleanedList.close();
			} catch (Throwable t) {
			} finally {
				fileHeadersCleanedList = null;
			}
		}
		try {
			fileHeadersCleanedList = conn.prepareStatement(sb.toString());
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	public static List<HeaderColumnInfo> getFindSchemaColumns() {
		return findSchemaColumns;
	}

	public synchronized static void saveFindSchemaColumns(List<HeaderColumnInfo> list) {
		try {
			findSchemaColumnsDelete.executeUpdate();
			// index counts columns, not mnemonics: a column with three mnemonics writes three rows
			// sharing one index, and a column with none writes no rows but still uses up an index.
			int index = 1;
			for (HeaderColumnInfo dto : list) {
				for (String alias : dto.mnemonics) {
					findSchemaColumnsInsert.setLong(1, index);
					findSchemaColumnsInsert.setString(2, truncate(dto.colName, 32));
					findSchemaColumnsInsert.setString(3, truncate(alias, 32));
					findSchemaColumnsInsert.setInt(4, dto.width);
					findSchemaColumnsInsert.executeUpdate();
				}
				index++;
			}
			conn.commit();
			// The cached list and the prepared statements change only after the commit has
			// succeeded.
			findSchemaColumns = list;
			findSchemaChanged();
		} catch (Throwable t) {
			LASExplorer.logException(t);
		}
	}

	private static List<CurveGroup> curveGroupSettings;
	private static transient TreeMap<CurveMnemonicEntry, String> defaultCurveMnemonicsMap;
	private static transient Set<String> definedUnits;
	private static transient Map<String, Map<String, CurveGroup>> curveUnitsToProcess;

	/**
	 * Returns the first group whose name matches, or null.
	 */
	public static CurveGroup getCurveMnemonicGroupByGroupName(String name) {
		for(CurveGroup curveGroup : curveGroupSettings) {
			String nameTmp = curveGroup.getName();
			if (nameTmp.equals(name)) {
				return curveGroup;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first group whose default mnemonic matches, or null.
	 */
	public static CurveGroup getCurveMnemonicGroupByDefaultMnemonic(String name) {
		for(CurveGroup curveGroup : curveGroupSettings) {
			String nameTmp = curveGroup.getDefaultMnemonic();
			if (nameTmp.equals(name)) {
				return curveGroup;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first group listing the alias, matched with case, or null.
	 */
	public static CurveGroup getCurveMnemonicGroupByMnemonicAlias(String alias) {
		for(CurveGroup curveGroup : curveGroupSettings) {
			List<String> aliases = curveGroup.getMnemonicAliases();
			if (aliases == null) {
				continue;
			}
			for(String aliasTmp : aliases) {
				if (aliasTmp.equals(alias)) {
					return curveGroup;
				}
			}
		}
		return null;
	}
	
	public synchronized static void buildMnemonicsUnitsCaches() {
		defaultCurveMnemonicsMap = new TreeMap<>();
		definedUnits = new HashSet<>();
		curveUnitsToProcess = new HashMap<>();

		for (CurveGroup curveGroupSetting : curveGroupSettings) {
			if (curveGroupSetting.hasUnrecognizedFiles()) {
				continue;
			}
			String defaultMnemonic = curveGroupSetting.getDefaultMnemonic();
			String logCode = curveGroupSetting.getLogCode();
			String description = curveGroupSetting.getDescription();
			// For every client except BP, logCode and description are blanked, so keys match the
			// two-argument lookup getDefaultCurveMnemonic(mnemonic).
			if (LASExplorer.clientName != LASExplorer.TClient.BP) {
				logCode = "";
				description = "";
			}

			if (curveGroupSetting.isCurveGroup()) {
				for (String alias : curveGroupSetting.getMnemonicAliases()) {
					defaultCurveMnemonicsMap.put(new CurveMnemonicEntry(alias, logCode, description), defaultMnemonic);
				}
			}

			List<String> aliases = curveGroupSetting.getLeftUnitAliases();
			if (aliases != null) {
				for (String alias : aliases) {
					// Units are stored upper-cased, and isUnitsDefined matches exactly, so callers
					// must pass upper-cased units.
					definedUnits.add(alias.toUpperCase());
				}
			}
			aliases = curveGroupSetting.getRightUnitAliases();
			if (aliases != null) {
				for (String alias : aliases) {
					definedUnits.add(alias.toUpperCase());
				}
			}

			String groupName = curveGroupSetting.getName();
			// Aliases to convert and aliases to normalize feed the same per-unit map.
			aliases = curveGroupSetting.getUnitAliasesToConvert();
			if (aliases != null) {
				for (String alias : aliases) {
					buildUnitMnemonicToSettingMap(curveGroupSetting, groupName, alias);
				}
			}
			aliases = curveGroupSetting.getUnitAliasesToNormalize();
			if (aliases != null) {
				for (String alias : aliases) {
					buildUnitMnemonicToSettingMap(curveGroupSetting, groupName, alias);
				}
			}
		}
	}

	private static void buildUnitMnemonicToSettingMap(CurveGroup curveGroupSetting, String groupName, String curveUnits) {
		Map<String, CurveGroup> candidateSettingsMap = curveUnitsToProcess.get(curveUnits);
		if (candidateSettingsMap == null) {
			candidateSettingsMap = new HashMap<>();
			curveUnitsToProcess.put(curveUnits, candidateSettingsMap);
		}
		// the first setting registered for a mnemonic is kept
		List<String> mnemonics = curveGroupSetting.getMnemonicAliases();
		if (mnemonics != null) {
			for (String mnemonic : mnemonics) {
				if (!candidateSettingsMap.containsKey(mnemonic)) {
					candidateSettingsMap.put(mnemonic, curveGroupSetting);
				}
			}
		}
		// The group name is also a key, under the same first-registered rule as the mnemonics.
		if (!candidateSettingsMap.containsKey(groupName)) {
			candidateSettingsMap.put(groupName, curveGroupSetting);
		}
	}

	public static List<CurveGroup> getCurveGroupSettings() {
		// When no settings are loaded, a new empty list is returned each time, so additions to it
		// are lost.
		return curveGroupSettings == null ? Collections.synchronizedList(new ArrayList<>()) : curveGroupSettings;
	}

	public static void addCurveGroupSettings(CurveGroup settings) {
		// Has no effect until the settings list exists.
		if (curveGroupSettings != null) {
			curveGroupSettings.add(settings);
		}
	}

	public synchronized static CurveGroup findCurveGroupSettingByMnemonic(Collection<CurveGroup> inputCurveGroupSettings, String mnemonic) {
		// a candidate that is not a curve group is returned before any mnemonic matching
		for (CurveGroup curveGroupSetting : inputCurveGroupSettings) {
			if (!curveGroupSetting.isCurveGroup()) {
				return curveGroupSetting;
			}
		}
		for (CurveGroup curveGroupSetting : inputCurveGroupSettings) {
			List<String> mnemonicAliases = curveGroupSetting.getMnemonicAliases();
			if (mnemonicAliases == null) {
				continue;
			}
			for (String mnemonicAlias : mnemonicAliases) {
				if (mnemonicAlias.equalsIgnoreCase(mnemonic)) {
					return curveGroupSetting;
				}
			}
		}
		return null;
	}

	/**
	 * The first pass checks only non-curve groups and ignores the mnemonic. The second pass needs
	 * a case-insensitive mnemonic match. Unit matching is case-sensitive in both passes.
	 */
	public synchronized static CurveGroup findCurveGroupSettingByUnits(String mnemonic, String curveUnits) {
		for(CurveGroup curveGroupSetting : curveGroupSettings) {
			if (curveGroupSetting.isCurveGroup()) {
				continue;
			}
			List<String> unitAliases = curveGroupSetting.getLeftUnitAliases();
			if (unitAliases != null) {
				if (unitAliases.contains(curveUnits)) {
					return curveGroupSetting;
				}
			}
			unitAliases = curveGroupSetting.getRightUnitAliases();
			if (unitAliases != null) {
				if (unitAliases.contains(curveUnits)) {
					return curveGroupSetting;
				}
			}
		}

		for(CurveGroup curveGroupSetting : curveGroupSettings) {
			List<String> mnemonics = curveGroupSetting.getMnemonicAliases();
			if (mnemonics == null) {
				continue;
			}
			for(String mnemonicTmp : mnemonics) {
				if (!mnemonicTmp.equalsIgnoreCase(mnemonic)) {
					continue;
				}
				List<String> unitAliases = curveGroupSetting.getLeftUnitAliases();
				if (unitAliases != null) {
					if (unitAliases.contains(curveUnits)) {
						return curveGroupSetting;
					}
				}
				unitAliases = curveGroupSetting.getRightUnitAliases();
				if (unitAliases != null) {
					if (unitAliases.contains(curveUnits)) {
						return curveGroupSetting;
					}
				}
			}
		}
		return null;
	}

	public synchronized static String getDefaultCurveMnemonic(String mnemonic) {
		String result = defaultCurveMnemonicsMap == null ? null : defaultCurveMnemonicsMap.get(new CurveMnemonicEntry(mnemonic, "", ""));
		return result;
	}
	
	public synchronized static String getDefaultCurveMnemonic(String mnemonic, String logCode, String description) {
		String result = defaultCurveMnemonicsMap == null ? null : defaultCurveMnemonicsMap.get(new CurveMnemonicEntry(mnemonic, logCode, description));
		return result;
	}

	public synchronized static boolean isUnitsDefined(String curveUnits) {
		return definedUnits == null ? false : definedUnits.contains(curveUnits);
	}

	public synchronized static List<String> getDefinedUnits() {
		// Returns a sorted copy, so changes to it do not reach the cache.
		List<String> result = new ArrayList<>(definedUnits);
		Collections.sort(result);
		return result;
	}

	public synchronized static Map<String, CurveGroup> getCurveUnitsToProcess(String curveUnits) {
		return curveUnitsToProcess == null ? null : curveUnitsToProcess.get(curveUnits);
	}

	// Headers related
	public static List<Header> getHeaderSettingsList() {
		List<Header> headerSettingsList = new ArrayList<>();
		for (Map<String, Header> sectionMap : headerSettingsBySectionsMap.values()) {
			for (Header header : sectionMap.values()) {
				headerSettingsList.add(header);
			}
		}
		// Headers are ordered by their natural ordering, not by section.
		Collections.sort(headerSettingsList);
		return headerSettingsList;
	}

	public static Map<String, Header> getHeaderSettingsBySectionsMap(Header.Section section) {
		Map<String, Header> result = headerSettingsBySectionsMap.get(section.toString());
		if (result == null) {
			// The empty map is not stored, so entries added to it are lost.
			result = new HashMap<>();
		}
		return result;
	}

}
