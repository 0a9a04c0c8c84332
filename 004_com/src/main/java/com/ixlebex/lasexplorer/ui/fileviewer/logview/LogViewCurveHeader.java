package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.data.Range;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

/**
 * The curve header.
 */
public class LogViewCurveHeader {

  /**
   * Creates a LogViewCurveHeader.
   *
   * @param axis
   *                 the axis.
   * @param units
   *                 the units.
   */
  public LogViewCurveHeader(LogViewValueAxis axis, String units) {
    this.axis = axis;
    this.curveUnits = units;
  }

  /**
   * Clears the variables.
   */
  public void dispose() {
    // After this, draw and drawTickMarksAndLabels return a bare state at the given cursor.
    axis = null;
    curveUnits = null;
  }

  /**
   * Draws the axis on a Java 2D graphics device (such as the screen or a
   * printer).
   *
   * @param g2
   *                the graphics device.
   * @param cursor
   *                the cursor.
   * @param plotArea
   *                the area within which the plot and axes should be drawn.
   * @param dataArea
   *                the area within which the plot should be drawn.
   * @param edge
   *                the location of the axis.
   * @param plotState
   *                collects information about the plot (<code>null</code>
   *                permitted).
   *
   * @return The axis state (includes the updated cursor position).
   */
  public AxisState draw(Graphics2D g2,
      double cursor,
      Rectangle2D plotArea,
      Rectangle2D dataArea,
      RectangleEdge edge,
      PlotRenderingInfo plotState) {

    AxisState state = null;

    // if the axis is not visible, don't draw it...
    if (axis == null || !axis.isVisible()) {
      // A hidden axis still refreshes its ticks into the state but leaves the cursor where it is.
      state = new AxisState(cursor);
      if (axis != null) {
        state.setTicks(axis.refreshTicks(g2, state, dataArea, edge));
      }
      return state;
    }

    // Labels move the cursor outward first. The axis line is then drawn at the moved cursor, and
    // the axis label goes beyond it.
    state = drawTickMarksAndLabels(g2, cursor, plotArea, dataArea, edge);

    if (axis.isAxisLineVisible()) {
      axis.drawAxisLine(g2, state.getCursor(), dataArea, edge);
    }

    state = axis.drawLabel(axis.getLabel(), g2, plotArea, dataArea, edge,
        state);

    // Uses the starting cursor, so the entity spans the whole header.
    axis.createAndAddEntity(cursor, state, dataArea, edge, plotState);

    return state;
  }

