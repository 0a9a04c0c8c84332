package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Utilities;

import java.math.BigDecimal;
import java.util.Map;

/**
 * One row of the curve section. It holds five text fields indexed by the constants below. Hashing
 * and ordering use the upper-cased mnemonic.
 */
public class Curve extends RowValues implements Comparable<Curve> 
{
	/**
	 * Sample counts and stop depth gathered for one curve. There are no setters, so values are
	 * fixed at construction.
	 */
	public static class Metrics 
	{
		public Metrics(Curve curve, int numValues, int numValuesLargestInterval, BigDecimal depthStop)
		{
			_curve                    = curve;
			_numValues                = numValues;
			_numValuesLargestInterval = numValuesLargestInterval;
			_depthStop                = depthStop;
		}
		public Curve                getCurve()                      { return _curve; }
		public int                  getNumSamples()                 { return _numValues; }
		public int                  getNumSamplesLongestInterval()  { return _numValuesLargestInterval; }
		public BigDecimal           getDepthStop()                  { return _depthStop; }

		private Curve               _curve;
		private int                 _numValues;
		private int                 _numValuesLargestInterval;
		private BigDecimal          _depthStop;
	}
	
	private static final long     serialVersionUID                  = -1899172004225525796L;
	private static final int      MNEMONIC_ORIGINAL                 = 4;
	private static final int      DESCRIPTION                       = 3;
	private static final int      API_CODE                          = 2;
	private static final int      UNIT                              = 1;
	private static final int      MNEMONIC                          = 0;
	/**
	 * The array is declared Object[] but created as String[], so storing a non-String throws
	 * ArrayStoreException.
	 */
	private              Object[] value                             = new String[5]; 
	      boolean                 altered; 
	private              boolean hasData 	                         ;
	private              int     dataSectionIndex ;
	private              long    findHeaderId;
 	/** Create curve object */
	public static Curve create( Curve curve )
	{
		if( curve == null ) {
			return null;
		}//end if
		final Curve newCurve = new Curve().become( curve );
		return newCurve;
		
	}//end create	
	
	/** Create curve with no warnings */
	public Curve()
	{
	}//end init
	
	/** Create curve with no warnings */
	public Curve(
		    final String mnemonic, 
		    final String units, 
		    final String api, 
		    final String desc 
	) { 
		this( mnemonic, units, api, desc, (String) null );
	}//end init
	
	/** Create curve with a single or no warning */
	public Curve(
		    final String mnemonic, 
		    final String units, 
		    final String apiCode, 
		    final String description, 
		    final String warning 
	) {
		this.value[MNEMONIC         ] = mnemonic;
		// Original starts equal to the mnemonic, so an unrenamed curve reports the same name for
		// both.
		this.value[MNEMONIC_ORIGINAL] = mnemonic;
		this.value[UNIT             ] = units    ;
		this.value[API_CODE         ] = apiCode  ;
		this.value[DESCRIPTION      ] = description;
		// The single warning is stored under key -1, which matches no column index.
		super.setWarning( -1, warning );	
	}//end init
	
	/** Create curve with many warnings indexed by column */
	public Curve(
		   final String              mnemonic, 
		   final String              units, 
		   final String              api, 
		   final String              desc, 
		   final Map<Integer,String> warnings 
	) {
		this.value[MNEMONIC         ] = mnemonic;
		this.value[MNEMONIC_ORIGINAL] = mnemonic;
		this.value[UNIT             ] = units;
		this.value[API_CODE         ] = api;
		this.value[DESCRIPTION      ] = desc;
		super.setWarnings( warnings );
	}//end init

	/** Copy values from a curve into this one. */
	public Curve become( Curve curveSource )
	{
		super.become( curveSource );
		this.value[MNEMONIC         ] = curveSource.getMnemonic();
		this.value[MNEMONIC_ORIGINAL] = curveSource.getMnemonicOriginal();
		this.value[UNIT             ] = curveSource.getUnits();
		this.value[API_CODE         ] = curveSource.getApiCode();
		this.value[DESCRIPTION      ] = curveSource.getDescription();
		// The data section index is copied so the copy still points at the same data column.
		this.setDataSectionIndex( curveSource.dataSectionIndex );
		return this;
		
	}//end become

	/** Test whether curve mnemonic is a depth indicator */
	public boolean isDepthCurve() 
	{
		final String mnemonic = this.getMnemonic();
		// The mnemonic is already upper case, so "dept" and "DEPTH" both match the prefix, while
		// "TVD" and "MD" must match exactly.
		boolean isDepthCurve = !Utilities.isEmpty( mnemonic ) && (mnemonic.startsWith( "DEPT" ) || mnemonic.equalsIgnoreCase( "TVD" ) || mnemonic.equalsIgnoreCase( "MD" ) );
		return isDepthCurve;
		
	}//end isDepthCurve
	
