/*
 * Modal dialog that follows the copy dialog's pattern, asking whether to move original or cleaned
 * files and reporting the choice through ICallback. showWindow keeps a single instance in a static
 * field until close clears it. A red label carries a warning while Original is selected; the radio
 * handlers swap its text and call setButtonVisibility, which shows and checks the attention-files
 * checkbox only for Cleaned. Pressing Move closes the dialog, stores the checkbox in Database,
 * then calls doMoveOriginal or doMoveCleaned.
 */
package com.ixlebex.lasexplorer.ui;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;

import java.awt.BorderLayout;
import java.awt.Color;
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

public class DialogMoveOptions extends JDialog {
	private static final long serialVersionUID = -3259121934344687063L;

	/**
	 * Exactly one method runs for each press of Move; Cancel and closing the window call neither.
	 */
	public interface ICallback {
		void doMoveOriginal();
		void doMoveCleaned( boolean includeWarningFiles );
	}

	/**
	 * Text of the red label while Original is selected; MESSAGE_CLEAN replaces it while Cleaned
	 * is.
	 */
	private static final String MESSAGE_ORIGINAL = "Warning: You are moving original LAS files.  Do you want to continue?";
	private static final String MESSAGE_CLEAN = "";

	private static DialogMoveOptions singleton;

	/**
	 * An existing dialog is shown again with its first arguments, and new ones are ignored.
	 * setVisible blocks until the modal dialog is hidden.
	 */
	public static DialogMoveOptions showWindow( boolean enableCleaned, DialogMoveOptions.ICallback callback ) {
		if( singleton == null ) {
			final DialogMoveOptions window = new DialogMoveOptions( enableCleaned, callback );
			// Title-bar close goes through close so the singleton is cleared and the next call
			// builds a new dialog.
			window.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
			window.addWindowListener( new WindowAdapter() {
				@Override
				public void windowClosing( WindowEvent we ) {
					window.close();
				}
			} );

			// Centred horizontally and placed a third of the way down the usable area, e.g. a
			// 1280x760 area and a 500x220 dialog give (390, 180).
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
	 * Every exit path calls this: Cancel, Move and the window-close handler.
	 */
	public void close() {
		dispose();
		singleton = null;
	}
	
	private DialogMoveOptions.ICallback callback;
	private JPanel panel;
	private JRadioButton buttonOriginal;
	private JCheckBox buttonIncludeWarningFiles;
	/**
	 * Created in buildPanel and null until then; the radio handlers and the constructor change its
	 * text.
	 */
	private JLabel message;

	private DialogMoveOptions( boolean enableCleaned, DialogMoveOptions.ICallback callback ) {
		this.callback = callback;
		Utilities.setApplicationIcon( this );

		setTitle( "Move ..." );

		JButton buttonCancel = new JButton( "Cancel" );
		buttonCancel.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
				close();
			}
		} );

		JButton buttonOK = new JButton( "Move" );
		buttonOK.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
				// The dialog is gone before the callback runs, but the components still hold the
				// selections read below.
				close();
				
				boolean includeWarningFiles = buttonIncludeWarningFiles.isSelected();
				// Stored even for Original; setButtonVisibility has then left the checkbox
				// unchecked, so false is saved.
				Database.setIncludeAttentionFiles( includeWarningFiles );

				if( buttonOriginal.isSelected() ) {
					DialogMoveOptions.this.callback.doMoveOriginal();
				} else {
					DialogMoveOptions.this.callback.doMoveCleaned( includeWarningFiles );
				}
			}
		} );

		Box cmdRibbon = new Box( BoxLayout.X_AXIS );
		cmdRibbon.setBorder( BorderFactory.createEmptyBorder( 20, 20, 20, 20 ) );
		cmdRibbon.add( Box.createHorizontalGlue() );
		cmdRibbon.add( buttonCancel );
		cmdRibbon.add( buttonOK );

		add( buildPanel( enableCleaned ), BorderLayout.CENTER );
		add( cmdRibbon, BorderLayout.SOUTH );
		// pack sizes the dialog while the label shows the warning and the checkbox is visible, so
		// either one fits when it is shown later.
		pack();
		
		// Cleaned is preselected in this case, so the warning is swapped out to match.
		if( enableCleaned ) {
			message.setText( MESSAGE_CLEAN );
		}
		// Forces the checkbox to match the radio buttons, overriding the value loaded from
		// Database: shown and checked for Cleaned, hidden and unchecked for Original.
		setButtonVisibility();
	}

	/**
	 * Same grid as the copy dialog, plus the warning label in row 2.
	 */
	private JPanel buildPanel( boolean enableCleaned ) {
		panel = new JPanel( new GridBagLayout() );

		JLabel logo;
		try {
			URL resource = DialogMoveOptions.class.getResource( "/images/lasWorksLogoMedium.png" );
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
			public void actionPerformed( ActionEvent event ) {
				// These listeners only run on clicks, which come after buildPanel has assigned
				// message further down.
				message.setText( MESSAGE_ORIGINAL );
				setButtonVisibility();
			}
		} );

		final JRadioButton buttonCleaned = new JRadioButton( "Cleaned" );
		buttonCleaned.setFocusable( false );
		buttonCleaned.setEnabled( enableCleaned );

		buttonCleaned.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				message.setText( MESSAGE_CLEAN );
				setButtonVisibility();
			}
		} );
		
		ButtonGroup group = new ButtonGroup();
		group.add( buttonOriginal );
		group.add( buttonCleaned );

		// setSelected raises no action events, so these listeners do not run yet; the constructor
		// sets the message and the checkbox afterwards.
		buttonCleaned.setSelected( enableCleaned );
		buttonOriginal.setSelected( !enableCleaned );
		
		message = new JLabel( MESSAGE_ORIGINAL );
		message.setForeground( Color.red );

		buttonIncludeWarningFiles = new JCheckBox( "Include Files Requiring Attention" );
		buttonIncludeWarningFiles.setFocusable( false );
		buttonIncludeWarningFiles.setSelected( Database.isIncludeAttentionFiles() );

		// row is pre-incremented, so the first row is 1. Constraint fields persist between adds,
		// and each block overrides only what differs.
		int row = 0;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;

		constraints.gridx = 0;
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
		constraints.weightx = 1.0;
		constraints.insets = new Insets( 20, 0, 0, 20 );
		// The weighted filler takes any extra width and keeps the real columns to the left.
		panel.add( new JLabel( "" ), constraints );
		
		constraints.gridx = 2;
		constraints.gridy = ++row;
		constraints.gridwidth = 2;
		constraints.weightx = 0.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets( 0, 10, 0, 0 );
		panel.add( buttonIncludeWarningFiles, constraints );
		
		// The message shares row 2 with the checkbox and spans columns 1 to 3. Original shows the
		// warning with the checkbox hidden, and Cleaned shows MESSAGE_CLEAN with the checkbox
		// visible, so the two take turns in those cells.
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 3;
		constraints.weightx = 0.0;
		constraints.insets = new Insets( 0, 10, 0, 0 );
		panel.add( message, constraints );

		return panel;
	}

	/**
	 * Derived from Original because the group always has one of the two buttons selected; e.g.
	 * with Cleaned chosen the value is true, so the checkbox is shown and checked.
	 */
	private void setButtonVisibility() {
		boolean cleanSelected = !buttonOriginal.isSelected();
		buttonIncludeWarningFiles.setVisible( cleanSelected );
		buttonIncludeWarningFiles.setSelected( cleanSelected );
	}
}
