/*
 * Shows a modal dialog with a grid of preset color swatches and sends the chosen color back to a
 * ColorChooserSwatch. showWindow gets an instance from getSingleton, which builds, sizes and
 * centers the dialog and routes Escape and the title-bar close button to close(). Clicking a
 * swatch calls updateSelectedColor, which moves the highlight border and copies the swatch color
 * into the "New" preview. A double click or OK runs doDialogSave, which passes that preview's
 * background to the parent panel. OK, Cancel and window closing all end in close(), which disposes
 * the dialog and clears the static singleton.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;

public class DialogLogViewColorChooser extends JDialog implements ActionListener {

    /**
     * Generated field
     */
    private static final long serialVersionUID = 8954583956216467585L;

    private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
    private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";

    /**
     * Holds the open dialog until close() resets it; while it is set, getSingleton returns it and
     * ignores new panel, title and color arguments.
     */
    private static DialogLogViewColorChooser singleton = null;

    public static void showWindow(ColorChooserSwatch panel, String title, Color color) {
        // The dialog is made modal in getSingleton, so with standard Swing behaviour this call
        // blocks the caller until the dialog is disposed.
        getSingleton(panel, title, color).setVisible(true);
    }

    /**
     * The arguments are used only when no instance exists; a reused instance keeps the panel,
     * title and color it was built with.
     */
    private static DialogLogViewColorChooser getSingleton(final ColorChooserSwatch panel, final String title, Color color) {
        if (singleton == null) {
            final DialogLogViewColorChooser window = new DialogLogViewColorChooser(panel, title, color);
            // Window closing is handled by the listener below, so disposal and the singleton reset
            // always happen together in close().
            window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent we) {
                    window.close();
                }
            });

            JRootPane rootPane = window.getRootPane();
            // Escape is mapped to an action key whose action sends a WINDOW_CLOSING event, so
            // Escape takes the same path as the close button and cancels without saving.
            rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(LogViewWidgetFactory.ESC_KEY,
                    "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");

            Action action = new AbstractAction() {

                /**
                 * Generated field
                 */
                private static final long serialVersionUID = -4686523145958574026L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                }
            };

            rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING", action);

            Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

            // The constructor already called pack(), so these read the packed size; each side is
            // raised to at least 310 by 415.
            int frameWidth = ((window.getWidth() > 310) ? window.getWidth() : 310);
            int frameHeight = ((window.getHeight() > 415) ? window.getHeight() : 415);
            // Example: packed 300x400 on maximum bounds of 1920x1040 gives 310x415, x = (1920 -
            // 310) / 2 = 805, y = (1040 - 415) / 3 = 208, placing it above the vertical center.
            int framePositionX = (display.width - frameWidth) / 2;
            int framePositionY = (display.height - frameHeight) / 3;
            // Width is clamped to the display width but height is not; only the minimum size also
            // clamps height.
            Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), frameHeight);

            window.setLocation(framePositionX, framePositionY);
            window.setResizable(false);
            window.setSize(preferredSize);
            window.setPreferredSize(preferredSize);
            window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height)));
            // Modality must be set before setVisible is called in showWindow for that call to
            // block.
            window.setModal(true);
            singleton = window;
        }

        return singleton;
    }

    /**
     * Receives the saved color; if null, saving only closes the dialog.
     */
    private final ColorChooserSwatch parentPanel;

    /**
     * Shows the color passed in and never changes after construction.
     */
    private JTextField currentColor;
    /**
     * The "New" preview; its background is the value doDialogSave sends to the parent.
     */
    private JTextField selectedColor;

    /**
     * The swatch currently carrying the highlight border; null until a swatch is selected.
     */
    private JTextField selectedColorCell;

    public DialogLogViewColorChooser(ColorChooserSwatch panel, String title, Color color) {
        super();

        this.parentPanel = panel;
        setTitle(Utilities.replaceEmpty(title, "Color Chooser"));

        Utilities.setApplicationIcon(this);

        // Any Throwable while building the dialog is handed to LASExplorer.logExceptionAlert, so
        // the dialog can end up only partly built.
        try {
            // An IOException while reading the logo skips the whole header, including the
            // double-click hint, but the rest of the dialog is still built.
            try {
                URL resource = DialogLogViewColorChooser.class.getResource("/images/lasWorksLogoMedium.png");
                BufferedImage brandImage = ImageIO.read(resource);
                JLabel logo = new JLabel(new ImageIcon(brandImage));
                logo.setHorizontalAlignment(JLabel.LEFT);
                logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));

                JPanel headerInfoPanel = LogViewWidgetFactory
                        .createHeaderInfoPanel("<html>Double click to select color and close</html>");

                JPanel headerPanel = new JPanel(new BorderLayout());

                headerPanel.add(logo, BorderLayout.WEST);
                headerPanel.add(headerInfoPanel, BorderLayout.CENTER);

                this.add(headerPanel, BorderLayout.NORTH);
            } catch (IOException e) {
                // Proceed with no logo
            }

            // The color table is built before the preview fields exist, which is why
            // updateSelectedColor checks selectedColor for null and the preview is seeded with the
            // current color directly.
            JPanel panelMain = buildPanelMain(color);
            this.add(panelMain, BorderLayout.CENTER);

            // Build panel with action buttons
            JButton okButton = new JButton("OK");
            okButton.setActionCommand(DIALOG_SAVE_COMMAND);
            okButton.addActionListener(this);

            JButton cancelButton = new JButton("Cancel");
            cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
            cancelButton.addActionListener(this);

            Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(cancelButton);
            cmdRibbon.add(okButton);

            this.add(cmdRibbon, BorderLayout.SOUTH);

            // The packed size computed here is the base for the sizing in getSingleton.
            this.pack();
        } catch (Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * colorOption must not be null, since its border and background are used without a check.
     */
    public void updateSelectedColor(JTextField colorOption) {

        if (selectedColorCell != null) {
            selectedColorCell.setBorder(null);
        }

        this.selectedColorCell = colorOption;
        // The highlight is a black line, a white 2-pixel gap, another black line and a lowered
        // bevel; the previous cell's border is cleared first so only one swatch looks selected.
        this.selectedColorCell.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createLineBorder(Color.black, 1), BorderFactory.createLineBorder(Color.white, 2)), BorderFactory
                .createCompoundBorder(BorderFactory.createLineBorder(Color.black, 1), BorderFactory.createLoweredBevelBorder())));

        if (selectedColor != null) {
            selectedColor.setBackground(colorOption.getBackground());
        }
    }

    public void close() {
        dispose();
        // Clearing the singleton after dispose makes the next showWindow build a new dialog with
        // the new arguments.
        singleton = null;
    }

    /**
     * Handle actions performed on the dialog buttons
     *
     * @param e The event that was raised.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A null event is ignored, and commands other than save and cancel match no case and do
        // nothing.
        if (e == null) {
            return;
        }

        String command = e.getActionCommand();
        switch (command) {
            case DIALOG_SAVE_COMMAND:
                doDialogSave();
                break;
            case DIALOG_CANCEL_COMMAND:
                doDialogCancel();
                break;
        }
    }

    private JPanel buildPanelMain(Color color) {

        JPanel configPanel = new JPanel();
        configPanel.setLayout(new BoxLayout(configPanel, BoxLayout.Y_AXIS));
        configPanel.add(buildPanelColorTable(color));
        configPanel.add(buildPanelColorSelection(color));

        JPanel panelMain = new JPanel(new BorderLayout());
        panelMain.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 20));
        panelMain.add(configPanel, BorderLayout.CENTER);

        return panelMain;
    }

    private JPanel buildPanelColorTable(Color currentColor) {

        // Seven rows with 2-pixel gaps between swatches.
        JPanel result = new JPanel(new GridLayout(7, 5, 2, 2));
        result.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Each preset becomes a non-editable text field whose background carries the color.
        for (Color colorOption : LogViewChartColor.DEFAULT_COLOR_SELECTION) {

            JTextField colorOptionSwatch = new JTextField();
            colorOptionSwatch.setPreferredSize(new Dimension(50, 30));
            colorOptionSwatch.setBackground(colorOption);
            colorOptionSwatch.setEditable(false);
            colorOptionSwatch.setBorder(null);

            colorOptionSwatch.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    DialogLogViewColorChooser dialog = DialogLogViewColorChooser.this;
                    dialog.updateSelectedColor((JTextField) e.getSource());

                    // The first click of a double click has already selected this swatch, so
                    // saving sends its color.
                    if (e.getClickCount() > 1) {
                        dialog.doDialogSave();
                    }
                }
            });

            // Highlight current color in the table
            if (currentColor != null && colorOption.equals(currentColor)) {
                updateSelectedColor(colorOptionSwatch);
            }

            result.add(colorOptionSwatch);
        }

        return result;
    }

    private JPanel buildPanelColorSelection(Color currentColor) {

        // The field shares its name with the parameter, so this. selects the field.
        this.currentColor = new JTextField();
        this.currentColor.setPreferredSize(new Dimension(52, 30));
        this.currentColor.setBackground(currentColor);
        this.currentColor.setEditable(false);

        this.selectedColor = new JTextField();
        this.selectedColor.setPreferredSize(new Dimension(52, 30));
        this.selectedColor.setBackground(currentColor);
        this.selectedColor.setEditable(false);

        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

        GridBagConstraints c = new GridBagConstraints();

        c.insets = new Insets(0, 0, 0, 0);
        c.weightx = 0.0;

        // Starts at -1 and is incremented before each row, giving rows 0 and 1.
        int row = -1;

        row++;
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 3;
        c.weightx = 1.0;
        // Glue spanning columns 0 to 2 with weight 1 takes all spare width and pushes the labels
        // and previews to the right.
        result.add(Box.createHorizontalGlue(), c);

        c.gridx = 3;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0.0;
        result.add(new JLabel("Current"), c);

        c.gridx = 4;
        c.gridy = row;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.NONE;
        result.add(new JLabel("New"), c);

        row++;
        c.gridx = 3;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        result.add(this.currentColor, c);

        c.gridx = 4;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        result.add(this.selectedColor, c);

        return result;
    }

    /**
     * If no swatch was clicked, the preview still holds the initial color, so OK sends back the
     * color the dialog opened with.
     */
    private void doDialogSave() {
        if (this.parentPanel != null) {
            this.parentPanel.setSwatchColor(this.selectedColor.getBackground());
        }

        close();
    }

    /**
     * Cancel leaves the parent panel untouched.
     */
    private void doDialogCancel() {
        close();
    }
}
