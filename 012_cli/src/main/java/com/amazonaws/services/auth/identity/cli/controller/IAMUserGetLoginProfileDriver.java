/*
 * Checks whether a user has a login profile: it calls getLoginProfile, discards the result and, if
 * the call returns, logs that the profile exists.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserGetLoginProfileRequest;
import com.amazonaws.services.identitymanagement.model.GetLoginProfileRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserGetLoginProfileDriver extends IAMDriver {

	private static final Log LOG = LogFactory
			.getLog(IAMUserGetLoginProfileDriver.class);

	@Override
	public void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserGetLoginProfileRequest) {
			UserGetLoginProfileRequest req = (UserGetLoginProfileRequest) request;
			GetLoginProfileRequest getLoginProfileRequest = new GetLoginProfileRequest();
			getLoginProfileRequest.setUserName(req.getUserName());
			LOG.debug("Calling getloginprofile with request " + request);
			this.getClient().getLoginProfile(getLoginProfileRequest);
			// This message is reached only when the call above returns normally. An exception from
			// the client skips it, so it is printed only after a successful lookup.
			LOG.info("Login Profile exists for user " + req.getUserName());

		} else {
			// Any other request type exits with status 1 and a message naming the request.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
