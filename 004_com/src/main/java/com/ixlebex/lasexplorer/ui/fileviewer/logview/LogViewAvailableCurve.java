package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import static com.ixlebex.common.Utilities.isEmpty;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveGroup;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveUnitsDisplay;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Editing model for one LAS curve in the log view: it links the curve to a curve (mnemonic) group
 * and a units group and records which settings it created, so a later change or clear can undo
 * them through the shared manager.
 */
public class LogViewAvailableCurve {

	public LogViewAvailableCurve(CurveGroupsManager curveGroupsManager, Curve curveLAS, DataSection.ColumnInfo curveInfoLAS,
								 CurveGroup curveMnemonicGroup, CurveGroup curveGroupSetting, boolean unitsGroupNoUnits) {
		this.curveGroupsManager = curveGroupsManager;
		this.curveLAS = curveLAS;
		this.curveInfoLAS = curveInfoLAS;
		this.curveGroup = curveMnemonicGroup;
		curveGroupAdded = false;
		// The curve group can be edited only when no group was found for this curve at
		// construction.
		curveGroupEditable = curveGroup == null;
		// The curve's own mnemonic and units seed the alias sets; empty values are skipped.
		if(!isEmpty(getMnemonic())) {
			mnemonicAliases.add(getMnemonic());
		}
		if(!isEmpty(getUnits())) {
			unitAliases.add(getUnits());
		}
		initLogViewCurveGroup();

		this.unitsGroup = curveGroupSetting;
		unitsGroupAdded = false;
		unitsGroupAddedAlias = false;
		this.unitsGroupNoUnits = unitsGroupNoUnits;
		// Needs unitsGroup and unitsGroupNoUnits assigned first, because isUnitsNotDefined reads
		// both.
		unitsGroupEditable = isUnitsNotDefined();
		// Without a LAS curve the units cannot be matched, so editability depends only on whether
		// a group name exists.
		if(this.curveLAS == null && this.unitsGroup != null) {
			unitsGroupEditable = isUnitsGroupNotReady();
		}
	}

	public DaoLogViewCurve createLogViewCurve(long logViewTrackId) {
		// The units group name may be null or the No Units placeholder.
		DaoLogViewCurve logViewCurve = new DaoLogViewCurve(logViewTrackId, getCurveGroupName(), getUnitsGroupName(), -1, isLogarithmicTrack(), false);
		logViewCurve.setCurveMnemonic(getMnemonic());
		return logViewCurve;
	}

	// --- LAS Curve methods

	/**
	 * @return LAS Curve definition
	 */
	public Curve getCurveLAS() {
		return curveLAS;
	}

	/**
	 * @return LAS Curve Mnemonic, empty string if null
	 */
	public String getMnemonic() {
		return curveLAS == null ? "" : Utilities.replaceNull(curveLAS.getMnemonic());
	}

	/**
	 * @return TreeSet LAS Curve Mnemonic Aliases sorted
	 */
	public Set<String> getMnemonicAliases() {
		// Returns a new sorted set; changes made by the caller do not reach this instance.
		return new TreeSet<String>(mnemonicAliases);
	}

	/**
	 * Set Mnemonic Aliases excluding null or empty values
	 * @param curveMnemonicAliases Aliases
	 */
	public void setMnemonicAliases(Set<String> curveMnemonicAliases) {
		// The set is replaced, not merged, and the curve's own mnemonic is not added back unless
		// it is in the argument.
		mnemonicAliases.clear();
		if(curveMnemonicAliases != null) {
			for(String actualLogCurve : curveMnemonicAliases) {
				if(!isEmpty(actualLogCurve)) {
					mnemonicAliases.add(actualLogCurve);
				}
			}
		}
	}

	/**
	 * @return LAS Curve Description, empty text if null
	 */
	public String getDescription() {
		return curveLAS == null ? "" : Utilities.replaceNull(curveLAS.getDescription());
	}

	/**
	 * @return LAS Curve Units, empty text if null
	 */
	public String getUnits() {
		return curveLAS == null ? "" : Utilities.replaceNull(curveLAS.getUnits());
	}

