package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewPrintPaper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class which encapsulates the Print Preview dialog configuration, which is
 * saved as a single line key/value store string.
 */
public class DialogLogViewPrintPreviewConfiguration {
	/**
	 * Null fields mean "unset"; the getters substitute defaults, so read values through the
	 * getters rather than the fields.
	 */
	private boolean showCurveFooter;
	private String printServiceName;
	private FileViewPrintPaper paperSize;
	private boolean orientationLandscape;
	private boolean marginMetric;
	private String marginTop;
	private String marginBottom;
	private String marginLeft;
	private String marginRight;
	private LogViewPrintPageFit pageFit;
	private boolean continuousPage;
	private BigDecimal fontSizeScalingFactor;
	private BigDecimal gridlineScalingFactor;
	private BigDecimal printerResolution;
	
	/**
	 * Constructor
	 * @param configuration The configuration string
	 */
	public DialogLogViewPrintPreviewConfiguration(String configuration) {
		// A null or empty configuration leaves every field at its Java default, so the getter
		// fallbacks apply.
		parseConfiguration(configuration);
	}
	
	/**
	 * Return the showCurveFooter parameter
	 * @return True if CurveFooter is to be shown
	 */
	public boolean isShowCurveFooter() {
		return showCurveFooter;
	}
	
	/**
	 * Set the showCurveFooter parameter
	 * @param value The value
	 */
	public void setShowCurveFooter(boolean value) {
		this.showCurveFooter = value;
	}
	
	/**
	 * Return the print service name
	 * @return The name
	 */
	public String getPrintServiceName() {
		return printServiceName;
	}
	
	/**
	 * Set the print service name
	 * @param value The value
	 */
	public void setPrintServiceName(String value) {
		this.printServiceName = value;
	}
	
	/**
	 * Return the paper size name.
	 * @return The name
	 */
	public String getPaperSizeName() {
		// Yields "" when unset, whereas getPaperSize falls back to the default paper.
		return paperSize == null ? "" : paperSize.name();
	}
	
	/**
	 * Return the paper size enumerated value.
	 * @return The value
	 */
	public FileViewPrintPaper getPaperSize() {
		return paperSize == null ? LogViewConstant.DEFAULT_TEMPLATE_PRINT_PAPER_SIZE : paperSize;
	}
	
	/**
	 * Set the paper size enumerated value.
	 * @param value The value
	 */
	public void setPaperSize(FileViewPrintPaper value) {
		this.paperSize = value;
	}
	
	/**
	 * True if the paper orientation is Portrait
	 * @return True if Portrait
	 */
	public boolean isOrientationPortrait() {
		return !orientationLandscape;
	}
	
	/**
	 * True if the paper orientation is Landscape
	 * @return True if Landscape
	 */
	public boolean isOrientationLandscape() {
		return orientationLandscape;
	}
	
	/**
	 * Set the paper orientation to Landscape
	 * @param value True if orientation is landscape
	 */
	public void setOrientationLandscape(boolean value) {
		this.orientationLandscape = value;
	}
	
	/**
	 * True if the paper margins are Imperial
	 * @return True if Imperial
	 */
	public boolean isMarginImperial() {
		return !marginMetric;
	}
	
	/**
	 * True if the paper margins are Metric
	 * @return True if Metric
	 */
	public boolean isMarginMetric() {
		return marginMetric;
	}
	
	/**
	 * Set the margin units to Metric
	 * @param value True if margins are Metric
	 */
	public void setMarginMetric(boolean value) {
		this.marginMetric = value;
	}
	
	/**
	 * Return the top margin as decimal in current units.
	 * @return The value
	 */
	public String getMarginTop() {
		// An unset or empty margin falls back to a default for the current unit flag, so toggling
		// marginMetric changes unset margins but not stored ones.
		return Utilities.replaceEmpty(marginTop, getDefaultMarginTopBottom());
	}
	
	/**
	 * Set the top margin expressed as a numeric in current units.
	 * @param value The value
	 */
	public void setMarginTop(String value) {
		this.marginTop = value;
	}
	
	/**
	 * Return the bottom margin as decimal in current units.
	 * @return The value
	 */
	public String getMarginBottom() {
		return Utilities.replaceEmpty(marginBottom, getDefaultMarginTopBottom());
	}
	
	/**
	 * Set the bottom margin expressed as a numeric in current units.
	 * @param value The value
	 */
	public void setMarginBottom(String value) {
		this.marginBottom = value;
	}
	
	/**
	 * Return the left margin as decimal in current units.
	 * @return The value
	 */
	public String getMarginLeft() {
		return Utilities.replaceEmpty(marginLeft, getDefaultMarginSideSide());
	}
	
	/**
	 * Set the left margin expressed as a numeric in current units.
	 * @param value The value
	 */
	public void setMarginLeft(String value) {
		this.marginLeft = value;
	}
	
