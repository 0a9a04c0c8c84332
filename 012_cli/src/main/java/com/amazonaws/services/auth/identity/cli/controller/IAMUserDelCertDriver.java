/*
 * Deletes one signing certificate from a named user: invokeRequestImpl copies the certificate id
 * and user name from a UserDelCertRequest onto a DeleteSigningCertificateRequest and sends it once
 * through the client that IAMDriver supplies.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserDelCertRequest;
import com.amazonaws.services.identitymanagement.model.DeleteSigningCertificateRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserDelCertDriver extends IAMDriver {

	private static final Log LOG = LogFactory
			.getLog(IAMUserDelCertDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserDelCertRequest) {
			UserDelCertRequest req = (UserDelCertRequest) request;
			LOG.debug("Deleting Cert " + req);
			DeleteSigningCertificateRequest certificateRequest = new DeleteSigningCertificateRequest();
			certificateRequest.setCertificateId(req.getCertId());
			certificateRequest.setUserName(req.getUserName());
			this.getClient().deleteSigningCertificate(certificateRequest);
		} else {
			// Any other request type ends the process with status 1 and a message naming the
			// request, so no service call is made.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
