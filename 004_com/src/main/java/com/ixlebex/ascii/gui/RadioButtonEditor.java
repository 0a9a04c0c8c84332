/*
 * Edits a Boolean table cell with a radio button and commits the value as soon as the button is
 * toggled.
 */
package com.ixlebex.ascii.gui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

public class RadioButtonEditor extends DefaultCellEditor implements ItemListener {
	
	private static final long serialVersionUID = 5566509386052166648L;
	public JRadioButton btn;

    public RadioButtonEditor() {
        // DefaultCellEditor needs a component, so a check box is passed, but the radio button is
        // what is handed to the table and read back.
        super(new JCheckBox());
        this.btn = new JRadioButton();
    }

    @Override
    public Component getTableCellEditorComponent(
                    JTable table, Object value,
                    boolean isSelected, int row, int column) {
    	// A null cell gets no editor component.
    	if (value==null) return null;
    	// Removing the listener before adding it keeps only one registration on the shared button,
    	// however many edits start.
    	btn.removeItemListener(this);
    	btn.addItemListener(this);
    	// The value must be a Boolean, or the cast throws.
    	boolean selected = (boolean)(Boolean)value;
    	btn.setSelected(selected);
    	return btn;
    }
    
    public Object getCellEditorValue() {
    	boolean isSelected = btn.isSelected();
    	return (new Boolean(isSelected));
    }

    public void itemStateChanged(ItemEvent e) {
        // Any toggle stops editing at once, so the table stores the new value from
        // getCellEditorValue on the same click.
        super.fireEditingStopped();
    }    
}
