package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class represents a conversion group for converting a mnemonic to a specific set of units.
 * 
 * The required values are: group, mnemonic(s), from units, to units, and factor. The optional
 * values used by the software are: default value, insert missing mnemonic, log code description.
 */
public class CurveGroup extends RowValues implements Comparable<CurveGroup> {
    
    /*--------------------------------------------------------------------------------------------*\
     * Public Classes                                                                               *
    \*--------------------------------------------------------------------------------------------*/

    public enum ConversionAction {
        /**
         * Declaration order matters. The CONVERSION cell stores the ordinal, and
         * toggleConversionAction steps through the constants in this order, wrapping back to
         * NO_CONVERSION.
         */
        NO_CONVERSION, CONVERT_TO_RIGHT, CONVERT_TO_LEFT,
        CONVERT_TO_RIGHT_RECIPROCAL, CONVERT_TO_LEFT_RECIPROCAL;
    };


    /*--------------------------------------------------------------------------------------------*\
     * Constants                                                                                  *
    \*--------------------------------------------------------------------------------------------*/

    public static final String MNEMONIC_WILDCARD = "[ all ]";

    public static final String HEADER_GROUP             = "GROUP";
    public static final String HEADER_MNEMONIC          = "MNEMONIC";
    public static final String HEADER_ALIAS             = "ALIAS";
    public static final String HEADER_LEFT_DEFAULT      = "LEFT DEFAULT";
    public static final String HEADER_LEFT_ALIAS        = "LEFT ALIAS";
    public static final String HEADER_RIGHT_DEFAULT     = "RIGHT DEFAULT";
    public static final String HEADER_RIGHT_ALIAS       = "RIGHT ALIAS";
    public static final String HEADER_FACTOR            = "FACTOR";
    public static final String HEADER_ACTION            = "ACTION";
    public static final String HEADER_DEFAULT_UNIT      = "DEFAULT UNIT";
    public static final String HEADER_DELETE_CURVE      = "DELETE CURVE";
    public static final String HEADER_DEFAULT_VALUE     = "DEFAULT VALUE";
    public static final String HEADER_INSERT_CURVE      = "INSERT MISSING CURVE";
    public static final String HEADER_API_CODE          = "API CODE";
    public static final String HEADER_DESCRIPTION       = "DESCRIPTION";

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> EXPORTFILE_HEADER_BASE = Arrays.asList(
        HEADER_GROUP, HEADER_MNEMONIC, HEADER_ALIAS, HEADER_LEFT_DEFAULT, HEADER_LEFT_ALIAS,
        HEADER_RIGHT_DEFAULT, HEADER_RIGHT_ALIAS, HEADER_FACTOR, HEADER_ACTION, HEADER_DEFAULT_UNIT,
        HEADER_DELETE_CURVE, HEADER_DEFAULT_VALUE, HEADER_INSERT_CURVE
    );

    public static final List<String> EXPORTFILE_HEADER_XTRA_BP = Arrays.asList(
        HEADER_API_CODE, HEADER_DESCRIPTION
    );

    public static final String NO_VALUE_ITEM = " ";
    public static final String NO_VALUE_LIST = "[NONE]";

    public static final String COMMA_ESCAPE = "|";

    public enum Columns {
        /**
         * Declaration order fixes each column's index into the values array and the column number
         * used by getValueAt and setValueAt.
         */
        SELECT_CURVE, CURVE_GROUP, MNEMONICS, UNITS_GROUP, FROM_UNITS, CONVERSION, TO_UNITS, FACTOR,
        DEFAULT_UNITS, DEFAULT_VALUE, INSERT_MISSING_CURVE, LOG_CODE, DESCRIPTION
    };


    /*--------------------------------------------------------------------------------------------*\
     * Static initialization and instance constants                                               *
    \*--------------------------------------------------------------------------------------------*/

    private static final long serialVersionUID = -5698339601252888241L;


    /*--------------------------------------------------------------------------------------------*\
     * Private fields                                                                    *
    \*--------------------------------------------------------------------------------------------*/

    private Object[] values;

    /**
     * The list is kept in insertion order, and setValueAt puts new entries at the front. sort()
     * leaves it unsorted.
     */
    private List<String> mnemonicAliases;

    /**
     * This indexes mnemonicAliases, with -1 meaning no default. Any change that reorders or
     * shrinks the list must recompute it from the default's name, as the alias methods here do.
     */
    private int defaultMnemonicIndex;

    /**
     * addLeftUnitAlias and setFromUnits keep this list sorted.
     */
    private List<String> leftUnitAliases;

    private int defaultLeftUnitIndex;

    /**
     * addRightUnitAlias appends without sorting; clone, sort and setToUnits sort this list.
     */
    private List<String> rightUnitAliases;

    private int defaultRightUnitIndex;

    /**
     * This is a set of paths, so adding the same path twice keeps a single entry.
     */
    private Set<String> unrecognizedFiles;

    private DaoLogViewCurveGroup logviewSettings;

    private boolean isCurveGroup;


    /*--------------------------------------------------------------------------------------------*\
     * Constructors                                                                                 *
    \*--------------------------------------------------------------------------------------------*/

    public CurveGroup(String settingName, String defaultMnemonic, String defaultUnit) {
        this(settingName, defaultMnemonic, "", "", 0.0, ConversionAction.NO_CONVERSION,
            defaultUnit, "", false, null);
    }


    public CurveGroup(String settingName, String defaultMnemonic, String defaultUnit,
                      String defaultValue, boolean insertMissingCurve) {
        this(settingName, defaultMnemonic, "", "", 0.0, ConversionAction.NO_CONVERSION,
            defaultUnit, defaultValue, insertMissingCurve, null);
    }


    public CurveGroup(String settingName, String defaultMnemonic,
            String defaultUnit, String pathUnrecognizedFile) {
        this(settingName, defaultMnemonic, "", "", 0.0, ConversionAction.NO_CONVERSION,
            defaultUnit, "", false, pathUnrecognizedFile);
    }


