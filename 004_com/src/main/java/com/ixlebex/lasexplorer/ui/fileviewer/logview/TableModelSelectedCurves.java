/*
 * Swing table model for the curves assigned to one log-view track, with one row per
 * DaoLogViewCurve in curveList. updateTrack loads the rows from the track, and the add, update,
 * move and remove methods change them and fire a table-data-changed event. Some cells come from
 * fields stored on each curve, such as group, style, limits and display units. Others (mnemonic,
 * description, original units, min and max) are looked up live from the LAS file through
 * CurveGroupsManager by the curve's mnemonic. Cell edits write into the curve and then hand it to
 * the dialog's updateSelectedCurve. selectedMnemonics records the mnemonics in use, so reassigning
 * a curve group picks an alias no other row holds.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveGroup;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveUnitsDisplay;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public class TableModelSelectedCurves extends AbstractTableModel {

	private static final long serialVersionUID = -4869507521264097694L;

	/**
	 * Header order drives every COL_ constant below, because each is found with indexOf.
	 * Reordering this list renumbers the columns without further edits. "Units" appears twice, at
	 * index 6 and index 10.
	 */
	private static final List<String> COLUMN_NAMES = 
			Arrays.asList("Show", "Checkbox", "Curve Group", "Mnemonic", "Description", "Left", "Units", 
					"Right", "Min", "Units Group", "Units", "Max", "Line<br>Style", "Color");
	
	public final static String COL_GROUP_DISPLAY = "DISPLAY";
	public final static String COL_GROUP_ORIGINAL = "ORIGINAL";
	
	public final static int COL_SHOW =  COLUMN_NAMES.indexOf("Show");
	public final static int COL_CHECKBOX =  COLUMN_NAMES.indexOf("Checkbox");
	public final static int COL_CURVE_GROUP =  COLUMN_NAMES.indexOf("Curve Group");
	public final static int COL_UNITS_GROUP =  COLUMN_NAMES.indexOf("Units Group");
	
	public final static int COL_MNEMONIC =  COLUMN_NAMES.indexOf("Mnemonic");
	public final static int COL_DESCRIPTION =  COLUMN_NAMES.indexOf("Description");
	public final static int COL_LINESTYLE =  COLUMN_NAMES.indexOf("Line<br>Style");
	public final static int COL_COLOR =  COLUMN_NAMES.indexOf("Color");
	
	public final static int COL_LEFT_LIMIT =  COLUMN_NAMES.indexOf("Left");
	/**
	 * indexOf returns the first "Units" (index 6, the editable display units). COL_ORIGINAL_UNITS
	 * uses lastIndexOf to get index 10.
	 */
	public final static int COL_DISPLAY_UNITS =  COLUMN_NAMES.indexOf("Units");
	public final static int COL_RIGHT_LIMIT =  COLUMN_NAMES.indexOf("Right");
	public final static int COL_MIN_VALUE =  COLUMN_NAMES.indexOf("Min");
	
	public final static int COL_ORIGINAL_UNITS =  COLUMN_NAMES.lastIndexOf("Units");
	public final static int COL_MAX_VALUE =  COLUMN_NAMES.indexOf("Max");
	
	/**
	 * These evaluate to 15, 16 and 17, past getColumnCount (14), so the table never asks for them
	 * as visible columns. getValueAt answers them only when called with these indexes directly.
	 */
	public final static int COL_ENABLED_STATUS =  COLUMN_NAMES.size() + 1;
	public final static int COL_WARNING_STATUS =  COLUMN_NAMES.size() + 2;
	public final static int COL_WARNING_CELLS =  COLUMN_NAMES.size() + 3;

	/**
	 * Holds the curve-group column index as text ("2"). getValueAt joins such entries with commas
	 * for COL_WARNING_CELLS.
	 */
	private static final List<String> WARNING_CELLS_CURVEGROUP = 
			Arrays.asList(String.valueOf(TableModelSelectedCurves.COL_CURVE_GROUP));
	
	private final DialogLogViewTrack trackDialog;
	private final LogViewDisplayUnits curveDisplayUnits;
	/**
	 * Read once in the constructor, so later changes to the dialog's depth setting are not seen by
	 * this model.
	 */
	private final boolean metricDepthDisplay;
	/**
	 * Always false. It is applied to a curve whenever its limits are edited by hand or replaced
	 * from an available curve.
	 */
	private final boolean isAutoConvertLimits;
	/**
	 * Decides whether the Show column is an editable Boolean or a fixed read-only "YES".
	 */
	private final boolean enableCurveHideShow;
	private final CurveGroupsManager curveGroupsManager;

	private DaoLogViewTrack track;	
	/**
	 * Rows in display order, re-sorted by DaoLogViewCurve's natural ordering after loads, moves
	 * and removals. The curve objects are shared with the track, so edits here change the track's
	 * curves.
	 */
	private final List<DaoLogViewCurve> curveList = new ArrayList<>();
	/**
	 * Exact-case mnemonics currently assigned to rows. updateSelectedCurveMnemonic consults it to
	 * avoid handing one alias to two curves.
	 */
	private final Set<String> selectedMnemonics = new HashSet<>();
	
	public TableModelSelectedCurves(
			DialogLogViewTrack trackDialog,
			LogViewDisplayUnits curveDisplayUnits) {
		
		this.trackDialog = trackDialog;
		this.curveDisplayUnits = curveDisplayUnits;

		// Settings are captured from the dialog before updateTrack, which builds the initial rows.
		this.metricDepthDisplay = this.trackDialog.isMetricDepthDisplaySelected();
		this.isAutoConvertLimits = false;
		this.enableCurveHideShow = AccessLogView.getLogViewEnableCurveHideShow();
		
		this.curveGroupsManager = this.trackDialog.getCurveGroupsManager();
		
		this.updateTrack(this.trackDialog.getTrack());		
	}

	/**
	 * Replaces all rows with a sorted copy of the track's curve list and rebuilds
	 * selectedMnemonics, skipping empty mnemonics. It fires no table event itself.
	 */
	public void updateTrack(DaoLogViewTrack target)
	{
		this.track = target;

		this.curveList.clear();
		this.curveList.addAll(this.track.getCurveList());
		Collections.sort(this.curveList);
		
		selectedMnemonics.clear();
		for (DaoLogViewCurve curve : curveList) {
			if (!Utilities.isEmpty(curve.getCurveMnemonic())) {
				selectedMnemonics.add(curve.getCurveMnemonic());
			}
		}
	}
	
	/**
	 * Returns the live row list. Changing it directly bypasses selectedMnemonics and table events.
	 */
	public List<DaoLogViewCurve> getSelectedCurves() {
		return this.curveList;
	}
	
	public int getSelectedCurvesSize() {
		return this.curveList.size();
	}
	
	public DaoLogViewCurve getCurveAt(int row) {
		// Out-of-range rows give null here, whereas getValueAt and setValueAt index the list
		// directly and would throw.
		return (row >= 0 && row < this.getSelectedCurvesSize()) ? this.curveList.get(row) : null;
	}
	
	public int findSelectedCurve(DaoLogViewCurve target)
	{
		if (target == null) {
			return -1;
		}

		// A curve with a positive order is taken to be a stored row and found by equals. Otherwise
		// it is matched by content below.
		if (target.getCurveOrder() > 0) {
			return this.curveList.indexOf(target);
		}

		String targetCurveGroup = target.getCurveGroupName();

		// Finds the first row in the same curve group, ignoring case. It also requires a matching
		// mnemonic only when the target has one. For example, a target with group "GR" and no
		// mnemonic matches the first row grouped "gr". Null target or empty group gives -1.
		if (!Utilities.isEmpty(targetCurveGroup)) {
			
			String targetMnemonic = target.getCurveMnemonic();

			int i = 0;
			for (DaoLogViewCurve curve : this.curveList) {

				if (targetCurveGroup.equalsIgnoreCase(curve.getCurveGroupName())) {
					if (Utilities.isEmpty(targetMnemonic)) {
						return i;
					}

					if (targetMnemonic.equalsIgnoreCase(curve.getCurveMnemonic())) {
						return i;
					}
				}

				i++;
			}
		}

		return -1;
	}

	public DaoLogViewCurve addSelectedCurve(LogViewAvailableCurve availableCurve) {

		// get curve group display settings
		String curveGroupName =availableCurve.getCurveGroupName();
		String unitsGroupName = availableCurve.getUnitsGroupName();	
		DaoLogViewCurveGroup curveGroup = availableCurve.getCurveGroupLogView();
		// The new curve goes last, so its order is one past the current count: with 3 rows it gets
		// order 4, and no re-sort is needed.
		int curveOrder = this.getSelectedCurvesSize() + 1;

		DaoLogViewCurve result = new DaoLogViewCurve(this.track.getId(), curveGroupName, unitsGroupName,
				curveOrder, this.track.isLogarithmicTrack(), false);
		result.setCurveMnemonic(availableCurve.getMnemonic());

		// With no group settings, only the mnemonic is set and the rest keeps the constructor
		// defaults. A color of 0 counts as not set.
		if (curveGroup != null) {

			if (curveGroup.getCurveDisplay() != null) {
				result.setCurveDisplay(curveGroup.getCurveDisplay());
			}

			if (curveGroup.getCurveColor() != 0) {
				result.setCurveColor(curveGroup.getCurveColor());
			}

			if (curveGroup.getLineStyle() != null) {
				result.setLineStyle(curveGroup.getLineStyle());
			}

			if (curveGroup.getPointStyle() != null) {
				result.setPointStyle(curveGroup.getPointStyle());
			}

			// A system is usable only when both its left and right limits exist.
			boolean metricOK = curveGroup.getMetricLeftLimit() != null && curveGroup.getMetricRightLimit() != null;
			boolean imperialOK = curveGroup.getImperialLeftLimit() != null && curveGroup.getImperialRightLimit() != null;

			// Must run before isMetricCurveDisplay, which depends on the units detected here.
			result.updateDetectedUnits(this.curveDisplayUnits, availableCurve.getUnitsGroup(), 
					availableCurve.getCurveLAS(), this.metricDepthDisplay);

			// Auto-convert is on only when the group has limits solely for the system the curve
			// displays in. For example, a metric display with metric limits 0..150 and no imperial
			// limits gives true. Having both systems, or only the other one, gives false.
			if (result.isMetricCurveDisplay()) {
				result.setAutoConvertLimits(metricOK && !imperialOK);
			} else {
				result.setAutoConvertLimits(imperialOK && !metricOK);
			}

			// Any complete pair of limits turns autoscale off.
			if (metricOK) {

				result.setMetricLeftLimit(curveGroup.getMetricLeftLimit());
				result.setMetricRightLimit(curveGroup.getMetricRightLimit());
				result.setMetricUnitsDisplay(curveGroup.getMetricUnitsDisplay());
				result.setMetricUnits(curveGroup.getMetricUnits());
				result.setAutoScale(false);
			}

			if (imperialOK) {

				result.setImperialLeftLimit(curveGroup.getImperialLeftLimit());
				result.setImperialRightLimit(curveGroup.getImperialRightLimit());
				result.setImperialUnitsDisplay(curveGroup.getImperialUnitsDisplay());
				result.setImperialUnits(curveGroup.getImperialUnits());
				result.setAutoScale(false);
			}
		}

		this.curveList.add(result);
		selectedMnemonics.add(result.getCurveMnemonic());
		
		this.fireTableDataChanged();
		return result;
	}

	/**
	 * Updates only the first row whose mnemonic equals the source's exactly (case-sensitive). If
	 * none matches, nothing changes and no event fires.
	 */
	public void updateSelectedCurve(LogViewAvailableCurve source)
	{
		for (DaoLogViewCurve target : this.curveList)
		{
			if (!source.getMnemonic().equals(target.getCurveMnemonic())) {
				continue;
			}

			target.setDisplayStyle(source.getDisplayStyle());
			// A missing paint falls back to the not-set default color before being stored as an
			// RGB int.
			Color curveColor = source.getCurvePaint() == null ? LogViewConstant.DEFAULT_CURVE_COLOR_NOTSET : source.getCurvePaint();
			target.setCurveColor(curveColor.getRGB());

			// this updates detected units for the "target" curve
			target.updateDetectedUnits(this.curveDisplayUnits, source.getUnitsGroup(), 
					source.getCurveLAS(), this.metricDepthDisplay);
			
			target.setAutoConvertLimits(this.isAutoConvertLimits);

			BigDecimal left;
			BigDecimal right;

			// Only the limits and units of the system the curve now displays in are replaced; the
			// other system's values are kept.
			if (target.isMetricCurveDisplay()) {
				left = source.getMetricLeftLimit();
				right = source.getMetricRightLimit();

				target.setMetricLeftLimit(left);
				target.setMetricRightLimit(right);
				target.setMetricUnitsDisplay(source.getMetricUnitsDisplay());
				target.setMetricUnits(source.getMetricUnits());
			} else {
				left = source.getImperialLeftLimit();
				right = source.getImperialRightLimit();

				target.setImperialLeftLimit(left);
				target.setImperialRightLimit(right);
				target.setImperialUnitsDisplay(source.getImperialUnitsDisplay());
				target.setImperialUnits(source.getImperialUnits());
			}

			// Autoscale is on only when both limits are null. One given limit is enough to fix the
			// scale.
			target.setAutoScale(left == null && right == null);

			this.fireTableDataChanged();
			break;
		}
	}

	public void updateSelectedCurve(DaoLogViewCurve source)
	{
		boolean curveUpdated = false;
		for (DaoLogViewCurve target : this.curveList)
		{
			// A row with the same id is updated in place. Otherwise the source is appended as is:
			// its order and mnemonic are untouched, the list is not re-sorted, and
			// selectedMnemonics is not updated.
			if (target.getId() == source.getId()) {
				target.update(source);

				curveUpdated = true;
				break;
			}
		}

		if (!curveUpdated) {
			this.curveList.add(source);
			curveUpdated = true;
		}

		// curveUpdated is true on both paths, so this always fires.
		if (curveUpdated) {
			this.fireTableDataChanged();
		}
	}
	
	/**
	 * Relies on list position matching curve order (position = order - 1). Moves landing outside
	 * 1..row count are ignored. For example, with 4 rows a curve at order 2 moved by +1 is
	 * removed, reinserted at index 2 and renumbered so the orders read 1..4 again. A move by +2
	 * reaches order 4, the last one, and is appended instead.
	 */
	public void moveSelectedCurve(DaoLogViewCurve target, int distance) 
	{
		int currentOrder = target.getCurveOrder();
		int targetOrder = currentOrder + distance;
		int maxOrder = this.getSelectedCurvesSize();
		
		if (targetOrder < 1 || targetOrder > maxOrder) {
			return;
		}
		
		boolean targetTheEnd = (targetOrder == maxOrder);
		
		if (this.curveList.remove(target)) {
			target.setCurveOrder(targetOrder);
			
			if (targetTheEnd) {
				this.curveList.add(target);
			} else {
				this.curveList.add(targetOrder - 1, target);
			}
			
			// Renumbers every row from its new position so orders stay contiguous and unique
			// before sorting.
			int order = 0;
			for (DaoLogViewCurve curve : this.curveList) {
				order++;
				curve.setCurveOrder(order);
			}
			
			Collections.sort(this.curveList);
			
			this.fireTableDataChanged();
		}
	}
	
	/**
	 * After removal the remaining rows are renumbered: removing order 2 of 4 turns old orders 3
	 * and 4 into 2 and 3. The removed curve's mnemonic is freed for other rows.
	 */
	public void removeSelectedCurve(DaoLogViewCurve target) {

		if (this.curveList.remove(target)) {
			
			selectedMnemonics.remove(target.getCurveMnemonic());

			int order = 0;
			for (DaoLogViewCurve curve : this.curveList) {
				order++;
				curve.setCurveOrder(order);
			}

			Collections.sort(this.curveList);

			this.fireTableDataChanged();
		}
	}
	
	@Override
	public int getRowCount() {
		return this.getSelectedCurvesSize();
	}

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.size();
	}
	
	@Override
	public String getColumnName(int col) {
		
		if (col == COL_CHECKBOX) {
			return "";
		}
		
		// Headers are upper-cased and wrapped in centred HTML, so "Line<br>Style" renders on two
		// lines. The checkbox column has a blank header.
		String nameUC = COLUMN_NAMES.get(col).toUpperCase();
		return String.format("<html><center>%s</center></html>", nameUC);
	}

	@Override
	public Class<?> getColumnClass(int col) {
		
		if (col == COL_SHOW) {
			return this.enableCurveHideShow ? Boolean.class : String.class;
		}
		
		if (col == COL_CHECKBOX) {
			return Boolean.class;
		}
		
		// These columns hold strings, but reporting CurveGroup lets the table use whatever
		// renderer or editor is registered for that class.
		if (col == COL_CURVE_GROUP || col == COL_UNITS_GROUP || col == COL_DESCRIPTION) {
			return CurveGroup.class;
		}
		
		if (col == COL_LINESTYLE || col == COL_COLOR) {
			return LogViewChartDisplayStyle.class;
		}
		
		return String.class;
	}
	
	@Override
	public boolean isCellEditable(int row, int col) {
		
		if (col == COL_SHOW) {
			return this.enableCurveHideShow;
		}
		
		if (col == COL_CURVE_GROUP) {		
			
			// Whether the curve group can be changed is decided per curve. The row must be a valid
			// index.
			DaoLogViewCurve selectedCurve = this.curveList.get(row);
			return selectedCurve.isCurveGroupEditable();
		}
		
		if (col == COL_LINESTYLE
				|| col == COL_COLOR
				|| col == COL_LEFT_LIMIT
				|| col == COL_RIGHT_LIMIT
				|| col == COL_DISPLAY_UNITS) {
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public void setValueAt(Object aValue, int row, int col)
	{
		// Each branch writes into the curve. All but Show then pass the curve to the dialog, and
		// no branch fires a table event here.
		DaoLogViewCurve selectedCurve = this.curveList.get(row);
		
		if (col == COL_SHOW) {
			
			boolean isSelected = ((Boolean) aValue).booleanValue();
			selectedCurve.setCurveShow(isSelected);
		}
		else if (col == COL_CURVE_GROUP) {
			
			String selectedGroup = (String)aValue;
			
			// The placeholder choice is ignored completely, and the dialog is not notified.
			if ("(assign group)".equalsIgnoreCase(selectedGroup)) {
				// do nothing
			}
			else {
				
				// An empty group name skips reassignment but still notifies the dialog below.
				if (!Utilities.isEmpty(selectedGroup)) {
					
					// Releases the curve's old mnemonic first, so it can be chosen again if the
					// new group still contains it.
					selectedMnemonics.remove(selectedCurve.getCurveMnemonic());
					
					selectedCurve.setCurveGroupName(selectedGroup);
					String mnemonic = this.updateSelectedCurveMnemonic(selectedCurve);
					
					// No free alias in the new group: the units group and detected units are
					// cleared.
					if (Utilities.isEmpty(mnemonic)) {
						selectedCurve.setUnitsGroupName(null);
						selectedCurve.updateDetectedUnits(this.curveDisplayUnits, null, null, this.metricDepthDisplay);
					}
					else {
						
						selectedMnemonics.add(mnemonic);
						
						// An existing units group is kept. One is derived from the LAS curve's
						// units only when none is set.
						if (Utilities.isEmpty(selectedCurve.getUnitsGroupName())) {

							Curve curveLAS = this.curveGroupsManager.getCurveLAS(selectedCurve.getCurveMnemonic());
							CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);

							selectedCurve.setUnitsGroupName(unitsGroup == null ? null : unitsGroup.getUnitsGroupName());
							selectedCurve.updateDetectedUnits(this.curveDisplayUnits, unitsGroup, 
									curveLAS, this.metricDepthDisplay);
						}		
					}
				}
				
				trackDialog.updateSelectedCurve(selectedCurve);
			}
		}
		else if (col == COL_LINESTYLE) {			
			selectedCurve.setDisplayStyle((LogViewChartDisplayStyle) aValue);
			trackDialog.updateSelectedCurve(selectedCurve);
		}
		else if (col == COL_COLOR) {			
			selectedCurve.setCurvePaint((Color) aValue);
			trackDialog.updateSelectedCurve(selectedCurve);
		}
		else if (col == COL_LEFT_LIMIT) {
			
			selectedCurve.setAutoConvertLimits(this.isAutoConvertLimits);
			
			// Text that is not numeric, such as "auto" or blank, clears the limit. Autoscale
			// follows only when the other limit is also null. For example, clearing the left limit
			// while the right is 100 keeps a fixed scale.
			BigDecimal leftBD = Utilities.isNumeric((String) aValue) ? new BigDecimal((String) aValue) : null;
			BigDecimal rightBD;
			
			if (this.isMetricCurve(selectedCurve)) {
				selectedCurve.setMetricLeftLimit(leftBD);
				rightBD = selectedCurve.getMetricRightLimit();
			}
			else {
				selectedCurve.setImperialLeftLimit(leftBD);
				rightBD = selectedCurve.getImperialRightLimit();
			}
			
			selectedCurve.setAutoScale(leftBD == null && rightBD == null);
			trackDialog.updateSelectedCurve(selectedCurve);
		}
		else if (col == COL_RIGHT_LIMIT) {
			
			selectedCurve.setAutoConvertLimits(this.isAutoConvertLimits);
			
			BigDecimal rightBD = Utilities.isNumeric((String) aValue) ? new BigDecimal((String) aValue) : null;
			BigDecimal leftBD;
			
			if (this.isMetricCurve(selectedCurve)) {
				leftBD = selectedCurve.getMetricLeftLimit();
				selectedCurve.setMetricRightLimit(rightBD);
			}
			else {
				leftBD = selectedCurve.getImperialLeftLimit();
				selectedCurve.setImperialRightLimit(rightBD);
			}
			
			selectedCurve.setAutoScale(leftBD == null && rightBD == null);
			trackDialog.updateSelectedCurve(selectedCurve);
		}
		else if (col == COL_DISPLAY_UNITS) {
			
			// Stores DEFAULT or OTHER units for the curve's current system, as decided in
			// updateDisplayUnits.
			this.updateDisplayUnits(selectedCurve, (String) aValue);
			trackDialog.updateSelectedCurve(selectedCurve);
		}
	}

	/**
	 * Status columns are answered first, then values stored on the curve, then LAS lookups.
	 * Unknown columns give null.
	 */
	@Override
	public Object getValueAt(int row, int col) 
	{
		DaoLogViewCurve selectedCurve = this.curveList.get(row);
		
		String selectedMnemonic = selectedCurve.getCurveMnemonic();
		
		// Always the negation of what COL_CHECKBOX returns. An empty mnemonic is passed as an
		// empty list.
		if (col == COL_ENABLED_STATUS) {
			List<String> mnemonicAsList = Utilities.isEmpty(selectedMnemonic) 
					? Collections.emptyList() : Collections.singletonList(selectedMnemonic);
			
			return !this.curveGroupsManager.curveExistsLAS(mnemonicAsList);
		}
		
		if (col == COL_CHECKBOX) {
			List<String> mnemonicAsList = Utilities.isEmpty(selectedMnemonic) 
					? Collections.emptyList() : Collections.singletonList(selectedMnemonic);
			
			return this.curveGroupsManager.curveExistsLAS(mnemonicAsList);
		}
		
		// Flags rows whose curve group name the manager does not know.
		if (col == COL_WARNING_STATUS) {
			
			if (this.curveGroupsManager.getCurveMnemonicGroupByGroupName(selectedCurve.getCurveGroupName()) == null) {
				return true;
			}
			
			return false;
		}
		
		if (col == COL_WARNING_CELLS) {
			
			List<String> columns = new ArrayList<>();
			columns.addAll(WARNING_CELLS_CURVEGROUP);
			
			return Utilities.join(columns, ",");
		}
		
		if (col == COL_SHOW) {
			return this.enableCurveHideShow ? selectedCurve.isCurveShow() : "YES";
		}
		
		if (col == COL_CURVE_GROUP) {
			return selectedCurve.getCurveGroupName();
		}
		
		if (col == COL_UNITS_GROUP) {
			return selectedCurve.getUnitsGroupName();
		}
		
		if (col == COL_LINESTYLE) {
			return selectedCurve.getDisplayStyle();
		}
		
		if (col == COL_COLOR) {
			return selectedCurve.getCurvePaint();
		}
		
		// The limit shown comes from whichever unit system isMetricCurve reports, which is
		// re-detected on every call.
		if (col == COL_LEFT_LIMIT) {					
			return selectedCurve.isAutoScale() ? "auto" :
				LogViewWidgetFactory.formatDisplayScale(this.isMetricCurve(selectedCurve) 
					? selectedCurve.getMetricLeftLimit() : selectedCurve.getImperialLeftLimit());
		}
		
		if (col == COL_RIGHT_LIMIT) {					
			return selectedCurve.isAutoScale() ? "auto" :
				LogViewWidgetFactory.formatDisplayScale(this.isMetricCurve(selectedCurve) 
					? selectedCurve.getMetricRightLimit() : selectedCurve.getImperialRightLimit());
		}
		
		if (col == COL_DISPLAY_UNITS) {			
			
			LogViewCurveUnitsDisplay unitsDisplay = this.isMetricCurve(selectedCurve) 
					? selectedCurve.getMetricUnitsDisplay() 
					: selectedCurve.getImperialUnitsDisplay();
			
			if (unitsDisplay != null) {
			
				switch (unitsDisplay) {
					case ORIGINAL:
					case OTHER:

						return this.isMetricCurve(selectedCurve)
								? selectedCurve.getMetricUnits() 
								: selectedCurve.getImperialUnits();

					// Reading this cell can change the curve: a missing units group is filled in
					// from the LAS curve's units on first display. Metric curves show the group's
					// default right unit, and imperial curves its default left unit. An unknown
					// group or a null display setting gives "".
					case DEFAULT:

						String unitsGroupName = selectedCurve.getUnitsGroupName();
						
						if (Utilities.isEmpty(unitsGroupName) && !Utilities.isEmpty(selectedCurve.getCurveMnemonic())) {
							
							Curve curveLAS = this.curveGroupsManager.getCurveLAS(selectedCurve.getCurveMnemonic());
							CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);
							
							unitsGroupName = unitsGroup == null ? null : unitsGroup.getUnitsGroupName();
							
							selectedCurve.setUnitsGroupName(unitsGroupName);
							selectedCurve.updateDetectedUnits(this.curveDisplayUnits, unitsGroup, 
									curveLAS, this.metricDepthDisplay);
						}
						
						CurveGroup selectedCurveUnitsGroup = this.curveGroupsManager.getCurveMnemonicGroupByGroupName(unitsGroupName);

						if (selectedCurveUnitsGroup == null) {
							return "";
						}

						return this.isMetricCurve(selectedCurve) 
								? selectedCurveUnitsGroup.getDefaultRightUnit() 
								: selectedCurveUnitsGroup.getDefaultLeftUnit();
				}
			}
			
			return "";
		}
		
		// Remaining columns describe the LAS curve. Both lookups run once per call even though
		// each column needs only one.
		Curve curveLAS = this.curveGroupsManager.getCurveLAS(selectedMnemonic);
		DataSection.ColumnInfo curveLASInfo = this.curveGroupsManager.getColumnInfoLAS(selectedMnemonic);
		
		if (col == COL_MNEMONIC) {
			return curveLAS == null ? "" : curveLAS.getMnemonic();
		}
		
		if (col == COL_DESCRIPTION) {
			return curveLAS == null ? "" : curveLAS.getDescription();
		}
		
		if (col == COL_ORIGINAL_UNITS) {
			return curveLAS == null ? "" : curveLAS.getUnits();
		}
		
		if (col == COL_MIN_VALUE) {
			return curveLASInfo == null ? "" : this.formatNumber(curveLASInfo.minValue);
		}
		
		if (col == COL_MAX_VALUE) {
			return curveLASInfo == null ? "" : this.formatNumber(curveLASInfo.maxValue);
		}

		return null;
	}

	/**
	 * Fewer decimals are used as magnitude grows. For example, 5.123456 gives "5.1235"; 123.456
	 * passes 99 and gives "123.46"; 12345.6 passes 9999 and gives "12346", then "12346.0" after
	 * the Double round trip; 123456 uses "0.000E0", giving "1.235E5" and finally "123500.0".
	 * Locale.ROOT keeps '.' as the decimal separator so the Double parse succeeds.
	 */
	private String formatNumber( double dblNum )
	{
		String fm = "0.0000";

		if ( Math.abs(dblNum) > 9 )    { fm = "0.000";  }
		if ( Math.abs(dblNum) > 99 )   { fm = "0.00";   }
		if ( Math.abs(dblNum) > 999 )  { fm = "0.0";    }
		if ( Math.abs(dblNum) > 9999 )  { fm = "0";     }
		if ( Math.abs(dblNum) > 99999 ) { fm = "0.000E0"; }

		DecimalFormat df2 = new DecimalFormat(fm, DecimalFormatSymbols.getInstance(Locale.ROOT));
		return new Double( df2.format(dblNum) ).toString();
	}
	
	/**
	 * Re-detects units from the LAS curve found by mnemonic on every call. Because this has a side
	 * effect, every reader of limits or units sees the current detection.
	 */
	private boolean isMetricCurve(DaoLogViewCurve selectedCurve)
	{
		Curve curveLAS = this.curveGroupsManager.getCurveLAS(selectedCurve.getCurveMnemonic());
		CurveGroup unitsGroup = this.curveGroupsManager.findCurveGroupSettingByUnits(curveLAS);

		// this updates detected units for the "selectedCurve"
		selectedCurve.updateDetectedUnits(this.curveDisplayUnits, unitsGroup, curveLAS, this.metricDepthDisplay);
		return selectedCurve.isMetricCurveDisplay();
	}
	
	/**
	 * Picks the mnemonic for a curve's group and writes it (possibly "") to the curve. A lone
	 * alias is used only if free. The last-used mnemonic is kept if the group has it and it is
	 * free. Otherwise the first free alias in group order is taken. For example, with aliases GR
	 * and GRC, GR taken and last mnemonic SP, the result is GRC.
	 */
	private String updateSelectedCurveMnemonic(DaoLogViewCurve curve) {		

		Set<String> availableMnemonics = this.retrieveAvailableMnemonics(curve.getCurveGroupName());
		String mnemonicLastUsed = curve.getCurveMnemonic();
		
		String result;

		if (availableMnemonics.size() == 1) {
			
			String mnemonic = availableMnemonics.iterator().next();
			result = selectedMnemonics.contains(mnemonic) ? "" : mnemonic;
		}
		else if (availableMnemonics.contains(mnemonicLastUsed)) {
			
			result = selectedMnemonics.contains(mnemonicLastUsed) ? "" : mnemonicLastUsed;
		}
		else {
			
			availableMnemonics.removeAll(selectedMnemonics);
			
			result = availableMnemonics.isEmpty() ? "" : availableMnemonics.iterator().next();
		}
		
		curve.setCurveMnemonic(result);
		return result;
	}
	
	private Set<String> retrieveAvailableMnemonics(String curveGroupName) {
		
		// A new LinkedHashSet each call keeps the group's alias order, and the caller may remove
		// from it. An unknown group yields an empty set.
		Set<String> availableMnemonics = new LinkedHashSet<>();
		CurveGroup curveGroup = this.curveGroupsManager.getCurveMnemonicGroupByGroupName(curveGroupName); 
		
		if (curveGroup != null) {
			List<String> aliases = curveGroup.getMnemonicAliases();

			for (String alias : aliases) {

				// keep only aliases present in the LAS file
				Curve curveLAS = this.curveGroupsManager.getCurveLAS(alias);
				
				if (curveLAS != null) {
					availableMnemonics.add(alias);
				}
			}
			
			return availableMnemonics;
		}

		return availableMnemonics;
	}
	
	/**
	 * Blank input or the group's default unit stores DEFAULT with null units. Any other text
	 * stores OTHER with that text. For example, on a metric curve whose default right unit is
	 * "m3/m3", choosing "m3/m3" gives DEFAULT and choosing "%" gives OTHER "%".
	 */
	private void updateDisplayUnits(DaoLogViewCurve selectedCurve, String selectedUnits)
	{
		boolean isMetricCurve = this.isMetricCurve(selectedCurve);
		CurveGroup unitsGroup = selectedCurve.getUnitsGroup();
		// Uses the curve's own units group, not the one derived from the LAS file. With no group,
		// the default is "", so only blank input counts as DEFAULT.
		String defaultUnits = unitsGroup == null ? "" : isMetricCurve ? 
				unitsGroup.getDefaultRightUnit() : unitsGroup.getDefaultLeftUnit();
		
		LogViewCurveUnitsDisplay unitsDisplay;
		String otherUnits;
		
		if (Utilities.isEmpty(selectedUnits) || selectedUnits.equals(defaultUnits)) {			
			unitsDisplay = LogViewCurveUnitsDisplay.DEFAULT;
			otherUnits = null;	
		}
		else {			
			unitsDisplay = LogViewCurveUnitsDisplay.OTHER;
			otherUnits = selectedUnits;			
		}
			
		if (isMetricCurve) {
			selectedCurve.setMetricUnitsDisplay(unitsDisplay);
			selectedCurve.setMetricUnits(otherUnits);
		} else {
			selectedCurve.setImperialUnitsDisplay(unitsDisplay);
			selectedCurve.setImperialUnits(otherUnits);
		}
	}
	
}
