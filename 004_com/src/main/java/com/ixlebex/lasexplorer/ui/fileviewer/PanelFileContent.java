/*
 * Swing panel that shows one loaded LAS file as a set of tabs: an editable table for each header
 * section (Version, Well, Curves, one per Parameters section, Tops, Other), the Data table, two
 * JFreeChart depth profiles, a Statistics table, the log view, and the original and cleaned text.
 * buildWorkspace creates every tab in a fixed order and then attaches a change listener.
 * activateTabPanel does the costly rendering (charts, statistics, log view, cleaned text) only
 * when its tab is selected. Edits flow back through fireDataChanged, which refreshes the tables
 * and charts and tells the owning window, and commitEdits, which flushes open cell editors into
 * the models. Log view display and its warning dialog are deferred with Swing timers that retry
 * while the window is not yet visible.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.TableColumnAdjuster;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.Data;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Other;
import com.ixlebex.lasexplorer.data.lasfile.Parameter;
import com.ixlebex.lasexplorer.data.lasfile.ParametersSection;
import com.ixlebex.lasexplorer.data.lasfile.RowValues;
import com.ixlebex.lasexplorer.data.lasfile.Top;
import com.ixlebex.lasexplorer.data.lasfile.TopsSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewGridLabelSize;
import com.ixlebex.lasexplorer.data.logview.LogViewGridlineStyle;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewChartPanelSettings;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewCombinedDomainXYPlot;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewHeaderBehavior;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.xy.AbstractXYDataset;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYIntervalSeries;
import org.jfree.data.xy.XYIntervalSeriesCollection;
import stubs.jfreechart.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * <p>
 *  User control for content of a LAS file in the file content window.
 * </p>
 */
public class PanelFileContent extends JPanel {
    private static final long serialVersionUID = -5156062875907134831L;

    /**
     * Static, so every panel shares one icon, and each new panel's constructor reassigns it. The
     * section builders put it on any tab whose section reports warnings, together with the
     * highlight background.
     */
    public static ImageIcon exclamationIcon;

    /**
     * Used both as the row height of every table here and by scrollToDepth to turn a row index
     * into a pixel offset (row 250 gives y = 5000), so the two uses must stay equal.
     */
    private static final int TABLE_ROW_HEIGHT = 20;
    /**
     * Pixel width given to each curve track in the Coverage Profile chart; the chart's width is
     * this times the curve count, so 5 curves give 500 pixels.
     */
    private static final int BAR_CHART_TRACK_WIDTH = 100;

    /**
     * Tab titles double as lookup keys for indexOfTab and as the value persisted by Database for
     * tab restore. Several tabs can share the Parameters title, so indexOfTab on it returns only
     * the first one.
     */
    private static final String TAB_LABEL_VERSION = "Version";
    private static final String TAB_LABEL_WELL = "Well";
    private static final String TAB_LABEL_CURVES = "Curves";
    private static final String TAB_LABEL_PARAMETERS = "Parameters";
    private static final String TAB_LABEL_TOPS = "Tops";
    private static final String TAB_LABEL_OTHER = "Other";
    private static final String TAB_LABEL_DATA = "Data";
    private static final String TAB_LABEL_COVERAGE_PROFILE = "Coverage Profile";
    private static final String TAB_LABEL_CURVE_PROFILE = "Curve Profile";
    private static final String TAB_LABEL_STATISTICS = "Statistics";
    private static final String TAB_LABEL_LOG_VIEW = "Log View";
    private static final String TAB_LABEL_ORIGINAL_TEXT = "Original Text";
    private static final String TAB_LABEL_CLEANED_TEXT = "Cleaned Text";

    /**
     * Half-height of each coverage bar on its symbol axis: bars span from -0.15 to 0.15 around the
     * track's zero line.
     */
    private static final double BAR_GRAPH_WIDTH = 0.15;

    /**
     * First log view display waits 500 ms; once displayLogViewLoading has run, the flag it sets
     * makes later displays use the 50 ms delay instead.
     */
    private static final int LOGVIEW_DISPLAY_INITIAL_MS = 500;
    private static final int LOGVIEW_DISPLAY_DELAY_MS = 50;
    /**
     * Interval between checks for showing the unrecognized-groups dialog. With up to 30 restarts
     * this gives about 31 firings, roughly 15 seconds of waiting before giving up.
     */
    private static final int POPUP_DIALOG_DELAY_MS = 500;

    /**
     * Single-series XY dataset over two parallel float arrays. The item count comes from valuesX
     * alone, so valuesY must be at least as long. The translate value is only stored and
     * announced; getX and getY return the raw array values.
     */
    public class CrossplotDataset extends AbstractXYDataset {
        private static final long serialVersionUID = -4199042778475147700L;

        private float[] valuesX;
        private float[] valuesY;
        private double translate = 0.0;

        /**
         * The arrays are kept by reference, not copied, so later changes made by the caller show
         * through on the next redraw.
         */
        public CrossplotDataset (float[] valuesX, float[] valuesY) {
            this.valuesX = valuesX;
            this.valuesY = valuesY;
        }

        public double getTranslate() {
            return translate;
        }

        /**
         * Firing a DatasetChangeEvent makes any plot bound to this dataset redraw.
         */
        public void setTranslate (double translate) {
            this.translate = translate;
            notifyListeners(new DatasetChangeEvent(this, this));
        }

        /**
         * The series argument is ignored because there is only one series.
         */
        public Number getX(int series, int item) {
            return valuesX[item];
        }

        public Number getY(int series, int item) {
            return valuesY[item];
        }

        public int getSeriesCount() {
            return 1;
        }

        /**
         * Only series 0 is real; any other index gets the key "Error".
         */
        public Comparable getSeriesKey(int series) {
            return series == 0 ? "XYData" : "Error";
        }

        public int getItemCount(int series) {
            return valuesX.length;
        }
    }

    /**
     * The file shown by every tab. buildWorkspace replaces it and disposes the previous object
     * when a different one arrives; close(true) disposes it.
     */
    private LASFile lasFile;
    private boolean cleanedFile;
    /**
     * Passed to every table model, renderer and the log view, and it decides whether the Data
     * table header gets its edit listener.
     */
    private boolean allowEdits;
    private CallbackSaveFile saveFileCallback;
    /**
     * Owning window. It receives depth-control state, workspace-changed notices and tab selections
     * to mirror across all panels.
     */
    private WindowFileContent window;

    private JTabbedPane tabbedPane;
    private Table tableVersion;
    private TableModelVersion tableModelVersion;
    private Table tableWell;
    private TableModelWell tableModelWell;
    private Table tableCurves;
    private TableModelCurves tableModelCurves;
    /**
     * Parallel lists: index i of tableParameters and tableModelParameters belong to the same
     * ParametersSection, in tab order. buildWorkspace clears both before rebuilding.
     */
    private List<Table> tableParameters = new ArrayList<Table>();
    private List<TableModelParameters> tableModelParameters = new ArrayList<TableModelParameters>();
    private Table tableTops;
    private TableModelTops tableModelTops;
    private Table tableOther;
    private TableModelOther tableModelOther;
    /**
     * The view column order can differ from the model order once columns are dragged;
     * buildSeriesList maps each view column back with getModelIndex.
     */
    private TableDataSection tableData;
    private TableModelData tableModelData;
    /**
     * Recreated every time the Statistics tab is activated.
     */
    private TableStatistics tableStatistics;
    private TableModelStatistics tableModelStatistics;

    /**
     * Coverage Profile chart host and its depth range fields. displayGapChart parses the field
     * text with new BigDecimal, so the fields are kept numeric by their listeners.
     */
    private JPanel panelGapChart;
    private JTextField fieldGapDepthStart;
    private JTextField fieldGapDepthEnd;

    /**
     * Curve Profile chart host and its depth range fields, handled the same way as the coverage
     * fields.
     */
    private JPanel panelLineChart;
    private JTextField fieldLineDepthStart;
    private JTextField fieldLineDepthEnd;

    /**
     * Always a LogViewPanel once buildLogView has run; null before that, and most log view methods
     * here quietly do nothing while it is null.
     */
    private FileViewComponent panelLogView;
    /**
     * Set once the unrecognized curve groups dialog has been shown, so it appears only once until
     * a caller resets it.
     */
    private boolean logViewUnrecognizedGroupsShown;
    /**
     * Pending one-shot display timer, its retry count while the window is hidden, and whether the
     * long first delay has already been used.
     */
    private Timer logViewDisplayTimer;
    private int logViewDisplayTimerRetries;
    private boolean logViewDisplayTimerInitialDelay;
    /**
     * One-shot timer and retry count for the unrecognized-groups dialog check; a null timer means
     * no check is pending.
     */
    private Timer logViewUnrecognizedGroupsTimer;
    private int logViewUnrecognizedGroupsRetries;

    /**
     * Despite its name, this scroll pane hosts the Statistics tab's table, whose view
     * displayStatistics swaps on each activation.
     */
    private JScrollPane tableCurvesScrollPane;
    /**
     * Kept so that scrollToDepth can move the Data table's viewport.
     */
    private JScrollPane tableDataScrollPane;
    /**
     * Filled by displayCleanedText each time the Cleaned Text tab is selected.
     */
    private JTextArea cleanedFileTextArea;

    /**
     * Creates the workspace control for the specified file content window.
     *
     * @param window			file content window
     * @param allowEdits		true if edits are allowed, otherwise false
     */
    public PanelFileContent(WindowFileContent window, boolean allowEdits) {
        // The icon is loaded again on each construction and written to the static field. No tabs
        // exist until buildWorkspace runs; BorderLayout lets the tabbed pane fill the center.
        URL imgURL = getClass().getResource("/images/exclamation.gif");
        exclamationIcon = new ImageIcon(imgURL);
        this.window = window;
        this.allowEdits = allowEdits;
        logViewUnrecognizedGroupsShown = false;
        setLayout(new BorderLayout());
    }

    /**
     * Returns the LAS file for this workspace control.
     *
     * @return				LAS file
     */
    public LASFile getLASFile() {
        return lasFile;
    }

