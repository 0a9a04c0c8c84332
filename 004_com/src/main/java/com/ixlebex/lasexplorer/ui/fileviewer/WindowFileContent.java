/*
 * Shows one or more LAS files in a Swing window, each in its own JInternalFrame on a desktop pane,
 * with a command ribbon above and a status line below. The static showWindow factory builds the
 * window, restores its geometry, tiles the frames side by side and records the window in a static
 * list until its close handler removes it. addFiles creates frames, and the frame listeners keep
 * the workspace field pointing at the selected frame's PanelFileContent. Toolbar commands, status
 * updates and the Go To Depth field all work through that field. Log View scroll events and state
 * changes start at the active workspace and are passed to the other frames' workspaces when
 * syncing or apply-to-all is on.
 */
package com.ixlebex.lasexplorer.ui.fileviewer;

import com.ixlebex.ascii.gui.GUI;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.exception.ExceptionFileCorrupted;
import com.ixlebex.common.gui.DialogWorking;
import com.ixlebex.common.gui.IProgressIndicator;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.Controller;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.calculator.DoCurveCalculate;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.delete.DoCurveDelete;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.interpolate.DoCurveInterpolate;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.invert.DoCurveInvert;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.rename.DoCurveRename;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.smooth.DoCurveSmooth;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.sum.DoCurveSum;
import com.ixlebex.lasexplorer.command.clean.toolbar.curve.unitsconvert.DoCurveUnitsConvert;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.intervalextract.DoDepthIntervalExtract;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.shift.DoCurveDepthShift;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.stepconvert.DoDepthStepConvert;
import com.ixlebex.lasexplorer.command.clean.toolbar.depth.unitsconvert.DoDepthUnitsConvert;
import com.ixlebex.lasexplorer.command.clean.toolbar.file.favorite.DoFavoriteFiles;
import com.ixlebex.lasexplorer.command.clean.toolbar.file.merge.DoFileMerge;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.DataSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.Top;
import com.ixlebex.lasexplorer.data.lasfile.TopsSection;
import com.ixlebex.lasexplorer.data.logview.AccessLogView;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewScrollSyncType;
import com.ixlebex.lasexplorer.ui.GUIBase;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewAdjustmentEvent;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewPanelActions;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewPanelState;
import com.ixlebex.lasexplorer.ui.settings.DialogSettings;
import com.ixlebex.lasexplorer.ui.settings.DoSettingsEdit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.pushingpixels.flamingo.api.common.JCommandButton;
import org.pushingpixels.flamingo.api.common.RichTooltip;
import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Listens for the Open, Save and Favorites buttons and for the Log View action panel. Any command
 * it does not handle itself is passed on to the active workspace.
 */
public class WindowFileContent extends GUIBase implements ActionListener
{
	private static final long serialVersionUID = 1159761862372650529L;
	
	/**
	 * Records why the window was opened. This class checks only FIND, when choosing how the
	 * settings dialog is opened after files need reprocessing, and it passes the value on to
	 * windows opened with Ctrl+Open.
	 */
	public enum TOpenContext
	{
		READ_ONLY,
		CLEAN,
		FIND,
	}
	
	/**
	 * Mutable record of one file shown in the window. The frame closing handler nulls lasFile and
	 * callbackSaveFile on the stored object itself, so an entry can change after it is put into
	 * lasFileInfos.
	 */
	public static class FileInfo
	{
		public LASFile lasFile;
		public boolean isCleaned;
		public CallbackSaveFile callbackSaveFile;
		public boolean allowManualEdits;
		
		public FileInfo(LASFile lasFile, boolean isCleaned, CallbackSaveFile callbackSaveFile, boolean allowManualEdits)
		{
			this.lasFile = lasFile;
			this.isCleaned = isCleaned;
			this.callbackSaveFile = callbackSaveFile;
			this.allowManualEdits = allowManualEdits;
		}
	}
	
	/**
	 * Bit set of the views to show. The four flags are separate bits, so views can be combined;
	 * for example new ShowViews(false, true, false, true) holds 0x08 | 0x80 = 0x88.
	 */
	public static class ShowViews
	{
		private static final int FLAG_ORIGINAL_TEXT = 0x01;
		private static final int FLAG_ORIGINAL_SECTIONS_LOG = 0x08;
		private static final int FLAG_CLEANED_TEXT = 0x10;
		private static final int FLAG_CLEANED_SECTIONS_LOG = 0x80;
		
		/**
		 * These are shared instances, and showOrginalSectionsLog mutates whatever instance it is
		 * called on, so a change made to one of these would be seen by every caller.
		 */
		public static final ShowViews ORIGINAL_TEXT = new ShowViews(true, false, false, false);
		public static final ShowViews ORIGINAL_SECTIONS_LOG = new ShowViews(false, true, false, false);
		public static final ShowViews CLEANED_TEXT = new ShowViews(false, false, true, false);
		public static final ShowViews CLEANED_SECTIONS_LOG = new ShowViews(false, false, false, true);
		
		private int flags;

		/**
		 * Builds the set by OR-ing the bit of each true argument; for example (true, false, false,
		 * true) gives 0x01 | 0x80 = 0x81.
		 */
		public ShowViews(boolean isOriginalText, boolean isOriginalSectionsLog, boolean isCleanedText, boolean isCleanedSectionsLog)
		{
			flags = isOriginalText ? FLAG_ORIGINAL_TEXT : 0x00;
			flags |= isOriginalSectionsLog ? FLAG_ORIGINAL_SECTIONS_LOG : 0x00;
			flags |= isCleanedText ? FLAG_CLEANED_TEXT : 0x00;
			flags |= isCleanedSectionsLog ? FLAG_CLEANED_SECTIONS_LOG : 0x00;
		}

		/**
		 * Takes a raw value, such as one returned by getValue, without checking which bits are
		 * set.
		 */
		public ShowViews(int flags)
		{
			this.flags = flags;
		}
		
		public boolean isOriginalText()
		{
			// Each test masks a single low bit, so any set bit gives a positive result.
			if ((flags & FLAG_ORIGINAL_TEXT) > 0)
			{
				return true;
			}
			return false;
		}
		
		public boolean isOriginalSectionsLog()
		{
			if ((flags & FLAG_ORIGINAL_SECTIONS_LOG) > 0)
			{
				return true;
			}
			return false;
		}
		
		/**
		 * Sets the original-sections-log bit in place and leaves the other bits as they are.
		 */
		public void showOrginalSectionsLog()
		{
			flags |= FLAG_ORIGINAL_SECTIONS_LOG;
		}
		
		public boolean isCleanedText()
		{
			if ((flags & FLAG_CLEANED_TEXT) > 0)
			{
				return true;
			}
			return false;
		}
		
		public boolean isCleanedSectionsLog()
		{
			if ((flags & FLAG_CLEANED_SECTIONS_LOG) > 0)
			{
				return true;
			}
			return false;
		}
		
		/**
		 * True when either sections-log bit is set; the text bits play no part.
		 */
		public boolean isSectionsLog()
		{
			if (isOriginalSectionsLog() || isCleanedSectionsLog())
			{
				return true;
			}
			return false;
		}
		
		/**
		 * Uses the same test as isSectionsLog, so tabbed views are shown whenever either
		 * sections-log bit is set.
		 */
		public boolean showTabbedViews() 
		{
			if (isOriginalSectionsLog() || isCleanedSectionsLog()) 
			{
				return true;
			}
			return false;
		}
		
		/**
		 * Returns the raw bits, which the int constructor accepts back unchanged.
		 */
		public int getValue()
		{
			return flags;
		}
	}
	
	/**
	 * Holds every window opened through showWindow. A window is added after it is shown and
	 * removed in its windowClosing handler. getLASFiles reads across all of them.
	 */
	private static List<WindowFileContent> instances = new ArrayList<>();
	
	/**
	 * Once getNumFiles reaches this count, the Open File button is disabled. The count is of
	 * internal frames, so a file shown in two frames counts twice.
	 */
	private static final int MAX_NUM_OPEN_FILES = 4;
	/**
	 * Delays for layoutFramesDelayed. Each resize or move event restarts the timer, so tiling runs
	 * only after the events pause for this long; moves use the longer delay so a drag can settle.
	 */
	private static final int LAYOUT_FRAMES_DELAY_RESIZE_MS = 100;
	private static final int LAYOUT_FRAMES_DELAY_DRAG_N_DROP_MS = 500;
	
	/**
	 * Action commands handled by actionPerformed itself; any other command falls through to the
	 * active workspace.
	 */
	private static final String FAVORITE_FILES_COMMAND = "FAVORITE_FILES";
	private static final String OPEN_FILE_COMMAND = "OPEN_FILE";
	private static final String SAVE_FILE_COMMAND = "SAVE_FILE";
	
	/**
	 * Returns the LAS files that are currently displayed in all
	 * the opened windows.
	 * <p>
	 * @return LAS files
	 */
	public static List<LASFile> getLASFiles()
	{
		// Collects files from every window and skips entries with no file, which are either
		// cleared on frame close or were never set. No de-duplication is done, so a file held by
		// several entries appears once per entry.
		List<LASFile> lasFiles = new ArrayList<>();
		for (WindowFileContent window : instances)
		{
			for (FileInfo fileInfo : window.lasFileInfos)
			{
			    if (fileInfo.lasFile == null)
		               continue;
				lasFiles.add(fileInfo.lasFile);
			}
		}
		return lasFiles;
	}
	
	/**
	 * The single FileInfo has no file. The constructor still reads its allowManualEdits, so the
	 * edit bands are built, while addFiles skips it and no frame is opened until a file is loaded
	 * into the window.
	 */
	public static WindowFileContent showWindowEditableLITE(TOpenContext openContext, CallbackSaveFile callbackSaveFile)
	{
		return showWindow(
				openContext,
				null,
				Arrays.asList(new FileInfo(null, true, callbackSaveFile, true)),
				ShowViews.CLEANED_SECTIONS_LOG);
	}

	/**
	 * Opens a new editable file viewer window displaying the given LAS file(s).
	 * <p>
	 * @param files LAS files to view
	 * @return The new window that opened
	 */
	public static WindowFileContent showWindowEditable(
			TOpenContext openContext,
			File lasRootDir,
			List<FileInfo> files,
			ShowViews showViews)
	{
		return showWindow(openContext, lasRootDir, files, showViews);
	}
	
	/**
	 * Opens a new non-editable file viewer window displaying the given LAS files.
	 * <p>
	 * @param lasRootDir LAS root directory
	 * @param lasFiles LAS files to view
	 * @return The new window that opened
	 */
	public static WindowFileContent showWindowNonEditable(
			File lasRootDir,
			List<LASFile> lasFiles)
	{
		// Every file is marked cleaned, with no save callback and no manual edits.
		// editFunctionsAvailable therefore stays false, and only the Log View band is built.
		List<FileInfo> fileInfos = new ArrayList<>();
		for (LASFile lasFile : lasFiles)
		{
			fileInfos.add(new FileInfo(lasFile, true, null, false));
		}
		return showWindow(
				TOpenContext.READ_ONLY,
				lasRootDir, 
				fileInfos, 
				ShowViews.CLEANED_SECTIONS_LOG);
	}
	