	/** Test whether curve mnemonic is a time indicator */
	public boolean isTimeCurve()
	{
		final String mnemonic = this.getMnemonic();
		boolean isTimeCurve = !Utilities.isEmpty( mnemonic ) && mnemonic.equalsIgnoreCase( "TIME" );
		return isTimeCurve;
		
	}//end isTimeCurve

	/** Get curve mnemonic in upper case */
	public String getMnemonic() 
	{
		String mnemonic = (String)this.value[MNEMONIC];
		// Null or empty mnemonics are returned unchanged; only non-empty ones are upper-cased.
		mnemonic = Utilities.isEmpty(mnemonic) ? mnemonic : mnemonic.toUpperCase();
		return mnemonic;
		
	}//end getMnemonic
	
	/** Get original curve mnemonic in upper case */
	public String getMnemonicOriginal() 
	{
		String mnemonic = (String)this.value[MNEMONIC_ORIGINAL];
		mnemonic = Utilities.isEmpty(mnemonic) ? mnemonic : mnemonic.toUpperCase();
		return mnemonic;
		
	}//end getMnemonicOriginal
	

	/** Set curve mnemonic */ 
	public void setMnemonic( final String curveMnemonic ) {
		this.value[MNEMONIC] = curveMnemonic;
	}
	
	/** Update curve mnemonic, keeping the previous one as original */
	public void updateMnemonic( final String curveMnemonic ) {
		// Each call moves the current name into original. Renaming A to B and then to C leaves
		// original as B, not A.
		this.value[MNEMONIC_ORIGINAL] = value[MNEMONIC];
		this.value[MNEMONIC] = curveMnemonic;
		this.altered         = true;
	}

	/** Get curve units */
	public String getUnits() 
	{
		final String units = (String)this.value[UNIT];
		return units;
		
	}//end getUnits

	/** Set curve units */
	public void setUnits( final String value )
	{
		this.value[UNIT] = value;
		
	}//end setUnits
	
	/**
	 * Unlike setUnits, this marks the curve as altered.
	 */
	public void updateUnits( final String value )
	{
		this.value[UNIT] = value;
		
		this.altered = true;
	}//end updateUnits

	/** Get curve API code */
	public String getApiCode() 
	{
		final String api = (String)this.value[API_CODE];
		return api;
		
	}//end getApiCode


	/** Get curve description */
	public String getDescription() 
	{
		final String description = (String)this.value[DESCRIPTION];
		return description;
		
	}//end getDescription

	/** Update curve description */
	public void setDescription( final String description )
	{
		this.value[DESCRIPTION] = description;
		
	}//end setDescription
	
	public int getDataSectionIndex() {
		return this.dataSectionIndex; 
	}//end getDataSectionIndex
	
	public void setDataSectionIndex( int index ) {
		 this.dataSectionIndex = index; 
	}//end setDataSectionIndex
	
	@Override
	public Object getValueAt(int col) {
		return this.value[col];
		
	}//end getValueAt
	@Override
	public void setValueAt(int col, Object value) 
	{
		// Every column is upper-cased, including units and description. A non-String value throws
		// ClassCastException.
		value = (value == null) ? null : ((String)value).toUpperCase();
		// Changing the mnemonic keeps the previous one as the original, as updateMnemonic does.
		if( col == MNEMONIC ) {
			this.value[MNEMONIC_ORIGINAL] = this.value[MNEMONIC];
		}//end if
		this.value[col] = value;
		altered = true;
	}//end setValueAt
	
	public boolean isAltered() {
		return altered;
	}

	public boolean hasData() {
		return this.hasData;
	}

	public void setHasData() {
		this.hasData = true;
	}
	
	public void setHasNoData() {
		this.hasData = false;
	}

	public long getFindHeaderId() {
		return this.findHeaderId;
	}

	public void setFindHeaderId( long doHeaderId ) {
		this.findHeaderId = doHeaderId;
		
	}

	@Override
	public String toString() 
	{
		StringBuilder buffer = new StringBuilder(); 
		// Fields print in index order: mnemonic, unit, API code, description, original mnemonic. A
		// null prints as "null".
		for( Object value : value ) { 
			if( buffer.length() > 0 ) 
				buffer.append( ' ' );
			buffer.append( value ); 
			
		}//end for
		return buffer.toString();
		
	}//end toString

	@Override
	public int hashCode() 
	{
		// The mnemonic is upper-cased, so curves whose names differ only by case hash alike. A
		// null mnemonic throws here.
		return getMnemonic().hashCode();
	}//end hashCode



	@Override
	public boolean equals(Object obj) {
		
		if( this == obj ) {
			return true;
		}//end if
		if( !(obj instanceof Curve) ) {
			return false;
		}//end if
		return getMnemonic().equals( ((Curve) obj).getMnemonic() );
		
	}//end equals
	@Override
	public int compareTo( Curve curveOther ) {
		
		// Ordering is by upper-cased mnemonic, so it ignores case. orderCurvesAlphabetically
		// relies on this ordering.
		String thisName = getMnemonic();  
		String otherName = curveOther.getMnemonic();  
		return thisName.compareTo( otherName );
		
	} 
	
}//end class Curve