	/**
	 * Return the right margin as decimal in current units.
	 * @return The value
	 */
	public String getMarginRight() {
		return Utilities.replaceEmpty(marginRight, getDefaultMarginSideSide());
	}
	
	/**
	 * Set the right margin expressed as a numeric in current units.
	 * @param value The value
	 */
	public void setMarginRight(String value) {
		this.marginRight = value;
	}
	
	/**
	 * @return True if Page Fit to single Page
	 */
	public boolean isPageFitSinglePage() {
		if ( getPageFit() == LogViewPrintPageFit.FIT_TO_PAGE_ONE ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * @return True if Page Fit to Width of Page
	 */
	public boolean isPageFitWidthOfPage() {
		if ( getPageFit() == LogViewPrintPageFit.FIT_TO_PAGE_WIDTH ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Return the Fit to Page value
	 * @return The value
	 */
	public LogViewPrintPageFit getPageFit() {
		return pageFit == null ? LogViewPrintPageFit.NONE : pageFit;
	}
	
	/**
	 * Set the pageFit value
	 * @param value The value
	 */
	public void setPageFit(LogViewPrintPageFit value) {
		this.pageFit = value;
	}
	
	/**
	 * @return True if paper is set to continuous output
	 */
	public boolean isContinuousPage() {
		return continuousPage;
	}
	
	/**
	 * Set the continuous setting.
	 * @param value The value
	 */
	public void setContinuousPage(boolean value) {
		this.continuousPage = value;
	}
	
	/**
	 * The scaling factor to apply to the font size.
	 * @return The value.
	 */
	public BigDecimal getFontSizeScalingFactor() {
		return fontSizeScalingFactor == null ? LogViewConstant.DEFAULT_FONT_SIZE_SCALING_FACTOR : fontSizeScalingFactor;
	}
	
	/**
	 * Set the font scaling factor
	 * @param value The value
	 */
	public void setFontSizeScalingFactor(BigDecimal value) {
		this.fontSizeScalingFactor = value;
	}
	
	/**
	 * Return the font zoom factor as a percentage.
	 * @return The value.
	 */
	public int getFontSizeScalingFactorPcnt() {
		// Rounds half up to a whole percent, e.g. factor 1.255 gives 125.5, then 126.
		return getFontSizeScalingFactor().multiply(LogViewConstant.HUNDRED).setScale(0, RoundingMode.HALF_UP).intValue();
	}
	
	/**
	 * Set the font scaling factor as a percentage
	 * @param value The value
	 */
	public void setFontSizeScalingFactorPcnt(BigDecimal value) {
		fontSizeScalingFactor = value;
		if ( fontSizeScalingFactor != null ) {
			// Rounds the percentage to two decimals before dividing, and the quotient keeps that
			// scale, e.g. 125 becomes 125.00 and then 1.25, while 33.333 becomes 33.33 and then
			// 0.33.
			fontSizeScalingFactor = value.setScale(2, RoundingMode.HALF_UP).divide( LogViewConstant.HUNDRED, RoundingMode.HALF_UP );
		}
	}
	
	/**
	 * The scaling factor to apply to the gridline size.
	 * @return The value
	 */
	public BigDecimal getGridlineScalingFactor() {
		// When unset, the default is the paper pixels-per-inch factor, not a dedicated scaling
		// default.
		return gridlineScalingFactor == null ? LogViewConstant.PIXELS_PER_INCH_PAPER_FACTOR : gridlineScalingFactor;
	}
	
	/**
	 * Set the gridline scaling factor
	 * @param value The value
	 */
	public void setGridlineScalingFactor(BigDecimal value) {
		this.gridlineScalingFactor = value;
	}
	
	/**
	 * Return the Gridline zoom factor as a percentage.
	 * @return The value
	 */
	public int getGridlineScalingFactorPcnt() {
		return getGridlineScalingFactor().multiply(LogViewConstant.HUNDRED).setScale(0, RoundingMode.HALF_UP).intValue();
	}
	
	/**
	 * Set the Gridline scaling factor as a percentage
	 * @param value The value
	 */
	public void setGridlineScalingFactorPcnt(BigDecimal value) {
		gridlineScalingFactor = value;
		if ( gridlineScalingFactor != null ) {
			gridlineScalingFactor = value.setScale(2, RoundingMode.HALF_UP).divide( LogViewConstant.HUNDRED, RoundingMode.HALF_UP );
		}
	}
	
	/**
	 * Return the printer resolution as a scaled value adjusted by the Gridline scaling factor.
	 * @return The resolution.
	 */
	public float getScaledPrinterResolution() {
		// Based on 72 units per inch scaled by the gridline factor, e.g. factor 1.25 gives 90.0;
		// the printerResolution field is not used.
		return 72.0F * getGridlineScalingFactor().floatValue();
	}
	
	/**
	 * Return the printer pixels per inch value.
	 * @return The value.
	 */
	public BigDecimal getPrinterResolution() {
		return printerResolution == null ? LogViewConstant.DEFAULT_PIXELS_PER_INCH_PRINTER : printerResolution;
	}
	
	/**
	 * Set the printer resolution
	 * @param value The resolution.
	 */
	public void setPrinterResolution(BigDecimal value) {
		this.printerResolution = value;
	}
	
	@Override
	public String toString() {
		// Produces comma-separated key:value pairs read back by parseConfiguration, so no value
		// may contain ',' or ':'. The getters write defaults explicitly.
		List<String> result = new ArrayList<>();
		
		result.add( String.format("footer:%s", String.valueOf(isShowCurveFooter())));
		result.add( String.format("landscape:%s", String.valueOf(isOrientationLandscape())));
		result.add( String.format("marginMetric:%s", String.valueOf(isMarginMetric())));
		result.add( String.format("marginTop:%s", getMarginTop()));
		result.add( String.format("marginBottom:%s", getMarginBottom()));
		result.add( String.format("marginLeft:%s", getMarginLeft()));
		result.add( String.format("marginRight:%s", getMarginRight()));
		
		// Reads the raw field, so an unset fit is written as "pageFit:", which parses back to null
		// and therefore NONE.
		result.add( String.format("pageFit:%s",  getPageFitName()));
		result.add( String.format("continuousPage:%s", String.valueOf(isContinuousPage())));
		result.add( String.format("fontSizeFactor:%s", Utilities.replaceNullNumber(getFontSizeScalingFactor(), "")));
		result.add( String.format("gridlineFactor:%s", Utilities.replaceNullNumber(getGridlineScalingFactor(), "")));
		result.add( String.format("printerResolution:%s", Utilities.replaceNullNumber(getPrinterResolution(), "")));
		
		return Utilities.join(result, ",");
	}

	/**
	 * Parse the string configuration to populate the internal attributes
	 * @param configuration Parse the configuration
	 */
	private void parseConfiguration(String configuration) {
		if ( !Utilities.isEmpty(configuration)) {
			List<String> configList = Utilities.slice(configuration, ",");
			Map<String,String> configMap = new HashMap<>(configList.size());
			
			for(String config : configList) {
				// Only the text before a second ':' is kept as the value. A duplicate key keeps
				// its last value, and an entry without ':' maps its key to null.
				String[] pairs = config.split(":");
				// An entry with an empty value (e.g. "pageFit:") has no second part
				configMap.put(pairs[0], pairs.length > 1 ? pairs[1] : null);
			}
			
			// The footer defaults to true when the key is absent or empty; any value other than
			// "true" (ignoring case) gives false.
			setShowCurveFooter( Boolean.valueOf(Utilities.replaceEmpty(configMap.get("footer"), "true")));

			setOrientationLandscape( Boolean.valueOf(Utilities.replaceEmpty(configMap.get("landscape"), "false")));
			setMarginMetric( Boolean.valueOf(Utilities.replaceEmpty(configMap.get("marginMetric"), "false" )));
			// Margins are stored as raw strings; a missing key leaves null, and the getters
			// replace it with the unit default.
			setMarginTop( configMap.get("marginTop"));
			setMarginBottom( configMap.get("marginBottom"));
			setMarginLeft( configMap.get("marginLeft"));
			setMarginRight( configMap.get("marginRight"));
			setPageFit( LogViewPrintPageFit.parseValue(configMap.get("pageFit") ));
			setContinuousPage( Boolean.valueOf(Utilities.replaceEmpty(configMap.get("continuousPage"), "false")) );
			setFontSizeScalingFactor( Utilities.parseNumber(configMap.get("fontSizeFactor")));
			setGridlineScalingFactor( Utilities.parseNumber(configMap.get("gridlineFactor")));
			setPrinterResolution( Utilities.parseNumber(configMap.get("printerResolution")));
		}
	}
	
	/**
	 * Return the Page Fit name
	 * @return The name
	 */
	private String getPageFitName() {
		return pageFit == null ? "" : pageFit.name();
	}
	
	/**
	 * Return the default margin top or bottom in current units.
	 * @return The value.
	 */
	private String getDefaultMarginTopBottom() {
		// The metric and imperial defaults match: 0.75 in × 25.4 = 19.05 mm, shown as 19.1.
		return marginMetric ? "19.1" : "0.75";
	}
	
	/**
	 * Return the default margin left or right side in current units.
	 * @return The value.
	 */
	private String getDefaultMarginSideSide() {
		// 0.25 in × 25.4 = 6.35 mm, shown as 6.4.
		return marginMetric ? "6.4" : "0.25";
	}
}
