/*
 * Shows a modal dialog for editing one log view curve group: its name, line style and colour, and
 * the left and right display limits in imperial and metric units. showWindow reuses a single
 * static instance until close disposes it and clears the reference, so showing the dialog again
 * after a close builds a fresh window from the current curve. The constructor reads the curve
 * group and the optional LAS file through the parent CurveGroupsDialog, then builds three stacked
 * panels whose widgets are kept in fields. Save runs doDialogValidation, then hands
 * doSaveCurveGroup to the TaskManager. That method writes the widget values into the curve group
 * and reports the curve back to the parent.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewCurveGroup;
import com.ixlebex.lasexplorer.data.logview.LogViewChartDisplayStyle;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewCurveDisplay;
import com.ixlebex.lasexplorer.data.logview.LogViewLogarithmicScale;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.math.BigDecimal;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

import org.pushingpixels.flamingo.api.common.JCommandButton;

/**
 * Acts as its own ActionListener, so buttons, swap buttons and scale combos all route through one
 * actionPerformed keyed by command string.
 */
public class DialogLogViewCurveGroup extends JDialog implements ActionListener
{
	private static final long serialVersionUID=-7282598335946244378L;
	/**
	 * Action command strings; each widget that registers this dialog as its listener sets one of
	 * these, and actionPerformed switches on them.
	 */
	private static final String LIMIT_SWAP_IMPERIAL_COMMAND="LIMIT_SWAP_IMPERIAL";
	private static final String LIMIT_SWAP_METRIC_COMMAND="LIMIT_SWAP_METRIC";
	private static final String LOGARITHMIC_SCALE_IMPERIAL_COMMAND="LOGARITHMIC_SCALE_IMPERIAL";
	private static final String LOGARITHMIC_SCALE_METRIC_COMMAND="LOGARITHMIC_SCALE_METRIC";
	private static final String DIALOG_CANCEL_COMMAND="DIALOG_CANCEL";
	private static final String DIALOG_SAVE_COMMAND="DIALOG_SAVE";
	/**
	 * The one existing instance, or null when none exists; set by getSingleton and cleared by
	 * close.
	 */
	private static DialogLogViewCurveGroup singleton;
	/**
	 * Curves and data sections of the parent's LAS file; both are null when the parent has no
	 * file, and the scale panel then shows empty Min and Max values.
	 */
	private final CurvesSection curvesSection;
	private final DataSection dataSection;
	/**
	 * LAS curve matching the available curve's mnemonic, or null; when null the curve row and the
	 * units suffix are left blank.
	 */
	private final Curve curveLAS;
	private final CurveGroupsDialog parentDialog;
	private final CurveGroupsManager curveGroupsManager;
	private final LogViewAvailableCurve availableCurve;
	/**
	 * The group being edited, either the curve's existing group or a new one. It is only written
	 * in doSaveCurveGroup, so cancelling leaves it untouched.
	 */
	private DaoLogViewCurveGroup curveGroup;
	private JTextField curveGroupName;
	private ColorChooserSwatch curveLineColorSwatch;
	private JComboBox<LogViewChartDisplayStyle> curveLineStyle;
	private JComboBox<String> imperialLogarithmicScale;
	private JComboBox<String> metricLogarithmicScale;
    private JTextField imperialLeftLimit;
    private JTextField imperialRightLimit;
    private JCommandButton imperialLimitSwapButton;
    private JTextField metricLeftLimit;
    private JTextField metricRightLimit;
    private JCommandButton metricLimitSwapButton;
	/**
	 * Result of the last doDialogValidation: null when every check passed, otherwise the text
	 * shown to the user.
	 */
	private String validationMessage;

	/**
	 * Blocks until the dialog closes, since getSingleton makes it modal. If a window already
	 * exists, the arguments given here are not used and the existing window is shown.
	 */
	public static void showWindow(CurveGroupsDialog dialog,LogViewAvailableCurve curve)
	{
		getSingleton(dialog,curve).setVisible(true);
	}

