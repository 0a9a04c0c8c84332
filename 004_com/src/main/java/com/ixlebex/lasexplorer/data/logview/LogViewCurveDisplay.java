package com.ixlebex.lasexplorer.data.logview;

/** The Display Data Type for Display(ing) a Curve. */
public enum LogViewCurveDisplay
{
    LINE("Line"), POINTS("Points"), LINE_AND_POINTS("Line and Points");

    /** Get the Enum for the given String (see info below).
        Enums are subject to renaming, and therefore, the enum constant names
        aren't reliable values as they can make application metadata obsolete. Here's the
        recommended way to handle enums (or types in general), reliably, in application data. */
    public static LogViewCurveDisplay parseValue( String value )
    {
        // Null or unknown text returns null rather than throwing. Spaces become underscores and
        // case is ignored, so "Line and Points" and "line_and_points" both give LINE_AND_POINTS.
        if ( value != null )
        {
            try {
                /* Handle names with spaces */
                String enumValue = value.replaceAll( " ", "_" );
                return valueOf( enumValue.toUpperCase() );
            } catch ( IllegalArgumentException e )
            {
                return null;
            }
        }
        return null;
    }

    /** Return the Display Name for the Curve
        The "LineAndPoints" becomes "Line and Points". */
    public String getDisplayName()
    {
        return displayName;
    }

    /** True if having lines, e.g. Line or LINE_AND_POINTS style. */
    public boolean hasLines()
    {
        // LINE_AND_POINTS is true for both hasLines and hasPoints.
        return (this == LINE) || (this == LINE_AND_POINTS);
    }

    /** True if having points, e.g. Points or LINE_AND_POINTS style. */
    public boolean hasPoints()
    {
        return (this == POINTS) || (this == LINE_AND_POINTS);
    }

    LogViewCurveDisplay( String displayName )
    {
        this.displayName = displayName;
    }

    private final String displayName;
}
