package com.ixlebex.lasexplorer.ui.fileviewer.logview;

/**
 * <p>
 * Log view can potentionally be very wide. While wide here means depths displayed for many thousands of feet
 * as well as number of curves. To display all of these curves equally accross the entire screen with the
 * proper scrolling and scaling keeping proper alignment requires a special behavior. Proper alignment of depth
 * coordinates between curves while scrolling smoothly is the main concern.
 * </p>
 * <p>
 * Lock: Automatically scrolls curve header panel along with the log panel.
 * </p>
 * <p>
 * Split: Keeps curve header location locked accross the top and scrolls all the logs in panel. Use this when log
 * view becomes so wide that the headers are the only always need present elements in panel.
 * </p>
 * <p>
 * Scroll: The least usual case, where user wants the depth header and curve header to scroll along with logs at
 * the same time. This gives the benefit of seeing more logs, but if the log width is large, user will NOT be able
 * to see the sidebar, headers and logs all at once.
 * </p>
 * <p>
 * Hide: works like split, but removes all depths header allowing user to still scroll the curve headers. This
 * makes the entire panel appear static.
 * </p>
 * 
 *
 */
public enum LogViewHeaderBehavior {
    /**
     * Each display name, uppercased, must equal its constant name for parseValue to round-trip.
     */
    LOCK("Lock"),
    SPLIT("Split"),
    SCROLL("Scroll"),
    HIDE("Hide");

    /**
     * @param value to parse into this enum
     * @return header behavior matching the specified value, if it can
     *            be matched, null otherwise.
     */
    public static LogViewHeaderBehavior parseValue(String value) {
        // A null value gives null instead of an exception.
        if (value != null) {
            try {
                // For example, "lock" and "Lock" both parse to LOCK, and unmatched text yields
                // null.
                String enumValue = value.replaceAll(" ", "_");
                return valueOf(enumValue.toUpperCase(java.util.Locale.ROOT));
                } catch (IllegalArgumentException e) {
                    return null;
                }
        }
        return null;
    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    LogViewHeaderBehavior(String name) {
        this.displayName = name;
    }

    /**
     * Name shown to the user; it can be parsed back with parseValue(..).
     */
    private final String displayName;
}
