package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * Curve rows in the order they are written. Row 0 is expected to be the depth or time curve.
 * Column widths for writing are tracked as curves are added.
 */
public class CurvesSection extends Section 
{
	private static final long          serialVersionUID   = 5744999000654753926L;
	private static final    transient String MNEMONIC_HEADER    = "MNEM";
	private static final    transient String UNIT_HEADER        = "UNIT";
	private static final    transient String API_CODE_HEADER    = "API CODES";
	private static final    transient String DESCRIPTION_HEADER = "DESCRIPTION";

	/**
	 * Widths start at the header lengths so headers always fit. They only grow here; removing a
	 * curve does not shrink them.
	 */
	private        int                 mnemonicMaxWidth   = MNEMONIC_HEADER   .length();
	private        int                 unitMaxWidth       = UNIT_HEADER       .length();
	private        int                 apiCodeMaxWidth    = API_CODE_HEADER   .length();
	private        int                 descriptionMaxWidth= DESCRIPTION_HEADER.length();

	private        WindowFind guiPro              = null; 
	private        JSONObject          cleanProfile_json  = null; 
	private        JSONObject          curvesTable_json   = null;
	private        List<Curve>         sectionRows;

	public interface DoForEachAction {
		void doAction( Curve curve );
	}

	/** Create curve section to describe set of curves within LAS file */
	public static CurvesSection create( CurvesSection curveSection, final LASFile lasFile )
	{
		if( curveSection == null ) {
			return null;
		}//end if
		final CurvesSection newSection = new CurvesSection( lasFile ).become( curveSection );
		return newSection;
		
	}//end create	

	/** Create curve section to describe set of curves within LAS file */
	public CurvesSection( LASFile fileLAS )
	{
		super( fileLAS );
		this.sectionRows = new ArrayList<Curve>(); 

	}//end init


	/**
	 * The finder window is fetched on first use. sortDuplicateCurvesByMnemonicPriority needs it,
	 * so one of these setters must run before that call.
	 */
	public void setCleanProfileJson(final JSONObject cleanProfile_json){
		if(this.guiPro==null){
			this.guiPro=WindowFind.getSingleton();
		}
		this.cleanProfile_json=cleanProfile_json;
	}
	public void setCurvesTableJson(final JSONObject curvesTable_json){
		if(this.guiPro==null){
			this.guiPro=WindowFind.getSingleton();
		}
		this.curvesTable_json=curvesTable_json;
	}
	/** Dispose all data models on close of LAS window */
	@Override
	public void dispose() 
	{
		super.dispose();
		this.sectionRows.clear();
		
	}//end dispose 

	/** Copy values from a curve section into this one. */
	public CurvesSection become( CurvesSection sectionSource )
	{
		super  .become( sectionSource );
		
		this.mnemonicMaxWidth    = sectionSource.mnemonicMaxWidth;
		this.unitMaxWidth        = sectionSource.unitMaxWidth;
		this.apiCodeMaxWidth     = sectionSource.apiCodeMaxWidth;
		this.descriptionMaxWidth = sectionSource.descriptionMaxWidth;
		
		// Rows are copied one by one, so editing the copy leaves the source curves untouched.
		this.sectionRows = new ArrayList<Curve>(); 
		for( Curve row : sectionSource.sectionRows ) 
			this.sectionRows.add( new Curve().become( row ) );
		
		return this;
		
	}//end become


	/** Check section and all curve for warnings */
	@Override
	public void flagWarnings() 
	{
		
	}//end flagWarnings
	
	@Override
	public boolean hasWarnings() {
		boolean hasWarnings = this.getWarnings().size() > 0; 
		return hasWarnings;
		
	}//end hasWarnings
	
	@Override
	public boolean hasRows() {
		// Needs more than one row: a section holding only the depth curve counts as empty, and
		// write outputs nothing for it.
		boolean hasData = this.getRows().size() > 1; 
		return hasData;
		
	}//end hasRows
	
