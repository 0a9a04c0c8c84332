package com.ixlebex.lasexplorer.data.logview;

/** The available reference types for a curve shading:
    FROM_CURVE_TO_CURVE is each curve compared to the other curve.
    FROM_CURVE_TO_CONSTANT is a curve is compared to the constant.
    FROM_CONSTANT_TO_CURVE is the constant compared to a curve.
    FROM_CONSTANT_TO_CONSTANT is a fixed shading, i.e. "No Reference". */
public enum LogViewCurveShadingType
{
    FROM_CURVE_TO_CURVE("From Curve To Curve"),
    FROM_CURVE_TO_CONSTANT("From Curve To Constant"),
    FROM_CONSTANT_TO_CURVE("From Constant To Curve" ),
    FROM_CONSTANT_TO_CONSTANT("From Constant To Constant" );

    /** Get the Enum for the given String (see info below).
        Enums are subject to renaming, and therefore, the enum constant names
        aren't reliable values as they can make application metadata obsolete. Here's the
        recommended way to handle enums (or types in general), reliably, in application data. */
    public static LogViewCurveShadingType parseValue( String value )
    {
        // Null or unknown text returns null. Spaces become underscores and case is ignored, so
        // "From Curve To Constant" gives FROM_CURVE_TO_CONSTANT.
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

    /** Return the Display Name for the Reference Type. */
    public String getDisplayName()
    {
        return displayName;
    }

    /** True if the referenced shading uses a fixed constant on either side. */
    public boolean hasConstantReference()
    {
        // Only FROM_CURVE_TO_CURVE has no constant reference.
        return (this == FROM_CURVE_TO_CONSTANT) || (this == FROM_CONSTANT_TO_CURVE) || (this == FROM_CONSTANT_TO_CONSTANT);
    }

    LogViewCurveShadingType( String displayName )
    {
        this.displayName = displayName;
    }

    private final String displayName;
}
