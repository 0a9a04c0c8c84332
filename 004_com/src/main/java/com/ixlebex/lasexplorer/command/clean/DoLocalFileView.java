/*
 * Opens one ticket's displayed file for viewing. A ticket with ERRORS status gets a text window
 * that lists the ticket's errors, and no parse is done. Any other ticket is read and cleaned
 * afresh and shown in an editable content window whose save callback holds the ticket tree model
 * and the ticket. Running out of memory and a missing file are caught and reported in a dialog.
 */
package com.ixlebex.lasexplorer.command.clean;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.GUIBase;
import com.ixlebex.lasexplorer.ui.clean.TicketTreeModel;
import com.ixlebex.lasexplorer.ui.fileviewer.CallbackSaveFileCleanPro;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileText;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

public class DoLocalFileView implements ICommand {
	private GUIBase gui;
	private TicketTreeModel ticketTree;
	private Ticket ticket;
	
	
	
	// -- constructor ----------------------------------------------------------------

	/**
	* Constructor
	*/
	public DoLocalFileView (GUIBase gui, TicketTreeModel ticketTree, Ticket ticket) {
		this.gui = gui;
		this.ticketTree = ticketTree;
		this.ticket = ticket;
	}
	
	
	
	// -- ICommand interface methods -------------------------------------------------

	public String getId() {
		return "doLocalFilesView";
	}
	
	
	public boolean run() {
		// Declared outside the try so the catch blocks can name the file in their messages.
		File displayedFile = null;
		try {
			displayedFile = ticket.getDisplayedFile();
			if (ticket.getStatus() == TStatusClean.ERRORS) {
				List<String> errors = ticket.getErrors();
				WindowFileText.showWindow(gui, displayedFile, errors);
			}
			else {
				//--- clean file and display it for viewing
				
			    LASFile lasFile = LASFile.create(displayedFile);
			    lasFile.readFileAndClean();
			    // Opens a single cleaned file in the CLEAN context, rooted at the folder the clean
			    // command last recorded, showing the cleaned sections and log.
			    WindowFileContent.showWindowEditable(
			    		WindowFileContent.TOpenContext.CLEAN, 
	    				LASExplorer.getCleanLASRootDir(), 
	    				Arrays.asList(new WindowFileContent.FileInfo(
	    						lasFile, 
	    						true, 
	    						new CallbackSaveFileCleanPro(ticketTree, ticket),
	    						true
	    				)),
	    				WindowFileContent.ShowViews.CLEANED_SECTIONS_LOG
    				);
			}
		}
		catch (OutOfMemoryError e) {
			// Clears the component's own cursor, so it falls back to its parent's, before the
			// dialog appears.
			gui.setCursor(null);
			String filename = displayedFile.getName();
			JOptionPane.showMessageDialog(gui, "Your computer does not have enough memory to view file \""+filename+"\"");
		}
		catch (FileNotFoundException e) {
			System.err.println(displayedFile.getPath()+" does not exist");
			System.err.flush();
			// The ticket's own message is preferred; the generic text is used only when that
			// message is empty.
			String message = ticket.getMessage();
			if (Utilities.isEmpty(message)) {
				message = "The file cannot be displayed as it no longer exists.";
			}
			gui.setCursor(null);
			JOptionPane.showMessageDialog(gui, message);
		}
		// Returns false on every path.
		return false;
	}
}
