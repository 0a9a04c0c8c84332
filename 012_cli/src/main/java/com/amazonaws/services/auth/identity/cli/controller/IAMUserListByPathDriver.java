/*
 * Lists users whose path starts with a given prefix, one page per run: invokeRequestImpl copies
 * the path prefix, marker and max items into a ListUsersRequest and logs each returned user's ARN.
 * It then logs the truncation flag and, when the result is truncated, the marker.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListByPathRequest;
import com.amazonaws.services.identitymanagement.model.ListUsersRequest;
import com.amazonaws.services.identitymanagement.model.ListUsersResult;
import com.amazonaws.services.identitymanagement.model.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserListByPathDriver extends IAMDriver {

	private static final Log LOG = LogFactory
			.getLog(IAMUserListByPathDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserListByPathRequest) {
			LOG.debug("List users " + request);
			UserListByPathRequest req = (UserListByPathRequest) request;
			ListUsersRequest listUsersRequest = new ListUsersRequest();
			listUsersRequest.setPathPrefix(req.getListPath());
			// The marker and max items are passed through as given. The method makes one call and
			// does not loop over further pages itself.
			listUsersRequest.setMarker(req.getMarker());
			listUsersRequest.setMaxItems(req.getMaxItems());
			LOG.debug("List users by path prefix");
			ListUsersResult result = this.getClient().listUsers(
					listUsersRequest);
			for (User user : result.getUsers()) {
				LOG.info(user.getArn());
			}
			LOG.info("IsTruncated: " + result.getIsTruncated());
			// The marker is printed only for truncated results, since it is the value to pass back
			// as the marker to get the next page.
			if (result.getIsTruncated()) {
				LOG.info("Marker: " + result.getMarker());
			}
		} else {
			// A request of any other type exits with status 1 and a message naming it, without
			// listing.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