	public void addCurve( Curve curveData )
	{
		if( curveData == null ) { 
			return;
		}
		
		// The curve's data section index is its list position at append time. This is what links
		// it to its data column.
		int dataSectionIndex = this.sectionRows.size();
		curveData.setDataSectionIndex( dataSectionIndex );
		
		this.sectionRows.add( curveData );
		if( curveData.hasWarnings() ) {
			this.flagWarnings();
		}//end if
		
		// The mnemonic must not be null here, or length() throws.
		int mnemonicWidth = curveData.getMnemonic().length();
		if( mnemonicWidth > this.mnemonicMaxWidth ) { 
			this.mnemonicMaxWidth = mnemonicWidth; 
		}//end if
		
		String       units     = curveData.getUnits();
		final int    unitWidth = (units == null) ? 0 : units.length(); 
		if( unitWidth > this.unitMaxWidth ) { 
			this.unitMaxWidth = unitWidth; 
		}//end if

		String       apiCode       = curveData.getApiCode();
		// The API column is one wider than the code, e.g. "12345" gives 6. A null code counts as
		// 1.
		final int    apiCodeWidth  = (apiCode == null) ? 1 : apiCode.length() + 1; 
		if( apiCodeWidth > this.apiCodeMaxWidth ) { 
			this.apiCodeMaxWidth = apiCodeWidth; 
		}//end if
		
		String       description      = curveData.getDescription();
		final int    descriptionWidth = (description == null) ? 0 : description.length(); 
		if( descriptionWidth > this.descriptionMaxWidth ) { 
			this.descriptionMaxWidth = descriptionWidth; 
		}//end if
		
	}//end addCurve

	/** Remove a curve from the curve section and its data */
	public void removeCurve( int curveIndex )
	{
		// curveIndex is a list position. The match below uses data section indexes, and every
		// curve with a higher data section index has its index lowered by one.
		Curve curveToRemove = this.sectionRows.get( curveIndex );
		int   deletedCurveIndex = -1;
		int   deletedDataIndex  = curveToRemove.getDataSectionIndex();
		LASFile     lasFile      = this.getLASFile(); 
		DataSection dataSection  = (lasFile == null) ? null : lasFile.getDataSection();
		for( int index=0; index < this.sectionRows.size(); index++ ) {
			Curve curve = this.sectionRows.get(index);
			if( curve.getDataSectionIndex() == deletedDataIndex ) {
				deletedCurveIndex = index;
			} else
			if( dataSection != null && curve.getDataSectionIndex() > deletedDataIndex ) {
				// curves with a higher data index shift down by one
				int dataSectionIndex = curve.getDataSectionIndex();
				curve.setDataSectionIndex( dataSectionIndex-1 );
			}//end if
			
		}//end for
		
		// The row and its data column are removed together, and only when the LAS file has a data
		// section.
		if( deletedCurveIndex >= 0 && dataSection != null ) {
			this.sectionRows.remove( deletedCurveIndex );
			dataSection.deleteCurve( deletedDataIndex );
			
		}//end if
		
	}//end removeCurve
	
	/** Find the number of data curves */
	public int getNumCurves() 
	{
		// Ignore the Depth curve
		int numCurves = (this.sectionRows == null) ? 0 : this.sectionRows.size()-1;
		return numCurves;
		
	}//end getNumCurves
	
	@Override
	public List<Curve> getRows() {
		
		return this.sectionRows;
		
	}//end getRows
	
	/** Q: does this curve exist in LAS file? */
	public boolean curveExists( List<String> mnemonicAliases )
	{
		// Matching ignores case. A null alias list never matches.
		if( mnemonicAliases == null || this.sectionRows == null ) 
			return false;
		
		for( Curve currCurve : this.sectionRows ) {
			String currCurveMne = currCurve.getMnemonic();
			for( String aliasMne : mnemonicAliases ) {
				if( aliasMne.equalsIgnoreCase( currCurveMne ) ) {
					return true;
				}//end if
				
			}//end foreach
			
		}//end foreach
			
		return false;
			
	}//end curveExists
	
	/** Retrieve the depth curve */
	public Curve getDepthCurve() throws ExceptionDoesNotExist 
	{
		try
		{
			// Only the first row is checked. An empty list lands in the catch and raises the same
			// exception.
			final Curve curve = sectionRows.get( 0 );
			boolean isDepthCurve = curve.isDepthCurve() || curve.isTimeCurve();
			if( !isDepthCurve ) {
				throw new ExceptionDoesNotExist( "Depth curve within Curves Section" );
			}//end if
			
			return curve;
			
		} catch( IndexOutOfBoundsException exOOB ) { }
		
		throw new ExceptionDoesNotExist( "Depth curve within Curves Section" );
		
	}//end getDepthCurve

