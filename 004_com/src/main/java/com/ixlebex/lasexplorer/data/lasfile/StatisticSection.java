package com.ixlebex.lasexplorer.data.lasfile;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.ui.fileviewer.TableDataSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.table.TableColumnModel;

/**
 * Builds one row per statistic: a label, then one value per curve column from view index 1 onward.
 * Values are computed once, here, so later edits to the data are not reflected.
 */
public class StatisticSection extends Section {

	private static final long serialVersionUID = -2012133709023421200L;

	private List<Curve> curves;

	private List<Data> data;
	private TableColumnModel columnModel;
	private LinkedHashMap<String, Statistic> sectionRows;

	public StatisticSection(LASFile lasFile, TableDataSection tableData) {
		super(lasFile);

		// Columns are looked up through the table's column model, so each statistic follows the
		// column order the user sees.
		this.columnModel = tableData.getColumnModel();

		DataSection ds = lasFile.getDataSection();
		this.data = ds.getRows();

		CurvesSection cs = lasFile.getCurvesSection();
		this.curves = cs.getRows();

		// statistics rows, kept in insertion order
		this.sectionRows = new LinkedHashMap<String, Statistic>();

		// The order of these puts is the row order shown. STANDARD DEVIATION computes its own
		// means, so it does not depend on the MEAN entry.
		sectionRows.put("START", buildStart());
		sectionRows.put("STOP", buildStop());
		sectionRows.put("MIN", buildMin());
		sectionRows.put("MAX", buildMax());
		sectionRows.put("MEAN", buildMean());
		sectionRows.put("MEDIAN", buildMedian());
		sectionRows.put("MODE", buildMode());
		sectionRows.put("STANDARD DEVIATION", buildStandardDeviation());
		sectionRows.put("DATA POINTS", buildDataPoints());
		sectionRows.put("NULLS", buildNulls());
		sectionRows.put("NULLS WITHIN DATA EXTENTS", buildNullsWithinDataExtents());

	}

	@Override
	public void dispose() {
		super.dispose();

		if (this.data != null) {
			for (Data dataRow : this.data) {
				dataRow.dispose();
			}
			this.data.clear();
			this.data = null;
		}

		if (this.curves != null) {
			curves.clear();
		}
		this.curves = null;
	}

	@Override
	public boolean hasRows() {
		boolean hasData = this.getRows().size() > 0;
		return hasData;
	}

	@Override
	public List<? extends RowValues> getRows() {
		// Returns a new list, so changing it does not touch the statistics.
		return new ArrayList<Statistic>(sectionRows.values());
	}

	public List<Curve> getCurves() {
		return this.curves;
	}

	private Statistic buildStart() {
		List<String> starts = new ArrayList<>();
		starts.add("Start".toUpperCase());


		int numCurves = this.curves.size();
		// Index 0 is skipped because column 0 of each data row holds the depth. curveIndex is a
		// view index and is mapped to a model index below.
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				//initialize to something, in case we can't find any values (ie: zeros)
				String startDepth = "0.0";
				int numDecimalDigits = this.getDefaultDecimalDigits();

				for(Data dataRow : data) {
					List<Object> values = dataRow.getValues();
					String depth = (String) values.get(0);
					String value = (String) values.get(modelColIndex);

					if(!Utilities.isEmpty(value)) {
						// Fraction digits come from the depth text, so the start is shown with the
						// precision the file used.
						numDecimalDigits = Utilities.getNumFractionalDigits(depth);
						startDepth = depth;
						break;
					}
				}

				//get start value
				double depthStartValue = Double.parseDouble(startDepth);
				// 0 doubles as the "nothing found" marker, so any start depth that parses to 0
				// shows N/A.
				starts.add(depthStartValue == 0 ? "N/A" : Utilities.format(depthStartValue, numDecimalDigits));

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(starts);
	}

