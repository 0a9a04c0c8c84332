/*
 * Command that opens the curve deletion dialog for the active LAS file and then removes the curves
 * the user chose. The file and workspace are captured when the command is built; run opens the
 * dialog, and the dialog calls doCommand with the selected indices.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.delete;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.util.List;

/**
 * 
 * This is the command class for deleting curves from the active LAS file. 
 * 
 */
public class DoCurveDelete implements ICommand {
    
    private WindowFileContent window;

    private LASFile lasFile;
    
    private PanelFileContent fileViewer;
    
    /**
     * Captures the active file and workspace at construction, so later changes of active file
     * don't affect this command.
     */
    public DoCurveDelete( WindowFileContent gui ) {
        window = gui;
        lasFile = gui.getActiveLASFile();
        
        fileViewer = gui.getActiveWorkspace();
    }

    @Override
    public String getId() {
        return "doCurveDelete";
    }
    
    public LASFile getLasFile() {
        return lasFile;
    }

    @Override
    public boolean run() throws Throwable {
        // With no active file, no dialog opens; run returns false either way.
        if( lasFile != null ) {
            DialogCurveDelete.showWindow( this, fileViewer.getTableDataSection() );
        }
        
        return false;
    }
   
    // The job of this method is to remove (delete) the selected curves in the 
    // actual LAS file object model.
    public void doCommand( List<Integer> curveViewIndicies ) {
        
        CurvesSection curvesSection = lasFile.getCurvesSection();
        
        int numCurves = curveViewIndicies.size();
        // If the list is ascending, walking it from the end removes higher positions first, so
        // each removal leaves the positions still pending unchanged. For example, [1, 3] removes
        // 3, then 1.
        for( int index = numCurves - 1; index >= 0; index-- ) { 
            int curveIndex = curveViewIndicies.get( index );
            curvesSection.removeCurve( curveIndex );
        }
        
        // The file is marked updated and both listeners are notified even when the list is empty.
        lasFile.setUpdated();
        
        window.fireCurvesChanged();
        fileViewer.fireDataChanged();
    }
}
