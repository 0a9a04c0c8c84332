package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Convenience class to simplify CurveGroup settings management. This class hides a lot of complexity behind the scenes related
 * to unit aliases and other settings. This class prcoesses the original CurveGroup settings to prevent multiple re-calculation
 * of aliases and other information for each curve group within a single LAS Section Plot.
 */
public class CurveGroupsManager {

    /**
     * Works on clones of the given groups and keys them, and both unit maps, by upper-cased names
     * and units. A null lasFile leaves both sections null, so every LAS lookup below returns its
     * not-found value (false, -1 or null).
     */
    public CurveGroupsManager(List<CurveGroup> originalSettings, LASFile lasFile) {
        this.curveGroupSettings = new LinkedHashMap<String, CurveGroup>();
        this.allDefinedUnits = new TreeMap<String, Set<String>>();
        this.defaultUnits = new TreeMap<String, Set<String>>();
        this.curvesSection = (lasFile == null) ? null : lasFile.getCurvesSection();
        this.dataSection = (lasFile == null) ? null : lasFile.getDataSection();

        // Work on clones of the original settings
        if (originalSettings != null) {
            for (CurveGroup group : originalSettings) {
                CurveGroup clone = group.clone();
                // Names that differ only in case share one key: the later group replaces the
                // earlier one but keeps the earlier position in the LinkedHashMap.
                String groupName = clone.getName().toUpperCase();
                curveGroupSettings.put(groupName, clone);

                List<String> leftUnitAliases = clone.getLeftUnitAliases();
                if (leftUnitAliases != null) {
                    for (String leftUnitAlias : leftUnitAliases) {
                        // A unit used by several groups collects all their names in a sorted set,
                        // e.g. "M" in DEPTH and LENGTH gives {DEPTH, LENGTH}.
                        updateUnitToGroupsMap(allDefinedUnits, groupName,
                                leftUnitAlias.toUpperCase());
                    }
                }
                String leftUnit = clone.getDefaultLeftUnit();
                if (!Utilities.isEmpty(leftUnit)) {
                    updateUnitToGroupsMap(defaultUnits, groupName, leftUnit.toUpperCase());
                }

                List<String> rightUnitAliases = clone.getRightUnitAliases();
                if (rightUnitAliases != null) {
                    for (String rightUnitAlias : rightUnitAliases) {
                        updateUnitToGroupsMap(allDefinedUnits, groupName,
                                rightUnitAlias.toUpperCase());
                    }
                }
                String rightUnit = clone.getDefaultRightUnit();
                if (!Utilities.isEmpty(rightUnit)) {
                    updateUnitToGroupsMap(defaultUnits, groupName, rightUnit.toUpperCase());
                }
            }
        }
    }

    /**
     * Returns a new list in insertion order; changing the list does not change this manager.
     */
    public List<CurveGroup> getCurveGroupSettings() {
        return new ArrayList<CurveGroup>(curveGroupSettings.values());
    }

    /**
     * Keys are upper-cased, and the argument is compared exactly as passed.
     */
    public boolean hasUnrecognizedUnits(String units) {
        return !allDefinedUnits.keySet().contains(units);
    }

    public List<String> getAllDefinedUnits() {
        List<String> result = new ArrayList<String>();
        for (Map.Entry<String, Set<String>> definedUnit : allDefinedUnits.entrySet()) {
            String unit = definedUnit.getKey();
            Set<String> groupNames = definedUnit.getValue();

            // A unit owned by one group is listed bare; a shared unit is listed once per group,
            // e.g. "GAPI", then "M (DEPTH)" and "M (LENGTH)". The order is sorted by unit, then by
            // group name.
            if (groupNames.size() == 1) {
                result.add(unit);
            } else {
                for (String groupName : groupNames) {
                    result.add(String.format("%s (%s)", unit, groupName));
                }
            }
        }
        return result;
    }

    public List<String> getDefaultUnits() {
        List<String> result = new ArrayList<String>();
        for (Map.Entry<String, Set<String>> definedUnit : defaultUnits.entrySet()) {
            String unit = definedUnit.getKey();
            Set<String> groupNames = definedUnit.getValue();

            // Same labelling as getAllDefinedUnits, applied to default units only.
            if (groupNames.size() == 1) {
                result.add(unit);
            } else {
                for (String groupName : groupNames) {
                    result.add(String.format("%s (%s)", unit, groupName));
                }
            }
        }
        return result;
    }