	/** Get position of curve by mnemonic */
	public int getCurveIndex( String curveMnemonic ) 
	{
		// Returns the first case-insensitive match, or -1 if none matches.
		int curveIndex = -1;
		for( int index=0; index < this.sectionRows.size(); index++ ) {
			String name = this.sectionRows.get(index).getMnemonic();
			if( name.equalsIgnoreCase( curveMnemonic ) ) {
				curveIndex = index;
				break;
			}//end if
			
		}//end for
		return curveIndex;
		
	}//end getCurveIndex
	
	/** Find the curve object with a specific mnemoic */
	public Curve getCurve( String curveMnemonic ) 
	{
		Curve targetCurve = null;
		for( Curve curve : sectionRows ) {
			String currMnemonic = curve.getMnemonic();
			if( currMnemonic.equalsIgnoreCase( curveMnemonic ) ) {
				targetCurve = curve;
				break;
			}//end if
			
		}//end for
		return targetCurve;
		
	}//end getCurve
	
	/** Find the curve object with a specific original position in LAS file */
	public Curve getCurve( int  originalPosition ) 
	{
		Curve targetCurve = null;
		for( Curve curve : sectionRows ) {
			// Matches the data section index, not the list position. The two differ after
			// reorderCurve.
			int lCurveOriginalIndex = curve.getDataSectionIndex();
			if( lCurveOriginalIndex == originalPosition ) {
				targetCurve = curve;
				break;
			}//end if
			
		}//end for
		return targetCurve;
		
	}//end getCurve

	public void doForEachCurve( DoForEachAction action )
	{
		if( this.sectionRows == null )
			return;
		for( Curve row : this.sectionRows ) {
			action.doAction( row );
		}//end for
	}//end doForEachCurve
	
	/**
	 * The target index applies to the list after removal. Moving 1 to 3 in [A,B,C,D] gives
	 * [A,C,D,B].
	 */
	public void reorderCurve( int rowIndex, int rotateToRowIndex )
	{
		List<Curve> curveList   = getRows();
		Curve       curveToMove = curveList.remove( rowIndex );
		curveList.add( rotateToRowIndex, curveToMove );
		
	}//end reorderCurve
	
	/** Order curves by the position of their mnemonic within the matching alias group;
	    curves whose mnemonic is not in the group are dropped. */
	public List<Curve.Metrics> sortDuplicateCurvesByMnemonicPriority( List<Curve.Metrics> curveList )
	{
		// The first curve whose mnemonic belongs to an alias group picks the group. If none does,
		// the last curve's mnemonic becomes the only alias.
		String          mnemonicForNoAliasGroup = "";
		CurveGroup      aliasGroup              = null;
		
		for( Curve.Metrics curveMetric : curveList ) {
			Curve                 curve         = curveMetric.getCurve();
			String                mnemonic      = curve.getMnemonic();
			mnemonicForNoAliasGroup = mnemonic; // we might want to show this dupilcate mnemonic
			// guiPro is null unless a profile or table setter has run.
			aliasGroup = guiPro.Database_getCurveMnemonicGroupByMnemonicAlias( mnemonic, this.cleanProfile_json, this.curvesTable_json, true );
			if( aliasGroup != null  )
				break;
			
		} //end for
		List<String> aliases = new ArrayList<String>();
		if( aliasGroup == null ) {
			aliases.add( mnemonicForNoAliasGroup );
		} else {
			aliases = aliasGroup.getMnemonicAliases(); 
		}//end if
		
		// One bucket per alias position. The output follows alias order, and curves within a
		// bucket keep their input order.
		List<Curve.Metrics> orderedCurves[] = (List<Curve.Metrics>[])new List[ aliases.size() ];
		int mnemonicPosition = aliases.size() -1;
		for( Curve.Metrics curveMetrics : curveList ) {
			Curve                 curve    = curveMetrics.getCurve();
			String                mnemonic = curve.getMnemonic();
			// indexOf is case-sensitive against the upper-cased mnemonic, so only upper-case
			// aliases match. Curves that match no alias are dropped.
			mnemonicPosition = aliases.indexOf( mnemonic );
			if( mnemonicPosition < 0 )
				continue;
			List<Curve.Metrics> curveMetricsList = orderedCurves[ mnemonicPosition ];
			if( curveMetricsList == null ) {
				curveMetricsList = new ArrayList<Curve.Metrics>();
				orderedCurves[ mnemonicPosition ] = curveMetricsList;
			}//end if
			curveMetricsList.add( curveMetrics );
			
		}//end for
		List<Curve.Metrics> sortedCurves = new ArrayList<Curve.Metrics>();
		for( List<Curve.Metrics> sortedCurveGroup : orderedCurves ) {
			if( sortedCurveGroup == null ) 
				continue;
			for( Curve.Metrics curve : sortedCurveGroup ) {
				sortedCurves.add( curve );
			}//end for
			
		}//end for
		return sortedCurves;
		
	}//end sortDuplicateCurvesByMnemonicPriority
	
