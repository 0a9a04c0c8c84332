/*
 * Turns a GetPrintableManifestsForTrailerRequest into a query-style Request for
 * GTSExternalSecurityService, setting Action to GetPrintableManifestsForTrailer and copying four
 * string fields as flat top-level parameters. Each field is written only when it is non-null, so a
 * request with every field unset carries just the Action parameter. Parameter names match the
 * field names; for example, a trailer id of T1 becomes trailerId=T1.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonClientException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.services.gtsexternalsecurity.model.GetPrintableManifestsForTrailerRequest;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

/**
 * GetPrintableManifestsForTrailerRequest Marshaller
 */

public class GetPrintableManifestsForTrailerRequestMarshaller implements
        Marshaller<Request<GetPrintableManifestsForTrailerRequest>, GetPrintableManifestsForTrailerRequest> {

    @Override
    public Request<GetPrintableManifestsForTrailerRequest> marshall(
            GetPrintableManifestsForTrailerRequest getPrintableManifestsForTrailerRequest) {

        // Null input fails here with AmazonClientException; otherwise the getter calls below would
        // dereference null.
        if (getPrintableManifestsForTrailerRequest == null) {
            throw new AmazonClientException(
                    "Invalid argument passed to marshall(...)");
        }

        Request<GetPrintableManifestsForTrailerRequest> request = new DefaultRequest<GetPrintableManifestsForTrailerRequest>(
                getPrintableManifestsForTrailerRequest, "GTSExternalSecurityService");
        request.addParameter("Action", "GetPrintableManifestsForTrailer");

        // A null field is left out entirely rather than sent with an empty value, so the service
        // sees no parameter of that name at all.
        if (getPrintableManifestsForTrailerRequest.getShippingClientName() != null) {
            request.addParameter("shippingClientName", StringUtils
                    .fromString(getPrintableManifestsForTrailerRequest.getShippingClientName()));
        }

        if (getPrintableManifestsForTrailerRequest.getTrailerId() != null) {
            request.addParameter("trailerId", StringUtils
                    .fromString(getPrintableManifestsForTrailerRequest.getTrailerId()));
        }

        if (getPrintableManifestsForTrailerRequest.getLoadId() != null) {
            request.addParameter("loadId", StringUtils
                    .fromString(getPrintableManifestsForTrailerRequest.getLoadId()));
        }

        if (getPrintableManifestsForTrailerRequest.getWarehouseId() != null) {
            request.addParameter("warehouseId", StringUtils
                    .fromString(getPrintableManifestsForTrailerRequest.getWarehouseId()));
        }

        return request;
    }

}
