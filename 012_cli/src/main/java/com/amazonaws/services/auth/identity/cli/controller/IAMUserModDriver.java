/*
 * Renames a user or moves it to a new path. The current user name identifies the user, while the
 * new name and new path are copied from the CLI request. The new path first passes through
 * verifyPathAndAddSlashSuffix from the base driver, then the update is sent with getClient and no
 * result is printed.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserModRequest;
import com.amazonaws.services.identitymanagement.model.UpdateUserRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles a {@link UserModRequest} request.
 */
public class IAMUserModDriver extends IAMDriver {

	private static final Log LOG = LogFactory.getLog(IAMUserModDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserModRequest) {
			LOG.debug("UserModRequest " + request);
			UserModRequest req = (UserModRequest) request;

			UpdateUserRequest updateUserRequest = new UpdateUserRequest();
			// The new path is handed to the base class check before it reaches the service
			// request, rather than being copied as typed.
			updateUserRequest.setNewPath(verifyPathAndAddSlashSuffix(req.getNewPath()));
			updateUserRequest.setNewUserName(req.getNewUserName());
			updateUserRequest.setUserName(req.getUserName());
			getClient().updateUser(updateUserRequest);
		} else {
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}
}