	private Statistic buildStop() {
		List<String> stops = new ArrayList<>();
		stops.add("Stop".toUpperCase());

		// This is declared outside the curve loop, so a curve with no values keeps the digit count
		// of the previous curve.
		int numDecimalDigits = this.getDefaultDecimalDigits();

		int numCurves = this.curves.size();
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				String stopDepth = "0.0";
				// There is no break, so the last row holding a value gives the stop depth. This
				// assumes rows run in depth order.
				for(Data dataRow : data) {
					String depth = (String) dataRow.getValues().get(0);
					String value = (String) dataRow.getValues().get(modelColIndex);

					if(!Utilities.isEmpty(value)) {
						numDecimalDigits = Utilities.getNumFractionalDigits(depth);
						stopDepth = depth;
					}
				}

				//get stop value
				double depthStopValue = Double.parseDouble(stopDepth);
				stops.add(depthStopValue == 0 ? "N/A" : Utilities.format(depthStopValue, numDecimalDigits));

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(stops);
	}

	private Statistic buildMin() {
		List<String> mins = new ArrayList<>();
		mins.add("Min".toUpperCase());

		// Digits follow the last non-empty text in the column, not the minimum itself. They are
		// set before parsing, so text that fails to parse still changes them.
		int numDecimalDigits = this.getDefaultDecimalDigits();

		int numCurves = this.curves.size();
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				// If this sentinel is left unchanged, no value parsed and the column shows N/A.
				Double min = Double.MAX_VALUE;

				for(Data dataRow : data) {
					// A per-row catch skips unparsable text without losing the rest of the column.
					try {
						String valueText = ((String) dataRow.getValues().get(modelColIndex));

						if(!Utilities.isEmpty(valueText)) {
							numDecimalDigits = Utilities.getNumFractionalDigits(valueText);
							Double value = Double.parseDouble(valueText);
							if(value < min) {
								min = value;
							}
						}
					}catch(Exception e) {continue;}
				}


				mins.add(min.equals(Double.MAX_VALUE) ? "N/A" : Utilities.format(min, numDecimalDigits));

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(mins);
	}

	private Statistic buildMax() {
		List<String> maxes = new ArrayList<>();
		maxes.add("Max".toUpperCase());

		int numDecimalDigits = this.getDefaultDecimalDigits();

		int numCurves = this.curves.size();
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				// -Double.MAX_VALUE is the lowest finite double. Double.MIN_VALUE is the smallest
				// positive one and would not work here.
				Double max = -Double.MAX_VALUE;

				for(Data dataRow : data) {
					try {
						String valueText = ((String) dataRow.getValues().get(modelColIndex));

						if(!Utilities.isEmpty(valueText)) {
							numDecimalDigits = Utilities.getNumFractionalDigits(valueText);
							Double value = Double.parseDouble(valueText);
							if(value > max) {
								max = value;
							}
						}
					}catch(Exception e) {continue;}
				}


				maxes.add(max.equals(-Double.MAX_VALUE) ? "N/A" : Utilities.format(max, numDecimalDigits));

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(maxes);
	}

	private Statistic buildMean() {
		List<String> means = new ArrayList<>();
		means.add("Mean".toUpperCase());

		int numDecimalDigits = this.getDefaultDecimalDigits();

		int numCurves = this.curves.size();
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				Double sum = 0.0d;
				int entries = 0;

				for(Data dataRow : data) {
					try {
						String valueText = ((String) dataRow.getValues().get(modelColIndex));

						if(!Utilities.isEmpty(valueText)) {
							numDecimalDigits = Utilities.getNumFractionalDigits(valueText);
							Double value = Double.parseDouble(valueText);
							sum += value;
							entries++;
						}
					}catch(Exception e) {continue;}
				}

				if(entries > 0) {
					// Population mean: values 1, 2 and 6 give 9/3 = 3.
					Double mean = sum/entries;
					means.add(Utilities.format(mean, numDecimalDigits));
				} else {
					means.add("N/A");
				}

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(means);
	}