    public CurveGroup(String settingName, String defaultMnemonic, String defaultLeftUnit,
                      String defaultRightUnit, double factor, ConversionAction action,
                      String defaultUnit, String defaultValue, boolean insertMissingCurve) {
        this(settingName, defaultMnemonic, defaultLeftUnit,  defaultRightUnit, factor, action,
                defaultUnit, defaultValue, insertMissingCurve, null);
    }


    public CurveGroup(String settingName, String defaultMnemonic, String defaultLeftUnit,
                      String defaultRightUnit, double factor, ConversionAction action,
                      String defaultUnit, String defaultValue, boolean insertMissingCurve,
                      String pathUnrecognizedFile) {
        // One cell per Columns entry, indexed by ordinal.
        values = new Object[Columns.values().length];

        this.mnemonicAliases = new ArrayList<String>();
        this.defaultMnemonicIndex = -1;
        this.leftUnitAliases = new ArrayList<String>();
        this.defaultLeftUnitIndex = -1;
        this.rightUnitAliases = new ArrayList<String>();
        this.defaultRightUnitIndex = -1;
        this.unrecognizedFiles = new HashSet<String>();

        // The wildcard mnemonic marks a units group. Its name then goes into UNITS_GROUP and
        // CURVE_GROUP stays blank; a curve group is the reverse. The mnemonic is only used for
        // this test: it is not added to the aliases, and the MNEMONICS cell stays null.
        this.isCurveGroup = ! MNEMONIC_WILDCARD.equals(defaultMnemonic);

        this.values[Columns.SELECT_CURVE.ordinal()] = false;

        // Names, units and default values are stored upper case. Mnemonics are upper-cased only
        // when entered through setValueAt.
        if (settingName != null) {
            // Set curve group name to upper case
            settingName = settingName.toUpperCase();
        }
        this.values[Columns.CURVE_GROUP.ordinal()] = this.isCurveGroup ? settingName : "";

        this.values[Columns.UNITS_GROUP.ordinal()] = this.isCurveGroup ? "" : settingName;

        if (defaultLeftUnit != null) {
            // Set "from units" to upper case
            defaultLeftUnit = defaultLeftUnit.toUpperCase();

            // Add default to list of aliases and make default
            this.addLeftUnitAlias(defaultLeftUnit);
            // Adding before setting the default makes the default point at a list entry. An empty
            // unit is skipped by addLeftUnitAlias, which leaves the index at -1 and FROM_UNITS
            // blank.
            this.setDefaultLeftUnit(defaultLeftUnit);
        }

        if (defaultRightUnit != null) {
            // Set "to units" to upper case
            defaultRightUnit = defaultRightUnit.toUpperCase();

            // Add default to list of aliases and make default
            this.addRightUnitAlias(defaultRightUnit);
            this.setDefaultRightUnit(defaultRightUnit);
        }

        // The action is stored as its ordinal Integer, which getConversionAction reads back.
        // Reordering ConversionAction changes the meaning of every stored row.
        values[Columns.CONVERSION.ordinal()] = action.ordinal();

        values[Columns.FACTOR.ordinal()] = factor;

        // A null default unit or default value leaves the cell null; the getters map that to an
        // empty string.
        if (defaultUnit != null) {
            defaultUnit = defaultUnit.toUpperCase();
            values[Columns.DEFAULT_UNITS.ordinal()] = defaultUnit;
        }

        if (defaultValue != null) {
            defaultValue = defaultValue.toUpperCase();
            values[Columns.DEFAULT_VALUE.ordinal()] = defaultValue;
        }

        values[Columns.INSERT_MISSING_CURVE.ordinal()] = insertMissingCurve;

        values[Columns.LOG_CODE.ordinal()] = "";

        values[Columns.DESCRIPTION.ordinal()] = "";

        if (pathUnrecognizedFile != null) {
            this.addUnrecognizedFile(pathUnrecognizedFile);
        }
    }


    /*--------------------------------------------------------------------------------------------*\
     * Public functions                                                                             *
    \*--------------------------------------------------------------------------------------------*/

    @Override
    public CurveGroup clone() {
        // The clone is rebuilt through the constructor, which gives it its own alias lists, file
        // set and cell array. A units group passes the wildcard mnemonic so that the clone stays
        // a units group.
        String groupName = this.getName();
        String defaultMnemonic = this.getDefaultMnemonic();
        String defaultLeftUnit = this.getDefaultLeftUnit();
        String defaultRightUnit = this.getDefaultRightUnit();
        double factor = this.getFactor();
        ConversionAction action = this.getConversionAction();
        String defaultUnit = this.getDefaultUnits();
        String defaultValue = this.getDefaultValue();
        boolean insertMissingCurve = this.isInsertMissingCurve();
        String logCode = this.getLogCode();
        String description = this.getDescription();
        CurveGroup clone = new CurveGroup(groupName,
            this.isCurveGroup() ? defaultMnemonic : MNEMONIC_WILDCARD,
            defaultLeftUnit, defaultRightUnit, factor, action, defaultUnit, defaultValue,
            insertMissingCurve, null);
        // Selection, log code and description are not constructor arguments, so they are copied
        // separately.
        clone.selectCurve(this.isCurveSelected());
        clone.setLogCode(logCode);
        clone.setDescription(description);

        // Merge mnemonic aliases
        List<String> thisMnemonicAliases = this.getMnemonicAliases();
        if (thisMnemonicAliases != null) {
            List<String> cloneAliases = clone.getMnemonicAliases();
            // The constructor adds no mnemonics, so this copies the list in its original order.
            // Setting the default afterwards finds it by name.
            for (String thisAlias : thisMnemonicAliases) {
                if (! cloneAliases.contains(thisAlias)) {
                    cloneAliases.add(thisAlias);
                }
            }
            clone.setMnemonicAliases(cloneAliases);
            clone.setDefaultMnemonic(defaultMnemonic);
        }

        // Merge left unit aliases
        List<String> thisLeftUnitAliases = this.getLeftUnitAliases();
        if (thisLeftUnitAliases != null) {
            List<String> cloneLeftAliases = clone.getLeftUnitAliases();
            for (String thisAlias : thisLeftUnitAliases) {
                if (! cloneLeftAliases.contains(thisAlias)) {
                    cloneLeftAliases.add(thisAlias);
                }
            }
            // The constructor already added the default unit. The merged list is sorted, and the
            // default is then re-found by name because sorting moves its index.
            Collections.sort(cloneLeftAliases);
            clone.setDefaultLeftUnit(defaultLeftUnit);
        }

        // Merge right unit aliases
        List<String> thisRightUnitAliases = this.getRightUnitAliases();
        if (thisRightUnitAliases != null) {
            List<String> cloneRightAliases = clone.getRightUnitAliases();
            for (String thisAlias : thisRightUnitAliases) {
                if (! cloneRightAliases.contains(thisAlias)) {
                    cloneRightAliases.add(thisAlias);
                }
            }
            Collections.sort(cloneRightAliases);
            clone.setDefaultRightUnit(defaultRightUnit);
        }

        // Add unrecognized files
        Set<String> thisFiles = this.getUnrecognizedFiles();
        if (thisFiles != null) {
            for (String file : thisFiles) {
                clone.addUnrecognizedFile(file);
            }
        }

        // Set log view curve group settings
        clone.setLogviewSettings(this.getLogviewSettings());
        // The call above passes on the same DaoLogViewCurveGroup object, without copying it, and
        // setLogviewSettings renames it to the clone's curve group name. A units-group clone or
        // one with a blank name receives none.
        return clone;
    }