	/**
	 * @param lasRootDir
	 *        LAS root directory, or null if not known yet
	 */
	private static WindowFileContent showWindow(
			TOpenContext openContext,
			File lasRootDir, 
			List<FileInfo> fileInfos, 
			ShowViews windowViews)
	{
		// The constructor builds all the components and frames. The listener, geometry and layout
		// steps below need the desktop pane and its frames to exist.
		final WindowFileContent window = new WindowFileContent(openContext, windowViews, lasRootDir, fileInfos);
		window.addWindowListener(new WindowAdapter()
		{
			@Override
            public void windowClosing(WindowEvent we)
            {
				// Stores the active workspace's selected tab before the frames are closed below.
				window.updateSelectedTab(windowViews, window.workspace);
				if (window.logViewPanelActions != null)
				{
					// Detaches this window from the Log View action panel, so the panel no longer
					// sends it actions after disposal.
					window.logViewPanelActions.removeActionListener(window);
				}
				
				// Close all frames to trigger the listener callbacks
				JInternalFrame[] allFrames = window.desktopPane.getAllFrames();
				if (allFrames != null)
				{
					for (JInternalFrame frame : allFrames)
					{
						try 
						{
							// setClosed fires internalFrameClosing, which may show the save dialog
							// for an updated file, and then internalFrameClosed. A veto leaves
							// that frame open, and the exception is ignored.
							frame.setClosed(true);
						}
						catch (PropertyVetoException e) 
						{}
					}
				}
				
            	// Saves the window's geometry while it is still showing, before dispose.
            	Database.WindowGeometryStore(window, Database.WindowType.FILEVIEWER);
            	
                // Once removed, this window's files no longer appear in getLASFiles, and that
                // happens before the application is told the window closed.
                instances.remove(window);
                window.dispose();
                LASExplorer.windowClosed(window);
            }
		});
		
		// Restores the saved size and position; 900 by 700 is the default given to the store.
		Database.windowGeometryLoad(window, Database.WindowType.FILEVIEWER, new Dimension(900, 700));
		window.layoutFrames();
		window.setVisible(true);
		LASExplorer.windowOpened(window);
		
		// Selects the first frame so that activateWorkspace below finds a selection and sets
		// workspace. If the selection is vetoed, activateWorkspace sees none and disables the
		// commands.
		JInternalFrame[] allFrames = window.desktopPane.getAllFrames();
		if (allFrames != null && allFrames.length > 0) 
		{
			try 
			{
				allFrames[0].setSelected(true);
			}
			catch (PropertyVetoException e1) 
			{}
		}
		window.activateWorkspace();
		
		// Added last, so a window appears in instances only after it is fully shown.
		instances.add(window);
		return window;
	}
		
	private TOpenContext openContext;
	/**
	 * Null until known. processFile fills it from the folder of the first file it loads. Its value
	 * also sets the initial enabled state of the Merge Files button.
	 */
	private File lasRootDir;
	/**
	 * Files added to this window. addFiles and processFile append entries; the frame closing
	 * handler clears an entry and rebuilds the list without it.
	 */
	private List<FileInfo> lasFileInfos;
	/**
	 * True if any FileInfo given to the constructor allows manual edits. It is not changed
	 * afterwards and decides whether the File, Depth and Curves bands exist; when it is false,
	 * those button fields stay null.
	 */
	private boolean editFunctionsAvailable;
	
	private JCommandButton buttonFileOpen;
	private JCommandButton buttonFileMerge;
	private JCommandButton buttonFileSave;
	private JCommandButton buttonFileFavorites;
	private JCommandButton buttonFileSettings;
	
	private JCommandButton buttonRenameCurve;
	private JCommandButton buttonSmoothCurves;
	private JCommandButton buttonInvertCurves;
	private JCommandButton buttonDeleteCurves;
	private JCommandButton buttonSumCurves;
	private JCommandButton buttonConvertCurveUnits;
	private JCommandButton buttonInterpolateNulls;
	private JCommandButton buttonCalculate;

	private JCommandButton buttonConvertDepthUnits;
	private JCommandButton buttonConvertDepthStep;
	private JCommandButton buttonShiftDepths;
	private JCommandButton buttonExtractInterval;

	/**
	 * Decides whether showLogViewProgressBar creates a progress dialog; the constructor sets it
	 * false.
	 */
	private boolean logViewProgressBarEnabled;
	/**
	 * Dialog shown while Log Views load. The timer in updateStatusMessageLogView disposes and
	 * nulls it once every visible Log View reports loaded.
	 */
	private IProgressIndicator logViewProgressBar;

	private LogViewPanelActions logViewPanelActions;
	/**
	 * Log View state of the workspace that was active when a frame was last deactivated.
	 * frameActivated compares it with the state of the newly active workspace.
	 */
	private LogViewPanelState lastFrameLogViewPanelState;
	/**
	 * Whether scroll events from one Log View are passed to the others, split into horizontal and
	 * vertical. frameActivated and setLogViewPanelScrollSettings recompute both.
	 */
	private boolean logViewSyncScrollActiveHoriz;
	private boolean logViewSyncScrollActiveVert;
	/**
	 * When true, Go To Depth and Log View state changes apply to all Log View frames. The value is
	 * persisted through AccessLogView when toggled.
	 */
	private boolean logViewApplyActionToAll;

	private JLabel labelGoToDepth;
	private JTextField fieldGoToDepth;

	private JLabel labelStatusMessage;

	private JDesktopPane desktopPane;
	/**
	 * PanelFileContent of the selected frame, or null when none is selected. activateWorkspace is
	 * the only method that sets it to a panel; frameActivated, frameDeactivated and
	 * activateWorkspace null it. Several loops declare a local of the same name that hides this
	 * field.
	 */
	private PanelFileContent workspace;
	/**
	 * Cleared while setSelectedTabAll pushes a tab to every workspace, so a call that comes back
	 * into setSelectedTabAll during those updates returns at once.
	 */
	private boolean enableWorkspaceTabSelection = true;

	/**
	 * Pending one-shot layout timer, or null when none is queued. layoutFramesDelayed restarts
	 * this timer instead of creating a second one.
	 */
	private Timer layoutTimer;
	
