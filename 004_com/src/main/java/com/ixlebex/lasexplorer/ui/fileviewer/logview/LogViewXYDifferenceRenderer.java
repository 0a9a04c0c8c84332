package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import java.awt.Paint;

import org.jfree.chart.renderer.xy.XYDifferenceRenderer;

/**
 * Renderer of a shaded curve: fills between the curve and its boundary series with one paint
 * where the curve is above the boundary and the other where it is below.
 */
public class LogViewXYDifferenceRenderer extends XYDifferenceRenderer {

    private static final long serialVersionUID = 1L;

    public LogViewXYDifferenceRenderer(Paint positivePaint, Paint negativePaint, boolean shapes) {
        super(positivePaint, negativePaint, shapes);
    }
}