    /**
     * Returns whether or not setting is a curve group (as opposed to a units group).
     *
     * @return
     */
    public boolean isCurveGroup() {
        return isCurveGroup;
    }


    /**
     * @return
     */
    public boolean isCurveSelected() {
        return (Boolean)values[Columns.SELECT_CURVE.ordinal()];
    }

    /**
     * @param value
     */
    public void selectCurve(boolean value) {
        values[Columns.SELECT_CURVE.ordinal()] = value;
    }


    /**
     * Returns the curve group name, if this is a curve group setting, and the units group name for
     * a group of conversions.
     *
     * @return
     */
    public String getName() {
        String name = this.getCurveGroupName();
        if (name == null || "".equals(name)) {
            name = this.getUnitsGroupName();
        }
        return name;
    }


    /**
     * Returns the name of this curve group.
     *
     * @return
     */
    public String getCurveGroupName() {
        return (String)values[Columns.CURVE_GROUP.ordinal()];
    }


    /**
     * Sets the curve group name.
     *
     * @param name
     */
    public void setCurveGroupName(String name) {
        values[Columns.CURVE_GROUP.ordinal()] = name.toUpperCase();
    }


    /**
     * Returns the mnemonic aliases.
     *
     * @return
     */
    public List<String> getMnemonicAliases() {
        // This returns the live list. A caller that changes it must reset the default so
        // defaultMnemonicIndex still points at the right entry.
        return mnemonicAliases;
    }


    /**
     * Sets the mnemonic aliases to a new list.
     *
     * @param aliases
     */
    public void setMnemonicAliases(List<String> aliases) {
        // defaultMnemonicIndex is not updated here; clone calls setDefaultMnemonic right after.
        this.mnemonicAliases = aliases;
    }


    /**
     * Adds an empty mnemonic alias record (the blank CurveGroup).
     */
    public void addEmptyMnemonicAlias() {
        values[Columns.MNEMONICS.ordinal()] = "";
    }


    /**
     * Adds a mnemonic alias to the alias list as an alternative alias to mnemonic. Also
     * automatically adds alias to mnemonic field if mnemonic field does not already contain
     * an alias value.
     *
     * @param alias
     */
    public void addMnemonicAlias(String alias) {
        String defaultMnemonic = this.getDefaultMnemonic();

        if (Utilities.isEmpty(alias)) {
            return;
        }

        // Add the new mnemonic alias if not already present

        if (! mnemonicAliases.contains(alias)) {
            // The duplicate check is case-sensitive, while the index lookups ignore case.
            mnemonicAliases.add(alias);
        }

        // The default is set only when there is none yet, or when the added alias names the
        // current default ignoring case. An alias added to a group with another default stays a
        // plain alias.
        if (Utilities.isEmpty(defaultMnemonic) || defaultMnemonic.equalsIgnoreCase(alias)) {
            // Blank mnemonic, so set added alias as default mnemonic
            defaultMnemonicIndex = (defaultMnemonicIndex < 0) ?
                this.findMnemonicAliasIndex(alias) :
                this.findMnemonicAliasIndex(defaultMnemonic);

            values[Columns.MNEMONICS.ordinal()] = this.getDefaultMnemonic();
        }
    }


    /**
     * Removes the given mnemonic alias from the list of mnemonic aliases.
     *
     * @param alias
     */
    public void removeMnemonicAlias(String alias) {
        String defaultMnemonic = this.getDefaultMnemonic();

        // Remove the mnemonic alias from the list of aliases

        mnemonicAliases.remove(alias);
        // List.remove matches exactly, case included. Removal shifts later entries, so the index
        // is looked up again; removing the default itself leaves -1.
        defaultMnemonicIndex = this.findMnemonicAliasIndex(defaultMnemonic);

        values[Columns.MNEMONICS.ordinal()] = this.getDefaultMnemonic();
    }


    /**
     * Returns the index of the find unit alias. Returns -1 if not found..
     *
     * @param targetAlias
     * @return
     */
    public int findMnemonicAliasIndex(String targetAlias) {
        int index = 0;
        for (String alias : mnemonicAliases) {
            if (alias.equalsIgnoreCase(targetAlias)) {
                return index;
            }
            index += 1;
        }
        return -1;
    }


    /**
     * Returns the units group name if this is not a curve group.
     *
     * @return
     */
    public String getUnitsGroupName() {
        return (String)values[Columns.UNITS_GROUP.ordinal()];
    }


    /**
     * Sets the units group name.
     *
     * @param name
     */
    public void setUnitsGroupName(String name) {
        values[Columns.UNITS_GROUP.ordinal()] = name.toUpperCase();
    }


