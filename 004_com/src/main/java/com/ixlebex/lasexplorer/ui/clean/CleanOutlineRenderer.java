/*
 * Tells the outline how to draw each TicketNode: the label comes from the node's toString, and the
 * tooltip is the full path of a ticket's displayed file. Colors and icons are returned as null.
 */
package com.ixlebex.lasexplorer.ui.clean;

import com.ixlebex.lasexplorer.data.clean.Ticket;

import java.awt.Color;

import javax.swing.Icon;

import org.netbeans.swing.outline.RenderDataProvider;

public class CleanOutlineRenderer implements RenderDataProvider {

    @Override
    public String getDisplayName(Object value) {
        TicketNode node = (TicketNode) value;
        return node.toString();
    }


    @Override
    public boolean isHtmlDisplayName(Object value) {
        
        // HTML is currently unsupported
        return false;
    }

    @Override
    public String getTooltipText(Object value) {
        TicketNode node = (TicketNode) value;
        Ticket ticket = node.getTicket();
        // Root and header nodes carry no ticket, so they get an empty tooltip.
        if (ticket == null) {
            return "";
        }
        
        
        return ticket.getDisplayedFile().getPath();
    }

    @Override
    public Color getBackground(Object value) {
        return null;
    }

    @Override
    public Color getForeground(Object value) {
        return null;
    }

    @Override
    public Icon getIcon(Object value) {
        
        
        
        return null;
    }

}