	/**
	 * @return TreeSet LAS Curve Units Aliases sorted
	 */
	public Set<String> getUnitAliases() {
		return new TreeSet<String>(unitAliases);
	}

	/**
	 * Set Units Aliases excluding null or empty values
	 * @param curveUnitAliases Aliases
	 */
	public void setUnitAliases(Set<String> curveUnitAliases) {
		unitAliases.clear();
		if(curveUnitAliases != null) {
			for(String actualLogCurve : curveUnitAliases) {
				if(!isEmpty(actualLogCurve)) {
					unitAliases.add(actualLogCurve);
				}
			}
		}
	}

	/**
	 * @return Curve Data formatted minimum data value, empty text if null
	 */
	public String getMinValue() {
		return curveInfoLAS == null ? "" : String.valueOf(curveInfoLAS.minValue);
	}

	/**
	 * @return Curve Data formatted maximum data value, empty text if null
	 */
	public String getMaxValue() {
		return curveInfoLAS == null ? "" : String.valueOf(curveInfoLAS.maxValue);
	}

	/**
	 * @return true if curve group name or units group name must be modified by user
	 */
	public boolean isMissingConfiguration() {
		// Units are checked by alias membership, not by whether a group name is set, so a named
		// group that lacks the curve units still counts as missing configuration.
		return isCurveGroupNotReady() || isUnitsNotDefined();
	}

	/**
	 * @return true if curve group name, group alias or units group name, group alias have been added
	 */
	public boolean hasUpdatedConfiguration() {
		return isCurveGroupAdded() || isCurveGroupAddedAlias() || isUnitsGroupAdded() || isUnitsGroupAddedAlias();
	}

	/**
	 * Update settings from temporary to persisted fields
	 * @param availableCurve LogViewAvailableCurve temporary instance
	 */
	public void setUpdatedConfiguration(LogViewAvailableCurve availableCurve) {
		// Only the curve group flags are copied here; the curve group object itself is left as
		// this instance already has it.
		if(availableCurve != null) {
			curveGroupEditable = availableCurve.isCurveGroupEditable();
			curveGroupAdded = availableCurve.isCurveGroupAdded();
			curveGroupAddedAlias = availableCurve.isCurveGroupAddedAlias();
			setUpdatedUnitsGroup(availableCurve);
		}
	}

	public void setUpdatedUnitsGroup(LogViewAvailableCurve availableCurve) {
		// The units group name is applied with this instance's own editable flag and added flags;
		// the three flags below are copied afterwards, so the values from the temporary instance
		// win.
		if(availableCurve != null) {
			CurveGroup tempCurveGroup = availableCurve.getUnitsGroup();
			if(tempCurveGroup == null) {
				setUnitsGroupName(null);
			} else {
				setUnitsGroupName(tempCurveGroup.getUnitsGroupName());
				verifyUnitAliasAdded(tempCurveGroup.getLeftUnitAliases(), tempCurveGroup.getRightUnitAliases());
				// The factor goes through text, so this copy is stored the same way as one typed
				// by the user; an unparseable value ends up as 0, which getFactor reports as null.
				setFactorFromString(String.valueOf(tempCurveGroup.getFactor()));
			}
			unitsGroupEditable = availableCurve.isUnitsGroupEditable();
			unitsGroupAdded = availableCurve.isUnitsGroupAdded();
			unitsGroupAddedAlias = availableCurve.isUnitsGroupAddedAlias();
		}
	}

	// --- CurveGroup methods

	/**
	 * @return curve group name, empty string if null
	 */
	public String getCurveGroupName() {
		return curveGroup == null ? "" : Utilities.replaceNull(curveGroup.getCurveGroupName());
	}

