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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

/**
 * Settings dialog. The part shown builds the data customization panel, loading every control's
 * initial state from Database.
 */
public class DialogSettings extends JDialog {

	private JRadioButton buttonDepthUnitsImperial;
	private JComboBox fieldDepthUnitsImperial;
	private JRadioButton buttonDepthUnitsMetric;
	private JComboBox fieldDepthUnitsMetric;
	private JRadioButton buttonDepthUnitsOriginal;
	private JLabel labelInterpolateUnevenFiles;
	private JRadioButton buttonInterpolateUnevenFiles;
	private JRadioButton buttonDontInterpolateUnevenFiles;
	private JLabel labelInterpolateZeroStep;
	private JRadioButton buttonInterpolateZeroStep;
	private JRadioButton buttonDontInterpolateZeroStep;
	private JCheckBox fieldDepthScaleInterpolate;
	private JCheckBox buttonMetricIgnoreIfUnitsMatchFile;
	private JCheckBox buttonImperialIgnoreIfUnitsMatchFile;

	private JRadioButton buttonTranslateHeaderMnemonics;
	private JCheckBox buttonIgnoreUnrecognizedHeaders;
	private JRadioButton buttonTranslateCurveMnemonics;
	private JRadioButton buttonPrependFolderCurveMnemonics;
	private JCheckBox buttonIgnoreUnrecognizedCurves;
	private JRadioButton buttonTranslateCurveUnits;
	private JCheckBox buttonIgnoreUnrecognizedUnits;
	private JRadioButton buttonUnitsRangeCheck;
	private JRadioButton buttonDataDecimalOriginal;
	private JRadioButton buttonDataDecimalSpecified;
	private JTextField fieldDataDecimals;
	private JLabel fieldExample;
	private JRadioButton buttonExtractCurvesSelectedMnemonics;
	private JRadioButton buttonDontExtractCurvesSelectedMnemonics;
	private JRadioButton buttonExtractCurvesSelectedUnits;
	private JRadioButton buttonDontExtractCurvesSelectedUnits;
	private JRadioButton buttonDeleteCurves;
	private JRadioButton buttonDontDeleteCurves;
	private JRadioButton buttonDeleteDuplicateCurves;
	private JRadioButton buttonDontDeleteDuplicateCurves;
	private JComboBox boxDeleteDuplicateCurvesOption;
	private JRadioButton buttonInsertMissingCurves;
	private JRadioButton buttonDontInsertMissingCurves;
	private JRadioButton buttonOrderCurves;
	private JRadioButton buttonDontOrderCurves;

