/*
 * Removes one or more users from a single IAM group, issuing one removeUserFromGroup call per user
 * name. Other request types go to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupRemoveUserRequest;
import com.amazonaws.services.identitymanagement.model.RemoveUserFromGroupRequest;

public class IAMGroupRemoveUserDriver extends IAMDriver {

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupRemoveUserRequest) {
            GroupRemoveUserRequest req = (GroupRemoveUserRequest)request;
            RemoveUserFromGroupRequest groupRequest = new RemoveUserFromGroupRequest();
            groupRequest.setGroupName(req.getGroupName());

            // One request object is reused, with only the user name changed per pass. An empty
            // list makes no calls, and a call that throws ends the loop, leaving later names in
            // the group.
            for (String userName: req.getUserNames()) {
                groupRequest.setUserName(userName);
                getClient().removeUserFromGroup(groupRequest);
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
