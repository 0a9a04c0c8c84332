/*
 * Table model listing LAS files that can be copied into a favorites folder, with each file's state
 * kept as its name in one of several sets: opened, selected, already favorited and tops-changed.
 * updateFavouriteFiles must run first to fill the rows. It resets all state, takes the opened
 * files as rows and compares their tops with the copies already in the folder, preselecting any
 * that differ. It can also add files found only in the folder, then sorts the rows by name.
 * Checking rows can prompt for a missing tops source or date and writes the answers into the
 * files. The getters then hand the dialog sorted name lists and the text for a tops file.
 */
package com.ixlebex.lasexplorer.command.clean.toolbar.file.favorite;

import static com.ixlebex.common.Utilities.isEmpty;
import static com.ixlebex.common.Utilities.join;
import static com.ixlebex.common.Utilities.replaceEmpty;
import static com.ixlebex.common.Utilities.replaceNull;
import static com.ixlebex.lasexplorer.command.clean.toolbar.file.favorite.DialogFavoriteFiles.generateTopsFileContent;
import static com.ixlebex.lasexplorer.command.clean.toolbar.file.favorite.DialogFavoriteFiles.getLASFileName;
import static com.ixlebex.lasexplorer.command.clean.toolbar.file.favorite.DialogFavoriteFiles.getWellIdentifier;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.clean.toolbar.file.favorite.DialogFavoriteFiles.TopInfo;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.OtherSection;
import com.ixlebex.lasexplorer.data.lasfile.Top;
import com.ixlebex.lasexplorer.data.lasfile.TopsSection;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class TableModelFavoriteFiles extends AbstractTableModel {

    private static final long serialVersionUID = -6663832938871980986L;

    /**
     * The empty first name is the header of the checkbox column. The other column constants come
     * from indexOf, so each name must stay unique, and reordering this list moves those constants
     * with it.
     */
    private static final List<String> COLUMN_NAMES = Arrays.asList("", "VIEWING", "TOPS", "DATE", "SOURCE",
            "FILE NAME");

    public static final int COL_SELECTED = 0;
    public static final int COL_OPEN = COLUMN_NAMES.indexOf("VIEWING");
    public static final int COL_TOPS = COLUMN_NAMES.indexOf("TOPS");
    public static final int COL_DATE = COLUMN_NAMES.indexOf("DATE");
    public static final int COL_SOURCE = COLUMN_NAMES.indexOf("SOURCE");
    public static final int COL_NAME = COLUMN_NAMES.indexOf("FILE NAME");

    /**
     * With six visible columns these are 7 and 8, past getColumnCount, so a JTable never shows
     * them; they are read only through direct getValueAt calls, and index 6 is unused.
     */
    public static final int COL_WARNING_STATUS = COLUMN_NAMES.size() + 1; // is warning
    public static final int COL_WARNING_CELLS = COLUMN_NAMES.size() + 2; // list of warning cells
    /**
     * Holds the FILE NAME column index as a string, "5", which is the cell flagged for a row
     * already in the favorites folder.
     */
    private static final List<String> WARNING_CELLS_FAVORITED = Arrays.asList(String.valueOf(COL_NAME));

    /**
     * A copy of the list given to the constructor. It is never changed afterwards, and
     * updateFavouriteFiles rebuilds the rows from it each time.
     */
    private final List<LASFile> openedLASFiles;
    /**
     * The table rows, indexed by row number in getValueAt and setValueAt.
     */
    private final List<LASFile> candidateLASFiles;

    /**
     * Every name set below is keyed by getLASFileName, not by the file's path on disk.
     */
    private final Set<String> openedFileNames;
    private final Set<String> selectedFileNames = new HashSet<>();
    private final Set<String> updatedTopsFileNames = new HashSet<>();
    private final Set<String> favoriteFileNames = new HashSet<>();

    /**
     * Stays null until updateFavouriteFiles finds an existing directory; getTopsInformation scans
     * the folder only when this is set.
     */
    private File favoritesFolder;
    /**
     * Both flags are read inside updateFavouriteFiles, so they must be set before it is called to
     * affect which rows appear and which are preselected.
     */
    private boolean cleanupFavoriteFiles;
    private boolean showAllFavoriteFiles;

    /**
     * The table stays empty until updateFavouriteFiles copies these files into the rows.
     */
    public TableModelFavoriteFiles(List<LASFile> lasFiles) {

        this.openedFileNames = new HashSet<>();
        this.candidateLASFiles = new ArrayList<>();
        this.openedLASFiles = new ArrayList<>();
        this.openedLASFiles.addAll(lasFiles);
    }

    public boolean isShowAllFavoriteFiles() {

        return showAllFavoriteFiles;
    }

    public void setShowAllFavoriteFiles(boolean showAllFavoriteFiles) {

        this.showAllFavoriteFiles = showAllFavoriteFiles;
    }

    public boolean isCleanupFavoriteFiles() {

        return cleanupFavoriteFiles;
    }

    public void setCleanupFavoriteFiles(boolean cleanupFavoriteFiles) {

        this.cleanupFavoriteFiles = cleanupFavoriteFiles;
    }

    /**
     * Drops the selection and the favorited marks but keeps the rows and the tops-changed names.
     */
    public void clearFavoritedFiles() {

        selectedFileNames.clear();
        favoriteFileNames.clear();

        fireTableDataChanged();
    }

    /**
     * An empty path, a missing path or a path that is not a directory all leave favoritesDir null,
     * so the rows are just the opened files and none of them counts as favorited.
     */
    public void updateFavouriteFiles(String favoritesFolder) {

        selectedFileNames.clear();
        updatedTopsFileNames.clear();
        favoriteFileNames.clear();
        openedFileNames.clear();

        candidateLASFiles.clear();
        this.favoritesFolder = null;

        this.candidateLASFiles.addAll(openedLASFiles);

        File favoritesDir = null;
        if (!isEmpty(favoritesFolder)) {

            favoritesDir = new File(favoritesFolder);
            if (!favoritesDir.exists() || !favoritesDir.isDirectory()) {
                favoritesDir = null;
            }
        }

        // This loop must finish before the folder scan below, because it fills openedFileNames,
        // which the scan uses to avoid adding an opened file twice.
        for (LASFile lasFile : openedLASFiles) {

            // Save opened files
            openedFileNames.add(getLASFileName(lasFile));

            // Save favorited files
            if (favoritesDir != null) {

                // A file counts as favorited when a file with the same simple name as its content
                // file exists in the folder.
                File targetFile = new File(favoritesDir, lasFile.getContentFile().getName());
                if (targetFile.exists()) {

                    String favoritedName = getLASFileName(lasFile);
                    favoriteFileNames.add(favoritedName);

                    try {
                        // Compare the Tops Information in the opened file and
                        // favorite file.
                        // In case of some properties are changed, we marked the
                        // file as an updatedTopsFileName
                        // and automatically select this file to refresh the
                        // favorite file.

                        LASFile favoritedFile = LASFile.create(targetFile);

                        List<Top> favoritedTops;
                        // If the folder copy cannot be parsed, its tops count as empty, so an
                        // opened file that has any tops is marked as changed.
                        if (favoritedFile == null) {
                            favoritedTops = Collections.emptyList();
                        } else {

                            favoritedFile.read(false, true, false);

                            TopsSection favoritedSection = favoritedFile.getTopsSection();
                            favoritedTops = (favoritedSection == null || !favoritedSection.hasRows()) ? Collections.emptyList() : favoritedSection.getRows();
                        }

                        TopsSection openedSection = lasFile.getTopsSection();
                        List<Top> openedTops = (openedSection == null || !openedSection.hasRows()) ? Collections.emptyList() : openedSection.getRows();

                        // Tops are compared by count and then position by position, so the same
                        // tops in a different order count as changed; for example, 3 opened tops
                        // against 2 saved tops is a change without any row check.
                        boolean topsHaveChanged = (favoritedTops.size() != openedTops.size());
                        if (!topsHaveChanged) {

                            for (int i = 0; i < favoritedTops.size(); i++) {
                                if (haveTopsChanged(favoritedTops.get(i), openedTops.get(i))) {
                                    topsHaveChanged = true;
                                    break;
                                }
                            }
                        }

                        if (topsHaveChanged) {

                            updatedTopsFileNames.add(favoritedName);
                            selectedFileNames.add(favoritedName);
                        }

                    } catch (Throwable e) {
                        LASExplorer.logError(e.toString());
                    }

                    // In cleanup mode every favorited opened file is selected, whether or not its
                    // tops changed.
                    if (cleanupFavoriteFiles) {
                        selectedFileNames.add(favoritedName);
                    }
                }
            }
        }

        if (favoritesDir != null) {

            this.favoritesFolder = favoritesDir;

            // Only names ending in ".LAS" in any letter case are taken, so "well.las" matches and
            // "well.txt" does not.
            File[] files = this.favoritesFolder.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {

                    if (!isEmpty(name) && name.toUpperCase().endsWith(".LAS")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            if (files != null) {

                for (File file : files) {

                    try {
                        LASFile lasFile = LASFile.create(file);
                        if (lasFile != null) {

                            String favoritedName = getLASFileName(lasFile);
                            // Every parsable file in the folder is marked favorited, even when it
                            // is not added as a row.
                            favoriteFileNames.add(favoritedName);

                            // Folder files that are not open become rows only when all favorites
                            // are shown; they are read here so their tops can be displayed and
                            // exported.
                            if (showAllFavoriteFiles && !openedFileNames.contains(favoritedName)) {
                                lasFile.read(false, true, false);
                                candidateLASFiles.add(lasFile);
                            }

                            // In cleanup mode, folder-only files are selected even when they are
                            // hidden, so getSelectedFiles can include names that are not rows.
                            if (cleanupFavoriteFiles && !selectedFileNames.contains(favoritedName)) {
                                selectedFileNames.add(favoritedName);
                            }
                        }
                    } catch (Throwable e) {
                        LASExplorer.logError(e.toString());
                    }
                }
            }
        }

        // Sorting uppercases both names, so "b.las" comes before "C.las".
        Collections.sort(candidateLASFiles, new Comparator<LASFile>() {

            @Override
            public int compare(LASFile o1, LASFile o2) {

                String name1 = getLASFileName(o1).toUpperCase();
                String name2 = getLASFileName(o2).toUpperCase();
                return name1.compareTo(name2);
            }
        });

        fireTableDataChanged();
    }

    /**
     * After selecting every row it checks all of them at once, which can open a single prompt for
     * missing tops source or date.
     */
    public void selectFilesAll() {

        for (LASFile lasFile : candidateLASFiles) {
            selectedFileNames.add(getLASFileName(lasFile));
        }

        fireTableDataChanged();

        checkTopsInfo(candidateLASFiles);
    }

    /**
     * Only row names are deselected; hidden folder files selected in cleanup mode stay selected.
     */
    public void selectFilesNone() {

        for (LASFile lasFile : candidateLASFiles) {
            selectedFileNames.remove(getLASFileName(lasFile));
        }

        fireTableDataChanged();
    }

    /**
     * True when some row is both selected and already in the folder, so saving it would overwrite
     * an existing favorite.
     */
    public boolean hasSelectedFavortiedFile() {

        boolean hasSelected = false;

        for (LASFile lasFile : candidateLASFiles) {

            String favoritedName = getLASFileName(lasFile);
            if (favoriteFileNames.contains(favoritedName) && selectedFileNames.contains(favoritedName)) {
                hasSelected = true;
                break;
            }
        }

        return hasSelected;
    }

    /**
     * With overwrite the count is the size of the union. Otherwise the two sets are simply added,
     * so a name in both is counted twice: favorites {a,b} and selected {b,c} give 3 with overwrite
     * and 4 without.
     */
    public int getFavoritedFilesCount(boolean isOverwrite) {

        if (isOverwrite) {
            return getFavoritedFiles().size();
        } else {
            return (favoriteFileNames.size() + selectedFileNames.size());
        }
    }

    public List<String> getSelectedFiles() {

        // The TreeSet sorts the names and removes duplicates before they are copied into a list.
        Set<String> result = new TreeSet<>(selectedFileNames);

        return new ArrayList<String>(result);
    }

    public List<String> getUpdatedTopsFiles() {

        Set<String> result = new TreeSet<>(updatedTopsFileNames);

        return new ArrayList<String>(result);
    }

    public List<String> getFavoritedFiles() {

        Set<String> result = new TreeSet<>(favoriteFileNames);
        result.addAll(selectedFileNames);

        return new ArrayList<String>(result);
    }

    /**
     * Returns a list only in cleanup mode, where it holds the rows left unchecked; otherwise the
     * list is always empty.
     */
    public List<String> getUnfavoritedFiles() {

        List<String> result = new ArrayList<>();

        if (cleanupFavoriteFiles) {

            for (LASFile lasFile : candidateLASFiles) {

                String name = getLASFileName(lasFile);
                if (!selectedFileNames.contains(name)) {
                    result.add(name);
                }
            }

            return result;

        } else {

            return result;
        }
    }

    /**
     * Builds one TopInfo for each non-null top of each selected row, using the in-memory tops so
     * that edits made in the date and source cells are included, and passes them all to
     * generateTopsFileContent.
     */
    public List<String> getTopsInformation() {

        List<TopInfo> selectedFilesTops = new ArrayList<>();
        List<String> topsCapturedFilenames = new ArrayList<>();
        for (LASFile lasFile : candidateLASFiles) {

            String favoritedName = getLASFileName(lasFile);
            String wellID = getWellIdentifier(lasFile);

            if (selectedFileNames.contains(favoritedName)) {

                // The name is recorded even when the file has no tops, so the folder scan below
                // does not replace it with the saved copy.
                topsCapturedFilenames.add(favoritedName);

                TopsSection tops = lasFile.getTopsSection();
                if (tops != null && tops.hasRows()) {

                    String source = tops.retrieveTopsSource();
                    Date modifiedOn = tops.retrieveTopsDate();

                    for (Top top : tops.getRows()) {

                        if (top != null) {
                            selectedFilesTops.add(new TopInfo(favoritedName, wellID, top, source, modifiedOn));
                        }
                    }
                }
            }
        }

        // When only opened files are shown, folder files not captured above also contribute their
        // saved tops, including favorited opened files left unchecked, which contribute their
        // folder copy rather than the open file.
        if (!showAllFavoriteFiles && favoritesFolder != null) {

            File[] files = favoritesFolder.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {

                    if (!isEmpty(name) && name.toUpperCase().endsWith(".LAS")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            if (files != null) {

                for (File file : files) {

                    try {
                        LASFile lasFile = LASFile.create(file);
                        if (lasFile != null) {

                            String favoritedName = getLASFileName(lasFile);

                            if (!topsCapturedFilenames.contains(favoritedName)) {

                                lasFile.read(false, true, false);
                                String wellID = getWellIdentifier(lasFile);

                                TopsSection tops = lasFile.getTopsSection();
                                if (tops != null && tops.hasRows()) {

                                    String source = tops.retrieveTopsSource();
                                    Date modifiedOn = tops.retrieveTopsDate();

                                    for (Top top : tops.getRows()) {

                                        if (top != null) {
                                            selectedFilesTops.add(new TopInfo(favoritedName, wellID, top, source, modifiedOn));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        LASExplorer.logError(e.toString());
                    }

                }
            }
        }

        return generateTopsFileContent(selectedFilesTops);
    }

    @Override
    public int getRowCount() {

        // Returns 0 when there are no rows.
        return (candidateLASFiles == null) ? 0 : candidateLASFiles.size();
    }

    @Override
    public int getColumnCount() {

        return COLUMN_NAMES.size();
    }

    @Override
    public String getColumnName(int col) {

        return COLUMN_NAMES.get(col);
    }

    @Override
    public Class<?> getColumnClass(int col) {

        if (col == COL_SELECTED) {

            return Boolean.class;

        } else {

            return String.class;
        }
    }

    /**
     * Only the checkbox, date and source cells can be edited; the rest are derived from the file
     * or from the name sets.
     */
    @Override
    public boolean isCellEditable(int row, int col) {

        if (col == COL_SELECTED) {

            return true;

        } else if (COL_DATE == col || COL_SOURCE == col) {

            return true;
        }

        return false;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {

        LASFile lasFile = candidateLASFiles.get(row);

        if (col == COL_SELECTED) {

            boolean selected = ((Boolean) value).booleanValue();
            if (selected) {
                selectedFileNames.add(getLASFileName(lasFile));
                // Checking a box prompts for missing tops source or date for that file only;
                // unchecking never prompts.
                checkTopsInfo(Collections.singletonList(lasFile));
            } else {
                selectedFileNames.remove(getLASFileName(lasFile));
            }

            fireTableChanged(new TableModelEvent(this, row, row, col));

        } else if (COL_DATE == col) {

            OtherSection other = lasFile.getOtherSection();
            if (other != null) {

                try {
                    String modifiedOn = ((String) value);
                    // An empty cell clears the date to null. Text that does not parse is ignored
                    // without firing an event, so the cell keeps showing the old date.
                    Date modified = isEmpty(modifiedOn) ? null : OtherSection.TOPS_DATE_MODIFIED_ON.parse(modifiedOn);
                    other.replaceTopsDate(modified);
                    fireTableChanged(new TableModelEvent(this, row, row, col));
                } catch (ParseException pe) {
                    // nop
                }
            }

        } else if (COL_SOURCE == col) {

            OtherSection other = lasFile.getOtherSection();
            if (other != null) {

                String source = (String) value;
                other.replaceTopsSource(source);

                // The source is also stored through AccessLogView, which supplies the default in
                // the next missing-source prompt; an empty source is not stored.
                setLogViewFormationTopsSource(source);

                fireTableChanged(new TableModelEvent(this, row, row, col));
            }
        }
    }

    @Override
    public Object getValueAt(int row, int col) {

        LASFile lasFile = candidateLASFiles.get(row);

        String favoritedName = getLASFileName(lasFile);

        // The warning columns report whether the row is already in the favorites folder, and which
        // cells to flag as a comma-joined list: "5" when favorited, otherwise an empty string.
        if (col == COL_WARNING_STATUS) {

            return favoriteFileNames.contains(favoritedName);

        } else if (col == COL_WARNING_CELLS) {

            List<String> columns = new ArrayList<>();

            if (favoriteFileNames.contains(favoritedName)) {
                columns.addAll(WARNING_CELLS_FAVORITED);
            }

            return join(columns, ",");

        } else if (col == COL_SELECTED) {

            return selectedFileNames.contains(favoritedName);

        } else if (COL_OPEN == col) {

            return openedFileNames.contains(favoritedName) ? "YES" : "";

        } else if (COL_TOPS == col) {

            TopsSection tops = lasFile.getTopsSection();
            // Shows the number of tops, or a blank cell when there is no tops section or it has no
            // rows.
            return (tops == null) ? "" : (tops.hasRows() ? String.valueOf(tops.getRows().size()) : "");

        } else if (COL_NAME == col) {

            return favoritedName;

        } else if (col == COL_DATE) {

            TopsSection tops = lasFile.getTopsSection();
            if (tops != null) {

                Date modifiedOn = tops.retrieveTopsDate();
                return OtherSection.formatTopsDate(modifiedOn);

            }

        } else if (col == COL_SOURCE) {

            TopsSection tops = lasFile.getTopsSection();
            if (tops != null) {
                return tops.retrieveTopsSource();
            }
        }

        // Reached for the date or source column when the file has no tops section, and for any
        // unknown column.
        return null;
    }

    /**
     * Two missing tops are equal and a single missing one is a change. Otherwise Top.compareTo is
     * checked first, then mnemonic, description and unit, each passed through replaceNull before
     * comparing.
     */
    private boolean haveTopsChanged(Top top1, Top top2) {

        if (top1 == null && top2 == null) {
            return false;
        } else if (top1 == null || top2 == null) {
            return true;
        } else if (top1.compareTo(top2) != 0) {
            return true;
        } else if (replaceNull(top1.getMnemonic()).compareTo(replaceNull(top2.getMnemonic())) != 0) {
            return true;
        } else if (replaceNull(top1.getDescription()).compareTo(replaceNull(top2.getDescription())) != 0) {
            return true;
        } else if (replaceNull(top1.getUnit()).compareTo(replaceNull(top2.getUnit())) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Files without an other section or a tops section, or with no tops rows, are skipped. A
     * prompt appears only if a remaining file lacks a source or a date.
     */
    private void checkTopsInfo(List<LASFile> lasFiles) {

        if (lasFiles == null || lasFiles.isEmpty()) {
            return;
        }

        List<LASFile> missingSource = new ArrayList<>();
        List<LASFile> missingDate = new ArrayList<>();

        for (LASFile lasFile : lasFiles) {

            if (lasFile == null) {
                continue;
            }

            OtherSection other = lasFile.getOtherSection();
            TopsSection tops = lasFile.getTopsSection();
            if (other == null || tops == null || tops.getRows().size() <= 0) {
                continue;
            }

            if (isEmpty(tops.retrieveTopsSource())) {
                missingSource.add(lasFile);
            }
            if (tops.retrieveTopsDate() == null) {
                missingDate.add(lasFile);
            }
        }

        if (missingSource.isEmpty() && missingDate.isEmpty()) {
            return;
        }

        List<Object> topsInfo = new ArrayList<>();

        // The source field is prefilled with the last source stored through AccessLogView, and the
        // date field with today's date in the tops date format.
        JTextField modifiedBy = null;
        if (!missingSource.isEmpty()) {
            topsInfo.add("Source:");
            modifiedBy = new JTextField();
            modifiedBy.setText(AccessLogView.getLogViewFormationTopsSource());
            topsInfo.add(modifiedBy);
        }

        JTextField modifiedOn = null;
        if (!missingDate.isEmpty()) {
            topsInfo.add("Date:");
            modifiedOn = new JTextField();
            modifiedOn.setText(OtherSection.formatTopsDate(new Date()));
            topsInfo.add(modifiedOn);
        }

        if (!topsInfo.isEmpty()) {

            // The array holds a header, a spacer, the label and field pairs and a closing spacer,
            // which is why three is added; with both fields present that is 4 + 3 = 7 entries.
            Object[] topsInput = new Object[topsInfo.size() + 3];
            // The wording depends on how many files were checked, not on how many lack
            // information.
            topsInput[0] = String.format("The selected %s missing Tops Information:", ((lasFiles.size() > 1) ? "files are" : "file is"));
            topsInput[1] = "   ";

            int i = 2;
            for (Object info : topsInfo) {
                topsInput[i] = info;
                i++;
            }

            topsInput[i] = "   ";

            int option = JOptionPane.showConfirmDialog(null, topsInput, "Tops", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.OK_OPTION) {

                if (modifiedBy != null) {

                    // One source is applied to every file missing one, and it is also stored as
                    // the next default.
                    String source = replaceEmpty(modifiedBy.getText());
                    for (LASFile lasFile : missingSource) {
                        OtherSection other = lasFile.getOtherSection();
                        other.replaceTopsSource(source);
                    }
                    setLogViewFormationTopsSource(source);
                }

                if (modifiedOn != null) {

                    try {
                        // If the date does not parse, an error is shown and no dates change, but
                        // any source entered is still applied and the table still refreshes.
                        Date modified = OtherSection.TOPS_DATE_MODIFIED_ON.parse(modifiedOn.getText());
                        for (LASFile lasFile : missingDate) {
                            OtherSection other = lasFile.getOtherSection();
                            other.replaceTopsDate(modified);
                        }
                    } catch (ParseException pe) {
                        JOptionPane.showMessageDialog(null, "The date could not be read: " + modifiedOn.getText(), "Tops",
                                JOptionPane.ERROR_MESSAGE);
                    }
                }

                fireTableDataChanged();
            }
        }
    }

    /**
     * Stores a non-empty source for later prompts; a database failure is ignored and the in-file
     * source stays changed.
     */
    private void setLogViewFormationTopsSource(String source) {

        if (!isEmpty(source)) {
            try {
                AccessLogView.setLogViewFormationTopsSource(source);
            } catch (SQLException e) {
                // nop
            }
        }
    }
}
