/*
 * Shows a chosen file's raw text in a monospaced, scrollable window. The Select File button drives
 * the flow: it reuses the application-wide file chooser, remembers the pick in a field and hands
 * it to displayFileContents, which reads the file byte by byte into a buffer and replaces the text
 * area's contents. main builds the window, sizes it from the screen and shows it.
 */
package com.ixlebex.lasexplorer.ui.store;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class WindowCatalogFileViewer extends JFrame {
	private static final long serialVersionUID = -5513168375344393421L;

	private JTextArea workspace = new JTextArea(10, 80);
	/**
	 * Last file picked, fed back to the chooser so the next dialog starts on it; null before the
	 * first pick.
	 */
	private File file;

	/**
	 * Private, so main is the only way to build the window.
	 */
	private WindowCatalogFileViewer() {
		super();

		// File Selection Components and Action Listeners
		workspace.setMargin(new Insets(5, 5, 5, 5));
		workspace.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		workspace.setEditable(true);

		JButton buttonSelectFile = new JButton("Select File...");
		buttonSelectFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				final WindowCatalogFileViewer dialog = WindowCatalogFileViewer.this; // local
																						// reference
																						// stored
																						// for
																						// use
																						// in
																						// innerclasses
				LASExplorer.getFileChooser().setSelectedFile(file);
				// Cancelling leaves both the stored file and the shown text unchanged.
				int returnVal = LASExplorer.getFileChooser().showOpenDialog(dialog);
				if (returnVal != JFileChooser.APPROVE_OPTION) {
					return;
				}

				file = LASExplorer.getFileChooser().getSelectedFile();

				try {
					// Clearing first means a file that cannot be opened leaves an empty area
					// behind the error message.
					dialog.workspace.setText("");
					displayFileContents(file);
				} catch (FileNotFoundException e) { // Catch exception if any
					JOptionPane.showMessageDialog(null, "File \""
							+ file.getPath() + "\" could not be opened.");
				}

			}
		});

		Box buttonRibbon = new Box(BoxLayout.X_AXIS);
		buttonRibbon.setBorder(BorderFactory
				.createEmptyBorder(20, 20, 10, 20));

		buttonRibbon.add(buttonSelectFile);
		buttonRibbon.add(Box.createHorizontalGlue());

		add(buttonRibbon, BorderLayout.NORTH);

		JScrollPane editScroller = new JScrollPane(workspace); 
		add(editScroller, BorderLayout.CENTER);

		pack();

		// Scrolls to top of text
		workspace.setCaretPosition(0);
	}

	private void displayFileContents(File file) throws FileNotFoundException {

		// Read and load the file
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(file)); // Opens
																						// file
																						// Stream
		StringBuilder buffer = new StringBuilder();
		// lineNum counts newlines read so far, giving the zero-based line where a read error
		// stopped; it only feeds the error text.
		int chValue = 0;
		int lineNum = 0;

		try {
			chValue = in.read();
			while (chValue >= 0) { // Read the file
				if (chValue == '\r') { // Ignore carriage returns
				} else if (chValue == '\n') { // Line break
					buffer.append("\n");
					lineNum++;
				} else { // Read file characters into buffer
					// Each byte becomes one char with no charset decoding; a byte with bit 7 set
					// keeps only its low seven bits.
					boolean highBitSet = (chValue&128) != 0;
					if (highBitSet) {
						char newValue = 0x00;
						// Seven shift-and-increment rounds build 127, so byte 233 becomes 233 &
						// 127 = 105.
						for(int i=0; i<7; i++) {
							newValue = (char) (newValue << 1);
							newValue++;
						}
						chValue = chValue & newValue; // Read the binary and
														// reset the high bit
					}
					char ch = (char) chValue;
					buffer.append(ch);
				}
				chValue = in.read(); // Continue to read
			}
		} catch (IOException e) { // Catch exception if any
			buffer.append("ERROR: Could not read line " + lineNum + "\n");
			buffer.append("File reading has been terminated\n");
		} finally {
			// Runs after success or a read failure, so the area shows the full or partial text.
			workspace.setText(buffer.toString());

			// Close the stream
			try {
				in.close();
			} catch (IOException e) { // Catch exception if any
			}
		}
	}

	public static void main(String[] args) {
		WindowCatalogFileViewer window = new WindowCatalogFileViewer();
		
		String windowTitle = "LAS WORX Catalog File Viewer";

		// Set initial window properties
		window.setTitle(windowTitle);
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// Set window size & position values
		Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getMaximumWindowBounds();
		// The window fills the usable screen less 200 pixels across and 100 down, centred: bounds
		// of 1920 by 1040 give 1720 by 940 placed at (100, 50).
		int frameWidth = display.width - 200;
		int frameHeight = display.height - 100;
		int framePositionX = (display.width - frameWidth) / 2;
		int framePositionY = (display.height - frameHeight) / 2;
		Dimension preferredSize = new Dimension(frameWidth, frameHeight);

		// Set the size and location of the Gui
		window.setSize(preferredSize);
		window.setPreferredSize(preferredSize);
		// Holds the window at 900 by 700 or more even where the computed size is smaller.
		window.setMinimumSize(new Dimension(900, 700));
		window.setLocation(framePositionX, framePositionY);

		// Display the main window
		window.setVisible(true);
	}

}
