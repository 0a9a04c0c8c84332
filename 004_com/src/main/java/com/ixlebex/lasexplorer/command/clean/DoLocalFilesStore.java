package com.ixlebex.lasexplorer.command.clean;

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
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.Curve;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.data.lasfile.TStatusClean;
import com.ixlebex.lasexplorer.ui.clean.TicketNode;
import com.ixlebex.lasexplorer.ui.clean.WindowClean;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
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
 * This class stores the selected cleaned LAS files in the catalog and removes
 * the successfully stored files from the local tree.
 */
public class DoLocalFilesStore implements ICommand {
	/**
	 * Owning clean window; it parents the dialogs and cursor changes and is handed to both task
	 * stages.
	 */
	private WindowClean gui;

	/**
	 * Rebuilt by run() before the task starts and only read by the background loop; holds ticket
	 * nodes whose status is not ERRORS.
	 */
	private List<TicketNode> selectedNodes; // to get the selected data

	/**
	 * Tickets the catalog answered 200 for; the cleanup stage removes these from the local tree.
	 */
	private List<Ticket> processedFiles = new ArrayList<Ticket>();
	/**
	 * Tickets the catalog answered 409 for; they stay in the tree and are listed in the report.
	 */
	private List<Ticket> duplicateFiles = new ArrayList<Ticket>();
	/**
	 * Files never sent because they have no UWI; these hold the freshly built ticket, not the
	 * node's ticket.
	 */
	private List<Ticket> noUWIFiles = new ArrayList<Ticket>();
	/**
	 * Catalog address is read once when the command is built, so later setting changes do not
	 * reach this instance.
	 */
	private String catalogIp = Database.getCatalogIp();
	private String catalogPort = Database.getCatalogPort();

	/**
	 * Cleared by run() and set only by the background stage; the cleanup stage skips the report
	 * when it is non-null.
	 */
	private Throwable error;// keep track of problems we need to display to
							// user

	/** Create the command for the given clean window */
	public DoLocalFilesStore(WindowClean gui) {
		this.gui = gui;
	}

	/**
	 * Inner class that implements background process for storing LAS files in
	 * the catalog
	 */
	private class StoreLASFilesBackground extends BackgroundWork {

		public StoreLASFilesBackground() {
			super(DoLocalFilesStore.this.gui, TaskType.STORE_LAS_FILES_CATALOG);
		}

