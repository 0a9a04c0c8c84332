/*
 * Deletes one access key of a user: invokeRequestImpl copies the key id and user name from a
 * UserDelKeyRequest onto a DeleteAccessKeyRequest and sends it once through the client from
 * IAMDriver.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserDelKeyRequest;
import com.amazonaws.services.identitymanagement.model.DeleteAccessKeyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserDelKeyDriver extends IAMDriver {

	private static final Log LOG = LogFactory
			.getLog(IAMUserDelKeyDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserDelKeyRequest) {
			UserDelKeyRequest req = (UserDelKeyRequest) request;
			LOG.debug("deleting key " + req);
			DeleteAccessKeyRequest deleteAccessKeyRequest = new DeleteAccessKeyRequest();
			deleteAccessKeyRequest.setAccessKeyId(req.getAccessKeyId());
			deleteAccessKeyRequest.setUserName(req.getUserName());
			this.getClient().deleteAccessKey(deleteAccessKeyRequest);
		} else {
			// A request of any other type ends the process with status 1 and a message naming it;
			// nothing is sent to the service.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
