/*
 * Modal dialog that turns the user's choices into an SQL fragment, posts it to the catalog server
 * and hands any returned tickets to the store window. The Canada tab offers four SE-corner schemes
 * (DLS, NTS, GEO, Field), each on its own card, with an optional NW-corner card mirrored beside it
 * and an optional filter of up to three curve groups. The Well List tab takes UWIs that are typed
 * in or imported from a file. Caret, focus, tab and table listeners call enableSearchButton, so OK
 * is enabled only while the selected scheme has its required fields. OK, or Enter in a scheme's
 * last field, runs getSearchCriteria, which validates through the static searchBy helpers and
 * returns null on bad input, and then doSearch, which calls doDatabaseQuery and turns its status
 * into a message or closes the dialog. showWindow creates one instance lazily and hides it rather
 * than disposing it, so entries survive between searches.
 */
package com.ixlebex.lasexplorer.ui.store.search;

import com.ixlebex.common.Utilities;
import com.ixlebex.common.data.CoordinateSystem;
import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.clean.Ticket;
import com.ixlebex.lasexplorer.ui.find.WindowFind;
import com.ixlebex.lasexplorer.ui.settings.CurveGroup;
import com.ixlebex.lasexplorer.ui.store.WindowStore;
import com.ixlebex.lasexplorer.ui.store.search.TableModelCurveGroupPicker.CurveGroupRow;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every input widget is a field because the builder methods create them, listeners added in other
 * builders read them, and the criteria methods collect them at search time. All builders must
 * therefore run in the constructor before any listener can fire.
 */
public class DialogSearch extends JDialog {

	private static final long serialVersionUID = 7687134146729469737L;

	/**
	 * Pixel height of each row in the curve-group picker table, applied in buildCurveFilterPanel.
	 */
	private static final int TABLE_ROW_HEIGHT = 20;
	
	/**
	 * The one dialog that showWindow creates and reuses. It stays null until the first call; after
	 * that, hiding keeps the instance and its field values alive.
	 */
	private static DialogSearch singleton;
		
	private final Locale currLocale = Locale.getDefault();
    /**
     * The OK, Cancel and Import button texts come from this bundle. The base name is fixed, so the
     * default locale only chooses among that bundle's locale variants.
     */
    private final ResourceBundle resourceBundle = ResourceBundle.getBundle("resources.english", currLocale);

    /**
     * Store window that receives the tickets from a successful search and also shows the wait
     * cursor while a query runs.
     */
    private WindowStore gui;

    /**
     * Holds the Canada and Well List tabs. enableSearchButton and getSearchCriteria compare its
     * selected component by identity with panelCanada and panelWellList to decide which inputs
     * apply.
     */
    private JTabbedPane tabbedPane;
    /**
     * Header text describing the UWI list format. It is visible only while the Well List tab is
     * selected.
     */
    private Box wellListMessageBox;

    /**
     * Content of the Canada tab, kept so the tab checks can recognise it by identity.
     */
    private JPanel panelCanada;
    
    /**
     * Card panel that switches between the SE input panels named seDls, seGeo, seNts and seField.
     */
    private JPanel panelSeCoordSystems;
    /**
     * Shows one SE card at a time. The SE radio handlers call show on it with the matching card
     * name.
     */
    private CardLayout layoutSeCoordSystems;
    /**
     * The whole NW-corner area, cards plus scheme labels. It is hidden for Field searches and
     * while the SE fields name a specific LSD/SEC or QTR/UN/BLK location.
     */
    private JPanel panelNwCriteria; 
    /**
     * Card panel holding the NW inputs named nwDls, nwNts and nwGeo. Its visibility is always
     * toggled together with panelNwCriteria.
     */
    private JPanel panelNwCoordSystems; 
    private CardLayout layoutNwCoordSystems; 
    
    /**
     * The four SE scheme radio buttons share one ButtonGroup. The selected one decides which
     * fields enableSearchButton and getSearchCriteria read.
     */
    private JRadioButton buttonSeDls;
    /**
     * LSD and SEC are optional refinements. TWP, RGE and MER must all be filled before OK is
     * enabled for a DLS search.
     */
    private JTextField fieldSeDlsLsd;
    private JTextField fieldSeDlsSec;
    private JTextField fieldSeDlsTwp;
    private JTextField fieldSeDlsRge;
    private JTextField fieldSeDlsMer;

    private JRadioButton buttonSeNts;
    /**
     * NTS inputs: PQ, LQ and SIX are required. QTR, UN and BLK narrow the match only when the NW
     * corner is not used.
     */
    private JTextField fieldSeNtsQtr;
    private JTextField fieldSeNtsUn;
    private JTextField fieldSeNtsBlk;
    private JTextField fieldSeNtsPq;
    private JTextField fieldSeNtsLq;
    private JTextField fieldSeNtsSix;

    private JRadioButton buttonSeGeo;
    /**
     * These are parsed only as numbers; no latitude or longitude range is enforced.
     */
    private JTextField fieldSeGeoLat;
    private JTextField fieldSeGeoLon;

    private JRadioButton buttonSeField;
    /**
     * Free text matched as a substring of the field column, in both lower and upper case.
     */
    private JTextField fieldSeField;

    /**
     * The NW scheme indicators are plain labels, not buttons. The SE radio buttons choose the
     * scheme, and selectNwButton only highlights the matching label.
     */
    private JLabel buttonNwDls;
    /**
     * The NW DLS corner has no LSD or SEC. It bounds the township and the combined range/meridian
     * value.
     */
    private JTextField fieldNwDlsTwp;
    private JTextField fieldNwDlsRge;
    private JTextField fieldNwDlsMer;

    private JLabel buttonNwNts;
    /**
     * NW NTS corner: PQ and LQ must both be filled before it adds any bound.
     */
    private JTextField fieldNwNtsPq;
    private JTextField fieldNwNtsLq;
    private JTextField fieldNwNtsSix;

    private JLabel buttonNwGeo;
    private JTextField fieldNwGeoLat;
    private JTextField fieldNwGeoLon;

    /**
     * Scroll pane of the Well List tab, kept so the tab checks can recognise it.
     */
    private JScrollPane panelWellList;
    /**
     * Holds one UWI per line, either typed or imported. searchByWellList reads it at search time.
     */
    private JTextArea wellList;

    /**
     * Model behind the curve-group checklist. The curve radio buttons clear or refill its data
     * list, and it is read both when enabling OK and when building criteria.
     */
    private TableModelCurveGroupPicker tableModelCurveGroupsPicker;
    private JTable tableCurveGroups;
    /**
     * Kept as a field because enableSearchButton and getSearchCriteria demand and use checked
     * curve groups only while this button is selected.
     */
    private JRadioButton buttonSpecifiedCurves;
    
    /**
     * Starts disabled, and enableSearchButton is the only code that enables it. doSearch also
     * refuses to run while it is disabled, which is what gates the Enter-key shortcuts.
     */
    private JButton buttonOK;
    private JButton buttonCancel;
    private JButton buttonClear;
    
    /**
     * Builds the DLS part of the WHERE clause, or returns null when any SE field fails validation.
     * Without a usable NW corner it matches the SE location exactly; with one it returns a range
     * from the SE values up to the NW values. Range and meridian are compared as rge + mer * 1000,
     * which orders by meridian first because RGE never passes 34. Example: SE 10/5W4 and NW 12/7W4
     * give township 10 to 12 and a key from 4005 to 4007.
     */
    public static String searchByDTS(String fieldSeDlsLsdText, String fieldSeDlsSecText, String fieldSeDlsTwpText, String fieldSeDlsRgeText, String fieldSeDlsMerText, String fieldNwDlsTwpText, String fieldNwDlsRgeText, String fieldNwDlsMerText) {
        String criteria = null;
        
        // By the time this is false, each invalid SE field has shown its own message. The caller
        // treats the resulting null as nothing to search.
        if (seDlsValid(fieldSeDlsLsdText, fieldSeDlsSecText, fieldSeDlsTwpText, fieldSeDlsRgeText, fieldSeDlsMerText)) {
            String nwCriteria = "";
            // An invalid NW field shows its message but leaves nwCriteria empty, so the search
            // falls back to the exact SE match below.
            if (nwDlsValid(fieldNwDlsTwpText, fieldNwDlsRgeText, fieldNwDlsMerText)) {
                if (!Utilities.isEmpty(fieldNwDlsTwpText)) {
                	nwCriteria += " AND dlsTwp <= " + fieldNwDlsTwpText;
                }
                // The range bound needs both RGE and MER, because the combined key cannot be
                // formed from only one of them. TWP alone still adds its own bound.
                if (!Utilities.isEmpty(fieldNwDlsMerText) && !Utilities.isEmpty(fieldNwDlsRgeText)) {
                	nwCriteria += " AND (dlsRge + dlsMer * 1000) <= (" + fieldNwDlsRgeText + " + " + fieldNwDlsMerText + " * 1000)";
                }
            }

            // Exact mode. Example: SE 10/5W4 with LSD 7 gives (dlsMer = 4 AND dlsTwp = 10 AND
            // dlsRge = 5 AND dlsLsd = 7).
            if (nwCriteria.isEmpty()) {
            	criteria = "(dlsMer = " + fieldSeDlsMerText + " AND dlsTwp = " + fieldSeDlsTwpText + " AND dlsRge = " + fieldSeDlsRgeText;
                if (!Utilities.isEmpty(fieldSeDlsLsdText)) {
                	criteria += " AND dlsLsd = " + fieldSeDlsLsdText;
                }
                if (!Utilities.isEmpty(fieldSeDlsSecText)) {
                	criteria += " AND dlsSec = " + fieldSeDlsSecText;
                }
                criteria += ")";
            } else {
            	// Range mode: the SE values become lower bounds, and the NW clauses, already
            	// prefixed with AND, are appended as upper bounds before the closing parenthesis.
            	criteria = "(dlsTwp >= " + fieldSeDlsTwpText + " AND (dlsRge + dlsMer * 1000) >= (" + fieldSeDlsRgeText + " + " + fieldSeDlsMerText + " * 1000)";
                if (!Utilities.isEmpty(fieldSeDlsLsdText)) {
                	criteria += " AND dlsLsd >= " + fieldSeDlsLsdText;
                }
                if (!Utilities.isEmpty(fieldSeDlsSecText)) {
                	criteria += " AND dlsSec >= " + fieldSeDlsSecText;
                }
                // Example with SE 10/5W4 and NW 12/7W4: (dlsTwp >= 10 AND (dlsRge + dlsMer * 1000)
                // >= (5 + 4 * 1000) AND dlsTwp <= 12 AND (dlsRge + dlsMer * 1000) <= (7 + 4 *
                // 1000)).
                criteria += nwCriteria + ")";
            }
                    
        }
        
        return criteria;
	}

