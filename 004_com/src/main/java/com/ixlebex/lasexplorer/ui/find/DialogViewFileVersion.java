/*
 * A modal dialog that lets the user choose which versions of the found files to open: original
 * text, cleaned text, and original or cleaned sections views. showWindow builds a dialog only when
 * the static field is empty, and close disposes it and clears that field, so the next call builds
 * a fresh dialog with the current file list. The four check boxes start from a stored view-option
 * value decoded through ShowViews, and every toggle writes all four flags back. Pressing View
 * closes the dialog first. It then opens one text window per file for each text option,
 * regenerating the cleaned file before showing it, and runs a content viewer command once if
 * either sections option is chosen.
 */
package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.command.find.DoFindFileContentViewer;
import com.ixlebex.lasexplorer.command.find.tasks.TaskProcessLASFiles;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.debug.Config;
import com.ixlebex.lasexplorer.ui.debug.Config.ConfigType;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent.ShowViews;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileText;

import java.awt.BorderLayout;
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
import java.io.FileNotFoundException;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * User interface for selecting file versions to view
 */
@Deprecated
public class DialogViewFileVersion extends JDialog {

	private static final long serialVersionUID = 2978607476784017490L;
	
	/**
	 * Holds the open dialog, or null when none is open; close resets it, so showWindow never
	 * reuses a disposed instance.
	 */
	private static DialogViewFileVersion singleton = null;

	private JPanel panel;
	private JCheckBox buttonOriginalText;
	private JCheckBox buttonCleanedText;
	private JCheckBox buttonOriginalSections;
	private JCheckBox buttonCleanedSections;
	
