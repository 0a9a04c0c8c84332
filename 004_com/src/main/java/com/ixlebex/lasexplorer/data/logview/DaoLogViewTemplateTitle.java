package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Parameter;
import com.ixlebex.lasexplorer.data.lasfile.ParametersSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Class to hold the Log View Template Title Preferences. */
public class DaoLogViewTemplateTitle
{
    public static final String FILE_MNEMONIC = "FILE";
    public static final String UWI_MNEMONIC = "UWI" ;

    public static final String SELECTION_NONE = "<html><br/></html>";
    public static final String SECTION_WELL   = "~WELL";
    public static final String SECTION_PARAMETER = "~PARAMETER";
    
    public static final List< String > RESERVED_OPTIONS = Arrays.asList( SELECTION_NONE, SECTION_WELL, SECTION_PARAMETER );
    
    /** Return the name for the LAS file without the extension. If null reference, then returns "".
        @param   lasFile   A reference to a LASFile object or null. */
    public static String retrieveLasFileName( LASFile lasFile )
    {
        // A null file gives "". The name is trimmed, then only a ".LAS" or ".TXT" ending (any
        // case) is cut at the last dot. For example, "well.las" becomes "well", "a.b.txt" becomes
        // "a.b", and "well.dat" stays unchanged.
        String lasFileName = (lasFile == null) ? "" : lasFile.getContentFile().getName().trim();
        if ( lasFileName.toUpperCase().endsWith( ".LAS" ) || lasFileName.toUpperCase().endsWith( ".TXT" ) )
            lasFileName = lasFileName.substring( 0, lasFileName.lastIndexOf(".") );
        return lasFileName;
    }
    
    /** Construct a Log View Template Title from a comma separated list of name=value options. */
    public DaoLogViewTemplateTitle( String input )
    {
        // Each CSV entry is one name=value option. Entries that slice into fewer than two parts
        // are skipped.
        List< String > titleOptionsList = Utilities.sliceCSV( input );
        for ( String titleOption : titleOptionsList )
        {
            List< String > pair = Utilities.slice( titleOption, "=", false );
            if ( pair.size() >= 2 )
            {
                String name = pair.get( 0 ).trim();
                // The pieces after the name are rejoined with "=", so a value may itself hold "=".
                // For example, textField0="a=b" keeps a=b as the value.
                List< String > values = pair.subList( 1, pair.size() );
                String value = Utilities.join( values, "=" );
                // Only one pair of enclosing double quotes is removed. This undoes what
                // replaceNullQuoted adds to the text fields on export.
                if ( value.startsWith( "\"" ) && value.endsWith( "\"" ) )
                    value = value.substring( 1, value.length() - 1 );
                
                // Names match ignoring case. An empty value leaves its field null. That null
                // matters: hasTemplateTitleOptions tests the fields against null, and the legacy
                // getters only report on while their matching field is null.
                if ( "textField0".equalsIgnoreCase( name ) && !Utilities.isEmpty( value ) )
                    setTextField0( value );
                else if ( "headerField1".equalsIgnoreCase( name ) && !Utilities.isEmpty( value ) )
                    setHeaderField1( value );
                else if ( "textField2".equalsIgnoreCase( name ) && !Utilities.isEmpty( value ) )
                    setTextField2( value );
                else if ( "headerField3".equalsIgnoreCase( name ) && !Utilities.isEmpty( value ) )
                    setHeaderField3( value );
                else if ( "textField4".equalsIgnoreCase( name ) && !Utilities.isEmpty( value ) )
                    setTextField4( value );
                else if ( "headerField5".equalsIgnoreCase( name ) && !Utilities.isEmpty( value ) )
                    setHeaderField5( value );
                else if ( "textField6".equalsIgnoreCase( name ) && !Utilities.isEmpty( value ) )
                    setTextField6( value );
                
                // Any of the four legacy names marks the title as old school, which changes
                // hasTemplateTitleOptions and generateLASFileTitle. Boolean.valueOf gives true
                // only for "true" in any case; every other value gives false.
                if ( "titleOn".equalsIgnoreCase( name ) )
                    setTitleOn( Boolean.valueOf( value ) );
                else if ( "lasNameOn".equalsIgnoreCase( name ) ) {
                    setLasNameOn( Boolean.valueOf( value ) );
                    oldSchool = true;
                } else if ( "uwiNameOn".equalsIgnoreCase( name ) ) {
                    setUwiNameOn( Boolean.valueOf( value ) );
                    oldSchool = true;
                } else if ( "freeTextOn".equalsIgnoreCase( name ) ) {
                    setFreeTextOn( Boolean.valueOf( value ) );
                    oldSchool = true;
                } else if ( "freeText".equalsIgnoreCase( name ) ) {
                    setFreeText( value );
                    oldSchool = true;
                }
            }
        }
    }
    
