/*
 * Borderless, always-on-top splash window that shows an image centred on the screen. The
 * constructor builds, places and shows it, then starts a background thread that closes it on the
 * Swing event thread after a delay. A mouse press closes it sooner.
 */
package com.ixlebex.lasexplorer.ui;

import com.ixlebex.lasexplorer.LASExplorer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class WindowSplash extends JWindow {
	private static final long serialVersionUID = -6034163855998607812L;

	/**
	 * Construction alone displays the window, so the instance is not kept.
	 */
	public static void showWindow() {
		new WindowSplash();
	}
	
	public WindowSplash() {
		// A null Frame gives the window Swing's shared hidden owner, so no application frame has
		// to exist yet.
		super( (Frame)null );

		Dimension labelSize;
		try {
			URL resource = WindowSplash.class.getResource( "/images/lasWorksSplash.png" );
			BufferedImage brandImage = ImageIO.read( resource );

			JLabel brandingPanel = new JLabel( new ImageIcon( brandImage ) );

			labelSize = brandingPanel.getPreferredSize();

			getContentPane().add( brandingPanel, BorderLayout.CENTER );

			pack();
		} catch( IOException e ) {
			LASExplorer.logException( e );
			// The failure is logged, and a 1x1 size stands in so the centring below still works.
			labelSize = new Dimension( 1, 1 );
		}

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres on the full screen, e.g. a 600x400 image on a 1920x1080 screen lands at (660,
		// 340).
		setLocation( screenSize.width / 2 - (labelSize.width / 2), screenSize.height / 2 - (labelSize.height / 2) );

		addMouseListener( new MouseAdapter() {
			public void mousePressed( MouseEvent e ) {
				setVisible( false );
				dispose();
			}
		} );

		setAlwaysOnTop( true );
		setVisible( true );

		// Close the splash automatically after five seconds
		new Thread( new Runnable() {
			public void run() {
				try {
					Thread.sleep( 5000 );
					// Hiding and disposing run on the event thread. If a click has already closed
					// the window, disposing again does no harm; an interruption or failure is
					// logged and leaves the splash open.
					SwingUtilities.invokeAndWait( new Runnable() {
						public void run() {
							setVisible( false );
							dispose();
						}
					} );
				} catch( Exception e ) {
					LASExplorer.logException( e );
				}
			}
		}, "SplashThread" ).start();
	}
}
