package com.ixlebex.lasexplorer.ui.fileviewer;

/**
 * Renders data cells for Other section rows
 */
public class TableRendererOther extends TableRenderer {

    private static final long serialVersionUID = 1L;

    public TableRendererOther(boolean allowAutoCorrection) {
        super(allowAutoCorrection);
    }
}
