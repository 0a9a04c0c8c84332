/*
 * Collects a filename template from up to three prefix parts, an optional literal [FILENAME] token
 * and up to three suffix parts, and hands the joined string to the owning DialogSettings through
 * setPatternListText. showWindow keeps at most one instance in the static singleton, positions it
 * and shows it modally; close disposes it and clears the singleton so the next call builds a fresh
 * dialog. The constructor builds the OK and Cancel ribbon, and buildPanel creates the input
 * fields, which must exist before any listener calls updateButtonOKStatus or updateFilenameStatus.
 * Those two methods keep OK enabled only while the template would contain something.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class DialogBuildFilename extends JDialog
{
	private static final long serialVersionUID = -7222142352121170516L;

	/**
	 * Holds the open dialog between showWindow and close; null means none is open, so showWindow
	 * must build one.
	 */
	private static DialogBuildFilename singleton = null;

	/**
	 * Receives the finished template when OK is pressed.
	 */
	private DialogSettings parentDialog;

	private JPanel panel;
	private JButton buttonOK;

	private JTextField fieldPrefix1;
	private JComboBox fieldPrefixMnemonic;
	private JTextField fieldPrefix2;

	/**
	 * Marker shown between the prefix and suffix columns; it is hidden while No is chosen for the
	 * original filename.
	 */
	private JLabel labelFilename;

	private JTextField fieldSuffix1;
	private JComboBox fieldSuffixMnemonic;
	private JTextField fieldSuffix2;

	/**
	 * Yes choice of the Yes/No pair; its state decides whether [FILENAME] is written and, on its
	 * own, is enough to keep OK enabled.
	 */
	private JRadioButton buttonIncludeFilename;

	/**
	 * Reuses the open dialog if there is one; otherwise builds it, configures it and stores it
	 * before showing. Because the dialog is modal, setVisible blocks the caller until the dialog
	 * is hidden or disposed.
	 */
	public static void showWindow(
			DialogSettings parentDialog)
	{
		if (singleton == null) {
			final DialogBuildFilename window = new DialogBuildFilename(parentDialog);
			// Closing from the window frame does nothing by itself; the listener below routes it
			// through close so the singleton is cleared just as with Cancel.
			window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(
					new WindowAdapter() {
						@Override
						public void windowClosing(
								WindowEvent we)
						{
							window.close();
						}
					});

			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int frameWidth = window.getWidth();
			int frameHeight = window.getHeight();
			// Centres horizontally and places the top one third of the way down the free height,
			// using the size computed by pack in the constructor; e.g. a 1920x1040 usable area and
			// a 900x300 dialog give x = 510 and y = 740 / 3 = 246.
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;

			window.setLocation(framePositionX, framePositionY);
			window.setResizable(false);
			window.setModal(true);

			singleton = window;
		}
		singleton.setVisible(true);
	}

	/**
	 * Sets the icon and parent, then builds the content; any Throwable raised while building is
	 * passed to LASExplorer.logExceptionAlert instead of reaching the caller.
	 */
	public DialogBuildFilename(
			DialogSettings parentDialog)
	{
		Utilities.setApplicationIcon(this);
		this.parentDialog = parentDialog;

		try
		{
			// Main window
			setTitle("Build Filename Template");

			buttonOK = new JButton("OK");
			buttonOK.addActionListener(
					new ActionListener() {
						public void actionPerformed(
								ActionEvent arg0)
						{
							final DialogBuildFilename dialog = DialogBuildFilename.this;
							// Joins the parts in on-screen order, skipping any part
							// Utilities.isEmpty reports as empty; e.g. prefix text WELL_, field
							// value [COMP], Yes selected and suffix text _v2 give
							// WELL_[COMP][FILENAME]_v2.
							StringBuilder text = new StringBuilder();

							String prefixText1 = dialog.fieldPrefix1.getText();
							if (!Utilities.isEmpty(prefixText1))
								text.append(prefixText1);
							String prefixMnemonic = (String) dialog.fieldPrefixMnemonic.getSelectedItem();
							if (!Utilities.isEmpty(prefixMnemonic))
								text.append(prefixMnemonic);
							String prefixText2 = dialog.fieldPrefix2.getText();
							if (!Utilities.isEmpty(prefixText2))
								text.append(prefixText2);

							// [FILENAME] is written as a literal token; the ORIGINAL FILENAME
							// label only marks its position on screen.
							if (dialog.buttonIncludeFilename.isSelected())
								text.append("[FILENAME]");

							String suffixText1 = dialog.fieldSuffix1.getText();
							if (!Utilities.isEmpty(suffixText1))
								text.append(suffixText1);
							String suffixMnemonic = (String) dialog.fieldSuffixMnemonic.getSelectedItem();
							if (!Utilities.isEmpty(suffixMnemonic))
								text.append(suffixMnemonic);
							String suffixText2 = dialog.fieldSuffix2.getText();
							if (!Utilities.isEmpty(suffixText2))
								text.append(suffixText2);

							// The parent receives the template before close disposes this dialog
							// and clears the singleton.
							dialog.parentDialog.setPatternListText(text.toString());
							dialog.close();
						}
					});

			JButton buttonCancel = new JButton("Cancel");
			buttonCancel.addActionListener(
					new ActionListener() {
						public void actionPerformed(
								ActionEvent arg0)
						{
							final DialogBuildFilename dialog = DialogBuildFilename.this;
							// Cancel closes without calling the parent, so its pattern text is
							// left as it was.
							dialog.close();
						}
					});

			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 20));
			// Glue takes the free width, pushing Cancel and OK to the right edge.
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(buttonOK);

			// buildPanel has to run before pack, because it creates the fields that the OK
			// listener and the status methods read.
			add(buildPanel(), BorderLayout.CENTER);
			add(cmdRibbon, BorderLayout.SOUTH);

			pack();
		}
		catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Disposes the window and clears the static singleton, so the next showWindow call constructs
	 * a new dialog with empty fields instead of reshowing this one.
	 */
	public void close()
	{
		dispose();
		singleton = null;
	}

	/**
	 * Lays out a GridBagLayout of nine columns: the logo in column 0, the first prefix text across
	 * columns 0-1, the prefix field value and second prefix text in 2 and 3, the filename marker
	 * in 4, the suffix parts in 5 to 7, and in column 8 an empty label that takes all extra width.
	 */
	private JPanel buildPanel()
	{
		// Both combo boxes are built from this array; the leading empty string is the first item
		// shown and adds nothing to the template, since empty parts are skipped.
		final Object[] templateKeywords = {
				"",
				"[API;UWI]",
				"[COMP]",
				"[CTRY]",
				"[DATE]",
				"[FLD]",
				"[FOLDER]",
				"[LIC]",
				"[LOC]",
				"[PROV;STAT]",
				"[STAT;PROV]",
				"[SRVC]",
				"[TODAY]",
				"[UWI;API]",
				"[WELL]"
		};

		panel = new JPanel(new GridBagLayout());

		JLabel logo;
		// If reading the image throws IOException, logo stays null and its cell is left empty.
		try {
			final URL resource = DialogBuildFilename.class.getResource("/images/lasWorksLogoMedium.png");
			final BufferedImage brandImage = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(brandImage));
			logo.setHorizontalAlignment(SwingConstants.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		}
		catch (IOException ignore) {
			logo = null;
		}

		JLabel labelPrefix1 = new JLabel("Prefix Text");
		JLabel labelPrefixMnemonic = new JLabel("Field Value");
		JLabel labelPrefix2 = new JLabel("Prefix Text");
		JLabel labelSuffix1 = new JLabel("Suffix Text");
		JLabel labelSuffixMnemonic = new JLabel("Field Value");
		JLabel labelSuffix2 = new JLabel("Suffix Text");

		// Each text field and combo box rechecks OK when it loses focus or fires an action (Enter
		// in a text field, a selection in a combo box); plain typing does not trigger the check
		// until one of those happens.
		fieldPrefix1 = new JTextField(16);
		fieldPrefix1.addFocusListener(
			new FocusListener() {
				public void focusGained(
						FocusEvent event) { }
				public void focusLost(
						FocusEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});
		fieldPrefix1.addActionListener(
			new ActionListener() {
				public void actionPerformed(
						ActionEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});

		fieldPrefixMnemonic = new JComboBox(templateKeywords);
		fieldPrefixMnemonic.addFocusListener(
			new FocusListener() {
				public void focusGained(
						FocusEvent event) { }
				public void focusLost(
						FocusEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});
		fieldPrefixMnemonic.addActionListener(
			new ActionListener() {
				public void actionPerformed(
						ActionEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});

		fieldPrefix2 = new JTextField(16);
		fieldPrefix2.addFocusListener(
			new FocusListener() {
				public void focusGained(
						FocusEvent event) { }
				public void focusLost(
						FocusEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});
		fieldPrefix2.addActionListener(
			new ActionListener() {
				public void actionPerformed(
						ActionEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});

		fieldSuffix1 = new JTextField(16);
		fieldSuffix1.addFocusListener(
			new FocusListener() {
				public void focusGained(
						FocusEvent event) { }
				public void focusLost(
						FocusEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});
		fieldSuffix1.addActionListener(
			new ActionListener() {
				public void actionPerformed(
						ActionEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});

		fieldSuffixMnemonic = new JComboBox(templateKeywords);
		fieldSuffixMnemonic.addFocusListener(
			new FocusListener() {
				public void focusGained(
						FocusEvent event) { }
				public void focusLost(
						FocusEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});
		fieldSuffixMnemonic.addActionListener(
			new ActionListener() {
				public void actionPerformed(
						ActionEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});

		fieldSuffix2 = new JTextField(16);
		fieldSuffix2.addFocusListener(
			new FocusListener() {
				public void focusGained(
						FocusEvent event) { }
				public void focusLost(
						FocusEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});
		fieldSuffix2.addActionListener(
			new ActionListener() {
				public void actionPerformed(
						ActionEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateButtonOKStatus();
				}
			});

		JLabel labelIncludeFilename = new JLabel("Include Original Filename? ");

		// Yes starts selected, so the dialog opens with OK enabled and [FILENAME] included.
		buttonIncludeFilename = new JRadioButton("Yes");
		buttonIncludeFilename.setSelected(true);
		buttonIncludeFilename.addActionListener(
			new ActionListener() {
				public void actionPerformed(
						ActionEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateFilenameStatus();
				}
			});

		JRadioButton buttonExcludeFilename = new JRadioButton("No");
		buttonExcludeFilename.addActionListener(
			new ActionListener() {
				public void actionPerformed(
						ActionEvent event) {
					final DialogBuildFilename dialog = DialogBuildFilename.this;
					dialog.updateFilenameStatus();
				}
			});

		// Grouping makes Yes and No mutually exclusive; with Yes preselected, one of them stays
		// selected.
		ButtonGroup originalFilenameGroup = new ButtonGroup();
		originalFilenameGroup.add(buttonIncludeFilename);
		originalFilenameGroup.add(buttonExcludeFilename);

		Box filenameOptions = Box.createHorizontalBox();
		filenameOptions.add(labelIncludeFilename);
		filenameOptions.add(Box.createHorizontalStrut(8));
		filenameOptions.add(buttonIncludeFilename);
		filenameOptions.add(Box.createHorizontalStrut(8));
		filenameOptions.add(buttonExcludeFilename);

		// row starts at -1 and is incremented before each row, so the first row is 0.
		int row = -1;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;

		row++;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.anchor = GridBagConstraints.WEST;
		if (logo != null)
			panel.add(logo, constraints);

		constraints.gridx = 1;
		constraints.gridwidth = 7;
		constraints.insets = new Insets(16, 10, 0, 0);
		panel.add(new JLabel("Select the fields to use for your filename template:"), constraints);

		// Empty filler in column 8 with weightx 1 absorbs extra width, keeping the fields packed
		// to the left.
		constraints.gridx = 8;
		constraints.gridwidth = 1;
		constraints.weightx = 1;
		panel.add(new JLabel(""), constraints);

		row++;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		// weightx is reset so the filler stays the only column that grows.
		constraints.weightx = 0;
		constraints.insets = new Insets(20, 20, 0, 4);
		constraints.anchor = GridBagConstraints.CENTER;
		panel.add(labelPrefix1, constraints);
		constraints.gridx = 2;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(20, 0, 0, 4);
		panel.add(labelPrefixMnemonic, constraints);
		constraints.gridx = 3;
		panel.add(labelPrefix2, constraints);
		constraints.gridx = 5;
		panel.add(labelSuffix1, constraints);
		constraints.gridx = 6;
		panel.add(labelSuffixMnemonic, constraints);
		constraints.gridx = 7;
		constraints.insets = new Insets(20, 0, 0, 0);
		panel.add(labelSuffix2, constraints);

		row++;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(4, 20, 0, 6);
		panel.add(fieldPrefix1, constraints);
		constraints.gridx = 2;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(4, 0, 0, 6);
		panel.add(fieldPrefixMnemonic, constraints);
		constraints.gridx = 3;
		panel.add(fieldPrefix2, constraints);

		constraints.gridx = 4;
		labelFilename = new JLabel("ORIGINAL FILENAME");
		panel.add(labelFilename, constraints);

		constraints.gridx = 5;
		panel.add(fieldSuffix1, constraints);
		constraints.gridx = 6;
		panel.add(fieldSuffixMnemonic, constraints);
		constraints.gridx = 7;
		constraints.insets = new Insets(4, 0, 0, 20);
		panel.add(fieldSuffix2, constraints);

		row++;
		constraints.gridx = 0;
		constraints.gridy = row;
		// Spans columns 0-7 so the Yes/No options sit under the input row.
		constraints.gridwidth = 8;
		constraints.insets = new Insets(20, 20, 0, 20);
		panel.add(filenameOptions, constraints);

		row++;
		constraints.gridx = 0;
		constraints.gridy = row;
		// The final empty label with weighty 1 takes any extra height, holding the rows at the
		// top.
		constraints.weighty = 1;
		constraints.insets = new Insets(0, 0, 0, 0);
		panel.add(new JLabel(""), constraints);

		return panel;
	}

	/**
	 * Hides the ORIGINAL FILENAME marker when No is chosen, then rechecks OK, since dropping
	 * [FILENAME] may leave the template empty.
	 */
	private void updateFilenameStatus()
	{
		boolean includeFilename = buttonIncludeFilename.isSelected();
		labelFilename.setVisible(includeFilename);
		updateButtonOKStatus();
	}

	/**
	 * Enables OK when Yes is selected or any of the six parts is not empty per Utilities.isEmpty;
	 * e.g. No with every text field blank and both combo boxes on the empty item disables it.
	 */
	private void updateButtonOKStatus()
	{
		boolean buttonEnabled = buttonIncludeFilename.isSelected();

		String prefixText1 = fieldPrefix1.getText();
		buttonEnabled |= !Utilities.isEmpty(prefixText1);

		String prefixMnemonic = (String) fieldPrefixMnemonic.getSelectedItem();
		buttonEnabled |= !Utilities.isEmpty(prefixMnemonic);

		String prefixText2 = fieldPrefix2.getText();
		buttonEnabled |= !Utilities.isEmpty(prefixText2);

		String suffixText1 = fieldSuffix1.getText();
		buttonEnabled |= !Utilities.isEmpty(suffixText1);

		String suffixMnemonic = (String) fieldSuffixMnemonic.getSelectedItem();
		buttonEnabled |= !Utilities.isEmpty(suffixMnemonic);

		String suffixText2 = fieldSuffix2.getText();
		buttonEnabled |= !Utilities.isEmpty(suffixText2);

		buttonOK.setEnabled(buttonEnabled);
	}

}
