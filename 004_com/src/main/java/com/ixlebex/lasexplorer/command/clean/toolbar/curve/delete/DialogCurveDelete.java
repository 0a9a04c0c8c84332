/*
 * Shows a modal dialog where the user ticks curves of the active LAS file and hands them to a
 * DoCurveDelete command to remove. showWindow builds at most one dialog at a time and keeps it in
 * a static field until close disposes it and clears that field. The constructor builds the All,
 * None, Cancel and OK buttons, while buildPanel and buildCurveSelectorPanel lay out the logo, the
 * header and a checkbox table backed by TableModelCurvePicker. A listener on that model enables OK
 * only while the model reports at least one selected curve. OK sends the selected indices to the
 * command and then closes the dialog.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.delete;

import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableModelCurvePicker;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererCheckbox;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.TableRendererLabel;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.fileviewer.TableDataSection;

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
import java.io.IOException;
import java.net.URL;
import java.util.List;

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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DialogCurveDelete extends JDialog {

    private static final long serialVersionUID = 4844722576181518790L;

    /**
     * Holds the open dialog between showWindow calls. While it is set, showWindow reuses it and
     * ignores the arguments passed in. close sets it back to null, so the next call builds a new
     * dialog.
     */
    private static DialogCurveDelete singleton = null;   

    /**
     * Row height in pixels for the curve picker table.
     */
    private static final int TABLE_ROW_HEIGHT = 20;
    
    /**
     * Supplies the LAS file whose curves are listed and receives the chosen indices when OK is
     * pressed.
     */
    private DoCurveDelete command;
    
    /**
     * The file viewer's data table, passed to the model's showCurvesAll to fill the rows.
     */
    private TableDataSection tableDataSection;
    
    private JPanel panel;
    
    private TableModelCurvePicker tableModelCurvePicker;    
    private JTable tableCurvePicker;
    
    /**
     * Kept as a field because the table model listener turns it on and off.
     */
    private JButton buttonOK;
        
    public static void showWindow( DoCurveDelete command, final TableDataSection tableDataSection ) {
    
        if( singleton == null ) {
            DialogCurveDelete window = new DialogCurveDelete( command, tableDataSection );
            
            // Routes the title-bar close through close(), so the static field is cleared just as
            // with Cancel; a default dispose would leave it pointing at a disposed dialog.
            window.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
            window.addWindowListener( new WindowAdapter() {
                @Override public void windowClosing( WindowEvent we ) {
                    window.close();
                }
            } );
            
            // Centres the packed dialog horizontally and places it a third of the way down. For
            // example, with 1200x900 bounds and a 600x300 dialog, x = (1200-600)/2 = 300 and y =
            // (900-300)/3 = 200.
            final Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            final int frameWidth = window.getWidth();
            final int frameHeight = window.getHeight();
            int framePositionX = ((display.width - frameWidth) / 2 );
            int framePositionY = ((display.height - frameHeight) / 3 );
            window.setLocation( framePositionX, framePositionY );

            window.setResizable( false );
            // Because the dialog is modal, setVisible(true) below blocks the caller until the
            // dialog is hidden or disposed.
            window.setModal( true );
            singleton = window;
        }
        singleton.setVisible( true );
    }
    
    /**
     * Builds all components and packs the dialog. Any Throwable raised here is reported through
     * logExceptionAlert instead of being thrown, so the caller still gets a dialog object.
     */
    public DialogCurveDelete( DoCurveDelete command, TableDataSection tableDataSection ) {
        
        this.command = command;
        this.tableDataSection = tableDataSection;
        
        try {
            this.setTitle( "Delete Curves" );

            JButton buttonSelectAll = new JButton( "All" );
            buttonSelectAll.addActionListener( new ActionListener() {
                @Override public void actionPerformed( ActionEvent event ) {
                    selectCurvesAll();
                }
            } );

            JButton buttonSelectNone = new JButton( "None" );
            buttonSelectNone.addActionListener( new ActionListener() {
                @Override public void actionPerformed( ActionEvent event ) {
                    selectCurvesNone();
                }
            } );

            JButton buttonCancel = new JButton( "Cancel" );
            buttonCancel.addActionListener( new ActionListener() {
                @Override public void actionPerformed( ActionEvent event ) {
                    close();
                }
            } );

            buttonOK = new JButton( "OK" );
            // Starts disabled because nothing is selected yet; the model listener in
            // buildCurveSelectorPanel turns it on once curves are ticked.
            buttonOK.setEnabled( false );
            buttonOK.addActionListener( new ActionListener() {
                @Override public void actionPerformed( ActionEvent event ) {
                    // The indices are read and the deletion runs before close disposes the dialog.
                    List<Integer> selectedCurves = tableModelCurvePicker.getSelectedCurveTableIndicies();
                    command.doCommand( selectedCurves );
                    close();
                }
            } );

            Box cmdRibbon = new Box( BoxLayout.X_AXIS );
            cmdRibbon.setBorder( BorderFactory.createEmptyBorder( 10, 20, 20, 20 ) );
            cmdRibbon.add( buttonSelectAll );
            cmdRibbon.add( buttonSelectNone );
            // The glue takes up the spare width, so All and None stay on the left and Cancel and
            // OK on the right.
            cmdRibbon.add( Box.createHorizontalGlue() );
            cmdRibbon.add( buttonCancel );
            cmdRibbon.add( buttonOK );

            this.add( buildPanel(), BorderLayout.CENTER );
            this.add( cmdRibbon, BorderLayout.SOUTH );
            // pack must run here because showWindow reads the packed width and height to position
            // the dialog.
            this.pack();
        }
        catch( Throwable t ) {
            LASExplorer.logExceptionAlert( t );
        }
    }

    /**
     * Disposes the dialog and clears the static field; every exit path (Cancel, OK, window close)
     * ends here.
     */
    public void close() {
        this.dispose();
        singleton = null;
    }

    /**
     * Uses a grid of six columns. Row 0 holds the logo and the header, and row 1 holds the curve
     * table spanning columns 0 to 4. Column 5 in both rows is an empty label with weightx 1 that
     * takes up the spare width, so the content stays to the left.
     */
    private JPanel buildPanel() throws ExceptionDoesNotExist {
        panel = new JPanel( new GridBagLayout() );        
        
        JLabel logo;
        try {
            URL resource =  DialogCurveDelete.class.getResource( "/images/lasWorksLogoMedium.png" );
            BufferedImage image = ImageIO.read( resource );
            
            logo = new JLabel( new ImageIcon( image ) );            
            logo.setHorizontalAlignment( SwingConstants.LEFT );
            logo.setBorder( BorderFactory.createEmptyBorder( 20, 20, 10, 10 ) );
        }
        catch( IOException ignore ) {
            // If the image can't be read, the logo cell is left empty and the header still sits in
            // column 1.
            logo = null;
        }
        
        JLabel header = new JLabel( "Select the curves to be deleted" );
        
        int row = 0;
        
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.NONE;
        
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets( 0, 0, 0, 10 );    
        if( logo != null )
            panel.add( logo, constraints );
        
        constraints.gridx = 1;
        constraints.gridy = row;
        constraints.gridwidth = 4;
        constraints.weightx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets( 0, 0, 0, 0 );    
        panel.add( header, constraints );

        constraints.gridx = 5;
        // Post-increment: this filler goes on the current row, and later cells move to the next
        // one.
        constraints.gridy = row++;
        constraints.gridwidth = 1;
        constraints.weightx = 1;
        constraints.insets = new Insets( 0, 0, 0, 20 );
        panel.add( new JLabel( "" ), constraints );

        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.gridwidth = 5;
        constraints.weightx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets( 8, 20, 0, 4 );         
        panel.add( buildCurveSelectorPanel(), constraints );    
        
        constraints.gridx = 5;
        constraints.gridy = row++;
        constraints.gridwidth = 1;
        constraints.weightx = 1;
        constraints.insets = new Insets( 8, 0, 0, 20 );
        panel.add( new JLabel( "" ), constraints );
        
        constraints.gridx = 0;
        constraints.gridy = row++;
        constraints.gridwidth = 5;
        // This last empty row takes all spare vertical space, which keeps the logo, header and
        // table pinned to the top.
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        panel.add( new JLabel( "" ), constraints );
        
        return panel;
    }

    /**
     * Builds the curve picker from the command's LAS file. It adds the OK-enabling listener,
     * configures the table and renderers, hides the model's last column, fills the rows and sizes
     * the columns to fit, then wraps the table in a scroll pane.
     */
    private JComponent buildCurveSelectorPanel() throws ExceptionDoesNotExist {
        LASFile lasFile = command.getLasFile();
        
        WellInfoSection wellSection = lasFile.getWellInfoSection();
        CurvesSection curvesSection = lasFile.getCurvesSection();
        DataSection dataSection = lasFile.getDataSection();

        tableModelCurvePicker = new TableModelCurvePicker( wellSection, curvesSection, dataSection );
        tableModelCurvePicker.addTableModelListener( new TableModelListener() {
            @Override public void tableChanged( TableModelEvent event ) {
                // Any change the model reports updates OK: it is enabled when one or more curves
                // are selected and disabled otherwise.
                boolean curvesSelected = tableModelCurvePicker.getSelectedCurveModelIndicies().size() > 0;
                buttonOK.setEnabled( curvesSelected );
            }
        } );
        
        tableCurvePicker = new JTable( tableModelCurvePicker ) {
           private static final long serialVersionUID = -6755908188255982465L;

            @Override
            public boolean getScrollableTracksViewportWidth() {
                // The table stretches to the viewport when its preferred width is smaller;
                // otherwise it keeps that width, and with AUTO_RESIZE_OFF the scroll pane shows a
                // horizontal scroll bar.
                if( getPreferredSize().width < getParent().getWidth() ) {
                    return true;
                }
                else {
                    return false;
                }
            }
        };

        tableCurvePicker.setColumnSelectionAllowed( false );
        tableCurvePicker.setRowSelectionAllowed( false );
        tableCurvePicker.setShowGrid( false );
        tableCurvePicker.setRowHeight( TABLE_ROW_HEIGHT );
        tableCurvePicker.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

        // Keeps the checkbox column narrow.
        tableCurvePicker.getColumnModel().getColumn( 0 ).setMaxWidth( 32 );
        
        TableRendererCheckbox tableRendererCheckbox = new TableRendererCheckbox();
        TableRendererLabel tableRendererLabel = new TableRendererLabel();
        
        TableColumnModel columnModel = tableCurvePicker.getColumnModel();
        int numColumns = columnModel.getColumnCount();
        for( int col = 0; col < numColumns; col++ ) {
            columnModel.getColumn( col ).setCellRenderer( tableRendererLabel );
        }
        // Set after the loop so column 0 gets the checkbox renderer in place of the label
        // renderer.
        columnModel.getColumn( 0 ).setCellRenderer( tableRendererCheckbox );        

        // Hide the last column from the view; it stays in the model.
        int numCols = columnModel.getColumnCount(); 
        TableColumn lastColumn = tableCurvePicker.getColumnModel().getColumn( --numCols );
        tableCurvePicker.removeColumn( lastColumn );        
        
        // The rows are loaded before the column adjuster runs, so it measures populated cells.
        tableModelCurvePicker.showCurvesAll( tableDataSection );
        
        TableColumnAdjuster tableAdjuster = new TableColumnAdjuster( tableCurvePicker );
        tableAdjuster.adjustColumns();
        
        JScrollPane scrollPane = new JScrollPane( tableCurvePicker );
        // Fixes the visible area at 600x300; pack uses this size, and larger tables scroll.
        scrollPane.setPreferredSize( new Dimension( 600, 300 ) );

        return scrollPane;
    }
    
    /**
     * Delegates to the model; any change event the model fires also updates OK through the
     * listener.
     */
    private void selectCurvesAll() {
        tableModelCurvePicker.selectCurvesAll();
    }

    private void selectCurvesNone() {
        tableModelCurvePicker.selectCurvesNone();
    }    
}
