/*
 * Changes the status of one of a user's access keys. The key id, user name and status are copied
 * from the CLI request into an UpdateAccessKeyRequest, which is sent with the client from
 * getClient. The call's result is not read, so only debug logging marks progress.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserModKeyRequest;
import com.amazonaws.services.identitymanagement.model.UpdateAccessKeyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles a {@link UserModKeyRequest} request
 */
public class IAMUserModKeyDriver extends IAMDriver {

	private static final Log LOG = LogFactory.getLog(IAMUserModKeyDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserModKeyRequest) {
			UserModKeyRequest req = (UserModKeyRequest) request;

			LOG.debug("Modifying keys " + req);
			UpdateAccessKeyRequest accessKeyRequest = new UpdateAccessKeyRequest();
			// The CLI status enum's constant name becomes the status string, so renaming a
			// constant changes what is sent.
			accessKeyRequest.setStatus(req.getStatus().name());
			accessKeyRequest.setAccessKeyId(req.getKeyId());
			accessKeyRequest.setUserName(req.getUserName());
			LOG.debug("Updating accesskey status");
			getClient().updateAccessKey(accessKeyRequest);
		} else {
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}
}