    /**
     * Builds the NTS part of the WHERE clause, returning null when an SE field is invalid. With no
     * NW corner it matches PQ, LQ and SIX exactly, plus any QTR, UN and BLK given. When NW PQ and
     * LQ are both filled, it converts each corner into the col and row of
     * CoordinateSystem.NormalizedNTS and compares those instead. LQ, QTR and BLK are quoted as
     * letters in the SQL; PQ, UN and SIX are written as bare numbers.
     */
    public static String searchByNLS(String fieldSeNtsQtrText, String fieldSeNtsUnText, String fieldSeNtsBlkText, String fieldSeNtsPqText, String fieldSeNtsLqText, String fieldSeNtsSixText, String fieldNwNtsPqText, String fieldNwNtsLqText, String fieldNwNtsSixText) throws NumberFormatException {
        String criteria = null;
    	
        if (seNtsValid(fieldSeNtsQtrText, fieldSeNtsUnText, fieldSeNtsBlkText, fieldSeNtsPqText, fieldSeNtsLqText, fieldSeNtsSixText)) {
        	
            String nwCriteria = "";
            if (nwNtsValid(fieldNwNtsPqText, fieldNwNtsLqText, fieldNwNtsSixText)) {
                if (!Utilities.isEmpty(fieldNwNtsPqText) && !Utilities.isEmpty(fieldNwNtsLqText)) {                            
                    // NW corner as column and row. SIX may still be empty here, since only PQ and
                    // LQ are checked before the conversion.
                    CoordinateSystem.NormalizedNTS nts = new CoordinateSystem.NormalizedNTS(fieldNwNtsPqText, fieldNwNtsLqText, fieldNwNtsSixText);
                    nwCriteria += " AND ntsCol <= " + nts.col + " AND ntsRow <= " + nts.row;
                }
            }
            
            // Example: PQ 83, LQ H, SIX 9 and QTR A give (ntsPq = 83 AND ntsLq = 'H' AND ntsSix =
            // 9 AND ntsQtr = 'A'). The letters were already upper-cased by getSearchCriteria.
            if (nwCriteria.isEmpty()) {
            	criteria = "(ntsPq = " + fieldSeNtsPqText + " AND ntsLq = '" + fieldSeNtsLqText + "' AND ntsSix = " + fieldSeNtsSixText;
                if (!Utilities.isEmpty(fieldSeNtsQtrText)) {
                	criteria += " AND ntsQtr = '" + fieldSeNtsQtrText + "'";
                }
                if (!Utilities.isEmpty(fieldSeNtsUnText)) {
                	criteria += " AND ntsUn = " + fieldSeNtsUnText;
                }
                if (!Utilities.isEmpty(fieldSeNtsBlkText)) {
                	criteria += " AND ntsBlk = '" + fieldSeNtsBlkText + "'";
                }
                criteria += ")";
            } else {
                // In range mode only the SE PQ, LQ and SIX are used; QTR, UN and BLK are left out
                // of the bound.
                CoordinateSystem.NormalizedNTS nts = new CoordinateSystem.NormalizedNTS(fieldSeNtsPqText, fieldSeNtsLqText, fieldSeNtsSixText);
                // The result has the shape (ntsCol >= c1 AND ntsRow >= r1 AND ntsCol <= c2 AND
                // ntsRow <= r2). Here c1 and r1 come from the SE corner and c2 and r2 from the NW
                // corner.
                criteria = "(ntsCol >= " + nts.col + " AND ntsRow >= " + nts.row + nwCriteria + ")";
            }
                    
        }
    	
        return criteria;
    }

    /**
     * Builds the latitude/longitude clause, or returns null if an SE value does not parse. With NW
     * values, SE becomes the lower bound and NW the upper bound; a lone NW value adds only its own
     * bound. Example: SE 52.1, -114.3 and NW latitude 53.0 give (lat >= 52.1 AND lon >= -114.3 AND
     * lat <= 53.0).
     */
    public static String searchByGeo(String fieldSeGeoLatText, String fieldSeGeoLonText, String fieldNwGeoLatText, String fieldNwGeoLonText) {
        String criteria = null;

    	if (latLonValid(fieldSeGeoLatText, fieldSeGeoLonText)) {
            String nwCriteria = "";
            
            // An unparsable NW value shows a message and leaves nwCriteria empty, which turns the
            // query into an exact SE match.
            if (latLonValid(fieldNwGeoLatText, fieldNwGeoLonText)) {
                if (!Utilities.isEmpty(fieldNwGeoLatText)) {
                	nwCriteria += " AND lat <= " + fieldNwGeoLatText;
                }
                if (!Utilities.isEmpty(fieldNwGeoLonText)) {
                	nwCriteria += " AND lon <= " + fieldNwGeoLonText;
                }
            }
            
            if (nwCriteria.isEmpty()) {
            	// Exact equality on the values as typed. Example: (lat = 52.1 AND lon = -114.3).
            	criteria = "(lat = " + fieldSeGeoLatText + " AND lon = " + fieldSeGeoLonText + ")";
            } else {
            	criteria = "(lat >= " + fieldSeGeoLatText + " AND lon >= " + fieldSeGeoLonText + nwCriteria + ")";
            }
    	}
    	
    	return criteria;
    }

    /**
     * Substring match built from two LIKE patterns, one lower-case and one upper-case, with
     * embedded quotes doubled. Example: Le'duc gives (field like '%le''duc%' OR field like
     * '%LE''DUC%').
     */
    public static String searchByField(String text) {
        String criteria;
        // quotes are doubled so the text stays inside the SQL string literal
        String fieldLower = text.toLowerCase().replace("'", "''");
        // The upper-case form is derived from the already escaped lower form; changing case leaves
        // the doubled quotes intact.
        String fieldUpper = fieldLower.toUpperCase();
        criteria = "(field like '%" + fieldLower + "%' OR field like '%" + fieldUpper + "%')";
        return criteria;
    }
    
    /**
     * Posts the criteria to the catalog server and reports the outcome as a status code. It
     * returns 200 after handing the tickets to gui.displayCatalogFiles, 404 when the server
     * answers 200 with an empty list, and any other status unchanged. It runs on the calling
     * thread and blocks until the server replies. Network and encoding failures propagate as
     * IOException for the caller to report.
     */
    public static int doDatabaseQuery(WindowStore gui, String searchCriteria) throws UnsupportedEncodingException, IOException, ClientProtocolException {
        String catalogIp;
        String catalogPort;

        // The server address is read from Database on every call, so a changed setting applies to
        // the next search.
        catalogIp = Database.getCatalogIp();
        catalogPort = Database.getCatalogPort();

        // create general http post
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The form fields cmd=find and searchCriteria are sent as a UTF-8 url-encoded body to
        // /catalog on that host and port.
        params.add(new BasicNameValuePair("cmd", "find"));
        params.add(new BasicNameValuePair("searchCriteria", searchCriteria));
        String targetUrl = "http://" + catalogIp + ":" + catalogPort + "/catalog";
        HttpPost httpPost = new HttpPost(targetUrl);
        httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

        // get catalog response
        try (DefaultHttpClient httpclient = new DefaultHttpClient()) {

            // execute http post
            HttpResponse response = httpclient.execute(httpPost);
            // Only a 200 response has its body read. Any other code is returned without touching
            // the entity.
            int statusCode = response.getStatusLine().getStatusCode();

            // process response
            if (statusCode == 200) {
                HttpEntity resEntity = response.getEntity();
                InputStream resStream = resEntity.getContent();
                // The body is Java serialization. The filter must be installed before readObject,
                // because ObjectInputStream refuses a filter once objects have been read.
                ObjectInputStream inStream = new ObjectInputStream(resStream);
                // only the classes a list of tickets holds are read
                inStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.ArrayList;java.util.HashMap;java.lang.Object;java.lang.Number;java.lang.Integer;java.lang.Double;java.lang.Enum;"
                		+ "java.math.BigDecimal;java.math.BigInteger;java.io.File;com.ixlebex.lasexplorer.data.clean.Ticket;com.ixlebex.lasexplorer.data.lasfile.RowValues;com.ixlebex.lasexplorer.data.lasfile.TStatusClean;!*"));
                try {
                    // The top-level object is cast to a ticket list without checking its elements.
                    // The filter limits which classes can appear inside it.
                    @SuppressWarnings("unchecked")
                    List<Ticket> tickets = (List<Ticket>) inStream.readObject();
                    // An empty list is reported as 404, so doSearch shows the no-match message
                    // instead of an empty result.
                    if (tickets.size() == 0) return 404;
                    // The store window gets the list before 200 is returned, while the wait
                    // cursors are still set.
                    gui.displayCatalogFiles(tickets);
                    return 200;
                } catch (ClassNotFoundException e) {
                	LASExplorer.logException(e);  
                	// A class missing at read time is logged and rethrown as an unchecked
                	// exception, which doSearch's Throwable handler reports.
                	throw new IllegalStateException(e);
                } finally {
                	// Runs on every exit from the read, including the 404 and 200 returns, so the
                	// store window's cursor is reset even before doSearch resets it again.
                	inStream.close();
        	        resStream.close();
            		gui.setCursor(null);
                }

            }
            