	/**
	 * Builds the data customization controls, sets their initial values from Database, and wires
	 * the listeners that keep related choices consistent. It then lays the controls out on a 9
	 * column GridBagLayout inside a scroll pane. Nothing here writes back to Database.
	 */
	private JScrollPane buildPanelDataCustomization()
	{
		// data customization panel
		JPanel panelDataCustomization = new JPanel();
		panelDataCustomization.setLayout(new GridBagLayout());
	
		JLabel messageLine1 = new JLabel("The functions below will enable you to create LAS data customized to your specifications.", SwingConstants.LEFT);
		JLabel messageLine2 = new JLabel("The customizations will be performed simultaneously as your files are being cleaned.", SwingConstants.LEFT);
		
		Font f = messageLine1.getFont();
		JLabel depthUnitsHeader = new JLabel("Depth Sampling");
		// XOR toggles the bold bit rather than setting it. A plain label font (style 0) becomes
		// bold (style 1), but an already bold font would become plain.
		depthUnitsHeader.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
	
		{
			// depth imperial settings
			{
				// preset for standard depth units (ft)
				final String[] defaultStepImperialOptions = new String[]{"1", ".5", ".25", ".2", ".1"};
				// The options are compared against the stored value as plain strings. The entries
				// here are what a saved imperial step must look like to be reselected.
				JComboBox box = this.fieldDepthUnitsImperial = new JComboBox(defaultStepImperialOptions);
				box.setFocusable(false);
				// set default value
				String defaultStepImperial = Database.getDepthUnitsImperial();
				// The replacement text is not among the options, so a stored "0" matches nothing
				// below. In that case the combo keeps the first entry it selects on construction,
				// "1".
				if (defaultStepImperial.equals("0"))
					defaultStepImperial = "Do Not Change Step";
				int menuIndex = 0;
				// Matching is exact string equality, so the stored value must be written as it
				// appears in the options. For example ".5" matches, but "0.5" or ".50" leave the
				// first entry selected.
				for (String option : defaultStepImperialOptions)
				{
					if (option.equals(defaultStepImperial))
					{
						box.setSelectedIndex(menuIndex);
						break;
					}
					menuIndex++;
				}
			}
	
			JRadioButton button = this.buttonDepthUnitsImperial = new JRadioButton();
			button.setSelected(Database.isDepthUnitsImperial());
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					updateCustomizationPanelUIState();
				}
			});
	
			// preset for standard depth units (m)
			final String[] defaultStepMetricOptions = new String[]{"1", ".2", ".1524", ".125", ".1", ".0254"};
			{
				JComboBox box = this.fieldDepthUnitsMetric = new JComboBox(defaultStepMetricOptions);
				box.setFocusable(false);
				// set default value
				String defaultStepMetric = Database.getDepthUnitsMetric();
				if (defaultStepMetric.equals("0"))
					defaultStepMetric = "Do Not Change Step";
				int menuIndex = 0;
				for (String option : defaultStepMetricOptions)
				{
					if (option.equals(defaultStepMetric))
					{
						box.setSelectedIndex(menuIndex);
						break;
					}
					menuIndex++;
				}
			}
	
			button = this.buttonDepthUnitsMetric = new JRadioButton();
			button.setSelected(Database.isDepthUnitsMetric());
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					updateCustomizationPanelUIState();
				}
			});
	
			button = this.buttonDepthUnitsOriginal = new JRadioButton();
			button.setSelected(Database.isDepthUnitsOriginal());
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					updateCustomizationPanelUIState();
				}
			});
	
			// ButtonGroup.add keeps an already selected button only if the group has no selection
			// yet, so the add order decides which one survives when the stored flags disagree. If
			// Database reports more than one depth mode as true, Original wins, then Imperial. If
			// it reports none, no button in the group is selected.
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonDepthUnitsOriginal);
			group.add(this.buttonDepthUnitsImperial);
			group.add(this.buttonDepthUnitsMetric);
	
			// ignore option for imperial depth sampling
			JCheckBox check = this.buttonImperialIgnoreIfUnitsMatchFile = new JCheckBox("Do not change step if file units are already in F");
			check.setSelected(Database.isImperialIgnoreIfUnitsMatchFile());
	
			// ignore option for metric depth sampling
			check = this.buttonMetricIgnoreIfUnitsMatchFile = new JCheckBox("Do not change step if file units are already in M");
			check.setSelected(Database.isMetricIgnoreIfUnitsMatchFile());
		}
	
		{
			this.labelInterpolateUnevenFiles = new JLabel("Repair Unevenly Incremented Files:", SwingConstants.RIGHT);
	
			JRadioButton button = this.buttonDontInterpolateUnevenFiles = new JRadioButton();
			// Each Yes/No pair is set from the same stored flag, once directly and once negated.
			// Exactly one button of each pair therefore starts selected before the group is
			// formed.
			button.setSelected(!Database.isInterpolateUnevenFiles());
	
			button = this.buttonInterpolateUnevenFiles = new JRadioButton();
			button.setSelected(Database.isInterpolateUnevenFiles());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonInterpolateUnevenFiles);
			group.add(this.buttonDontInterpolateUnevenFiles);
	
			this.labelInterpolateZeroStep = new JLabel("Interpolate Zero Step Files:", SwingConstants.RIGHT);
	
			button = this.buttonInterpolateZeroStep = new JRadioButton();
			button.setSelected(Database.isInterpolateZeroStep());
	
			button = this.buttonDontInterpolateZeroStep = new JRadioButton();
			button.setSelected(!Database.isInterpolateZeroStep());
	
			group = new ButtonGroup();
			group.add(this.buttonInterpolateZeroStep);
			group.add(this.buttonDontInterpolateZeroStep);
		}
	
		JLabel repairMessage = new JLabel("(Interpolation will use the value shown above matching the file's depth units)");
		repairMessage.setForeground(LASExplorer.colorMessageHint);
		
		// A Swing component can belong to only one container, so each of the three rows below
		// needs its own label instance, even though the text is the same.
		JLabel emptyFileMessage1 = new JLabel("(Cleaned files without curves will not be written)");
		emptyFileMessage1.setForeground(LASExplorer.colorMessageHint);
	
		JLabel emptyFileMessage2 = new JLabel("(Cleaned files without curves will not be written)");
		emptyFileMessage2.setForeground(LASExplorer.colorMessageHint);
	
		JLabel emptyFileMessage3 = new JLabel("(Cleaned files without curves will not be written)");
		emptyFileMessage3.setForeground(LASExplorer.colorMessageHint);
	
		{
			JCheckBox check = this.fieldDepthScaleInterpolate = new JCheckBox("Interpolate Data");
			check.setSelected(Database.isDepthScaleInterpolate());
			check.setFocusable(false);
		}
	
		// extract curves selected mnemonics
		{
			JRadioButton button = this.buttonExtractCurvesSelectedMnemonics = new JRadioButton();
			button.setSelected(Database.isExtractCurvesSelectedMnemonics());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent e)
				{
					// Choosing extraction by curve groups forces Delete Selected Curves to No, so
					// the two are never both set by a click here. The reverse link at the delete
					// button clears only this mnemonic extraction, not extraction by units.
					buttonDontDeleteCurves.setSelected(true);
				}
			});
			button = this.buttonDontExtractCurvesSelectedMnemonics = new JRadioButton();
			button.setSelected(!Database.isExtractCurvesSelectedMnemonics());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonExtractCurvesSelectedMnemonics);
			group.add(this.buttonDontExtractCurvesSelectedMnemonics);
		}
	
		// extract curves selected units
		{
			JRadioButton button = this.buttonExtractCurvesSelectedUnits = new JRadioButton();
			button.setSelected(Database.isExtractCurvesSelectedUnits());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent e)
				{
					buttonDontDeleteCurves.setSelected(true);
				}
			});
			button = this.buttonDontExtractCurvesSelectedUnits = new JRadioButton();
			button.setSelected(!Database.isExtractCurvesSelectedUnits());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonExtractCurvesSelectedUnits);
			group.add(this.buttonDontExtractCurvesSelectedUnits);
		}
	
		{
			JRadioButton button = this.buttonDeleteCurves = new JRadioButton();
			button.setSelected(Database.isDeleteCurves());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent e)
				{
					// Choosing Delete clears only the extraction by curve groups. Extraction by
					// curve units is left as it was, even though its own Yes handler also forces
					// Delete to No.
					buttonDontExtractCurvesSelectedMnemonics.setSelected(true);
				}
			});
	
			button = this.buttonDontDeleteCurves = new JRadioButton();
			button.setSelected(!Database.isDeleteCurves());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonDeleteCurves);
			group.add(this.buttonDontDeleteCurves);
		}
	
		{
			String deleteDuplicateCurvesOption = Database.getDeleteDuplicateCurvesOption();
			// equalsIgnoreCase returns false for null, so a missing stored option counts as
			// deleting duplicates. Only the exact text " Keep All Curves ", spaces included and in
			// any case, selects the No button.
			final boolean deleteDuplicateCurves = !" Keep All Curves ".equalsIgnoreCase(deleteDuplicateCurvesOption);
	
			JRadioButton button = this.buttonDeleteDuplicateCurves = new JRadioButton();
			button.setSelected(deleteDuplicateCurves);
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateCustomizationPanelUIState();
				}
			});
	
			button = this.buttonDontDeleteDuplicateCurves = new JRadioButton();
			button.setSelected(!deleteDuplicateCurves);
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateCustomizationPanelUIState();
				}
			});
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonDeleteDuplicateCurves);
			group.add(this.buttonDontDeleteDuplicateCurves);
	
			JComboBox dropdown = this.boxDeleteDuplicateCurvesOption = new JComboBox(new String[]{" Keep Curves With Longest Contiguous Interval ", " Keep Curves With Deepest Penetration ", " Keep Curves With Most Data Samples ", " Keep Curves With Highest Priority Mnemonic ", " Keep Curves With Longest Interval (Fill)", " Splice Curves by Mnemonic Priority "});
			// On a non-editable JComboBox, setSelectedItem ignores a value that is not in the
			// list. That applies to " Keep All Curves ", to null, and to any text differing only
			// in case or spaces. In each of those cases the first entry stays selected, so the
			// stored strings must match these entries exactly.
			dropdown.setSelectedItem(deleteDuplicateCurvesOption);
			dropdown.setEnabled(!deleteDuplicateCurves);
		}
	
		{
			JRadioButton button = this.buttonInsertMissingCurves = new JRadioButton();
			button.setSelected(Database.isInsertMissingCurves());
	
			button = this.buttonDontInsertMissingCurves = new JRadioButton();
			button.setSelected(!Database.isInsertMissingCurves());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonInsertMissingCurves);
			group.add(this.buttonDontInsertMissingCurves);
		}
	
		// curve order alphabetically
		{
			JRadioButton button = this.buttonOrderCurves = new JRadioButton();
			button.setSelected(Database.isOrderCurvesAlphabetically());
	
			button = this.buttonDontOrderCurves = new JRadioButton();
			button.setSelected(!Database.isOrderCurvesAlphabetically());
	
			ButtonGroup group = new ButtonGroup();
			group.add(this.buttonOrderCurves);
			group.add(this.buttonDontOrderCurves);
		}
	
	
		JLabel dataHeader = new JLabel("Data");
		dataHeader.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
	
		// header and curve mnemonic conversion
		{
			JRadioButton button = this.buttonTranslateHeaderMnemonics = new JRadioButton();
			button.setSelected(Database.isTranslateHeaderMnemonics());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedHeaders.setEnabled(true);
				}
			});
	
			// This No button is kept only in a local variable. Its state is read back only as the
			// complement of buttonTranslateHeaderMnemonics through the shared group.
			JRadioButton buttonIgnoreHeaderMnemonics = new JRadioButton();
			buttonIgnoreHeaderMnemonics.setSelected(!Database.isTranslateHeaderMnemonics());
			buttonIgnoreHeaderMnemonics.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					// Choosing No both clears and disables the dependent checkbox. A stored ignore
					// flag therefore cannot stay checked once header translation is turned off.
					buttonIgnoreUnrecognizedHeaders.setSelected(false);
					buttonIgnoreUnrecognizedHeaders.setEnabled(false);
				}
			});
	
			final ButtonGroup headerGroup = new ButtonGroup();
			headerGroup.add(this.buttonTranslateHeaderMnemonics);
			headerGroup.add(buttonIgnoreHeaderMnemonics);
	
			JCheckBox check = this.buttonIgnoreUnrecognizedHeaders = new JCheckBox("Ignore Unrecognized Headers");
			check.setSelected(Database.isIgnoreUnrecognizedHeaders());
			// The initial enabled state mirrors the stored translate flag, matching what the Yes
			// and No handlers set on a click. The checked state is still loaded even when the box
			// starts disabled.
			check.setEnabled(Database.isTranslateHeaderMnemonics());
	
			button = this.buttonTranslateCurveMnemonics = new JRadioButton();
			button.setSelected(Database.isTranslateCurveMnemonics());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedCurves.setEnabled(true);
				}
			});
			JRadioButton buttonIgnoreCurveMnemonics = new JRadioButton();
			buttonIgnoreCurveMnemonics.setSelected(!Database.isTranslateCurveMnemonics());
			buttonIgnoreCurveMnemonics.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedCurves.setSelected(false);
					buttonIgnoreUnrecognizedCurves.setEnabled(false);
				}
			});
	
			final ButtonGroup curveGroup = new ButtonGroup();
			curveGroup.add(this.buttonTranslateCurveMnemonics);
			curveGroup.add(buttonIgnoreCurveMnemonics);
	
			check = this.buttonIgnoreUnrecognizedCurves = new JCheckBox("Ignore Unrecognized Curves");
			check.setSelected(Database.isIgnoreUnrecognizedCurves());
			check.setEnabled(Database.isTranslateCurveMnemonics());
	
			button = this.buttonPrependFolderCurveMnemonics = new JRadioButton();
			button.setSelected(Database.isPrependFolderCurveMnemonics());
	
			JRadioButton buttonDontPrependFolderCurveMnemonics = new JRadioButton();
			buttonDontPrependFolderCurveMnemonics.setSelected(!Database.isPrependFolderCurveMnemonics());
	
			final ButtonGroup folderGroup = new ButtonGroup();
			folderGroup.add(this.buttonPrependFolderCurveMnemonics);
			folderGroup.add(buttonDontPrependFolderCurveMnemonics);
	
			// curve units conversion
			button = this.buttonTranslateCurveUnits = new JRadioButton();
			button.setSelected(Database.isTranslateCurveUnits());
			button.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedUnits.setEnabled(true);
				}
			});
			JRadioButton buttonIgnoreUnits = new JRadioButton();
			buttonIgnoreUnits.setSelected(!Database.isTranslateCurveUnits());
			buttonIgnoreUnits.addActionListener(new ActionListener()
			{
				@SuppressWarnings("synthetic-access")
				public void actionPerformed(ActionEvent event)
				{
					buttonIgnoreUnrecognizedUnits.setSelected(false);
					buttonIgnoreUnrecognizedUnits.setEnabled(false);
				}
			});
	
			final ButtonGroup unitsGroup = new ButtonGroup();
			unitsGroup.add(this.buttonTranslateCurveUnits);
			unitsGroup.add(buttonIgnoreUnits);
	
			this.buttonIgnoreUnrecognizedUnits = new JCheckBox("Ignore Unrecognized Units");
			this.buttonIgnoreUnrecognizedUnits.setSelected(Database.isIgnoreUnrecognizedUnits());
			this.buttonIgnoreUnrecognizedUnits.setEnabled(Database.isTranslateCurveUnits());
	
			button = this.buttonUnitsRangeCheck = new JRadioButton();
			button.setSelected(Database.isUnitsRangeCheck());
	
			JRadioButton buttonIgnoreUnitsRange = new JRadioButton();
			buttonIgnoreUnitsRange.setSelected(!Database.isUnitsRangeCheck());
	
			final ButtonGroup rangeGroup = new ButtonGroup();
			rangeGroup.add(this.buttonUnitsRangeCheck);
			rangeGroup.add(buttonIgnoreUnitsRange);
	
			JLabel hint = new JLabel("(Validate units for Porosity, Bulk Density and Density Correction curve groups)");
			hint.setForeground(LASExplorer.colorMessageHint);
	
			// data decimal places
			String decimalDigits = Database.getDecimalDigits();
			// Null from Database means keep each file's original precision. The field is still
			// prefilled with 5 so that picking Specified starts with a value that
			// updateDecimalExample accepts.
			boolean useOriginalDecimalDigits = decimalDigits == null;
			if (useOriginalDecimalDigits)
				decimalDigits = "5";
	
			JRadioButton original = this.buttonDataDecimalOriginal = new JRadioButton();
			original.setSelected(useOriginalDecimalDigits);
	
			JRadioButton specified = this.buttonDataDecimalSpecified = new JRadioButton();
			specified.setSelected(!useOriginalDecimalDigits);
	
			this.fieldDataDecimals = new JTextField(decimalDigits, 2);
			// JTextField fires its ActionListener on Enter, and the focus listener covers leaving
			// the field without pressing Enter. Both paths run the same validation.
			this.fieldDataDecimals.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					updateDecimalExample();
				}
			});
			this.fieldDataDecimals.addFocusListener(new FocusListener()
			{
				public void focusGained(FocusEvent event)
				{
				}
	
				@SuppressWarnings("synthetic-access")
				public void focusLost(FocusEvent event)
				{
					updateDecimalExample();
				}
			});
			
			// The label is created with the five digit example no matter what was stored. It
			// changes only when updateDecimalExample runs, on Enter or when the field loses focus.
			this.fieldExample = new JLabel("(e.g., 0.12345)");
			this.fieldExample.setForeground(LASExplorer.colorMessageHint);

			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(original);
			buttonGroup.add(specified);

			// GridBagLayout copies the constraints on each add, so reusing c is allowed. Any field
			// not reassigned before an add, however, carries over from the previous component,
			// such as weightx, fill and gridwidth.
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;
	
			int row = 0;
			int margin = 16;
			int sectionSpacing = 16;
			// Rows are indented by three margins, 48 pixels, under the section headers, which sit
			// at one margin, 16 pixels.
			int rowIndent = margin * 3;
			int rowSpacing = 4;
			int labelPadding = 8;
			int msgPadding = margin;
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 8;
			// The integer cast halves rowSpacing to a 2 pixel gap between the two intro lines.
			c.insets = new Insets(margin, margin, (int)(rowSpacing*.5), 0);
			panelDataCustomization.add(messageLine1, c);
			c.gridx = 8;
			c.gridwidth = 1;
			// The empty label in column 8 takes all extra horizontal width, so columns 0 to 7 stay
			// packed against the left edge. weightx is set back to 0 on the next row so that no
			// other cell grows.
			c.weightx = 1;
			c.insets = new Insets(0, 0, (int)(rowSpacing*.5), 0);
			panelDataCustomization.add(new JLabel(""), c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 8;
			c.weightx = 0;
			c.insets = new Insets(0, margin, sectionSpacing + rowSpacing, margin);
			panelDataCustomization.add(messageLine2, c);
	
			// depth sampling
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 8;
			c.insets = new Insets(0, margin, rowSpacing, margin);
			panelDataCustomization.add(depthUnitsHeader, c);
	
			// units not changed
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Original:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDepthUnitsOriginal, c);
	
			// units imperial (ft)
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Imperial:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDepthUnitsImperial, c);
			c.gridx = 2;
			c.gridwidth = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.fieldDepthUnitsImperial, c);
			c.gridx = 5;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("  F"), c);
			// The checkbox shares gridx 5 and its span of 3 with the unit label just added. Only
			// the 27 pixel left inset offsets it from that label. The metric row repeats this
			// layout.
			c.insets = new Insets(0, 27, rowSpacing, 0);
			panelDataCustomization.add(this.buttonImperialIgnoreIfUnitsMatchFile, c);
	
			// units metric (m)
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			// Four times rowSpacing gives a 16 pixel bottom gap after the metric row, which
			// separates the depth sampling rows from the repair rows.
			c.insets = new Insets(0, rowIndent, rowSpacing * 4, labelPadding);
			panelDataCustomization.add(new JLabel("Metric:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing * 4, 0);
			panelDataCustomization.add(this.buttonDepthUnitsMetric, c);
			c.gridx = 2;
			c.gridwidth = 3;
			c.insets = new Insets(0, 0, rowSpacing * 4, 0);
			panelDataCustomization.add(this.fieldDepthUnitsMetric, c);
			c.gridx = 5;
			c.insets = new Insets(0, 0, rowSpacing * 4, 0);
			panelDataCustomization.add(new JLabel("  M"), c);
			c.insets = new Insets(0, 27, rowSpacing * 4, 0);
			panelDataCustomization.add(this.buttonMetricIgnoreIfUnitsMatchFile, c);
	
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			c.fill = GridBagConstraints.HORIZONTAL;
			panelDataCustomization.add(this.labelInterpolateUnevenFiles, c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonInterpolateUnevenFiles, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontInterpolateUnevenFiles, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.insets = new Insets(0, margin, rowSpacing, 0);
			c.gridwidth = 3;
			panelDataCustomization.add(repairMessage, c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			c.fill = GridBagConstraints.HORIZONTAL;
			panelDataCustomization.add(this.labelInterpolateZeroStep, c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonInterpolateZeroStep, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontInterpolateZeroStep, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("No"), c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 6;
			c.insets = new Insets(0, margin, rowSpacing, margin);
			panelDataCustomization.add(dataHeader, c);
	
			// convert header
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Convert Header Mnemonics:", SwingConstants.RIGHT), c);
	
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonTranslateHeaderMnemonics, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(buttonIgnoreHeaderMnemonics, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.gridwidth = 2;
			c.insets = new Insets(0, margin, rowSpacing, 0);
			panelDataCustomization.add(this.buttonIgnoreUnrecognizedHeaders, c);
	
			// convert curves
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Convert Curve Mnemonics:", SwingConstants.RIGHT), c);
	
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonTranslateCurveMnemonics, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(buttonIgnoreCurveMnemonics, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.gridwidth = 2;
			c.insets = new Insets(0, margin, rowSpacing, 0);
			panelDataCustomization.add(this.buttonIgnoreUnrecognizedCurves, c);
	
			// prepend folder to curve mnemonics
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Prepend Folder to Curve Mnemonics:", SwingConstants.RIGHT), c);
	
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonPrependFolderCurveMnemonics, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(buttonDontPrependFolderCurveMnemonics, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Convert Curve Units:", SwingConstants.RIGHT), c);
	
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonTranslateCurveUnits, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(buttonIgnoreUnits, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.gridwidth = 2;
			c.insets = new Insets(0, margin, rowSpacing, 0);
			panelDataCustomization.add(this.buttonIgnoreUnrecognizedUnits, c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Curve Units Validation:", SwingConstants.RIGHT), c);
	
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonUnitsRangeCheck, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(buttonIgnoreUnitsRange, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.insets = new Insets(0, margin, rowSpacing, 0);
			c.gridwidth = 3;
			panelDataCustomization.add(hint, c);
	
			// data settings
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Extract Curves by Selected Curve Groups:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonExtractCurvesSelectedMnemonics, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontExtractCurvesSelectedMnemonics, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.insets = new Insets(0, msgPadding, rowSpacing, 0);
			c.gridwidth = 3;
			panelDataCustomization.add(emptyFileMessage1, c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Extract Curves by Selected Curve Units:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonExtractCurvesSelectedUnits, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontExtractCurvesSelectedUnits, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.insets = new Insets(0, msgPadding, rowSpacing, 0);
			c.gridwidth = 3;
			panelDataCustomization.add(emptyFileMessage2, c);
	
			// delete curves
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Delete Selected Curves:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDeleteCurves, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontDeleteCurves, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.insets = new Insets(0, msgPadding, rowSpacing, 0);
			c.gridwidth = 3;
			panelDataCustomization.add(emptyFileMessage3, c);
	
			// delete duplicate curves
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Delete Duplicate Curves:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDeleteDuplicateCurves, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontDeleteDuplicateCurves, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
			c.gridx = 5;
			c.gridwidth = 2;
			c.insets = new Insets(0, msgPadding, rowSpacing, 0);
			panelDataCustomization.add(this.boxDeleteDuplicateCurvesOption, c);
	
			// insert missing curves
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Insert Missing Curves:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonInsertMissingCurves, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontInsertMissingCurves, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
	
			// order curves alphabetically
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			panelDataCustomization.add(new JLabel("Order Curves Alphabetically:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonOrderCurves, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Yes"), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.buttonDontOrderCurves, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("No"), c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 1;
			c.insets = new Insets(0, rowIndent, rowSpacing, labelPadding);
			c.fill = GridBagConstraints.HORIZONTAL;
			panelDataCustomization.add(new JLabel("Data Decimal Places:", SwingConstants.RIGHT), c);
			c.gridx = 1;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(original, c);
			c.gridx = 2;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(new JLabel("Original   "), c);
			c.gridx = 3;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(specified, c);
			c.gridx = 4;
			c.insets = new Insets(0, 0, rowSpacing, 0);
			panelDataCustomization.add(this.fieldDataDecimals, c);
			c.gridx = 5;
			c.insets = new Insets(0, msgPadding, rowSpacing, 0);
			c.gridwidth = 2;
			panelDataCustomization.add(this.fieldExample, c);
	
			c.gridy = row++;
			c.gridx = 0;
			c.gridwidth = 9;
			// A zero height label with weightx and weighty of 1, spanning all 9 columns, takes the
			// leftover space. This keeps the rows pinned to the top left when the dialog is larger
			// than the panel.
			c.weightx = 1;
			c.weighty = 1;
			panelDataCustomization.add(new JLabel(""), c);
		}
				
		JScrollPane scrollPane = new JScrollPane(panelDataCustomization);
		{
			// The column header viewport has no view, so it adds an empty strip above the content
			// that does not scroll with it. Its width comes from the superclass, but its height is
			// always fixed at 36 pixels.
			JViewport columnHeader = new JViewport() {
				private static final long serialVersionUID = 1049658794018609021L;
	
				@Override
				public Dimension getPreferredSize()
				{
				    Dimension d = super.getPreferredSize();
				    d.height = 36;
				    return d;
				}
			};
	    	scrollPane.setColumnHeader(columnHeader);
		}
		return scrollPane;
	}

	/**
	 * Checks the decimal places field and rewrites the example label. Text that trims to empty, is
	 * not an integer (for example "2.5" or "abc"), or lies outside 1 to 5 ends in the catch and
	 * shows the message dialog. In that case the field text and the previous example are left
	 * unchanged. The upper limit of 5 keeps every appended index to one digit, so for 3 the label
	 * reads "(e.g., 0.123)".
	 */
	private void updateDecimalExample()
	{
		String decimalText = this.fieldDataDecimals.getText();
		decimalText = decimalText == null ? "" : decimalText.trim();
		try
		{
			if (decimalText == null || "".equals(decimalText))
				throw new NumberFormatException();
			int decimal = Integer.valueOf(decimalText);
			if (decimal < 1 || decimal > 5)
				throw new NumberFormatException();
			StringBuilder example = new StringBuilder();
			example.append("(e.g., 0.");
			// Appends the digits 1 to decimal in order, so 5 gives 0.12345, matching the label's
			// initial text.
			for (int i = 1; i <= decimal; i++)
			{
				example.append(i);
			}
			example.append(")");
			this.fieldExample.setText(example.toString());
		}
		catch (Exception e)
		{
			// A null parent centres the message on the screen rather than over this dialog.
			JOptionPane.showMessageDialog(null, "You must enter a number from 1 to 5 within the Decimal Places field");
		}
	}
}