    /**
     * Returns the default mnemonic, which is not null but can be blank.
     *
     * @return
     */
    public String getDefaultMnemonic() {
        // The catch covers a stale index, for example after setMnemonicAliases swaps in a shorter
        // list or a caller shrinks the live list; the default then reads as blank.
        try {
            return (defaultMnemonicIndex < 0) ? "" : mnemonicAliases.get(defaultMnemonicIndex);
        }
        catch (IndexOutOfBoundsException e) {
            return "";
        }
    }


    /**
     * Sets the default mnemonic.
     *
     * @param alias
     */
    public void setDefaultMnemonic(String alias) {
        // An alias not in the list clears the default to -1 and blanks the MNEMONICS cell. The
        // unit setters instead keep the previous default.
        this.defaultMnemonicIndex = this.findMnemonicAliasIndex(alias);

        values[Columns.MNEMONICS.ordinal()] = this.getDefaultMnemonic();
    }


    /**
     * Removes the default mnemonic from list of aliases.
     */
    public void removeDefaultMnemonic() {
        if (this.defaultMnemonicIndex >= 0) {
            this.mnemonicAliases.remove(this.defaultMnemonicIndex);
        }
        // The last remaining alias becomes the new default. For example, removing default A from
        // [A, B, C] makes C the default. An empty list gives -1 and a blank cell.
        this.defaultMnemonicIndex = this.mnemonicAliases.size() - 1;
        values[Columns.MNEMONICS.ordinal()] = this.getDefaultMnemonic();
    }


    /**
     * Returns default source units, which is not null but can be blank.
     *
     * @return
     */
    public String getDefaultLeftUnit() {
        try {
            return (defaultLeftUnitIndex < 0) ? "" : leftUnitAliases.get(defaultLeftUnitIndex);
        }
        catch (IndexOutOfBoundsException e) {
            return "";
        }
    }


    /**
     * Sets the default source units.
     *
     * @param alias
     */
    public void setDefaultLeftUnit(String alias) {
        String previousDefault = this.getDefaultLeftUnit();

        // An alias not in the list keeps the previous default instead of clearing it.
        defaultLeftUnitIndex = this.findLeftUnitAliasIndex(alias);
        if (defaultLeftUnitIndex < 0) {
            defaultLeftUnitIndex = this.findLeftUnitAliasIndex(previousDefault);
        }
        values[Columns.FROM_UNITS.ordinal()] = this.getDefaultLeftUnit();
    }


    /**
     * Removes the default source units.
     */
    public void removeDefaultLeftUnit() {
        if (this.defaultLeftUnitIndex >= 0) {
            leftUnitAliases.remove(this.defaultLeftUnitIndex);
        }
        // After removal the last remaining unit becomes the default, or none if the list is empty.
        this.defaultLeftUnitIndex = this.leftUnitAliases.size() - 1;
        values[Columns.FROM_UNITS.ordinal()] = this.getDefaultLeftUnit();
    }


    /**
     * Gets the list of aliases for the left (source) units.
     *
     * @return Returns a list of strings.
     */
    public List<String> getLeftUnitAliases() {
        return leftUnitAliases;
    }


    /**
     * Returns the index of the find unit alias.
     *
     * @param targetAlias
     * @return
     */
    public int findLeftUnitAliasIndex(String targetAlias) {
        int index = 0;
        for (String alias : leftUnitAliases) {
            if (alias.equalsIgnoreCase(targetAlias)) {
                return index;
            }
            index += 1;
        }
        return -1;
    }


    /**
     * Adds an empty from unit alias record (the blank CurveGroup).
     */
    public void addEmptyLeftUnitAlias() {
        values[Columns.FROM_UNITS.ordinal()] = "";
    }


    /**
     * Adds a unit alias to the alias list as an alternative alias to defaultUnits. Also
     * automatically adds alias to default units field if default units field does not already
     * contain an alias value.
     *
     * @param alias
     */
    public void addLeftUnitAlias(String alias) {
        String defaultAlias = getDefaultLeftUnit();

        if (Utilities.isEmpty(alias)) {
            return;
        }

        // Add the new unit alias if not already present

        if (! leftUnitAliases.contains(alias)) {
            leftUnitAliases.add(alias);
            Collections.sort(leftUnitAliases);
        }

        // Sorting may have moved the default, so its index is found again by name; with no default
        // yet, the added alias becomes it. For example, with [M] and default M, adding FT gives
        // [FT, M] and the index moves from 0 to 1.
        defaultLeftUnitIndex = (defaultLeftUnitIndex < 0) ?
            this.findLeftUnitAliasIndex(alias) : this.findLeftUnitAliasIndex(defaultAlias);;
        values[Columns.FROM_UNITS.ordinal()] = this.getDefaultLeftUnit();
    }


    /**
     * Removes the given unit alias from the list of unit aliases.
     *
     * @param alias
     */
    public void removeLeftUnitAlias(String alias) {
        String defaultUnits = getDefaultLeftUnit();

        // Remove the unit alias from the list of aliases

        leftUnitAliases.remove(alias);
        defaultLeftUnitIndex = this.findLeftUnitAliasIndex(defaultUnits);
        values[Columns.FROM_UNITS.ordinal()] = this.getDefaultLeftUnit();
    }


    /**
     * Gets the list of aliases for the right (destination) units.
     *
     * @return Returns a list of strings.
     */
    public List<String> getRightUnitAliases() {
        return rightUnitAliases;
    }


    /**
     * Returns the index of the find unit alias. Returns -1 if not found.
     *
     * @param targetAlias
     * @return
     */
    public int findRightUnitAliasIndex(String targetAlias) {
        int index = 0;
        for (String alias : rightUnitAliases) {
            if (alias.equalsIgnoreCase(targetAlias)) {
                return index;
            }
            index += 1;
        }
        return -1;
    }


    /**
     * Adds an empty right unit alias record (the blank CurveGroup).
     */
    public void addEmptyRightUnitAlias() {
        values[Columns.TO_UNITS.ordinal()] = "";
    }


