/*
 * Turns a ManifestPackagesRequest into a query-style request for GTSExternalSecurityService that
 * names the ManifestPackages action. The warehouse id is sent only when set. The package-id list
 * and carrier list are flattened into dotted names with 1-based positions, each package id's two
 * maps become numbered key and value entries, and the nested printable-documents specification
 * contributes a single dotted parameter. The class has no fields, so each marshall call depends
 * only on its argument.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonClientException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.services.gtsexternalsecurity.model.ClientRefShipmentPackageId;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesRequest;
import com.amazonaws.services.gtsexternalsecurity.model.PrintableDocumentsSpecification;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * ManifestPackagesRequest Marshaller
 */

public class ManifestPackagesRequestMarshaller implements
        Marshaller<Request<ManifestPackagesRequest>, ManifestPackagesRequest> {

    /**
     * Builds and returns a new request holding only the non-null values of the given request; a
     * null argument is rejected before any request is built.
     */
    public Request<ManifestPackagesRequest> marshall(
            ManifestPackagesRequest manifestPackagesRequest) {

        if (manifestPackagesRequest == null) {
            throw new AmazonClientException("Invalid argument passed to marshall(...)");
        }

        // The original request object travels inside the new Request, tagged with the service name
        // given here.
        Request<ManifestPackagesRequest> request = new DefaultRequest<ManifestPackagesRequest>(
                manifestPackagesRequest, "GTSExternalSecurityService");
        // Action is added unconditionally, so even a request with no other values set names its
        // operation.
        request.addParameter("Action", "ManifestPackages");

        if (manifestPackagesRequest.getOperatingWarehouseId() != null) {
            request.addParameter("operatingWarehouseId", StringUtils
                    .fromString(manifestPackagesRequest.getOperatingWarehouseId()));
        }
        List<ClientRefShipmentPackageId> clientRefShipmentPackageIdListList = manifestPackagesRequest
                .getClientRefShipmentPackageIdList();
        // Member numbers start at 1 and count every list element, including null ones. With [A,
        // null, B], B is sent as member.3 and member.2 is absent.
        int clientRefShipmentPackageIdListIndex = 1;

        for (ClientRefShipmentPackageId clientRefShipmentPackageIdListMember : clientRefShipmentPackageIdListList) {
            if (clientRefShipmentPackageIdListMember != null) {
                if (clientRefShipmentPackageIdListMember != null
                        && clientRefShipmentPackageIdListMember.getClientRefShipmentId() != null) {
                    // Each member's shipment-id map gets a fresh entry counter that follows the
                    // map's iteration order and advances even when a null key or value is skipped.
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
                // The package-id map uses its own counter under the clientRefPackageId segment, so
                // its entry numbers are independent of the shipment-id map's.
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

            // Incrementing after the null check keeps numbers aligned with list positions.
            clientRefShipmentPackageIdListIndex++;
        }
        List<String> carrierListList = manifestPackagesRequest.getCarrierList();
        // Carriers are numbered by position from 1: [C1, C2] becomes carrierList.member.1 = C1 and
        // carrierList.member.2 = C2, and a null carrier leaves a gap.
        int carrierListIndex = 1;

        for (String carrierListMember : carrierListList) {
            if (carrierListMember != null) {
                request.addParameter("carrierList.member." + carrierListIndex, StringUtils
                        .fromString(carrierListMember));
            }

            carrierListIndex++;
        }
        // The nested specification contributes only its format type, under the dotted name
        // printableDocumentsSpecification.formatType; if either the specification or its format
        // type is null, nothing is sent for it.
        PrintableDocumentsSpecification printableDocumentsSpecification = manifestPackagesRequest
                .getPrintableDocumentsSpecification();
        if (printableDocumentsSpecification != null) {
            if (printableDocumentsSpecification.getFormatType() != null) {
                request.addParameter("printableDocumentsSpecification.formatType", StringUtils
                        .fromString(printableDocumentsSpecification.getFormatType()));
            }

        }

        return request;
    }
}