    public void addCurveGroupSettings(CurveGroup curveGroupSetting) {
        if (curveGroupSetting != null) {
            String name = curveGroupSetting.getName();
            // Adds only a non-empty name not already present in any case. The group is stored as
            // passed, and the unit maps and cached lookups are left as they are.
            if (!Utilities.isEmpty(name) && !curveGroupSettings.containsKey(name.toUpperCase())) {
                curveGroupSettings.put(name.toUpperCase(), curveGroupSetting);
            }
        }
    }

    public void removeCurveGroupSettings(CurveGroup curveGroupSetting) {
        if (curveGroupSetting != null) {
            String name = curveGroupSetting.getName();
            if (!Utilities.isEmpty(name) && curveGroupSettings.containsKey(name.toUpperCase())) {
                CurveGroup removed = curveGroupSettings.remove(name.toUpperCase());
                curveGroupByMnemonic.values().removeAll(Collections.singleton(removed));
                curveGroupByMnemonicUnits.values().removeAll(Collections.singleton(removed));
                removeGroupFromUnitsMap(allDefinedUnits, name.toUpperCase());
                removeGroupFromUnitsMap(defaultUnits, name.toUpperCase());
            }
        }
    }

    /**
     * Keys are upper-cased names, so only an upper-cased argument can match.
     */
    public CurveGroup getCurveMnemonicGroupByGroupName(String groupName) {
        return curveGroupSettings.get(groupName);
    }

    public void setCurveMnemonicGroupByMnemonicAlias(String aliasName, CurveGroup group) {
        // An empty alias is ignored; a null group removes the stored entry for the alias.
        if (!Utilities.isEmpty(aliasName)) {
            if (group == null) {
                curveGroupByMnemonic.remove(aliasName);
            } else {
                curveGroupByMnemonic.put(aliasName, group);
            }
        }
    }

    public CurveGroup getCurveMnemonicGroupByMnemonicAlias(String aliasName) {
        // containsKey also returns a cached null from an earlier miss, so a known miss skips the
        // scan.
        if (curveGroupByMnemonic.containsKey(aliasName)) {
            return curveGroupByMnemonic.get(aliasName);
        }

        for (CurveGroup group : curveGroupSettings.values()) {
            List<String> aliases = group.getMnemonicAliases();
            if (aliases == null) {
                continue;
            }

            for (String alias : aliases) {
                // Exact, case-sensitive match; the first group in insertion order wins.
                if (alias.equals(aliasName)) {
                    curveGroupByMnemonic.put(aliasName, group);
                    return group;
                }
            }
        }

        // A miss is cached as null until it is overridden or the caches are cleared.
        curveGroupByMnemonic.put(aliasName, null);
        return null;
    }

    public List<CurveGroup> getCurveMnemonicGroupsListByMnemonicAlias(String aliasName) {
        List<CurveGroup> curveGroupList = new ArrayList<CurveGroup>();
        // Uncached scan of every group; the break adds each group at most once.
        for (CurveGroup group : curveGroupSettings.values()) {
            List<String> aliases = group.getMnemonicAliases();
            if (aliases == null) {
                continue;
            }

            for (String alias : aliases) {
                if (alias.equals(aliasName)) {
                    curveGroupList.add(group);
                    break;
                }
            }
        }

        return curveGroupList;
    }

    public void setCurveGroupSettingByUnits(String curveMnemonic, String curveUnits, CurveGroup group) {
        if (!Utilities.isEmpty(curveMnemonic) && !Utilities.isEmpty(curveUnits)) {
            // Curve groups are stored under "mnemonic.units", e.g. "GR.GAPI"; other groups under
            // the units alone.
            String mnemonicKey = String.format("%s.%s", curveMnemonic, curveUnits);

            if (group == null) {
                // A null group clears both key forms, whichever one was used.
                curveGroupByMnemonicUnits.remove(curveUnits);
                curveGroupByMnemonicUnits.remove(mnemonicKey);
            } else if (group.isCurveGroup()) {
                curveGroupByMnemonicUnits.put(mnemonicKey, group);
            } else {
                curveGroupByMnemonicUnits.put(curveUnits, group);
            }
        }
    }

    public CurveGroup findCurveGroupSettingByUnits(Curve curve) {
        return (curve == null) ? null : findCurveGroupSettingByUnits(curve.getMnemonic(), curve.getUnits());
    }

