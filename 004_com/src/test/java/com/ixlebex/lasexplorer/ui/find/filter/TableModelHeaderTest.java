package com.ixlebex.lasexplorer.ui.find.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixlebex.lasexplorer.data.Database;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The header grid of the Find filter dialog: FILENAME and the find-schema columns, with a recent
 * filter label stored too; a typed row becomes one criteria map.
 */
class TableModelHeaderTest {

    @TempDir
    static Path home;

    @Test
    void headerCriteriaCanBeTypedWithARecentFilterLabel() throws Exception {
        System.setProperty("derby.system.home", home.toString());
        Database.open();
        try {
            Database.setProperty("find.filter.recent", "Recent wells");
            TableModelHeader model = new TableModelHeader();
            model.addRow();
            assertEquals(1 + Database.getFindSchemaColumns().size(), model.getColumnCount());
            model.setValueAt(" a.las ", 0, 0);
            assertEquals(List.of(Map.of("FILENAME", "A.LAS")), model.getFilterCriteria());
        } finally {
            Database.close();
        }
    }
}
