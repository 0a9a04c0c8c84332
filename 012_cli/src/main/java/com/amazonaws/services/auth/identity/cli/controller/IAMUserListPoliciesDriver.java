/*
 * Shows the inline policies attached to a user. With no policy name in the request, it lists the
 * user's policy names one page at a time. In verbose mode it also fetches and prints each listed
 * policy's document. With a policy name, it fetches just that one document. Documents pass through
 * urlDecodePolicy from the base driver before being logged, and all calls use the client from
 * getClient.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListPoliciesRequest;
import com.amazonaws.services.identitymanagement.model.GetUserPolicyRequest;
import com.amazonaws.services.identitymanagement.model.GetUserPolicyResult;
import com.amazonaws.services.identitymanagement.model.ListUserPoliciesRequest;
import com.amazonaws.services.identitymanagement.model.ListUserPoliciesResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles a {@link UserListPoliciesRequest} request.
 */
public class IAMUserListPoliciesDriver extends IAMDriver {

	private static final Log LOG = LogFactory.getLog(IAMUserListPoliciesDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserListPoliciesRequest) {
			UserListPoliciesRequest req = (UserListPoliciesRequest) request;
			LOG.debug("list policies " + req);
			// A null policy name selects listing; any non-null name, even one not among the user's
			// policies, goes straight to a single get.
			if (req.getPolicyName() == null) {
				LOG.debug("Listing all policies on an entity");

				ListUserPoliciesRequest listPoliciesRequest = new ListUserPoliciesRequest();
				// One get request is built ahead of the loop with only the user name set, and each
				// iteration just swaps in the current policy name, so every fetch targets the same
				// user.
				GetUserPolicyRequest getPolicyRequest = new GetUserPolicyRequest();
				listPoliciesRequest.setUserName(req.getUserName());
				listPoliciesRequest.setMarker(req.getMarker());
				listPoliciesRequest.setMaxItems(req.getMaxItems());
				getPolicyRequest.setUserName(req.getUserName());

				LOG.debug("Listing policies");
				ListUserPoliciesResult listPoliciesResult = getClient().listUserPolicies(listPoliciesRequest);
				GetUserPolicyResult getPolicyResult;

				for (String policy : listPoliciesResult.getPolicyNames()) {
					LOG.info(policy);
					// Verbose mode costs one extra getUserPolicy call per listed name; for
					// example, a page of 5 names makes 6 calls in all.
					if (req.isVerbose()) {
						getPolicyRequest.setPolicyName(policy);
						LOG.debug("Getting single policy");
						getPolicyResult = getClient().getUserPolicy(getPolicyRequest);
						LOG.info(urlDecodePolicy(getPolicyResult.getPolicyDocument()));
					}
				}
				LOG.info("IsTruncated: " + listPoliciesResult.getIsTruncated());
				// The marker is printed only for a truncated page, to be passed back as the marker
				// of the next listing call.
				if (listPoliciesResult.getIsTruncated())
					LOG.info("Marker: " + listPoliciesResult.getMarker());
			} else {
				// In this branch the request's marker and max-items are not used.
				GetUserPolicyRequest getPolicyRequest = new GetUserPolicyRequest();
				getPolicyRequest.setPolicyName(req.getPolicyName());
				getPolicyRequest.setUserName(req.getUserName());
				LOG.debug("Getting single policy");

				GetUserPolicyResult getPolicyResult = getClient().getUserPolicy(getPolicyRequest);
				LOG.info(urlDecodePolicy(getPolicyResult.getPolicyDocument()));
			}
		} else {
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}
}
