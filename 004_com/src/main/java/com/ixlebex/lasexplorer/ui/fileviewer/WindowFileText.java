/*
 * Shows a file's text in an editable monospaced window, with an optional read-only panel of error
 * lines above it and a status bar below. The static showWindow builds the window, sets its title,
 * and installs a close handler that saves or discards edits. The constructor loads the text and
 * then watches the document, setting the shared edited flag. On close, that flag decides whether
 * the user is asked where to save. The window is disposed only when the edits were written or
 * discarded.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class WindowFileText extends JFrame {

	private static final long serialVersionUID = -5513168375344393421L;

	/**
	 * Each saved line is followed by this platform separator, so the written file always uses the
	 * platform's line endings.
	 */
	private static final String		NEW_LINE			= System.getProperty( "line.separator" );

	public static void showWindow( Window parentWindow, File file ) throws FileNotFoundException {
		showWindow( parentWindow, file, null );
	}

	/**
	 * A null or empty errors list leaves out the error panel; a null file gives a title without a
	 * path.
	 */
	public static void showWindow( Window parentWindow, File file, List< String > errors ) throws FileNotFoundException {
		WindowFileText window = new WindowFileText( file, errors );

		String windowTitle = "LAS WORX";
		if( file != null )
			windowTitle += ": " + file.getPath();
		window.setTitle( windowTitle );

		// Closing is left to the listener so that unsaved edits can keep the window open when
		// saving is cancelled or fails.
		window.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
		window.addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent we ) {
				// The geometry is stored on every close attempt, including ones that leave the
				// window open.
				Database.WindowGeometryStore( window, Database.WindowType.FILEVIEWER );

				// Short-circuits so the save dialog appears only when the text was changed after
				// loading.
				boolean editsSaved = ( !window.edited || writeFile( window ) );

				if( editsSaved ) {
					window.dispose();
					LASExplorer.windowClosed( window );
				}
			}

			// Returns true when the window may close: edits were written or the user chose to
			// discard them. Returns false on cancel, a dismissed dialog or a write error.
			private boolean writeFile( WindowFileText window ) {
				Object[] options = { "Original File", "New File ...", "Discard Edits" };
				int choice = JOptionPane.showOptionDialog( null, "Where would you like to save your edits?", "File Save", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[ 1 ] );

				Writer output = null;
				try {
					// The choice is an index into options: 0 overwrites, 1 asks for a target, 2
					// discards; a closed dialog gives a value outside these.
					if( choice == 0 ) {
						// user chose to overwrite the original file
						output = new BufferedWriter( new FileWriter( window.file ) );
					} else if( choice == 1 ) {
						// user chose to select a different file
						JFileChooser fileChooser = LASExplorer.getFileChooser();
						fileChooser.setSelectedFile( window.file );
						int returnVal = fileChooser.showSaveDialog( null );
						// Cancelling the chooser keeps the window and its edits open.
						if( returnVal != JFileChooser.APPROVE_OPTION )
							return false;
						File newFile = fileChooser.getSelectedFile();

						output = new BufferedWriter( new FileWriter( newFile ) );
					} else {
						// user chose to discard the edits (window closes) or closed the dialog (window stays open)
						return choice == 2;
					}

					// write the contents of the workspace to the output file
					@SuppressWarnings( "resource" ) // StringReader holds no resources
					BufferedReader input = new BufferedReader( new StringReader( window.workspace.getText() ) );
					// readLine strips line endings, so the text "A\nB" is written as "A",
					// separator, "B", separator, which adds a trailing separator.
					String line = input.readLine();
					while( line != null ) {
						output.write( line );
						output.write( NEW_LINE );
						line = input.readLine();
					}
					// Closing here flushes the buffer inside the try, so a failed flush reaches
					// the IOException handler and the user is told.
					output.close();
					return true;
				} catch( IOException e ) {
					LASExplorer.logException( e );
					JOptionPane.showMessageDialog( null, "Your changes could not be written to the file" );
					return false;
				} finally {
					// Suppress all exceptions during Writer.close()
					try {
						if( output != null )
							output.close();
					} catch( Exception e ) {
						/* not much we can really do */
					}
				}
			}
		} );

		// Restores the stored geometry for file viewers, passing 900 by 700 as a dimension with
		// the window type.
		Database.windowGeometryLoad( window, Database.WindowType.FILEVIEWER, new Dimension( 900, 700 ) );

		window.setVisible( true );

		// Resets the parent's cursor once the viewer is visible.
		if( parentWindow != null )
			parentWindow.setCursor( null );
	}

	private JTextArea	errorText;
	private JTextArea	workspace;
	private JLabel		labelGoToLine;
	private JTextField	fieldGoToLine;
	private JLabel		labelNumFilesCleaned;
	private File		file;
	/**
	 * Becomes true on any document change after the initial text is loaded, and is never reset.
	 */
	private boolean		edited;

	private WindowFileText( File file, List< String > errors ) throws FileNotFoundException {
		Utilities.setApplicationIcon( this );

		this.file = file;

		// create the error panel (if errors are present)
		boolean showErrorsPanel = ( errors != null && errors.size() > 0 );
		// The panel goes in the north slot, so the workspace in the centre takes up any extra
		// height.
		if( showErrorsPanel ) {
			errorText = new JTextArea( 3, 80 );
			errorText.setMargin( new Insets( 5, 5, 5, 5 ) );
			errorText.setFont( new Font( Font.MONOSPACED, Font.PLAIN, 12 ) );
			errorText.setBackground( LASExplorer.colorHighlight );
			errorText.setEditable( false );

			JScrollPane scrollPane1 = new JScrollPane( errorText );

			add( scrollPane1, BorderLayout.NORTH );
		}

		// create the text editor workspace
		workspace = new JTextArea( 10, 80 );
		workspace.setMargin( new Insets( 5, 5, 5, 5 ) );
		workspace.setFont( new Font( Font.MONOSPACED, Font.PLAIN, 12 ) );
		workspace.setEditable( true );

		JScrollPane scrollPane2 = new JScrollPane( workspace );

		add( scrollPane2, BorderLayout.CENTER );

		// create the "go to line" control
		labelGoToLine = new JLabel( "Go To Line: " );
		fieldGoToLine = new JTextField( "", 8 );
		// Capping the maximum at the preferred size stops the horizontal Box from stretching the
		// field across the status line.
		fieldGoToLine.setMaximumSize( fieldGoToLine.getPreferredSize() );
		fieldGoToLine.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				WindowFileText window = WindowFileText.this;

				String lineNumText = window.fieldGoToLine.getText();

				try {
					int lineNum = Integer.parseInt( lineNumText );
					// Line numbers are 1-based and map to root elements, so entry 3 moves the
					// caret to the start of element 2. Non-numeric or out-of-range entries throw,
					// and the catch turns that into a message.
					window.workspace.setCaretPosition( window.workspace.getDocument().getDefaultRootElement().getElement( lineNum - 1 ).getStartOffset() );
					window.workspace.requestFocusInWindow();
				} catch( Throwable t ) {
					JOptionPane.showMessageDialog( null, lineNumText + " is an invalid line number." );
				}
			}
		} );

		// create the "num files cleaned" display
		labelNumFilesCleaned = new JLabel( String.valueOf( LASExplorer.numFilesCleaned ) );

		// create the status line
		Box statusLine = new Box( 0 );
		add( statusLine, BorderLayout.SOUTH );
		statusLine.setBorder( BorderFactory.createEmptyBorder( 8, 10, 8, 10 ) );
		statusLine.setBackground( LASExplorer.colorPanelBackground );
		statusLine.setOpaque( true );
		statusLine.add( labelGoToLine );
		statusLine.add( fieldGoToLine );
		statusLine.add( Box.createHorizontalGlue() );
		statusLine.add( new JLabel( "Files Cleaned To Date: " ) );
		statusLine.add( labelNumFilesCleaned );
		statusLine.add( Box.createHorizontalGlue() );
		statusLine.add( new JLabel( "LAS WORX Version 26.03.30", SwingConstants.RIGHT ) );

		if( showErrorsPanel ) {
			for( String error : errors ) {
				errorText.append( error );
				errorText.append( "\n" );
			}
		}

		// The text is loaded before the listener is added below, so loading does not count as an
		// edit.
		String text = Utilities.readFile( this.file );
		workspace.setText( text );

		// register a document listener to check for modifications by the user
		workspace.getDocument().addDocumentListener( new DocumentListener() {
			@Override
			public void changedUpdate( DocumentEvent e ) {
				edited = true;
			}

			@Override
			public void removeUpdate( DocumentEvent e ) {
				edited = true;
			}

			@Override
			public void insertUpdate( DocumentEvent e ) {
				edited = true;
			}
		} );

		pack();

		// Moves the caret to the start so the view opens at the top of the loaded text.
		workspace.setCaretPosition( 0 );
	}
}
