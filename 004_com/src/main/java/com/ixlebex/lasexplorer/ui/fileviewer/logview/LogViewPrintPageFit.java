package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;

/**
 * Possible ways of refitting/resizing the tracks on a printout page
 *
 */
public enum LogViewPrintPageFit {
    NONE,
    FIT_TO_PAGE_WIDTH,  // fit to fill total page width
    FIT_TO_PAGE_ONE,    // fit to fill one single page

    ;

    /**
     * Returns the parsed value or NONE if header value not found
     *
     */
    public static LogViewPrintPageFit parseValue(String value) {
        if (!Utilities.isEmpty(value)) {
            try {
                // Spaces become underscores and the text is upper-cased, so "fit to page width"
                // parses as FIT_TO_PAGE_WIDTH. Unknown text falls back to NONE.
                String enumValue = value.replaceAll(" ", "_");
                return LogViewPrintPageFit.valueOf(enumValue.toUpperCase(java.util.Locale.ROOT));
            } catch (IllegalArgumentException noSuchEnum) {}
        }
        return NONE;
    }

}