  /**
   * Draws the axis tick marks and tick labels, but NOT the axis line, axis
   * label, or scrollbar.
   *
   * @param g2
   *                  the graphics device (<code>null</code> not permitted).
   * @param cursor
   *                  the cursor location.
   * @param plotArea
   *                  the area within which the axes and data should be
   *                  drawn.
   * @param dataArea
   *                  the area represents the (inner) data area.
   * @param edge
   *                  the edge on which the axis appears.
   *
   * @return An axis state object that contains information about the axis,
   *         including the (possibly adjusted) tick positions.
   */
  public AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor,
      Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge) {

    AxisState state = new AxisState(cursor);
    if (axis == null) {
      return state;
    }

    // The returned state keeps the axis's full tick list. Only the drawn labels are cut down to
    // the two range bounds.
    state.setTicks(axis.refreshTicks(g2, state, dataArea, edge));

    if (!axis.isTickLabelsVisible()) {
      return state;
    }

    // remove all the tick values and replace with only low and high bounds
    Range range = axis.getRange();
    NumberFormat formatter = axis.getNumberFormatOverride();
    RectangleInsets insets = axis.getTickLabelInsets();

    String leftLabel, rightLabel;
    double leftAngle, rightAngle;
    TextAnchor leftAnchor, rightAnchor;

    // left tick
    double leftLimit = range.getLowerBound();
    // A number format override takes priority over the tick unit's own formatting.
    leftLabel = (formatter == null
        ? axis.getTickUnit().valueToString(leftLimit)
        : formatter.format(leftLimit));
    // Anchors are chosen so each bound label extends inward from its end of the axis. When the
    // axis is inverted the lower bound sits at the right, so the anchors are mirrored. On the
    // bottom edge labels hang below the cursor, and on the top edge they sit above it.
    if (axis.isVerticalTickLabels()) {
      leftAngle = Math.PI / 2d;
      if (axis.isInverted()) {
        leftAnchor = TextAnchor.CENTER_RIGHT;
      }
      else {
        leftAnchor = TextAnchor.CENTER_LEFT;
      }
    }
    else {
      leftAngle = 0d;
      if (edge == RectangleEdge.BOTTOM) {
        if (axis.isInverted()) {
          leftAnchor = TextAnchor.TOP_RIGHT;
        }
        else {
          leftAnchor = TextAnchor.TOP_LEFT;
        }
      }
      else {
        if (axis.isInverted()) {
          leftAnchor = TextAnchor.BOTTOM_RIGHT;
        }
        else {
          leftAnchor = TextAnchor.BOTTOM_LEFT;
        }
      }
    }

    // right tick
    double rightLimit = range.getUpperBound();
    rightLabel = (formatter == null
        ? axis.getTickUnit().valueToString(rightLimit)
        : formatter.format(rightLimit));
    if (axis.isVerticalTickLabels()) {
      rightAngle = Math.PI / 2d;
      if (axis.isInverted()) {
        rightAnchor = TextAnchor.CENTER_LEFT;
      }
      else {
        rightAnchor = TextAnchor.CENTER_RIGHT;
      }
    }
    else {
      rightAngle = 0d;
      if (edge == RectangleEdge.BOTTOM) {
        if (axis.isInverted()) {
          rightAnchor = TextAnchor.TOP_LEFT;
        }
        else {
          rightAnchor = TextAnchor.TOP_RIGHT;
        }
      }
      else {
        if (axis.isInverted()) {
          rightAnchor = TextAnchor.BOTTOM_LEFT;
        }
        else {
          rightAnchor = TextAnchor.BOTTOM_RIGHT;
        }
      }
    }

    // collects the left and the right ticks
    List<ValueTick> ticks = new ArrayList<>();
    ticks.add(new NumberTick(leftLimit, leftLabel, leftAnchor, leftAnchor,
        leftAngle));
    ticks.add(new NumberTick(rightLimit, rightLabel, rightAnchor,
        rightAnchor, rightAngle));

    // One font and paint serve both labels and units. g2 keeps them after this returns.
    g2.setFont(axis.getTickLabelFont());
    g2.setPaint(axis.getTickLabelPaint());

    // draw the tick labels of the curve header
    for (ValueTick tick : ticks) {
      float[] anchorPoint = axis.calculateAnchorPoint(tick, cursor,
          dataArea, edge);
      if (TextAnchor.BOTTOM_RIGHT.equals(tick.getTextAnchor())
          || TextAnchor.TOP_RIGHT.equals(tick.getTextAnchor())) {
        // Pulls each end label inward by the tick label insets, away from the data area edges.
        anchorPoint[0] = (float) (anchorPoint[0] - insets.getRight());
      }
      else if (TextAnchor.BOTTOM_LEFT.equals(tick.getTextAnchor())
          || TextAnchor.TOP_LEFT.equals(tick.getTextAnchor())) {
        anchorPoint[0] = (float) (anchorPoint[0] + insets.getLeft());
      }

      TextUtilities.drawRotatedString(tick.getText(), g2, anchorPoint[0],
          anchorPoint[1], tick.getTextAnchor(), tick.getAngle(),
          tick.getRotationAnchor());
    }

    // draw the curve units at the center
    Shape rotatedLabelBounds;
    Rectangle2D labelBounds;
    if (!Utilities.isEmpty(curveUnits)) {
      // Measured with the tick label font just set on g2, and rotated like the left label so
      // vertical headers get the right height.
      labelBounds = TextUtilities.getTextBounds(curveUnits, g2,
          g2.getFontMetrics());
      AffineTransform t = AffineTransform.getRotateInstance(leftAngle,
          labelBounds.getCenterX(), labelBounds.getCenterY());

      rotatedLabelBounds = t.createTransformedShape(labelBounds);
      labelBounds = rotatedLabelBounds.getBounds2D();

      float labelx = (float) dataArea.getCenterX();
      // Puts the units beyond the cursor by the inset, 2 px and half the label height. On the
      // bottom edge, cursor 100, inset 2 and height 12 give 110.
      float labely = (float) (edge == RectangleEdge.BOTTOM
          ? state.getCursor() + insets.getTop() + 2d
              + labelBounds.getHeight() / 2d
          : state.getCursor() - insets.getBottom() - 2d
              - labelBounds.getHeight() / 2d);
      TextUtilities.drawRotatedString(curveUnits, g2, labelx, labely,
          TextAnchor.CENTER, leftAngle, TextAnchor.CENTER);

      // Added only so the space measurement below includes the units. The tick labels have already
      // been drawn.
      ticks.add(new NumberTick(range.getCentralValue(), curveUnits,
          TextAnchor.BOTTOM_CENTER, TextAnchor.BOTTOM_CENTER, 0.0d));
    }

    // Moves the cursor by the largest label extent: width on the left or right edge, height on the
    // top or bottom edge.
    double used = 0.0;
    if (edge == RectangleEdge.LEFT) {
      double maxWidth = axis.findMaximumTickLabelWidth(ticks, g2,
          plotArea, axis.isVerticalTickLabels());
      used += maxWidth;
      state.cursorLeft(used);
    }
    else if (edge == RectangleEdge.RIGHT) {
      used = axis.findMaximumTickLabelWidth(ticks, g2, plotArea,
          axis.isVerticalTickLabels());
      state.cursorRight(used);
    }
    else if (edge == RectangleEdge.TOP) {
      used = axis.findMaximumTickLabelHeight(ticks, g2, plotArea,
          axis.isVerticalTickLabels());
      state.cursorUp(used);
    }
    else if (edge == RectangleEdge.BOTTOM) {
      used = axis.findMaximumTickLabelHeight(ticks, g2, plotArea,
          axis.isVerticalTickLabels());
      state.cursorDown(used);
    }

    return state;
  }

  /**
   * The value axis.
   */
  private LogViewValueAxis axis;

  /**
   * The curve units.
   */
  private String curveUnits;
}
