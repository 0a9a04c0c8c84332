/*
 * Builds the query-style Request for the GetShippingLabelsForReprinting operation of
 * GTSExternalSecurityService from a GetShippingLabelsForReprintingRequest. The marshall method
 * writes two string maps as numbered entry parameters, then two flat string fields, then a nested
 * label specification. The specification's fields are flattened into dotted names such as
 * labelSpecification.labelDimensions.width.dimensionValue. Every value is null-checked at its own
 * level, so a missing map, specification, dimensions object or single field drops only those
 * parameters instead of failing.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonClientException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.services.gtsexternalsecurity.model.Dimension;
import com.amazonaws.services.gtsexternalsecurity.model.GetShippingLabelsForReprintingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.LabelDimensions;
import com.amazonaws.services.gtsexternalsecurity.model.LabelSpecification;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

import java.util.Map;

/**
 * GetShippingLabelsForReprintingRequest Marshaller
 */

public class GetShippingLabelsForReprintingRequestMarshaller implements
        Marshaller<Request<GetShippingLabelsForReprintingRequest>, GetShippingLabelsForReprintingRequest> {

    @Override
    public Request<GetShippingLabelsForReprintingRequest> marshall(
            GetShippingLabelsForReprintingRequest getShippingLabelsForReprintingRequest) {

        // Null input is rejected up front; the getters called further down would otherwise throw a
        // NullPointerException.
        if (getShippingLabelsForReprintingRequest == null) {
            throw new AmazonClientException(
                    "Invalid argument passed to marshall(...)");
        }

        Request<GetShippingLabelsForReprintingRequest> request = new DefaultRequest<GetShippingLabelsForReprintingRequest>(
                getShippingLabelsForReprintingRequest, "GTSExternalSecurityService");
        request.addParameter("Action", "GetShippingLabelsForReprinting");

        // Each map has its own counter starting at 1, so the two maps are numbered independently.
        // For example, two shipment ids and one package id give clientRefShipmentId.entry.1,
        // clientRefShipmentId.entry.2 and clientRefPackageId.entry.1.
        int clientRefShipmentIdListIndex = 1;

        if (getShippingLabelsForReprintingRequest != null
                && getShippingLabelsForReprintingRequest.getClientRefShipmentId() != null) {
            for (Map.Entry<String, String> clientRefShipmentIdListValue :
                    getShippingLabelsForReprintingRequest.getClientRefShipmentId().entrySet()) {
                // A null key or value drops only that half of the entry; the counter still moves
                // on, so later entries keep their positions in iteration order.
                if (clientRefShipmentIdListValue.getKey() != null) {
                    request.addParameter("clientRefShipmentId.entry."
                                                 + clientRefShipmentIdListIndex + ".key", StringUtils
                            .fromString(clientRefShipmentIdListValue.getKey()));
                }
                if (clientRefShipmentIdListValue.getValue() != null) {
                    request.addParameter("clientRefShipmentId.entry."
                                                 + clientRefShipmentIdListIndex + ".value", StringUtils
                            .fromString(clientRefShipmentIdListValue.getValue()));
                }
                clientRefShipmentIdListIndex++;
            }

        }

        // Restarting at 1 here, rather than reusing the shipment counter, keeps package entries
        // numbered from entry.1 however many shipment entries came before.
        int clientRefPackageIdListIndex = 1;

        if (getShippingLabelsForReprintingRequest != null
                && getShippingLabelsForReprintingRequest.getClientRefPackageId() != null) {
            for (Map.Entry<String, String> clientRefPackageIdListValue :
                    getShippingLabelsForReprintingRequest.getClientRefPackageId().entrySet()) {
                if (clientRefPackageIdListValue.getKey() != null) {
                    request.addParameter("clientRefPackageId.entry."
                                                 + clientRefPackageIdListIndex + ".key", StringUtils
                            .fromString(clientRefPackageIdListValue.getKey()));
                }
                if (clientRefPackageIdListValue.getValue() != null) {
                    request.addParameter("clientRefPackageId.entry."
                                                 + clientRefPackageIdListIndex + ".value", StringUtils
                            .fromString(clientRefPackageIdListValue.getValue()));
                }
                clientRefPackageIdListIndex++;
            }

        }

        // The barcode and operating warehouse id are plain top-level parameters, each written only
        // when non-null, between the map entries and the label specification.
        if (getShippingLabelsForReprintingRequest.getAmazonBarcode() != null) {
            request.addParameter("amazonBarcode", StringUtils
                    .fromString(getShippingLabelsForReprintingRequest.getAmazonBarcode()));
        }

        if (getShippingLabelsForReprintingRequest.getOperatingWarehouseId() != null) {
            request.addParameter("operatingWarehouseId", StringUtils
                    .fromString(getShippingLabelsForReprintingRequest.getOperatingWarehouseId()));
        }

        // The specification is read once into a local. When it is null, none of the
        // labelSpecification.* parameters are written; otherwise each of its fields is checked
        // separately.
        LabelSpecification labelSpecification = getShippingLabelsForReprintingRequest.getLabelSpecification();
        if (labelSpecification != null) {
            if (labelSpecification.getFormatType() != null) {
                request.addParameter("labelSpecification.formatType", StringUtils
                        .fromString(labelSpecification.getFormatType()));
            }
            if (labelSpecification.getClientRefBarCodeData() != null) {
                request.addParameter("labelSpecification.clientRefBarCodeData", StringUtils
                        .fromString(labelSpecification.getClientRefBarCodeData()));
            }
            if (labelSpecification.getClientRefData() != null) {
                request.addParameter("labelSpecification.clientRefData", StringUtils
                        .fromString(labelSpecification.getClientRefData()));
            }

            // Dimensions nest one level deeper: length and width are each written as a unit string
            // and a numeric value under labelSpecification.labelDimensions.length or .width.
            LabelDimensions labelDimensions = labelSpecification.getLabelDimensions();
            if (labelDimensions != null) {
                Dimension dimensionLength = labelDimensions.getLength();
                if (dimensionLength != null) {
                    if (dimensionLength.getDimensionUnit() != null) {
                        request.addParameter("labelSpecification.labelDimensions.length.dimensionUnit", StringUtils
                                .fromString(dimensionLength.getDimensionUnit()));
                    }
                    // Only the dimension value is numeric, so it is turned into text with
                    // StringUtils.fromDouble instead of fromString; a null value, like a null
                    // unit, omits just that one parameter.
                    if (dimensionLength.getDimensionValue() != null) {
                        request.addParameter("labelSpecification.labelDimensions.length.dimensionValue", StringUtils
                                .fromDouble(dimensionLength.getDimensionValue()));
                    }
                }

                Dimension dimensionWidth = labelDimensions.getWidth();
                if (dimensionWidth != null) {
                    if (dimensionWidth.getDimensionUnit() != null) {
                        request.addParameter("labelSpecification.labelDimensions.width.dimensionUnit", StringUtils
                                .fromString(dimensionWidth.getDimensionUnit()));
                    }
                    if (dimensionWidth.getDimensionValue() != null) {
                        request.addParameter("labelSpecification.labelDimensions.width.dimensionValue", StringUtils
                                .fromDouble(dimensionWidth.getDimensionValue()));
                    }
                }
            }

            // Layout, id and display name are written after the dimensions but sit directly under
            // labelSpecification, not under labelDimensions.
            if (labelSpecification.getLabelLayout() != null) {
                request.addParameter("labelSpecification.labelLayout", StringUtils
                        .fromString(labelSpecification.getLabelLayout()));
            }
            if (labelSpecification.getLabelSpecificationId() != null) {
                request.addParameter("labelSpecification.labelSpecificationId", StringUtils
                        .fromString(labelSpecification.getLabelSpecificationId()));
            }
            if (labelSpecification.getLabelSpecificationDisplayName() != null) {
                request.addParameter("labelSpecification.labelSpecificationDisplayName", StringUtils
                        .fromString(labelSpecification.getLabelSpecificationDisplayName()));
            }
        }

        // The returned request holds the original request object, the service name and the
        // parameters added above; nothing else is set on it here.
        return request;
    }

}
