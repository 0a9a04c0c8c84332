/*
 * Lists server certificates under a path prefix, one page per call. invokeRequestImpl copies the
 * prefix, marker and page size from the ServerCertListByPathRequest into a
 * ListServerCertificatesRequest. It logs the ARN of each returned certificate, then reports
 * whether the list was cut short.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.ServerCertListByPathRequest;
import com.amazonaws.services.identitymanagement.model.ListServerCertificatesRequest;
import com.amazonaws.services.identitymanagement.model.ListServerCertificatesResult;
import com.amazonaws.services.identitymanagement.model.ServerCertificateMetadata;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMServerCertListByPathDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMServerCertListByPathDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof ServerCertListByPathRequest) {
            final ServerCertListByPathRequest listRequest = (ServerCertListByPathRequest) request;
            LOG.debug("Listing server certificates: " + listRequest);

            final ListServerCertificatesRequest listSCRequest = new ListServerCertificatesRequest();
            listSCRequest.setPathPrefix(listRequest.getPathPrefix());
            // The marker and max items are passed on as given, so a marker printed by an earlier
            // truncated run can be passed back to fetch the next page.
            listSCRequest.setMarker(listRequest.getMarker());
            listSCRequest.setMaxItems(listRequest.getMaxItems());
            final ListServerCertificatesResult listSCResult = getClient().listServerCertificates(listSCRequest);

            for (final ServerCertificateMetadata scMetadata : listSCResult.getServerCertificateMetadataList()) {
                LOG.info(scMetadata.getArn());
            }
            LOG.info("IsTruncated: " + listSCResult.getIsTruncated());
            // The marker is printed only for a truncated page, since only then is there another
            // page to request with it.
            if (listSCResult.getIsTruncated()) {
                LOG.info("Marker: " + listSCResult.getMarker());
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
