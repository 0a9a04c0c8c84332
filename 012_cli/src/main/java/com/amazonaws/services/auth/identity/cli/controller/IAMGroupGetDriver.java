/*
 * Looks up one IAM group by name through the inherited client and logs its ARN, its ID and, under
 * a tab-indented "Users:" heading, the ARN of each member user. Any request that is not a
 * GroupGetRequest is handed to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupGetRequest;
import com.amazonaws.services.identitymanagement.model.GetGroupRequest;
import com.amazonaws.services.identitymanagement.model.GetGroupResult;
import com.amazonaws.services.identitymanagement.model.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class IAMGroupGetDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMGroupGetDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupGetRequest) {
            GroupGetRequest req = (GroupGetRequest) request;
            LOG.debug("Getting group " + req);
            
            /* Setup */
            GetGroupRequest getGroupRequest = new GetGroupRequest();
            // Only the group name is set. No marker or max-items are passed and IsTruncated is not
            // printed, so the user list is whatever single page the service returns.
            getGroupRequest.setGroupName(req.getGroupName());

            /* Get group. */
            GetGroupResult result = getClient().getGroup(getGroupRequest);
            
            /* Print results */
            LOG.info(result.getGroup().getArn());
            LOG.info(result.getGroup().getGroupId());
            LOG.info("\tUsers:");
            for (User user: result.getUsers()) {
                LOG.info("\t" + user.getArn());
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
