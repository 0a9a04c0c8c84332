package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.data.Database;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Settings dialog whose helpers keep dependent controls consistent. Canadian UWI and United States
 * API verification exclude each other, and options of the unselected scheme are reset to defaults
 * and disabled.
 */
public class DialogSettings extends JDialog {

	/**
	 * Enables the top-level choices first and lets the per-scheme methods below override them, so
	 * the call order matters.
	 */
	private void setUWIAPIIHSButtons() {
		buttonVerifyCanadianUWI.setEnabled(true);
		buttonIgnoreCanadianUWI.setEnabled(true);

		buttonVerifyUnitedStatesAPI.setEnabled(true);
		buttonIgnoreUnitedStatesAPI.setEnabled(true);

		buttonVerifyIHSUWI.setEnabled(true);

		buttonInsertFilenameUWIAPI.setEnabled(true);
		buttonDontInsertFilenameUWIAPI.setEnabled(true);

		//--- Compare -------------------------
		fieldFilenamePrefixNumCharsCompare.setEnabled(Database.isCompareFilenameUWIsAPIs());
		// These follow the stored settings only until the state methods run; either verify branch
		// enables the compare and insert controls outright.
		fieldFilenamePrefixDelimiterCompare.setEnabled(Database.isCompareFilenameUWIsAPIs());
		//---------------------------------

		buttonCompareFilenameUWIAPI.setEnabled(true);
		buttonDontCompareFilenameUWIAPI.setEnabled(true);

		//--- Insert -------------------------
		fieldFilenamePrefixNumCharsInsert.setEnabled(Database.isInsertFilenameUWIsAPIs());
		fieldFilenamePrefixDelimiterInsert.setEnabled(Database.isInsertFilenameUWIsAPIs());
		buttonInsertOnlyWhenMissing.setEnabled(Database.isInsertFilenameUWIsAPIs());
		buttonInsertIHS.setEnabled(Database.isInsertFilenameUWIsAPIs());
		//---------------------------------

		setCanadianButtonsState();
		// Canadian runs first. If both verify buttons were selected, it deselects the US one, so
		// the US method takes its reset path and the Canadian choice wins.
		setUnitedStatesButtonsState();
		setIHSButtonsState();
		
		setLabelAPISize();
	}

	private void setCanadianButtonsState() {
		// Selecting Canadian forces US to Ignore and locks API format, size (14) and the wrong-API
		// flag at their defaults.
		if (buttonVerifyCanadianUWI.isSelected()) {
			buttonFormatCanadianUWI.setEnabled(true);
			buttonDontFormatCanadianUWI.setEnabled(true);

			buttonVerifyUnitedStatesAPI.setSelected(false);
			buttonIgnoreUnitedStatesAPI.setSelected(true);
			buttonFormatUnitedStatesAPI.setSelected(false);
			buttonFormatUnitedStatesAPI.setEnabled(false);
			buttonDontFormatUnitedStatesAPI.setSelected(true);
			buttonDontFormatUnitedStatesAPI.setEnabled(false);
			buttonAPISize12.setSelected(false);
			buttonAPISize12.setEnabled(false);
			buttonAPISize14.setSelected(true);
			buttonAPISize14.setEnabled(false);
			buttonFlagWrongAPI.setSelected(false);
			buttonFlagWrongAPI.setEnabled(false);

			buttonInsertFilenameUWIAPI.setEnabled(true);
			buttonDontInsertFilenameUWIAPI.setEnabled(true);

			fieldFilenamePrefixDelimiterCompare.setEnabled(true);
			fieldFilenamePrefixNumCharsCompare.setEnabled(true);
			buttonCompareFilenameUWIAPI.setEnabled(true);
			buttonDontCompareFilenameUWIAPI.setEnabled(true);
			
			fieldFilenamePrefixDelimiterInsert.setEnabled(true);
			fieldFilenamePrefixNumCharsInsert.setEnabled(true);
			buttonInsertOnlyWhenMissing.setEnabled(true);
			buttonInsertIHS.setEnabled(true);
			
			buttonCalcLatLong.setEnabled(true);
			buttonDontCalcLatLong.setEnabled(true);
		} else {
			buttonFormatCanadianUWI.setSelected(false);
			buttonFormatCanadianUWI.setEnabled(false);
			buttonDontFormatCanadianUWI.setSelected(true);
			buttonDontFormatCanadianUWI.setEnabled(false);

			// Lat/long calculation is offered only under Canadian verification.
			buttonCalcLatLong.setEnabled(false);
			buttonCalcLatLong.setSelected(false);
			buttonDontCalcLatLong.setEnabled(true);
			buttonDontCalcLatLong.setSelected(false);
		}
		
		// Trim/pad and the label depend on the selections changed above, so they are refreshed
		// last.
		setTrimPadUWIAPIState();
		setLabelAPISize();
	}

