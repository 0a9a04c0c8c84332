/*
 * Shows a chosen colour as a swatch, a read-only text field painted in that colour, next to a
 * "..." button. Clicking the enabled swatch or the button runs a colour-picker command for this
 * swatch. setSwatchColor stores the new colour, repaints the swatch and sends a "color" property
 * event to listeners. Disabling the panel disables its children and shows the colour translucent.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ColorChooserSwatch extends JPanel {

	private static final long serialVersionUID	= 1880395987306891187L;

	/**
	 * Listeners must be added under this property name to be notified by setSwatchColor.
	 */
	public static final String	PROPERTY_COLOR	= "color";

	private final Window		window;
	private final String		windowTitle;

	private Color				colorChosen;
	private JTextField			colorSwatch;

	public ColorChooserSwatch( Window window, String title, Color initialColor ) {
		this( window, title, initialColor, 10 );
	}

	public ColorChooserSwatch( Window window, String title, Color initialColor, int swatchWidth ) {
		super( new GridBagLayout() );

		this.window = window;
		this.windowTitle = title;
		
		init( initialColor, swatchWidth );

		// init must come first because it creates the swatch that this call recolours.
		updateSwatchColor( isEnabled() );
	}

	/**
	 * Packs the colour into one int with alpha in the top byte, followed by red, green and blue.
	 */
	public int getSwatchColorRGB() {
		return colorChosen.getRGB();
	}

	public Color getSwatchColor() {
		return colorChosen;
	}
	
	public void setSwatchColor( Color newColor ) {
		Color oldColor = getSwatchColor();
		
		colorChosen = newColor;
		updateSwatchColor( isEnabled() );

		// check for any listeners and notify them of the color change
		PropertyChangeListener[] colorListeners = getPropertyChangeListeners( PROPERTY_COLOR );
		if( colorListeners != null && colorListeners.length > 0 ) {
			// create the event that will be fired to all listeners
			PropertyChangeEvent event = new PropertyChangeEvent( this, PROPERTY_COLOR, oldColor, newColor );
			
			// notify all the listeners
			for( PropertyChangeListener listener : colorListeners )
				listener.propertyChange( event );
		}
	}

	@Override
	public void setEnabled( boolean enabled ) {
		super.setEnabled( enabled );

		for( Component child : getComponents() )
			child.setEnabled( enabled );

		updateSwatchColor( enabled );
	}

	/**
	 * Counts the command's use, shows a wait cursor on the owning window while it runs, logs and
	 * alerts any failure, and always clears the cursor afterwards.
	 */
	public void showColorPicker() {
		ICommand command = new DoLogViewColorChooser( this, windowTitle, getSwatchColor() );
		try {
			Database.incCommandUsage( command.getId() );

			window.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

			command.run();
		} catch( Throwable t ) {
			LASExplorer.logExceptionAlert( t );
		} finally {
			window.setCursor( null );
		}
	}

	private void init( Color initialColor, int swatchWidth ) {
		colorSwatch = new JTextField( swatchWidth ) {
			private static final long	serialVersionUID	= 5128540268942074754L;

			@Override
			protected void paintComponent( Graphics g ) {
				// A disabled swatch is not opaque, so its background is filled here to let the
				// translucent colour blend with what lies behind.
				if( !isEnabled() ) {
					g.setColor( getBackground() );
					g.fillRect( 0, 0, getWidth(), getHeight() );
				}

				super.paintComponent( g );
			}
		};

		colorSwatch.setToolTipText( windowTitle );
		colorChosen = initialColor;
		colorSwatch.setEditable( false );
		colorSwatch.addMouseListener( new MouseAdapter() {
			@Override
			public void mouseClicked( MouseEvent e ) {
				// The swatch checks the enabled state itself; the button is covered by setEnabled
				// disabling every child.
				if( isEnabled() )
					showColorPicker();
			}
		} );

		Dimension swatchSize = colorSwatch.getPreferredSize();
		// The button is 2 pixels taller than the swatch, so a 20-pixel field gives a 22-pixel
		// button; 22 is also used when no preferred size is returned.
		int buttonHeight = swatchSize == null ? 22 : ( int )swatchSize.getHeight() + 2;
		JButton colorButton = new JButton( "..." );
		colorButton.setPreferredSize( new Dimension( 30, buttonHeight ) );
		colorButton.setToolTipText( windowTitle );
		colorButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				showColorPicker();
			}
		} );

		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Only the swatch gets horizontal weight, so it absorbs extra width while the button keeps
		// its 30-pixel width.
		c.weightx = 1.0;
		add( colorSwatch, c );

		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		add( colorButton, c );
	}

	private void updateSwatchColor( boolean enabled ) {
		// The disabled look keeps the hue at alpha 64 of 255, about a quarter opacity.
		Color bgColor = enabled ? colorChosen : new Color( colorChosen.getRed(), colorChosen.getGreen(), colorChosen.getBlue(), 64 );
		colorSwatch.setOpaque( enabled );
		colorSwatch.setBackground( bgColor );
	}
}
