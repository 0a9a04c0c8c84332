package com.ixlebex.lasexplorer.command.clean.toolbar.file.merge;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Combo box renderer that greys out the items whose index is not in the given selection model,
 * the set of items that may be chosen.
 */
public class EnabledJComboBoxRenderer extends BasicComboBoxRenderer {

	private static final long serialVersionUID = 1L;

	private final ListSelectionModel enabledItems;

	public EnabledJComboBoxRenderer(ListSelectionModel enabledItems) {
		this.enabledItems = enabledItems;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// index is -1 for the closed combo box, which shows the chosen item normally.
		if (index >= 0 && !enabledItems.isSelectedIndex(index)) {
			setBackground(list.getBackground());
			setForeground(UIManager.getColor("Label.disabledForeground"));
		}
		return this;
	}
}