            // Codes such as 507 reach doSearch unchanged. The try-with-resources still closes the
            // client on this path.
            return statusCode;
        }
    }

    /**
     * Creates the dialog on the first call and shows it modally on every call. Later calls ignore
     * gui and reuse the window bound to the first one. Because the dialog is modal,
     * setVisible(true) does not return until Cancel, the close box or a successful search hides
     * it.
     */
    public static void showWindow(WindowStore gui) {
        if (singleton == null) {
            final DialogSearch window = new DialogSearch(gui);
	        // DO_NOTHING_ON_CLOSE together with the listener below replaces disposal with hiding,
	        // which the singleton depends on.
	        window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	        window.addWindowListener(new WindowAdapter() {
	            public void windowClosing(WindowEvent we) {
	                window.setVisible(false);
	            }
	        });        
            // Centred in the usable screen area. On a 1920x1040 area the 530x580 frame lands at
            // ((1920-530)/2, (1040-580)/2) = (695, 230).
            Rectangle display = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            int frameWidth = 530;
            int frameHeight = 580; 
            int framePositionX = (display.width - frameWidth) / 2;
            int framePositionY = (display.height - frameHeight) / 2;
	        window.setTitle("Search Catalog");
	        Dimension preferredSize = new Dimension(frameWidth, frameHeight);
	        window.setPreferredSize(preferredSize);
	        window.setLocation(framePositionX, framePositionY);
	        window.setResizable(false);
	        // Modality is set before the first setVisible(true), so that call blocks the caller.
	        window.setModal(true);
            singleton = window;
        }
        
        singleton.setVisible(true);
    }
    
    /**
     * Checks the optional NW DLS fields. An empty field passes; a filled one must be an integer in
     * range (TWP 1–126, RGE 1–34, MER 1–6). Every field is checked even after a failure, so the
     * user sees one message per bad field, and the result is false if any field failed.
     */
    private static boolean nwDlsValid(String twp, String rge, String mer) {
        boolean validSyntax = true;
        
        if (!Utilities.isEmpty(twp)) {
	        try {
	            int value = Integer.valueOf(twp);
	            // Out-of-range values throw NumberFormatException so that parse errors and range
	            // errors share one catch and one message. For example, RGE 35 fails the same way
	            // as RGE abc.
	            if (1 > value || value > 126) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the TWP field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(rge)) {
	        try {
	            int value = Integer.valueOf(rge);
	            if (1 > value || value > 34) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the RGE field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(mer)) {
	        try {
	            int value = Integer.valueOf(mer);
	            if (1 > value || value > 6) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the MER field");
	            validSyntax = false;
	        }
        }
        
        return validSyntax;
    }
    
    /**
     * Same rules as nwDlsValid for TWP, RGE and MER, plus LSD 1–16 and SEC 1–36. An empty field is
     * not an error here; enableSearchButton is what keeps OK disabled until the required SE fields
     * are filled.
     */
    private static boolean seDlsValid(String lsd, String sec, String twp, String rge, String mer) {
        boolean validSyntax = true;
        
        if (!Utilities.isEmpty(lsd)) {
	        try {
	            int value = Integer.valueOf(lsd);
	            if (1 > value || value > 16) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the LSD field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(sec)) {
	        try {
	            int value = Integer.valueOf(sec);
	            if (1 > value || value > 36) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the SEC field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(twp)) {
	        try {
	            int value = Integer.valueOf(twp);
	            if (1 > value || value > 126) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the TWP field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(rge)) {
	        try {
	            int value = Integer.valueOf(rge);
	            if (1 > value || value > 34) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the RGE field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(mer)) {
	        try {
	            int value = Integer.valueOf(mer);
	            if (1 > value || value > 6) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the MER field");
	            validSyntax = false;
	        }
        }
        
        return validSyntax;
    }
    
    /**
     * Checks the optional NW NTS fields. PQ must be one of the nine listed values (82, 83, 92, 93,
     * 94, 102, 103, 104, 114), LQ must start with a letter a–p in either case, and SIX must be
     * 1–16. One message appears for each failing field.
     */
    private static boolean nwNtsValid(String pq, String lq, String six) {
        boolean validSyntax = true;
        
        if (!Utilities.isEmpty(pq)) {
	        try {
	            int value = Integer.valueOf(pq);
	            switch (value) {
		            case 82: case 83:
		            case 92: case 93: case 94:
		            case 102: case 103: case 104:
		            case 114:
		                break;
		            default: throw new NumberFormatException();
	            }
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the PQ field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(lq)) {
	        try {
	            if (lq == null || lq.isEmpty()) throw new Exception();
	            // Lower-casing first lets both A–P and a–p pass. Only the first character is
	            // tested.
	            char ch = lq.toLowerCase().charAt(0);
	            if (ch < 'a' || 'p' < ch) throw new Exception();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the LQ field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(six)) {
	        try {   
	            int value = Integer.valueOf(six);
	            if (1 > value || value > 16) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the SIX field");
	            validSyntax = false;
	        }
        }

        return validSyntax;
    }
    
    /**
     * Checks the SE NTS fields, all optional at this point. QTR must be one letter a–d, UN 1–100,
     * BLK one letter a–l, PQ one of the nine values nwNtsValid accepts, LQ one letter a–p and SIX
     * 1–16. Letters are lower-cased before the range test, so upper-case input also passes.
     */
    private static boolean seNtsValid(String qtr, String un, String blk, String pq, String lq, String six) {
        boolean validSyntax = true;
        
        if (!Utilities.isEmpty(qtr)) {
	        try {
	            // Any length other than one is rejected before charAt, so ab fails instead of
	            // being judged by its first letter.
	            if (qtr == null || qtr.length() != 1) throw new Exception();	
	            char ch = qtr.toLowerCase().charAt(0);
	            if (ch < 'a' || 'd' < ch) throw new Exception();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the QTR field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(un)) {
	        try {
	            int value = Integer.valueOf(un);
	            if (value < 1 || 100 < value) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the UN field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(blk)) {
	        try {
	            if (blk == null || blk.length() != 1) throw new Exception();	
	            char ch = blk.toLowerCase().charAt(0);
	            if (ch < 'a' || 'l' < ch) throw new Exception();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the BLK field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(pq)) {
	        try {
	            int value = Integer.valueOf(pq);
	            switch (value) {
		            case 82: case 83:
		            case 92: case 93: case 94:
		            case 102: case 103: case 104:
		            case 114:
		                break;
		            default: throw new NumberFormatException();
	            }
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the PQ field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(lq)) {
	        try {
	            if (lq == null || lq.length() != 1) throw new Exception();
	            char ch = lq.toLowerCase().charAt(0);
	            if (ch < 'a' || 'p' < ch) throw new Exception();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the LQ field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(six)) {
	        try {
	            int value = Integer.valueOf(six);
	            if (value < 1 || 16 < value) throw new NumberFormatException();
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the SIX field");
	            validSyntax = false;
	        }
        }
        
        return validSyntax;
    }
    
    /**
     * Accepts any text Double.valueOf can parse, including values outside the usual coordinate
     * ranges; empty values pass. Used for both the SE pair and the NW pair.
     */
    private static boolean latLonValid(String latitude, String longitude) {
        boolean validSyntax = true;
        
        if (!Utilities.isEmpty(latitude)) {
	        try {
	        	@SuppressWarnings("unused")
	        	double lat = Double.valueOf(latitude);
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the LAT field");
	            validSyntax = false;
	        }
        }
        
        if (!Utilities.isEmpty(longitude)) {
	        try {
	        	@SuppressWarnings("unused")
	        	double lon = Double.valueOf(longitude);
	        } catch (Exception e) {
	            JOptionPane.showMessageDialog(null, "You must enter a valid number within the LON field");
	            validSyntax = false;
	        }
        }
        
        return validSyntax;
    }
    
    /**
     * Builds the whole dialog: header, command buttons, the Canada and Well List tabs and their
     * listeners. The builders assign the input fields that later listeners read, so the order of
     * construction matters. Listener bodies only reach widgets from other builders after
     * construction has finished.
     */
    public DialogSearch(final WindowStore gui) {
        this.gui = gui;

        Utilities.setApplicationIcon(this);
        
        // load graphic resources
        try {        	
            // The message box is created inside the try but before the image is read. If the read
            // fails, only the header is lost, and later setVisible calls on the box still work.
            wellListMessageBox = new Box(BoxLayout.Y_AXIS);
            wellListMessageBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 20));
            wellListMessageBox.add(new JLabel("Import your list of UWIs in 16-character non-delimited,"));
            wellListMessageBox.add(new JLabel("columnar ASCII format. Searches are limited to 5000 UWIs."));
            URL resource = WindowFind.class.getResource("/images/lasWorksLogoMedium.png");
            // If reading the logo throws IOException, the empty catch skips the north header and
            // construction continues.
            BufferedImage plusImage = ImageIO.read(resource);
            JLabel logo = new JLabel(new ImageIcon(plusImage));
            logo.setHorizontalAlignment(JLabel.LEFT);
            logo.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
            Box logoMessage = new Box(BoxLayout.X_AXIS);
            logoMessage.add(logo);
            logoMessage.add(wellListMessageBox);
            // The header sits in the north region, the command ribbon in the south and the tabs in
            // the centre.
            add(logoMessage, BorderLayout.NORTH);
        } catch (IOException e) {
        }
        
        buttonClear = new JButton("Clear");
        // Clear empties every SE, NW and well-list text field and shows the NW area again. The
        // scheme radio button, the curve choice and the selected tab stay as they are.
        buttonClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                
                DialogSearch dialog = DialogSearch.this;
                
                dialog.fieldSeDlsLsd.setText("");
                dialog.fieldSeDlsSec.setText("");
                dialog.fieldSeDlsTwp.setText("");
                dialog.fieldSeDlsRge.setText("");
                dialog.fieldSeDlsMer.setText("");

                dialog.fieldSeNtsQtr.setText("");
                dialog.fieldSeNtsUn.setText("");
                dialog.fieldSeNtsBlk.setText("");
                dialog.fieldSeNtsPq.setText("");
                dialog.fieldSeNtsLq.setText("");
                dialog.fieldSeNtsSix.setText("");

                dialog.fieldSeGeoLat.setText("");
                dialog.fieldSeGeoLon.setText("");

                dialog.fieldSeField.setText("");

                dialog.fieldNwDlsTwp.setText("");
                dialog.fieldNwDlsRge.setText("");
                dialog.fieldNwDlsMer.setText("");

                dialog.fieldNwNtsPq.setText("");
                dialog.fieldNwNtsLq.setText("");
                dialog.fieldNwNtsSix.setText("");

                dialog.fieldNwGeoLat.setText("");
                dialog.fieldNwGeoLon.setText("");
                
                dialog.wellList.setText("");

                // Both NW containers are shown again, because the location focus handlers may have
                // hidden them and the fields that caused this are now empty.
                dialog.panelNwCriteria.setVisible(true);
                dialog.panelNwCoordSystems.setVisible(true);
            }
        });
      	// A local rather than a field; the tab listener below captures it to toggle its
      	// visibility, and it stays hidden until the Well List tab is selected.
      	JButton buttonImport = new JButton(resourceBundle.getString("lasExplorer.dialogSearch.buttonImport"));
      	buttonImport.setVisible(false);
        buttonImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
            	
            	DialogSearch dialog = DialogSearch.this;
            	
                int returnVal = LASExplorer.getFileChooser().showOpenDialog(gui);
                // Any chooser result other than approval, such as cancel, leaves the well list
                // unchanged.
                if (returnVal != JFileChooser.APPROVE_OPTION) return;

                File fromFile = LASExplorer.getFileChooser().getSelectedFile();
                String line;
                StringBuilder buffer = new StringBuilder();
                int lineNum = 1;
                
                BufferedReader stream = null;
                try {
                    stream = new BufferedReader(new FileReader(fromFile));
                    for (line = stream.readLine(); line != null; line = stream.readLine(), ++lineNum) {
                        if (lineNum > 5000) {
                            String message = "Your well list exceeds the maximum number of UWIs and has been truncated to the first 5,000 entries";
                            JOptionPane.showMessageDialog(null, message);
                            break;
                        }
                        // Each line is upper-cased, and then only ASCII letters and digits are
                        // kept. For example, 100/01-02-003-04w4/00 becomes 100010200304W400.
                        line = line.toUpperCase();
                        // Empty lines are skipped. A line holding only punctuation still adds an
                        // empty line to the result.
                        if (line.length() > 0) {
                            for (int i = 0; i < line.length(); ++i) {
                                char ch = line.charAt(i);
                                if (('0' <= ch && ch <= '9') || ('A' <= ch && ch <= 'Z')) {
                                	buffer.append(ch);
                                }
                            }
                            buffer.append("\n");
                        }
                    }
                    String content = buffer.toString();
                    // The imported text replaces whatever was typed before rather than being
                    // appended to it.
                    dialog.wellList.setText(content);
                } catch (IOException e) {
                    // lineNum shows where reading stopped. On this path the well list is left as
                    // it was.
                    System.err.println("IOError while reading file; last line read = " + lineNum);
                    JOptionPane.showMessageDialog(null, "The well list file could not be read.");
                } finally {
                	// stream is still null when opening the file failed; the catch around close
                	// absorbs that case as well as close errors.
                	try {stream.close();} catch (Exception e) {}
                }
            }
        });
        buttonOK = new JButton(resourceBundle.getString("lasExplorer.dialogSearch.buttonOk"));
        buttonOK.setEnabled(false);
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
            	
            	DialogSearch dialog = DialogSearch.this;

                // A null result means a validator already showed its message, and doSearch then
                // does nothing.
                String searchCriteria = dialog.getSearchCriteria();
                dialog.doSearch(searchCriteria);
            }
        });
        buttonCancel = new JButton(resourceBundle.getString("lasExplorer.dialogSearch.buttonCancel"));        
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
            	DialogSearch dialog = DialogSearch.this;
            	// Cancel only hides the dialog, so every entry is kept for the next showWindow
            	// call.
            	dialog.setVisible(false);
            }
        });
        Box cmdRibbon = new Box(BoxLayout.X_AXIS);
        cmdRibbon.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
        cmdRibbon.add(buttonClear);
        cmdRibbon.add(buttonImport);
        // Glue pushes OK and Cancel to the right edge, away from Clear and Import.
        cmdRibbon.add(Box.createHorizontalGlue());
        cmdRibbon.add(buttonOK);
        cmdRibbon.add(buttonCancel);
        add(cmdRibbon, BorderLayout.SOUTH);

        URL imgURL = DialogSearch.class.getResource("/images/canadaLeaf.gif");
        ImageIcon iconCanada = new ImageIcon(imgURL);

        // The Canada panel and the well list must exist before the tabbed pane's listeners run,
        // because enableSearchButton reads the widgets they create.
        panelCanada = buildPanelCanada();
        panelWellList = buildWellList();
      	
        // Set up the tabbed pane
        tabbedPane = new JTabbedPane();
        tabbedPane.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
        tabbedPane.setTabPlacement(JTabbedPane.TOP);
      	// Re-evaluates OK whenever the tab changes, because each tab has its own requirements.
      	tabbedPane.addChangeListener(new ChangeListener() {
      		@Override
      		public void stateChanged(ChangeEvent arg0) {
      			enableSearchButton();
      		}
      	});
        // Canada is added first, so it is the tab selected when the dialog first appears.
        tabbedPane.addTab("Canada", iconCanada, panelCanada);
        tabbedPane.add("Well List", panelWellList);
        // Shows the Import button and the format message only while panelWellList is the selected
        // tab.
        tabbedPane.addChangeListener(new ChangeListener() {
        	public void stateChanged(ChangeEvent evt) {
        		DialogSearch dialogSearch = DialogSearch.this;
        		JTabbedPane pane = (JTabbedPane) evt.getSource();
        		Component selectedTab = pane.getSelectedComponent();
        		boolean wellListVisible = selectedTab == dialogSearch.panelWellList;
				buttonImport.setVisible(wellListVisible);
				dialogSearch.wellListMessageBox.setVisible(wellListVisible);
        	}
        });
		add(tabbedPane, BorderLayout.CENTER);
		pack();
		// The box is hidden only after pack, so the packed size already allows for its two message
		// lines.
		wellListMessageBox.setVisible(false);
		// Initial focus goes to the first DLS field, matching the DLS scheme selected by default.
		fieldSeDlsLsd.requestFocus();

	}

    public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}	
    
    /**
     * Removes both the selection and the highlight from an SE radio button. selectSeButton calls
     * it on all four buttons before marking one.
     */
    private void deselectButton(JRadioButton button) {
    	button.setSelected(false);
    	button.setOpaque(false);
    	button.setForeground(Color.black);
    }

    /**
     * Label variant for the NW indicators. They have no selection state, so only the highlight is
     * removed.
     */
    private void deselectButton(JLabel button) {
    	button.setOpaque(false);
    	button.setForeground(Color.black);
    }

    /**
     * Creates the five SE DLS fields and lays them out as heading, rule, label row and field row.
     * Caret listeners re-evaluate OK on every keystroke. LSD and SEC also hide the NW inputs on
     * focus loss while either of them holds text. Enter in MER, the last field, starts a search.
     */
    private JPanel buildPanelSeDls() {

    	// Column counts only size the fields; they do not limit what can be typed.
    	this.fieldSeDlsLsd = new JTextField(2);
    	this.fieldSeDlsSec = new JTextField(2);
    	this.fieldSeDlsTwp = new JTextField(3);
    	this.fieldSeDlsRge = new JTextField(2);
    	this.fieldSeDlsMer = new JTextField(1);

    	this.fieldSeDlsLsd.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldSeDlsLsd.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			}
			public void focusLost(FocusEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				// The text is trimmed so that spaces alone do not count as a specific location.
				// The NW area reappears once both LSD and SEC are empty and focus leaves either
				// field.
				String fieldSeDlsLsdText = dialog.fieldSeDlsLsd.getText().trim();
				String fieldSeDlsSecText = dialog.fieldSeDlsSec.getText().trim();
				boolean specificLocation = !Utilities.isEmpty(fieldSeDlsLsdText) || !Utilities.isEmpty(fieldSeDlsSecText);
				dialog.panelNwCriteria.setVisible(!specificLocation);
				dialog.panelNwCoordSystems.setVisible(!specificLocation);
			}
		});
    	this.fieldSeDlsSec.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldSeDlsSec.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			}
			public void focusLost(FocusEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				String fieldSeDlsLsdText = dialog.fieldSeDlsLsd.getText().trim();
				String fieldSeDlsSecText = dialog.fieldSeDlsSec.getText().trim();
				boolean specificLocation = !Utilities.isEmpty(fieldSeDlsLsdText) || !Utilities.isEmpty(fieldSeDlsSecText);
				dialog.panelNwCriteria.setVisible(!specificLocation);
				dialog.panelNwCoordSystems.setVisible(!specificLocation);
			}
		});
    	this.fieldSeDlsTwp.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldSeDlsRge.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldSeDlsMer.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
        // Enter goes through getSearchCriteria and doSearch, which ignores the request while OK is
        // disabled.
        fieldSeDlsMer.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                    	DialogSearch dialog = DialogSearch.this;
                        String searchCriteria = dialog.getSearchCriteria();
                        dialog.doSearch(searchCriteria);
                        break;
                }
            }
        });
        
        // Create stairstep rule for SE corner panel
        URL imgURL = DialogSearch.class.getResource("/images/seHorizBlue.png");
        JLabel blueLine = new JLabel(new ImageIcon(imgURL));
        blueLine.setOpaque(true);
		
        // Build SE DLS panel
        JPanel panel = new JPanel(new GridBagLayout());
        // Grid layout: rows 0 (heading) and 1 (rule) span seven columns, row 2 holds the labels,
        // and row 3 the fields, with a W label in column 4 between RGE and MER. Row 4 is an empty
        // filler.
        GridBagConstraints constraints = new GridBagConstraints();
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 7;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(16, 12, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(new JLabel("<html><i>SE Corner</i></html>"), constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 7;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // The right inset of 80 keeps the rule short of the panel's right edge, while weightx 1
        // gives this row the spare width.
        constraints.insets = new Insets(4, 0, 4, 80);
        constraints.weightx = 1;
        constraints.weighty = 0;
        panel.add(blueLine, constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 10, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(new JLabel("LSD"), constraints);
        
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 10);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(new JLabel("SEC"), constraints);
        
        constraints.gridx = 2;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(new JLabel("TWP"), constraints);
        
        constraints.gridx = 3;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(new JLabel("RGE"), constraints);

        // The MER label is placed in column 5 to line up with the MER field. Column 4 stays empty
        // in this row, above the W.
        constraints.gridx = 5;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(new JLabel("MER"), constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 10, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(fieldSeDlsLsd, constraints);
        
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 10);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(fieldSeDlsSec, constraints);
        
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(fieldSeDlsTwp, constraints);
        
        constraints.gridx = 3;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(fieldSeDlsRge, constraints);

        constraints.gridx = 4;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 4, 0, 4);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(new JLabel("W"), constraints);
        
        constraints.gridx = 5;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(fieldSeDlsMer, constraints);
 
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 6;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 1;
        // The filler has weighty 1 and takes the spare height, so the inputs stay at the top of
        // the card.
        panel.add(new JLabel(""), constraints);

        return panel;
    }
    
    /**
     * Creates the six SE NTS fields using the same layout pattern as the DLS card. QTR, UN and BLK
     * hide the NW area on focus loss while any of them holds text, and Enter in SIX starts a
     * search. GridBagConstraints values carry over between adds, so only the values that differ
     * are reset for each cell.
     */
    private JPanel buildPanelSeNts() {

    	this.fieldSeNtsQtr = new JTextField(1);
    	this.fieldSeNtsUn = new JTextField(3);
    	this.fieldSeNtsBlk = new JTextField(1);
    	this.fieldSeNtsPq = new JTextField(3);
    	this.fieldSeNtsLq = new JTextField(1);
    	this.fieldSeNtsSix = new JTextField(2);

    	this.fieldSeNtsQtr.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldSeNtsQtr.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			}
			public void focusLost(FocusEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				String fieldSeNtsQtrText = dialog.fieldSeNtsQtr.getText().trim();
				String fieldSeNtsUnText = dialog.fieldSeNtsUn.getText().trim();
				String fieldSeNtsBlkText = dialog.fieldSeNtsBlk.getText().trim();
				// Any one of QTR, UN or BLK makes the SE corner a specific location and hides the
				// NW inputs.
				boolean specificLocation = !Utilities.isEmpty(fieldSeNtsQtrText) || !Utilities.isEmpty(fieldSeNtsUnText) || !Utilities.isEmpty(fieldSeNtsBlkText);
				dialog.panelNwCriteria.setVisible(!specificLocation);
				dialog.panelNwCoordSystems.setVisible(!specificLocation);
			}
		});
    	this.fieldSeNtsUn.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldSeNtsUn.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			}
			public void focusLost(FocusEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				String fieldSeNtsQtrText = dialog.fieldSeNtsQtr.getText().trim();
				String fieldSeNtsUnText = dialog.fieldSeNtsUn.getText().trim();
				String fieldSeNtsBlkText = dialog.fieldSeNtsBlk.getText().trim();
				boolean specificLocation = !Utilities.isEmpty(fieldSeNtsQtrText) || !Utilities.isEmpty(fieldSeNtsUnText) || !Utilities.isEmpty(fieldSeNtsBlkText);
				dialog.panelNwCriteria.setVisible(!specificLocation);
				dialog.panelNwCoordSystems.setVisible(!specificLocation);
			}
		});
    	this.fieldSeNtsBlk.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldSeNtsBlk.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent arg0) {
			}
			public void focusLost(FocusEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				String fieldSeNtsQtrText = dialog.fieldSeNtsQtr.getText().trim();
				String fieldSeNtsUnText = dialog.fieldSeNtsUn.getText().trim();
				String fieldSeNtsBlkText = dialog.fieldSeNtsBlk.getText().trim();
				boolean specificLocation = !Utilities.isEmpty(fieldSeNtsQtrText) || !Utilities.isEmpty(fieldSeNtsUnText) || !Utilities.isEmpty(fieldSeNtsBlkText);
				dialog.panelNwCriteria.setVisible(!specificLocation);
				dialog.panelNwCoordSystems.setVisible(!specificLocation);
			}
		});
    	this.fieldSeNtsPq.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldSeNtsLq.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldSeNtsSix.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
        // Enter in SIX, the last NTS field, runs the same criteria-then-search path as OK.
        fieldSeNtsSix.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                    	DialogSearch dialog = DialogSearch.this;
                        String searchCriteria = dialog.getSearchCriteria();
                        dialog.doSearch(searchCriteria);
                        break;
                }
            }
        });
        
        // Create stairstep rule for SE corner panel
        URL imgURL = DialogSearch.class.getResource("/images/seHorizBlue.png");
        JLabel blueLine = new JLabel(new ImageIcon(imgURL));
        blueLine.setOpaque(true);
		
        // Build SE NTS panel
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 7;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(16, 12, 0, 0);
        panel.add(new JLabel("<html><i>SE Corner</i></html>"), constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 7;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(4, 0, 4, 80);
        panel.add(blueLine, constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 10, 0, 0);
        panel.add(new JLabel("QTR"), constraints);
        
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(new JLabel("UN"), constraints);
        
        constraints.gridx = 2;
        constraints.gridy = 2;
        constraints.insets = new Insets(0, 0, 0, 10);
        panel.add(new JLabel("BLK"), constraints);
        
        constraints.gridx = 3;
        constraints.gridy = 2;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(new JLabel("PQ"), constraints);
        
        constraints.gridx = 4;
        constraints.gridy = 2;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(new JLabel("LQ"), constraints);

        constraints.gridx = 5;
        constraints.gridy = 2;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(new JLabel("SIX"), constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        // weighty 1 on the field row, with NORTH anchoring, keeps the inputs at the top, taking
        // the place of the filler row the DLS card uses.
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(0, 10, 0, 0);
        panel.add(fieldSeNtsQtr, constraints);
        
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(fieldSeNtsUn, constraints);
        
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.insets = new Insets(0, 0, 0, 10);
        panel.add(fieldSeNtsBlk, constraints);
        
        constraints.gridx = 3;
        constraints.gridy = 3;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(fieldSeNtsPq, constraints);
        
        constraints.gridx = 4;
        constraints.gridy = 3;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(fieldSeNtsLq, constraints);

        constraints.gridx = 5;
        constraints.gridy = 3;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(fieldSeNtsSix, constraints);

        return panel;
    }
    
    /**
     * Creates the SE latitude and longitude fields. Unlike the DLS and NTS cards there are no
     * focus handlers here, so the NW area stays visible.
     */
    private JPanel buildPanelSeGeo() {

    	this.fieldSeGeoLat = new JTextField(8);
    	this.fieldSeGeoLon = new JTextField(8);

    	this.fieldSeGeoLat.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldSeGeoLon.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
        // Enter in longitude, the last GEO field, starts a search.
        fieldSeGeoLon.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ENTER:
                    	DialogSearch dialog = DialogSearch.this;
                        String searchCriteria = dialog.getSearchCriteria();
                        dialog.doSearch(searchCriteria);
                        break;
                }
            }
        });
        
        URL imgURL = DialogSearch.class.getResource("/images/seHorizBlue.png");
        JLabel blueLine = new JLabel(new ImageIcon(imgURL));
        blueLine.setOpaque(true);
		
        // Build SE LAT/LON panel
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 7;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(16, 12, 0, 0);
        panel.add(new JLabel("<html><i>SE Corner</i></html>"), constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 7;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(4, 0, 4, 80);
        panel.add(blueLine, constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 10, 0, 0);
        panel.add(new JLabel("LAT"), constraints);
        
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.insets = new Insets(0, 0, 0, 10);
        panel.add(new JLabel("LONG"), constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(0, 10, 0, 0);
        panel.add(fieldSeGeoLat, constraints);
        
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(0, 0, 0, 10);
        panel.add(fieldSeGeoLon, constraints);

        return panel;
    }
    
    /**
     * Creates the single Field text box. The Field radio button, not this panel, is what hides the
     * NW area.
     */
    private JPanel buildPanelSeField() {

    	this.fieldSeField = new JTextField(12);
        
    	this.fieldSeField.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
        this.fieldSeField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent arg0) {
            	switch (arg0.getKeyCode()) {
                case KeyEvent.VK_ENTER:
                	// Consuming Enter here stops it from reaching the field's own Enter binding,
                	// which would fire the action listener below and run a second search.
                	arg0.consume();
                	DialogSearch dialog = DialogSearch.this;
                    String searchCriteria = dialog.getSearchCriteria();
                    dialog.doSearch(searchCriteria);
                    break;
	            }
            }
        });
        // Remains in place for action events raised without the Enter press handled above.
        this.fieldSeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
            	DialogSearch dialog = DialogSearch.this;
                String searchCriteria = dialog.getSearchCriteria();
                dialog.doSearch(searchCriteria);
            }
        });
        
        URL imgURL = DialogSearch.class.getResource("/images/seHorizBlue.png");
        JLabel blueLine = new JLabel(new ImageIcon(imgURL));
        blueLine.setOpaque(true);
		
        // Build SE field panel
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 7;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(16, 12, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(new JLabel("<html><i>SE Corner</i></html>"), constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 7;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(4, 0, 4, 80);
        constraints.weightx = 1;
        constraints.weighty = 0;
        panel.add(blueLine, constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.insets = new Insets(0, 10, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(new JLabel("FIELD"), constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 10, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 1;
        panel.add(fieldSeField, constraints);
        
        return panel;
    }
    
    /**
     * Stacks the four SE cards. seDls is added first, so CardLayout shows it initially, matching
     * the default DLS selection. The names must match those the SE radio handlers pass to show.
     */
    private JPanel buildPanelSeCoordSystems() {
    	
    	layoutSeCoordSystems = new CardLayout();
        panelSeCoordSystems = new JPanel(layoutSeCoordSystems);
        panelSeCoordSystems.add("seDls", buildPanelSeDls());
        panelSeCoordSystems.add("seGeo", buildPanelSeGeo());
        panelSeCoordSystems.add("seNts", buildPanelSeNts());
        panelSeCoordSystems.add("seField", buildPanelSeField());
        
        return panelSeCoordSystems;
    }

    /**
     * Highlights one SE scheme button and clears the others. It also sets the selection, so the
     * initial call made before any click leaves DLS both selected and highlighted.
     */
    private void selectSeButton(JRadioButton button) {
    	this.deselectButton(buttonSeDls);
    	this.deselectButton(buttonSeNts);
    	this.deselectButton(buttonSeGeo);
    	this.deselectButton(buttonSeField);
    	button.setSelected(true);
    	button.setOpaque(true);
    	button.setBackground(new Color(0x394460));
    	button.setForeground(Color.white);
    }
    
    /**
     * Creates the four SE scheme radio buttons and the column that holds them beside the SE cards.
     * Each handler switches the SE card, selects the same scheme on the NW side and moves focus to
     * the scheme's first field. Field hides the NW area instead, since it has no second corner.
     * The handlers use NW widgets that buildPanelNwCriteria creates later; this works because they
     * only run after construction.
     */
    private JPanel buildPanelSeCriteria() {
    	
    	this.buttonSeDls = new JRadioButton("<html><b>DLS</b><html>");
    	// DLS shows the seDls and nwDls cards and puts focus on LSD.
    	this.buttonSeDls.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent arg0) {
    			DialogSearch dialog = DialogSearch.this;
    			dialog.selectSeButton(buttonSeDls);
    	    	dialog.layoutSeCoordSystems.show(panelSeCoordSystems, "seDls");
    			dialog.selectNwButton(buttonNwDls);
    	    	dialog.layoutNwCoordSystems.show(panelNwCoordSystems, "nwDls");
    			// The NW area is shown again on every scheme change, undoing any hide left over
    			// from the previous scheme's location fields.
    			dialog.panelNwCriteria.setVisible(true);
                dialog.panelNwCoordSystems.setVisible(true);
                dialog.fieldSeDlsLsd.requestFocus();
    		}	
    	});
    	
    	this.buttonSeNts = new JRadioButton("<html><b>NTS</b><html>");
    	this.buttonSeNts.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent arg0) {
    			DialogSearch dialog = DialogSearch.this;
    			dialog.selectSeButton(buttonSeNts);
    	    	dialog.layoutSeCoordSystems.show(panelSeCoordSystems, "seNts");
    			dialog.selectNwButton(buttonNwNts);
    	    	dialog.layoutNwCoordSystems.show(panelNwCoordSystems, "nwNts");
    			dialog.panelNwCriteria.setVisible(true);
                dialog.panelNwCoordSystems.setVisible(true);
                dialog.fieldSeNtsQtr.requestFocus();
    		}	
    	});

    	this.buttonSeGeo = new JRadioButton("<html><b>GEO</b><html>");
    	this.buttonSeGeo.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent arg0) {
    			DialogSearch dialog = DialogSearch.this;
    			dialog.selectSeButton(buttonSeGeo);
    	    	dialog.layoutSeCoordSystems.show(panelSeCoordSystems, "seGeo");
    			dialog.selectNwButton(buttonNwGeo);
    	    	dialog.layoutNwCoordSystems.show(panelNwCoordSystems, "nwGeo");
    			dialog.panelNwCriteria.setVisible(true);
                dialog.panelNwCoordSystems.setVisible(true);
                dialog.fieldSeGeoLat.requestFocus();
    		}	
    	});

    	// Field switches only the SE card and hides both NW containers instead of choosing an NW
    	// card.
    	this.buttonSeField = new JRadioButton("<html><b>Field</b>&nbsp;<html>");
    	this.buttonSeField.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent arg0) {
    			DialogSearch dialog = DialogSearch.this;
    			dialog.selectSeButton(buttonSeField);
    	    	dialog.layoutSeCoordSystems.show(panelSeCoordSystems, "seField");
                dialog.panelNwCriteria.setVisible(false);
                dialog.panelNwCoordSystems.setVisible(false);
                dialog.fieldSeField.requestFocus();
    		}
    	});
       
        // The group makes the four buttons mutually exclusive; selectSeButton only adds the
        // highlight colours.
        ButtonGroup group = new ButtonGroup();
        group.add(buttonSeDls);
        group.add(buttonSeNts);
        group.add(buttonSeGeo);
        group.add(buttonSeField);
        
        // DLS is the default scheme, matching the first SE card and the first NW card.
        this.selectSeButton(buttonSeDls);
        
        // Build SE coordinate system choices      
        URL imgURL = DialogSearch.class.getResource("/images/seVertBlue.png");
        JLabel blueLine = new JLabel(new ImageIcon(imgURL));
        blueLine.setOpaque(true);
        
        JPanel coordinateSelector = new JPanel(new GridBagLayout());
        coordinateSelector.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
       	GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        coordinateSelector.add(buttonSeDls, constraints);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        coordinateSelector.add(buttonSeNts, constraints);
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        coordinateSelector.add(buttonSeGeo, constraints);
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // weighty 1 on the last button takes the spare height so the buttons stay at the top. The
        // rule added next spans all four rows in the same column, anchored top-right.
        constraints.weighty = 1;
        coordinateSelector.add(buttonSeField, constraints);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridheight = 4;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHEAST;
        coordinateSelector.add(blueLine, constraints);
        
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(coordinateSelector, BorderLayout.WEST);
        panel.add(buildPanelSeCoordSystems(), BorderLayout.CENTER);
        return panel;
    }
    
    /**
     * Creates the NW township, range and meridian fields. The layout mirrors the SE card from
     * bottom to top: a weighted empty first column pushes the labels and fields right, and the
     * rule and NW Corner heading sit below them. Enter in MER starts a search.
     */
    private JPanel buildPanelNwDls() {
    	
    	this.fieldNwDlsTwp = new JTextField(3);
    	this.fieldNwDlsRge = new JTextField(2);
    	this.fieldNwDlsMer = new JTextField(1);

    	this.fieldNwDlsTwp.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldNwDlsRge.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldNwDlsMer.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
        // Enter in the NW MER field starts a search just like the SE fields do.
        fieldNwDlsMer.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
	                case KeyEvent.VK_ENTER:
	                	DialogSearch dialog = DialogSearch.this;
	                    String searchCriteria = dialog.getSearchCriteria();
	                    dialog.doSearch(searchCriteria);
	                    break;
                }
            }
        });
        
        URL imgURL = DialogSearch.class.getResource("/images/nwHorizBlue.png");
        JLabel nwHorizBlue = new JLabel(new ImageIcon(imgURL));
        nwHorizBlue.setOpaque(true);
        
        // Build NW DLS panel
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();

        // The empty label in column 0 has weightx 1 and takes the spare width, which right-aligns
        // the inputs next to the NW selector on the east side.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(""), constraints);

        constraints.gridx = 1;
        constraints.weightx = 0;
        panel.add(new JLabel("TWP"), constraints);

        constraints.gridx = 2;
        panel.add(new JLabel("RGE"), constraints);

        constraints.gridx = 4;
        constraints.insets = new Insets(0, 0, 0, 10);
        panel.add(new JLabel("MER"), constraints);

        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(new JLabel(""), constraints);

        constraints.gridx = 1;
        constraints.weightx = 0;
        panel.add(fieldNwDlsTwp, constraints);

        constraints.gridx = 2;
        panel.add(fieldNwDlsRge, constraints);

        constraints.gridx = 3;
        constraints.insets = new Insets(0, 4, 0, 4);
        panel.add(new JLabel("W"), constraints);

        constraints.gridx = 4;
        constraints.insets = new Insets(0, 0, 0, 10);
        panel.add(fieldNwDlsMer, constraints);

        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 5;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(4, 0, 4, 0);
        panel.add(nwHorizBlue, constraints);

        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 5;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 10, 10);
        panel.add(new JLabel("<html><i>NW Corner</i></html>"), constraints);

        return panel;
    }
    
    /**
     * Creates the NW PQ, LQ and SIX fields in the same right-aligned, heading-below layout as the
     * NW DLS card.
     */
    private JPanel buildPanelNwNts() {

    	this.fieldNwNtsPq = new JTextField(3);
    	this.fieldNwNtsLq = new JTextField(1);
    	this.fieldNwNtsSix = new JTextField(2);

    	this.fieldNwNtsPq.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldNwNtsLq.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldNwNtsSix.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
        // Enter in the NW SIX field starts a search.
        fieldNwNtsSix.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
	                case KeyEvent.VK_ENTER:
	                	DialogSearch dialog = DialogSearch.this;
	                    String searchCriteria = dialog.getSearchCriteria();
	                    dialog.doSearch(searchCriteria);
	                    break;
                }
            }
        });

        JPanel panel = new JPanel(new GridBagLayout());
        
        URL imgURL = DialogSearch.class.getResource("/images/nwHorizBlue.png");
        JLabel blueLine = new JLabel(new ImageIcon(imgURL));
        blueLine.setOpaque(true);

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 1;
        constraints.weighty = 1;
        panel.add(new JLabel(""), constraints);

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 1;
        panel.add(new JLabel("PQ"), constraints);

        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 1;
        panel.add(new JLabel("LQ"), constraints);

        constraints.gridx = 3;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.insets = new Insets(0, 0, 0, 10);
        constraints.weightx = 0;
        constraints.weighty = 1;
        panel.add(new JLabel("SIX"), constraints);

        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 1;
        constraints.weighty = 1;
        panel.add(new JLabel(""), constraints);
        
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(fieldNwNtsPq, constraints);
        
        constraints.gridx = 2;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(fieldNwNtsLq, constraints);
        
        constraints.gridx = 3;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 0, 10);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(fieldNwNtsSix, constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 4;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(4, 0, 4, 0);
        constraints.weightx = 1;
        constraints.weighty = 0;
        panel.add(blueLine, constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 4;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 10, 10);
        constraints.weightx = 1;
        constraints.weighty = 0;
        panel.add(new JLabel("<html><i>NW Corner</i></html>"), constraints);

        return panel;
    }
    
    /**
     * Creates the NW latitude and longitude fields in the shared NW layout.
     */
    private JPanel buildPanelNwGeo() {

    	this.fieldNwGeoLat = new JTextField(8);
    	this.fieldNwGeoLon = new JTextField(8);

    	this.fieldNwGeoLat.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {

				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
    	this.fieldNwGeoLon.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}			
		});
        // Enter in the NW longitude field starts a search.
        fieldNwGeoLon.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
	                case KeyEvent.VK_ENTER:
	                	DialogSearch dialog = DialogSearch.this;
	                    String searchCriteria = dialog.getSearchCriteria();
	                    dialog.doSearch(searchCriteria);
	                    break;
                }
            }
        });
        
        JPanel panel = new JPanel(new GridBagLayout());

        URL imgURL = DialogSearch.class.getResource("/images/nwHorizBlue.png");
        JLabel blueLine = new JLabel(new ImageIcon(imgURL));
        blueLine.setOpaque(true);

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 1;
        constraints.weighty = 1;
        panel.add(new JLabel(""), constraints);

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 1;
        panel.add(new JLabel("LAT"), constraints);

        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.SOUTH;
        constraints.insets = new Insets(0, 0, 0, 10);
        constraints.weightx = 0;
        constraints.weighty = 1;
        panel.add(new JLabel("LONG"), constraints);

        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 1;
        constraints.weighty = 1;
        panel.add(new JLabel(""), constraints);
        
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(fieldNwGeoLat, constraints);
        
        constraints.gridx = 2;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 0, 10);
        constraints.weightx = 0;
        constraints.weighty = 0;
        panel.add(fieldNwGeoLon, constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 5;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(4, 0, 4, 0);
        constraints.weightx = 1;
        constraints.weighty = 0;
        panel.add(blueLine, constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 5;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 10, 10);
        constraints.weightx = 1;
        constraints.weighty = 0;
        panel.add(new JLabel("<html><i>NW Corner</i></html>"), constraints);

        return panel;
    }
    
    /**
     * Holds only three NW cards, because the Field scheme hides the NW area instead of showing a
     * card. The card names must match those the SE radio handlers pass to show, and nwDls, added
     * first, is shown initially.
     */
    private JPanel buildPanelNwCoordSystems() {
        
    	layoutNwCoordSystems = new CardLayout();
        panelNwCoordSystems = new JPanel(layoutNwCoordSystems);
        panelNwCoordSystems.add("nwDls", buildPanelNwDls());
        panelNwCoordSystems.add("nwNts", buildPanelNwNts());
        panelNwCoordSystems.add("nwGeo", buildPanelNwGeo());
        
        return panelNwCoordSystems;
    }
    
    /**
     * Moves the highlight to one NW label to match the SE scheme. The labels take no clicks, so
     * this method is the only way the NW scheme changes.
     */
    private void selectNwButton(JLabel button) {
    	this.deselectButton(buttonNwDls);
    	this.deselectButton(buttonNwNts);
    	this.deselectButton(buttonNwGeo);
    	button.setOpaque(true);
    	button.setBackground(new Color(0x394460));
    	button.setForeground(Color.white);
    }
    
    /**
     * Creates the NW scheme labels, the NW cards and the panelNwCriteria container that the focus
     * handlers, Clear and the SE radio handlers show and hide. The labels form a column on the
     * right with a vertical rule to their left, mirroring the SE selector on the left.
     */
    private JPanel buildPanelNwCriteria() {
    	
    	this.buttonNwDls = new JLabel("<html><b>&nbsp;DLS&nbsp;</b><html>");
    	this.buttonNwNts = new JLabel("<html><b>&nbsp;NTS&nbsp;</b><html>");
    	this.buttonNwGeo = new JLabel("<html><b>&nbsp;GEO&nbsp;</b><html>");

        this.selectNwButton(buttonNwDls);

        // Build NW coordinate system choices
        URL imgURL = DialogSearch.class.getResource("/images/nwVertBlue.png");
        JLabel blueLine = new JLabel(new ImageIcon(imgURL));
        blueLine.setOpaque(true);
        
        JPanel coordinateSelector = new JPanel(new GridBagLayout());
        coordinateSelector.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
       	GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridheight = 3;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHEAST;
        coordinateSelector.add(blueLine, constraints);
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        coordinateSelector.add(buttonNwDls, constraints);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        coordinateSelector.add(buttonNwNts, constraints);
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 1;
        coordinateSelector.add(buttonNwGeo, constraints);
        
        // The NW cards take the centre and the selector takes the east edge, so the NW inputs sit
        // beside their scheme labels.
        panelNwCriteria = new JPanel(new BorderLayout());
        panelNwCriteria.add(buildPanelNwCoordSystems(), BorderLayout.CENTER);
        panelNwCriteria.add(coordinateSelector, BorderLayout.EAST);
        
        return panelNwCriteria;
    }

    /**
     * Assembles the Canada tab, with the SE criteria, the NW criteria and the curve radio row
     * stacked at the top and the curve-group table filling the rest. Any Curve empties the table
     * and greys it; Specified Curves refills it and restores its background. Both end with
     * fireTableDataChanged, whose event reaches the model listener and so re-evaluates OK.
     */
    private JPanel buildPanelCanada() {
    	
        JLabel label = new JLabel("Containing Curves: ");       

        JRadioButton anyCurvesButton = new JRadioButton("Any Curve");
        anyCurvesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
	            DialogSearch dialog = DialogSearch.this;
	            dialog.tableModelCurveGroupsPicker.getData().clear();
	            dialog.tableModelCurveGroupsPicker.fireTableDataChanged();
	            dialog.tableCurveGroups.setBackground(LASExplorer.colorPanelBackgroundDisabled);
			}        	
        });

        buttonSpecifiedCurves = new JRadioButton("Specified Curves:");
        buttonSpecifiedCurves.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
	            DialogSearch dialog = DialogSearch.this;
	            dialog.tableCurveGroups.setBackground(LASExplorer.colorPanelBackgroundEnabled);
	            // The list is rebuilt from Database.getCurveGroupSettings on every click, so
	            // earlier checks are dropped and the current settings are listed.
	            List<CurveGroupRow> curveList = dialog.tableModelCurveGroupsPicker.getData();
	            curveList.clear();
                for (CurveGroup group : Database.getCurveGroupSettings()) {
                    String groupName = group.getName();
                    curveList.add(new CurveGroupRow(groupName));
		        }
	            dialog.tableModelCurveGroupsPicker.fireTableDataChanged();
			}
        });

        Box panelCurveControls  = new Box(BoxLayout.X_AXIS);
        panelCurveControls.setBorder(BorderFactory.createEmptyBorder(20,10,8,10));
        panelCurveControls.add(Box.createHorizontalGlue());
        panelCurveControls.add(label);
        panelCurveControls.add(anyCurvesButton);
        panelCurveControls.add(buttonSpecifiedCurves);
        panelCurveControls.add(Box.createHorizontalGlue());

        ButtonGroup controlsRadioGroup = new ButtonGroup();
        controlsRadioGroup.add(anyCurvesButton);
        controlsRadioGroup.add(buttonSpecifiedCurves);
        // Any Curve starts selected, so no curve filter applies until the user asks for one.
        anyCurvesButton.setSelected(true);
        
        // SE criteria sit above NW criteria, with the curve radio row last.
        Box panelGeoCorners = new Box(BoxLayout.Y_AXIS);
        panelGeoCorners.add(buildPanelSeCriteria());
        panelGeoCorners.add(buildPanelNwCriteria());
        panelGeoCorners.add(panelCurveControls);
        
        // panelCurveSelector
        JComponent panelCurveSelector = buildCurveFilterPanel();
        // tableCurveGroups exists only after buildCurveFilterPanel returns, so its disabled
        // background is set here.
        tableCurveGroups.setBackground(LASExplorer.colorPanelBackgroundDisabled);
        
        JPanel panelCanada = new JPanel(new BorderLayout());
        panelCanada.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCanada.add(panelGeoCorners, BorderLayout.NORTH);
        panelCanada.add(panelCurveSelector, BorderLayout.CENTER);

        return panelCanada;
    }

    /**
     * Creates the editable UWI text area inside a scroll pane. Losing focus re-evaluates OK; the
     * Well List tab itself is always accepted, so this matters only when a curve-group requirement
     * applies.
     */
    private JScrollPane buildWellList() {
        this.wellList = new JTextArea(10, 20);
        this.wellList.setMargin(new Insets(5, 5, 5, 5));
        this.wellList.setEditable(true);
        this.wellList.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent arg0) {
			}
			@Override
			public void focusLost(FocusEvent arg0) {
				DialogSearch dialog = DialogSearch.this;
				dialog.enableSearchButton();
			}});
		return new JScrollPane(this.wellList);
    }

    /**
     * Creates the curve-group table over an initially empty model and limits checked rows to
     * three. Every model change, including the whole-table refreshes from the curve radio buttons,
     * ends by re-evaluating OK.
     */
    private JComponent buildCurveFilterPanel() {
    	
        // The radio handlers clear and refill the list that getData returns and then fire a data
        // change on this model.
        tableModelCurveGroupsPicker = new TableModelCurveGroupPicker(new Vector<CurveGroupRow>());
        
        tableModelCurveGroupsPicker.addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent event) {

	            int col = event.getColumn();
	            
	            switch (col) {
	            
	                // Only edits in column 0 are counted as selection changes. Whole-table events
	                // carry a different column value and skip the count.
	                case 0:
	                    TableModelCurveGroupPicker tableModel = tableModelCurveGroupsPicker;

	                    int numSelected = 0;
	                    List<CurveGroupRow> curveGroups = tableModel.getData();
	                    for (CurveGroupRow curveGroup : curveGroups) {
	                        if (curveGroup.isSelected()) {
		                        numSelected += 1;
	                        }
	                    }
	                    
	                    // When a check makes four, the row named by the event is unchecked and the
	                    // same event is fired again; on that second pass the count is three and
	                    // nothing changes. Example: rows 1, 2 and 4 are checked, then row 6 is
	                    // checked, giving four, so row 6 is unchecked.
	                    if (numSelected > 3) {
	                        int row = event.getFirstRow();
	                        CurveGroupRow curveGroup = tableModel.getValueAt(row);
	                        curveGroup.setSelected(false);
	                        tableModel.fireTableChanged(event);
	                        JOptionPane.showMessageDialog(null, "Selection is limited to three curve groups.");
	                    }

	                    break;
	            }
	            DialogSearch.this.enableSearchButton();
			}
        });

    	tableCurveGroups = new JTable(tableModelCurveGroupsPicker);
    	tableCurveGroups.setColumnSelectionAllowed(false);
    	tableCurveGroups.setRowSelectionAllowed(false);
    	tableCurveGroups.setShowGrid(false);
    	tableCurveGroups.setRowHeight(TABLE_ROW_HEIGHT);
    	tableCurveGroups.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    	tableCurveGroups.setPreferredScrollableViewportSize(new Dimension(100, 100)); 
    	// With row and column selection off, filling the viewport height lets the enabled or
    	// disabled background set by the curve radios cover the empty area below the rows.
    	tableCurveGroups.setFillsViewportHeight(true);
        
        // Column 0 is capped at 32 pixels, and AUTO_RESIZE_LAST_COLUMN gives the remaining width
        // to the last column.
        tableCurveGroups.getColumnModel().getColumn(0).setMaxWidth(32);
        
        return new JScrollPane(tableCurveGroups);
    }

    /**
     * Decides whether OK is enabled from the selected tab and SE scheme, checking only that the
     * required fields are filled; range checks happen later in the validators. On the Canada tab,
     * DLS needs SE TWP, RGE and MER; NTS needs SE PQ, LQ and SIX; GEO needs both SE values; Field
     * needs its text. The Well List tab is always accepted. While Specified Curves is selected, at
     * least one checked curve group is also required.
     */
    private void enableSearchButton() {
		boolean valid = false;
		
	    Component selectedPanel = this.tabbedPane.getSelectedComponent();
	    
		if (selectedPanel == this.panelCanada) {		
		    if (this.buttonSeDls.isSelected()) {
		        String fieldSeDlsLsdText = this.fieldSeDlsLsd.getText();
		        String fieldSeDlsSecText = this.fieldSeDlsSec.getText();
		        String fieldSeDlsTwpText = this.fieldSeDlsTwp.getText();
		        String fieldSeDlsRgeText = this.fieldSeDlsRge.getText();
		        String fieldSeDlsMerText = this.fieldSeDlsMer.getText();
		        String fieldNwDlsTwpText = this.fieldNwDlsTwp.getText();
		        String fieldNwDlsRgeText = this.fieldNwDlsRge.getText();
		        String fieldNwDlsMerText = this.fieldNwDlsMer.getText();
		    	valid = !Utilities.isEmpty(fieldSeDlsTwpText) && !Utilities.isEmpty(fieldSeDlsRgeText) && !Utilities.isEmpty(fieldSeDlsMerText);
		    	valid |= !Utilities.isEmpty(fieldSeDlsLsdText) && !Utilities.isEmpty(fieldSeDlsSecText) && !Utilities.isEmpty(fieldSeDlsTwpText) && !Utilities.isEmpty(fieldSeDlsRgeText) && !Utilities.isEmpty(fieldSeDlsMerText);
		    	valid |= !Utilities.isEmpty(fieldSeDlsTwpText) && !Utilities.isEmpty(fieldSeDlsRgeText) && !Utilities.isEmpty(fieldSeDlsMerText) && !Utilities.isEmpty(fieldNwDlsTwpText) && !Utilities.isEmpty(fieldNwDlsRgeText) && !Utilities.isEmpty(fieldNwDlsMerText);
		    } else if (this.buttonSeNts.isSelected()) {
		    	String fieldSeNtsQtrText = this.fieldSeNtsQtr.getText();
		        String fieldSeNtsUnText = this.fieldSeNtsUn.getText();
		        String fieldSeNtsBlkText = this.fieldSeNtsBlk.getText();
		        String fieldSeNtsPqText = this.fieldSeNtsPq.getText();
		        String fieldSeNtsLqText = this.fieldSeNtsLq.getText();
		        String fieldSeNtsSixText = this.fieldSeNtsSix.getText();
		        String fieldNwNtsPqText = this.fieldNwNtsPq.getText();
		        String fieldNwNtsLqText = this.fieldNwNtsLq.getText();
		        String fieldNwNtsSixText = this.fieldNwNtsSix.getText();
		    	valid = !Utilities.isEmpty(fieldSeNtsPqText) && !Utilities.isEmpty(fieldSeNtsLqText) && !Utilities.isEmpty(fieldSeNtsSixText);
		    	valid |= !Utilities.isEmpty(fieldSeNtsQtrText) && !Utilities.isEmpty(fieldSeNtsUnText) && !Utilities.isEmpty(fieldSeNtsBlkText) && !Utilities.isEmpty(fieldSeNtsPqText) && !Utilities.isEmpty(fieldSeNtsLqText) && !Utilities.isEmpty(fieldSeNtsSixText);
		    	valid |= !Utilities.isEmpty(fieldSeNtsPqText) && !Utilities.isEmpty(fieldSeNtsLqText) && !Utilities.isEmpty(fieldSeNtsSixText) && !Utilities.isEmpty(fieldNwNtsPqText) && !Utilities.isEmpty(fieldNwNtsLqText) && !Utilities.isEmpty(fieldNwNtsSixText);
		    } else if (this.buttonSeGeo.isSelected()) {
		    	String fieldSeGeoLatText = this.fieldSeGeoLat.getText();
		    	String fieldSeGeoLonText = this.fieldSeGeoLon.getText();
		    	valid = !Utilities.isEmpty(fieldSeGeoLatText) && !Utilities.isEmpty(fieldSeGeoLonText);
		    } else if (this.buttonSeField.isSelected()) {
		    	String fieldSeFieldText = this.fieldSeField.getText();
		    	valid = !Utilities.isEmpty(fieldSeFieldText);
		    }
	    } else if (selectedPanel == this.panelWellList) {
		    valid = true;
	    }

	    // This check runs on both tabs, so a Well List search with Specified Curves selected and
	    // nothing checked keeps OK disabled.
	    if (buttonSpecifiedCurves.isSelected()) {
	        List<CurveGroupRow> curveGroups = this.tableModelCurveGroupsPicker.getData();
	        boolean curveSelected = false;
	        for (CurveGroupRow curveGroup : curveGroups) {
	            if (curveGroup.isSelected()) {
	                curveSelected = true;
	                break;
		        }
	        }
	        valid &= curveSelected;
	    }
	    
	    this.buttonOK.setEnabled(valid);

	}
	
    /**
     * Builds the searchCriteria text, either WHERE (corner) or a chain of INNER JOINs to the
     * mnemonic tables followed by WHERE (curve groups) AND (corner). Text fields are trimmed and
     * upper-cased first, except the Field text, which searchByField cases itself. Returns null
     * when the chosen helper rejects its input.
     */
    private String getSearchCriteria() {
    	String criteria = "";
    	// Matches every row. It stays in place only if no scheme branch below replaces it.
    	String geoCornersConstraint = "1 = 1";
    	
	    Component selectedPanel = this.tabbedPane.getSelectedComponent();
	    
		if (selectedPanel == this.panelCanada) {		
		    if (this.buttonSeDls.isSelected()) {
		        String fieldSeDlsLsdText = this.fieldSeDlsLsd.getText().trim().toUpperCase();
		        String fieldSeDlsSecText = this.fieldSeDlsSec.getText().trim().toUpperCase();
		        String fieldSeDlsTwpText = this.fieldSeDlsTwp.getText().trim().toUpperCase();
		        String fieldSeDlsRgeText = this.fieldSeDlsRge.getText().trim().toUpperCase();
		        String fieldSeDlsMerText = this.fieldSeDlsMer.getText().trim().toUpperCase();
		        String fieldNwDlsTwpText = this.fieldNwDlsTwp.getText().trim().toUpperCase();
		        String fieldNwDlsRgeText = this.fieldNwDlsRge.getText().trim().toUpperCase();
		        String fieldNwDlsMerText = this.fieldNwDlsMer.getText().trim().toUpperCase();
		        geoCornersConstraint = DialogSearch.searchByDTS(fieldSeDlsLsdText, fieldSeDlsSecText, fieldSeDlsTwpText, fieldSeDlsRgeText, fieldSeDlsMerText, fieldNwDlsTwpText, fieldNwDlsRgeText, fieldNwDlsMerText);
		    } else if (this.buttonSeNts.isSelected()) {
		    	String fieldSeNtsQtrText = this.fieldSeNtsQtr.getText().trim().toUpperCase();
		        String fieldSeNtsUnText = this.fieldSeNtsUn.getText().trim().toUpperCase();
		        String fieldSeNtsBlkText = this.fieldSeNtsBlk.getText().trim().toUpperCase();
		        String fieldSeNtsPqText = this.fieldSeNtsPq.getText().trim().toUpperCase();
		        String fieldSeNtsLqText = this.fieldSeNtsLq.getText().trim().toUpperCase();
		        String fieldSeNtsSixText = this.fieldSeNtsSix.getText().trim().toUpperCase();
		        String fieldNwNtsPqText = this.fieldNwNtsPq.getText().trim().toUpperCase();
		        String fieldNwNtsLqText = this.fieldNwNtsLq.getText().trim().toUpperCase();
		        String fieldNwNtsSixText = this.fieldNwNtsSix.getText().trim().toUpperCase();
		    	geoCornersConstraint = DialogSearch.searchByNLS(fieldSeNtsQtrText, fieldSeNtsUnText, fieldSeNtsBlkText, fieldSeNtsPqText, fieldSeNtsLqText, fieldSeNtsSixText, fieldNwNtsPqText, fieldNwNtsLqText, fieldNwNtsSixText);
		    } else if (this.buttonSeGeo.isSelected()) {
		    	String fieldSeGeoLatText = this.fieldSeGeoLat.getText().trim().toUpperCase();
		    	String fieldSeGeoLonText = this.fieldSeGeoLon.getText().trim().toUpperCase();
				String fieldNwGeoLatText = this.fieldNwGeoLat.getText().trim().toUpperCase();
				String fieldNwGeoLonText = this.fieldNwGeoLon.getText().trim().toUpperCase();
		    	geoCornersConstraint = DialogSearch.searchByGeo(fieldSeGeoLatText, fieldSeGeoLonText, fieldNwGeoLatText, fieldNwGeoLonText);
		    } else if (this.buttonSeField.isSelected()) {
		    	String text = this.fieldSeField.getText().trim();
		        geoCornersConstraint = DialogSearch.searchByField(text);
		    }
	    } else if (selectedPanel == this.panelWellList) {
    		// The well list supplies its own constraint, and the curve filter below still applies
    		// to it.
    		geoCornersConstraint = searchByWellList();
	    }
	    // A null from a helper means a validation message was already shown, so no partial query
	    // is built.
	    if (geoCornersConstraint == null) return null;
	    
	    // The curve branch applies on either tab, so a well list can also be narrowed by curve
	    // group.
	    if (buttonSpecifiedCurves.isSelected()) {
	        List<CurveGroupRow> selectedCurveGroups = new ArrayList<CurveGroupRow>();
	        List<CurveGroupRow> curveGroups = this.tableModelCurveGroupsPicker.getData();
	        for (CurveGroupRow curveGroup : curveGroups) {
		        if (curveGroup.isSelected()) {
		            selectedCurveGroups.add(curveGroup);
		        }
		    }            
            // Example with groups A and B checked and an SE-only DLS search: INNER JOIN … WHERE
            // ((category = 'A') OR (category = 'B')) AND ((dlsMer = 4 AND dlsTwp = 10 AND dlsRge =
            // 5)).
            criteria += "INNER JOIN TICKETMNEMONICS ON guid = ticketId INNER JOIN CATALOGMNEMONICS ON catalogMnemonicId = id INNER JOIN MNEMONICS ON curveMnemonic = mapping WHERE (";

            boolean firstCurve = true;
            for (CurveGroupRow selectedCurveGroup : selectedCurveGroups) {
                String groupName = selectedCurveGroup.getCurveGroupName();
                if (!firstCurve) criteria += " OR ";
        		criteria += "(category = '" + groupName + "')";
        		firstCurve = false;
	        }

        	criteria += ") AND (" + geoCornersConstraint + ")";
    	} else {
            criteria += "WHERE (" + geoCornersConstraint + ")";
	    }
	    
        return criteria;
	}
	
    /**
     * Turns the well-list text into uwi in (...) with one quoted, upper-cased entry for each
     * distinct non-blank line. Lines are trimmed, and characters below space are dropped; unlike
     * import, punctuation is kept. A HashSet removes duplicates, so the entries come out in no set
     * order.
     */
    private String searchByWellList() {
        String nameList = this.wellList.getText();
        HashSet<String> uwis = new HashSet<String>();
        BufferedReader in = null;
        try {        
	    	in = new BufferedReader(new StringReader(nameList));
	        String line = in.readLine();
	        while (line != null) {
	            line = line.trim();
	            if (line.length() != 0) {
	                StringBuilder scrubbedLine = new StringBuilder(32);
	                for (int i = 0; i < line.length(); ++i) {
	                    char ch = line.charAt(i);
	                    if (ch >= ' ') scrubbedLine.append(ch);
	                }
	                if (scrubbedLine.length() != 0)
	                    uwis.add(scrubbedLine.toString().toUpperCase());
	            }
	            line = in.readLine();
	        }
        } catch (IOException e) {
        } finally {
    		try {in.close();} catch (Exception e) {}
        }
        StringBuilder buffer = new StringBuilder();
        boolean firstUwi = true;
        buffer.append("uwi in (");
        for (String uwi : uwis) {
            if (!firstUwi) buffer.append(",");
            // quotes are doubled so each UWI stays inside its SQL string literal
            buffer.append("'").append(uwi.replace("'", "''")).append("'");
            firstUwi = false;
        }
        buffer.append(")");
        return buffer.toString();
	}

	/**
	 * Runs a search with criteria from getSearchCriteria and reports the result. Nothing happens
	 * when criteria is null or OK is disabled, which holds the Enter-key paths to the same rules
	 * as the button. The query runs on the calling thread under a wait cursor. Only status 200
	 * hides the dialog; 404, 507 and any other code show a message and leave the dialog open for
	 * changes.
	 */
	private void doSearch(String searchCriteria) {
        String catalogIp = null;
        String catalogPort = null;
        
        try {
            // Read here only so that the connection error report can name the server;
            // doDatabaseQuery reads them again itself.
            catalogIp = Database.getCatalogIp();
            catalogPort = Database.getCatalogPort();
            
            if (searchCriteria != null && this.buttonOK.isEnabled()) {
            	
            	this.buttonOK.requestFocusInWindow();

            	// Both windows get the wait cursor, because the call blocks until the server
            	// answers.
            	this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				this.gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            	
        		int statusCode = DialogSearch.doDatabaseQuery(this.gui, searchCriteria);

        		this.setCursor(null);
        		this.gui.setCursor(null);
        		
				// doDatabaseQuery also returns 404 for an empty ticket list, so this message
				// covers both cases.
				if (statusCode == 404) {
					JOptionPane.showMessageDialog(null, "No files matched your search criteria");
		        } else
				if (statusCode == 507) {
					JOptionPane.showMessageDialog(null, "The query returned too many files to display within available memory.\nPlease try again and narrow your query criteria.");
				} else
				if (statusCode != 200) {
					JOptionPane.showMessageDialog(null, "The catalog search failed (status " + statusCode + ").");
				} else {
					// Success only hides the dialog; doDatabaseQuery has already passed the
					// results to gui.displayCatalogFiles.
					this.setVisible(false);
				}
        	}            
        } catch (IOException e) {
	        // IOException covers connection, protocol and encoding failures. The cursors are reset
	        // and the dialog hidden before the connection-refused report names the server.
	        this.setCursor(null);
        	this.gui.setCursor(null);
            this.setVisible(false);
            Utilities.doConnectionRefused(this.gui, catalogIp, catalogPort, e);
        } catch (Throwable t) {
        	// Any other failure, such as the unchecked exception from a missing class, is logged
        	// and alerted after the same cleanup.
        	this.setCursor(null);
        	this.gui.setCursor(null);
            this.setVisible(false);
            LASExplorer.logExceptionAlert(t);
        }
	}
}