	/**
	 * Set curve group in this and associated instances and add the LAS Mnemonic to curve group setting
	 * @param curveGroupName : empty value resets group to null
	 */
	public void setCurveGroupName(String curveGroupName) {
		// Undo first: the previous group loses this mnemonic, and is removed from the settings if
		// this instance created it. Skipping this leaves stale aliases and groups behind.
		if(curveGroupEditable) {
			// undo previous additions before setting the CurveGroup name
			cleanupPreviousCurveGroup();
			if(isEmpty(curveGroupName)) {
				curveGroup = null;
				curveGroupAdded = false;
				curveGroupAddedAlias = false;
				curveGroupLogView = null;
				curveGroupLogViewTemp = null;
			} else {
				// Names are upper-cased before lookup and creation, so "gr" and "GR" resolve to
				// the same group.
				String curveGroupNameUC = curveGroupName.toUpperCase();
				curveGroup = curveGroupsManager.getCurveMnemonicGroupByGroupName(curveGroupNameUC);
				// curveGroupAdded records that this instance created the group, which is the only
				// case where cleanup removes it from the settings.
				curveGroupAdded = curveGroup == null;
				if(curveGroupAdded) {
					curveGroup = new CurveGroup(curveGroupNameUC, getMnemonic(), getUnits());
					// add new CurveGroupSettings
					curveGroupsManager.addCurveGroupSettings(curveGroup);
					curveGroupAddedAlias = true;
				} else {
					// add Mnemonic to existing CurveGroup
					curveGroup.addMnemonicAlias(getMnemonic());
					curveGroupsManager.setCurveMnemonicGroupByMnemonicAlias(getMnemonic(), curveGroup);
					// Both branches register the mnemonic with the group, so cleanup always has an
					// alias to remove.
					curveGroupAddedAlias = true;
				}
				// update logViewCurveGroup with new CurveGroup
				initLogViewCurveGroup();
			}
		}
	}

	/**
	 * @return true is curve group name is defined
	 */
	public boolean isCurveGroupReady() {
		return !isEmpty(getCurveGroupName());
	}

	/**
	 * @return true is curve group name is NOT Defined
	 */
	public boolean isCurveGroupNotReady() {
		return isEmpty(getCurveGroupName());
	}

	/**
	 * @return true if curve group name has been added to curve group settings
	 */
	public boolean isCurveGroupAdded() {
		return curveGroupAdded;
	}

	/**
	 * @return true if curve group name has been added to curve alias settings
	 */
	public boolean isCurveGroupAddedAlias() {
		return curveGroupAddedAlias;
	}

	/**
	 * @return true if curve group field is editable
	 */
	public boolean isCurveGroupEditable() {
		return curveGroupEditable;
	}

	// --- Units CurveGroup methods

	/**
	 * @return Factor or null
	 */
	public BigDecimal getFactor() {
		if(unitsGroup != null) {
			BigDecimal factor = BigDecimal.valueOf(unitsGroup.getFactor());
			// Zero means no factor. compareTo ignores scale, so 0.0 and 0 both return null, while
			// 0.3048 returns 0.3048.
			if(BigDecimal.ZERO.compareTo(factor) != 0) {
				return factor;
			}
		}
		return null;
	}

	/**
	 * @return Factor string or empty text
	 */
	public String getFactorToString() {
		BigDecimal factor = getFactor();
		return factor == null ? "" : factor.toString();
	}

	/**
	 * Set Factor; set to 0 if the value has an invalid format
	 * @param factor factor text
	 */
	public void setFactorFromString(String factor) {
		if(unitsGroup != null) {
			BigDecimal factorBD = Utilities.parseNumber(factor);
			if(factorBD == null) {
				unitsGroup.setFactor(0);
			} else {
				unitsGroup.setFactor(factorBD.doubleValue());
			}
		}
	}

	/**
	 * @return temporary CurveGroupLogView if neither curve group nor units group is editable, otherwise the configured one
	 */
	public DaoLogViewCurveGroup getCurveGroupLogView() {
		// When neither field is editable, reads and writes go to the temporary instance, so style,
		// limit and units edits never reach the object held by the curve group.
		return !isCurveGroupEditable() && !isUnitsGroupEditable() ? curveGroupLogViewTemp : curveGroupLogView;
	}

