/*
 * Fills a Swing table with one row per log curve so the user can tick curves to work on, with
 * unit, description, depth range and largest null interval shown beside each. The constructor
 * reads the depth step text once to get the number of fractional digits used when formatting the
 * range columns. showCurvesAll or showCurvesWithNulls then builds a new row list from the curves
 * section, asks the data section for each curve's DataRange, and fires a data-changed event. The
 * checkbox column is then edited through setValueAt, selectCurvesAll or selectCurvesNone, and the
 * getSelected methods read the ticked rows back. Until one of the show methods runs, the row list
 * is null and the table reports zero rows.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection.DataRange;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.fileviewer.TableDataSection;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class TableModelCurvePicker extends AbstractTableModel implements ListSelectionListener {
  private static final long serialVersionUID = -7567490893064284528L;
  
  /**
   * One table row: its text and DataRange are fixed at construction, and only the selected flag
   * changes, starting false so each rebuilt list begins with nothing ticked.
   */
  public static class CurveRow {
    private boolean selected = false;
    private String curveMnemonic;
    private String unitsMnemonic;
    private String description;
    private DataRange dataRange;
    
    public CurveRow(String curveMnemonic, String unitsMnemonic, String description, DataRange dataRange) {
      this.curveMnemonic = curveMnemonic;
      this.unitsMnemonic = unitsMnemonic;
      this.description = description;
      this.dataRange = dataRange;
    }
    
    public boolean isSelected() {
      return selected;
    }
    public void setSelected(boolean selected) {
      this.selected = selected;
    }
    public String getCurveMnemonic() {
      return curveMnemonic;
    }
    public String getUnitsMnemonic() {
      return unitsMnemonic;
    }
    public String getDescription() {
      return description;
    }
    public DataRange getDataRange() {
      return dataRange;
    }
  }
  
  /**
   * The position in this array is the column number that getValueAt switches on, and columnClasses
   * must have the same length and order; the Boolean class at column 0 makes JTable use a checkbox
   * for that column.
   */
  static String[] columnNames = {
    "", "CURVE", "UNIT", "DESCRIPTION", "DATA RANGE", "LARGEST NULL INTERVAL"
  };
  static Class[] columnClasses = {
    Boolean.class, String.class, String.class, String.class, String.class, String.class
  };

  private WellInfoSection  wellInfoSection;
  private CurvesSection  curvesSection;
  private DataSection  dataSection;
  private List<CurveRow> data;
  /**
   * Computed once in the constructor and passed to DataRange when formatting columns 4 and 5, so a
   * later change to the step text is not picked up.
   */
  private int  numFractionalDigits;
  
  public TableModelCurvePicker(WellInfoSection wellInfoSection, CurvesSection curvesSection, DataSection dataSection) throws ExceptionDoesNotExist {
    this.wellInfoSection = wellInfoSection;
    this.curvesSection = curvesSection;
    this.dataSection = dataSection;
    
    String step = wellInfoSection.getDepthStepText();
    this.numFractionalDigits = Utilities.getNumFractionalDigits(step);
  }
  
  /**
   * Replaces the row list rather than clearing it, so earlier ticks are lost; for curves DEPT, GR
   * and RHOB it yields rows GR with model column 1 and RHOB with model column 2.
   */
  public void showCurvesAll(TableDataSection dataTable) throws ExceptionDoesNotExist {
    String depthUnits = this.wellInfoSection.getUnitsText();

    this.data = new ArrayList<TableModelCurvePicker.CurveRow>();
    List<Curve> curvesList = this.curvesSection.getRows();
    // curveIndex is used as a model column of dataTable. The mnemonic is upper-cased here but not
    // in showCurvesWithNulls.
    for (int curveIndex=1; curveIndex<curvesList.size(); ++curveIndex) {  // skip the index channel (DEPT or TIME)
      Curve curve = curvesList.get(curveIndex);
      String curveMnemonic = curve.getMnemonic().toUpperCase();
      String unitsMnemonic = curve.getUnits();
      String description = curve.getDescription();
      
      // Using the curve position as the model column keeps the range tied to the right data even
      // if the user has reordered table columns.
      int dataModelCol = curveIndex;
      // No depth limits are given here, so the range covers the whole data section.
      DataRange dataRange = this.dataSection.calcDataRange(dataModelCol, depthUnits);
      CurveRow row = new CurveRow(curveMnemonic, unitsMnemonic, description, dataRange);
      this.data.add(row);
    }
    // Tells the listening JTable to re-read the row count and every cell.
    this.fireTableDataChanged();
  }

  /**
   * Lists only curves whose DataRange, limited to the given start and stop depths, reports a null
   * gap; depth and time curves are skipped by their flags rather than by position, so the loop
   * starts at 0.
   */
  public void showCurvesWithNulls(TableDataSection dataTable, BigDecimal limitDepthStart, BigDecimal limitDepthStop) throws ExceptionDoesNotExist {
    String depthUnits = this.wellInfoSection.getUnitsText();

    this.data = new ArrayList<TableModelCurvePicker.CurveRow>();
    List<Curve> curvesList = this.curvesSection.getRows();
    for (int curveIndex=0; curveIndex<curvesList.size(); ++curveIndex) {
      Curve curve = curvesList.get(curveIndex);
      String curveMnemonic = curve.getMnemonic();
      String unitsMnemonic = curve.getUnits();
      String description = curve.getDescription();

      if (curve.isDepthCurve() || curve.isTimeCurve())
        continue;

      // Because rows can be filtered out, a row's position in the list can differ from its curve
      // position; the model column kept in the DataRange is what getSelectedCurveModelIndicies
      // returns.
      int dataModelCol = curveIndex;
      DataRange dataRange = this.dataSection.calcDataRange(dataModelCol, depthUnits, limitDepthStart, limitDepthStop);
      if (dataRange.hasNullGap()) {
        CurveRow row = new CurveRow(curveMnemonic, unitsMnemonic, description, dataRange);
        this.data.add(row);
      }
    }
    this.fireTableDataChanged();
  }

  /**
   * Returns the list itself, so changes made by the caller reach the table without any event being
   * fired.
   */
  public List<CurveRow> getData() {
    return this.data;
  }
  
  public int getColumnCount() {
      int numColumns = this.columnNames.length;
      return numColumns;
  }

  public int getRowCount() {
      return (this.data == null) ? 0 : this.data.size();
  }
  
  @Override
  public String getColumnName(int col) {
      return this.columnNames[col];
  }

  @Override
  public Class getColumnClass(int col) {
      return this.columnClasses[col];
  }
  
  /**
   * Sets every row's flag, then fires one data-changed event so all checkboxes repaint; with no
   * rows it still fires the event.
   */
  public void selectCurvesAll() {
    if (this.data != null) {
      for (int i=0; i<this.data.size(); ++i) {
        CurveRow row = this.data.get(i);
        row.setSelected(true);
      }
    }
    this.fireTableDataChanged();
  }
  
  public void selectCurvesNone() {
    if (this.data != null) {
      for (int i=0; i<this.data.size(); ++i) {
        CurveRow row = this.data.get(i);
        row.setSelected(false);
      }
    }
    this.fireTableDataChanged();
  }
  
  /**
   * Walks rows in table order and returns the model index held by each ticked row's DataRange,
   * which stays correct after showCurvesWithNulls has filtered rows; it returns an empty list when
   * there are no rows.
   */
  public List<Integer> getSelectedCurveModelIndicies() {
    List<Integer> selectedCurves = new ArrayList<Integer>();
    if (this.data != null) {
      for (int i=0; i<this.data.size(); ++i) {
        CurveRow row = this.data.get(i);
        if (row.isSelected()) {
          int modelIndex = row.getDataRange().getModelIndex();
          selectedCurves.add(modelIndex);
        }
      }
      return selectedCurves;
    } else
      return selectedCurves;
  }
  
  /**
   * Returns row position plus one, so ticking rows 0 and 2 gives [1, 3].
   */
  public List<Integer> getSelectedCurveTableIndicies() {
    List<Integer> selectedCurves = new ArrayList<Integer>();
    if (this.data != null) {
      for (int i=0; i<this.data.size(); ++i) {
        CurveRow row = this.data.get(i);
        if (row.isSelected()) {
          selectedCurves.add(i+1);  // add 1 because the index channel is skipped
        }
      }
      return selectedCurves;
    } else
      return selectedCurves;
  }
  
  /**
   * Walks the rows in the same order as getSelectedUnitNames, so position k in both lists refers
   * to the same curve.
   */
  public List<String> getSelectedCurveNames() {
    List<String> selectedCurves = new ArrayList<String>();
    if (this.data != null) {
      for (int i=0; i<this.data.size(); ++i) {
        CurveRow row = this.data.get(i);
        if (row.isSelected()) {
          selectedCurves.add(row.getCurveMnemonic());
        }
      }
      return selectedCurves;
    } else
      return selectedCurves;
  }
  
  public List<String> getSelectedUnitNames() {
    List<String> selectedCurves = new ArrayList<String>();
    if (this.data != null) {
      for (int i=0; i<this.data.size(); ++i) {
        CurveRow row = this.data.get(i);
        if (row.isSelected()) {
          selectedCurves.add(row.getUnitsMnemonic());
        }
      }
      return selectedCurves;
    } else
      return selectedCurves;
  }
  
  /**
   * Only the checkbox column is editable, so the JTable editor only calls setValueAt for column 0.
   */
  public boolean isCellEditable(int row, int col) {
    if (col == 0)
      return true;
    else
      return false;
  }

  /**
   * Columns 4 and 5 are formatted by DataRange with numFractionalDigits; an unknown column gives
   * an empty string.
   */
  public Object getValueAt(int row, int col) {

    CurveRow node = this.data.get(row);
    Object value;

    switch (col) {
    case 0:
      value = node.isSelected();
      break;
    case 1:
      value = node.getCurveMnemonic();
      break;
    case 2:
      value = node.getUnitsMnemonic();
      break;
    case 3:
      value = node.getDescription();
      break;
    case 4:
      DataRange dataRange1 = node.getDataRange();
      value = dataRange1.getDepthInterval(this.numFractionalDigits);
      break;
    case 5:
      DataRange dataRange2 = node.getDataRange();
      value = dataRange2.getLargestNullInterval(this.numFractionalDigits);
      break;
    default:
      value = "";
      break;
    }
    
    return value;
  }

  /**
   * Only column 0 changes state, and the event names just this cell so only it repaints; the cast
   * relies on the Boolean class declared for column 0.
   */
  public void setValueAt(Object value, int row, int col) {

    CurveRow node = this.data.get(row);
    
    switch (col) {
    case 0:
      node.setSelected((Boolean)value);
      break;
    }
    this.fireTableChanged( new TableModelEvent(this, row, row, col) );
  }

  /**
   * Returns the whole row object, unlike the two-argument form, which returns one cell.
   */
  public CurveRow getValueAt(int row) {
    return this.data.get(row);
  }

  // ListSelectionListener interface
  public void valueChanged( ListSelectionEvent event ) {
  }
  
}
