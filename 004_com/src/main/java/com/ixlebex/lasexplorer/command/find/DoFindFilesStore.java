/*
 * Uploads the cleaned copies of the selected found LAS files to a catalog server as multipart HTTP
 * posts, then removes the stored cleaned copies from the find window's tree. run hands TaskManager
 * a background part and a foreground cleanup part. The background part passes each selected entry
 * to a visitor, and the visitor stores each visited file that has no errors. Each stored file is
 * read, cleaned, given a best-match UWI and posted with its well header fields, curve names, curve
 * units and contents. Outcomes go into three shared lists and an error field, which the cleanup
 * reads to update the tree and then show a summary or a connection-refused message.
 */
package com.ixlebex.lasexplorer.command.find;

import com.ixlebex.common.Log;
import com.ixlebex.common.Utilities;
import com.ixlebex.common.gui.DialogStatusHistory;
import com.ixlebex.common.gui.ICommand;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.command.BackgroundWork;
import com.ixlebex.lasexplorer.command.ForegroundWork;
import com.ixlebex.lasexplorer.command.TaskManager;
import com.ixlebex.lasexplorer.command.TaskType;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;
import com.ixlebex.lasexplorer.data.find.VisitorDaoEntryFile;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.CurvesSection;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;
import com.ixlebex.lasexplorer.ui.find.FilesTreeModel;
import com.ixlebex.lasexplorer.ui.find.WindowFind;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.netbeans.swing.outline.Outline;

/**
 * Handles the task of saving all of the cleaned files in the catalog. The
 * cleaned copies of the stored files are then deleted from the tree.
 */
public class DoFindFilesStore implements ICommand {
	private WindowFind gui;
	private List<DaoEntryFile> selectedEntries;
	/**
	 * Entries the server answered with status 200; the cleanup deletes their cleaned copies and
	 * then empties this list.
	 */
	private List<DaoEntryFile> processedFiles = new ArrayList<DaoEntryFile>();
	/**
	 * Entries the server answered with status 409; they are listed in the summary as already in
	 * the catalog.
	 */
	private List<DaoEntryFile> duplicateFiles = new ArrayList<DaoEntryFile>();
	/**
	 * Entries whose resolved UWI was empty or passed isXXX; these are never posted.
	 */
	private List<DaoEntryFile> noUWIFiles = new ArrayList<DaoEntryFile>();
	/**
	 * Catalog host and port are read once, when the command is built, and are used both for the
	 * post URL and for the connection-refused message.
	 */
	private String catalogIp = Database.getCatalogIp();
	private String catalogPort = Database.getCatalogPort();
	/**
	 * Set by an IOException inside storeEntry or by a Throwable escaping the entry loop; a later
	 * error overwrites an earlier one, and the cleanup uses it to choose what to show.
	 */
	private Throwable error;

	/**
	 * @param gui
	 *            - the file finding gui.
	 * @param selectedEntries
	 *            - a list of selected files.
	 */
	public DoFindFilesStore(WindowFind gui, List<DaoEntryFile> selectedEntries) {
		this.gui = gui;
		this.selectedEntries = selectedEntries;
	}

	@Override
	public String getId() {
		return "doLocalFilesStore";
	}

	@Override
	public boolean run() throws Throwable {
		// The entry count is the task size, and the cleanup reads the lists that the background
		// part fills.
		TaskManager.doWork(gui, "Storing Files", selectedEntries.size(),
				"Processing:", true, new StoreLASFilesBackground(),
				new StoreLASFilesCleanup());

		return true;
	}

	/**
	 * Class that performs the background processing of storing LAS files.
	 */
	private class StoreLASFilesBackground extends BackgroundWork {

		public StoreLASFilesBackground() {
			super(gui, TaskType.STORE_LAS_FILES_CATALOG);
		}

