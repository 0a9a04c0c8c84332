/*
 * Uploads a signing certificate for a user and logs the certificate ID that the service assigns.
 * invokeRequestImpl takes the body either inline or from a file, not both. It sets the user name
 * and calls uploadSigningCertificate on the inherited client.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserAddCertRequest;
import com.amazonaws.services.identitymanagement.model.UploadSigningCertificateRequest;
import com.amazonaws.services.identitymanagement.model.UploadSigningCertificateResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserAddCertDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMUserAddCertDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof UserAddCertRequest) {
            final UserAddCertRequest req = (UserAddCertRequest) request;
            LOG.debug("Uploading certificate " + request);

            // Only one body source is allowed. Because != binds tighter than ^, the test is (cert
            // set) XOR (file set). With both set that is true ^ true = false, and the negation
            // makes it true, which selects the ambiguity exit.
            if (req.getCert() == null && req.getCertFile() == null) {
                Utils.exit(1, "no certificate has been passed in", null);
            } else if (!(req.getCert() != null ^ req.getCertFile() != null)) {
                // we have both of these! ambiguous!
                Utils.exit(1, "can only specify one of -c -o", null);
            }

            final UploadSigningCertificateRequest certificateRequest = new UploadSigningCertificateRequest();
            // Inline text takes precedence; the file branch runs only when no inline body is
            // present.
            if (req.getCert() != null) {
                certificateRequest.setCertificateBody(req.getCert());
            } else {
                final String certBody = Utils.readFile(req.getCertFile());
                LOG.debug("certificate body read from file is : " + certBody);
                certificateRequest.setCertificateBody(certBody);
            }

            certificateRequest.setUserName(req.getUserName());

            final UploadSigningCertificateResult result = getClient().uploadSigningCertificate(certificateRequest);
            LOG.info(result.getCertificate().getCertificateId());
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