	private Statistic buildMedian() {
		List<String> medians = new ArrayList<>();
		medians.add("Median".toUpperCase());

		int numDecimalDigits = this.getDefaultDecimalDigits();

		int numCurves = this.curves.size();
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				List<Double> valueList = new ArrayList<>();

				for(Data dataRow : data) {
					try {
						String valueText = ((String) dataRow.getValues().get(modelColIndex));

						if(!Utilities.isEmpty(valueText)) {
							numDecimalDigits = Utilities.getNumFractionalDigits(valueText);
							Double value = Double.parseDouble(valueText);
							valueList.add(value);
						}
					}catch(Exception e) {continue;}
				}

				Double[] doubles = valueList.toArray(new Double[valueList.size()]);
				Arrays.sort(doubles);
				if(doubles.length > 0) {
					// With 3 sorted values the median is doubles[1]. With [1,2,4,8], middle = 2,
					// so the median is (2+4)/2 = 3.
					int middle = doubles.length/2;
					Double median = doubles[middle];
					if (doubles.length % 2 != 1) {
						median = (doubles[middle-1] + median) / 2;
					}
					medians.add(Utilities.format(median, numDecimalDigits));
				} else {
					medians.add("N/A");
				}

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(medians);
	}

	private Statistic buildMode() {
		List<String> modes = new ArrayList<>();
		modes.add("Mode".toUpperCase());

		int numDecimalDigits = this.getDefaultDecimalDigits();

		int numCurves = this.curves.size();
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				HashMap<Double,Integer> counts = new HashMap<>();
				Double highestKey = null;
				int highestCount = 0;

				for(Data dataRow : data) {
					try {
						String valueText = ((String) dataRow.getValues().get(modelColIndex));

						if(!Utilities.isEmpty(valueText)) {
							numDecimalDigits = Utilities.getNumFractionalDigits(valueText);
							Double key = Double.parseDouble(valueText);
							if(!counts.containsKey(key)) {
								counts.put(key, 0);
							}
							Integer count = counts.remove(key);
							count+=1;
							counts.put(key, count);
							// Strictly greater, so on a tie the value that first reached that
							// count is kept.
							if(count > highestCount) {
								highestKey = key;
								highestCount = count;
							}
						}
					}catch(Exception e) {continue;}
				}

				// A top count of 1 means no value repeats, so the mode is N/A.
				if(highestKey != null && counts.get(highestKey) != 1) {
					modes.add(Utilities.format(highestKey, numDecimalDigits));
				} else {
					//no value repeats, or this is all null values. the data for mode is invalidated
					modes.add("N/A");
				}

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(modes);
	}

	private Statistic buildStandardDeviation() {
		List<String> standardDeviations = new ArrayList<>();
		standardDeviations.add("Standard Deviation".toUpperCase());

		int numDecimalDigits = this.getDefaultDecimalDigits();

		int numCurves = this.curves.size();
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				double sum = 0;
				int count = 0;

				Double mean = 0.0d;
				// The mean is computed here at full precision, not reparsed from its formatted
				// text. A column with no values leaves the mean at 0.
				double meanSum = 0;
				int meanEntries = 0;
				for(Data dataRow : data) {
					try {
						String valueText = ((String) dataRow.getValues().get(modelColIndex));

						if(!Utilities.isEmpty(valueText)) {
							meanSum += Double.parseDouble(valueText);
							meanEntries++;
						}
					}catch(Exception e) {continue;}
				}
				if(meanEntries > 0) {
					mean = meanSum/meanEntries;
				}

				for(Data dataRow : data) {
					try {
						String valueText = ((String) dataRow.getValues().get(modelColIndex));

						if(!Utilities.isEmpty(valueText)) {
							numDecimalDigits = Utilities.getNumFractionalDigits(valueText);
							Double value = Double.parseDouble(valueText);

							sum += Math.pow(value - mean, 2);
							count++;
						}
					}catch(Exception e) {continue;}
				}

				// Population deviation, dividing by count rather than count-1. For 2,4,4,4,5,5,7,9
				// the mean is 5, the squared deviations sum to 32, 32/8 = 4, and the result is 2.
				String stdDeviation = count <= 0 ? "N/A" : Utilities.format(Math.sqrt(sum/count), numDecimalDigits);

				standardDeviations.add(stdDeviation);

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(standardDeviations);
	}

