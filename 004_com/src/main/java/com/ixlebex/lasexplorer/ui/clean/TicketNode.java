/*
 * Builds the tree shown in the clean-results outline: a root, header nodes for cleaned,
 * attention-required and unprocessed files, and ticket nodes that each wrap one Ticket. Nodes are
 * made only through the static factories, which fix each node's type. addChild links children, and
 * removeChild unlinks one and clears its whole subtree. toString supplies the label the outline
 * shows, and each header label reports its current child count.
 */
package com.ixlebex.lasexplorer.ui.clean;

import com.ixlebex.lasexplorer.data.clean.Ticket;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TicketNode {
    
    /*******************************************************************************************************************
     *
     * Constants:
     * 
     ******************************************************************************************************************/

    public static final String FILES_CLEANED_WITHOUT_MODIFICATION = "Files cleaned";
    public static final String FILES_CLEANED_ATTENTION_REQUIRED = "Files cleaned - attention required";
    public static final String FILES_NOT_PROCESSED = "Files not processed";
    
    
    
    /*******************************************************************************************************************
     *
     * Enums:
     * 
     ******************************************************************************************************************/

    public enum NodeType {ROOT, HEADER_CLEAN, HEADER_WARNINGS, HEADER_ERRORS, TICKET, MESSAGE};
    
    
    
    /*******************************************************************************************************************
     *
     * Variables:
     * 
     ******************************************************************************************************************/

    private NodeType nodeType;
    /**
     * Set only by createNodeTicket; it stays null for the root and header nodes, which is how the
     * renderer knows to give them no tooltip.
     */
    private Ticket ticket;
    
    /**
     * Created lazily by addChild and set back to null when removeChild removes the last child.
     */
    private List<TicketNode> children;

    
    
    /*******************************************************************************************************************
     *
     * Constructors:
     * 
     ******************************************************************************************************************/

    public static TicketNode createNodeRoot() {
        TicketNode node = new TicketNode();
        node.nodeType = NodeType.ROOT;
        
        return node;
    }
    
    public static TicketNode createNodeHeaderClean() {
        TicketNode node = new TicketNode();
        node.nodeType = NodeType.HEADER_CLEAN;
        
        return node;
    }
    
    public static TicketNode createNodeHeaderWarnings() {
        TicketNode node = new TicketNode();
        node.nodeType = NodeType.HEADER_WARNINGS;
        
        return node;
    }
    
    public static TicketNode createNodeHeaderErrors() {
        TicketNode node = new TicketNode();
        node.nodeType = NodeType.HEADER_ERRORS;
        
        return node;
    }
    
    public static TicketNode createNodeTicket(Ticket ticket) {
        TicketNode node = new TicketNode();
        node.nodeType = NodeType.TICKET;
        node.ticket = ticket;
        
        return node;
    }

    /**
     * Private, so every node gets its type from a factory; none of the factories here creates a
     * MESSAGE node.
     */
    private TicketNode() {
        super();
    }
  
    
    
    /*******************************************************************************************************************
     *
     * Basic Getters:
     * 
     ******************************************************************************************************************/

    public NodeType getNodeType() {
        return nodeType;
    }
    
    public Ticket getTicket() {
        return ticket;
    }


    
    /*******************************************************************************************************************
     *
     * Public Methods:
     * 
     ******************************************************************************************************************/

    public int getNumChildren() {
        // Gives 0 both when the list was never created and when it is empty.
        return children == null ? 0 : children.size();
    }

    
    
    public List<TicketNode> getChildren() {
        // With no children this returns a new empty list, so adding to it attaches nothing to this
        // node; otherwise the node's own list is returned.
        return children == null ? new ArrayList<>() : children;
    }
    
    
    
    public void addChild(TicketNode child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        
        children.add(child);
    }
    
    
    
    /**
     * Ignores null. Before removing, it clears the subtree below the child, even when the child is
     * not in this node's list, and it resets the list to null once the last child is gone.
     */
    public void removeChild(TicketNode child) {
        if (child == null) {
            return;
        }
         
        if (children != null) {
            
            // Recursively remove children of the child
            child.removeChildren();
            
            children.remove(child);
            
            if (children.size() == 0) {
                children = null;
            }
        }
    }
    
    
    
    @Override
    public String toString() {
        
        // Header labels append the live child count, so a cleaned header with three tickets reads
        // Files cleaned (3); the root and MESSAGE nodes show an empty string.
        switch (nodeType) {
            
            case ROOT:
                return "";
                
            case HEADER_CLEAN:
                return new StringBuilder(FILES_CLEANED_WITHOUT_MODIFICATION).append(" (").append(getChildren().size()).append(")").toString();

            case HEADER_WARNINGS:
                return new StringBuilder(FILES_CLEANED_ATTENTION_REQUIRED).append(" (").append(getChildren().size()).append(")").toString();

            case HEADER_ERRORS:
                return new StringBuilder(FILES_NOT_PROCESSED).append(" (").append(getChildren().size()).append(")").toString();

            case TICKET:
                File displayedFile = ticket.getDisplayedFile();
                // Only the file name is shown here; the renderer's tooltip carries the full path.
                return displayedFile == null ? "" : displayedFile.getName();

            default:
                return "";
        }
    }

    
    
    /*******************************************************************************************************************
     *
     * Private Methods:
     * 
     ******************************************************************************************************************/

    private void removeChildren() {
        // Clears depth-first: each grandchild's subtree is emptied before this node's list is
        // cleared. The list is kept but left empty rather than set to null, and for a node without
        // children the clear acts on a temporary list.
        List<TicketNode> grandchildren = getChildren();
        
        if (grandchildren != null) {
            for (TicketNode grandChild : grandchildren) {
                grandChild.removeChildren();
            }
            
            grandchildren.clear();
        }
    }
}
