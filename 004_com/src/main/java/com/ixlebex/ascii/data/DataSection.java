/*
 * Collects the rows of an LAS data block and writes them as aligned columns. Each addData call
 * appends a row and widens the per-column CurveInfo so the widest whole part and fraction seen so
 * far will fit, tracking numeric extremes along the way. write takes its column headings from the
 * owning LASFile's curves section and fills blank cells with the well section's null value, so
 * those sections must be filled before writing.
 */
package com.ixlebex.ascii.data;

import com.ixlebex.common.Utilities;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSection extends Section
{
	private static final long serialVersionUID = 1L;

	/**
	 * Per-column layout and range, indexed by the column's position in each row's value list.
	 */
	public static class CurveInfo implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * widthWhole counts the characters before the period, and widthFraction counts the period
		 * plus the digits after it, so "12.50" gives 2 and 3.
		 */
		public int	widthWhole;			
		public int	widthFraction;

		public double minValue = 0;
		public double maxValue = 0;
	}

	private List<Data>		sectionRows = new ArrayList<Data>();

	/**
	 * Stays null until the first addData call, which sizes it to that row; a later, wider row
	 * appends entries, and a narrower row never shrinks it.
	 */
	private List<CurveInfo>	curvesInfo;

	public DataSection(LASFile lasFile)
	{
		super(lasFile);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		
		if (sectionRows != null)
		{
			for (Data data : sectionRows)
			{
				data.dispose();
			}

			sectionRows.clear();

			sectionRows = null;
		}

		if (curvesInfo != null)
		{
			curvesInfo.clear();
		}

		curvesInfo = null;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// DataSection

	public void addData(Data rowInfo)
	{
		sectionRows.add(rowInfo);

		if (rowInfo.hasWarnings())
		{
			flagWarnings();
		}

		List<Object> curves = rowInfo.getValues();

		int numCurves = curves.size();

		if (curvesInfo == null)
		{
			curvesInfo = new ArrayList<CurveInfo>(numCurves);

			for (int i = 0; i < numCurves; i++)
			{
				curvesInfo.add(new CurveInfo());
			}
		}
		else if (curvesInfo.size() < numCurves)
		{
			int numAdditionalCurves = curves.size() - curvesInfo.size();

			for (int i = 0; i < numAdditionalCurves; i++)
			{
				curvesInfo.add(new CurveInfo());
			}
		}
		
		// Falls back to -999.250 when the well section's null value is absent or cannot be parsed,
		// so a bad header still yields a usable substitute.
		String nullValueText = getLASFile().getWellSection().getNullValue();
		double nullValue;
		try
		{
			nullValue = Double.valueOf(nullValueText); 
		} 
		catch(Throwable t)
		{
			nullValueText = "-999.250";
			nullValue = Double.parseDouble(nullValueText);
		}

		for (int i = 0; i < numCurves; i++)
		{
			String curveValue = (String) curves.get(i);
			
			// A blank cell is measured as the null value text, because write prints that text in
			// its place.
			if(curveValue == null || "".equals(curveValue))
			{
				curveValue = nullValueText;
			}

			// Without a period the whole string counts as the whole part: "100" gives period 3 and
			// fractionLength 0.
			int period = curveValue.indexOf('.');
			
			if(period < 0)
			{
				period = curveValue.length();
			}
			
			int fractionLength = curveValue.length() - period;

			CurveInfo curveInfo = curvesInfo.get(i);

			curveInfo.widthWhole = (curveInfo.widthWhole < period) ? period : curveInfo.widthWhole;
			curveInfo.widthFraction = (curveInfo.widthFraction < fractionLength) ? fractionLength : curveInfo.widthFraction;

			try
			{
				// Text that does not parse as a number still widens the column but is left out of
				// minValue and maxValue.
				double value = Double.valueOf(curveValue);
				
				// Values at or below the null value never lower the minimum; the maximum has no
				// such check.
				if(nullValue < value && value < curveInfo.minValue)
				{
					curveInfo.minValue = value;
				}
				
				if(value > curveInfo.maxValue)
				{
					curveInfo.maxValue = value;
				}
			}
			catch(NumberFormatException nfe)
			{
			}
		}
	}
	
	@Override
	public boolean hasData()
	{
		boolean hasData = getData().size() > 0;
		return hasData;
	}

	@Override
	public List<Data> getData()
	{
		return sectionRows;
	}

	public List<CurveInfo> getDataInfo()
	{
		return curvesInfo;
	}

	/////////////////////////////////////////////////////////////////////////////////
	// Write
	
	public void invertDepthDirection()
	{
		// Reverses the stored row order in place, and the next write emits the rows in that order.
		Collections.reverse(sectionRows);
	}

	public void write(BufferedWriter stream,
					  boolean useDOSTerminator) throws IOException
	{
		if (!hasData())
		{
			return;
		}
		
		String eol = useDOSTerminator ? "\r\n" : "\n";

		// One column is written per curve; a column with no matching CurveInfo or row value is
		// skipped by the IndexOutOfBoundsException handlers.
		List<Curve> curvesData = getLASFile().getCurvesSection().getData();

		int numCurves = curvesData.size();

		List<Integer> curveDataColumnIndicies = new ArrayList<Integer>(numCurves);

		for (int i = 0; i < numCurves; i++)
		{
			curveDataColumnIndicies.add(i);
		}
		
		// Make sure the columns are big enough to hold the curve names
		for (int col : curveDataColumnIndicies)
		{
			try
			{
				DataSection.CurveInfo curveInfo = curvesInfo.get(col);

				// Column width is widthWhole plus one plus widthFraction.
				int colWidth = curveInfo.widthWhole + 1 + curveInfo.widthFraction;

				Curve curve = curvesData.get(col);

				String curveName = curve.getMnemonic();

				if (colWidth < curveName.length())
				{
					// Only the whole part grows, so the column width becomes the mnemonic length:
					// a 9-character mnemonic with widthFraction 3 sets widthWhole to 5, and 5 + 1
					// + 3 = 9.
					curveInfo.widthWhole = (curveName.length() - 1) - curveInfo.widthFraction;
				}
			}
			catch (IndexOutOfBoundsException ioobe)
			{
			}
		}

		// A blank line comes before the ~A marker, followed by a # line of centred mnemonics and a
		// # line of separators of the same widths.
		stream.write(eol);
		stream.write("~A");
		stream.write(eol);

		stream.write("#");

		for (int col : curveDataColumnIndicies)
		{
			try
			{
				DataSection.CurveInfo curveInfo = curvesInfo.get(col);

				int colWidth = curveInfo.widthWhole + 1 + curveInfo.widthFraction;

				Curve curve = curvesData.get(col);

				String curveName = curve.getMnemonic();

				Utilities.writeAlignedCenter(stream, colWidth, curveName);

				stream.write(" ");
			}
			catch (IndexOutOfBoundsException ioobe)
			{
			}
		}

		stream.write(eol);

		stream.write("#");

		for (int col : curveDataColumnIndicies)
		{
			try
			{
				DataSection.CurveInfo curveInfo = curvesInfo.get(col);

				int colWidth = curveInfo.widthWhole + 1 + curveInfo.widthFraction;

				Utilities.writeSeparator(stream, colWidth);

				stream.write(" ");
			}
			catch (IndexOutOfBoundsException ioobe)
			{
			}
		}

		stream.write(eol);
		
		// Comments are written upper-cased; any that start with ---, MNEM or TVD, or contain
		// DEPTH, are dropped, with the checks made after upper-casing.
		for (String comment : getComments())
		{
			comment = comment.toUpperCase();
			if (!comment.startsWith("---") && !comment.startsWith("MNEM") && !comment.startsWith("TVD") && !comment.contains("DEPTH"))
			{
				stream.write("#");
				stream.write(comment);
				stream.write(eol);
			}
		}

		// Unlike addData, this reads the null value text with no fallback.
		String nullValue = getLASFile().getWellSection().getNullValue();

		for (Data data : sectionRows)
		{
			stream.write(" ");

			List<Object> values = data.getValues();

			for (int col : curveDataColumnIndicies)
			{
				try
				{
					// Row values must be Strings, and each cell is aligned on its period using the
					// column's whole and fraction widths.
					String value = (String) values.get(col);
					
					if(value == null || "".equals(value))
					{
						value = nullValue;
					}

					CurveInfo curveInfo = curvesInfo.get(col);

					Utilities.writeAlignedDecimal(stream, curveInfo.widthWhole, curveInfo.widthFraction, value);

					stream.write(" ");
				}
				catch (IndexOutOfBoundsException ioobe)
				{
				}
			}
			stream.write(eol);
		}
	}
}
