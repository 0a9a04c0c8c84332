package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.DaoLogViewTrack;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewGridlineStyle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * Dialog for editing one track's properties and its template's depth gridlines. It acts as the
 * listener for its own buttons, check boxes, text fields and colour swatches.
 */
public class DialogLogViewTrack extends JDialog 
						        implements ActionListener, DocumentListener, PropertyChangeListener,
						        CurveGroupsDialog 
{
	/**
	 * These are column counts for text fields, not pixels; high-resolution screens get fewer
	 * columns.
	 */
	private static final int WIDTH_TRACK_STRING = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 8 : 12;
	private static final int WIDTH_TRACK_NUMBER = LogViewConstant.HIGH_RESOLUTION_SCREEN ? 6 : 10;

	private DaoLogViewTemplate template;
	private DaoLogViewTrack track;
	private final boolean showShadingButtons;
									
	private JTable curveShadingsTable;
	private JButton shadingAddButton;
	private JButton shadingEditButton;
	private JButton shadingMoveUpButton;
	private JButton shadingMoveDownButton;
	private JButton shadingRemoveButton;
	
	private JTextField trackTitle;
	private JComboBox<String> trackType;
	private JLabel trackLogarithmicCyclesLabel;
	private JComboBox<Integer> trackLogarithmicCycles;
	private JComboBox<String> trackWidthInchesComboBox;
	private JTextField trackWidthInchesTextField;
	private boolean useTrackWidthComboBox;

	private JCheckBox trackBorderApplyToAll;
	private JComboBox<LogViewGridlineStyle> trackBorderStyle;
	private ColorChooserSwatch trackBorderColorSwatch;
	private ColorChooserSwatch trackBackgroundColorSwatch;

	private JCheckBox trackVerticalApplyToAll;
	private JLabel trackVerticalStyleLabel, trackVerticalColorLabel, trackVerticalNumberLabel;
	private JLabel trackVerticalMajorLabel, trackVerticalMinorLabel;
	private JComboBox<LogViewGridlineStyle> trackVerticalMajorStyle;
	private ColorChooserSwatch trackVerticalMajorColorSwatch;
	private JTextField trackVerticalMajorNumber;
	private JComboBox<LogViewGridlineStyle> trackVerticalMinorStyle;
	private ColorChooserSwatch trackVerticalMinorColorSwatch;
	private JTextField trackVerticalMinorNumber;

	private JComboBox<LogViewGridlineStyle> trackDepthMajorStyle;
	private ColorChooserSwatch trackDepthMajorColorSwatch;
	private JPanel trackDepthMajorSpacingPanel;
	private JTextField trackDepthMajorSpacing;
	private JComboBox<LogViewGridlineStyle> trackDepthMinorStyle;
	private ColorChooserSwatch trackDepthMinorColorSwatch;
	private JPanel trackDepthMinorSpacingPanel;
	private JTextField trackDepthMinorSpacing;
	private JComboBox<LogViewGridlineStyle> trackDepthSmallStyle;
	private ColorChooserSwatch trackDepthSmallColorSwatch;
	private JPanel trackDepthSmallSpacingPanel;
	private JTextField trackDepthSmallSpacing;
	private JComboBox<String> trackDepthLabelSize;
	private ColorChooserSwatch trackDepthLabelColorSwatch;
	private JComboBox<String> trackDepthLabelOrientation;
	
	private JPanel trackConfigPanel;
	private JPanel trackPreviewPanel;
	
	/**
	 * Builds the colour-fill list with its Add, Edit, Move and Remove buttons beside it. The
	 * buttons are routed through actionPerformed by their action commands.
	 */
	private JPanel buildPanelCurveShadings()
	{
		GridBagConstraints cp    = new GridBagConstraints();
		cp.anchor = GridBagConstraints.NORTHWEST;
		cp.insets = new Insets( 0, 0, 0, 0 );

		GridBagConstraints cb = new GridBagConstraints();
		cb.fill     = GridBagConstraints.HORIZONTAL;
		cb.anchor   = GridBagConstraints.NORTH;
		cb.insets   = new Insets( 0, 10, 2, 3 );
		
		JPanel curveShadingsInfoPanel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );
		curveShadingsInfoPanel.setBorder( BorderFactory.createEmptyBorder( 0, 8, 3, 10 ) );
		// HTML text lets the label wrap when the panel is narrow.
		JLabel curveShadingsInfoLabel = new JLabel( "<html>Color fills are defined from the list of selected curves</html>" );
		curveShadingsInfoLabel.setHorizontalAlignment( JLabel.LEADING );
		curveShadingsInfoPanel.add( curveShadingsInfoLabel );
		
		JScrollPane curveShadingsScrollPane = new JScrollPane();
		curveShadingsTable = createCurveShadingsTable();
		curveShadingsScrollPane.setViewportView( curveShadingsTable );
		
		shadingAddButton = LogViewWidgetFactory.createNewButtonPlain( "Add Fill", "Create new Color Fill" );
		shadingAddButton.setActionCommand( "SHADING_ADD" );
		shadingAddButton.addActionListener( this );

		shadingEditButton = LogViewWidgetFactory.createNewButtonPlain( "Fill Properties", "Open Color Fill display properties" );
		// Hidden buttons are skipped by GridBagLayout, so the remaining buttons close up and no
		// empty row is left.
		shadingEditButton.setVisible(showShadingButtons);
		shadingEditButton.setActionCommand( "SHADING_EDIT" );
		shadingEditButton.addActionListener( this );

		shadingMoveUpButton = LogViewWidgetFactory.createNewButtonPlain( "Move Up", "Move Color Fill order up (fill more visible than others)" );
		shadingMoveUpButton.setActionCommand( "SHADING_MOVE_UP" );
		shadingMoveUpButton.addActionListener( this );

		shadingMoveDownButton = LogViewWidgetFactory.createNewButtonPlain( "Move Down", "Move Color Fill order down (fill less visible than others)" );
		shadingMoveDownButton.setActionCommand( "SHADING_MOVE_DOWN" );
		shadingMoveDownButton.addActionListener( this );

		shadingRemoveButton = LogViewWidgetFactory.createNewButtonPlain( "Remove Fill", "Remove Color Fill from track" );
		shadingRemoveButton.setActionCommand( "SHADING_REMOVE" );
		shadingRemoveButton.addActionListener( this );
		
		JPanel curveShadingsButtonPanel = new JPanel( new GridBagLayout() );
		// A single constraints object can be reused with a new gridy for each button because
		// GridBagLayout keeps its own copy on add.
		int row = 0;
		cb.gridy = row;
		curveShadingsButtonPanel.add( shadingAddButton, cb );
		row += 1;
		cb.gridy = row;
		curveShadingsButtonPanel.add( shadingEditButton, cb );
		row += 1;
		cb.gridy = row;
		curveShadingsButtonPanel.add( shadingMoveUpButton, cb );
		row += 1;
		cb.gridy = row;
		curveShadingsButtonPanel.add( shadingMoveDownButton, cb );
		row += 1;
		cb.gridy = row;
		curveShadingsButtonPanel.add( shadingRemoveButton, cb );
		
		JPanel curveShadingsPanel = new JPanel( new GridBagLayout() );
		curveShadingsPanel.setBorder( BorderFactory.createEmptyBorder( 8, 20, 8, 10 ) );
		row = 0;
		cp.gridx = 0 ;  
		cp.gridy = row;  
		// The info text spans both columns so it sits above the table and the buttons alike.
		cp.gridwidth = 2;  
		cp.weightx = 1.0;
		cp.fill = GridBagConstraints.HORIZONTAL;
		curveShadingsPanel.add( curveShadingsInfoPanel, cp );
		row += 1;
		cp.gridx = 0 ;  
		cp.gridy = row;  
		cp.gridwidth = 1;  
		cp.weightx = 1.0;  
		// Only the table column takes extra space, so the button column stays at its preferred
		// width.
		cp.weighty = 1.0;
		cp.fill = GridBagConstraints.BOTH;
		curveShadingsPanel.add( curveShadingsScrollPane, cp );
		// gridwidth is still 1 from the table row, so the buttons fill only the second column.
		cp.gridx = 1 ;  
		cp.gridy = row;  
		cp.weightx = 0.0;  
		cp.weighty = 0.0;
		cp.fill = GridBagConstraints.NONE;  
		curveShadingsPanel.add( curveShadingsButtonPanel, cp );
		// The panel's preferred width is derived from the table, e.g. a 400 px table gives a 350 x
		// 220 panel; the scroll pane takes up any overflow.
		int width = (int) curveShadingsTable.getPreferredSize().getWidth() - 50;
		curveShadingsPanel.setPreferredSize( new Dimension(width, 220) );
		
		// A one-cell GridLayout makes the shadings panel fill whatever space the caller gives it.
		JPanel result = new JPanel( new GridLayout() );
		result.add( curveShadingsPanel );
		return result;
	}
	

	/**
	 * Creates every editor widget from the current track and template, so both must be set first.
	 * Only the widgets are built here; placing them is left to the buildPanel methods.
	 */
	private void initPanelTrackProperties()
	{
		trackTitle = new JTextField( track.getName(), WIDTH_TRACK_STRING );
		Font f = trackTitle.getFont();
		// XOR toggles bold rather than forcing it, so a plain font becomes bold and an already
		// bold font becomes plain; the size always grows by one point, e.g. plain 12 becomes bold
		// 13.
		trackTitle.setFont( f.deriveFont(f.getStyle() ^ Font.BOLD, f.getSize() + 1) );
		
		trackType = createTrackTypeComboBox( track.getTrackType() ); 
		trackLogarithmicCyclesLabel = new JLabel( "Log Cycles:" );
		trackLogarithmicCycles = createLogarithmicCyclesComboBox( track.getLogarithmicCycles() );

		trackWidthInchesComboBox = createTrackWidthComboBox( track.getTrackWidthInches() );
		trackWidthInchesTextField = new JTextField( track.getTrackWidthInchesName(), WIDTH_TRACK_NUMBER );
		trackWidthInchesTextField.setToolTipText( "Enter track width in inches" );
		trackWidthInchesTextField.setHorizontalAlignment( JTextField.CENTER );
		// Text edits reach this dialog through its DocumentListener methods, as they do for the
		// other numeric fields.
		addDocumentListener(trackWidthInchesTextField);
		
		trackBorderApplyToAll = new JCheckBox( "Apply Border to all tracks" );
		// The starting state comes from AccessLogView, not from the track, so it is the same for
		// every track opened.
		trackBorderApplyToAll.setSelected( AccessLogView.getTrackBorderApplyToAll() );
		trackBorderApplyToAll.setActionCommand( "TRACK_BORDER_APPLY" );
		trackBorderApplyToAll.addActionListener( this );
		
		trackBorderStyle = createGridlineStyleComboBox( track.getBorderStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE );
		trackBorderStyle.setToolTipText( "Select Track Border Line Style" );
		
		trackBorderColorSwatch = new ColorChooserSwatch( this, "Select Track Border Color", 
				track.getBorderPaint() );
		// Only the "color" property is observed, so other property changes on the swatch do not
		// reach this dialog.
		trackBorderColorSwatch.addPropertyChangeListener("color", this);
		
		trackBackgroundColorSwatch = new ColorChooserSwatch( this, "Select Track Background Color", 
				track.getBackgroundPaint() );
		trackBackgroundColorSwatch.addPropertyChangeListener("color", this);
		
		// Both values are computed before their text fields are created, because the fields take
		// them as initial text.
		String verticalMajorValue = parseNonZeroNumber( track.getVerticalMajorNumber() );
		String verticalMinorValue = parseNonZeroNumber( track.getVerticalMinorNumber() );

		trackVerticalApplyToAll = new JCheckBox( "Apply Vertical Gridlines to all tracks" );
		trackVerticalApplyToAll.setSelected( AccessLogView.getTrackVerticalApplyToAll() );
		trackVerticalApplyToAll.setActionCommand( "TRACK_VERTICAL_APPLY" );
		trackVerticalApplyToAll.addActionListener( this );
		
		trackVerticalStyleLabel = new JLabel( "Style:" );
		trackVerticalColorLabel = new JLabel( "Color:" );
		trackVerticalNumberLabel = new JLabel( "Number:" );

		trackVerticalMajorLabel = new JLabel( "Major:" );
		trackVerticalMinorLabel = new JLabel( "Minor:" );
		
		trackVerticalMajorStyle = createGridlineStyleComboBox( track.getVerticalMajorStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE );
		trackVerticalMajorStyle.setToolTipText( "Select Vertical Gridlines Major Divisions Line Style" );
		
		trackVerticalMajorColorSwatch = new ColorChooserSwatch( this, "Select Vertical Gridlines Major Divisions Color", 
				track.getVerticalMajorPaint() );
		trackVerticalMajorColorSwatch.addPropertyChangeListener("color", this);		
		
		trackVerticalMajorNumber = new JTextField( verticalMajorValue, WIDTH_TRACK_NUMBER );
		trackVerticalMajorNumber.setToolTipText( "Enter number of Vertical Gridlines Major Divisions" );
		trackVerticalMajorNumber.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackVerticalMajorNumber);

		trackVerticalMinorStyle = createGridlineStyleComboBox( track.getVerticalMinorStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_MINOR_STYLE );
		trackVerticalMinorStyle.setToolTipText( "Select Vertical Gridlines Minor Divisions Line Style" );
		
		trackVerticalMinorColorSwatch = new ColorChooserSwatch( this, "Select Vertical Gridlines Minor Divisions Color", 
				track.getVerticalMinorPaint() );
		trackVerticalMinorColorSwatch.addPropertyChangeListener("color", this);		
		
		trackVerticalMinorNumber = new JTextField( verticalMinorValue, WIDTH_TRACK_NUMBER );
		trackVerticalMinorNumber.setToolTipText( "Enter number of Vertical Gridlines Minor Divisions" );
		trackVerticalMinorNumber.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackVerticalMinorNumber);
		
		// Depth gridline settings are read from and written to the template, while title, border
		// and vertical settings belong to the track.
		trackDepthMajorStyle = createGridlineStyleComboBox( template.getDepthMajorStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_MAJOR_STYLE );
		trackDepthMajorStyle.setToolTipText( "Select Depth Gridlines Major Divisions Line Style" );

		trackDepthMajorColorSwatch = new ColorChooserSwatch( this, "Select Depth Gridlines Major Divisions Color", 
				template.getDepthMajorPaint() );
		trackDepthMajorColorSwatch.addPropertyChangeListener("color", this);		
		
		trackDepthMajorSpacing = new JTextField( handleDepthDisplaySpacing( template.getDepthMajorSpacing() ), 
				WIDTH_TRACK_NUMBER );
		trackDepthMajorSpacing.setToolTipText( "Enter spacing of Depth Gridlines Major Divisions" );
		trackDepthMajorSpacing.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackDepthMajorSpacing);
		
		trackDepthMajorSpacingPanel = createDepthSpacingPanel(trackDepthMajorSpacing);

		trackDepthMinorStyle = createGridlineStyleComboBox( template.getDepthMinorStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_MINOR_STYLE );
		trackDepthMinorStyle.setToolTipText( "Select Depth Gridlines Minor Divisions Line Style" );

		trackDepthMinorColorSwatch = new ColorChooserSwatch( this, "Select Depth Gridlines Minor Divisions Color", 
				template.getDepthMinorPaint() );
		trackDepthMinorColorSwatch.addPropertyChangeListener("color", this);		
		
		trackDepthMinorSpacing = new JTextField( handleDepthDisplaySpacing( template.getDepthMinorSpacing() ), 
				WIDTH_TRACK_NUMBER );
		trackDepthMinorSpacing.setToolTipText( "Enter spacing of Depth Gridlines Minor Divisions" );
		trackDepthMinorSpacing.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackDepthMinorSpacing);		
		
		trackDepthMinorSpacingPanel = createDepthSpacingPanel(trackDepthMinorSpacing);
		
		trackDepthSmallStyle = createGridlineStyleComboBox(template.getDepthSmallStyle(), 
				LogViewConstant.DEFAULT_GRIDLINE_SMALL_STYLE );
		trackDepthSmallStyle.setToolTipText( "Select Depth Gridlines Sub-Minor Divisions Line Style" );
		
		trackDepthSmallColorSwatch = new ColorChooserSwatch( this, "Select Depth Gridlines Sub-Minor Divisions Color", 
				template.getDepthSmallPaint() );
		trackDepthSmallColorSwatch.addPropertyChangeListener("color", this);		
		
		trackDepthSmallSpacing = new JTextField( handleDepthDisplaySpacing( template.getDepthSmallSpacing() ), WIDTH_TRACK_NUMBER );
		trackDepthSmallSpacing.setToolTipText( "Enter spacing of Depth Gridlines Sub-Minor Divisions" );
		trackDepthSmallSpacing.setHorizontalAlignment( JTextField.CENTER );
		addDocumentListener(trackDepthSmallSpacing);		
		
		trackDepthSmallSpacingPanel = createDepthSpacingPanel(trackDepthSmallSpacing);
		
		trackDepthLabelSize = createDepthLabelSizeComboBox( template.getDepthLabelSize() );
		
		trackDepthLabelColorSwatch = new ColorChooserSwatch( this, "Select Track Depth Label Color", 
				template.getDepthLabelPaint() );
		trackDepthLabelColorSwatch.addPropertyChangeListener("color", this);		
		
		trackDepthLabelOrientation = createDepthLabelOrientationComboxBox( template.getDepthLabelOrientation() );
	}
	

	private JPanel buildPanelTrackConfig()
	{
		// Layout managers
		JPanel result = new JPanel( new GridBagLayout() );
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets( 0, 5, 5, 5 );
		// Starting at -1 lets every row begin with the same increment, so the first row is 0.
		int row = -1;
		
// -- line 1		
		
		row += 1;
		c.gridx = 0;  c.gridy = row;  
		c.anchor = GridBagConstraints.EAST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		result.add( new JLabel( "Track Title:" ), c );

		c.gridx = 1;  c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.HORIZONTAL;
		// The title column gets 95% of any extra width and the width editor gets the rest.
		c.weightx = 0.95;
		result.add( trackTitle, c );

		c.gridx = 2;  c.gridy = row;
		c.anchor = GridBagConstraints.EAST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		result.add( new JLabel( "Track Width:" ), c );

		c.gridx = 3;  c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.05;
		// Only one of the two width editors is placed, chosen when this panel is built. Both are
		// always created, so changing the flag afterwards does not swap what is shown.
		result.add( useTrackWidthComboBox ? trackWidthInchesComboBox : trackWidthInchesTextField, c );
		
// -- line 2		
		
		row += 1;
		c.gridx = 0;  c.gridy = row;  
		c.anchor = GridBagConstraints.EAST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		result.add( new JLabel( "Type:" ), c );

		c.gridx = 1;  c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		// NONE keeps the type combo box at its preferred width rather than stretching it under the
		// title.
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		result.add( trackType, c );
		
		c.gridx = 2;  c.gridy = row;
		c.anchor = GridBagConstraints.EAST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		result.add( trackLogarithmicCyclesLabel, c );

		c.gridx = 3;  c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.05;
		result.add( trackLogarithmicCycles, c );
		
		return result;
	}
	
	private JPanel buildPanelTrack()
	{
		// Must run before the panels below are built, because they add these fields and adding a
		// null component throws.
		initPanelTrackProperties();
		
		trackConfigPanel = new JPanel();
		trackConfigPanel.setLayout( new BoxLayout(trackConfigPanel, BoxLayout.Y_AXIS) );
		trackConfigPanel.add( buildPanelTrackConfig() );
		trackConfigPanel.add( buildPanelTrackGridlines() );
		// Glue pushes the config and gridline sections to the top when the dialog is taller than
		// they need.
		trackConfigPanel.add( Box.createVerticalGlue() );
		
		// A 1x1 grid makes the single preview component fill the whole area.
		trackPreviewPanel = new JPanel( new GridLayout(1, 1) );
		
		JPanel previewPanel = new JPanel( new GridBagLayout() );
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets = new Insets( 0, 5, 5, 5 );
	    int row = -1;
	    
	    row += 1;
		c.gridx = 0;  c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		previewPanel.add(LogViewWidgetFactory.createSectionLabel("Preview"), c);
		c.gridx = 1;  c.gridy = row;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		previewPanel.add(LogViewWidgetFactory.createSectionSeparator(), c);
	    
	    row += 1;
		c.gridx = 0;  c.gridy = row;
		// gridwidth was set to 1 for the separator; the preview now spans both the label and
		// separator columns.
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill   = GridBagConstraints.BOTH;
		c.weightx = 1.0; c.weighty = 1.0;
		previewPanel.add(trackPreviewPanel, c);
		
		JPanel result = new JPanel( new BorderLayout() );
		result.setBorder( BorderFactory.createEmptyBorder( 20, 20, 5, 5 ) );
		// The config panel keeps its preferred width on the left, and the preview takes all
		// remaining space.
		result.add( trackConfigPanel, BorderLayout.WEST );
		result.add( previewPanel, BorderLayout.CENTER );
		return result;
	}

}
