package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveShading;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DialogLogViewTrack extends JDialog implements ActionListener, DocumentListener, PropertyChangeListener, CurveGroupsDialog {
	private static DialogLogViewTrack singleton = null;

	private final LASFile lasFile;
	private final LogViewDisplayUnits curveDisplayUnits;
	private final boolean metricDepthDisplay;
	private DaoLogViewTrack track;
	private final boolean showCurveButtons;
	private final CurveGroupsManager curveGroupsManager;

	private JTable selectedCurvesTable;
	private JTable availableCurvesTable;
	private JComboBox<String> availableCurvesTableFilter;
	private JPanel availableCurvesTableFilterRadioGroup;
	private JTable curveShadingsTable;
	private TableCellShadingBoundaryEditor shadingBoundaryEditor;
	private JCheckBox trackBorderApplyToAll;
	private JCheckBox trackVerticalApplyToAll;
	private boolean discardChangesIfCancelled = false;

	public DaoLogViewTrack getTrack() {
		return this.track;
	}

	public LogViewDisplayUnits getCurveDisplayUnits() {
		return this.curveDisplayUnits;
	}
	
	public boolean isMetricDepthDisplaySelected() {
		return this.metricDepthDisplay;
	}

	public List<DaoLogViewCurve> getSelectedCurves() {
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		return model.getSelectedCurves();
	}

	public int getSelectedCurvesSize() {
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		return model.getSelectedCurvesSize();
	}

	public void updateSelectedCurve(LogViewAvailableCurve availableCurve) {
		// update selected curve in UI
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		model.updateSelectedCurve(availableCurve);
		// make sure DaoLogViewCurve with updated values is selected
		DaoLogViewCurve curveToFind = createFindSelectedCurveByAlias(availableCurve);
		findSelectedCurve(curveToFind);

		// Marks that this dialog has changed data; the same flag is set by every update path.
		this.discardChangesIfCancelled = true;
	}

	public void updateSelectedCurve(DaoLogViewCurve curve) {
		// update selected curve in UI
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		model.updateSelectedCurve(curve);
		// make sure updated DaoLogViewCurve is selected
		findSelectedCurve(curve);
		// update CellShadingBoundaryEditor with possible changes in curve order
		this.shadingBoundaryEditor.setCurveList(getSelectedCurves());
		// update available curves
		if (this.availableCurvesTable != null) {
			TableModelAvailableCurves availableCurves = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
			availableCurves.fireTableDataChanged();
		}
		
		this.discardChangesIfCancelled = true;
	}

	public int getCurveShadingsSize() {
		// This is the view row count of the shadings table.
		return this.curveShadingsTable.getRowCount();
	}

	public void updateCurveShading(DaoLogViewCurveShading shading) {
		// update curve shading in UI
		TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
		model.updateCurveShading(shading);
		
		findCurveShading(shading);

		this.discardChangesIfCancelled = true;
	}
	
	public void close() {
		dispose();
		// Clearing singleton after dispose drops the static reference to the closed dialog.
		singleton = null;
	}

	@Override public void actionPerformed(ActionEvent e) {
		// A null event and unknown commands are ignored.
		if (e == null) return;
		switch (e.getActionCommand()) {
			case "TRACK_PREVIEW": updateTrackPreview(); break;
			case "TRACK_SELECTION": updateSelectedTrack(); break;
			// The UI state for the new track type is updated before the preview is redrawn.
			case "TRACK_TYPE": updateTrackUIState(false); updateTrackPreview(); break;
			case "TRACK_LINESTYLE": updateTrackUILineStyle(); updateTrackPreview(); break;
			case "CURVE_ADD": addSelectedCurve(); break;
			case "CURVE_EDIT": editSelectedCurve(); break;
			case "CURVE_MOVE_UP": moveUpSelectedCurve(); break;
			case "CURVE_MOVE_DOWN": moveDownSelectedCurve(); break;
			case "CURVE_REMOVE": removeSelectedCurve(); break;
			case "AVAILABLE_FILTER": filterAvailableCurves(); break;
			case "AVAILABLE_EDIT": editCurveGroup(); break;
			case "AVAILABLE_SELECTED_EDIT": editAvailableSelectedCurve(); break;
			case "AVAILABLE_ADD": addAvailableCurve(); break;
			case "SHADING_ADD": addCurveShading(); break;
			case "SHADING_EDIT": editCurveShading(); break;
			case "SHADING_MOVE_UP": moveUpCurveShading(); break;
			case "SHADING_MOVE_DOWN": moveDownCurveShading(); break;
			case "SHADING_REMOVE": removeCurveShading(); break;
			case "TRACK_BORDER_APPLY": setTrackBorderApplyToAll(); break;
			case "TRACK_VERTICAL_APPLY": setTrackVerticalApplyToAll(); break;
			case "DIALOG_SAVE": doDialogSave(true); break;
			case "DIALOG_APPLY": doDialogSave(false); break;
			case "DIALOG_CANCEL": doDialogCancel(); break;
			default:
		}
	}

	/**
	 * Zero-length edits do not redraw the preview.
	 */
	@Override public void insertUpdate(DocumentEvent e) { if (e.getLength() > 0) updateTrackPreview(); }

	@Override public void removeUpdate(DocumentEvent e) { if (e.getLength() > 0) updateTrackPreview(); }

	@Override public void changedUpdate(DocumentEvent e) {} // Plain text components do not fire this event

	// color changes refresh the track preview
	@Override public void propertyChange(PropertyChangeEvent e) {
		if (e == null) return;
		switch (e.getPropertyName()) {
			case "color": updateTrackPreview(); break;
			default:
		}
	}

	// CurveGroupsDialog interface implementation ///////////////////////////////////
	@Override public CurveGroupsManager getCurveGroupsManager() { return this.curveGroupsManager; }

	@Override public LASFile getLasFile() { return this.lasFile; }

	@Override public int getNextCurveOrderNumber() {
		// Always -1 here; no order counter is kept by this dialog.
		return -1;
	}

	public boolean isEmptyTrack() {
		return this.track.getTrackType().isEmptyTrack();
	}
	
	@Override public boolean isLogarithmicTrack() {
		return this.track.getTrackType().isLogarithmicTrack();
	}

	@Override public void updateCurveGroup(LogViewAvailableCurve curve) {
		// Nothing is done for null or for a curve whose configuration did not change.
		if (curve != null && curve.hasUpdatedConfiguration()) {
			// update available curve in UI
			TableModelAvailableCurves model = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
			model.updateAvailableCurves(this.track.getCurveList(), curve);
			model.fireTableDataChanged();
			// select the updated curve group in available curves table
			findCurveGroup(curve.createLogViewCurve(this.track.getId()), false);

			this.discardChangesIfCancelled = true;
		}
	}

	@Override public void updateUnitsGroup(LogViewAvailableCurve units) {
		updateCurveGroup(units);
		
		// Set even when updateCurveGroup ignored the curve, which only sets the flag for a changed
		// configuration.
		this.discardChangesIfCancelled = true;
	}

	public void findCurveGroup(DaoLogViewCurve selectedCurve, boolean byGroupName) {
		// Clearing first means a miss (-1) leaves no row selected. The enable state is still
		// refreshed.
		this.availableCurvesTable.clearSelection();
		TableModelAvailableCurves model = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
		int modelRow = model.findCurveGroup(selectedCurve, byGroupName);
		if (modelRow != -1) {
			// The model row is converted to a view row because this table may be sorted or
			// filtered. The selected curves and shadings tables use their row indices directly.
			int viewRow = this.availableCurvesTable.convertRowIndexToView(modelRow);
			this.availableCurvesTable.setRowSelectionInterval(viewRow, viewRow);
		}
		updateAvailableCurvesUIState();
	}

	public void editCurveGroup() {
		LogViewAvailableCurve curve = retrieveAvailableCurve();
		if (curve != null) {
			ICommand command = new DoLogViewCurveGroupEdit(this, curve);
			doCommand(command);
		}
	}

	public void editUnitsGroup() {
		LogViewAvailableCurve curve = retrieveAvailableCurve();
		if (curve != null) {
			ICommand command = new DoLogViewUnitsGroupEdit(this, curve);
			doCommand(command);
		}
	}

	// runs a command with a wait cursor and records its usage
	private void doCommand(ICommand command) {
		try {
			Database.incCommandUsage(command.getId());
			// The wait cursor is set on the dialog held in singleton, not on this, and the finally
			// block clears it even when the command throws. Any Throwable, errors included, is
			// logged and alerted instead of reaching the Swing event thread.
			singleton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			command.run();
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		} finally {
			singleton.setCursor(null);
		}
	}

	// SELECTED CURVES /////////////////////////////////////////////////////////////

	private boolean isSelectedCurveSelected() {
		// Any selection counts; with a multi-row selection, callers act on the first selected row
		// only.
		if (this.selectedCurvesTable.getSelectedRowCount() > 0) return true;
		return false;
	}

	@Deprecated private boolean isSelectedCurveExists() {
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		int selectedRow = this.selectedCurvesTable.getSelectedRow(); 
		if (selectedRow == -1) return false;
		Boolean showWarning = (Boolean) model.getValueAt(selectedRow, TableModelSelectedCurves.COL_WARNING_STATUS); 
		// A missing warning status counts as a curve that exists.
		if (showWarning == null || !showWarning) return true;
		return false;
	}

	private boolean isSelectedCurveSelectedNotFirst() {
		if (isSelectedCurveSelected() && this.selectedCurvesTable.getSelectedRow() > 0) return true;
		return false;
	}

	private boolean isSelectedCurveSelectedNotLast() {
		int lastIndex = this.selectedCurvesTable.getRowCount() - 1;
		// For an empty table lastIndex is -1, but no row can be selected then, so the check is
		// false.
		if (isSelectedCurveSelected() && this.selectedCurvesTable.getSelectedRow() < lastIndex) return true;
		return false;
	}

	private DaoLogViewCurve retrieveSelectedCurve() {
		if (!isSelectedCurveSelected()) return null;
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		int selectedRow = this.selectedCurvesTable.getSelectedRow();
		return model.getCurveAt(selectedRow);
	}

	// builds a curve for the current track that can be used to look up the matching selected curve
	public DaoLogViewCurve createFindSelectedCurveByAlias(LogViewAvailableCurve curve) {
		return curve.createLogViewCurve(this.track.getId());
	}

	public DaoLogViewCurve retrieveSelectedCurveByAlias(LogViewAvailableCurve availableCurve) {
		if (this.selectedCurvesTable != null) {
			TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
			DaoLogViewCurve curveToFind = createFindSelectedCurveByAlias(availableCurve);
			int row = model.findSelectedCurve(curveToFind);
			// A miss passes -1 straight to getCurveAt.
			return model.getCurveAt(row);
		}
		return null;
	}

	public void findSelectedCurve(DaoLogViewCurve selectedCurve) {
		// Clearing first means a miss (-1) leaves nothing selected, and the buttons are refreshed
		// either way.
		this.selectedCurvesTable.clearSelection();
		TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
		int row = model.findSelectedCurve(selectedCurve);
		if (row != -1) {
			this.selectedCurvesTable.setRowSelectionInterval(row, row);
		}
		updateSelectedCurvesUIState();
	}

	private void addSelectedCurve() {
		ICommand command = new DoLogViewCurveEdit(this, null);
		doCommand(command);
	}

	private void editSelectedCurve() {
		DaoLogViewCurve selectedCurve = retrieveSelectedCurve();
		if (selectedCurve != null) {
			ICommand command = new DoLogViewCurveEdit(this, selectedCurve);
			doCommand(command);
		}
	}
	
	private void moveUpSelectedCurve() {
		DaoLogViewCurve selectedCurve = retrieveSelectedCurve();
		if (selectedCurve != null) {
			TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
			// -1 moves the curve one place up and 1 one place down. Its row changes, so it is
			// found and selected again.
			model.moveSelectedCurve(selectedCurve, -1);
			findSelectedCurve(selectedCurve);
		}
	}

	private void moveDownSelectedCurve() {
		DaoLogViewCurve selectedCurve = retrieveSelectedCurve();
		if (selectedCurve != null) {
			TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
			model.moveSelectedCurve(selectedCurve, 1);
			findSelectedCurve(selectedCurve);
		}
	}

	public void removeSelectedCurve() {
		DaoLogViewCurve selectedCurve = retrieveSelectedCurve();
		if (selectedCurve != null) {
			// Capture the row before the model changes, because the removal shifts or drops it.
			int selectedRow = this.selectedCurvesTable.getSelectedRow();
			// remove selected curve from UI
			TableModelSelectedCurves model = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
			model.removeSelectedCurve(selectedCurve);
			// update CellShadingBoundaryEditor with possible changes in curve order
			this.shadingBoundaryEditor.setCurveList(getSelectedCurves());
			// select affected row in curves table
			if (this.selectedCurvesTable.getRowCount() > 0) {
				// selectedRow was read before the removal. If the last row was removed it now
				// equals the row count, so the row above is selected. Example: three rows with row
				// 2 selected; after removal there are two rows, so row 1 is selected.
				selectedRow = selectedRow == this.selectedCurvesTable.getRowCount() ? selectedRow - 1 : selectedRow;
				this.selectedCurvesTable.setRowSelectionInterval(selectedRow, selectedRow);
			}
			updateSelectedCurvesUIState();
			// deselect related row in available curves table
			TableModelAvailableCurves targetModel = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
			// The available row is unmarked so the curve can be added again.
			targetModel.deselectCurve(selectedCurve);
			// select matching curve group in available curves table
			findCurveGroup(selectedCurve, true);
		}
	}

	// AVAILABLE CURVES ////////////////////////////////////////////////////////////

	private boolean isAvailableCurveSelected() {
		if (this.availableCurvesTable.getSelectedRowCount() > 0) return true;
		return false;
	}

	private boolean isAvailableCurveReadyToAdd() {
		if (isAvailableCurveSelected()) {
			int viewRow = this.availableCurvesTable.getSelectedRow();
			// The selection is in view coordinates and is converted before the model is read.
			int modelRow = this.availableCurvesTable.convertRowIndexToModel(viewRow);
			Boolean showUserWarning = (Boolean) this.availableCurvesTable.getModel().getValueAt(modelRow, TableModelAvailableCurves.COL_WARNING_STATUS); 
			// A null warning status counts as not ready. isSelectedCurveExists reads a null status
			// the other way.
			if (showUserWarning != null && !showUserWarning) return true;
			return false;
		}
		return false;
	}

	private boolean isAvailableCurveAlreadyAdded() {
		if (isAvailableCurveSelected()) {
			int viewRow = this.availableCurvesTable.getSelectedRow();
			int modelRow = this.availableCurvesTable.convertRowIndexToModel(viewRow);
			// Returns the stored selected flag of the model row behind the selected view row.
			return (Boolean) this.availableCurvesTable.getModel().getValueAt(modelRow, TableModelAvailableCurves.COL_SELECTED); 
		}
		return false;
	}

	private void filterAvailableCurves() {
		TableModelAvailableCurves model = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
		
		// Two filter layouts exist. In the radio layout the selected button's tooltip text is the
		// filter value. If no button is selected, the previous filter stays and is persisted
		// again.
		if (!this.showCurveButtons) {
			// scan all radio buttons for selected button
			Component[] allComponents = this.availableCurvesTableFilterRadioGroup.getComponents();
			for (Component component : allComponents) {
				if (component instanceof JRadioButton) {
					JRadioButton button = (JRadioButton) component;
					if (button.isSelected()) {
						model.setFilterMatch(button.getToolTipText());
						break;
					}
				}
			}
		}
		else {
			model.setFilterMatch((String) this.availableCurvesTableFilter.getSelectedItem());
		}

		// persist user-selected filter value
		try {
			// A failure to persist is only logged. The filter chosen above stays applied to the
			// table.
			AccessLogView.setLogViewAvailableCurveFilter(model.getFilterMatch());
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	private LogViewAvailableCurve retrieveAvailableCurve() {
		if (!isAvailableCurveSelected()) return null;
		int viewRow = this.availableCurvesTable.getSelectedRow();
		int modelRow = this.availableCurvesTable.convertRowIndexToModel(viewRow);
		TableModelAvailableCurves model = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
		return model.getCurveAt(modelRow);
	}

	public void editAvailableSelectedCurve() {
		LogViewAvailableCurve availableCurve = retrieveAvailableCurve();
		if (availableCurve != null) {
			DaoLogViewCurve curveToFind = createFindSelectedCurveByAlias(availableCurve);
			// If no selected curve matches this alias, the selection is cleared and
			// editSelectedCurve does nothing.
			findSelectedCurve(curveToFind);
			editSelectedCurve();
		}
	}

	public void addAvailableCurve() {
		// Only a selected row with a false warning status that is not yet marked selected gets
		// added, so a curve can't be added twice.
		if (isAvailableCurveSelected() && isAvailableCurveReadyToAdd() && !isAvailableCurveAlreadyAdded()) {
			int viewRow = this.availableCurvesTable.getSelectedRow();
			int modelRow = this.availableCurvesTable.convertRowIndexToModel(viewRow);
			// add selected available curve to UI
			TableModelAvailableCurves sourceModel = (TableModelAvailableCurves) this.availableCurvesTable.getModel();
			LogViewAvailableCurve availableCurveToSelect = sourceModel.getCurveAt(modelRow);
			// The source row is marked selected before the curve goes into the selected list. This
			// keeps both tables in step for the duplicate check.
			sourceModel.selectCurve(modelRow);
			// add related selected curve to UI
			TableModelSelectedCurves targetModel = (TableModelSelectedCurves) this.selectedCurvesTable.getModel();
			DaoLogViewCurve selectedCurve = targetModel.addSelectedCurve(availableCurveToSelect);
			// update CellShadingBoundaryEditor with possible changes in curve order
			this.shadingBoundaryEditor.setCurveList(getSelectedCurves());
			// select same row in list of selected curves
			findSelectedCurve(selectedCurve);
		}
	}

	// CURVE SHADINGS //////////////////////////////////////////////////////////////

	private boolean isCurveShadingSelected() {
		if (this.curveShadingsTable.getSelectedRowCount() > 0) return true;
		return false;
	}

	private boolean isCurveShadingSelectedNotFirst() {
		if (isCurveShadingSelected() && this.curveShadingsTable.getSelectedRow() > 0) return true;
		return false;
	}

	private boolean isCurveShadingSelectedNotLast() {
		int lastIndex = this.curveShadingsTable.getRowCount() - 1;
		if (isCurveShadingSelected() && this.curveShadingsTable.getSelectedRow() < lastIndex) return true;
		return false;
	}

	private DaoLogViewCurveShading retrieveCurveShading() {
		if (!isCurveShadingSelected()) return null;
		TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
		int selectedRow = this.curveShadingsTable.getSelectedRow();
		return model.getShadingAt(selectedRow);
	}

	private void findCurveShading(DaoLogViewCurveShading shading) {
		this.curveShadingsTable.clearSelection();
		TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
		int row = model.findCurveShading(shading);
		if (row != -1) {
			this.curveShadingsTable.setRowSelectionInterval(row, row);
		}
		updateCurveShadingUIState();
	}

	private void addCurveShading() {
		ICommand command = new DoLogViewCurveShadingEdit(this, null);
		doCommand(command);
	}

	private void editCurveShading() {
		DaoLogViewCurveShading shading = retrieveCurveShading();
		if (shading != null) {
			ICommand command = new DoLogViewCurveShadingEdit(this, shading);
			doCommand(command);
		}
	}

	private void moveUpCurveShading() {
		DaoLogViewCurveShading shading = retrieveCurveShading();
		if (shading != null) {
			TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
			// Same direction rule as for curves. The shading is reselected at its new row.
			model.moveCurveShading(shading, -1);
			findCurveShading(shading);
		}
	}

	private void moveDownCurveShading() {
		DaoLogViewCurveShading shading = retrieveCurveShading();
		if (shading != null) {
			TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
			model.moveCurveShading(shading, 1);
			findCurveShading(shading);
		}
	}

	private void removeCurveShading() {
		DaoLogViewCurveShading shading = retrieveCurveShading();
		if (shading != null) {
			int selectedRow = this.curveShadingsTable.getSelectedRow();
			// remove selected shading from UI
			TableModelCurveShadings model = (TableModelCurveShadings) this.curveShadingsTable.getModel();
			// Rows below the removed shading move up one place.
			model.removeCurveShading(shading);
			// select affected row in table
			if (this.curveShadingsTable.getRowCount() > 0) {
				// Same rule as for curves. Removing the bottom row moves the selection up one row;
				// otherwise the row that slid into the removed slot is selected.
				selectedRow = selectedRow == this.curveShadingsTable.getRowCount() ? selectedRow - 1 : selectedRow;
				this.curveShadingsTable.setRowSelectionInterval(selectedRow, selectedRow);
			}
			updateCurveShadingUIState();
		}
	}

	// TRACK STYLE /////////////////////////////////////////////////////////////////

	// persist the checkbox setting
	private void setTrackBorderApplyToAll() {
		try {
			AccessLogView.setTrackBorderApplyToAll(this.trackBorderApplyToAll.isSelected());
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	// persist the checkbox setting
	private void setTrackVerticalApplyToAll() {
		try {
			AccessLogView.setTrackVerticalApplyToAll(this.trackVerticalApplyToAll.isSelected());
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

}
