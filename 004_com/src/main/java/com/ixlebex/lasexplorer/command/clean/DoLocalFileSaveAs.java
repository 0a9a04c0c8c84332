/*
 * Saves copies of cleaned files chosen in the clean window's cleaned-files outline. The
 * constructor reads the current selection and prompts at once: a file chooser for a single ticket
 * row, or a folder chooser for several rows. The answer is stored in targetFile or targetDir, and
 * run() later rereads the selection and writes each ticket's file to that target. If the user
 * cancels, neither field is set and run() does nothing.
 */
package com.ixlebex.lasexplorer.command.clean;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.clean.TicketNode;
import com.ixlebex.lasexplorer.ui.clean.WindowClean;

import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.netbeans.swing.outline.Outline;

public class DoLocalFileSaveAs implements ICommand {
	private WindowClean gui;
	/**
	 * Set only when exactly one TICKET row was selected and the save dialog was approved.
	 */
	private File targetFile;
	/**
	 * Set only when two or more rows were selected and the folder dialog was approved; the folder
	 * is created if missing.
	 */
	private File targetDir;
	
	
	
	// -- constructor ----------------------------------------------------------------

	/**
	* Constructor
	*/
	public DoLocalFileSaveAs (WindowClean windowClean) {
		gui = windowClean;
		
		
		//--- determine target
		
		Outline localFilesTree = gui.getCleanedFilesTree();
		int[] selectedRows = localFilesTree.getSelectedRows();
		// With nothing selected, both targets stay null, so run() later does nothing.
		if (selectedRows.length == 0) {
		    return;
		}
		else if (selectedRows.length == 1) {
		    TicketNode ticketNode = (TicketNode)localFilesTree.getValueAt(selectedRows[0], -1);
		    // A single non-ticket row gets no prompt.
		    if (ticketNode.getNodeType() == TicketNode.NodeType.TICKET) {
		        Ticket ticket = ticketNode.getTicket();

		        //--- get cleaned file
		        
            	File ticketFile = ticket.getDisplayedFile();
    			File currentDir = LASExplorer.getLasFileChooser().getCurrentDirectory();
    			// Proposes the ticket's file name inside the chooser's current folder, e.g.
    			// current folder /data and file well.las gives /data/well.las.
    			File selectedFile = new File(currentDir, ticketFile.getName());
    			LASExplorer.getLasFileChooser().setSelectedFile(selectedFile);
    			int returnVal = LASExplorer.getLasFileChooser().showDialog(null, "Save Copy");
    			if (returnVal == JFileChooser.APPROVE_OPTION) {
    				targetFile = LASExplorer.getLasFileChooser().getSelectedFile();
    			}
			}
        }
        else {
            
            //--- get cleaned file list
            
			JFileChooser saveDirChooser = LASExplorer.getSaveDirChooser();
			// The folder chooser comes from LASExplorer, so its title is set here and cleared
			// again once the dialog closes.
			saveDirChooser.setDialogTitle("Select Folder to Contain Copies");
			int returnVal = saveDirChooser.showOpenDialog(windowClean); 
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				targetDir = saveDirChooser.getSelectedFile();
				targetDir.mkdirs();
			}
			saveDirChooser.setDialogTitle("");
        }
	}
	
	
	
	// -- ICommand interface methods -------------------------------------------------

	public String getId() {
		return "doLocalFilesSaveAs";
	}
	
	
	public boolean run() {
		// The selection is read again at run time, so rows changed after construction are what
		// gets written.
		if (targetFile != null) {
    		Outline localFilesTree = gui.getCleanedFilesTree();
    		int[] selectedRows = localFilesTree.getSelectedRows();
    		for (int selectedRow : selectedRows) {
    		    TicketNode ticketNode = (TicketNode)localFilesTree.getValueAt(selectedRow, -1);
    		    if (ticketNode.getNodeType() == TicketNode.NodeType.TICKET) {
    		        Ticket ticket = ticketNode.getTicket();
                	File ticketFile = ticket.getDisplayedFile();
    				try {
                        LASFile lasFile = LASFile.create(ticketFile);
                        // This branch reads with readFileAndClean, while the folder branch uses
                        // read(false, true, false).
                        lasFile.readFileAndClean();
                        boolean hasCurves = lasFile.getCurvesSection().hasRows();
        				// Files whose curves section has no rows are skipped without any message.
        				if (hasCurves) {
        					lasFile.write(targetFile, true);
        				}
    				}
    				catch (FileNotFoundException e) {
    					String message = "File \""+ticketFile.getPath()+"\" could not be located.";
    					JOptionPane.showMessageDialog(null, message);
    				}
    				catch (Throwable t) {
    					String message = "File \""+ticketFile.getPath()+"\" could not be written.";
    					JOptionPane.showMessageDialog(null, message);
    				}
			    }
			}
		}
		else if (targetDir != null) {
		    Outline localFilesTree = gui.getCleanedFilesTree();
		    // Failures are collected instead of shown one by one, so a single summary dialog
		    // appears after the loop.
		    boolean fileNotSaved = false;
    		int[] selectedRows = localFilesTree.getSelectedRows();
    		for (int selectedRow : selectedRows) {
    		    TicketNode ticketNode = (TicketNode)localFilesTree.getValueAt(selectedRow, -1);
    		    if (ticketNode.getNodeType() == TicketNode.NodeType.TICKET) {
    		        Ticket ticket = ticketNode.getTicket();
                	File ticketFile = ticket.getDisplayedFile();
                	// Each copy keeps the ticket file's own name inside the chosen folder.
                	File copiedFile = new File(targetDir, ticketFile.getName());
    				try {
                        LASFile lasFile = LASFile.create(ticketFile);
                        lasFile.read(false, true, false);
                        boolean hasCurves = lasFile.getCurvesSection().hasRows();
        				if (hasCurves) {
        					lasFile.write(copiedFile, true);
        				}
    				}
    				catch (FileNotFoundException e) {
    					System.err.println("File \""+ticketFile.getPath()+"\" could not be located.");
    					fileNotSaved = true;
    				}
    				catch (Throwable t) {
    					System.err.println("File \""+ticketFile.getPath()+"\" could not be written.");
    					fileNotSaved = true;
    				}
			    }
			}
			if (fileNotSaved) {
			    String message1 = "One or more files could not be saved.\n";
			    String message2 = "Check the error log for more information";
				JOptionPane.showMessageDialog(null, message1+message2);
			}
		}
		// Returns false on every path.
		return false;
	}
}
