/*
 * Keeps cleaning results for a Swing tree as a hidden root with three header nodes, for clean,
 * warning and error tickets, each holding one leaf node per ticket. addTicket creates all three
 * headers together on the first add and files the ticket under the header that matches its status.
 * removeAllTickets drops the headers again, so the next add rebuilds them. Each change fires
 * treeStructureChanged, either for the whole tree or only for the one header's subtree. Lookups by
 * file or by ticket scan the headers in the fixed order clean, warnings, errors and stop at the
 * first match.
 */
package com.ixlebex.lasexplorer.ui.clean;

import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TicketTreeModel implements TreeModel
{
    /**
     * The root lives for the life of the model; the three headers are null until the first
     * addTicket and again after removeAllTickets.
     */
    private TicketNode root = null;
    private TicketNode headerClean = null;
    private TicketNode headerWarnings = null;
    private TicketNode headerErrors = null;

    private List<TreeModelListener> treeModelListeners = new ArrayList<>();

    public TicketTreeModel()
    {
        root = TicketNode.createNodeRoot();
    }

    // ==========================================================================
    // ACCESSORS
    // ==========================================================================

    @Override
    public TicketNode getRoot()
    {
        return root;
    }

    public TicketNode getHeaderClean()
    {
        return headerClean;
    }

    public TicketNode getHeaderWarnings()
    {
        return headerWarnings;
    }

    public TicketNode getHeaderErrors()
    {
        return headerErrors;
    }

    // ==========================================================================
    // MUTATORS
    // ==========================================================================

    public TicketNode addTicket(Ticket ticket)
    {
        TStatusClean status = ticket.getStatus();
        TicketNode node = null;
        // The headers are set and cleared only as a group, so checking the clean header alone
        // tells whether this call is the one that creates them.
        boolean headersCreated = headerClean == null;

        if (headerClean == null)
        {
            headerClean = TicketNode.createNodeHeaderClean();
            root.addChild(headerClean);
        }
        if (headerWarnings == null)
        {
            headerWarnings = TicketNode.createNodeHeaderWarnings();
            root.addChild(headerWarnings);
        }
        if (headerErrors == null)
        {
            headerErrors = TicketNode.createNodeHeaderErrors();
            root.addChild(headerErrors);
        }
        // The whole-tree event goes out before the header event below, so listeners learn about
        // the new headers before a path that contains one of them.
        if (headersCreated)
        {
            fireTreeStructureChanged();
        }

        // A status outside these three adds no node and returns null, but the headers have still
        // been created above.
        switch (status)
        {
        case CLEAN:
            node = TicketNode.createNodeTicket(ticket);
            headerClean.addChild(node);
            fireTreeStructureChanged(headerClean);
            break;

        case WARNINGS:
            node = TicketNode.createNodeTicket(ticket);
            headerWarnings.addChild(node);
            fireTreeStructureChanged(headerWarnings);
            break;

        case ERRORS:
            node = TicketNode.createNodeTicket(ticket);
            headerErrors.addChild(node);
            fireTreeStructureChanged(headerErrors);
            break;

        default:
            break;
        }

        return node;
    }

    /**
     * File.equals compares pathnames as written, so a path spelled differently from the ticket's
     * original file is not found. Returns null when no ticket matches or no headers exist.
     */
    public Ticket findTicket(File file)
    {
        if (headerClean != null)
        {
            List<TicketNode> nodes = headerClean.getChildren();
            for (TicketNode node : nodes)
            {
                Ticket ticket = node.getTicket();
                File ticketFile = ticket.getOriginalFile();
                if (file.equals(ticketFile))
                {
                    return ticket;
                }
            }
        }
        if (headerWarnings != null)
        {
            List<TicketNode> nodes = headerWarnings.getChildren();
            for (TicketNode node : nodes)
            {
                Ticket ticket = node.getTicket();
                File ticketFile = ticket.getOriginalFile();
                if (file.equals(ticketFile))
                {
                    return ticket;
                }
            }
        }
        if (headerErrors != null)
        {
            List<TicketNode> nodes = headerErrors.getChildren();
            for (TicketNode node : nodes)
            {
                Ticket ticket = node.getTicket();
                File ticketFile = ticket.getOriginalFile();
                if (file.equals(ticketFile))
                {
                    return ticket;
                }
            }
        }
        return null;
    }

    /**
     * Removes only the first node whose ticket equals the argument. The parent == null guards skip
     * the later headers once a match is found. When nothing matches, no event is fired.
     */
    public void removeTicket(Ticket ticket)
    {
        TicketNode parent = null;
        TicketNode child = null;

        if (headerClean != null)
        {
            List<TicketNode> nodes = headerClean.getChildren();
            for (TicketNode node : nodes)
            {
                if (node.getTicket().equals(ticket))
                {
                    parent = headerClean;
                    child = node;
                    break;
                }
            }
        }
        if (parent == null && headerWarnings != null)
        {
            List<TicketNode> nodes = headerWarnings.getChildren();
            for (TicketNode node : nodes)
            {
                if (node.getTicket().equals(ticket))
                {
                    parent = headerWarnings;
                    child = node;
                    break;
                }
            }
        }
        if (parent == null && headerErrors != null)
        {
            List<TicketNode> nodes = headerErrors.getChildren();
            for (TicketNode node : nodes)
            {
                if (node.getTicket().equals(ticket))
                {
                    parent = headerErrors;
                    child = node;
                    break;
                }
            }
        }

        if (parent != null)
        {
            parent.removeChild(child);
            fireTreeStructureChanged(parent);
        }
    }

    /**
     * Nulling the headers makes the next addTicket build fresh ones and fire a whole-tree change.
     */
    public void removeAllTickets()
    {
        root.removeChild(headerClean);
        root.removeChild(headerWarnings);
        root.removeChild(headerErrors);
        headerClean = null;
        headerWarnings = null;
        headerErrors = null;
        fireTreeStructureChanged();
    }

    // ==========================================================================
    // INTERFACE TreeModel
    // ==========================================================================

    @Override
    public Object getChild(Object parent, int index)
    {
        TicketNode parentNode = (TicketNode)parent;
        return parentNode.getChildren().get(index);
    }

    @Override
    public int getChildCount(Object parent)
    {
        TicketNode parentNode = (TicketNode)parent;
        // Ticket nodes report zero children without their child lists being read; headers and the
        // root report their list size.
        return isLeaf(parent) ? 0 : parentNode.getChildren().size();
    }

    @Override
    public int getIndexOfChild(Object parent, Object child)
    {
        TicketNode parentNode = (TicketNode)parent;
        TicketNode childNode = (TicketNode)child;
        return parentNode.getChildren().indexOf(childNode);
    }

    @Override
    public boolean isLeaf(Object node)
    {
        TicketNode   rowNode = (TicketNode)node;
        // Only ticket nodes are leaves, so a header with no tickets still shows as an expandable
        // branch.
        return rowNode.getNodeType() == TicketNode.NodeType.TICKET;
    }

    @Override
    public void addTreeModelListener(TreeModelListener listener)
    {
        treeModelListeners.add(listener);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener listener)
    {
        treeModelListeners.remove(listener);
    }

    /**
     * Left empty because the model is never edited through the tree.
     */
    @Override
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        // NA
    }

    // ==========================================================================
    // PRIVATE SUPPORT
    // ==========================================================================

    void fireTreeStructureChanged()
    {
        // A path made of the root alone tells listeners to rebuild everything below it.
        TreeModelEvent e = new TreeModelEvent(this, new Object[] { root });
        for (TreeModelListener listener : treeModelListeners)
        {
            listener.treeStructureChanged(e);
        }
    }

    private void fireTreeStructureChanged(TicketNode header)
    {
        // The path [root, header] limits the rebuild to that one header's subtree.
        TreeModelEvent e = new TreeModelEvent(this, new Object[] { root, header });
        for (TreeModelListener listener : treeModelListeners)
        {
            listener.treeStructureChanged(e);
        }
    }
}