    /**
     * Adds a unit alias to the alias list as an alternative alias to defaultUnits. Also
     * automatically adds alias to default units field if default units field does not already
     * contain an alias value.
     *
     * @param alias
     */
    public void addRightUnitAlias(String alias) {
        String defaultAlias = getDefaultRightUnit();

        if (Utilities.isEmpty(alias)) {
            return;
        }

        // Add the new unit alias if not already present

        if (! rightUnitAliases.contains(alias)) {
            rightUnitAliases.add(alias);
        }

        // The list is not sorted here, so the default keeps its position. With no default yet, the
        // added alias becomes it.
        defaultRightUnitIndex = (defaultRightUnitIndex < 0) ?
            this.findRightUnitAliasIndex(alias) : this.findRightUnitAliasIndex(defaultAlias);;
        values[Columns.TO_UNITS.ordinal()] = this.getDefaultRightUnit();
    }


    /**
     * Removes the given unit alias from the list of unit aliases.
     *
     * @param alias
     */
    public void removeRightUnitAlias(String alias) {
        String defaultUnits = getDefaultRightUnit();

        // Remove the unit alias from the list of aliases

        rightUnitAliases.remove(alias);
        defaultRightUnitIndex = this.findRightUnitAliasIndex(defaultUnits);
        values[Columns.TO_UNITS.ordinal()] = this.getDefaultRightUnit();
    }


    /**
     * Returns default destination units, which is not null but can be blank.
     *
     * @return
     */
    public String getDefaultRightUnit() {
        try {
            return (defaultRightUnitIndex < 0) ? "" : rightUnitAliases.get(defaultRightUnitIndex);
        }
        catch (IndexOutOfBoundsException e) {
            return "";
        }
    }


    /**
     * Sets the default destination units.
     *
     * @param alias
     */
    public void setDefaultRightUnit(String alias) {
        String previousDefault = this.getDefaultRightUnit();

        defaultRightUnitIndex = this.findRightUnitAliasIndex(alias);
        if (defaultRightUnitIndex < 0) {
            defaultRightUnitIndex = this.findRightUnitAliasIndex(previousDefault);
        }
        values[Columns.TO_UNITS.ordinal()] = this.getDefaultRightUnit();
    }


    /**
     * Removes the default destination units.
     */
    public void removeDefaultRightUnit() {
        if (this.defaultRightUnitIndex >= 0) {
            this.rightUnitAliases.remove(this.defaultRightUnitIndex);
        }
        this.defaultRightUnitIndex = this.rightUnitAliases.size() - 1;
        values[Columns.TO_UNITS.ordinal()] = this.getDefaultRightUnit();
    }


    /**
     * Returns the default units for the given unit alias. Returns an empty string if no
     * alias is matched by this setting.
     *
     * @param unitsAlias
     * @return
     */
    public String getDefaultUnits(String unitsAlias) {
        // Matching is exact and case-sensitive, and the right list is checked first, so an alias
        // in both lists yields the right default. For example, right aliases [FEET, FT] with
        // default FT map "FEET" to "FT". An unknown alias gives "".
        int defaultIndex = (rightUnitAliases == null) ? -1 : rightUnitAliases.indexOf(unitsAlias);
        if (defaultIndex >= 0) {
            return this.getDefaultRightUnit();
        }

        defaultIndex = (leftUnitAliases == null) ? -1 : leftUnitAliases.indexOf(unitsAlias);
        if (defaultIndex >= 0) {
            return this.getDefaultLeftUnit();
        }

        return "";
    }


    /**
     * Returns the conversion factor to convert a value from source units to the
     * destination units of this setting. (Actually, to make the conversion, multiply the
     * source value by this factor.)
     */
    public double getFactor() {
        return (Double)values[Columns.FACTOR.ordinal()];
    }


    /**
     * Sets the conversion factor to convert a value from source units to the
     * destination units of this setting.
     *
     * @param factor
     */
    public void setFactor(double factor) {
        values[Columns.FACTOR.ordinal()] = factor;
    }


    /**
     * Returns the list of units to be converted before normalizing to the default units.
     * If the setting has no conversions, returns an empty list.
     *
     * @return
     */
    public List<String> getUnitAliasesToConvert() {
        ConversionAction conversionAction = this.getConversionAction();
        boolean useRightUnits =
            (conversionAction == ConversionAction.CONVERT_TO_LEFT) ||
            (conversionAction == ConversionAction.CONVERT_TO_LEFT_RECIPROCAL);
        // The CONVERT_TO_LEFT variants convert from the right list, and the CONVERT_TO_RIGHT
        // variants from the left. NO_CONVERSION yields a fresh empty list. The other cases return
        // the live alias list, so changes to the result change this group.
        List<String> units = (conversionAction == ConversionAction.NO_CONVERSION) ?
            new ArrayList<String>() :
            useRightUnits ? this.getRightUnitAliases() : this.getLeftUnitAliases();
        return units;
    }


    /**
     * Returns the list of units which will be normalized to the default units without being
     * converted. If the setting has no conversions, returns an empty list.
     *
     * @return
     */
    public List<String> getUnitAliasesToNormalize() {
        ConversionAction conversionAction = this.getConversionAction();
        boolean useLeftUnits =
            (conversionAction == ConversionAction.CONVERT_TO_LEFT) ||
            (conversionAction == ConversionAction.CONVERT_TO_LEFT_RECIPROCAL);
        // This is the mirror of getUnitAliasesToConvert: it returns the target side's aliases,
        // which are only normalized to its default.
        List<String> units = (conversionAction == ConversionAction.NO_CONVERSION) ?
            new ArrayList<String>() :
            useLeftUnits ? this.getLeftUnitAliases() : this.getRightUnitAliases();
        return units;
    }


    /**
     * Returns the effective value of the default units of this conversion.
     *
     * @return
     */
    public String getEffectiveDefaultUnits() {
        ConversionAction conversionAction = this.getConversionAction();
        boolean useLeftUnits =
            (conversionAction == ConversionAction.CONVERT_TO_LEFT) ||
            (conversionAction == ConversionAction.CONVERT_TO_LEFT_RECIPROCAL);
        // NO_CONVERSION and both CONVERT_TO_RIGHT variants report the right default.
        return useLeftUnits ? this.getDefaultLeftUnit() : this.getDefaultRightUnit();
    }