	/**
	 * @param lasRootDir
	 *  LAS root folder, or null if not known yet.
     */
	private WindowFileContent(
			TOpenContext openContext, 
			ShowViews showViews, 
			File lasRootDir, 
			List<FileInfo> fileInfos) 
	{
		Utilities.setApplicationIcon(this);
        setTitle(LASExplorer.APP_TITLE);
		
		this.openContext = openContext;
        this.lasRootDir = lasRootDir;
		lasFileInfos = new ArrayList<>();
		
		// Points the shared LAS file chooser at the known root so that the next Open dialog starts
		// there.
		if (lasRootDir != null)
		{
			LASExplorer.getLasFileChooser().setCurrentDirectory(lasRootDir);
		}
		
		// Horizontal sync starts on, and vertical sync follows the template's scroll-sync type.
		// frameActivated recalculates both whenever a frame is selected.
		logViewSyncScrollActiveHoriz = true;
		logViewSyncScrollActiveVert = (AccessLogView.getLogViewTemplateScrollSyncType() != LogViewScrollSyncType.NONE);
		logViewApplyActionToAll = AccessLogView.getLogViewActionApplyToAll();
		logViewProgressBarEnabled = false; 
		
		// The edit bands are built if any single file allows manual edits. setCommandsEnabled then
		// enables them according to the active workspace.
		editFunctionsAvailable = false;
		for (FileInfo fileInfo : fileInfos) 
		{
			editFunctionsAvailable |= fileInfo.allowManualEdits;
		}
		
		// Ribbon order is File, Depth Functions, Curves, then the Log View actions, which are
		// always present. The trailing glue keeps the bands packed to the left.
		Box commandRibbon = new Box(BoxLayout.X_AXIS);
		if (editFunctionsAvailable)
		{
			commandRibbon.add(buildFileFunctions());
			commandRibbon.add(buildBandDepthFunctions());
			commandRibbon.add(buildBandCurveFunctions());
		}
		commandRibbon.add(buildBandLogViewFunctions());
		commandRibbon.add(Box.createHorizontalGlue());
		add(commandRibbon, BorderLayout.NORTH);

		Box statusLine = new Box(BoxLayout.X_AXIS);
		statusLine.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
		statusLine.setBackground(LASExplorer.colorPanelBackground);
		statusLine.setOpaque(true);
		add(statusLine, BorderLayout.SOUTH);
		
		// Disabled until a workspace is active. setDepthControlEnabled later rewrites this label
		// to include the file's depth range.
		labelGoToDepth = new JLabel("Go To Depth: ");
		labelGoToDepth.setEnabled(false);
		fieldGoToDepth = new JTextField("", 8); 
		fieldGoToDepth.setMaximumSize(fieldGoToDepth.getPreferredSize());
		fieldGoToDepth.setEnabled(false);
		// Runs on every caret change, so each keystroke or caret move scrolls using the text typed
		// so far. Interpreting that text is left to scrollToDepth.
		fieldGoToDepth.addCaretListener(new CaretListener()
		{
			@Override
			public void caretUpdate(CaretEvent event) 
			{
				if (workspace == null) 
				{
					return;
				}
				
				String depth = fieldGoToDepth.getText();

				// With apply-to-all on, the active workspace showing its Log View and more than
				// one Log View frame, every frame whose Log View is selected scrolls to the depth.
				// Otherwise only the active workspace scrolls.
				if (logViewApplyActionToAll && workspace.isLogViewSelected() && hasMultipleLogViewWindows()) 
				{
					JInternalFrame[] allFrames = desktopPane.getAllFrames();
					if (allFrames != null)
					{
						for (JInternalFrame frame : allFrames) 
						{
							// Each frame's PanelFileContent is found as the CENTER component of
							// its content pane's BorderLayout, the same lookup used throughout
							// this class.
							BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
							PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
							if (workspace != null && workspace.isLogViewSelected()) 
							{
								workspace.scrollToDepth(depth);
							}
						}
					}
				}
				else 
				{
					workspace.scrollToDepth(depth);
				}
			}
		});

		// Blank at first. updateStatusMessageLogView fills it, and a null message falls back to
		// the count of cleaned files.
		labelStatusMessage = new JLabel(""); 
		
		statusLine.add(labelGoToDepth);
		statusLine.add(fieldGoToDepth);
		statusLine.add(Box.createHorizontalGlue());
		statusLine.add(labelStatusMessage);
		statusLine.add(Box.createHorizontalGlue());
		statusLine.add(new JLabel("LAS WORX Version 26.03.30", SwingConstants.RIGHT));
		
        desktopPane = new JDesktopPane();
		desktopPane.setBackground(LASExplorer.colorPanelBackground);
        // Each resize of the desktop restarts the layout timer, so tiling runs once, 100 ms after
        // resizing stops.
        desktopPane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent event)
            {
            	layoutFramesDelayed(LAYOUT_FRAMES_DELAY_RESIZE_MS);
            }
        });
		add(desktopPane, BorderLayout.CENTER);
		
		// Frames are added only now because addViewerFrame puts them on the desktop pane created
		// above.
		addFiles(fileInfos, showViews, false);
		
		// A non-zero count means at least one frame shows a Log View, so the wait state is set.
		// updateStatusMessageLogView clears the cursor once every visible Log View reports loaded.
		if (updateStatusMessageLogView() > 0)
		{
			showLogViewProgressBar();
		}
		
		pack();
	}
	
	public void addFiles(
			List<FileInfo> fileInfos, 
			ShowViews showViews, 
			boolean unrecognizedGroupsShown)
	{
		// Entries without a file are skipped and not recorded. A cleaned file gets a frame only
		// when the cleaned sections log is asked for. An uncleaned file gets two
		// ORIGINAL_SECTIONS_LOG frames when both sections-log bits are set, one from each check.
		for (FileInfo fileInfo : fileInfos)
		{
			if (fileInfo.lasFile == null) continue;
			// The save callback is given this window as its GUI before the entry is recorded.
			if (fileInfo.callbackSaveFile != null)
				fileInfo.callbackSaveFile.setGui(this);
			lasFileInfos.add(fileInfo);
		
			if (showViews.isOriginalSectionsLog() && !fileInfo.isCleaned)
			{
				addViewerFrame(fileInfo, unrecognizedGroupsShown, ShowViews.ORIGINAL_SECTIONS_LOG);
			}
			
			// For an uncleaned file the cleaned-log request still opens a frame, but that frame
			// uses the original view.
			if (showViews.isCleanedSectionsLog())
			{
				if (fileInfo.isCleaned)
				{
					addViewerFrame(fileInfo, unrecognizedGroupsShown, ShowViews.CLEANED_SECTIONS_LOG);
				}
				else
				{
					addViewerFrame(fileInfo, unrecognizedGroupsShown, ShowViews.ORIGINAL_SECTIONS_LOG);
				}
			}
		}
	}
	
	public void setSelectedTabAll(String tabTitle, int tabOffset)
	{
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		// Returns at once while a previous call is still looping. tabOffset is passed to each
		// workspace unchanged.
		if (allFrames == null || ! enableWorkspaceTabSelection)
		{
			return;
		}
		
		// The flag is cleared during the loop so that tab changes made in one workspace do not
		// start a new round across all frames.
		enableWorkspaceTabSelection = false;
		for (JInternalFrame frame : allFrames) 
		{
			BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
			PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
			if (workspace != null) 
			{
				workspace.setSelectedTab(tabTitle, tabOffset);
			}
		}
		enableWorkspaceTabSelection = true;
	}

	public void updateStatusMessage(String message)
	{
		String result = message;
		// A non-empty message is shown as given; a null or empty one shows the application's
		// running count of cleaned files.
		if (! Utilities.isEmpty(result)) 
		{
			result = message;
		}
		else
		{
			result = String.format(
					"Files Cleaned To Date: %d", 
					LASExplorer.numFilesCleaned);
		}
		labelStatusMessage.setText(result);
	}
	
	/**
	 * Updates the status line message with number of loaded Log View
	 * windows versus the total number of open Log View windows.
	 * @return Number of windows open that are displaying a Log View
	 */
	public int updateStatusMessageLogView()
	{
		// Counts only frames whose workspace has its Log View tab selected. "Loaded" counts those
		// among them that report their Log View loaded.
		int totalLogViewLoaded = 0;
		int totalLogViewVisible = 0;

		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames != null)
		{
			for (JInternalFrame frame : allFrames)
			{
				BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
				PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
				if (workspace != null && workspace.isLogViewSelected())
				{
					if (workspace.isLogViewLoaded())
					{
						++ totalLogViewLoaded;
					}
					++ totalLogViewVisible;
				}
			}
		}
		
		String message = null;
		// With no visible Log View the message stays null, which updateStatusMessage turns into
		// the cleaned-files count.
		if (totalLogViewVisible > 0)
		{
			if (totalLogViewLoaded == totalLogViewVisible)
			{
				int delayCleanup;
				// A single view waits 50 ms before cleanup and several views wait 500 ms. For
				// example, with 3 of 3 loaded the status reads "Log View loaded (3 of 3)" until
				// the timer resets it.
				if (totalLogViewVisible == 1)
				{
					delayCleanup = 50;
					message = "Log View loaded";
				}
				else
				{
					delayCleanup = 500;
					message = String.format(
							"Log View loaded (%d of %d)", 
							totalLogViewLoaded, 
							totalLogViewVisible);
				}
				
				// Delay cleanup to show "complete" message for a while
				Timer returnToNormalStatus = new Timer(delayCleanup, new ActionListener() 
				{
					@Override
				    public void actionPerformed(ActionEvent event) 
					{
						// Disposes the progress dialog only if one was created, then restores the
						// default status text.
						if (logViewProgressBar != null)
						{
							logViewProgressBar.dispose();
							logViewProgressBar = null;
						}
						updateStatusMessage(null);
				    }
				});
				// One-shot, so the cleanup runs once per call rather than every delay period.
				returnToNormalStatus.setRepeats(false);
				returnToNormalStatus.start();
				
				// Clears the wait cursor set by showLogViewProgressBar as soon as everything is
				// loaded, without waiting for the timer.
				setCursor(null);
			}
			else
			{
				// Partial progress; for example, 1 of 3 loaded shows "Loading Log View (1 of
				// 3)...".
				if (totalLogViewVisible == 1)
				{
					message = "Loading Log View...";
				}
				else
				{
					message = String.format(
							"Loading Log View (%d of %d)...", 
							totalLogViewLoaded, 
							totalLogViewVisible);
				}
			}
		}
		
		updateStatusMessage(message);

		// Returns the visible count even when all are loaded; the constructor uses it only to
		// decide whether to show the wait state.
		return totalLogViewVisible;
	}

	private void showLogViewProgressBar()
	{
		// The wait cursor is always set. The dialog is created only when enabled and not already
		// showing, so repeated calls do not stack dialogs.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (logViewProgressBarEnabled && logViewProgressBar == null)
		{
			logViewProgressBar = DialogWorking.create(
					"Loading Log View ...",
					null); 
			logViewProgressBar.setVisible(true);
		}
	}

    /**
     * Returns the root directory of the files currently being viewed
     * <p>
     * @return
     *   Root directory
     */
    public File getLasRootDir()
    {
    	return lasRootDir;
    }
	
	/**
	 * Returns the number of files currently open.
	 */
	public int getNumFiles()
	{
		// Counts every internal frame on the desktop, so a file open in two frames counts twice.
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		return allFrames == null ? 0 : allFrames.length;
	}
	
	/**
	 * Similar to getNumFiles() but counts each unique file only once. getNumFiles() returns the number
	 * of files currently being displayed, and since the same file can be viewed twice at the same time 
	 * (e.g. viewing raw data, and then viewing the sections log) then the numbers returned from this
	 * routine and getNumFiles() may not match.
	 * @return
	 *   Number of unique files currently open.
	 */
	public int getNumUniqueFiles()
	{
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames == null)
			return 0;
		
		// Frames are keyed by file name only, not by full path, and every frame without a file
		// adds the same null key. Two files with the same name in different folders therefore
		// count once.
		Set<String> filenames = new HashSet<>();
		for (JInternalFrame frame : allFrames)
		{
			String filename = getFrameFilename(frame);
			filenames.add(filename);
		}

		return filenames.size();
	}

	/**
	 * Returns a unique set of LAS files currently displayed by this window
	 */
	public List<LASFile> getOpenedLASFiles()
	{
		List<LASFile> result = new ArrayList<>();
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames != null)
		{
			// De-duplicates by exact content path, keeping the first frame's file and the order
			// from getAllFrames. Unlike getWorkspaceForLASFile, this comparison is case-sensitive.
			Set<String> filePaths = new HashSet<>();
			
			for (JInternalFrame frame : allFrames)
			{
				BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
				PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
				
				if (workspace != null && workspace.getLASFile() != null)
				{
					LASFile lasFile = workspace.getLASFile();
					if (! filePaths.contains(lasFile.getContentFilePath()))
					{
						result.add(lasFile);
						filePaths.add(lasFile.getContentFilePath());
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the LAS file currently being used, or null if none.
	 */
	public LASFile getActiveLASFile()
	{
		PanelFileContent activeWorkspace = getActiveWorkspace();
		return activeWorkspace == null ? null : activeWorkspace.getLASFile();
	}
	
	/**
	 * Returns the LAS file information currently being used, or null if none.
	 */
	public FileInfo getActiveFileInfo()
	{
		// Builds a new FileInfo from the workspace on each call rather than returning an entry of
		// lasFileInfos, so changing the result does not touch the stored list.
		PanelFileContent activeWorkspace = getActiveWorkspace();
		if (activeWorkspace != null)
		{
			LASFile lasFile = activeWorkspace.getLASFile();
			boolean isCleaned = activeWorkspace.isCleanedFile();
			CallbackSaveFile callbackSave = activeWorkspace.getSaveFileCallback();
			boolean allowEdits = activeWorkspace.isEditsAllowed();
			return new FileInfo(lasFile, isCleaned, callbackSave, allowEdits);
		}
		return null;
	}
	
	/**
	 * Returns the active (currently active/visible) workspace.
	 */
	public PanelFileContent getActiveWorkspace()
	{
		// Returns the cached field, which activateWorkspace refreshes, rather than looking up the
		// selected frame each time.
		return workspace;
	}
	
	/**
	 * Returns the workspace for the given LAS file.
	 */
	public PanelFileContent getWorkspaceForLASFile(LASFile selectedLasFile)
	{
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		// Replacing a null path with an empty string keeps equalsIgnoreCase callable. Frames are
		// checked in getAllFrames order, and the first whose path matches, ignoring case, is
		// returned.
		if (allFrames == null || selectedLasFile == null) return null;
		String selectedFilePath = Utilities.replaceNull(selectedLasFile.getContentFilePath());
		
		for (JInternalFrame frame : allFrames) 
		{
			BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
			PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
			if (workspace == null || workspace.getLASFile() == null)
				continue;
			
			LASFile lasFile = workspace.getLASFile();
	        if (selectedFilePath.equalsIgnoreCase(lasFile.getContentFilePath()))
	        {
	        	return workspace;
	        }
		}
		
		return null;
	}
	
	/** 
	 * Notification that there may be a file change to be displayed. This checks the
	 * currently active chart window and updates it if necessary.
	 */
	public void fireWorkspaceChanged()
	{
		fireWorkspaceChanged(getActiveWorkspace());
	}
	
	/** 
	 * Notification that there may be a file change to be displayed. This checks the
	 * given workspace and updates it if necessary.
	 */
	public void fireWorkspaceChanged(PanelFileContent workspace)
	{
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames == null || workspace == null || workspace.getLASFile() == null) 
		{
			return;
		}
		
		// The title comes from the given workspace's file and its cleaned and updated flags. The
		// frame to retitle is the first, in getAllFrames order, whose file path matches ignoring
		// case.
		LASFile lasfile = workspace.getLASFile();
		String filePath = Utilities.replaceNull(lasfile.getContentFilePath());
		String fileName = lasfile.getContentFile() == null ? "" : lasfile.getContentFile().getName();
		String frameTitle = buildFrameTitle(fileName, lasfile.isFileTransformed(), lasfile.isUpdated());
		JInternalFrame activeFrame = null;
		PanelFileContent target = null;
		
		for (JInternalFrame frame : allFrames) 
		{
			BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
			target = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
			if (target == null || target.getLASFile() == null) 
			{
				continue;
			}
			
			LASFile targetLasfile = target.getLASFile();
	        if (filePath.equalsIgnoreCase(targetLasfile.getContentFilePath()))
	        {
				activeFrame = frame;
				break;
	        }
		}
		
		if (activeFrame != null) 
		{
			activeFrame.setTitle(frameTitle);
			// target still refers to the matched frame's panel because the loop breaks right after
			// the match.
			boolean editsAllowed = target.isEditsAllowed();
			// Save is enabled from the matched panel's edit setting combined with whether the
			// active workspace has a file.
			updateFileSaveEnabled(editsAllowed);
			repaint();
		}
	}

	/** 
	 * Notification that curve data has changed for one of the displayed LAS
	 * files. All file viewer windows displaying this file will have their 
	 * <code>fireCurvesChanged()</code> routine called. 
	 * <p>
	 * Note the fireWorkspaceChanged() method may need to be called first to
	 * ensure that the current active workspace is updated first.
	 */
	public void fireCurvesChanged()
	{
		fireCurvesChanged(getActiveWorkspace());
	}
	
	/** 
	 * Notification that curve data has changed for one of the displayed LAS
	 * files. All file viewer windows displaying this file will have their 
	 * <code>fireCurvesChanged()</code> routine called. 
	 * <p>
	 * Note the fireWorkspaceChanged() method may need to be called first to
	 * ensure that the current active workspace is updated first.
	 */
	public void fireCurvesChanged(PanelFileContent workspace)
	{
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames == null || workspace == null || workspace.getLASFile() == null) 
		{
			return;
		}
		
		LASFile workspaceLasFile = workspace.getLASFile();
        String workspaceFilePath = Utilities.replaceNull(workspaceLasFile.getContentFilePath());

        // Every frame showing the same file path, ignoring case, is told to refresh, including the
        // frame of the workspace passed in.
        for (JInternalFrame frame : allFrames) 
		{
			BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
			PanelFileContent target = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
			if (target == null || target.getLASFile() == null) 
			{
				continue;
			}
			
			LASFile targetLasfile = target.getLASFile();
            String targetFilePath = Utilities.replaceNull(targetLasfile.getContentFilePath());
            if (workspaceFilePath.equalsIgnoreCase(targetFilePath))
            {
            	target.fireCurvesChanged();
            }
		}
		
	}

	/**
	 * Notification that there may be a file change and that the 
	 * Sections view may need refreshing.
	 */
	public void showSections()
	{
		// Opens another cleaned-sections frame for the active file, copying its cleaned, save,
		// edit and unrecognized-group settings. An uncleaned file gets an original-view frame
		// through addFiles. The new FileInfo is appended to lasFileInfos as a further entry.
		PanelFileContent activeWorkspace = getActiveWorkspace();
		if (activeWorkspace != null)
		{
			LASFile lasFile = activeWorkspace.getLASFile();
			boolean isCleaned = activeWorkspace.isCleanedFile();
			CallbackSaveFile callbackSave = activeWorkspace.getSaveFileCallback();
			boolean allowEdits = activeWorkspace.isEditsAllowed();
			boolean unrecognizedGroupsShown = activeWorkspace.isLogViewUnrecognizedGroupsShown();
			
			List<FileInfo> fileInfos = Arrays.asList(new FileInfo(lasFile, isCleaned, callbackSave, allowEdits));
			addFiles(fileInfos, ShowViews.CLEANED_SECTIONS_LOG, unrecognizedGroupsShown);
		}
	}

	/**
	 * Notification that there may be a file change and that the 
	 * Log View may need reloading.
	 */
	public void showLogView()
	{
		// Follows the same steps as showSections: a new frame is added for the active file rather
		// than an existing frame being reloaded.
		PanelFileContent activeWorkspace = getActiveWorkspace();
		if (activeWorkspace != null)
		{
			LASFile lasFile = activeWorkspace.getLASFile();
			boolean isCleaned = activeWorkspace.isCleanedFile();
			CallbackSaveFile callbackSave = activeWorkspace.getSaveFileCallback();
			boolean allowEdits = activeWorkspace.isEditsAllowed();
			boolean unrecognizedGroupsShown = activeWorkspace.isLogViewUnrecognizedGroupsShown();
			
			List<FileInfo> fileInfos = Arrays.asList(new FileInfo(lasFile, isCleaned, callbackSave, allowEdits));
			addFiles(fileInfos, ShowViews.CLEANED_SECTIONS_LOG, unrecognizedGroupsShown);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		// The switch handles the three file commands and returns. Any other command, including
		// those from LogViewPanelActions, goes to the active workspace and is dropped when no
		// frame is active.
		if (event == null || event.getActionCommand() == null) 
		{
			return;
		}
		
		switch (event.getActionCommand())
		{
		case FAVORITE_FILES_COMMAND:
			Controller.doCommand(this, new DoFavoriteFiles(this, getOpenedLASFiles()));
			return;
			
		case OPEN_FILE_COMMAND:
			try 
			{
				// A corrupt file is reported in a message dialog with the exception text; other
				// failures inside processFile are logged there.
				doOpenFile(event);
			} 
			catch (ExceptionFileCorrupted e) 
			{
				String message = e.getMessage();
				JOptionPane.showMessageDialog(null, message.toString());
			}
			return;
			
		case SAVE_FILE_COMMAND:
			doSaveFile();
			return;
		}
		
		PanelFileContent activeWorkspace = getActiveWorkspace();
		if (activeWorkspace != null)
		{
			activeWorkspace.fireActionPerformed(event);
		}
	}
	
	public boolean hasMultipleLogViewWindows()
	{
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames != null)
		{
			int count = 0;
			for (JInternalFrame frame : allFrames) 
			{
				BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
				PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
				if (workspace != null && workspace.hasLogViewPanel())
				{
					if (++ count > 1)
						return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isLogViewApplyActionToAll()
	{
		return logViewApplyActionToAll;
	}
	
	public void toggleLogViewActionApplyToAll()
	{
		try
		{
			// The field flips before the new value is persisted, so if the store call throws, the
			// window keeps the new value while the stored setting stays as it was; the cursor is
			// restored either way.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			logViewApplyActionToAll = ! logViewApplyActionToAll;
			AccessLogView.setLogViewActionApplyToAll(logViewApplyActionToAll);
		}
		catch (Throwable e)
		{
			LASExplorer.logException(e);
		}
		finally
		{
			setCursor(null);
		}
	}
	
	/**
	 * Returns the number of files that include the given formation 
	 * top, in the format {<code>numFilesWithTop</code>, <code>totalFilesOpen</code>}
	 */
	public int[] countFormationTopExists(String formationTop)
	{
		// Counts frames, not distinct files, and each frame counts at most once; top mnemonics
		// match ignoring case. For example, three frames with the top in two of them gives {2, 3}.
		int existsCount = 0;
		int totalCount = 0;
		
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames != null)
		{
			for (JInternalFrame frame : allFrames) 
			{
				BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
				PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
				if (workspace != null && workspace.getLASFile() != null)
				{
					++totalCount;
					
					LASFile lasFile = workspace.getLASFile();
					TopsSection tops = lasFile.getTopsSection();
					if (tops != null && tops.hasRows())
					{
						for (Top top : tops.getRows())
						{
		                    if (formationTop.equalsIgnoreCase(top.getMnemonic()))
		                    {
		                    	++existsCount;
		                    	break;
		                    }
						}
					}
				}
			}
		}

		int[] result = new int[2];
		result[0] = existsCount;
		result[1] = totalCount;
		return result;
	}
	
	public void setLogViewPanelScrollEvent(AdjustmentEvent e)
	{
		// Only a LogViewAdjustmentEvent can be horizontal; any other AdjustmentEvent is treated as
		// vertical.
		boolean isHorizontal = (e instanceof LogViewAdjustmentEvent) && ((LogViewAdjustmentEvent)e).isHorizontalScrollBar();
		// Continues only when the event's direction has sync on: a vertical event needs vertical
		// sync and a horizontal event needs horizontal sync. For example, with vertical sync off,
		// a vertical scroll stays in its own frame.
		if ((! logViewSyncScrollActiveVert || isHorizontal) &&
			(! logViewSyncScrollActiveHoriz || ! isHorizontal))
		{
			return;
		}
		
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames != null)
		{
			for (JInternalFrame frame : allFrames) 
			{
				BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
				PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
				// The event goes to every frame whose Log View is selected, the source frame
				// included.
				if (workspace != null && workspace.isLogViewSelected())
				{
					workspace.setLogViewPanelScrollEvent(e);
				}
			}
		}
	}
	
	public void setLogViewPanelScrollSettings(FileViewComponentState state)
	{
		// Both sync flags are recomputed from the given state and the current number of Log View
		// frames; with a single Log View frame both are false.
		logViewSyncScrollActiveHoriz = hasMultipleLogViewWindows();
		logViewSyncScrollActiveVert = (state.isScrollSyncActive() && hasMultipleLogViewWindows());
		
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames != null)
		{
			for (JInternalFrame frame : allFrames) 
			{
				BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
				PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
				if (workspace != null && workspace.hasLogViewPanel())
				{
					FileViewComponentState workspaceState = workspace.getLogViewState();
					// Only panels whose state differs from the given one are updated, which avoids
					// needless work on the source panel.
					if (workspaceState != null && ! workspaceState.equals(state))
					{
						workspace.setScrollSettings(state);
					}
				}
			}
			// Refreshes the Log View command buttons from the active workspace's state after the
			// push.
			setLogViewCommandState(getLogViewPanelState());
		}
	}
	
	public void setLogViewPanelStateAll(FileViewComponentState state, boolean scrollToLastPosition)
	{
		// Does nothing unless apply-to-all is on and at least two frames have a Log View panel.
		if (! logViewApplyActionToAll || ! hasMultipleLogViewWindows())
		{
			return;
		}
		
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames != null)
		{
			List<PanelFileContent> workspacesToRefresh = new ArrayList<>(allFrames.length);
			for (JInternalFrame frame : allFrames) 
			{
				BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
				PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
				if (workspace != null && workspace.hasLogViewPanel())
				{
					FileViewComponentState workspaceState = workspace.getLogViewState();
					// The source panel is skipped by its panel id, and panels whose state already
					// equals the given state are left alone.
					if (workspaceState != null && 
						workspaceState.getComponentPanelId() != state.getComponentPanelId() && 
						!  workspaceState.equals(state))
					{
						// Targets are first collected and marked; the status line is updated once
						// before any refresh call runs.
						workspace.setRefreshLogViewStart();
						workspacesToRefresh.add(workspace);
					}
				}
			}
			
			if (! workspacesToRefresh.isEmpty())
			{
				updateStatusMessageLogView();
				for (PanelFileContent workspace : workspacesToRefresh)
				{
					workspace.refreshLogView(state, scrollToLastPosition);
				}
			}
			
			setLogViewCommandState(getLogViewPanelState());
		}
	}
	
	public FileViewComponentState getLogViewPanelStateChanged()
	{
		FileViewComponentState result = getLogViewPanelState();
		// Marks the template as changed only for a LogViewPanelState. A null state passes through,
		// since instanceof is false for null.
		if (result instanceof LogViewPanelState)
		{
			((LogViewPanelState)result).setTemplateChanged(true);
		}
		return result;
	}
	
	public FileViewComponentState getLogViewPanelState()
	{
		PanelFileContent activeWorkspace = getActiveWorkspace();
		if (activeWorkspace != null)
		{
			return activeWorkspace.getLogViewState();
		}
		return null;
	}
	
	public void setLogViewCommandState(FileViewComponentState state)
	{
		// state must be non-null whenever the action panel exists. The apply-to-all and
		// multiple-window flags are written into it before the panel reads it.
		if (logViewPanelActions != null)
		{
			state.setLogViewApplyActionToAll(isLogViewApplyActionToAll());
			state.setMultipleLogViewWindows(hasMultipleLogViewWindows());
			logViewPanelActions.setCommandState(state);
		}
	}
	
	public void showLogViewCommands(boolean enabled)
	{
		if (logViewPanelActions != null)
		{
			// Showing the panel also refreshes the active workspace's Log View state so the
			// buttons match the frame just activated.
			logViewPanelActions.setVisible(enabled);
			if (enabled)
			{
				PanelFileContent activeWorkspace = getActiveWorkspace();
				if (activeWorkspace != null)
				{
					activeWorkspace.refreshLogViewState();
					setLogViewCommandState(activeWorkspace.getLogViewState());				
				}
			}
		}
	}
	
	public void refreshLogViewTemplates(String templateBaseName)
	{
		if (logViewPanelActions != null)
		{
			logViewPanelActions.refreshLogViewTemplates(templateBaseName);
		}
	}
	
	public String getSelectedLogViewTemplate()
	{
		// Returns an empty string when there is no action panel. The constructor always builds
		// one, and the window never clears it.
		return logViewPanelActions == null ? "" : logViewPanelActions.getSelectedLogViewTemplate();
	}
	
	public void setSelectedLogViewTemplate(String name) 
	{
		if (logViewPanelActions != null)
		{
			logViewPanelActions.setSelectedLogViewTemplate(name);
		}
	}
	
	public String getSelectedLogViewDepthScale()
	{
		return logViewPanelActions == null ? "" : logViewPanelActions.getSelectedLogViewDepthScale();
	}
	
	@Override
	public void updateCurveGroupSettings()
	{
		PanelFileContent activeWorkspace = getActiveWorkspace();
		if (activeWorkspace != null)
		{
			activeWorkspace.refreshCurveGroupSettings();
		}
	}

	@Override
	public void updateFindColumnHeaders()
	{
		// No find columns to update in this window
	}

	public LASFile openFile(File file, boolean cleanFile) throws ExceptionFileCorrupted
	{
		// Chooses by lower-cased extension: ".csv" opens in a separate viewer window and returns
		// null, while any other name is loaded as a LAS file.
		String filename = file.getName().toLowerCase();
		LASFile lasFile;
		if (filename.endsWith(".csv")) 
		{
			GUI.showWindow(file, this);
			
			// The CSV viewer window will now have the focus, so disable these
			// depth buttons.
			buttonConvertDepthStep.setEnabled(false);
			buttonConvertDepthUnits.setEnabled(false);
			lasFile = null;
		}
		else 
		{
			if (lasFileInfos.size() == 1 && lasFileInfos.get(0).lasFile == null) 
			{
				// Remove a single placeholder entry that has no LAS file.
				lasFileInfos.clear();
			}

			// The title shows the full file path and is set before loading, so it changes even if
			// processFile then throws.
			setTitle(String.format("%s: %s", LASExplorer.APP_TITLE, file));
			// processFile adds or fills a frame and returns the file, or null when a failure other
			// than corruption was logged.
			lasFile = processFile(file, cleanFile);
		}
		return lasFile;
	}
	
	private void doOpenFile(ActionEvent event) throws ExceptionFileCorrupted
	{
		// The active file's content path, or an empty string when no file is active, is passed to
		// getLasFileChooser as the default location.
		LASFile currentFile = getActiveLASFile();
		String defaultDir = "";
		if (currentFile != null)
		{
			defaultDir = currentFile.getContentFilePath();
		}
		
		int modifiers = event.getModifiers();
		// Ctrl+click opens the chosen file in a new editable window with this window's open
		// context; a plain click opens it in this window.
		if ((modifiers & ActionEvent.CTRL_MASK) > 0)
		{
			int returnVal = LASExplorer.getLasFileChooser(defaultDir).showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) 
            {
            	// The selected file is read back from the shared chooser returned by
            	// getLasFileChooser().
            	File file = LASExplorer.getLasFileChooser().getSelectedFile();
				WindowFileContent newWindow = showWindowEditableLITE(openContext, new CallbackSaveFileCleanLite());
				newWindow.openFile(file, false);
            }
            else 
            {
            	return;
            }
		}
		else
		{
			int returnVal = LASExplorer.getLasFileChooser(defaultDir).showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) 
            {
            	File file = LASExplorer.getLasFileChooser().getSelectedFile();
				openFile(file, false);

				// After the file is added, Open stays enabled only while fewer than four frames
				// are open.
				int numOpenFiles = getNumFiles();
				buttonFileOpen.setEnabled(numOpenFiles < MAX_NUM_OPEN_FILES);
            }
		}
	}
	
	private void doSaveFile()
	{
		FileInfo fileInfo = getActiveFileInfo();
		// Saving needs an active file, a save callback and manual edits allowed; otherwise the
		// click does nothing.
		if (fileInfo == null || 
			fileInfo.lasFile == null || 
			fileInfo.callbackSaveFile == null ||
			! fileInfo.allowManualEdits)
		{
			return;
		}
				
		try 
		{
			// The callback is given the file to save before the dialog uses it.
			fileInfo.callbackSaveFile.setLasFile(fileInfo.lasFile);
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			DialogSaveFile.showWindow(this, fileInfo.callbackSaveFile);
		} 
		catch (Exception ex) 
		{
			LASExplorer.logException(ex);
		} 
		finally 
		{
			setCursor(null);
		}
		
		// Runs even after a logged failure, so the frame title's update marker and the Save button
		// reflect the file after the dialog.
		fireWorkspaceChanged();
	}
	
	/**
	 * Reprocesses and displays the first LAS file in the reprocess set.
	 */
	@Override
	public void reprocessFiles()
	{
		// TODO: This currently assumes there is only one file being viewed
		Set<String> filenames = Database.getReprocessFileSet();
		if (filenames != null)
		{
			try
			{
				// Only the first name the set's iterator returns is processed, with cleaning on.
				// processFile clears the set before reading, and a corrupt file is ignored here.
				String filename = filenames.iterator().next();
				processFile(new File(filename), true);
			}
			catch (ExceptionFileCorrupted e) 
			{}
		}
	}
	
	/**
	 * Analyses the given LAS file and displays the contents in this simple
	 * viewer. 
	 * <p>
	 * If the file is already displayed in one window then a new window is 
	 * added so that the same file can be viewed simultaneously (such as text 
	 * parameters shown in one window and the sections log shown in another.
	 * <p>
	 * @return LAS file that has been added
	 * @throws ExceptionFileCorrupted 
	 */
	public LASFile processFile(File fromFile, boolean cleanFile) throws ExceptionFileCorrupted
	{LASFile lasFile = null;
		try
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// The caches are rebuilt and the reprocess set cleared before reading, so the
			// reprocess check at the end of this method sees no entries left from earlier reads.
			Database.buildMnemonicsUnitsCaches();
			Database.clearReprocessFileSet();
			
			lasFile = LASFile.create(fromFile);
			// Cleaning happens only when cleanFile is true; openFile always passes false and
			// reprocessFiles passes true.
			if (cleanFile)
				lasFile.readFileAndClean();
			else
				lasFile.readFile();
						
            // The errors are joined one per line under a heading, so two errors give three lines,
            // and thrown as ExceptionFileCorrupted. That exception is rethrown past the generic
            // catch below, so callers must handle it.
            if (lasFile.hasErrors())
            {
            	StringBuilder message = new StringBuilder();
            	message.append("File contains the following error(s):\n");
            	List<String> errors = lasFile.getErrors();
        		for (String error : errors)
        		{
        			message.append(error).append("\n");
        		}
        		
        		throw new ExceptionFileCorrupted(message.toString());
            }
            
            // The root folder is set only when it is not yet known. The loop stops at the first
            // parent, so the root is the file's own folder. For
            // example, /data/wells/a.las gives "/data/wells".
            if (lasRootDir == null)
            {
            	File file = lasFile.getContentFile();
	           	while (file != null)
	           	{
	           		File parent = file.getParentFile();
					if (parent != null)
					{
						lasRootDir = parent;
						break;
					}
					file = parent;	
	           	}
	           	
	           	// Merge becomes available once a root folder is known; setCommandsEnabled may
	           	// disable it again while fewer than two frames are open.
	           	if (buttonFileMerge != null)
	           	{
	           		buttonFileMerge.setEnabled(true);
	           	}
            }

    		// The new file's editability follows the window. In a window with edit bands the file
    		// is treated as cleaned and editable and gets its own new save callback; otherwise it
    		// is read-only with no callback.
    		boolean isEditableLITE = editFunctionsAvailable;
            boolean isCleaned = isEditableLITE;
            boolean allowManualEdits = isEditableLITE;
            CallbackSaveFile callbackSave = isEditableLITE ? new CallbackSaveFileCleanLite() : null;
            if (callbackSave != null)
            	callbackSave.setGui(this);
            
            ShowViews showViews = ShowViews.CLEANED_SECTIONS_LOG;
            PanelFileContent activeWorkspace = getActiveWorkspace();
            
            // The updateSelectedTab call below makes sure the previously selected tab 
            // is remembered so that when this method opens a new LAS file, the previous
            // tab can be shown.
            updateSelectedTab(showViews, activeWorkspace);
            // A new frame is added when no frame is active or the active one already holds a file.
            // An active frame with no file is reused by building the new file into its panel.
            if (activeWorkspace == null || activeWorkspace.hasLASFile())
            {
    			List<FileInfo> fileInfos = Arrays.asList(new FileInfo(lasFile, isCleaned, callbackSave, allowManualEdits));
            	addFiles(fileInfos, showViews, false);
            }
            else
            {
				FileInfo fileInfo = new FileInfo(lasFile, isCleaned, callbackSave, allowManualEdits);
				if (fileInfo.callbackSaveFile != null)
				{
					fileInfo.callbackSaveFile.setGui(this);
				}
				lasFileInfos.add(fileInfo);
				
            	activeWorkspace.buildWorkspace(lasFile, isCleaned, callbackSave, false);
            	// Commands are enabled here directly because the frame's selection does not change
            	// when its panel is rebuilt.
            	setCommandsEnabled(activeWorkspace.isEditsAllowed());
            	
            	JInternalFrame selectedFrame = desktopPane.getSelectedFrame();
            	if (selectedFrame != null)
            	{
    				String fileName = (lasFile.getContentFile() == null ? "" : lasFile.getContentFile().getName());
            		// The update marker is always left off here, since the file has just been
            		// read.
            		String frameTitle = buildFrameTitle(fileName, lasFile.isFileTransformed(), false);
            		selectedFrame.setTitle(frameTitle);
            	}
            }

            repaint();
		}
		catch (ExceptionFileCorrupted e) 
		{
			throw e;
    	}
		catch (Exception e) 
    	{
    		LASExplorer.logException(e);
    	}
		finally 
		{
			setCursor(null);
		}
		
		// Runs even after a logged failure. Curve group settings are re-sorted, and in application
		// mode with files queued for reprocessing the settings dialog opens, with FIND_UI as the
		// opener in FIND context and ADD_MNEMONICS otherwise.
		Collections.sort(Database.getCurveGroupSettings());
		if (LASExplorer.APP_MODE == LASExplorer.AppMode.APPLICATION && Database.numFilesToReprocess() > 0)
		{
			DialogSettings.showWindow(this, 
					openContext == TOpenContext.FIND ? 
							DialogSettings.TOpenedBy.FIND_UI : 
							DialogSettings.TOpenedBy.ADD_MNEMONICS, 
					true);
		}
		
		return lasFile;
	}
	
	public void setDepthControlEnabled(boolean enabled, boolean isMetricDisplay, boolean isMetricFile)
	{
		String depthRange = "";
		// Reads the file from the active workspace. The range stays empty when there is no
		// workspace, no file or no data section.
		LASFile lasFile = workspace == null ? null : getActiveWorkspace().getLASFile();
		if (lasFile != null)
		{
			DataSection dataSection = lasFile.getDataSection();
			if (dataSection != null) 
			{
				// Start and stop are converted for display by LogViewConstant at the file's step
				// scale, and a null value prints as NULL. A unit suffix is added only when display
				// and file units differ; with equal units and values 100 and 250 the label reads
				// "Go To Depth  (100-250): ".
				int stepScale = LogViewConstant.parseDepthStepScale(lasFile.getWellInfoSection());
				BigDecimal depthStart = LogViewConstant.retrieveDepthValue(dataSection.getDepthStart(), stepScale, isMetricDisplay, isMetricFile);
				BigDecimal depthStop = LogViewConstant.retrieveDepthValue(dataSection.getDepthStop(), stepScale, isMetricDisplay, isMetricFile);
				String units = "";
				if (isMetricDisplay != isMetricFile) 
				{
					units = (isMetricDisplay ? " M" : " FT");
				}
				depthRange = String.format(
						" (%s-%s%s)", 
						depthStart == null ? "NULL" : depthStart.toPlainString(),
						depthStop == null ? "NULL" : depthStop.toPlainString(),
						units);
			}
		}
		labelGoToDepth.setText(String.format("Go To Depth %s: ", depthRange));
		// Unlike setDepthSelectorEnabled, this path also sets the label's enabled state.
		labelGoToDepth.setForeground(enabled ? Color.black : LASExplorer.colorMessageHint);
		labelGoToDepth.setEnabled(enabled);
		fieldGoToDepth.setEnabled(enabled);
	}
	
	/**
	 * @param title
	 *   Name of the menu item
	 * @param imagePath
	 *   Resource path of the image (PNG format)
	 * @return
	 *   New JCommandButton
	 */
	private JCommandButton createJCommandButton(String title, String imagePath)
	{
		// A leading slash makes getResource look from the classpath root. Icons are sized 32 by
		// 32, and the title is shown as the rich tooltip rather than as a button label.
		URL resource = WindowFileContent.class.getResource(imagePath);
		ResizableIcon icon = ImageWrapperResizableIcon.getIcon(resource, new Dimension(32, 32));
		JCommandButton result = new JCommandButton(icon);
		RichTooltip tooltip = new RichTooltip();
		tooltip.setTitle(title);
		result.setActionRichTooltip(tooltip);
		result.setHGapScaleFactor(0.8);
		return result;
	}
	
	/**
	 * Builds the File functions: Open File, Save File, File Favorites, Merge Files, Settings.
	 */
	private Box buildFileFunctions()
	{
		Box band = new Box(BoxLayout.X_AXIS);
		// Every band uses the same border: outer top and left padding, an invisible titled border
		// carrying the band name, then inner vertical padding.
		band.setBorder(
			BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(10, 18, 0, 0),
					BorderFactory.createCompoundBorder(
							BorderFactory.createTitledBorder(
									 BorderFactory.createEmptyBorder(), 
									 " File "),
							BorderFactory.createEmptyBorder(4, 0, 4, 0))));
		Dimension spacer = new Dimension(3, 0);
		
		buttonFileOpen = createJCommandButton("Open File", "/images/fileOpen.png");
		// Open, Save and Favorites are routed through this window's actionPerformed by action
		// command, while Merge and Settings use their own listeners.
		buttonFileOpen.getActionModel().setActionCommand(OPEN_FILE_COMMAND);
		buttonFileOpen.addActionListener(this);
		band.add(buttonFileOpen);
		band.add(Box.createRigidArea(spacer));

		buttonFileSave = createJCommandButton("Save File", "/images/fileSave.png");
		buttonFileSave.getActionModel().setActionCommand(SAVE_FILE_COMMAND);
		buttonFileSave.addActionListener(this);
		band.add(buttonFileSave);
		band.add(Box.createRigidArea(spacer));

		buttonFileFavorites = createJCommandButton("Save Favorite Files", "/images/fileFunctionsFavoriteFiles.png");
		buttonFileFavorites.getActionModel().setActionCommand(FAVORITE_FILES_COMMAND);
		buttonFileFavorites.addActionListener(this);
		band.add(buttonFileFavorites);
		band.add(Box.createRigidArea(spacer));

		buttonFileMerge = createJCommandButton("Merge Files", "/images/fileFunctionsMergeFile.png");
		// Merge starts enabled only when the root folder is already known at build time.
		buttonFileMerge.setEnabled(getLasRootDir() != null);
		buttonFileMerge.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent event) 
			{
				Controller.doCommand(WindowFileContent.this, new DoFileMerge(WindowFileContent.this));				
			}
		});
		band.add(buttonFileMerge);
		band.add(Box.createRigidArea(spacer));
		
		buttonFileSettings = createJCommandButton("Settings", "/images/fileSettings.png");
		buttonFileSettings.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoSettingsEdit(
						WindowFileContent.this, 
						DialogSettings.TOpenedBy.CLEAN_UI));				
			}
		});
		band.add(buttonFileSettings);
		
		return band;
	}
	
	/**
	 * Builds the curve functions: Rename Curves, Smooth Curves, Invert Curves,
	 * Delete Curves, Sum Curves, Convert Curve Units, Interpolate Nulls and
	 * Data Calculator.
	 */
	private Box buildBandCurveFunctions()
	{
		Box band = new Box(BoxLayout.X_AXIS);
		band.setBorder(
			BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(10, 18, 0, 0),
					BorderFactory.createCompoundBorder(
							BorderFactory.createTitledBorder(
									 BorderFactory.createEmptyBorder(), 
									 " Curves "),
							BorderFactory.createEmptyBorder(4, 0, 4, 0))));
		Dimension spacer = new Dimension(3, 0);
		
		// Each curve command runs through Controller with this window as both the source and the
		// command's target.
		buttonRenameCurve = createJCommandButton("Rename Curves", "/images/curveFunctionsRenameCurve.png");
		buttonRenameCurve.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoCurveRename(WindowFileContent.this));
			}
		});
		band.add(buttonRenameCurve);
		band.add(Box.createRigidArea(spacer));

		buttonSmoothCurves = createJCommandButton("Smooth Curves", "/images/curveFunctionsSmoothCurves.png");
		buttonSmoothCurves.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoCurveSmooth(WindowFileContent.this));
			}
		});
		band.add(buttonSmoothCurves);
		band.add(Box.createRigidArea(spacer));

		buttonInvertCurves = createJCommandButton("Invert Curves", "/images/curveFunctionsInvertCurves.png");
		buttonInvertCurves.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoCurveInvert(WindowFileContent.this));
			}
		});
		band.add(buttonInvertCurves);
		band.add(Box.createRigidArea(spacer));

		buttonDeleteCurves = createJCommandButton("Delete Curves", "/images/curveFunctionsDeleteCurves.png");
		buttonDeleteCurves.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoCurveDelete(WindowFileContent.this));
			}
		});
		band.add(buttonDeleteCurves);
		band.add(Box.createRigidArea(spacer));
				
		buttonSumCurves = createJCommandButton("Sum Curves", "/images/curveFunctionsSumCurves.png");
		buttonSumCurves.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoCurveSum(WindowFileContent.this));
			}
		});
		band.add(buttonSumCurves);
		band.add(Box.createRigidArea(spacer));
				
		buttonConvertCurveUnits = createJCommandButton("Convert Curve Units", "/images/curveFunctionsConvertCurveUnits.png");
		buttonConvertCurveUnits.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoCurveUnitsConvert(WindowFileContent.this));
			}
		});
		band.add(buttonConvertCurveUnits);
		band.add(Box.createRigidArea(spacer));
		
		buttonInterpolateNulls = createJCommandButton("Interpolate Nulls", "/images/curveFunctionsInterpolateNulls.png");
		buttonInterpolateNulls.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// After interpolating nulls, the depth step and depth units buttons are enabled
				// again, regardless of the active workspace's edit setting; openFile disables them
				// when a CSV window opens.
				Controller.doCommand(WindowFileContent.this, new DoCurveInterpolate(WindowFileContent.this));
				buttonConvertDepthStep.setEnabled(true);
				buttonConvertDepthUnits.setEnabled(true);
			}
		});
		band.add(buttonInterpolateNulls);
		band.add(Box.createRigidArea(spacer));

		buttonCalculate = createJCommandButton("Data Calculator", "/images/curveFunctionsCalculate.png");
		buttonCalculate.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoCurveCalculate(WindowFileContent.this));
			}
		});
		band.add(buttonCalculate);

		return band;
	}
	
	/**
	 * Builds the Depth Functions band: Convert Depth Step, Convert Depth Units,
	 * Extract Depth Interval and Depth Shift
	 */
	private Box buildBandDepthFunctions()
	{
		Box band = new Box(BoxLayout.X_AXIS);
		band.setBorder(
			BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(10, 18, 0, 0),
					BorderFactory.createCompoundBorder(
							BorderFactory.createTitledBorder(
									 BorderFactory.createEmptyBorder(), 
									 " Depth Functions "),
							BorderFactory.createEmptyBorder(4, 0, 4, 0))));
		Dimension spacer = new Dimension(3, 0);
		
		// setCommandsEnabled enables and disables these four buttons together with the curve
		// buttons.
		buttonConvertDepthStep = createJCommandButton("Convert Depth Step", "/images/depthFunctionsModifyDepthStep.png");
		buttonConvertDepthStep.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoDepthStepConvert(WindowFileContent.this));
			}
		});
		
		band.add(buttonConvertDepthStep);
		band.add(Box.createRigidArea(spacer));

		buttonConvertDepthUnits = createJCommandButton("Convert Depth Units", "/images/depthFunctionsConvertDepthUnits.png");
		buttonConvertDepthUnits.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoDepthUnitsConvert(WindowFileContent.this));
			}
		});		
		band.add(buttonConvertDepthUnits);
		band.add(Box.createRigidArea(spacer));

		buttonExtractInterval = createJCommandButton("Extract Depth Interval", "/images/depthFunctionsExtractInterval.png");
		buttonExtractInterval.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoDepthIntervalExtract(WindowFileContent.this));
			}
		});
		band.add(buttonExtractInterval);
		band.add(Box.createRigidArea(spacer));
		
		buttonShiftDepths = createJCommandButton("Depth Shift", "/images/depthFunctionsShiftDepths.png");
		buttonShiftDepths.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Controller.doCommand(WindowFileContent.this, new DoCurveDepthShift(WindowFileContent.this));
			}
		});
		band.add(buttonShiftDepths);
		
		return band;
	}

	private Box buildBandLogViewFunctions()
	{
		// The action panel is always built, and editFunctionsAvailable is passed to it. It sends
		// its actions to this window, which passes unhandled commands on to the active workspace.
		logViewPanelActions = new LogViewPanelActions(BoxLayout.X_AXIS, editFunctionsAvailable);
		logViewPanelActions.addActionListener(WindowFileContent.this);
		return logViewPanelActions;
	}
	
	private String buildFrameTitle(String fileName, boolean fileTransformed, boolean updatedManually)
	{
		// For example ("a.las", true, true) gives "a.las (CLEANED) *". An empty or null file name
		// gives an empty title whatever the flags.
		String initialState = fileTransformed ? "(CLEANED)" : "(ORIGINAL)";
		String updateState = updatedManually ? " *" : "";
		return Utilities.isEmpty(fileName) ? "" : String.format("%s %s%s", fileName, initialState, updateState);
	}
	
	private PanelFileContent addViewerFrame(FileInfo fileInfo, boolean unrecognizedGroupsShown, ShowViews showViews)
	{
		// The panel is built first so pack can size the frame to fit it.
		PanelFileContent panelFileViewerContent = new PanelFileContent(this, fileInfo.allowManualEdits);
		panelFileViewerContent.buildWorkspace(fileInfo.lasFile, fileInfo.isCleaned, fileInfo.callbackSaveFile, unrecognizedGroupsShown);
		// With no file, the title parts default to an empty name and false flags.
		String fileName = (fileInfo.lasFile == null ? "" : fileInfo.lasFile.getContentFile().getName());
		boolean updatedState = fileInfo.lasFile != null && fileInfo.lasFile.isUpdated();
		boolean fileTransformed = fileInfo.lasFile != null && fileInfo.lasFile.isFileTransformed();
		String frameTitle = buildFrameTitle(fileName, fileTransformed, updatedState);
		// The frame is resizable, closable, maximizable and iconifiable, and its icon is removed.
		JInternalFrame nestedWindow = new JInternalFrame(frameTitle, true, true, true, true);			
		nestedWindow.setFrameIcon(null);
		nestedWindow.add(panelFileViewerContent, BorderLayout.CENTER);
		nestedWindow.pack();
		nestedWindow.addInternalFrameListener(new InternalFrameListener() 
		{
			@Override
			public void internalFrameOpened(InternalFrameEvent event)
			{
				frameActivated();
			}

			@Override
			public void internalFrameClosing(InternalFrameEvent event)
			{
				// Closing decides whether to save and release the file: only the last frame
				// showing a file path, compared ignoring case, saves and disposes it.
				JInternalFrame frame = event.getInternalFrame(); 
				if (frame == null) 
				{
					return;
				}
				
				BorderLayout layout = (BorderLayout)frame.getContentPane().getLayout();
				PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
				LASFile closingFile = workspace == null ? null : workspace.getLASFile();
	        	int lasFileCount = 0;
	    		if (closingFile != null) 
	    		{
		    		// Check if save file will occur
	    			JInternalFrame[] allFrames = desktopPane.getAllFrames();
	    			// The closing frame is still among getAllFrames here, so a count of 1 means no
	    			// other frame shows this file, while 2 or more means another frame keeps it.
	    			for (JInternalFrame otherFrame : allFrames)
	    			{
	    				BorderLayout otherLayout = (BorderLayout)otherFrame.getContentPane().getLayout();
	    				PanelFileContent otherWorkspace = (PanelFileContent)otherLayout.getLayoutComponent(otherFrame, BorderLayout.CENTER);
	    				if (otherWorkspace == null) 
	    				{
	    					continue;
	    				}
	    				
	    				LASFile otherFile = otherWorkspace.getLASFile();
	    				if (otherFile == null) 
	    				{
	    					continue;
	    				}
	    				
	    				if (otherFile.getContentFilePath().equalsIgnoreCase(closingFile.getContentFilePath()))
	    				{
	    					++ lasFileCount;
	    				}
	    			}
	    		}
	    		boolean doSaveAndDispose = (lasFileCount <= 1);

	           	// Save file if a valid save file callback is available
				if (workspace != null)
				{
					// Apply any pending edits
					workspace.commitEdits();
					
					CallbackSaveFile saveFileCallback = workspace.getSaveFileCallback();
					// The save dialog appears only for the last frame of a file that was updated,
					// has a save callback and allows edits.
					if (doSaveAndDispose && closingFile != null && closingFile.isUpdated() && 
						saveFileCallback != null && workspace.isEditsAllowed()) 
					{
						try 
						{
							saveFileCallback.setLasFile(closingFile);
							DialogSaveFile.showWindow(WindowFileContent.this, saveFileCallback);
						}
						catch (Exception e)
						{
							// A save failure is shown as an alert, and closing continues.
							LASExplorer.logExceptionAlert(e);
						}
					}
					
					// The panel is closed either way; doSaveAndDispose is passed through to it.
					workspace.close(doSaveAndDispose);
				}
				
				// Remove the closed file from the file info list
				if (closingFile != null) 
				{
					boolean rebuildFileInfoList = false;
					// Only the first matching entry, which needs a non-empty path, is cleared. Its
					// callback is detached, its file is disposed only when no other frame shows
					// it, and its lasFile is nulled.
					for (FileInfo fileInfo : lasFileInfos)
					{
						LASFile otherFile = fileInfo.lasFile;
						if (otherFile != null && ! Utilities.isEmpty(otherFile.getContentFilePath()) && 
							otherFile.getContentFilePath().equalsIgnoreCase(closingFile.getContentFilePath()))
						{
							if (fileInfo.callbackSaveFile != null)
							{
								fileInfo.callbackSaveFile.setLasFile(null);
								fileInfo.callbackSaveFile = null;
							}
							if (doSaveAndDispose) 
							{
								fileInfo.lasFile.dispose();
							}
							fileInfo.lasFile = null;
							rebuildFileInfoList = true;
							break;
						}
					}
					// The list is rebuilt without entries that have no file, which drops the entry
					// cleared above and any earlier ones.
					if (rebuildFileInfoList)
					{
						List<FileInfo> fileInfos = new ArrayList<>();
						for (FileInfo fileInfo : lasFileInfos)
						{
							if (fileInfo.lasFile != null)
							{
								fileInfos.add(fileInfo);
							}
						}
						lasFileInfos.clear();
						lasFileInfos.addAll(fileInfos);
					}
				}
				
				// Update previously selected tab name for next file opened
				updateSelectedTab(showViews, workspace);
			}

			@Override
			public void internalFrameClosed(InternalFrameEvent event)
			{
				// After removal the frame is deactivated, the rest are retiled into the freed
				// space and the new selection is activated, and then the window title follows the
				// new active file.
				frameDeactivated(event.getInternalFrame());
				layoutFrames();
				frameActivated();
				// The title is rewritten only while it still contains the application title; for
				// example "APP_TITLE: /data/a.las" becomes plain APP_TITLE when no active file
				// remains.
				if (getTitle().contains(LASExplorer.APP_TITLE))
				{
					PanelFileContent activeWorkspace = getActiveWorkspace();
					if (activeWorkspace == null || activeWorkspace.getLASFile() == null)
					{
						setTitle(LASExplorer.APP_TITLE);
					}
					else
					{
						LASFile lasfile = activeWorkspace.getLASFile();
						File file = lasfile.getContentFile();
						setTitle(LASExplorer.APP_TITLE + (file == null ? "" : ": " + file));
					}
				}
			}

			@Override
			public void internalFrameIconified(InternalFrameEvent event)
			{
				// An iconified frame is deactivated and removed from the tiling; deiconifying
				// retiles and reactivates.
				frameDeactivated(event.getInternalFrame());
				layoutFrames();
			}

			@Override
			public void internalFrameDeiconified(InternalFrameEvent event)
			{
				layoutFrames();
				frameActivated();
			}

			@Override
			public void internalFrameActivated(InternalFrameEvent event)
			{
				frameActivated();
			}

			@Override
			public void internalFrameDeactivated(InternalFrameEvent event)
			{
				frameDeactivated(event.getInternalFrame());
			} 
		});
		
		// Resize and move use the delayed layout, combining bursts of events into one; show and
		// hide relayout at once and refresh the active workspace.
		nestedWindow.addComponentListener(new ComponentListener()
		{	
			@Override
			public void componentResized(ComponentEvent event) 
			{
	        	layoutFramesDelayed(LAYOUT_FRAMES_DELAY_RESIZE_MS);
			}
			
			@Override
			public void componentMoved(ComponentEvent event) 
			{
	        	layoutFramesDelayed(LAYOUT_FRAMES_DELAY_DRAG_N_DROP_MS);
			}
			
			@Override
			public void componentShown(ComponentEvent event) 
			{
	        	layoutFrames();
	        	activateWorkspace();
			}
			
			@Override
			public void componentHidden(ComponentEvent event) 
			{
	        	layoutFrames();
	        	activateWorkspace();
			}
		});
		
		// The frame is added to the desktop before it is shown, so it is already in getAllFrames
		// when its listeners first run.
		desktopPane.add(nestedWindow);
		nestedWindow.setVisible(true);
		
		return panelFileViewerContent;
	}
	
	private String getFrameFilename(JInternalFrame frame)
	{
		if (frame == null)
			return null;
		
		Container contentPane = frame.getContentPane();
		BorderLayout layout = (BorderLayout)contentPane.getLayout();
		PanelFileContent workspace = (PanelFileContent)layout.getLayoutComponent(frame, BorderLayout.CENTER);
		if (workspace != null)
		{
			LASFile lasFile = workspace.getLASFile();				
			// Returns just the file name without its folder, or null for a null frame, a missing
			// panel or a missing file.
			return lasFile == null || lasFile.getContentFile() == null ? null : lasFile.getContentFile().getName();
		}
		
		return null;
	}

	private void frameActivated()
	{
		JInternalFrame selectedFrame = desktopPane.getSelectedFrame();
		if (selectedFrame != null)
		{
			// Sync settings are recomputed on each activation from the frame count and the
			// template's sync type, so closing down to one Log View turns both syncs off.
			boolean multipleLogViewWindows = hasMultipleLogViewWindows();
			boolean scrollSyncActive = (AccessLogView.getLogViewTemplateScrollSyncType() != LogViewScrollSyncType.NONE);
			logViewSyncScrollActiveHoriz = multipleLogViewWindows;
			logViewSyncScrollActiveVert = scrollSyncActive && multipleLogViewWindows;
			
			// An iconified selected frame is not activated. Instead, the first non-iconified frame
			// is brought to the front and the method returns; when every frame is iconified, the
			// code falls through to disabling the commands.
			boolean iconified = selectedFrame.isIcon();
			if (! iconified)
			{
				activateWorkspace();
				// With apply-to-all off and several Log Views, moving to a frame whose Log View
				// uses the same template name as the one just left but a different draft state
				// reloads its Log View. For example, going from template A as a draft to A saved
				// refreshes, while going from A to B does not.
				if (! logViewApplyActionToAll && multipleLogViewWindows && 
					workspace != null && workspace.isLogViewSelected() &&
					lastFrameLogViewPanelState != null)
				{
					String lastTemplateName = lastFrameLogViewPanelState.getTemplateBaseName();
					boolean lastTemplateDraft = lastFrameLogViewPanelState.isTemplateDraft();
					// Casts the state to LogViewPanelState, as frameDeactivated also does.
					LogViewPanelState workspaceState = (LogViewPanelState)workspace.getLogViewState();
					String templateName = Utilities.replaceNull(workspaceState.getTemplateBaseName());
					boolean templateDraft = workspaceState.isTemplateDraft();
					if (templateName.equals(lastTemplateName) && lastTemplateDraft != templateDraft)
					{
						workspace.refreshLogView(null, true);
					}
				}
				return;
			}
			
		    // Bring the first frame that is not iconified to the front
			JInternalFrame[] allFrames = desktopPane.getAllFrames();
			for (JInternalFrame frame : allFrames)
			{
				if (! frame.isIcon())
				{
					frame.toFront();
					return;	
				}
			}
		}
		
		// No usable frame found, so disable the workspace commands
		workspace = null;
		setCommandsEnabled(false);
		showLogViewCommands(false);
		// Passing the now-null workspace makes setDepthSelectorEnabled disable the controls
		// directly.
		setDepthSelectorEnabled(false, workspace);
	}
	
	private void frameDeactivated(JInternalFrame deactivatedFrame)
	{
		JInternalFrame selectedFrame = desktopPane.getSelectedFrame();
		// Remembers the outgoing Log View state first, for the template check in frameActivated.
		if (workspace != null && workspace.hasLogViewPanel())
		{
			lastFrameLogViewPanelState = (LogViewPanelState)workspace.getLogViewState();
		}
		
		String inactiveFilename = getFrameFilename(deactivatedFrame);
		String selectedFilename = getFrameFilename(selectedFrame);
		// When the newly selected frame shows a file with the same name as the one deactivated,
		// the workspace is cleared and commands are disabled; the next activation sets them again.
		if (inactiveFilename != null && inactiveFilename.equals(selectedFilename))
		{
			workspace = null;
			setCommandsEnabled(false);
			showLogViewCommands(false);
			setDepthSelectorEnabled(false, workspace);
		}
		
		// Allow opening files while below the limit
		int numOpenFiles = getNumFiles();
		// Null when the File band was not built.
		if (buttonFileOpen != null)
		{
			buttonFileOpen.setEnabled(numOpenFiles < MAX_NUM_OPEN_FILES);
		}
	}
	
	/**
	 * Processes all open windows and lays them out to fill the desktop area.
	 */
	private void layoutFrames()
	{
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		if (allFrames == null) 
		{
			return;
		}
		
		// Frames fall into three groups: iconified, maximized, and open normal frames. Only the
		// last group is tiled.
		Dimension desktopSize = desktopPane.getSize();
		boolean hasIconifiedFrames = false;
		boolean hasMaximizedFrames = false;
		List<JInternalFrame> orderedFrames = new ArrayList<>();
		for (JInternalFrame frame : allFrames) 
		{
			if (frame.isIcon())
			{
				hasIconifiedFrames = true;
			}
			else if (frame.isMaximum())
			{
				hasMaximizedFrames = true;
			}
			else if (! frame.isClosed())
			{
				orderedFrames.add(frame);
			}
		}
		
		if (orderedFrames.isEmpty())
		{
			return;
		}
		
		// Leave the layout unchanged while a frame is maximized
		if (hasMaximizedFrames)
		{
			return;
		}
		
		// Reposition the frames to fill the screen, stacked side by side
		if (hasIconifiedFrames)
		{
			// Iconified frames sit along the bottom of the desktop, so 32 pixels are kept free for
			// them.
			desktopSize.setSize(desktopSize.getWidth(), desktopSize.getHeight() - 32);
		}
		// Frames share the width equally, with a 200-pixel minimum. For example, an 800-pixel
		// desktop with 3 frames gives 266 each, while 5 frames would each get 160, raised to 200,
		// and extend past the right edge.
		int frameWidth = (int)desktopSize.getWidth() / orderedFrames.size();
		frameWidth = frameWidth < 200 ? 200 : frameWidth;
		
		// Sorting by current x position keeps the left-to-right order that frames were dragged
		// into.
		Collections.sort(orderedFrames, new Comparator<JInternalFrame>() 
		{
			public int compare(JInternalFrame o1, JInternalFrame o2) 
		    {
				return o1.getX() <= o2.getX() ? -1 : 1;
		    }
		});
		
		int x = 0;
		int y = 0;
		for (JInternalFrame frame : orderedFrames) 
		{
			if (frame.isIcon()) 
			{
				continue;
			}
			
			// Every tiled frame starts at the top and takes the full height, reduced when icons
			// are present.
			frame.setLocation(x, y);
			frame.setSize(frameWidth, (int)desktopSize.getHeight());
			x += frameWidth;
		}
	}
	
	/**
	 * Restarts the timer to call the layoutFrames() routine.
	 */
	private void layoutFramesDelayed(int delay)
	{
		// At most one timer exists, and later calls restart it with its original delay. For
		// example, a 500 ms move timer that is restarted by a resize still waits 500 ms.
		if (layoutTimer == null)
		{
			layoutTimer = new Timer(delay, new ActionListener()
			{
			    public void actionPerformed(ActionEvent event) 
			    {
			    	// The field is cleared before the layout runs, so the next call creates a new
			    	// timer with its own delay.
			    	layoutTimer = null;
			    	layoutFrames();
			    }
			});
			layoutTimer.setRepeats(false);
			layoutTimer.start();
		}
		else
		{
			layoutTimer.restart();
		}
	}
	
	/**
	 * Called to ensure the active frame's workspace is displayed in the panelWorkspace.
	 * This is normally called when a window is selected (gains focus) or it is
	 * called when an internal frame (window) is closed to make the workspace of an
	 * available window visible.
	 */
	private void activateWorkspace()
	{
		JInternalFrame[] allFrames = desktopPane.getAllFrames();
		// An empty desktop is treated as having no selection.
		JInternalFrame selectedFrame = allFrames == null || allFrames.length == 0 ? null : desktopPane.getSelectedFrame();
		if (selectedFrame == null) 
		{
			workspace = null;
			setCommandsEnabled(false);
			showLogViewCommands(false);
			setDepthSelectorEnabled(false, workspace);
		}
		else
		{
			Container contentPane = selectedFrame.getContentPane();
			BorderLayout layout = (BorderLayout)contentPane.getLayout();
			workspace = (PanelFileContent)layout.getLayoutComponent(selectedFrame, BorderLayout.CENTER);
			// Editing commands are enabled only for an editable panel that holds a file.
			setCommandsEnabled(workspace.isEditsAllowed() && workspace.getLASFile() != null);
			showLogViewCommands(workspace.isLogViewSelected());
			// With a workspace present, the panel sets the depth controls itself.
			setDepthSelectorEnabled(true, workspace);
		}
	}

	/**
	 * @param enabled True if editing commands should be enabled 
	 */
	private void setCommandsEnabled(boolean enabled)
	{
		// Toolbar functions
		if (buttonFileSettings == null)
			return;
		
		if (buttonFileMerge != null)
		{
			// Merging needs at least two open files
			int numOpenedFiles = getNumFiles();
			buttonFileMerge.setEnabled(enabled && numOpenedFiles >= 2);
		}
		
		updateFileSaveEnabled(enabled);
		
		if (buttonFileFavorites != null)
		{
			buttonFileFavorites.setEnabled(enabled);
		}
		
		buttonRenameCurve.setEnabled(enabled);
		buttonSmoothCurves.setEnabled(enabled);
		buttonInvertCurves.setEnabled(enabled);
		buttonDeleteCurves.setEnabled(enabled);
		buttonSumCurves.setEnabled(enabled);
		buttonConvertCurveUnits.setEnabled(enabled);
		buttonInterpolateNulls.setEnabled(enabled);
		buttonCalculate.setEnabled(enabled);
		
		buttonConvertDepthUnits.setEnabled(enabled);
		buttonConvertDepthStep.setEnabled(enabled); 
		buttonShiftDepths.setEnabled(enabled);
		buttonExtractInterval.setEnabled(enabled);
	}
	
	private void updateFileSaveEnabled(boolean enabled)
	{
		LASFile lasFile = getActiveLASFile();
		// Save needs both the caller's flag and an active file; fireWorkspaceChanged, for example,
		// passes the matched panel's edit setting as the flag.
		boolean saveEnabled = lasFile != null;
		buttonFileSave.setEnabled(enabled && saveEnabled);
	}

	/**
	 * Sets the go to depth controls, either directly when there is no active
	 * workspace or through the active workspace.
	 * @param enabled
	 *  True to enable the controls when there is no active workspace
	 * @param activeWorkspace
	 *  Active workspace, or null if none
	 */
	private void setDepthSelectorEnabled(boolean enabled, PanelFileContent activeWorkspace)
	{
		if (activeWorkspace == null)
		{
			// This branch only recolors the label and sets the field; the label's text and enabled
			// state are left as they are.
			labelGoToDepth.setForeground(enabled ? Color.black : LASExplorer.colorMessageHint);
			fieldGoToDepth.setEnabled(enabled);
		}
		else
		{
			activeWorkspace.setDepthControlEnabled();
		}
	}
	
	/**
	 * Stores the name of the selected tab so that the same tab can be shown
	 * when the next LAS file is opened.
	 * @param views
	 *   Views of the frame; only the cleaned sections log view is remembered
	 * @param workspace
	 *   Workspace for the frame that contains the tab that was selected.
	 */
	private void updateSelectedTab(ShowViews views, PanelFileContent workspace)
	{
		// Records only for a cleaned-sections view with a workspace. The name is stored through
		// Database rather than on this window, so the next file opened in any window can reuse it.
		if (views.isCleanedSectionsLog() && workspace != null) 
		{
			// Remember which tab was last selected
			String selectedTab = workspace.getSelectedTab();
			Database.setFileViewerSelectedTab(selectedTab);
		}
	}

}
