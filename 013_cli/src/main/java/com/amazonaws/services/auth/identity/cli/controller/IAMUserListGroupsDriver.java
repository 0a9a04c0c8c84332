/*
 * Lists the groups a user belongs to. After confirming the request is a UserListGroupsRequest, it
 * passes the user name to an IAM ListGroupsForUser call through the inherited client and logs the
 * ARN of each group returned. Requests of any other type go to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListGroupsRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.Group;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupsForUserRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupsForUserResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserListGroupsDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMUserListGroupsDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {

	// The type test protects the cast that follows, because callers pass any CLIRequest.
	if (request instanceof UserListGroupsRequest) {

	    UserListGroupsRequest req = (UserListGroupsRequest) request;

	    LOG.debug("List user's group membership " + request);

	    ListGroupsForUserRequest listGroupsForUserRequest = new ListGroupsForUserRequest();
	    listGroupsForUserRequest.setUserName(req.getUserName());
	    
	    LOG.debug("List group membership");
	    
	    ListGroupsForUserResult result = getClient().listGroupsForUser(listGroupsForUserRequest);
	
	    // Each group ARN is a separate info line; a user in no groups produces no output.
	    for (Group group : result.getGroups()) {
		LOG.info(group.getArn());
	    }
	} else {
	    Utils.exit(1, "request " + request + " is of an incorrect type.", null);
	}
    }
}
