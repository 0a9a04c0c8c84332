package stubs.jfreechart;

import org.jfree.data.xy.XYDataItem;

/**
 * Stand-in for the patched JFreeChart XYSeries: adds the mean and the standard deviation of the
 * y values. Items whose y is null or NaN are left out; with no such values both are NaN.
 */
public class XYSeries extends org.jfree.data.xy.XYSeries {

    private static final long serialVersionUID = 1L;

    public XYSeries(Comparable key) {
        super(key);
    }

    public XYSeries(Comparable key, boolean autoSort, boolean allowDuplicateXValues) {
        super(key, autoSort, allowDuplicateXValues);
    }

    public double getMeanY() {
        double sum = 0.0;
        int n = 0;
        for (Object o : getItems()) {
            double y = ((XYDataItem) o).getYValue();
            if (!Double.isNaN(y)) {
                sum += y;
                n++;
            }
        }
        return n == 0 ? Double.NaN : sum / n;
    }

    /**
     * @return the population standard deviation of the y values
     */
    public double getStandardDeviationY() {
        double mean = getMeanY();
        double sum = 0.0;
        int n = 0;
        for (Object o : getItems()) {
            double y = ((XYDataItem) o).getYValue();
            if (!Double.isNaN(y)) {
                sum += (y - mean) * (y - mean);
                n++;
            }
        }
        return n == 0 ? Double.NaN : Math.sqrt(sum / n);
    }
}
