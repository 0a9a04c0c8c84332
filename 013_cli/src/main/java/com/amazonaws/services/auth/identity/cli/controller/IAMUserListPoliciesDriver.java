/*
 * Lists or shows a user's inline policies through IAM. With no policy name in the
 * UserListPoliciesRequest, it lists the user's policy names and, in verbose mode, fetches and
 * prints each policy document. With a name, it fetches just that one document. Fetched documents
 * pass through urlDecodePolicy before logging, and requests of the wrong type go to Utils.exit
 * with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListPoliciesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetUserPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetUserPolicyResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListUserPoliciesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListUserPoliciesResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Lists the policies of a user, or shows a single named policy.
 * </p>
 * 
 */
public class IAMUserListPoliciesDriver extends IAMDriver {

    private static final Log LOG = LogFactory
	.getLog(IAMUserListPoliciesDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
	
	if (request instanceof UserListPoliciesRequest) {
	    
	    UserListPoliciesRequest req = (UserListPoliciesRequest)request;
	    
	    LOG.debug("list policies " + req);
	
	    // Only a null policy name selects list mode; any non-null name goes to the single-policy
	    // branch.
	    if(req.getPolicyName() == null) {
		LOG.debug("Listing all policies on an entity");
		ListUserPoliciesRequest listPoliciesRequest = new ListUserPoliciesRequest();
		// One GetUserPolicyRequest is built before the loop and reused. The user name stays fixed,
		// and only the policy name is replaced on each verbose iteration.
		GetUserPolicyRequest getPolicyRequest = new GetUserPolicyRequest();
		listPoliciesRequest.setUserName(req.getUserName());
		getPolicyRequest.setUserName(req.getUserName());
		LOG.debug("Listing policies");
		ListUserPoliciesResult listPoliciesResult = getClient().listUserPolicies(listPoliciesRequest);
		
		for(String policy : listPoliciesResult.getPolicyNames()) {
		    LOG.info(policy);
		    
		    if(req.isVerbose()) {
			getPolicyRequest.setPolicyName(policy);
			LOG.debug("Getting single policy");
			GetUserPolicyResult getPolicyResult = getClient().getUserPolicy(getPolicyRequest);
			// In verbose mode each policy costs one extra service call, and its name line is
			// followed by its decoded document.
			LOG.info(urlDecodePolicy(getPolicyResult.getPolicyDocument()));
		    }
		}
	    } else {
		GetUserPolicyRequest getPolicyRequest = new GetUserPolicyRequest();
		getPolicyRequest.setPolicyName(req.getPolicyName()); 
		getPolicyRequest.setUserName(req.getUserName());
		LOG.debug("Getting single policy");
		GetUserPolicyResult getPolicyResult = getClient().getUserPolicy(getPolicyRequest);
		LOG.info(urlDecodePolicy(getPolicyResult.getPolicyDocument()));
	    }
	} else {
	    Utils.exit(1,
		"request " + request + " is of an incorrect type.", null);
	}
    }

    /**
     * URL-decodes a policy document with the UTF_8 charset name; for example, %7B becomes {. If
     * the charset is reported unsupported, Utils.exit is called with status 1 and the exception,
     * and null is returned if that call comes back.
     */
    private String urlDecodePolicy(final String policy) {
					
	String decodedPolicy = null;
	try {
	    decodedPolicy = URLDecoder.decode(policy, UTF_8);
	} catch (UnsupportedEncodingException e) {
	    Utils.exit(1, e.getMessage(), e);
	}
	
	return decodedPolicy;
    }
}
