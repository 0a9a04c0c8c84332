/*
 * Shows a modal dialog that asks for a file path and exports the current log view template there
 * as an INI file. A single static instance is built by showWindow, then sized and positioned, and
 * close() disposes it and clears that reference. Export checks the path first: an empty path is an
 * error, and an existing file asks for overwrite confirmation. The export then runs as a
 * background task, and a foreground callback either shows the error message or closes the dialog.
 * The chosen folder is written back through AccessLogView, so the next default path starts in that
 * folder.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewExportSettings;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewMimeType;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;

public class DialogLogViewExportTemplate extends JDialog implements ActionListener {
    private static final long serialVersionUID = 6712434418634926622L;

    private static final String SELECT_TEMPLATEPATH_COMMAND = "SELECT_TEMPLATEPATH";

    private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
    private static final String DIALOG_EXPORT_COMMAND = "DIALOG_EXPORT";

    /**
     * Shared instance. While it is non-null, getSingleton returns it as is and ignores the window
     * and template it is given, so a new template only takes effect after close() has cleared
     * this.
     */
    private static DialogLogViewExportTemplate singleton;

    /**
     * The dialog is set modal in getSingleton, so setVisible(true) blocks the caller until the
     * dialog is hidden or disposed.
     */
    public static void showWindow(WindowFileContent parentWindow, DaoLogViewTemplate template) {
        getSingleton(parentWindow, template).setVisible(true);
    }

    private static DialogLogViewExportTemplate getSingleton(WindowFileContent parentWindow, DaoLogViewTemplate template) {
        if (singleton == null) {
            DialogLogViewExportTemplate window = new DialogLogViewExportTemplate(parentWindow, template);
            // DO_NOTHING_ON_CLOSE sends the title-bar close through the listener below to close(),
            // which also resets the singleton. A default dispose-on-close would leave a stale
            // disposed instance behind.
            window.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent we) {
                    window.close();
                }
            });

            JRootPane rootPane = window.getRootPane();
            // Escape is bound to an action that posts WINDOW_CLOSING, so it takes the same path
            // through close() as the title-bar button.
            rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(LogViewWidgetFactory.ESC_KEY, "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
            rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING", new AbstractAction() {
                private static final long serialVersionUID = -4686523145958574026L;

                public void actionPerformed(ActionEvent e) {
                    window.dispatchEvent(new WindowEvent(window,
                        WindowEvent.WINDOW_CLOSING));
                }
            });

            //  Position the window on the display: centered horizontally, in the upper third vertically
            Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

            // The constructor has already packed the window, so these are packed sizes raised to
            // at least 600x200. For example, a 450x180 pack on a 1920x1040 area becomes 600x200,
            // placed at x=(1920-600)/2=660 and y=(1040-200)/3=280.
            int frameWidth = window.getWidth() > 600 ? window.getWidth() : 600;
            int frameHeight = window.getHeight() > 200 ? window.getHeight() : 200;

            int framePositionX = (display.width - frameWidth) / 2;
            int framePositionY = (display.height - frameHeight) / 3;

            // Only the width is capped to the display here; the minimum size below caps both width
            // and height.
            Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), frameHeight);

            window.setLocation(framePositionX, framePositionY);
            window.setResizable(true);
            window.setSize(preferredSize);
            window.setPreferredSize(preferredSize);
            window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height)));
            window.setModal(true);

            singleton = window;
        }

        return singleton;
    }

    //  Interface
    private final WindowFileContent parentWindow;
    private final DaoLogViewTemplate template;
    /**
     * Read once in the constructor; buildPanelExport derives the default export file name from it.
     */
    private final String templateBaseName;
    /**
     * Created by buildPanelExport, which must run before initUserFeedback and before any action
     * reads the path.
     */
    private JTextField exportTemplatePath;

    //  Dynamic Attributes
    private String validationMessage;
    /**
     * validationMessage is a blocking error, and validationMessagePrompt is a warning that needs a
     * yes/no answer. doDialogValidation sets both, and doExportTemplate can also set
     * validationMessage.
     */
    private String validationMessagePrompt;

    public DialogLogViewExportTemplate(WindowFileContent parentWindow, DaoLogViewTemplate template) {
        super();

        this.parentWindow = parentWindow;
        this.template = template;
        this.templateBaseName = this.template.getBaseName();

        //  Initialize the forming Window.
        setTitle("Export Template");
        Utilities.setApplicationIcon(this);

        // Any failure while building the dialog is logged instead of thrown, so the dialog may
        // open with parts missing.
        try {
            //  NORTH - Set the brand logo and help hint
            try {
                URL resource = DialogLogViewExportTemplate.class.getResource("/images/lasWorksLogoMedium.png");
                BufferedImage brandImage = ImageIO.read(resource);
                JLabel logo = new JLabel(new ImageIcon(brandImage));
                logo.setHorizontalAlignment(JLabel.LEFT);
                logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));

                JPanel headerPanel = new JPanel(new BorderLayout());
                headerPanel.add(logo, BorderLayout.WEST);
                headerPanel.add(LogViewWidgetFactory.createHeaderInfoPanel("<html>Specify the file path where you would like to export the template</html>"), BorderLayout.CENTER);

                // A failure to read the logo only drops this header panel; the rest of the layout
                // is still built.
                add(headerPanel, BorderLayout.NORTH);
            } catch (IOException error) {
                // Continue without the header - do not stop initialization
            }

            //  CENTER
            add(buildPanelMain(), BorderLayout.CENTER);

            //  SOUTH - Ok, Cancel buttons
            JButton okButton = new JButton("Export");
            okButton.setActionCommand(DIALOG_EXPORT_COMMAND);
            okButton.addActionListener(this);

            JButton cancelButton = new JButton("Cancel");
            cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
            cancelButton.addActionListener(this);

            Box cmdRibbon = new Box(BoxLayout.X_AXIS);
            cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
            // The glue pushes Cancel and Export to the right edge.
            cmdRibbon.add(Box.createHorizontalGlue());
            cmdRibbon.add(cancelButton);
            cmdRibbon.add(okButton);
            add(cmdRibbon, BorderLayout.SOUTH);

            // pack() gives the dialog the size that getSingleton reads through getWidth and
            // getHeight.
            pack();
            initUserFeedback();

        } catch(Throwable t) {
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * Clearing the singleton after dispose makes the next showWindow build a fresh dialog for the
     * template passed then.
     */
    public void close() {
        dispose();
        singleton = null;
    }

    //  ===============================================================================================================
    //  Implementation of the ActionListener Interface
    //  ===============================================================================================================

    public void actionPerformed(ActionEvent e) {
        // Commands not matched by the switch below fall through and are ignored.
        if (e == null) {
            return;
        }

        String command = e.getActionCommand();

        switch (command) {
            case DIALOG_EXPORT_COMMAND: {
                doDialogExport();
                break;
            }

            case SELECT_TEMPLATEPATH_COMMAND: {
                selectTemplateFilePath();
                break;
            }

            case DIALOG_CANCEL_COMMAND: {
                doDialogCancel();
                break;
            }
        }
    }

    //  ===============================================================================================================
    //  Utility Methods - Start
    //  ===============================================================================================================

    private JPanel buildPanelMain() {
        JPanel result = new JPanel();
        result.setBorder(BorderFactory.createEmptyBorder(0, 20, 5, 15));
        result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));

        result.add(buildPanelExport());

        return result;
    }

    private JPanel buildPanelExport() {
        // The default folder comes from the stored template directory setting, which
        // doExportTemplate updates after each export attempt.
        String exportTemplateFolder = AccessLogView.getTemplateImportDirConfig();

        //  Replace characters that are not allowed in file names
        String fileBaseName = this.templateBaseName.replaceAll("[\\\\/:\\*\\?\"<>\\|]", "_");
        File exportTemplateFile = new File(exportTemplateFolder, String.format("%s.%s", fileBaseName, FileViewMimeType.INI.getPrimaryExtension()));

        exportTemplatePath = new JTextField(exportTemplateFile.getAbsolutePath());

        JButton exportTemplateButton = new JButton("Browse");
        exportTemplateButton.setActionCommand(SELECT_TEMPLATEPATH_COMMAND);
        exportTemplateButton.addActionListener(this);

        JPanel result = new JPanel(new GridBagLayout());
        result.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));

        GridBagConstraints c = new GridBagConstraints();
        // Starts at -1 so the first row++ puts the only row at gridy 0.
        int row = -1;

        // File PAth
        row++;
        c.gridx = 0; c.gridy = row; c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; c.weightx = 0.0; c.insets = new Insets(0, 5, 5, 5);
        result.add(new JLabel("File Path:"), c);

        // Only the text field has weightx 1.0, so it takes all the extra width when the dialog is
        // resized.
        c.gridx = 1; c.gridy = row; c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 1.0; c.insets = new Insets(0, 5, 5, 5);
        result.add(exportTemplatePath, c);

        c.gridx = 2; c.gridy = row; c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; c.weightx = 0.0; c.insets = new Insets(0, 5, 5, 5);
        result.add(exportTemplateButton, c);

        return result;
    }

    private void initUserFeedback() {
        //  USER EXPERIENCE: HAVE CURSOR AUTOMATICALLY ENTER THE FILE PATH FIELD AND HIGHLIGHT (SELECT) THE TEXT
        this.exportTemplatePath.requestFocus();
        this.exportTemplatePath.selectAll();
    }

    /**
     * An empty path falls back to the user's home folder. An existing file gives its parent, and
     * an existing folder is returned as is. A missing path whose last name has a dot counts as a
     * file: "/t/a.ini" gives "/t", while "/t/new" is kept as a folder.
     */
    private File getLastFolder(String path) {
        File lastFolder = new File(Utilities.isEmpty(path) ? Utilities.replaceEmpty(System.getProperty("user.home")) : path);
        if (lastFolder.exists()) {
            return lastFolder.isFile() ? lastFolder.getParentFile() : lastFolder;
        }

        if (lastFolder.getName().lastIndexOf(".") != -1) {
            return lastFolder.getParentFile();
        }

        return lastFolder;
    }

    private void selectTemplateFilePath() {
        // The chooser starts on the current text field value, and its directory comes from
        // getLastFolder so a path that does not exist yet still opens in a sensible folder.
        JFileChooser chooser = LASExplorer.getFileChooser();
        File selectedFile = new File(this.exportTemplatePath.getText());
        chooser.setSelectedFile(selectedFile);

        chooser.setCurrentDirectory(getLastFolder(this.exportTemplatePath.getText()));
        int returnVal = chooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File toFile = LASExplorer.getFileChooser().getSelectedFile();
            // Only an approved choice changes the field; the chosen name is first given an INI
            // extension if it lacks one.
            String filePath = ensureFileHasExtension(toFile, FileViewMimeType.INI);
            this.exportTemplatePath.setText(filePath);
        }
    }

    /**
     * A null file gives an empty string. Otherwise the text after the last dot in the whole path
     * is checked against the type's extensions. For example, "report.txt" becomes
     * "report.txt.<primary extension>". A dot in a folder name counts too: for "/a.b/file" the
     * suffix is "b/file", which does not match, so the extension is appended.
     */
    private String ensureFileHasExtension(File file, FileViewMimeType type) {
        if (file == null) return "";

        String path = file.getAbsolutePath();
        if (path.lastIndexOf(".") == -1) {
            return String.format("%s.%s", path, type.getPrimaryExtension());
        }

        String extension = path.substring(path.lastIndexOf(".")).replaceFirst("\\.", "");

        if (type.getExtensions().contains(extension)) {
            return path;
        } else {
            return String.format("%s.%s", path, type.getPrimaryExtension());
        }
    }

    /**
     * Both messages are reset on every run, so an error from an earlier attempt does not block
     * this one.
     */
    private void doDialogValidation() {
        this.validationMessage = null;
        this.validationMessagePrompt = null;

        String filePath = this.exportTemplatePath.getText();
        if (Utilities.isEmpty(filePath)) {
            this.validationMessage = "Cannot export template - missing template file path.";

            this.exportTemplatePath.requestFocus();
            this.exportTemplatePath.selectAll();
            return;
        }

        File file = new File(filePath);
        // An existing file is not an error; it only sets the prompt that doDialogExport asks the
        // user to confirm.
        if (file.exists()) {
            this.validationMessagePrompt = "WARNING - Export template file already exists.";
        }
    }

    /**
     * Runs inside the background task. Missing parent folders are created, and the folder is saved
     * to configuration before the export, so it is remembered even if the export then fails.
     */
    private void doExportTemplate() {
        try {
            //  Remember the template folder in the configuration
            File templateFile = new File(this.exportTemplatePath.getText());
            File templateDir = templateFile.getAbsoluteFile().getParentFile();
            if (!templateDir.exists()) {
                templateDir.mkdirs();
            }

            AccessLogView.setTemplateImportDirConfig(templateDir.getAbsolutePath());

            //  Export template
            FileViewExportSettings exportSettings = new FileViewExportSettings(this.template.getName(), FileViewMimeType.INI);
            // Exports by template name with INI settings through the parent window's active
            // workspace.
            parentWindow.getActiveWorkspace().exportLogView(templateFile, exportSettings);

        } catch(Throwable t) {
            this.validationMessage = "Error detected while exporting the log view template. Check logs for more information.";
            LASExplorer.logExceptionAlert(t);
        }
    }

    /**
     * Validate, confirm an overwrite if needed, then export in the background; the dialog closes
     * only on success.
     */
    private void doDialogExport() {
        //  Validate dialog fields
        doDialogValidation();
        if (this.validationMessage != null) {
            JOptionPane.showMessageDialog(this, this.validationMessage);
            return;
        }

        //  If there is prompt message - display and obtain a response
        if (this.validationMessagePrompt != null) {
            int choice = JOptionPane.showConfirmDialog(
                null, new StringBuilder(this.validationMessagePrompt)
                    .append("\nSelecting 'YES' will over-write the existing file.")
                    .append("\n\nAre you sure?")
                    .toString(),
                    "Export Template Confirmation", JOptionPane.YES_NO_OPTION);

            // Any answer other than YES, including closing the confirmation box, returns and
            // leaves the dialog open so the path can be edited.
            if (choice != JOptionPane.YES_OPTION) {
                return;
            }
        }

        //  Export the template in the background, then report any error or close the dialog.
        final DialogLogViewExportTemplate dialog = this;
        com.ixlebex.lasexplorer.command.TaskManager.doWorkUnknownDuration(
            this, "Exporting Template", false,
            new BackgroundWork(this, TaskType.LOGVIEW_EXPORT_TEMPLATE) {
                @Override
                public void doBackgroundWork() {
                    // Validation has already returned on any error, so this check only repeats
                    // that guard before the export.
                    if (dialog.validationMessage == null) {
                        doExportTemplate();
                    }
                }
            },

            //  Receive the results and present the dialog if the errors were found
            new ForegroundWork(this, TaskType.LOGVIEW_EXPORT_TEMPLATE) {

                @Override
                protected void doForegroundWork() {
                    // On an error the message is shown and the dialog stays open so the user can
                    // pick another path.
                    if (dialog.validationMessage != null) {
                        JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
                        return;
                    }

                    dialog.close();
                }
            });
    }

    /**
     * Cancel takes the same path as closing the window: it disposes the dialog and clears the
     * singleton.
     */
    private void doDialogCancel() {
        close();
    }
}
