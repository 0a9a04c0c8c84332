/*
 * Deletes one named inline policy from a role by copying the role and policy names from the CLI
 * request into a single DeleteRolePolicy call. No names are checked locally, and nothing is
 * printed on success. A request of any other type goes to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RoleDelPolicyRequest;
import com.amazonaws.services.identitymanagement.model.DeleteRolePolicyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMRoleDelPolicyDriver extends IAMDriver {
    
    private static final Log LOG = LogFactory.getLog(IAMRoleDelPolicyDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof RoleDelPolicyRequest) {
            LOG.debug("Deleting policy " + request);
            RoleDelPolicyRequest req = (RoleDelPolicyRequest)request;
            DeleteRolePolicyRequest deleteRolePolicyRequest = new DeleteRolePolicyRequest();
            deleteRolePolicyRequest.setRoleName(req.getRoleName());
            deleteRolePolicyRequest.setPolicyName(req.getPolicyName());
            // The role itself and its other policies are left untouched.
            getClient().deleteRolePolicy(deleteRolePolicyRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
