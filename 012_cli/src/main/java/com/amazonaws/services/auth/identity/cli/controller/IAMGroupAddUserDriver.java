/*
 * Casts the CLI request and reuses one AddUserToGroupRequest, setting the group name once and
 * changing only the user name on each pass.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupAddUserRequest;
import com.amazonaws.services.identitymanagement.model.AddUserToGroupRequest;

/**
 * Adds each listed user to one group, with one service call per user.
 */
public class IAMGroupAddUserDriver extends IAMDriver {

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupAddUserRequest) {
            GroupAddUserRequest req = (GroupAddUserRequest) request;
            AddUserToGroupRequest groupRequest = new AddUserToGroupRequest();
            groupRequest.setGroupName(req.getGroupName());
            // Calls run in list order. An empty list makes no call, a duplicate name is sent
            // again, and a failing call stops the loop with earlier users already added.
            for (String userName : req.getUserNames()) {
                groupRequest.setUserName(userName);
                getClient().addUserToGroup(groupRequest);
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
