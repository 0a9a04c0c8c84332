/*
 * Checks that the CLI request is a UserListByPathRequest and turns its list path into the path
 * prefix of an IAM ListUsers call sent through the inherited client. It then logs each returned
 * user's ARN at info level. A request of any other type goes to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListByPathRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListUsersRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListUsersResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists users by path prefix.
 *
 */
public class IAMUserListByPathDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMUserListByPathDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
      
      // Guards the cast on the following lines, since the request arrives typed only as
      // CLIRequest.
      if (request instanceof UserListByPathRequest) {
	    
	    LOG.debug("List users " + request);
	    
	    UserListByPathRequest req = (UserListByPathRequest)request;
	    
	    String path = req.getListPath();
	
	    ListUsersRequest listUsersRequest = new ListUsersRequest();
	    listUsersRequest.setPathPrefix(path);
	    LOG.debug("List users by path prefix");
	    ListUsersResult result = getClient().listUsers(listUsersRequest);
	
	    // One info line per user ARN; a result with no users produces no output.
	    for(User user : result.getUsers()) {
		LOG.info(user.getArn());
	    }
        } else {
            Utils.exit(1,
                "request " + request + " is of an incorrect type.", null);
        }
    }
}