	/**
	 * Construct and display an application-modal window
	 */
	public static DialogViewFileVersion showWindow(
			final WindowFind gui, 
			final List<DaoEntryFile> daoEntryFiles) {
		// When a dialog already exists, the gui and file list passed to this call are not used;
		// the existing dialog keeps the list it was built with.
		if( singleton == null ) {
			//
			// Singleton does not exist - build it now
			//
			final DialogViewFileVersion window = new DialogViewFileVersion(gui, daoEntryFiles);
			// Closing from the window frame is routed through close so the static field is cleared
			// along with disposing the window; plain disposal would leave the field pointing at a
			// dead dialog.
			window.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					window.close();
				}
			}); 
			
			// Position the window: centered horizontally, upper third vertically
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().
					getMaximumWindowBounds();
			// The size is already known because the constructor ends with pack.
			int frameWidth = window.getWidth();
			int frameHeight = window.getHeight();
			// Example: a 1920x1040 usable area and a 600x300 dialog give x = (1920-600)/2 = 660
			// and y = (1040-300)/3 = 246.
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;
			window.setLocation(framePositionX, framePositionY);

			// Desired window behavior
			window.setResizable(false);
			// Being modal, the later setVisible call blocks the caller until the dialog is hidden
			// or disposed.
			window.setModal(true);

			// Cache the new window as a singleton
			singleton = window;
			
		}
		
		//
		// The singleton was created if necessary; make it visibile and return
		//
		singleton.setVisible(true);
		
		return singleton;
	}
	
	/** 
	 * Close the window
	 */
	public void close() {
		this.dispose();
		singleton = null;
	}
	

	/**
	 * Private constructor for singleton
	 */
	private DialogViewFileVersion( final WindowFind gui, final List<DaoEntryFile> daoEntryFiles ){
		
		Utilities.setApplicationIcon(this);
		
		setTitle("View File Version ...");

		final JButton buttonCancel = new JButton("Cancel");
		buttonCancel.addActionListener( new ActionListener() { 
			public void actionPerformed(ActionEvent event) {
				close();
			}
		});
		
		final JButton buttonOK = new JButton("View");
		buttonOK.addActionListener( new ActionListener() { 
			public void actionPerformed(ActionEvent event) {
				
				final DialogViewFileVersion dialog = DialogViewFileVersion.this;
				
				// The dialog is disposed before any viewer opens, but its check box fields keep
				// their selection, so they are still read below.
				dialog.close();
				
				//
				// Original Text
				if(dialog.buttonOriginalText.isSelected()){
					// Each file gets its own text window; a missing original shows a message and
					// the loop goes on to the next file.
					for (DaoEntryFile daoEntryFile : daoEntryFiles) {
						File viewFile = daoEntryFile.getFileOriginal();
						try {
							WindowFileText.showWindow(dialog, viewFile);
						} catch (FileNotFoundException e) {
							JOptionPane.showMessageDialog(dialog, 
									  "File \"" + viewFile.getAbsolutePath() 
									+ "\" no longer exists");
						}
					}
				}

				//
				// Cleaned Text
				//
				if(dialog.buttonCleanedText.isSelected()){
					for (DaoEntryFile daoEntryFile : daoEntryFiles) {
						File viewFile = null;
						try {
							// The cleaned text is rebuilt on every request: the original is
							// located through Database, parsed into an LASFile, and cleaned, and
							// only then is the entry's cleaned file opened.
							File originalFile = Database.getFile(daoEntryFile);
							LASFile lasFile = LASFile.create( originalFile );
							
							//
							// Generate a new cleaned version
							//
							TaskProcessLASFiles.cleanFile(lasFile, daoEntryFile);
							
							
							viewFile = daoEntryFile.getFileCleaned();
							WindowFileText.showWindow(dialog, viewFile);
						} catch (ExceptionDoesNotExist e) {
							JOptionPane.showMessageDialog(dialog, 
									  "File no longer exists");
						} catch (FileNotFoundException e) {
							// If viewFile is still null, the failure came before the cleaned file
							// was looked up, so the entry itself is named in the message and the
							// log.
							JOptionPane.showMessageDialog(dialog, 
									  "File \"" + (viewFile == null ? daoEntryFile : viewFile.getAbsolutePath()) 
									+ "\" no longer exists");
							Config.log(ConfigType.TASKPROCESSLASFILES, 
									"Original file " + daoEntryFile + 
									" no longer exists");
						}
					}
				}

				// Sections Log Views
				if(    dialog.buttonOriginalSections.isSelected()
					|| dialog.buttonCleanedSections.isSelected() ) {
					// Sections have been requested - build the view
					ShowViews showViews = getViewFlags();
					// A single command run covers both sections options for the whole file list,
					// with all four flags passed in one ShowViews.
					new DoFindFileContentViewer(gui, daoEntryFiles, false, showViews, false).run();
				}
			}
		});
		Box cmdRibbon = new Box(BoxLayout.X_AXIS);
		cmdRibbon.setBorder( BorderFactory.createEmptyBorder(20,20,20,20) );
		// The glue takes the spare width, pushing Cancel and View to the right edge.
		cmdRibbon.add( Box.createHorizontalGlue() );
		cmdRibbon.add(buttonCancel);
		cmdRibbon.add(buttonOK);

		this.add(buildPanel(), BorderLayout.CENTER);
		this.add(cmdRibbon, BorderLayout.SOUTH);
		// pack sizes the dialog to its content, which showWindow relies on when it computes the
		// centred position.
		this.pack();
		
		// The check boxes are made unfocusable, so the View button is the one that takes focus.
		buttonOK.grabFocus();
		
	}

	/** 
	 * Build the window's main panel
	 * 
	 * @return JPanel for the center of the window
	 */
	private JPanel buildPanel() {

		// This method assigns the four check box fields, which the View action and getViewFlags
		// read, so it must run in the constructor before either can be used.
		this.panel = new JPanel( new GridBagLayout() );

		JLabel logo = null;
		// If the logo cannot be read, the label stays null and that grid cell is simply left
		// empty.
		try{
			URL resource =  DialogViewFileVersion.class.getResource("/images/lasWorksLogoMedium.png");
			BufferedImage image = ImageIO.read(resource);
			logo = new JLabel( new ImageIcon(image) );
			logo.setHorizontalAlignment(SwingConstants.LEFT);
			logo.setBorder( BorderFactory.createEmptyBorder(20, 20, 10, 10) );
		} catch (IOException ignore){}
		
		//
		// Check boxes controlling views:
		//   - Original:    Text View, Section Log View
		//   - Cleaned:     Text View, Section Log View
		//
		buttonOriginalText = new JCheckBox("Original: Text View");
		buttonOriginalText.setFocusable(false);
		// Each box starts from the stored option value, so choices persist from one opening to the
		// next.
		buttonOriginalText.setSelected(this.isOriginalTextSelected());
		buttonOriginalText.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A toggle stores the state of all four boxes as one combined value, not just this
				// box.
				Database.setFileViewOption( getViewFlags().getValue() );
			}
		});

		buttonCleanedText = new JCheckBox("Cleaned: Text View");
		buttonCleanedText.setFocusable(false);
		buttonCleanedText.setSelected(this.isCleanedTextSelected());
		buttonCleanedText.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Database.setFileViewOption( getViewFlags().getValue() );
			}
		});

		buttonOriginalSections = new JCheckBox("Original - Sections View");
		buttonOriginalSections.setFocusable(false);
		buttonOriginalSections.setSelected(this.isOriginalSectionsSelected());
		buttonOriginalSections.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Database.setFileViewOption( getViewFlags().getValue() );
			}
		});
		
		buttonCleanedSections = new JCheckBox("Cleaned - Sections View");
		buttonCleanedSections.setFocusable(false);
		buttonCleanedSections.setSelected(this.isCleanedSectionsSelected());
		buttonCleanedSections.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Database.setFileViewOption( getViewFlags().getValue() );
			}
		});
		
		// Grid plan: row 1 holds the logo in column 0, the prompt across columns 1-3 and a filler
		// in column 4; row 2 holds the two text boxes in columns 2 and 3; row 3 holds the two
		// sections boxes below them.
		int row = 0;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;

		// Logo graphic - column 0
		constraints.gridx = 0;
		// The row count is incremented before first use, so the first row used is 1 and row 0
		// stays empty.
		row++;
		constraints.gridy = row;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.EAST;
		if( logo != null )
			panel.add( logo, constraints);
		
		// Description label 
		constraints.gridx = 1;
		constraints.gridwidth = 3;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(20,10,0,0);
		JLabel label = new JLabel("Select the file version(s) to view:"); 
		panel.add(label, constraints);
		
		// Spread out the remaining space
		constraints.gridx = 4;
		// The filler takes all extra width. Because the same constraints object is reused, weightx
		// stays 1 for the row 2 boxes until it is reset for row 3.
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 0, 0, 20);
		label = new JLabel(""); 
		panel.add(label, constraints);

		
		// Original Text Button
		constraints.gridx = 2;
		row++;
		constraints.gridy = row;
		// The width is set back to one column, since the prompt label above spanned three.
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0,10,0,0);
		panel.add(buttonOriginalText, constraints);

		constraints.gridx = 3;
		constraints.insets = new Insets(0,10,0,0);
		panel.add(buttonCleanedText, constraints);

		// Sections Buttons
		constraints.gridx = 2;
		row++;
		constraints.gridy = row;
		constraints.weightx = 0;
		constraints.insets = new Insets(0,10,0,0);
		panel.add(buttonOriginalSections, constraints);

		constraints.gridx = 3;
		constraints.insets = new Insets(0,10,0,0);
		panel.add(buttonCleanedSections, constraints);
		
		return panel;
	}

	
	//
	// View Boolean Values
	//
	private boolean isOriginalTextSelected(){
		// Each helper decodes the stored option value afresh, so all four boxes start from the
		// same persisted value.
		ShowViews showViews = new ShowViews(Database.getFileViewOption());
		return showViews.isOriginalText();
	}
	
	private boolean isCleanedTextSelected(){
		ShowViews showViews = new ShowViews(Database.getFileViewOption());
		return showViews.isCleanedText();
	}
	
	private boolean isOriginalSectionsSelected(){
		ShowViews showViews = new ShowViews(Database.getFileViewOption());
		return showViews.isOriginalSectionsLog();
	}
	
	private boolean isCleanedSectionsSelected(){
		ShowViews showViews = new ShowViews(Database.getFileViewOption());
		return showViews.isCleanedSectionsLog();
	}
	
	private ShowViews getViewFlags(){
		// The argument order is original text, original sections, cleaned text, cleaned sections,
		// not the on-screen order, and must match the ShowViews constructor.
		ShowViews showViews = new ShowViews(	
				buttonOriginalText.isSelected(),
				buttonOriginalSections.isSelected(),
				buttonCleanedText.isSelected(),
				buttonCleanedSections.isSelected());
		return showViews;
	}
}
