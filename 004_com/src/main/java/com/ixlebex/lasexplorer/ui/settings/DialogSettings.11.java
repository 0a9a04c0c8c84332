package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.FileFilterCSV;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.GUIBase;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Settings dialog with unit and decimal options, the curve group table, and a panel for running
 * SQL against the application database.
 */
public class DialogSettings extends JDialog {
	private final GUIBase parentWindow;
	private JRadioButton buttonDepthUnitsImperial;
	private JRadioButton buttonDepthUnitsMetric;
	private JRadioButton buttonDepthUnitsOriginal;
	private JLabel labelInterpolateUnevenFiles;
	private JRadioButton buttonInterpolateUnevenFiles;
	private JRadioButton buttonDontInterpolateUnevenFiles;
	private JRadioButton buttonDataDecimalOriginal;
	private JRadioButton buttonDataDecimalSpecified;
	// delete duplicate curve names
	private JRadioButton buttonDeleteDuplicateCurves;

	// delete duplicate curve names option if checked
	private JComboBox boxDeleteDuplicateCurvesOption;

	// mnemonic standardization data
	/**
	 * table model for curve mnemonic settings
	 */
	private TableModelCurveGroup tableModelCurveGroupSettings;
	/**
	 * table of curve groups
	 */
	private JTable tableCurveGroups;

	// database query panel
	private JTextArea queryText;
	private JComboBox fieldSavedQueries;
	private JCheckBox buttonIncludeColumnLabels;
	private JButton buttonDoQueryDisplay, buttonDoQuerySave;

	private JTextArea queryResults;

	/**
	 * Records which screen opened the dialog; reprocessFiles passes it back to showWindow so a
	 * reopened dialog keeps the same context.
	 */
	public enum TOpenedBy {
		DAEMON_UI,

		FIND_UI,

		CLEAN_UI,

		ADD_MNEMONICS
	}

