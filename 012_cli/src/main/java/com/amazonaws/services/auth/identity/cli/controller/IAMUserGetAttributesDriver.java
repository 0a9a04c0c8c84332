/*
 * Looks up one user by name with a single GetUser call, then logs the user's ARN and user id on
 * two separate info lines.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserGetAttributesRequest;
import com.amazonaws.services.identitymanagement.model.GetUserRequest;
import com.amazonaws.services.identitymanagement.model.GetUserResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class IAMUserGetAttributesDriver extends IAMDriver {
	private static final Log LOG = LogFactory
			.getLog(IAMUserGetAttributesDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserGetAttributesRequest) {
			UserGetAttributesRequest req = (UserGetAttributesRequest) request;
			LOG.debug("Getting user " + req);
			GetUserRequest getUserRequest = new GetUserRequest();
			getUserRequest.setUserName(req.getUserName());
			GetUserResult result = this.getClient().getUser(getUserRequest);
			// The ARN is logged before the user id. Both come from the same result, so this takes
			// one service call rather than two.
			LOG
					.info(result.getUser().getArn());
			LOG.info(result.getUser()
					.getUserId());
		} else {
			// A request of any other type exits with status 1 and a message naming it, before any
			// lookup.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}
}
