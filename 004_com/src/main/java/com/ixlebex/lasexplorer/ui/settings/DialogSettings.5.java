package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

/**
 * Settings dialog whose controls mirror the flags held in Database. Each Yes/No pair is seeded
 * from one stored value and its inverse, so for a boolean setting exactly one button of the pair
 * starts selected.
 */
public class DialogSettings extends JDialog {
	/**
	 * Controls are kept as fields when a listener or a later step of the class reaches them. No
	 * buttons that only complete a group stay local to buildPanelDataFiltering.
	 */
	private JRadioButton buttonReportMissingUWIAPI;
	private JRadioButton buttonDontReportMissingUWIAPI;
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
	private JRadioButton buttonIgnoreIHSUWI;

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

	private JRadioButton buttonFlagInvalidStateCounty;
	private JRadioButton buttonDontFlagInvalidStateCounty;
	private JRadioButton buttonAutoUpdateStateCounty;
	private JRadioButton buttonDontAutoUpdateStateCounty;

	private JRadioButton buttonSortHeaders;
	private JRadioButton buttonClearInvalidHeaders;
	private JRadioButton buttonReportFieldsMissing;

	private JRadioButton buttonTrimNegativeDepths;
	private JRadioButton buttonStartAsStepMultiple;

	private JRadioButton buttonNormalizeNulls;
	private JTextField fieldDefaultNullValue;

	private JRadioButton buttonCalcLatLong;
	private JRadioButton buttonDontCalcLatLong;

	private JRadioButton buttonVerifyMissingCurveUnits;
	private JRadioButton buttonClearTops;
	private JRadioButton buttonAddOrigPath;

	private JRadioButton buttonTimeUnitsHHMMSS;
	private JRadioButton buttonTimeUnitsS;

