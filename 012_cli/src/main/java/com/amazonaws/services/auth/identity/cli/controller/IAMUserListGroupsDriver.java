/*
 * Lists one page of the groups a user belongs to: invokeRequestImpl copies the user name, marker
 * and max items into a ListGroupsForUserRequest and logs each group's ARN. It then logs the
 * truncation flag and, when the result is truncated, the marker for continuing.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListGroupsRequest;
import com.amazonaws.services.identitymanagement.model.Group;
import com.amazonaws.services.identitymanagement.model.ListGroupsForUserRequest;
import com.amazonaws.services.identitymanagement.model.ListGroupsForUserResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserListGroupsDriver extends IAMDriver {

	private static final Log LOG = LogFactory
			.getLog(IAMUserListGroupsDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserListGroupsRequest) {
			UserListGroupsRequest req = (UserListGroupsRequest) request;
			LOG.debug("List user's group membership " + request);
			ListGroupsForUserRequest listGroupsForUserRequest = new ListGroupsForUserRequest();
			listGroupsForUserRequest.setUserName(req.getUserName());
			listGroupsForUserRequest.setMarker(req.getMarker());
			// Marker and max items pass through unchanged. Only the one page returned by this call
			// is printed, and no further pages are fetched.
			listGroupsForUserRequest.setMaxItems(req.getMaxItems());
			LOG.debug("List group membership");
			ListGroupsForUserResult result = this.getClient()
					.listGroupsForUser(listGroupsForUserRequest);
			for (Group group : result.getGroups()) {
				LOG.info(group.getArn());
			}
			LOG.info("IsTruncated: " + result.getIsTruncated());
			// The marker is logged only when the result is truncated, since only then is there a
			// next page to request with it.
			if (result.getIsTruncated()) {
				LOG.info("Marker: " + result.getMarker());
			}
		} else {
			// A request of any other type exits with status 1 and a message naming it, before any
			// list call.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
