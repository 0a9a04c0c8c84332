/*
 * Edits a shading boundary cell either with a combo of curve names or with a free text field,
 * chosen per edit from the row's shading type and the column being edited. Two inner editors own
 * the two widgets. At each edit start this editor swaps the inherited component and delegate
 * fields to one inner pair, so value reads go to that pair. Stop and cancel reach both inner
 * editors and then fire through the captured original delegate, so listeners on this outer editor
 * are notified. Curve names can be refreshed later through setCurveList.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurve;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveShadingType;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Allows user to choose between a curve mnemonic or a constant value delimiting a shading range.
 */
public class TableCellShadingBoundaryEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 6486696915712329532L;

	/**
	 * Super gets a plain text field. The dummy fields capture its component and delegate, because
	 * field initializers run after super returns but before the two inner editors are built.
	 */
	public TableCellShadingBoundaryEditor(List<DaoLogViewCurve> curveList) {
		super(new JTextField());
		
		curveEditor = new MultiWidgetDefaultCellEditor(
				this, createCurveSelectionComboBox(curveList));
		constantEditor = new MultiWidgetDefaultCellEditor(
				this, new JTextField());
	}

	
	public void setCurveList(List<DaoLogViewCurve> curveList) {
		curveEditor.setCurveList(curveList);
	}
	
	
	/**
	 * The swapped-in delegates belong to the inner editors and check those editors' click counts,
	 * so the count has to reach all three.
	 */
	@Override
	public void setClickCountToStart(int count) {
		super.setClickCountToStart(count);
		
		curveEditor.setClickCountToStart(count);
		constantEditor.setClickCountToStart(count);
	}


	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
		LogViewCurveShadingType shadingType = LogViewCurveShadingType.parseValue(
				(String) table.getModel().getValueAt(row, TableModelCurveShadings.COL_TYPE));
		
		// For example, with FROM_CURVE_TO_CONSTANT the From column edits with the curve combo and
		// the other boundary column with the text field. The chosen pair stays in place until the
		// next edit starts.
		switch (shadingType) {
			case FROM_CURVE_TO_CURVE:
				editorComponent = curveEditor.getEditorComponent();
				delegate = curveEditor.getEditorDelegate();
				break;
			case FROM_CURVE_TO_CONSTANT:
				if (col == TableModelCurveShadings.COL_FROM) {
					editorComponent = curveEditor.getEditorComponent();
					delegate = curveEditor.getEditorDelegate();
				} else {
					editorComponent = constantEditor.getEditorComponent();
					delegate = constantEditor.getEditorDelegate();
				}
				break;
			case FROM_CONSTANT_TO_CURVE:
				if (col == TableModelCurveShadings.COL_FROM) {
					editorComponent = constantEditor.getEditorComponent();
					delegate = constantEditor.getEditorDelegate();
				} else {
					editorComponent = curveEditor.getEditorComponent();
					delegate = curveEditor.getEditorDelegate();
				}
				break;
			case FROM_CONSTANT_TO_CONSTANT:
				editorComponent = constantEditor.getEditorComponent();
				delegate = constantEditor.getEditorDelegate();
				break;
			default:
				break;
		}
		
		// Loading the value into the chosen delegate makes the widget show the current boundary.
		delegate.setValue(value);
		return editorComponent;
	}


	@Override
	public Object getCellEditorValue() {
		// Reads from whichever delegate the latest edit start chose.
		return delegate.getCellEditorValue();
	}

	
	@Override
	public boolean stopCellEditing() {
		// Both inner delegates are stopped so either widget commits. The dummy delegate then fires
		// editing-stopped on this outer editor's listeners, such as the table, which next reads
		// getCellEditorValue.
		curveEditor.getEditorDelegate().stopCellEditing();
		constantEditor.getEditorDelegate().stopCellEditing();
		return dummyDelegate.stopCellEditing();
	}
	
	
	@Override
	public void cancelCellEditing() {
		curveEditor.getEditorDelegate().cancelCellEditing();
		constantEditor.getEditorDelegate().cancelCellEditing();
		dummyDelegate.cancelCellEditing();
	}
	
	
	/**
	 * The leading empty item gives a blank choice ahead of the curve names.
	 */
	private JComboBox<String> createCurveSelectionComboBox(List<DaoLogViewCurve> curveList) {
		JComboBox<String> result = new JComboBox<String>();
		result.addItem("");
		for (DaoLogViewCurve curve : curveList) {
			result.addItem(curve.buildCurveMnemonicCurveGroup());
		}
		result.setPreferredSize(new Dimension(110, 23));
		return result;
	}


	// Value plugged into this editor is never used to pass value to the proper cell editor,
	// is only here because the table expects to find some component extending
	// DefaultCellEditor type for proper rendering.
	// Do not use value of this dummy component directly.
	private JComponent dummyComponent = editorComponent;
	/**
	 * Keeps the outer editor's original delegate, so stop and cancel still notify this editor's
	 * listeners after the delegate field has been swapped.
	 */
	private EditorDelegate dummyDelegate = delegate;
	
	// Editor for cells representing curves
	private final MultiWidgetDefaultCellEditor curveEditor;
	
	// Editor for cells representing constants
	private final MultiWidgetDefaultCellEditor constantEditor;
	
	/**
	 * Used to store any user edit changes into the underlying data model
	 */
	private static class MultiWidgetDefaultCellEditor extends DefaultCellEditor {
		
		private static final long serialVersionUID = -119590672744875775L;
		
		/**
		 * This constructor keeps the box so setCurveList can refill it. The text field constructor
		 * leaves comboBox null, which makes setCurveList do nothing.
		 */
		public MultiWidgetDefaultCellEditor(DefaultCellEditor parent, JComboBox<String> box) {
			super(box);
			this.parent = parent;
			this.comboBox = box;
		}
		
		public MultiWidgetDefaultCellEditor(DefaultCellEditor parent, JTextField field) {
			super(field);
			this.parent = parent;
		}
		
		public void setCurveList(List<DaoLogViewCurve> curveList) {
			if (comboBox == null) {
				return;
			}
			comboBox.removeAllItems();
			comboBox.addItem("");
			for (DaoLogViewCurve curve : curveList) {
				comboBox.addItem(curve.buildCurveMnemonicCurveGroup());
			}
		}
		
		public JComponent getEditorComponent() {
			return (JComponent) super.getComponent();
		}
		
		public EditorDelegate getEditorDelegate() {
			return this.delegate;
		}
		
		/**
		 * A widget action such as Enter or a combo selection stops this inner editor. Forwarding
		 * to the parent makes the outer editor tell the table that editing ended.
		 */
		@Override
		public boolean stopCellEditing() {
			parent.stopCellEditing();
			return super.stopCellEditing();
		}

		private final DefaultCellEditor parent;
		private JComboBox<String> comboBox;
	}
}
