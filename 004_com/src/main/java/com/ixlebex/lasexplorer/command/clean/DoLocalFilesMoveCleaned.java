/*
 * Moves the result files of the selected tickets into the cleaned folder and marks those tickets
 * CLEAN. run collects the selected ticket rows first. moveTicket then works out a source and a
 * destination from each ticket's status and renames the file. It prunes the emptied source folder
 * and reinserts the ticket into the tree model, so the ticket shows its new status.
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.swing.outline.Outline;

public class DoLocalFilesMoveCleaned implements ICommand {
	private WindowClean gui;

	public DoLocalFilesMoveCleaned(WindowClean gui) {
		this.gui = gui;
	}
	
	public String getId() {
		return "doLocalFilesMove";
	}
	
	@Override
	public boolean run() throws Throwable {
		// Tickets are gathered before any is moved, because each move removes and re-adds a ticket
		// in the model and shifts the selected row indices.
		List<Ticket> toBeMoved = new ArrayList<Ticket>();
		Outline localFilesTree = gui.getCleanedFilesTree();
		for(int selectedRow : localFilesTree.getSelectedRows()) {
			TicketNode ticketNode = (TicketNode)localFilesTree.getValueAt(selectedRow, -1);
			if( ticketNode.getNodeType() == TicketNode.NodeType.TICKET ) {
				Ticket ticket = ticketNode.getTicket();
				toBeMoved.add(ticket);
			}
		}
		for(Ticket ticket : toBeMoved) {
			moveTicket(gui, ticket);
		}
		localFilesTree.getSelectionModel().clearSelection();
		return false;
	}

	private void moveTicket(WindowClean gui, Ticket ticket) {
		try {
			// Tickets with no cleaned file are skipped.
			if( ticket==null || ticket.getCleanedFile()==null ){return;}
			File sourceRootDir = null;
			File sourceFile = null;
			File destFile = null;
			TStatusClean ticketStatus = ticket.getStatus();
			// For CLEAN, the source and destination are the same path, so the move below is
			// skipped. WARNINGS takes its target from Ticket.calcCleanedFile. ERRORS reads the
			// original file from the unprocessed folder but names the destination from the cleaned
			// URI.
			switch( ticketStatus ) {
				case CLEAN: {
					String fileURI = ticket.getCleanedFileURI();
					sourceRootDir = Database.getCleanedDir();
					sourceFile = new File(sourceRootDir, fileURI);
					destFile = new File(Database.getCleanedDir(), fileURI);
				} break;
				case WARNINGS: {
					String fileURI = ticket.getCleanedFileURI();
					sourceRootDir = Database.getAttentionDir();
					sourceFile = new File(sourceRootDir, fileURI);
					destFile = Ticket.calcCleanedFile(ticket, false);
				} break;
				case ERRORS: {
					sourceRootDir = Database.getUnprocessedDir();
					String fileURI = ticket.getCleanedFileURI();
					sourceFile = new File(sourceRootDir, ticket.getOriginalFileURI());
					destFile = new File(Database.getCleanedDir(), fileURI);
				} break;
			}
			if( !sourceFile.equals(destFile) ) {
				File sourceDir = sourceFile.getParentFile();
				// The destination goes through getUniqueFilePath before the rename, and the path
				// it returns is the one the ticket stores afterwards.
				destFile = Utilities.getUniqueFilePath(destFile);
				// renameTo reports failure only by returning false, so that result becomes an
				// IOException, leaving the ticket's status and model entry unchanged.
				if( !sourceFile.renameTo(destFile) ) {
					throw new IOException("Could not move " + sourceFile + " to " + destFile);
				}
				Utilities.deleteDirIfEmpty(sourceDir, sourceRootDir);
				ticket.setStatus(TStatusClean.CLEAN);
			
				ticket.setCleanedFile(destFile);
				ticket.setViewingOriginalFile(false);
				TicketTreeModel model = gui.getCleanedFilesModel();
				// Removing and re-adding the ticket makes the tree model pick up the ticket's new
				// CLEAN status.
				model.removeTicket(ticket);
				model.addTicket(ticket);
			}
		} catch(Exception ex) {
			// Errors are logged per ticket, so the remaining selected tickets are still processed.
			LASExplorer.logException(ex);
		}
	}

}
