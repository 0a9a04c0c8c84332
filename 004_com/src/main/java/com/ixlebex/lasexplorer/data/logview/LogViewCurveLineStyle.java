package com.ixlebex.lasexplorer.data.logview;

import java.awt.BasicStroke;

/** The Line Style for a Data Display Type used to generate a "stroke". The display name for
    the data type is converted as the enum type with spaces converted to underscores. */
public enum LogViewCurveLineStyle implements LogViewChartDisplayStyle
{
    /* Simple fake for line style. */
    NONE("None", 0, 0, 0, new float[] {} ),
    /* Solid lines. */
    SOLID_HAIR_LINE("Solid Hair Line", 1, 0, 0, new float[] {} ),
    /**
     * Arguments are name, width, cap, join, dash pattern and an optional dash offset. An empty
     * pattern marks a solid line.
     */
    SOLID_THIN_LINE("Solid Thin Line", 2, 0, 0, new float[] {} ),
	SOLID_THICK_LINE("Solid Thick Line", 3, 0, 0, new float[] {} ),
    SOLID_HEAVY_LINE("Solid Heavy Line", 5, 0, 0, new float[] {} ),
    /* Dashed lines: opaque length, transparent length. */
    DASHED_HAIR_LINE("Dashed Hair Line", 1, 0, 0, new float[]{ 10f, 5f }, 0f),
    /**
     * Pattern 10, 5 draws 10 units on and 5 off, starting at offset 0.
     */
    DASHED_THIN_LINE("Dashed Thin Line", 2, 0, 0, new float[]{ 10f, 5f }, 0f),
    /* Dotted lines: dot length, space length, dot length, space length. */
    DOTTED_HAIR_LINE("Dotted Hair Line", 1.5f, 0, 1, new float[]{ 2.0f, 3.0f, 2.0f, 3.0f },
                     2.0f ),
    /**
     * Cap 0 is BasicStroke.CAP_BUTT and join 1 is JOIN_ROUND. Pattern 2.5 on, 3 off repeats every
     * 5.5 units.
     */
    DOTTED_THIN_LINE("Dotted Thin Line", 3, 0, 1, new float[]{ 2.5f, 3.0f, 2.5f, 3.0f } ); 

    /** Get the Enum for the given String (see info below).
        Enums are subject to renaming, and therefore, the enum constant names
        aren't reliable values as they can make application metadata obsolete. Here's the
        recommended way to handle enums (or types in general), reliably, in application data. */
    public static LogViewCurveLineStyle parseValue( String value )
    {
        // Null or unknown text returns null. Spaces become underscores and case is ignored, so
        // "Solid Thin Line" gives SOLID_THIN_LINE.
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
        return LogViewCurveDisplay.LINE;
    }
    
    /** Return the Display Name for the Curve
        The "SolidHairType" becomes "Solid Hair Line". */
    @Override
    public String getDisplayName()
    {
        return displayName;
    }

    /** Return a Basic Stroke for the Data Display Type. A solid line gets a BasicStroke of the given
        width only. Otherwise a DASHED stroke is returned using the cap, join, dash pattern and dash
        offset, with a miter limit of 10. */
    @Override
    public BasicStroke getBasicStroke()
    {
        // Solid styles pass only the width, so cap, join and offset are ignored and BasicStroke's
        // defaults apply. NONE takes this path with width 0.
        if ( isSolidLine )
            return new BasicStroke( width );
        return new BasicStroke( width, cap, join, 10.0f, dashingPattern, dashingOffset);
    }

    /** Return a Demo Stroke for the Data Display Type. */
    @Override
    public BasicStroke getDemoStroke()
    {
        return getBasicStroke();
    }

    /** True if the line is solid; false otherwise. */
    public boolean isSolidLine()
    {
        return isSolidLine;
    }

    LogViewCurveLineStyle( String displayName, float width, int cap, int join, float[] dashingPattern )
    {
        // The offset defaults to 0. Only DOTTED_HAIR_LINE passes one, 2.0, which shifts the
        // pattern start by one dot length.
        this( displayName, width, cap, join, dashingPattern, 0f );
    }

    LogViewCurveLineStyle( String displayName, float width, int cap, int join, float[] dashingPattern, float dashingOffset )
    {
        this.displayName = displayName;
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.dashingPattern = dashingPattern;
        // Solidity derives only from the pattern length.
        isSolidLine = (dashingPattern.length == 0);
        this.dashingOffset = dashingOffset;
    }

    /* The Following Members are Stroke Specific. */
    private final String displayName;
    private final float width;
    private final int cap;          // Type of Stroke Decoration
    private final int join;         // Type of Join
    private final float[] dashingPattern;
    private final float dashingOffset;
    private final boolean isSolidLine;
}
