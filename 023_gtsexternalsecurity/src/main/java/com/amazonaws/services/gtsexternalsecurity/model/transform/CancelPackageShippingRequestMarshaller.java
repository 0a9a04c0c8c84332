/*
 * Turns a CancelPackageShippingRequest into a query-style request for the
 * GTSExternalSecurityService with Action CancelPackageShipping. Each of the two identifier maps is
 * flattened into numbered key and value parameters. The barcode and warehouse id are added as
 * plain parameters only when set.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonClientException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.services.gtsexternalsecurity.model.CancelPackageShippingRequest;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

import java.util.Map;

/**
 * CancelPackageShippingRequest Marshaller
 */
public class CancelPackageShippingRequestMarshaller implements Marshaller<Request<CancelPackageShippingRequest>, CancelPackageShippingRequest> {

    @Override
    public Request<CancelPackageShippingRequest> marshall(CancelPackageShippingRequest cancelPackageShippingRequest) {
        // A null request is rejected up front with AmazonClientException rather than producing an
        // empty request.
        if (cancelPackageShippingRequest == null) {
            throw new AmazonClientException("Invalid argument passed to marshall(...)");
        }

        Request<CancelPackageShippingRequest> request = new DefaultRequest<CancelPackageShippingRequest>(cancelPackageShippingRequest, "GTSExternalSecurityService");
        request.addParameter("Action", "CancelPackageShipping");
        if (cancelPackageShippingRequest != null
                && cancelPackageShippingRequest.getClientRefShipmentId() != null) {
            // Entry numbers start at 1 and follow the map's iteration order; for example, a map
            // holding S1 to X gives clientRefShipmentId.entry.1.key=S1 and
            // clientRefShipmentId.entry.1.value=X.
            int clientRefShipmentIdListIndex = 1;
            for (Map.Entry<String, String> clientRefShipmentIdListValue :
                cancelPackageShippingRequest.getClientRefShipmentId().entrySet()) {
                // A null key or value is left out, but its partner is still sent under the same
                // number.
                if (clientRefShipmentIdListValue.getKey() != null) {
                    request.addParameter("clientRefShipmentId.entry" + "." + clientRefShipmentIdListIndex
                            + "." + "key", StringUtils.fromString(clientRefShipmentIdListValue.getKey()));
                }
                if (clientRefShipmentIdListValue.getValue() != null) {
                    request.addParameter("clientRefShipmentId.entry" + "." + clientRefShipmentIdListIndex
                            + "." + "value", StringUtils.fromString(clientRefShipmentIdListValue.getValue()));
                }
                // The index advances for every entry, even one whose key and value are both null,
                // so a number can be skipped but is never used twice.
                clientRefShipmentIdListIndex++;
            }
        }
        if (cancelPackageShippingRequest != null
                && cancelPackageShippingRequest.getClientRefPackageId() != null) {
            // Numbered separately from the shipment map, so both maps start at entry.1.
            int clientRefPackageIdListIndex = 1;
            for (Map.Entry<String, String> clientRefPackageIdListValue :
                cancelPackageShippingRequest.getClientRefPackageId().entrySet()) {
                if (clientRefPackageIdListValue.getKey() != null) {
                    request.addParameter("clientRefPackageId.entry" + "."
                            + clientRefPackageIdListIndex + "." + "key",
                            StringUtils.fromString(clientRefPackageIdListValue.getKey()));
                }
                if (clientRefPackageIdListValue.getValue() != null) {
                    request.addParameter("clientRefPackageId.entry" + "." + clientRefPackageIdListIndex
                            + "." + "value", StringUtils.fromString(clientRefPackageIdListValue.getValue()));
                }
                clientRefPackageIdListIndex++;
            }
        }
        // Null scalar fields add no parameter at all, so an unset field is simply absent from the
        // request.
        if (cancelPackageShippingRequest.getAmazonBarcode() != null) {
            request.addParameter("amazonBarcode", StringUtils.fromString(cancelPackageShippingRequest.getAmazonBarcode()));
        }
        if (cancelPackageShippingRequest.getOperatingWarehouseId() != null) {
            request.addParameter("operatingWarehouseId", StringUtils.fromString(cancelPackageShippingRequest.getOperatingWarehouseId()));
        }

        // The request carries only parameters built here; nothing is sent by this method.
        return request;
    }

}
