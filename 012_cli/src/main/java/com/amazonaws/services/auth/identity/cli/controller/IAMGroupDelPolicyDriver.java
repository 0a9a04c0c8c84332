package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupDelPolicyRequest;
import com.amazonaws.services.identitymanagement.model.DeleteGroupPolicyRequest;

/**
 * Deletes a single inline policy from a group.
 */
public class IAMGroupDelPolicyDriver extends IAMDriver {

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupDelPolicyRequest) {
            GroupDelPolicyRequest req = (GroupDelPolicyRequest) request;
            DeleteGroupPolicyRequest deleteRequest = new DeleteGroupPolicyRequest();
            deleteRequest.setGroupName(req.getGroupName());
            deleteRequest.setPolicyName(req.getPolicyName());
            getClient().deleteGroupPolicy(deleteRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