    /**
     * Returns the action to be taken to convert units using this factor.
     *
     * @return
     */
    public ConversionAction getConversionAction() {
        int actionOrdinal = (Integer)values[Columns.CONVERSION.ordinal()];
        return ConversionAction.values()[actionOrdinal];
    }


    /**
     * Sets the action to be taken to convert units using this factor.
     *
     * @param value
     */
    public void setConversionAction(ConversionAction value) {
        values[Columns.CONVERSION.ordinal()] = value.ordinal();
    }


    /**
     * Applies the next action in the order of the conversion actions, wrapping back to
     * no conversion after the last one.
     */
    public void toggleConversionAction() {
        ConversionAction prevAction = this.getConversionAction();
        int newActionOrdinal = prevAction.ordinal() + 1;
        if (newActionOrdinal >= ConversionAction.values().length) {
            newActionOrdinal = 0;
        }
        ConversionAction newAction = ConversionAction.values()[newActionOrdinal];
        this.setConversionAction(newAction);

        // Reverse factor if new action requires reciprocal factor

        if (newAction == ConversionAction.CONVERT_TO_LEFT ||
            newAction == ConversionAction.CONVERT_TO_RIGHT_RECIPROCAL) {
            // Entering CONVERT_TO_LEFT or CONVERT_TO_RIGHT_RECIPROCAL inverts the factor; the
            // other steps keep it. Starting from NO_CONVERSION with 0.3048, the cycle gives 0.3048
            // (RIGHT), 3.28084 (LEFT), 0.3048 (RIGHT_RECIPROCAL), 0.3048 (LEFT_RECIPROCAL) and
            // 0.3048 (NO_CONVERSION). Five toggles return to the starting pair. A factor of 0
            // becomes Infinity and then 0 again.
            double factor = this.getFactor();
            factor = 1.0 / factor;
            this.setFactor(factor);
        }
    }


    /**
     * @return
     */
    public String getDefaultUnits() {
        String value = (String)values[Columns.DEFAULT_UNITS.ordinal()];
        if (Utilities.isEmpty(value)) {
            value = "";
        }
        return value;
    }


    /**
     * Sets the default units of these conversion settings.
     *
     * @param defaultUnit
     */
    public void setDefaultUnits(String defaultUnit) {
        values[Columns.DEFAULT_UNITS.ordinal()] = defaultUnit;
    }


    /**
     * @return
     */
    public String getDefaultValue() {
        String value = (String)values[Columns.DEFAULT_VALUE.ordinal()];
        if (Utilities.isEmpty(value)) {
            value = "";
        }
        return value;
    }


    /**
     * @param defaultValue
     */
    public void setDefaultValue(String defaultValue) {
        values[Columns.DEFAULT_VALUE.ordinal()] = defaultValue;
    }


    /**
     * @return
     */
    public boolean isInsertMissingCurve() {
        return (Boolean)values[Columns.INSERT_MISSING_CURVE.ordinal()];
    }


    /**
     * @param insertCurve
     */
    public void setInsertMissingCurve(boolean insertCurve) {
        values[Columns.INSERT_MISSING_CURVE.ordinal()] = insertCurve;
    }


    /**
     * @return
     */
    public String getLogCode() {
        return (String)values[Columns.LOG_CODE.ordinal()];
    }


    /**
     * @param logCode
     */
    public void setLogCode(String logCode) {
        values[Columns.LOG_CODE.ordinal()] = logCode;
    }


    /**
     * @return
     */
    public String getDescription() {
        return (String)values[Columns.DESCRIPTION.ordinal()];
    }


    /**
     * @param description
     */
    public void setDescription(String description) {
        values[Columns.DESCRIPTION.ordinal()] = description;
    }


    /**
     * Returns whether or not this curve group has unrecognized files. The list of files can be
     * obtained by calling <code>getUnrecognizedFiles</code>.
     *
     * @return
     */
    public boolean hasUnrecognizedFiles() {
        return this.unrecognizedFiles.size() > 0;
    }


    /**
     * @return
     */
    public Set<String> getUnrecognizedFiles() {
        return this.unrecognizedFiles;
    }


    /**
     * @param filePath
     */
    public void addUnrecognizedFile(String filePath) {
        this.unrecognizedFiles.add(filePath);
    }


    /**
     * @return
     */
    public DaoLogViewCurveGroup getLogviewSettings() {
        return this.logviewSettings;
    }


    /**
     * @param logviewSettings
     */
    public void setLogviewSettings(DaoLogViewCurveGroup logviewSettings) {
        // Cannot set the log view settings for a settings group, only a curve group
        // The actual settings for log view curve group must match the setting group name
        if (this.isCurveGroup() && ! Utilities.isEmpty(this.getCurveGroupName())) {
            // Only a curve group with a non-blank name accepts settings; otherwise the call does
            // nothing. Passing null to a named curve group clears them. The passed object is
            // renamed in place to this group's name.
            this.logviewSettings = logviewSettings;
            if (this.logviewSettings != null) {
                logviewSettings.setName(this.getCurveGroupName());
            }
        }
    }


    /**
     * Sets the value of an imported curve group.
     *
     * @param values
     */
    public void setLogviewSettingsForImport(Map<String, String> values) {
        // Cannot set the log view settings for a settings group, only a curve group
        // The actual settings for log view curve group must match the setting group name
        if (values != null && this.isCurveGroup() && ! Utilities.isEmpty(this.getCurveGroupName())) {
            // A null map leaves any existing settings in place. Otherwise a new object named after
            // this group replaces them.
            this.logviewSettings = new DaoLogViewCurveGroup(this.getCurveGroupName());
            this.logviewSettings.setValuesForImport(values);
        }
    }


