/*
 * Renders each Color of a JList as a filled swatch. getListCellRendererComponent stores the cell's
 * color, a tooltip and a selection border on this one panel and returns it, and paintComponent
 * then fills a rectangle with that color at the preferred height.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class LogViewCurveColorPanel extends JPanel implements
    ListCellRenderer<Color> {

  /**
   * Compiler-generated serial version UID.
   */
  private static final long serialVersionUID = 8016279848568132697L;

  /**
   * Creates a LogViewCurveColorPanel.
   *
   * @param colorRenderRect
   *                            The rectangle dimensions of the color render
   *                            panel.
   */
  public LogViewCurveColorPanel(Dimension colorRenderRect) {

    super(new BorderLayout());

    if (colorRenderRect != null) {
      // The swatch is a quarter wider than the given size, rounded; 100 by 20 gives 125 by 20. A
      // null size keeps the 150 by 23 defaults.
      width = Math.round(colorRenderRect.width * 1.25f);
      height = colorRenderRect.height;
    }
  }

  /**
   * Sets the background color.
   *
   * @param backgroundColor
   *                            the background color.
   */
  public void setBackgroundColor(Color backgroundColor) {
    // A null color, such as a null list value, falls back to fully transparent.
    this.backgroundColor = backgroundColor == null
        ? DEFAULT_TRANSPARENT
        : backgroundColor;
  }

  @Override
  public Component getListCellRendererComponent(
      JList<? extends Color> list, Color value, int index,
      boolean isSelected, boolean cellHasFocus) {

    setBackgroundColor(value);
    setToolTipText(Utilities.formatColorINI(value));
    if (isSelected) {
      // Selected cells get three nested one-pixel borders: black, white, black.
      setBorder(BorderFactory.createCompoundBorder(
          BorderFactory.createCompoundBorder(BorderFactory
              .createLineBorder(Color.black, 1), BorderFactory
              .createLineBorder(Color.white, 1)), BorderFactory
          .createLineBorder(Color.black, 1)));
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    }
    else {
      // The same panel renders every cell, so the border left by a selected cell must be cleared
      // here.
      setBorder(null);
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }
    return this;
  }

  @Override
  public Dimension getPreferredSize() {
    return new Dimension(width, height);
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // Drawing on a copy keeps the color change off the caller's graphics, and the copy is disposed
    // afterwards.
    Graphics2D g2 = (Graphics2D) g.create();
    if (g2 != null) {
      Dimension size = getSize();
      // The fill spans the wider of the panel's current width and the preferred width, but only
      // the preferred height.
      int fillWidth = size == null
          ? width
          : Math.max((int) size.getWidth(), width);
      g2.setColor(backgroundColor);
      g2.fillRect(0, 0, fillWidth, height);
      g2.dispose();
    }
  }

  /**
   * The default transparent color.
   */
  private static final Color DEFAULT_TRANSPARENT = new Color(0, 0, 0, 0);

  /**
   * The background color.
   */
  private Color backgroundColor = DEFAULT_TRANSPARENT;

  /**
   * The preferred width.
   */
  private int width = 150;

  /**
   * The preferred height.
   */
  private int height = 23;
}
