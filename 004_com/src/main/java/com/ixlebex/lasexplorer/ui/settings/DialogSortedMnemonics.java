/*
 * Shows a curve group's mnemonic aliases as a one-column table whose rows can be dragged into a
 * new order, highest priority at the top. showWindow builds a new dialog owned by the settings
 * dialog on each call, sizes and centres it, and shows it. buildMnemonicsPanel creates the
 * tableModel field from the group's alias list; the Save listener later reads that same model,
 * writes its rows back into the group's list in table order and asks the settings dialog's curve
 * group table model to refresh. Close disposes the dialog without writing anything.
 */
package com.ixlebex.lasexplorer.ui.settings;

import com.ixlebex.lasexplorer.command.clean.toolbar.curve.rename.TableRendererText;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumnModel;

/**
 * A dialog box showing the list of user-defined mnemonic aliases to be used in reordering
 * @see
 * CurveGroup
 */
public class DialogSortedMnemonics extends JDialog
{
	private static final long serialVersionUID = 8308799696522032073L;

	private static final int TABLE_ROW_HEIGHT = 20;

	/**
	 * Created by buildMnemonicsPanel and read by Save, so it holds whatever order the drags left.
	 */
	private TableModelSortedMnemonics tableModel;

	/**
	 * Create a window for editing mnemonic aliases
	 * @param settingsDialog parent dialog owning the window
	 * @param curveGroup curve group of mnemonics, the "real" list that will be re-ordered from drag-and-drop
	 */
	public static void showWindow(
			DialogSettings settingsDialog,
			CurveGroup curveGroup)
	{
		final DialogSortedMnemonics window = new DialogSortedMnemonics(settingsDialog, curveGroup);

		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// This fixed 400x600 size is set after the constructor's pack, so it replaces the packed
		// size that the 900x600 scroll pane would drive; setting the same value as the minimum
		// stops the window shrinking below it. With a 1920x1040 usable area the window lands at x
		// = 760, y = 220.
		int frameWidth = 400;
		int frameHeight = 600;
		int framePositionX = (display.width - frameWidth) / 2;
		int framePositionY = (display.height - frameHeight) / 2;

		window.setSize(frameWidth, frameHeight);
		window.setLocation(framePositionX, framePositionY);
		window.setMinimumSize(new Dimension(frameWidth, frameHeight));
		window.setTitle("Order Mnemonics");
		// Each call builds a new window and disposing on close releases it; no instance is kept
		// between calls.
		window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		window.setVisible(true);
	}

	/**
	 * Create the GUI
	 * @param settingsDialog parent dialog owning the window
	 * @param curveGroup curve group of mnemonic aliases, the "real" list that will be re-ordered from drag-and-drop
	 */
	public DialogSortedMnemonics(
			DialogSettings settingsDialog,
			CurveGroup curveGroup)
	{
		super(settingsDialog);

		final DialogSortedMnemonics window = this;
		Utilities.setApplicationIcon(window);

		try
		{
			// Main window
			JButton buttonCancel = new JButton("Close");
			// Neither button takes focus, so clicking one does not move focus out of the table.
			buttonCancel.setFocusable(false);
			buttonCancel.addActionListener(
					new ActionListener() {
						public void actionPerformed(
								ActionEvent arg0)
						{
							window.dispose();
						}
					});

			JButton buttonSave = new JButton("Save");
			buttonSave.setFocusable(false);
			buttonSave.addActionListener(
					new ActionListener() {
						public void actionPerformed(
								ActionEvent arg0)
						{
							final DialogSortedMnemonics dialog = DialogSortedMnemonics.this;
							List<String> curveMnemonics = curveGroup.getMnemonicAliases();
							// The default mnemonic is read before the alias list is cleared and
							// set again after it is refilled, so it is carried across the rebuild.
							String defaultMnemonic = curveGroup.getDefaultMnemonic();

							// Save to parent dialog's object data
							Vector<Vector<String>> tableData = (Vector) dialog.tableModel.getDataVector();
							curveMnemonics.clear();
							for (Vector<String> row : tableData)
							{
								String mnemonic = row.get(0);
								curveMnemonics.add(mnemonic);
							}
							curveGroup.setDefaultMnemonic(defaultMnemonic);
							// The settings dialog's curve group table is told its data changed, so
							// it redraws with the new order before this dialog closes.
							settingsDialog.getTableModelCurveGroup().fireTableDataChanged();

							window.dispose();
						}
					});

			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(buttonSave);

			add(buildMnemonicsPanel(curveGroup), BorderLayout.CENTER);
			add(cmdRibbon, BorderLayout.SOUTH);

			pack();
		}
		catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Build the GUI panel of mnemonic aliases
	 * @param curveGroup curve group of mnemonic aliases to edit
	 * @return panel GUI
	 */
	private JComponent buildMnemonicsPanel(
			CurveGroup curveGroup)
	{
		JPanel panel = new JPanel(new GridBagLayout());

		// Panel with LAS logo
		JLabel logo;
		try {
			final URL resource = DialogSortedMnemonics.class.getResource("/images/lasWorksLogoMedium.png");
			final BufferedImage brandImage = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(brandImage));
			logo.setHorizontalAlignment(SwingConstants.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		}
		catch (IOException ignore) {
			logo = null;
		}

		JLabel header = new JLabel("Drag mnemonics to show by descending priority");

		List<String> orderedMnemonics = curveGroup.getMnemonicAliases();
		tableModel = new TableModelSortedMnemonics(orderedMnemonics);

		final JTable table = new JTable(tableModel) {
			private static final long serialVersionUID = -2623985117572119771L;
			// Enable horizontal scrollbar
			@Override
			public boolean getScrollableTracksViewportWidth()
			{
				// Stretches the table to the viewport while its preferred width fits; once the
				// table is wider, it keeps its own width and the scroll pane shows a horizontal
				// scrollbar.
				if (getPreferredSize().width < getParent().getWidth())
					return true;
				else
					return false;
			}
		};
		table.setShowGrid(false);
		table.setRowHeight(TABLE_ROW_HEIGHT);
		table.getTableHeader().setReorderingAllowed(false);
		// Only one contiguous block of rows can be selected, and that block is what gets dragged
		// through StringTransferHandler.
		table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		table.setDragEnabled(true);
		table.setTransferHandler(new StringTransferHandler());

		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setCellRenderer(new TableRendererText());
		new TableColumnAdjuster(table).adjustColumns();

		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(900, 600));
		scrollPane.setBorder(
			BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(10, 20, 10, 20),
					BorderFactory.createLineBorder(Color.DARK_GRAY)));

		int row = -1;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridx = 0;

		row++;
		constraints.gridy = row;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 0, 0, 10);
		if (logo != null)
			panel.add(logo, constraints);

		constraints.gridx = 1;
		// The header column takes the extra width, so the logo keeps its natural size.
		constraints.weightx = 1;

		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(20, 0, 0, 4);
		panel.add(header, constraints);

		constraints.gridx = 0;
		row++;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		// The scroll pane spans both columns and, with both weights at 1 and fill BOTH, takes all
		// extra space when the window is resized.
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(0, 0, 0, 0);

		panel.add(scrollPane, constraints);

		return panel;
	}

}
