/*
 * Holds the choices for printing a file view: the printer job and page format fixed at
 * construction, a depth range, fit-to-page modes, page ranges, copy count, print service, scaling
 * factors and preview flags. The setters for pages and copies filter their input, keeping only a
 * page string that PageRanges accepts and only a positive copy count. The three scaling getters
 * fall back to LogViewConstant defaults while their field is null, so passing null to a setter
 * restores the default. toString flattens most settings into one comma-separated line of key=value
 * pairs.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.standard.PageRanges;

public class FileViewPrintSettings {

    // ---------------------------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------------------------
    public FileViewPrintSettings() {
        // Starts from a fresh PageFormat and, through the next constructor, the platform's
        // PrinterJob.
        this(new PageFormat());
    }

    public FileViewPrintSettings(PageFormat pageFormat) {
        // PrinterJob.getPrinterJob supplies the job, and the settings keep this exact PageFormat
        // instance.
        this(PrinterJob.getPrinterJob(), pageFormat);
    }

    public FileViewPrintSettings(PrinterJob printerJob, PageFormat pageFormat) {
        this.printerJob = printerJob;
        this.pageFormat = pageFormat;
        // Either argument may be null; the job is then not consulted, and the getters return the
        // null as given.
        if (this.printerJob != null && this.pageFormat != null) {
            this.printerJob.defaultPage(this.pageFormat);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Properties
    // ---------------------------------------------------------------------------------------
    public PrinterJob getPrinterJob() {
        return printerJob;
    }

    public PageFormat getPageFormat() {
        return pageFormat;
    }

    public BigDecimal getDepthStart() {
        return depthStart;
    }

    public void setDepthStart(BigDecimal depthStart) {
        this.depthStart = depthStart;
    }

    public BigDecimal getDepthStop() {
        return depthStop;
    }

    public void setDepthStop(BigDecimal depthStop) {
        this.depthStop = depthStop;
    }

    public boolean isFitToPage() {
        return fitToPage;
    }

    public void setFitToPage(boolean fitToPage) {
        this.fitToPage = fitToPage;
    }

    public boolean isFitToPageWidth() {
        return fitToPageWidth;
    }

    public void setFitToPageWidth(boolean fitToPageWidth) {
        this.fitToPageWidth = fitToPageWidth;
    }

    public boolean isConstrainedToPageWidth() {
        // Fitting the whole page also bounds the width, so either flag yields true; only both
        // flags false gives false.
        if (isFitToPage() || isFitToPageWidth()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isContinuousPage() {
        return continuousPage;
    }

    public void setContinuousPage(boolean continuousPage) {
        this.continuousPage = continuousPage;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        // A string that PageRanges accepts, such as "1-3,5", is stored as given; one it rejects
        // clears pages to null rather than keeping the earlier value.
        if (Utilities.isEmpty(validatePages(pages))) {
            this.pages = pages;
        } else {
            this.pages = null;

        }
    }

    /**
     * Returns null when the string parses as a PageRanges value and the parser's message
     * otherwise, so a caller can show why input was refused before calling setPages.
     */
    public String validatePages(String pages) {
        try {
            new PageRanges(pages);
            return null;
        } catch (IllegalArgumentException iae) {
            return iae.getMessage();
        }
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        // Zero or negative counts are ignored, and the previous count, 1 by default, stays in
        // place.
        if (copies > 0) {
            this.copies = copies;
        }
    }

    public PrintService getPrintService() {
        return printService;
    }

    public void setPrintService(PrintService printService) {
        this.printService = printService;
    }

    public BigDecimal getFontSizeScalingFactor() {
        // A null field means LogViewConstant.DEFAULT_FONT_SIZE_SCALING_FACTOR applies.
        return fontSizeScalingFactor == null ? LogViewConstant.DEFAULT_FONT_SIZE_SCALING_FACTOR : fontSizeScalingFactor;
    }

    public void setFontSizeScalingFactor(BigDecimal fontSizeScalingFactor) {
        this.fontSizeScalingFactor = fontSizeScalingFactor;
    }

    /**
     * Scales 72 points per inch by the gridline factor, so a factor of 2 gives 144.0; any default
     * the getter substitutes is used here too.
     */
    public float getScaledPrinterResolution() {
        // 72 points per inch on paper
        return 72.0F * getGridlineScalingFactor().floatValue();
    }

    public BigDecimal getGridlineScalingFactor() {
        // Null falls back to LogViewConstant.PIXELS_PER_INCH_PAPER_FACTOR, which then also feeds
        // getScaledPrinterResolution.
        return gridlineScalingFactor == null ? LogViewConstant.PIXELS_PER_INCH_PAPER_FACTOR : gridlineScalingFactor;
    }

    public void setGridlineScalingFactor(BigDecimal gridlineScalingFactor) {
        this.gridlineScalingFactor = gridlineScalingFactor;
    }

    public BigDecimal getPrinterResolution() {
        // Null falls back to LogViewConstant.DEFAULT_PIXELS_PER_INCH_PRINTER.
        return printerResolution == null ? LogViewConstant.DEFAULT_PIXELS_PER_INCH_PRINTER : printerResolution;
    }

    public void setPrinterResolution(BigDecimal printerResolution) {
        this.printerResolution = printerResolution;
    }

    public boolean isPrintPreview() {
        return printPreview;
    }

    public void setPrintPreview(boolean printPreview) {
        this.printPreview = printPreview;
    }

    public boolean isResetPrintBuffer() {
        return resetPrintBuffer;
    }

    public void setResetPrintBuffer(boolean resetPrintBuffer) {
        this.resetPrintBuffer = resetPrintBuffer;
    }

    // ---------------------------------------------------------------------------------------
    // Methods
    // ---------------------------------------------------------------------------------------
    @Override
    public String toString() {
        // Builds key=value pairs in a fixed order and joins them with commas; printerJob and
        // resetPrintBuffer are left out.
        List<String> result = new ArrayList<String>();
        // A missing print service or page format prints as an empty value instead of throwing.
        result.add(String.format("printservice=%s", getPrintService() == null ? "" : getPrintService().getName()));
        // PageFormat reports width and height as doubles in points of one seventy-second of an
        // inch, giving text such as 612.0x792.0.
        result.add(String.format("pageformat.WxH=%s", (getPageFormat() == null ? "" : String.format("%sx%s", String.valueOf(getPageFormat().getWidth()),
                                                                                                    String.valueOf(getPageFormat().getHeight())))));
        // Any orientation other than LANDSCAPE, REVERSE_LANDSCAPE included, is reported as
        // PORTRAIT.
        result.add(String.format("pageformat.orientation=%s", (getPageFormat() == null ? "" : (getPageFormat().getOrientation() == PageFormat.LANDSCAPE ? "LANDSCAPE" : "PORTRAIT"))));
        result.add(String.format("depthrange=%s-%s", Utilities.replaceNullNumber(getDepthStart(), ""), Utilities.replaceNullNumber(getDepthStop(), "")));
        result.add(String.format("fittopage=%s", (isFitToPage() ? "true" : "false")));
        result.add(String.format("fittopagewidth=%s", (isFitToPageWidth() ? "true" : "false")));
        result.add(String.format("continuouspage=%s", (isContinuousPage() ? "true" : "false")));
        result.add(String.format("pages=%s", Utilities.replaceEmpty(getPages())));
        result.add(String.format("copies=%s", String.valueOf(getCopies())));
        // These values come through the getters, so they show any LogViewConstant default
        // substituted for a null field.
        result.add(String.format("fontsizescalingfactor=%s", Utilities.replaceNullNumber(getFontSizeScalingFactor(), "")));
        result.add(String.format("gridlinescalingfactor=%s", Utilities.replaceNullNumber(getGridlineScalingFactor(), "")));
        result.add(String.format("printerresolution=%s", Utilities.replaceNullNumber(getPrinterResolution(), "")));
        result.add(String.format("printpreview=%s", (isPrintPreview() ? "true" : "false")));
        return Utilities.join(result, ",");
    }

    // ---------------------------------------------------------------------------------------
    // Data Members
    // ---------------------------------------------------------------------------------------
    private final PrinterJob printerJob;
    /**
     * Fixed at construction with no setter, so a different job or page format needs a new settings
     * object.
     */
    private final PageFormat pageFormat;

    private BigDecimal depthStart;
    private BigDecimal depthStop;

    private boolean fitToPage;
    private boolean fitToPageWidth;
    private boolean continuousPage;

    private String pages;
    /**
     * Starts at 1 and, because setCopies accepts only positive values, never drops below 1.
     */
    private int copies = 1;
    private PrintService printService;

    /**
     * Null in each of these three means the matching LogViewConstant default applies.
     */
    private BigDecimal fontSizeScalingFactor;
    private BigDecimal gridlineScalingFactor;
    private BigDecimal printerResolution;

    private boolean printPreview;
    private boolean resetPrintBuffer;
}
