/*
 * Supplies the extra columns of the clean-results outline. Each cell of a ticket row is read from
 * the node's Ticket, while root and header rows are left blank. Every cell is read-only.
 */
package com.ixlebex.lasexplorer.ui.clean;

import com.ixlebex.lasexplorer.data.clean.Ticket;

import java.io.File;

import org.netbeans.swing.outline.RowModel;

public class TicketRowModel implements RowModel {
    
    /**
     * Sixteen headings; their order decides which ticket value each column shows through
     * getValueFor.
     */
    public static String[] columnNames = new String[] {
            "WELL NAME",
            "LOCATION",
            "UWI/API",
            "LICENSE",
            "START",
            "STOP",
            "DEPTH UNITS",
            "STEP",
            "# CURVES",
            "FIELD",
            "DATE",
            "SERVICE COMPANY",
            "LAT",
            "LON",
            "COUNTRY",
            "PROV/STATE"
    };

    
    public TicketRowModel() {
        super();
    }
    
    
    @Override
    public int getColumnCount() {
        
        return columnNames.length;
    }

    
    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    
    @Override
    public Class getColumnClass(int column) {
        
        // All columns display a string value
        return String.class;
    }

    
    @Override
    public Object getValueFor(Object node, int column) {
        TicketNode rowNode = (TicketNode) node;
        
        // A negative column returns the node itself instead of a cell value.
        if (column < 0) {
            return rowNode;
        }
        
        TicketNode.NodeType rowType = rowNode.getNodeType();
        
        if (rowType == TicketNode.NodeType.TICKET) {
            Ticket ticket = rowNode.getTicket(); 
            // Ticket values are offset by one: outline column 0 reads ticket column 1, and column
            // 15 reads ticket column 16.
            Object value = ticket.getValueAt(column + 1);
            
            if (value instanceof File) {
                
                // Display only the file name
                value = ((File) value).getName();
            }
            
            return value;
        }
        else {
            // Root and header rows have no per-column data.
            return "";
        }
    }

    
    @Override
    public boolean isCellEditable(Object node, int column) {
        return false;
    }

    
    /**
     * Ignores its input; isCellEditable returns false for every cell.
     */
    @Override
    public void setValueFor(Object node, int column, Object value) {
        
    }

}
