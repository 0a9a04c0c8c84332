/*
 * Supplies the display name, icon and tooltip for each node of an outline tree of found
 * directories and files; every node is a DaoEntryRef, and its underlying entry decides the result.
 * Directories show their full path at the top level and, in a scan model, folder and file counts.
 * Files show the cleaned or original name plus the numbers of their set marks. Icons come from
 * images loaded once per class and are picked by removed, cleaned, error, warning and scanned
 * state and by whether any mark is set. Colours are left null, and names are not treated as HTML.
 */
package com.ixlebex.lasexplorer.ui.find;

import com.ixlebex.common.exception.ExceptionDoesNotExist;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.DaoEntryRef;

import java.awt.Color;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.netbeans.swing.outline.RenderDataProvider;

public class FilesOutlineRenderer implements RenderDataProvider {

	/**
	 * Every icon is loaded once at class initialisation from the classpath image folder and shared
	 * by all renderers.
	 */
	private static URL imgDirectoryRootURL = 
			FilesOutlineRenderer.class.getResource("/images/directoryRoot.png");
	private static ImageIcon iconDirectoryRoot = new ImageIcon(imgDirectoryRootURL);

	private static URL imgDirectoryLocatedURL = 
			FilesOutlineRenderer.class.getResource("/images/directoryLocated.png");
	private static ImageIcon iconDirectoryLocated = new ImageIcon(imgDirectoryLocatedURL);
	
	private static URL imgDirectoryScannedURL = 
			FilesOutlineRenderer.class.getResource("/images/directoryScanned.png");
	private static ImageIcon iconDirectoryScanned = new ImageIcon(imgDirectoryScannedURL);
	
	private static URL imgDirectoryOfflineURL = 
			FilesOutlineRenderer.class.getResource("/images/directoryOffline.png");
	private static ImageIcon iconDirectoryOffline = new ImageIcon(imgDirectoryOfflineURL);
	
	
	private static URL imgFileLocatedURL = 
			FilesOutlineRenderer.class.getResource("/images/fileLocated.png");
	private static ImageIcon iconFileLocated = new ImageIcon(imgFileLocatedURL);
	
	private static URL imgFileScannedURL = 
			FilesOutlineRenderer.class.getResource("/images/fileScanned.png");
	private static ImageIcon iconFileScanned = new ImageIcon(imgFileScannedURL);

	private static URL imgFileScannedMarkedURL = 
			FilesOutlineRenderer.class.getResource("/images/fileScannedMarked.png");
	private static ImageIcon iconFileScannedMarked = new ImageIcon(imgFileScannedMarkedURL);
	
	private static URL imgFileCleanURL = 
			FilesOutlineRenderer.class.getResource("/images/fileClean.png");
	private static ImageIcon iconFileClean = new ImageIcon(imgFileCleanURL);
	
	private static URL imgFileCleanMarkedURL = 
			FilesOutlineRenderer.class.getResource("/images/fileCleanMarked.png");
	private static ImageIcon iconFileCleanMarked = new ImageIcon(imgFileCleanMarkedURL);
	
	private static URL imgFileWarningsURL = 
			FilesOutlineRenderer.class.getResource("/images/fileWarnings.png");
	private static ImageIcon iconFileWarnings = new ImageIcon(imgFileWarningsURL);
	
	private static URL imgFileWarningsMarkedURL = 
			FilesOutlineRenderer.class.getResource("/images/fileWarningsMarked.png");
	private static ImageIcon iconFileWarningsMarked = new ImageIcon(imgFileWarningsMarkedURL);
	
	private static URL imgFileErrorsURL = 
			FilesOutlineRenderer.class.getResource("/images/fileErrors.png");
	private static ImageIcon iconFileErrors = new ImageIcon(imgFileErrorsURL);
	
	private static URL imgFileErrorsMarkedURL = 
			FilesOutlineRenderer.class.getResource("/images/fileErrorsMarked.png");
	private static ImageIcon iconFileErrorsMarked = new ImageIcon(imgFileErrorsMarkedURL);
	
	private static URL imgFileRemovedURL = 
			FilesOutlineRenderer.class.getResource("/images/fileRemoved.png");
	private static ImageIcon iconFileRemoved = new ImageIcon(imgFileRemovedURL);
	
