/*
 * Shows a modal dialog of nine mark rows, each pairing a check box with a marker icon, the mark's
 * condition text and its count of marked files, and turns the checked rows into find, move or copy
 * operations. showWindow builds one shared instance, refreshes it from Database.marksList and
 * Database.countMarkedFiles, updates the command buttons and displays it. Every command reads the
 * check boxes through getSelectedMarks, so the row order set in buildPanel and updateInfo must
 * match the mark list order. Find hands the selection to DoFindTask after a preparation task
 * finishes. Move and copy close this dialog, ask for options and a target directory, then fetch
 * the marked files from Database and pass each one to the WindowFind window, most of them in
 * background tasks that can be stopped between files.
 */
package com.ixlebex.lasexplorer.ui.find.markedfiles;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.Database.MarkDefinition;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.ui.DialogCopyOptions;
import com.ixlebex.lasexplorer.ui.DialogMoveOptions;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.find.filter.DoFindTask;
import com.ixlebex.lasexplorer.ui.find.filter.PrepareFindTask;
import com.ixlebex.lasexplorer.ui.settings.DialogBuildFilename;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * One instance is kept in a static field and reused across openings; closing only disposes it, so
 * its check box states are still there the next time it is shown.
 */
public class DialogFindMarks extends JDialog
{

	private static final long serialVersionUID = 9020580933489472417L;

	//-------------
	// Static Data |
	//-------------

	private static DialogFindMarks singleton;

	//--------------
	// Member Data |
	//--------------

	private WindowFind gui;

	/**
	 * Grid panel holding the header and the nine mark rows; its components are created fresh in
	 * buildPanel.
	 */
	private JPanel panel;

	/**
	 * Row one: check box, formatted condition text and file count. Rows two to nine repeat this
	 * pattern, and row n maps to index n-1 of the mark list and count array.
	 */
	private JCheckBox checkbox1;
	private JLabel fieldMarkValue1;
	private JLabel fieldCount1;

	private JCheckBox checkbox2;
	private JLabel fieldMarkValue2;
	private JLabel fieldCount2;

	private JCheckBox checkbox3;
	private JLabel fieldMarkValue3;
	private JLabel fieldCount3;

	private JCheckBox checkbox4;
	private JLabel fieldMarkValue4;
	private JLabel fieldCount4;

	private JCheckBox checkbox5;
	private JLabel fieldMarkValue5;
	private JLabel fieldCount5;

	private JCheckBox checkbox6;
	private JLabel fieldMarkValue6;
	private JLabel fieldCount6;

	private JCheckBox checkbox7;
	private JLabel fieldMarkValue7;
	private JLabel fieldCount7;

	private JCheckBox checkbox8;
	private JLabel fieldMarkValue8;
	private JLabel fieldCount8;

	private JCheckBox checkbox9;
	private JLabel fieldMarkValue9;
	private JLabel fieldCount9;

	private JButton buttonMove;
	private JButton buttonCopy;
	private JButton buttonFind;

	//--------------
	// Constructor |
	//--------------

