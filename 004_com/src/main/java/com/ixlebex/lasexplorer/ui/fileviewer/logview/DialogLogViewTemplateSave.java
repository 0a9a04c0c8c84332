package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewExportSettings;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewMimeType;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.BorderLayout;
import java.awt.Cursor;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DialogLogViewTemplateSave extends JDialog implements ActionListener {
	private static final long serialVersionUID = -4099485836098194888L;
	private static final String DIALOG_DELETE_COMMAND = "DIALOG_DELETE";
	private static final String DIALOG_EXPORT_COMMAND = "DIALOG_EXPORT";
	private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
	private static final String DIALOG_SAVE_COMMAND   = "DIALOG_SAVE";
	
	private static DialogLogViewTemplateSave singleton;
	
	private final WindowFileContent parentWindow;
	private final LASFile lasFile;
	private final DaoLogViewTemplate template;
	private final String templateBaseName;
	private final String templateDraftName;
	private final boolean templateDraftForceSave;
	
	private JTextField saveTemplateAs;
	private String     verificationMessage, validationMessage;
	
	/**
	 * Show an instance of this window.
	 * 
	 * @param parentWindow
	 * @param lasFile
	 * @param template
	 * @param forceDraftSave
	 */
	public static void showWindow(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template, boolean forceDraftSave) {
		getSingleton(parentWindow, lasFile, template, forceDraftSave).setVisible(true);		
	}
	
	/**
	 * Return the open dialog, creating and laying it out when none exists.
	 * 
	 * @param parentWindow
	 * @param lasFile
	 * @param template
	 * @param forceDraftSave
	 * @return the dialog instance
	 */
	private static DialogLogViewTemplateSave getSingleton(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template, boolean forceDraftSave) {
		// Only the first call's arguments are used. While a dialog exists, later calls return it
		// unchanged and ignore their arguments. close() clears the field, so the next call builds
		// a fresh dialog.
		if (singleton == null) {
			final DialogLogViewTemplateSave window = new DialogLogViewTemplateSave(parentWindow, lasFile, template, forceDraftSave);
			
			// Close requests are routed to close(). When a forced draft save is closed from the
			// title bar or Esc, the draft is discarded, because Cancel is hidden in that mode.
			window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent we) {
					window.close(window.template.isDraft() && window.templateDraftForceSave);
				}
			});
			JRootPane rootPane = window.getRootPane();
			// Esc raises the same WINDOW_CLOSING event, so it takes the windowClosing path above.
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(LogViewWidgetFactory.ESC_KEY, "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
			rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING", new AbstractAction() {
				private static final long serialVersionUID = -4686523145958574026L;
				@Override
				public void actionPerformed(ActionEvent e) {
					window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
				}
			});
			
			//
			// Size and position the dialog within the display bounds
			//
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			// Size is at least 500x200 and is placed centred horizontally and a third of the way
			// down. Example: on a 1920x1040 display with a packed size of 430x180, this gives
			// 500x200 at (710, 280).
			final int frameWidth = (window.getWidth() > 500 ? window.getWidth(): 500);
			final int frameHeight= (window.getHeight() > 200 ? window.getHeight() : 200);
			final int framePositionX = (display.width - frameWidth) / 2;
			final int framePositionY = (display.height - frameHeight) / 3;
			// Only the width is clamped to the display here; the minimum size below clamps both
			// dimensions.
			final Dimension preferredSize = new Dimension(Math.min(frameWidth,  display.width), frameHeight);
			
			window.setLocation(framePositionX, framePositionY);
			window.setResizable(true);
			window.setSize(preferredSize);
			window.setPreferredSize(preferredSize);
			window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height)));
			// The dialog is modal, so the setVisible(true) call in showWindow blocks until close()
			// disposes it.
			window.setModal(true);
			
			DialogLogViewTemplateSave.singleton = window;
		}
		
		return DialogLogViewTemplateSave.singleton;
	}
	
	/**
	 * Instsantiate the window.
	 * 
	 * @param parentWindow
	 * @param lasFile
	 * @param template
	 * @param forceDraftSave
	 */
	public DialogLogViewTemplateSave(WindowFileContent parentWindow, LASFile lasFile, DaoLogViewTemplate template, boolean forceDraftSave) {
		this.parentWindow= parentWindow;
		this.lasFile     = lasFile;
		this.template    = template;
		// Both names are captured before anything can rename the template. The save and delete
		// paths look templates up by these names.
		this.templateBaseName = this.template.getBaseName();
		this.templateDraftName= this.template.getDraftName();
		this.templateDraftForceSave = forceDraftSave;
		
		final String userFeedbackInfo = (this.template.isDraft() ? "<html>Would you like to save the changes made to your template?</html>" : "<html>Specify the name of this template</html>");
		
		this.setTitle("Save Template");
		Utilities.setApplicationIcon(this);
		
		try {
			// 
			// Top logo and explanatory information...
			//
			try {
				URL resource = DialogLogViewTemplateSave.class.getResource("/images/lasWorksLogoMedium.png");
				BufferedImage brandImage = ImageIO.read(resource);
				JLabel logo = new JLabel(new ImageIcon(brandImage));
				logo.setHorizontalAlignment(SwingConstants.LEFT);
				logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
				
				JPanel headerPanel = new JPanel(new BorderLayout());
				headerPanel.add(logo, BorderLayout.WEST);
				headerPanel.add(LogViewWidgetFactory.createHeaderInfoPanel(userFeedbackInfo), BorderLayout.CENTER);

				// If the logo cannot be read, the header panel is not added at all, including its
				// info text.
				this.add(headerPanel, BorderLayout.NORTH);
			} catch (IOException e) {
				// Just use the image as decoration ...
			}
			
			this.add(buildPanelMain(), BorderLayout.CENTER);
			
			// Bottom command ribbon...
			JButton saveButton = new JButton("Save");
				saveButton.setActionCommand(DIALOG_SAVE_COMMAND);
				saveButton.addActionListener(this);
			JButton deleteButton = new JButton("Don't Save");
				deleteButton.setActionCommand(DIALOG_DELETE_COMMAND);
				deleteButton.addActionListener(this);
				// Discarding applies only to drafts.
				deleteButton.setVisible(this.template.isDraft());
			JButton exportButton = new JButton("Export");
				exportButton.setActionCommand(DIALOG_EXPORT_COMMAND);
				exportButton.addActionListener(this);				
			JButton cancelButton = new JButton("Cancel");
				cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
				cancelButton.addActionListener(this);
				// Under a forced draft save, the user must either save or discard.
				cancelButton.setVisible(!this.templateDraftForceSave);
				
			Box cmdRibbon = new Box(BoxLayout.X_AXIS);
			cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 20));
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(cancelButton);
			cmdRibbon.add(exportButton);
			cmdRibbon.add(deleteButton);
			cmdRibbon.add(saveButton);
				
			this.add(cmdRibbon, BorderLayout.SOUTH);
			this.pack();
			
			// This runs after pack() so the field exists and is laid out before it takes focus.
			initUserFeedback();
		}
		catch(Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}				
	}
	
	/**
	 * Close the dialog
	 * @param deleteTemplate
	 */
	public void close(boolean deleteTemplate) {
		// The base template is selected again before the draft is deleted. If no base template
		// exists, the selected template becomes null.
		if (deleteTemplate) {
			DaoLogViewTemplate original = AccessLogView.templateLookup(this.templateBaseName);
			if (original != null) {
				original.setSelected(true);
				AccessLogView.templateSaveSelected(original);
			}
			AccessLogView.templateDelete(this.template);
			PanelFileContent workspace = this.parentWindow.getActiveWorkspace();
			if (workspace != null) {
				LogViewPanelState logViewState = (LogViewPanelState) workspace.getLogViewState();
					if (logViewState != null) {
					logViewState.setTemplateChanged(true);
					logViewState.setTemplateSelected(original);
				}
				workspace.refreshLogView(logViewState, true);
				this.parentWindow.setLogViewPanelStateAll(logViewState, true);
			}
		}
		this.dispose();
		// Clearing the field lets the next showWindow build a dialog for the new template.
		DialogLogViewTemplateSave.singleton = null;	// Don't persist the singleton...
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e == null) {
			return;
		}
		String command = e.getActionCommand();
		
		// Unrecognised commands are ignored.
		switch(command) {
			case DIALOG_DELETE_COMMAND:
				this.doDialogDelete();
				break;
			case DIALOG_EXPORT_COMMAND:
				this.doDialogExport();
				break;
			case DIALOG_CANCEL_COMMAND:
				this.doDialogCancel();
				break;
			case DIALOG_SAVE_COMMAND:
				this.doDialogSave();
				break;
		}
	}
	
	private JPanel buildPanelMain() {
		JPanel configPanel = new JPanel();
			configPanel.setLayout(new BoxLayout(configPanel, BoxLayout.Y_AXIS));
			configPanel.add(buildPanelSaveTemplate());
		
		JPanel result = new JPanel(new BorderLayout());
			result.setBorder(BorderFactory.createEmptyBorder(20, 20, 5, 15));
			result.add(configPanel, BorderLayout.CENTER);
			
		return result;
	}
	
	
	/**
	 * Allow user to specify the name under which the template is saved.
	 * 
	 * @return the panel holding the template name field
	 */
	private JPanel buildPanelSaveTemplate() {
		// The field is pre-filled with the base name, even for a draft.
		saveTemplateAs = new JTextField(templateBaseName);
		
		JPanel result  = new JPanel(new GridBagLayout());
			result.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 5, 5, 5);
		c.gridwidth = 1;
		
		// Starts at -1 so the first ++row yields row 0.
		int row = -1;
		
		c.gridx = 0; c.gridy = ++row;
		c.anchor= GridBagConstraints.EAST;
		c.fill  = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.insets  = new Insets(0, 5, 5, 5);
		result.add(new JLabel("Template:"), c);
		
		c.gridx = 1; c.gridy = row;
		c.anchor= GridBagConstraints.WEST;
		c.fill  = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets  = new Insets(0, 5, 5, 5);
		result.add(saveTemplateAs, c);
		
		return result;
	}
	
	/**
	 * If the template is a draft, the name field is immediately placed into edit mode.
	 */
	private void initUserFeedback() {
		if (this.template.isDraft()) {
			saveTemplateAs.requestFocus();
			// Selecting the whole name lets typing replace it.
			saveTemplateAs.selectAll();
		}
	}
	
	/**
	 * Scrub the data the user has selected and programmatically reject anything that 
	 * will cause an error.
	 * 
	 */
	private void doDialogValidation() { 
		// Reset validation
		this.verificationMessage = null;
		this.validationMessage   = null;
		
		// User error - Template name
		String templateName = saveTemplateAs.getText();
		// A blank name, or one ending in "*" (for example "Logs *" or "Logs*"), is rejected.
		if (Utilities.isEmpty(templateName) || templateName.endsWith(" *") || templateName.endsWith(" *".trim())) {
			this.validationMessage = new StringBuilder().append("Invalid template name - ")
														.append(Utilities.isEmpty(templateName) ? "name cannot be blank.": String.format("name cannot end with '%s'", " *"))
														.toString();
			saveTemplateAs.requestFocus();
			saveTemplateAs.selectAll();
		} 
		// Warn caller of template overwrite
		if (!this.templateBaseName.equalsIgnoreCase(templateName) && AccessLogView.templateExists(templateName)) {
			this.verificationMessage = "This template already exists.\n\nDo you wish to over-write?";
		} 
	}
	
	/**
	 * Save the template under the name entered by the user and export its configuration.
	 */
	private void doTemplateSave() {
		try {
			// 
			// Save the template - first get the currently active workspace and its log view state.
			//
			String targetName = null;
			PanelFileContent workspace = this.parentWindow.getActiveWorkspace();	// Get currently selected panel
			LogViewPanelState logViewState = (workspace == null ? null : (LogViewPanelState) workspace.getLogViewState());
			
			// targetName stays null when the lookup fails, and then nothing is exported.
			if (this.template.isDraft()) {
				// Get the draft template and rename it to the new name.
				DaoLogViewTemplate draft = AccessLogView.templateLookup(this.templateDraftName);
				if (draft != null) {
					targetName = saveTemplateAs.getText();
					// . . . remove any existing template with that name . . .
					if (AccessLogView.templateExists(targetName)) {
						// Any template already holding the target name is deleted first, so the
						// renamed draft does not duplicate a name.
						AccessLogView.templateDelete(AccessLogView.templateLookup(targetName));
					}
					// . . . then rename the draft as a new template . . .
					draft.setName(targetName);
					draft.setSelected(true);				// Set as the last selected template
					AccessLogView.templateSaveSelected(draft);
					// . . . and set the template state changed to signal the template select screen to refresh
					if (logViewState != null) {
						logViewState.setTemplateChanged(true);
						logViewState.setTemplateSelected(draft);
					}
				}
			} else {
				// Get the existing template and save it under the new name.
				DaoLogViewTemplate original = AccessLogView.templateLookup(this.templateBaseName);
				if (original != null) {
					targetName = saveTemplateAs.getText();
					// When the name is unchanged (ignoring case), nothing is renamed, but
					// targetName is still set, so the config is exported under the existing name.
					if (!this.templateBaseName.equalsIgnoreCase(targetName)) {
						// We are changing the name of our selected template . . .
						if (AccessLogView.templateExists(targetName)) {
							AccessLogView.templateDelete(AccessLogView.templateLookup(targetName));
						}
						
						// Remove the existing template configuration file from disk before saving under the new name.
						LogViewConstant.removeTemplateConfigFileQuietly(this.template.getName());

						
						// The original is deselected so that only the saved-as copy ends up
						// selected.
						original.setSelected(false);
						AccessLogView.templateSaveSelected(original);		// Clear the selected status of the original
						DaoLogViewTemplate saveAsVersion = this.template.saveAs(targetName, true);
						AccessLogView.templateSave(saveAsVersion);
						if (logViewState != null) {
							logViewState.setTemplateChanged(true);
							logViewState.setTemplateSelected(saveAsVersion);
						}
					}
				}
			}
			
			//
			// Then export the configuration file of the saved template...
			//
			if (workspace != null) {
				if (targetName != null) {
					File saveConfigFile = LogViewConstant.retrieveTemplateConfigFile(targetName);
					FileViewExportSettings exportSettings = new FileViewExportSettings(targetName, FileViewMimeType.INI);
					workspace.exportLogView(saveConfigFile, exportSettings);
				}
				// The views are refreshed only when one of the branches above marked the template
				// as changed.
				if (logViewState != null && logViewState.isTemplateChanged()) {
					workspace.refreshLogView(logViewState, true);
					this.parentWindow.setLogViewPanelStateAll(this.parentWindow.getLogViewPanelStateChanged(), true);
				}
			}			
		} catch (Throwable t) {
			// Setting the message keeps the dialog open in the foreground step.
			this.validationMessage = "Error detected while saving the template. Check logs for more information.";
			LASExplorer.logExceptionAlert(t);
		}
	}
	
	/**
	 * Save this template into the database based on user use of the dialog.
	 */
	private void doDialogSave() {
		
		this.doDialogValidation();	// Ensure we can even attempt to save the data...
		if (this.verificationMessage != null) {
			// The overwrite prompt comes before the validation result. Confirming an invalid name
			// still ends in the validation message, and nothing is saved.
			int choice = JOptionPane.showConfirmDialog(null, this.verificationMessage, "Confirm Save Template", JOptionPane.YES_NO_OPTION);
			if (choice != JOptionPane.YES_OPTION) {
				return;
			}
		}
		
		// Save the template - with an indefinite progress bar
		final DialogLogViewTemplateSave dialog = this;
		TaskManager.doWorkUnknownDuration(this, "Saving Template", false, new BackgroundWork(this, TaskType.LOGVIEW_SAVE_TEMPLATE) {
			@Override
			public void doBackgroundWork() throws Exception {
				// Only save when validation passed; otherwise the user is alerted and may retry.
				// The save reads and refreshes Swing widgets, so it runs on the event thread.
				if (dialog.validationMessage == null) {
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							dialog.doTemplateSave();
						}
					});
				}
			}
			
		}, new ForegroundWork(this, TaskType.LOGVIEW_SAVE_TEMPLATE) {
			
			@Override
			protected void doForegroundWork() {
				// The dialog stays open after a validation or save error so the user can retry.
				// validationMessage also carries save failures set in doTemplateSave.
				if (dialog.validationMessage != null) {
					JOptionPane.showMessageDialog(dialog, validationMessage);
					return;
				} else {
					dialog.close(false);
				}
				
			}
			
		});
	}
	
	/**
	 * Delete the current template. This is only applicable if the template was a draft.
	 */
	private void doDialogDelete() {
		this.close(true);
	}
	
	/**
	 * Export the saved version of this template.
	 */
	private void doDialogExport() {
		try {
			ICommand command = new DoLogViewExportTemplate(this.parentWindow, this.template);
			Database.incCommandUsage(command.getId());

			// This uses the shared instance; the cursor is restored in finally, even if the export
			// throws.
			singleton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			command.run();
		} catch (Throwable t) {
			LASExplorer.logExceptionAlert(t);
		} finally {
			singleton.setCursor(null);
		}
	}
	
	/**
	 * Close this dialog without saving any data.
	 */
	private void doDialogCancel() {
		this.close(false);
	}
}
