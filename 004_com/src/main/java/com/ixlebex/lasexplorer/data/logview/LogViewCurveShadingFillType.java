package com.ixlebex.lasexplorer.data.logview;

/** The available fill types for a curve shading. */
public enum LogViewCurveShadingFillType
{
    LEFT("Left"), RIGHT("Right"), BOTH("Both");

    /** Get the Enum for the given String (see info below).
        Enums are subject to renaming, and therefore, the enum constant names
        aren't reliable values as they can make application metadata obsolete. Here's the
        recommended way to handle enums (or types in general), reliably, in application data. */
    public static LogViewCurveShadingFillType parseValue( String value )
    {
        // Null or unknown text returns null. Spaces become underscores and case is ignored, so
        // "both" gives BOTH.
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

    /** Return the Display Name for the Fill Type. */
    public String getDisplayName()
    {
        return displayName;
    }

    /** True if showing the shading to left of reference, e.g. Left or Both. */
    public boolean isShowLeft()
    {
        // BOTH reports true for both isShowLeft and isShowRight.
        return (this == LEFT) || (this == BOTH);
    }

    /** True if showing the shading to right of reference, e.g. Right or Both. */
    public boolean isShowRight()
    {
        return (this == RIGHT) || (this == BOTH);
    }

    LogViewCurveShadingFillType( String displayName )
    {
        this.displayName = displayName;
    }

    private final String displayName;
}