	/**
	 * Builds the options panel in a 9-column GridBagLayout and wraps it in a scroll pane. Several
	 * listeners read fields that are assigned further down. This works because an ActionListener
	 * runs only on a user click, after this method has returned, and never on setSelected.
	 */
	private JScrollPane buildPanelDataFiltering() {

		JPanel panelDataFiltering = new JPanel();
		GridBagConstraints c;

		panelDataFiltering.setLayout(new GridBagLayout());

		JLabel messageFirstLine = new JLabel(
				"Cleaned LAS files will be produced in LAS version 2.0 format according to the settings in this dialog.", SwingConstants.LEFT);

		JLabel messageSecondLine = new JLabel(
				"The LAS files will be optimized, unwrapped, and sampled downhole with each line terminated by a CrLf.", SwingConstants.LEFT);

		Font font = messageFirstLine.getFont();

		JLabel wellIdentifierHeader = new JLabel("Well Identifier");
		// XOR flips the bold bit rather than setting it. A PLAIN base font (0) becomes BOLD (1),
		// but a base font that is already bold would come out plain.
		wellIdentifierHeader.setFont(font.deriveFont(font.getStyle() ^ Font.BOLD));

		buttonReportMissingUWIAPI = new JRadioButton("Yes");
		// The selection is set before the button joins its group. Because the two buttons get
		// complementary values, the group never receives two selected buttons.
		buttonReportMissingUWIAPI.setSelected(Database.isVerifyUWIAPIPresent());
		buttonReportMissingUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setUWIAPIIHSButtons();
			}
		});

		buttonDontReportMissingUWIAPI = new JRadioButton("No");
		buttonDontReportMissingUWIAPI.setSelected(!Database.isVerifyUWIAPIPresent());
		buttonDontReportMissingUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setUWIAPIIHSButtons();
			}
		});

		ButtonGroup groupVerifyUWIPresent = new ButtonGroup();

		groupVerifyUWIPresent.add(buttonDontReportMissingUWIAPI);
		groupVerifyUWIPresent.add(buttonReportMissingUWIAPI);

		buttonVerifyCanadianUWI = new JRadioButton("Yes");
		buttonVerifyCanadianUWI.setSelected(Database.isVerifyCanadianUWI());
		buttonVerifyCanadianUWI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Choosing any one verification sets report-missing and the other two
				// verifications to No, so after this click only this verification is Yes.
				// setSelected fires no ActionEvent, so the listeners on those No buttons do not
				// run. The refresh call below is therefore needed explicitly.
				buttonDontReportMissingUWIAPI.setSelected(true);
				buttonIgnoreUnitedStatesAPI.setSelected(true);
				buttonIgnoreIHSUWI.setSelected(true);
				setUWIAPIIHSButtons();
			}
		});
		buttonIgnoreCanadianUWI = new JRadioButton("No");
		buttonIgnoreCanadianUWI.setSelected(!Database.isVerifyCanadianUWI());
		buttonIgnoreCanadianUWI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setUWIAPIIHSButtons();
			}
		});

		ButtonGroup groupIgnoreCanadianUWI = new ButtonGroup();

		groupIgnoreCanadianUWI.add(buttonIgnoreCanadianUWI);
		groupIgnoreCanadianUWI.add(buttonVerifyCanadianUWI);

		JLabel canadianUWIMessage = new JLabel("(Report missing and non-16-character UWIs)");
		canadianUWIMessage.setForeground(LASExplorer.colorMessageHint);

		buttonFormatCanadianUWI = new JRadioButton("Yes");
		buttonFormatCanadianUWI.setSelected(Database.isFormatCanadianUWI());

		buttonDontFormatCanadianUWI = new JRadioButton("No");
		buttonDontFormatCanadianUWI.setSelected(!Database.isFormatCanadianUWI());

		ButtonGroup groupFormatUWI = new ButtonGroup();

		groupFormatUWI.add(buttonFormatCanadianUWI);
		groupFormatUWI.add(buttonDontFormatCanadianUWI);

		JLabel formatUWIMessage = new JLabel("(Format UWIs with delimiters; " + "will appear only in output files)");
		formatUWIMessage.setForeground(LASExplorer.colorMessageHint);

		buttonVerifyUnitedStatesAPI = new JRadioButton("Yes");
		buttonVerifyUnitedStatesAPI.setSelected(Database.isVerifyUnitedStatesAPI());
		buttonVerifyUnitedStatesAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonDontReportMissingUWIAPI.setSelected(true);
				buttonIgnoreCanadianUWI.setSelected(true);
				buttonIgnoreIHSUWI.setSelected(true);
				setUWIAPIIHSButtons();
			}
		});
		buttonIgnoreUnitedStatesAPI = new JRadioButton("No");
		buttonIgnoreUnitedStatesAPI.setSelected(!Database.isVerifyUnitedStatesAPI());
		buttonIgnoreUnitedStatesAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setUWIAPIIHSButtons();
			}
		});

		ButtonGroup groupIgnoreUnitedStatesAPI = new ButtonGroup();

		groupIgnoreUnitedStatesAPI.add(buttonIgnoreUnitedStatesAPI);
		groupIgnoreUnitedStatesAPI.add(buttonVerifyUnitedStatesAPI);

		buttonAPISize12 = new JRadioButton("12");
		// The API size is compared as text. Any value other than "12" or "14", including null,
		// leaves both buttons unselected, which ButtonGroup allows until the user picks one.
		buttonAPISize12.setSelected("12".equals(Database.getAPISize()));
		buttonAPISize12.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setLabelAPISize();
			}
		});

		buttonAPISize14 = new JRadioButton("14");
		buttonAPISize14.setSelected("14".equals(Database.getAPISize()));
		buttonAPISize14.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setLabelAPISize();
			}
		});

		ButtonGroup groupAPISize = new ButtonGroup();

		groupAPISize.add(buttonAPISize14);
		groupAPISize.add(buttonAPISize12);

		buttonFlagWrongAPI = new JCheckBox("Flag Different API Length");
		buttonFlagWrongAPI.setSelected(Database.isFlagWrongAPILength());
		buttonFlagWrongAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTrimPadUWIAPIState();
			}
		});

		labelAPIMessage = new JLabel();
		labelAPIMessage.setForeground(LASExplorer.colorMessageHint);

		buttonFormatUnitedStatesAPI = new JRadioButton("Yes");
		buttonFormatUnitedStatesAPI.setSelected(Database.isFormatUnitedStatesAPI());

		buttonDontFormatUnitedStatesAPI = new JRadioButton("No");
		buttonDontFormatUnitedStatesAPI.setSelected(!Database.isFormatUnitedStatesAPI());

		ButtonGroup groupFormatUnitedStatesAPI = new ButtonGroup();

		groupFormatUnitedStatesAPI.add(buttonFormatUnitedStatesAPI);
		groupFormatUnitedStatesAPI.add(buttonDontFormatUnitedStatesAPI);

		JLabel formatAPIMessage = new JLabel("(Format APIs with delimiters; " + "will appear only in output files)");
		formatAPIMessage.setForeground(LASExplorer.colorMessageHint);

		buttonVerifyIHSUWI = new JRadioButton("Yes");
		buttonVerifyIHSUWI.setSelected(Database.isVerifyIHSUWI());
		buttonVerifyIHSUWI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonDontReportMissingUWIAPI.setSelected(true);
				buttonIgnoreCanadianUWI.setSelected(true);
				buttonIgnoreUnitedStatesAPI.setSelected(true);
				setUWIAPIIHSButtons();
			}
		});
		buttonIgnoreIHSUWI = new JRadioButton("No");
		buttonIgnoreIHSUWI.setSelected(!Database.isVerifyIHSUWI());
		buttonIgnoreIHSUWI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setIHSButtonsState();
			}
		});

		ButtonGroup groupIgnoreIHSUWI = new ButtonGroup();

		groupIgnoreIHSUWI.add(buttonVerifyIHSUWI);
		groupIgnoreIHSUWI.add(buttonIgnoreIHSUWI);

		JLabel ihsUWIMessage = new JLabel("(Report missing and non-12-character IHS UWIs)");
		ihsUWIMessage.setForeground(LASExplorer.colorMessageHint);

		JLabel labelTrimPadUWIsAPIs = new JLabel("Trim/Pad UWIs/APIs:", SwingConstants.RIGHT);

		buttonTrimPadUWIsAPIs = new JRadioButton("Yes");
		buttonTrimPadUWIsAPIs.setSelected(Database.isTrimPadUWIsAPIs());

		buttonDontTrimPadUWIsAPIs = new JRadioButton("No");
		buttonDontTrimPadUWIsAPIs.setSelected(!Database.isTrimPadUWIsAPIs());

		ButtonGroup groupTrimPadUWIsAPIs = new ButtonGroup();
		groupTrimPadUWIsAPIs.add(buttonTrimPadUWIsAPIs);
		groupTrimPadUWIsAPIs.add(buttonDontTrimPadUWIsAPIs);

		buttonInsertFilenameUWIAPI = new JRadioButton("Yes");
		buttonInsertFilenameUWIAPI.setSelected(Database.isInsertFilenameUWIsAPIs());
		buttonInsertFilenameUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Yes enables all four insert controls and No disables them. The initial enabled
				// state of the two text fields follows the stored setting further down.
				fieldFilenamePrefixNumCharsInsert.setEnabled(true);
				fieldFilenamePrefixDelimiterInsert.setEnabled(true);
				buttonInsertOnlyWhenMissing.setEnabled(true);
				buttonInsertIHS.setEnabled(true);
			}
		});

		buttonDontInsertFilenameUWIAPI = new JRadioButton("No");
		buttonDontInsertFilenameUWIAPI.setSelected(!Database.isInsertFilenameUWIsAPIs());
		buttonDontInsertFilenameUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fieldFilenamePrefixNumCharsInsert.setEnabled(false);
				fieldFilenamePrefixDelimiterInsert.setEnabled(false);
				buttonInsertOnlyWhenMissing.setEnabled(false);
				buttonInsertIHS.setEnabled(false);
			}
		});

		ButtonGroup groupInsertFilenamePrefix = new ButtonGroup();

		groupInsertFilenamePrefix.add(buttonInsertFilenameUWIAPI);
		groupInsertFilenamePrefix.add(buttonDontInsertFilenameUWIAPI);

		// The column counts (2 for the delimiter, 3 for the character count) only size the fields;
		// they do not limit how many characters can be typed.
		fieldFilenamePrefixDelimiterInsert = new JTextField(Database.getFilenamePrefixDelimiterInsert(), 2);
		fieldFilenamePrefixDelimiterInsert.setEnabled(Database.isInsertFilenameUWIsAPIs());

		JLabel prefixDelimiterMsg1 = new JLabel("Prefix Delimiter", SwingConstants.LEFT);
		prefixDelimiterMsg1.setForeground(LASExplorer.colorMessageHint);

		fieldFilenamePrefixNumCharsInsert = new JTextField(Database.getNumFilenamePrefixCharsInsert(), 3);
		fieldFilenamePrefixNumCharsInsert.setEnabled(Database.isInsertFilenameUWIsAPIs());

		JLabel numCharactersMsg1 = new JLabel("Characters From Beginning of Filename", SwingConstants.LEFT);
		numCharactersMsg1.setForeground(LASExplorer.colorMessageHint);

		buttonInsertOnlyWhenMissing = new JCheckBox("Insert only when missing", Database.isInsertUWIsAPIsOnlyWhenMissing());

		buttonInsertIHS = new JCheckBox("Insert IHS", Database.isInsertUWIsAPIsIHS());
		buttonInsertIHS.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Checking Insert IHS empties both prefix fields and disables them. Unchecking
				// re-enables them but leaves them empty, so the earlier values are not restored.
				boolean selected = buttonInsertIHS.isSelected();

				fieldFilenamePrefixDelimiterInsert.setText("");
				fieldFilenamePrefixDelimiterInsert.setEnabled(!selected);
				fieldFilenamePrefixNumCharsInsert.setText("");
				fieldFilenamePrefixNumCharsInsert.setEnabled(!selected);
			}
		});

		buttonCompareFilenameUWIAPI = new JRadioButton("Yes");
		buttonCompareFilenameUWIAPI.setSelected(Database.isCompareFilenameUWIsAPIs());
		buttonCompareFilenameUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Yes and No enable or disable only the two compare fields. Their initial state
				// follows the stored compare setting below.
				fieldFilenamePrefixDelimiterCompare.setEnabled(true);
				fieldFilenamePrefixNumCharsCompare.setEnabled(true);
			}
		});

		buttonDontCompareFilenameUWIAPI = new JRadioButton("No");
		buttonDontCompareFilenameUWIAPI.setSelected(!Database.isCompareFilenameUWIsAPIs());
		buttonDontCompareFilenameUWIAPI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fieldFilenamePrefixDelimiterCompare.setEnabled(false);
				fieldFilenamePrefixNumCharsCompare.setEnabled(false);
			}
		});

		ButtonGroup groupCompareFilenamePrefix = new ButtonGroup();

		groupCompareFilenamePrefix.add(buttonCompareFilenameUWIAPI);
		groupCompareFilenamePrefix.add(buttonDontCompareFilenameUWIAPI);

		fieldFilenamePrefixDelimiterCompare = new JTextField(Database.getFilenamePrefixDelimiterCompare(), 2);
		fieldFilenamePrefixDelimiterCompare.setEnabled(Database.isCompareFilenameUWIsAPIs());

		JLabel prefixDelimiterMsg2 = new JLabel("Prefix Delimiter", SwingConstants.LEFT);
		prefixDelimiterMsg2.setForeground(LASExplorer.colorMessageHint);

		fieldFilenamePrefixNumCharsCompare = new JTextField(Database.getNumFilenamePrefixCharsCompare(), 3);
		fieldFilenamePrefixNumCharsCompare.setEnabled(Database.isCompareFilenameUWIsAPIs());

		JLabel numCharactersMsg2 = new JLabel("Characters From Beginning of Filename (0 = entire filename)", SwingConstants.LEFT);
		numCharactersMsg2.setForeground(LASExplorer.colorMessageHint);

		buttonFlagInvalidStateCounty = new JRadioButton("Yes");
		// Flag and auto-update exclude each other. Each pair starts disabled when the other stored
		// setting is on. Choosing Yes in one pair disables the other pair and forces it to No.
		buttonFlagInvalidStateCounty.setEnabled(!Database.isAutoUpdateStateCountyFromAPI());
		buttonFlagInvalidStateCounty.setSelected(Database.isFlagStateCountyFromAPI());
		buttonFlagInvalidStateCounty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The other pair is disabled before it is forced to No, so it cannot be picked
				// while flagging is on.
				buttonAutoUpdateStateCounty.setEnabled(false);
				buttonDontAutoUpdateStateCounty.setEnabled(false);
				buttonDontAutoUpdateStateCounty.setSelected(true);
			}
		});
		buttonDontFlagInvalidStateCounty = new JRadioButton("No");
		buttonDontFlagInvalidStateCounty.setEnabled(!Database.isAutoUpdateStateCountyFromAPI());
		buttonDontFlagInvalidStateCounty.setSelected(!Database.isFlagStateCountyFromAPI());
		buttonDontFlagInvalidStateCounty.addActionListener(new ActionListener() {
			// Choosing No only re-enables the auto-update pair; its current selection is left as
			// it was.
			public void actionPerformed(ActionEvent e) {
				buttonAutoUpdateStateCounty.setEnabled(true);
				buttonDontAutoUpdateStateCounty.setEnabled(true);
			}
		});

		ButtonGroup groupFlagInvalidStateCounty = new ButtonGroup();

		groupFlagInvalidStateCounty.add(buttonFlagInvalidStateCounty);
		groupFlagInvalidStateCounty.add(buttonDontFlagInvalidStateCounty);

		buttonAutoUpdateStateCounty = new JRadioButton("Yes");
		buttonAutoUpdateStateCounty.setEnabled(!Database.isFlagStateCountyFromAPI());
		buttonAutoUpdateStateCounty.setSelected(Database.isAutoUpdateStateCountyFromAPI());
		buttonAutoUpdateStateCounty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This mirrors the flag listener: the flag pair is disabled and set to No while
				// auto-update is on.
				buttonFlagInvalidStateCounty.setEnabled(false);
				buttonDontFlagInvalidStateCounty.setEnabled(false);
				buttonDontFlagInvalidStateCounty.setSelected(true);
			}
		});
		buttonDontAutoUpdateStateCounty = new JRadioButton("No");
		buttonDontAutoUpdateStateCounty.setEnabled(!Database.isFlagStateCountyFromAPI());
		buttonDontAutoUpdateStateCounty.setSelected(!Database.isAutoUpdateStateCountyFromAPI());
		buttonDontAutoUpdateStateCounty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonFlagInvalidStateCounty.setEnabled(true);
				buttonDontFlagInvalidStateCounty.setEnabled(true);
			}
		});

		ButtonGroup groupAutoUpdateStateCounty = new ButtonGroup();

		groupAutoUpdateStateCounty.add(buttonAutoUpdateStateCounty);
		groupAutoUpdateStateCounty.add(buttonDontAutoUpdateStateCounty);

		JLabel headersHeader = new JLabel("Headers");
		headersHeader.setFont(font.deriveFont(font.getStyle() ^ Font.BOLD));

		buttonSortHeaders = new JRadioButton("Yes");
		buttonSortHeaders.setSelected(Database.isSortHeaders());

		JRadioButton buttonDontSortHeaders = new JRadioButton("No");
		buttonDontSortHeaders.setSelected(!Database.isSortHeaders());

		ButtonGroup groupSortHeaders = new ButtonGroup();

		groupSortHeaders.add(buttonSortHeaders);
		groupSortHeaders.add(buttonDontSortHeaders);

		buttonClearInvalidHeaders = new JRadioButton("Yes");
		// The stored flag means "keep", so Yes (clear) is selected when it is false.
		buttonClearInvalidHeaders.setSelected(!Database.isKeepInvalidHeaders());

		JRadioButton buttonKeepInvalidHeaders = new JRadioButton("No");
		buttonKeepInvalidHeaders.setSelected(Database.isKeepInvalidHeaders());

		ButtonGroup groupRemoveInvalidHeaders = new ButtonGroup();

		groupRemoveInvalidHeaders.add(buttonClearInvalidHeaders);
		groupRemoveInvalidHeaders.add(buttonKeepInvalidHeaders);

		buttonClearTops = new JRadioButton("Yes");
		buttonClearTops.setSelected(Database.isClearTops());

		JRadioButton buttonKeepTops = new JRadioButton("No");
		buttonKeepTops.setSelected(!Database.isClearTops());

		ButtonGroup groupClearTops = new ButtonGroup();

		groupClearTops.add(buttonClearTops);
		groupClearTops.add(buttonKeepTops);

		buttonAddOrigPath = new JRadioButton("Yes");
		buttonAddOrigPath.setSelected(Database.isAddOrigPath());

		JRadioButton buttonDontAddOrigPath = new JRadioButton("No");
		buttonDontAddOrigPath.setSelected(!Database.isAddOrigPath());

		ButtonGroup groupAddOrigPath = new ButtonGroup();

		groupAddOrigPath.add(buttonAddOrigPath);
		groupAddOrigPath.add(buttonDontAddOrigPath);

		buttonTimeUnitsHHMMSS = new JRadioButton("HHMMSS");
		// The stored flag is true for seconds, and HHMMSS is its inverse. In the layout S comes
		// first (column 1), ahead of HHMMSS.
		buttonTimeUnitsHHMMSS.setSelected(!Database.isTimeUnitsSeconds());

		buttonTimeUnitsS = new JRadioButton("S");
		buttonTimeUnitsS.setSelected(Database.isTimeUnitsSeconds());

		ButtonGroup groupTimeUnits = new ButtonGroup();

		groupTimeUnits.add(buttonTimeUnitsHHMMSS);
		groupTimeUnits.add(buttonTimeUnitsS);

		buttonTrimNegativeDepths = new JRadioButton("Yes");
		buttonTrimNegativeDepths.setSelected(Database.isTrimNegativeStartDepth());

		JRadioButton buttonDontTrimNegativeDepths = new JRadioButton("No");
		buttonDontTrimNegativeDepths.setSelected(!Database.isTrimNegativeStartDepth());

		ButtonGroup groupTrimNegativeDepths = new ButtonGroup();

		groupTrimNegativeDepths.add(buttonTrimNegativeDepths);
		groupTrimNegativeDepths.add(buttonDontTrimNegativeDepths);

		JLabel trimNegativeDepthsMessage = new JLabel("(Remove data rows with negative depths)");
		trimNegativeDepthsMessage.setForeground(LASExplorer.colorMessageHint);

		buttonStartAsStepMultiple = new JRadioButton("Yes");
		buttonStartAsStepMultiple.setSelected(Database.isStartAsStepMultiple());

		JRadioButton buttonStartNotAsStepMultiple = new JRadioButton("No");
		buttonStartNotAsStepMultiple.setSelected(!Database.isStartAsStepMultiple());

		ButtonGroup groupStartAsStepMultiple = new ButtonGroup();

		groupStartAsStepMultiple.add(buttonStartAsStepMultiple);
		groupStartAsStepMultiple.add(buttonStartNotAsStepMultiple);

		buttonCalcLatLong = new JRadioButton("Yes");
		buttonCalcLatLong.setSelected(Database.isCalcLatLong());

		buttonDontCalcLatLong = new JRadioButton("No");
		buttonDontCalcLatLong.setSelected(!Database.isCalcLatLong());

		ButtonGroup groupCalcLatLong = new ButtonGroup();

		groupCalcLatLong.add(buttonCalcLatLong);
		groupCalcLatLong.add(buttonDontCalcLatLong);

		JLabel calcLatLongMessage = new JLabel("(For Canadian wells only containing 16-character UWIs/APIs)");
		calcLatLongMessage.setForeground(LASExplorer.colorMessageHint);

		buttonNormalizeNulls = new JRadioButton("Yes");
		buttonNormalizeNulls.setSelected(Database.isNormalizeNulls());
		buttonNormalizeNulls.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fieldDefaultNullValue.setEnabled(true);
			}
		});

		JRadioButton buttonDontNormalizeNulls = new JRadioButton("No");
		buttonDontNormalizeNulls.setSelected(!Database.isNormalizeNulls());
		buttonDontNormalizeNulls.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Choosing No empties the default null value before disabling it. Choosing Yes
				// again re-enables an empty field.
				fieldDefaultNullValue.setText("");
				fieldDefaultNullValue.setEnabled(false);
			}
		});

		ButtonGroup groupNormalizeNulls = new ButtonGroup();

		groupNormalizeNulls.add(buttonNormalizeNulls);
		groupNormalizeNulls.add(buttonDontNormalizeNulls);

		// 16 columns sizes the field only. It starts disabled unless nulls are normalized.
		fieldDefaultNullValue = new JTextField(Database.getDefaultNullValue(), 16);
		fieldDefaultNullValue.setEnabled(Database.isNormalizeNulls());

		buttonVerifyMissingCurveUnits = new JRadioButton("Yes");
		buttonVerifyMissingCurveUnits.setSelected(Database.isVerifyMissingCurveUnits());

		JRadioButton buttonDontVerifyMissingCurveUnits = new JRadioButton("No");
		buttonDontVerifyMissingCurveUnits.setSelected(!Database.isVerifyMissingCurveUnits());

		ButtonGroup groupVerifyMissingUnits = new ButtonGroup();

		groupVerifyMissingUnits.add(buttonVerifyMissingCurveUnits);
		groupVerifyMissingUnits.add(buttonDontVerifyMissingCurveUnits);

		buttonReportFieldsMissing = new JRadioButton("Yes");
		buttonReportFieldsMissing.setSelected(Database.isReportFieldsMissing());

		JRadioButton buttonDontReportFieldsMissing = new JRadioButton("No");
		buttonDontReportFieldsMissing.setSelected(!Database.isReportFieldsMissing());

		ButtonGroup groupReportFieldsMissing = new ButtonGroup();

		groupReportFieldsMissing.add(buttonReportFieldsMissing);
		groupReportFieldsMissing.add(buttonDontReportFieldsMissing);

		// One constraints object is reused for every cell. GridBagLayout copies it on add, but any
		// value set for one cell carries into the next until it is reset. That is why each row
		// sets gridx, gridwidth and insets again.
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;

		int row = 0;
		int leftMargin = 16;
		int groupSpacing = 16;
		// Option labels are indented 48 px (32 + 16), which is 32 px further in than section
		// headings at leftMargin 16.
		int leftIndent = 32 + 16;
		int horizontalSpacing = 4;
		int headlineSpacing = 20;
		int headlineRightPadding = 0;

		c.gridy = row++;
		c.gridx = 0;
		// The grid is 9 columns wide (0-8): label, Yes, No, then up to six columns for hints,
		// fields and check boxes.
		c.gridwidth = 8;
		c.insets = new Insets(groupSpacing, leftMargin, 2, headlineRightPadding);
		panelDataFiltering.add(messageFirstLine, c);
		// The empty label in the last column has weightx 1, so it takes all spare width. Columns
		// 0-7 keep their preferred width and the form stays left-aligned when the dialog grows.
		c.gridx = 8;
		c.gridwidth = 1;
		c.weightx = 1;
		c.insets = new Insets(0, 0, 2, 0);
		panelDataFiltering.add(new JLabel(""), c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 9;
		// The weight is reset so that later cells do not also claim spare width.
		c.weightx = 0;
		// The second intro line gets 20 px below it (headlineSpacing), compared with 2 px under
		// the first line, to set the intro apart from the first section.
		c.insets = new Insets(0, leftMargin, headlineSpacing, leftMargin);
		panelDataFiltering.add(messageSecondLine, c);

		c.gridy = row++;
		c.insets = new Insets(0, leftMargin, horizontalSpacing, leftMargin);
		panelDataFiltering.add(wellIdentifierHeader, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Verify United States APIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonVerifyUnitedStatesAPI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonIgnoreUnitedStatesAPI, c);
		c.gridx = 3;
		c.gridwidth = 5;
		// Hint labels span columns 3-7 and sit 8 px (4 + 4) to the right of the No button.
		c.insets = new Insets(0, horizontalSpacing + 4, horizontalSpacing, leftMargin);
		panelDataFiltering.add(labelAPIMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Delimit United States APIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonFormatUnitedStatesAPI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontFormatUnitedStatesAPI, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing + 4, horizontalSpacing, leftMargin);
		panelDataFiltering.add(formatAPIMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("API Character Length:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonAPISize12, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonAPISize14, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonFlagWrongAPI, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Verify Canadian UWIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonVerifyCanadianUWI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonIgnoreCanadianUWI, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing + 4, horizontalSpacing, leftMargin);
		panelDataFiltering.add(canadianUWIMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Delimit Canadian UWIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonFormatCanadianUWI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontFormatCanadianUWI, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing + 4, horizontalSpacing, leftMargin);
		panelDataFiltering.add(formatUWIMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Verify IHS UWIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonVerifyIHSUWI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonIgnoreIHSUWI, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing + 4, horizontalSpacing, leftMargin);
		panelDataFiltering.add(ihsUWIMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Report Missing UWIs/APIs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonReportMissingUWIAPI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontReportMissingUWIAPI, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(labelTrimPadUWIsAPIs, c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonTrimPadUWIsAPIs, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontTrimPadUWIsAPIs, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Compare UWI/API In Filename:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonCompareFilenameUWIAPI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontCompareFilenameUWIAPI, c);
		c.gridx = 3;
		// Text fields get an 8 px (4 * 2) left gap and their hint labels get 4 px, so each label
		// stays close to its field.
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(fieldFilenamePrefixDelimiterCompare, c);
		c.gridx = 4;
		c.insets = new Insets(0, horizontalSpacing, horizontalSpacing, 0);
		// This row shows the Msg1 labels and the insert row shows the Msg2 labels, so the "0 =
		// entire filename" hint sits beside the insert character count.
		panelDataFiltering.add(prefixDelimiterMsg1, c);
		c.gridx = 5;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(fieldFilenamePrefixNumCharsCompare, c);
		c.gridx = 6;
		c.insets = new Insets(0, horizontalSpacing, horizontalSpacing, 0);
		panelDataFiltering.add(numCharactersMsg1, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Insert UWI/API From Filename:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonInsertFilenameUWIAPI, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontInsertFilenameUWIAPI, c);
		c.gridx = 3;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(fieldFilenamePrefixDelimiterInsert, c);
		c.gridx = 4;
		c.insets = new Insets(0, horizontalSpacing, horizontalSpacing, 0);
		panelDataFiltering.add(prefixDelimiterMsg2, c);
		c.gridx = 5;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(fieldFilenamePrefixNumCharsInsert, c);
		c.gridx = 6;
		c.insets = new Insets(0, horizontalSpacing, horizontalSpacing, 0);
		panelDataFiltering.add(numCharactersMsg2, c);
		c.gridx = 7;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(buttonInsertIHS, c);
		c.gridx = 8;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		// Column 8 is the one carrying weightx, so on this row the check box is the cell that
		// widens with spare space.
		panelDataFiltering.add(buttonInsertOnlyWhenMissing, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Flag Invalid State/County Headers:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonFlagInvalidStateCounty, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontFlagInvalidStateCounty, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Auto-update State/County Headers:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonAutoUpdateStateCounty, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontAutoUpdateStateCounty, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 9;
		// The section heading gets groupSpacing (16) above it to separate it from the well
		// identifier rows.
		c.insets = new Insets(groupSpacing, leftMargin, horizontalSpacing, leftMargin);
		panelDataFiltering.add(headersHeader, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Sort Headers:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonSortHeaders, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontSortHeaders, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Clear Malformed Headers:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonClearInvalidHeaders, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonKeepInvalidHeaders, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		c.fill = GridBagConstraints.HORIZONTAL;
		panelDataFiltering.add(new JLabel("Highlight Missing Header Values:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonReportFieldsMissing, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontReportFieldsMissing, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Normalize Nulls:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonNormalizeNulls, c);
		c.gridx = 2;
		c.gridwidth = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontNormalizeNulls, c);
		c.gridx = 3;
		c.gridwidth = 3;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, 0);
		panelDataFiltering.add(fieldDefaultNullValue, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Trim Negative Depth Rows:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonTrimNegativeDepths, c);
		c.gridx = 2;
		c.gridwidth = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontTrimNegativeDepths, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, leftMargin);
		panelDataFiltering.add(trimNegativeDepthsMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Update Start to Multiple of Step:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonStartAsStepMultiple, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonStartNotAsStepMultiple, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Calculate Lat/Longs:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonCalcLatLong, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontCalcLatLong, c);
		c.gridx = 3;
		c.gridwidth = 5;
		c.insets = new Insets(0, horizontalSpacing * 2, horizontalSpacing, leftMargin);
		panelDataFiltering.add(calcLatLongMessage, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Highlight Missing Curve Units:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonVerifyMissingCurveUnits, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontVerifyMissingCurveUnits, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Clear Tops:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonClearTops, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonKeepTops, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, leftIndent, horizontalSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Add ORIGPATH mnemonic:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonAddOrigPath, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, horizontalSpacing, 0);
		panelDataFiltering.add(buttonDontAddOrigPath, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 1;
		// The last option row uses groupSpacing (16) as its bottom gap, separating it from the
		// filler below.
		c.insets = new Insets(0, leftIndent, groupSpacing, leftMargin);
		panelDataFiltering.add(new JLabel("Time Units:", SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.insets = new Insets(0, 0, groupSpacing, 0);
		panelDataFiltering.add(buttonTimeUnitsS, c);
		c.gridx = 2;
		c.insets = new Insets(0, 0, groupSpacing, 0);
		panelDataFiltering.add(buttonTimeUnitsHHMMSS, c);

		c.gridy = row++;
		c.gridx = 0;
		c.gridwidth = 9;
		// The filler row with weightx and weighty 1 takes spare height, so the rows stay at the
		// top when the scroll area is taller than the form.
		c.weightx = 1;
		c.weighty = 1;
		panelDataFiltering.add(new JLabel(""), c);

		// This runs once, after every control has been created and placed, so any field it reads
		// is already assigned. The listeners above call it again on each relevant click.
		setUWIAPIIHSButtons();

		JScrollPane scrollPane = new JScrollPane(panelDataFiltering);

		// A column header viewport without a view gives a fixed band 36 px high above the content
		// that does not scroll with it. Only the height is overridden; the width comes from the
		// default preferred size.
		scrollPane.setColumnHeader(new JViewport() {
			// JViewport is Serializable, so the anonymous subclass declares its own
			// serialVersionUID.
			private static final long serialVersionUID = 1049658794018609021L;

			@Override
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				d.height = 36;

				return d;
			}
		});

		return scrollPane;
	}
}
