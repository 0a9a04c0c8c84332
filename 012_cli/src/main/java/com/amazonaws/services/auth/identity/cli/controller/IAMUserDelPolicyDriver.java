/*
 * Deletes one inline policy from a user: invokeRequestImpl copies the user name and policy name
 * from a UserDelPolicyRequest into a DeleteUserPolicyRequest and sends it once through the client
 * from IAMDriver.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserDelPolicyRequest;
import com.amazonaws.services.identitymanagement.model.DeleteUserPolicyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserDelPolicyDriver extends IAMDriver {

	private static final Log LOG = LogFactory
			.getLog(IAMUserDelPolicyDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserDelPolicyRequest) {
			// Logging happens before the cast, which is safe here because the instanceof check
			// above has already passed.
			LOG.debug("Deleting policy " + request);
			UserDelPolicyRequest req = (UserDelPolicyRequest) request;
			DeleteUserPolicyRequest deleteUserPolicyRequest = new DeleteUserPolicyRequest();
			deleteUserPolicyRequest.setUserName(req.getUserName());
			deleteUserPolicyRequest.setPolicyName(req.getPolicyName());
			this.getClient().deleteUserPolicy(deleteUserPolicyRequest);
		} else {
			// A request of any other type exits with status 1 and a message naming it, with no
			// delete sent.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
