package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewGridLabelOrientation;

import java.awt.Paint;
import java.awt.Stroke;

import org.jfree.chart.plot.ValueMarker;

/**
 * The <code>LogViewMarker</code> class represents a value marker on a plot
 * that also carries the orientation of its label.
 * 
 */
public class LogViewMarker extends ValueMarker {
    private static final long serialVersionUID = 6635779968823152811L;

    /**
     * Creates a new marker.
     *
     * @param value  the value.
     * @param paint  the paint.
     * @param stroke  the stroke.
     */
    public LogViewMarker(double value, Paint paint, Stroke stroke) {
        super(value, paint, stroke);
    }

    /**
     * @return the label orientation, or the default orientation if none is set.
     */
    public LogViewGridLabelOrientation getLabelOrientation() {
        LogViewGridLabelOrientation result = labelOrientation;
        // A null orientation reads as the default, so setting null restores it.
        return result == null ? LogViewConstant.DEFAULT_GRIDLABEL_ORIENTATION : result;
    }
    /**
     * Accepts null. The getter then returns the default orientation.
     */
    public void setLabelOrientation(LogViewGridLabelOrientation depthLabelOrientation) {
        this.labelOrientation = depthLabelOrientation;
    }

    /*
     * Holds the refefence to the orientation to draw the
     * grid label with.
     */
    private LogViewGridLabelOrientation labelOrientation = LogViewConstant.DEFAULT_GRIDLABEL_ORIENTATION;
}
