package org.jfree.chart.labels;

import org.jfree.data.contour.ContourDataset;

/**
 * A tool tip generator for data from a contour dataset.
 */
@Deprecated
public interface ContourToolTipGenerator {

    /**
     * Generates a tool tip text item for a z value on a contour.
     *
     * @param data  the contour dataset.
     * @param seriesIndex  the series index.
     *
     * @return The tool tip text.
     */
    String generateToolTip(ContourDataset data, int seriesIndex);

}
