/*
 * Renames or moves an existing server certificate. invokeRequestImpl copies the
 * ServerCertModRequest's current name, new name and new path onto an
 * UpdateServerCertificateRequest and sends it through the inherited client.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.ServerCertModRequest;
import com.amazonaws.services.identitymanagement.model.UpdateServerCertificateRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMServerCertModDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMServerCertModDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof ServerCertModRequest) {
            final ServerCertModRequest modRequest = (ServerCertModRequest) request;
            LOG.debug("Modifying server certificate: " + modRequest);

            final UpdateServerCertificateRequest updateSCRequest = new UpdateServerCertificateRequest();
            updateSCRequest.setServerCertificateName(modRequest.getServerCertificateName());
            updateSCRequest.setNewServerCertificateName(modRequest.getNewServerCertificateName());
            // The new path first goes through the inherited verifyPathAndAddSlashSuffix. The
            // upload and user-create commands call the same method, so paths given to all three
            // are normalised the same way.
            updateSCRequest.setNewPath(verifyPathAndAddSlashSuffix(modRequest.getNewPath()));
            getClient().updateServerCertificate(updateSCRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
