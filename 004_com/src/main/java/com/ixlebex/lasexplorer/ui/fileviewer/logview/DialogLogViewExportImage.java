/*
 * A modal Swing dialog that asks for an image format and a target file, then hands the log view
 * export to the parent window's active workspace. showWindow reuses one static dialog:
 * getSingleton creates it on first use, and close() clears it. The constructor builds a header, a
 * form and a button ribbon. All buttons and radio buttons report to actionPerformed, which picks a
 * handler by action command. On export, the path is validated, an overwrite may be confirmed, and
 * then doExportImage runs as background work while a foreground step shows any error or closes the
 * dialog.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewExportSettings;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewMimeType;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.math.BigDecimal;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DialogLogViewExportImage extends JDialog implements ActionListener {

	///-- STATIC SUPPORT
	
	private static final long serialVersionUID = 6712434418634926622L;

	private static final String SELECT_IMAGETYPE_COMMAND = "SELECT_IMAGETYPE";
	private static final String SELECT_IMAGEPATH_COMMAND = "SELECT_IMAGEPATH";
	private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
	private static final String DIALOG_EXPORT_COMMAND = "DIALOG_EXPORT";
	
	/**
	 * Held until close() sets it back to null. While it is set, showWindow returns the existing
	 * dialog, so a new file, template or settings passed in then are ignored.
	 */
	private static DialogLogViewExportImage singleton;
	
	public static void showWindow(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template, FileViewExportSettings exportSettings) {
		DialogLogViewExportImage window = getSingleton(parentWindow, lasFile, template, exportSettings);
		window.setVisible(true);
	}	
	
	/**
	 * Configures window behaviour, key bindings, size and position only when the dialog is first
	 * created; later calls skip all of this.
	 */
	private static DialogLogViewExportImage getSingleton(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template, FileViewExportSettings exportSettings) {
		
		if (singleton == null) {
			
			//--Setup main window
			final DialogLogViewExportImage window = new DialogLogViewExportImage(parentWindow, lasFile, template, exportSettings);
			// The default close is turned off so the title-bar close goes through close(), which
			// also clears singleton. A plain dispose would leave singleton pointing at a disposed
			// dialog.
			window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			
			window.addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent we) {
						window.close();
					}
				}
			);
			
			//-- add ESC key close action
			
			JRootPane rootPane = window.getRootPane();
			// ESC is bound to a named action that sends a WINDOW_CLOSING event, so ESC takes the
			// same close() path as the title-bar button.
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(
				LogViewWidgetFactory.ESC_KEY,
				"com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING"
			);

			rootPane.getActionMap()
			.put(
				"com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING",
				new AbstractAction() {
					private static final long serialVersionUID = -4686523145958574026L;

					public void actionPerformed(java.awt.event.ActionEvent e)       {
						window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
					} 
				}
			);

			//-- center the window
			
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			// The packed size is raised to at least 600 x 200. For example, a 450 x 180 dialog on
			// a 1920 x 1040 usable area becomes 600 x 200 at x = (1920 - 600) / 2 = 660 and y =
			// (1040 - 200) / 3 = 280.
			int frameWidth = ((window.getWidth() > 600) ? window.getWidth() : 600);
			int frameHeight = ((window.getHeight() > 200) ? window.getHeight() : 200);
			int framePositionX = (display.width - frameWidth)/2;
			int framePositionY = (display.height - frameHeight)/3;
			// Only the width is capped to the display here; the minimum size below caps both width
			// and height.
			Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), frameHeight);			
			
			window.setLocation(framePositionX, framePositionY);
			window.setResizable(true);
			window.setSize(preferredSize);
			window.setPreferredSize(preferredSize);
			window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height)));
			// Set last, so the setVisible call in showWindow blocks until the dialog is closed.
			window.setModal(true);
			
			singleton = window;
		} 
		
		return singleton;
	}

	///--CLASS MEMBERS

	private final WindowFileContent parentWindow;
	private final LASFile lasFile;
	private final DaoLogViewTemplate template;
	private final String templateBaseName;
	/**
	 * Copied from the incoming export settings and passed on unchanged into the new settings that
	 * doExportImage builds; the dialog never edits them.
	 */
	private final BigDecimal depthStart;
	private final BigDecimal depthStop;
	private final boolean showCurveFooter;
	private final BigDecimal exportResolution;

	private JRadioButton exportImageJpeg;
	private JRadioButton exportImagePng;
	private JRadioButton exportImageTiff;
	private JTextField exportImagePath;

	/**
	 * Set when validation fails or the export throws. A non-null value stops the export and is
	 * shown to the user.
	 */
	private String validationMessage;
	/**
	 * Set only when the target file already exists; it triggers the overwrite confirmation in
	 * doDialogExport.
	 */
	private String validationMessagePrompt;
	
	public DialogLogViewExportImage(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template, FileViewExportSettings exportSettings) {
		
		this.parentWindow = parentWindow;
		this.lasFile = lasFile;
		this.template = template;
		this.templateBaseName = this.template.getBaseName();
		
		this.depthStart = exportSettings.getDepthStart();
		this.depthStop = exportSettings.getDepthStop();
		this.showCurveFooter = exportSettings.isShowCurveFooter();
		this.exportResolution = exportSettings.getExportResolution();

		this.setTitle("Export Log Image");
		Utilities.setApplicationIcon(this);

		// Any failure while building the controls is reported through logExceptionAlert instead of
		// being thrown, so construction still returns a dialog.
		try {

			// Only the branding header depends on this block. If the logo cannot be read, the
			// header and its instruction text are left out, but the form and buttons are still
			// added.
			try {
				final URL resource = DialogLogViewExportImage.class.getResource("/images/lasWorksLogoMedium.png");
				final BufferedImage brandImage = ImageIO.read(resource);
				
				final JLabel logo = new JLabel(new ImageIcon(brandImage));
				logo.setHorizontalAlignment(SwingConstants.LEFT);
				logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
				
				JPanel headerPanel = new JPanel(new BorderLayout());
				headerPanel.add(logo, BorderLayout.WEST);
				headerPanel.add(
					LogViewWidgetFactory.createHeaderInfoPanel(
						"<html>Specify the file path where you would like to export the log image</html>"
					), BorderLayout.CENTER
				);
				
				this.add(headerPanel, BorderLayout.NORTH);				
			} catch (IOException e) {
				// ignore - branding image could not be read
			}
			
			//-- main panel layout
			
			this.add(buildPanelMain(), BorderLayout.CENTER);
			
			//-- button ribbon
			
			JButton okButton = new JButton("Export"); 
			okButton.setActionCommand(DIALOG_EXPORT_COMMAND);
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

			//-- initialize
			
			this.pack();
			// Must run after buildPanelMain, which creates exportImagePath.
			initUserFeedback();

		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}

	public void close() {
		this.dispose();
		DialogLogViewExportImage.singleton = null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		if (e == null) {
			return;
		}
		
		String command = e.getActionCommand();
		
		// A command not listed here is ignored.
		switch (command) {
			case SELECT_IMAGETYPE_COMMAND:
				selectImageType();
				break;
			case SELECT_IMAGEPATH_COMMAND:
				selectImageFilePath();
				break;
			case DIALOG_EXPORT_COMMAND:
				doDialogExport();
				break;
			case DIALOG_CANCEL_COMMAND:
				doDialogCancel();
				break;
		}
	}

	///-- CONTROLS
	
	private JPanel buildPanelMain() {

		final JPanel result = new JPanel();
		result.setBorder(BorderFactory.createEmptyBorder(0, 20, 5, 15));

		result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
		result.add(buildPanelExport());

		return (result);
	}

	private JPanel buildPanelExport() {
		
		// The format names for which ImageIO has a writer. These decide which radio buttons are
		// shown and whether the saved type can be used.
		final List<String> supportedTypes = Arrays.asList(ImageIO.getWriterFormatNames());  

		FileViewMimeType imageType = AccessLogView.getTemplateSaveImageType();
		// A saved type whose extension has no writer falls back to the default type, so the
		// initial selection is one that can be written.
		if (!supportedTypes.contains(imageType.getPrimaryExtension())) {
			imageType = LogViewConstant.DEFAULT_TEMPLATE_SAVE_IMAGE_TYPE;
		}
		
		this.exportImageJpeg = createRadioButton("JPEG", (imageType == FileViewMimeType.JPEG));
		this.exportImagePng = createRadioButton("PNG", (imageType == FileViewMimeType.PNG));
		// PNG and TIFF are hidden when no writer exists for them; JPEG is always shown.
		this.exportImagePng.setVisible(supportedTypes.contains(FileViewMimeType.PNG.getPrimaryExtension()));
		this.exportImageTiff = createRadioButton("TIFF", (imageType == FileViewMimeType.TIFF));
		this.exportImageTiff.setVisible(supportedTypes.contains(FileViewMimeType.TIFF.getPrimaryExtension()));

		final ButtonGroup exportImageType = new ButtonGroup();
		exportImageType.add(this.exportImageJpeg);
		exportImageType.add(this.exportImagePng);
		exportImageType.add(this.exportImageTiff);

		JPanel exportImageTypePanel = new JPanel(new FlowLayout());
		exportImageTypePanel.add(this.exportImageJpeg);
		exportImageTypePanel.add(this.exportImagePng);
		exportImageTypePanel.add(this.exportImageTiff);

		//-- construct the control panel
		
		String lasFileName = (lasFile == null) ? "" : lasFile.getContentFile().getName().trim();
		// Only a .las or .txt suffix, matched in any case, is stripped. For example "well1.LAS"
		// becomes "well1" and then "well1_".
		if (lasFileName.toUpperCase().endsWith(".LAS") || lasFileName.toUpperCase().endsWith(".TXT")) {
			lasFileName = lasFileName.substring(0, lasFileName.lastIndexOf("."));
		}
		
		if (!lasFileName.isEmpty()) {
			lasFileName += "_";
		}
		
		// Replaces characters not allowed in Windows file names. With a template "Gamma/Res", the
		// default becomes "well1_Gamma_Res.png" in the saved image folder.
		String fileBaseName = this.templateBaseName.replaceAll("[\\\\/:\\*\\?\"<>\\|]", "_"); // replace invalid characters
		String exportImageFolder = AccessLogView.getTemplateSaveDirImage();
		File exportImageFile = new File(exportImageFolder, String.format("%s%s.%s", lasFileName, fileBaseName, imageType.getPrimaryExtension()));
		
		this.exportImagePath = new JTextField(exportImageFile.getAbsolutePath());
		final JButton exportImageButton = new JButton("Browse");
		exportImageButton.setActionCommand(SELECT_IMAGEPATH_COMMAND);
		exportImageButton.addActionListener(this);

		final JPanel result = new JPanel(new GridBagLayout());
		result.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
			
		final GridBagConstraints c = new GridBagConstraints();
		// Starts at -1 and is increased before each row, so the first row is 0.
		int row = -1;
		
		row = row + 1;
		c.gridx = 0;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(new JLabel("Image Type:"), c);

		c.gridx = 1;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.insets = new Insets(0, 0, 5, 5);
		result.add(exportImageTypePanel, c);

 		row = row + 1;
		c.gridx = 0;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(new JLabel("File Path:"), c);

		c.gridx = 1;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Only the path field has a non-zero weight, so any extra width goes to it.
		c.weightx = 1.0;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(this.exportImagePath, c);

		c.gridx = 2;
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(exportImageButton, c);

		return result;
	}

	private JRadioButton createRadioButton(String label, boolean selected) {
		
		final JRadioButton result = new JRadioButton(label);
		result.setSelected(selected);
		result.setActionCommand(SELECT_IMAGETYPE_COMMAND);
		result.addActionListener(this);
		return result;
	}

	private void initUserFeedback() {
		
		this.exportImagePath.requestFocus();
		this.exportImagePath.selectAll();
	}

	/**
	 * An empty path falls back to the user's home folder, and an existing file maps to its parent.
	 * A missing name that contains a dot is treated as a file, so "C:\out\log.png" gives "C:\out"
	 * when it does not exist; anything else is used as is.
	 */
	private File getLastFolder(String path) {
		
		File lastFolder = new File(Utilities.isEmpty(path) ? Utilities.replaceEmpty(System.getProperty("user.home")) : path);
		if (lastFolder.exists()) {
			return(lastFolder.isFile() ? lastFolder.getParentFile() : lastFolder);
		}
		
		if (lastFolder.getName().lastIndexOf(".") != -1) {
			return(lastFolder.getParentFile());
		}
		
		return lastFolder;
	}

	///-- FUNCTIONS
	
	private FileViewMimeType getImageType() {
		
		// A hidden button counts as not selected, and anything that is neither PNG nor TIFF is
		// treated as JPEG.
		if (this.exportImagePng.isVisible() && this.exportImagePng.isSelected()) {
			return FileViewMimeType.PNG;
		}
		
		if (this.exportImageTiff.isVisible() && this.exportImageTiff.isSelected()) {
			return FileViewMimeType.TIFF;
		}
		
		return FileViewMimeType.JPEG;
	}

	/**
	 * Swaps the text after the file name's last dot for the selected type's extension. An empty path is left
	 * as is, and the preference is not saved then. A failure to save the preference is only
	 * logged.
	 */
	private void selectImageType() {
		
		String imagePath = this.exportImagePath.getText();
		if (!Utilities.isEmpty(imagePath)) {
			int extIdx = imagePath.lastIndexOf(".");
			// A dot before the last separator belongs to a folder name, not an extension. For
			// example "/data/v1.2/out" keeps its whole text and becomes "/data/v1.2/out.png".
			if (extIdx < Math.max(imagePath.lastIndexOf(File.separatorChar), imagePath.lastIndexOf('/'))) {
				extIdx = -1;
			}
			String basePath = (extIdx == -1) ? imagePath : imagePath.substring(0, extIdx);
			
			FileViewMimeType imageType = getImageType();
			this.exportImagePath.setText(ensureFileHasExtension(new File(basePath), imageType));
			try {
				AccessLogView.setTemplateSaveImageType(imageType);
			} catch (Throwable e) {
				LASExplorer.logException(e);
			}
		}
	}

	/**
	 * Opens the shared application file chooser at the current path's folder. On cancel the field
	 * is left unchanged; an approved file gets an extension that matches the selected type.
	 */
	private void selectImageFilePath() {
		
		final JFileChooser chooser = LASExplorer.getFileChooser();
		
		File selectedFile = new File(this.exportImagePath.getText());
		chooser.setSelectedFile(selectedFile);
		chooser.setCurrentDirectory(getLastFolder(this.exportImagePath.getText()));
		  
		final int returnVal = chooser.showSaveDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File toFile = LASExplorer.getFileChooser().getSelectedFile();
			
			String filePath = ensureFileHasExtension(toFile, getImageType());
			this.exportImagePath.setText(filePath);
		}
	}
	
	/**
	 * Keeps the path if the text after its last dot is one of the type's extensions; otherwise it
	 * appends the primary extension and does not replace the old one. For example "out.txt" with
	 * PNG becomes "out.txt.png", and "/a.b/out" becomes "/a.b/out.png".
	 */
	private String ensureFileHasExtension(File file, FileViewMimeType type) {
		
		if (file == null) {
			return "";
		}
		
		String path = file.getAbsolutePath();
		
		if (path.lastIndexOf(".") == -1) {
			return String.format("%s.%s", path, type.getPrimaryExtension());
		}
		
		String extension = path.substring(path.lastIndexOf(".")).replaceFirst("\\.", "");
		
		if (!type.getExtensions().contains(extension)) {
			return String.format("%s.%s", path, type.getPrimaryExtension());
		}

		return path;
	}

	///-- DIALOG FUNCTIONS
	
	private void doDialogValidation() {
	
		// Both messages are reset on each run so a result from an earlier attempt cannot block or
		// prompt this one.
		validationMessage = null;
		validationMessagePrompt = null;
		
		String filePath = this.exportImagePath.getText();
		if (Utilities.isEmpty(filePath)) {
			this.validationMessage = "Cannot export log image - missing image file path.";
			this.exportImagePath.requestFocus();
			this.exportImagePath.selectAll();
			return;
		}
		
		File file = new File(filePath);
		if (file.exists()) {
			this.validationMessagePrompt = "WARNING - Export log image file already exists.";
		}
	}

	/**
	 * Runs from the background step. It creates any missing parent folders and saves the type and
	 * folder preferences before exporting. Any Throwable is turned into validationMessage, which
	 * the foreground step then shows.
	 */
	private void doExportImage() {
		try {
			FileViewMimeType imageType = getImageType();
			
			File imageFile = new File(this.exportImagePath.getText());
			File imageDir = imageFile.getAbsoluteFile().getParentFile();
			if (!imageDir.exists()) {
				imageDir.mkdirs();
			}
			
			AccessLogView.setTemplateSaveImageType(imageType);
			AccessLogView.setTemplateSaveDirImage(imageDir.getAbsolutePath());

			// A fresh settings object carries the selected type and the template name, plus the
			// values copied at construction.
			FileViewExportSettings exportSettings = new FileViewExportSettings(this.template.getName(), imageType);
			exportSettings.setDepthStart(this.depthStart);
			exportSettings.setDepthStop(this.depthStop);
			exportSettings.setShowCurveFooter(this.showCurveFooter);
			exportSettings.setExportResolution(this.exportResolution);
			
			this.parentWindow.getActiveWorkspace().exportLogView(imageFile, exportSettings);
			
		//-- detect if an error occurred
			
		} catch (Throwable t) {

			this.validationMessage = "Error detected while exporting the log view image. Check logs for more information.";
			LASExplorer.logExceptionAlert(t);
		}
	}
	
	/**
	 * Validates first and stops with a message on failure. If the file exists, it asks for
	 * confirmation and anything other than YES aborts. Only then does it start the export task.
	 */
	private void doDialogExport() {
		
		this.doDialogValidation();
		if (this.validationMessage != null) {
			JOptionPane.showMessageDialog(this, this.validationMessage);
			return;
		}
		
		if (this.validationMessagePrompt != null) { // allow file overwrite if user confirms action
			final int choice = JOptionPane.showConfirmDialog(
				null, 
				this.validationMessagePrompt +					
					"\nSelecting 'YES' will over-write the existing file." + 
					"\n\nAre you sure?",
				"Export Log Image Confirmation",
				JOptionPane.YES_NO_OPTION
			);
			
			if (choice != JOptionPane.YES_OPTION) {
				return;
			}
		}

		final DialogLogViewExportImage dialog = this;
		TaskManager.doWorkUnknownDuration(
				this, 
				"Exporting Log Image",
				false, 
				new BackgroundWork(this, TaskType.LOGVIEW_EXPORT_IMAGE) {
					
					@Override
					public void doBackgroundWork() {
						// Checked again here so the export is skipped if validation left a
						// message.
						if (dialog.validationMessage == null) {
							dialog.doExportImage();
						}
					}
				},
				new ForegroundWork(this, TaskType.LOGVIEW_EXPORT_IMAGE) {
					
					@Override
					protected void doForegroundWork() {
						// On error the dialog stays open with the message shown so the user can
						// correct the path; on success it closes and clears the singleton.
						if (dialog.validationMessage != null) {
							JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
							return;
						}
						
						dialog.close();
					}
				}
		);
	}

	/**
	 * Closes without exporting. A type preference already saved by selectImageType stays saved.
	 */
	private void doDialogCancel() {
		this.close();
	}
}
