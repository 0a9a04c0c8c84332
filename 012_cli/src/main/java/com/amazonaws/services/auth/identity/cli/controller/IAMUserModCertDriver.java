/*
 * Changes the status of one of a user's signing certificates. The certificate id, user name and
 * status from the CLI request are copied into an UpdateSigningCertificateRequest and sent with the
 * client from getClient. Nothing from the call's result is printed, so success shows only in debug
 * logging.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserModCertRequest;
import com.amazonaws.services.identitymanagement.model.UpdateSigningCertificateRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles a {@link UserModCertRequest} request
 */
public class IAMUserModCertDriver extends IAMDriver {

	private static final Log LOG = LogFactory.getLog(IAMUserModCertDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserModCertRequest) {
			UserModCertRequest req = (UserModCertRequest) request;

			LOG.debug("MOdifying cert " + request);
			UpdateSigningCertificateRequest certificateRequest = new UpdateSigningCertificateRequest();
			certificateRequest.setCertificateId(req.getCertId());
			// The status is an enum in the CLI model, and its constant name is sent as the status
			// string, so renaming a constant changes what the service receives.
			certificateRequest.setStatus(req.getStatus().name());
			certificateRequest.setUserName(req.getUserName());
			getClient().updateSigningCertificate(certificateRequest);
		} else {
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}
}
