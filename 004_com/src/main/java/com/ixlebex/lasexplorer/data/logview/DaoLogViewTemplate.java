/*
 * Holds one log-view layout template: a name and selection flag, an ordered list of tracks, and
 * the depth gridline (major, minor, small) and depth label settings, most of which fall back to a
 * default when unset. Draft (" *"), copy and backup names are all built from a shared base name.
 * setValuesForImport parses ini-style lines into per-section maps, applies the [TEMPLATE] keys,
 * builds one track per numbered track section, and passes the tracks to setTrackList, which
 * numbers unordered tracks and picks the depth track. getValuesForExport writes the same keys
 * back, followed by each track's lines. saveAs clones the depth settings and tracks under a new
 * id.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Data object for a log view layout template.
 * @see LogViewConstant Class holds properties for related elements and available values.
 */
public class DaoLogViewTemplate implements Serializable, Comparable<DaoLogViewTemplate> {
	private static final long serialVersionUID = -1664506404250604758L;

	/* The identifier that indicates the start line of the template section within an ini format import file */
	public static final String SECTION_TEMPLATE = "[TEMPLATE]";

	/**
	 * Used by equals and hashCode, passed to every imported or copied track, and fixed at
	 * construction.
	 */
	private final long id;
	private String name;
	private boolean selected;