	/**
	 * Creates and configures the window only when no instance exists, which is on the first call
	 * or after a close; otherwise the same instance is returned.
	 */
	private static DialogLogViewCurveGroup getSingleton(CurveGroupsDialog dialog,LogViewAvailableCurve curve)
	{
		if (singleton==null)
		{
			final DialogLogViewCurveGroup window=new DialogLogViewCurveGroup(dialog,curve);
			// Closing goes through the listener below so that the window button, Escape and Cancel
			// all end in close(), which also clears singleton.
			window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			window.addWindowListener(new WindowAdapter()
			{

				@Override
				public void windowClosing(WindowEvent we)
				{
					window.close();
				}
			});
			final JRootPane rootPane=window.getRootPane();
			// Escape is bound for the whole focused window and turned into a WINDOW_CLOSING event,
			// which then reaches the listener above.
			rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(LogViewWidgetFactory.ESC_KEY,"com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING");
			rootPane.getActionMap().put("com.ixlebex.lasexplorer.ui.fileviewer.logview.dispatch:WINDOW_CLOSING",new AbstractAction()
				{
					private static final long serialVersionUID=-4686523145958574026L;
	
					@Override
					public void actionPerformed(final ActionEvent e)
					{
						window.dispatchEvent(new WindowEvent(window,WindowEvent.WINDOW_CLOSING));
					}
				});
			// The constructor already called pack, so this is the packed size. The window is
			// centred horizontally and placed a third of the way down; for a 1920 by 1040 work
			// area and a 430 by 445 window this gives x 745 and y 198.
			Rectangle display=GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int frameWidth=window.getWidth();
			int frameHeight=window.getHeight();
			int framePositionX=(display.width-frameWidth)/2;
			int framePositionY=(display.height-frameHeight)/3;
			window.setLocation(framePositionX,framePositionY);
			window.setResizable(true);
			// The minimum size is set after positioning, so placement uses the packed size even if
			// it is smaller than this minimum.
			window.setMinimumSize(new Dimension(430,445));
			window.setModal(true);
			singleton=window;
		}
		return singleton;
	}

	public DialogLogViewCurveGroup(CurveGroupsDialog dialog,LogViewAvailableCurve curve)
	{
		parentDialog=dialog;
		availableCurve=curve;
		curveGroup=availableCurve.getCurveGroupLogView();
		// Without an existing group a fresh one is created; it is attached to the curve only when
		// the user saves.
		if (curveGroup==null)
		{
			curveGroup=new DaoLogViewCurveGroup();
		}
		curveGroupsManager=parentDialog.getCurveGroupsManager();
		final LASFile lasFile=parentDialog.getLasFile();
		// Each derived reference falls back to null when a link is missing, and the panel builders
		// check for these nulls.
		curvesSection=(lasFile==null)?(null):(lasFile.getCurvesSection());
		dataSection=(lasFile==null)?(null):(lasFile.getDataSection());
		curveLAS=(curvesSection==null)?(null):(curvesSection.getCurve(availableCurve.getMnemonic()));
		setTitle("Curve Settings");
		Utilities.setApplicationIcon(this);
		try
		{
			// A logo that cannot be read only drops the top image; the IOException is swallowed
			// and building continues.
			try
			{
				final URL resource=DialogLogViewCurveGroup.class.getResource("/images/lasWorksLogoMedium.png");
				final BufferedImage brandImage=ImageIO.read(resource); //LOAD IN THE IMAGE
				final JLabel logo=new JLabel(new ImageIcon(brandImage));
				logo.setHorizontalAlignment(SwingConstants.LEFT);
				final Border border=BorderFactory.createEmptyBorder(20,20,10,10);
				logo.setBorder(border);
				add(logo,BorderLayout.NORTH);
			}
			catch (IOException e)
			{
			}
			// The panels read curveGroup, curvesSection, dataSection and curveLAS, so they must be
			// built after those fields are set above.
			add(buildPanelMain(),BorderLayout.CENTER);
			final JButton okButton=new JButton("Save");
			okButton.setActionCommand(DIALOG_SAVE_COMMAND);
			okButton.addActionListener(this);
			final JButton cancelButton=new JButton("Cancel");
			cancelButton.setActionCommand(DIALOG_CANCEL_COMMAND);
			cancelButton.addActionListener(this);
			final Box cmdRibbon=new Box(BoxLayout.X_AXIS);
			final Border emptyBorder=BorderFactory.createEmptyBorder(10,0,10,20);
			cmdRibbon.setBorder(emptyBorder);
			cmdRibbon.add(Box.createHorizontalGlue());
			cmdRibbon.add(cancelButton);
			cmdRibbon.add(okButton);
			add(cmdRibbon,BorderLayout.SOUTH);
			pack();
			// Runs after pack, once the name field exists; focus goes to the name with its text
			// selected so typing replaces it.
			initUserFeedback();
		}
		catch (Throwable t)
		{
			// Any failure while building is logged with an alert, and the dialog object is still
			// returned, possibly partly built.
			LASExplorer.logExceptionAlert(t);
		}
	}