	public void setCurveGroupLogView(DaoLogViewCurveGroup curveGroupLogView) {
		this.curveGroupLogView = curveGroupLogView;
		// Both references point to the same object until the curve group changes. It is stored on
		// the curve group only when that group is editable.
		this.curveGroupLogViewTemp = curveGroupLogView;
		if(isCurveGroupEditable() && curveGroup != null) {
			curveGroup.setLogviewSettings(this.curveGroupLogView);
		}
	}

	public LogViewChartDisplayStyle getDisplayStyle() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null ? null : curveGroupLogView.getDisplayStyle();
	}

	public void setDisplayStyle(LogViewChartDisplayStyle displayStyle) {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			curveGroupLogView.setDisplayStyle(displayStyle);
		}
	}

	public Color getCurvePaint() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null ? null : curveGroupLogView.getCurvePaint();
	}

	public void setCurvePaint(Color curvePaint) {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		// A null colour is ignored; the colour is stored as a packed ARGB int from getRGB.
		if(curveGroupLogView != null && curvePaint != null) {
			curveGroupLogView.setCurveColor(curvePaint.getRGB());
		}
	}

	// --- Units Curve Group methods

	/**
	 * @return Units Group instance
	 */
	public CurveGroup getUnitsGroup() {
		return unitsGroup;
	}

	/**
	 * @return UnitsGroup name, null if not set or [No Units] if group set to none.
	 */
	public String getUnitsGroupName() {
		// While the No Units flag is set, this placeholder is returned even if a units group is
		// still assigned, and it makes isUnitsGroupReady true.
		if(unitsGroupNoUnits) {
			return "[No Units]";
		} else {
			return unitsGroup == null ? null : unitsGroup.getUnitsGroupName();
		}
	}

	/**
	 * Set unitsGroup to - no units -
	 */
	public void setUnitsGroupToNoUnits() {
		// Only the flag is set; unitsGroup is kept and shows again once a real name is chosen
		// through setUnitsGroupName.
		unitsGroupNoUnits = true;
	}

	/**
	 * Set units group in this and associated instances.
	 * - Empty value reset the group setting to null
	 * - If there is no matching group settings, a new instance is created
	 *
	 * @param unitsGroupName Group Name
	 */
	public void setUnitsGroupName(String unitsGroupName) {
		// Picking a group name clears the No Units choice, even when the name is empty.
		if(unitsGroupEditable) {
			// undo previous additions before setting the UnitsGroup name
			cleanupPreviousUnitsGroup();
			unitsGroupNoUnits = false;
			if(isEmpty(unitsGroupName)) {
				unitsGroup = null;
				unitsGroupAdded = false;
			} else {
				String unitsGroupNameUC = unitsGroupName.toUpperCase();
				unitsGroup = curveGroupsManager.getCurveMnemonicGroupByGroupName(unitsGroupNameUC);
				unitsGroupAdded = unitsGroup == null;
				if(unitsGroupAdded) {
					String curveUnits = getUnits();
					// A newly created units group is not tied to one mnemonic; it is registered by
					// this curve's upper-cased units so later lookups by units find it.
					unitsGroup = new CurveGroup(unitsGroupNameUC, "[ all ]", curveUnits);
					// add new CurveGroupSettings
					curveGroupsManager.addCurveGroupSettings(unitsGroup);
					// add units group instance by group name and curve units
					curveGroupsManager.setCurveGroupSettingByUnits(getMnemonic(), curveUnits.toUpperCase(), unitsGroup);
				}
			}
		}
	}

	/**
	 * Sets imperial and metric matching units group Aliases, if actual units is in the provided lists.
	 *
	 * @param imperialUnitAliases Left units aliases
	 * @param metricUnitAliases Right units aliases
	 */
	public void verifyUnitAliasAdded(List<String> imperialUnitAliases, List<String> metricUnitAliases) {
		// does not override existing units
		if(unitsGroup != null && isUnitsNotDefined()) {
			String curveUnits = getUnits().toUpperCase();
			// A curve without units falls back to the alphabetically first alias, since
			// getUnitAliases returns a sorted set.
			if(isEmpty(curveUnits)) {
				Set<String> aliases = getUnitAliases();
				if(!aliases.isEmpty()) {
					curveUnits = aliases.iterator().next();
				}
			}
			// actual units must be one of the provided aliases
			if(imperialUnitAliases.contains(curveUnits) || metricUnitAliases.contains(curveUnits)) {
				for(String leftAlias : imperialUnitAliases) {
					unitsGroup.addLeftUnitAlias(leftAlias.toUpperCase());
				}
				for(String rightAlias : metricUnitAliases) {
					unitsGroup.addRightUnitAlias(rightAlias.toUpperCase());
				}
				unitsGroupAddedAlias = true;
			}
		}
	}

	/**
	 * Add curve units to the aliases of the units group matching the existing units.
	 * - If existing units contain "(units group name)", the group is looked up by that name
	 * - Otherwise the group is looked up by the existing units
	 *
	 * @param existingUnitsAlias formatted existing units or units group
	 */
	public void addUnitAliasMatching(String existingUnitsAlias) {
		if(unitsGroupEditable) {
			// undo previous additions before setting the UnitsGroup name
			cleanupPreviousUnitsGroup();
			if(isEmpty(existingUnitsAlias)) {
				unitsGroup = null;
				unitsGroupAddedAlias = false;
			} else {
				String curveMnemonic = curveLAS == null ? "" : curveLAS.getMnemonic();
				// Text like "M (DEPTH)" carries a group name: everything from the first "(" onward
				// with all parentheses removed, here "DEPTH". Without "(", the text is treated as
				// units and the lookup is done by mnemonic and units.
				int groupNameIdx = existingUnitsAlias.indexOf("(");
				if(groupNameIdx == -1) {
					// retrieve from LAS curve
					unitsGroup = curveGroupsManager.findCurveGroupSettingByUnits(curveMnemonic, existingUnitsAlias);
				} else {
					// retrieve from existing units group alias
					String unitsGroupName = existingUnitsAlias.substring(groupNameIdx).replaceAll("[)(]", "");
					unitsGroup = curveGroupsManager.getCurveMnemonicGroupByGroupName(unitsGroupName);
				}
				unitsGroupAddedAlias = unitsGroup != null;
				if(unitsGroupAddedAlias) {
					String curveUnits = getUnits().toUpperCase();
					// add units group instance by group name and curve units
					curveGroupsManager.setCurveGroupSettingByUnits(curveMnemonic, curveUnits, unitsGroup);
					// add actual units to the aliases on the side of the existing units
					if(unitsGroup.getRightUnitAliases().contains(existingUnitsAlias)) {
						unitsGroup.addRightUnitAlias(curveUnits);
					} else {
						unitsGroup.addLeftUnitAlias(curveUnits);
					}
				}
			}
		}
	}

	/**
	 * @return true is units group name is defined or set to no units
	 */
	public boolean isUnitsGroupReady() {
		return !isEmpty(getUnitsGroupName());
	}

	/**
	 * @return true is units group name is NOT Defined and not set to no units
	 */
	public boolean isUnitsGroupNotReady() {
		return isEmpty(getUnitsGroupName());
	}

	/**
	 * @return true is units group does not contain units
	 */
	public boolean isUnitsNotDefined() {
		// No Units counts as defined. A missing group counts as undefined. Otherwise the curve
		// units must exactly match a left or right alias.
		if(unitsGroupNoUnits) {
			return false;
		} else if(unitsGroup == null) {
			return true;
		} else {
			Set<String> unitAliases = new HashSet<String>();
			unitAliases.addAll(unitsGroup.getLeftUnitAliases());
			unitAliases.addAll(unitsGroup.getRightUnitAliases());
			// check units aliases
			return !unitAliases.contains(getUnits().toUpperCase());
		}
	}

	/**
	 * @return Set of Units group aliases, never null
	 */
	public Set<String> getUnitsGroupAliases() {
		if(unitsGroup == null) {
			return Collections.emptySet();
		} else {
			Set<String> unitAliases = new HashSet<String>();
			unitAliases.addAll(unitsGroup.getLeftUnitAliases());
			unitAliases.addAll(unitsGroup.getRightUnitAliases());
			return unitAliases;
		}
	}

	/**
	 * @return true if units group name has been added to curve group settings
	 */
	public boolean isUnitsGroupAdded() {
		return unitsGroupAdded;
	}

	/**
	 * @return true if units group name has been added to unit alias settings
	 */
	public boolean isUnitsGroupAddedAlias() {
		return unitsGroupAddedAlias;
	}

	/**
	 * @return true if units group field is editable
	 */
	public boolean isUnitsGroupEditable() {
		return unitsGroupEditable;
	}

	// --- Units Curve Group LogViewCurveGroup methods

	/**
	 * @return Imperial left limit
	 */
	public BigDecimal getImperialLeftLimit() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null ? null : curveGroupLogView.getImperialLeftLimit();
	}

	/**
	 * @param imperialLeftLimit Imperial left limit
	 */
	public void setImperialLeftLimit(BigDecimal imperialLeftLimit) {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			curveGroupLogView.setImperialLeftLimit(imperialLeftLimit);
		}
	}

	/**
	 * @return Imperial right limit
	 */
	public BigDecimal getImperialRightLimit() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null ? null : curveGroupLogView.getImperialRightLimit();
	}

	/**
	 * @param imperialRightLimit Imperial right limit
	 */
	public void setImperialRightLimit(BigDecimal imperialRightLimit) {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			curveGroupLogView.setImperialRightLimit(imperialRightLimit);
		}
	}

	/**
	 * @return Imperial aliases List
	 */
	public List<String> getImperialUnitAliases() {
		// Sorted and without duplicates: the units group's left aliases joined with the log view's
		// imperial aliases.
		Set<String> aliasList = new TreeSet<String>();
		if(unitsGroup != null) {
			aliasList.addAll(unitsGroup.getLeftUnitAliases());
		}
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			aliasList.addAll(curveGroupLogView.getImperialUnitAliases());
		}
		return new ArrayList<String>(aliasList);
	}

	/**
	 * @return LogViewCurveUnitsDisplay Imperial units setting or null
	 */
	public LogViewCurveUnitsDisplay getImperialUnitsDisplay() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null || curveGroupLogView.getImperialUnitsDisplay() == null ? 
				null : curveGroupLogView.getImperialUnitsDisplay();
	}

	public void setImperialUnitsDisplay(LogViewCurveUnitsDisplay imperialUnitsDisplay) {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			curveGroupLogView.setImperialUnitsDisplay(imperialUnitsDisplay);
		}
	}

	/**
	 * @return LogViewCurveUnitsDisplay Imperial units display Name or null
	 */
	public String getImperialUnitsDisplayName() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null || curveGroupLogView.getImperialUnitsDisplay() == null ? 
				null : Utilities.replaceNull(curveGroupLogView.getImperialUnitsDisplay().getDisplayName());
	}

	/**
	 * @return Imperial default units or empty text
	 */
	public String getImperialDefaultUnits() {
		return unitsGroup == null ? "" : unitsGroup.getDefaultLeftUnit();
	}

	/**
	 * Set Imperial default units
	 *
	 * @param imperialDefaultUnits Imperial default units
	 */
	public void setImperialDefaultUnits(String imperialDefaultUnits) {
		if(unitsGroupEditable && unitsGroup != null) {
			unitsGroup.removeDefaultLeftUnit();
			// The new default is also added as a left alias, so the units match check and the
			// alias lists include it.
			unitsGroup.addLeftUnitAlias(imperialDefaultUnits);
			unitsGroup.setDefaultLeftUnit(imperialDefaultUnits);
		}
	}

	/**
	 * @return Imperial group units or empty text
	 */
	public String getImperialUnits() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null ? "" : curveGroupLogView.getImperialUnits();
	}

	/**
	 * Set Imperial group units
	 *
	 * @param imperialUnits Imperial units
	 */
	public void setImperialUnits(String imperialUnits) {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			curveGroupLogView.setImperialUnits(imperialUnits);
		}
	}

	/**
	 * @return Metric left limit
	 */
	public BigDecimal getMetricLeftLimit() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null ? null : curveGroupLogView.getMetricLeftLimit();
	}

	/**
	 * @param metricLeftLimit Metric left limit
	 */
	public void setMetricLeftLimit(BigDecimal metricLeftLimit) {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			curveGroupLogView.setMetricLeftLimit(metricLeftLimit);
		}
	}

	/**
	 * @return Metric right limit
	 */
	public BigDecimal getMetricRightLimit() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null ? null : curveGroupLogView.getMetricRightLimit();
	}

	/**
	 * @param metricRightLimit Metric right limit
	 */
	public void setMetricRightLimit(BigDecimal metricRightLimit) {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			curveGroupLogView.setMetricRightLimit(metricRightLimit);
		}
	}

	/**
	 * @return Metric aliases List
	 */
	public List<String> getMetricUnitAliases() {
		Set<String> aliasList = new TreeSet<String>();
		if(unitsGroup != null) {
			aliasList.addAll(unitsGroup.getRightUnitAliases());
		}
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			aliasList.addAll(curveGroupLogView.getMetricUnitAliases());
		}
		return new ArrayList<String>(aliasList);
	}

	/**
	 * @return LogViewCurveUnitsDisplay Metric units setting or null
	 */
	public LogViewCurveUnitsDisplay getMetricUnitsDisplay() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null || curveGroupLogView.getMetricUnitsDisplay() == null ? 
				null : curveGroupLogView.getMetricUnitsDisplay();
	}

	public void setMetricUnitsDisplay(LogViewCurveUnitsDisplay metricUnitsDisplay) {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			curveGroupLogView.setMetricUnitsDisplay(metricUnitsDisplay);
		}
	}

	/**
	 * @return LogViewCurveUnitsDisplay Metric display Name or null
	 */
	public String getMetricUnitsDisplayName() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null || curveGroupLogView.getMetricUnitsDisplay() == null ? 
				null : Utilities.replaceNull(curveGroupLogView.getMetricUnitsDisplay().getDisplayName());
	}

	/**
	 * @return Metric default units or empty text
	 */
	public String getMetricDefaultUnits() {
		return unitsGroup == null ? "" : unitsGroup.getDefaultRightUnit();
	}

	/**
	 * Set Metric default units
	 *
	 * @param metricDefaultUnits Metric default units
	 */
	public void setMetricDefaultUnits(String metricDefaultUnits) {
		if(unitsGroupEditable && unitsGroup != null) {
			unitsGroup.removeDefaultRightUnit();
			// The new default is also added as a right alias, so the units match check and the
			// alias lists include it.
			unitsGroup.addRightUnitAlias(metricDefaultUnits);
			unitsGroup.setDefaultRightUnit(metricDefaultUnits);
		}
	}

	/**
	 * @return Metric units or empty text
	 */
	public String getMetricUnits() {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		return curveGroupLogView == null ? "" : curveGroupLogView.getMetricUnits();
	}

	/**
	 * Set Metric group units
	 *
	 * @param metricUnits Metric units
	 */
	public void setMetricUnits(String metricUnits) {
		DaoLogViewCurveGroup curveGroupLogView = getCurveGroupLogView();
		if(curveGroupLogView != null) {
			curveGroupLogView.setMetricUnits(metricUnits);
		}
	}

	/**
	 * @return true if curve is displayed in a logarithmic track
	 */
	public boolean isLogarithmicTrack() {
		return logarithmicTrack;
	}

	/**
	 * @param logarithmicTrack true if curve is displayed in a logarithmic track
	 */
	public void setLogarithmicTrack(boolean logarithmicTrack) {
		this.logarithmicTrack = logarithmicTrack;
	}

	/**
	 * Create CurveGroupLogView with actual or default CurveGroup Curves Display settings
	 */
	private void initLogViewCurveGroup() {
		if(curveGroup != null) {
			curveGroupLogView = curveGroup.getLogviewSettings();
			if(curveGroupLogView == null) {
				curveGroupLogView = new DaoLogViewCurveGroup(curveGroup.getCurveGroupName());
				// create it only if does not exist
				curveGroup.setLogviewSettings(curveGroupLogView);
			}
		}
		// This runs after every curve group change, so the temporary instance is rebuilt from the
		// settings of the group just chosen.
		curveGroupLogViewTemp = new DaoLogViewCurveGroup(curveGroupLogView);
	}

	/**
	 * Removes units group Instance previously added if units group is set to null (from UI) or another value
	 */
	private void cleanupPreviousUnitsGroup() {
		if(unitsGroup != null) {
			String curveUnits = getUnits().toUpperCase();
			// Uses the same upper-cased units key that setUnitsGroupName and addUnitAliasMatching
			// registered with the manager.
			if(unitsGroupAddedAlias && !isEmpty(curveUnits)) {
				unitsGroup.removeLeftUnitAlias(curveUnits);
				unitsGroup.removeRightUnitAlias(curveUnits);
				// remove units group instance by group name and curve units
				curveGroupsManager.setCurveGroupSettingByUnits(getMnemonic(), curveUnits, null);
			}
			if(unitsGroupAdded) {
				// removes only group settings instance, not mnemonic group instances
				curveGroupsManager.removeCurveGroupSettings(unitsGroup);
				unitsGroupAdded = false;
			}
		}
	}

	/**
	 * Removes curve group Instance previously added if curve group is set to null (from UI) or another value
	 */
	private void cleanupPreviousCurveGroup() {
		if(curveGroup != null) {
			String curveMnemonic = getMnemonic();
			// Uses the mnemonic as registered, unchanged, as the key when removing it from the
			// group and from the manager's mnemonic index.
			if(curveGroupAddedAlias && !isEmpty(curveMnemonic)) {
				curveGroup.removeMnemonicAlias(curveMnemonic);
				curveGroupsManager.setCurveMnemonicGroupByMnemonicAlias(curveMnemonic, null);
			}
			if(curveGroupAdded) {
				// removes only group settings instance, not mnemonic group instances
				curveGroupsManager.removeCurveGroupSettings(curveGroup);
				curveGroupAdded = false;
			}
		}
	}

	private final CurveGroupsManager curveGroupsManager;
	// LAS file curve information and its associated settings
	private final Curve curveLAS;
	private final DataSection.ColumnInfo curveInfoLAS;
	/**
	 * Alias sets never hold null or empty entries; the constructor and the setters skip them.
	 */
	private Set<String> mnemonicAliases = new HashSet<String>();
	private Set<String> unitAliases = new HashSet<String>();
	private CurveGroup curveGroup; // configured and displayed curve group
	private boolean curveGroupAdded; // true if curve group name has been added to settings
	private boolean curveGroupAddedAlias; // true if curve mnemonic alias has been added to settings
	private boolean curveGroupEditable; // true if curve group can be edited
	private CurveGroup unitsGroup; // configured and displayed units group or null
	private boolean unitsGroupAdded; // true if units group name has been added to settings
	private boolean unitsGroupAddedAlias; // true if units alias has been added to settings
	private boolean unitsGroupEditable; // true if units group can be edited
	private boolean unitsGroupNoUnits; // true if units group is set to [No Units]
	// actual log view curve group settings
	private DaoLogViewCurveGroup curveGroupLogView; 	// configured and displayed logViewCurveGroup or null
	/**
	 * Separate instance used when neither group field is editable; see getCurveGroupLogView.
	 */
	private DaoLogViewCurveGroup curveGroupLogViewTemp; // temporary intermediate setting
	private boolean logarithmicTrack;
}
