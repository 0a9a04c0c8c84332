/*
 * Defines a fixed chart palette of six hues (red, yellow, green, cyan, blue, magenta) in five
 * shades each, from very dark to very light. It builds two ordered arrays from those constants.
 * DEFAULT_COLOR_SELECTION is grouped by hue, for picking a colour. DEFAULT_COLOR_SEQUENCE steps
 * through hues within one shade before moving to the next shade, so neighbouring entries differ in
 * hue. The class can also be instantiated from float components.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import java.awt.Color;

public class LogViewChartColor extends Color {

    private static final long serialVersionUID = -997257090883398299L;

    /**
     * Takes red, green and blue as floats in the range 0.0 to 1.0, as java.awt.Color requires,
     * rather than 0 to 255.
     */
    public LogViewChartColor(float r, float g, float b) {
        super(r, g, b);
    }

    // predefined colors
    public static final Color VERY_DARK_RED = new Color(102, 0, 0);
    /**
     * Each shade of a hue scales the same channels. For red: 102, 153 and 230 in the red channel
     * for the dark end, then raising green and blue (77, then 153) for the lighter shades.
     */
    public static final Color DARK_RED = new Color(153, 0, 0);
    public static final Color MEDIUM_RED = new Color(230, 0, 0);
    public static final Color LIGHT_RED = new Color(255, 77, 77);
    public static final Color VERY_LIGHT_RED = new Color(255, 153, 153);

    public static final Color VERY_DARK_YELLOW = new Color(102, 102, 0);
    public static final Color DARK_YELLOW = new Color(153, 153, 0);
    public static final Color MEDIUM_YELLOW = new Color(204, 204, 0);
    public static final Color LIGHT_YELLOW = new Color(255, 255, 0);
    public static final Color VERY_LIGHT_YELLOW = new Color(255, 255, 204);

    public static final Color VERY_DARK_GREEN = new Color(0, 102, 0);
    public static final Color DARK_GREEN = new Color(0, 153, 0);
    public static final Color MEDIUM_GREEN = new Color(0, 204, 0);
    public static final Color LIGHT_GREEN = new Color(0, 255, 0);
    public static final Color VERY_LIGHT_GREEN = new Color(204, 255, 204);

    public static final Color VERY_DARK_CYAN = new Color(0, 102, 102);
    public static final Color DARK_CYAN = new Color(0, 153, 153);
    public static final Color MEDIUM_CYAN = new Color(0, 204, 204);
    public static final Color LIGHT_CYAN = new Color(0, 255, 255);
    public static final Color VERY_LIGHT_CYAN = new Color(204, 255, 255);

    /**
     * The blue shades use other steps (128, 230, then 85/128/204 in red and green), so they do not
     * follow the same numbers as the other hues.
     */
    public static final Color VERY_DARK_BLUE = new Color(0, 0, 128);
    public static final Color DARK_BLUE = new Color(0, 0, 230);
    public static final Color MEDIUM_BLUE = new Color(85, 85, 255);
    public static final Color LIGHT_BLUE = new Color(128, 128, 255);
    public static final Color VERY_LIGHT_BLUE = new Color(204, 204, 255);

    public static final Color VERY_DARK_MAGENTA = new Color(102, 0, 102);
    public static final Color DARK_MAGENTA = new Color(153, 0, 153);
    public static final Color MEDIUM_MAGENTA = new Color(204, 0, 204);
    public static final Color LIGHT_MAGENTA = new Color(255, 0, 255);
    public static final Color VERY_LIGHT_MAGENTA = new Color(255, 179, 255);

    /**
     * These two fields must stay below the colour constants. Static fields initialise in textual
     * order, so declaring them earlier would fill the arrays with nulls.
     */
    public static final Color[] DEFAULT_COLOR_SELECTION = createSelectionColorArray();
    public static final Color[] DEFAULT_COLOR_SEQUENCE = createDefaultColorArray();

    /**
     * Builds 35 entries: six hues, each in five shades from very dark to very light, then five
     * greys from black to white. Each call returns a new array.
     */
    public static Color[] createSelectionColorArray() {
        Color[] result = new Color[] { // @formatter:off
                // blue
                VERY_DARK_BLUE, DARK_BLUE, MEDIUM_BLUE, LIGHT_BLUE, VERY_LIGHT_BLUE,
                // cyan
                VERY_DARK_CYAN, DARK_CYAN, MEDIUM_CYAN, LIGHT_CYAN, VERY_LIGHT_CYAN,
                // green
                VERY_DARK_GREEN, DARK_GREEN, MEDIUM_GREEN, LIGHT_GREEN, VERY_LIGHT_GREEN,
                // yellow
                VERY_DARK_YELLOW, DARK_YELLOW, MEDIUM_YELLOW, LIGHT_YELLOW, VERY_LIGHT_YELLOW,
                // magenta
                VERY_DARK_MAGENTA, DARK_MAGENTA, MEDIUM_MAGENTA, LIGHT_MAGENTA, VERY_LIGHT_MAGENTA,
                // red
                VERY_DARK_RED, DARK_RED, MEDIUM_RED, LIGHT_RED, VERY_LIGHT_RED,
                // black, gray
                Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white }; // @formatter:on
        return result;
    }

    /**
     * Builds 34 entries in shade bands of seven (medium, dark, light, very dark): red, blue,
     * green, yellow, magenta, cyan and a grey. It ends with the six very light hues and no grey.
     * Indexing curve n at n % 34 would give the first curve MEDIUM_RED and the eighth DARK_RED.
     * Each call returns a new array.
     */
    public static Color[] createDefaultColorArray() {
        Color[] result = new Color[] { // @formatter:off
                // medium
                MEDIUM_RED, MEDIUM_BLUE, MEDIUM_GREEN, MEDIUM_YELLOW, MEDIUM_MAGENTA, MEDIUM_CYAN, Color.gray,
                // dark
                DARK_RED, DARK_BLUE, DARK_GREEN, DARK_YELLOW, DARK_MAGENTA, DARK_CYAN, Color.darkGray,
                // light
                LIGHT_RED, LIGHT_BLUE, LIGHT_GREEN, LIGHT_YELLOW, LIGHT_MAGENTA, LIGHT_CYAN, Color.lightGray,
                // vdark
                VERY_DARK_RED, VERY_DARK_BLUE, VERY_DARK_GREEN, VERY_DARK_YELLOW, VERY_DARK_MAGENTA,
                VERY_DARK_CYAN, Color.black,
                // vlight
                VERY_LIGHT_RED, VERY_LIGHT_BLUE, VERY_LIGHT_GREEN, VERY_LIGHT_YELLOW, VERY_LIGHT_MAGENTA,
                VERY_LIGHT_CYAN, }; // @formatter:on
        return result;
    }

}
