/*
 * Shows a modal dialog that lists the active file's curves in a table, so the user can tick curves
 * to convert and pick each curve's target units. Target units are chosen from a right-click menu
 * on column 3. OK passes the table model's rows to DoCurveUnitsConvert.doCommand. One instance at
 * a time is kept in a static field: showWindow builds it on the first call, and close disposes it
 * and clears the field, so the next call builds a new dialog from the command it is given. The OK
 * button is enabled only while at least one curve is selected; a model listener updates it after
 * each table change.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert;

import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.common.gui.XCheckedButton;
import com.ixlebex.common.gui.XJPopupMenu;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererCheckbox;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererLabel;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;

public class DialogCurveUnitsConvert extends JDialog {

	//
	// Static Data Members
	//

	private static final long serialVersionUID = 1313464933628869127L;

	/**
	 * The open dialog, or null when none is open. While it is non-null, showWindow reuses it and
	 * ignores the command it is passed.
	 */
	private static DialogCurveUnitsConvert	singleton;

	//
	// Table constants
	//

	private static final int TABLE_ROW_HEIGHT = 20;

	//
	// Instance Data Members
	//

	private DoCurveUnitsConvert					command;

	private	JPanel 								panel;

	/**
	 * Holds one CurveInfo per row; OK hands its list, selection flags included, to the command.
	 */
	private TableModelCurveUnitsEditor 	tableModelCurveUnitsEditor;
	private JTable						tableCurveUnitsEditor;

	/**
	 * Kept as a field so the table model listener in buildCurveSelectorPanel can enable or disable
	 * it.
	 */
	private JButton						buttonOK;

	//
	// Show window
	//

	public static void showWindow( final DoCurveUnitsConvert command ) {
		if ( singleton == null ) {
			final DialogCurveUnitsConvert window = new DialogCurveUnitsConvert( command );

			//
			// Set close behavior
			//

			window.setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
			// With DO_NOTHING_ON_CLOSE set, the window's close box goes through close(), so the
			// singleton is cleared as it is for Cancel.
			window.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					window.close();
				}
			});

			//
			// Set the window location
			//

			final Rectangle maxBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

			// width and height of window
			int frameWidth 		= window.getWidth();
			int frameHeight 	= window.getHeight();

			// location (x, y coord) of window
			int framePositionX	= (maxBounds.width  - frameWidth)/2;
			// Centered horizontally, and placed a third of the way down the free vertical space.
			// For example, a 1000-pixel-high area and a 400-pixel window give y = (1000 - 400) / 3
			// = 200.
			int framePositionY	= (maxBounds.height - frameHeight)/3;

			// set the "location" of the window
			window.setLocation( framePositionX, framePositionY );

			window.setResizable( false );
			// Modal is set after construction; the setVisible(true) below then blocks the caller
			// until the dialog is hidden or disposed.
			window.setModal( true );

			singleton = window;
		}

		singleton.setVisible( true );
	}

	//
	// Constructor
	//

	public DialogCurveUnitsConvert( final DoCurveUnitsConvert command ) {
		super();

		// preserve command
		this.command = command;

		// Any failure while building the window is logged instead of thrown, so the dialog may be
		// left partly built.
		try {
			//
			// Set the window title
			//

			setTitle( "Convert Curve Units" );

			//
			// Define window buttons
			//

			final JButton buttonSelectAll = new JButton( "All" );
			buttonSelectAll.addActionListener( new java.awt.event.ActionListener() {
				public void actionPerformed( java.awt.event.ActionEvent e ) {
					selectCurvesAll();
				}
			} );

			final JButton buttonSelectNone = new JButton( "None" );
			buttonSelectNone.addActionListener( new java.awt.event.ActionListener() {
				public void actionPerformed( java.awt.event.ActionEvent e ) {
					selectCurvesNone();
				}
			} );

			final JButton buttonEditUnitsTable = new JButton( "Edit Units Table" );
			buttonEditUnitsTable.addActionListener( new java.awt.event.ActionListener() {
				public void actionPerformed( java.awt.event.ActionEvent e ) {
					// Closes this dialog without running any conversion, then opens the settings
					// dialog.
					close();
					DialogSettings.showWindow();
				}
			});

			final JButton buttonCancel = new JButton( "Cancel" );
			buttonCancel.addActionListener( new java.awt.event.ActionListener() {
				public void actionPerformed( java.awt.event.ActionEvent e ) {
					close();
				}
			} );

			buttonOK = new JButton( "OK" );
			// Starts disabled because no curve is selected yet.
			buttonOK.setEnabled( false );
			buttonOK.addActionListener( new java.awt.event.ActionListener() {
				public void actionPerformed( java.awt.event.ActionEvent e ) {
					List<DoCurveUnitsConvert.CurveInfo> curves = tableModelCurveUnitsEditor.getData();
					// Passes every row; doCommand skips the rows whose selection flag is false.
					command.doCommand( curves );
					close();
				}
			} );

			//
			// Define command ribbon panel
			//

			final Box cmdRibbon = new Box( BoxLayout.X_AXIS );
			cmdRibbon.setBorder( BorderFactory.createEmptyBorder( 10, 20, 20, 20 ) );

			cmdRibbon.add( buttonSelectAll );
			cmdRibbon.add( buttonSelectNone );
			cmdRibbon.add( Box.createHorizontalGlue() );
			cmdRibbon.add( buttonEditUnitsTable );
			cmdRibbon.add( buttonCancel );
			cmdRibbon.add( buttonOK );

			//
			// Add command ribbon and main panel to window
			//

			add( buildPanel(), BorderLayout.CENTER );
			add( cmdRibbon, BorderLayout.SOUTH );

			// pack sets the window size before showWindow reads the width and height to place the
			// window.
			pack();

		} catch( final Throwable t ) {
			LASExplorer.logExceptionAlert( t );
		}
	}

	//
	// Methods
	//

	public void close() {
		this.dispose();
		// Clearing the field makes the next showWindow build a new dialog instead of showing this
		// disposed one.
		singleton = null;
	}

	/**
	 * Lays out the panel on a grid. The logo sits in column 0 across two rows, and the headers sit
	 * in columns 1 to 4. Column 5 holds empty labels whose weightx of 1 takes up any extra width.
	 * The table spans columns 0 to 4, and a final row with weighty 1 takes up extra height,
	 * keeping the content at the top.
	 */
	private JPanel buildPanel() {

		this.panel = new JPanel( new GridBagLayout() );

		// logo image

		JLabel logo;
		try {
			URL resource = DialogCurveUnitsConvert.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage image = ImageIO.read(resource);

			logo = new JLabel(new ImageIcon(image));
			logo.setHorizontalAlignment(SwingConstants.LEFT);

			logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));

		} catch (IOException ignore) {
			// If the image cannot be read, the logo is left out and the other cells keep their
			// grid positions.
			logo = null;
		}

		// headers

		JLabel 	header 	= new JLabel( "Select the curves whose units are to be converted" );
		JLabel	header2	= new JLabel( "Highlighted curves contain unrecognized units" );

		int row = 0;

		GridBagConstraints constraints = new GridBagConstraints();

		constraints.fill		= GridBagConstraints.NONE;
		constraints.gridx	= 0;
		constraints.gridy	= row;
		constraints.gridwidth	= 1;
		constraints.gridheight	= 2;
		constraints.weightx	= 0.0;
		constraints.anchor	= GridBagConstraints.WEST;
		constraints.insets	= new Insets( 0, 0, 0, 10 );

		if (logo != null)
			this.panel.add( logo, constraints );

		constraints.gridx	= 1;
		constraints.gridy	= row;
		constraints.gridwidth	= 4;
		constraints.weightx	= 0.0;
		constraints.gridheight	= 1;
		constraints.anchor	= GridBagConstraints.WEST;
		constraints.insets	= new Insets( 16, 0, 0, 0 );

		this.panel.add( header, constraints );

		constraints.gridx	= 5;
		// The post-increment places this filler on the header's row and then moves on to the next
		// row.
		constraints.gridy	= row++;
		constraints.gridwidth	= 1;
		constraints.weightx	= 1.0;
		constraints.insets	= new Insets( 16, 0, 0, 20 );

		this.panel.add( new JLabel( "" ), constraints ); // empty space


		constraints.gridx	= 1;
		constraints.gridy	= row;
		constraints.gridwidth	= 4;
		constraints.weightx	= 0.0;
		constraints.anchor	= GridBagConstraints.WEST;
		constraints.insets	= new Insets( 0, 0, 0, 0 );

		this.panel.add( header2, constraints );

		constraints.gridx	= 5;
		constraints.gridy	= row++;
		constraints.gridwidth	= 1;
		constraints.weightx	= 1.0;
		constraints.insets	= new Insets( 0, 0, 0, 20 );

		this.panel.add( new JLabel( "" ), constraints ); // empty space


		constraints.gridx	= 0;
		constraints.gridy	= row;
		constraints.gridwidth	= 5;
		constraints.weightx	= 0.0;
		constraints.anchor	= GridBagConstraints.WEST;
		constraints.insets	= new Insets( 8, 20, 0, 4 );

		this.panel.add( buildCurveSelectorPanel(), constraints );

		constraints.gridx	= 5;
		constraints.gridy	= row++;
		constraints.gridwidth	= 1;
		constraints.weightx	= 1.0;
		constraints.insets	= new Insets( 8, 0, 0, 20 );

		this.panel.add( new JLabel( "" ), constraints ); // empty space


		constraints.gridx	= 0;
		constraints.gridy	= row++;
		constraints.gridwidth	= 5;
		constraints.weightx	= 1.0;
		// Both weighty and weightx stay at 1 on the constraints object from here on, but this is
		// the last component added.
		constraints.weighty = 1.0;

		this.panel.add( new JLabel( "" ), constraints ); // empty space


		return this.panel;
	}

	private JComponent buildCurveSelectorPanel() {
		// Needs a command with a non-null LAS file; run opens the dialog only in that case.
		LASFile 			lasFile 			= command.getLasFile();
		CurvesSection 		curvesSection	= lasFile.getCurvesSection();

		//
		// Create the model and table
		//

		tableModelCurveUnitsEditor = new TableModelCurveUnitsEditor(curvesSection);
		tableModelCurveUnitsEditor.addTableModelListener( new TableModelListener() {
			public void tableChanged(TableModelEvent arg0) {
				// Every model change, including checkbox toggles and popup choices, checks again
				// whether OK should be enabled.
				boolean curvesSelected = tableModelCurveUnitsEditor.getSelectedCurveIndicies().size() > 0;
				buttonOK.setEnabled( curvesSelected );
			}
		} );

		tableCurveUnitsEditor = new JTable( tableModelCurveUnitsEditor ) {
			private static final long serialVersionUID = 7273766620384365704L;

			// The table stretches to the viewport only when it is narrower than the viewport;
			// otherwise it keeps its width and scrolls horizontally, since auto-resize is off.
			public boolean getScrollableTracksViewportWidth() {
				if ( getPreferredSize().width < getParent().getWidth() )
					return true;
				else
					return false;
			}
		};

		tableCurveUnitsEditor.setColumnSelectionAllowed( false );
		tableCurveUnitsEditor.setRowSelectionAllowed( false );
		tableCurveUnitsEditor.setShowGrid( false );
		tableCurveUnitsEditor.setRowHeight( TABLE_ROW_HEIGHT );
		tableCurveUnitsEditor.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

		tableCurveUnitsEditor.getColumnModel().getColumn( 0 ).setMaxWidth( 32 );

		//
		// Define the popup menu for choosing target units
		//

		tableCurveUnitsEditor.addMouseListener( new MouseAdapter() {
			public void mousePressed( final MouseEvent e ) {
				// The popup trigger is checked on both press and release, because platforms differ
				// on which mouse event is the trigger.
				maybeShowPopup (e, true);
			}
			public void mouseReleased( final MouseEvent e ) {
				maybeShowPopup( e, false );
			}

			private void maybeShowPopup( final MouseEvent e, boolean mousePressed ) {

				if ( e.isPopupTrigger() ) {
					final Point point = new Point( e.getX(), e.getY() );

					// get table row
					int row = tableCurveUnitsEditor.rowAtPoint( point );
					// Clicks below the last row, where rowAtPoint gives -1, are ignored.
					if ( row < 0 || row > tableCurveUnitsEditor.getRowCount() - 1 )
						return;

					// Column -1 passes through to the model unchanged, and the value is cast to
					// the row's CurveInfo; the menu actions below change that object directly.
					final DoCurveUnitsConvert.CurveInfo curveInfo = (DoCurveUnitsConvert.CurveInfo)tableCurveUnitsEditor.getValueAt( row, -1 );

					// get table column
					int col = tableCurveUnitsEditor.columnAtPoint( point );

					// target units column
					if ( col == 3 ) {

						CellEditor ce = tableCurveUnitsEditor.getCellEditor();
						if ( ce != null ) {
							// Any cell editor that is open is cancelled before the menu appears,
							// so its pending value is discarded.
							ce.cancelCellEditing(); // close existing editor
						}

						final XJPopupMenu contextMenu = new XJPopupMenu(DialogCurveUnitsConvert.this);
						int numRows = 0;

						List<String> aliases = curveInfo.getCurveUnitsToList();
						// A null list marks unrecognized source units; no items are added, numRows
						// stays 0, and no menu is shown.
						if ( aliases != null ) {
							for ( final String name : aliases) {
								XCheckedButton menuItem = new XCheckedButton(name);

								final String defaultUnits = curveInfo.getCurveUnitsToDefault();
								// The item is ticked when it matches the current target units,
								// ignoring case.
								menuItem.setSelected( name.equalsIgnoreCase( defaultUnits ) );

								menuItem.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										contextMenu.hidemenu();
										curveInfo.setCurveUnitsToDefault( name );
										// The choice is stored in the CurveInfo that doCommand
										// later reads. Firing a data change repaints the table and
										// runs the OK-button listener again.
										tableModelCurveUnitsEditor.fireTableDataChanged();
									}
								});

								contextMenu.add(menuItem);
								++numRows;
							}
						}

						if (contextMenu != null && numRows > 0) {
							contextMenu.show( tableCurveUnitsEditor, point.x, point.y );
						}
					}
				}
			}
		});

		//
		// Define the column renderers
		//

		TableRendererCheckbox 	tableRendererCheckbox 	= new TableRendererCurveUnitsCheckbox();
		// A single label renderer instance is shared by columns 1 to 4.
		TableRendererLabel 		tableRendererLabel 		= new TableRendererCurveUnitsLabel();

		TableColumnModel columnModel = tableCurveUnitsEditor.getColumnModel();

		columnModel.getColumn( 0 ).setCellRenderer( tableRendererCheckbox );
		columnModel.getColumn( 1 ).setCellRenderer( tableRendererLabel );
		columnModel.getColumn( 2 ).setCellRenderer( tableRendererLabel );
		columnModel.getColumn( 3 ).setCellRenderer( tableRendererLabel );
		columnModel.getColumn( 4 ).setCellRenderer( tableRendererLabel );

		//
		// Set column sizes
		//

		new TableColumnAdjuster( tableCurveUnitsEditor ).adjustColumns();

		//
		// Create the scroll pane and add the table to it
		//

		final JScrollPane scrollPane = new JScrollPane( tableCurveUnitsEditor );
		// Fixes the preferred size of the scroll area; rows beyond this size scroll.
		scrollPane.setPreferredSize( new Dimension( 600, 300 ) );
		return scrollPane;
	}

	private void selectCurvesAll() {
		tableModelCurveUnitsEditor.selectCurvesAll();
	}

	private void selectCurvesNone() {
		tableModelCurveUnitsEditor.selectCurvesNone();
	}
}