    /**
     * Returns the imported curve group settings for export. If these are empty, returns a list
     * that contains no log view values.
     *
     * @return
     */
    public List<String> getLogViewSettingsForExport() {
        return (this.logviewSettings == null) ? DaoLogViewCurveGroup.EXPORTFILE_NO_VALUES :
            this.logviewSettings.getValuesForExport();
    }


    /* (non-Javadoc)
     * @see com.ixlebex.lasexplorer.data.lasfile.RowValues#getValueAt(int)
     */
    @Override
    public Object getValueAt(int col) {
        // A negative column returns the row object itself, so a caller can reach the CurveGroup
        // through the generic accessor.
        return (col < 0) ? this : values[col];
    }


    /* (non-Javadoc)
     * @see com.ixlebex.lasexplorer.data.lasfile.RowValues#setValueAt(int, java.lang.Object)
     */
    @Override
    public void setValueAt(int col, Object value) {
        // CONVERSION has no branch here, so a table write to that column is ignored. Only
        // setConversionAction and toggleConversionAction change it.
        if (col == Columns.SELECT_CURVE.ordinal()) {
            this.selectCurve((Boolean)value);

        } else if (col == Columns.CURVE_GROUP.ordinal()) {
            String newValue = ((String) value).toUpperCase();
            this.setCurveGroupName(newValue);
            // Renaming the curve group empties the set of unrecognized files.
            unrecognizedFiles.clear();

        } else if (col == Columns.UNITS_GROUP.ordinal()) {
            String newValue = ((String) value).toUpperCase();
            this.setUnitsGroupName(newValue);

        } else if (col == Columns.MNEMONICS.ordinal()) {
            String newValue = ((String)value).toUpperCase();
            // Comma-separated input: the first token replaces the current default mnemonic, or is
            // inserted at the front when the cell is blank. Each later token first blanks the
            // cell, so setMnemonicDefault also inserts it at the front and makes it the default.
            // For "GR, GRC" on a blank cell the list becomes [GRC, GR] with GRC as default. A
            // later token already in the list leaves the default where it was. An empty string has
            // no tokens and changes nothing.
            StringTokenizer parser = new StringTokenizer(newValue, ",");
            boolean firstToken = true;
            while (parser.hasMoreTokens()) {
                String token = parser.nextToken().trim();
                if (! firstToken) {
                    this.addEmptyMnemonicAlias();
                }
                this.setMnemonicDefault(token);
                firstToken = false;
            }
            return;

        } else if (col == Columns.FROM_UNITS.ordinal()) {
            String newValue = ((String)value).toUpperCase();
            // This uses the same token scheme as the mnemonics, but new units go into the sorted
            // left list rather than at the front. The last new token ends as the default.
            StringTokenizer parser = new StringTokenizer(newValue, ",");
            boolean firstToken = true;
            while (parser.hasMoreTokens()) {
                String token = parser.nextToken().trim();
                if (! firstToken) {
                    this.addEmptyLeftUnitAlias();
                }
                this.setFromUnits(token);
                firstToken = false;
            }
            return;

        } else if (col == Columns.TO_UNITS.ordinal()) {
            String newValue = ((String)value).toUpperCase();
            // This uses the same token scheme for the right list, which setToUnits sorts on every
            // insert.
            StringTokenizer parser = new StringTokenizer(newValue, ",");
            boolean firstToken = true;
            while (parser.hasMoreTokens()) {
                String token = parser.nextToken().trim();
                if (! firstToken) {
                    this.addEmptyRightUnitAlias();
                }
                this.setToUnits(token);
                firstToken = false;
            }
            return;

        } else if (col == Columns.FACTOR.ordinal()) {
            // Parsing sits outside the try, so a non-numeric entry throws NumberFormatException to
            // the caller and the stored factor stays as it was. Under CONVERT_TO_LEFT and
            // CONVERT_TO_LEFT_RECIPROCAL the typed value is stored inverted: entering "2" stores
            // 0.5. Entering "0" stores Infinity, since double division by zero does not throw.
            double factor = Double.parseDouble((String)value);

            // Reverse factor if action requires reciprocal factor

            try {
                ConversionAction conversionAction = this.getConversionAction();
                boolean invertFactor =
                    (conversionAction == ConversionAction.CONVERT_TO_LEFT) ||
                    (conversionAction == ConversionAction.CONVERT_TO_LEFT_RECIPROCAL);
                if (invertFactor) {
                    factor = 1.0 / factor;
                }
            }
            catch (Throwable t) {
                factor = 0.0;
            }
            this.setFactor(factor);

        } else if (col == Columns.DEFAULT_UNITS.ordinal()) {
            String newValue = ((String) value).toUpperCase();
            values[Columns.DEFAULT_UNITS.ordinal()] = newValue;

        } else if (col == Columns.DEFAULT_VALUE.ordinal()) {
            String newValue = ((String) value).toUpperCase();
            values[Columns.DEFAULT_VALUE.ordinal()] = newValue;

        } else if (col == Columns.INSERT_MISSING_CURVE.ordinal()) {
            this.setInsertMissingCurve((Boolean)value);

        } else if (col == Columns.LOG_CODE.ordinal()) {
            this.setLogCode((String)value);

        } else if (col == Columns.DESCRIPTION.ordinal()) {
            this.setDescription((String)value);
        }
    }


    /**
     * Sorts the alias orders.
     */
    public void sort() {
        // Save default units

        String defaultMnemonic = this.getDefaultMnemonic();
        // Defaults are saved by name because sorting moves them. Mnemonics are not sorted, so
        // setDefaultMnemonic only rewrites the cell.
        String defaultLeftUnit = this.getDefaultLeftUnit();
        String defaultRightUnit = this.getDefaultRightUnit();

        // Sort source unit aliases

        Collections.sort(leftUnitAliases);

        // Sort destination unit aliases

        Collections.sort(rightUnitAliases);

        // Restore default units

        this.setDefaultMnemonic(defaultMnemonic);
        this.setDefaultLeftUnit(defaultLeftUnit);
        this.setDefaultRightUnit(defaultRightUnit);
    }