		/**
		 * This abstract method for executing asynchronously using swing worker
		 * 
		 */
		@Override
		public void doBackgroundWork() {
			final DoLocalFilesStore me = DoLocalFilesStore.this;

			// One failed file ends the whole batch: the inner catch rethrows and this catch
			// records it, so later nodes are not sent.
			try {
				// each HttpPost wants an HttpClient
				try (DefaultHttpClient httpclient = new DefaultHttpClient()) {

					for (TicketNode node : me.selectedNodes) {
						File fileMustClose = null;

						try {
							// see if we need to stop the thread
							Ticket ticket = node.getTicket();
							File lasFile = ticket.getDisplayedFile();
							fileMustClose = lasFile;
							// Files posted before a stop stay in processedFiles, so the cleanup
							// still removes them from the tree.
							if (stopRequested)
								break; // stop processing

							// Read the LAS file, clean it, verify it
							Log.measurePerformanceStart("Storing file "
									+ lasFile.getPath() + "...");
							// The file is read and cleaned again, so the metadata and status sent
							// reflect the file's current contents.
							LASFile file = LASFile.create(lasFile);
							file.readFileAndClean();
							TStatusClean status;

							// Errors outrank warnings, so a file with both gets ERRORS.
							if (file.hasErrors()) {
								status = TStatusClean.ERRORS;
							} else if (file.hasWarnings()) {
								status = TStatusClean.WARNINGS;
							} else {
								status = TStatusClean.CLEAN;
							}

							// Metadata comes from this new ticket, but the node's ticket goes into
							// the outcome lists so the cleanup can delete the tree entry.
							Ticket ticketErrors = new Ticket(file, status, null,
									null);
							setProgressMessage(lasFile.getPath());// status
																	// message

							if (stopRequested)
								break; // stop processing
							// Checked again after the slow cleaning pass, before anything goes
							// over the network.
							String uwi = ticketErrors.getUWI();

							// A null or empty UWI means the file is not sent and is listed in the
							// report instead.
							if (uwi == null || uwi.length() == 0) {
								me.noUWIFiles.add(ticketErrors);
							} else {
								// name must include extension
								String name = lasFile.getName();
								String well = Utilities.replaceNull(ticketErrors
										.getWell());
								String location = Utilities
										.replaceNull(ticketErrors.getLocation());
								uwi = Utilities.replaceNull(uwi);
								String license = Utilities.replaceNull(ticketErrors
										.getLicense());
								// Coordinates skip replaceNull; String.valueOf sends a null Double
								// as the text "null".
								Double lat = ticketErrors.getLat();
								Double lon = ticketErrors.getLon();
								String country = Utilities.replaceNull(ticketErrors
										.getCountry());
								String province = Utilities
										.replaceNull(ticketErrors.getProvince());
								String field = Utilities.replaceNull(ticketErrors
										.getField());
								String date = Utilities.replaceNull(ticketErrors
										.getDate());
								String service = Utilities
										.replaceNull(ticketErrors.getService());
								// Start, stop and step are not null-checked, so a null makes
								// toPlainString throw and ends the batch.
								BigDecimal dStart = ticketErrors.getStart();
								BigDecimal dStop = ticketErrors.getStop();
								String units = Utilities.replaceNull(ticketErrors
										.getUnits());
								BigDecimal dStep = ticketErrors.getStep();
								long hashHeader = ticketErrors.getHashHeaders();
								long hashFile = ticketErrors.getHashData();
								int numCurves = ticketErrors.getNumCurves();
								String company = Utilities
										.replaceNull(ticketErrors.getCompany());
								String project = Utilities
										.replaceNull(ticketErrors.getProject());
								// Sets send each mnemonic or unit once even if the curve section
								// repeats it; their iteration order is unspecified.
								Set<String> curves = new HashSet<String>();
								Set<String> fileUnits = new HashSet<String>();

								if (numCurves > 0) {
									List<Curve> cRows = file.getCurvesSection()
											.getRows();

									for (Curve crv : cRows) {
										String m = crv.getMnemonic();
										String u = crv.getUnits();

										// Depth and time index curves are left out, together with
										// their units.
										if (!crv.isDepthCurve()
												&& !crv.isTimeCurve()) {
											curves.add(m);
											fileUnits.add(u);
										}
									}
								}

								// Part names are the catalog's form fields; renaming one changes
								// what the store request carries.
								MultipartEntity reqEntity = new MultipartEntity();
								reqEntity.addPart("well", new StringBody(well));
								reqEntity.addPart("location", new StringBody(
										location));
								reqEntity.addPart("uwi", new StringBody(uwi));
								reqEntity.addPart("lic", new StringBody(
										license));
								reqEntity.addPart("lat", new StringBody(String
										.valueOf(lat)));
								reqEntity.addPart("lon", new StringBody(String
										.valueOf(lon)));
								reqEntity.addPart("country", new StringBody(
										country));
								reqEntity.addPart("province", new StringBody(
										province));
								reqEntity.addPart("field", new StringBody(field));

								reqEntity.addPart("date", new StringBody(date));
								reqEntity.addPart("service", new StringBody(
										service));

								// toPlainString avoids exponent form, e.g. 1E+3 is sent as "1000".
								reqEntity.addPart("start", new StringBody(
										dStart.toPlainString()));
								reqEntity.addPart("stop", new StringBody(dStop
										.toPlainString()));
								reqEntity.addPart("units", new StringBody(units));
								reqEntity.addPart("step", new StringBody(dStep
										.toPlainString()));

								reqEntity.addPart("hashHeaders", new StringBody(String.valueOf(hashHeader)));
								reqEntity.addPart("hashFile", new StringBody(String.valueOf(hashFile)));

								reqEntity.addPart("filename", new StringBody(name));
								// Size in bytes of the file on disk, e.g. "2048".
								reqEntity.addPart("fileSize", new StringBody(String.valueOf(lasFile.length())));
								reqEntity.addPart("numCurves", new StringBody(String.valueOf(numCurves)));

								reqEntity.addPart("company", new StringBody(company));
								reqEntity.addPart("project", new StringBody(project));

								Iterator<String> itr = curves.iterator();

								// add 0 or more curve names
								while (itr.hasNext()) {
									String curve = itr.next();

									reqEntity.addPart("curve",
											new StringBody(curve));
								}

								Iterator<String> itrUnits = fileUnits.iterator();

								// add 0 or more units
								while (itrUnits.hasNext()) {
									String unit = itrUnits.next();

									reqEntity.addPart("unit",
											new StringBody(unit));
								}

								// finally, add the file
								reqEntity.addPart("contents", new FileBody(
										lasFile));

								// The URI is the same for every file; only the request body
								// changes.
								String uri = "http://" + me.catalogIp + ":"
										+ me.catalogPort + "/catalog?cmd=store";
								HttpPost httpPost = new HttpPost(uri);

								httpPost.setEntity(reqEntity);

								// response is HTTPResponse
								HttpResponse response = httpclient
										.execute(httpPost);
								// consumes output, so now can't get content of
								// response
								int status2 = response.getStatusLine()
										.getStatusCode();
								// The status is read first, then the body is consumed so the
								// shared client can send the next post.
								EntityUtils.consume(response.getEntity());

								me.gui.setCursor(null);

								// Other codes show a dialog; that file stays in the tree and
								// appears in no report list.
								if (status2 == 200) {
									// successfully stored the file
									me.processedFiles.add(ticket);
								} else if (status2 == 409) {
									// already in the catalog with different data
									me.duplicateFiles.add(ticket);
								} else {
									// failed to store
									// create dialog and display
									me.gui.setCursor(null);

									JOptionPane
											.showMessageDialog(
													me.gui,
													"<html>The transfer could not be completed.  Check the"
															+ "<p>log for additional information as to the reason.</html>");
								}
							}

							// update progress bar
							int percent = (me.processedFiles.size() * 100 / me.selectedNodes
									.size());
							// Multiplying before dividing keeps integer math from truncating, e.g.
							// 3 stored of 4 gives 75. Only stored files advance it.
							setProgressPercentage(percent);

						} catch (Throwable t) {
							// Logged here, then rethrown so the outer catch records it in error.
							LASExplorer.logException(t);
							throw t;
						}

					}

				}

			} catch (Throwable t) {
				me.error = t;
			}
		}
	}

