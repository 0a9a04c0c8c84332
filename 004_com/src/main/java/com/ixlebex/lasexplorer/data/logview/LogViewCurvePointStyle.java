package com.ixlebex.lasexplorer.data.logview;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/** The Point Style for a Data Display Type used to generate a "shape". The display name for
    the data type is converted as the enum type with spaces converted to underscores. */
public enum LogViewCurvePointStyle implements LogViewChartDisplayStyle
{
    /* Simple fake for point style. */
    NONE("None", new Ellipse2D.Double( 0,  0, 0, 0 ), 0, 0, 0, new float[] {} ),
    /* Solid points. */
    /* This is the diameter, small points. */
    SMALL_POINTS("Small Points", new Ellipse2D.Double( -2, -2, 4, 4 ), 6f, 1, 1, new float[]{ 1f, 25f, 1f, 25f, 1f, 25f }),
    /* This is the diameter, large points. */
    LARGE_POINTS("Large Points", new Ellipse2D.Double( -4, -4, 8, 8 ), 8f, 1, 1, new float[]{ 1f, 25f, 1f, 25f, 1f, 25f });

    /** Get the Enum for the given String (see info below).
        Enums are subject to renaming, and therefore, the enum constant names
        aren't reliable values as they can make application metadata obsolete. Here's the
        recommended way to handle enums (or types in general), reliably, in application data. */
    public static LogViewCurvePointStyle parseValue( String value )
    {
        // Null or unknown text returns null. Spaces become underscores and case is ignored, so
        // "Small Points" gives SMALL_POINTS.
        if ( value != null )
        {
            try {
                /* Handle names with spaces */
                String enumValue = value.replaceAll( " ", "_" );
                return valueOf( enumValue.toUpperCase(java.util.Locale.ROOT) );
            } catch ( IllegalArgumentException e )
            {
                return null;
            }
        }
        return null;
    }

    /** Return the Display Style, e.g. Line, Points, or Line and Points. */
    @Override
    public LogViewCurveDisplay getDisplayType()
    {
        return LogViewCurveDisplay.POINTS;
    }

    /** Return the Display Name for the Curve
        The "SmallPoints" becomes "Small Points". */
    @Override
    public String getDisplayName()
    {
        return displayName;
    }

    /** Return a Basic Stroke for the Data Display Type. A solid style gets a BasicStroke of the given
        width only. Otherwise a "dotted" stroke is returned using the cap, join, dash pattern and a dash
        offset of 1, with a miter limit of 10. */
    @Override
    public BasicStroke getBasicStroke()
    {
        // Only NONE has an empty pattern, so it takes this path with width 0.
        if ( isSolidLine )
            return new BasicStroke( width );
        // The offset is fixed at 1 here, unlike the line styles. With cap 1 (CAP_ROUND), each
        // 1-unit dash gets round ends of half the width. Width 6 therefore draws dots about 7
        // units long, 26 units apart.
        return new BasicStroke( width, cap, join, 10.0f, dashingPattern, 1.0f);
    }

    /** Return a Demo Stroke for the Data Display Type. */
    @Override
    public BasicStroke getDemoStroke()
    {
        return getBasicStroke();
    }

    /** Return an Ellipse2D, basic elliptical shape object, defined by a bounding rectangle made up of 4 values,
        the minimum x, y coordinate, the width, and height of the framing rectangle respectively. */
    public Shape getBasicShape()
    {
        // The same mutable Ellipse2D instance is returned on every call and shared by every user
        // of the constant.
        return this.basicShape;
    }

    LogViewCurvePointStyle( String displayName, Shape basicShape, float width, int cap, int join, float[] dashingPattern )
    {
        this.displayName = displayName;
        this.basicShape = basicShape;
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.dashingPattern = dashingPattern;
        // Solidity derives only from the pattern length.
        isSolidLine = (dashingPattern.length == 0);
    }

    /* The Following Members are Stroke Specific. */
    private final String displayName;
    /**
     * Shapes are centred on the origin; SMALL_POINTS spans -2 to 2, a diameter of 4. A shape
     * translated to a data point is thus centred on it.
     */
    private final Shape  basicShape;
    private final float width;
    private final int cap;          // Type of Stroke Decoration
    private final int join;         // Type of Join
    private final float[] dashingPattern;
    private final boolean isSolidLine;
}
