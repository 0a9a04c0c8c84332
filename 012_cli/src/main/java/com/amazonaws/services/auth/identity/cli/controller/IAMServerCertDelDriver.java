/*
 * Deletes a named server certificate through the IAM client. invokeRequestImpl checks that the
 * request is a ServerCertDelRequest, copies its certificate name into a
 * DeleteServerCertificateRequest and sends it. Any other request type goes to Utils.exit with code
 * 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.ServerCertDelRequest;
import com.amazonaws.services.identitymanagement.model.DeleteServerCertificateRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMServerCertDelDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMServerCertDelDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof ServerCertDelRequest) {
            final ServerCertDelRequest delRequest = (ServerCertDelRequest) request;
            LOG.debug("Deleting server certificate: " + delRequest);

            final DeleteServerCertificateRequest delSCRequest = new DeleteServerCertificateRequest();
            // The name is passed on unchanged, with no local check for null or empty names, so
            // such values go to the service as given.
            delSCRequest.setServerCertificateName(delRequest.getServerCertificateName());
            getClient().deleteServerCertificate(delSCRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