	private static URL imgFileRemovedMarkedURL = 
			FilesOutlineRenderer.class.getResource("/images/fileRemovedMarked.png");
	private static ImageIcon iconFileRemovedMarked = new ImageIcon(imgFileRemovedMarkedURL);
	
	
	/**
	 * Used only to tell whether the tree is a scan model, which adds counts to directory names.
	 */
	private FilesTreeModel filesTreeModel;
	
	public FilesOutlineRenderer(FilesTreeModel filesTreeModel){
		this.filesTreeModel = filesTreeModel;
	}

	@Override
	public String getDisplayName(Object o) {
		
		// Cast to underlying DAO
		final DaoEntryRef daoEntryRef = (DaoEntryRef)o;
		DaoEntryFile daoEntry = daoEntryRef.getFile();
		
		String name;
		
		if( daoEntry instanceof DaoEntryDir ){
			
			DaoEntryDir daoEntryDir = (DaoEntryDir)daoEntry;
			
			// Default name
			File dirPath = daoEntryDir.getDirPath();
			final DaoEntryDir daoEntryParent = daoEntryDir.getParentDir();
			final boolean isRootDir = daoEntryParent.isRootDirectory();
			// A directory whose parent is the root marker shows its absolute path; deeper
			// directories show only their last name component.
			name = isRootDir? dirPath.getAbsolutePath(): dirPath.getName();
			
			// How does name appear in a scanned dir tree?
			if(filesTreeModel.getModelType() == FilesTreeModel.TModelType.SCAN_MODEL){
				// Example result: "data (2 immediate dirs, 5 immediate files, 17 total files)".
				int numFolders = daoEntryDir.getNumFolders();
				int numFiles = daoEntryDir.getNumFiles();
				int numDescendents = daoEntryDir.getFileCountDeep();
				name += " (" 
						+ numFolders + " immediate dirs, " 
						+ numFiles + " immediate files, " 
						+ numDescendents + " total files)";
			}

		} else {
			DaoEntryFile daoEntryFile = daoEntry;
			
			try {
				// The cleaned name is used only for a cleaned file without errors; if the entry
				// throws ExceptionDoesNotExist, the original name is used instead.
				final boolean useCleanedFilename = 
						daoEntryFile.isCleaned() && !daoEntryFile.hasErrors();
				name = useCleanedFilename? daoEntryFile.getFilenameCleaned(): daoEntryFile.getFilenameOriginal();
			} catch (ExceptionDoesNotExist e) {
				name = daoEntryFile.getFilenameOriginal();
			}

			// Check for marks
			final boolean[] marks = daoEntryFile.getMarks();
			final boolean isMarked = this.isMarked(marks);
			if(isMarked) {
				StringBuilder suffix = new StringBuilder();
				// Mark positions are shown 1-based; for example, marks {true, false, true} append
				// " <1,3>".
				for(int i=0; i<marks.length; i++) {
					final boolean mark = marks[i];
					if(mark) {
						if(suffix.length() > 0) suffix.append(",");
						suffix.append( String.valueOf(i + 1) );
					}
				}
				
				name += " <" + suffix.toString() + ">";
			}
		}
		
		return name;

	}

	@Override
	public Color getForeground(Object o) {
		return null;
	}

	@Override
	public Color getBackground(Object o) {
		return null;
	}