    /**
     * Finds a curve group for a specific curve mnemonic and unit. Note: The method takes into account the curve group settings
     * which are defined via unit only as well as those defined via combination of curve mnemonic and unit. Cached entries are
     * checked first, unit-only lookups before mnemonic and unit lookups.
     */
    public CurveGroup findCurveGroupSettingByUnits(String curveMnemonic, String curveUnits) {
        // Step #1: Lookup cached curve group for the curve units only
        if (curveGroupByMnemonicUnits.containsKey(curveUnits)) {
            // A unit-only entry is returned before any mnemonic-specific
            // entry is checked.
            return curveGroupByMnemonicUnits.get(curveUnits);
        }

        // Step #2: Lookup cached curve group for the exact combo curveMnemonic + units
        String mnemonicKey = String.format("%s.%s", curveMnemonic, curveUnits);
        if (curveGroupByMnemonicUnits.containsKey(mnemonicKey)) {
            return curveGroupByMnemonicUnits.get(mnemonicKey);
        }

        // Step #3. Lookup curve group configured for the curve units only
        for (CurveGroup curveGroupSetting : curveGroupSettings.values()) {
            // Groups flagged isCurveGroup are matched only in step 4, where the mnemonic must also
            // match.
            if (curveGroupSetting.isCurveGroup()) {
                continue;
            }
            List<String> leftAliases = curveGroupSetting.getLeftUnitAliases();
            // Unit matching is case-sensitive; left aliases are tried before right ones.
            if (leftAliases != null && leftAliases.contains(curveUnits)) {
                curveGroupByMnemonicUnits.put(curveUnits, curveGroupSetting);
                return curveGroupSetting;
            }
            List<String> rightAliases = curveGroupSetting.getRightUnitAliases();
            if (rightAliases != null && rightAliases.contains(curveUnits)) {
                curveGroupByMnemonicUnits.put(curveUnits, curveGroupSetting);
                return curveGroupSetting;
            }
        }

        // Step #4. Lookup curve group configured for the curve mnemonic + curve units
        for (CurveGroup curveGroupSetting : curveGroupSettings.values()) {
            List<String> mnemonicAliases = curveGroupSetting.getMnemonicAliases();
            if (mnemonicAliases == null) {
                continue;
            }

            for (String mnemonicAlias : mnemonicAliases) {
                // The mnemonic is compared ignoring case, while the units are still matched
                // exactly.
                if (!mnemonicAlias.equalsIgnoreCase(curveMnemonic)) {
                    continue;
                }

                List<String> leftAliases = curveGroupSetting.getLeftUnitAliases();
                if (leftAliases != null && leftAliases.contains(curveUnits)) {
                    curveGroupByMnemonicUnits.put(mnemonicKey, curveGroupSetting);
                    return curveGroupSetting;
                }
                List<String> rightAliases = curveGroupSetting.getRightUnitAliases();
                if (rightAliases != null && rightAliases.contains(curveUnits)) {
                    curveGroupByMnemonicUnits.put(mnemonicKey, curveGroupSetting);
                    return curveGroupSetting;
                }
            }
        }

        // Not found, cache the failed search to save some time
        curveGroupByMnemonicUnits.put(mnemonicKey, null);
        return null;

    }

    /**
     * Cache-enabled call to the curveExists() method defined in the CurvesSection
     *
     * @param mnemonicAliases The aliases of a curve mnemonic to be checked for existence
     */
    public boolean curveExistsLAS(List<String> mnemonicAliases) {

        if (mnemonicAliases == null || mnemonicAliases.isEmpty()) {
            return false;
        }

        String mnemonicCSV = Utilities.join(mnemonicAliases, ",");
        Boolean result = curvesExistsCache.get(mnemonicCSV);
        // The cache key depends on order: ["GR","SGR"] and ["SGR","GR"] are cached separately.
        // With no curves section, false is returned and nothing is cached.
        if (result == null && curvesSection != null) {
            result = curvesSection.curveExists(mnemonicAliases);
            curvesExistsCache.put(mnemonicCSV, result);
        }

        return (result != null && result == true);
    }

    /**
     * Cache-enabled call to the getCurveIndex() method defined in the CurvesSection
     *
     * @param curveMnemonic The mnemonic of the requested curve
     * @return curve index or -1 if not found
     */
    public int getCurveIndexLAS(String curveMnemonic) {

        if (Utilities.isEmpty(curveMnemonic)) {
            return -1;
        }

        Integer result = curvesIndexCache.get(curveMnemonic);
        if (result == null && curvesSection != null) {
            // Whatever the section returns, including its not-found result, is cached per
            // mnemonic.
            result = curvesSection.getCurveIndex(curveMnemonic);
            curvesIndexCache.put(curveMnemonic, result);
        }

        return (result == null) ? -1 : result.intValue();
    }

