/*
 * Names the filters for choosing which curves a log view lists, each with a display label.
 * parseValue turns stored text back into a constant and falls back to the configured default. The
 * two option sets each pair one narrow filter with ALL_CURVES.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.logview.LogViewConstant;

import java.util.EnumSet;

public enum LogViewAvailableCurveFilter {
    AVAILABLE_CURVES("Available Curves"),
    SELECTED_CURVES("Selected Curves"),
    UNSELECTED_CURVES("Unselected Curves"),
    UNRECOGNIZED_GROUPS("Unrecognized Groups"),
    ALL_CURVES("All Curves");

    /**
     * Spaces and slashes become underscores and the text is upper-cased, so "Selected Curves"
     * becomes SELECTED_CURVES. Null, or text matching no constant, returns
     * LogViewConstant.DEFAULT_TRACK_CURVE_SELECTION_FILTER.
     */
    public static LogViewAvailableCurveFilter parseValue(String value) {
        if (value != null) {
            try {
                // replace delimiters with underscore
                String enumValue = value.replaceAll("[ /]", "_");
                return LogViewAvailableCurveFilter.valueOf(enumValue.toUpperCase(java.util.Locale.ROOT));
            } catch (IllegalArgumentException e) {
            }
        }

        return LogViewConstant.DEFAULT_TRACK_CURVE_SELECTION_FILTER;
    }

    private final String displayName;

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Keeps only the text before the first whitespace, so "Unrecognized Groups" gives
     * "Unrecognized" and "All Curves" gives "All".
     */
    public String getDisplayNameRadio() {
        return displayName.split("\\s")[0];
    }

    public static EnumSet<LogViewAvailableCurveFilter> getAvailableCurvesOptions() {
        return EnumSet.of(AVAILABLE_CURVES, ALL_CURVES);
    }

    public static EnumSet<LogViewAvailableCurveFilter> getUnrecognizedGroupsOptions() {
        return EnumSet.of(UNRECOGNIZED_GROUPS, ALL_CURVES);
    }

    private LogViewAvailableCurveFilter(String displayName) {
        this.displayName = displayName;
    }

}