    /** True if the object is valid; false if the title is on and the template title options are empty. */
    public boolean isValid()
    {
        // Invalid only when the title is on and all seven fields are empty. A title that is off is
        // always valid, and the legacy options are not considered here.
        return !( isTitleOn() && Utilities.isEmpty( textField0 ) && Utilities.isEmpty( headerField1 ) && Utilities.isEmpty( textField2 ) && Utilities.isEmpty( headerField3 ) &&
               Utilities.isEmpty( textField4 ) && Utilities.isEmpty( headerField5 ) && Utilities.isEmpty( textField6 ) );
    }

    /** True if the template options are present for the Log View Title. 
        Must not be null or empty for the header/footer field or fixed text in the free text box. */
    public boolean hasTemplateTitleOptions()
    {
        // With the title off there is never anything to show. Without old school, any non-null
        // field counts, even one set to an empty string through a setter. With old school, such a
        // field still counts when no legacy option reports on.
        if ( isTitleOn() )
        {
            if ( oldSchool ) {
                // The legacy flags report on only while headerField1, headerField3 or textField4
                // respectively is still null.
                if ( isLasNameOn() || isUwiNameOn() )
                    return true;
                else if ( isFreeTextOn() && !Utilities.isEmpty( getFreeText() ) )
                    return true;
            }
            if ( textField0 != null || headerField1 != null || textField2 != null || headerField3 != null || textField4 != null || headerField5 != null || textField6 != null )
                return true;
        }
        return false;
    }
    
    /** True if enabling a Log View Template Title. */
    public boolean isTitleOn()
    {
        return titleOn;
    }
    
    /** True if disabling a Log View Template Title. */
    public boolean isTitleOff()
    {
        return !titleOn;
    }
    
    /** Enable/Disable a flag for a Log View Template Title. */
    public void setTitleOn( boolean titleOn )
    {
        this.titleOn = titleOn;
    }

    /** Return the free text value. */
    public String getTextField0()
    {
        return textField0;
    }
    
    /** Set the free text value. */
    public void setTextField0( String textField0 )
    {
        this.textField0 = textField0;
    }

    /** Return the header name value. */
    public String getHeaderField1()
    {
        return headerField1;
    }
    
    /** Set the header name value. */
    public void setHeaderField1( String headerField1 )
    {
        this.headerField1 = headerField1;
    }
    
    /** Return the free text value. */
    public String getTextField2()
    {
        return textField2;
    }
    
    /** Set the free text value. */
    public void setTextField2( String textField2 )
    {
        this.textField2 = textField2;
    }

    /** Return the header name value. */
    public String getHeaderField3()
    {
        return headerField3;
    }
    
    /** Set the header name value. */
    public void setHeaderField3( String headerField3 )
    {
        this.headerField3 = headerField3;
    }
    
    /** Return the free text value. */
    public String getTextField4()
    {
        return textField4;
    }
    
    /** Set the free text value. */
    public void setTextField4( String textField4 )
    {
        this.textField4 = textField4;
    }

    /** Return the header name value. */
    public String getHeaderField5()
    {
        return headerField5;
    }
    
    /** Set the header name value. */
    public void setHeaderField5( String headerField5 )
    {
        this.headerField5 = headerField5;
    }
    
    /** Return the free text value. */
    public String getTextField6()
    {
        return textField6;
    }
    
    /** Set the free text value. */
    public void setTextField6( String textField6 )
    {
        this.textField6 = textField6;
    }
    
    /** Return the configuration string for this Log View Template Title object. */
    public String getValuesForExport()
    {
        // titleOn comes first, then the seven fields in order. Text fields are quoted so the
        // constructor can strip the quotes back off; header fields are written without quotes.
        List< String > result = new ArrayList<>();
        
        result.add( String.format( "titleOn=%s", String.valueOf( isTitleOn() ) ) );
        result.add( String.format( "textField0=%s", replaceNullQuoted( getTextField0() ) ) );
        result.add( String.format( "headerField1=%s", Utilities.replaceNull( getHeaderField1() ) ) );
        result.add( String.format( "textField2=%s", replaceNullQuoted( getTextField2() ) ) );
        result.add( String.format( "headerField3=%s", Utilities.replaceNull( getHeaderField3() ) ) );
        result.add( String.format( "textField4=%s", replaceNullQuoted( getTextField4() ) ) );
        result.add( String.format( "headerField5=%s", Utilities.replaceNull( getHeaderField5() ) ) );
        result.add( String.format( "textField6=%s", replaceNullQuoted( getTextField6() ) ) );
        // Legacy options are appended only when testOldSchool is set. By default, therefore, the
        // export carries the new fields only.
        if ( testOldSchool ) {
            result.add( String.format( "lasNameOn=%s", String.valueOf( isLasNameOn() ) ) );
            result.add( String.format( "uwiNameOn=%s", String.valueOf( isUwiNameOn() ) ) );
            result.add( String.format( "freeTextOn=%s", String.valueOf( isFreeTextOn() ) ) );
            if ( !Utilities.isEmpty( getFreeText() ) )
                result.add( String.format( "freeText=%s", getFreeText() ) );
        }
        
        String configuration = Utilities.join( result, "," );
        return configuration;
    }
    