    /**
     * Returns whether this workspace control contains a LAS file.
     *
     * @return				true if LAS file exists, otherwise false
     */
    public boolean hasLASFile() {
        // A file without a Well section counts as no file for callers of this check.
        if (lasFile == null || lasFile.getWellInfoSection() == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether this workspace contains a cleaned up LAS file.
     *
     * @return				true if cleaned up LAS file, otherwise false
     */
    public boolean isCleanedFile() {
        return cleanedFile;
    }

    /**
     * Returns whether edits are allowed in this workspace control.
     *
     * @return				true if edits are allowed, otherwise false
     */
    public boolean isEditsAllowed() {
        return allowEdits;
    }

    /**
     * Returns the callback method for saving the LAS file associated with this workspace control.
     *
     * @return				callback method for saving LAS file
     */
    public CallbackSaveFile getSaveFileCallback() {
        return saveFileCallback;
    }

    /**
     * Refreshes current curve group settings by updating all curve group related
     * values and controls.
     */
    public void refreshCurveGroupSettings() {
        // Does something only when the Log View tab is selected. It redraws with data marked
        // changed and scrolling to the last position, then asks the window to apply the changed
        // state to all panels. Requires buildWorkspace to have created tabbedPane.
        int selectedTab = tabbedPane.getSelectedIndex();
        int logViewTab = tabbedPane.indexOfTab(TAB_LABEL_LOG_VIEW);
        if (selectedTab == logViewTab) {
            refreshLogView(null, true);
            window.setLogViewPanelStateAll(window.getLogViewPanelStateChanged(), true);
        }
    }

    /**
     * Returns whether log view panel exists.
     *
     * @return				true if panel exists, otherwise false
     */
    public boolean hasLogViewPanel() {
        if (panelLogView != null) {
            return true;
        }
        return false;
    }

    /**
     * Sets whether unrecognized curve groups warnings are to be shown in the log view panel.
     *
     * @param shown			true if unrecognized warnings are to be shown, otherwise false
     */
    public void setLogViewUnrecognizedGroupsShown(boolean shown) {
        // Clearing the flag schedules a new check, so the warnings dialog can appear again;
        // setting it only suppresses the dialog.
        logViewUnrecognizedGroupsShown = shown;
        if (!logViewUnrecognizedGroupsShown) {
            autoCheckForLogViewUnrecognizedGroups();
        }
    }

    /**
     * Returns whether unrecognized curve groups warnings have already been shown
     * in the log view panel.
     *
     * @return				true if unrecognized warnings have already been shown, otherwise false
     */
    public boolean isLogViewUnrecognizedGroupsShown() {
        return logViewUnrecognizedGroupsShown;
    }

    /**
     * Returns whether the log view panel was selected in the file content window.
     *
     * @return				true if selected, otherwise false
     */
    public boolean isLogViewSelected() {
        // indexOfTab returns -1 when there is no Log View tab, so the null check on panelLogView
        // is also needed.
        int selectedTab = tabbedPane.getSelectedIndex();
        int logViewTab = tabbedPane.indexOfTab(TAB_LABEL_LOG_VIEW);
        if (panelLogView != null && selectedTab == logViewTab) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether the log view panel was loaded for display.
     *
     * @return				true if loaded, otherwise false
     */
    public boolean isLogViewLoaded() {
        // Loaded means the log view component reports itself visible, not merely that the panel
        // object exists.
        if (panelLogView != null && panelLogView.isComponentVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Refreshes current log view state.
     */
    public void refreshLogViewState() {
        if (panelLogView != null) {
            panelLogView.refreshComponentState();
        }
    }

    /**
     * Obtains and returns the log view component state.
     *
     * @return				log view component state
     */
    public FileViewComponentState getLogViewState() {
        return panelLogView == null ? null : panelLogView.getComponentState();
    }

    public void setScrollSettings(FileViewComponentState state) {
        if (panelLogView != null) {
            panelLogView.setScrollSettings(state);
        }
    }

    /**
     * Initiates a refresh in the log view, similar to a curve group change.
     */
    public void setRefreshLogViewStart() {
        // Only marks the log view data as changed; the redraw itself is scheduled through
        // displayLogView.
        if (panelLogView != null){
            panelLogView.fireDataChanged();
        }
    }

    /**
     * Refresh log view using the specified log view state.
     *
     * @param state				log view component state
     * @param scrollToLastPosition	true to scroll to the last position, otherwise false
     */
    public void refreshLogView(FileViewComponentState state, boolean scrollToLastPosition) {
        // Always passes dataChanged as true, so the log view recomputes its data before the
        // delayed redraw.
        displayLogView(state, true, scrollToLastPosition);
    }

    /**
     * Scrolls to the specified event location in the log view.
     *
     * @param e				adjustment scroll event
     */
    public void setLogViewPanelScrollEvent(AdjustmentEvent e){
        if(panelLogView!=null){
            panelLogView.scrollToEvent(e);
        }
    }

    /**
     * Shows again the print preview for the log view.
     */
    public void showPrintPreviewAgain() {
        // buildLogView is the only place panelLogView is assigned and it always creates a
        // LogViewPanel, so this cast holds.
        if (panelLogView != null) {
            ((LogViewPanel)panelLogView).showPrintPreviewAgain();
        }
    }

    /**
     * Prints the contents of the log view.
     *
     * @param printDialog			dialog in which to print
     * @param backgroundWork		background thread for printing operation
     * @param printJob				print job to use for printing
     * @param printSettings			print settings to use for printing
     */
    public void printLogView(JDialog printDialog, BackgroundWork backgroundWork,
            PrinterJob printJob, FileViewPrintSettings printSettings) {
        if (panelLogView != null) {
            panelLogView.printComponent(printDialog, backgroundWork, printJob, printSettings);
        }
    }

    /**
     * Exports the contents of the log view.
     *
     * @param file					file to export to
     * @param exportSettings		export settings to use for exporting
     */
    public void exportLogView(File file, FileViewExportSettings exportSettings) {
        if (panelLogView != null) {
            panelLogView.exportComponent(file, exportSettings);
        }
    }

    /**
     * Returns the selected tab for this workspace panel.
     *
     * @return				selected tab label
     */
    public String getSelectedTab() {
        // Requires a selected tab: with an empty tabbed pane the index is -1 and getTitleAt throws
        // IndexOutOfBoundsException.
        int selectedIndex = tabbedPane.getSelectedIndex();
        return tabbedPane.getTitleAt(selectedIndex);
    }

    /**
     * Sets the tab selected for this workspace panel to that which the
     * user had last selected.
     */
    public void setSelectedTab() {
        // Get the last selected tab
        String selectedTabTitle = Database.getFileViewerSelectedTab();
        // With no stored choice, the Well tab opens first.
        if (Utilities.isEmpty(selectedTabTitle)) {
            selectedTabTitle = TAB_LABEL_WELL;
        }

        // Set the selected tab
        int selectedTab = tabbedPane.indexOfTab(selectedTabTitle);
        // A stored title that no longer matches any tab gives index -1, which clears the
        // selection.
        tabbedPane.setSelectedIndex(selectedTab);
        // Called directly because buildWorkspace attaches the change listener only after this
        // runs, and the initial selection must still render its tab.
        activateTabPanel();
    }

    /**
     * Sets the user-desired tab title as the selected tab for this workspace.
     *
     * @param desiredTabTitle	desired tab label title
     * @param tabOffset			offset to use for tab selection
     */
    public void setSelectedTab(String desiredTabTitle, int tabOffset) {
        // Tab already selected
        int currentTab = tabbedPane.getSelectedIndex();
        // Mirrors another panel's selection; tabOffset picks the nth tab among tabs that share a
        // title, as with several Parameters tabs.
        int desiredTab = tabbedPane.indexOfTab(desiredTabTitle);
        // Returning early when the target is already selected avoids reselecting it and storing it
        // again, and keeps a panel already on the tab out of the mirroring round.
        if (currentTab == (desiredTab + tabOffset)) {
            return;
        }

        // Select desired tab
        String candidateTabTitle;
        // Steps the offset down until the title matches or the offset reaches 0, for files with
        // fewer tabs of that title. Example: Parameters first at 3, offset 2, but this file has
        // Parameters only at 3 and 4. Index 5 is Tops, so the offset drops to 1 and index 4 is
        // selected.
        do {
            candidateTabTitle = tabbedPane.getTitleAt(desiredTab + tabOffset);
        } while (!candidateTabTitle.equalsIgnoreCase(desiredTabTitle) && --tabOffset > 0);
        tabbedPane.setSelectedIndex(desiredTab + tabOffset);
        // Stores only the title, so a later setSelectedTab() restores the first tab with that
        // title, not the nth.
        Database.setFileViewerSelectedTab(desiredTabTitle);
    }

    /**
     * Enables or disables depth control menu in the file content window.
     */
    public void setDepthControlEnabled() {
        boolean isMetricFile = isMetricLasFile();
        boolean isMetricDisplay = isMetricDepthDisplaySelected();
        int selectedTab = tabbedPane.getSelectedIndex();
        int dataTab = tabbedPane.indexOfTab(TAB_LABEL_DATA);
        int logViewTab = tabbedPane.indexOfTab(TAB_LABEL_LOG_VIEW);

        // The Data tab shows depths in the file's own units, so both unit flags come from the
        // file; the log view uses its display units instead.
        if (selectedTab == dataTab) {		// Data Tab
            window.setDepthControlEnabled(true, isMetricFile, isMetricFile);
        } else if (selectedTab == logViewTab) {		// Log View Tab
            window.setDepthControlEnabled(true, isMetricDisplay, isMetricFile);
        } else {
            window.setDepthControlEnabled(false, isMetricFile, isMetricFile);
        }
    }

    /**
     * Returns the Version section table model.
     *
     * @return				Version section table model
     */
    public TableModelVersion getTableModelVersion() {
        return tableModelVersion;
    }

    /**
     * Returns the Well section table model.
     *
     * @return				Well section table model
     */
    public TableModelWell getTableModelWell() {
        return tableModelWell;
    }

    /**
     * Returns the Curves section table model.
     *
     * @return				Curves section table model
     */
    public TableModelCurves getTableModelCurves() {
        return tableModelCurves;
    }

    /**
     * Returns the Parameters section table models.
     *
     * @return				Parameters section table models
     */
    public List<TableModelParameters> getTableModelParameters() {
        return tableModelParameters;
    }

    /**
     * Returns the Tops section table model.
     *
     * @return				Tops section table model
     */
    public TableModelTops getTableModelTops() {
        return tableModelTops;
    }

    /**
     * Returns the Other section table model.
     *
     * @return				Other section table model
     */
    public TableModelOther getTableModelOther() {
        return tableModelOther;
    }

    /**
     * Returns the Data section table model.
     *
     * @return				Data section table model
     */
    public TableModelData getTableModelData() {
        return tableModelData;
    }

    /**
     * Returns the Data section table.
     *
     * @return				Data section table
     */
    public TableDataSection getTableDataSection() {
        return tableData;
    }

    /**
     * Instructs workspace panel to switch view to the specified depth.
     * For metric workspaces, depth can be specified in feet or meters - depth conversion
     * will be performed automatically if necessary. NOTE!!!: at this time, 
     * depth conversion is only performed in the logview.
     *
     * @param depth
     *            depth to be scrolled to (blank depth string does nothing)
     */
    public void scrollToDepth(String depth) {
        // Depths are matched as text prefixes of the first Data column, so "1500" matches
        // "1500.25". The first matching row in data order wins.
        BigDecimal depthValue = null;
        int rowIndex, matchRowIndex;
        JViewport viewport;
        Point scrollTo;

        // depth must not be null; an empty string is a no-op.
        if (depth.isEmpty()) {
            return;
        }

        // Needs the Data section built by buildWorkspace; tableModelData is null before that.
        List<? extends RowValues> rowData = tableModelData.getSection().getRows();

        /* Handle depth conversion for metric workspaces. */
        int selectedTab = tabbedPane.getSelectedIndex();
        int logViewTab = tabbedPane.indexOfTab(TAB_LABEL_LOG_VIEW);
        // Conversion applies only when the log view is the selected tab and its display units
        // differ from the file's units.
        if (panelLogView != null && selectedTab == logViewTab) {	// Log View
            boolean isMetricDisplay = isMetricDepthDisplaySelected();
            boolean isMetricFile = isMetricLasFile();
            if (isMetricDisplay != isMetricFile) {
                /* Convert displayed depth to LAS file depth. */
                BigDecimal displayDepth = Utilities.parseNumber(depth);
                // Text that does not parse is left as typed and used directly as the prefix.
                if (displayDepth != null) {
                    BigDecimal lasDepth = LogViewConstant.retrieveDepthValue(
                            displayDepth, isMetricFile, isMetricDisplay);
                    // toPlainString avoids exponent notation such as 1.5E+3, which would never
                    // prefix-match the plain depth text in the rows.
                    depth = lasDepth.toPlainString();
                }
            }
        }

        /* Jump to the depth specified by the user. */
        rowIndex = -1;
        matchRowIndex = -1;
        for (RowValues row : rowData) {
            rowIndex++;
            // Column 0 holds the depth as a String; the cast relies on that.
            String rowDepth = (String) row.getValueAt(0);
            if (rowDepth.startsWith(depth)) {
                matchRowIndex = rowIndex;

                /* Parse depth sample depth. */
                depthValue = Utilities.parseNumber(rowDepth);
                break;
            }
        }

        /* Desired depth not found. */
        if (matchRowIndex < 0) {
            return;
        }

        /* Scroll the table. */
        if (tableDataScrollPane != null) {
            viewport = tableDataScrollPane.getViewport();
            scrollTo = viewport.getViewPosition();
            // Because the loop breaks on the match, rowIndex equals matchRowIndex here. The offset
            // is floored at 0, then capped so the last page does not scroll past the end. Example:
            // view 10000 px, viewport 600 px gives a cap of 9400; row 480 (9600) is capped to
            // 9400.
            scrollTo.y = rowIndex * TABLE_ROW_HEIGHT;
            scrollTo.y = Math.max(0, scrollTo.y);
            scrollTo.y = Math.min(this.getMaxExtentY(viewport), scrollTo.y);
            viewport.setViewPosition(scrollTo);
        }

        /* Scroll the log view if one exists. */
        if (panelLogView != null) {
            // The log view is scrolled as well, whichever tab is selected.
            panelLogView.scrollToDepth(depthValue);
        }
    }

    /**
     * Adds a new curve column to the Data section table. To add the column, a
     * new TableColumn needs be added to the TableDataSection.
     *
     * @param colName			column name
     * @param modelColIndex		column index in table model for data values
     */
    public void addCurve(String colName, int modelColIndex) {
        // The new column is appended at the end of the table.
        TableColumn newColumn = new TableColumn(modelColIndex);
        // The column is appended at the end of the view but reads the given model column. Adding
        // it fires columnAdded on the listener from buildDataSection, which marks the file
        // updated.
        newColumn.setHeaderValue(colName);
        tableData.addColumn(newColumn);
        TableRendererData rightCellRenderer = new TableRendererData(allowEdits);
        rightCellRenderer.setHorizontalAlignment(JLabel.RIGHT);
        newColumn.setCellRenderer(rightCellRenderer);
        newColumn.setHeaderValue(colName);
    }

    /**
     * Indicates that Curves table data have changed for TableModelData object.
     */
    public void fireCurvesChanged() {
        // A structure change lets the table rebuild its columns from the model, which drops
        // earlier renderers and widths. That is why headers, right-aligned renderers and widths
        // are all reapplied afterwards.
        tableModelData.fireTableStructureChanged();
        tableModelData.populateColumnNames(tableData);
        TableRendererData rightCellRenderer = new TableRendererData(allowEdits);
        rightCellRenderer.setHorizontalAlignment(JLabel.RIGHT);
        for (int col = 0; col < tableData.getColumnCount(); col++) {
            TableColumn tableColumn = tableData.getColumnModel().getColumn(col);
            tableColumn.setCellRenderer(rightCellRenderer);
        }
        new TableColumnAdjuster(tableData).adjustColumns();
    }

    /**
     * Renames the column names for the Data section. This should occur during
     * the rename of a curve mnemonic.
     */
    public void renameColumns() {
        // Only the header text changes; renderers, widths and column order stay as they are.
        tableModelData.populateColumnNames(tableData);
    }

    /**
     * Informs the panel that a user action has occured and passes it on to
     * the log view panel.
     *
     * @param event				an user-triggered action. 
     */
    public void fireActionPerformed(ActionEvent event) {
        if(panelLogView!=null){
            panelLogView.actionPerformed(event);
        }
    }

    /**
     * Indicates that table data have changed and updates corresponding tables.
     */
    public void fireDataChanged() {
        // Tables refresh first, then the window is notified. The depth fields are reset to the
        // Well section's full start/stop range, discarding any narrowed range, before both charts
        // and the log view redraw.
        tableModelCurves.fireTableDataChanged();
        tableModelData.fireTableDataChanged();
        window.fireWorkspaceChanged(this);

        try {
            WellInfoSection wellSection = lasFile.getWellInfoSection();
            String depthStart = wellSection.getDepthStartText();
            String depthStop = wellSection.getDepthStopText();

            fieldGapDepthStart.setText(depthStart);
            fieldGapDepthEnd.setText(depthStop);

            displayGapChart();

            fieldLineDepthStart.setText(depthStart);
            fieldLineDepthEnd.setText(depthStop);

            displayLineChart();
            displayLogView(null, true, false);
        } catch (ExceptionDoesNotExist e) {
        }
        this.repaint();
    }

    /**
     * Perform all pending edits in order to allow TableModel to receive
     * complete and current data values.
     */
    public void commitEdits() {
        // stopCellEditing pushes each open editor's value into its model so a save or read sees
        // it. It is a no-op without a file, and otherwise needs the tables built by
        // buildWorkspace.
        if (lasFile == null) {
            return;
        }

        /* Version Table */
        if (tableVersion.isEditing()) {
            tableVersion.getCellEditor().stopCellEditing();
        }

        /* Well Table */
        if (tableWell.isEditing()) {
            tableWell.getCellEditor().stopCellEditing();
        }

        /* Curves Table */
        if (tableCurves.isEditing()) {
            tableCurves.getCellEditor().stopCellEditing();
        }

        for (Table table : tableParameters) {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
        }

        /* Tops Table */
        if (tableTops.isEditing()) {
            tableTops.getCellEditor().stopCellEditing();
        }
        /* Other Table */
        if (tableOther.isEditing()) {
            tableOther.getCellEditor().stopCellEditing();
        }

        /* Data Table */
        if (tableData.isEditing()) {
            tableData.getCellEditor().stopCellEditing();
        }

        /* Log View Panel */
        if (panelLogView != null) {
            panelLogView.commitComponentEdits();
        }
    }

    /**
     * Closes, removes and disposes of information associated with this workspace panel.
     *
     * @param doLasFileDispose
     *            if true, method will dispose of the LAS file associated with
     *            this workspace panel, otherwise does not dispose
     */
    public void close(boolean doLasFileDispose) {
        // The log view is always disposed but the LAS file only on request. removeAll detaches the
        // Swing children while the fields keep their last objects.
        if (doLasFileDispose && lasFile != null) {
            lasFile.dispose();
        }
        if (panelLogView != null) {
            panelLogView.dispose();
        }
        removeAll();
    }

    /**
     * Rebuilds every tab from scratch for the given file. Tabs are added in a fixed order and each
     * builder's tabIndex must equal its position for highlighting: Version 0, Well 1, Curves 2,
     * then N Parameters tabs. With two Parameters sections they are 3 and 4, Tops 5, Other 6, Data
     * 7, followed by the chart, statistics, log view and text tabs.
     */
    public void buildWorkspace(LASFile lasFile, boolean cleanedFile, CallbackSaveFile saveFileCallback,
            boolean unrecognizeGroupsShown) {
        /*
         * 	Prior to building the workspace, unless the same file object is
         *  being used we will perform a dispose.
         */

        /* Dispose of the previous LAS file. */
        if (this.lasFile != null && this.lasFile != lasFile) {
            // Skipped when the same object is passed again, as from replaceWorkspace with an
            // unchanged file, so the file being shown is not disposed.
            this.lasFile.dispose();
        }

        /* Set panel properties. */
        this.lasFile = lasFile;
        this.cleanedFile = cleanedFile;
        this.saveFileCallback = saveFileCallback;
        this.logViewUnrecognizedGroupsShown = unrecognizeGroupsShown;

        /* Clear workspace contents. */
        removeAll();
        // The Parameters builders append to these lists, so they must start empty on each rebuild.
        tableParameters.clear();
        tableModelParameters.clear();

        /* Create tabbed pane area. */
        tabbedPane = new JTabbedPane();
        tabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
        tabbedPane.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        tabbedPane.setTabPlacement(JTabbedPane.TOP);
        add(tabbedPane, BorderLayout.CENTER);

        /* Add sections to the workspace. */
        if (this.lasFile != null) {
            int tabIndex = 0;
            buildVersionSection(tabIndex++);
            buildWellSection(tabIndex++);
            buildCurvesSection(tabIndex++);

            /* Parameters Sections */
            List<ParametersSection> parametersSection = this.lasFile.getParametersSections();
            if (parametersSection != null) {
                for(ParametersSection section : parametersSection){
                    buildParametersSection(tabIndex++, section);
                }
            }
            buildTopsSection(tabIndex++);
            buildOtherSection(tabIndex++);
            buildDataSection(tabIndex++);
            buildGapChart();
            buildLineChart();
            buildStatistics();
            // buildLogView disposes any earlier log view before creating a new one.
            buildLogView(true);
            buildOriginalFileViewSection();
            buildCleanedFileViewSection();

            // Set tab
            setSelectedTab();

            /* Add listeners. */
            tabbedPane.addChangeListener((ChangeEvent evt) -> {
                PanelFileContent panel = PanelFileContent.this;
                panel.activateTabPanel();

                JTabbedPane tabbedPane = panel.tabbedPane;
                int selectedTab = tabbedPane.getSelectedIndex();
                String selectedTabTitle = tabbedPane.getTitleAt(selectedTab);

                // Determine index offset if this is a Parameters tab.
                int offset = 0;

                if (selectedTabTitle.equalsIgnoreCase(TAB_LABEL_PARAMETERS)) {
                    int firstParameterTab = tabbedPane.indexOfTab(TAB_LABEL_PARAMETERS);
                    offset = selectedTab - firstParameterTab;
                }

                // Set all workspace tabs to the next tab title.
                panel.window.setSelectedTabAll(selectedTabTitle, offset);
            });
        }

        /* Force re-evaluation of size. */
        validate();
    }

    /**
     * Rebuilds for a new file while keeping the cleaned flag, save callback and warning-shown
     * flag; the old file is disposed only if it is a different object.
     */
    public void replaceWorkspace(LASFile lasFile){
        buildWorkspace(lasFile, this.cleanedFile, this.saveFileCallback,
                this.logViewUnrecognizedGroupsShown);
    }

    /* Methods: Private */
    /**
     * Constructs controls comprising the Version section.
     *
     * @param tabIndex
     *            Version tab index
     */
    private void buildVersionSection(int tabIndex) {
        /* Create component and scroll pane. */
        tableModelVersion = new TableModelVersion(window, lasFile, allowEdits);
        // Common table setup: no column reordering, cell selection in both directions, fixed 20 px
        // rows, and no auto-resize so wide tables scroll sideways. terminateEditOnFocusLost
        // commits an edit when focus leaves the table.
        tableVersion = new Table(tableModelVersion);

        tableVersion.getTableHeader().setReorderingAllowed(false);
        tableVersion.setFillsViewportHeight(true);
        tableVersion.setColumnSelectionAllowed(true);
        tableVersion.setRowSelectionAllowed(true);
        tableVersion.setShowGrid(false);
        tableVersion.setRowHeight(TABLE_ROW_HEIGHT);
        tableVersion.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableVersion.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // The Version menu offers copy, paste and clear only; there are no row insert, append or
        // delete actions.
        ActionListener copyAllAction = TableAdapter.createCopyAllActionListener(tableVersion);
        ActionListener copySelectionAction = TableAdapter.createCopySelectionActionListener(tableVersion);
        ActionListener pasteCellAction = TableAdapter.createPasteCellActionListener(tableVersion);
        ActionListener clearCellAction = TableAdapter.createClearCellActionListener(tableVersion);

        /* Mouse adapter with the table actions. */
        MouseListener listener = TableAdapter.createMouseAdapter(
                tableVersion, copyAllAction, copySelectionAction, pasteCellAction,
                clearCellAction, allowEdits);
        tableVersion.addMouseListener(listener);

        TableColumnModel columnModel = tableVersion.getColumnModel();
        ListSelectionModel selectionModel = columnModel.getSelectionModel();
        // The column selection listener lets the table model know which column is selected.
        selectionModel.addListSelectionListener(tableModelVersion);

        TableRendererVersion leftCellRenderer = new TableRendererVersion(allowEdits);
        TableRendererVersion rightCellRenderer = new TableRendererVersion(allowEdits);
        rightCellRenderer.setHorizontalAlignment(JLabel.RIGHT);

        // Columns 0 and 1 are right-aligned and column 2 left-aligned; the model must have at
        // least three columns.
        columnModel.getColumn(0).setCellRenderer(rightCellRenderer);
        columnModel.getColumn(1).setCellRenderer(rightCellRenderer);
        columnModel.getColumn(2).setCellRenderer(leftCellRenderer);

        new TableColumnAdjuster(tableVersion).adjustColumns();

        JScrollPane scrollVersion = new JScrollPane(tableVersion);
        tabbedPane.addTab(TAB_LABEL_VERSION, scrollVersion);

        /* Apply any highlighting necessary. */
        if (tableModelVersion.getSection().hasWarnings()) {
            tabbedPane.setBackgroundAt(
                    tabIndex, LASExplorer.colorHighlight);
            tabbedPane.setIconAt(tabIndex, exclamationIcon);
        }
    }

    /**
     * Constructs controls comprising the Well section.
     *
     * @param tabIndex
     *            Well tab index
     * @return				panel representing well section
     */
    private JPanel buildWellSection(int tabIndex) {
        /* Create component and scroll pane. */
        tableModelWell = new TableModelWell(window, lasFile, allowEdits);
        tableWell = new Table(tableModelWell);

        tableWell.getTableHeader().setReorderingAllowed(false);
        tableWell.setFillsViewportHeight(true);
        tableWell.setColumnSelectionAllowed(true);
        tableWell.setRowSelectionAllowed(true);
        tableWell.setShowGrid(false);
        tableWell.setRowHeight(TABLE_ROW_HEIGHT);
        tableWell.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableWell.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        ActionListener copyAllAction = TableAdapter.createCopyAllActionListener(tableWell);
        ActionListener copySelectionAction = TableAdapter.createCopySelectionActionListener(tableWell);
        ActionListener pasteCellAction = TableAdapter.createPasteCellActionListener(tableWell);
        // Inserted and appended rows are created as WellInfo entries; the other section builders
        // pass their own row classes.
        ActionListener insertRowAction = TableAdapter.createInsertRowActionListener(tableWell, tableModelWell, WellInfo.class);
        ActionListener appendRowAction = TableAdapter.createAppendRowActionListener(tableModelWell, WellInfo.class);
        ActionListener deleteRowAction = TableAdapter.createDeleteRowActionListener(tableWell, tableModelWell);
        ActionListener clearCellAction = TableAdapter.createClearCellActionListener(tableWell);

        /* Mouse adapter with the table actions. */
        MouseListener listener = TableAdapter.createMouseAdapter(tableWell,
                copyAllAction, copySelectionAction, pasteCellAction,
                insertRowAction, appendRowAction, deleteRowAction, clearCellAction,
                allowEdits);
        tableWell.addMouseListener(listener);

        // The renderers are made here but installed only after the column widths are computed
        // below.
        TableRendererWell leftCellRenderer = new TableRendererWell(allowEdits);
        TableRendererWell rightCellRenderer = new TableRendererWell(allowEdits);
        rightCellRenderer.setHorizontalAlignment(JLabel.RIGHT);

        /* Applies settings to column widths. */
        new TableColumnAdjuster(tableWell).adjustColumns();

        JScrollPane scrollPanel = new JScrollPane(tableWell);
        JPanel wellPanel = new JPanel(new BorderLayout());
        wellPanel.add(BorderLayout.CENTER, scrollPanel);

        TableColumnModel columnModel = tableWell.getColumnModel();
        // Alternates right and left alignment over four columns; the model must have at least
        // four.
        columnModel.getColumn(0).setCellRenderer(rightCellRenderer);
        columnModel.getColumn(1).setCellRenderer(leftCellRenderer);
        columnModel.getColumn(2).setCellRenderer(rightCellRenderer);
        columnModel.getColumn(3).setCellRenderer(leftCellRenderer);

        ListSelectionModel selectionModel = columnModel.getSelectionModel();
        selectionModel.addListSelectionListener(tableModelWell);

        /* Add tab to the controls. */
        tabbedPane.addTab(TAB_LABEL_WELL, wellPanel);

        /* Apply any highlighting necessary. */
        if (tableModelWell.getSection().hasWarnings()) {
            tabbedPane.setBackgroundAt(
                    tabIndex, LASExplorer.colorHighlight);
            tabbedPane.setIconAt(tabIndex, exclamationIcon);
        }

        return wellPanel;
    }

    /**
     * Instantiates controls comprising the Curves section.
     */
    private void initCurvesSection() {
        /* Create component and scroll pane. */
        tableModelCurves = new TableModelCurves(window, lasFile, allowEdits);
        // Split out from buildCurvesSection so the table setup stands apart from its menu and tab
        // wiring.
        tableCurves = new Table(tableModelCurves);

        tableCurves.getTableHeader().setReorderingAllowed(false);
        tableCurves.setFillsViewportHeight(true);
        tableCurves.setColumnSelectionAllowed(true);
        tableCurves.setRowSelectionAllowed(true);
        tableCurves.setShowGrid(false);
        tableCurves.setRowHeight(TABLE_ROW_HEIGHT);
        tableCurves.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableCurves.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * Constructs controls comprising the Curves section.
     *
     * @param tabIndex
     *            Curves tab index
     * @return				scroll pane representing Curves section
     */
    private JScrollPane buildCurvesSection(int tabIndex) {
        /* Create component and scroll pane. */
        initCurvesSection();

        // Curves gets copy and paste only, with no clear or row actions and no allowEdits
        // argument.
        ActionListener copyAllAction = TableAdapter.createCopyAllActionListener(tableCurves);
        ActionListener copySelectionAction = TableAdapter.createCopySelectionActionListener(tableCurves);
        ActionListener pasteCellAction = TableAdapter.createPasteCellActionListener(tableCurves);

        /* Mouse adapter with the table actions. */
        MouseListener listener = TableAdapter.createMouseAdapter(tableCurves,
                copyAllAction, copySelectionAction, pasteCellAction);
        tableCurves.addMouseListener(listener);

        TableColumnModel columnModel = tableCurves.getColumnModel();
        ListSelectionModel selectionModel = columnModel.getSelectionModel();
        selectionModel.addListSelectionListener(tableModelCurves);

        TableRendererCurves leftCellRenderer = new TableRendererCurves(allowEdits);
        TableRendererCurves rightCellRenderer = new TableRendererCurves(allowEdits);
        rightCellRenderer.setHorizontalAlignment(JLabel.RIGHT);

        columnModel.getColumn(0).setCellRenderer(rightCellRenderer);
        columnModel.getColumn(1).setCellRenderer(leftCellRenderer);
        columnModel.getColumn(2).setCellRenderer(rightCellRenderer);
        columnModel.getColumn(3).setCellRenderer(leftCellRenderer);

        /* Applies settings to column widths. */
        new TableColumnAdjuster(tableCurves).adjustColumns();

        JScrollPane scrollCurves = new JScrollPane(tableCurves);

        /* Add tab to the controls. */
        tabbedPane.addTab(TAB_LABEL_CURVES, scrollCurves);

        /* Apply any highlighting necessary. */
        if (tableModelCurves.getSection().hasWarnings()) {
            tabbedPane.setBackgroundAt(
                    tabIndex, LASExplorer.colorHighlight);
            tabbedPane.setIconAt(tabIndex, exclamationIcon);
        }

        return scrollCurves;
    }

    /**
     * Constructs control(s) comprising a Parameters section.
     *
     * @param tabIndex
     *            Parameters tab index
     * @param section
     *            ParametersSection object
     */
    private void buildParametersSection(int tabIndex, ParametersSection section) {
        TableModelParameters tableModel;
        Table table;
        TableColumnModel columnModel;

        /* Create component and scroll pane. */
        tableModel = new TableModelParameters(window, section, allowEdits);
        // Model and table are appended in the same order their tabs are added, keeping the two
        // lists aligned with the tab order.
        tableModelParameters.add(tableModel);

        table = new Table(tableModel);
        tableParameters.add(table);

        table.getTableHeader().setReorderingAllowed(false);
        table.setFillsViewportHeight(true);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
        table.setShowGrid(false);
        table.setRowHeight(TABLE_ROW_HEIGHT);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        ActionListener copyAllAction = TableAdapter.createCopyAllActionListener(table);
        ActionListener copySelectionAction = TableAdapter.createCopySelectionActionListener(table);
        ActionListener pasteCellAction = TableAdapter.createPasteCellActionListener(table);
        ActionListener insertRowAction = TableAdapter.createInsertRowActionListener(table, tableModel, Parameter.class);
        ActionListener appendRowAction = TableAdapter.createAppendRowActionListener(tableModel, Parameter.class);
        ActionListener deleteRowAction = TableAdapter.createDeleteRowActionListener(table, tableModel);
        ActionListener clearCellAction = TableAdapter.createClearCellActionListener(table);

        /* Mouse adapter with the table actions. */
        MouseListener listener = TableAdapter.createMouseAdapter(table,
                copyAllAction, copySelectionAction, pasteCellAction,
                insertRowAction, appendRowAction, deleteRowAction,
                clearCellAction, allowEdits);
        table.addMouseListener(listener);

        TableRendererParameters leftCellRenderer = new TableRendererParameters(allowEdits);
        TableRendererParameters rightCellRenderer = new TableRendererParameters(allowEdits);
        rightCellRenderer.setHorizontalAlignment(JLabel.RIGHT);

        /* Applies settings to column widths. */
        new TableColumnAdjuster(table).adjustColumns();

        JScrollPane scrollPanel = new JScrollPane(table);
        JPanel parametersPanel = new JPanel(new BorderLayout());
        parametersPanel.add(BorderLayout.CENTER, scrollPanel);

        columnModel = table.getColumnModel();
        columnModel.getColumn(0).setCellRenderer(rightCellRenderer);
        columnModel.getColumn(1).setCellRenderer(leftCellRenderer);
        columnModel.getColumn(2).setCellRenderer(rightCellRenderer);
        columnModel.getColumn(3).setCellRenderer(leftCellRenderer);

        ListSelectionModel selectionModel = columnModel.getSelectionModel();
        selectionModel.addListSelectionListener(tableModel);

        /* Add tab to the controls. */
        tabbedPane.addTab(TAB_LABEL_PARAMETERS, parametersPanel);

        /* Apply any highlighting necessary. */
        if (tableModel.getSection().hasWarnings()) {
            tabbedPane.setBackgroundAt(
                    tabIndex, LASExplorer.colorHighlight);
            tabbedPane.setIconAt(tabIndex, exclamationIcon);
        }
    }

    /**
     * Constructs controls comprising the Tops section.
     *
     * @param tabIndex
     *            Tops tab index
     */
    private void buildTopsSection(int tabIndex) {
        /* Create component and scroll pane. */
        tableModelTops = new TableModelTops(window, lasFile, allowEdits);
        tableTops = new Table(tableModelTops);
        tableTops.getTableHeader().setReorderingAllowed(false);
        tableTops.setFillsViewportHeight(true);
        tableTops.setColumnSelectionAllowed(true);
        tableTops.setRowSelectionAllowed(true);
        tableTops.setShowGrid(false);
        tableTops.setRowHeight(TABLE_ROW_HEIGHT);
        tableTops.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableTops.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        ActionListener copyAllAction = TableAdapter.createCopyAllActionListener(tableTops);
        ActionListener copySelectionAction = TableAdapter.createCopySelectionActionListener(tableTops);
        ActionListener pasteCellAction = TableAdapter.createPasteCellActionListener(tableTops);
        ActionListener insertRowAction = TableAdapter.createInsertRowActionListener(tableTops, tableModelTops, Top.class);
        ActionListener appendRowAction = TableAdapter.createAppendRowActionListener(tableModelTops, Top.class);
        ActionListener deleteRowAction = TableAdapter.createDeleteRowActionListener(tableTops, tableModelTops);
        ActionListener clearCellAction = TableAdapter.createClearCellActionListener(tableTops);

        /* Mouse adapter with the table actions. */
        MouseListener listener = TableAdapter.createMouseAdapter(tableTops,
                copyAllAction, copySelectionAction, pasteCellAction,
                insertRowAction, appendRowAction, deleteRowAction, clearCellAction,
                allowEdits);
        tableTops.addMouseListener(listener);

        // Tops uses the plain TableRenderer, without the allowEdits switch the other sections
        // pass.
        TableRenderer leftCellRenderer = new TableRenderer();
        TableRenderer rightCellRenderer = new TableRenderer();
        rightCellRenderer.setHorizontalAlignment(JLabel.RIGHT);

        /* Applies settings to column widths. */
        new TableColumnAdjuster(tableTops).adjustColumns();

        JScrollPane scrollPanel = new JScrollPane(tableTops);
        JPanel topsPanel = new JPanel(new BorderLayout());
        topsPanel.add(BorderLayout.CENTER, scrollPanel);

        TableColumnModel columnModel = tableTops.getColumnModel();
        columnModel.getColumn(0).setCellRenderer(rightCellRenderer);
        columnModel.getColumn(1).setCellRenderer(leftCellRenderer);
        columnModel.getColumn(2).setCellRenderer(rightCellRenderer);
        columnModel.getColumn(3).setCellRenderer(leftCellRenderer);

        ListSelectionModel selectionModel = columnModel.getSelectionModel();
        selectionModel.addListSelectionListener(tableModelTops);

        // After a model change, selects the first changed cell so an inserted or edited top is
        // highlighted. Events for all columns (column -1), such as the fireTableDataChanged sent
        // when the Tops tab is activated, move no selection.
        tableModelTops.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                if (e == null) {
                    return;
                }

                TableModelTops model = (TableModelTops) e.getSource();
                int selectedColumn = e.getColumn();
                if (selectedColumn >= 0 && selectedColumn < model.getColumnCount()) {
                    tableTops.changeSelection(e.getFirstRow(), e.getColumn(),
                            false, false);
                }
            }
        });

        /* Add tab to the controls. */
        tabbedPane.addTab(TAB_LABEL_TOPS, topsPanel);

        /* Apply any highlighting necessary. */
        if (tableModelTops.getSection().hasWarnings()) {
            tabbedPane.setBackgroundAt(
                    tabIndex, LASExplorer.colorHighlight);
            tabbedPane.setIconAt(tabIndex, exclamationIcon);
        }
    }

    /**
     * Constructs controls comprising the Other section.
     *
     * @param tabIndex
     *            Other tab index
     */
    private void buildOtherSection(int tabIndex) {
        /* Create component and scroll pane. */
        tableModelOther = new TableModelOther(window, lasFile, allowEdits);
        tableOther = new Table(tableModelOther);
        tableOther.getTableHeader().setReorderingAllowed(false);
        tableOther.setFillsViewportHeight(true);
        tableOther.setColumnSelectionAllowed(true);
        tableOther.setRowSelectionAllowed(true);
        tableOther.setShowGrid(false);
        tableOther.setRowHeight(TABLE_ROW_HEIGHT);
        tableOther.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableOther.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        ActionListener copyAllAction = TableAdapter.createCopyAllActionListener(tableOther);
        ActionListener copySelectionAction = TableAdapter.createCopySelectionActionListener(tableOther);
        ActionListener pasteCellAction = TableAdapter.createPasteCellActionListener(tableOther);
        ActionListener insertRowAction = TableAdapter.createInsertRowActionListener(tableOther, tableModelOther, Other.class);
        ActionListener appendRowAction = TableAdapter.createAppendRowActionListener(tableModelOther, Other.class);
        ActionListener deleteRowAction = TableAdapter.createDeleteRowActionListener(tableOther, tableModelOther);
        ActionListener clearCellAction = TableAdapter.createClearCellActionListener(tableOther);

        /* Mouse adapter with the table actions. */
        MouseListener listener = TableAdapter.createMouseAdapter(tableOther,
                copyAllAction, copySelectionAction, pasteCellAction,
                insertRowAction, appendRowAction, deleteRowAction, clearCellAction,
                allowEdits);
        tableOther.addMouseListener(listener);

        /* Applies settings to column widths. */
        new TableColumnAdjuster(tableOther).adjustColumns();

        JScrollPane scrollPanel = new JScrollPane(tableOther);
        JPanel otherPanel = new JPanel(new BorderLayout());
        otherPanel.add(BorderLayout.CENTER, scrollPanel);

        TableColumnModel columnModel = tableOther.getColumnModel();
        TableRendererOther leftCellRenderer = new TableRendererOther(allowEdits);
        // Only column 0 gets a custom renderer here.
        columnModel.getColumn(0).setCellRenderer(leftCellRenderer);

        ListSelectionModel selectionModel = columnModel.getSelectionModel();
        selectionModel.addListSelectionListener(tableModelOther);

        /* Add tab to the controls. */
        tabbedPane.addTab(TAB_LABEL_OTHER, otherPanel);

        /* Apply any highlighting necessary. */
        if (tableModelOther.getSection().hasWarnings()) {
            tabbedPane.setBackgroundAt(
                    tabIndex, LASExplorer.colorHighlight);
            tabbedPane.setIconAt(tabIndex, exclamationIcon);
        }
    }

    /**
     * Initializes the controls comprising the Data section.
     */
    private void initDataSection() {
        // The Data model is built with the Curves section, and populateColumnNames below takes the
        // headers from the model.
        CurvesSection curvesSection = lasFile.getCurvesSection();

        /* Create component and scroll pane. */
        tableModelData = new TableModelData(window, lasFile, curvesSection, allowEdits);
        tableData = new TableDataSection(tableModelData);

        // Column reordering stays allowed here, unlike the header tables, because dragging Data
        // columns reorders curves through the listener in buildDataSection.
        tableData.setFillsViewportHeight(true);
        tableData.setColumnSelectionAllowed(true);
        tableData.setRowSelectionAllowed(true);
        tableData.setShowGrid(false);
        tableData.setRowHeight(TABLE_ROW_HEIGHT);
        tableData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableData.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        tableModelData.populateColumnNames(tableData);
    }

    /**
     * Constructs controls comprising the Data section.
     *
     * @param tabIndex
     *            Data tab index
     */
    private void buildDataSection(int tabIndex) {
        /* Initialize data section. */
        initDataSection();

        // The cell listener is always attached; the header listener only in edit mode.
        TableAdapterData adapter = new TableAdapterData(window, lasFile, tableData,
                tableModelCurves, allowEdits);
        tableData.addMouseListener(adapter.getTableListener());
        JTableHeader tableHeader = tableData.getTableHeader();
        if (allowEdits) {
            tableHeader.addMouseListener(adapter.getTableHeaderListener());
        }

        TableColumnModel columnModel = tableData.getColumnModel();
        ListSelectionModel selectionModel = columnModel.getSelectionModel();
        selectionModel.addListSelectionListener(tableModelData);

        // Any column added, removed or moved marks the file updated and notifies the window so it
        // can show unsaved changes.
        columnModel.addColumnModelListener(new TableColumnModelListener() {
            public void columnAdded(TableColumnModelEvent arg0) {
                if (lasFile != null) {
                    lasFile.setUpdated();
                    window.fireWorkspaceChanged(PanelFileContent.this);
                }
            }

            public void columnMarginChanged(ChangeEvent arg0) {
            }

            // The table reports columnMoved step by step during a drag. The adapter keeps the
            // first from index (while its index is -1) and the latest to index, so the whole drag
            // can be read as one move.
            public void columnMoved(TableColumnModelEvent e) {
                int fromIndex = e.getFromIndex();
                int toIndex = e.getToIndex();
                if(adapter.getColumnIndex()==-1){
                    adapter.setColumnIndex(fromIndex);
                }
                adapter.setNewColumnIndex(toIndex);
    
                // Zero-distance events also occur while dragging within a column. Each real step
                // rotates the matching Curves row, keeping Curves row order equal to Data view
                // column order: dragging column 3 to 1 gives steps 3→2 and 2→1.
                if(fromIndex!=toIndex){                   
                    // Only set the LAS as updated when there's an actual move -
                    // moves of zero columns should not cause an updated flag.
                    if (lasFile != null) {
                        // Curve row rotation
                        tableModelCurves.moveRow(fromIndex, toIndex);

                        lasFile.setUpdated();
                        window.fireWorkspaceChanged(PanelFileContent.this);
                    }
                }
            }

            public void columnRemoved(TableColumnModelEvent arg0) {
                if (lasFile != null) {
                    lasFile.setUpdated();
                    window.fireWorkspaceChanged(PanelFileContent.this);
                }
            }

            public void columnSelectionChanged(ListSelectionEvent arg0) {
            }
        });

        // One right-aligned renderer is shared by all Data columns.
        TableRendererData rightCellRenderer = new TableRendererData(allowEdits);
        rightCellRenderer.setHorizontalAlignment(JLabel.RIGHT);

        for (int col = 0; col < tableData.getColumnCount(); col++) {
            TableColumn tableColumn = tableData.getColumnModel().getColumn(col);
            tableColumn.setCellRenderer(rightCellRenderer);
        }

        /* Set columns widths. */
        new TableColumnAdjuster(tableData).adjustColumns();

        // Kept in a field for scrollToDepth.
        tableDataScrollPane = new JScrollPane(tableData);

        /* Add tab to the controls. */
        tabbedPane.addTab(TAB_LABEL_DATA, tableDataScrollPane);

        /* Apply any highlighting necessary. */
        if (tableModelData.getSection().hasWarnings()) {
            tabbedPane.setBackgroundAt(
                    tabIndex, LASExplorer.colorHighlight);
            tabbedPane.setIconAt(tabIndex, exclamationIcon);
        }
    }

    /**
     * Constructs the controls comprising the 'Coverage' profile section.
     */
    private void buildGapChart() {
        // The allowed range is read from the Well section, with 0 when a value is absent, and
        // captured here. fireDataChanged later resets the field text but these clamp bounds stay
        // the values read now.
        try {
            WellInfoSection wellInfoSection = (WellInfoSection) tableModelWell.getSection();
            BigDecimal depthStart = wellInfoSection.getDepthStartValue(BigDecimal.ZERO);
            String depthStartText = depthStart.toPlainString();
            BigDecimal depthEnd = wellInfoSection.getDepthStopValue(BigDecimal.ZERO);
            String depthEndText = depthEnd.toPlainString();

            fieldGapDepthStart = new JTextField(depthStartText, 8);
            // Enter clamps the typed start. Below the range it becomes the start; above, the stop;
            // unparsable, the start. Example with range 1000–2000: 2500 gives 2000 and "abc" gives
            // 1000. The chart then redraws.
            fieldGapDepthStart.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        try {
                            String entryText = fieldGapDepthStart.getText();
                            BigDecimal entry = new BigDecimal(entryText);
                            if (entry.compareTo(depthStart) < 0) {
                                fieldGapDepthStart.setText(depthStartText);
                            } else if (entry.compareTo(depthEnd) > 0) {
                                fieldGapDepthStart.setText(depthEndText);
                            }
                        } catch (Exception ex) {
                            fieldGapDepthStart.setText(depthStartText);
                        }

                        displayGapChart();
                    } catch (Throwable t) {
                        LASExplorer.logExceptionAlert(t);
                    }
                }
            });
            // Leaving the field applies the same clamp and redraw as Enter, so a typed value
            // counts without pressing Enter.
            fieldGapDepthStart.addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent arg0) {
                    return;
                }