    /**
     * Cache-enabled call to the getCurve() method defined in the CurvesSection
     *
     * @param curveMnemonic The mnemonic of the requested curve
     * @return A Curve object or null if not found
     */
    public Curve getCurveLAS(String curveMnemonic) {

        if (Utilities.isEmpty(curveMnemonic)) {
            return null;
        }

        Curve result = null;
        // containsKey also returns a cached null, so a known missing curve is not looked up again.
        if (curvesSectionCache.containsKey(curveMnemonic)) {
            result = curvesSectionCache.get(curveMnemonic);
        } else if (curvesSection != null) {
            result = curvesSection.getCurve(curveMnemonic);
            curvesSectionCache.put(curveMnemonic, result);
        }

        return result;
    }

    /**
     * Direct call to the getColumnInfo() method defined in the DataSection
     *
     * @param curveIndex The index of the requested column containing data
     * @return A ColumnInfo object or null if the index is missing or -1
     */
    public DataSection.ColumnInfo getColumnInfoLAS(Integer curveIndex) {
        // The null check comes first, so the Integer is never unboxed when null. This overload
        // does not cache.
        return (curveIndex == null || curveIndex == -1 || dataSection == null) ? null : dataSection.getColumnInfo().get(curveIndex);

    }

    /**
     * Cache-enabled call to the getColumnInfo() method defined in the DataSection
     *
     * @param curveMnemonic The mnemonic of the requested curve
     * @return A ColumnInfo object or null if not found
     */
    public DataSection.ColumnInfo getColumnInfoLAS(String curveMnemonic) {

        if (Utilities.isEmpty(curveMnemonic)) {
            return null;
        }

        DataSection.ColumnInfo result = null;
        if (dataSectionCache.containsKey(curveMnemonic)) {
            result = dataSectionCache.get(curveMnemonic);
        } else if (dataSection != null) {
            // Goes through the cached index lookup, so both caches fill for this mnemonic.
            int curveIndex = getCurveIndexLAS(curveMnemonic);
            result = (curveIndex == -1) ? null : dataSection.getColumnInfo().get(curveIndex);
            dataSectionCache.put(curveMnemonic, result);
        }

        return result;
    }

    /**
     * Empties the settings and all caches; the manager still works but holds no groups.
     */
    public void dispose() {
        clearCurveGroupCaches();
        clearLASFileCaches();
    }

    public void clearCurveGroupCaches() {
        // Clearing the settings also drops every unit label, because both unit maps are cleared
        // too.
        curveGroupSettings.clear();
        curveGroupByMnemonic.clear();
        curveGroupByMnemonicUnits.clear();
        allDefinedUnits.clear();
        defaultUnits.clear();
    }

    public void clearLASFileCaches() {
        curvesExistsCache.clear();
        curvesIndexCache.clear();
        curvesSectionCache.clear();
        dataSectionCache.clear();
    }

    private void removeGroupFromUnitsMap(Map<String, Set<String>> unitGroupsMap, String groupName) {
        Iterator<Map.Entry<String, Set<String>>> it = unitGroupsMap.entrySet().iterator();
        while (it.hasNext()) {
            Set<String> groupNames = it.next().getValue();
            if (groupNames.remove(groupName) && groupNames.isEmpty()) {
                it.remove();
            }
        }
    }

    private void updateUnitToGroupsMap(Map<String, Set<String>> unitGroupsMap, String groupName, String units) {
        Set<String> groupNames = unitGroupsMap.get(units);
        if (groupNames == null) {
            groupNames = new TreeSet<String>();
            unitGroupsMap.put(units, groupNames);
        }
        groupNames.add(groupName);
    }

    private final Map<String, CurveGroup> curveGroupSettings;

    private final Map<String, CurveGroup> curveGroupByMnemonic = new HashMap<String, CurveGroup>();
    // Keyed by units or by "mnemonic.units"; failed lookups are cached with a null value
    private final Map<String, CurveGroup> curveGroupByMnemonicUnits = new HashMap<String, CurveGroup>();

    // Tracks all explicitly defined units of the entire list of groups (includes aliases)
    private final Map<String, Set<String>> allDefinedUnits;

    // Tracks all default units of the entire list of groups
    // If Set<String> contains more than one entry, format differently and append the group name to the default units,
    // otherwise just use the default units
    private final Map<String, Set<String>> defaultUnits;

    private final CurvesSection curvesSection;
    private final DataSection dataSection;

    private Map<String, Boolean> curvesExistsCache = new HashMap<String, Boolean>();
    private Map<String, Integer> curvesIndexCache = new HashMap<String, Integer>();
    private Map<String, Curve> curvesSectionCache = new HashMap<String, Curve>();
    private Map<String, DataSection.ColumnInfo> dataSectionCache = new HashMap<String, DataSection.ColumnInfo>();
}