    /** Return an updated Title for the Log View Template to be used in a "text area" field. 
        @param   lasFile   A reference to a LASFile object. */
    public String generateLASFileTitle( LASFile lasFile )
    {
        // A title that is off gives "" whatever lasFile is.
        if ( isTitleOff() )
            return "";
        
        List< String > titleItems = new ArrayList<>();

        // The call order fixes the item order, alternating text and header fields from 0 to 6.
        // Empty or unresolved fields add nothing. Items are joined with one space, so "Well" and
        // "A-1" give "Well A-1".
        updateTitle( getTextField0(), titleItems ); // Free Text
        updateTitle( lasFile, getHeaderField1(), titleItems ); // Header Name in the LAS file
        updateTitle( getTextField2(), titleItems ); // Free Text
        updateTitle( lasFile, getHeaderField3(), titleItems ); // Header Name in the LAS file
        updateTitle( getTextField4(), titleItems ); // Free Text
        updateTitle( lasFile, getHeaderField5(), titleItems ); // Header Name in the LAS file
        updateTitle( getTextField6(), titleItems ); // Free Text

        /* Convert old school to new version. */
        if ( oldSchool ) {
            // In an old-school title, any resolved legacy item replaces everything collected from
            // the new fields. The legacy items are joined with " - ", so name "well" and UWI "100"
            // give "well - 100". If no legacy item resolves, the new-field items stand.
            List< String > oldSchoolItems = new ArrayList<>();
            if ( isLasNameOn() ) {
                // Same name derivation as retrieveLasFileName.
                String lasFileName = (lasFile == null) ? "" : lasFile.getContentFile().getName().trim();
                if ( lasFileName.toUpperCase().endsWith( ".LAS" ) || lasFileName.toUpperCase().endsWith( ".TXT" ) )
                    lasFileName = lasFileName.substring( 0, lasFileName.lastIndexOf(".") );
                if ( !Utilities.isEmpty( lasFileName ) )
                    oldSchoolItems.add( lasFileName );
            }
            if ( isUwiNameOn() ) {
                // A null file or a missing well section adds no UWI.
                WellInfoSection wellInfoSection = (lasFile == null) ? null : lasFile.getWellInfoSection();
                if ( wellInfoSection != null ) {
                    String valueUWI = wellInfoSection.getUWIText();
                    if ( !Utilities.isEmpty( valueUWI ) )
                        oldSchoolItems.add( valueUWI );
                }
            }
            if ( isFreeTextOn() && !Utilities.isEmpty( getFreeText() ) )
                oldSchoolItems.add( getFreeText() );
            /* Due to the old school, combine all those fields into one title item. */
            if ( !oldSchoolItems.isEmpty() ) {
                String result = Utilities.join( oldSchoolItems, " - " );
                titleItems.clear();
                titleItems.add( result );
            }
        }
        
        return titleItems.isEmpty() ? "" : Utilities.join( titleItems, " " );
    }
    
    /** Old School only, Return true if enabling the LAS File Name header. */
    @Deprecated
    public boolean isLasNameOn()
    {
        // The legacy flag counts only while headerField1 is null, so a set header field overrides
        // it.
        if ( lasNameOn && (headerField1 == null) )
            return true;
        return false;
    }
    
    /** Old School only, Return true if disabling the LAS File Name header. */
    @Deprecated
    public boolean isLasNameOff()
    {
        // This reads the raw flag, so it is not always the inverse of isLasNameOn.
        return !lasNameOn;
    }
    
    /** Old School only, Enable/Disable a flag for a LAS File Name header. */
    @Deprecated
    public void setLasNameOn( boolean lasNameOn )
    {
        this.lasNameOn = lasNameOn;
    }
    
