/*
 * Drives GTSExternalSecurityServiceClient end to end against an in-process HttpServer on a random
 * loopback port. The server decodes each form-encoded request, keeps prepared packages in a static
 * map from barcode to label format, and answers in the Query-protocol XML shape the client reads,
 * or with an ErrorResponse for unknown barcodes. The single test prepares, reprints, fetches a
 * document and cancels, in that order, because each later call needs the barcode the first one
 * assigns. It then repeats the cancel to check error mapping.
 */
package com.amazonaws.services.gtsexternalsecurity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.gtsexternalsecurity.model.CancelPackageShippingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.ContainerDocumentType;
import com.amazonaws.services.gtsexternalsecurity.model.DocumentFormat;
import com.amazonaws.services.gtsexternalsecurity.model.GetDocumentForContainerRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetDocumentForContainerResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetShippingLabelsForReprintingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.InvalidRequestException;
import com.amazonaws.services.gtsexternalsecurity.model.LabelFormatType;
import com.amazonaws.services.gtsexternalsecurity.model.LabelSpecification;
import com.amazonaws.services.gtsexternalsecurity.model.PackageShippingLabel;
import com.amazonaws.services.gtsexternalsecurity.model.PreparePackageForShippingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.PreparePackageForShippingResult;
import com.amazonaws.services.gtsexternalsecurity.model.RequestProperties;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GTSExternalSecurityServiceClientTest {

    /**
     * Test stand-in for the shipping service: a Query-protocol endpoint answering in XML from the
     * packages it has prepared (barcode -> label format).
     */
    private static final Map<String, String> packages = new HashMap<>();
    /**
     * Created in start before any test runs and stopped in stop afterwards.
     */
    private static HttpServer server;

    @BeforeAll
    static void start() throws IOException {
        // Port 0 lets the OS pick a free port, which the test reads back from getAddress; backlog
        // 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler for every path; requests are told apart by the Action form field, not the
        // URL.
        server.createContext("/", GTSExternalSecurityServiceClientTest::answer);
        server.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        // The body is split on & and each pair on its first = only; a key with no = maps to an
        // empty string, e.g. Action=CancelPackageShipping&amazonBarcode=BC1 gives two entries.
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String action = p.get("Action");
        // Null for prepare requests, which carry no barcode; that branch assigns one.
        String barcode = p.get("amazonBarcode");
        String body;
        if (action.equals("PreparePackageForShipping")) {
            // Barcodes come from the map size, so the first prepare on an empty map yields BC1 and
            // tracking id TRK-BC1.
            barcode = "BC" + (packages.size() + 1);
            // Stores the requested label format so later label replies echo it, e.g. ZPL.
            packages.put(barcode, p.get("labelSpecification.formatType"));
            body = "<trackingId>TRK-" + barcode + "</trackingId><amazonBarcode>" + barcode + "</amazonBarcode>"
                    + labels(barcode) + "<requestIdentifiers><requestId>" + p.get("requestProperties.requestId")
                    + "</requestId></requestIdentifiers>";
        } else if (!packages.containsKey(barcode)) {
            // Status 400 with Code InvalidRequestException lets the client raise that typed
            // exception.
            reply(exchange, 400, "<ErrorResponse><Error><Type>Sender</Type><Code>InvalidRequestException</Code>"
                    + "<Message>unknown package " + barcode + "</Message></Error><RequestId>r1</RequestId></ErrorResponse>");
            return;
        } else if (action.equals("GetShippingLabelsForReprinting")) {
            body = labels(barcode);
        } else if (action.equals("GetDocumentForContainer")) {
            body = "<containerDocument><documentType>" + p.get("documentType") + "</documentType><documentFormat>"
                    + p.get("documentFormat") + "</documentFormat><documentContent>" + base64("invoice " + barcode)
                    + "</documentContent></containerDocument>";
        } else {
            // Any remaining action is treated as cancel: remove returns non-null only while the
            // package is present, giving isCanceled true.
            body = "<isCanceled>" + (packages.remove(barcode) != null) + "</isCanceled>";
        }
        // Wraps the body in ActionResponse and ActionResult elements plus ResponseMetadata, the
        // two wrapper levels the result unmarshallers step over at document start.
        reply(exchange, 200, "<" + action + "Response><" + action + "Result>" + body + "</" + action + "Result>"
                + "<ResponseMetadata><RequestId>r1</RequestId></ResponseMetadata></" + action + "Response>");
    }

    private static String labels(String barcode) {
        // One label member whose stream is Base64 text, which the client decodes into the bytes of
        // "label BC1" for barcode BC1.
        return "<labels><member><labelFormatType>" + packages.get(barcode) + "</labelFormatType><labelStream>"
                + base64("label " + barcode) + "</labelStream></member></labels>";
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        // Content length is the UTF-8 byte count, which can differ from the string length.
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        // Closing the exchange finishes the response so the client's read completes.
        exchange.close();
    }

    private static String text(ByteBuffer buffer) {
        // Decodes a duplicate so the caller's buffer position is left unchanged.
        return StandardCharsets.UTF_8.decode(buffer.duplicate()).toString();
    }

    @Test
    void preparesReprintsDocumentsAndCancelsAPackage() {
        GTSExternalSecurityServiceClient client =
                new GTSExternalSecurityServiceClient(new BasicAWSCredentials("id", "secret"));
        // Sends the client to the port the OS assigned.
        client.setEndpoint("http://127.0.0.1:" + server.getAddress().getPort());

        LabelSpecification spec = new LabelSpecification();
        spec.setFormatType(LabelFormatType.ZPL);
        RequestProperties properties = new RequestProperties();
        properties.setRequestId("req-7");
        PreparePackageForShippingRequest prepare = new PreparePackageForShippingRequest();
        prepare.setOperatingWarehouseId("W1");
        prepare.setLabelSpecification(spec);
        prepare.setRequestProperties(properties);
        // The first prepare on an empty map returns BC1, and every later call uses that barcode.
        PreparePackageForShippingResult prepared = client.preparePackageForShipping(prepare);
        String barcode = prepared.getAmazonBarcode();
        assertEquals("TRK-" + barcode, prepared.getTrackingId());
        assertEquals("req-7", prepared.getRequestIdentifiers().getRequestId());
        // The format sent in the label specification comes back through the server's map.
        assertEquals("ZPL", prepared.getLabels().get(0).getLabelFormatType());

        GetShippingLabelsForReprintingRequest reprint = new GetShippingLabelsForReprintingRequest();
        reprint.setAmazonBarcode(barcode);
        PackageShippingLabel label = client.getShippingLabelsForReprinting(reprint).getLabels().get(0);
        // The client decodes the Base64 label stream into bytes, here "label BC1".
        assertEquals("label " + barcode, text(label.getLabelStream()));

        GetDocumentForContainerRequest document = new GetDocumentForContainerRequest();
        document.setAmazonBarcode(barcode);
        document.setDocumentType(ContainerDocumentType.PRINTABLE_COMMERCIAL_INVOICE);
        document.setDocumentFormat(DocumentFormat.PDF);
        GetDocumentForContainerResult documents = client.getDocumentForContainer(document);
        assertEquals("PDF", documents.getContainerDocument().getDocumentFormat());
        // The server echoes the requested type and format and returns Base64 of "invoice BC1" as
        // the content.
        assertEquals("invoice " + barcode, text(documents.getContainerDocument().getDocumentContent()));

        CancelPackageShippingRequest cancel = new CancelPackageShippingRequest();
        cancel.setAmazonBarcode(barcode);
        // The package is still in the map, so the cancel succeeds.
        assertTrue(client.cancelPackageShipping(cancel).getIsCanceled());

        // the service's error code maps to the operation's typed exception
        InvalidRequestException refused = assertThrows(InvalidRequestException.class,
                () -> client.cancelPackageShipping(cancel));
        // The status of the error reply is kept on the exception.
        assertEquals(400, refused.getStatusCode());
        // Releases the client's resources; the server is stopped separately in stop.
        client.shutdown();
    }
}
