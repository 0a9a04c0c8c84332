/*
 * Turns a ManifestPackagesByIdsRequest into a query-style request for GTSExternalSecurityService
 * that names the ManifestPackagesByIds action. Scalar fields become top-level parameters only when
 * they are non-null. The package-id list and the barcode list are flattened into dotted names with
 * 1-based positions, and each package id's two string maps become numbered key and value entry
 * pairs. The class has no fields, so each call to marshall works only on its argument and the new
 * request it builds.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonClientException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.services.gtsexternalsecurity.model.ClientRefShipmentPackageId;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesByIdsRequest;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * ManifestPackagesByIdsRequest Marshaller
 */

public class ManifestPackagesByIdsRequestMarshaller implements
        Marshaller<Request<ManifestPackagesByIdsRequest>, ManifestPackagesByIdsRequest> {

    /**
     * Builds and returns a new request whose parameters mirror the non-null fields of the given
     * request, in a fixed order: warehouse and client names, package ids, barcodes, trailer, then
     * load.
     */
    public Request<ManifestPackagesByIdsRequest> marshall(
            ManifestPackagesByIdsRequest manifestPackagesByIdsRequest) {

        if (manifestPackagesByIdsRequest == null) {
            throw new AmazonClientException("Invalid argument passed to marshall(...)");
        }

        // The new Request carries the original request object and the service name given here.
        Request<ManifestPackagesByIdsRequest> request = new DefaultRequest<ManifestPackagesByIdsRequest>(
                manifestPackagesByIdsRequest, "GTSExternalSecurityService");
        // The Action parameter names the operation to run; it is set on every call, even when
        // every other field is null.
        request.addParameter("Action", "ManifestPackagesByIds");

        if (manifestPackagesByIdsRequest.getShippingClientName() != null) {
            request.addParameter("shippingClientName", StringUtils
                    .fromString(manifestPackagesByIdsRequest.getShippingClientName()));
        }
        if (manifestPackagesByIdsRequest.getOperatingWarehouseId() != null) {
            request.addParameter("operatingWarehouseId", StringUtils
                    .fromString(manifestPackagesByIdsRequest.getOperatingWarehouseId()));
        }
        List<ClientRefShipmentPackageId> clientRefShipmentPackageIdListList = manifestPackagesByIdsRequest
                .getClientRefShipmentPackageIdList();
        // Positions start at 1 and advance for every list element, null or not, so the numbers
        // match the source list: a list [A, null, B] yields parameters under member.1 and
        // member.3, and nothing under member.2.
        int clientRefShipmentPackageIdListIndex = 1;

        for (ClientRefShipmentPackageId clientRefShipmentPackageIdListMember : clientRefShipmentPackageIdListList) {
            if (clientRefShipmentPackageIdListMember != null) {
                if (clientRefShipmentPackageIdListMember != null
                        && clientRefShipmentPackageIdListMember.getClientRefShipmentId() != null) {
                    // Entry numbers restart at 1 for each member and follow the map's iteration
                    // order; they advance even when a key or value is null and is therefore left
                    // out.
                    int clientRefShipmentIdIndex = 1;

                    for (Map.Entry<String, String> clientRefShipmentIdEntry : clientRefShipmentPackageIdListMember
                            .getClientRefShipmentId().entrySet()) {
                        if (clientRefShipmentIdEntry.getKey() != null) {
                            request.addParameter("clientRefShipmentPackageIdList.member."
                                    + clientRefShipmentPackageIdListIndex + ".clientRefShipmentId.entry."
                                    + clientRefShipmentIdIndex + ".key", StringUtils
                                    .fromString(clientRefShipmentIdEntry.getKey()));
                        }
                        if (clientRefShipmentIdEntry.getValue() != null) {
                            request.addParameter("clientRefShipmentPackageIdList.member."
                                    + clientRefShipmentPackageIdListIndex + ".clientRefShipmentId.entry."
                                    + clientRefShipmentIdIndex + ".value", StringUtils
                                    .fromString(clientRefShipmentIdEntry.getValue()));
                        }

                        clientRefShipmentIdIndex++;
                    }
                }
                // The package-id map is numbered the same way under clientRefPackageId with its
                // own counter, so a member can carry an entry.1 under both maps.
                if (clientRefShipmentPackageIdListMember != null
                        && clientRefShipmentPackageIdListMember.getClientRefPackageId() != null) {
                    int clientRefPackageIdIndex = 1;

                    for (Map.Entry<String, String> clientRefPackageIdEntry : clientRefShipmentPackageIdListMember
                            .getClientRefPackageId().entrySet()) {
                        if (clientRefPackageIdEntry.getKey() != null) {
                            request.addParameter("clientRefShipmentPackageIdList.member."
                                    + clientRefShipmentPackageIdListIndex + ".clientRefPackageId.entry."
                                    + clientRefPackageIdIndex + ".key", StringUtils
                                    .fromString(clientRefPackageIdEntry.getKey()));
                        }
                        if (clientRefPackageIdEntry.getValue() != null) {
                            request.addParameter("clientRefShipmentPackageIdList.member."
                                    + clientRefShipmentPackageIdListIndex + ".clientRefPackageId.entry."
                                    + clientRefPackageIdIndex + ".value", StringUtils
                                    .fromString(clientRefPackageIdEntry.getValue()));
                        }

                        clientRefPackageIdIndex++;
                    }
                }
            }

            // Advancing outside the null check keeps member numbers tied to list positions.
            clientRefShipmentPackageIdListIndex++;
        }
        List<String> amazonBarcodesList = manifestPackagesByIdsRequest
                .getAmazonBarcodes();
        // Barcodes follow the same 1-based positional scheme: [X, Y] gives amazonBarcodes.member.1
        // = X and amazonBarcodes.member.2 = Y, and a null barcode leaves its number unused.
        int amazonBarcodesListIndex = 1;

        for (String amazonBarcodesListMember : amazonBarcodesList) {
            if (amazonBarcodesListMember != null) {
                request.addParameter("amazonBarcodes.member." + amazonBarcodesListIndex, StringUtils
                        .fromString(amazonBarcodesListMember));
            }

            amazonBarcodesListIndex++;
        }
        // Trailer and load ids are optional and are sent only when set.
        if (manifestPackagesByIdsRequest.getTrailerId() != null) {
            request.addParameter("trailerId", StringUtils
                    .fromString(manifestPackagesByIdsRequest.getTrailerId()));
        }
        if (manifestPackagesByIdsRequest.getLoadId() != null) {
            request.addParameter("loadId", StringUtils.fromString(manifestPackagesByIdsRequest
                    .getLoadId()));
        }

        return request;
    }
}