	/**
	 * 
	 * @return JPanel to embed into dialog
	 */
	private JPanel buildPanelDatabaseQuery() {
		JPanel queryPanel = new JPanel(new BorderLayout());

		JPanel topPanel = new JPanel(new BorderLayout());

		queryText = new JTextArea(3, 80);
		queryText.setMargin(new Insets(5, 5, 5, 5));
		queryText.setFont(new Font("Monospaced", Font.PLAIN, 12));
		queryText.setEditable(true);

		fieldSavedQueries = new JComboBox();
		fieldSavedQueries.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				DialogSettings dialog = DialogSettings.this;

				// The box holds titles only; the SQL is looked up by title in a fresh listing each
				// time.
				String title = (String) dialog.fieldSavedQueries.getSelectedItem();
				Map<String, String> databaseQueries = Database.listDatabaseQueries();
				String queryText = databaseQueries.get(title);
				dialog.queryText.setText(queryText);

			}
		});

		buttonIncludeColumnLabels = new JCheckBox("Include Table Column Labels");

		buttonDoQueryDisplay = new JButton("Display Results");
		buttonDoQueryDisplay.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				DialogSettings dialog = DialogSettings.this;

				String text = dialog.queryText.getText();
				// An empty query does nothing; no cursor change, no message.
				if (!Utilities.isEmpty(text)) {
					dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					try {
						boolean includeColumnLabels = dialog.buttonIncludeColumnLabels.isSelected();

						StringWriter buffer = new StringWriter();

						// The whole result is collected in memory before it is shown.
						Database.executeSQL(text, includeColumnLabels, new BufferedWriter(buffer));

						dialog.queryResults.setText(buffer.toString());
						dialog.queryText.requestFocus();

					} catch (Throwable t) {
						JOptionPane.showMessageDialog(null, t.getMessage());
					}

					dialog.setCursor(null);
				}
			}
		});

		buttonDoQuerySave = new JButton("Save Results To ...");
		buttonDoQuerySave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				DialogSettings dialog = DialogSettings.this;

				String text = dialog.queryText.getText();
				if (!Utilities.isEmpty(text)) {

					JFileChooser fileChooser = LASExplorer.getFileChooser();

					fileChooser.resetChoosableFileFilters();
					fileChooser.setFileFilter(new FileFilterCSV());
					fileChooser.setSelectedFile(new File("databaseReport.csv"));

					int returnVal = fileChooser.showSaveDialog(null);
					// Cancelling the chooser returns before any file is created.
					if (returnVal != JFileChooser.APPROVE_OPTION) {
						return;
					}
					File toFile = fileChooser.getSelectedFile();

					FileWriter fileWriter = null;

					try {

						boolean includeColumnLabels = dialog.buttonIncludeColumnLabels.isSelected();

						fileWriter = new FileWriter(toFile);

						Database.executeSQL(text, includeColumnLabels, new BufferedWriter(fileWriter));

					} catch (IOException e) {
						JOptionPane.showMessageDialog(null, e.getMessage());
					} finally {
						try {
							fileWriter.close();
						} catch (Exception e) {

						}
					}

				}
			}
		});

		Box controls = Box.createHorizontalBox();
		controls.setBorder(BorderFactory.createEmptyBorder(8, 20, 8, 20));
		controls.add(fieldSavedQueries);
		controls.add(Box.createHorizontalGlue());
		controls.add(buttonIncludeColumnLabels);
		controls.add(Box.createHorizontalStrut(4));
		controls.add(buttonDoQueryDisplay);
		controls.add(Box.createHorizontalStrut(4));
		controls.add(buttonDoQuerySave);

		topPanel.add(new JScrollPane(queryText), BorderLayout.CENTER);
		topPanel.add(controls, BorderLayout.SOUTH);

		queryResults = new JTextArea(10, 80);
		queryResults.setMargin(new Insets(5, 5, 5, 5));
		queryResults.setFont(new Font("Monospaced", Font.PLAIN, 12));
		queryResults.setEditable(false);

		queryPanel.add(topPanel, BorderLayout.NORTH);
		queryPanel.add(new JScrollPane(queryResults), BorderLayout.CENTER);

		pack();

		// Titles are added after the listener is registered, so adding the first title to the
		// empty box selects it, fires the listener and fills the query text with that saved query.
		Map<String, String> queries = Database.listDatabaseQueries();
		for (String title : queries.keySet()) {
			fieldSavedQueries.addItem(title);
		}

		return queryPanel;
	}

	private void updateCustomizationPanelUIState() {

		// decimal examples
		updateDecimalExample();

		// delete duplicate curves

		boolean deleteDuplicatedCurves = buttonDeleteDuplicateCurves.isSelected();
		boxDeleteDuplicateCurvesOption.setEnabled(deleteDuplicatedCurves);

		// IMPERIAL or METRIC

		boolean isDepthUnitsOriginal = buttonDepthUnitsOriginal.isSelected(); // neither

		// Converting to imperial or metric forces a specified decimal count and interpolation, and
		// locks both choices.
		if (buttonDepthUnitsImperial.isSelected() || buttonDepthUnitsMetric.isSelected()) {

			buttonDataDecimalSpecified.setSelected(true);
			buttonInterpolateUnevenFiles.setSelected(true);

			buttonDataDecimalOriginal.setEnabled(false);
			labelInterpolateUnevenFiles.setEnabled(false);
			buttonInterpolateUnevenFiles.setEnabled(false);
			buttonDontInterpolateUnevenFiles.setEnabled(false);

		} else if (isDepthUnitsOriginal) {

			// Back on original units the choices unlock, and interpolation is restored from the
			// stored setting, not from the last UI state.
			buttonDataDecimalOriginal.setEnabled(true);

			labelInterpolateUnevenFiles.setEnabled(true);

			buttonInterpolateUnevenFiles.setEnabled(true);
			buttonDontInterpolateUnevenFiles.setEnabled(true);
			boolean isInterpolateUnevenFiles = Database.isInterpolateUnevenFiles();

			buttonInterpolateUnevenFiles.setSelected(isInterpolateUnevenFiles);

		}

	}

	private void reprocessFiles(TOpenedBy openContext, boolean modal) {

		int choice = JOptionPane.showConfirmDialog(this, "Do you want to reprocess the files containing unrecognized mnemonics?",
				"Unrecognized Mnemonics", JOptionPane.YES_NO_OPTION);

		if (choice == JOptionPane.YES_OPTION) {
			// do it
			parentWindow.reprocessFiles();
		} else {

			choice = JOptionPane.showConfirmDialog(this, "Are you sure?  Unrecognized mnemonics will be removed from the Curve Mnemonics table.",
					"Unrecognized Mnemonics", JOptionPane.YES_NO_OPTION);

			if (choice == JOptionPane.YES_OPTION) { // immediate alter current table and update database
				// remove the unrecognized mnemonics

				TableModelCurveGroup tableModel = tableModelCurveGroupSettings;
				// Iterates a copy, so removing groups from the model cannot change the list being
				// walked.
				List<CurveGroup> mnemonics = new ArrayList(tableModelCurveGroupSettings.getCurveGroups());

				if (mnemonics != null) {

					for (CurveGroup group : mnemonics) {

						if (group.hasUnrecognizedFiles()) {
							tableModel.removeCurveGroup(group);
						}
					}
				}
				// also remove record from reprocess table in Database
				Database.clearReprocessFileSet();

				savePanelCurveGroupSettings();

			} else { // try again

				// Declining both prompts reopens the dialog with the same context and modality.
				showWindow(parentWindow, openContext, modal);

			}
		}
	}

	private void readHBVFile(File fromFile) {

		List<CurveGroup> curveGroupSettings = new ArrayList<CurveGroup>();

		BufferedReader stream = null;
		// One-based line counter; after the header the first record is line 2, which matches the
		// error messages.
		int lineNum = 1;

		String record;

		try {
			// wrap a BufferedReader around FileReader
			stream = new BufferedReader(new FileReader(fromFile));

			// skip header
			stream.readLine();
			lineNum++;

			record = stream.readLine();

			while (record != null) {
				// fix embedded commas before parsing
				StringBuilder line = new StringBuilder(record);
				// Commas inside double quotes become backticks so the tokenizer splits only on
				// real field separators; the backticks are turned back into commas after
				// splitting.
				boolean inQuote = false;
				for (int i = 0; i < line.length(); i++) {
					char c = line.charAt(i);

					if (c == '"') {
						inQuote = !inQuote;
					} else if (c == ',' && inQuote) {
						line.setCharAt(i, '`');
					}
				}
				try {
					StringTokenizer parser;
					// StringTokenizer merges consecutive commas, so an empty field shifts every
					// later column. A record with fewer than ten fields throws
					// NoSuchElementException, which is logged and skips just that line.
					parser = new StringTokenizer(line.toString(), ",");

					while (parser.hasMoreTokens()) {

						// Fixed positions: field 1 is the group mnemonic, 2 the alias, 4 the log
						// type and 10 the long name.
						String bpMnemonic = parser.nextToken().trim().toUpperCase();
						String originalMnemonic = parser.nextToken().trim().toUpperCase();
						parser.nextToken().trim().replace("`", ",");
						String logType = parser.nextToken().trim();
						parser.nextToken();
						parser.nextToken();
						parser.nextToken();
						parser.nextToken();
						parser.nextToken();
						String longName = parser.nextToken().trim().toUpperCase().replace("`", ",");

						CurveGroup group = null;

						// search through table

						for (CurveGroup aGroup : curveGroupSettings) {

							String aGroupName = aGroup.getName();

							if (aGroupName.equals(bpMnemonic)) {
								group = aGroup;
								break;
							}
						}

						// Rows with the same group mnemonic merge into one group. Aliases
						// accumulate, but description and log code come from the last such row.
						if (group == null) {
							group = new CurveGroup(bpMnemonic, bpMnemonic, "");

							curveGroupSettings.add(group);
						}

						group.addMnemonicAlias(originalMnemonic);

						group.setDescription(longName);
						group.setLogCode(logType);

					}
				} catch (Exception e) {
					System.err.println("Error reading line " + lineNum + " " + e);
				}
				record = stream.readLine();
				lineNum++;
			}

		} catch (IOException e) {

			System.err.println("IOError while reading file; last line read = " + lineNum);

		} finally {
			try {
				stream.close();
			} catch (Exception e) {

			}
		}

		// Groups are sorted before they replace the table contents; this happens even when reading
		// stopped on an IO error.
		Collections.sort(curveGroupSettings);

		tableModelCurveGroupSettings.setCurveGroups(curveGroupSettings);

		TableColumnAdjuster tca = new TableColumnAdjuster(tableCurveGroups);
		tca.adjustColumns();
	}

	private String buildOptionalHeader(final int header) {
		return String.format("COLUMN %d", header);
	}

	private Map<String, String> parseCsvLineToMap(List<String> headers, String line) {

		List<String> values = Utilities.sliceTrimCSV(line);

		int valueCount = values.size();
		int headerCount = headers.size();

		// values beyond the header row get generic column names

		while (headerCount < valueCount) {
			headerCount++;
			headers.add(buildOptionalHeader(headerCount));
		}

		Map<String, String> result = new LinkedHashMap<String, String>(valueCount);

		for (int i = 0; i < valueCount; i++) {
			// Keys are upper-cased so lookups such as "GROUP" ignore the header's case.
			result.put(headers.get(i).toUpperCase(), values.get(i));
		}

		return result;
	}

	public boolean readCurveGroupsFile(File fromFile) {

		List<CurveGroup> curveGroupSettings = new ArrayList<CurveGroup>();

		BufferedReader stream = null;
		int lineNum = 1;
		try {
			// wrap a BufferedReader around FileReader
			stream = new BufferedReader(new FileReader(fromFile));

			String line;

			// first line is the signature
			line = stream.readLine();

			List<String> signature = Utilities.sliceTrimCSV(line);

			// A file without this exact first cell is rejected before anything is read; the
			// finally block still closes the stream.
			if (signature == null || signature.size() < 1 || !"LAS WORX CURVE GROUPS".equals(signature.get(0))) {
				return false;
			}

			// second line is the headers
			line = stream.readLine();
			List<String> headers = Utilities.sliceTrimCSV(line);

			lineNum++;

			line = stream.readLine();
			while (line != null) {
				try {

					Map<String, String> values = parseCsvLineToMap(headers, line);

					// skip lines without values

					if (!values.isEmpty()) {

						String groupName = Utilities.replaceNull(values.get("GROUP")).toUpperCase();
						String mnemonicName = Utilities.replaceNull(values.get("MNEMONIC"));
						// dont touch [ all ]
						if (!mnemonicName.equals("[ all ]")) {
							mnemonicName = mnemonicName.toUpperCase();
						}

						String aliasName = Utilities.replaceNull(values.get("ALIAS"));
						// dont touch [ all ]
						if (!aliasName.equals("[ all ]")) {
							aliasName = aliasName.toUpperCase();
						}

						String leftDefault = Utilities.replaceNull(values.get("LEFT DEFAULT")).toUpperCase();
						String leftAlias = Utilities.replaceNull(values.get("LEFT ALIAS")).toUpperCase();
						// "[NONE]" in any case means no unit alias.
						if ("[NONE]".equalsIgnoreCase(leftAlias)) {
							leftAlias = "";
						}
						String rightDefault = Utilities.replaceNull(values.get("RIGHT DEFAULT")).toUpperCase();
						String rightAlias = Utilities.replaceNull(values.get("RIGHT ALIAS")).toUpperCase();
						if ("[NONE]".equalsIgnoreCase(rightAlias)) {
							rightAlias = "";
						}

						String factorText = Utilities.replaceNull(values.get("FACTOR")).toUpperCase();
						String actionText = Utilities.replaceNull(values.get("ACTION")).toUpperCase();
						String defaultUnit = Utilities.replaceNull(values.get("DEFAULT UNIT")).toUpperCase();
						// Boolean.valueOf is true only for "true" in any case; missing, empty or
						// other text gives false.
						boolean deleteCurve = Boolean.valueOf(Utilities.replaceEmpty(values.get("DELETE CURVE"), "false")).booleanValue();
						String defaultValue = Utilities.replaceNull(values.get("DEFAULT VALUE")).toUpperCase();
						boolean insertMissingCurve = Boolean.valueOf(Utilities.replaceEmpty(values.get("INSERT MISSING CURVE"), "false")).booleanValue();
						String apiCode = Utilities.replaceNull(values.get("API CODE")).toUpperCase();
						// A "|" in the description stands for a comma, since commas separate
						// fields.
						String description = Utilities.replaceNull(values.get("DESCRIPTION")).toUpperCase().replace("|", ",");

						double factor;
						try {
							factor = Double.parseDouble(factorText);

						} catch (Exception e) {
							// A missing or non-numeric factor becomes 0.0.
							factor = 0.0d;
						}

						CurveGroup.ConversionAction action;
						try {
							// ACTION is a zero-based ordinal into ConversionAction. Example: "1"
							// gives the second constant; non-numeric or out-of-range text gives
							// NO_CONVERSION.
							action = CurveGroup.ConversionAction.values()[Integer.parseInt(actionText)];
						} catch (Exception e) {
							action = CurveGroup.ConversionAction.NO_CONVERSION;
						}

						CurveGroup group = null;

						// search through table
						for (CurveGroup aGroup : curveGroupSettings) {

							String aGroupName = aGroup.getName();

							if (aGroupName.equals(groupName)) {
								group = aGroup;
								break;
							}
						}

						// Only the first row of a group sets the constructor values and Logview
						// settings. Later rows add aliases and overwrite delete flag, API code,
						// description and default mnemonic, so the last row wins for those.
						if (group == null) {
							group = new CurveGroup(groupName, mnemonicName, leftDefault, rightDefault, factor, action, defaultUnit, defaultValue, insertMissingCurve);
							group.setLogviewSettingsForImport(values);
							curveGroupSettings.add(group);
						}

						group.addMnemonicAlias(aliasName);
						group.addLeftUnitAlias(leftAlias);
						group.addRightUnitAlias(rightAlias);
						group.selectCurve(deleteCurve);
						group.setLogCode(apiCode);
						group.setDescription(description);
						group.setDefaultMnemonic(mnemonicName);

					}
				} catch (Exception e) {
					System.err.println("Error reading line " + lineNum + " " + e);
					// One bad line rejects the whole file, and the current table is left
					// unchanged.
					return false;
				}

				// read next line
				line = stream.readLine();
				lineNum++;
			}

		} catch (IOException e) {

			System.err.println("IOError while reading file; last line read = " + lineNum);
			return false;

		} finally {
			try {
				stream.close();
			} catch (Exception e) {

			}
		}

		Collections.sort(curveGroupSettings);

		tableModelCurveGroupSettings.setCurveGroups(curveGroupSettings);

		TableColumnAdjuster tca = new TableColumnAdjuster(tableCurveGroups);
		tca.adjustColumns();

		return true;
	}

}