	/** Widen the unit column to fit the given width */
	public void stretchUnitWidth( int unitsWidth )
	{
		if( unitsWidth > unitMaxWidth ) {
			unitMaxWidth = unitsWidth;
		}//end if
	}//end stretchUnitWidth
	
	/** Write section to an open stream */
	public void write( final BufferedWriter stream ) throws IOException
	{
		if( hasRows() == false ) 
			return;
		
		// Lines end in CRLF. Header and comment lines start with "#".
		stream.write( "#\r\n" );
		stream.write( "#" );
		Utilities.writeAlignedCenter( stream, this.mnemonicMaxWidth   , MNEMONIC_HEADER    ); stream.write( " " );
		Utilities.writeAlignedCenter( stream, this.unitMaxWidth       , UNIT_HEADER        ); stream.write( " " );
		// Three spaces mirror the " : " written after the API code in each row.
		Utilities.writeAlignedCenter( stream, this.apiCodeMaxWidth    , API_CODE_HEADER    ); stream.write( "   " );
		Utilities.writeAlignedCenter( stream, this.descriptionMaxWidth, DESCRIPTION_HEADER ); stream.write( "\r\n" );
		stream.write( "#" );
		Utilities.writeSeparator    ( stream, this.mnemonicMaxWidth ); stream.write( " " );
		Utilities.writeSeparator    ( stream, this.unitMaxWidth     ); stream.write( " " );
		Utilities.writeSeparator    ( stream, this.apiCodeMaxWidth  ); stream.write( "   " );
		Utilities.writeSeparator    ( stream, this.descriptionMaxWidth ); stream.write( "\r\n" );
		
		List<String> comments = getComments();
			Iterator<String> commentIter = comments.iterator();
			while( commentIter.hasNext() ) {
				String comment = commentIter.next().trim();
				// Separator and header lines are skipped because fresh ones were written above.
				if( comment.startsWith( "---" )                ) continue; // skip separator lines
				if( comment.toUpperCase().startsWith( "MNEM" ) ) continue; // skip column header lines
				stream.write( "# " );
				stream.write( comment );
				stream.write( "\r\n" );
				
			}//end while
		
		stream.write( "~CURVE INFORMATION SECTION\r\n" );
		List<Curve> curves = getRows();
		for( int index = 0; index < curves.size(); index++ ) {
			Curve curve = curves.get( index );
			Utilities.writeAlignedLeft ( stream, this.mnemonicMaxWidth, curve.getMnemonic() ); stream.write(".");
			Utilities.writeAlignedLeft(  stream, this.unitMaxWidth    , curve.getUnits() ); stream.write(" ");
			Utilities.writeAlignedRight( stream, this.apiCodeMaxWidth , curve.getApiCode()   ); stream.write( " : " );
			stream.write( curve.getDescription() == null ? "" : curve.getDescription() );
			stream.write( "\r\n" );
			
		}//end for
		
	}//end write 

	public void orderCurvesAlphabetically()
	{
		List<Curve> curveList = getRows();
		// The depth curve is held aside so it stays first. Data section indexes are unchanged, so
		// data columns are unaffected. An empty list throws here.
		Curve       depthCurve = sectionRows.get( 0 );
		curveList.remove( 0 ); // we will insert at head later
		Collections.sort( curveList );
		curveList.add( 0, depthCurve );
		
	}//end orderCurvesAlphabetically
	
}//end class CurvesSection
