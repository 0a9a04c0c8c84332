/*
 * Edits the nine mark definitions held by Database, each a condition picked from a drop-down plus
 * a value typed into a text field, and writes them back. showWindow builds the dialog, positions
 * it and shows it modally. The constructor loads the stored marks into the rows through
 * buildPanel. Any change of a condition runs updateVisualState, which enables or empties each
 * value field. Save runs doSave, which reads the rows through getMarks and convertCondition,
 * checks and compares them with the stored list, and after the user confirms, stores them, resets
 * the scan status and has the find window show the model files again.
 */
package com.ixlebex.lasexplorer.ui.find.markedfiles;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.Database.MarkDefinition;
import com.ixlebex.lasexplorer.data.Database.TMarkCondition;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.DialogBuildFilename;

import java.awt.BorderLayout;
import java.awt.Cursor;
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
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class DialogDefineMarks extends JDialog{

	private static final long serialVersionUID = 9020580933489472417L;
	/**
	 * Find window that opened the dialog; doSave calls its showScanModelFiles(true) after new
	 * marks are stored.
	 */
	private WindowFind gui;
	private JPanel panel;
	/**
	 * Nine condition/value pairs, one per row: pair n shows entry n-1 of Database.marksList() and
	 * becomes the MarkDefinition numbered n in getMarks. A row change must touch buildPanel,
	 * getMarks, updateVisualState and the Clear handler together.
	 */
	private JComboBox fieldMarkCondition1;
	private JTextField fieldMarkValue1;
	private JComboBox fieldMarkCondition2;
	private JTextField fieldMarkValue2;
	private JComboBox fieldMarkCondition3;
	private JTextField fieldMarkValue3;
	private JComboBox fieldMarkCondition4;
	private JTextField fieldMarkValue4;
	private JComboBox fieldMarkCondition5;
	private JTextField fieldMarkValue5;
	private JComboBox fieldMarkCondition6;
	private JTextField fieldMarkValue6;
	private JComboBox fieldMarkCondition7;
	private JTextField fieldMarkValue7;
	private JComboBox fieldMarkCondition8;
	private JTextField fieldMarkValue8;
	private JComboBox fieldMarkCondition9;
	private JTextField fieldMarkValue9;

	/**
	 * Builds, positions and shows the dialog; because it is made modal before setVisible(true),
	 * the call returns only once the dialog has been disposed.
	 */
	public static void showWindow(WindowFind gui) {
		final DialogDefineMarks window = new DialogDefineMarks(gui);
		// The window's own close box does nothing by itself; the listener sends it through
		// close(), the same path as Cancel.
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				window.close();
			}
		});
        // Centres horizontally and sits one third down the usable screen; with usable bounds
        // 1920x1040 and a packed size of 600x400, x = (1920-600)/2 = 660 and y = (1040-400)/3 =
        // 213. The size is valid here only because the constructor already called pack().
        Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        int frameWidth = window.getWidth();
        int frameHeight = window.getHeight();
        int framePositionX = (display.width - frameWidth)/2;
        int framePositionY = (display.height - frameHeight)/3;
		window.setLocation(framePositionX, framePositionY);
		window.setResizable(true);
		window.setModal(true);
        window.setVisible(true);
	}

	
	/**
	 * Builds the rows from the stored marks, then a bottom ribbon with Clear on the left and
	 * Cancel and Save pushed right by horizontal glue.
	 */
	public DialogDefineMarks(WindowFind gui) {
		this.gui = gui;
	    try {
	    	final DialogDefineMarks dialog = this;
	        Utilities.setApplicationIcon(this);
			setTitle("Define Marker Criteria");
			add(buildPanel(), BorderLayout.CENTER);
			JButton clearButton = new JButton("Clear");
			clearButton.addActionListener(new ActionListener(){
			    @Override
				public void actionPerformed(ActionEvent ae) {
			    	// Asks each combo to select the item equal to "", then lets updateVisualState
			    	// enable or empty each value field to match whatever condition is selected
			    	// afterwards.
			    	fieldMarkCondition1.setSelectedItem("");
			    	fieldMarkCondition2.setSelectedItem("");
			    	fieldMarkCondition3.setSelectedItem("");
			    	fieldMarkCondition4.setSelectedItem("");
			    	fieldMarkCondition5.setSelectedItem("");
			    	fieldMarkCondition6.setSelectedItem("");
			    	fieldMarkCondition7.setSelectedItem("");
			    	fieldMarkCondition8.setSelectedItem("");
			    	fieldMarkCondition9.setSelectedItem("");
			        updateVisualState();
			    }
			});
			JButton cancelButton = new JButton("Cancel");
			cancelButton.addActionListener(new ActionListener(){
			    @Override
				public void actionPerformed(ActionEvent ae) {
			    	close();
			    }
			});
			// Save closes the dialog afterwards, whether doSave stored the marks, found nothing
			// changed or was declined; a rejected value keeps the dialog open.
			JButton okButton = new JButton("Save");
			okButton.addActionListener(new ActionListener(){
			    @Override
				public void actionPerformed(ActionEvent ae) {
			    	doSave();
			    }
			});
			Box ribbon = new Box(BoxLayout.X_AXIS);
			ribbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
			ribbon.add(clearButton);
			ribbon.add(Box.createHorizontalGlue());
			ribbon.add(cancelButton);
			ribbon.add(okButton);
			add(ribbon, BorderLayout.SOUTH);
			// Sizes the dialog to its preferred layout; showWindow reads this size to position it.
			pack();
	    } catch (Throwable t) {
	    	// Any error while building, such as a stored list with fewer than nine entries, is
	    	// caught here and reported through LASExplorer.logExceptionAlert, and the constructor
	    	// still returns.
	    	LASExplorer.logExceptionAlert(t);
	    }
	}

	
	public void close() {
		// Shared by Cancel, the close box and the end of doSave; nothing from the rows is stored
		// here.
		dispose();
	}
	
	
	/**
	 * Reads the current marks, creates the nine combos and text fields with their stored values,
	 * and lays out a header, nine rows and a filler in a GridBagLayout. It needs marksList() to
	 * hold at least nine entries, each with a non-null condition, since it reads
	 * condition.displayText directly.
	 */
	private JPanel buildPanel() {
		final DialogDefineMarks dialog = this;
    	List<MarkDefinition> currentMarks = Database.marksList();
    	final MarkDefinition mark1;
    	final String markCondition1;
    	final String markValue1;
    	final MarkDefinition mark2;
    	final String markCondition2;
    	final String markValue2;
    	final MarkDefinition mark3;
    	final String markCondition3;
    	final String markValue3;
    	final MarkDefinition mark4;
    	final String markCondition4;
    	final String markValue4;
    	final MarkDefinition mark5;
    	final String markCondition5;
    	final String markValue5;
    	final MarkDefinition mark6;
    	final String markCondition6;
    	final String markValue6;
    	final MarkDefinition mark7;
    	final String markCondition7;
    	final String markValue7;
    	final MarkDefinition mark8;
    	final String markCondition8;
    	final String markValue8;
    	final MarkDefinition mark9;
    	final String markCondition9;
    	final String markValue9;
    	// List index i feeds row i+1, the same order getMarks uses when it numbers the definitions
    	// 1 to 9.
    	mark1 = currentMarks.get(0);
    	markCondition1 = mark1.condition.displayText;
    	markValue1 = mark1.value;
    	mark2 = currentMarks.get(1);
    	markCondition2 = mark2.condition.displayText;
    	markValue2 = mark2.value;
    	mark3 = currentMarks.get(2);
    	markCondition3 = mark3.condition.displayText;
    	markValue3 = mark3.value;
    	mark4 = currentMarks.get(3);
    	markCondition4 = mark4.condition.displayText;
    	markValue4 = mark4.value;
    	mark5 = currentMarks.get(4);
    	markCondition5 = mark5.condition.displayText;
    	markValue5 = mark5.value;
    	mark6 = currentMarks.get(5);
    	markCondition6 = mark6.condition.displayText;
    	markValue6 = mark6.value;
    	mark7 = currentMarks.get(6);
    	markCondition7 = mark7.condition.displayText;
    	markValue7 = mark7.value;
    	mark8 = currentMarks.get(7);
    	markCondition8 = mark8.condition.displayText;
    	markValue8 = mark8.value;
    	mark9 = currentMarks.get(8);
    	markCondition9 = mark9.condition.displayText;
    	markValue9 = mark9.value;
    	panel = new JPanel(new GridBagLayout());

    	// header section
    	JLabel logo = null;
	    // The logo is optional: on an IOException it stays null and the header holds only the text
	    // box.
	    try {
	    	URL imagePath = DialogBuildFilename.class.getResource("/images/lasWorksLogoMedium.png");
	    	BufferedImage fileImage = ImageIO.read(imagePath);
	    	logo = new JLabel(new ImageIcon(fileImage));
	    	logo.setHorizontalAlignment(SwingConstants.LEFT);
	    	logo.setBorder(BorderFactory.createEmptyBorder(16, 20, 16, 20));
	    } catch (IOException ioe) {
	    }
		JLabel labelHeader = new JLabel("(Multiple criteria imply an OR condition)");
		labelHeader.setForeground(LASExplorer.colorMessageHint);
    	Box header = Box.createHorizontalBox();
    	Box textBox = Box.createVerticalBox();
		textBox.add(new JLabel("Specify the header criteria used to mark files:"));
		textBox.add(Box.createVerticalStrut(4));
		textBox.add(labelHeader);
    	if (logo != null)
    	  header.add(logo);
    	header.add(textBox);
    	
    	// row #1
    	JLabel markIcon1 = null;
    	// Each row's marker image is read from the classpath the same way; an IOException leaves
    	// the label null.
    	try {
    		URL imagePath = DialogBuildFilename.class.getResource("/images/marker_01.gif");
    		BufferedImage iconImage = ImageIO.read(imagePath);
	    	markIcon1 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ioe) {
		}
    	// Each combo gets its own array from buildConditionMenu, so the drop-down order is the
    	// order listed there.
    	fieldMarkCondition1 = new JComboBox(buildConditionMenu());
    	fieldMarkCondition1.setFocusable(false);
    	// The stored condition is selected before the listener is attached, so no
    	// updateVisualState call runs while later rows are still unbuilt; the one call after the
    	// filler row sets the initial enabled state of all nine fields.
    	fieldMarkCondition1.setSelectedItem(markCondition1);
    	fieldMarkCondition1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				dialog.updateVisualState();
			}
		});
    	// Holds the stored value; the 32 sets the field's preferred width in columns, not a length
    	// limit.
    	fieldMarkValue1 = new JTextField(markValue1,32);
    	
    	// row #2
    	JLabel markIcon2 = null;
    	try {
    		URL imagePath = DialogBuildFilename.class.getResource("/images/marker_02.gif");
    		BufferedImage iconImage = ImageIO.read(imagePath);
	    	markIcon2 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ioe) {
		}
    	fieldMarkCondition2 = new JComboBox(buildConditionMenu());
    	fieldMarkCondition2.setFocusable(false);
    	fieldMarkCondition2.setSelectedItem(markCondition2);
    	fieldMarkCondition2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				dialog.updateVisualState();
			}
		});
    	fieldMarkValue2 = new JTextField(markValue2,32);

    	// row #3
    	JLabel markIcon3 = null;
    	try {
    		URL imagePath = DialogBuildFilename.class.getResource("/images/marker_03.gif");
    		BufferedImage iconImage = ImageIO.read(imagePath);
	    	markIcon3 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ioe) {
		}
    	fieldMarkCondition3 = new JComboBox(buildConditionMenu());
    	fieldMarkCondition3.setFocusable(false);
    	fieldMarkCondition3.setSelectedItem(markCondition3);
    	fieldMarkCondition3.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				dialog.updateVisualState();
			}
		});
    	fieldMarkValue3 = new JTextField(markValue3,32);

    	// row #4
    	JLabel markIcon4 = null;
    	try {
    		URL imagePath = DialogBuildFilename.class.getResource("/images/marker_04.gif");
    		BufferedImage iconImage = ImageIO.read(imagePath);
	    	markIcon4 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ioe) {
		}
    	fieldMarkCondition4 = new JComboBox(buildConditionMenu());
    	fieldMarkCondition4.setFocusable(false);
    	fieldMarkCondition4.setSelectedItem(markCondition4);
    	fieldMarkCondition4.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				dialog.updateVisualState();
			}
		});
    	fieldMarkValue4 = new JTextField(markValue4,32);

    	// row #5
    	JLabel markIcon5 = null;
    	try {
    		URL imagePath = DialogBuildFilename.class.getResource("/images/marker_05.gif");
    		BufferedImage iconImage = ImageIO.read(imagePath);
	    	markIcon5 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ioe) {
		}
    	fieldMarkCondition5 = new JComboBox(buildConditionMenu());
    	fieldMarkCondition5.setFocusable(false);
    	fieldMarkCondition5.setSelectedItem(markCondition5);
    	fieldMarkCondition5.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				dialog.updateVisualState();
			}
		});
    	fieldMarkValue5 = new JTextField(markValue5,32);
    	
    	// row #6
    	JLabel markIcon6 = null;
    	try {
    		URL imagePath = DialogBuildFilename.class.getResource("/images/marker_06.gif");
    		BufferedImage iconImage = ImageIO.read(imagePath);
	    	markIcon6 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ioe) {
		}
    	fieldMarkCondition6 = new JComboBox(buildConditionMenu());
    	fieldMarkCondition6.setFocusable(false);
    	fieldMarkCondition6.setSelectedItem(markCondition6);
    	fieldMarkCondition6.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				dialog.updateVisualState();
			}
		});
    	fieldMarkValue6 = new JTextField(markValue6,32);

    	// row #7
    	JLabel markIcon7 = null;
    	try {
    		URL imagePath = DialogBuildFilename.class.getResource("/images/marker_07.gif");
    		BufferedImage iconImage = ImageIO.read(imagePath);
	    	markIcon7 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ioe) {
		}
    	fieldMarkCondition7 = new JComboBox(buildConditionMenu());
    	fieldMarkCondition7.setFocusable(false);
    	fieldMarkCondition7.setSelectedItem(markCondition7);
    	fieldMarkCondition7.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				dialog.updateVisualState();
			}
		});
    	fieldMarkValue7 = new JTextField(markValue7,32);
    	
    	// row #8
    	JLabel markIcon8 = null;
    	try {
    		URL imagePath = DialogBuildFilename.class.getResource("/images/marker_08.gif");
    		BufferedImage iconImage = ImageIO.read(imagePath);
	    	markIcon8 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ioe) {
		}
    	fieldMarkCondition8 = new JComboBox(buildConditionMenu());
    	fieldMarkCondition8.setFocusable(false);
    	fieldMarkCondition8.setSelectedItem(markCondition8);
    	fieldMarkCondition8.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				dialog.updateVisualState();
			}
		});
    	fieldMarkValue8 = new JTextField(markValue8,32);
    	
    	// row #9
    	JLabel markIcon9 = null;
    	try {
    		URL imagePath = DialogBuildFilename.class.getResource("/images/marker_09.gif");
    		BufferedImage iconImage = ImageIO.read(imagePath);
	    	markIcon9 = new JLabel(new ImageIcon(iconImage));
		} catch (IOException ioe) {
		}
    	fieldMarkCondition9 = new JComboBox(buildConditionMenu());
    	fieldMarkCondition9.setFocusable(false);
    	fieldMarkCondition9.setSelectedItem(markCondition9);
    	fieldMarkCondition9.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				dialog.updateVisualState();
			}
		});
    	fieldMarkValue9 = new JTextField(markValue9,32);

		// Starts at -1 so that each ++row yields 0 for the header, 1 to 9 for the rows and 10 for
		// the filler.
		int row = -1;
		// One constraints object is reused for every cell; GridBagLayout copies it on add, so each
		// step only resets the fields that differ from the previous cell.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;

		//
		// HEADER
		//
		c.gridx = 0;
		c.gridy = ++row;
		c.gridwidth = 4;
		panel.add(header, c);

		//
		// ROW #1
		//
		c.gridx = 0;
		c.gridy = ++row;
		// Set once here and carried through rows 2 to 9, which never reset it.
		c.gridwidth = 1;
		c.weightx = 0;
		// Row 1 gets an 8-pixel top gap under the header, later rows 4; left and right margins of
		// 20 frame the grid.
		c.insets = new Insets(8,20,0,0);
		panel.add(markIcon1, c);
		c.gridx = 1;
		c.insets = new Insets(8,4,0,0);
		panel.add(fieldMarkCondition1, c);
		c.gridx = 2;
		// Only the value column has weightx 1, so extra width goes to the text fields while icons
		// and combos keep their preferred size.
		c.weightx = 1;
		c.insets = new Insets(8,4,0,20);
		panel.add(fieldMarkValue1, c);

		//
		// ROW #2
		//
		c.gridx = 0;
		c.gridy = ++row;
		c.weightx = 0;
		c.insets = new Insets(4,20,0,0);
		panel.add(markIcon2, c);
		c.gridx = 1;
		c.insets = new Insets(4,4,0,0);
		panel.add(fieldMarkCondition2, c);
		c.gridx = 2;
		c.weightx = 1;
		c.insets = new Insets(4,4,0,20);
		panel.add(fieldMarkValue2, c);

		//
		// ROW #3
		//
		c.gridx = 0;
		c.gridy = ++row;
		c.weightx = 0;
		c.insets = new Insets(4,20,0,0);
		panel.add(markIcon3, c);
		c.gridx = 1;
		c.insets = new Insets(4,4,0,0);
		panel.add(fieldMarkCondition3, c);
		c.gridx = 2;
		c.weightx = 1;
		c.insets = new Insets(4,4,0,20);
		panel.add(fieldMarkValue3, c);

		//
		// ROW #4
		//
		c.gridx = 0;
		c.gridy = ++row;
		c.weightx = 0;
		c.insets = new Insets(4,20,0,0);
		panel.add(markIcon4, c);
		c.gridx = 1;
		c.insets = new Insets(4,4,0,0);
		panel.add(fieldMarkCondition4, c);
		c.gridx = 2;
		c.weightx = 1;
		c.insets = new Insets(4,4,0,20);
		panel.add(fieldMarkValue4, c);

		//
		// ROW #5
		//
		c.gridx = 0;
		c.gridy = ++row;
		c.weightx = 0;
		c.insets = new Insets(4,20,0,0);
		panel.add(markIcon5, c);
		c.gridx = 1;
		c.insets = new Insets(4,4,0,0);
		panel.add(fieldMarkCondition5, c);
		c.gridx = 2;
		c.weightx = 1;
		c.insets = new Insets(4,4,0,20);
		panel.add(fieldMarkValue5, c);
		
		//
		// ROW #6
		//
		c.gridx = 0;
		c.gridy = ++row;
		c.weightx = 0;
		c.insets = new Insets(4,20,0,0);
		panel.add(markIcon6, c);
		c.gridx = 1;
		c.insets = new Insets(4,4,0,0);
		panel.add(fieldMarkCondition6, c);
		c.gridx = 2;
		c.weightx = 1;
		c.insets = new Insets(4,4,0,20);
		panel.add(fieldMarkValue6, c);
		
		//
		// ROW #7
		//
		c.gridx = 0;
		c.gridy = ++row;
		c.weightx = 0;
		c.insets = new Insets(4,20,0,0);
		panel.add(markIcon7, c);
		c.gridx = 1;
		c.insets = new Insets(4,4,0,0);
		panel.add(fieldMarkCondition7, c);
		c.gridx = 2;
		c.weightx = 1;
		c.insets = new Insets(4,4,0,20);
		panel.add(fieldMarkValue7, c);
		
		//
		// ROW #8
		//
		c.gridx = 0;
		c.gridy = ++row;
		c.weightx = 0;
		c.insets = new Insets(4,20,0,0);
		panel.add(markIcon8, c);
		c.gridx = 1;
		c.insets = new Insets(4,4,0,0);
		panel.add(fieldMarkCondition8, c);
		c.gridx = 2;
		c.weightx = 1;
		c.insets = new Insets(4,4,0,20);
		panel.add(fieldMarkValue8, c);
		
		//
		// ROW #9
		//
		c.gridx = 0;
		c.gridy = ++row;
		c.weightx = 0;
		c.insets = new Insets(4,20,0,0);
		panel.add(markIcon9, c);
		c.gridx = 1;
		c.insets = new Insets(4,4,0,0);
		panel.add(fieldMarkCondition9, c);
		c.gridx = 2;
		c.weightx = 1;
		c.insets = new Insets(4,4,0,20);
		panel.add(fieldMarkValue9, c);

		//
		// FILL
		//
		c.gridx = 0;
		// A blank label spanning all columns with weighty 1 takes any extra height, keeping the
		// rows packed at the top when the dialog is enlarged.
		c.gridy = ++row;
		c.gridwidth = 4;
		c.weightx = 1;
		c.weighty = 1;
		panel.add(new JLabel(""), c);

		// Final
        updateVisualState();
		return panel;
	}
	

	/**
	 * Lists only these five conditions, in this order; convertCondition maps text back through all
	 * values of TMarkCondition.
	 */
	private String[] buildConditionMenu() {
		String[] stringList = new String[]{
			TMarkCondition.NONE.displayText,
			TMarkCondition.TEXT_CONTAINS.displayText,
			TMarkCondition.TEXT_NOT_CONTAINS.displayText,
			TMarkCondition.CANT_READ.displayText,
			TMarkCondition.NAME_CONTAINS.displayText
		};
		return stringList;
	}
	
	
	/**
	 * Rejects values with spaces, detects whether any row differs from the stored list, and saves
	 * only if something changed and the user agrees to a rescan.
	 */
	private void doSave() {
    	List<MarkDefinition> currentMarks = Database.marksList();
		List<MarkDefinition> newMarks = getMarks();
		boolean correctFormat = true;
		// Values that Utilities.isEmpty accepts are skipped; every other value must contain no
		// space character. For example "sand" passes, while "sand stone" makes correctFormat false
		// and shows the message. Only the ' ' character is tested.
		for (int i=0; i<newMarks.size(); ++i) {
			MarkDefinition newMark = newMarks.get(i);
			if (Utilities.isEmpty(newMark.value)) continue;
			correctFormat &= (newMark.value.indexOf(' ') < 0);
		}
		if (!correctFormat) {
			JOptionPane.showMessageDialog(DialogDefineMarks.this, "Criteria must contain single words only");
			return;
		}
		boolean changedMarks = false;
		// Compares row i with stored entry i by MarkDefinition.equals, so stored and new lists
		// must line up by index; one differing row is enough to set changedMarks.
		for (int i=0; i<newMarks.size(); ++i) {
			MarkDefinition currentMark = currentMarks.get(i);
			MarkDefinition newMark = newMarks.get(i);
			changedMarks |= (!newMark.equals(currentMark));
		}
		//
		// If the test values have changed, then rescan all the files
		//
		if (changedMarks) {
			// Choosing No or closing the prompt stores nothing.
			int choice = JOptionPane.showConfirmDialog(
						DialogDefineMarks.this,
						"Changing the mark definitions will cause all files to be rescanned.\n"
							+"Do you want to continue?\n\n",
						"Update Mark Definitions",
						JOptionPane.YES_NO_OPTION);
			if (choice == JOptionPane.YES_OPTION) {
				// A wait cursor covers the save, the reset of every file's scan status and the
				// find window refresh, which run in that order on the calling thread.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				Database.marksSave(newMarks);
				Database.resetFileScanStatus();
				gui.showScanModelFiles(true);
				// A null cursor makes the dialog use its parent's cursor again.
				setCursor(null);
			}
		}
		close();
	}
	

	/**
	 * Builds definitions numbered 1 to 9 from the current rows; a condition is null if the
	 * selected item matches no displayText, and a disabled field gives back the empty text
	 * updateVisualState left in it.
	 */
	private List<MarkDefinition> getMarks() {
		List<MarkDefinition> marks = new ArrayList<MarkDefinition>();
		marks.add(new MarkDefinition(1, convertCondition(fieldMarkCondition1.getSelectedItem()), fieldMarkValue1.getText()));
		marks.add(new MarkDefinition(2, convertCondition(fieldMarkCondition2.getSelectedItem()), fieldMarkValue2.getText()));
		marks.add(new MarkDefinition(3, convertCondition(fieldMarkCondition3.getSelectedItem()), fieldMarkValue3.getText()));
		marks.add(new MarkDefinition(4, convertCondition(fieldMarkCondition4.getSelectedItem()), fieldMarkValue4.getText()));
		marks.add(new MarkDefinition(5, convertCondition(fieldMarkCondition5.getSelectedItem()), fieldMarkValue5.getText()));
		marks.add(new MarkDefinition(6, convertCondition(fieldMarkCondition6.getSelectedItem()), fieldMarkValue6.getText()));
		marks.add(new MarkDefinition(7, convertCondition(fieldMarkCondition7.getSelectedItem()), fieldMarkValue7.getText()));
		marks.add(new MarkDefinition(8, convertCondition(fieldMarkCondition8.getSelectedItem()), fieldMarkValue8.getText()));
		marks.add(new MarkDefinition(9, convertCondition(fieldMarkCondition9.getSelectedItem()), fieldMarkValue9.getText()));
		return marks;
	}


	/**
	 * Maps display text back to a condition by a linear scan with equals, returning the first
	 * match; a null or unknown selection falls through and returns null.
	 */
	private TMarkCondition convertCondition(Object value) {
		for (TMarkCondition markCondition : TMarkCondition.values()) {
			if (markCondition.displayText.equals(value)) return markCondition;
		}
		return null;
	}
	
	
	/**
	 * Enables a value field only for conditions that take a value; others are cleared.
	 */
	private void updateVisualState() {
		TMarkCondition markCondition;
		markCondition = convertCondition(fieldMarkCondition1.getSelectedItem());
		// Any other condition, null included, takes the else branch. Its text is erased, not just
		// disabled, so switching a row away from a value condition and back loses what was typed.
		// Every combo change re-runs all nine checks; enabled rows keep their text.
		if (markCondition==TMarkCondition.TEXT_CONTAINS ||
			markCondition==TMarkCondition.TEXT_NOT_CONTAINS ||
			markCondition==TMarkCondition.NAME_CONTAINS) {
			fieldMarkValue1.setEnabled(true);
		} else {
			fieldMarkValue1.setEnabled(false);
			fieldMarkValue1.setText("");
		}
		markCondition = convertCondition(fieldMarkCondition2.getSelectedItem());
		if (markCondition==TMarkCondition.TEXT_CONTAINS ||
			markCondition==TMarkCondition.TEXT_NOT_CONTAINS ||
			markCondition==TMarkCondition.NAME_CONTAINS) {
			fieldMarkValue2.setEnabled(true);
		} else {
			fieldMarkValue2.setEnabled(false);
			fieldMarkValue2.setText("");
		}
		markCondition = convertCondition(fieldMarkCondition3.getSelectedItem());
		if (markCondition==TMarkCondition.TEXT_CONTAINS ||
			markCondition==TMarkCondition.TEXT_NOT_CONTAINS ||
			markCondition==TMarkCondition.NAME_CONTAINS) {
			fieldMarkValue3.setEnabled(true);
		} else {
			fieldMarkValue3.setEnabled(false);
			fieldMarkValue3.setText("");
		}
		markCondition = convertCondition(fieldMarkCondition4.getSelectedItem());
		if (markCondition==TMarkCondition.TEXT_CONTAINS ||
			markCondition==TMarkCondition.TEXT_NOT_CONTAINS ||
			markCondition==TMarkCondition.NAME_CONTAINS) {
			fieldMarkValue4.setEnabled(true);
		} else {
			fieldMarkValue4.setEnabled(false);
			fieldMarkValue4.setText("");
		}
		markCondition = convertCondition(fieldMarkCondition5.getSelectedItem());
		if (markCondition==TMarkCondition.TEXT_CONTAINS ||
			markCondition==TMarkCondition.TEXT_NOT_CONTAINS ||
			markCondition==TMarkCondition.NAME_CONTAINS) {
			fieldMarkValue5.setEnabled(true);
		} else {
			fieldMarkValue5.setEnabled(false);
			fieldMarkValue5.setText("");
		}
		markCondition = convertCondition(fieldMarkCondition6.getSelectedItem());
		if (markCondition==TMarkCondition.TEXT_CONTAINS ||
			markCondition==TMarkCondition.TEXT_NOT_CONTAINS ||
			markCondition==TMarkCondition.NAME_CONTAINS) {
			fieldMarkValue6.setEnabled(true);
		} else {
			fieldMarkValue6.setEnabled(false);
			fieldMarkValue6.setText("");
		}
		markCondition = convertCondition(fieldMarkCondition7.getSelectedItem());
		if (markCondition==TMarkCondition.TEXT_CONTAINS ||
			markCondition==TMarkCondition.TEXT_NOT_CONTAINS ||
			markCondition==TMarkCondition.NAME_CONTAINS) {
			fieldMarkValue7.setEnabled(true);
		} else {
			fieldMarkValue7.setEnabled(false);
			fieldMarkValue7.setText("");
		}
		markCondition = convertCondition(fieldMarkCondition8.getSelectedItem());
		if (markCondition==TMarkCondition.TEXT_CONTAINS ||
			markCondition==TMarkCondition.TEXT_NOT_CONTAINS ||
			markCondition==TMarkCondition.NAME_CONTAINS) {
			fieldMarkValue8.setEnabled(true);
		} else {
			fieldMarkValue8.setEnabled(false);
			fieldMarkValue8.setText("");
		}
		markCondition = convertCondition(fieldMarkCondition9.getSelectedItem());
		if (markCondition==TMarkCondition.TEXT_CONTAINS ||
			markCondition==TMarkCondition.TEXT_NOT_CONTAINS ||
			markCondition==TMarkCondition.NAME_CONTAINS) {
			fieldMarkValue9.setEnabled(true);
		} else {
			fieldMarkValue9.setEnabled(false);
			fieldMarkValue9.setText("");
		}
	}

}
