package com.ixlebex.lasexplorer.command.find;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.io.File;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * One upload of DoUploadFilesStore: puts the file's cleaned copy or its original (fileType
 * "clean..." or "original...") into the cloud folder through FindToAWS, at
 * <userID>/<cloudFolderID>/<file name>. The outcome goes to its slot of threadResponse: "ok",
 * "duplicate" (the name is there and fileType lacks "overwrite_by_filename") or "error: ...";
 * the key goes to uploadedFilepath. With moveOrCopy 0 the local file is deleted after the upload.
 */
public class DoUploadFilesStoreS3Thread implements Runnable {
	private final DaoEntryFile daoEntryFile;
	private final int slot;
	private final List<String> threadResponse;
	private final List<String> uploadedFilepath;
	private final WindowFind gui;
	private final String cloudFolderID;
	private final long moveOrCopy;
	private final String fileType;
	private final JSONObject gridItem;

	public DoUploadFilesStoreS3Thread(DaoEntryFile daoEntryFile, int slot, List<String> threadResponse, List<String> uploadedFilepath,
			WindowFind gui, String cloudFolderID, long moveOrCopy, String fileType, JSONObject gridItem) {
		this.daoEntryFile = daoEntryFile;
		this.slot = slot;
		this.threadResponse = threadResponse;
		this.uploadedFilepath = uploadedFilepath;
		this.gui = gui;
		this.cloudFolderID = cloudFolderID;
		this.moveOrCopy = moveOrCopy;
		this.fileType = fileType;
		this.gridItem = gridItem;
	}

	@Override
	public void run() {
		String response;
		try {
			File file = fileType.startsWith("clean") ? daoEntryFile.getFileCleanedOnly() : daoEntryFile.getFileOriginal();
			String name = gridItem != null && gridItem.get("FILENAME") != null ? gridItem.get("FILENAME").toString().trim() : file.getName();
			String key = gui.FindToAWS.getUserID() + "/" + cloudFolderID + "/" + name;
			if (gui.FindToAWS.getUserID().length() == 0) {
				response = "error: not signed in";
			} else if (fileType.indexOf("overwrite_by_filename") == -1 && gui.FindToAWS.exists(key)) {
				response = "duplicate";
			} else if (gui.FindToAWS.uploadFile(file, key)) {
				response = "ok";
				synchronized (uploadedFilepath) {
					uploadedFilepath.set(slot, key);
				}
				if (moveOrCopy == 0 && !file.delete()) {
					response = "error: uploaded but not deleted";
				}
			} else {
				response = "error: upload failed";
			}
		} catch (Throwable t) {
			LASExplorer.logException(t);
			response = "error: " + t.getMessage();
		}
		synchronized (threadResponse) {
			threadResponse.set(slot, response);
		}
	}
}
