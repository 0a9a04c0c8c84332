/*
 * A modal dialog that edits two log view settings: how curve headers behave while scrolling
 * (freeze, unfreeze or split), and a log banner title built from seven slots that alternate free
 * text and header mnemonics taken from an LAS file. One static singleton holds the open dialog:
 * showWindow builds, sizes and shows it, and close disposes it and clears the singleton. Widgets
 * are seeded from the parent window's log view state, and edits are copied into a working
 * DaoLogViewTemplateTitle that also renders a live sample. Save validates first, then runs the
 * persist step on the event thread through TaskManager, writing to AccessLogView and the active
 * workspace before closing.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Parameter;
import com.ixlebex.lasexplorer.data.lasfile.ParametersSection;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplateTitle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.ui.fileviewer.PanelFileContent;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The dialog is its own listener for buttons, radio buttons, combo boxes and text documents;
 * actionPerformed routes events by action command string.
 */
public class DialogLogViewHeaderBehavior extends JDialog implements ActionListener, DocumentListener {
	
	private static final long serialVersionUID = -1913512418983973584L;

	/**
	 * The dialog is modal, so setVisible(true) blocks until it is hidden or disposed. While a
	 * dialog already exists, a call reuses it and ignores the new arguments.
	 */
	public static void showWindow(WindowFileContent parentWindow, LASFile lasFile) {
		getSingleton(parentWindow, lasFile).setVisible(true);
	}

