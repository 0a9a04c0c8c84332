/*
 * Tests the curves table model of the CSV import wizard. It fills the model with rows built from
 * mnemonics, edits cells through setValueAt, and checks both the values read back and the change
 * events the model fires.
 */
package com.ixlebex.ascii.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The curves table of the CSV import wizard: the Depth column is a single choice (the table hears
 * of the row it clears), and edits outside the rows are ignored.
 */
class CurvesTableModelTest {

    /**
     * Builds one row per mnemonic, leaving every other field at the row's defaults.
     */
    private static List<CurvesTableModel.Row> rows(String... mnemonics) {
        List<CurvesTableModel.Row> rows = new ArrayList<>();
        for (String m : mnemonics) {
            CurvesTableModel.Row row = new CurvesTableModel.Row();
            row.mneumonic = m;
            rows.add(row);
        }
        return rows;
    }

    @Test
    void depthColumnKeepsOneRowAndEditsLandInTheirRow() {
        CurvesTableModel model = new CurvesTableModel();
        model.setData(rows("DEPT", "GR", "RHOB"));

        // Setting column 1 on row 2 after row 0 must clear row 0, so at most one row holds the
        // depth flag.
        model.setValueAt(true, 0, 1);
        model.setValueAt(true, 2, 1);
        assertFalse((Boolean) model.getValueAt(0, 1));
        assertTrue((Boolean) model.getValueAt(2, 1));

        model.setValueAt(false, 2, 1);
        assertFalse((Boolean) model.getValueAt(2, 1));

        model.setValueAt("API", 1, 3);
        // These edits to row 1 must not reach row 0, whose column 0 was never set and stays true.
        model.setValueAt(false, 1, 0);
        assertEquals("API", model.getValueAt(1, 3));
        assertFalse((Boolean) model.getValueAt(1, 0));
        assertTrue((Boolean) model.getValueAt(0, 0));

        // Row 7 lies past the three rows, so the write is ignored, the read gives an empty string
        // and no row is added.
        model.setValueAt("X", 7, 2);
        assertEquals("", model.getValueAt(7, 2));
        assertEquals(3, model.getRowCount());
    }

    @Test
    void movingTheDepthTellsTheTableAboutTheClearedRow() {
        CurvesTableModel model = new CurvesTableModel();
        model.setData(rows("DEPT", "GR"));
        model.setValueAt(true, 0, 1);
        List<javax.swing.event.TableModelEvent> events = new ArrayList<>();
        // The listener is added only after the first depth choice, so it records just the events
        // caused by moving it.
        model.addTableModelListener(events::add);

        model.setValueAt(true, 1, 1);
        assertTrue(events.stream().anyMatch(e -> e.getFirstRow() <= 0 && e.getLastRow() >= 0), "row 0 was cleared without an event");
    }
}
