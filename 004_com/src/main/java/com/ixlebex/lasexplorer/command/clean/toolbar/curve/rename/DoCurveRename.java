package com.ixlebex.lasexplorer.command.clean.toolbar.curve.rename;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.TableDataSection;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * Opens the rename dialog for the active LAS file and applies the edited mnemonics it returns.
 */
public class DoCurveRename implements ICommand {
	private LASFile lasFile;
	private PanelFileContent fileViewer;

	/**
	 * Curve attributes saved and passed back to command method.
	 */
	public static class CurveInfo {
		private int curveIndex;
		private String curveMnemonic;
		private String curveUnits;

		public CurveInfo(int curveIndex, String curveMnemonic, String curveUnits) {
			this.curveIndex = curveIndex;
			this.curveMnemonic = curveMnemonic;
			this.curveUnits = curveUnits;
		}

		public int getCurveIndex() {
			return curveIndex;
		}

		public String getCurveMnemonic() {
			return curveMnemonic;
		}

		public String getCurveUnits() {
			return curveUnits;
		}
	}

	public DoCurveRename(WindowFileContent gui) {
		this.lasFile = gui.getActiveLASFile();
		this.fileViewer = gui.getActiveWorkspace();
	}

	@Override
	public String getId() {
		return "doCurveRename";
	}

	public LASFile getLasFile() {
		return lasFile;
	}

	@Override
	public boolean run() throws Throwable {
		if (lasFile != null) {
			TableDataSection tableDataSection = this.fileViewer.getTableDataSection();
			DialogCurveRename.showWindow(this, tableDataSection);
		}
		return false;
	}

	/**
	 * Each CurveInfo index is a position in curvesSection.getRows(). Units in CurveInfo are not
	 * applied here.
	 */
	public void doCommand(List<DoCurveRename.CurveInfo> curvesInfo) {
		CurvesSection curvesSection = this.lasFile.getCurvesSection();
		boolean saveCurveGroupSettings = false;
		for (DoCurveRename.CurveInfo curveInfo : curvesInfo) {
			Curve curve = curvesSection.getRows().get(curveInfo.getCurveIndex());
			// save curve mnemonic changes in curve info table
			String currentName = curve.getMnemonic();
			String targetName = curveInfo.getCurveMnemonic();
			curve.setMnemonic(targetName);
			// check if there is an active curve group matching the target name
			CurveGroup targetCurveGroup = Database.getCurveMnemonicGroupByMnemonicAlias(targetName);
			if (targetCurveGroup == null) {
				// if no active group for the target name exists, check if there is an active curve group for the current name
				CurveGroup curveGroup = null;
				curveGroup = Database.getCurveMnemonicGroupByMnemonicAlias(currentName);
				if (curveGroup != null) {
					// if active curve group for the current name exists, add target name to its aliases and save settings
					if (! Utilities.isEmpty(targetName) && ! curveGroup.getMnemonicAliases().contains(targetName)) {
						curveGroup.addMnemonicAlias(targetName);
						saveCurveGroupSettings = true;
					}
				}
			}
			this.fileViewer.renameColumns();
		}
		// Save curve group settings to database if there are new aliases to save.
		if (saveCurveGroupSettings) {
			if (! Database.saveCurveGroupSettings(Database.getCurveGroupSettings())) {
				// Alert user that saving curve group settings failed
				JOptionPane.showMessageDialog(
						null,
						"Error detected while saving curve group settings to database.  Check logs for more information.",
						"Failed to save Curve Group", JOptionPane.WARNING_MESSAGE);
			}
		}
		this.lasFile.setUpdated();
		this.fileViewer.fireDataChanged();
		this.fileViewer.setLogViewUnrecognizedGroupsShown(false);
	}

}