	/**
	 * Builds the dialog only when no singleton exists; close() resets the field, so the next call
	 * rebuilds from the current log view state.
	 */
	private static DialogLogViewHeaderBehavior getSingleton(WindowFileContent parentWindow, LASFile lasFile) {
		if(singleton == null) {
			DialogLogViewHeaderBehavior window = new DialogLogViewHeaderBehavior(parentWindow, lasFile);
			// Window-manager closing is routed through close() so the singleton is cleared; a
			// plain hide on close would leave a stale dialog in the field.
			window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		    window.addWindowListener(new WindowAdapter() {
		        @Override
		        public void windowClosing(WindowEvent we) {
		            window.close();
		        }
		    });
			JRootPane rootPane = window.getRootPane();
			// Escape dispatches a WINDOW_CLOSING event, so it takes the same close() path as the
			// title-bar button.
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(LogViewWidgetFactory.ESC_KEY, "com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
			rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING", new AbstractAction() {
			    private static final long serialVersionUID = -4686523145958574026L;
				@Override
			    public void actionPerformed(ActionEvent e) {
			        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
			    }
			});
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			// The size is enforced after pack(): width at least 1024 and height at least 300,
			// keeping the packed size if it is larger. Example: packed 900x450 on a 1920x1040
			// usable area gives 1024x450 at x=(1920-1024)/2=448 and y=(1040-450)/3=196.
			int frameWidth = window.getWidth() > 1024 ? window.getWidth() : 1024;
			int frameHeight = window.getHeight() > 300 ? window.getHeight() : 300;
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;
			// Only the width is clamped to the usable screen here; the minimum size below clamps
			// both dimensions.
			Dimension preferredSize = new Dimension(Math.min(frameWidth, display.width), frameHeight);
			window.setLocation(framePositionX, framePositionY);
			window.setResizable(true);
			window.setSize(preferredSize);
			window.setPreferredSize(preferredSize);
			window.setMinimumSize(new Dimension(Math.min(frameWidth, display.width), Math.min(frameHeight, display.height)));
			// Modality is set before the dialog is stored and shown.
			window.setModal(true);
			singleton = window;
		}
		return singleton;
	}
	
	/**
	 * The layout is logo and info text in the north, settings in the center, and the Cancel/Save
	 * ribbon in the south. Any Throwable during construction is logged with an alert, and the
	 * dialog object is still returned, possibly partly built.
	 */
	public DialogLogViewHeaderBehavior(WindowFileContent parentWindow, LASFile lasFile) {
		this.parentWindow = parentWindow;
		this.lasFile = lasFile;
		setTitle("Header Properties");
		Utilities.setApplicationIcon(this);
		try {
			try {
				// If the logo image cannot be read, the IOException skips only the north panel;
				// the rest of the dialog is still built.
				URL resource = DialogLogViewHeaderBehavior.class.getResource("/images/lasWorksLogoMedium.png");
				BufferedImage brandImage = ImageIO.read(resource);
				JLabel logo = new JLabel(new ImageIcon(brandImage));
				logo.setHorizontalAlignment(SwingConstants.LEFT);
				logo.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
				JPanel headerInfoPanel = LogViewWidgetFactory.createHeaderInfoPanel("<html>Curve headers and log banners will be displayed according to the settings in this dialog</html>");
				JPanel headerPanel = new JPanel(new BorderLayout());
				headerPanel.add(logo, BorderLayout.WEST);
				headerPanel.add(headerInfoPanel, BorderLayout.CENTER);
				add(headerPanel, BorderLayout.NORTH);
			} catch (IOException e) {
				// the dialog is shown without the header panel
			}
			add(buildPanelMain(), BorderLayout.CENTER);
			JButton okButton = new JButton("Save");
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
			add(cmdRibbon, BorderLayout.SOUTH);
			// pack() must run before getSingleton reads getWidth/getHeight to apply the minimum
			// frame size.
			pack();
			// Runs last because it reads the title widgets created by buildPanelMain.
			initUserFeedback();
		} catch(Throwable t) {
			LASExplorer.logExceptionAlert(t);
		}
	}
	
	/**
	 * Disposes the window and forgets it, so any edits that were not saved are dropped along with
	 * it.
	 */
	public void close() {
		this.dispose();
		singleton = null;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// A null event is ignored. Commands not listed below fall through the switch and do
		// nothing.
		if(e == null) {
			return;
		}
		String command = e.getActionCommand();
		switch(command) {
		case TEMPLATE_TITLE_TOGGLE_COMMAND:
			updateTemplateTitleUI();
			break;
		case TEMPLATE_TITLE_CLEAR_COMMAND:
			clearSampleTitle();
			break;
		case TEMPLATE_TITLE_SAMPLE_COMMAND:
			updateSampleTitle();
			break;
		case DIALOG_SAVE_COMMAND:
			doDialogSave();
			break;
		case DIALOG_CANCEL_COMMAND:
			doDialogCancel();
			break;
		}
	}
	
	@Override
	public void insertUpdate(DocumentEvent e) {
		if(e.getLength() > 0) {
			updateSampleTitle();
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		if(e.getLength() > 0) {
			updateSampleTitle();
		}
	}

	/**
	 * Plain text fields report only inserts and removes, so attribute changes need no sample
	 * refresh.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		// nothing to do
	}
	
	/**
	 * Wraps the single settings section in a vertical box with outer padding.
	 */
	private JPanel buildPanelMain() {
		JPanel configPanel = new JPanel();
		configPanel.setLayout(new BoxLayout(configPanel, BoxLayout.Y_AXIS));
		configPanel.add(buildPanelTemplateHeader());
		JPanel result = new JPanel(new BorderLayout());
		result.setBorder(BorderFactory.createEmptyBorder(20, 20, 5, 15));
		result.add(configPanel, BorderLayout.CENTER);
		return result;
	}
	
	private JPanel buildPanelTemplateHeader() {
		// The stored title options string is parsed into a fresh working object. That object must
		// exist before buildPanelTitleBuilder runs further down, and edits never touch the stored
		// state until saved.
		LogViewPanelState state = (LogViewPanelState) parentWindow.getLogViewPanelState();
		LogViewHeaderBehavior behavior = state.getTemplateHeaderBehavior();
		String titleOptionsValue = state.getTemplateTitleOptions();
		this.templateTitleOptions = new DaoLogViewTemplateTitle(titleOptionsValue);
		
		lockHeader = new JRadioButton("Freeze");
		lockHeader.setSelected(behavior == LogViewHeaderBehavior.LOCK);
		scrollHeader = new JRadioButton("Unfreeze");
		// HIDE has no button of its own and is shown as Unfreeze. Because doHeaderSave maps
		// Unfreeze to SCROLL, a stored HIDE becomes SCROLL once saved.
		scrollHeader.setSelected(behavior == LogViewHeaderBehavior.SCROLL || behavior == LogViewHeaderBehavior.HIDE);
		splitHeader = new JRadioButton(LogViewHeaderBehavior.SPLIT.getDisplayName());
		splitHeader.setSelected(behavior == LogViewHeaderBehavior.SPLIT);
		ButtonGroup headerBehaviorGroup = new ButtonGroup();
		headerBehaviorGroup.add(lockHeader);
		headerBehaviorGroup.add(scrollHeader);
		headerBehaviorGroup.add(splitHeader);
		JPanel headerBehaviorPanel = new JPanel(new FlowLayout());
		headerBehaviorPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		headerBehaviorPanel.add(lockHeader);
		headerBehaviorPanel.add(scrollHeader);
		headerBehaviorPanel.add(splitHeader);
		
		templateTitleOn = new JRadioButton("Yes");
		// Each radio button takes its own flag from the options object, so Yes and No are seeded
		// independently.
		templateTitleOn.setSelected(templateTitleOptions.isTitleOn());
		templateTitleOn.setActionCommand(TEMPLATE_TITLE_TOGGLE_COMMAND);
		templateTitleOn.addActionListener(this);
		templateTitleOff = new JRadioButton("No");
		templateTitleOff.setSelected(templateTitleOptions.isTitleOff());
		templateTitleOff.setActionCommand(TEMPLATE_TITLE_TOGGLE_COMMAND);
		templateTitleOff.addActionListener(this);
		ButtonGroup templateTitleOnOffGroup = new ButtonGroup();
		templateTitleOnOffGroup.add(templateTitleOn);
		templateTitleOnOffGroup.add(templateTitleOff);
		JPanel templateTitleOnOffPanel = new JPanel(new FlowLayout());
		templateTitleOnOffPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		templateTitleOnOffPanel.add(templateTitleOn);
		templateTitleOnOffPanel.add(templateTitleOff);
		templateTitleClearButton = new JButton("Clear");
		templateTitleClearButton.setActionCommand(TEMPLATE_TITLE_CLEAR_COMMAND);
		templateTitleClearButton.addActionListener(this);
		templateTitleBuilderPanel = buildPanelTitleBuilder();
		templateTitleSampleLabel = new JLabel("Sample:");
		templateTitleSample = new JLabel("");
		Font f = templateTitleSample.getFont();
		// The XOR flips the bold bit, so a plain base font becomes bold and a bold one becomes
		// plain; the size grows by one point.
		templateTitleSample.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD, f.getSize() + 1));
		templateTitleSample.setForeground(Color.BLACK);
		
		JPanel result = new JPanel(new GridBagLayout());
		result.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		GridBagConstraints c = new GridBagConstraints();
		// Starts at -1 so the first ++row places the first component on row 0.
		int row = -1;
		c.gridx = 0;
		c.gridy = ++row;
		// The grid has five columns. Section labels span all of them, and the row labels sit in
		// column 0 with a deeper left inset.
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0D;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(LogViewWidgetFactory.createSectionLabel("Curve Headers"), c);
		
		c.gridx = 0;
		c.gridy = ++row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0D;
		c.insets = new Insets(0, 15, 5, 5);
		result.add(new JLabel("Display:"), c);
		
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 4;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0D;
		c.insets = new Insets(0, 0, 5, 5);
		result.add(headerBehaviorPanel, c);
		
		c.gridx = 0;
		c.gridy = ++row;
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0D;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(LogViewWidgetFactory.createSectionLabel("Log Banner"), c);
		
		c.gridx = 0;
		c.gridy = ++row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0D;
		c.insets = new Insets(0, 15, 5, 5);
		result.add(new JLabel("Display:"), c);
		
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0D;
		c.insets = new Insets(0, 0, 5, 5);
		result.add(templateTitleOnOffPanel, c);
		
		c.gridx = 2;
		c.gridy = row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0D;
		c.insets = new Insets(0, 15, 5, 5);
		result.add(templateTitleClearButton, c);
		
		c.gridx = 3;
		c.gridy = row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0D;
		c.insets = new Insets(0, 0, 5, 5);
		result.add(templateTitleSampleLabel, c);
		
		c.gridx = 4;
		c.gridy = row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Only the sample label has horizontal weight, so it takes the extra width when the dialog
		// is resized.
		c.weightx = 1D;
		c.insets = new Insets(0, 5, 5, 5);
		result.add(templateTitleSample, c);
		
		c.gridx = 0;
		c.gridy = ++row;
		c.gridwidth = 5;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1D;
		c.insets = new Insets(0, 15, 5, 0);
		// The title builder panel spans the full width on the last row.
		result.add(templateTitleBuilderPanel, c);
		
		return result;
	}
	
	/**
	 * Maps the legacy on/off flags onto slot values before the widgets are built. For example,
	 * with the LAS name, UWI and free text "Run 2" all on, slots 1 to 4 become FILE, "-", UWI and
	 * "- Run 2". updateSampleTitle clears those flags during construction, so afterwards only the
	 * slot values matter.
	 */
	private JPanel buildPanelTitleBuilder() {
		String headerField1Value = templateTitleOptions.getHeaderField1();
		if(templateTitleOptions.isLasNameOn()) {
			headerField1Value = "FILE";
		}
		String textField2Value = templateTitleOptions.getTextField2();
		if(templateTitleOptions.isLasNameOn() && (templateTitleOptions.isUwiNameOn() || templateTitleOptions.isFreeTextOn())) {
			textField2Value = "-";
		}
		String headerField3Value = templateTitleOptions.getHeaderField3();
		// The UWI slot is filled only when the file has a well info section to pick it from.
		if(templateTitleOptions.isUwiNameOn() && lasFile != null && lasFile.getWellInfoSection() != null) {
			headerField3Value = "UWI";
		}
		String textField4Value = templateTitleOptions.getTextField4();
		if(templateTitleOptions.isFreeTextOn() && !Utilities.isEmpty(templateTitleOptions.getFreeText())) {
			// A "- " separator is added only when a name or UWI precedes the free text.
			String delim = templateTitleOptions.isLasNameOn() || templateTitleOptions.isUwiNameOn() ? "- " : "";
			textField4Value = String.format("%s%s", delim, templateTitleOptions.getFreeText());
		}
		
		// Each field registers the dialog as its document listener, and each combo box preselects
		// the entry that matches its stored mnemonic.
		this.textField0 = createTitleBuilderTextField(templateTitleOptions.getTextField0());
		this.headerField1 = createTitleBuilderComboBox(headerField1Value);
		this.textField2 = createTitleBuilderTextField(textField2Value);
		this.headerField3 = createTitleBuilderComboBox(headerField3Value);
		this.textField4 = createTitleBuilderTextField(textField4Value);
		this.headerField5 = createTitleBuilderComboBox(templateTitleOptions.getHeaderField5());
		this.textField6 = createTitleBuilderTextField(templateTitleOptions.getTextField6());
		
		GridBagConstraints c = new GridBagConstraints();
		// Row 0 holds column captions and row 1 holds the widgets. Text columns get weight 1 and
		// header columns 0.5, so text fields take twice the share of extra width.
		int row = -1;
		c.insets = new Insets(0, 3, 0, 3);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		JPanel result = new JPanel(new GridBagLayout());
		result.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		c.gridx = 0;
		c.gridy = ++row;
		c.weightx = 1D;
		result.add(createTitleBuilderTextLabel(), c);
		
		c.gridx = 1;
		c.gridy = row;
		c.weightx = 0.5D;
		result.add(createTitleBuilderValueLabel(), c);
		
		c.gridx = 2;
		c.gridy = row;
		c.weightx = 1D;
		result.add(createTitleBuilderTextLabel(), c);
		
		c.gridx = 3;
		c.gridy = row;
		c.weightx = 0.5D;
		result.add(createTitleBuilderValueLabel(), c);
		
		c.gridx = 4;
		c.gridy = row;
		c.weightx = 1D;
		result.add(createTitleBuilderTextLabel(), c);
		
		c.gridx = 5;
		c.gridy = row;
		c.weightx = 0.5D;
		result.add(createTitleBuilderValueLabel(), c);
		
		c.gridx = 6;
		c.gridy = row;
		c.weightx = 1D;
		result.add(createTitleBuilderTextLabel(), c);
		
		c.gridx = 0;
		c.gridy = ++row;
		c.weightx = 1D;
		result.add(this.textField0, c);
		
		c.gridx = 1;
		c.gridy = row;
		c.weightx = 0.5D;
		result.add(this.headerField1, c);
		
		c.gridx = 2;
		c.gridy = row;
		c.weightx = 1D;
		result.add(this.textField2, c);
		
		c.gridx = 3;
		c.gridy = row;
		c.weightx = 0.5D;
		result.add(this.headerField3, c);
		
		c.gridx = 4;
		c.gridy = row;
		c.weightx = 1D;
		result.add(this.textField4, c);
		
		c.gridx = 5;
		c.gridy = row;
		c.weightx = 0.5D;
		result.add(this.headerField5, c);
		
		c.gridx = 6;
		c.gridy = row;
		c.weightx = 1D;
		result.add(this.textField6, c);
		
		return result;
	}
	
	private JLabel createTitleBuilderTextLabel() {
		return createTitleBuilderLabel("Text");
	}
	
	private JLabel createTitleBuilderValueLabel() {
		return createTitleBuilderLabel("Header Value");
	}
	
	private JLabel createTitleBuilderLabel(String label) {
		JLabel result = new JLabel(label);
		result.setHorizontalAlignment(SwingConstants.CENTER);
		return result;
	}
	
	private JTextField createTitleBuilderTextField(String value) {
		JTextField result = new JTextField(TEXTFIELD_WIDTH);
		result.setHorizontalAlignment(SwingConstants.CENTER);
		if(!Utilities.isEmpty(value)) {
			result.setText(value);
		}
		result.getDocument().addDocumentListener(this);
		return result;
	}
	
	/**
	 * Entries are a blank choice, then the FILE pair when a file name exists, then a "~WELL"
	 * heading with sorted well mnemonics, then a "~PARAMETER" heading with sorted mnemonics from
	 * every parameter section. Names in RESERVED_OPTIONS are left out. The given mnemonic selects
	 * the first entry that starts with it in upper case, and the blank entry is selected
	 * otherwise.
	 */
	private JComboBox<String> createTitleBuilderComboBox(String mnemonic) {
		List<String> items = new ArrayList<>();
		// The HTML line break gives the blank choice a full-height row in the list. The same
		// markup is used as a spacer before each section heading.
		items.add("<html><br/></html>");
		String lasFileName = DaoLogViewTemplateTitle.retrieveLasFileName(lasFile);
		if(!Utilities.isEmpty(lasFileName)) {
			items.add(formatHeaderPair("FILE", lasFileName));
		}
		WellInfoSection wellSection = lasFile.getWellInfoSection();
		if(wellSection != null) {
			List<String> wellItems = new ArrayList<>();
			for(WellInfo info : wellSection.getRows()) {
				if(info != null && !Utilities.isEmpty(info.getMnemonic())) {
					// Mnemonics are upper-cased before the reserved check and the display, so
					// matching ignores the case used in the file.
					String name = info.getMnemonic().toUpperCase();
					if(!DaoLogViewTemplateTitle.RESERVED_OPTIONS.contains(name)) {
						wellItems.add(formatHeaderPair(name, info.getValue()));
					}
				}
			}
			if(!wellItems.isEmpty()) {
				Collections.sort(wellItems);
				items.add("<html><br/></html>");
				items.add("~WELL");
				items.addAll(wellItems);
			}
		}
		List<String> paramItems = new ArrayList<>();
		List<ParametersSection> paramSections = lasFile.getParametersSections();
		for(ParametersSection section : paramSections) {
			for(Parameter param : section.getRows()) {
				if(param != null && !Utilities.isEmpty(param.getMnemonic())) {
					String name = param.getMnemonic().toUpperCase();
					if(!DaoLogViewTemplateTitle.RESERVED_OPTIONS.contains(name)) {
						paramItems.add(formatHeaderPair(name, param.getValue()));
					}
				}
			}
		}
		if(!paramItems.isEmpty()) {
			Collections.sort(paramItems);
			items.add("<html><br/></html>");
			items.add("~PARAMETER");
			items.addAll(paramItems);
		}
		int idx = 0;
		int selectedIdx = -1;
		boolean hasSelection = !Utilities.isEmpty(mnemonic);
		// This is a prefix match. A stored "uwi" matches "UWI  : ...", but a shorter mnemonic
		// could match a longer one that sorts earlier.
		String mnemonicUC = hasSelection ? mnemonic.toUpperCase() : "";
		JComboBox<String> result = new JComboBox<String>();
		for(String item : items) {
			result.addItem(item);
			// The selectedIdx guard keeps the first match rather than the last.
			if(hasSelection && selectedIdx == -1 && item.startsWith(mnemonicUC)) {
				selectedIdx = idx;
			}
			idx++;
		}
		result.setSelectedIndex(selectedIdx == -1 ? 0 : selectedIdx);
		result.setMaximumRowCount(20);
		result.setActionCommand(TEMPLATE_TITLE_SAMPLE_COMMAND);
		result.addActionListener(this);
		// Items are drawn in a monospaced Consolas font so the padded "name: value" columns line
		// up. Section headings, which start with "~", are shown in bold.
		result.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = -1077982223546735910L;
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel renderer = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if(Utilities.isEmpty(value)) {
					return renderer;
				}
				Font f = renderer.getFont();
				String itemValue = (String) value;
				int style = !Utilities.isEmpty(itemValue) && itemValue.startsWith("~") ? Font.BOLD : f.getStyle();
				renderer.setFont(new Font("Consolas", style, f.getSize()));
				renderer.setHorizontalAlignment(SwingConstants.LEADING);
				return renderer;
			}
		});
		return result;
	}
	
	private void initUserFeedback() {
		updateTemplateTitleUI();
	}
	
	/**
	 * Enables or disables every child of the builder panel, captions included, from the Yes
	 * button, then refreshes the sample.
	 */
	private void updateTemplateTitleUI() {
		boolean enabled = templateTitleOn.isSelected();
		for(Component comp : templateTitleBuilderPanel.getComponents()) {
			comp.setEnabled(enabled);
		}
		updateSampleTitle();
	}
	
	/**
	 * This is the one place where widget values are copied into the working options. The legacy
	 * name, UWI and free-text flags are cleared so the seven slots alone define the title.
	 * doHeaderSave calls it just before export, so the saved string matches the screen.
	 */
	private void updateSampleTitle() {
		templateTitleOptions.setTitleOn(templateTitleOn.isSelected());
		templateTitleOptions.setTextField0(this.textField0.getText());
		templateTitleOptions.setHeaderField1(retrieveTitleBuilderFieldValue(headerField1));
		templateTitleOptions.setTextField2(this.textField2.getText());
		templateTitleOptions.setHeaderField3(retrieveTitleBuilderFieldValue(headerField3));
		templateTitleOptions.setTextField4(this.textField4.getText());
		templateTitleOptions.setHeaderField5(retrieveTitleBuilderFieldValue(headerField5));
		templateTitleOptions.setTextField6(this.textField6.getText());
		templateTitleOptions.setLasNameOn(false);
		templateTitleOptions.setUwiNameOn(false);
		templateTitleOptions.setFreeTextOn(false);
		templateTitleOptions.setFreeText(null);
		boolean showSample = templateTitleOptions.isTitleOn();
		this.templateTitleClearButton.setEnabled(showSample);
		this.templateTitleSampleLabel.setVisible(showSample);
		this.templateTitleSample.setVisible(showSample);
		this.templateTitleSample.setText(this.templateTitleOptions.generateLASFileTitle(lasFile));
	}
	
	/**
	 * If the chosen entry is empty or reserved, the combo is reset to the blank entry without
	 * firing its action and null is returned. Otherwise only the mnemonic part of the entry is
	 * returned.
	 */
	private String retrieveTitleBuilderFieldValue(JComboBox<String> headerFieldComboBox) {
		String result = (String) headerFieldComboBox.getSelectedItem();
		if(isReservedOption(result)) {
			clearTitleBuilderFieldValue(headerFieldComboBox);
			result = null;
		}
		return parseHeaderPair(result);
	}
	
	/**
	 * Returns the text before the first colon, trimmed. Example: "UWI  : 100/01" gives "UWI".
	 * Entries without a colon are returned whole.
	 */
	private String parseHeaderPair(String value) {
		if(Utilities.isEmpty(value)) {
			return null;
		}
		String[] parts = value.split(":");
		return Utilities.replaceEmpty(parts[0]).trim();
	}
	
	/**
	 * The name is padded to 5 characters, and the value is shortened by Utilities.abbreviate with
	 * limit 17 and padded to 20. Example: ("UWI", "12345") gives "UWI  : 12345" followed by
	 * trailing spaces.
	 */
	private String formatHeaderPair(String name, String value) {
		return String.format("%-5s: %-20s", name, Utilities.abbreviate(value, 17));
	}
	
	/**
	 * Empty values count as reserved, so an unset combo yields no mnemonic.
	 */
	private boolean isReservedOption(String value) {
		if(Utilities.isEmpty(value) || DaoLogViewTemplateTitle.RESERVED_OPTIONS.contains(value)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Resets all seven slots with listeners detached, then refreshes the sample once instead of
	 * once per field.
	 */
	private void clearSampleTitle() {
		clearTitleBuilderTextValue(textField0);
		clearTitleBuilderFieldValue(headerField1);
		clearTitleBuilderTextValue(textField2);
		clearTitleBuilderFieldValue(headerField3);
		clearTitleBuilderTextValue(textField4);
		clearTitleBuilderFieldValue(headerField5);
		clearTitleBuilderTextValue(textField6);
		updateSampleTitle();
	}
	
	/**
	 * Detaching the listener keeps setText("") from firing removeUpdate and a sample refresh for
	 * this field.
	 */
	private void clearTitleBuilderTextValue(JTextField field) {
		field.getDocument().removeDocumentListener(this);
		field.setText("");
		field.getDocument().addDocumentListener(this);
	}
	
	/**
	 * Removing the action listener keeps setSelectedIndex from firing TEMPLATE_TITLE_SAMPLE during
	 * a reset.
	 */
	private void clearTitleBuilderFieldValue(JComboBox<String> headerFieldComboBox) {
		headerFieldComboBox.removeActionListener(this);
		headerFieldComboBox.setSelectedIndex(0);
		headerFieldComboBox.addActionListener(this);
	}
	
	/**
	 * Leaves validationMessage null when everything passes; otherwise it holds the first problem
	 * found and focus moves to the field at fault. The overall options check runs first, then each
	 * text slot in order 0, 2, 4, 6, and only while the banner is on.
	 */
	private void doDialogValidation() {
		validationMessage = null;
		if(!templateTitleOptions.isValid()) {
			validationMessage = "Log Banner is on but nothing is selected or entered";
			this.textField0.requestFocus();
			return;
		} else {
			if(templateTitleOptions.isTitleOn()) {
				if(!validateTitleBuilderTextField(this.textField0)) {
					return;
				}
				if(!validateTitleBuilderTextField(this.textField2)) {
					return;
				}
				if(!validateTitleBuilderTextField(this.textField4)) {
					return;
				}
				if(!validateTitleBuilderTextField(this.textField6)) {
					return;
				}
			}
		}
	}
	
	private boolean validateTitleBuilderTextField(JTextField field) {
		String freeText = field.getText();
		if(!Utilities.isEmpty(freeText)) {
			// Empty text passes. Longer than 25 characters fails first, for example 30 characters
			// gives "Text input (30) limited to 25 characters or less", and any double quote fails
			// second.
			if(freeText.length() > 25) {
				validationMessage = String.format("Text input (%d) limited to 25 characters or less", freeText.length());
				field.requestFocus();
				field.selectAll();
				return false;
			} else if(freeText.contains("\"")) {
				validationMessage = "Text input cannot contain a double quote ('\"')";
				field.requestFocus();
				field.selectAll();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Freeze maps to LOCK, Split to SPLIT, and anything else, including no selection, to SCROLL.
	 * Both settings are persisted through AccessLogView, then applied to the active workspace, if
	 * there is one, and spread to all views of the parent window. Any failure sets
	 * validationMessage, so the foreground step keeps the dialog open.
	 */
	private void doHeaderSave() {
		try {
			LogViewHeaderBehavior behavior;
			if(lockHeader.isSelected()) {
				behavior = LogViewHeaderBehavior.LOCK;
			} else if(splitHeader.isSelected()) {
				behavior = LogViewHeaderBehavior.SPLIT;
			} else {
				behavior = LogViewHeaderBehavior.SCROLL;
			}
			AccessLogView.setLogViewTemplateHeaderBehavior(behavior);
			// Syncs the widgets into the options object before export, so the exported string
			// reflects the latest edits.
			updateSampleTitle();
			String templateTitleExport = templateTitleOptions.getValuesForExport();
			AccessLogView.setLogViewTemplateTitleOptions(templateTitleExport);
			PanelFileContent workspace = parentWindow.getActiveWorkspace();
			if(workspace != null) {
				LogViewPanelState state = (LogViewPanelState) workspace.getLogViewState();
				state.setTemplateHeaderBehavior(behavior);
				state.setTemplateTitleOptions(templateTitleExport);
				workspace.refreshLogView(state, true);
				parentWindow.setLogViewPanelStateAll(state, true);
			}
		} catch(Throwable t) {
			validationMessage = "Error detected while updating header options. Check logs for more information.";
			LASExplorer.logExceptionAlert(t);
		}
	}
	
	/**
	 * Validation runs first, before any work is handed off. The background step has the event
	 * thread save only when validation found nothing. The foreground step shows any message set by validation or by the
	 * save and keeps the dialog open; otherwise it closes the dialog.
	 */
	private void doDialogSave() {
		// Validation runs on the calling thread before the task starts, so the background step
		// only reads its result.
		doDialogValidation();
		// The anonymous work classes reach the dialog through this local, because inside them this
		// refers to the work object.
		DialogLogViewHeaderBehavior dialog = this;
		TaskManager.doWorkUnknownDuration(this, "Header Behavior", false,
			new BackgroundWork(this, TaskType.LOGVIEW_HEADER_EDIT) {
				@Override
				public void doBackgroundWork() throws Exception {
					if(dialog.validationMessage == null) {
						// The save reads and refreshes Swing widgets, so it runs on the event thread.
						SwingUtilities.invokeAndWait(new Runnable() {
							@Override
							public void run() {
								dialog.doHeaderSave();
							}
						});
					}
				}
			},
			new ForegroundWork(this, TaskType.LOGVIEW_HEADER_EDIT) {
				@Override
				protected void doForegroundWork() {
					if(dialog.validationMessage != null) {
						JOptionPane.showMessageDialog(dialog, dialog.validationMessage);
						return;
					}
					dialog.close();
				}
			}
		);
	}
	
	/**
	 * Closes without saving; the working options were parsed from the stored string, so nothing
	 * changes in the stored state.
	 */
	private void doDialogCancel() {
		this.close();
	}
	
	/**
	 * Column count for the text slots: 10 on high-resolution screens, 12 otherwise.
	 */
	private static final int TEXTFIELD_WIDTH = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 10 : 12;
	private static final String TEMPLATE_TITLE_TOGGLE_COMMAND = "TEMPLATE_TITLE_TOGGLE";
	private static final String TEMPLATE_TITLE_CLEAR_COMMAND = "TEMPLATE_TITLE_CLEAR";
	private static final String TEMPLATE_TITLE_SAMPLE_COMMAND = "TEMPLATE_TITLE_SAMPLE";
	private static final String DIALOG_CANCEL_COMMAND = "DIALOG_CANCEL";
	private static final String DIALOG_SAVE_COMMAND = "DIALOG_SAVE";
	/**
	 * The dialog currently open, or null after close(); it is shared by showWindow and close.
	 */
	private static DialogLogViewHeaderBehavior singleton;
	
	private final WindowFileContent parentWindow;
	private final LASFile lasFile;
	/**
	 * Working copy of the banner options: it is rewritten by updateSampleTitle, renders the sample
	 * title, and is exported on save.
	 */
	private DaoLogViewTemplateTitle templateTitleOptions;
	private JRadioButton lockHeader;
	private JRadioButton scrollHeader;
	private JRadioButton splitHeader;
	private JRadioButton templateTitleOn;
	private JRadioButton templateTitleOff;
	private JButton templateTitleClearButton;
	private JLabel templateTitleSampleLabel;
	private JLabel templateTitleSample;
	private JPanel templateTitleBuilderPanel;
	/**
	 * The seven title slots, indexed 0 to 6: even slots are free text and odd slots are header
	 * mnemonics chosen from combo boxes.
	 */
	private JTextField textField0;
	private JComboBox<String> headerField1;
	private JTextField textField2;
	private JComboBox<String> headerField3;
	private JTextField textField4;
	private JComboBox<String> headerField5;
	private JTextField textField6;
	/**
	 * Null means the last validation or save found no problem; the foreground save step shows it
	 * when set.
	 */
	private String validationMessage;
}
