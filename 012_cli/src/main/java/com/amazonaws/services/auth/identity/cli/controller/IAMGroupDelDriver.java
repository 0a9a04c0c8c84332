/*
 * Runs in a fixed order. When recursive, it fetches the group's members and inline policy names,
 * and for each non-empty list either logs it under a users or policies heading (noop) or removes
 * each member and deletes each policy; then, unless noop, it deletes the group. Noop without
 * recursive makes no service call, while noop with recursive makes only the two read calls. Any
 * service exception propagates, leaving earlier removals done and the group in place.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupDelRequest;
import com.amazonaws.services.identitymanagement.model.DeleteGroupPolicyRequest;
import com.amazonaws.services.identitymanagement.model.DeleteGroupRequest;
import com.amazonaws.services.identitymanagement.model.GetGroupRequest;
import com.amazonaws.services.identitymanagement.model.GetGroupResult;
import com.amazonaws.services.identitymanagement.model.ListGroupPoliciesRequest;
import com.amazonaws.services.identitymanagement.model.ListGroupPoliciesResult;
import com.amazonaws.services.identitymanagement.model.RemoveUserFromGroupRequest;
import com.amazonaws.services.identitymanagement.model.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Deletes a group. With the recursive flag it first removes the group's users and deletes its
 * inline policies; with noop it only lists them.
 */
public class IAMGroupDelDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMGroupDelDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupDelRequest) {
            GroupDelRequest req = (GroupDelRequest) request;
            boolean noop = req.isNoop();
            // Members and inline policies are cleared before the group delete at the end, since
            // IAM rejects deleting a group that still has them.
            if (req.isRecursive()) {
                GetGroupRequest getGroupRequest = new GetGroupRequest();
                getGroupRequest.setGroupName(req.getGroupName());
                GetGroupResult groupResult = getClient().getGroup(getGroupRequest);
                if (!groupResult.getUsers().isEmpty()) {
                    if (noop) {
                        LOG.info("users");
                        for (User user : groupResult.getUsers()) {
                            // Noop shows each member's ARN, indented by IAMDriver's TAB.
                            LOG.info(TAB + user.getArn());
                        }
                    } else {
                        // One request is reused and only the user name changes per member; the
                        // user is identified by name, not by the ARN that noop prints.
                        RemoveUserFromGroupRequest removeRequest = new RemoveUserFromGroupRequest();
                        removeRequest.setGroupName(req.getGroupName());
                        for (User user : groupResult.getUsers()) {
                            removeRequest.setUserName(user.getUserName());
                            LOG.debug("Removing user " + user.getUserName());
                            getClient().removeUserFromGroup(removeRequest);
                        }
                    }
                }
                ListGroupPoliciesRequest listPoliciesRequest = new ListGroupPoliciesRequest();
                listPoliciesRequest.setGroupName(req.getGroupName());
                // Only inline policy names are listed here, and this step runs whether or not the
                // group had members.
                ListGroupPoliciesResult policiesResult = getClient().listGroupPolicies(listPoliciesRequest);
                if (!policiesResult.getPolicyNames().isEmpty()) {
                    if (noop) {
                        LOG.info("policies");
                        for (String policy : policiesResult.getPolicyNames()) {
                            LOG.info(TAB + policy);
                        }
                    } else {
                        // Same reuse as for users: the group name is fixed and only the policy
                        // name changes per call.
                        DeleteGroupPolicyRequest deletePolicyRequest = new DeleteGroupPolicyRequest();
                        deletePolicyRequest.setGroupName(req.getGroupName());
                        for (String policy : policiesResult.getPolicyNames()) {
                            deletePolicyRequest.setPolicyName(policy);
                            LOG.debug("Deleting policy " + policy);
                            getClient().deleteGroupPolicy(deletePolicyRequest);
                        }
                    }
                }
            }
            // Deletion depends only on noop, so a non-recursive call goes straight to it.
            if (!noop) {
                DeleteGroupRequest deleteGroupRequest = new DeleteGroupRequest();
                deleteGroupRequest.setGroupName(req.getGroupName());
                LOG.debug("Deleting group");
                getClient().deleteGroup(deleteGroupRequest);
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
