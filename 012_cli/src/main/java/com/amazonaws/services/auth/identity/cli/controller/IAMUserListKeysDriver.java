/*
 * Lists one page of a user's access keys: invokeRequestImpl copies the user name, marker and max
 * items into a ListAccessKeysRequest and logs each key's id followed by its status. It then logs
 * the truncation flag and, when truncated, the marker for the next page.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListKeysRequest;
import com.amazonaws.services.identitymanagement.model.AccessKeyMetadata;
import com.amazonaws.services.identitymanagement.model.ListAccessKeysRequest;
import com.amazonaws.services.identitymanagement.model.ListAccessKeysResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class IAMUserListKeysDriver extends IAMDriver {

	private static final Log LOG = LogFactory
			.getLog(IAMUserListKeysDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserListKeysRequest) {
			UserListKeysRequest req = (UserListKeysRequest) request;
			LOG.debug("Listing keys " + req);
			ListAccessKeysRequest listAccessKeysRequest = new ListAccessKeysRequest();
			listAccessKeysRequest.setUserName(req.getUserName());
			listAccessKeysRequest.setMarker(req.getMarker());
			// One call is made with the given marker and page size. Following further pages means
			// running again with the marker printed below.
			listAccessKeysRequest.setMaxItems(req.getMaxItems());
			ListAccessKeysResult result = this.getClient().listAccessKeys(
					listAccessKeysRequest);
			// Each key gives two info lines, id then status, so the output alternates between the
			// two for every key.
			for (AccessKeyMetadata key : result.getAccessKeyMetadata()) {
				LOG.info(key.getAccessKeyId());
				LOG.info(key.getStatus());
			}
			LOG.info("IsTruncated: " + result.getIsTruncated());
			// The marker is printed only for truncated results, because it is the value to pass
			// back to continue the listing.
			if (result.getIsTruncated()) {
				LOG.info("Marker: " + result.getMarker());
			}
		} else {
			// Any other request type ends the process with status 1 and a message naming the
			// request, without calling the service.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