	private void setUnitedStatesButtonsState() {

		// Mirror of the Canadian case: forces Canadian to Ignore and locks lat/long at Don't.
		if (buttonVerifyUnitedStatesAPI.isSelected()) {
			buttonFormatUnitedStatesAPI.setEnabled(true);
			buttonDontFormatUnitedStatesAPI.setEnabled(true);

			buttonAPISize12.setEnabled(true);
			buttonAPISize14.setEnabled(true);

			buttonFlagWrongAPI.setEnabled(true);

			buttonVerifyCanadianUWI.setSelected(false);
			buttonIgnoreCanadianUWI.setSelected(true);
			buttonFormatCanadianUWI.setSelected(false);
			buttonFormatCanadianUWI.setEnabled(false);
			buttonDontFormatCanadianUWI.setSelected(true);
			buttonDontFormatCanadianUWI.setEnabled(false);

			buttonInsertFilenameUWIAPI.setEnabled(true);
			buttonDontInsertFilenameUWIAPI.setEnabled(true);

			fieldFilenamePrefixDelimiterCompare.setEnabled(true);
			fieldFilenamePrefixNumCharsCompare.setEnabled(true);
			buttonCompareFilenameUWIAPI.setEnabled(true);
			buttonDontCompareFilenameUWIAPI.setEnabled(true);

			fieldFilenamePrefixDelimiterInsert.setEnabled(true);
			fieldFilenamePrefixNumCharsInsert.setEnabled(true);
			buttonInsertOnlyWhenMissing.setEnabled(true);
			buttonInsertIHS.setEnabled(true);
			
			buttonCalcLatLong.setSelected(false);
			buttonCalcLatLong.setEnabled(false);
			buttonDontCalcLatLong.setSelected(true);
			buttonDontCalcLatLong.setEnabled(false);
		} else {
			buttonFormatUnitedStatesAPI.setSelected(false);
			buttonFormatUnitedStatesAPI.setEnabled(false);
			buttonDontFormatUnitedStatesAPI.setSelected(true);
			buttonDontFormatUnitedStatesAPI.setEnabled(false);

			// Size falls back to 14 when US verification is off; the flag checkbox keeps its
			// selection but is disabled.
			buttonAPISize12.setSelected(false);
			buttonAPISize12.setEnabled(false);
			buttonAPISize14.setSelected(true);
			buttonAPISize14.setEnabled(false);

			buttonFlagWrongAPI.setEnabled(false);
		}
		setTrimPadUWIAPIState();
		setLabelAPISize();
	}

	/**
	 * The IHS choice changes only trim/pad and the label.
	 */
	private void setIHSButtonsState() {
		setTrimPadUWIAPIState();
		setLabelAPISize();
	}

	private void setTrimPadUWIAPIState() {
		// When either verification is on, the else branch below sets the enabled state again, so
		// here only the Don't selection is sure to remain.
		if (buttonReportMissingUWIAPI.isSelected()) {
			buttonTrimPadUWIsAPIs.setEnabled(false);
			buttonDontTrimPadUWIsAPIs.setEnabled(false);
			buttonDontTrimPadUWIsAPIs.setSelected(true);
		}
		// Trim/pad applies only while a verification scheme is selected.
		if (!buttonVerifyCanadianUWI.isSelected() && !buttonVerifyUnitedStatesAPI.isSelected()) {
			buttonTrimPadUWIsAPIs.setEnabled(false);
			buttonDontTrimPadUWIsAPIs.setEnabled(false);
			buttonDontTrimPadUWIsAPIs.setSelected(true);
		} else {
			// Flagging wrong APIs rules out trim/pad. Canadian selection clears the flag, so under
			// Canadian this is false.
			boolean flagWrongAPI = buttonFlagWrongAPI.isSelected();
			buttonTrimPadUWIsAPIs.setEnabled(!flagWrongAPI);
			buttonDontTrimPadUWIsAPIs.setEnabled(!flagWrongAPI);
			if (flagWrongAPI) {
				buttonDontTrimPadUWIsAPIs.setSelected(true);
			}
		}
	}

	private void setLabelAPISize() {
		// Anything but 12 selected shows 14, e.g. "(Report missing and non-14-character APIs)".
		boolean isSize12 = buttonAPISize12.isSelected();
		labelAPIMessage.setText("(Report missing and non-" + (isSize12 ? "12" : "14") + "-character APIs)");
	}

	private JRadioButton buttonReportMissingUWIAPI;
	private JRadioButton buttonVerifyCanadianUWI;
	private JRadioButton buttonIgnoreCanadianUWI;
	private JRadioButton buttonFormatCanadianUWI;
	private JRadioButton buttonDontFormatCanadianUWI;
	private JRadioButton buttonVerifyUnitedStatesAPI;
	private JRadioButton buttonIgnoreUnitedStatesAPI;
	private JLabel labelAPIMessage;
	private JRadioButton buttonAPISize12;
	private JRadioButton buttonAPISize14;
	private JCheckBox buttonFlagWrongAPI;
	private JRadioButton buttonFormatUnitedStatesAPI;
	private JRadioButton buttonDontFormatUnitedStatesAPI;
	private JRadioButton buttonVerifyIHSUWI;
	private JRadioButton buttonDontTrimPadUWIsAPIs;
	private JRadioButton buttonTrimPadUWIsAPIs;
	private JRadioButton buttonInsertFilenameUWIAPI;
	private JRadioButton buttonDontInsertFilenameUWIAPI;
	private JCheckBox buttonInsertOnlyWhenMissing;
	private JCheckBox buttonInsertIHS;
	private JTextField fieldFilenamePrefixNumCharsInsert;
	private JTextField fieldFilenamePrefixDelimiterInsert;
	private JRadioButton buttonCompareFilenameUWIAPI;
	private JRadioButton buttonDontCompareFilenameUWIAPI;
	private JTextField fieldFilenamePrefixDelimiterCompare;
	private JTextField fieldFilenamePrefixNumCharsCompare;
	private JRadioButton buttonCalcLatLong;
	private JRadioButton buttonDontCalcLatLong;
}