	@Override
	public Icon getIcon(Object o) {

		// Cast to underlying DAO
		final DaoEntryRef daoEntryRef = (DaoEntryRef)o;
		DaoEntryFile daoEntry = daoEntryRef.getFile();
		
		// Top level here means the entry has a parent but that parent has none.
		final boolean isRootDir = 
					(daoEntry.getParentDir() != null) 
				&& (daoEntry.getParentDir().getParentDir() == null);	
		final boolean entryScanned = daoEntry.isScanned();
		final boolean entryRemoved = daoEntry.isRemoved();
		final boolean entryCleaned = daoEntry.isCleaned();
		final boolean entryHasWarnings = daoEntry.hasWarnings();
		final boolean entryHasErrors = daoEntry.hasErrors();

		Icon icon;
		if( daoEntry instanceof DaoEntryDir ){
			// The root directory for the tree node gets an automatic label + icon
			icon = isRootDir? 
					(daoEntry.isOffline()? 
						iconDirectoryOffline:	
						iconDirectoryRoot) :	 
					(entryScanned? 
							iconDirectoryScanned: 
							iconDirectoryLocated);

		} else {
			// Check for marks
			final boolean[] marks = daoEntry.getMarks();
			final boolean isMarked = this.isMarked(marks);
			daoEntry.log("Getting icon for");
			// Precedence runs removed, then cleaned (errors before warnings before clean), then
			// scanned, then located; each state except located has a marked variant. For example,
			// a cleaned, marked file with both errors and warnings gets iconFileErrorsMarked.
			if( entryRemoved ) {
				icon = 	isMarked? iconFileRemovedMarked: iconFileRemoved; 

			} else if( entryCleaned ) {
				if(entryHasErrors) {
					icon =	 	isMarked? iconFileErrorsMarked: 	iconFileErrors;	
				} else if(entryHasWarnings) {
					icon =	 	isMarked? iconFileWarningsMarked: 	iconFileWarnings;
				} else {
					icon =	 	isMarked? iconFileCleanMarked: 		iconFileClean;	
				}

	        } else if(entryScanned) {
	        	icon =			isMarked? iconFileScannedMarked: 	iconFileScanned;	

	        } else {
	        	icon =	iconFileLocated;		// Default = simply located
	        }
		}

		return icon;
	}

	@Override
	public String getTooltipText(Object o) {

		// Cast to underlying DAO
		final DaoEntryRef daoEntryRef = (DaoEntryRef)o;
		DaoEntryFile daoEntry = daoEntryRef.getFile();
		final boolean isDirectory = daoEntry.isDirectory();

		// The tooltip starts from the original filename, whether or not the file was cleaned.
		String text = daoEntry.getFilenameOriginal();

		if(isDirectory) {
			
			// Mark the directory as offline if required
			if(daoEntry.isOffline()) {
				text = "OFFLINE: " + text;
			}
			
		} else {
			
			// Files can have a tooltip displaying the full filename
			DaoEntryDir parentDir = daoEntry.getParentDir(); 
			if(parentDir != null) {
				String path = parentDir.getFilenameOriginal();
				// The parent path and name are joined with a backslash on every platform.
				text = path + "\\" + text;

				// Check for marks
				final boolean[] marks = daoEntry.getMarks();
				final boolean isMarked = this.isMarked(marks);
				if(isMarked) {
					StringBuilder markText = new StringBuilder();
					// Mark index i is described by entry i of Database.marksList, so that list
					// needs an entry for each index of marks. A CANT_READ condition shows as "CANT
					// READ"; any other shows the mark's value.
					List<Database.MarkDefinition> marksList = Database.marksList();
					for(int i=0; i<marks.length; i++) {
						Database.MarkDefinition mark = marksList.get(i);
						final boolean m = marks[i];
						if(m) {
							if(markText.length() > 0) markText.append(",");
							markText.append(
									mark.condition == Database.TMarkCondition.CANT_READ
										? "CANT READ"
										: mark.value);
						}
					}
					
					text += " <" + markText.toString() + ">";
				}
				

				if(daoEntry.isCleaned()) {
					// The status prefix is added after the marks suffix, for example "CONTAINS
					// ERRORS:  dir\well.las <x>".
					text = (		daoEntry.hasErrors()	?		"CONTAINS ERRORS:  ": 
								(	daoEntry.hasWarnings()	?		"CONTAINS WARNINGS:  ":		
																	"CLEANED:  " )) + text; 
				}

			}

		}
		
		return text;
	}

	@Override
	public boolean isHtmlDisplayName(Object o) {
		return false;
	}


	/**
	 * Returns true if any mark is set; a null or empty array gives false.
	 */
	private boolean isMarked( final boolean[] marks ) {
		if(marks == null) return false;
		boolean isMarked = false;
		for(boolean mark: marks) {
			isMarked |= mark;
		}
		return isMarked;
	}

}