	public static void showWindow(WindowFind gui)
	{
		// The dialog is built only on the first call; later calls reuse it and ignore the gui
		// argument, so it stays tied to the first WindowFind it was given.
		if (singleton == null) {
			singleton = new DialogFindMarks(gui);
			// The window's own close action is disabled and routed through close(), so the
			// title-bar button and Cancel both end in dispose().
			singleton.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			singleton.setModal(true);
			singleton.setResizable(true);
			singleton.setMinimumSize(new Dimension(600, 300));
			singleton.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we)
				{
					singleton.close();
				}
			});
		}
		// Marks and counts are reloaded on every opening, and the buttons are re-evaluated against
		// the kept check box states before the dialog becomes visible.
		singleton.updateInfo();
		singleton.enableCommands();
		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int frameWidth = singleton.getWidth();
		int frameHeight = singleton.getHeight();
		// Centers horizontally and places the dialog one third of the way down the usable screen;
		// for 1920x1040 bounds and a 600x300 dialog this gives x = 660 and y = 246.
		int framePositionX = (display.width - frameWidth) / 2;
		int framePositionY = (display.height - frameHeight) / 3;
		singleton.setLocation(framePositionX, framePositionY);
		// The dialog is modal, so this call blocks until it is closed or disposed.
		singleton.setVisible(true);
	}

	/**
	 * Builds the grid panel and the command ribbon. Any Throwable raised while building is logged
	 * as an alert rather than thrown, so the constructor still returns an instance.
	 */
	public DialogFindMarks(WindowFind gui)
	{
		this.gui = gui;
		try {
			Utilities.setApplicationIcon(this);
			setTitle("Find Marked Files");

			add(buildPanel(), BorderLayout.CENTER);

			// Build command ribbon.

			JButton buttonSelectAll = new JButton("Select All");
			buttonSelectAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0)
				{
					// A row is checked based on whether its mark text label is non-empty, not on
					// whether its check box is enabled; enableCommands then refreshes the buttons,
					// because setSelected fires no action event.
					checkbox1.setSelected(!Utilities.isEmpty(fieldMarkValue1.getText()));
					checkbox2.setSelected(!Utilities.isEmpty(fieldMarkValue2.getText()));
					checkbox3.setSelected(!Utilities.isEmpty(fieldMarkValue3.getText()));
					checkbox4.setSelected(!Utilities.isEmpty(fieldMarkValue4.getText()));
					checkbox5.setSelected(!Utilities.isEmpty(fieldMarkValue5.getText()));
					checkbox6.setSelected(!Utilities.isEmpty(fieldMarkValue6.getText()));
					checkbox7.setSelected(!Utilities.isEmpty(fieldMarkValue7.getText()));
					checkbox8.setSelected(!Utilities.isEmpty(fieldMarkValue8.getText()));
					checkbox9.setSelected(!Utilities.isEmpty(fieldMarkValue9.getText()));
					enableCommands();
				}
			});

			JButton buttonSelectNone = new JButton("Select None");
			buttonSelectNone.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0)
				{
					// Clearing every row leaves nothing selected, so the following enableCommands
					// call disables Move, Copy and Find.
					checkbox1.setSelected(false);
					checkbox2.setSelected(false);
					checkbox3.setSelected(false);
					checkbox4.setSelected(false);
					checkbox5.setSelected(false);
					checkbox6.setSelected(false);
					checkbox7.setSelected(false);
					checkbox8.setSelected(false);
					checkbox9.setSelected(false);
					enableCommands();
				}
			});

			JButton buttonCancel = new JButton("Cancel");
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0)
				{
					close();
				}
			});

			// Created as fields so that enableCommands can turn these buttons on and off.
			buttonMove = new JButton("Move ...");
			buttonMove.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0)
				{
					DialogFindMarks dialog = DialogFindMarks.this;
					// The dialog is disposed before the options dialog opens. The callbacks still
					// run on this instance, whose check boxes keep their states after dispose, so
					// getSelectedMarks reads the same selection.
					dialog.close();
					DialogMoveOptions.showWindow(false, new DialogMoveOptions.ICallback() {
						@Override
						public void doMoveOriginal()
						{
							dialog.moveOriginalFiles();
						}

						@Override
						public void doMoveCleaned(boolean includeWarningFiles)
						{
							dialog.moveCleanedFiles(includeWarningFiles);
						}
					});
				}
			});

			buttonCopy = new JButton("Copy ...");
			buttonCopy.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0)
				{
					DialogFindMarks dialog = DialogFindMarks.this;
					// Same order as Move: dispose first, then let the copy options dialog call
					// back into the original or cleaned copy method.
					dialog.close();
					DialogCopyOptions.showWindow(false, new DialogCopyOptions.ICallback() {
						@Override
						public void doCopyOriginal()
						{
							dialog.copyOriginalFiles();
						}

						@Override
						public void doCopyCleaned(boolean includeWarningFiles)
						{
							dialog.copyCleanedFiles(includeWarningFiles);
						}
					});
				}
			});

			buttonFind = new JButton("Find");
			buttonFind.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0)
				{
					// The selection is read inside doFind before close() disposes the dialog.
					doFind();
					close();
				}
			});

			// Select All and Select None sit on the left. Horizontal glue pushes Cancel, Move,
			// Copy and Find to the right edge, with 4-pixel struts between buttons.
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10,20,20,20));
			cmdRibbon.add(buttonSelectAll);
			cmdRibbon.add(Box.createHorizontalStrut(4));
			cmdRibbon.add(buttonSelectNone);
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(buttonCancel);
			cmdRibbon.add(Box.createHorizontalStrut(4));
			cmdRibbon.add(buttonMove);
			cmdRibbon.add(Box.createHorizontalStrut(4));
			cmdRibbon.add(buttonCopy);
			cmdRibbon.add(Box.createHorizontalStrut(4));
			cmdRibbon.add(buttonFind);
			add(cmdRibbon, BorderLayout.SOUTH);
			
			// pack() sizes the dialog from its contents, and showWindow later uses that size to
			// position it. Find asks for focus, and the mark check boxes are not focusable.
			pack();
			buttonFind.requestFocus();
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Only disposes the window; the static instance and its component states survive for the next
	 * showWindow.
	 */
	public void close()
	{
		dispose();
	}

	//--------------------
	// Command Processing |
	//--------------------

	private JPanel buildPanel()
	{
		// Assigns the panel and every row field. It must run before updateInfo or enableCommands,
		// which dereference those fields.
		panel = new JPanel(new GridBagLayout());

		JLabel logo;
		try {
			// The logo is optional: if the image read fails with an IOException, the header is
			// built from the text box alone.
			URL resource = DialogBuildFilename.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage brandImage = ImageIO.read(resource);
			logo = new JLabel(new ImageIcon(brandImage));
			logo.setHorizontalAlignment(SwingConstants.LEFT);
			logo.setBorder(BorderFactory.createEmptyBorder(16, 20, 16, 20));
		} catch (IOException ignore) {
			logo = null;
		}

		// Each row's marker icon loads the same way as the logo. On an IOException the label
		// becomes null and that row gets no icon.
		JLabel markIcon1;
		try {
			URL resource = DialogBuildFilename.class.getResource("/images/marker_01.gif");
			BufferedImage iconImage = ImageIO.read(resource);
			markIcon1 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ignore) {
			markIcon1 = null;
		}

		// States that checking several rows combines them with OR: a file matching any checked
		// mark is included.
		JLabel labelHeader = new JLabel("(Multiple criteria imply an OR condition)");
		labelHeader.setForeground(LASExplorer.colorMessageHint);

		Box textBox = Box.createVerticalBox();
		textBox.add(new JLabel("Specify data markers within LAS files of interest:"));
		textBox.add(Box.createVerticalStrut(4));
		textBox.add(labelHeader);

		Box header = Box.createHorizontalBox();
		if (logo != null)
			header.add(logo);
		header.add(textBox);

		// Every row check box calls enableCommands when toggled, so the buttons track whether at
		// least one mark is checked.
		checkbox1 = new JCheckBox();
		checkbox1.setFocusable(false);
		checkbox1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				enableCommands();
			}
		});
		fieldMarkValue1 = new JLabel();
		fieldCount1 = new JLabel();
		fieldCount1.setForeground(LASExplorer.colorMessageHint);

		JLabel markIcon2;
		try {
			URL resource = DialogBuildFilename.class.getResource("/images/marker_02.gif");
			BufferedImage iconImage = ImageIO.read(resource);
			markIcon2 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ignore) {
			markIcon2 = null;
		}

		checkbox2 = new JCheckBox();
		checkbox2.setFocusable(false);
		checkbox2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				enableCommands();
			}
		});
		fieldMarkValue2 = new JLabel();
		fieldCount2 = new JLabel();
		fieldCount2.setForeground(LASExplorer.colorMessageHint);

		JLabel markIcon3;
		try {
			URL resource = DialogBuildFilename.class.getResource("/images/marker_03.gif");
			BufferedImage iconImage = ImageIO.read(resource);
			markIcon3 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ignore) {
			markIcon3 = null;
		}

		checkbox3 = new JCheckBox();
		checkbox3.setFocusable(false);
		checkbox3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				enableCommands();
			}
		});
		fieldMarkValue3 = new JLabel();
		fieldCount3 = new JLabel();
		fieldCount3.setForeground(LASExplorer.colorMessageHint);

		JLabel markIcon4;
		try {
			URL resource = DialogBuildFilename.class.getResource("/images/marker_04.gif");
			BufferedImage iconImage = ImageIO.read(resource);
			markIcon4 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ignore) {
			markIcon4 = null;
		}

		checkbox4 = new JCheckBox();
		checkbox4.setFocusable(false);
		checkbox4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				enableCommands();
			}
		});
		fieldMarkValue4 = new JLabel();
		fieldCount4 = new JLabel();
		fieldCount4.setForeground(LASExplorer.colorMessageHint);

		JLabel markIcon5;
		try {
			URL resource = DialogBuildFilename.class.getResource("/images/marker_05.gif");
			BufferedImage iconImage = ImageIO.read(resource);
			markIcon5 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ignore) {
			markIcon5 = null;
		}

		checkbox5 = new JCheckBox();
		checkbox5.setFocusable(false);
		checkbox5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				enableCommands();
			}
		});
		fieldMarkValue5 = new JLabel();
		fieldCount5 = new JLabel();
		fieldCount5.setForeground(LASExplorer.colorMessageHint);

		JLabel markIcon6;
		try {
			URL resource = DialogBuildFilename.class.getResource("/images/marker_06.gif");
			BufferedImage iconImage = ImageIO.read(resource);
			markIcon6 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ignore) {
			markIcon6 = null;
		}

		checkbox6 = new JCheckBox();
		checkbox6.setFocusable(false);
		checkbox6.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				enableCommands();
			}
		});
		fieldMarkValue6 = new JLabel();
		fieldCount6 = new JLabel();
		fieldCount6.setForeground(LASExplorer.colorMessageHint);

		JLabel markIcon7;
		try {
			URL resource = DialogBuildFilename.class.getResource("/images/marker_07.gif");
			BufferedImage iconImage = ImageIO.read(resource);
			markIcon7 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ignore) {
			markIcon7 = null;
		}

		checkbox7 = new JCheckBox();
		checkbox7.setFocusable(false);
		checkbox7.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				enableCommands();
			}
		});
		fieldMarkValue7 = new JLabel();
		fieldCount7 = new JLabel();
		fieldCount7.setForeground(LASExplorer.colorMessageHint);

		JLabel markIcon8;
		try {
			URL resource = DialogBuildFilename.class.getResource("/images/marker_08.gif");
			BufferedImage iconImage = ImageIO.read(resource);
			markIcon8 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ignore) {
			markIcon8 = null;
		}

		checkbox8 = new JCheckBox();
		checkbox8.setFocusable(false);
		checkbox8.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				enableCommands();
			}
		});
		fieldMarkValue8 = new JLabel();
		fieldCount8 = new JLabel();
		fieldCount8.setForeground(LASExplorer.colorMessageHint);

		JLabel markIcon9;
		try {
			URL resource = DialogBuildFilename.class.getResource("/images/marker_09.gif");
			BufferedImage iconImage = ImageIO.read(resource);
			markIcon9 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ignore) {
			markIcon9 = null;
		}

		checkbox9 = new JCheckBox();
		checkbox9.setFocusable(false);
		checkbox9.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				enableCommands();
			}
		});
		fieldMarkValue9 = new JLabel();
		fieldCount9 = new JLabel();
		fieldCount9.setForeground(LASExplorer.colorMessageHint);

		// Starts at -1 so the first ++row yields 0 for the header. Each mark row then takes the
		// next grid row, with the columns check box, icon, text and count.
		int row = -1;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;

		constraints.gridx = 0;
		constraints.gridy = ++row;
		// The header spans all four columns. gridwidth is set back to 1 for the mark rows that
		// follow.
		constraints.gridwidth = 4;
		panel.add(header, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		// The first mark row gets an 8-pixel top gap and the later rows 4. Every row has a
		// 20-pixel left margin before the check box.
		constraints.insets = new Insets(8,20,0,0);
		panel.add(checkbox1, constraints);

		constraints.gridx = 1;
		constraints.insets = new Insets(8,8,0,0);
		panel.add(markIcon1, constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(8,12,0,0);
		panel.add(fieldMarkValue1, constraints);

		constraints.gridx = 3;
		// Only the count column has weightx 1, so extra dialog width goes to it. weightx is reset
		// to 0 at the start of each row.
		constraints.weightx = 1;
		constraints.insets = new Insets(8,8,0,20);
		panel.add(fieldCount1, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.weightx = 0;
		constraints.insets = new Insets(4,20,0,0);
		panel.add(checkbox2, constraints);

		constraints.gridx = 1;
		constraints.insets = new Insets(4,8,0,0);
		panel.add(markIcon2, constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(4,12,0,0);
		panel.add(fieldMarkValue2, constraints);

		constraints.gridx = 3;
		constraints.weightx = 1;
		constraints.insets = new Insets(4,8,0,20);
		panel.add(fieldCount2, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.weightx = 0;
		constraints.insets = new Insets(4,20,0,0);
		panel.add(checkbox3, constraints);

		constraints.gridx = 1;
		constraints.weightx = 0;
		constraints.insets = new Insets(4,8,0,0);
		panel.add(markIcon3, constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(4,12,0,0);
		panel.add(fieldMarkValue3, constraints);

		constraints.gridx = 3;
		constraints.weightx = 1;
		constraints.insets = new Insets(4,8,0,20);
		panel.add(fieldCount3, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.weightx = 0;
		constraints.insets = new Insets(4,20,0,0);
		panel.add(checkbox4, constraints);

		constraints.gridx = 1;
		constraints.insets = new Insets(4,8,0,0);
		panel.add(markIcon4, constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(4,12,0,0);
		panel.add(fieldMarkValue4, constraints);

		constraints.gridx = 3;
		constraints.weightx = 1;
		constraints.insets = new Insets(4,8,0,20);
		panel.add(fieldCount4, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.weightx = 0;
		constraints.insets = new Insets(4,20,0,0);
		panel.add(checkbox5, constraints);

		constraints.gridx = 1;
		constraints.insets = new Insets(4,8,0,0);
		panel.add(markIcon5, constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(4,12,0,0);
		panel.add(fieldMarkValue5, constraints);

		constraints.gridx = 3;
		constraints.weightx = 1;
		constraints.insets = new Insets(4,8,0,20);
		panel.add(fieldCount5, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.weightx = 0;
		constraints.insets = new Insets(4,20,0,0);
		panel.add(checkbox6, constraints);

		constraints.gridx = 1;
		constraints.insets = new Insets(4,8,0,0);
		panel.add(markIcon6, constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(4,12,0,0);
		panel.add(fieldMarkValue6, constraints);

		constraints.gridx = 3;
		constraints.weightx = 1;
		constraints.insets = new Insets(4,8,0,20);
		panel.add(fieldCount6, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.weightx = 0;
		constraints.insets = new Insets(4,20,0,0);
		panel.add(checkbox7, constraints);

		constraints.gridx = 1;
		constraints.insets = new Insets(4,8,0,0);
		panel.add(markIcon7, constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(4,12,0,0);
		panel.add(fieldMarkValue7, constraints);

		constraints.gridx = 3;
		constraints.weightx = 1;
		constraints.insets = new Insets(4,8,0,20);
		panel.add(fieldCount7, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.weightx = 0;
		constraints.insets = new Insets(4,20,0,0);
		panel.add(checkbox8, constraints);

		constraints.gridx = 1;
		constraints.insets = new Insets(4,8,0,0);
		panel.add(markIcon8, constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(4,12,0,0);
		panel.add(fieldMarkValue8, constraints);

		constraints.gridx = 3;
		constraints.weightx = 1;
		constraints.insets = new Insets(4,8,0,20);
		panel.add(fieldCount8, constraints);

		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.weightx = 0;
		constraints.insets = new Insets(4,20,0,0);
		panel.add(checkbox9, constraints);

		constraints.gridx = 1;
		constraints.insets = new Insets(4,8,0,0);
		panel.add(markIcon9, constraints);

		constraints.gridx = 2;
		constraints.insets = new Insets(4,12,0,0);
		panel.add(fieldMarkValue9, constraints);

		constraints.gridx = 3;
		constraints.weightx = 1;
		constraints.insets = new Insets(4,8,0,20);
		panel.add(fieldCount9, constraints);

		// An empty label spanning all columns with weighty 1 takes up the extra height, so the
		// rows stay packed at the top when the dialog is enlarged.
		constraints.gridx = 0;
		constraints.gridy = ++row;
		constraints.gridwidth = 4;
		constraints.weightx = 1;
		constraints.weighty = 1;
		panel.add(new JLabel(""), constraints);

		return panel;
	}

	/**
	 * Runs a find for the checked marks. The foreground step first runs the preparation task to
	 * completion, and DoFindTask.findMarked supplies the search that reports back to the find
	 * window.
	 */
	private void doFind()
	{
		// The selection is taken once, here, so later changes to the check boxes do not affect
		// this search.
		boolean[] selectedMarks = getSelectedMarks();

		TaskManager.doWorkUnknownDuration(gui, "Find Files By Criteria", true,

			// Called on foreground thread.
			new ForegroundWork(gui, TaskType.FIND_FILES) {
				@Override
				protected void doForegroundWork() throws Throwable
				{
					// The preparation task is started, and then this loop polls every 500 ms until
					// PrepareFindTask's singleton is cleared, which is how the code detects that
					// preparation is finished.
					PrepareFindTask.create().execute();
					while (PrepareFindTask.getSingleton() != null) {
						try {
							Config.log(Config.ConfigType.DATABASE_QUERY, "Waiting for database preparation task to finish");
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
					}
				}
			},

			DoFindTask.findMarked(gui, TaskType.FIND_FILES, selectedMarks, new DoFindTask.ICallback() {
				// The find window is reached through the dialog's gui field; the name gui here
				// shadows that field with the same object.
				@Override
				public void completed(DoFindTask task, TStatus status)
				{
					WindowFind gui = DialogFindMarks.this.gui;
					// Results are shown only when the task completed. Any other status skips them,
					// but the cursor is still reset below.
					if (status == DoFindTask.ICallback.TStatus.COMPLETED) {
						long numFound = task.getNumFound();
						long duration = task.getDuration();
						gui.showSearchModelFiles(numFound, duration);
					}
					// Setting the cursor to null restores the window's inherited default cursor
					// after the search.
					gui.setCursor(null);
				}
			})

		);
	}

	/**
	 * Returns nine flags where index i is the state of check box i+1, which matches the mark list
	 * and count array order used by updateInfo.
	 */
	private boolean[] getSelectedMarks()
	{
		boolean[] marks = new boolean[9];
		marks[0] = checkbox1.isSelected();
		marks[1] = checkbox2.isSelected();
		marks[2] = checkbox3.isSelected();
		marks[3] = checkbox4.isSelected();
		marks[4] = checkbox5.isSelected();
		marks[5] = checkbox6.isSelected();
		marks[6] = checkbox7.isSelected();
		marks[7] = checkbox8.isSelected();
		marks[8] = checkbox9.isSelected();
		return marks;
	}

	/**
	 * Refreshes all nine rows from the database. A check box is enabled only when its mark's
	 * condition display text is non-empty, and each row's text and count are rewritten.
	 */
	private void updateInfo()
	{
		// Needs at least nine marks in the list and nine entries in the count array; fewer would
		// make get or the array index throw.
		List<MarkDefinition> currentMarks = Database.marksList();
		MarkDefinition mark0 = currentMarks.get(0);
		MarkDefinition mark1 = currentMarks.get(1);
		MarkDefinition mark2 = currentMarks.get(2);
		MarkDefinition mark3 = currentMarks.get(3);
		MarkDefinition mark4 = currentMarks.get(4);
		MarkDefinition mark5 = currentMarks.get(5);
		MarkDefinition mark6 = currentMarks.get(6);
		MarkDefinition mark7 = currentMarks.get(7);
		MarkDefinition mark8 = currentMarks.get(8);

		// Disabling a check box does not clear its checked state, so a row checked while its mark
		// was defined stays selected after the mark is cleared.
		checkbox1.setEnabled(!Utilities.isEmpty(mark0.condition.displayText));
		checkbox2.setEnabled(!Utilities.isEmpty(mark1.condition.displayText));
		checkbox3.setEnabled(!Utilities.isEmpty(mark2.condition.displayText));
		checkbox4.setEnabled(!Utilities.isEmpty(mark3.condition.displayText));
		checkbox5.setEnabled(!Utilities.isEmpty(mark4.condition.displayText));
		checkbox6.setEnabled(!Utilities.isEmpty(mark5.condition.displayText));
		checkbox7.setEnabled(!Utilities.isEmpty(mark6.condition.displayText));
		checkbox8.setEnabled(!Utilities.isEmpty(mark7.condition.displayText));
		checkbox9.setEnabled(!Utilities.isEmpty(mark8.condition.displayText));

		fieldMarkValue1.setText(formatMarkText(mark0));
		fieldMarkValue2.setText(formatMarkText(mark1));
		fieldMarkValue3.setText(formatMarkText(mark2));
		fieldMarkValue4.setText(formatMarkText(mark3));
		fieldMarkValue5.setText(formatMarkText(mark4));
		fieldMarkValue6.setText(formatMarkText(mark5));
		fieldMarkValue7.setText(formatMarkText(mark6));
		fieldMarkValue8.setText(formatMarkText(mark7));
		fieldMarkValue9.setText(formatMarkText(mark8));

		// Counts index the same way as marks, so markCount[0] belongs to row one.
		int[] markCount = Database.countMarkedFiles();
		fieldCount1.setText(formatMarkCount(markCount[0]));
		fieldCount2.setText(formatMarkCount(markCount[1]));
		fieldCount3.setText(formatMarkCount(markCount[2]));
		fieldCount4.setText(formatMarkCount(markCount[3]));
		fieldCount5.setText(formatMarkCount(markCount[4]));
		fieldCount6.setText(formatMarkCount(markCount[5]));
		fieldCount7.setText(formatMarkCount(markCount[6]));
		fieldCount8.setText(formatMarkCount(markCount[7]));
		fieldCount9.setText(formatMarkCount(markCount[8]));
	}

	/**
	 * Builds the condition display text, a space, and then the comma-separated values, each quoted
	 * and joined by " or ". If slice yields a and b, the result is the display text followed by
	 * "a" or "b".
	 */
	private String formatMarkText(MarkDefinition mark)
	{
		StringBuilder markText = new StringBuilder();
		markText.append(mark.condition.displayText).append(" ");
		List<String> valueList = Utilities.slice(mark.value, ",");
		boolean firstValue = true;
		// The first value opens a quote. Each later value closes the previous quote, adds or, and
		// opens a new one.
		for (String value : valueList) {
			if (firstValue) {
				markText.append("\"").append(value);
			} else {
				markText.append("\" or \"").append(value);
			}
			firstValue = false;
		}
		// firstValue stays true only when slice returned no items; in that case no closing quote
		// is added and the text ends with the display text and a space.
		if (!firstValue) {
			markText.append("\"");
		}
		return markText.toString();
	}

	/**
	 * Zero gives an empty label so unused rows show no count. One gives "(1 file)" and 7 gives "(7
	 * files)".
	 */
	private String formatMarkCount(int markCount)
	{
		return (markCount == 0) ? "" : new StringBuilder("(").append(markCount).append((markCount == 1) ? " file" : " files").append(")").toString();
	}

	/**
	 * ORs all nine check box states, so Copy, Move and Find are enabled only when at least one row
	 * is checked.
	 */
	private void enableCommands()
	{
		boolean enabled = false;
		boolean[] marks = getSelectedMarks();
		for (boolean mark : marks) {
			enabled |= mark;
		}
		buttonCopy.setEnabled(enabled);
		buttonMove.setEnabled(enabled);
		buttonFind.setEnabled(enabled);
	}

	/**
	 * Unlike the other three file operations, this one queries the marked files on the calling
	 * thread and passes the whole list to the find window in a single call.
	 */
	private void moveOriginalFiles()
	{
		// Query the user for a target directory.
		JFileChooser saveDirChooser = LASExplorer.getSaveDirChooser();
		saveDirChooser.setDialogTitle("Save Original Files In ...");
		int returnVal = saveDirChooser.showDialog(null, "Move");
		// Cancelling the chooser returns before any directory is created or any file is looked up.
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return;
		}

		// Create the target directory.
		File targetDir = saveDirChooser.getSelectedFile();
		targetDir.mkdirs();

		// Query the database for the marked files.
		boolean[] selectedMarks = getSelectedMarks();
		// Reads the check boxes of the now-disposed dialog; their states are still the ones the
		// user chose before pressing Move.
		List<DaoEntryFile> markedFiles = Database.getMarkedFiles(selectedMarks);

		// Move the marked files.
		gui.moveOriginalFiles(markedFiles, targetDir);
	}

	/**
	 * Copies the original marked files in a background task that can be stopped. The file list is
	 * fetched inside the task, so the database query also runs off the foreground thread.
	 */
	public void copyOriginalFiles()
	{
		// Define common variables used within operations.
		final WindowFind guiPro = gui;

		// Ask user for a target directory.
		JFileChooser saveDirChooser = LASExplorer.getSaveDirChooser();
		saveDirChooser.setDialogTitle("Save Copied Files In ...");
		int returnVal = saveDirChooser.showDialog(null, "Copy");
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return;
		}

		// Obtain selected target directory.
		final File targetDir = saveDirChooser.getSelectedFile();
		targetDir.mkdirs();

		// Collect the selected marks.
		final boolean[] selectedMarks = getSelectedMarks();

		// Copy the marked files.
		TaskManager.doWorkUnknownDuration(this, "Copy Marked Original Files", true,

			// Called on background thread.
			new BackgroundWork(this, TaskType.COPY_FILES) {
				// The stop flag is checked before each file, so stopping leaves the files already
				// copied in place and skips the rest.
				public void doBackgroundWork()
				{
					List<DaoEntryFile> markedFiles = Database.getMarkedFiles(selectedMarks);
					for (DaoEntryFile daoEntryFile : markedFiles) {
						// Is the user requesting to stop this background task?
						if (stopRequested) {
							break;
						}

						// Copy the file.
						guiPro.copyOriginalFileBackground(daoEntryFile, targetDir, true);
					}
				}
			}

		);
	}

	/**
	 * Moves the cleaned versions of the marked files one at a time in a background task. A
	 * foreground step then commits the files tree model transaction.
	 */
	public void moveCleanedFiles(final boolean includeWarningFiles)
	{
		// Define common variables used within operations.
		final WindowFind guiPro = gui;

		// Ask the user for a target directory.
		JFileChooser saveDirChooser = LASExplorer.getSaveDirChooser();
		saveDirChooser.setDialogTitle("Save Cleaned Files In ...");
		int returnVal = saveDirChooser.showDialog(null, "Move");
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return;
		}

		// Obtain selected target directory.
		final File targetDir = saveDirChooser.getSelectedFile();
		targetDir.mkdirs();

		// Collect the selected marks.
		final boolean[] selectedMarks = getSelectedMarks();

		// Move the marked files.
		TaskManager.doWorkUnknownDuration(this, "Move Marked Cleaned Files", true,

			// Called on background thread.
			new BackgroundWork(this, TaskType.MOVE_FILES) {
				public void doBackgroundWork()
				{
					List<DaoEntryFile> markedFiles = Database.getMarkedFiles(selectedMarks);
					for (DaoEntryFile daoEntryFile : markedFiles) {
						// Is the user requesting to stop this background task?
						if (stopRequested) {
							break;
						}

						// Move the file.
						guiPro.moveCleanedFileBackground(daoEntryFile, targetDir, true, includeWarningFiles);
					}
				}
			},

			// Called on foreground thread.
			new ForegroundWork(this, TaskType.MOVE_FILES) {
				// Registered alongside the background loop. It commits the tree model transaction
				// with the flag false, whether all files were handled or the task was stopped
				// early.
				@Override
				protected void doForegroundWork()
				{
					guiPro.getFilesTreeModel().commitTransaction(false);
				}
			}

		);
	}

	/**
	 * Same flow as copyOriginalFiles, except that each file goes through
	 * copyCleanedFileBackground, which also receives the includeWarningFiles choice from the copy
	 * options dialog.
	 */
	public void copyCleanedFiles(final boolean includeWarningFiles)
	{
		// Define common variables used within operations.
		final WindowFind guiPro = gui;

		// Ask the user for a save directory.
		JFileChooser saveDirChooser = LASExplorer.getSaveDirChooser();
		saveDirChooser.setDialogTitle("Save Copied Files In ...");
		int returnVal = saveDirChooser.showDialog(null, "Copy");
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return;
		}

		// Obtain selected target directory.
		final File targetDir = saveDirChooser.getSelectedFile();
		targetDir.mkdirs();

		// Collect the selected marks.
		final boolean[] selectedMarks = getSelectedMarks();

		// Copy the marked files.
		TaskManager.doWorkUnknownDuration(this, "Copy Marked Cleaned Files", true,

			// Called on background thread.
			new BackgroundWork(this, TaskType.COPY_FILES) {
				public void doBackgroundWork()
				{
					// The query uses the flags captured before the task started, so later changes
					// to the check boxes do not change which files are copied.
					List<DaoEntryFile> markedFiles = Database.getMarkedFiles(selectedMarks);
					for (DaoEntryFile daoEntryFile : markedFiles) {
						// Is the user requesting to stop this background task?
						if (stopRequested) {
							break;
						}

						// Copy the file.
						guiPro.copyCleanedFileBackground(daoEntryFile, targetDir, true, includeWarningFiles);
					}
				}
			}

		);
	}

}
