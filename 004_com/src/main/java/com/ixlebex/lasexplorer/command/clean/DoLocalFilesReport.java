/*
 * Exports the cleaned-files tree to a CSV file the user chooses. run asks for a target through the
 * shared file chooser. It then writes up to three sections: cleaned, attention required and not
 * processed. Each section has an upper-case title, a header line from writeCleanTableHeader and
 * one line per ticket, in the tree's current column order. Lines end in CRLF, and blank lines
 * separate the sections.
 */
package com.ixlebex.lasexplorer.command.clean;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.ui.clean.TicketNode;
import com.ixlebex.lasexplorer.ui.clean.TicketRowModel;
import com.ixlebex.lasexplorer.ui.clean.TicketTreeModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;

import org.netbeans.swing.outline.Outline;

public class DoLocalFilesReport implements ICommand {
	private TicketTreeModel treeModel;
	private Outline localTree;
	
	public DoLocalFilesReport(TicketTreeModel treeModel, Outline localTree) {
		this.treeModel = treeModel;
		this.localTree = localTree;
	}
	
	public String getId() {
		return "doLocalFilesReport";
	}
	
	@Override
	public boolean run() throws Throwable {
		// The chooser is shared, so the default name is set on every run. Cancelling or closing
		// the dialog returns before any file is opened.
		LASExplorer.getFileChooser().setSelectedFile(new File("CleanedFiles.csv"));
        int returnVal = LASExplorer.getFileChooser().showSaveDialog(null);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        
        File toFile = LASExplorer.getFileChooser().getSelectedFile();
        BufferedWriter stream = null;
        
        try {
        	stream = new BufferedWriter(new FileWriter(toFile));
        
        	TicketNode headerClean = treeModel.getHeaderClean();
        	// A section is written only if its header node exists and has children, so an empty
        	// group leaves no title or header line in the file.
        	if( headerClean!=null ) {
        		List<TicketNode> nodes = headerClean.getChildren();
        		if( nodes.size()>0 ) {
        			stream.write("Files cleaned".toUpperCase());
        			stream.write("\r\n");
        			stream.write("\r\n");
        			writeCleanTableHeader(localTree, stream);
        			for(TicketNode node : nodes) {
        				Ticket ticket = node.getTicket();
        				// Columns are walked in view order and mapped to model indexes, so the
        				// export matches what the user sees. For example, if model column 2 was
        				// dragged to the front, treeColumn 0 maps to 2 and that value is written
        				// first.
        				for(int treeColumn=0; treeColumn<TicketRowModel.columnNames.length; treeColumn++) {
        					if( treeColumn>0 ) {
        						stream.write(",");
        					}
        					int modelColumn = localTree.convertColumnIndexToModel(treeColumn);
        					// Commas become spaces so a value can't split into extra columns:
        					// "12,5" is written as "12 5".
        					String value = ticket.getValueAt(modelColumn).toString().replace(",", " ");
        					stream.write(value);
        				}
            			stream.write("\r\n");
        			}
        		}
        	}
        	
        	TicketNode headerWarnings = treeModel.getHeaderWarnings();
        	if( headerWarnings!=null ) {
        		List<TicketNode> nodes = headerWarnings.getChildren();
        		if( nodes.size()>0 ) {
        			// Two blank lines come before this title even when the cleaned section was not
        			// written, in which case the file starts with them.
        			stream.write("\r\n");
        			stream.write("\r\n");
        			stream.write("Files cleaned - attention required".toUpperCase());
        			stream.write("\r\n");
        			stream.write("\r\n");
        			writeCleanTableHeader(localTree, stream);
        			for(TicketNode node : nodes) {
        				Ticket ticket = node.getTicket();
        				for(int treeColumn=0; treeColumn<TicketRowModel.columnNames.length; treeColumn++) {
        					int modelColumn = localTree.convertColumnIndexToModel(treeColumn);
        					String value = ticket.getValueAt(modelColumn).toString().replace(",", " ");
        					if( treeColumn>0 ) {
        						stream.write(",");
        					}
    						stream.write(value);
        				}
            			stream.write("\r\n");
        			}
        		}
        	}
        	
        	TicketNode headerErrors = treeModel.getHeaderErrors();
        	if( headerErrors!=null ) {
        		List<TicketNode> nodes = headerErrors.getChildren();
        		if( nodes.size()>0 ) {
        			stream.write("\r\n");
        			stream.write("\r\n");
        			stream.write("Files not processed".toUpperCase());
        			stream.write("\r\n");
        			stream.write("\r\n");
        			writeCleanTableHeader(localTree, stream);
        			for(TicketNode node : nodes) {
        				Ticket ticket = node.getTicket();
        				for(int treeColumn=0; treeColumn<TicketRowModel.columnNames.length; treeColumn++) {
        					int modelColumn = localTree.convertColumnIndexToModel(treeColumn);
        					String value = ticket.getValueAt(modelColumn).toString().replace(",", " ");
        					if( treeColumn>0 ) {
        						stream.write(",");
        					}
    						stream.write(value);
        				}
            			stream.write("\r\n");
        			}
        		}
        	}
        } catch(IOException ex) {
        	// A write error is logged and the rest of the report is skipped, so the file may hold
        	// only part of it.
        	LASExplorer.logException(ex);
        } finally {
        	// Closing in finally releases the file after an error too; any exception from close is
        	// ignored.
        	try {
        		if( stream!=null ) {
        			stream.close();
        		}
        	}catch(Exception e){}
        }
		return false;
	}

	/**
	 * getColumnName takes view indexes, so the header follows the same column order as the data
	 * rows. The loop runs over as many columns as TicketRowModel.columnNames has.
	 */
	private void writeCleanTableHeader(Outline localTree, BufferedWriter stream) throws IOException {
		for(int column=0; column<TicketRowModel.columnNames.length; column++) {
			String columnName = localTree.getColumnName(column);
			if( column>0 ) {
				stream.write(",");
			}
			stream.write(columnName);
		}
		stream.write("\r\n");
	}
	
}
