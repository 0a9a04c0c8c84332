package com.ixlebex.lasexplorer.data.logview;

/** The Units Display Name for Displaying the Original, Default, or Other Units. */
public enum LogViewCurveUnitsDisplay
{
    ORIGINAL("original"),
    DEFAULT("default"),
    OTHER("other");

    /** Get the UnitsDisplay Enum for the given String (see info below).
        Enums are subject to renaming, and therefore, the enum constant names
        aren't reliable values as they can make application metadata obsolete. Here's the
        recommended way to handle enums (or types in general), reliably, in application data. */
    public static LogViewCurveUnitsDisplay parseValue( String value )
    {
        // The display names are lower case, but toUpperCase maps them to the constants, e.g.
        // "original" gives ORIGINAL. Null or unknown text returns null.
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

    /** Return the Display Name for the Units Display. */
    public String getDisplayName()
    {
        return displayName;
    }

    LogViewCurveUnitsDisplay( String displayName )
    {
        this.displayName = displayName;
    }

    private final String displayName;
}
