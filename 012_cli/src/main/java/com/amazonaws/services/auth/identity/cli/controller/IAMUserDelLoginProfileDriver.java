/*
 * Removes a user's login profile: invokeRequestImpl carries only the user name from a
 * UserDelLoginProfileRequest into a DeleteLoginProfileRequest and sends it once through the
 * IAMDriver client.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserDelLoginProfileRequest;
import com.amazonaws.services.identitymanagement.model.DeleteLoginProfileRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserDelLoginProfileDriver extends IAMDriver {

	private static final Log LOG = LogFactory
			.getLog(IAMUserDelLoginProfileDriver.class);

	@Override
	public void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserDelLoginProfileRequest) {
			UserDelLoginProfileRequest req = (UserDelLoginProfileRequest) request;
			DeleteLoginProfileRequest deleteLoginProfileRequest = new DeleteLoginProfileRequest();
			deleteLoginProfileRequest.setUserName(req.getUserName());
			// The CLI request is logged, not the built service request. The line runs before the
			// call, so it appears even when the call fails.
			LOG.debug("Calling removeloginprofile with request " + request);
			this.getClient().deleteLoginProfile(deleteLoginProfileRequest);
		} else {
			// Any other request type exits with status 1 and a message naming the request, without
			// calling the service.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
