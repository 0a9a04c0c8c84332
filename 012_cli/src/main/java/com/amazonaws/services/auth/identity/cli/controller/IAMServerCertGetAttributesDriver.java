/*
 * Looks up one server certificate by name and logs its ARN and ID at info level. invokeRequestImpl
 * builds a GetServerCertificateRequest from the ServerCertGetAttributesRequest and calls the
 * inherited client. It then reads the certificate's metadata from the result.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.ServerCertGetAttributesRequest;
import com.amazonaws.services.identitymanagement.model.GetServerCertificateRequest;
import com.amazonaws.services.identitymanagement.model.GetServerCertificateResult;
import com.amazonaws.services.identitymanagement.model.ServerCertificateMetadata;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMServerCertGetAttributesDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMServerCertGetAttributesDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof ServerCertGetAttributesRequest) {
            final ServerCertGetAttributesRequest getRequest = (ServerCertGetAttributesRequest) request;
            LOG.debug("Getting server certificate attributes: " + getRequest);

            final GetServerCertificateRequest getSCRequest = new GetServerCertificateRequest();
            getSCRequest.setServerCertificateName(getRequest.getServerCertificateName());
            final GetServerCertificateResult getSCResult = getClient().getServerCertificate(getSCRequest);

            // Only the metadata is used; the certificate body and chain in the same result are not
            // printed.
            final ServerCertificateMetadata scMetadata = getSCResult.getServerCertificate()
                    .getServerCertificateMetadata();
            // The ARN is logged first and the ID second, each on its own info line, so output
            // readers can rely on that order.
            LOG.info(scMetadata.getArn());
            LOG.info(scMetadata.getServerCertificateId());
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