	private Statistic buildDataPoints() {
		List<String> dataPoints = new ArrayList<>();
		dataPoints.add("Data Points".toUpperCase());

		int numCurves = this.curves.size();
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				int count = 0;
				for(Data dataRow : data) {
					try {
						String valueText = ((String) dataRow.getValues().get(modelColIndex));

						if(!Utilities.isEmpty(valueText)) {
							// This parse only validates the text. Non-empty text that fails to
							// parse is counted neither here nor in NULLS.
							Double.parseDouble(valueText);
							count++;
						}
					}catch(Exception e) {continue;}
				}

				dataPoints.add(String.valueOf(count));

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(dataPoints);
	}

	private Statistic buildNulls() {
		List<String> nulls = new ArrayList<>();
		nulls.add("Nulls".toUpperCase());


		int numCurves = this.curves.size();
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				int count = 0;
				// Only empty text counts. NULLS plus DATA POINTS can fall short of the row count
				// when text is unparsable.
				for(Data dataRow : data) {
						String valueText = ((String) dataRow.getValues().get(modelColIndex));

						if(Utilities.isEmpty(valueText)) {
							count++;
						}
				}

				nulls.add(String.valueOf(count));

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(nulls);
	}

	private Statistic buildNullsWithinDataExtents() {
		List<String> nullsWithinDataExtents = new ArrayList<>();
		nullsWithinDataExtents.add("Nulls Within Data Extents".toUpperCase());

		int numCurves = this.curves.size();
		for(int curveIndex=1; curveIndex < numCurves; curveIndex++) {
			try {
				int modelColIndex = columnModel.getColumn(curveIndex).getModelIndex();

				//count all nulls in curve
				int totalNulls = 0;
				for(Data dataRow : data) {
						String valueText = ((String) dataRow.getValues().get(modelColIndex));

						if(Utilities.isEmpty(valueText)) {
							totalNulls++;
						}
				}

				//count nulls in front of data until we hit a value
				int startNulls = 0;
				for(Data dataRow : data) {
					String valueText = ((String) dataRow.getValues().get(modelColIndex));
					if(Utilities.isEmpty(valueText)) {
						startNulls++;
					} else {
						break;
					}
				}

				//count nulls in back of data until we hit a value
				int endNulls = 0;
				for(int numRowsToCheck = data.size()-1; numRowsToCheck >= 0; numRowsToCheck--) {
					Data dataRow = data.get(numRowsToCheck);
					String value = (String) dataRow.getValues().get(modelColIndex);
					if(Utilities.isEmpty(value)) {
						endNulls++;
					} else {
						break;
					}
				}

				//subtract nulls in front and in back from nulls in entire curve
				int nullsWithinDataExtent = totalNulls - startNulls - endNulls;

				nullsWithinDataExtents.add(nullsWithinDataExtent < 0 ? "N/A" : String.valueOf(nullsWithinDataExtent));

			}catch (IndexOutOfBoundsException e) {
				//in case column isn't in this.getColumnModel() anymore- skip it (a user or plugged could have done it)
				continue;
			}
		}

		return new Statistic(nullsWithinDataExtents);
	}

	private int getDefaultDecimalDigits() {
		int numDecimalDigits = Database.getNumDataDecimalDigits();
		// A negative setting from Database is treated as unset and replaced by 5 digits.
		if(numDecimalDigits < 0) {
			numDecimalDigits = 5;
		}

		return numDecimalDigits;
	}

}
