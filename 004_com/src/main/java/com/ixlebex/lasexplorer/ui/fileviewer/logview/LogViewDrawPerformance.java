package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import java.util.Locale;

/**
 * <p>
 * When rendering depth tracks, consuming large amounts of time, cause the screen to flicker.
 * However, some users prefer to wait a fraction longer in order to see a more consistent drawing.
 * In order to counter this behavior there are few options to play with. One of them is
 * DrawPerformance, where users get to guide the drawing process of the background image when
 * rendering a wide log window.
 * </p>
 * <p>
 * Dynamic: stretch the background cached image to fill the entire width of the log view. Good
 * balance between performance and optimal drawing. When using this option the gradients may be
 * stretched. Consider using optimize drawing time for shorter delay or optimize smooth scroll to
 * keep everything drawn consistently.
 * </p>
 * <p>
 * Optimize Drawing Time: Regenerate the background image with every user's mouse drag. This shortens
 * the delay before the screen starts drawing, but may cause screen flickering with every mouse drag.
 * This option offers the best performance. When using this option the image edges may be drawn with
 * lines or even lose a few pixels at the right edge. Consider using optimize smooth scroll if flicker
 * is a problem.
 * </p>
 * <p>
 * Optimize smooth scroll: Pad the background image with a few pixels to each side. This aids in
 * achieving the smoothest scrolling since there will be no clipped pixels. This option offers the
 * best drawing smoothness, but noted to have the longest delay, since it will end up regenerating
 * the background images rather frequently. When using this option the image edges look the best,
 * however you will notice a delay could be noticeable.
 * </p>
 */
public enum LogViewDrawPerformance {
    /**
     * Each display name, with spaces replaced by underscores and then uppercased, must equal its
     * constant name. Otherwise parseValue cannot read it back.
     */
    DYNAMIC("Dynamic"),
    OPTIMIZE_DRAWING_TIME("Optimize Drawing Time"),
    OPTIMIZE_SMOOTH_SCROLL("Optimize Smooth Scroll");

    /**
     * @param value the value to parse into this enum
     * @return draw performance option matching the specified value, if it can
     *            be matched, null otherwise.
     */
    public static LogViewDrawPerformance parseValue(String value) {
        // A null value gives null instead of an exception.
        if (value != null) {
            try {
                // For example, "Optimize Drawing Time" becomes OPTIMIZE_DRAWING_TIME. Constant
                // names such as "DYNAMIC" also parse, and unknown text yields null.
                String enumValue = value.replaceAll(" ", "_");
                return valueOf(enumValue.toUpperCase(Locale.ROOT));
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

    LogViewDrawPerformance(String name) {
        this.displayName = name;
    }

    /**
     * Name shown to the user; it can be parsed back with parseValue(..).
     */
    private final String displayName;
}
