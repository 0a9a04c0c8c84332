/*
 * Fills one curve of the open LAS file by evaluating an EquationNode tree on each data row. The
 * constructor captures the active file, its workspace and the data table's column model, and run
 * opens the calculator dialog with this command. doCommand creates the target curve and table
 * column if the mnemonic is new, then writes into every row a formatted result, a blank, or a
 * blank plus a warning. A static digit count, overwritten as curve cells are read during
 * evaluation, sets the precision of each written value.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.curve.calculator;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DoCurveCalculate implements ICommand {

	/**
	 * Shared by every instance and by EquationNode: each parsed curve value overwrites it with
	 * that text's fractional digit count, and doCommand formats with whatever it holds. An
	 * equation of literals only leaves it unchanged, starting at 5.
	 */
	private static int numFractionalDigits = 5;
	
	private LASFile lasFile;
	private PanelFileContent fileViewer;
	private TableColumnModel tableColModel;
	
	public DoCurveCalculate(WindowFileContent gui) {
		lasFile = gui.getActiveLASFile();
		fileViewer = gui.getActiveWorkspace();
		// With no active file the column model stays null, and run then never opens the dialog.
		tableColModel = lasFile==null ? null : fileViewer.getTableDataSection().getColumnModel();
	}

	@Override
	public String getId() {
		return "doCurveCalculate";
	}

	public LASFile getLasFile() {
		return lasFile;
	}
	
	@Override
	public boolean run() throws Throwable {
		if(lasFile!=null) {
			DialogCurveCalculate.showWindow(this);
		}
		return false;
	}

	/**
	 * Assumes a file was active at construction, since lasFile and tableColModel are used without
	 * checks; depthStart and depthEnd are both inclusive.
	 */
	public void doCommand(String targetCurveMnemonic, String curveUnits, String curveDescription, EquationNode equation, BigDecimal depthStart, BigDecimal depthEnd, List<CurveGroup> curveSettings) {
		CurvesSection curvesSection = this.lasFile.getCurvesSection();
		DataSection dataSection = this.lasFile.getDataSection();
		List<Data> curveData = dataSection.getRows();
		// The curve's index is used as a position in the table's column model and is only
		// translated to a model index further down.
		int targetTableCurveIndex = curvesSection.getCurveIndex(targetCurveMnemonic);
		// Adjust the data in the curve and table
		if(targetTableCurveIndex<0) {
			// Need to create a new curve
			String description = curveDescription;
			// A non-empty description gets a space before the fixed creator note, so "Porosity"
			// becomes "Porosity (Created by ...)"; an empty one becomes the note alone.
			if(description.length()>0) {
				description += " ";
			}
			description += "(Created by LAS WORX Data Calculator)";
			Curve targetCurve = new Curve(targetCurveMnemonic, curveUnits, "", description);
			curvesSection.addCurve(targetCurve);
			// The curve is registered and its empty data column appended before the table column
			// is added, because the new model index is read back as the last data column.
			dataSection.appendEmptyCurveData(targetCurve, null);
			String curveHeader = Utilities.formatCurveHeader(targetCurveMnemonic, curveUnits);
			int modelColIndex = dataSection.getNumColumns() - 1;
			fileViewer.addCurve(curveHeader, modelColIndex);
			targetTableCurveIndex = tableColModel.getColumnCount() - 1;
		}
		TableColumn targetColumn = tableColModel.getColumn(targetTableCurveIndex);
		// Row values are addressed by model index, so writes land in the right cell even if table
		// columns were moved.
		int modelCurveIndex = targetColumn.getModelIndex();
		// Process each data row
		for(int rowIndex=0; rowIndex<curveData.size(); rowIndex++) {
			// Just overwrite the value
			Data rowData = curveData.get(rowIndex);
			BigDecimal rowDepth = rowData.getDepth();
			// With start 1000 and end 1010, rows at 1000 and 1010 are computed, while a row at
			// 1010.5 goes to the else branch and its target cell is blanked, overwriting any
			// earlier value.
			if(rowDepth.compareTo(depthStart)>=0 && depthEnd.compareTo(rowDepth)>=0) {
				double calculatedValue;
				try {
					calculatedValue = equation.evaluate(rowData, tableColModel);
					// Arithmetic yields NaN or infinity instead of failing, e.g. 1/0 gives
					// infinity and sqrt(-1) gives NaN, so both are turned into an exception to
					// reach the warning branch.
					boolean valueIsNaN = Double.isNaN(calculatedValue);
					boolean valueIsInfinite = Double.isInfinite(calculatedValue);
					if(valueIsNaN || valueIsInfinite) {
						throw new Exception();
					}
				} catch(ExceptionNullValue ex) {
					rowData.setValueAt(modelCurveIndex, "");
					continue;
				} catch(Throwable t) {
					// Invalid numbers, unparsable curve text and unsupported node types end here;
					// the warning map is created if absent, stored back on the row and keyed by
					// the target model column.
					Map<Integer, String> warnings = rowData.getWarnings();
					if(warnings==null) {
						warnings = new HashMap<>();
					}
					rowData.setWarnings(warnings);
					warnings.put(modelCurveIndex, "Cell value calculation resulted in an invalid number");
					rowData.setValueAt(modelCurveIndex, "");
					continue;
				}
				String calculatedValueText = Utilities.format(calculatedValue, numFractionalDigits);
				rowData.setValueAt(modelCurveIndex, calculatedValueText);
				// Column metrics are refreshed only for cells that received a number.
				dataSection.updateColumnInfoMetrics(rowIndex, modelCurveIndex);
			} else {
				// Out of range
				rowData.setValueAt(modelCurveIndex, "");
			}
		}
		
		// Curve groups 
		if(curveSettings!=null) {
			// A failed save only shows a warning; the curve changes above are kept.
			if(!Database.saveCurveGroupSettings(curveSettings)) {
				JOptionPane.showMessageDialog(null, "Error detected while saving curve group settings to database.  Check logs for more information.", "Failed to save New Curve and Units Groups", JOptionPane.WARNING_MESSAGE);
			}
		}

		this.lasFile.setUpdated();
		fileViewer.fireDataChanged();
		fileViewer.setLogViewUnrecognizedGroupsShown(false);
	}

	/**
	 * Node of an equation tree: a LITERAL uses literalValue, a CURVEREF uses curveColumnReference,
	 * a MATH uses mathType and both children, and a FUNCTION uses functionType with its argument
	 * in the left child. Each constructor sets exactly one of these kinds.
	 */
	public static class EquationNode {

		public enum NodeType {
			LITERAL,
			CURVEREF,
			MATH,
			FUNCTION
		}

		public enum MathType {
		    ADD,
		    SUBTRACT,
		    MULTIPLY,
		    DIVIDE,
		    POWER
		}

		public enum FunctionType {
		    EXPR,
		    ABS,
		    SQRT,
		    CBRT,
		    LOG,
		    LOG10,
		    EXP,
		    SIN,
		    COS,
		    TAN,
		    ARCSIN,
		    ARCCOS,
		    ARCTAN
		}

		private NodeType nodeType;
		private MathType mathType;
		private FunctionType functionType;
		private EquationNode leftExpression;
		private EquationNode rightExpression;
		/**
		 * A position in the table's column model, not a model index; it is mapped through the
		 * column model on every read.
		 */
		private int curveColumnReference;
		private Double literalValue;

		public double evaluate(Data rowData, TableColumnModel tableColModel) throws ExceptionNullValue, UnsupportedOperationException {
			return evaluateExpression(this, tableColModel, rowData);
		}
		
		private double evaluateMath(TableColumnModel tableColModel, Data rowData) throws ExceptionNullValue, UnsupportedOperationException {
			// Both operands are evaluated first, so an empty cell on either side raises
			// ExceptionNullValue for the whole equation.
			double leftValue = evaluateExpression(this.leftExpression, tableColModel, rowData);
			double rightValue = evaluateExpression(this.rightExpression, tableColModel, rowData);
			double value;
			switch (mathType) {
			case ADD:
				value = leftValue + rightValue;
				break;
			case SUBTRACT:
				value = leftValue - rightValue;
				break;
			case MULTIPLY:
				value = leftValue * rightValue;
				break;
			case DIVIDE:
				value = leftValue / rightValue;
				break;
			case POWER:
				value = Math.pow(leftValue, rightValue);
				break;
			default:
				throw new UnsupportedOperationException();
			}
			return value;
		}

		private double evaluateFunction(TableColumnModel tableColModel, Data rowData) throws ExceptionNullValue, UnsupportedOperationException {
			double value;
			// The function argument is held in the left expression
			value = evaluateExpression(this.leftExpression, tableColModel, rowData); 
			switch (this.functionType) {
			case EXPR:
				break;
			case ABS:
				value = Math.abs(value);
				break;
			case SQRT:
				value = Math.sqrt(value);
				break;
			case CBRT:
				value = Math.cbrt(value);
				break;
			// LOG is the natural logarithm; log(0) gives negative infinity and a negative argument
			// gives NaN, both later flagged as invalid.
			case LOG:
				value = Math.log(value);
				break;
			case LOG10:
				value = Math.log10(value);
				break;
			case EXP:
				value = Math.exp(value);
				break;
			case SIN:
				value = Math.sin(value);
				break;
			case COS:
				value = Math.cos(value);
				break;
			case TAN:
				value = Math.tan(value);
				break;
			case ARCSIN:
				value = Math.asin(value);
				break;
			case ARCCOS:
				value = Math.acos(value);
				break;
			case ARCTAN:
				value = Math.atan(value);
				break;
			default:
				throw new UnsupportedOperationException();
			}
			return value;
		}

		private double evaluateExpression(EquationNode expression, TableColumnModel tableColModel, Data rowData) throws ExceptionNullValue, UnsupportedOperationException {
			double value;
			// Dispatches on the node passed in rather than on this one, which is how recursion
			// walks the children.
			switch (expression.nodeType) {
			case LITERAL:
				value = expression.literalValue;
				break;
			case CURVEREF:
				try {
					int tableColIndex = expression.curveColumnReference;
					int modelColIndex = tableColModel.getColumn(tableColIndex).getModelIndex();
					String valueText = (String) rowData.getValueAt(modelColIndex);
					// Empty cell text raises ExceptionNullValue, which doCommand turns into a
					// blank cell with no warning.
					if (Utilities.isEmpty(valueText)) {
						throw new ExceptionNullValue();
					}
					value = Double.parseDouble(valueText);
					// Output precision follows the last curve value read
					numFractionalDigits = Utilities.getNumFractionalDigits(valueText);
				} catch (NumberFormatException nfe) {
					// Non-numeric text becomes NaN rather than an error, so the row ends with a
					// warning, and the digit count is not updated because parsing failed first.
					value = Double.NaN;
				}
				break;
			case MATH:
				value = expression.evaluateMath(tableColModel, rowData);
				break;
			case FUNCTION:
				value = expression.evaluateFunction(tableColModel, rowData);
				break;
			default:
				throw new UnsupportedOperationException();
			}
			return value;
		}

		public EquationNode(double literalValue) {
			this.nodeType = NodeType.LITERAL;
			this.literalValue = literalValue;
		}

		public EquationNode(int curveColumnReference) {
			this.nodeType = NodeType.CURVEREF;
			this.curveColumnReference = curveColumnReference;
		}

		public EquationNode(MathType mathType, EquationNode leftExpression, EquationNode rightExpression) {
			this.nodeType = NodeType.MATH;
			this.mathType = mathType;
			this.leftExpression = leftExpression;
			this.rightExpression = rightExpression;
		}

		public EquationNode(FunctionType functionType, EquationNode expression) {
			this.nodeType = NodeType.FUNCTION;
			this.functionType = functionType;
			this.leftExpression = expression;
		}

	} // inner static class

	/**
	 * Signals that a referenced curve cell is empty, so the row's result is left blank without a
	 * warning.
	 */
	public static class ExceptionNullValue extends Exception {
		private static final long serialVersionUID = 3801507727883039555L;
	}

}
