package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for collecting and averaging screen display data.
 */
public class LogViewCurveDataAverage {

  /**
   * The number of middle values that are averaged.
   */
  private final long averagingWidth;

  /**
   * The total count to fill the sample box.
   */
  private final long totalWidth;

  /**
   * Indicates if this is the first readiness check.
   */
  private boolean isFirstReadyCheck;

  /**
   * Creates a log view curve data average.
   *
   * @param smallerDimension
   *                        the averaging width.
   * @param largerDimension
   *                        the total width.
   */
  public LogViewCurveDataAverage(long smallerDimension,
      long largerDimension) {
    this(smallerDimension, largerDimension, 1);
  }

  /**
   * Creates a log view curve data average.
   *
   * @param smallerDimension
   *                        the averaging width. This will become the
   *                        #averagingWidth.
   * @param largerDimension
   *                        the total width. This will become the
   *                        #totalWidth.
   * @param weightRatio
   *                        the ratio weight of the primary value vs
   *                        secondary value.
   */
  public LogViewCurveDataAverage(long smallerDimension,
      long largerDimension, int weightRatio) {
    // Widths become odd and at least 1: 0 gives 1, 4 gives 5, and 5 stays 5.
    averagingWidth = initWidth(smallerDimension);
    totalWidth = initWidth(largerDimension);
    // A negative ratio falls back to 1. A ratio of 0 is kept and yields the plain average.
    this.weightRatio = weightRatio >= 0 ? weightRatio : 1;
    isFirstReadyCheck = true;
  }

  /**
   * Returns true on the first check, or when the collected data count
   * reaches the totalWidth.
   *
   * @return <code>true</code> if sample box is ready to give representative
   *         data, <code>false</code> otherwise.
   */
  public boolean isReady() {

    // The very first check reports ready even with no data, so the first sample is emitted at
    // once.
    if (isFirstReadyCheck) {
      isFirstReadyCheck = false;
      return true;
    }

    // dataCount changes only in add, so after reset() this still sees the old count until the next
    // add.
    if (dataCount >= totalWidth) {
      return true;
    }

    return false;
  }

  /**
   * Removes all collected data.
   */
  public void reset() {
    // isFirstReadyCheck is not restored, so the first-check shortcut happens only once per
    // instance.
    depthValues.clear();
    curveValues.clear();
  }

  /**
   * Adds a new value to sample box.
   *
   * @param depth
   *            the depth value of the curve value.
   * @param curveValue
   *            the curve value.
   */
  public void add(Number depth, Number curveValue) {
    depthValues.add(depth);
    curveValues.add(curveValue);
    dataCount = depthValues.size();
  }

  /**
   * Retrieves the middle depth value of the sample box.
   *
   * @return the representative depth value.
   */
  public Number getDepthValue() {

    if (depthValues.isEmpty()) {
      return null;
    }

    if (depthValues.size() == 1) {
      return depthValues.get(0);
    }

    // return the mid point of the collected values
    int midPoint = (depthValues.size() - 1) / 2;
    return depthValues.get(midPoint);
  }

  /**
   * Retrieves the representative curve value of the sample box.
   *
   * @return the representative value.
   */
  public Number getCurveValue() {
    return retrieveRepresentativeValue(curveValues);
  }

  /**
   * Initializes the width. Widths are made odd so that there is a center
   * value.
   *
   * @param width
   *            the width.
   * @return the initialized width.
   */
  private long initWidth(long width) {

    if (width < 1) {
      return 1l;
    }
    else if (width % 2l == 0l) {
      return width + 1l;
    }

    return width;
  }

  /**
   * Retrieves a representative value for the specified values.
   *
   * @param values
   *                   the values.
   * @return the representative value, or <code>null</code> if there is none.
   */
  private Number retrieveRepresentativeValue(List<Number> values) {

    if (values.isEmpty()) {
      return null;
    }

    int numSamples = values.size();
    if (numSamples == 1) {
      return values.get(0);
    }

    long start = 0;
    long end = numSamples;
    // start getting the average of the collected values
    // when the total collected values are greater than the
    // average width.
    if (numSamples > averagingWidth) {
      // Averages only a centred window. With averagingWidth 3 and 7 samples, delta is 1 and mid is
      // 3, so indices 2 to 4 are used. With no more samples than the width, all samples are used.
      long delta = (averagingWidth - 1) / 2;
      long mid = (numSamples - 1) / 2;
      start = mid - delta;
      end = mid + delta + 1;
    }

    // retrieve the average of middle values
    double sum = 0;
    int nonNullCount = 0;
    List<Number> valuesToAverage = new ArrayList<>(numSamples);
    for (int i = 0; i < numSamples; i++) {
      Number value = values.get(i);
      if (value != null) {
        nonNullCount++;
        // Nulls outside the window still count toward the majority rule below. Nulls inside the
        // window are simply left out of the sum.
        if (i >= start && i < end) {
          sum += value.doubleValue();
          valuesToAverage.add(value);
        }
      }
    }

    // more than half of the collected values must not be null.
    int halfTheSamples = (numSamples - 1) / 2;
    // With 7 samples at least 4 must be non-null. With 4 samples at least 2 must be.
    if (valuesToAverage.isEmpty() || nonNullCount <= halfTheSamples) {
      return null;
    }

    int count = valuesToAverage.size();
    double averageValue = sum / count;

    // find the value farthest from the average; fall back to the middle
    // value.
    int midIdx = count / 2;
    int outlierIdx = -1;
    double maxDiff = 0d;
    for (int i = 0; i < count; i++) {
      double value = valuesToAverage.get(i).doubleValue();
      double diff = Math.abs(value - averageValue);
      // Strict comparison keeps the first of tied values. If every value equals the average, the
      // middle value is used.
      if (diff > maxDiff) {
        outlierIdx = i;
        maxDiff = diff;
      }
    }

    double outlierValue = valuesToAverage
        .get(outlierIdx == -1 ? midIdx : outlierIdx).doubleValue();
    // retrieve the weighted average of the outlier and the average value
    // by the weight ratio.
    double weightedAve = (weightRatio * outlierValue + averageValue)
        / (weightRatio + 1);
    // A NaN or infinite result makes BigDecimal.valueOf throw NumberFormatException.
    return BigDecimal.valueOf(weightedAve);
  }

  /**
   * The depth values.
   */
  private List<Number> depthValues = new ArrayList<>();

  /**
   * The curve values.
   */
  private List<Number> curveValues = new ArrayList<>();

  /**
   * The number of collected data or values.
   */
  private int dataCount = 0;

  /**
   * The ratio weight of primary value vs secondary value.
   */
  private int weightRatio = 1;
}
