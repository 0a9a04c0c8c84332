/*
 * Lists the users in a group by calling getGroup with the request's group name, marker and max
 * items, through the client that IAMDriver.invokeRequest prepares. It then logs each user's ARN,
 * the truncation flag and, when the result is truncated, the next marker. Other request types end
 * the process with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupListUsersRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetGroupResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Driver that sets up the client and invokes the command from the request
 */
public class IAMGroupListUsersDriver extends IAMDriver
{
	/**
     * Logger for this class
     */
	private final static Log LOG =
            LogFactory.getLog(IAMGroupListUsersDriver.class);
	
	@Override
	protected void invokeRequestImpl(CLIRequest request)
	{

		if (request instanceof GroupListUsersRequest)
		{
            GroupListUsersRequest req = (GroupListUsersRequest) request;
            LOG.debug("List users in group " + request);
            GetGroupRequest getGroupRequest = new GetGroupRequest();
            getGroupRequest.setGroupName(req.getGroupName());
            getGroupRequest.setMarker(req.getMarker());
            getGroupRequest.setMaxItems(req.getMaxItems());
            // Only the users from the result are used. Each call returns one page, and the caller
            // pages by running again with the printed marker.
            final GetGroupResult result = getClient().getGroup(getGroupRequest);
            
            for (User user : result.getUsers())
            {
            	LOG.info(user.getArn());
            }
            LOG.info("IsTruncated: " + result.getIsTruncated());
            // The marker is printed only when more users remain to be listed.
            if (result.getIsTruncated())
            	LOG.info("Marker: " + result.getMarker());
		}
		else
		{
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}

}
