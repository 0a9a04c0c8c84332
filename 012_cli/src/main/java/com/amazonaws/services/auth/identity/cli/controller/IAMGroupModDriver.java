/*
 * Renames an IAM group, moves it to a new path, or both, with a single updateGroup call; nothing
 * is printed on success. Other request types go to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupModRequest;
import com.amazonaws.services.identitymanagement.model.UpdateGroupRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMGroupModDriver extends IAMDriver {
    
    private static final Log LOG = LogFactory.getLog(IAMGroupModDriver.class);

    @Override
    public void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupModRequest) {
            GroupModRequest req = (GroupModRequest) request;
            UpdateGroupRequest groupRequest = new UpdateGroupRequest();
            groupRequest.setGroupName(req.getGroupName());
            groupRequest.setNewGroupName(req.getNewGroupName());
            // The new path goes through verifyPathAndAddSlashSuffix before it is sent, the same
            // helper the instance profile create driver applies to its path.
            groupRequest.setNewPath(verifyPathAndAddSlashSuffix(req.getNewPath()));

            LOG.debug("Renaming/updating path for group with request: " + request);
            getClient().updateGroup(groupRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
