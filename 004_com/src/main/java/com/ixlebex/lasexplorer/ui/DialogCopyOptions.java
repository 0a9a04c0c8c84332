/*
 * Modal dialog that asks whether to copy the original or the cleaned version of files and passes
 * the choice to an ICallback. showWindow builds at most one instance, kept in a static field, then
 * places and shows it; close disposes it and clears that field so the next call builds a fresh
 * one. Pressing Copy closes the dialog, stores the attention-files checkbox in Database, then
 * calls doCopyOriginal or doCopyCleaned. Clicking a radio button runs setButtonVisibility, which
 * shows and checks the checkbox only while Cleaned is chosen.
 */
package com.ixlebex.lasexplorer.ui;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;

import java.awt.BorderLayout;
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

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class DialogCopyOptions extends JDialog {
	private static final long serialVersionUID = -3259121934344687063L;

	/**
	 * Receives the user's choice: exactly one method runs for each press of Copy, and neither runs
	 * on Cancel or on closing the window.
	 */
	public interface ICallback {
		void doCopyOriginal();
		void doCopyCleaned( boolean includeWarningFiles );
	}

	/**
	 * The dialog now open, or null when none is; set by showWindow and cleared by close.
	 */
	private static DialogCopyOptions singleton;

	/**
	 * If a dialog already exists, enableCleaned and callback are ignored and that dialog is shown
	 * again. Because the dialog is modal, setVisible blocks the caller until it is hidden.
	 */
	public static DialogCopyOptions showWindow( boolean enableCleaned, DialogCopyOptions.ICallback callback ) {
		if( singleton == null ) {
			final DialogCopyOptions window = new DialogCopyOptions( enableCleaned, callback );
			// Title-bar close is routed through close so the static field is reset; plain disposal
			// would leave it set, and the next showWindow would reuse the old dialog instead of
			// building a new one.
			window.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
			window.addWindowListener( new WindowAdapter() {
				@Override
				public void windowClosing( WindowEvent we ) {
					window.close();
				}
			} );

			// The size is known here because the constructor already packed the window. X centres
			// it and Y puts it a third of the way down the free space, e.g. a 1920x1040 area and a
			// 400x200 dialog give (760, 280).
			Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			int frameWidth = window.getWidth();
			int frameHeight = window.getHeight();
			int framePositionX = (display.width - frameWidth) / 2;
			int framePositionY = (display.height - frameHeight) / 3;

			window.setLocation( framePositionX, framePositionY );
			window.setResizable( false );
			window.setModal( true );
			singleton = window;
		}
		singleton.setVisible( true );
		return singleton;
	}
	
	/**
	 * Called by Cancel, by Copy and by the window-close handler.
	 */
	public void close() {
		dispose();
		singleton = null;
	}

	private DialogCopyOptions.ICallback callback;
	private JPanel panel;
	private JRadioButton buttonOriginal;
	private JCheckBox buttonIncludeWarningFiles;
	
	private DialogCopyOptions( boolean enableCleaned, DialogCopyOptions.ICallback callback ) {
		this.callback = callback;
		Utilities.setApplicationIcon( this );

		setTitle( "Copy ..." );

		JButton buttonCancel = new JButton( "Cancel" );
		buttonCancel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
				close();
			}
		} );

		JButton buttonOK = new JButton( "Copy" );
		buttonOK.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
				// The dialog is hidden before the callback runs, but its components keep their
				// state after dispose, so the reads below still see the user's choices.
				close();
				
				boolean includeWarningFiles = buttonIncludeWarningFiles.isSelected();
				// Stored even when Original is chosen; if the user clicked Original,
				// setButtonVisibility has already unchecked the box, so false is saved.
				Database.setIncludeAttentionFiles( includeWarningFiles );

				if( buttonOriginal.isSelected() ) {
					DialogCopyOptions.this.callback.doCopyOriginal();
				} else {
					DialogCopyOptions.this.callback.doCopyCleaned( includeWarningFiles );
				}
			}
		} );

		Box cmdRibbon = new Box( BoxLayout.X_AXIS );
		cmdRibbon.setBorder( BorderFactory.createEmptyBorder( 20, 20, 20, 20 ) );
		cmdRibbon.add( Box.createHorizontalGlue() );
		cmdRibbon.add( buttonCancel );
		cmdRibbon.add( buttonOK );

		// buildPanel creates buttonIncludeWarningFiles, so it must run before the last statement
		// of this constructor uses it.
		add( buildPanel( enableCleaned ), BorderLayout.CENTER );
		add( cmdRibbon, BorderLayout.SOUTH );
		pack();
		// Hidden only after pack, so the dialog is sized with room for the checkbox row and keeps
		// that size when Cleaned later shows it.
		buttonIncludeWarningFiles.setVisible( enableCleaned );
	}

	/**
	 * Row 1 holds the logo, the label, both radio buttons and a stretching filler; row 2 holds the
	 * checkbox under the radio buttons.
	 */
	private JPanel buildPanel( boolean enableCleaned ) {
		panel = new JPanel( new GridBagLayout() );

		JLabel logo;
		try {
			URL resource = DialogCopyOptions.class.getResource( "/images/lasWorksLogoMedium.png" );
			BufferedImage image = ImageIO.read( resource );
			logo = new JLabel( new ImageIcon( image ) );
			logo.setHorizontalAlignment( JLabel.LEFT );
			logo.setBorder( BorderFactory.createEmptyBorder( 20, 20, 10, 10 ) );
		} catch( IOException ignore ) {
			logo = null;
		}

		final JRadioButton buttonOriginal = this.buttonOriginal = new JRadioButton( "Original" );
		buttonOriginal.setFocusable( false );
		buttonOriginal.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				setButtonVisibility();
			}
		} );
		
		final JRadioButton buttonCleaned = new JRadioButton( "Cleaned" );
		buttonCleaned.setFocusable( false );
		// When cleaned files are not offered, Cleaned is greyed out and Original is preselected
		// below.
		buttonCleaned.setEnabled( enableCleaned );

		ButtonGroup group = new ButtonGroup();
		group.add( buttonOriginal );
		group.add( buttonCleaned );

		// Exactly one button starts selected. setSelected fires no action events, so
		// setButtonVisibility does not run here and the checkbox keeps the value loaded from
		// Database.
		buttonCleaned.setSelected( enableCleaned );
		buttonOriginal.setSelected( !enableCleaned );

		buttonCleaned.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				setButtonVisibility();
			}
		} );

		buttonIncludeWarningFiles = new JCheckBox( "Include Files Requiring Attention" );
		buttonIncludeWarningFiles.setFocusable( false );
		buttonIncludeWarningFiles.setSelected( Database.isIncludeAttentionFiles() );

		int row = 0;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;

		constraints.gridx = 0;
		// row is pre-incremented, so the first row is 1. Constraint fields carry over between
		// adds, so each block resets only what changes.
		constraints.gridy = ++row;
		constraints.anchor = GridBagConstraints.EAST;
		if( logo != null )
			panel.add( logo, constraints );

		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets( 20, 10, 0, 0 );
		panel.add( new JLabel( "File Version:" ), constraints );

		constraints.gridx = 2;
		constraints.insets = new Insets( 20, 10, 0, 10 );
		constraints.anchor = GridBagConstraints.WEST;
		panel.add( buttonOriginal, constraints );

		constraints.gridx = 3;
		constraints.insets = new Insets( 20, 0, 0, 0 );
		panel.add( buttonCleaned, constraints );

		constraints.gridx = 4;
		// The empty label is the only weighted cell, so it takes any spare width and keeps the
		// other columns to the left.
		constraints.weightx = 1.0;
		constraints.insets = new Insets( 20, 0, 0, 20 );
		panel.add( new JLabel( "" ), constraints );
		
		constraints.gridx = 2;
		constraints.gridy = ++row;
		// Spans columns 2 and 3, under both radio buttons.
		constraints.gridwidth = 2;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets( 0, 10, 0, 0 );
		panel.add( buttonIncludeWarningFiles, constraints );

		return panel;
	}
	
	/**
	 * Shows and checks the checkbox while Cleaned is selected, and hides and unchecks it while
	 * Original is; e.g. clicking Original and then Copy stores false in Database.
	 */
	private void setButtonVisibility() {
		boolean cleanSelected = !buttonOriginal.isSelected();
		buttonIncludeWarningFiles.setVisible( cleanSelected );
		buttonIncludeWarningFiles.setSelected( cleanSelected );
	}
}
