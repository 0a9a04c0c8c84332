/*
 * Uploads a server certificate built from files on disk. invokeRequestImpl requires the
 * certificate body file and the private key file and reads each whole through Utils.readFile. It
 * adds the chain file only when one is given, then sends an UploadServerCertificateRequest through
 * the inherited client. With verbose set, the new certificate's ARN and ID are logged afterwards.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.ServerCertUploadRequest;
import com.amazonaws.services.identitymanagement.model.UploadServerCertificateRequest;
import com.amazonaws.services.identitymanagement.model.UploadServerCertificateResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMServerCertUploadDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMServerCertUploadDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof ServerCertUploadRequest) {
            final ServerCertUploadRequest uploadRequest = (ServerCertUploadRequest) request;
            LOG.debug("Uploading server certificate: " + uploadRequest);

            // Both required files are checked before any file is read. A missing file leads to its
            // own Utils.exit call with code 1 and a message naming it.
            if (uploadRequest.getCertificateBodyFile() == null) {
                Utils.exit(1, "no public key certificate has been passed in", null);
            }
            if (uploadRequest.getPrivateKeyFile() == null) {
                Utils.exit(1, "no private key has been passed in", null);
            }

            final UploadServerCertificateRequest scUploadRequest = new UploadServerCertificateRequest();
            scUploadRequest.setServerCertificateName(uploadRequest.getServerCertificateName());
            // The path is normalised by the inherited verifyPathAndAddSlashSuffix, as in the
            // modify and user-create commands.
            scUploadRequest.setPath(verifyPathAndAddSlashSuffix(uploadRequest.getPath()));

            final String certBody = Utils.readFile(uploadRequest.getCertificateBodyFile());
            LOG.debug("Public key certificate body read from file is: " + certBody);
            scUploadRequest.setCertificateBody(certBody);

            final String priKey = Utils.readFile(uploadRequest.getPrivateKeyFile());
            scUploadRequest.setPrivateKey(priKey);

            // The chain is optional; with no chain file, setCertificateChain is never called and
            // the request carries no chain.
            if (uploadRequest.getCertificateChainFile() != null) {
                final String certChain = Utils.readFile(uploadRequest.getCertificateChainFile());
                LOG.debug("Public key certificate chain read from file is: " + certChain);
                scUploadRequest.setCertificateChain(certChain);
            }

            final UploadServerCertificateResult scUploadResult = getClient().uploadServerCertificate(scUploadRequest);
            // The ARN and ID are printed only in verbose mode; the upload itself happens either
            // way.
            if (uploadRequest.isVerbose()) {
                LOG.info(scUploadResult.getServerCertificateMetadata().getArn());
                LOG.info(scUploadResult.getServerCertificateMetadata().getServerCertificateId());
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