		@Override
		public void doBackgroundWork() {
			// One client serves every post in the batch, and the finally block shuts down its
			// connection manager whether the loop ends, stops or throws.
			DefaultHttpClient httpclient = new DefaultHttpClient();

			try {
				VisitorDaoEntryFile visitorImpl = new VisitorDaoEntryFile() {

					@Override
					public void visitFile(DaoEntryFile daoEntryFile) {
						// Entries flagged with errors are skipped without a message and land in
						// none of the result lists.
						if (!daoEntryFile.hasErrors()) {
							storeEntry(daoEntryFile, httpclient);
						}
					}
				};

				for (DaoEntryFile daoEntryFile : selectedEntries) {
					// Cancellation is checked before each entry; storeEntry checks again after
					// reading, so a stop can also fall between the read and the post.
					if (stopRequested) {
						break;
					}
					daoEntryFile.accept(visitorImpl);
				}
			} catch (Throwable t) {
				// storeEntry catches everything itself, so this only receives errors thrown by
				// accept or by the visitor outside storeEntry.
				error = t;
			} finally {
				try {
					// Shutdown failures are ignored so they cannot replace the recorded error.
					httpclient.getConnectionManager().shutdown();
				} catch (Exception ignore) {
				}
			}
		}

		private void storeEntry(DaoEntryFile daoEntryFile,
				DefaultHttpClient httpclient) {
			try {
				// The cleaned copy is what gets read and sent; the summary dialog later shows the
				// original file's path instead.
				File file = daoEntryFile.getFileCleanedOnly();
				Log.measurePerformanceStart("Storing file " + file.getPath()
						+ "...");

				LASFile lasFile = LASFile.create(file);
				lasFile.readFileAndClean();

				setProgressMessage(file.getPath());
				if (stopRequested) {
					return;
				}

				WellInfoSection wellInfoSection = lasFile.getWellInfoSection();
				CurvesSection curvesSection = lasFile.getCurvesSection();

				String uwi = wellInfoSection.getUWIText();
				// Each identifier falls back to the other when it is empty or passes isXXX, then
				// null becomes an empty string, so the best-match call never gets null; e.g. a
				// blank UWI with API "A1" gives uwi "A1" and api "A1".
				if (Utilities.isEmpty(uwi) || Utilities.isXXX(uwi)) {
					uwi = wellInfoSection.getAPIText();
				}
				uwi = uwi == null ? "" : uwi;

				String api = wellInfoSection.getAPIText();
				if (Utilities.isEmpty(api) || Utilities.isXXX(api)) {
					api = wellInfoSection.getUWIText();
				}
				api = api == null ? "" : api;

				// The best match becomes the uwi that is posted; if it is empty or passes isXXX,
				// nothing is sent and the entry goes to noUWIFiles.
				uwi = Database.getApiOrUwiBestMatch(uwi, api, "API", false);

				if (!Utilities.isEmpty(uwi) && !Utilities.isXXX(uwi)) {

					// Cleaned file name.
					String filename = file.getName();

					// Hash data.
					long hashData = lasFile.getHashData();

					// Basic file information.
					int numCurves = curvesSection.getNumCurves();

					// A missing header row gives an empty string for that part rather than null,
					// so every text part is always added.
					WellInfo wellInfo = wellInfoSection.getRow("WELL", true);
					String well = wellInfo == null ? "" : wellInfo.getValue();

					wellInfo = wellInfoSection.getRow("LOC", true);
					String location = wellInfo == null ? "" : wellInfo
							.getValue();

					wellInfo = wellInfoSection.getRow("LIC", true);
					String lic = wellInfo == null ? "" : wellInfo.getValue();

					wellInfo = wellInfoSection.getRow("STRT", true);
					// The STRT row supplies both the start value and the "units" part; the units
					// of the STOP and STEP rows are not sent.
					String start = wellInfo == null ? "" : wellInfo.getValue();
					String units = wellInfo == null ? "" : wellInfo.getUnits();

					wellInfo = wellInfoSection.getRow("STOP", true);
					String stop = wellInfo == null ? "" : wellInfo.getValue();

					wellInfo = wellInfoSection.getRow("STEP", true);
					String step = wellInfo == null ? "" : wellInfo.getValue();

					wellInfo = wellInfoSection.getRow("FLD", true);
					String field = wellInfo == null ? "" : wellInfo.getValue();

					wellInfo = wellInfoSection.getRow("LAT", true);
					String latitude = wellInfo == null ? "" : wellInfo
							.getValue();

					wellInfo = wellInfoSection.getRow("LON", true);
					String longitude = wellInfo == null ? "" : wellInfo
							.getValue();

					wellInfo = wellInfoSection.getRow("CTRY", true);
					String country = wellInfo == null ? "" : wellInfo
							.getValue();

					wellInfo = wellInfoSection.getRow("PROV", true);
					String province = wellInfo == null ? "" : wellInfo
							.getValue();

					wellInfo = wellInfoSection.getRow("DATE", true);
					String date = wellInfo == null ? "" : wellInfo.getValue();

					wellInfo = wellInfoSection.getRow("SRVC", true);
					String service = wellInfo == null ? "" : wellInfo
							.getValue();

					// Setup the curve names and curve units.
					Set<String> fileCurveMnemonics = new HashSet<String>();
					// Depth and time curves are left out, and both collections are hash sets, so
					// duplicates collapse and the "curve" and "unit" parts are not paired by
					// position; e.g. GR and NPHI, both in API, give two curve parts but one unit
					// part.
					Set<String> fileCurveUnits = new HashSet<String>();

					if (numCurves > 0) {
						List<Curve> curves = curvesSection.getRows();
						for (Curve curve : curves) {
							String curveMnemonic = curve.getMnemonic();
							String curveUnits = curve.getUnits();

							if (!curve.isDepthCurve() && !curve.isTimeCurve()) {
								fileCurveMnemonics.add(curveMnemonic);
								fileCurveUnits.add(curveUnits);
							}
						}
					}

					// Construct the entity
					MultipartEntity reqEntity = new MultipartEntity();
					reqEntity.addPart("well", new StringBody(well));
					reqEntity.addPart("location", new StringBody(location));
					reqEntity.addPart("uwi", new StringBody(uwi));
					reqEntity.addPart("lic", new StringBody(lic));
					reqEntity.addPart("lat", new StringBody(latitude));
					reqEntity.addPart("lon", new StringBody(longitude));
					reqEntity.addPart("country", new StringBody(country));
					reqEntity.addPart("province", new StringBody(province));
					reqEntity.addPart("field", new StringBody(field));
					reqEntity.addPart("date", new StringBody(date));
					reqEntity.addPart("service", new StringBody(service));
					reqEntity.addPart("start", new StringBody(start));
					reqEntity.addPart("stop", new StringBody(stop));
					reqEntity.addPart("units", new StringBody(units));
					reqEntity.addPart("step", new StringBody(step));
					reqEntity.addPart("hash",
							new StringBody(String.valueOf(hashData)));
					reqEntity.addPart("filename", new StringBody(filename));
					reqEntity.addPart("fileSize",
							new StringBody(String.valueOf(file.length())));

					// Company and project values are sent as empty strings.
					String company = "";
					String project = "";

					reqEntity.addPart("numCurves",
							new StringBody(String.valueOf(numCurves)));
					reqEntity.addPart("company", new StringBody(company));
					reqEntity.addPart("project", new StringBody(project));

					for (String mnemonic : fileCurveMnemonics) {
						reqEntity.addPart("curve", new StringBody(mnemonic));
					}
					for (String cUnits : fileCurveUnits) {
						reqEntity.addPart("unit", new StringBody(cUnits));
					}

					// Add the file to the request.
					reqEntity.addPart("contents", new FileBody(file));

					// Construct the URL and complete the submission.
					String url = "http://" + catalogIp + ":" + catalogPort
							+ "/catalog?cmd=store";
					// The catalog is addressed over plain HTTP, with the store command given in
					// the query string.
					HttpPost httppost = new HttpPost(url);
					httppost.setEntity(reqEntity);
					HttpResponse response = httpclient.execute(httppost);

					int statusCode = response.getStatusLine().getStatusCode();
					// The response body is consumed so that the shared client's connection can be
					// used for the next post.
					EntityUtils.consume(response.getEntity());
					gui.setCursor(null);

					// Status 200 counts as stored and 409 as a duplicate; any other code shows a
					// modal dialog and leaves the entry in no list, so the summary omits it.
					if (statusCode == 200) {
						processedFiles.add(daoEntryFile);
					} else if (statusCode == 409) {
						duplicateFiles.add(daoEntryFile);
					} else {
						// Unknown status code from server.
						gui.setCursor(null);
						JOptionPane
								.showMessageDialog(
										gui,
										"<html>The transfer could not be completed.  Check the<p>log for additional information as to the reason.</html>");
					}
				} else {
					// Save the file so that the error is not reported as an
					// exception.
					noUWIFiles.add(daoEntryFile);
				}

				// Only stored entries advance the bar, and integer division truncates; e.g. 3
				// stored of 8 gives 300 / 8 = 37. The clamp keeps the value at 100 or below.
				int percentageComplete = processedFiles.size() * 100
						/ selectedEntries.size();
				percentageComplete = percentageComplete > 100 ? 100
						: percentageComplete;
				setProgressPercentage(percentageComplete);
			} catch (IOException e) {
				// Kept so the cleanup reports the connection failure.
				LASExplorer.logException(e);
				// Only IOExceptions are recorded; this makes the cleanup skip the summary and show
				// the connection-refused message.
				error = e;
			} catch (Throwable t) {
				// Other failures are only logged, so the entry is in no list and the summary is
				// still shown.
				LASExplorer.logException(t);
			}
		}
	}

