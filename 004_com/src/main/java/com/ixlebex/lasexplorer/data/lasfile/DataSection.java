/*
 * Holds the rows of a well-log data section, each row a list of string cells whose first cell is
 * the depth (or time), and tracks the section's depth start, stop, step and precision alongside
 * per-column widths and value statistics in ColumnInfo. Rows normally arrive one at a time through
 * addData, which grows the column list, extends the depth range, updates column metrics and
 * compares the spacing of the last two rows against the recorded step. interpolate rebuilds the
 * rows on a fixed step by linear interpolation between neighbouring original rows, feeding each
 * new row back through addData. write emits the section as aligned text columns using the
 * collected widths, and further methods compute per-curve data ranges, null gaps, means,
 * percentiles and standard deviations or reorder and delete curve columns in both ColumnInfo and
 * every row.
 */
package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.exception.ExceptionFileCorrupted;
import com.ixlebex.common.exception.ExceptionFileTooLarge;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSection extends Section {

	/**
	 * Largest depth difference between two neighbouring rows that SegmentRow accepts; a larger gap
	 * makes interpolation fail with ExceptionFileCorrupted.
	 */
	private final static double				MAX_DISTANCE_ADJACENT_ROWS	= 1000;
	private static final long				serialVersionUID			= -2498333808623645994L;

	/**
	 * Depth start, stop and step are meant to be set through their setters so that depthPrecision
	 * grows with the most fractional digits seen.
	 */
	private BigDecimal						depthStart;
	private BigDecimal						depthStop;
	private BigDecimal						depthStep;
	/**
	 * Fallback step used by calcEvenlySampled when uneven rows produce a smaller step; zero means
	 * no fallback is configured.
	 */
	private BigDecimal						defaultDepthStep;
	/**
	 * calcEvenlySampled only ever clears this, the first time the last two rows differ from the
	 * recorded step; become copies it from another section.
	 */
	private boolean							evenlySampled				= true;

	/**
	 * One entry per data column, in the same order as the row values; created on the first addData
	 * call and extended when later rows carry more cells.
	 */
	private List<ColumnInfo>				columnInfo;

	/**
	 * Per-column layout and running statistics: widthWhole and widthFraction are the largest digit
	 * counts seen before and after the decimal point, so write can align a column on its decimal
	 * point. In the shown code mean accumulates the sum of numeric values and meanRowCount their
	 * count.
	 */
	public static class ColumnInfo implements Serializable, Comparable<ColumnInfo> {

		private static final long	serialVersionUID	= -4619352786652803087L;
		public Curve				curve;
		public int					widthWhole;
		public int					widthFraction;
		public double				minValue			= 0;
		public double				maxValue			= 0;
		public boolean				minValueSet;
		public boolean				maxValueSet;
		public double				mean				= 0;
		public int					meanRowCount		= 0;
		public double				standard_deviation	= 0;

		/**
		 * Min and max start unset so the first numeric value seen becomes both.
		 */
		public ColumnInfo(Curve curve) {
			this.curve = curve;
			minValueSet = false;
			maxValueSet = false;
		}

		/**
		 * Marks min and max as already set; meanRowCount stays at zero.
		 */
		public ColumnInfo(Curve curve, int widthWhole, int widthFraction, double minValue, double maxValue, double mean, double standard_deviation) {
			this.curve = curve;
			this.widthWhole = widthWhole;
			this.widthFraction = widthFraction;
			this.minValue = minValue;
			minValueSet = true;
			this.maxValue = maxValue;
			maxValueSet = true;
			this.mean = mean;
			this.standard_deviation = standard_deviation;
		}

		/**
		 * Ordering follows Curve's own comparison; orderCurvesAlphabetically sorts with it.
		 */
		@Override
		public int compareTo(ColumnInfo o) {
			return curve.compareTo(o.curve);
		}

	}

	/**
	 * Largest count of fractional digits among depth start, stop and step; stays null until one of
	 * those setters runs.
	 */
	private Integer	depthPrecision;

	/**
	 * Rows in file order; cell 0 of every row is the depth.
	 */
	private List<Data>		sectionRows	= new ArrayList<>();

	/**
	 * Keys are column indices flagged with warnings; only true values are stored, so key presence
	 * is what counts.
	 */
	private Map<Integer, Boolean>	warnings	= new HashMap<Integer, Boolean>();

	/**
	 * Depth interval over which one curve has non-empty values, plus the longest run of empty
	 * values lying strictly inside that interval.
	 */
	public static class DataRange {
		private int			modelIndex;
		private BigDecimal	depthStart;
		private BigDecimal	depthStop;
		private String		depthUnits;
		private boolean		hasNullGap;
		private BigDecimal	largestNullsStart;
		private BigDecimal	largestNullsStop;

		/**
		 * Leaves all depths unset, which getDepthInterval reports as "(No Data)".
		 */
		public DataRange(String depthUnits) {
			this.depthUnits = depthUnits;
		}

		/**
		 * Walks the rows once: each non-empty value sets depthStart if still unset and moves
		 * depthStop to the deepest depth so far; empty values within the limits open or extend a
		 * pending run. At the next non-empty value the run is recorded if it sits strictly between
		 * start and stop, then cleared. Example: 100 has a value, 101 and 102 are empty, 103 has a
		 * value, giving start 100, stop 103 and gap 101–102. A trailing empty run is never
		 * recorded.
		 */
		public DataRange(DataSection dataSection, int modelIndex, String depthUnits, BigDecimal limitDepthStart, BigDecimal limitDepthStop) {
			this.modelIndex = modelIndex;
			this.depthUnits = depthUnits;

			List<Data> sectionRows = dataSection.getRows();
			// Without rows every depth stays null.
			if (sectionRows == null) return;

			BigDecimal nullsDepthStart = null;
			BigDecimal nullsDepthStop = null;
			for (Data data : sectionRows) {
				BigDecimal depth = data.getDepth();

				String curveValue;
				try {
					List<Object> values = data.getValues();
					// An index past the row's end or a non-String cell is caught and treated as an
					// empty value.
					curveValue = values == null ? null : (String) values.get(modelIndex);
				} catch (Exception e) {
					curveValue = null;
				}

				boolean isValueNull = Utilities.isEmpty(curveValue);
				if (isValueNull) {
					// The limits filter only empty values; non-empty values outside them still
					// move start and stop.
					boolean nullWithinLimits = (depth.compareTo(limitDepthStart) >= 0) && (depth.compareTo(limitDepthStop) <= 0);
					if (nullWithinLimits) {

						boolean isFirstNullDepthInInterval = (nullsDepthStart == null);
						if (isFirstNullDepthInInterval)
							//	mark start of a null interval
							nullsDepthStart = depth;

						//	a depth below the current end of the null interval does not extend it
						boolean discardPreviousNullLowerLimit = (nullsDepthStop != null) && (depth.compareTo(nullsDepthStop) < 0);
						if (discardPreviousNullLowerLimit)
							continue;

						//	mark end of a null interval
						nullsDepthStop = depth;
					}

					continue;
				}

				//	we get to this point if current curve value is not null; so we are not in a null interval

				boolean isFirstDepthWithNonNullValue = (depthStart == null);
				if (isFirstDepthWithNonNullValue)
					depthStart = depth;

				// With depths decreasing, depthStop stays at the first non-empty depth because
				// later depths compare smaller.
				boolean isLastDepthEncountered = (depthStop == null) || (depth.compareTo(depthStop) >= 0);
				if (isLastDepthEncountered)
					depthStop = depth;

				// Leading empty runs fail this test because depthStart is set from the first value
				// after them, which is not below the run's start.
				boolean interveningNullInterval = (nullsDepthStart != null) && (nullsDepthStop != null) && (depthStart.compareTo(nullsDepthStart) < 0) &&
						(depthStop.compareTo(nullsDepthStop) > 0);
				if (interveningNullInterval) {
					calcNullInterval(nullsDepthStart, nullsDepthStop);
					hasNullGap = true;
				}

				// Cleared after every non-empty value so the next empty run starts fresh.
				nullsDepthStart = null;
				nullsDepthStop = null;
			}

		}

		/**
		 * Keeps the run with the larger stop minus start; on a tie the earlier run stays.
		 */
		private void calcNullInterval(BigDecimal nullsDepthStart, BigDecimal nullsDepthStop) {
			boolean isLargestNullInterval;
			if ((nullsDepthStart == null) || (nullsDepthStop == null)) {
				isLargestNullInterval = false;
			} else if ((largestNullsStart == null) || (largestNullsStop == null))
				//	no largest null interval recorded; so, this one is the largest
				isLargestNullInterval = true;
			else {
				BigDecimal nullInterval = nullsDepthStop.subtract(nullsDepthStart);
				BigDecimal largestNullInterval = largestNullsStop.subtract(largestNullsStart);
				isLargestNullInterval = (nullInterval.compareTo(largestNullInterval) > 0);
			}

			if (isLargestNullInterval) {
				largestNullsStart = nullsDepthStart;
				largestNullsStop = nullsDepthStop;
			}
		}

		public int getModelIndex() {
			return modelIndex;
		}

		public BigDecimal getDepthStart() {
			return depthStart;
		}

		public BigDecimal getDepthStop() {
			return depthStop;
		}

		public String getDepthUnits() {
			return depthUnits;
		}

		/**
		 * Both depths are formatted with the given digit count and joined as "start - stop units".
		 */
		public String getDepthInterval(int numFractionalDigits) {
			String value;
			// An unset range is reported as no data.
			if ((depthStart == null) || (depthStop == null))
				value = "(No Data)";
			else {
				String startDepthText = Utilities.format(depthStart.doubleValue(), numFractionalDigits);
				String stopDepthText = Utilities.format(depthStop.doubleValue(), numFractionalDigits);
				value = startDepthText + " - " + stopDepthText + " " + depthUnits;
			}

			return value;
		}

		public boolean hasNullGap() {
			return hasNullGap;
		}

		/**
		 * A run whose start or stop equals zero is also reported as "(None)".
		 */
		public String getLargestNullInterval(int numFractionalDigits) {
			String value;

			if ((largestNullsStart == null) || (largestNullsStop == null))
				value = "(None)";
			else if ((largestNullsStart.compareTo(BigDecimal.ZERO) == 0) || (largestNullsStop.compareTo(BigDecimal.ZERO) == 0))
				value = "(None)";
			else {
				String startDepthText = Utilities.format(largestNullsStart.doubleValue(), numFractionalDigits);
				String stopDepthText = Utilities.format(largestNullsStop.doubleValue(), numFractionalDigits);
				value = startDepthText + " - " + stopDepthText + " " + depthUnits;
			}

			return value;
		}

	}

	/**
	 * Numeric values of one curve at the two ends of a SegmentRow; an end is null when its cell
	 * was empty or not a number.
	 */
	private static class CurveSegment {
		private Double	curveValueStart;
		private Double	curveValueEnd;

		public CurveSegment(Double curveValueStart, Double curveValueEnd) {
			this.curveValueStart = curveValueStart;
			this.curveValueEnd = curveValueEnd;
		}

		/**
		 * At either end depth the stored value is returned as is; between them the value lies on
		 * the straight line through both ends. Example: 10.0 at depth 100 and 20.0 at 102 give
		 * slope 5, so depth 101 yields 15.0. Any null end leaves interior depths empty.
		 */
		public String getValue(BigDecimal depth, SegmentRow segmentRow, int numFractionalDigits) {
			BigDecimal depthStart = segmentRow.depthStart;
			boolean isDepthStart = (depth.compareTo(depthStart) == 0);

			BigDecimal depthEnd = segmentRow.depthEnd;
			boolean isDepthEnd = (depth.compareTo(depthEnd) == 0);

			if (isDepthStart) return (curveValueStart == null) ? "" : Utilities.format(curveValueStart.doubleValue(), numFractionalDigits);
			if (isDepthEnd) return (curveValueEnd == null) ? "" : Utilities.format(curveValueEnd.doubleValue(), numFractionalDigits);

			if ((curveValueStart == null) || (curveValueEnd == null))
				//	either the start or the end depth values are non-numeric and cannot be extrapolated, so, we cannot interpolate data for this depth
				return "";

			double slope = (curveValueEnd - curveValueStart) / (depthEnd.subtract(depthStart)).doubleValue();
			double deltaDepth = (depth.subtract(depthStart)).doubleValue();
			double value = slope * deltaDepth + curveValueStart;

			String valueText = Utilities.format(value, numFractionalDigits);

			return valueText;
		}
	}

	/**
	 * Pair of neighbouring rows rowIndex and rowIndex + 1 with their depths multiplied by the
	 * scale factor and one CurveSegment per non-depth column.
	 */
	private static class SegmentRow {
		public BigDecimal		depthStart;
		public BigDecimal		depthEnd;
		List<CurveSegment>	curves;

		/**
		 * Requires rowIndex + 1 to be a valid row. Column 0 is skipped, so curves.get(i) describes
		 * row column i + 1.
		 */
		public SegmentRow(DataSection dataSection, int rowIndex, double depthScaleFactor) throws ExceptionFileCorrupted {
			// BigDecimal built from a double carries that double's exact binary value, so a factor
			// like 0.3048 brings many digits into the scaled depths.
			BigDecimal depthScale = new BigDecimal(depthScaleFactor);

			List<Data> data = dataSection.getRows();
			Data rowData = data.get(rowIndex);
			Data nextRowData = data.get(rowIndex + 1);

			BigDecimal rowDepth = rowData.getDepth();
			BigDecimal nextRowDepth = nextRowData.getDepth();

			//	abort processing if depth delta exceed maximum allowable distance between adjacent rows
			double depthDelta = rowDepth.subtract(nextRowDepth).abs().doubleValue();
			// The distance check uses the unscaled file depths.
			if (depthDelta > MAX_DISTANCE_ADJACENT_ROWS) throw new ExceptionFileCorrupted(rowDepth,
					"Distance between adjacent depth rows is too large to be interpolated - file most likely contains corrupted data.");

			depthStart = rowDepth.multiply(depthScale);
			depthEnd = nextRowDepth.multiply(depthScale);
			int numCurves = rowData.getValues().size();
			curves = new ArrayList<CurveSegment>(numCurves - 1);

			for (int curveIndex = 1;  curveIndex < numCurves;  ++curveIndex) {
				String cellText;
				Double curveValueStart, curveValueEnd;

				try {
					cellText = (String) rowData.getValueAt(curveIndex);
					// Empty or non-numeric text makes parseDouble throw, leaving the end null.
					curveValueStart = Double.parseDouble(cellText);
				} catch (Exception e) {
					curveValueStart = null;
				}

				try {
					cellText = (String) nextRowData.getValueAt(curveIndex);
					curveValueEnd = Double.parseDouble(cellText);
				} catch (Exception e) {
					curveValueEnd = null;
				}

				curves.add(new CurveSegment(curveValueStart, curveValueEnd));
			}
		}

		@Override
		public String toString() {
			return "Segment[" + depthStart.toPlainString() + "," + depthEnd.toPlainString() + "]";
		}
	}

	/**
	 * Returns a deep copy made by become, or null for a null source.
	 */
	public static DataSection create(DataSection source, LASFile lasFile) {
		return (source == null) ? null : new DataSection(lasFile).become(source);
	}

	/**
	 * The default depth step comes from the profile's metric or imperial setting depending on
	 * whether the well info units text is "M"; without a well info section the imperial setting is
	 * used.
	 */
	public DataSection(LASFile lasFile) {
		super(lasFile);

		//	find default depth step
		try {
			WellInfoSection wellInfoSection = (lasFile == null) ? null : lasFile.getWellInfoSection();
			boolean isFileMetric = (wellInfoSection != null) && "M".equalsIgnoreCase(wellInfoSection.getUnitsText());
			defaultDepthStep = new BigDecimal(isFileMetric ? WindowFind.getSingleton().Database_getDepthUnitsMetric(lasFile.cleanProfile_json) : WindowFind.getSingleton().Database_getDepthUnitsImperial(lasFile.cleanProfile_json));
		} catch (ExceptionDoesNotExist e) {
			defaultDepthStep = new BigDecimal(WindowFind.getSingleton().Database_getDepthUnitsImperial(lasFile.cleanProfile_json));
		}

		if (defaultDepthStep.compareTo(BigDecimal.ZERO) == 0)
			//	explicit default depth step is not set
			defaultDepthStep = BigDecimal.ZERO;
	}

	/**
	 * Copies through toPlainString so this section gets its own BigDecimal objects; the source's
	 * depth start, stop and step must be non-null. Cloned ColumnInfo entries share the source's
	 * Curve objects and restart meanRowCount at zero, and copied rows are appended to any rows
	 * already present.
	 */
	public DataSection become(DataSection source) {
		setDepthStart(new BigDecimal(source.depthStart.toPlainString()));
		setDepthStop(new BigDecimal(source.depthStop.toPlainString()));
		setDepthStep(new BigDecimal(source.depthStep.toPlainString()));
		// Replaces the precision the setters just computed with the source's value, where
		// getDepthPrecision turns null or zero into 4.
		depthPrecision = source.getDepthPrecision();
		evenlySampled = source.evenlySampled;
		defaultDepthStep = (source.defaultDepthStep == null) ? null : new BigDecimal(source.defaultDepthStep.toPlainString());

		if (source.columnInfo != null) {
			this.columnInfo = new ArrayList<>();
			for (ColumnInfo columnInfo : source.columnInfo) {
				ColumnInfo clone = new ColumnInfo(columnInfo.curve, columnInfo.widthWhole, columnInfo.widthFraction, columnInfo.minValue, columnInfo.maxValue, columnInfo.mean,
						columnInfo.standard_deviation);
				this.columnInfo.add(clone);
			}
		}

		for (Data row : source.sectionRows)
			this.sectionRows.add(Data.create(row));

		return this;
	}

	/**
	 * Disposes every row and drops both lists; afterwards the methods that iterate rows or columns
	 * cannot be used.
	 */
	@Override
	public void dispose() {
		super.dispose();

		if (sectionRows != null) {
			for (Data data : sectionRows)
				data.dispose();

			sectionRows.clear();
			sectionRows = null;
		}

		if (columnInfo != null) {
			columnInfo.clear();
			columnInfo = null;
		}
	}

	public BigDecimal getDepthStart() {
		return depthStart;
	}

	//	If have null values, search until find first not null value for this modelColIndex
	public BigDecimal getDepthStart(int modelColIndex) {
		BigDecimal startDepth = depthStart;
		for (Data dataRow : sectionRows) {
			List<Object> values = dataRow.getValues();

			if (modelColIndex >= values.size()) break;

			String depth = (String) values.get(0);
			String value = (String) values.get(modelColIndex);
			if (!Utilities.isEmpty(value)) {
				startDepth = new BigDecimal(depth);
				break;
			}
		}
		return startDepth;
	}

	/**
	 * Precision only ever grows: start "1520.125" raises it to 3, and a later step of "0.5" leaves
	 * it at 3.
	 */
	public void setDepthStart(BigDecimal depth) {
		depthStart = depth;

		int precision = Utilities.getNumFractionalDigits(depth.toPlainString());
		if ((depthPrecision == null) || (depthPrecision < precision)) depthPrecision = precision;
	}

	public BigDecimal getDepthStop() {
		return depthStop;
	}

	//	If have null values, search until find last not null value for this modelColIndex
	public BigDecimal getDepthStop(int modelColIndex) {
		BigDecimal stopDepth = depthStop;
		for (int row = sectionRows.size() - 1; row >= 0; --row) {
			Data dataRow = sectionRows.get(row);

			List<Object> values = dataRow.getValues();

			if (modelColIndex >= values.size()) break;

			String depth = (String) values.get(0);
			String value = (String) values.get(modelColIndex);
			if (!Utilities.isEmpty(value)) {
				stopDepth = new BigDecimal(depth);
				break;
			}
		}
		return stopDepth;
	}

	public void setDepthStop(BigDecimal depth) {
		depthStop = depth;

		int precision = Utilities.getNumFractionalDigits(depth.toPlainString());
		if ((depthPrecision == null) || (depthPrecision < precision)) depthPrecision = precision;
	}

	public BigDecimal getDepthStep() {
		return depthStep;
	}

	public void setDepthStep(BigDecimal depth) {
		depthStep = depth;

		int precision = Utilities.getNumFractionalDigits(depth.toPlainString());
		if ((depthPrecision == null) || (depthPrecision < precision)) depthPrecision = precision;
	}

	/**
	 * Null or zero precision is replaced by 4 and stored, so later calls return 4 too.
	 */
	public int getDepthPrecision() {
		if (depthPrecision == null) {
			System.err.println("Depth precision has not been calculted; using default precision");
			depthPrecision = 4;
		}

		if (depthPrecision == 0) depthPrecision = 4;

		return depthPrecision;
	}

	/**
	 * Resets start, stop and step to zero for an empty section; otherwise takes the first and last
	 * row depths and leaves the step untouched.
	 */
	public void updateDepthRange() {

		int numDataRows = sectionRows.size();
		if (numDataRows == 0) {
			setDepthStart(BigDecimal.ZERO);
			setDepthStop(BigDecimal.ZERO);
			setDepthStep(BigDecimal.ZERO);

			return;
		}

		int startRow = 0;
		BigDecimal depth = sectionRows.get(startRow).getDepth();
		setDepthStart(depth);

		int endRow = numDataRows - 1;
		depth = sectionRows.get(endRow).getDepth();
		setDepthStop(depth);
	}

	public boolean isEvenlySampled() {
		return evenlySampled;
	}

	/**
	 * Counts only the first row's cells; later rows may be longer.
	 */
	public int getNumColumns() {
		if (sectionRows.size() == 0) return 0;

		List<Object> values = sectionRows.get(0).getValues();
		int numColumns = (values == null) ? 0 : values.size();

		return numColumns;
	}

	public List<ColumnInfo> getColumnInfo() {
		return columnInfo;
	}

	/**
	 * Order matters: the row is appended first so the metric and spacing checks below see it as
	 * the last row. Returns whether the last two rows step upward (depth decreasing), or null with
	 * fewer than two rows. When calcEvenlySampled throws, the row has already been kept.
	 */
	public Boolean addData(List<Curve> curveDefinitions, Data rowInfo, boolean allowUnevenSamples) throws ExceptionFileCorrupted {
		sectionRows.add(rowInfo);

		if (rowInfo.hasWarnings()) flagWarnings();

		List<Object> curves = rowInfo.getValues();
		int numCurvesData = curves.size();

		if (columnInfo == null) {
			columnInfo = new ArrayList<ColumnInfo>(numCurvesData);

			// A column without a matching curve definition is logged and skipped, so columnInfo
			// can end up shorter than the row; updateColumnInfoMetrics checks for that.
			for (int i = 0;  i < numCurvesData;  ++i)
				try {
					Curve curve = curveDefinitions.get(i);
					columnInfo.add(new ColumnInfo(curve));
				} catch (Throwable t) {
					LASExplorer.logException(t);
				}

		} else {
			int numCurvesInfo = columnInfo.size();
			if (numCurvesInfo < numCurvesData) {
				int numAdditionalCurves = numCurvesData - numCurvesInfo;
				for (int i = 0;  i < numAdditionalCurves;  ++i)
					try {
						Curve curve = curveDefinitions.get(numCurvesInfo + i);
						columnInfo.add(new ColumnInfo(curve));
					} catch (Throwable t) {
						LASExplorer.logException(t);
					}
			}
		}

		try {
			// Only the first parseable depth sets the start, while every parseable depth moves the
			// stop.
			String curveValue = (String) curves.get(0);
			BigDecimal depth = new BigDecimal(curveValue);
			if (depthStart == null) setDepthStart(depth);
			setDepthStop(depth);
		} catch (Exception e) {
			//	non-numeric depth; depth range is left unchanged
		}

		// Updates widths and statistics for every cell of the new row.
		int rowIndex = sectionRows.size() - 1;
		for (int curveIndex = 0;  curveIndex < numCurvesData;  ++curveIndex)
			updateColumnInfoMetrics(rowIndex, curveIndex);

		Boolean isSampledUphole = calcEvenlySampled(allowUnevenSamples);
		return isSampledUphole;
	}

	/**
	 * Removes the column from every row and from columnInfo; unlike deleteCurve it does not
	 * tolerate short rows, and warning keys are not touched.
	 */
	public void removeData(int curveIndex) {
		for (Data row : sectionRows) {
			List<Object> rowData = row.getValues();
			rowData.remove(curveIndex);
		}

		columnInfo.remove(curveIndex);
	}

	public void trimDataEnd(int lastRowIndex) {
		// Rows after lastRowIndex are removed, so the row at lastRowIndex becomes the last.
		// Example: with 10 rows and index 4, rows 5–9 are removed, leaving 5 rows with row 4
		// last.
		sectionRows.subList(lastRowIndex + 1, sectionRows.size()).clear();
		Data row = sectionRows.get(lastRowIndex);
		BigDecimal depth = row.getDepth();
		setDepthStop(depth);
	}

	/**
	 * Widths come from the cell text: "1234.56" has 2 fractional digits and 7 - 2 - 1 = 4 whole
	 * characters. An empty cell is measured as the file's null text so the column can hold that
	 * placeholder on write, but it adds nothing to min, max or sum.
	 */
	public void updateColumnInfoMetrics(int rowIndex, int modelCurveIndex) {
		String curveValue = (String) sectionRows.get(rowIndex).getValueAt(modelCurveIndex);
		boolean cellIsNull = Utilities.isEmpty(curveValue);
		if (cellIsNull) try {
			curveValue = getLASFile().getWellInfoSection().getNullText();
		} catch (ExceptionDoesNotExist e) {
			curveValue = "-999.250";
		}

		int fractionLength = Utilities.getNumFractionalDigits(curveValue);
		int wholeLength = fractionLength == 0 ? curveValue.length() : curveValue.length() - fractionLength - 1; //".".length()

		if (modelCurveIndex <= columnInfo.size() - 1) {
			ColumnInfo columnInfo = this.columnInfo.get(modelCurveIndex);
			columnInfo.widthWhole = wholeLength > columnInfo.widthWhole ? wholeLength : columnInfo.widthWhole;
			columnInfo.widthFraction = fractionLength > columnInfo.widthFraction ? fractionLength : columnInfo.widthFraction;

			//	Time is a special case, it can be represented in HH:MM:SS and must be padded
			if (modelCurveIndex == 0 && !Database.isTimeUnitsSeconds()) {
				if (columnInfo.widthWhole < "HH:MM:SS".length()) columnInfo.widthWhole = "HH:MM:SS".length();
				if (columnInfo.widthFraction < ":000".length()) columnInfo.widthFraction = ":000".length();
			}

			// Non-numeric text makes Double.valueOf throw, so such cells affect widths only.
			if (!cellIsNull) try {
				double value = Double.valueOf(curveValue);

				if (columnInfo.minValueSet) columnInfo.minValue = value < columnInfo.minValue ? value : columnInfo.minValue;
				else {
					columnInfo.minValueSet = true;
					columnInfo.minValue = value;
				}

				if (columnInfo.maxValueSet) columnInfo.maxValue = value > columnInfo.maxValue ? value : columnInfo.maxValue;
				else {
					columnInfo.maxValueSet = true;
					columnInfo.maxValue = value;
				}

				columnInfo.mean += value;
				++columnInfo.meanRowCount;
			} catch (Exception e) {
				//	non-numeric curve value
			}
		}
	}

	@Override
    public boolean hasRows() {
		boolean hasData = getRows().size() > 0;
		return hasData;
	}

	@Override
    public List<Data> getRows() {
		return sectionRows;
	}

	/**
	 * The previous list is emptied before it is replaced, so anything still holding it sees no
	 * rows.
	 */
	public void putData(List<Data> newData) {
		if (sectionRows != null) sectionRows.clear();
		sectionRows = newData;
	}

	@Override
	public void flagWarnings() {
		//	warnings are tracked per column; see flagWarnings(int)
	}

	/**
	 * Records a warning for one column; hasWarnings reports whether any column was flagged.
	 */
	public void flagWarnings(int colIndex) {
		warnings.put(colIndex, true);
	}

	@Override
	public boolean hasWarnings() {
		return !warnings.isEmpty();
	}

	/**
	 * Drops rows with negative depth, then recomputes start and stop from the remaining first and
	 * last rows.
	 */
	public void removeNegativeDepths() {
		if (sectionRows != null) {
			for (Iterator<Data> it = sectionRows.iterator();  it.hasNext();) {
				Data row = it.next();

				BigDecimal depth = row.getDepth();
				if (depth.compareTo(BigDecimal.ZERO) < 0) it.remove();

			}

			updateDepthRange();
		}
	}

	public DataRange calcDataRange(int curveIndex) {
		return calcDataRange(curveIndex, "");
	}

	/**
	 * Needs at least one row; the limits span the first to last row depth, so every empty value
	 * takes part in the gap search.
	 */
	public DataRange calcDataRange(int curveIndex, String depthUnits) {

		if (sectionRows == null) return new DataRange(depthUnits);

		BigDecimal firstRowDepth = sectionRows.get(0).getDepth();
		BigDecimal lastRowDepth = sectionRows.get(sectionRows.size() - 1).getDepth();
		DataRange dataRange = calcDataRange(curveIndex, depthUnits, firstRowDepth, lastRowDepth);

		return dataRange;
	}

	public DataRange calcDataRange(int curveIndex, String depthUnits, BigDecimal limitDepthStart, BigDecimal limitDepthStop) {
		DataRange dataRange = new DataRange(this, curveIndex, depthUnits, limitDepthStart, limitDepthStop);
		return dataRange;
	}

	/**
	 * Reverses the row order and swaps start and stop; the step is left unchanged.
	 */
	public void invertDepthDirection() {
		Collections.reverse(sectionRows);

		//	reverse depth range
		BigDecimal prevStart = depthStart;
		setDepthStart(depthStop);
		setDepthStop(prevStart);
	}

	/**
	 * Adds a new last column holding defaultValue in every row, with an empty ColumnInfo for it.
	 */
	public void appendEmptyCurveData(Curve curve, String defaultValue) {
		if (defaultValue == null)
			defaultValue = "";

		//	update column information
		if (columnInfo != null)
			columnInfo.add(new ColumnInfo(curve));

		//	update row data
		if (sectionRows != null) for (Data data : sectionRows)
			data.appendValue(defaultValue);
	}

	/**
	 * Skips rows and column lists too short to hold the index; warning keys of later columns are
	 * not shifted.
	 */
	public void deleteCurve(int curveIndex) {
		//	delete column information for curve
		if (curveIndex < columnInfo.size())
			columnInfo.remove(curveIndex);

		//	delete values for curve from each depth row
		for (Data data : sectionRows) {
			List<Object> values = data.getValues();

			if (curveIndex < values.size())
				values.remove(curveIndex);
		}

		//	delete warning flag for curve
		warnings.remove(curveIndex);
	}

	/**
	 * Builds one SegmentRow per neighbouring row pair, clears the rows, then walks depth from
	 * desiredStartDepth in desiredStep increments, skipping depths before the scaled file start
	 * and stopping past its end or after the last segment. Each new row is filled from the segment
	 * enclosing its depth and passed through addData, so column metrics keep accumulating on top
	 * of the values from before the rebuild. Example: rows at 100, 100.5 and 101.5 with step 0.25
	 * give 100, 100.25 and 100.5 from the first segment and 100.75 to 101.5 from the second.
	 */
	public void interpolate(List<Curve> curveDefinitions, BigDecimal desiredStartDepth, BigDecimal desiredStep, double depthScaleFactor) throws ExceptionFileTooLarge, ExceptionFileCorrupted {
		long timeStart = System.currentTimeMillis();

		// Counts segments, one fewer than rows, so fewer than two rows leave the data unchanged.
		int numDataRows = sectionRows.size() - 1;
		if (numDataRows <= 0) return;

		try {
			List<SegmentRow> rowSegments = new ArrayList<SegmentRow>(numDataRows);
			for (int rowIndex = 0;  rowIndex < numDataRows;  ++rowIndex) {
				rowSegments.add(new SegmentRow(this, rowIndex, depthScaleFactor));

				if (!LASExplorer.isMemorySufficient()) {
					String message = "Computer has insufficient memory to interpolate data to a " + desiredStep + " step resolution";
					throw new ExceptionFileTooLarge(message);
				}
			}

			// Plus one for the depth column that SegmentRow leaves out.
			int numCurves = rowSegments.get(0).curves.size() + 1;

			LASFile lasFile = getLASFile();
			String performanceMessage = "Interpolation of file " + lasFile.getContentFilePath() + " (" + numDataRows + " data rows containing " + numCurves + " curves) took ";
			System.out.print(performanceMessage);

			//	save original number of digits after the dot for each curve
			List<Integer> curveFractionalDigits = new ArrayList<>();
			for (int curveIndex = 0;  curveIndex < numCurves;  ++curveIndex) {
				// Read before the rows are rebuilt so interpolated values keep each column's
				// original fractional width; columnInfo must hold an entry for every column.
				int numFractionalDigits = this.columnInfo.get(curveIndex).widthFraction;
				curveFractionalDigits.add(numFractionalDigits);
			}

			BigDecimal fileDepthStart = getDepthStart().multiply(new BigDecimal(depthScaleFactor));
			BigDecimal fileDepthStop = getDepthStop().multiply(new BigDecimal(depthScaleFactor));

			this.sectionRows.clear();

			BigDecimal depth = desiredStartDepth;
			int numDepthFractionalDigits = Utilities.getNumFractionalDigits(desiredStep.toPlainString());
			// segmentIndex advances only in the while loop at the bottom, after a depth moves past
			// the current segment's end.
			for (int segmentIndex = 0;  segmentIndex < rowSegments.size();) {
				SegmentRow segment = rowSegments.get(segmentIndex);

				//	skip depths that lie before the start of the file data
				if (depth.compareTo(fileDepthStart) < 0) {
					depth = depth.add(desiredStep);
					continue;
				}

				if (depth.compareTo(fileDepthStop) > 0) break;

				List<Object> rowData = new ArrayList<>(numCurves);

				//	calculate rounded depth and store as first column value
				String depthText = Utilities.format(depth, numDepthFractionalDigits);
				rowData.add(depthText);

				//	assumption is that the depth segments are large enough and/or the interpolation step is small enough that interpolation errors will
				//	keep small and cancel each other

				for (int curveIndex = 1, segmentCurveIndex = curveIndex - 1;  curveIndex < numCurves;  ++curveIndex, ++segmentCurveIndex)
					try {
						CurveSegment curve = segment.curves.get(segmentCurveIndex);
						int numCurveFractionalDigits = curveFractionalDigits.get(curveIndex);
						String curveText = curve.getValue(depth, segment, numCurveFractionalDigits);
						rowData.add(curveText);
					} catch (IndexOutOfBoundsException e) {
						//	no segment data for this curve; leave the value empty
						rowData.add("");
					}

				Data data = Data.create(numCurves, rowData);
				// allowUnevenSamples is false here, so addData's spacing check follows the
				// profile's interpolation setting.
				addData(curveDefinitions, data, false);

				if (!LASExplorer.isMemorySufficient()) throw new ExceptionFileTooLarge("Data interpolation resulted in a file exceeding available memory; file " +
						"processing has been halted.");

				//	advance depth and continue to next segment if previous segment has been exceeded
				depth = depth.add(desiredStep);
				// Several segments may be skipped at once when the step is larger than the gaps
				// between original rows.
				while (depth.compareTo(segment.depthEnd) > 0) {
					++segmentIndex;
					if (segmentIndex >= rowSegments.size()) {
						// Leaving through this return still runs the finally block that prints the
						// elapsed time.
						updateDepthRange();
						setDepthStep(desiredStep);
						return;
					}

					segment = rowSegments.get(segmentIndex);
				}
			}

			updateDepthRange();
			setDepthStep(desiredStep);
		} finally {
			// Completes the message printed before the loop with the elapsed time.
			long timeEnd = System.currentTimeMillis();
			long timeDelta = timeEnd - timeStart;
			System.out.println(Utilities.formatDuration(timeDelta));
			System.out.flush();
		}
	}

	/**
	 * Writes a commented header of centred column names and a separator line, filtered section
	 * comments, the "~ASCII LOG DATA" marker and then one line per row, each cell aligned on its
	 * decimal point and followed by a space. A null index list means every curve in its own order.
	 * Column width is widthWhole + 1 + widthFraction, the 1 being the decimal point.
	 */
	public void write(BufferedWriter stream, List<Integer> curveDataColumnIndicies, boolean isTimeBasedFile) throws IOException {
		if (!hasRows()) return;

		List<Curve> curvesData = getLASFile().getCurvesSection().getRows();

		if (curveDataColumnIndicies == null) {
			Log.measurePerformanceMark("    Creating default column order");
			//	produce index list based on available curves
			int numCurves = curvesData.size();
			curveDataColumnIndicies = new ArrayList<>(numCurves);
			for (int i = 0; i < numCurves; ++i) {
				curveDataColumnIndicies.add(i);
			}
		}

		Log.measurePerformanceMark("    Verifying column is wide enough to contain curve mnemonic");

		//	verify column is wide enough to contain curve mnemonic
		for (int curveIndex : curveDataColumnIndicies) try {
			DataSection.ColumnInfo columnInfo = this.columnInfo.get(curveIndex);
			int colWidth = columnInfo.widthWhole + 1 + columnInfo.widthFraction;

			Curve curve = curvesData.get(curveIndex);
			String curveName = curve.getMnemonic();

			// Widens the whole part so the mnemonic fits: "GAMMA" (5 characters) with whole 2 and
			// fraction 1 gives width 4, so widthWhole becomes 5 - 1 - 1 = 3.
			if (colWidth < curveName.length()) columnInfo.widthWhole = curveName.length() - 1 - columnInfo.widthFraction;
		} catch (IndexOutOfBoundsException e) {
			//	this should never occur - there was a column in processing the data but not in defining the curves
		}

		//	section label and separator
		stream.write("#\r\n");
		stream.write("#");

		//	column names
		Log.measurePerformanceMark("    Writing column names");
		// Names are taken from the curve list by position while widths come through the index
		// mapping.
		for (int curveIndex = 0;  curveIndex < curvesData.size();  ++curveIndex) try {
			int curveInfoIndex = curveDataColumnIndicies.get(curveIndex);
			DataSection.ColumnInfo columnInfo = this.columnInfo.get(curveInfoIndex);
			int colWidth = columnInfo.widthWhole + 1 + columnInfo.widthFraction;

			Curve curve = curvesData.get(curveIndex);
			String curveName = curve.getMnemonic();

			Utilities.writeAlignedCenter(stream, colWidth, curveName);
			stream.write(" ");
		} catch (IndexOutOfBoundsException e) {
			//	this should never occur - there was a column in processing the data but not in defining the curves
		}
		stream.write("\r\n");

		//	a line of separator characters below the column names
		Log.measurePerformanceMark("    Writing header separator line");
		stream.write("#");
		for (int curveIndex : curveDataColumnIndicies) try {
			DataSection.ColumnInfo columnInfo = this.columnInfo.get(curveIndex);
			int colWidth = columnInfo.widthWhole + 1 + columnInfo.widthFraction;

			Utilities.writeSeparator(stream, colWidth);
			stream.write(" ");
		} catch (IndexOutOfBoundsException e) {
			//	this should never occur - there was a column in processing the data but not in defining the curves
		}
		stream.write("\r\n");

		//	comments
		Log.measurePerformanceMark("    Writing Data section comments");
		for (String comment : getComments()) {
			comment = comment.toUpperCase().trim();
			// Skips comments that repeat column header text, such as separator dashes or mnemonic
			// and depth labels.
			if (comment.startsWith("---") || comment.startsWith("MNEM") || comment.contains("DEPT") || comment.equalsIgnoreCase("TVD") || comment.equalsIgnoreCase("MD")) {
				continue;
			}

			stream.write("# ");
			stream.write(comment);
			stream.write("\r\n");
		}

		//	now, here come the data
		stream.write("~ASCII LOG DATA\r\n");

		String nullValue;
		try {
			nullValue = getLASFile().getWellInfoSection().getNullText();
		} catch (ExceptionDoesNotExist e) {
			nullValue = "-999.250";
		}

		Log.measurePerformanceMark("    Writing Data section curve values");
		for (Data data : sectionRows) {
			List<Object> values = data.getValues();
			for (int curveIndex : curveDataColumnIndicies) try {
				String value;

				//	for null values use the missing value instead
				try {
					// Empty cells and cells missing from a short row are written as the file's
					// null text.
					value = (String) values.get(curveIndex);
					if (Utilities.isEmpty(value))
						value = nullValue;
				} catch (IndexOutOfBoundsException e) {
					//	this is a column defined in the curves which has no data in this row
					value = nullValue;
				}

				DataSection.ColumnInfo columnInfo = this.columnInfo.get(curveIndex);

				//	time curve can be represented as HH:MM:SS instead of seconds; so convert as needed
				if (isTimeBasedFile && (curveIndex == 0) && !Database.isTimeUnitsSeconds())
					value = Utilities.formatSecondsAsHHMMSS(value);

				Utilities.writeAlignedDecimal(stream, columnInfo.widthWhole, columnInfo.widthFraction, value);
				stream.write(" ");
			} catch (IndexOutOfBoundsException e) {
				//	this should never occur - there was a column in processing the data but not in defining the curves
			}

			stream.write("\r\n");
		}
	}

	/**
	 * Looks only at the last two rows. Example: recorded step 0.5, rows 100, 100.5, 100.75 give
	 * 0.25; the first mismatch prints a message and throws unless interpolation is enabled in the
	 * profile or allowed by the caller, then evenlySampled is cleared and the step drops to 0.25,
	 * or to a nonzero defaultDepthStep when the observed step is below it. A larger observed step
	 * never raises the recorded step.
	 */
	private Boolean calcEvenlySampled(boolean allowUnevenSampled) throws ExceptionFileCorrupted {
		Boolean isSampledUphole = null;

		int numRows = sectionRows.size();
		if (numRows == 0) return isSampledUphole;
		if (numRows == 1) {
			// Zero marks the step as unknown, so the second row's spacing is adopted below.
			setDepthStep(BigDecimal.ZERO);
			return isSampledUphole;
		}

		int lastRow = numRows - 1;
		BigDecimal lastRowDepth = sectionRows.get(lastRow).getDepth();

		int nextLastRow = lastRow - 1;
		BigDecimal nextLastRowDepth = sectionRows.get(nextLastRow).getDepth();

		BigDecimal rowsDepthStep = lastRowDepth.subtract(nextLastRowDepth);
		isSampledUphole = (rowsDepthStep.compareTo(BigDecimal.ZERO) < 0);

		rowsDepthStep = rowsDepthStep.abs();
		// depthStep is non-null here when rows came through addData, since the single-row branch
		// set it on the first row.
		if (depthStep.compareTo(BigDecimal.ZERO) == 0)
			setDepthStep(rowsDepthStep);
		
		else if (rowsDepthStep.compareTo(depthStep) != 0) {
			if (evenlySampled) {
				String message = "File is unevenly sampled. Previous step is " + depthStep + ", current step is " + rowsDepthStep;
				System.out.println(message);

				//	interpolation enabled in file preferences or explicitly enabled as a parameter has priority over everything; so, only if interpolation
				//	is disabled do we need to abort
                if (!WindowFind
                		.getSingleton()
                		.Database_isInterpolateUnevenFiles(getLASFile().cleanProfile_json)
                		&& !allowUnevenSampled)

                    //	interpolation is disabled; abort processing of the file
                    throw new ExceptionFileCorrupted(lastRowDepth, message);
            }

			evenlySampled = false;
			if (rowsDepthStep.compareTo(depthStep) < 0) {
				BigDecimal depth = ((rowsDepthStep.compareTo(defaultDepthStep) < 0) && (defaultDepthStep.compareTo(BigDecimal.ZERO) != 0)) ? defaultDepthStep : rowsDepthStep;
				setDepthStep(depth);
			}
		}

		return isSampledUphole;
	}

	/**
	 * Inclusive value interval used to filter getMean.
	 */
	public static class DataBound {
		public double loLimit, hiLimit;

		public DataBound(double lowLimit, double highLimit) {
			loLimit = lowLimit;
			hiLimit = highLimit;
		}
	}

	/**
	 * Averages only numeric values inside at least one bound; null bounds count nothing, and no
	 * counted value gives null. numEndcapRows is zero, so every row is scanned.
	 */
	public Double getMean(int curveIndex, DataBound[] bounds) {
		double sum = 0;
		int numEntries = 0;

		int numRows = sectionRows.size();
		int numEndcapRows = 0;

		int startRowIndex = numEndcapRows;
		int endRowIndex = numRows - numEndcapRows;
		for (int rowIndex = startRowIndex;  rowIndex < endRowIndex;  ++rowIndex) {
			Data dataRow = sectionRows.get(rowIndex);

			try {
				String valueText = (String) dataRow.getValues().get(curveIndex);
				double value = Double.parseDouble(valueText);

				boolean inBounds = false;
				if (bounds != null)
					for (DataBound bound : bounds)
						if ((bound.loLimit <= value) && (value <= bound.hiLimit)) {
							inBounds = true;
							break;
						}

				if (inBounds) {
					sum += value;
					++numEntries;
				}
			} catch (Throwable t) {
				// ignore
			}
		}

		Double mean = (numEntries == 0) ? null : (sum / numEntries);
		return mean;
	}

	/**
	 * Samples every resolution-th row, which needs resolution of at least 1. Returns NaN when no
	 * numeric, non-null value is found.
	 */
	public Double getQuickMean(int curveIndex, int resolution) {
		double mean = Double.NaN, sum = 0;
		double count = 0;

		int rows = sectionRows.size();

		String nullValue;
		try {
			nullValue = getLASFile().getWellInfoSection().getNullText();
		} catch (ExceptionDoesNotExist e) {
			nullValue ="-999.250";
		}

		for (int rowIndex = 0;  rowIndex < rows;  rowIndex += resolution) {
			Data dataRow = sectionRows.get(rowIndex);

			try {
				String valueText = (String) dataRow.getValues().get(curveIndex);
				double value = Double.parseDouble(valueText);

				// The comparison is on text, so a value written with other digits than the null
				// text is counted as a number.
				if (valueText.equals(nullValue)) { value=Double.NaN;}//treat the file's null value as missing data
				if (!Double.isNaN(value)){
					sum += value;
					++count;
					}
			} catch (Throwable t) {
				// ignore
			}
		}

		if (count > 0)
			mean = sum  / count;

		return mean;
	}

	/**
	 * Sorts the sampled numeric values and sets percentile[i] to the value at index floor(i / 100
	 * * (n - 1)); with n = 11, index 10 gives 1, 50 gives 5 and 100 gives the maximum at 10.
	 * percentile[0] stays 0, and with no values the whole array is zeros.
	 */
	public double[] getQuickPercentiles(int curveIndex, int resolution) {

		double percentile[] = new double[101];
		int rows = sectionRows.size();
		double arr[] = new double[rows];
		int point_count = 0;
		String nullValue;
		
		try {
			nullValue = getLASFile().getWellInfoSection().getNullText();
		} catch (ExceptionDoesNotExist e) {
			nullValue ="-999.250";
		}
		
		for (int rowIndex = 0;  rowIndex < rows;  rowIndex += resolution) {
			Data dataRow = sectionRows.get(rowIndex);
			try {
				String valueText = (String) dataRow.getValues().get(curveIndex);
				double value = Double.parseDouble(valueText);
				
				if (valueText.equals(nullValue)) { value=Double.NaN;}//treat the file's null value as missing data
				if (!Double.isNaN(value))
				{
					arr[point_count]=value;
					point_count++;
				}
			} catch (Throwable t) {
				// ignore
			}	
		}

		if (point_count > 0  ) {
			//Limit the data to only valid points
			double arr2[]=Arrays.copyOf(arr, point_count);
			//Percentile calculation
			Arrays.sort(arr2);
			for (int i = 1; i <= 100; i++) {
				//minus 1 needed to guarantee percentile(100) = max(arr2)
				int idx = (int) ((i / 100.0) * (point_count-1));
				percentile[i] = arr2[idx];
			}
			//The way that percentile[i] is calculated, the vector is mapped in rest of the code as follow:
			//percentile[1], the 1% percentile is start in position 1  and
			//percentile[100], the 100% percentile is finished in position 100
		}
		return percentile;
	}
	
	/**
	 * Result holder for getQuickStandardDeviation; its percentile array is replaced by the
	 * 101-entry array from getQuickPercentiles.
	 */
	public class curveStandardDeviationStats {
		public double mean =Double.NaN;
		public double standardDeviation = Double.NaN;
		public double rangeLow =Double.NaN;
		public double rangeHigh =Double.NaN;
		public double[] percentile = new double[100];
		public double sw_mean = Double.NaN;
	}
	
	/**
	 * Computes percentiles and the sampled mean first, then the sample standard deviation over the
	 * same rows with n - 1 in the divisor, and sets the range to mean ± 2.2 deviations. sw_mean
	 * weights the 10th, 50th and 90th percentiles 0.3, 0.4 and 0.3: 10, 20 and 40 give 3 + 8 + 12
	 * = 23.
	 */
	public curveStandardDeviationStats getQuickStandardDeviation(int curveIndex, int resolution) {
		curveStandardDeviationStats sd_stats = new curveStandardDeviationStats();

		double sum = 0;
		double count = 0;

		int rows = sectionRows.size();

		String nullValue;
		
		try {
			nullValue = getLASFile().getWellInfoSection().getNullText();
		} catch (ExceptionDoesNotExist e) {
			nullValue ="-999.250";
		}
		
		sd_stats.percentile = getQuickPercentiles(curveIndex, resolution);
		//Weighted average of the 10th, 50th and 90th percentiles
		sd_stats.sw_mean = 0.3 * sd_stats.percentile[10] + 0.4 * sd_stats.percentile[50] + 0.3 * sd_stats.percentile[90]; 
		sd_stats.mean = getQuickMean(curveIndex,resolution);
		
		// With no numeric values the deviation and range stay NaN, while sw_mean is still computed
		// from the zero-filled percentiles.
		if (Double.isNaN(sd_stats.mean)) return sd_stats;
		 
		// This code needs to be optimazed. The code below iterates through the curve data twice: 
		// once to calculate the mean value and once to calcualte the standard deviation.
		
		for (int rowIndex = 0;  rowIndex < rows;  rowIndex += resolution) {
			Data dataRow = sectionRows.get(rowIndex);

			try {
				String valueText = (String) dataRow.getValues().get(curveIndex);
				double value = Double.parseDouble(valueText);
				
				if (valueText.equals(nullValue)) { value=Double.NaN;}//treat the file's null value as missing data
				if (!Double.isNaN(value)){
					sum += (value-sd_stats.mean)*(value-sd_stats.mean);
					++count;
					}
			} catch (Throwable t) {
				//	ignore
			}
		}
		
		// A single value leaves the deviation NaN, since n - 1 would be zero.
		if (count > 1) sd_stats.standardDeviation = Math.sqrt(sum / (count -1));

		if(!Double.isNaN(sd_stats.mean) && !Double.isNaN(sd_stats.standardDeviation)){
			sd_stats.rangeLow=sd_stats.mean - sd_stats.standardDeviation*2.2;
			sd_stats.rangeHigh=sd_stats.mean + sd_stats.standardDeviation*2.2;
		}

		return sd_stats;
	}
		
	/**
	 * Keeps column 0 first, sorts the rest by curve, then rewrites each row so position p takes
	 * the value from the original column given by the data section index of the curve now at p.
	 * Example: DEPT(0), RHOB(1), GR(2) sort to DEPT, GR, RHOB with indices 0, 2, 1, so row 100,
	 * 2.3, 45 becomes 100, 45, 2.3.
	 */
	public void orderCurvesAlphabetically() {
		
		//	In case of time based file the first column is the time
		ColumnInfo depthColumn = columnInfo.get(0);
		
		//	remove and re-add time at position 0 after ordering if necesary
		columnInfo.remove(0);

		//	sort column definitions ordered by curve by relying on Comparable<ColumnInfo> implementation by ColumnInfo
		Collections.sort(columnInfo);

		//	put depth column back
		columnInfo.add(0, depthColumn);

		//	get the current column positions of curves in original data section rows
		List<Integer> columnIndicies = new ArrayList<>();
		// Relies on each curve's data section index matching its column's current position in the
		// rows.
		for (ColumnInfo info : columnInfo)
			columnIndicies.add(info.curve.getDataSectionIndex());

		//	replace row data based on previously calculated column positions
		for (Data row : sectionRows) {
			List<Object> rowValues = row.getValues();

			//	create a sort of a backup of the original row
			List<String> origRowValues = new ArrayList<>();
			for (Object object : rowValues)
				origRowValues.add(object == null ? null : new String((String) object));

			//	replace row values by using new column index information
			for (int origColumnPosition = 0;  origColumnPosition < origRowValues.size();  ++origColumnPosition) {
				int newColumnPosition = columnIndicies.get(origColumnPosition);
				String value = origRowValues.get(newColumnPosition);
				rowValues.set(origColumnPosition, value);
			}
		}
	}

}