	/**
	 * Disposes the window and forgets the instance, so the next showWindow builds a new dialog
	 * from current data instead of reusing old widget values.
	 */
	public void close()
	{
		dispose();
		singleton=null;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e==null)
		{
			return;
		}
		final String commandName=e.getActionCommand();
		// Commands not listed reach default and are ignored.
		switch (commandName)
		{
			case DIALOG_SAVE_COMMAND:
				doDialogSave();
				break;
			case DIALOG_CANCEL_COMMAND:
				doDialogCancel();
				break;
			case LIMIT_SWAP_IMPERIAL_COMMAND:
				doSwapImperialLimits();
				break;
			case LIMIT_SWAP_METRIC_COMMAND:
				doSwapMetricLimits();
				break;
			case LOGARITHMIC_SCALE_IMPERIAL_COMMAND:
				doImperialLogarithmicScale();
				break;
			case LOGARITHMIC_SCALE_METRIC_COMMAND:
				doMetricLogarithmicScale();
				break;
			default:
				break;
		}
	}

	/**
	 * Build the curve section.
	 * @return the curve panel
	 */
	private JPanel buildPanelCurve()
	{
		// A name is proposed when the curve has none: for mnemonic GR the field starts as "GR
		// CURVE GROUP". With an empty mnemonic no suffix is added.
		String groupName=availableCurve.getCurveGroupName();
		boolean missingGroupName=false;
		if (Utilities.isEmpty(groupName))
		{
			missingGroupName=true;
			String suffix=Utilities.isEmpty(availableCurve.getMnemonic())?(""):(" CURVE GROUP");
			groupName=String.format("%s%s",availableCurve.getMnemonic(),suffix);
		}
		curveGroupName=new JTextField(groupName);
		// The name can be typed when it had to be proposed or when the curve marks its group as
		// editable; doSaveCurveGroup only takes the name from an enabled field.
		curveGroupName.setEnabled(missingGroupName||availableCurve.isCurveGroupEditable());
		JLabel curveLabel;
		JLabel curveInfo;
		// Empty labels keep the second grid row in place when the LAS curve is unknown.
		if (curveLAS==null)
		{
			curveLabel=new JLabel("");
			curveInfo=new JLabel("");
		}
		else
		{
			final String mnemonicDesc=String.format("%s%s",curveLAS.getMnemonic(),String.format("  (%s)",curveLAS.getDescription()));
			curveLabel=new JLabel("Curve:");
			curveInfo=new JLabel(mnemonicDesc,SwingConstants.LEADING);
		}
		final JPanel result=new JPanel(new GridBagLayout());
		final Border emptyBorder=BorderFactory.createEmptyBorder(8,0,0,0);
		result.setBorder(emptyBorder);
		// One constraints object is reused for every cell, so each cell sets its position, anchor,
		// fill and weight again; the label column has no weight and the field column takes all
		// extra width.
		final GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(0,5,5,5);
		int row=0;
		c.gridx=0;
		c.gridy=row;
		c.anchor=GridBagConstraints.EAST;
		c.fill=GridBagConstraints.NONE;
		c.weightx=0;
		final JLabel nameLabel=new JLabel("Curve Group:");
		result.add(nameLabel,c);
		c.gridx=1;
		c.gridy=row;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=1;
		result.add(curveGroupName,c);
		row++; //curveLabel, curveInfo
		c.gridx=0;
		c.gridy=row;
		c.anchor=GridBagConstraints.EAST;
		c.fill=GridBagConstraints.NONE;
		c.weightx=0;
		result.add(curveLabel,c);
		c.gridx=1;
		c.gridy=row;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=1;
		result.add(curveInfo,c);
		return result;
	}

	private JPanel buildPanelCurveLine()
	{
		// The combo starts on the point style when the group draws points and on the line style
		// otherwise.
		curveLineStyle=LogViewWidgetFactory.createCurveLineStyleComboBox((curveGroup.getCurveDisplay()==LogViewCurveDisplay.POINTS)?(curveGroup.getPointStyle()):(curveGroup.getLineStyle()));
		final int orderNumber=parentDialog.getNextCurveOrderNumber();
		// A stored colour of 0 counts as unset and is replaced by the default colour for the
		// parent's next curve order number.
		final Color curveGroupPaint=(curveGroup.getCurveColor()==0)?(LogViewConstant.retrieveDefaultCurveColor(orderNumber)):(curveGroup.getCurvePaint());
		curveLineColorSwatch=new ColorChooserSwatch(this,"Select Curve Line Color",curveGroupPaint);
		final JPanel result=new JPanel(new GridBagLayout());
		final GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(0,5,5,5);
		int row=0;
		c.gridx=0;
		c.gridy=row;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.NONE;
		c.weightx=0;
		final JLabel curveLineLabel=LogViewWidgetFactory.createSectionLabel("Line Style");
		result.add(curveLineLabel,c);
		c.gridx=1;
		c.gridy=row;
		// The separator spans columns 1 to 4; gridwidth is reset right after so later cells do not
		// inherit the span.
		c.gridwidth=4;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=1;
		final JSeparator curveLineSeparator=LogViewWidgetFactory.createSectionSeparator();
		result.add(curveLineSeparator,c);
		c.gridwidth=1;
		row++; //curveLineTypeLabel, curveLineStyleComboBox, Box.createRigidArea(new Dimension(75,0))
		c.gridx=0;
		c.gridy=row;
		c.insets=new Insets(0,15,5,5);
		c.anchor=GridBagConstraints.EAST;
		c.fill=GridBagConstraints.NONE;
		c.weightx=0;
		final JLabel curveLineTypeLabel=new JLabel("Line Type:");
		result.add(curveLineTypeLabel,c);
		c.gridx=1;
		c.gridy=row;
		c.insets=new Insets(0,5,5,5);
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=0.25;
		result.add(curveLineStyle,c);
		c.gridx=2;
		c.gridy=row;
		// The 75 pixel spacer and the glue in columns 2 to 4 span both the type and colour rows.
		// With weight 0.25 for the combo and swatch against 0.75 for the glue, the combo column
		// gets a quarter of spare width.
		c.gridheight=2;
		c.anchor=GridBagConstraints.CENTER;
		c.fill=GridBagConstraints.NONE;
		c.weightx=0;
		final Component rigidArea=Box.createRigidArea(new Dimension(75,0));
		result.add(rigidArea,c);
		c.gridx=3;
		c.gridy=row;
		c.gridheight=2;
		c.gridwidth=2;
		c.anchor=GridBagConstraints.CENTER;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=0.75;
		final Component horizontalGlue=Box.createHorizontalGlue();
		result.add(horizontalGlue,c);
		// Spans are reset before the colour row, otherwise its cells would cover two rows and two
		// columns.
		c.gridheight=1;
		c.gridwidth=1;
		row++; //curveLineColorLabel, curveLineColorSwatch
		c.gridx=0;
		c.gridy=row;
		c.insets=new Insets(0,15,5,5);
		c.anchor=GridBagConstraints.EAST;
		c.fill=GridBagConstraints.NONE;
		c.weightx=0;
		final JLabel curveLineColorLabel=new JLabel("Line Color:");
		result.add(curveLineColorLabel,c);
		c.gridx=1;
		c.gridy=row;
		c.insets=new Insets(0,5,5,5);
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=0.25;
		result.add(curveLineColorSwatch,c);
		return result;
	}

	/**
	 * Build the display scales section.
	 * @return the display scales panel
	 */
	private JPanel buildPanelCurveScale()
	{
		// The curve's index in the curves section is used as-is to pick the column info in the
		// data section; with no file or an unknown mnemonic, both min and max strings stay empty.
		final int curveIndex=(curvesSection==null)?(-1):(curvesSection.getCurveIndex(availableCurve.getMnemonic()));
		final DataSection.ColumnInfo curveInfoLAS=(curveIndex==-1)||(dataSection==null)?(null):(dataSection.getColumnInfo().get(curveIndex));
		final String dataMinValue=(curveInfoLAS==null)?(""):(String.valueOf(curveInfoLAS.minValue));
		final String dataMaxValue=(curveInfoLAS==null)?(""):(String.valueOf(curveInfoLAS.maxValue));
		final boolean isLogTrack=parentDialog.isLogarithmicTrack();
		// Stored limits win; a missing one falls back to the data minimum for the left side and
		// the data maximum for the right, and stays null if neither exists.
		final BigDecimal imperialLeftValue=checkLimitValue(curveGroup.getImperialLeftLimit(),dataMinValue);
		final BigDecimal imperialRightValue=checkLimitValue(curveGroup.getImperialRightLimit(),dataMaxValue);
		final BigDecimal metricLeftValue=checkLimitValue(curveGroup.getMetricLeftLimit(),dataMinValue);
		final BigDecimal metricRightValue=checkLimitValue(curveGroup.getMetricRightLimit(),dataMaxValue);
		// On a logarithmic track each combo is preselected from the current limits; a formatted
		// range that is not among its items leaves the first item selected.
		if (isLogTrack)
		{
			final String logRangeImperial=LogViewWidgetFactory.formatLogarithmicScale(imperialLeftValue,imperialRightValue);
			imperialLogarithmicScale=createLogarithmicScaleComboxBox(logRangeImperial,LOGARITHMIC_SCALE_IMPERIAL_COMMAND);
			final String logRangeMetric=LogViewWidgetFactory.formatLogarithmicScale(metricLeftValue,metricRightValue);
			metricLogarithmicScale=createLogarithmicScaleComboxBox(logRangeMetric,LOGARITHMIC_SCALE_METRIC_COMMAND);
		}
        // The four text fields are created on every track type. On a logarithmic track they are
        // never added to the panel, but they still hold the limits that the combos write into and
        // that validation and save read.
        imperialLeftLimit=new JTextField((imperialLeftValue==null)?(""):(imperialLeftValue.toString()),10);
        imperialLeftLimit.setHorizontalAlignment(SwingConstants.CENTER);
        // Each swap button only flips the text of its own pair of fields, and the buttons are
        // placed only on a linear track.
        imperialLimitSwapButton=LogViewWidgetFactory.createNewButton("Swap Scale","Swap left and right Imperial scales","SwapLimits");
        imperialLimitSwapButton.getActionModel().setActionCommand(LIMIT_SWAP_IMPERIAL_COMMAND);
        imperialLimitSwapButton.addActionListener(this);
        imperialRightLimit=new JTextField((imperialRightValue==null)?(""):(imperialRightValue.toString()),10);
        imperialRightLimit.setHorizontalAlignment(SwingConstants.CENTER);
        metricLeftLimit=new JTextField((metricLeftValue==null)?(""):(metricLeftValue.toString()),10);
        metricLeftLimit.setHorizontalAlignment(SwingConstants.CENTER);
        metricLimitSwapButton=LogViewWidgetFactory.createNewButton("Swap Scale","Swap left and right Metric scales","SwapLimits");
        metricLimitSwapButton.getActionModel().setActionCommand(LIMIT_SWAP_METRIC_COMMAND);
        metricLimitSwapButton.addActionListener(this);
        metricRightLimit=new JTextField((metricRightValue==null)?(""):(metricRightValue.toString()),10);
        metricRightLimit.setHorizontalAlignment(SwingConstants.CENTER);
        final String curveLASUnits=(curveLAS==null)?(""):(curveLAS.getUnits());
		// Units follow two spaces, as in "Min:   0.5  m"; with no LAS curve or no units nothing is
		// appended.
		final String units=Utilities.isEmpty(curveLASUnits)?(""):(String.format("  %s",curveLASUnits));
        final JLabel dataLeft=new JLabel(String.format("Min:   %s%s",dataMinValue,units),SwingConstants.LEFT);
        final JLabel dataRight=new JLabel(String.format("Max:   %s%s",dataMaxValue,units),SwingConstants.LEFT);
		final JPanel result=new JPanel(new GridBagLayout());
		final GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(0,5,5,5);
		int row=0;
		c.gridx=0;
		c.gridy=row;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.NONE;
		c.weightx=0;
		final JLabel scaleLabel=LogViewWidgetFactory.createSectionLabel("Display Scales");
		result.add(scaleLabel,c);
		c.gridx=1;
		c.gridy=row;
		c.gridwidth=2;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=1;
		final JSeparator scaleSeparator=LogViewWidgetFactory.createSectionSeparator();
		result.add(scaleSeparator,c);
		c.anchor=GridBagConstraints.WEST;
		c.insets=new Insets(5,5,0,5);
		c.gridwidth=1;
		row++; //imperial scale labels
		// Rows 1 to 4 hold either a label and one full-width combo per unit system on a
		// logarithmic track, or a label row and a field row with a swap button that spans both
		// rows, anchored to the bottom of column 1.
		if (isLogTrack)
		{
			c.gridx=0;
			c.gridy=row;
			c.gridwidth=3;
			c.fill=GridBagConstraints.NONE;
			c.weightx=0;
			final JLabel imperialLogarithmicScaleLabel=new JLabel("Imperial Logarithmic Scale:");
			result.add(imperialLogarithmicScaleLabel,c);
			c.gridwidth=1;
		}
		else
		{
			c.gridx=0;
			c.gridy=row;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=0.35;
			final JLabel imperialLeftLabel=new JLabel("Imperial Left Scale:");
			result.add(imperialLeftLabel,c);
			c.gridx=1;
			c.gridy=row;
			c.gridheight=2;
			c.anchor=GridBagConstraints.SOUTH;
			c.fill=GridBagConstraints.NONE;
			c.weightx=0;
			result.add(imperialLimitSwapButton,c);
			c.gridheight=1;
			c.anchor=GridBagConstraints.WEST;
			c.gridx=2;
			c.gridy=row;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=0.35;
			final JLabel imperialRightLabel=new JLabel("Imperial Right Scale:");
			result.add(imperialRightLabel,c);
		}
		c.insets=new Insets(0,5,0,5);
		c.anchor=GridBagConstraints.WEST;
		row++; //imperialLogarithmicScale or imperial left/right limits
		if (isLogTrack)
		{
			c.gridx=0;
			c.gridy=row;
			c.gridwidth=3;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=0.70;
			result.add(imperialLogarithmicScale,c);
			c.gridwidth=1;
		}
		else
		{
			c.gridx=0;
			c.gridy=row;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=0.35;
			result.add(imperialLeftLimit,c);
			c.gridx=2;
			c.gridy=row;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=0.35;
			result.add(imperialRightLimit,c);
		}
		c.anchor=GridBagConstraints.WEST;
		c.insets=new Insets(5,5,0,5);
		c.gridwidth=1;
		row++; //metric scale labels
		if (isLogTrack)
		{
			c.gridx=0;
			c.gridy=row;
			c.gridwidth=3;
			c.fill=GridBagConstraints.NONE;
			c.weightx=0;
			final JLabel metricLogarithmicScaleLabel=new JLabel("Metric Logarithmic Scale:");
			result.add(metricLogarithmicScaleLabel,c);
			c.gridwidth=1;
		}
		else
		{
			c.gridx=0;
			c.gridy=row;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=0.35;
			final JLabel metricLeftLabel=new JLabel("Metric Left Scale:");
			result.add(metricLeftLabel,c);
			c.gridx=1;
			c.gridy=row;
			c.gridheight=2;
			c.anchor=GridBagConstraints.SOUTH;
			c.fill=GridBagConstraints.NONE;
			c.weightx=0;
			result.add(metricLimitSwapButton,c);
			c.gridheight=1;
			c.anchor=GridBagConstraints.WEST;
			c.gridx=2;
			c.gridy=row;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=0.35;
			final JLabel metricRightLabel=new JLabel("Metric Right Scale:");
			result.add(metricRightLabel,c);
		}
		c.insets=new Insets(0,5,0,5);
		row++; //metricLogarithmicScale or metric left/right limits
		if (isLogTrack)
		{
			c.gridx=0;
			c.gridy=row;
			c.gridwidth=3;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=0.70;
			result.add(metricLogarithmicScale,c);
			c.gridwidth=1;
		}
		else
		{
			c.gridx=0;
			c.gridy=row;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=0.35;
			result.add(metricLeftLimit,c);
			c.gridx=2;
			c.gridy=row;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.weightx=0.35;
			result.add(metricRightLimit,c);
		}
		c.insets=new Insets(5,5,0,5);
		row++; //dataLeft, dataRight
		c.gridx=0;
		c.gridy=row;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=0.35;
		result.add(dataLeft,c);
		c.gridx=1;
		c.gridy=row;
		c.fill=GridBagConstraints.NONE;
		c.weightx=0;
		// The 23 pixel spacer gives column 1 a width in the data row, between the Min and Max
		// labels.
		final Component rigidArea=Box.createRigidArea(new Dimension(23,0));
		result.add(rigidArea,c);
		c.gridx=2;
		c.gridy=row;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=0.35;
		result.add(dataRight,c);
		return result;
	}

	private JPanel buildPanelMain()
	{
		// Stacks the curve, line style and scale panels vertically with 5, 5 and 10 pixel gaps;
		// trailing glue takes any extra height when the window grows.
		final JPanel result=new JPanel();
		final Border emptyBorder=BorderFactory.createEmptyBorder(10,20,10,20);
		result.setBorder(emptyBorder); //top,left,bottom,right
		result.setLayout(new BoxLayout(result,BoxLayout.Y_AXIS));
		JPanel panel;
		panel=buildPanelCurve();
		result.add(panel);
		result.add(Box.createRigidArea(new Dimension(0,5)));
		panel=buildPanelCurveLine();
		result.add(panel);
		result.add(Box.createRigidArea(new Dimension(0,5)));
		panel=buildPanelCurveScale();
		result.add(panel);
		result.add(Box.createRigidArea(new Dimension(0,10)));
		result.add(Box.createVerticalGlue());
		return result;
	}

    /**
     * Returns the stored value when present. Otherwise parses the fallback text: empty gives null,
     * "12.5" gives 12.5, and text that is not a number is logged and also gives null.
     */
    private BigDecimal checkLimitValue(BigDecimal value,String defaultValue)
    {
    	if (value!=null)
    	{
    		return value;
    	}
    	try
    	{
    		if (Utilities.isEmpty(defaultValue))
    		{
    			return null;
    		}
    		return new BigDecimal(defaultValue);
    	}
    	catch (NumberFormatException e)
    	{
    		LASExplorer.logException(e);
    		return null;
    	}
    }
	
	private void initUserFeedback()
	{
		curveGroupName.requestFocus();
		curveGroupName.selectAll();
	}

	private JComboBox<String> createLogarithmicScaleComboxBox(String value,String action)
	{
		// Items are the display names of all scales in declaration order; a null value selects the
		// default scale's name.
		final JComboBox<String> result=new JComboBox<String>();
		for (LogViewLogarithmicScale scale : LogViewLogarithmicScale.values())
		{
			result.addItem(scale.getDisplayName());
		}
		result.setSelectedItem((value==null)?(LogViewConstant.DEFAULT_LOGARITHMIC_SCALE.getDisplayName()):(value));
		// The listener is added after the initial selection, so building the combo does not run
		// doImperialLogarithmicScale or doMetricLogarithmicScale, which need the limit text fields
		// created later in buildPanelCurveScale.
		result.setActionCommand(action);
		result.addActionListener(this);
		// The renderer is cast to JLabel to change its font and alignment; items are drawn centred
		// in Consolas, keeping the existing style and size.
		final JLabel renderer=(JLabel)result.getRenderer();
		final Font f=renderer.getFont();
		renderer.setFont(new Font("Consolas",f.getStyle(),f.getSize()));
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		return result;
	}

	private void doImperialLogarithmicScale()
	{
		// Turns the chosen display name back into a scale and writes its lower limit into the left
		// field and its upper limit into the right, overwriting whatever was there.
		final LogViewLogarithmicScale scale=LogViewLogarithmicScale.parseValue((String)imperialLogarithmicScale.getSelectedItem());
		imperialLeftLimit.setText(scale.getLowerLimit().toString());
		imperialRightLimit.setText(scale.getUpperLimit().toString());
	}

	private void doMetricLogarithmicScale()
	{
		final LogViewLogarithmicScale scale=LogViewLogarithmicScale.parseValue((String)metricLogarithmicScale.getSelectedItem());
		metricLeftLimit.setText(scale.getLowerLimit().toString());
		metricRightLimit.setText(scale.getUpperLimit().toString());
	}

	private void doSwapImperialLimits()
	{
		// Exchanges the raw text even when it is empty or not numeric; numbers are checked only on
		// save.
		final String leftLimit=imperialLeftLimit.getText();
		final String rightLimit=imperialRightLimit.getText();
		imperialLeftLimit.setText(rightLimit);
		imperialRightLimit.setText(leftLimit);
	}

	private void doSwapMetricLimits()
	{
		final String leftLimit=metricLeftLimit.getText();
		final String rightLimit=metricRightLimit.getText();
		metricLeftLimit.setText(rightLimit);
		metricRightLimit.setText(leftLimit);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which sets validationMessage and
	 * moves focus to the failing field. The imperial pair is checked before the metric pair. Left
	 * greater than right passes, so reversed scales are allowed.
	 */
	private void doDialogValidation()
	{
		boolean leftLimitNotValid;
		boolean rightLimitNotValid;
		BigDecimal leftLimit;
		BigDecimal rightLimit;
		validationMessage=null;
		final String groupName=curveGroupName.getText();
		if (Utilities.isEmpty(groupName))
		{
			validationMessage="You must enter a valid Curve Group name";
			curveGroupName.requestFocus();
			return;
		}
		// A name already used by a group is refused only when the curve's group is editable.
		final CurveGroup group=curveGroupsManager.getCurveMnemonicGroupByGroupName(groupName);
		if ((group!=null)&&availableCurve.isCurveGroupEditable())
		{
			validationMessage="Curve Group name exists, enter a different name";
			curveGroupName.requestFocus();
			return;
		}
		leftLimitNotValid=!Utilities.isNumeric(imperialLeftLimit.getText());
		rightLimitNotValid=!Utilities.isNumeric(imperialRightLimit.getText());
		if (leftLimitNotValid)
		{
			validationMessage="You must enter a valid numeric Imperial Left Scale";
			imperialLeftLimit.requestFocus();
			imperialLeftLimit.selectAll();
			return;
		}
		if (rightLimitNotValid)
		{
			validationMessage="You must enter a valid numeric Imperial Right Scale";
			imperialRightLimit.requestFocus();
			imperialRightLimit.selectAll();
			return;
		}
		// compareTo ignores scale, so 10 and 10.00 count as equal here, which equals would not do.
		leftLimit=new BigDecimal(imperialLeftLimit.getText());
		rightLimit=new BigDecimal(imperialRightLimit.getText());
		if (leftLimit.compareTo(rightLimit)==0)
		{
			validationMessage="The Imperial Left Scale cannot be equal to the Imperial Right Scale";
			imperialLeftLimit.requestFocus();
			imperialLeftLimit.selectAll();
			return;
		}
		leftLimitNotValid=!Utilities.isNumeric(metricLeftLimit.getText());
		rightLimitNotValid=!Utilities.isNumeric(metricRightLimit.getText());
		if (leftLimitNotValid)
		{
			validationMessage="You must enter a valid numeric Metric Left Scale";
			metricLeftLimit.requestFocus();
			metricLeftLimit.selectAll();
			return;
		}
		else if (rightLimitNotValid)
		{
			validationMessage="You must enter a valid numeric Metric Right Scale";
			metricRightLimit.requestFocus();
			metricRightLimit.selectAll();
			return;
		}
		leftLimit=new BigDecimal(metricLeftLimit.getText());
		rightLimit=new BigDecimal(metricRightLimit.getText());
		if (leftLimit.compareTo(rightLimit)==0)
		{
			validationMessage="The Metric Left Scale cannot be equal to the Metric Right Scale";
			metricLeftLimit.requestFocus();
			metricLeftLimit.selectAll();
			return;
		}
	}

	private boolean doSaveCurveGroup()
	{
		if (curveGroupName.isEnabled())
		{
			// The name is taken from the field only when it could be typed, stored in upper case.
			// Otherwise the group keeps the name it already had.
			curveGroup.setName(curveGroupName.getText().toUpperCase());
		}
		// The selected style is stored through setDisplayStyle whether the group draws lines or
		// points.
		curveGroup.setDisplayStyle((LogViewChartDisplayStyle)curveLineStyle.getSelectedItem());
		curveGroup.setCurveColor(curveLineColorSwatch.getSwatchColorRGB());
    	// The limit texts are parsed again here, so this method must only run after
    	// doDialogValidation leaves validationMessage null.
    	curveGroup.setImperialLeftLimit(new BigDecimal(imperialLeftLimit.getText()));
    	curveGroup.setImperialRightLimit(new BigDecimal(imperialRightLimit.getText()));
    	curveGroup.setMetricLeftLimit(new BigDecimal(metricLeftLimit.getText()));
    	curveGroup.setMetricRightLimit(new BigDecimal(metricRightLimit.getText()));
		// The curve takes the group name, possibly upper-cased above, and the group object; the
		// parent is then told to update its entry for this curve.
		availableCurve.setCurveGroupName(curveGroup.getName());
		availableCurve.setCurveGroupLogView(curveGroup);
		parentDialog.updateCurveGroup(availableCurve);
		// Always returns true; doDialogSave does not use the result.
		return true;
	}

	private void doDialogSave()
	{
		// Validation runs first, on the calling thread; its outcome reaches both work objects only
		// through validationMessage.
		doDialogValidation();
		// Inside the anonymous work classes this refers to the work object, so the dialog is
		// captured in a local.
		final DialogLogViewCurveGroup dialog=this;
        TaskManager.doWorkUnknownDuration
        (
            this,
            "Saving Curve Settings",
            false,
            new BackgroundWork(this,TaskType.LOGVIEW_SAVE_CURVEGROUP)
            {
                @Override
                public void doBackgroundWork()
                {
					// Saving happens only when validation passed; otherwise the background step
					// does nothing.
					if (dialog.validationMessage==null)
					{
						doSaveCurveGroup();
					}
                }
            },
            new ForegroundWork(this,TaskType.LOGVIEW_SAVE_CURVEGROUP)
            {
                @Override
                protected void doForegroundWork()
                {
    				// On failure the message is shown over the dialog, which stays open with focus
    				// on the failing field; on success the dialog closes and the singleton is
    				// cleared.
    				if (dialog.validationMessage!=null)
    				{
    					JOptionPane.showMessageDialog(dialog,dialog.validationMessage);
    					return;
    				}
					dialog.close();
                }
            }
        );
	}

	private void doDialogCancel()
	{
		// Cancel closes at once; unsaved edits are dropped because curveGroup is only changed on
		// save.
		boolean close=true;
		if (close)
		{
			close();
		}
	}
}
