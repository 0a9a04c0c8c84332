/*
 * Lists a user's signing certificates. A UserListCertsRequest supplies the user name for an IAM
 * ListSigningCertificates call made through the inherited client. For each certificate the ID and
 * status are logged, followed by the certificate body when the request asks for it. Requests of
 * another type go to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListCertsRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListSigningCertificatesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListSigningCertificatesResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.SigningCertificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserListCertsDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMUserListCertsDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {

	if (request instanceof UserListCertsRequest) {

	    UserListCertsRequest req = (UserListCertsRequest)request;

	    LOG.debug("Listing certs " + req);
	
	    ListSigningCertificatesRequest certificatesRequest = new ListSigningCertificatesRequest();
	    certificatesRequest.setUserName(req.getUserName());

	    ListSigningCertificatesResult result = getClient().listSigningCertificates(certificatesRequest);
	    for(SigningCertificate cert : result.getCertificates()) {

		// ID and status are written as separate info lines, so each certificate takes two lines of
		// output, or three when the body is included.
		LOG.info(cert.getCertificateId());
		LOG.info(cert.getStatus());

		if(req.isReturnBody()) {
		    LOG.info(cert.getCertificateBody());
		}
	    }

	} else {
	    Utils.exit(1, "request " + request + " is of an incorrect type.", null);
	}
    }

}