	/**
	 * Takes its id from Utilities.getUID; saveAs uses this form, so the copy does not reuse this
	 * template's id.
	 */
	public DaoLogViewTemplate(final String name, final boolean selected) {
		this.id = Utilities.getUID();
		this.name = name;
		this.selected = selected;
	}
	/**
	 * Keeps the supplied id instead of generating one.
	 */
	public DaoLogViewTemplate(final long id, final String name, final boolean selected) {
		this.id = id;
		this.name = name;
		this.selected = selected;
	}
	public long getId() {
		return id;
	}
	public void setName(final String name) {
		this.name = name;
	}
	/**
	 * Never returns null, so the name helpers below can call endsWith and contains without null
	 * checks.
	 */
	public String getName() {
		return name == null ? "" : name;
	}
	/**
	 * Strips the draft marker, so "Logs *" becomes "Logs". The cut is made at the first " *", so
	 * "A * B *" becomes "A".
	 */
	public String getBaseName() {
		String result = getName();
		if (result.endsWith(" *")) {
			result = result.substring(0,result.indexOf(" *"));
		}
		return result;
	}
	/**
	 * Starts from the base name and drops everything from the first " - COPY" onward before
	 * appending one suffix, so "Logs - COPY *" and "Logs" both give "Logs - COPY" and repeated
	 * copies never stack suffixes.
	 */
	public String getCopyName() {
		String result = getBaseName();
		if (result.contains(" - COPY")) {
			result = result.substring(0, result.indexOf(" - COPY"));
		}
		return String.format("%s%s", result," - COPY");
	}
	/**
	 * Same scheme as getCopyName with " - BACKUP": "Logs - BACKUP *" gives "Logs - BACKUP".
	 */
	public String getBackupName() {
		String result = getBaseName();
		if (result.contains(" - BACKUP")) {
			result = result.substring(0, result.indexOf(" - BACKUP"));
		}
		return String.format("%s%s", result," - BACKUP");
	}
	/**
	 * Leaves a name that already ends in " *" unchanged, so repeated calls are harmless.
	 */
	public void setDraftName() {
		if (!isDraft()) {
			setName(getDraftName());
		}
	}
	public String getDraftName() {
		return String.format("%s%s", getBaseName()," *");
	}
	public boolean isDraft() {
		return getName().endsWith(" *");
	}
	/**
	 * Asks AccessLogView about the draft name (base plus " *"), whatever this template's own name
	 * currently is.
	 */
	public boolean doesDraftExist() {
		return AccessLogView.templateExists(getDraftName());
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(final boolean selected) {
		this.selected = selected;
	}
	/**
	 * Counts every track, depth tracks included.
	 */
	public int getTrackCount() {
		return trackList.size();
	}
	/**
	 * Sums track widths in inches and counts a null width as zero, so widths 1.5, null and 2.0
	 * give 3.5.
	 */
	public double getTemplateWidthInches() {
		double result = 0.0000;
		for (DaoLogViewTrack track : trackList) {
			BigDecimal width = track.getTrackWidthInches();
			result += width != null ? width.doubleValue() : 0.000;
		}
		return result;
	}
	/**
	 * Sorts the internal list in place by the tracks' natural order, then returns a new list.
	 * Callers can add or remove entries without touching this template, but the track objects are
	 * shared.
	 */
	public List<DaoLogViewTrack> getTrackList() {
		Collections.sort(trackList);
		return new ArrayList<>(this.trackList);
	}
	/**
	 * Replaces the whole track list; a null or empty argument leaves no tracks and no depth track.
	 */
	public void setTrackList(final List<DaoLogViewTrack> values) {
		this.trackList.clear();
		depthTrack = null;
		if (values != null) {
			this.trackList.addAll(values);
			// Tracks without a positive order get their 1-based list position, so orders 0, 5, 0
			// become 1, 5, 3; existing orders are kept even when they collide.
			int orderNum = 0;
			for (DaoLogViewTrack track : this.trackList) {
				orderNum++;
				if (track.getTrackOrder() < 1) {
					track.setTrackOrder(orderNum);
				}
				if (track.isDepthTrack() && depthTrack == null) {
					depthTrack = track;
				}
			}
			// When no track is flagged as a depth track, the first track stands in, so depthTrack
			// is non-null whenever the list is non-empty; hasDepthTrack tells the two cases apart.
			if (depthTrack == null && !this.trackList.isEmpty()) {
				depthTrack = this.trackList.get(0);
			}
		}
	}
	/**
	 * Treats the track's order as a 1-based position in the current list order and overwrites that
	 * slot; a null track or an order outside 1..size changes nothing.
	 */
	public void replaceTrack(final DaoLogViewTrack value) {
		if (value != null) {
			final int order = value.getTrackOrder();
			if (order > 0 && order <= trackList.size()) {
				trackList.set(order - 1, value);
				// Re-derive the depth track the same way setTrackList does.
				depthTrack = null;
				for (DaoLogViewTrack track : trackList) {
					if (track.isDepthTrack()) {
						depthTrack = track;
						break;
					}
				}
				// The range check above guarantees the list is non-empty here.
				if (depthTrack == null) {
					depthTrack = trackList.get(0);
				}
			}
		}
	}
	public boolean isDefaultDepthTrackVisible() {
		return defaultDepthTrackVisible;
	}
	public void setDefaultDepthTrackVisible(boolean defaultDepthTrackVisible) {
		this.defaultDepthTrackVisible = defaultDepthTrackVisible;
	}
	/**
	 * depthTrack may be the first-track fallback, so its type is checked rather than just its
	 * presence.
	 */
	public boolean hasDepthTrack() {
		boolean result = false;
		if (depthTrack != null && depthTrack.getTrackType().isDepthTrack()) {
			result = true;
		}
		return result;
	}
	/**
	 * An unset (null) style counts as drawn with the default style, and only an explicit NONE
	 * turns major lines off. Minor lines follow the same rule; small lines follow the opposite
	 * one.
	 */
	public boolean hasDepthMajorStyle() {
		boolean result = true;
		if (depthMajorStyle != null && depthMajorStyle == LogViewGridlineStyle.NONE) {
			result = false;
		}
		return result;
	}
	public LogViewGridlineStyle getDepthMajorStyle() {
		return depthMajorStyle;
	}
	public String getDepthMajorStyleName() {
		return depthMajorStyle == null ? null : depthMajorStyle.name();
	}
	/**
	 * Falls back to the default major style's stroke when unset, which matches hasDepthMajorStyle
	 * treating null as visible.
	 */
	public BasicStroke getDepthMajorStroke() {
		return depthMajorStyle == null ? LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE.getBasicStroke() : depthMajorStyle.getBasicStroke();
	}
	public void setDepthMajorStyle(final LogViewGridlineStyle depthMajorStyle) {
		this.depthMajorStyle = depthMajorStyle;
	}
	public void setDepthMajorStyle(final String depthMajorStyle) {
		this.depthMajorStyle = LogViewGridlineStyle.parseValue(depthMajorStyle);
	}
	public int getDepthMajorColor() {
		return depthMajorColor;
	}
	/**
	 * Color.decode parses the decimal form of the packed RGB int and returns an opaque Color, so
	 * any alpha is dropped; opaque red's getRGB value -65536 decodes back to red.
	 */
	public Color getDepthMajorPaint() {
		return Color.decode(String.valueOf(depthMajorColor));
	}
	public void setDepthMajorColor(final int depthMajorColor) {
		this.depthMajorColor = depthMajorColor;
	}
	/**
	 * If Utilities.parseColorCodeRGB returns null, the current colour is kept, so a missing import
	 * key leaves the default in place.
	 */
	public void setDepthMajorColor(final String depthMajorColor) {
		final Color color = Utilities.parseColorCodeRGB(depthMajorColor);
		if (color != null) {
			this.depthMajorColor = color.getRGB();
		}
	}
	/**
	 * A null, zero or negative stored spacing is replaced by the default, so non-positive values
	 * never leave this getter.
	 */
	public BigDecimal getDepthMajorSpacing() {
		BigDecimal result = depthMajorSpacing;
		return result != null && result.compareTo(BigDecimal.ZERO) > 0 ? result : LogViewConstant.DEFAULT_DEPTH_SPACING_MAJOR;
	}
	public void setDepthMajorSpacing(final BigDecimal depthMajorSpacing) {
		this.depthMajorSpacing = depthMajorSpacing;
	}
	public boolean hasDepthMinorStyle() {
		boolean result = true;
		if (depthMinorStyle != null && depthMinorStyle == LogViewGridlineStyle.NONE) {
			result = false;
		}
		return result;
	}
	public LogViewGridlineStyle getDepthMinorStyle() {
		return depthMinorStyle;
	}
	public String getDepthMinorStyleName() {
		return depthMinorStyle == null ? null : depthMinorStyle.name();
	}
	public BasicStroke getDepthMinorStroke() {
		return depthMinorStyle == null ? LogViewConstant.DEFAULT_GRIDLINE_MINOR_STYLE.getBasicStroke() : depthMinorStyle.getBasicStroke();
	}
	public void setDepthMinorStyle(final LogViewGridlineStyle depthMinorStyle) {
		this.depthMinorStyle = depthMinorStyle;
	}
	public void setDepthMinorStyle(final String depthMinorStyle) {
		this.depthMinorStyle = LogViewGridlineStyle.parseValue(depthMinorStyle);
	}
	public int getDepthMinorColor() {
		return depthMinorColor;
	}
	public Color getDepthMinorPaint() {
		return Color.decode(String.valueOf(depthMinorColor));
	}
	public void setDepthMinorColor(final int depthMinorColor) {
		this.depthMinorColor = depthMinorColor;
	}
	public void setDepthMinorColor(final String depthMinorColor) {
		final Color color = Utilities.parseColorCodeRGB(depthMinorColor);
		if (color != null) {
			this.depthMinorColor = color.getRGB();
		}
	}
	public BigDecimal getDepthMinorSpacing() {
		BigDecimal result = depthMinorSpacing;
		return result != null && result.compareTo(BigDecimal.ZERO) > 0 ? result : LogViewConstant.DEFAULT_DEPTH_SPACING_MINOR;
	}
	public void setDepthMinorSpacing(final BigDecimal depthMinorSpacing) {
		this.depthMinorSpacing = depthMinorSpacing;
	}
	public boolean hasDepthSmallStyle() {
		boolean result = false;
		// Only process this setting if it is specifically set to something other than 'NONE'
		if (depthSmallStyle != null && depthSmallStyle != LogViewGridlineStyle.NONE) {
			result = true;
		}
		return result;
	}
	public LogViewGridlineStyle getDepthSmallStyle() {
		return depthSmallStyle;
	}
	public String getDepthSmallStyleName() {
		return depthSmallStyle == null ? null : depthSmallStyle.name();
	}
	/**
	 * Returns a stroke even when the style is unset, although hasDepthSmallStyle reports small
	 * lines off in that case.
	 */
	public BasicStroke getDepthSmallStroke() {
		return depthSmallStyle == null ? LogViewConstant.DEFAULT_GRIDLINE_SMALL_STYLE.getBasicStroke() : depthSmallStyle.getBasicStroke();
	}
	public void setDepthSmallStyle(final LogViewGridlineStyle depthSmallStyle) {
		this.depthSmallStyle = depthSmallStyle;
	}
	public void setDepthSmallStyle(final String depthSmallStyle) {
		this.depthSmallStyle = LogViewGridlineStyle.parseValue(depthSmallStyle);
	}
	public int getDepthSmallColor() {
		return depthSmallColor;
	}
	/**
	 * Unlike the major and minor paints, an unset small style yields the default small colour
	 * whatever value is stored, and getValuesForExport writes this result.
	 */
	public Color getDepthSmallPaint() {
		return depthSmallStyle == null ? LogViewConstant.DEFAULT_GRIDLINE_SMALL_COLOR : Color.decode(String.valueOf(depthSmallColor));
	}
	public void setDepthSmallColor(final int depthSmallColor) {
		this.depthSmallColor = depthSmallColor;
	}
	public void setDepthSmallColor(final String depthSmallColor) {
		final Color color = Utilities.parseColorCodeRGB(depthSmallColor);
		if (color != null) {
			this.depthSmallColor = color.getRGB();
		}
	}
	public BigDecimal getDepthSmallSpacing() {
		BigDecimal result = depthSmallSpacing;
		return result != null && result.compareTo(BigDecimal.ZERO) > 0 ? result : LogViewConstant.DEFAULT_DEPTH_SPACING_SMALL;
	}
	public void setDepthSmallSpacing(final BigDecimal depthSmallSpacing) {
		this.depthSmallSpacing = depthSmallSpacing;
	}
	public LogViewGridLabelSize getDepthLabelSize() {
		return depthLabelSize;
	}
	public String getDepthLabelSizeName() {
		return depthLabelSize == null ? null : depthLabelSize.name();
	}
	/**
	 * Starts from the chosen size's font, or the default when unset. Printing subtracts 2 points;
	 * otherwise a high-resolution screen adds 2. The result is then multiplied by the scaling
	 * factor, so a 10-point font printed at factor 1.5 becomes (10 - 2) × 1.5 = 12.
	 */
	public Font getDepthLabelFont() {
		Font result = depthLabelSize == null ? LogViewConstant.DEFAULT_GRIDLABEL_SIZE.getFont() : depthLabelSize.getFont();
		if (isHandlePrintDisplay()) {
			result = result.deriveFont(result.getSize() - 2.0f);
		} else if (LogViewConstant.HIGH_RESOLUTION_SCREEN) {
			result = result.deriveFont(result.getSize() + 2.0f);
		}
		final BigDecimal factor = getFontSizeScalingFactor();
		// Uses compareTo rather than equals, so both 1 and 1.00 skip the extra derive.
		return factor.compareTo(BigDecimal.ONE) == 0 ? result : result.deriveFont(result.getSize() * factor.floatValue());
	}
	public void setDepthLabelSize(final LogViewGridLabelSize depthLabelSize) {
		this.depthLabelSize = depthLabelSize;
	}
	public void setDepthLabelSize(final String depthLabelSize) {
		this.depthLabelSize = LogViewGridLabelSize.parseValue(depthLabelSize);
	}
	public int getDepthLabelColor() {
		return depthLabelColor;
	}
	public Color getDepthLabelPaint() {
		return Color.decode(String.valueOf(depthLabelColor));
	}
	public void setDepthLabelColor(final int depthLabelColor) {
		this.depthLabelColor = depthLabelColor;
	}
	public void setDepthLabelColor(final String depthLabelColor) {
		final Color color = Utilities.parseColorCodeRGB(depthLabelColor);
		if (color != null) {
			this.depthLabelColor = color.getRGB();
		}
	}
	/**
	 * Substitutes the default orientation, while getDepthLabelOrientationName reports the raw
	 * field, so export passes null along for an unset orientation.
	 */
	public LogViewGridLabelOrientation getDepthLabelOrientation() {
		LogViewGridLabelOrientation result = depthLabelOrientation;
		return result == null ? LogViewConstant.DEFAULT_GRIDLABEL_ORIENTATION : result;
	}
	public String getDepthLabelOrientationName() {
		return depthLabelOrientation == null ? null : depthLabelOrientation.name();
	}
	/**
	 * Uses the effective orientation, so an unset value follows the default.
	 */
	public boolean isDepthLabelVertical() {
		boolean result = false;
		final LogViewGridLabelOrientation orientation = getDepthLabelOrientation();
		if (LogViewGridLabelOrientation.VERTICAL == orientation) {
			result = true;
		}
		return result;
	}
	public void setDepthLabelOrientation(final LogViewGridLabelOrientation depthLabelOrientation) {
		this.depthLabelOrientation = depthLabelOrientation;
	}
	public void setDepthLabelOrientation(final String depthLabelOrientation) {
		this.depthLabelOrientation = LogViewGridLabelOrientation.parseValue(depthLabelOrientation);
	}
	public LogViewDisplayUnits getCurveDisplayUnits() {
		return curveDisplayUnits;
	}
	public void setCurveDisplayUnits(final LogViewDisplayUnits curveDisplayUnits) {
		this.curveDisplayUnits = curveDisplayUnits;
	}
	public boolean isMetricDepthDisplay() {
		return metricDepthDisplay;
	}
	public void setMetricDepthDisplay(final boolean metricDepthDisplay) {
		this.metricDepthDisplay = metricDepthDisplay;
	}
	public String getDepthScaleLabel() {
		return depthScaleLabel;
	}
	public void setDepthScaleLabel(final String depthScaleLabel) {
		this.depthScaleLabel = depthScaleLabel;
	}
	public LogViewDisplayUnits getDepthDisplayUnits() {
		return depthDisplayUnits;
	}
	public void setDepthDisplayUnits(final LogViewDisplayUnits depthDisplayUnits) {
		this.depthDisplayUnits = depthDisplayUnits;
	}
	public boolean isHandlePrintDisplay() {
		return handlePrintDisplay;
	}
	public void setHandlePrintDisplay(final boolean handlePrintDisplay) {
		this.handlePrintDisplay = handlePrintDisplay;
	}
	public BigDecimal getFontSizeScalingFactor() {
		return fontSizeScalingFactor == null ? LogViewConstant.DEFAULT_FONT_SIZE_SCALING_FACTOR : fontSizeScalingFactor;
	}
	public void setFontSizeScalingFactor(final BigDecimal fontSizeScalingFactor) {
		this.fontSizeScalingFactor = fontSizeScalingFactor;
	}

	/**
	 * Sets values for this template and related sub-objects from a list of key value string pairs
	 *   - This function is used to load a template previously saved as an ini file
	 * @param lines The key value string pairs
	 */
	public void setValuesForImport(final List<String> lines) {
		// Discards diagnostics from any earlier import first; only track-level diagnostics are
		// collected.
		importDiagnostics.clear();
		final Map<String, Map<String, String>> sectionMaps = extractSectionMaps(lines);
		final Map<String, String> templateSection = sectionMaps.get(SECTION_TEMPLATE);
		// Without a [TEMPLATE] section, neither this template nor its tracks change.
		if (templateSection != null) {
			// Absent or empty keys arrive as null. The colour setters then keep the current
			// colour, the style, size and orientation setters hand null to parseValue, and the
			// spacing setters store whatever parseNumber returns for null.
			setDepthMajorColor(templateSection.get("depthmajorcolor"));
			setDepthMajorStyle(templateSection.get("depthmajorstyle"));
			setDepthMajorSpacing(Utilities.parseNumber(templateSection.get("depthmajorspacing")));
			setDepthMinorColor(templateSection.get("depthminorcolor"));
			setDepthMinorStyle(templateSection.get("depthminorstyle"));
			setDepthMinorSpacing(Utilities.parseNumber(templateSection.get("depthminorspacing")));
			setDepthSmallColor(templateSection.get("depthsmallcolor"));
			setDepthSmallStyle(templateSection.get("depthsmallstyle"));
			setDepthSmallSpacing(Utilities.parseNumber(templateSection.get("depthsmallspacing")));
			setDepthLabelSize(templateSection.get("depthlabelsize"));
			setDepthLabelColor(templateSection.get("depthlabelcolor"));
			setDepthLabelOrientation(templateSection.get("depthlabelorientation"));
			// trackcount bounds a scan of the sections named by DaoLogViewTrack.getSectionTitle
			// for 1 to n. A missing section is skipped, so fewer tracks than trackcount can
			// result, and a missing trackcount leaves the current tracks in place.
			final BigDecimal trackCount = Utilities.parseNumber(templateSection.get("trackcount"));
			if (trackCount != null) {
				// intValue truncates, so 2.7 reads as 2; a zero or negative count builds no
				// tracks, and setTrackList then empties the list.
				final int count = trackCount.intValue();
				final List<DaoLogViewTrack> tracks = new ArrayList<>(count);
				for (int i = 0; i < count; i++) {
					final Map<String, String> trackSection = sectionMaps.get(DaoLogViewTrack.getSectionTitle(i + 1));
					if (trackSection != null) {
						final DaoLogViewTrack track = new DaoLogViewTrack(getId());
						// Each track receives all section maps, not just its own, along with this
						// template's id.
						track.setValuesForImport(sectionMaps, trackSection);
						importDiagnostics.addAll(track.getImportDiagnostics());
						tracks.add(track);
					}
				}
				setTrackList(tracks);
			}
		}
	}

	/**
	 * Gets diagnostics during related sub-object import, gets an empty list if no diagnostics exist.
	 * @return Diagnostic information
	 */
	public List<String> getImportDiagnostics() {
		// Returns the live list, which the next setValuesForImport clears.
		return importDiagnostics;
	}

	/**
	 * Gets values from this template and related sub-objects as a list of key value string pairs
	 * @return Key value string pairs of values from this template and related sub-objects
	 */
	public List<String> getValuesForExport() {
		// Spacings and colours go through their getters, so defaults are written for unset values;
		// styles, label size and orientation pass their raw name (null when unset) to
		// Utilities.replaceEmpty.
		final List<String> result = new ArrayList<>();
		result.add(SECTION_TEMPLATE);
		result.add(String.format("name=%s",name));
		result.add(String.format("depthmajorcolor=%s",Utilities.formatColorINI(getDepthMajorPaint())));
		result.add(String.format("depthmajorstyle=%s",Utilities.replaceEmpty(getDepthMajorStyleName())));
		result.add(String.format("depthmajorspacing=%s", Utilities.replaceNullNumber(getDepthMajorSpacing(), "")));
		result.add(String.format("depthminorcolor=%s",Utilities.formatColorINI(getDepthMinorPaint())));
		result.add(String.format("depthminorstyle=%s",Utilities.replaceEmpty(getDepthMinorStyleName())));
		result.add(String.format("depthminorspacing=%s", Utilities.replaceNullNumber(getDepthMinorSpacing(), "")));
		result.add(String.format("depthsmallcolor=%s",Utilities.formatColorINI(getDepthSmallPaint())));
		result.add(String.format("depthsmallstyle=%s",Utilities.replaceEmpty(getDepthSmallStyleName())));
		result.add(String.format("depthsmallspacing=%s", Utilities.replaceNullNumber(getDepthSmallSpacing(), "")));
		result.add(String.format("depthlabelsize=%s",Utilities.replaceEmpty(getDepthLabelSizeName())));
		result.add(String.format("depthlabelcolor=%s",Utilities.formatColorINI(getDepthLabelPaint())));
		result.add(String.format("depthlabelorientation=%s",Utilities.replaceEmpty(getDepthLabelOrientationName())));
		// A blank line closes the template section and each track section; tracks are written in
		// the sorted order from getTrackList.
		result.add(String.format("trackcount=%s",trackList.size()));
		result.add("");
		// Export tracks
		for (DaoLogViewTrack track : getTrackList()) {
			result.addAll(track.getValuesForExport());
			result.add("");
		}
		return result;
	}

	/**
	 * Gets the track insert indicator
	 * @return Indicator of track insert
	 */
	public boolean isTrackInsert() {
		return trackInsert;
	}

	/**
	 * Sets the track insert indicator
	 * @param trackInsert Indicator of track insert
	 */
	public void setTrackInsert(final boolean trackInsert) {
		this.trackInsert = trackInsert;
	}

	/**
	 * Creates a copy of this template with the specified name.
	 * @param targetName   The new template name.
	 * @param targetSelected Whether or not the target template will be selected
	 * @return A copy of this template with the specified name.
	 */
	public DaoLogViewTemplate saveAs(final String targetName, final boolean targetSelected) {
		final DaoLogViewTemplate targetTemplate = new DaoLogViewTemplate(targetName,targetSelected);
		// Copies only the depth gridline and label settings; defaultDepthTrackVisible, the display
		// units, metricDepthDisplay and the transient fields keep their initial values on the
		// copy.
		targetTemplate.update(this);
		// Copy all tracks for this template
		final List<DaoLogViewTrack> targetTrackList = new ArrayList<>();
		for (DaoLogViewTrack sourceTrack : getTrackList()) {
			// Each track is rebuilt with the copy's id and filled via update, so the two templates
			// share no track objects.
			final DaoLogViewTrack targetTrack = new DaoLogViewTrack(targetTemplate.getId());
			targetTrack.update(sourceTrack);
			targetTrackList.add(targetTrack);
		}
		targetTemplate.setTrackList(targetTrackList);
		// Return the target template object
		return targetTemplate;
	}

	/**
	 * Performs simple validation; Checks template name and track list.
	 * @return Indicator whether this template meets simple validation criteria.
	 */
	public boolean isValidTemplate() {
		boolean result = false;
		// getTrackList also sorts the tracks as a side effect.
		if (!Utilities.isEmpty(getName()) && !getTrackList().isEmpty()) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DaoLogViewTemplate that = (DaoLogViewTemplate) o;

		// Templates are equal only when their ids match and their names match ignoring case.
		if (id != that.id) return false;
		return name != null ? name.equalsIgnoreCase(that.name) : that.name == null;
	}

	@Override
	public int hashCode() {
		int result = (int) (id ^ (id >>> 32));
		// Folding the name through upper and then lower case keeps hashCode in step with
		// equalsIgnoreCase, so "Logs" and "LOGS" hash the same.
		result = 31 * result + (name != null ? name.toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode() : 0);
		return result;
	}

	@Override
	public int compareTo(final DaoLogViewTemplate o) {
		// Orders by name alone, ignoring id, so templates named "Logs" and "logs" compare as 0
		// even when equals says they differ.
		final String o1 = name == null ? "" : name.toLowerCase();
		final String o2 = o.getName() == null ? "" : o.getName().toLowerCase();
		return o1.compareTo(o2);
	}

	/**
	 * Copies through the getters, so spacings and orientation land on the target as effective
	 * values; an unset spacing becomes the default constant rather than null.
	 */
	private void update(final DaoLogViewTemplate source) {
		// Copy the depth gridline and label properties
		if (source != null) {
			setDepthMajorStyle(source.getDepthMajorStyle());
			setDepthMajorColor(source.getDepthMajorColor());
			setDepthMajorSpacing(source.getDepthMajorSpacing());
			setDepthMinorStyle(source.getDepthMinorStyle());
			setDepthMinorColor(source.getDepthMinorColor());
			setDepthMinorSpacing(source.getDepthMinorSpacing());
			setDepthSmallStyle(source.getDepthSmallStyle());
			setDepthSmallColor(source.getDepthSmallColor());
			setDepthSmallSpacing(source.getDepthSmallSpacing());
			setDepthLabelSize(source.getDepthLabelSize());
			setDepthLabelColor(source.getDepthLabelColor());
			setDepthLabelOrientation(source.getDepthLabelOrientation());
		}
	}
	/**
	 * Builds one map per section header, keyed by the trimmed, upper-cased header line, mapping
	 * lower-cased keys to untrimmed values. Lines before the first header, blank lines and lines
	 * starting with // or # are ignored.
	 */
	private Map<String, Map<String, String>> extractSectionMaps(final List<String> lines) {
		final Map<String, Map<String, String>> result = new HashMap<>();
		Map<String, String> sectionMap = null;
		for (String line : lines) {
			if (!Utilities.isEmpty(line) && !line.startsWith("//") && !line.startsWith("#")) {
				if (sectionMap != null) {
					// A key=value line is split at the first '=', so "TrackCount=3" under
					// "[template]" stores key "trackcount" with value "3" in the "[TEMPLATE]" map.
					// A line like "a=" has an empty value and is dropped, and a repeated key keeps
					// its last value.
					int idx = line.indexOf("=");
					if (idx != -1) {
						final String key = line.substring(0, idx).toLowerCase();
						final String value = idx + 1 < line.length() ? line.substring(idx + 1) : "";
						if (!Utilities.isEmpty(key) && !Utilities.isEmpty(value)) {
							sectionMap.put(key,value);
						}
					}
				}
				final String lineUC = line.trim().toUpperCase();
				// This check runs after the key/value step, so a header changes the target map
				// only for the lines that follow it; a repeated header reuses its existing map and
				// merges both blocks.
				if (line.startsWith("[")) {
					sectionMap = result.get(lineUC);
					if (sectionMap == null) {
						sectionMap = new HashMap<>();
						result.put(lineUC,sectionMap);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Changed in place by setTrackList, replaceTrack and the sort in getTrackList.
	 */
	private final List<DaoLogViewTrack> trackList = new ArrayList<>();
	private LogViewGridlineStyle depthMajorStyle;
	private int depthMajorColor = LogViewConstant.DEFAULT_GRIDLINE_MAJOR_COLOR.getRGB();
	/**
	 * Null means unset, and the spacing getters substitute a default for it.
	 */
	private BigDecimal depthMajorSpacing;
	private LogViewGridlineStyle depthMinorStyle;
	private int depthMinorColor = LogViewConstant.DEFAULT_GRIDLINE_MINOR_COLOR.getRGB();
	private BigDecimal depthMinorSpacing;
	private LogViewGridlineStyle depthSmallStyle;
	private int depthSmallColor = LogViewConstant.DEFAULT_GRIDLINE_SMALL_COLOR.getRGB();
	private BigDecimal depthSmallSpacing;
	private LogViewGridLabelSize depthLabelSize;
	private int depthLabelColor = LogViewConstant.DEFAULT_GRIDLABEL_COLOR.getRGB();
	private LogViewGridLabelOrientation depthLabelOrientation;
	private DaoLogViewTrack depthTrack; // First depth track in the list, or the first track when none is a depth track.
	private boolean defaultDepthTrackVisible = true;
	private LogViewDisplayUnits curveDisplayUnits;
	private boolean metricDepthDisplay;
	/**
	 * Transient fields are not serialized and come back as null or false after deserialization,
	 * unlike importDiagnostics, which is serialized.
	 */
	private transient String depthScaleLabel;
	private transient LogViewDisplayUnits depthDisplayUnits;
	private transient boolean trackInsert;
	private transient boolean handlePrintDisplay;
	private transient BigDecimal fontSizeScalingFactor;
	private final List<String> importDiagnostics = new ArrayList<>();
}
