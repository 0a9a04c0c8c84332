/*
 * Lists a user's access keys. A UserListKeysRequest supplies the user name for an IAM
 * ListAccessKeys call made through the client inherited from IAMDriver, and each key's ID and
 * status are logged. Any other request type goes to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListKeysRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.AccessKeyMetadata;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListAccessKeysRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListAccessKeysResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists the access keys of a user.
 *
 */
public final class IAMUserListKeysDriver extends IAMDriver {

    private static final Log LOG = LogFactory
	.getLog(IAMUserListKeysDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
	
	// The request arrives as a plain CLIRequest, so this check keeps the cast below from failing.
	if(request instanceof UserListKeysRequest) {
	    
	    UserListKeysRequest req = (UserListKeysRequest)request;

	    LOG.debug("Listing keys " + req);
	
	    ListAccessKeysRequest listAccessKeysRequest = new ListAccessKeysRequest();
	    listAccessKeysRequest.setUserName(req.getUserName());

	    ListAccessKeysResult result = getClient().listAccessKeys(listAccessKeysRequest);
	    
	    for(AccessKeyMetadata key : result.getAccessKeyMetadata()) {
		
		// ID and status are logged on separate info lines, giving two lines per key.
		LOG.info(key.getAccessKeyId());
		LOG.info(key.getStatus());
	    }
	
	} else {
	    Utils.exit(1, "request " + request + " is of an incorrect type.", null);
	}
    }
    
}
