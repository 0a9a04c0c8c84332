package com.ixlebex.lasexplorer.data.logview;

import java.awt.BasicStroke;

/** Display Style Interface for Log View Curve and Shading. */
public interface LogViewChartDisplayStyle
{
    /** The "default" size for displaying the style as a "Demo" style. */
    public float STYLE_SIZE_PIXELS = 20;

    /** Return the Display Style, e.g. Line, Points, or Line and Points. */
    public LogViewCurveDisplay getDisplayType();

    /** Return the Data Display Style Name. */
    public String getDisplayName();

    /** Return the Stroke Style Object for displaying in a chart. */
    public BasicStroke getBasicStroke();

    /** Return the Stroke Style Object for displaying in a demo icon. */
    public BasicStroke getDemoStroke();
}