                public void focusLost(FocusEvent arg0) {
                    try {
                        try {
                            String entryText = fieldGapDepthStart.getText();
                            BigDecimal entry = new BigDecimal(entryText);
                            if (entry.compareTo(depthStart) < 0) {	// Depths parameter must be within range
                                fieldGapDepthStart.setText(depthStartText);
                            } else if (entry.compareTo(depthEnd) > 0) {
                                fieldGapDepthStart.setText(depthEndText);
                            }
                        } catch (Exception e) {
                            fieldGapDepthStart.setText(depthStartText);
                        }

                        displayGapChart();
                    } catch (Throwable t) {
                        LASExplorer.logExceptionAlert(t);
                    }
                }
            });

            fieldGapDepthEnd = new JTextField(depthEndText, 8);
            // Same clamp for the stop field, except that unparsable text falls back to the stop
            // depth.
            fieldGapDepthEnd.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        try {
                            String entryText = fieldGapDepthEnd.getText();
                            BigDecimal entry = new BigDecimal(entryText);
                            if (entry.compareTo(depthStart) < 0) {
                                fieldGapDepthEnd.setText(depthStartText);
                            } else if (entry.compareTo(depthEnd) > 0) {
                                fieldGapDepthEnd.setText(depthEndText);
                            }
                        } catch (Exception ex) {
                            fieldGapDepthEnd.setText(depthEndText);
                        }

                        displayGapChart();
                    } catch (Throwable t) {
                        LASExplorer.logExceptionAlert(t);
                    }
                }
            });
            fieldGapDepthEnd.addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent arg0) {
                    return;
                }

                public void focusLost(FocusEvent arg0) {
                    try {
                        String entryText = fieldGapDepthEnd.getText();
                        BigDecimal entry = new BigDecimal(entryText);
                        if (entry.compareTo(depthStart) < 0) {
                            fieldGapDepthEnd.setText(depthStartText);
                        } else if (entry.compareTo(depthEnd) > 0) {
                            fieldGapDepthEnd.setText(depthEndText);
                        }
                    } catch (Exception e) {
                        fieldGapDepthEnd.setText(depthEndText);
                    }

                    displayGapChart();
                }
            });

            // Two label and field rows; the empty third row with weighty 1 takes the spare height
            // so the rows stay at the top.
            JPanel controlPanel = new JPanel(new GridBagLayout());
            controlPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
            controlPanel.setBackground(LASExplorer.colorPanelBackground);

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.NONE;
            constraints.insets = new Insets(10, 10, 0, 0);
            constraints.weighty = 0;
            controlPanel.add(new JLabel("Start:"), constraints);

            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(10, 4, 0, 10);
            controlPanel.add(fieldGapDepthStart, constraints);

            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.NONE;
            constraints.insets = new Insets(4, 10, 0, 0);
            controlPanel.add(new JLabel("Stop:"), constraints);

            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(4, 4, 0, 10);
            controlPanel.add(fieldGapDepthEnd, constraints);

            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.insets = new Insets(0, 0, 0, 0);
            constraints.fill = GridBagConstraints.NONE;
            constraints.weighty = 1.0;
            controlPanel.add(new JLabel(""), constraints);

            // Left empty here; displayGapChart fills it on activation and on depth changes.
            panelGapChart = new JPanel(new BorderLayout());

            JPanel panel = new JPanel(new BorderLayout());
            panel.add(controlPanel, BorderLayout.WEST);
            panel.add(panelGapChart, BorderLayout.CENTER);

            tabbedPane.addTab(TAB_LABEL_COVERAGE_PROFILE, panel);
        } catch (Throwable t) {
            LASExplorer.logException(t);
        }
        this.revalidate();
    }

    /**
     * Constructs the controls comprising the 'Curve Profile' section.
     */
    private void buildLineChart() {
        // Mirrors buildGapChart but drives displayLineChart; its bounds are captured the same way.
        try {
            WellInfoSection wellInfoSection = (WellInfoSection) tableModelWell.getSection();
            BigDecimal depthStart = wellInfoSection.getDepthStartValue(BigDecimal.ZERO);
            String depthStartText = depthStart.toPlainString();
            BigDecimal depthEnd = wellInfoSection.getDepthStopValue(BigDecimal.ZERO);
            String depthEndText = depthEnd.toPlainString();

            fieldLineDepthStart = new JTextField(depthStartText, 8);
            fieldLineDepthStart.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        try {
                            String entryText = fieldLineDepthStart.getText();
                            BigDecimal entry = new BigDecimal(entryText);
                            if (entry.compareTo(depthStart) < 0) {
                                fieldLineDepthStart.setText(depthStartText);
                            } else if (entry.compareTo(depthEnd) > 0) {
                                fieldLineDepthStart.setText(depthEndText);
                            }
                        } catch (Exception ex) {
                            fieldLineDepthStart.setText(depthStartText);
                        }

                        displayLineChart();
                    } catch (Throwable t) {
                        LASExplorer.logExceptionAlert(t);
                    }
                }
            });
            fieldLineDepthStart.addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent arg0) {
                    return;
                }

                public void focusLost(FocusEvent arg0) {
                    try {
                        try {
                            String entryText = fieldLineDepthStart.getText();
                            BigDecimal entry = new BigDecimal(entryText);
                            if (entry.compareTo(depthStart) < 0) {
                                fieldLineDepthStart.setText(depthStartText);
                            } else if (entry.compareTo(depthEnd) > 0) {
                                fieldLineDepthStart.setText(depthEndText);
                            }
                        } catch (Exception e) {
                            fieldLineDepthStart.setText(depthStartText);
                        }

                        displayLineChart();
                    } catch (Throwable t) {
                        LASExplorer.logExceptionAlert(t);
                    }
                }
            });

            fieldLineDepthEnd = new JTextField(depthEndText, 8);
            fieldLineDepthEnd.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        try {
                            String entryText = fieldLineDepthEnd.getText();
                            BigDecimal entry = new BigDecimal(entryText);
                            if (entry.compareTo(depthStart) < 0) {
                                fieldLineDepthEnd.setText(depthStartText);
                            } else if (entry.compareTo(depthEnd) > 0) {
                                fieldLineDepthEnd.setText(depthEndText);
                            }
                        } catch (Exception ex) {
                            fieldLineDepthEnd.setText(depthEndText);
                        }

                        displayLineChart();
                    } catch (Throwable t) {
                        LASExplorer.logExceptionAlert(t);
                    }
                }
            });
            fieldLineDepthEnd.addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent arg0) {
                    return;
                }

                public void focusLost(FocusEvent arg0) {
                    try {
                        String entryText = fieldLineDepthEnd.getText();
                        BigDecimal entry = new BigDecimal(entryText);
                        if (entry.compareTo(depthStart) < 0) {
                            fieldLineDepthEnd.setText(depthStartText);
                        } else if (entry.compareTo(depthEnd) > 0) {
                            fieldLineDepthEnd.setText(depthEndText);
                        }
                    } catch (Exception e) {
                        fieldLineDepthEnd.setText(depthEndText);
                    }

                    displayLineChart();
                }
            });

            JPanel controlPanel = new JPanel(new GridBagLayout());
            controlPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
            controlPanel.setBackground(LASExplorer.colorPanelBackground);

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.NONE;
            constraints.insets = new Insets(4, 10, 0, 0);
            constraints.weighty = 0;
            controlPanel.add(new JLabel("Start: "), constraints);

            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(4, 4, 0, 10);
            controlPanel.add(fieldLineDepthStart, constraints);

            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.NONE;
            constraints.insets = new Insets(4, 10, 0, 0);
            controlPanel.add(new JLabel("Stop: "), constraints);

            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(4, 4, 0, 10);
            controlPanel.add(fieldLineDepthEnd, constraints);

            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.insets = new Insets(0, 0, 0, 0);
            constraints.fill = GridBagConstraints.NONE;
            constraints.weighty = 1.0;
            controlPanel.add(new JLabel(""), constraints);
            panelLineChart = new JPanel(new BorderLayout());

            JPanel panel = new JPanel(new BorderLayout());
            panel.add(controlPanel, BorderLayout.WEST);
            panel.add(panelLineChart, BorderLayout.CENTER);

            tabbedPane.addTab(TAB_LABEL_CURVE_PROFILE, panel);
        } catch (Throwable t) {
            LASExplorer.logException(t);
        }
        this.revalidate();
    }

    /**
     * Constructs the controls comprising the 'Statistics' section.
     */
    private void buildStatistics() {
        // An empty placeholder; displayStatistics puts the table in it when the tab is selected.
        tableCurvesScrollPane = new JScrollPane();
        tabbedPane.addTab(TAB_LABEL_STATISTICS, tableCurvesScrollPane);
    }

    /**
     * Constructs the controls comprising the 'Log Viewer' section.
     *
     * @param tabbedView
     *            true if in tabbed view, otherwise false
     */
    private void buildLogView(boolean tabbedView) {
        /* Create log view panel. */
        if (panelLogView != null) {
            // The previous log view is disposed before being replaced.
            panelLogView.dispose();
        }
        panelLogView = new LogViewPanel(window, lasFile, allowEdits);

        /* Create and add log view components. */
        if (tabbedView) {
            // In tabbed mode it becomes a tab. Otherwise it goes straight into this panel's
            // center, taking the place the tabbed pane holds in BorderLayout.
            tabbedPane.addTab(TAB_LABEL_LOG_VIEW, panelLogView.getComponent());
        } else {
            add(panelLogView.getComponent(), BorderLayout.CENTER);
        }
        // Global count of log views created, increased once per build.
        LASExplorer.numLogsViewed += 1;
    }

    /**
     * Displays the 'Coverage Profile' section.
     * Coverage plot will be displayed according to selected start and stop depths.
     */
    private void displayGapChart() {
        // Uses the field text for the range and the Well step (0 if absent). Non-numeric field
        // text throws and is caught at the end, leaving the previous chart in place.
        try {
            WellInfoSection wellInfoSection = (WellInfoSection) tableModelWell.getSection();
            String depthStartText = fieldGapDepthStart.getText();
            String depthStopText = fieldGapDepthEnd.getText();
            String depthStepText = wellInfoSection.getDepthStepValue(BigDecimal.ZERO).toPlainString();
            BigDecimal depthStart = new BigDecimal(depthStartText);
            BigDecimal depthStop = new BigDecimal(depthStopText);
            BigDecimal depthStep = new BigDecimal(depthStepText);

            List<Curve> curves = (List<Curve>) tableModelCurves.getSection().getRows();
            if (curves == null) {
                return;
            }
            int numCurves = curves.size();

            int panelHeight = panelGapChart.getHeight();
            // One series per Data view column, decimated to roughly the panel's pixel height.
            List<XYSeries> seriesList = buildSeriesList(curves, depthStart, depthStop, depthStep, panelHeight);

            /* Create the combined domain plot. */
            LogViewCombinedDomainXYPlot plot = new LogViewCombinedDomainXYPlot(
                    new NumberAxis("Depth"), retrieveChartPanelSettings(), isMetricLasFile());
            plot.setOrientation(PlotOrientation.HORIZONTAL);
            plot.setGap(20.0);

            /* Configure each individual domain plot. */
            for (int curveIndex = 1; curveIndex < numCurves; curveIndex++) {	// The first curve series will be used for the y-axis
                try {
                    XYSeries series = seriesList.get(curveIndex);					// Use data from DATA section to graph these intervals
                    Curve curve = curves.get(curveIndex);					// Use the field information from curve subsection for algorithm
                    String mnemonic = curve.getMnemonic();
                    String units = curve.getUnits();
                    String title = mnemonic + " (" + units + ")";

                    /* Set up the curve axis and renderer. */
                    SymbolAxis symbolAxis = new SymbolAxis(
                            title, new String[] {""});
                    symbolAxis.setGridBandsVisible(false);

                    XYBarRenderer renderer = new XYBarRenderer();
                    renderer.setBarPainter(new StandardXYBarPainter());
                    renderer.setShadowVisible(false);
                    renderer.setSeriesPaint(0, new Color(0x2C5DCD));
                    renderer.setUseYInterval(true);

                    /* Create the next series of intervals. */
                    XYIntervalSeriesCollection xyIntervalSeriesCollection = new XYIntervalSeriesCollection();
                    XYIntervalSeries xyIntervalSeries = new XYIntervalSeries(mnemonic);

                    series.getItems();
                    XYDataItem itemStart = null;
                    XYDataItem itemEnd = null;

                    // Turns each curve into bars over runs of present values; null values read as
                    // NaN through getYValue. A run closes at the item before the first NaN.
                    // Example: depths 10–14 with values 1,2,NaN,4,NaN give bars 10–11 and 13–13.
                    for (int dataItemIndex = 0; dataItemIndex < series.getItemCount(); dataItemIndex++) {
                        XYDataItem item = series.getDataItem(dataItemIndex);
                        if (!Double.isNaN(item.getYValue()) && itemStart == null) {
                            itemStart = item;
                        }
                        if (Double.isNaN(item.getYValue()) && itemStart != null && itemEnd != null) {
                            xyIntervalSeries.add(itemStart.getXValue(), itemStart.getXValue(),
                                    itemEnd.getXValue(), 0.0, -BAR_GRAPH_WIDTH, BAR_GRAPH_WIDTH);
                            itemStart = null;
                        }
                        if (!Double.isNaN(item.getXValue())) {
                            itemEnd = item;
                        }
                    }
                    // Closes a run that lasts to the last sample.
                    if (itemStart != null) {
                        xyIntervalSeries.add(itemStart.getXValue(), itemStart.getXValue(),
                                itemEnd.getXValue(), 0.0, -BAR_GRAPH_WIDTH, BAR_GRAPH_WIDTH);
                    }

                    xyIntervalSeriesCollection.addSeries(xyIntervalSeries);

                    /* Create the next subplot in the combined domain plot. */
                    XYPlot subplot = new XYPlot(xyIntervalSeriesCollection, null, symbolAxis, renderer);
                    subplot.setRangeAxisLocation(AxisLocation.TOP_OR_LEFT);
                    subplot.setOrientation(PlotOrientation.HORIZONTAL);
                    subplot.setForegroundAlpha(0.75f);
                    // Weight 1 gives every track an equal share of the width.
                    plot.add(subplot, 1);
                } catch (IndexOutOfBoundsException e) {
                    LASExplorer.logException(e);
                }
            }
            // The width counts the depth curve too. With more than one curve, tops labels sit at
            // 100 - 20/4 = 95 pixels.
            double plotWidth = BAR_CHART_TRACK_WIDTH * numCurves;
            double topsLabelPosition;
            if (numCurves > 1) {
                topsLabelPosition = BAR_CHART_TRACK_WIDTH - (plot.getGap() / 4.0);
            } else {
                topsLabelPosition = 0.0;
            }
            plot.setFormationTopMarkers(
                    (TopsSection) tableModelTops.getSection(),
                    topsLabelPosition, plotWidth);
            JFreeChart chart = new JFreeChart(null, null, plot, false);
            // A fully transparent background lets the panel's colour show through.
            chart.setBackgroundPaint(new Color(0, 0, 0, 0));
            XYPlot xyPlot = chart.getXYPlot();
            xyPlot.setForegroundAlpha(0.75f);
            ValueAxis domainAxis = xyPlot.getDomainAxis();
            // Integer depth ticks over the chosen range, inverted so depth grows downward.
            domainAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
            domainAxis.setLowerBound(depthStart.doubleValue());
            domainAxis.setUpperBound(depthStop.doubleValue());
            domainAxis.setInverted(true);

            /* Add the chart(s) to the panel. */
            JPanel frame = new JPanel(new FlowLayout(FlowLayout.LEFT));
            final JScrollPane scrollChart = new JScrollPane(frame);
            // No vertical scrolling: getPreferredSize below fits the chart to the viewport height
            // minus 20, and only the width can overflow into a horizontal scrollbar.
            scrollChart.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

            // 680×420 preferred size, minimum drawing width plotWidth and height 200, and maximum
            // drawing size 1024×768, beyond which ChartPanel draws at the maximum and scales. No
            // buffer, no properties menu, save and print on, zoom and tooltips off.
            ChartPanel chartPanel = new ChartPanel(
                    chart, 680, 420, (int) plotWidth, 200,
                    1024, 768, false, false, true, true, false, false) {
                private static final long serialVersionUID = -4736191659993820012L;

                public Dimension getPreferredSize() {
                    return new Dimension(
                            (int)plotWidth,
                            scrollChart.getViewport().getHeight() - 20);
                }
            };

            chartPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            chartPanel.setBackground(new Color(0xEDEDED));
            frame.add(chartPanel);

            // Replaces the previous chart rather than adding to it.
            panelGapChart.removeAll();
            panelGapChart.add(scrollChart);
        } catch (Throwable t) {
            LASExplorer.logException(t);
        }
        this.revalidate();
    }

    /**
     * Retrieves the chart panel settings for the coverage profile chart.
     *
     * @return				chart panel settings
     */
    private LogViewChartPanelSettings retrieveChartPanelSettings() {
        // Settings for LogViewCombinedDomainXYPlot: chart body on, scrolling header, and formation
        // tops shown with small labels on solid hairlines.
        LogViewChartPanelSettings result = new LogViewChartPanelSettings();
        result.setChartBody(true);
        result.setTemplateHeaderBehavior(LogViewHeaderBehavior.SCROLL);
        result.setShowFormationTops(true);
        result.setFormationTopsLabelSize(LogViewGridLabelSize.SMALL);
        result.setFormationTopsLineStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
        return result;
    }

    /**
     * Builds a list of XYSeries from available curve information for use in
     * charts and graphs.
     *
     * @param curves			List of curves used to create series list
     * @param depthStart		start depth for chart or graph
     * @param depthEnd			stop depth for chart or graph
     * @param depthStep			depth step interval for chart or graph
     * @param panelHeight		desired panel height for chart or graph
     * @return				List of XYSeries for chart or graph
     */
    private List<XYSeries> buildSeriesList(List<Curve> curves, BigDecimal depthStart,
            BigDecimal depthEnd, BigDecimal depthStep, int panelHeight) {
        // Series i belongs to Data view column i and is named after curves.get(i), so curves must
        // be at least as many as the table columns. Series 0 stays empty because the depth column
        // is skipped below.
        int rowIncrement;
        TableColumnModel columnModel = tableData.getColumnModel();
        int numTableCols = columnModel.getColumnCount();
        BigDecimal depthDelta = depthEnd.subtract(depthStart);
        List<XYSeries> seriesList = new ArrayList<XYSeries>(numTableCols);

        /* Create the data sets. */
        for (int i = 0; i < numTableCols; i++) {
            String mnemonic = curves.get(i).getMnemonic();
            seriesList.add(new XYSeries(mnemonic));
        }

        /* Determine the data point interval (rows of data). */
        if (depthStep.compareTo(BigDecimal.ZERO) == 0 || panelHeight == 0) {
            rowIncrement = 1;
        } else {
            int numSamples = (int)(depthDelta.floatValue()/depthStep.floatValue()); 
            rowIncrement = numSamples / panelHeight;
            if (rowIncrement == 0) {
                rowIncrement = 1;
            }
        }

        /* Cycle through the table and add the data points to each series. */
        List<Data> rowData = (List<Data>) tableModelData.getSection().getRows();
        // Stepping starts at the first data row, not at depthStart, so which samples survive
        // depends on their position in the whole data set.
        for (int row = 0; row < rowData.size(); row=row+rowIncrement) {
            List<Object> rowValues = rowData.get(row).getValues();
            String depthText = (String) rowValues.get(0);
            // Column 0 text must parse as a number; if not, NumberFormatException leaves this
            // method and the calling display method logs it.
            BigDecimal depth = new BigDecimal(depthText);

            /* Limit the range of depth values according to the selected depths. */
            if (depthStart.compareTo(depth) > 0 || depth.compareTo(depthEnd) > 0) {
                continue;	// Outside the selected depth range
            }

            /* Create data series. */
            for (int tableColIndex = 1; tableColIndex < numTableCols; tableColIndex++) {
                Double value;
                // The view index picks the series while the model index picks the value, so
                // dragged columns still plot their own curve's data.
                int modelColIndex = columnModel.getColumn(tableColIndex).getModelIndex();

                try {
                    String valueText = (String) rowValues.get(modelColIndex);
                    // Empty or unparsable cells become null points.
                    value = Utilities.isEmpty(valueText) ? null : Double.valueOf(valueText);
                } catch (Exception e) {
                    value = null;
                }

                XYSeries series = seriesList.get(tableColIndex);
                series.add(depth, value);
            }
        }
        return seriesList;
    }

    /**
     * Displays the 'Curve Profile' section, containing a line chart for each curve.
     */
    private void displayLineChart() {
        try {
            WellInfoSection wellInfoSection = (WellInfoSection) tableModelWell.getSection();
            String depthStartText = fieldLineDepthStart.getText();
            BigDecimal depthStart = new BigDecimal(depthStartText);
            String depthStopText = fieldLineDepthEnd.getText();
            BigDecimal depthStop = new BigDecimal(depthStopText);
            // Same range handling as displayGapChart, but it plots the values themselves as lines
            // instead of coverage bars.
            BigDecimal depthStep = wellInfoSection.getDepthStepValue(BigDecimal.ZERO);

            List<Curve> curves = (List<Curve>) tableModelCurves.getSection().getRows();
            if (curves == null) {
                return;
            }
            int numCurves = curves.size();
            int panelHeight = panelLineChart.getHeight();
            List<XYSeries> seriesList = buildSeriesList(curves, depthStart, depthStop, depthStep, panelHeight);

            CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis("Depth"));
            plot.setOrientation(PlotOrientation.HORIZONTAL);
            plot.setGap(20.0);
            plot.setForegroundAlpha(0.75f);

            for (int curveIndex = 1; curveIndex < numCurves; curveIndex++) {
                try {
                    XYSeries series = seriesList.get(curveIndex);
                    Curve curve = curves.get(curveIndex);
                    String mnemonic = curve.getMnemonic();
                    String units = curve.getUnits();
                    String label = mnemonic + " (" + units + ")";

                    /* Retrieve stats. */
                    double x0 = seriesList.get(curveIndex).getMinY();
                    double x1 = seriesList.get(curveIndex).getMaxY();
                    double meanX = seriesList.get(curveIndex).getMeanY();
                    double standardDeviationX = seriesList.get(curveIndex).getStandardDeviationY();

                    if (Double.isNaN(meanX) || Double.isNaN(standardDeviationX)) {
                        /* Use minimum and maximum values. */
                        // Default value already in place.
                    } else {
                        /* Use standard deviation. */
                        x0 = meanX - (standardDeviationX * 2.1);
                        x1 = meanX + (standardDeviationX * 2.1);
                    }

                    NumberAxis rangeAxis = new NumberAxis(label);
                    rangeAxis.setRange(x0, x1);

                    StandardXYItemRenderer renderer = new StandardXYItemRenderer();
                    renderer.setSeriesPaint(0, new Color(0x2C5DCD));

                    XYPlot subplot = new XYPlot(new XYSeriesCollection(series), null, rangeAxis, renderer);
                    subplot.setRangeAxisLocation(AxisLocation.TOP_OR_LEFT);
                    subplot.setOrientation(PlotOrientation.HORIZONTAL);

                    /* Add markers for formation tops. */
                    TopsSection topsSection = (TopsSection) tableModelTops.getSection();
                    // Each top with a numeric depth gets a red line across this track; tops whose
                    // depth does not parse are skipped.
                    for (Top top : topsSection.getRows()) {
                        try {
                            double depth = Double.parseDouble(top.getDepth());
                            ValueMarker marker = new ValueMarker(depth);
                            marker.setPaint(Color.red);
                            subplot.addDomainMarker(marker);
                        } catch (Exception e) {
                        }
                    }
                    plot.add(subplot, 1);
                } catch (IndexOutOfBoundsException e) {
                    LASExplorer.logException(e);
                }
            }

            /* Add series to the chart. */
            JFreeChart chart = new JFreeChart(null, null, plot, false);
            chart.setBackgroundPaint(new Color(0xEDEDED));
            XYPlot xyPlot = chart.getXYPlot();
            xyPlot.setForegroundAlpha(0.75f);
            ValueAxis domainAxis = xyPlot.getDomainAxis();
            domainAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
            domainAxis.setLowerBound(depthStart.doubleValue());
            domainAxis.setUpperBound(depthStop.doubleValue());
            domainAxis.setInverted(true);

            /* Add the chart to the panel. */
            JPanel frame = new JPanel(new FlowLayout(FlowLayout.LEFT));
            frame.setBackground(LASExplorer.colorPanelBackground);

            final JScrollPane scrollChart = new JScrollPane(frame);
            scrollChart.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            // 120 pixels per curve, the depth curve included.
            final double plotWidth = 120 * numCurves;

            ChartPanel chartPanel = new ChartPanel(
                    chart, 680, 420, (int)plotWidth, 200, 1024,
                    768, false, false, true, true, false, false) {
                private static final long serialVersionUID = -6997560369734952080L;

                public Dimension getPreferredSize() {
                    return new Dimension(
                            (int)plotWidth, scrollChart.getViewport().getHeight() - 20);
                }
            };

            chartPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            chartPanel.setBackground(LASExplorer.colorPanelBackground);
            frame.add(chartPanel);

            panelLineChart.removeAll();
            panelLineChart.add(scrollChart);
        } catch (Throwable t) {
            LASExplorer.logException(t);
        }
        this.revalidate();
    }

    /**
     * Displays the 'Statistics' tab.
     * Contains Table Data and Table Statistics
     */
    private void displayStatistics() {
        // Shows a wait cursor while the table is built; null then restores the inherited cursor.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Built from tableData, so the statistics follow the current Data column order.
        tableModelStatistics = new TableModelStatistics(window, lasFile, tableData);
        tableStatistics = new TableStatistics(tableModelStatistics);

        tableStatistics.setFillsViewportHeight(true);
        tableStatistics.setColumnSelectionAllowed(true);
        tableStatistics.setRowSelectionAllowed(true);
        tableStatistics.setShowGrid(false);
        tableStatistics.setRowHeight(TABLE_ROW_HEIGHT);
        tableStatistics.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableStatistics.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        tableStatistics.getTableHeader().setReorderingAllowed(false);

        tableModelStatistics.populateColumnNames(tableStatistics);
        ActionListener copyAllAction = TableAdapter.createCopyAllActionListener(tableStatistics);
        ActionListener copySelectionAction = TableAdapter.createCopySelectionActionListener(tableStatistics);
        ActionListener pasteCellAction = TableAdapter.createPasteCellActionListener(tableStatistics);

        MouseListener listener = TableAdapter.createMouseAdapter(tableStatistics,
                copyAllAction, copySelectionAction, pasteCellAction);
        tableStatistics.addMouseListener(listener);

        // Set column width.
        TableColumnModel columnModel = tableStatistics.getColumnModel();
        TableRendererStatistics rightCellRenderer = new TableRendererStatistics(allowEdits);
        rightCellRenderer.setHorizontalAlignment(JLabel.RIGHT);

        // Every column is at least 72 px wide and the first at least 168 px, before the adjuster
        // sizes them.
        int numColumns = columnModel.getColumnCount();
        if (numColumns > 0) {
            for (int i = 0; i < numColumns; i++) {
                TableColumn column = columnModel.getColumn(i);
                column.setCellRenderer(rightCellRenderer);
                column.setMinWidth(72);
            }
            columnModel.getColumn(0).setMinWidth(168);
        }

        // Set columns widths.
        new TableColumnAdjuster(tableStatistics).adjustColumns();

        JViewport viewport = tableCurvesScrollPane.getViewport();
        // The viewport's view is only ever a TableStatistics from an earlier activation, or null
        // the first time.
        TableStatistics table = (TableStatistics) viewport.getView();
        if (table != null) {
            viewport.removeAll();
        }
        viewport.add(tableStatistics);
        tableCurvesScrollPane.invalidate();
        this.setCursor(null);
    }

    /**
     * Constructs the controls comprising the 'Original Text' section.
     */
    private void buildOriginalFileViewSection() {
        // The text area is editable and the save button writes its current text, edits included,
        // not the file on disk.
        final File originalFile = lasFile.getOriginalFile();

        JTextArea textArea = new JTextArea();
        textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        textArea.setLineWrap(false);
        textArea.setWrapStyleWord(false);
        textArea.setEditable(true);

        JButton buttonSaveOriginalFile = new JButton("Save Original LAS File...");
        buttonSaveOriginalFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                JFileChooser fileChooser;
                int returnVal;
                File selectedFile;

                fileChooser = LASExplorer.getLasFileChooser();
                fileChooser.setSelectedFile(originalFile);
                returnVal = fileChooser.showSaveDialog(PanelFileContent.this);
                if (returnVal != JFileChooser.APPROVE_OPTION) {
                    return;
                }

                selectedFile = fileChooser.getSelectedFile();
                // 0 equals JOptionPane.YES_OPTION, so a new file is written without asking and
                // only an existing one needs confirmation.
                returnVal = 0;
                if (selectedFile.exists()) {
                    returnVal = JOptionPane.showConfirmDialog(null,
                            "Do you want to replace the existing file?",
                            "Confirm", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                }

                if (returnVal == JOptionPane.YES_OPTION) {
                    Writer output = null;
                    try {
                        output = new BufferedWriter(new FileWriter(selectedFile));
                        String newLine = System.getProperty("line.separator");
                        // Copies line by line so each line ends with the platform separator,
                        // including a final one after the last line.
                        BufferedReader input = new BufferedReader(new StringReader(textArea.getText()));
                        String line = input.readLine();
                        while (line != null) {
                            output.write(line);
                            output.write(newLine);
                            line = input.readLine();
                        }
                        JOptionPane.showMessageDialog(null, "LAS file saved!");
                    } catch (IOException e) {
                        LASExplorer.logException(e);
                    } finally {
                        if (output != null) {
                            try {
                                output.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        });

        JPanel panelOriginalFile = new JPanel(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(textArea);
        panelOriginalFile.add(BorderLayout.CENTER, scrollPane);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        panelButtons.add(buttonSaveOriginalFile);
        panelOriginalFile.add(BorderLayout.SOUTH, panelButtons);

        tabbedPane.addTab(TAB_LABEL_ORIGINAL_TEXT, panelOriginalFile);
        // Without an original file the tab stays but is disabled. A read failure is logged and the
        // text stays empty.
        if (originalFile == null) {
            int originalTextTabIndex = tabbedPane.indexOfTab(TAB_LABEL_ORIGINAL_TEXT);
            tabbedPane.setEnabledAt(originalTextTabIndex, false);
        } else {
            try {
                String text = Utilities.readFile(originalFile);
                textArea.setText(text);
                textArea.setCaretPosition(0); // Move to top.
            } catch (FileNotFoundException e) {
                LASExplorer.logException(e);
            }
        }
    }

    /**
     * Constructs the controls comprising the 'Cleaned Text' section.
     */
    private void buildCleanedFileViewSection() {
        // Read-only; filled by displayCleanedText when its tab is selected.
        cleanedFileTextArea = new JTextArea();
        cleanedFileTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        cleanedFileTextArea.setForeground(new Color(0x202080));
        cleanedFileTextArea.setLineWrap(false);
        cleanedFileTextArea.setWrapStyleWord(false);
        cleanedFileTextArea.setEditable(false);

        JScrollPane scrollPane = new JScrollPane(cleanedFileTextArea);

        tabbedPane.addTab(TAB_LABEL_CLEANED_TEXT, scrollPane);
    }

    /**
     * Displays the 'Cleaned Text' section.
     */
    private void displayCleanedText() {
        try {
            StringWriter buffer = new StringWriter();
            // The file is serialized again from memory on each activation, so the text reflects
            // unsaved edits.
            lasFile.write(new BufferedWriter(buffer), null, null);

            cleanedFileTextArea.setText(buffer.toString());
            cleanedFileTextArea.setCaretPosition(0);
        } catch (IOException e) {
            LASExplorer.logException(e);
        }
    }

    /**
     * Activates the panel on the currently selected tab.
     * Disables depth controls from the main window.
     * Enables depth controls for the selected tab.
     * Enables log view commands for the selected tab.
     */
    private void activateTabPanel() {
        // Depth controls are first disabled for every tab, then turned back on only by the Data
        // and Log View branches.
        boolean isMetricFile = isMetricLasFile();
        window.setDepthControlEnabled(false, isMetricFile, isMetricFile);
        window.showLogViewCommands(isLogViewSelected());

        int selectedTab = tabbedPane.getSelectedIndex();
        int topsTab = tabbedPane.indexOfTab(TAB_LABEL_TOPS);
        int dataTab = tabbedPane.indexOfTab(TAB_LABEL_DATA);
        int coverageProfileTab = tabbedPane.indexOfTab(TAB_LABEL_COVERAGE_PROFILE);
        int curveProfileTab = tabbedPane.indexOfTab(TAB_LABEL_CURVE_PROFILE);
        int logViewTab = tabbedPane.indexOfTab(TAB_LABEL_LOG_VIEW);
        int statisticsTab = tabbedPane.indexOfTab(TAB_LABEL_STATISTICS);

        // Tops Tab
        if (selectedTab == topsTab) {
            // Sends a data-changed event for all columns, which makes the table re-read the whole
            // Tops section.
            tableModelTops.fireTableDataChanged();

            // Data Tab
        } else if (selectedTab == dataTab) {
            window.setDepthControlEnabled(true, isMetricFile, isMetricFile);

            // Coverage Profile Tab
        } else if (selectedTab == coverageProfileTab) {
            displayGapChart();

            // Curve Profile Tab
        } else if (selectedTab == curveProfileTab) {
            displayLineChart();

            // Log View Tab
        } else if (selectedTab == logViewTab) {
            // Redraws without marking data changed, then schedules the unrecognized-groups check.
            displayLogView(null, false, false);
            autoCheckForLogViewUnrecognizedGroups();

            // Statistics Tab
        } else if (selectedTab == statisticsTab) {
            displayStatistics();

            // Cleaned Text Tab
        } else if (selectedTab == tabbedPane.indexOfTab(TAB_LABEL_CLEANED_TEXT)) {
            displayCleanedText();
        }
    }

    /**
     * Determines whether LAS file is metric.
     *
     * @return				true if metric depth specified, otherwise false
     */
    private boolean isMetricLasFile() {
        if (lasFile != null) {
            try {
                WellInfoSection wellSection = lasFile.getWellInfoSection();
                // Only Well units of "M" in any case count as metric; other units, no Well
                // section, or a missing value count as feet.
                if (wellSection != null && "M".equalsIgnoreCase(wellSection.getUnitsText())) {
                    return true;
                }
            } catch (ExceptionDoesNotExist e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Determines whether metric depths are being displayed.
     *
     * @return				true if metric depth displayed, otherwise false
     */
    private boolean isMetricDepthDisplaySelected() {
        // Reads the log view's own unit choice; false when there is no log view.
        if (panelLogView != null && panelLogView.isMetricDepthDisplaySelected()) {
            return true;
        }
        return false;
    }

    /**
     * Displays the 'Log View' section.
     *
     * @param state				log view component state
     * @param dataChanged		true if data has changed (rerun indices), otherwise false
     * @param scrollToLastPosition	true to scroll to the last position, otherwise false
     */
    private void displayLogView(FileViewComponentState state, boolean dataChanged,
            boolean scrollToLastPosition) {
        /* Redraw the log view panel. */
        if (panelLogView == null) {
            return;
        }

        /* Set depth control and file content window enable states. */
        boolean isMetricDisplay = isMetricDepthDisplaySelected();
        boolean isMetricFile = isMetricLasFile();
        // Depth controls are enabled using the log view's display units and the file's units.
        window.setDepthControlEnabled(true, isMetricDisplay, isMetricFile);

        /* Start display using default delay. */
        panelLogView.setComponentState(state);
        if (dataChanged) {
            panelLogView.fireDataChanged();
        }

        // The flag is set by displayLogViewLoading and never cleared here, so only the first
        // display waits 500 ms.
        int delay = logViewDisplayTimerInitialDelay ?
                LOGVIEW_DISPLAY_DELAY_MS : LOGVIEW_DISPLAY_INITIAL_MS;
        displayLogViewLoading(delay, dataChanged, scrollToLastPosition);
    }

    /**
     * Displays the 'Log View' section using a specified wait period prior to display.
     *
     * @param delay				wait period in milliseconds before displaying log view
     * @param dataChanged		true if data has changed (rerun indices), otherwise false
     * @param scrollToLastPosition	true to scroll to the last position, otherwise false
     */
    private void displayLogViewLoading(int delay, boolean dataChanged,
            boolean scrollToLastPosition) {
        /* Start timer to allow file window and menus to load. */
        logViewDisplayTimerRetries = 0;
        logViewDisplayTimerInitialDelay = true;
        logViewDisplayTimer = new Timer(
                delay, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        PanelFileContent panel = PanelFileContent.this;
                        // While the window is hidden the timer restarts, up to 31 times (retries 0
                        // to 30), about 15.5 s at 500 ms. After that it draws anyway and logs the
                        // retry count.
                        if (!panel.window.isVisible() && panel.logViewDisplayTimerRetries <= 30) {
                            ((Timer) e.getSource()).restart();
                            panel.logViewDisplayTimerRetries++;
                        } else {
                            if (panel.logViewDisplayTimerRetries > 30) {
                                Log.print(String.format("PanelFileContent.displayLogViewLoading(): wait period exceeded - proceeded with log view display. [retries=%d]",
                                        panel.logViewDisplayTimerRetries));
                            }
                            panel.panelLogView.refreshComponent(dataChanged, scrollToLastPosition);
                            panel.logViewDisplayTimerRetries = 0;
                            // The field is cleared only if it still points to this timer, so a
                            // newer pending timer is not forgotten.
                            if (panel.logViewDisplayTimer == e.getSource()) {
                                panel.logViewDisplayTimer = null;
                            }
                        }
                    }
                }
        );
        logViewDisplayTimer.setRepeats(false);
        logViewDisplayTimer.start();
    }

    private void autoCheckForLogViewUnrecognizedGroups(){
        // External calls always start with the initial delay unfinished, so the dialog never shows
        // before at least one timer period.
        autoCheckForLogViewUnrecognizedGroups(false);
    }

    /**
     * Automatically checks for unrecognized curve groups warnings in the log view panel.
     *
     * @param initialDelayComplete	true if the initial wait period has passed, otherwise false
     */
    private void autoCheckForLogViewUnrecognizedGroups(boolean initialDelayComplete) {
        // Nothing to do without a log view, or when the user setting turns the dialog off.
        if (panelLogView == null || !AccessLogView.getLogViewShowUnrecognizedDialog()) {
            return;
        }

        // Shown only from a timer callback with both the window and the log view visible, and only
        // once. The flag and timer cleanup stop any further attempt.
        if (window.isVisible() && panelLogView.isComponentVisible() && initialDelayComplete) {
            if (!logViewUnrecognizedGroupsShown) {
                panelLogView.showWarningsDialog();
                logViewUnrecognizedGroupsShown = true;

                if (logViewUnrecognizedGroupsTimer != null) {
                    logViewUnrecognizedGroupsTimer.stop();
                    logViewUnrecognizedGroupsTimer = null;
                    logViewUnrecognizedGroupsRetries = 0;
                }
            }
        } else if (logViewUnrecognizedGroupsTimer == null) {
            if (initialDelayComplete) {
                Log.print(String.format("PanelFileContent.autoCheckForLogViewUnrecognizedGroups(): waiting for main LAS file Content window to appear... [delay=%dms]",
                        POPUP_DIALOG_DELAY_MS));
            }

            logViewUnrecognizedGroupsTimer = new Timer(POPUP_DIALOG_DELAY_MS, new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e){
                    PanelFileContent panel = PanelFileContent.this;
                    panel.autoCheckForLogViewUnrecognizedGroups(true);
                }
            });

            logViewUnrecognizedGroupsTimer.setRepeats(false);
            logViewUnrecognizedGroupsTimer.start();
            logViewUnrecognizedGroupsRetries = 0;
        } else if (!logViewUnrecognizedGroupsTimer.isRunning()) {
            if (logViewUnrecognizedGroupsRetries < 30) {
                logViewUnrecognizedGroupsRetries++;
                logViewUnrecognizedGroupsTimer.start();
                Log.print(String.format("PanelFileContent.autoCheckForLogViewUnrecognizedGroups(): continuing to wait... [delay=%dms][retries=%d]",
                        POPUP_DIALOG_DELAY_MS, this.logViewUnrecognizedGroupsRetries));
            } else {
                Log.print(String.format("PanelFileContent.autoCheckForLogViewUnrecognizedGroups(): wait period exceeded - stopping. [retries=%d]",
                        logViewUnrecognizedGroupsRetries));
                logViewUnrecognizedGroupsTimer = null;
                logViewUnrecognizedGroupsRetries = 0;
            }
        }
    }

    private int getMaxExtentY(JViewport viewport) {
        // The largest view position that still fills the viewport: a 10000 px table in a 600 px
        // viewport gives 9400.
        return viewport.getView().getHeight() - viewport.getHeight();
    }

}
