/*
 * Deletes the local result files of the tickets selected in the cleaned-files tree and removes
 * those tickets from the tree model. run collects the selected ticket rows first. It then passes
 * each ticket to deleteTicket, which picks the folder from the ticket's status, deletes the file
 * and prunes the emptied parent folder.
 */
package com.ixlebex.lasexplorer.command.clean;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.clean.TicketNode;
import com.ixlebex.lasexplorer.ui.clean.TicketTreeModel;
import com.ixlebex.lasexplorer.ui.clean.WindowClean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.swing.outline.Outline;

public class DoLocalFilesDelete implements ICommand {
	private WindowClean gui;
	
	/**
	 * The ticket leaves the model before the disk is touched, so it is gone from the tree even if
	 * the file deletion fails. A null ticket is ignored.
	 */
	public static void deleteTicket(WindowClean gui, Ticket ticket) {
		if( ticket==null ){return;}
		TicketTreeModel model = gui.getCleanedFilesModel();
		model.removeTicket(ticket);
		try {
			File cleanedFile = null;
			File rootDir = null;
			TStatusClean ticketStatus = ticket.getStatus();
			// CLEAN and WARNINGS files are found by their cleaned URI under the cleaned and
			// attention folders. ERRORS files exist only when unprocessed copies are kept, and are
			// found by the original URI.
			switch( ticketStatus ) {
				case CLEAN:
					rootDir = Database.getCleanedDir();
					cleanedFile = new File(rootDir, ticket.getCleanedFileURI());
					break;
				case WARNINGS:
					rootDir = Database.getAttentionDir();
					cleanedFile = new File(rootDir, ticket.getCleanedFileURI());
					break;
				case ERRORS:
					if( Database.isCopyUnprocessedFiles() ) {
						rootDir = Database.getUnprocessedDir();
						cleanedFile = new File(rootDir, ticket.getOriginalFileURI());
					}
					break;
			}
			// cleanedFile stays null for an ERRORS ticket when unprocessed copies are not kept, so
			// nothing is deleted.
			if( cleanedFile!=null ) {
				File cleanedFileDir = cleanedFile.getParentFile();
				Utilities.delete(cleanedFile);
				Utilities.deleteDirIfEmpty(cleanedFileDir, rootDir);
			}
		} catch(Exception ex) {
			// Failures are only logged, so one ticket's failure doesn't stop the rest of the
			// batch.
			LASExplorer.logException(ex);
		}
	}
	
	public DoLocalFilesDelete(WindowClean gui) {
		this.gui = gui;
	}
	
	public String getId() {
		return "doLocalFilesDelete";
	}
	
	@Override
	public boolean run() throws Throwable {
		// Tickets are gathered before any is deleted, because removing one from the model shifts
		// the rows that the selected indices point to.
		List<Ticket> toBeDeleted = new ArrayList<Ticket>();
		Outline localFilesTree = gui.getCleanedFilesTree();
		for(int selectedRow : localFilesTree.getSelectedRows()) {
			TicketNode ticketNode = (TicketNode)localFilesTree.getValueAt(selectedRow, -1);
			// Only TICKET nodes are collected; other node kinds in the selection are skipped.
			if( ticketNode.getNodeType() == TicketNode.NodeType.TICKET ) {
				Ticket ticket = ticketNode.getTicket();
				toBeDeleted.add(ticket);
			}
		}
		for(Ticket ticket : toBeDeleted) {
			deleteTicket(gui, ticket);
		}
		localFilesTree.getSelectionModel().clearSelection();
		return false;
	}

}