	/**
	 * Class that cleans up after storing LAS files.
	 */
	private class StoreLASFilesCleanup extends ForegroundWork {

		public StoreLASFilesCleanup() {
			super(gui, TaskType.STORE_LAS_FILES_CATALOG);
		}

		@Override
		public void doForegroundWork() {
			FilesTreeModel filesTreeModel = gui.getFilesTreeModel();
			Outline filesTreeUI = gui.getFilesTreeUI();

			// For each stored entry the cleaned file is deleted, its tree row is updated and
			// committed, and the outline is repainted; the list is then cleared.
			for (DaoEntryFile daoEntryFile : processedFiles) {
				gui.deleteCleanedFile(daoEntryFile);
				filesTreeModel.updateEntryScanned(daoEntryFile);
				filesTreeModel.commitTransaction(false);
				filesTreeUI.repaint();
			}
			processedFiles.clear();

			// The summary is shown only when no error was recorded, neither one escaping the loop
			// nor an entry's IOException. An IOException instead reports the connection failure,
			// and any other error type shows nothing here.
			if (error == null) {
				// Now show the files that were not stored because the UWI
				// didn't exist or the file was already in the catalog.
				boolean hasDuplicateFiles = duplicateFiles.size() > 0;
				// The dialog appears only when at least one file was skipped for a missing UWI or
				// as a duplicate; a fully successful run shows nothing.
				boolean hasFilesNoUWI = noUWIFiles.size() > 0;

				if (hasDuplicateFiles || hasFilesNoUWI) {
					gui.setCursor(null);
					String message = "One or more files were not stored in the catalog as shown below.";
					DialogStatusHistory dialog = DialogStatusHistory.create(
							"Files Not Stored", message);
					JTextArea textArea = dialog.getTextArea();

					// The no-UWI section comes first, and a blank line separates it from the
					// duplicates only when both sections appear; each path is indented four
					// spaces.
					if (hasFilesNoUWI) {
						textArea.append("The following files were not stored because they do not contain a UWI:\n\n");
						for (DaoEntryFile ticket : noUWIFiles) {
							File file = ticket.getFileOriginal();
							String filePath = "    " + file.getPath();
							textArea.append(filePath + "\n");
						}
					}

					if (hasDuplicateFiles) {
						if (hasFilesNoUWI) {
							textArea.append("\n");
						}

						textArea.append("The following files already exist in the catalog although the data differs.\n"
								+ "Please review the files and if you wish to store them, please either rename\n"
								+ "and then reprocess them, or first delete the cataloged files.\n\n");
						for (DaoEntryFile ticket : duplicateFiles) {
							File file = ticket.getFileOriginal();
							String filePath = "    " + file.getPath();
							textArea.append(filePath + "\n");
						}
					}
				}
			} else if (error instanceof IOException) {
				// The connection-refused message uses the same host and port that built the post
				// URL.
				gui.setCursor(null);
				Utilities.doConnectionRefused(gui, catalogIp, catalogPort, error);
			}
		}
	}
}
