/*
 * Shared defaults for the log view, covering templates, tracks, grids, curves, shading and
 * printing, together with helper methods that derive default colors, widths and limits, locate
 * template config files, convert depths between feet and meters, and map depths to and from
 * pixels. Screen-dependent values are filled in once at class load by static blocks that run in
 * textual order and read SCREEN_RESOLUTION. Fields declared after an initializer that uses them
 * are not yet assigned while that initializer runs. The class cannot be instantiated, so its
 * members are reached statically.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewMimeType;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewPrintPaper;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewPrintResolution;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewAvailableCurveFilter;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewChartColor;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewDrawPerformance;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewHeaderBehavior;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

import org.jfree.chart.plot.DatasetRenderingOrder;

public class LogViewConstant {

  /**
   * Read once at class load. In a headless environment Toolkit throws HeadlessException here,
   * which makes initialization of this class fail.
   */
  public static final int SCREEN_RESOLUTION =
      Toolkit.getDefaultToolkit().getScreenResolution();

  public static final int COMBOBOX_MAX_ROWS = 20;
  public static final int CELL_EDIT_CLICK_COUNT = 2;
  public static final int MOUSE_EVENT_CLICK_COUNT = Integer.MAX_VALUE;
  public static final int MAX_CURVE_WRAPS = 3;
  public static final int MAX_CURVE_VALUE_WRAPS = 9;
  public static final String TEMPLATE_SUFFIX_DRAFT = " *";
  public static final String TEMPLATE_SUFFIX_COPY = " - COPY";
  public static final String TEMPLATE_SUFFIX_BACKUP = " - BACKUP";
  public static final FileViewMimeType DEFAULT_TEMPLATE_SAVE_IMAGE_TYPE =
      FileViewMimeType.JPEG;
  public static final FileViewPrintPaper DEFAULT_TEMPLATE_PRINT_PAPER_SIZE =
      FileViewPrintPaper.LETTER;
  /**
   * Each inch margin and its mm partner agree to one decimal: 0.75 in × 25.4 = 19.05, shown as
   * 19.1 mm, and 0.25 in × 25.4 = 6.35, shown as 6.4 mm.
   */
  public static final String DEFAULT_TEMPLATE_PRINT_MARGIN_TOP_IN = "0.75";
  public static final String DEFAULT_TEMPLATE_PRINT_MARGIN_TOP_MM = "19.1";
  public static final String DEFAULT_TEMPLATE_PRINT_MARGIN_SIDE_IN = "0.25";
  public static final String DEFAULT_TEMPLATE_PRINT_MARGIN_SIDE_MM = "6.4";
  public static final String COMBOBOX_GROUP_HINT = "(assign group)";
  public static final String COMBOBOX_ADD_CURVEGROUP =
      "[---   Add Curve Group   ---]";
  public static final String COMBOBOX_ADD_UNITSGROUP =
      "[---   Add Units Group   ---]";
  public static final String COMBOBOX_ADD_UNITSGROUP_OR =
      "                 OR          ";
  public static final String COMBOBOX_ADD_UNITSGROUP_HINT2 =
      "(assign group by units match)";
  public static final String COMBOBOX_ADD_UNITSGROUP_NOUNITS = "[No Units]";
  public static final String COMBOBOX_IMPORT_TEMPLATE =
      "[---   Import Template   ---]";
  /**
   * Arrays.asList gives a fixed-size list of these seven labels. Calling add or remove on it
   * throws UnsupportedOperationException.
   */
  public static final List<String> COMBOBOX_RESERVED_OPTIONS =
      Arrays.asList(new String[] {
          COMBOBOX_GROUP_HINT,
          COMBOBOX_ADD_CURVEGROUP,
          COMBOBOX_ADD_UNITSGROUP,
          COMBOBOX_ADD_UNITSGROUP_OR,
          COMBOBOX_ADD_UNITSGROUP_HINT2,
          COMBOBOX_ADD_UNITSGROUP_NOUNITS,
          COMBOBOX_IMPORT_TEMPLATE });

  public static final String IMPORT_TEMPLATE_UNKNOWN_CURVEGROUP =
      "UnknownCurveGroupName";
  public static final String IMPORT_TEMPLATE_UNKNOWN_UNITSGROUP =
      "UnknownUnitsGroupName";

  public static final boolean DEFAULT_TEMPLATE_DEPTH_VERTICAL = true;
  public static final boolean TEMPLATE_SCROLL_SYNCTYPE_AVAILABLE = true;
  public static final boolean TEMPLATE_DRAW_PERFORMANCE_TUNING = false;
  public static final LogViewDrawPerformance DEFAULT_TEMPLATE_DRAW_PERFORMANCE =
      LogViewDrawPerformance.DYNAMIC;
  public static final BigDecimal DEFAULT_DYNAMIC_PERFORMANCE_THRESHOLD_MB =
      new BigDecimal("256.0");

  public static final LogViewScrollPosition DEFAULT_TEMPLATE_SCROLL_POSITION = LogViewScrollPosition.BOTTOM;
  public static final LogViewScrollSyncType DEFAULT_TEMPLATE_SCROLL_SYNCTYPE = LogViewScrollSyncType.NONE;
  public static final LogViewHeaderBehavior DEFAULT_TEMPLATE_HEADER_BEHAVIOR = LogViewHeaderBehavior.LOCK;

  /**
   * Not final because the static block below assigns it. That block must stay above the FREEZE and
   * SPLIT fields, which add to it, or they would read 0 instead of 25 or 30.
   */
  public static int DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN;
  static {
    // Uses the same threshold of 100 as the later screen block, so a header minimum of 30 always
    // comes with HIGH_RESOLUTION_SCREEN being true.
    if (SCREEN_RESOLUTION > 100) {
      DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN = 30;
    } else {
      DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN = 25;
    }
  }
  /**
   * For example, at 96 dpi the minimum is 25, so FREEZE is 28 and SPLIT is 50. The added amounts
   * match the FREEZE and SPLIT spacers below.
   */
  public static final int DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN_FREEZE =
      DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN + 3;
  public static final int DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN_SPLIT =
      DEFAULT_TEMPLATE_HEADER_HEIGHT_MIN + 25;
  public static final int DEFAULT_TEMPLATE_HEADER_HEIGHT_SPACER_FREEZE = 3;
  public static final int DEFAULT_TEMPLATE_HEADER_HEIGHT_SPACER_SPLIT = 25;
  public static final int DEFAULT_TEMPLATE_HEADER_HEIGHT_SPACER_TITLE = 4;
  public static final int DEFAULT_TEMPLATE_HEADER_HEIGHT_TITLE_MIN = 26;

  public static final LogViewAvailableCurveFilter DEFAULT_TRACK_CURVE_SELECTION_FILTER = LogViewAvailableCurveFilter.AVAILABLE_CURVES;
  public static final DatasetRenderingOrder DEFAULT_TRACK_RENDERING_ORDER =
      DatasetRenderingOrder.FORWARD;
  public static final LogViewGridlineStyle DEFAULT_TRACK_BORDER_STYLE =
      LogViewGridlineStyle.SOLID_HAIR_LINE;
  public static final Color DEFAULT_TRACK_COLOR_BACKGROUND = Color.WHITE;
  public static final Color DEFAULT_TRACK_COLOR_BORDER = Color.BLACK;
  public static final LogViewTrackType DEFAULT_TRACK_TYPE =
      LogViewTrackType.LINEAR;
  public static final LogViewTrackWidth DEFAULT_TRACK_WIDTH =
      LogViewTrackWidth.TWO_N_HALF_INCH;
  public static final int DEFAULT_TRACK_MAJOR_TICK_COUNT = 2;
  public static final int DEFAULT_TRACK_MINOR_TICK_COUNT = 20;
  public static final int DEFAULT_TRACK_LOGARITHMIC_CYCLES = 4;
  public static final boolean DEFAULT_TRACK_DISPLAY_GROUP_NAME = false;
  public static final int DEFAULT_TRACK_PREVIEW_DATA_SIZE = 10;

  /**
   * Only builds the track object: the template's id, the SPACE type, the given order and the title
   * "Track". The template must be non-null because getId is called on it.
   */
  public static DaoLogViewTrack createSpaceTrack(
      final DaoLogViewTemplate template,
      final int order
    ) {
    DaoLogViewTrack daoTrack =
        new DaoLogViewTrack(
            template.getId(),
            LogViewTrackType.SPACE,
            order,
            "Track");
    return daoTrack;
  }

  public static final Color DEFAULT_GRIDLABEL_COLOR =
      Color.BLACK;
  public static final LogViewGridLabelSize DEFAULT_GRIDLABEL_SIZE =
      LogViewGridLabelSize.MEDIUM;
  public static final LogViewGridLabelOrientation DEFAULT_GRIDLABEL_ORIENTATION =
      LogViewGridLabelOrientation.VERTICAL;
  public static final Color DEFAULT_GRIDLINE_MAJOR_COLOR = Color.BLACK;
  public static final Color DEFAULT_GRIDLINE_MINOR_COLOR = Color.DARK_GRAY;
  public static final Color DEFAULT_GRIDLINE_SMALL_COLOR = Color.LIGHT_GRAY;

  public static final LogViewGridlineStyle DEFAULT_GRIDLINE_MAJOR_STYLE =
      LogViewGridlineStyle.SOLID_HAIR_LINE;
  public static final LogViewGridlineStyle DEFAULT_GRIDLINE_MINOR_STYLE =
      LogViewGridlineStyle.SOLID_HAIR_LINE;
  public static final LogViewGridlineStyle DEFAULT_GRIDLINE_SMALL_STYLE =
      LogViewGridlineStyle.NONE;
  /**
   * Default depth gridline spacing for the major, minor and small lines, in the displayed depth
   * units.
   */
  public static final BigDecimal DEFAULT_DEPTH_SPACING_MAJOR =
      new BigDecimal("50");
  public static final BigDecimal DEFAULT_DEPTH_SPACING_MINOR =
      new BigDecimal("10");
  public static final BigDecimal DEFAULT_DEPTH_SPACING_SMALL =
      new BigDecimal("5");
  public static final int DEPTH_SPACING_VIEWPORT_HEIGHT_MIN = 400;

  /**
   * Each factor is about the reciprocal of its partner: 1/0.3048 ≈ 3.28084 and 1/25.4 ≈ 0.03937.
   */
  public static final BigDecimal METERS_TO_FEET =
      new BigDecimal("3.28084");
  public static final BigDecimal FEET_TO_METERS =
      new BigDecimal("0.3048");
  public static final BigDecimal MM_TO_INCHES =
      new BigDecimal("0.03937");
  public static final BigDecimal INCHES_TO_MM =
      new BigDecimal("25.4");
  /**
   * The scale of 0.3048 is 4, so this context rounds HALF_UP to 4 significant digits, not to 4
   * decimal places.
   */
  public static final MathContext FEET_TO_METERS_MC =
     new MathContext(FEET_TO_METERS.scale(), RoundingMode.HALF_UP);
  public static final int DEFAULT_DEPTH_SCROLLBAR_MOUSEWHEEL_INCREMENT = 50;
  public static final int DEFAULT_DEPTH_SCROLLBAR_MOUSEWHEEL_DELAY = 1;

  public static final LogViewCurveDisplay DEFAULT_CURVE_DISPLAY =
      LogViewCurveDisplay.LINE;
  public static final LogViewCurveLineStyle DEFAULT_CURVE_LINE_STYLE =
      LogViewCurveLineStyle.SOLID_HAIR_LINE;
  public static final LogViewCurvePointStyle DEFAULT_CURVE_POINT_STYLE =
      LogViewCurvePointStyle.NONE;
  public static final Color DEFAULT_CURVE_COLOR_NOTSET =
      Color.BLACK;
  public static final int DEFAULT_CURVE_COLOR_NOTSET_RGB = 0;
  public static final LogViewLogarithmicScale DEFAULT_LOGARITHMIC_SCALE =
      LogViewLogarithmicScale.THOUSAND;
  public static final String DEFAULT_CURVE_AUTO_SCALE = "auto";

  public static final LogViewCurveUnitsDisplay DEFAULT_CURVE_UNITS_DISPLAY =
      LogViewCurveUnitsDisplay.DEFAULT;

  public static final LogViewCurveShadingType DEFAULT_SHADING_TYPE =
      LogViewCurveShadingType.FROM_CURVE_TO_CONSTANT;
  public static final LogViewCurveShadingFillType DEFAULT_SHADING_FILL_TYPE =
      LogViewCurveShadingFillType.BOTH;
  /**
   * Takes entry (29-1) modulo the length of the color sequence. The order must stay positive here,
   * because DEFAULT_SHADING_COLOR_NOTSET is declared further down and is still null when this
   * initializer runs.
   */
  public static final Color DEFAULT_SHADING_LEFT_COLOR =
      retrieveDefaultShadingColor(29);
  public static final Color DEFAULT_SHADING_RIGHT_COLOR =
      retrieveDefaultShadingColor(30);
  public static final Color DEFAULT_SHADING_TRANSPARENT =
      new Color(0, 0, 0, 0);
  public static final Color DEFAULT_SHADING_COLOR_NOTSET =
      Color.BLACK;
  public static final int DEFAULT_SHADING_COLOR_NOTSET_RGB = 0;

  public static final LogViewGridlineStyle FORMATION_TOP_LINE_STYLE =
      LogViewGridlineStyle.SOLID_THICK_LINE;
  public static final Color FORMATION_TOP_COLOR = Color.red;
  public static final int FORMATION_TOP_MOUSEOVER_HEIGHT = 6;

  public static Font TEMPLATE_DRAWING_MASK_FONT;
  public static Font DEFAULT_CURVE_TITLE_FONT;
  public static Font DEFAULT_CURVE_LABEL_FONT;
  public static Font DEFAULT_CURVE_TICK_FONT;

  public static final LogViewTrackScale DEFAULT_TRACK_DEPTH_SCALE =
      LogViewTrackScale.ONE_TWO_FORTY;

  public static boolean HIGH_RESOLUTION_SCREEN;
  public static double SCREEN_RESOLUTION_FACTOR;
  public static double PIXELS_PER_INCH_FACTOR;
  public static int DEPTH_PADDING_PRINT_EXPORT;
  public static int TABLE_ROW_HEIGHT;
  static {
    // There are three tiers: up to 100 dpi, from 101 to 175, and above 175. For example, 120 dpi
    // gives a factor of 1.32, padding of 30 and a row height of 23, while 192 dpi gives 1.55, 35
    // and 26.
    if (SCREEN_RESOLUTION>100) {
      HIGH_RESOLUTION_SCREEN = true;
      PIXELS_PER_INCH_FACTOR = 1.5d;
      DEFAULT_CURVE_TITLE_FONT = new Font("Tahoma", Font.BOLD, 20);
      DEFAULT_CURVE_LABEL_FONT = new Font("Tahoma", Font.PLAIN, 14);
      DEFAULT_CURVE_TICK_FONT = new Font("Tahoma", Font.PLAIN, 13);
      TEMPLATE_DRAWING_MASK_FONT = new Font("Tahoma", Font.BOLD, 16);
      // Only the resolution factor, the print padding and the row height change between the two
      // high tiers. The fonts and PIXELS_PER_INCH_FACTOR are the same for both.
      SCREEN_RESOLUTION_FACTOR =
          (SCREEN_RESOLUTION>175) ?1.55d :1.32d;
      DEPTH_PADDING_PRINT_EXPORT =
          (SCREEN_RESOLUTION>175) ?35 :30;
      TABLE_ROW_HEIGHT =
          (SCREEN_RESOLUTION>175) ?26 :23;
    } else {
      HIGH_RESOLUTION_SCREEN = false;
      PIXELS_PER_INCH_FACTOR = 1.0d;
      DEFAULT_CURVE_TITLE_FONT = new Font("Tahoma", Font.BOLD, 18);
      DEFAULT_CURVE_LABEL_FONT = new Font("Tahoma", Font.PLAIN, 12);
      DEFAULT_CURVE_TICK_FONT = new Font("Tahoma", Font.PLAIN, 11);
      TEMPLATE_DRAWING_MASK_FONT = new Font("Tahoma", Font.BOLD, 14);
      SCREEN_RESOLUTION_FACTOR = 1.0d;
      DEPTH_PADDING_PRINT_EXPORT = 25;
      TABLE_ROW_HEIGHT = 20;
    }
  }
  /**
   * Paper output uses a fixed printer resolution and paper fonts, so it does not depend on the
   * screen tier chosen above.
   */
  public static final BigDecimal DEFAULT_PIXELS_PER_INCH_PRINTER =
      FileViewPrintResolution.THREE_HUNDRED_DPI.getDotsPerInch();
  public static final BigDecimal PIXELS_PER_INCH_PAPER_FACTOR =
      BigDecimal.ONE;
  public static final Font DEFAULT_CURVE_TITLE_FONT_PAPER =
      new Font("Tahoma", Font.BOLD, 16);
  public static final Font DEFAULT_CURVE_LABEL_FONT_PAPER =
      new Font("Tahoma", Font.PLAIN, 10);
  public static final Font DEFAULT_CURVE_TICK_FONT_PAPER =
      new Font("Tahoma", Font.PLAIN, 9);
  public static final BigDecimal DEFAULT_FONT_SIZE_SCALING_FACTOR =
      BigDecimal.ONE;

  /**
   * These BigDecimal values carry different scales: 0 for HUNDRED, 1 for FIVE and 2 for POINT_ONE.
   * BigDecimal.equals takes scale into account, so compare them with compareTo.
   */
  public static final BigDecimal HUNDRED =
      BigDecimal.TEN.multiply(BigDecimal.TEN);
  public static final BigDecimal FIVE =
      new BigDecimal("5.0");
  public static final BigDecimal POINT_ONE = new BigDecimal("0.10");
  public static final float BASICSTROKE_MITER_LIMIT = 10;
  public static final float BASICSTROKE_DASH_PHASE_LINE = 0;
  public static final float BASICSTROKE_DASH_PHASE_POINT = 1.0f;

  public static final Color USER_ATTENTION_SELECTED_COLOR =
      LASExplorer.colorTableOddRow;
  public static final Color USER_ATTENTION_FOCUS_COLOR =
      new Color(741594);
  public static final Color USER_ATTENTION_WARNING_COLOR =
      LASExplorer.colorHighlight;
  public static final Color USER_ATTENTION_UNAVAILABLE_COLOR =
      LASExplorer.colorTableCellDisabled;

  public static final Color COLUMN_IMPERIAL_UNITS_COLOR = new Color(14408940);
  public static final Color COLUMN_METRIC_UNITS_COLOR = new Color(13094890);

  /**
   * Curve orders start at 1 and cycle through the color sequence. Order 1 maps to index 0, and
   * order length+1 wraps back to index 0. Zero and negative orders get the black not-set color.
   */
  public static Color retrieveDefaultCurveColor(
      final int order
    ) {
    if (order>0) {
      final int colorIdx = (order-1)%LogViewChartColor.DEFAULT_COLOR_SEQUENCE.length;
      return LogViewChartColor.DEFAULT_COLOR_SEQUENCE[colorIdx];
    }
    return LogViewConstant.DEFAULT_CURVE_COLOR_NOTSET;
  }
  /**
   * Uses the same cycling as the curve colors, but falls back to the shading not-set color. That
   * fallback is null while the static field initializers above are still running.
   */
  public static Color retrieveDefaultShadingColor(
      final int order
    ) {
    if (order>0) {
      final int colorIdx = (order-1)%LogViewChartColor.DEFAULT_COLOR_SEQUENCE.length;
      return LogViewChartColor.DEFAULT_COLOR_SEQUENCE[colorIdx];
    }
    return LogViewConstant.DEFAULT_SHADING_COLOR_NOTSET;
  }

  /**
   * LINEAR and LOGARITHMIC tracks get the wider width, while DEPTH and SPACE tracks get HALF_INCH.
   * Any other type falls back to DEFAULT_TRACK_WIDTH. A null trackType makes the switch throw
   * NullPointerException.
   */
  public static BigDecimal retrieveDefaultTrackWidth(final LogViewTrackType trackType) {
    switch (trackType) {
    case LINEAR:
      return LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches();
    case LOGARITHMIC:
      return LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches();
    case DEPTH:
      return LogViewTrackWidth.HALF_INCH.getWidthInInches();
    case SPACE:
      return LogViewTrackWidth.HALF_INCH.getWidthInInches();
    default:
      return LogViewConstant.DEFAULT_TRACK_WIDTH.getWidthInInches();
    }
  }

  private static final BigDecimal DEFAULT_CURVE_LEFT_LIMIT =
      new BigDecimal("0.01");
  private static final BigDecimal DEFAULT_CURVE_RIGHT_LIMIT =
      new BigDecimal("100.0");

  /**
   * A logarithmic curve takes its default limits from the THOUSAND logarithmic scale. A linear
   * curve uses the private 0.01 to 100.0 pair.
   */
  public static BigDecimal getCurveLeftLimitDefault(final boolean isLogarithmic) {
    if (isLogarithmic)
      return DEFAULT_LOGARITHMIC_SCALE.getLowerLimit();
    else
      return DEFAULT_CURVE_LEFT_LIMIT;
  }
  public static BigDecimal getCurveRightLimitDefault(final boolean isLogarithmic) {
    if (isLogarithmic)
      return DEFAULT_LOGARITHMIC_SCALE.getUpperLimit();
    else
      return DEFAULT_CURVE_RIGHT_LIMIT;
  }

  public static File retrieveTemplateConfigFile(final String targetName) {
    // A null name falls back to "TemplateConfig". Each of \ / : * ? " < > | is then replaced by an
    // underscore, so "A/B:C" becomes "A_B_C" before the INI extension is added.
    String fileBaseName = (targetName==null) ?"TemplateConfig" :targetName;
    final String illegal = "[\\\\/:\\*\\?\"<>\\|]";
    fileBaseName = fileBaseName.replaceAll(illegal, "_");
    final String saveConfigFolder = AccessLogView.getTemplateSaveDirConfig();
    return new File(saveConfigFolder,
        String.format("%s.%s"
            ,fileBaseName
            ,FileViewMimeType.INI.getPrimaryExtension()));
  }

  /**
   * Any Throwable, including one from looking up the config folder, is logged and not rethrown.
   * This lets callers go on whether or not the file was removed.
   */
  public static void removeTemplateConfigFileQuietly(final String targetName) {
    try {
      final File saveConfigFile = LogViewConstant.retrieveTemplateConfigFile(targetName);
      if (saveConfigFile.exists()) {
        saveConfigFile.delete();
      }
    } catch (Throwable t) {
      LASExplorer.logException(t);
    }
  }

  public static BigDecimal retrieveDepthValue(
      final BigDecimal depthValue,
      final boolean isTargetMetric,
      final boolean isSourceMetric
    ) {
    // Passes a null step scale, so the converted value keeps the input's scale and is not
    // rescaled.
    return retrieveDepthValue(depthValue, null, isTargetMetric, isSourceMetric);
  }

  /**
   * Returns null for a null depth. Unit conversion keeps the input's scale. Example: 100.5 ft
   * becomes 30.63240 m and is rounded to 30.6; 10.0 m becomes 32.808400 ft and is rounded to 32.8.
   * A non-null depthStepScale then rescales the result, with HALF_UP rounding in both steps.
   */
  public static BigDecimal retrieveDepthValue(
      final BigDecimal depthValue,
      final Integer depthStepScale,
      final boolean isTargetMetric,
      final boolean isSourceMetric
    ) {
    if (depthValue==null) {
      return null;
    }
    BigDecimal result = null;
    // When source and target units match, the input object itself is returned with its scale
    // unchanged, unless a step scale is given.
    if (isTargetMetric) {
      if (isSourceMetric) {
        result = depthValue;
      } else {
        result = depthValue.multiply(
            LogViewConstant.FEET_TO_METERS)
            .setScale(depthValue.scale(),RoundingMode.HALF_UP);
      }
    } else {
      if (isSourceMetric) {
        result = depthValue.multiply(
            LogViewConstant.METERS_TO_FEET)
            .setScale(depthValue.scale(),RoundingMode.HALF_UP);
      } else {
        result = depthValue;
      }
    }
    return (depthStepScale==null) ?result :result.setScale(depthStepScale,RoundingMode.HALF_UP);
  }

  /**
   * Trailing zeros in the step text are removed first, so "0.1250" becomes "0.125" and gives scale
   * 3. The default of 4 stays when there is no section, when the step is missing, or when parsing
   * returns null.
   */
  public static int parseDepthStepScale(final WellInfoSection wellSection) {
    int step_scale = 4;
    if (wellSection!=null) {
      try {
        String stepValue = wellSection.getDepthStepText();
        // Whole-number steps lose their integer zeros too, for example "10" becomes "1", but that
        // still gives scale 0, which is what the unstripped value would give.
        while (stepValue.endsWith("0")) {
          stepValue = stepValue.substring(0,stepValue.length()-1);
        }
        final BigDecimal step = Utilities.parseNumber(stepValue);
        if (step!=null) {
          step_scale = step.scale();
        }
      } catch (ExceptionDoesNotExist e) {
        // no depth step available: keep the default scale
      }
    }
    return step_scale;
  }

  /**
   * Dividing the depth by the plot scale gives paper length in depth units. That is turned into
   * inches and then pixels. Example: 240 ft at a scale of 240 is 1 ft = 12 in, which at 96 ppi is
   * 1152 pixels.
   */
  public static double convertDepthToPixels(
      final boolean isMetricDepthDisplay,
      final double depthValue,
      final double depthPlotScale,
      final double pixelsPerInch
    ) {
    double result;
    if (isMetricDepthDisplay) {
      // inches per meter
      result = depthValue*
                (1.0/depthPlotScale)*
                39.37007874015748*
                pixelsPerInch;
    } else {
      result = depthValue*
                (1.0/depthPlotScale)*
                12.0d*
                pixelsPerInch;
    }
    return result;
  }

  /**
   * This is the inverse of convertDepthToPixels with the same arguments. Example: 1152 pixels at
   * 96 ppi is 12 in, which is 1 ft, and at a scale of 240 that is 240 ft.
   */
  public static double convertPixelsToDepth(
      final boolean isMetricDepthDisplay,
      final int pixelValue,
      final double depthPlotScale,
      final double pixelsPerInch
    ) {
    double result;
    if (isMetricDepthDisplay) {
      // meters per inch
      result = pixelValue*
                depthPlotScale*
                0.0254*
                (1.0/pixelsPerInch);
    } else {
      result = pixelValue*
                depthPlotScale*
                (1/12.0)*
                (1.0/pixelsPerInch);
    }
    return result;
  }

  private LogViewConstant() {}
}
