/*
 * Shows a modal, single-instance dialog that previews a well-log chart as printed pages and then
 * prints or exports it. Each control change is copied into a shared print configuration object and
 * rebuilds the preview. The rebuild creates a fresh LogViewChartPanel from the chart settings,
 * gives it print settings derived from paper, margins and page-fit choices, and places it in a
 * scroll pane. Its page count then drives the page selector and the page-range field. Printing
 * validates the inputs, asks the chart panel for a printer job and hands that job to the parent
 * window's active workspace through a background task. Closing saves the configuration and drops
 * the instance, so the next showWindow call builds a new dialog.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewExportSettings;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewPrintPaper;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewPrintResolution;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewPrintSettings;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.attribute.standard.PageRanges;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoundedRangeModel;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jfree.ui.Size2D;

/**
 * The dialog is its own listener. Buttons, radio buttons, combo boxes and the auto-scroll timer
 * reach actionPerformed through their action command, the sliders reach stateChanged, and the
 * preview scroll pane reaches mouseWheelMoved.
 */
public class DialogLogViewPrintPreview extends JDialog implements ActionListener, ChangeListener,
        MouseWheelListener {

    private static final long serialVersionUID = 8113437802207831987L;

    /**
     * Each control is given one of these action command strings so actionPerformed can dispatch on
     * it. The two scaling commands are also passed to the widget factory as slider names, and
     * stateChanged switches on getName.
     */
    private static final String DEPTH_INTERVAL_COMMAND = "DEPTH_INTERVAL";
    private static final String FONTSIZE_SCALING_COMMAND = "FONTSIZE_SCALING";
    private static final String GRIDLINE_SCALING_COMMAND = "GRIDLINE_SCALING";
    private static final String MARGIN_UNITS_COMMAND = "MARGIN_UNITS";

    private static final String PAGE_NAV_FIRST_COMMAND = "PAGE_NAV_FIRST";
    private static final String PAGE_NAV_PREV_COMMAND = "PAGE_NAV_PREV";
    private static final String PAGE_NAV_NEXT_COMMAND = "PAGE_NAV_NEXT";
    private static final String PAGE_NAV_LAST_COMMAND = "PAGE_NAV_LAST";

    private static final String PAGE_AUTO_SCROLL_COMMAND = "PAGE_AUTO_SCROLL";

    private static final String PRINT_PREVIEW_COMMAND = "PRINT_PREVIEW";
    private static final String DIALOG_CONFIG_COMMAND = "DIALOG_CONFIG";

    private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
    private static final String DIALOG_EXPORT_COMMAND = "DIALOG_EXPORT";
    private static final String DIALOG_PRINT_COMMAND = "DIALOG_PRINT";

    /**
     * Holds the one live dialog. close clears it, so showWindowAgain has nothing to show once the
     * dialog has been closed.
     */
    private static DialogLogViewPrintPreview singleton;

    /**
     * Because getSingleton makes the dialog modal, this call does not return until the dialog is
     * hidden or disposed. The arguments only take effect when no dialog exists yet.
     */
    public static void showWindow(WindowFileContent parentWindow, LASFile lasFile,
            LogViewChartPanelSettings settings, DaoLogViewTemplate template) {
        getSingleton(parentWindow, lasFile, settings, template).setVisible(true);
    }

    /**
     * Redisplays an existing dialog, for example after a print run, and does nothing once close
     * has cleared the singleton. Going through the overridden setVisible is what triggers the
     * post-print preview refresh.
     */
    public static void showWindowAgain() {
        if (singleton != null)
            singleton.setVisible(true);
    }

    private static DialogLogViewPrintPreview getSingleton(WindowFileContent parentWindow, LASFile lasFile,
            LogViewChartPanelSettings settings, DaoLogViewTemplate template) {
        // Later calls reuse the existing dialog with the file, settings and template it was first
        // built with. New arguments are ignored until close clears the singleton.
        if (singleton == null) {
            final DialogLogViewPrintPreview window = new DialogLogViewPrintPreview(parentWindow, lasFile,
                    settings, template);
            // The window's close control goes through close rather than a plain hide, so the
            // configuration is saved and the singleton cleared.
            window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we) {
                    // User pressed close - but let window decide.
                    window.close();
                }
            });

            JRootPane rootPane = window.getRootPane();
            InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
            ActionMap actionMap = rootPane.getActionMap();
            // ESC is bound on the root pane with WHEN_IN_FOCUSED_WINDOW so it works whichever
            // child has focus. Dispatching WINDOW_CLOSING reaches the windowClosing handler above
            // and therefore close.
            String mapKey = "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING";
            inputMap.put(LogViewWidgetFactory.ESC_KEY, mapKey);
            actionMap.put(mapKey, new AbstractAction() {
                private static final long serialVersionUID = -4686523145958574026L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Route the ESC key through the same window-closing path as the
                    // Close Window button.
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                }
            });

            // The size is at least 1100 by 850 (1400 wide on high-resolution screens), larger if
            // pack produced more, and capped at the usable screen area. Example: with a 1920 by
            // 1040 usable area and a smaller packed size, the dialog is 1100 by 850 at x = (1920 -
            // 1100) / 2 = 410 and y = (1040 - 850) / 3 = 63. That places it one third of the way
            // down rather than centred vertically.
            Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            int minWith = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 1400 : 1100;
            int frameWidth = window.getWidth() > minWith ? window.getWidth() : minWith;
            int frameHeight = window.getHeight() > 850 ? window.getHeight() : 850;
            int framePositionX = (display.width - frameWidth) / 2;
            int framePositionY = (display.height - frameHeight) / 3;
            Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), Math.min(
                    frameHeight, display.height));
            window.setLocation(framePositionX, framePositionY);
            window.setResizable(true);
            window.setSize(preferredSize);
            window.setPreferredSize(preferredSize);
            // The minimum size equals the opening size, so the dialog can grow but not shrink
            // below its initial dimensions.
            window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight,
                    display.height)));
            // Modal, so setVisible(true) blocks its caller until the dialog is hidden or disposed.
            window.setModal(true);

            singleton = window;
        }

        return singleton;
    }

    /**
     * Holds the persisted print options that the build and update methods read.
     * updateDialogConfiguration copies the controls into it, and close stores it through
     * AccessLogView.
     */
    private final DialogLogViewPrintPreviewConfiguration configuration;

    private final WindowFileContent parentWindow;
    private final LASFile lasFile;
    private final DaoLogViewTemplate template;
    private final LogViewChartPanelSettings settings;
    /**
     * Read once at construction. When false, the gridline scaling controls are hidden, skipped by
     * validation, and the print settings receive a null gridline factor.
     */
    private final boolean enableScalingGridlines;
    /**
     * True only when the well information section's units text is M, ignoring case. It is passed,
     * together with the template's metric display flag, whenever depth values move between the
     * chart settings and the depth fields.
     */
    private boolean isLasFileMetric;

    /**
     * Replaced on every preview rebuild. doDialogPrint takes the print settings and printer job
     * from whichever panel was built last.
     */
    private LogViewChartPanel chartPanel;

    private JScrollPane printPreviewScrollPane;
    private JPanel printPreviewPanel;
    private JLabel previewSectionLabel;

    private JTextField depthStart;
    private JTextField depthStop;
    private JRadioButton showCurveFooterYes;
    private JCheckBox continuousPage;
    private JRadioButton fitToPage;
    private JRadioButton fitToPageWidth;
    private JRadioButton fitToNothing;

    private JComboBox<String> paperSizes;
    private JRadioButton paperPortrait;
    private JRadioButton paperLandscape;
    private JTextField paperMarginTop;
    private JTextField paperMarginBottom;
    private JTextField paperMarginLeft;
    private JTextField paperMarginRight;
    private JRadioButton paperMarginInches;
    private JRadioButton paperMarginMM;
    private JComboBox<String> printServices;
    private JLabel pageRangesLabel;
    private JTextField pageRanges;

    /**
     * Single-shot 500 ms timer that turns wheel movement held at the top or bottom of the preview
     * into a page change.
     */
    private Timer autoScrollPageTimer;
    private String autoScrollPageDirection; // PREV, NEXT or empty string

    private JComboBox<Integer> previewPageComboBox;
    private JButton firstPage, prevPage, nextPage, lastPage;

    private JSlider fontSizeScalingSlider;
    private JTextField fontSizeScalingFactor;
    private JLabel gridlineScalingLabel;
    private JSlider gridlineScalingSlider;
    private JTextField gridlineScalingFactor;
    /**
     * True while a slider drag is in progress. updateScalingSlider checks it so that text written
     * by stateChanged is not pushed back into the slider.
     */
    private boolean sliderIsAdjusting;

    private JComboBox<String> printerResolutions;

    private JLabel printRequestFeedback;

    /**
     * Set on the background print task by doPrintLogView and cleared when setVisible(true)
     * refreshes the preview. printRequestComplete is set from outside through
     * setPrintRequestComplete.
     */
    private boolean printRequestDelivered; // Call made to print chart panels
    private boolean printRequestComplete; // Print event completed
    private String validationMessage; // Print preview validation error

    /**
     * Reads the unit flag and the stored configuration before any widget exists, because the panel
     * builders read configuration, template and isLasFileMetric. The first preview is built last,
     * by initUserFeedback after pack, since updatePrintPreview touches nearly every control. Any
     * Throwable raised during construction is logged through logExceptionAlert instead of reaching
     * the caller.
     */
    public DialogLogViewPrintPreview(WindowFileContent parentWindow, LASFile lasFile,
            LogViewChartPanelSettings settings, DaoLogViewTemplate template) {
        super();

        this.parentWindow = parentWindow;
        this.lasFile = lasFile;
        this.settings = settings;
        this.template = template;
        try {
            // A null file, a missing well section or an ExceptionDoesNotExist all leave the file
            // treated as non-metric.
            WellInfoSection wellSection = lasFile == null ? null : lasFile.getWellInfoSection();
            this.isLasFileMetric = wellSection != null && "M".equalsIgnoreCase(wellSection.getUnitsText());
        } catch (ExceptionDoesNotExist ex) {
            this.isLasFileMetric = false;
        }
        this.configuration = AccessLogView.getConfigurationDialogLogViewPrint();

        // The chart settings get the stored scaled printer resolution before the first chart is
        // built from them.
        this.settings.setPixelsPerInch(configuration.getScaledPrinterResolution());
        this.enableScalingGridlines = AccessLogView.getLogViewEnablePrintScalingGridlines();

        setTitle("Print Log");
        Utilities.setApplicationIcon(this);

        try {
            // The logo is optional. An IOException while reading it leaves the north area empty
            // and construction carries on.
            try {
                URL resource = DialogLogViewPrintPreview.class
                        .getResource("/images/lasWorksLogoMedium.png");
                BufferedImage brandImage = ImageIO.read(resource);
                JLabel logo = new JLabel(new ImageIcon(brandImage));
                logo.setHorizontalAlignment(SwingConstants.LEFT);
                logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
                add(logo, BorderLayout.NORTH);
            } catch (IOException ex) {
                // Do nothing
            }

            add(buildPanelMain(), BorderLayout.CENTER);

            JButton printButton = new JButton("Print");
            printButton.setActionCommand(DIALOG_PRINT_COMMAND);
            printButton.addActionListener(this);

            JButton exportButton = new JButton("Export");
            exportButton.setActionCommand(DIALOG_EXPORT_COMMAND);
            exportButton.addActionListener(this);

            JButton closeButton = new JButton("Close");
            closeButton.setActionCommand(DIALOG_CANCEL_COMMAND);
            closeButton.addActionListener(this);

            // Horizontal glue pushes the buttons to the right edge, in the order Close, Export,
            // Print.
            Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(closeButton);
            cmdRibbon.add(exportButton);
            cmdRibbon.add(printButton);
            add(cmdRibbon, BorderLayout.SOUTH);

            pack();

            initUserFeedback();
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * Called from outside the dialog once a print run has finished, so the next setVisible(true)
     * reports completion.
     */
    public void setPrintRequestComplete(boolean printRequestComplete) {
        this.printRequestComplete = printRequestComplete;
    }

    /**
     * The preview is rebuilt after a print request because doDialogPrint switched the current
     * chart panel's settings out of preview mode. updatePrintPreview overwrites the page-range
     * field with the full range, so the user's last range is saved first and put back. For
     * example, a range of 3-5 on a six-page log stays 3-5 instead of becoming 1-6.
     */
    @Override
    public void setVisible(boolean visible) {
        if (printRequestDelivered && visible) {
            printRequestDelivered = false;
            String lastPageRange = pageRanges.getText();
            // Refresh the preview page after a print request, keeping the last page range
            updatePrintPreview();
            pageRanges.setText(lastPageRange);

            // The completion message quotes the restored range, for example "Print request
            // complete (pages: 3-5)."
            if (printRequestComplete) {
                printRequestComplete = false;
                updatePrintRequestFeedback(String.format("Print request complete (pages: %s).",
                        lastPageRange));
            }
        }

        super.setVisible(visible);
    }

    /**
     * Order matters. The configuration is saved while singleton still points at this dialog, so
     * its wait cursor can be shown. The window is then disposed and the singleton cleared, so a
     * later showWindow builds a fresh dialog.
     */
    public void close() {
        saveDialogConfiguation();
        dispose();
        singleton = null;
    }

    /**
     * Export copies the controls into configuration before running. DIALOG_CONFIG, fired by the
     * printer and resolution combos, only records the choice without rebuilding the preview.
     * PRINT_PREVIEW rebuilds everything. The auto-scroll timer fires PAGE_AUTO_SCROLL and reuses
     * the direction stored by mouseWheelMoved.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e == null)
            return;

        String command = e.getActionCommand();
        switch (command) {
        case DIALOG_CANCEL_COMMAND:
            doDialogCancel();
            break;
        case DIALOG_EXPORT_COMMAND:
            updateDialogConfiguration();
            doDialogExport();
            break;
        case DIALOG_PRINT_COMMAND:
            doDialogPrint();
            break;
        case DIALOG_CONFIG_COMMAND:
            updateDialogConfiguration();
            logDiagnosticPrinterInfo();
            break;
        case PRINT_PREVIEW_COMMAND:
            updatePrintPreview();
            break;
        case DEPTH_INTERVAL_COMMAND:
            resetDepthInterval();
            break;
        case MARGIN_UNITS_COMMAND:
            updateMarginUnits();
            break;
        case PAGE_NAV_FIRST_COMMAND:
        case PAGE_NAV_PREV_COMMAND:
        case PAGE_NAV_NEXT_COMMAND:
        case PAGE_NAV_LAST_COMMAND:
            updatePageNavigation(command);
            break;
        // An empty direction matches no case in updatePageNavigation, so the page does not change.
        case PAGE_AUTO_SCROLL_COMMAND:
            updatePageNavigation(this.autoScrollPageDirection);
            break;
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Slider events fire on adjusting (all increments) then a final event when
        // finished adjusting. The former events are interpreted as not going to update
        // print preview and update the value next to the slider. The latter event
        // causes an update of both the value and the print preview.

        Object source = e.getSource();
        if (source instanceof JSlider) {
            JSlider slider = (JSlider) e.getSource();
            String command = slider.getName();
            String sliderValue = String.valueOf(slider.getValue());

            // sliderIsAdjusting is raised before setText, so the text field's document listener
            // returns early instead of writing the value back into the slider.
            if (slider.getValueIsAdjusting()) {
                this.sliderIsAdjusting = true;
                switch (command) {
                case FONTSIZE_SCALING_COMMAND:
                    fontSizeScalingFactor.setEnabled(false);
                    fontSizeScalingFactor.setText(sliderValue);
                    break;
                case GRIDLINE_SCALING_COMMAND:
                    gridlineScalingFactor.setEnabled(false);
                    gridlineScalingFactor.setText(sliderValue);
                    break;
                }
            } else {
                // The flag is cleared only after the preview rebuild. A final event with no
                // earlier adjusting events, such as a keyboard step, arrives with the flag false.
                // In that case the setText also runs through updateScalingSlider, which can
                // rebuild the preview once more.
                switch (command) {
                case FONTSIZE_SCALING_COMMAND:
                    fontSizeScalingFactor.setEnabled(true);
                    fontSizeScalingFactor.setText(sliderValue);
                    break;
                case GRIDLINE_SCALING_COMMAND:
                    gridlineScalingFactor.setEnabled(true);
                    gridlineScalingFactor.setText(sliderValue);
                    break;
                }
                updatePrintPreview();
                this.sliderIsAdjusting = false;
            }
        }
    }

    /**
     * Only acts when the preview has more than one page. Wheel up with the view at the very top,
     * or down with its bottom at or past the maximum, arms the timer in that direction. Each
     * further wheel event at the edge restarts the 500 ms delay, so the page turns half a second
     * after the last notch at the edge. Any other wheel movement clears the direction and stops
     * the timer.
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        if (this.printPreviewScrollPane != null
                && this.printPreviewScrollPane.getVerticalScrollBar() != null) {

            BoundedRangeModel model = this.printPreviewScrollPane.getVerticalScrollBar().getModel();
            int lowValue = model.getValue();
            // highValue is the bottom of the visible range. Example: value 300, extent 200 and
            // maximum 500 give 500 >= 500, so the view counts as being at the bottom.
            int highValue = lowValue + model.getExtent();
            int maxValue = model.getMaximum();
            boolean autoScroll = false;
            this.autoScrollPageDirection = "";

            if (this.previewPageComboBox.getItemCount() > 1) {
                if (e.getWheelRotation() < 0) { // Up
                    if (lowValue == 0) {
                        autoScroll = true;
                        this.autoScrollPageDirection = PAGE_NAV_PREV_COMMAND;
                    }
                } else if (e.getWheelRotation() > 0) { // Down
                    if (highValue >= maxValue) {
                        autoScroll = true;
                        this.autoScrollPageDirection = PAGE_NAV_NEXT_COMMAND;
                    }
                }
            }

            if (autoScroll) {
                if (!this.autoScrollPageTimer.isRunning()) {
                    this.autoScrollPageTimer.start();
                } else {
                    this.autoScrollPageTimer.restart();
                }
            } else {
                this.autoScrollPageTimer.stop();
            }
        }
    }

    /**
     * Wraps persistence in a wait cursor. A failure is logged, and the finally block restores the
     * cursor either way.
     */
    private void saveDialogConfiguation() {
        try {
            if (singleton != null) {
                singleton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            AccessLogView.setConfigurationDialogLogViewPrint(configuration);
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        } finally {
            if (singleton != null) {
                singleton.setCursor(null);
            }
        }
    }

    /**
     * Builds the left column of option panels and the right preview area. The page selector,
     * navigation buttons and auto-scroll timer are created here, after the option panels. No
     * listener fires a preview during this setup, so all of them exist before the first
     * updatePrintPreview. The preview panel stays empty until updatePrintPreview fills it.
     */
    private JPanel buildPanelMain() {
        JPanel configPanel = new JPanel();
        configPanel.setLayout(new BoxLayout(configPanel, BoxLayout.Y_AXIS));
        
        configPanel.add(buildPanelInterval());
        configPanel.add(buildPanelPrinterPaper());
        configPanel.add(buildPanelMargins());
        configPanel.add(buildPanelPageFit());
        configPanel.add(buildPanelScaling());
        configPanel.add(buildPanelFeedback());
        configPanel.add(Box.createRigidArea(new Dimension(0, 50)));
        configPanel.add(Box.createVerticalGlue());

        previewSectionLabel = LogViewWidgetFactory.createSectionLabel("Preview:");
        previewPageComboBox = new JComboBox<>();
        // A prototype value of 100 sizes the combo for three-digit page numbers, whatever the
        // current items are.
        previewPageComboBox.setPrototypeDisplayValue(100);
        previewPageComboBox.setMaximumRowCount(20);
        ((JLabel) previewPageComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        previewPageComboBox.setActionCommand(PRINT_PREVIEW_COMMAND);
        previewPageComboBox.addActionListener(this);

        // Not repeating, so one armed period turns at most one page. The stop call makes the idle
        // starting state explicit.
        this.autoScrollPageTimer = new Timer(500, this);
        this.autoScrollPageTimer.setActionCommand(PAGE_AUTO_SCROLL_COMMAND);
        this.autoScrollPageTimer.setRepeats(false);
        this.autoScrollPageTimer.stop();

        firstPage = createPageNavigationButton(PAGE_NAV_FIRST_COMMAND);
        prevPage = createPageNavigationButton(PAGE_NAV_PREV_COMMAND);
        nextPage = createPageNavigationButton(PAGE_NAV_NEXT_COMMAND);
        lastPage = createPageNavigationButton(PAGE_NAV_LAST_COMMAND);

        JPanel pageNavigation = new JPanel(new FlowLayout());
        pageNavigation.add(firstPage);
        pageNavigation.add(prevPage);
        pageNavigation.add(previewPageComboBox);
        pageNavigation.add(nextPage);
        pageNavigation.add(lastPage);

        JPanel previewPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 5, 5);
        int row = 0;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        previewPanel.add(previewSectionLabel, c);

        // Auto-size
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        previewPanel.add(pageNavigation, c);

        // ----- PRINT PREVIEW -----

        row++;

        // GridLayout(1, 1) makes the single scroll pane added by updatePrintPreview fill the whole
        // preview area.
        this.printPreviewPanel = new JPanel(new GridLayout(1, 1));

        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        previewPanel.add(this.printPreviewPanel, c);

        // ------ ASSEMBLE MAIN PANEL -----

        JPanel result = new JPanel(new BorderLayout());
        result.setBorder(BorderFactory.createEmptyBorder(20, 20, 5, 20));
        result.add(configPanel, BorderLayout.WEST);
        result.add(previewPanel, BorderLayout.CENTER);

        return result;
    }

    /**
     * Fills the depth fields from the chart settings, falling back to the well section when a
     * setting is null, and builds the footer choice. Unlike the margin fields, the depth fields
     * rebuild the preview only on Enter or Refresh, not on each keystroke. Reset restores the
     * well-section depths and rebuilds.
     */
    private JPanel buildPanelInterval() {
        initializeStartDepth(settings.getDepthStart());
        initializeStopDepth(settings.getDepthStop());

        showCurveFooterYes = new JRadioButton("Show");
        // Only the Show button is read back, through showCurveFooterYes.isSelected, so Hide needs
        // no field. The button group keeps the two choices exclusive.
        showCurveFooterYes.setSelected(configuration.isShowCurveFooter());
        showCurveFooterYes.setActionCommand(PRINT_PREVIEW_COMMAND);
        showCurveFooterYes.addActionListener(this);

        JRadioButton showCurveFooterNo = new JRadioButton("Hide");
        showCurveFooterNo.setSelected(!configuration.isShowCurveFooter());
        showCurveFooterNo.setActionCommand(PRINT_PREVIEW_COMMAND);
        showCurveFooterNo.addActionListener(this);

        ButtonGroup showCurveFooterGroup = new ButtonGroup();
        showCurveFooterGroup.add(showCurveFooterYes);
        showCurveFooterGroup.add(showCurveFooterNo);

        JPanel showCurveFooterPanel = new JPanel(new GridLayout(1, 2, 3, 0));
        showCurveFooterPanel.add(showCurveFooterYes);
        showCurveFooterPanel.add(showCurveFooterNo);

        JButton resetButton = new JButton("Reset");
        resetButton.setActionCommand(DEPTH_INTERVAL_COMMAND);
        resetButton.addActionListener(this);
        JButton refreshButton = new JButton("Refresh");
        refreshButton.setActionCommand(PRINT_PREVIEW_COMMAND);
        refreshButton.addActionListener(this);
        JPanel depthIntervalButtonPanel = new JPanel(new FlowLayout());
        depthIntervalButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        depthIntervalButtonPanel.add(resetButton);
        depthIntervalButtonPanel.add(refreshButton);

        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 5, 5);
        int row = -1;

        // --- SECTION LABEL ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        result.add(LogViewWidgetFactory.createSectionLabel("Interval of Interest"), c);

        // --- DEPTH START ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Depth Start:"), c);

        // Auto-size
        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(depthStart, c);

        // --- DEPTH STOP ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Depth Stop:"), c);

        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(depthStop, c);

        // --- SHOW FOOTER ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Footer:"), c);

        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(showCurveFooterPanel, c);

        c.gridx = 2;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 0, 0, 0);
        result.add(depthIntervalButtonPanel, c);

        return result;
    }

    /**
     * Fills the printer, resolution and paper combos before laying them out. The orientation
     * buttons start from the configuration and rebuild the preview when clicked.
     */
    private JPanel buildPanelPrinterPaper() {
        printServices = createPrintServices();
        printerResolutions = createPrinterResolutions();
        paperSizes = createPaperSizes();
        logDiagnosticPrinterInfo();

        paperPortrait = createRadioButton("Portrait", configuration.isOrientationPortrait());
        paperLandscape = createRadioButton("Landscape", configuration.isOrientationLandscape());

        ButtonGroup orientationGroup = new ButtonGroup();
        orientationGroup.add(paperPortrait);
        orientationGroup.add(paperLandscape);

        JPanel orientationPanel = new JPanel(new FlowLayout());
        orientationPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        orientationPanel.add(paperPortrait);
        orientationPanel.add(paperLandscape);

        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 5, 5);
        int row = -1;

        // --- SECTION LABEL ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        result.add(LogViewWidgetFactory.createSectionLabel("Printer Paper"), c);

        // --- PRINTER ---

        c.gridwidth = 1;
        row++;

        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Printer:"), c);

        // Auto-size
        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(printServices, c);

        // --- PRINTER RESOLUTION ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Resolution:"), c);

        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(printerResolutions, c);

        // --- PRINT PAPER ---

        row++;

        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Paper:"), c);

        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(paperSizes, c);

        // --- ORIENTATION ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Orientation:"), c);

        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1;
        c.insets = new Insets(0, 0, 5, 5);
        result.add(orientationPanel, c);

        return result;
    }

    /**
     * Margin fields hold text in the chosen unit. The unit buttons fire MARGIN_UNITS, so
     * updateMarginUnits converts all four values when the unit changes.
     */
    private JPanel buildPanelMargins() {
        paperMarginTop = createMarginField(configuration.getMarginTop());
        paperMarginBottom = createMarginField(configuration.getMarginBottom());
        paperMarginLeft = createMarginField(configuration.getMarginLeft());
        paperMarginRight = createMarginField(configuration.getMarginRight());
        paperMarginInches = createMarginUnitsButton("inches", configuration.isMarginImperial());
        paperMarginMM = createMarginUnitsButton("mm", configuration.isMarginMetric());

        ButtonGroup paperMarginUnitsGroup = new ButtonGroup();
        paperMarginUnitsGroup.add(paperMarginInches);
        paperMarginUnitsGroup.add(paperMarginMM);

        JPanel paperMarginUnitsPanel = new JPanel(new FlowLayout());
        paperMarginUnitsPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        paperMarginUnitsPanel.add(paperMarginInches);
        paperMarginUnitsPanel.add(paperMarginMM);

        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 5, 5);
        int row = -1;

        // --- SECTION LABEL & UNITS ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        result.add(LogViewWidgetFactory.createSectionLabel("Margins"), c);

        c.gridx = 2;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        result.add(paperMarginUnitsPanel, c);

        // --- TOP & BOTTOM MARGINS ---

        c.gridwidth = 1;
        row++;

        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Top:"), c);

        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .5;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(paperMarginTop, c);

        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Bottom:"), c);

        c.gridx = 3;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .5;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(paperMarginBottom, c);

        // --- LEFT & RIGHT MARGINS ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Left:"), c);

        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .5;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(paperMarginLeft, c);

        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(new JLabel("Right:"), c);

        c.gridx = 3;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .5;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(paperMarginRight, c);

        return result;
    }

    /**
     * Radio selection mirrors the stored LogViewPrintPageFit, and getPageFit reads it back. The
     * page-range field starts empty here and is filled with the full range by the first preview.
     */
    private JPanel buildPanelPageFit() {
        LogViewPrintPageFit pageFit = configuration.getPageFit();

        fitToNothing = createRadioButton("None", pageFit == LogViewPrintPageFit.NONE);
        fitToPageWidth = createRadioButton("Fit to Page Width",
                pageFit == LogViewPrintPageFit.FIT_TO_PAGE_WIDTH);
        fitToPage = createRadioButton("Fit to Page", pageFit == LogViewPrintPageFit.FIT_TO_PAGE_ONE);

        ButtonGroup fitPageGroup = new ButtonGroup();
        fitPageGroup.add(fitToNothing);
        fitPageGroup.add(fitToPageWidth);
        fitPageGroup.add(fitToPage);

        JPanel fitPagePanel = new JPanel(new FlowLayout());
        fitPagePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        fitPagePanel.add(fitToNothing);
        fitPagePanel.add(fitToPageWidth);
        fitPagePanel.add(fitToPage);

        continuousPage = new JCheckBox("Continuous Page");
        continuousPage.setActionCommand(PRINT_PREVIEW_COMMAND);
        continuousPage.addActionListener(this);
        continuousPage.setSelected(configuration.isContinuousPage());

        pageRangesLabel = new JLabel("Pages:");
        // No listener is attached. The text is only read when printing and is overwritten by every
        // preview rebuild.
        pageRanges = new JTextField("");

        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 5, 5);
        int row = -1;

        // --- SECTION LABEL---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        result.add(LogViewWidgetFactory.createSectionLabel("Pages"), c);

        // --- PAGE FIT ---

        c.gridwidth = 1;
        row++;

        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 0, 5);
        result.add(new JLabel("Page Fit:"), c);

        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 0, 0, 5);
        result.add(fitPagePanel, c);

        // --- CONTINUOUS PAGE ---

        c.gridwidth = 1;
        row++;

        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(continuousPage, c);

        // --- PAGE RANGES ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 5, 5);
        result.add(pageRangesLabel, c);

        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(pageRanges, c);

        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 5, 5, 5);
        result.add(Box.createRigidArea(new Dimension(100, 0)), c);

        return result;
    }

    /**
     * Each scaling factor has a slider and a text field kept in step: stateChanged writes the
     * field from the slider, and updateScalingSlider writes the slider from the field. The
     * gridline row is always built, only hidden when disabled, because updatePrintPreview and
     * updateDialogConfiguration read its widgets unconditionally.
     */
    private JPanel buildPanelScaling() {
        // Narrower text fields on high-resolution screens.
        int fieldDisplayWidth = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 6 : 8;
        int fontSizeFactor = configuration.getFontSizeScalingFactorPcnt();
        fontSizeScalingSlider = createSliderForScaling(FONTSIZE_SCALING_COMMAND, fontSizeFactor);
        fontSizeScalingFactor = new JTextField(String.valueOf(fontSizeFactor), fieldDisplayWidth);
        fontSizeScalingFactor.setHorizontalAlignment(SwingConstants.CENTER);
        addScalingListener(fontSizeScalingFactor, FONTSIZE_SCALING_COMMAND);

        int gridlineFactor = configuration.getGridlineScalingFactorPcnt();
        gridlineScalingLabel = new JLabel("Grid Scaling:");
        gridlineScalingLabel.setVisible(this.enableScalingGridlines);
        gridlineScalingSlider = createSliderForScaling(GRIDLINE_SCALING_COMMAND, gridlineFactor);
        gridlineScalingSlider.setVisible(this.enableScalingGridlines);
        gridlineScalingFactor = new JTextField(String.valueOf(gridlineFactor), fieldDisplayWidth);
        gridlineScalingFactor.setHorizontalAlignment(SwingConstants.CENTER);
        gridlineScalingFactor.setVisible(this.enableScalingGridlines);
        addScalingListener(gridlineScalingFactor, GRIDLINE_SCALING_COMMAND);

        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 5, 5, 5);
        int row = -1;

        // --- SECTION LABEL---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 3;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        result.add(LogViewWidgetFactory.createSectionLabel("Scaling"), c);

        // --- FONTSIZE SCALING ---

        c.gridwidth = 1;
        row++;

        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 0, 5);
        result.add(new JLabel("Font Scaling:"), c);

        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 0, 0, 5);
        result.add(fontSizeScalingSlider, c);

        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 0, 0, 5);
        result.add(fontSizeScalingFactor, c);

        // --- GRIDLINE SCALING ---

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 10, 0, 5);
        result.add(gridlineScalingLabel, c);

        c.gridx = 1;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(0, 0, 0, 5);
        result.add(gridlineScalingSlider, c);

        c.gridx = 2;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 0, 0, 5);
        result.add(gridlineScalingFactor, c);

        return result;
    }

    /**
     * Empty text hides the label, so the bordered feedback box is not shown until there is a
     * message.
     */
    private void updatePrintRequestFeedback(String info) {
        if (Utilities.isEmpty(info)) {
            printRequestFeedback.setText("");
            printRequestFeedback.setVisible(false);
        } else {
            printRequestFeedback.setText(info);
            printRequestFeedback.setVisible(true);
        }
    }

    private JPanel buildPanelFeedback() {
        printRequestFeedback = new JLabel("");
        printRequestFeedback.setHorizontalAlignment(SwingConstants.CENTER);
        printRequestFeedback.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createRaisedBevelBorder(), BorderFactory.createEmptyBorder(15, 10, 15, 10)));

        Font f = printRequestFeedback.getFont();
        // XOR toggles bold: a plain font becomes bold and a bold one becomes plain. The size grows
        // by 2 points.
        printRequestFeedback.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD, f.getSize() + 2));
        printRequestFeedback.setForeground(LogViewConstant.USER_ATTENTION_FOCUS_COLOR);
        // Clicking the message dismisses it.
        printRequestFeedback.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                updatePrintRequestFeedback("");
            }
        });

        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 10));

        GridBagConstraints c = new GridBagConstraints();
        int row = -1;

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        result.add(printRequestFeedback, c);

        return result;
    }

    /**
     * The command string doubles as the action command, so a click reaches updatePageNavigation
     * through actionPerformed. An unknown command would give a button with an empty label.
     */
    private JButton createPageNavigationButton(String command) {
        String label = "";
        switch (command) {
        case PAGE_NAV_FIRST_COMMAND:
            label = "<<";
            break;
        case PAGE_NAV_PREV_COMMAND:
            label = "<";
            break;
        case PAGE_NAV_NEXT_COMMAND:
            label = ">";
            break;
        case PAGE_NAV_LAST_COMMAND:
            label = ">>";
            break;
        }
        JButton result = new JButton(label);
        result.setActionCommand(command);
        result.addActionListener(this);

        return result;
    }

    /**
     * Lists every FileViewPrintPaper display name in enum order and selects the stored paper, or
     * the first entry when none matches. The listener is attached after the initial selection, so
     * building the combo does not fire a preview before the dialog is complete.
     */
    private JComboBox<String> createPaperSizes() {
        JComboBox<String> result = new JComboBox<>();

        FileViewPrintPaper lastPaperUsed = configuration.getPaperSize();
        int i = 0;
        int selected = -1;
        for (FileViewPrintPaper paper : FileViewPrintPaper.values()) {
            result.addItem(paper.getDisplayName());
            if (paper == lastPaperUsed) {
                selected = i;
            }
            i++;
        }

        result.setSelectedIndex(selected == -1 ? 0 : selected);
        result.setActionCommand(PRINT_PREVIEW_COMMAND);
        result.addActionListener(this);

        return result;
    }

    /**
     * Printer names go into a TreeSet, giving a sorted list without duplicates or empty names. The
     * stored printer is matched by name ignoring case. Without a match, the print service of a new
     * FileViewPrintSettings' printer job is used. If no listed name equals that printer, index -1
     * leaves the combo with no selection.
     */
    private JComboBox<String> createPrintServices() {
        JComboBox<String> result = new JComboBox<>();

        String lastServiceName = configuration.getPrintServiceName();
        PrintService lastServiceUsed = null;
        Set<String> printerNames = new TreeSet<>();
        for (PrintService service : PrinterJob.lookupPrintServices()) {
            String name = service.getName();
            if (!Utilities.isEmpty(name)) {
                printerNames.add(name);
                if (lastServiceUsed == null && name.equalsIgnoreCase(lastServiceName)) {
                    lastServiceUsed = service;
                }
            }
        }

        // This local FileViewPrintSettings shadows the chart settings field within this method.
        FileViewPrintSettings settings = new FileViewPrintSettings();
        PrintService dflt = lastServiceUsed == null ? settings.getPrinterJob().getPrintService()
                : lastServiceUsed;
        int i = 0;
        int selected = -1;
        for (String service : printerNames) {
            result.addItem(service);
            if (service.equalsIgnoreCase(dflt.getName())) {
                selected = i;
            }
            i++;
        }

        result.setSelectedIndex(selected);
        result.setActionCommand(DIALOG_CONFIG_COMMAND);
        result.addActionListener(this);

        return result;
    }

    /**
     * The stored resolution is turned into text with toPlainString before parseValue. Index 0 is
     * chosen when no enum value equals the parsed one. As with the other combos, the listener
     * comes after the initial selection.
     */
    private JComboBox<String> createPrinterResolutions() {
        JComboBox<String> result = new JComboBox<>();

        FileViewPrintResolution lastResolution = FileViewPrintResolution.parseValue(configuration
                .getPrinterResolution().toPlainString());
        int i = 0;
        int selected = -1;
        for (FileViewPrintResolution resolution : FileViewPrintResolution.values()) {
            result.addItem(resolution.getDisplayName());
            if (resolution == lastResolution) {
                selected = i;
            }
            i++;
        }

        result.setSelectedIndex(selected == -1 ? 0 : selected);
        result.setActionCommand(DIALOG_CONFIG_COMMAND);
        result.addActionListener(this);

        return result;
    }

    /**
     * Radio buttons made here rebuild the preview when clicked. setSelected fires no action event,
     * so setting the initial state causes no rebuild.
     */
    private JRadioButton createRadioButton(String label, boolean selected) {
        JRadioButton result = new JRadioButton(label);
        result.setSelected(selected);
        result.setActionCommand(PRINT_PREVIEW_COMMAND);
        result.addActionListener(this);

        return result;
    }

    /**
     * Unit buttons dispatch to updateMarginUnits rather than straight to the preview.
     */
    private JRadioButton createMarginUnitsButton(String label, boolean selected) {
        JRadioButton result = new JRadioButton(label);
        result.setSelected(selected);
        result.setActionCommand(MARGIN_UNITS_COMMAND);
        result.addActionListener(this);

        return result;
    }

    /**
     * A null value, from empty chart settings or from Reset, falls back to the well section's
     * start depth, which is zero when the section or its value is missing. The value passes
     * through retrieveDepthValue with the template's display flag first and the file's metric flag
     * second. The field is created on the first call and only updated afterwards, so Reset reuses
     * the same field and its Enter listener.
     */
    private void initializeStartDepth(BigDecimal value) {
        final BigDecimal depthStart;
        if (value != null) {
            depthStart = LogViewConstant.retrieveDepthValue(value, template.isMetricDepthDisplay(),
                    isLasFileMetric);
        } else {
            WellInfoSection wellSection = lasFile.getWellInfoSection();
            BigDecimal startValue = wellSection == null ? BigDecimal.ZERO : wellSection.getDepthStartValue(
                    BigDecimal.ZERO);
            depthStart = LogViewConstant.retrieveDepthValue(startValue, template.isMetricDepthDisplay(),
                    isLasFileMetric);
        }

        if (this.depthStart == null) {
            this.depthStart = new JTextField(depthStart.toString(), 20);
            this.depthStart.setHorizontalAlignment(SwingConstants.CENTER);
            addEnterKeyListener(this.depthStart);
        } else {
            this.depthStart.setText(depthStart.toString());
        }
    }

    /**
     * Mirrors initializeStartDepth for the stop depth, using the well section's stop value.
     */
    private void initializeStopDepth(BigDecimal value) {
        final BigDecimal depthStop;
        if (value != null) {
            depthStop = LogViewConstant.retrieveDepthValue(value, template.isMetricDepthDisplay(),
                    isLasFileMetric);
        } else {
            WellInfoSection wellSection = lasFile.getWellInfoSection();
            BigDecimal stopValue = wellSection == null ? BigDecimal.ZERO : wellSection.getDepthStopValue(
                    BigDecimal.ZERO);
            depthStop = LogViewConstant.retrieveDepthValue(stopValue, template.isMetricDepthDisplay(),
                    isLasFileMetric);
        }

        if (this.depthStop == null) {
            this.depthStop = new JTextField(depthStop.toString(), 20);
            this.depthStop.setHorizontalAlignment(SwingConstants.CENTER);
            addEnterKeyListener(this.depthStop);
        } else {
            this.depthStop.setText(depthStop.toString());
        }
    }

    /**
     * Parses the start-depth field and passes it through retrieveDepthValue with the two metric
     * flags in the reverse order from initializeStartDepth. Text that is not a number is only
     * rejected by doDialogValidation when printing.
     */
    private BigDecimal retrieveLasFileStartDepth() {
        BigDecimal startNumber = Utilities.parseNumber(this.depthStart.getText());
        return LogViewConstant.retrieveDepthValue(startNumber, this.isLasFileMetric,
                template.isMetricDepthDisplay());
    }

    /**
     * Same as retrieveLasFileStartDepth, for the stop-depth field.
     */
    private BigDecimal retrieveLasFileStopDepth() {
        BigDecimal stopNumber = Utilities.parseNumber(this.depthStop.getText());
        return LogViewConstant.retrieveDepthValue(stopNumber, this.isLasFileMetric,
                template.isMetricDepthDisplay());
    }

    /**
     * Each edit of a margin field rebuilds the preview through addPrintPreviewListener.
     */
    private JTextField createMarginField(String value) {
        JTextField result = new JTextField(value, 10);
        result.setHorizontalAlignment(SwingConstants.CENTER);
        addPrintPreviewListener(result);

        return result;
    }

    /**
     * Insert and remove edits of non-zero length trigger a rebuild, while attribute changes are
     * ignored. A setText replace can produce both a remove and an insert, so one programmatic text
     * change may rebuild the preview twice.
     */
    private void addPrintPreviewListener(JTextField field) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                if (e.getLength() > 0) {
                    updatePrintPreview();
                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                if (e.getLength() > 0) {
                    updatePrintPreview();
                }
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /**
     * Rebuilds only when the released key matches LogViewWidgetFactory.ENTER_KEY.
     */
    private void addEnterKeyListener(JTextField field) {
        field.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e != null && e.getKeyCode() == LogViewWidgetFactory.ENTER_KEY.getKeyCode()) {
                    updatePrintPreview();
                }
            }
        });
    }

    /**
     * The factory builds the slider with the given name and value. Registering the dialog
     * afterwards means only later value changes reach stateChanged.
     */
    private JSlider createSliderForScaling(String name, int value) {
        JSlider result = LogViewWidgetFactory.createSliderForScaling(name, value);
        result.addChangeListener(this);

        return result;
    }

    /**
     * Typing into a scaling field moves the matching slider; name selects which one.
     */
    private void addScalingListener(JTextField field, String name) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                if (e.getLength() > 0) {
                    updateScalingSlider(name);
                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                if (e.getLength() > 0) {
                    updateScalingSlider(name);
                }
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /**
     * Clamps the typed percentage to the slider's 50 to 200 range and rebuilds the preview only
     * for values already inside it. Typing 150 gives 1 and then 15, both below 50, so the slider
     * jumps to 50 without a rebuild. At 150 the slider moves to 150 and the preview is rebuilt.
     * Text that parses to null leaves the slider unchanged.
     */
    private void updateScalingSlider(String name) {
        if (this.sliderIsAdjusting) {
            return; // Only get out of the way of slider events.
        }

        final JTextField field;
        final JSlider slider;
        switch (name) {
        case FONTSIZE_SCALING_COMMAND:
            field = this.fontSizeScalingFactor;
            slider = this.fontSizeScalingSlider;
            break;
        case GRIDLINE_SCALING_COMMAND:
            field = this.gridlineScalingFactor;
            slider = this.gridlineScalingSlider;
            break;
        default:
            return;
        }

        BigDecimal value = Utilities.parseNumber(field.getText());
        if (value != null) {
            boolean isValid = true;
            // intValue drops any fraction, so 75.9 sets the slider to 75.
            int sliderValue = value.intValue();
            if (sliderValue < LogViewWidgetFactory.FIFTY_PCNT.intValue()) {
                sliderValue = LogViewWidgetFactory.FIFTY_PCNT.intValue();
                isValid = false;
            } else if (sliderValue > LogViewWidgetFactory.TWO_HUNDRED_PCNT.intValue()) {
                sliderValue = LogViewWidgetFactory.TWO_HUNDRED_PCNT.intValue();
                isValid = false;
            }

            // The listener is detached around setValue so the programmatic move does not reach
            // stateChanged, which would rewrite the field this method is reading.
            slider.removeChangeListener(this);
            slider.setValue(sliderValue);
            slider.addChangeListener(this);

            if (isValid) {
                updatePrintPreview();
            }
        }
    }

    /**
     * Runs once at the end of construction, after every control exists, to build the first preview
     * and match the enabled states to the configuration.
     */
    private void initUserFeedback() {
        // Update all controls/feedback based on configuration settings
        updatePrintPreview();
    }

    /**
     * Passing null makes both initializers read the depths from the well section instead of the
     * chart settings.
     */
    private void resetDepthInterval() {
        // Restore the depth interval from the well information section
        initializeStartDepth(null);
        initializeStopDepth(null);
        updatePrintPreview();
    }

    /**
     * By the time this runs the selected unit button is already the new unit. Choosing inches
     * multiplies by MM_TO_INCHES and keeps 2 decimals; choosing mm multiplies by INCHES_TO_MM and
     * keeps 1 decimal, rounding half up. A product of 0.7874 shows as 0.79, and non-numeric text
     * is treated as zero. Each setText also fires the margin document listener, so the preview may
     * be rebuilt several times before the final call.
     */
    private void updateMarginUnits() {
        BigDecimal topMargin = parseMarginValue(this.paperMarginTop.getText());
        BigDecimal bottomMargin = parseMarginValue(this.paperMarginBottom.getText());
        BigDecimal leftMargin = parseMarginValue(this.paperMarginLeft.getText());
        BigDecimal rightMargin = parseMarginValue(this.paperMarginRight.getText());
        boolean isImperial = this.paperMarginInches.isSelected();
        BigDecimal factor = isImperial ? LogViewConstant.MM_TO_INCHES : LogViewConstant.INCHES_TO_MM;
        int scale = isImperial ? 2 : 1;

        this.paperMarginTop.setText(topMargin.multiply(factor).setScale(scale, RoundingMode.HALF_UP)
                .toString());
        this.paperMarginBottom.setText(bottomMargin.multiply(factor).setScale(scale, RoundingMode.HALF_UP)
                .toString());
        this.paperMarginLeft.setText(leftMargin.multiply(factor).setScale(scale, RoundingMode.HALF_UP)
                .toString());
        this.paperMarginRight.setText(rightMargin.multiply(factor).setScale(scale, RoundingMode.HALF_UP)
                .toString());
        updatePrintPreview();
    }

    /**
     * Items are the page numbers 1 to n in order. Previous and next select the neighbouring number
     * by value, while first and last select by index. A selection change fires PRINT_PREVIEW
     * through the combo listener, which rebuilds the preview for that page. With no selection, the
     * first entry is selected instead.
     */
    private void updatePageNavigation(String command) {
        Integer lastSelectedPage = (Integer) previewPageComboBox.getSelectedItem();
        if (lastSelectedPage == null) {
            previewPageComboBox.setSelectedIndex(0);
            return;
        }

        int lastIndex = previewPageComboBox.getItemCount() - 1;

        switch (command) {
        case PAGE_NAV_FIRST_COMMAND:
            previewPageComboBox.setSelectedIndex(0);
            break;
        case PAGE_NAV_PREV_COMMAND:
            if (lastSelectedPage > 1) {
                int prevPage = lastSelectedPage - 1;
                previewPageComboBox.setSelectedItem(prevPage);
            }
            break;
        case PAGE_NAV_NEXT_COMMAND:
            // The last item holds the highest page number, which bounds next; on that page next
            // does nothing.
            int lastPage = previewPageComboBox.getItemAt(lastIndex);
            if (lastSelectedPage < lastPage) {
                int nextPage = lastSelectedPage + 1;
                previewPageComboBox.setSelectedItem(nextPage);
            }
            break;
        case PAGE_NAV_LAST_COMMAND:
            previewPageComboBox.setSelectedIndex(lastIndex);
            break;
        }
    }

    /**
     * Rebuilds the whole preview from the controls. The configuration is refreshed first because
     * every later step reads it. A new chart panel is then created from the chart settings and
     * given print settings. Its page count resets the page-range field, the page selector, the
     * preview label and the navigation buttons.
     */
    private void updatePrintPreview() {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        updateDialogConfiguration();

        Integer lastSelectedPage = (Integer) previewPageComboBox.getSelectedItem();

        // Ensure configuration options are sane
        boolean fitToPage = configuration.isPageFitSinglePage();
        boolean isContinuous = configuration.isContinuousPage();
        // Fit to Page overrides Continuous Page: the box is unticked and disabled, and page
        // ranges, page selection and gridline scaling are disabled too. Unticking with setSelected
        // fires no event, and the configuration still says continuous for this pass.
        // createPrintSettings and createPageFormat ignore continuous whenever Fit to Page is
        // chosen.
        if (fitToPage && isContinuous) {
            continuousPage.setSelected(false);
        }
        continuousPage.setEnabled(!fitToPage);

        pageRangesLabel.setEnabled(!fitToPage);
        // Page ranges are editable only when neither Fit to Page nor Continuous Page is chosen.
        pageRanges.setEnabled(!fitToPage && !isContinuous);
        previewPageComboBox.setEnabled(!fitToPage);

        gridlineScalingLabel.setEnabled(!fitToPage);
        gridlineScalingSlider.setEnabled(!fitToPage);
        gridlineScalingFactor.setEnabled(!fitToPage);

        // Remove all existing stuff
        printPreviewPanel.removeAll();
        updatePrintRequestFeedback("");

        BigDecimal startValue = retrieveLasFileStartDepth();
        BigDecimal stopValue = retrieveLasFileStopDepth();
        // With no plot size, the imageable width comes from the paper's print size minus the left
        // and right margins.
        double pageFormatWidth = this.createPageFormat(null).getImageableWidth();

        // The chart settings are filled before the chart panel is created, so the new chart is
        // built with them.
        settings.setDepthStart(startValue);
        settings.setDepthStop(stopValue);
        settings.setShowCurveFooter(configuration.isShowCurveFooter());
        settings.setPixelsPerInch(configuration.getScaledPrinterResolution());
        settings.setFontSizeScalingFactor(configuration.getFontSizeScalingFactor());
        settings.setConstrainedToPageWidth(fitToPage || configuration.isPageFitWidthOfPage());
        settings.setPrintPageFormatWidth(pageFormatWidth);
        // Asks the chart for the page shown before, or page 1 on the first build.
        settings.setPrintPreviewPage(lastSelectedPage != null ? lastSelectedPage : 1);

        chartPanel = new LogViewChartPanel(null, lasFile, settings, template);
        // The chart's preferred plot area size is passed on so that createPageFormat can make a
        // continuous page as tall as the plot plus margins.
        Size2D plotAreaSize = chartPanel.getChart()
                .getPreferredChartAreaSize();
        chartPanel.setPrintSettings(createPrintSettings(plotAreaSize, startValue, stopValue));
        chartPanel.setPopupMenu(null);
        chartPanel.getChart().setBackgroundPaint(Color.WHITE);
        chartPanel.getChart().fireChartChanged(); // Ensure background paint change takes effect

        // Update user feedback and compose control panel
        int pageCount = chartPanel.getNumberOfPages();
        // Each rebuild resets the range to all pages: "1" for a single page, otherwise for example
        // "1-7" for seven pages.
        pageRanges.setText(pageCount == 1 ? "1" : String.format("1-%d", pageCount));

        // Update preview page selector
        previewPageComboBox.removeActionListener(this);
        previewPageComboBox.removeAllItems();
        for (int i = 0; i < pageCount; i++) {
            previewPageComboBox.addItem(i + 1);
        }
        if (lastSelectedPage != null) {
            previewPageComboBox.setSelectedItem(lastSelectedPage);
        }
        previewPageComboBox.addActionListener(this);

        // Update preview section label
        Integer selectedPage = (Integer) previewPageComboBox.getSelectedItem();
        // Shows page 1 when nothing is selected, for example "Preview Page 2/4".
        previewSectionLabel.setText(String.format("Preview Page %d/%d",
                selectedPage == null ? 1 : selectedPage, pageCount));

        // Update state of page navigation controls
        boolean isFirstPage = false;
        boolean isLastPage = false;
        if (selectedPage != null) {
            isFirstPage = selectedPage == 1;

            if (pageCount > 0)
                isLastPage = selectedPage.equals(previewPageComboBox.getItemAt(pageCount - 1));
        }
        firstPage.setEnabled(!isFirstPage);
        prevPage.setEnabled(!isFirstPage);
        nextPage.setEnabled(!isLastPage);
        lastPage.setEnabled(!isLastPage);

        // Create a scrolling container for the content
        printPreviewScrollPane = new JScrollPane();
        printPreviewScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        printPreviewScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        printPreviewScrollPane.getVerticalScrollBar().setUnitIncrement(25);
        printPreviewScrollPane.addMouseWheelListener(this);
        printPreviewScrollPane.setViewportView(chartPanel);

        printPreviewPanel.add(printPreviewScrollPane);
        // The panel's children changed while it is on screen, so layout and painting must be
        // redone.
        printPreviewPanel.invalidate();
        printPreviewPanel.revalidate();
        printPreviewPanel.repaint();
        this.setCursor(null);
    }

    /**
     * Copies each control into the configuration. The preview and print paths read the
     * configuration rather than the widgets, so this must run before them. Scaling texts go
     * through Utilities.parseNumber, and the resolution is looked up from its display name.
     */
    private void updateDialogConfiguration() {
        configuration.setShowCurveFooter(showCurveFooterYes.isSelected());
        configuration.setPrintServiceName((String) printServices.getSelectedItem());
        configuration.setPaperSize(getPaperSize());
        configuration.setOrientationLandscape(paperLandscape.isSelected());
        configuration.setMarginMetric(paperMarginMM.isSelected());
        configuration.setMarginTop(paperMarginTop.getText());
        configuration.setMarginBottom(paperMarginBottom.getText());
        configuration.setMarginLeft(paperMarginLeft.getText());
        configuration.setMarginRight(paperMarginRight.getText());
        configuration.setPageFit(getPageFit());
        configuration.setContinuousPage(continuousPage.isSelected());
        configuration.setFontSizeScalingFactorPcnt(Utilities.parseNumber(fontSizeScalingFactor.getText()));
        configuration.setGridlineScalingFactorPcnt(Utilities.parseNumber(gridlineScalingFactor.getText()));
        configuration.setPrinterResolution(FileViewPrintResolution
                .parseValue((String) printerResolutions.getSelectedItem()).getDotsPerInch());
    }

    private void logDiagnosticPrinterInfo() {
    }

    /**
     * Gets the enum back by parsing the display-name text before the first space. With no
     * selection, the default paper from LogViewConstant is used.
     */
    private FileViewPrintPaper getPaperSize() {
        String paperSize = (String) paperSizes.getSelectedItem();
        if (paperSize == null) {
            return LogViewConstant.DEFAULT_TEMPLATE_PRINT_PAPER_SIZE;
        }

        return FileViewPrintPaper.parseValue(paperSize.substring(0, paperSize.indexOf(" ")));
    }

    /**
     * NONE is the fallback when neither fit option is selected.
     */
    private LogViewPrintPageFit getPageFit() {
        if (fitToPageWidth.isSelected()) {
            return LogViewPrintPageFit.FIT_TO_PAGE_WIDTH;
        }
        if (fitToPage.isSelected()) {
            return LogViewPrintPageFit.FIT_TO_PAGE_ONE;
        }
        return LogViewPrintPageFit.NONE;
    }

    /**
     * Non-numeric text counts as a zero margin for the preview; doDialogValidation rejects it when
     * printing.
     */
    private BigDecimal parseMarginValue(String value) {
        return Utilities.isNumeric(value) ? Utilities.parseNumber(value) : BigDecimal.ZERO;
    }

    /**
     * Converts inches to points at 72 per inch, the unit used by java.awt.print.Paper: 0.5 in
     * gives 36. Null gives 0.
     */
    private double convertInches(BigDecimal valueInches) {
        if (valueInches == null) {
            return 0;
        }
        return valueInches.doubleValue() * 72;
    }

    /**
     * Converts millimetres to points through 25.4 mm per inch: 10 mm gives 10 / 25.4 * 72, about
     * 28.35. Null gives 0.
     */
    private double convertMM(BigDecimal valueMM) {
        if (valueMM == null) {
            return 0;
        }
        return valueMM.doubleValue() * (1.0 / 25.4) * 72;
    }

    /**
     * Builds preview-mode print settings around a page format sized to the plot. Fit to Page takes
     * precedence and switches off both width fitting and continuous page. The gridline factor is
     * null whenever gridline scaling is disabled. doDialogPrint later reuses this object with
     * preview switched off.
     */
    private FileViewPrintSettings createPrintSettings(Size2D plotAreaSize, BigDecimal startDepth,
            BigDecimal stopDepth) {
        FileViewPrintSettings result = new FileViewPrintSettings(createPageFormat(plotAreaSize));

        result.setPrintPreview(true);
        // Leaves the print service unset if no printer matches the stored name.
        updatePrintService(configuration.getPrintServiceName(), result);
        result.setDepthStart(startDepth);
        result.setDepthStop(stopDepth);

        boolean isFitToPageOne = configuration.isPageFitSinglePage();
        result.setFitToPage(isFitToPageOne);
        result.setFitToPageWidth(!isFitToPageOne && configuration.isPageFitWidthOfPage());
        result.setContinuousPage(!isFitToPageOne && configuration.isContinuousPage());
        result.setFontSizeScalingFactor(configuration.getFontSizeScalingFactor());

        BigDecimal gridlineFactor = this.enableScalingGridlines ? configuration.getGridlineScalingFactor() : null;
        result.setGridlineScalingFactor(gridlineFactor);
        result.setPrinterResolution(configuration.getPrinterResolution());

        return result;
    }

    /**
     * Builds a page format in points. The paper is described unrotated, using the chosen paper's
     * print width. Its height is the paper's print height, or, for a continuous page, the plot
     * height plus top and bottom margins. The imageable area is the paper minus margins, and
     * landscape is applied afterwards through setOrientation.
     */
    private PageFormat createPageFormat(Size2D plotSize) {
        FileViewPrintPaper paperSize = getPaperSize();
        boolean isPortrait = configuration.isOrientationPortrait();
        boolean isContinuousPage = !fitToPage.isSelected() && continuousPage.isSelected();
        Size2D plotAreaSize = plotSize == null ? new Size2D(paperSize.getPaperPrintWidth(),
                paperSize.getPaperPrintHeight()) : plotSize;

        // Margins are taken relative to the page orientation (Landscape swaps the
        // measures accordingly).

        BigDecimal topMargin = parseMarginValue(isPortrait ? paperMarginTop.getText() : paperMarginRight
                .getText());
        BigDecimal bottomMargin = parseMarginValue(isPortrait ? paperMarginBottom.getText()
                : paperMarginLeft.getText());
        BigDecimal leftMargin = parseMarginValue(isPortrait ? paperMarginLeft.getText() : paperMarginTop
                .getText());
        BigDecimal rightMargin = parseMarginValue(isPortrait ? paperMarginRight.getText()
                : paperMarginBottom.getText());

        // The swap above means that in landscape the Right field becomes the paper's top, Left its
        // bottom, Top its left and Bottom its right. Unit conversion follows the margin unit
        // stored in the configuration.
        boolean isImperial = configuration.isMarginImperial();
        double topYDpi = isImperial ? convertInches(topMargin) : convertMM(topMargin);
        double bottomYDpi = isImperial ? convertInches(bottomMargin) : convertMM(bottomMargin);
        double leftXDpi = isImperial ? convertInches(leftMargin) : convertMM(leftMargin);
        double rightXDpi = isImperial ? convertInches(rightMargin) : convertMM(rightMargin);
        double widthMargins = leftXDpi + rightXDpi;
        double heightMargins = topYDpi + bottomYDpi;
        double width = paperSize.getPaperPrintWidth();
        // Example: a plot 2000 points tall with 36-point top and bottom margins gives a continuous
        // sheet 2072 points tall.
        double height = isContinuousPage ? plotAreaSize.getHeight() + heightMargins : paperSize
                .getPaperPrintHeight();
        Paper paper = new Paper();
        paper.setSize(width, height);
        // Example in portrait: 0.5 in on every side gives an imageable area starting at 36, 36 and
        // 72 points narrower and shorter than the paper.
        paper.setImageableArea(leftXDpi, topYDpi, width - widthMargins, height - heightMargins);

        PageFormat format = new PageFormat();
        format.setOrientation(isPortrait ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
        format.setPaper(paper);

        return format;
    }

    /**
     * The first printer whose name equals the given name, ignoring case, wins. With no match, the
     * settings keep whatever service they already had.
     */
    private void updatePrintService(String selectedServiceName, FileViewPrintSettings result) {
        for (PrintService service : PrinterJob.lookupPrintServices()) {
            if (service.getName().equalsIgnoreCase(selectedServiceName)) {
                result.setPrintService(service);
                break;
            }
        }
    }

    /**
     * Checks each field in turn and clears both print flags first. Every failing check overwrites
     * validationMessage and moves focus, so when several fields are bad, the message names the
     * last failing one before the scaling checks. Those scaling checks return at once on failure.
     */
    private void doDialogValidation() {
        printRequestDelivered = false;
        printRequestComplete = false;
        this.validationMessage = null;

        String startDepth = this.depthStart.getText();
        if (!Utilities.isNumeric(startDepth)) {
            this.validationMessage = "You must enter a valid Start Depth";
            this.depthStart.requestFocus();
            this.depthStart.selectAll();
        }

        String stopDepth = this.depthStop.getText();
        if (!Utilities.isNumeric(stopDepth)) {
            this.validationMessage = "You must enter a valid Stop Depth";
            this.depthStop.requestFocus();
            this.depthStop.selectAll();
        }

        String marginTop = this.paperMarginTop.getText();
        if (!Utilities.isNumeric(marginTop)) {
            this.validationMessage = "You must enter a valid Top Margin";
            this.paperMarginTop.requestFocus();
            this.paperMarginTop.selectAll();
        }

        String marginBottom = this.paperMarginBottom.getText();
        if (!Utilities.isNumeric(marginBottom)) {
            this.validationMessage = "You must enter a valid Bottom Margin";
            this.paperMarginBottom.requestFocus();
            this.paperMarginBottom.selectAll();
        }

        String marginLeft = this.paperMarginLeft.getText();
        if (!Utilities.isNumeric(marginLeft)) {
            this.validationMessage = "You must enter a valid Left Margin";
            this.paperMarginLeft.requestFocus();
            this.paperMarginLeft.selectAll();
        }

        String marginRight = this.paperMarginRight.getText();
        if (!Utilities.isNumeric(marginRight)) {
            this.validationMessage = "You must enter a valid Right Margin";
            this.paperMarginRight.requestFocus();
            this.paperMarginRight.selectAll();
        }

        // The range must be non-empty and accepted by javax.print's PageRanges, for example
        // 1,3,5-9.
        String pages = this.pageRanges.getText();
        if (!validatePageRange(pages)) {
            this.validationMessage = "You must enter valid Page Ranges (eg. 1,3,5-9)";
            this.pageRanges.requestFocus();
            this.pageRanges.selectAll();
        }

        // 50% <= Font Scaling Factor <= 200%
        // 50% <= Gridline Scaling Factor <= 200%
        String fontSizeFactorValue = this.fontSizeScalingFactor.getText();
        boolean isFontSizeFactorValid = Utilities.isNumeric(fontSizeFactorValue);
        if (isFontSizeFactorValid) {
            BigDecimal factor = new BigDecimal(fontSizeFactorValue);
            if (factor.compareTo(LogViewWidgetFactory.FIFTY_PCNT) < 0
                    || factor.compareTo(LogViewWidgetFactory.TWO_HUNDRED_PCNT) > 0) {
                isFontSizeFactorValid = false;
            }
        }
        if (!isFontSizeFactorValid) {
            this.validationMessage = "You must enter a valid Font Size scaling factor (50 to 200)";
            this.fontSizeScalingFactor.requestFocus();
            this.fontSizeScalingFactor.selectAll();
            return;
        }

        // The gridline factor is checked only when gridline scaling is enabled; 200 passes and 201
        // fails.
        if (this.enableScalingGridlines) {
            String printerFactorValue = this.gridlineScalingFactor.getText();
            boolean isPrinterFactorValid = Utilities.isNumeric(printerFactorValue);
            if (isPrinterFactorValid) {
                BigDecimal factor = new BigDecimal(printerFactorValue);
                if (factor.compareTo(LogViewWidgetFactory.FIFTY_PCNT) < 0
                        || factor.compareTo(LogViewWidgetFactory.TWO_HUNDRED_PCNT) > 0) {
                    isPrinterFactorValid = false;
                }
            }
            if (!isPrinterFactorValid) {
                this.validationMessage = "You must enter a valid Gridline scaling factor (50 to 200)";
                this.gridlineScalingFactor.requestFocus();
                this.gridlineScalingFactor.selectAll();
                return;
            }
        }
    }

    /**
     * The PageRanges constructor throws IllegalArgumentException on bad syntax, which becomes
     * false. Empty input returns false without trying.
     */
    private boolean validatePageRange(String pages) {
        if (!Utilities.isEmpty(pages)) {
            try {
                new PageRanges(pages);
                return true; // Page range syntax is valid
            } catch (IllegalArgumentException ex) {
                return false;
            }
        }

        return false;
    }

    /**
     * Exports an image using the current depth interval, the footer choice, and the printer
     * resolution as the export resolution. actionPerformed has just refreshed the configuration.
     * Usage is counted before the command runs, failures are logged, and the cursor is restored in
     * finally.
     */
    private void doDialogExport() {
        try {
            FileViewExportSettings settings = new FileViewExportSettings(template.getName());
            settings.setDepthStart(retrieveLasFileStartDepth());
            settings.setDepthStop(retrieveLasFileStopDepth());
            settings.setShowCurveFooter(configuration.isShowCurveFooter());
            settings.setExportResolution(configuration.getPrinterResolution());

            ICommand command = new DoLogViewExportImage(this.parentWindow, lasFile, template, settings);
            Database.incCommandUsage(command.getId());
            singleton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            command.run();
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        } finally {
            singleton.setCursor(null);
        }
    }

    private void doDialogPrint() {
        // Validate the input, then hand the print job to the active workspace in a
        // background task; afterwards the print preview is shown again.

        doDialogValidation();
        if (validationMessage != null) {
            JOptionPane.showMessageDialog(this, validationMessage);
            return;
        }

        // Reuses the print settings of the chart panel built by the last preview, switching off
        // preview mode and requesting a reset of the print buffer, so printing follows what was
        // previewed.
        FileViewPrintSettings printSettings = chartPanel.getPrintSettings();
        printSettings.setPrintPreview(false);
        printSettings.setResetPrintBuffer(true);
        updatePrintService(configuration.getPrintServiceName(), printSettings);
        printSettings.setPrinterResolution(configuration.getPrinterResolution());
        // The range is whatever the user left in the field, already checked by validatePageRange.
        printSettings.setPages(pageRanges.getText());
        // A PrinterException here becomes validationMessage and a null job, which is reported and
        // ends the print request.
        final PrinterJob printJob = updateChartPrintJob();
        if (printJob == null && validationMessage != null) {
            JOptionPane.showMessageDialog(this, validationMessage);
            return;
        }

        // The background task calls doPrintLogView. The foreground task shows any message
        // doPrintLogView set, otherwise it asks the active workspace to show the preview again.
        if (printSettings != null && printJob != null) {
            final DialogLogViewPrintPreview dialog = this;
            BackgroundWork bgWork = new BackgroundWork(this, TaskType.LOGVIEW_PRINT_SETTINGS) {
                @Override
                public void doBackgroundWork() {
                    if (dialog.validationMessage == null) {
                        dialog.doPrintLogView(this, printJob, printSettings);
                    }
                }
            };

            ForegroundWork fgWork = new ForegroundWork(this, TaskType.LOGVIEW_PRINT_SETTINGS) {
                @Override
                protected void doForegroundWork() {
                    if (dialog.validationMessage != null) {
                        JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                        return;
                    }
                    dialog.parentWindow.getActiveWorkspace().showPrintPreviewAgain();
                }
            };

            TaskManager.doWorkUnknownDuration(this, "Print Log", false, bgWork, fgWork);
        }
    }

    /**
     * Same path as the window close control and ESC.
     */
    private void doDialogCancel() {
        close();
    }

    /**
     * Turns a PrinterException into validationMessage plus a null job for doDialogPrint.
     */
    private PrinterJob updateChartPrintJob() {
        try {
            return chartPanel.updateChartPrintJob();
        } catch (PrinterException ex) {
            this.validationMessage = ex.getMessage();
            return null;
        }
    }

    /**
     * Marks the request delivered before handing over, so the next setVisible(true) refreshes the
     * preview. printRequestComplete stays false until it is set from outside. Any Throwable from
     * the workspace is logged and leaves a generic message for the foreground task.
     */
    private void doPrintLogView(BackgroundWork backgroundWork, PrinterJob printJob,
            FileViewPrintSettings printSettings) {
        try {
            this.printRequestDelivered = true;
            this.printRequestComplete = false;
            parentWindow.getActiveWorkspace().printLogView(this, backgroundWork, printJob, printSettings);
        } catch (Throwable t) {
            this.validationMessage = "Error detected while printing log. Check logs for more information.";
            LASExplorer.logExceptionAlert(t);
        }
    }
}
