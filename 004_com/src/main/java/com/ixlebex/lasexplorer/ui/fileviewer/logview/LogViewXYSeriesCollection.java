/*
 * An XYSeriesCollection that keeps the plot passed to its constructor, so any code holding the
 * dataset can reach that plot through getPlot.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import org.jfree.chart.plot.Plot;
import org.jfree.data.xy.XYSeriesCollection;

public class LogViewXYSeriesCollection extends XYSeriesCollection {
    
	private static final long serialVersionUID = -9068954517869650333L;

	private Plot plot;
    
    public LogViewXYSeriesCollection(Plot plot) {
    	super();
        this.plot = plot;
    }
       
    public Plot getPlot() {
        return plot;
    }
}
