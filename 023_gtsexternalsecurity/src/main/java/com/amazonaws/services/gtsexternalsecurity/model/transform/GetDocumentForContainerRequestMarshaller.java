/*
 * Builds a GetDocumentForContainer query request for the GTSExternalSecurityService from a
 * GetDocumentForContainerRequest. Client name, barcode, document type, document format and node
 * name each become a single parameter when set. The shipment and package identifier maps are
 * flattened into numbered key and value pairs.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonClientException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.services.gtsexternalsecurity.model.GetDocumentForContainerRequest;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

import java.util.Map;

/**
 * GetDocumentForContainerRequest Marshaller
 */
public class GetDocumentForContainerRequestMarshaller implements Marshaller<Request<GetDocumentForContainerRequest>, GetDocumentForContainerRequest> {

    @Override
    public Request<GetDocumentForContainerRequest> marshall(GetDocumentForContainerRequest getDocumentForContainerRequest) {
        // Null input throws AmazonClientException before any request object exists.
        if (getDocumentForContainerRequest == null) {
            throw new AmazonClientException("Invalid argument passed to marshall(...)");
        }

        Request<GetDocumentForContainerRequest> request = new DefaultRequest<GetDocumentForContainerRequest>(getDocumentForContainerRequest, "GTSExternalSecurityService");
        // The Action parameter names the operation the service should run.
        request.addParameter("Action", "GetDocumentForContainer");
        if (getDocumentForContainerRequest.getClientName() != null) {
            request.addParameter("clientName", StringUtils.fromString(getDocumentForContainerRequest.getClientName()));
        }
        // Each map entry becomes up to two parameters sharing one number, starting at 1, in the
        // map's iteration order; two entries A to 1 and B to 2 give
        // clientRefShipmentId.entry.1.key=A, entry.1.value=1, entry.2.key=B and entry.2.value=2.
        if (getDocumentForContainerRequest != null && getDocumentForContainerRequest.getClientRefShipmentId() != null) {
            int clientRefShipmentIdListIndex = 1;
            for (Map.Entry<String, String> clientRefShipmentIdListValue : getDocumentForContainerRequest.getClientRefShipmentId().entrySet()) {
                // A null key or value is dropped, while its partner is still sent under the same
                // number.
                if (clientRefShipmentIdListValue.getKey() != null) {
                    request.addParameter("clientRefShipmentId.entry" + "." + clientRefShipmentIdListIndex + "." + "key", StringUtils.fromString(clientRefShipmentIdListValue.getKey()));
                }
                if (clientRefShipmentIdListValue.getValue() != null) {
                    request.addParameter("clientRefShipmentId.entry" + "." + clientRefShipmentIdListIndex + "." + "value", StringUtils.fromString(clientRefShipmentIdListValue.getValue()));
                }
                // The index advances for every entry, so a key and value always share the number
                // of their own entry.
                clientRefShipmentIdListIndex++;
            }
        }
        if (getDocumentForContainerRequest != null && getDocumentForContainerRequest.getClientRefPackageId() != null) {
            // A separate counter restarts at 1 for the package map, independent of the shipment
            // numbering.
            int clientRefPackageIdListIndex = 1;
            for (Map.Entry<String, String> clientRefPackageIdListValue : getDocumentForContainerRequest.getClientRefPackageId().entrySet()) {
                if (clientRefPackageIdListValue.getKey() != null) {
                    request.addParameter("clientRefPackageId.entry" + "." + clientRefPackageIdListIndex + "." + "key", StringUtils.fromString(clientRefPackageIdListValue.getKey()));
                }
                if (clientRefPackageIdListValue.getValue() != null) {
                    request.addParameter("clientRefPackageId.entry" + "." + clientRefPackageIdListIndex + "." + "value", StringUtils.fromString(clientRefPackageIdListValue.getValue()));
                }
                clientRefPackageIdListIndex++;
            }
        }
        if (getDocumentForContainerRequest.getAmazonBarcode() != null) {
            request.addParameter("amazonBarcode", StringUtils.fromString(getDocumentForContainerRequest.getAmazonBarcode()));
        }
        // Only null is skipped; an empty string is not null, so it is still sent, as an empty
        // value.
        if (getDocumentForContainerRequest.getDocumentType() != null) {
            request.addParameter("documentType", StringUtils.fromString(getDocumentForContainerRequest.getDocumentType()));
        }
        if (getDocumentForContainerRequest.getDocumentFormat() != null) {
            request.addParameter("documentFormat", StringUtils.fromString(getDocumentForContainerRequest.getDocumentFormat()));
        }
        if (getDocumentForContainerRequest.getNodeName() != null) {
            request.addParameter("nodeName", StringUtils.fromString(getDocumentForContainerRequest.getNodeName()));
        }

        return request;
    }

}