    /**
     * Implementation of Comparable interface method.
     */
    @Override
    public int compareTo(CurveGroup other) {
        int comparison = 0;
        boolean thisIsCurveGroup = this.isCurveGroup();
        boolean otherIsCurveGroup = other.isCurveGroup();
        String thisGroupName = this.getName();
        // Units groups sort before curve groups, and within a kind a null name on this side sorts
        // first. Names compare ignoring case. The remaining keys compare case-sensitively in this
        // order: mnemonic, source unit, destination unit, log code, description.
        if (thisIsCurveGroup && (! otherIsCurveGroup)) {
            // Curves after units
            comparison = 1;
        } else if ((! thisIsCurveGroup) && otherIsCurveGroup) {
            // Units before curves
            comparison = -1;
        } else if (thisGroupName == null) {
            // Sort blank record at the top
            comparison = -1;
        }
        if (comparison == 0) {
            // Sort on group name
            comparison = thisGroupName.toLowerCase().compareTo(other.getName().toLowerCase());
        }
        if (comparison == 0) {
            // Sort on default mnemonic
            comparison = this.getDefaultMnemonic().compareTo(other.getDefaultMnemonic());
        }
        if (comparison == 0) {
            // Sort on default source unit
            comparison = this.getDefaultLeftUnit().compareTo(other.getDefaultLeftUnit());
        }
        if (comparison == 0) {
            // Sort on default destination unit
            comparison = this.getDefaultRightUnit().compareTo(other.getDefaultRightUnit());
        }
        if (comparison == 0) {
            // Sort on API code
            comparison = this.getLogCode().compareTo(other.getLogCode());
        }
        if (comparison == 0) {
            // Sort on description
            comparison = this.getDescription().compareTo(other.getDescription());
        }
        return comparison;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // Cells are written in Columns order, separated by spaces. A null cell prints as "null",
        // and CONVERSION prints as its ordinal number.
        for (Object value : values) {
            if (buffer.length() > 0) {
                buffer.append(' ');
            }
            buffer.append(value);
        }
        return buffer.toString();
    }


    /*--------------------------------------------------------------------------------------------*\
     * Private functions                                                                            *
    \*--------------------------------------------------------------------------------------------*/


    /**
     * Change the default mnemonic. Action depends on the previous value.
     *
     * @param newValue
     */
    private void setMnemonicDefault(String newValue) {
        String prevValue = (String)values[Columns.MNEMONICS.ordinal()];
        // A null cell counts as blank. The constructor never fills MNEMONICS, so the first entry
        // on a new row takes this branch. A value already in the list is not re-added here and
        // does not become the default.
        if ((prevValue == null) || "".equals(prevValue)) {
            // New at the top of the list
            int aliasIndex = this.findMnemonicAliasIndex(newValue);
            if (aliasIndex < 0) {
                mnemonicAliases.add(0, newValue);
                defaultMnemonicIndex = this.findMnemonicAliasIndex(newValue);
            }
        } else {
            // Replace previous default mnemonic with new mnemonic, which may be in the list
            int aliasIndex = this.findMnemonicAliasIndex(newValue);
            if (aliasIndex < 0) {
                // This branch runs only when the cell is non-blank, and it relies on that meaning
                // defaultMnemonicIndex points into the list. The previous default is overwritten
                // in place and is not kept as an extra alias.
                mnemonicAliases.set(defaultMnemonicIndex, newValue);
                defaultMnemonicIndex = this.findMnemonicAliasIndex(newValue);
            } else {
                defaultMnemonicIndex = aliasIndex;
            }
        }
        values[Columns.MNEMONICS.ordinal()] = this.getDefaultMnemonic();
    }


    /**
     * Change the left (FROM) units. Action depends on the previous value.
     *
     * @param newValue
     */
    private void setFromUnits(String newValue) {
        String prevValue = (String)values[Columns.FROM_UNITS.ordinal()];
        if ((prevValue == null) || "".equals(prevValue)) {
            // Add new units to the sorted list
            int aliasIndex = this.findLeftUnitAliasIndex(newValue);
            if (aliasIndex < 0) {
                leftUnitAliases.add(newValue);
                Collections.sort(leftUnitAliases);
                defaultLeftUnitIndex = this.findLeftUnitAliasIndex(newValue);
            }
        } else {
            // Replace previous default units, which may be in the list
            int aliasIndex = this.findLeftUnitAliasIndex(newValue);
            if (aliasIndex < 0) {
                // The previous default is overwritten in place and the list re-sorted. The index
                // is then looked up again by name, because sorting moves it.
                leftUnitAliases.set(defaultLeftUnitIndex, newValue);
                Collections.sort(leftUnitAliases);
                defaultLeftUnitIndex = this.findLeftUnitAliasIndex(newValue);
            } else {
                defaultLeftUnitIndex = aliasIndex;
            }
        }
        values[Columns.FROM_UNITS.ordinal()] = this.getDefaultLeftUnit();
    }


    /**
     * Change the default destination (TO) units. Action depends on previous value.
     *
     * @param newValue
     */
    private void setToUnits(String newValue) {
        String prevValue = (String)values[Columns.TO_UNITS.ordinal()];
        if ((prevValue == null) || "".equals(prevValue)) {
            // Add new units to the sorted list
            int aliasIndex = this.findRightUnitAliasIndex(newValue);
            if (aliasIndex < 0) {
                rightUnitAliases.add(newValue);
                Collections.sort(rightUnitAliases);
                defaultRightUnitIndex = this.findRightUnitAliasIndex(newValue);
            }
        } else {
            // Replace previous default units, which may be in the list
            int aliasIndex = this.findRightUnitAliasIndex(newValue);
            if (aliasIndex < 0) {
                // Overwrite and re-sort as on the left side; the default's index is re-found by
                // name after the sort.
                rightUnitAliases.set(defaultRightUnitIndex, newValue);
                Collections.sort(rightUnitAliases);
                defaultRightUnitIndex = this.findRightUnitAliasIndex(newValue);
            } else {
                defaultRightUnitIndex = aliasIndex;
            }
        }
        values[Columns.TO_UNITS.ordinal()] = this.getDefaultRightUnit();
    }

}
