/*
 * Turns a GetLabelDataRequest into a query-style Request for the GTSExternalSecurityService
 * endpoint. The request gets an Action parameter naming the operation, plus one numbered key/value
 * parameter pair for each entry of the package identifier map. The map is the only request field
 * marshall reads, so a missing or empty map yields a request with only the Action parameter.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonClientException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.services.gtsexternalsecurity.model.GetLabelDataRequest;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

import java.util.Map;

/**
 * GetLabelDataRequest Marshaller
 */

public class GetLabelDataRequestMarshaller implements
        Marshaller<Request<GetLabelDataRequest>, GetLabelDataRequest> {

    @Override
    public Request<GetLabelDataRequest> marshall(
            GetLabelDataRequest getLabelDataRequest) {

        // A null request is rejected before any Request is built, so callers get an
        // AmazonClientException rather than a half-filled request.
        if (getLabelDataRequest == null) {
            throw new AmazonClientException(
                    "Invalid argument passed to marshall(...)");
        }

        Request<GetLabelDataRequest> request = new DefaultRequest<GetLabelDataRequest>(
                getLabelDataRequest, "GTSExternalSecurityService");
        request.addParameter("Action", "GetLabelData");

        // Entry numbers start at 1 and follow the map's own iteration order: the first entry
        // becomes pkgIdentifierMap.entry.1.key and pkgIdentifierMap.entry.1.value, the second
        // entry.2, and so on.
        int pkgIdentifierMapListIndex = 1;

        if (getLabelDataRequest != null
                && getLabelDataRequest.getPkgIdentifierMap() != null) {
            for (Map.Entry<String, String> pkgIdentifierMapListValue :
                    getLabelDataRequest.getPkgIdentifierMap().entrySet()) {
                // A null key or value omits only its own parameter; the index still advances
                // below, so an entry with a null key leaves just a .value parameter at its number.
                if (pkgIdentifierMapListValue.getKey() != null) {
                    request.addParameter("pkgIdentifierMap.entry."
                                                 + pkgIdentifierMapListIndex + ".key", StringUtils
                            .fromString(pkgIdentifierMapListValue.getKey()));
                }
                if (pkgIdentifierMapListValue.getValue() != null) {
                    request.addParameter("pkgIdentifierMap.entry."
                                                 + pkgIdentifierMapListIndex + ".value", StringUtils
                            .fromString(pkgIdentifierMapListValue.getValue()));
                }
                pkgIdentifierMapListIndex++;
            }


        }

        return request;
    }

}