	/**
	 * Inner class that is called when the background storing is complete so
	 * we can remove the stored files and report the files that were not stored
	 */
	private class StoreLASFilesCleanup extends ForegroundWork {
		public StoreLASFilesCleanup() {
			super(DoLocalFilesStore.this.gui, TaskType.STORE_LAS_FILES_CATALOG);
		}

		@Override
		public void doForegroundWork() {
			DoLocalFilesStore me = DoLocalFilesStore.this;

			// first process files that were successfully stored
			for (Ticket ticket : me.processedFiles) {
				// Runs before the error check, so files stored before a failure are still removed.
				DoLocalFilesDelete.deleteTicket(me.gui, ticket);
			}

			me.processedFiles.clear();
			// The not-stored report appears only for a full run; an IOException shows a connection
			// dialog, and other errors only reach the log.
			if (me.error == null) {
				boolean hasDuplicateFiles = me.duplicateFiles.size() > 0;
				boolean hasNoUWIFiles = me.noUWIFiles.size() > 0;

				if (hasDuplicateFiles || hasNoUWIFiles) {
					me.gui.setCursor(null);
					String title = "One or more files were not stored in the catalog as shown below.";
					String heading = "Files Not Stored";
					DialogStatusHistory dlg = DialogStatusHistory
							.create(heading, title);
					JTextArea textArea = dlg.getTextArea();

					if (hasNoUWIFiles) {
						textArea.append("The following files were not stored because they do not contain a UWI:\n\n");

						// now give the user a list of the files that we did
						// not store because they do not contain a UWI
						for (Ticket ticket : me.noUWIFiles) {
							File file = ticket.getDisplayedFile();
							String path = "    " + file.getPath();

							textArea.append(path + "\n");
						}
					}

					if (hasDuplicateFiles) {
						// A blank line separates the two sections only when both appear.
						if (hasNoUWIFiles)
							textArea.append("\n");

						textArea.append("The following files already exist in the catalog although the data differs.\n"
										+ "Please review the files and if you wish to store them, please either rename\n"
										+ "and then reprocess them, or first delete the cataloged files.\n\n");

						// now give the user a list of the files that we did
						// not store
						for (Ticket ticket : me.duplicateFiles) {
							File file = ticket.getDisplayedFile();
							String path = "    " + file.getPath();

							textArea.append(path + "\n");
						}
					}
				}
			} else if (me.error instanceof IOException) {
				me.gui.setCursor(null);
				// something pretty serious, let user know
				Utilities.doConnectionRefused(me.gui, me.catalogIp,
						me.catalogPort, me.error);
			}
		}
	}

	/**
	 * Return a string identifier to associate this command with a user
	 * interface object
	 * 
	 * @return String identifier
	 */
	@Override
	public String getId() {
		return "doLocalFilesStore";
	}

	/**
	 * Represents the entry point to this class and generally is the operation
	 * that is performed when the object acts on an object in the gui. It
	 * executes on the gui's thread and starts the storing work through the
	 * TaskManager
	 * 
	 * @return True if the work was started otherwise false
	 */
	@Override
	public boolean run() throws Throwable {
		selectedNodes = new ArrayList<TicketNode>();
		duplicateFiles = new ArrayList<Ticket>();
		noUWIFiles = new ArrayList<Ticket>();
		error = null;
		Outline tree = gui.getCleanedFilesTree();

		for (int selRow : tree.getSelectedRows()) {
			// The cast expects every row value to be a TicketNode; other node types are skipped by
			// the type check.
			TicketNode node = (TicketNode) tree.getValueAt(selRow, -1);

			if (node.getNodeType() == TicketNode.NodeType.TICKET) {
				TStatusClean status = node.getTicket().getStatus();

				// Only ERRORS is excluded; WARNINGS and CLEAN files are stored.
				if (status == TStatusClean.ERRORS) {
					// files with errors are not stored
				} else {
					selectedNodes.add(node);
				}
			}
		}

		// The selection is cleared even when nothing qualifies.
		tree.getSelectionModel().clearSelection();

		if (selectedNodes.size() == 0) {
			return false;
		} else {
			// The node count sets the progress range that setProgressPercentage reports against.
			TaskManager.doWork(gui, "Storing Files", selectedNodes.size(),
					"Processing:", true, new StoreLASFilesBackground(),
					new StoreLASFilesCleanup());
		}

		return true;
	}
}