    /** Old School only, Return true if enabling the UWI header. */
    @Deprecated
    public boolean isUwiNameOn()
    {
        // The legacy flag counts only while headerField3 is null.
        if ( uwiNameOn && (headerField3 == null) )
            return true;
        return false;
    }
    
    /** Old School only, Return true if disabling the UWI header. */
    @Deprecated
    public boolean isUwiNameOff()
    {
        return !uwiNameOn;
    }
    
     /** Old School only, Enable/Disable a flag for a UWI header. */
    @Deprecated
    public void setUwiNameOn( boolean uwiNameOn )
    {
        this.uwiNameOn = uwiNameOn;
    }
    
    /** Old School only, Return true if enabling the free text value. */
    @Deprecated
    public boolean isFreeTextOn()
    {
        // The legacy flag counts only while textField4 is null.
        if ( freeTextOn && textField4 == null)
            return true;
        return false;
    }
    
    /** Old School only, Return true if disabling the free text value. */
    @Deprecated
    public boolean isFreeTextOff()
    {
        return !freeTextOn;
    }
    
    /** Old School only, Enable/Disable a flag for a free text value. */
    @Deprecated
    public void setFreeTextOn( boolean freeTextOn )
    {
        this.freeTextOn = freeTextOn;
    }
    
    /** Old School only, Return the free text value. */
    @Deprecated
    public String getFreeText()
    {
        return Utilities.replaceEmpty( freeText );
    }
    
    /** Old School only, Set the free text value. */
    @Deprecated
    public void setFreeText( String freeText )
    {
        this.freeText = freeText;
    }
    
    /**********************************************************************************************
     * PRIVATE METHODS
     **********************************************************************************************/
    private String replaceNullQuoted( String input )
    {
        // Non-empty values are wrapped in double quotes, e.g. Well A becomes "Well A". An empty
        // result stays unquoted.
        String result = Utilities.replaceNull( input );

        return result.isEmpty() ? result : String.format( "\"%s\"", result );
    }
    
    /** Update the "Title" from the "Free Text" field. */
    private void updateTitle( String headerValue, List< String > titleItems )
    {
        if ( !Utilities.isEmpty( headerValue ) )
            titleItems.add( headerValue );
    }
    
    /** Update the "Title" from the LAS file and "Header Name" (aka header Type). */
    private void updateTitle( LASFile lasFile, String headerName, List< String > titleItems )
    {
        // No file or no header name adds nothing.
        if ( (lasFile == null) || Utilities.isEmpty( headerName ) )
            return;

        /* Oddity, the "Title" for the LAS File Name will be the File Name. */
        if ( FILE_MNEMONIC.equalsIgnoreCase( headerName ) )
            titleItems.add( retrieveLasFileName( lasFile ) );

        // One header name may add several items, in this order: the file name for FILE, the
        // well-info value, then one value per parameter section holding that mnemonic. The
        // well-info lookup ignores case.
        WellInfoSection wellInfoSection = lasFile.getWellInfoSection();
        if ( wellInfoSection != null )
        {
            WellInfo wellInfo = wellInfoSection.getRow( headerName, true ); // ignore case in search
            if ( wellInfo != null )
            {
                String value = wellInfo.getValue();
                if ( !Utilities.isEmpty( value ) )
                    titleItems.add( value );
            }
        }

        /* Parameter Information Block (using proper mnemonic name). */
        List< ParametersSection > paramsSection = lasFile.getParametersSections();
        for ( ParametersSection section : paramsSection )
        {
            // This lookup passes no ignore-case flag, unlike the well-info lookup above. Empty
            // values are skipped.
            Parameter paramInfo = section.getRow( headerName );
            if ( paramInfo != null )
            {
                String value = paramInfo.getValue();
                if ( !Utilities.isEmpty( value ) )
                    titleItems.add( value );
            }
        }
    }
    
    /**
     * Defaults to false, so a configuration without titleOn=true produces no title.
     */
    private boolean titleOn;

    /* The following members are to capture the final data. */
    private String textField0;
    /**
     * These fields stay null until given a non-empty value. Null is what lets the legacy flags
     * take effect.
     */
    private String headerField1;
    private String textField2;
    private String headerField3;
    private String textField4;
    private String headerField5;
    private String textField6;

    /** Set when any old school option was read. */
    private boolean oldSchool = false;
    
    /** When set, the old school options are also exported. */
    private boolean testOldSchool = false;

    /* The following Deprecated members are to support previous versions. */
    @Deprecated
    private boolean lasNameOn;
    @Deprecated
    private boolean uwiNameOn;
    @Deprecated
    private boolean freeTextOn;
    @Deprecated
    private String freeText;
}
