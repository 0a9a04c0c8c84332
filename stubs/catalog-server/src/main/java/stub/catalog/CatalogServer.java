package stub.catalog;

import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.MultiPartInputStream;

/**
 * Stand-in for the LAS WORX catalog server that 004_com's store commands talk to
 * (http://<catalog ip>:<port>/catalog). It keeps the catalog in 004_com's own catalog tables
 * (TICKET, TICKETMNEMONICS, ...) of a Derby database in its home folder and the stored files in
 * home/catalog. Commands: cmd=store (multipart POST of the file and its headers; 409 when a file
 * of that name with other content is stored), find (searchCriteria: the SQL tail the search
 * dialog builds; answers the serialized list of tickets), retrieve (guid: the file text), view
 * (guid: the serialized LAS file), delete (guid). Listens on 127.0.0.1.
 * Start: java -cp <004_com class path>:<this jar> stub.catalog.CatalogServer port home
 */
public class CatalogServer extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private final File catalogDir;

	private CatalogServer(File catalogDir) {
		this.catalogDir = catalogDir;
	}

	public static Server start(int port, File home) throws Exception {
		System.setProperty("derby.system.home", home.getPath());
		Database.open();
		File catalogDir = new File(home, "catalog");
		catalogDir.mkdirs();
		Database.setCatalogDirPath(catalogDir.getPath());
		SelectChannelConnector connector = new SelectChannelConnector();
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		context.addServlet(new ServletHolder(new CatalogServer(catalogDir)), "/catalog");
		Server server = new Server();
		server.addConnector(connector);
		server.setHandler(context);
		server.start();
		return server;
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
		doPost(req, res);
	}

	@Override
	protected synchronized void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
		String cmd = String.valueOf(req.getParameter("cmd"));
		try {
			switch (cmd) {
			case "store":
				res.setStatus(store(req));
				break;
			case "find":
				List<Ticket> tickets = Database.queryTickets(catalogDir, req.getParameter("searchCriteria"));
				res.setStatus(200);
				try (ObjectOutputStream out = new ObjectOutputStream(res.getOutputStream())) {
					out.writeObject(new ArrayList<Ticket>(tickets));
				}
				break;
			case "retrieve":
			case "view":
			case "delete":
				Ticket ticket = Database.getTicket(catalogDir, Long.parseLong(req.getParameter("guid")));
				if (ticket == null) {
					res.setStatus(404);
				} else if (cmd.equals("retrieve")) {
					res.setStatus(200);
					Files.copy(ticket.getOriginalFile().toPath(), res.getOutputStream());
				} else if (cmd.equals("view")) {
					LASFile lasFile = LASFile.create(ticket.getOriginalFile());
					lasFile.readFile();
					res.setStatus(200);
					try (ObjectOutputStream out = new ObjectOutputStream(res.getOutputStream())) {
						out.writeObject(lasFile);
					}
				} else {
					Database.deleteCatalogTicket(ticket.getGUID());
					Files.deleteIfExists(ticket.getOriginalFile().toPath());
					res.setStatus(200);
				}
				break;
			default:
				res.setStatus(400);
			}
		} catch (Exception e) {
			e.printStackTrace();
			res.setStatus(500);
		}
	}

	/** Stores the posted file and its ticket: 200, or 409 for a stored name with other content. */
	private int store(HttpServletRequest req) throws Exception {
		File temp = Files.createTempDirectory("catalog").toFile();
		MultiPartInputStream multipart = new MultiPartInputStream(req.getInputStream(), req.getContentType(),
				new MultipartConfigElement(temp.getPath()), temp);
		Map<String, List<String>> fields = new HashMap<>();
		Part contents = null;
		for (Part part : multipart.getParts()) {
			if (part.getName().equals("contents")) {
				contents = part;
			} else {
				try (InputStream in = part.getInputStream()) {
					fields.computeIfAbsent(part.getName(), k -> new ArrayList<>()).add(new String(in.readAllBytes(), "UTF-8"));
				}
			}
		}
		String filename = first(fields, "filename");
		long hashFile = Long.parseLong(first(fields, fields.containsKey("hashFile") ? "hashFile" : "hash", "0"));
		Long storedHash = Database.getTicketHashFile(filename);
		if (storedHash != null) {
			return storedHash == hashFile ? 200 : 409;
		}
		try (InputStream in = contents.getInputStream()) {
			Files.copy(in, new File(catalogDir, filename).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		long guid = Database.addTicket(filename, first(fields, "well"), first(fields, "location"), first(fields, "uwi"), first(fields, "lic"),
				number(fields, "start"), number(fields, "stop"), first(fields, "units"), number(fields, "step"), first(fields, "field"),
				first(fields, "date"), first(fields, "service"), Double.parseDouble(first(fields, "lat", "0")), Double.parseDouble(first(fields, "lon", "0")),
				first(fields, "country"), first(fields, "province"), Long.parseLong(first(fields, "hashHeaders", "0")), hashFile,
				Long.parseLong(first(fields, "fileSize", "0")), Integer.parseInt(first(fields, "numCurves", "0")), first(fields, "company"), first(fields, "project"));
		Database.insertTicketCurves(guid, fields.get("curve"));
		Database.insertTicketUnits(guid, fields.get("unit"));
		return 200;
	}

	private static String first(Map<String, List<String>> fields, String name) {
		return first(fields, name, "");
	}

	private static String first(Map<String, List<String>> fields, String name, String otherwise) {
		List<String> values = fields.get(name);
		return values == null || values.isEmpty() || values.get(0).isEmpty() ? otherwise : values.get(0);
	}

	private static BigDecimal number(Map<String, List<String>> fields, String name) {
		String value = first(fields, name);
		return value.isEmpty() ? null : new BigDecimal(value);
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "."));
		System.out.println("catalog server stand-in on http://127.0.0.1:" + args[0] + "/catalog");
	}
}
