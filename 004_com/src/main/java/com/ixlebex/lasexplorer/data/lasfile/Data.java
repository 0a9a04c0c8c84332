package com.ixlebex.lasexplorer.data.lasfile;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One sample row. Value 0 is the depth text; the rest are curve values by column.
 */
public class Data extends RowValues 
{
	private static final long serialVersionUID = -4322254704978858683L;
	
	private List<Object> values ;
	
	
	/** Create curve data to describe a single data value(aka sample) with an LAS file */
	public static Data create( final int numCurves, String depth )
	{
		List<Object> rowValues = new ArrayList<Object>() ;
		
		rowValues.add( depth ); // Depth value is always required
		Data depthData = create( numCurves, rowValues );
		
		return depthData;
		
	}//end create
	
	/** Create curve data to describe a single data value(aka sample) with an LAS file */
	public static Data create( final int numCurves, List<Object> rowValues )
	{
		return create( numCurves, rowValues, null );
		
	}//end create
	
	/** Create curve data to describe a single data value(aka sample) with an LAS file;
	    missing values are padded with empty strings */
	public static Data create( final int numCurves, List<Object> rowValues, Map<Integer,String> rowWarnings ) 
	{
		Data data = new Data();
		// Pads with empty strings up to numCurves but never trims longer rows. The caller's list
		// is modified and kept, not copied.
		int numCurvesMissing = numCurves - rowValues.size();
		while( numCurvesMissing > 0 ) {
			rowValues.add( "" );
			numCurvesMissing--;
			
		}//end while
		data.values = rowValues;
		if( rowWarnings != null ) {
			data.setWarnings( rowWarnings );
		}//end if
		return data;
		
	}//end create

	public static Data create( Data pointData )
	{
		if( pointData == null ) {
			return null;
		}//end if
		
		Data data = new Data().become( pointData );
		return data;
		
	}//end create	
	
	protected Data()
	{
	}//end init
	
	/** Dispose all data models on close of LAS window */
	@Override
	public void dispose() 
	{
		super.dispose();
		
		// After dispose, values is null, so any further access throws.
		this.values.clear ();
		this.values = null;
		
	}//end dispose 
	
	/** Copy values from a sample into this one. */
	public Data become( Data dataSource )
	{
		super.become( dataSource );
		// The copy is shallow: a new list holding the same value objects. If the source has no
		// values, this keeps its own.
		if( dataSource.values != null ) { 
			this.values = new ArrayList<Object>(); 
			for( Object value : dataSource.values ) 
				this.values.add( value );
		}//end if
		return this;
		
	}//end become
	
	/** Get depth value */
	public String getDepthText()
	{
		final String depthText = (String) values.get( 0 );
		return depthText;
		
	}//end getDepthText
	
	
	
	/** Get depth value */
	public BigDecimal getDepth()
	{
		try {
			final String     depthText  = (String) values.get( 0 );
			final BigDecimal value = new BigDecimal( depthText );

			return value;

		} catch( final Throwable t ) { }

		return BigDecimal.ZERO;
		
	}//end getDepth
	
	/** Getter for sample values */
	public List<Object> getValues()
	{
		return values;
		
	}//end getValues
	
	@Override
	public Object getValueAt( final int col )
	{
		return values.get( col );
		
	}//end getValueAt

	@Override
	public void setValueAt( final int col, Object value )
	{
		values.set( col, value );
		
	}//end setValueAt

	public void appendValue( Object value )
	{
		values.add( value );
		
	}//end appendValue

	/** Format sample to string */
	@Override
	public String toString() 
	{
		StringBuilder buffer = new StringBuilder(); 
		for( Object value : values ) { 
			if( buffer.length() > 0 ) 
				buffer.append( ' ' ); 
			
			buffer.append( value ); 
			
		}//end for
		
		return buffer.toString();
		
	}//end toString
}//end class Data
