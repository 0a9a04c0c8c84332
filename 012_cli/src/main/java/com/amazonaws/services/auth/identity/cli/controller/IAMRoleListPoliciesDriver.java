/*
 * Shows a role's inline policies in one of two modes, chosen by whether a policy name was given.
 * Without a name, a page of policy names is listed; in verbose mode each policy's document is
 * fetched and printed after its name, and the paging state follows. With a name, only that
 * policy's document is fetched and printed. Documents pass through the inherited urlDecodePolicy
 * helper because IAM returns them URL-encoded.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RoleListPoliciesRequest;
import com.amazonaws.services.identitymanagement.model.GetRolePolicyRequest;
import com.amazonaws.services.identitymanagement.model.GetRolePolicyResult;
import com.amazonaws.services.identitymanagement.model.ListRolePoliciesRequest;
import com.amazonaws.services.identitymanagement.model.ListRolePoliciesResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMRoleListPoliciesDriver extends IAMDriver {
    
    private static final Log LOG = LogFactory.getLog(IAMRoleListPoliciesDriver.class);
    
    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof RoleListPoliciesRequest) {
            RoleListPoliciesRequest req = (RoleListPoliciesRequest)request;
            LOG.debug("list policies " + req);
            if (req.getPolicyName() == null) {
                LOG.debug("Listing all policies on an entity");
                ListRolePoliciesRequest listPoliciesRequest = new ListRolePoliciesRequest();
                // The get request is created once with only the role name. Inside the loop just
                // the policy name is replaced, giving one GetRolePolicy call per listed name.
                GetRolePolicyRequest getPolicyRequest = new GetRolePolicyRequest();
                listPoliciesRequest.setRoleName(req.getRoleName());
                listPoliciesRequest.setMarker(req.getMarker());
                listPoliciesRequest.setMaxItems(req.getMaxItems());
                getPolicyRequest.setRoleName(req.getRoleName());
                LOG.debug("Listing policies");
                ListRolePoliciesResult listPoliciesResult =
                    getClient().listRolePolicies(listPoliciesRequest);
                // Verbose output costs one more service call per policy. For example, a page of 5
                // names makes 1 list call and 5 get calls.
                for (String policy: listPoliciesResult.getPolicyNames()) {
                    LOG.info(policy);
                    if (req.isVerbose()) {
                        getPolicyRequest.setPolicyName(policy);
                        LOG.debug("Getting single policy");
                        GetRolePolicyResult getPolicyResult = getClient().getRolePolicy(getPolicyRequest);
                        LOG.info(urlDecodePolicy(getPolicyResult.getPolicyDocument()));
                    }
                }
                
                // Paging state is printed once after the whole page, so in verbose mode it follows
                // the last policy document.
                LOG.info("IsTruncated: " + listPoliciesResult.getIsTruncated());
                if (listPoliciesResult.getIsTruncated()) {
                    LOG.info("Marker: " + listPoliciesResult.getMarker());
                }
            } else {
                // Marker and max items are not used in this branch, because a single named policy
                // is fetched directly.
                GetRolePolicyRequest getPolicyRequest = new GetRolePolicyRequest();
                getPolicyRequest.setPolicyName(req.getPolicyName());
                getPolicyRequest.setRoleName(req.getRoleName());
                LOG.debug("Getting single policy");
                GetRolePolicyResult getPolicyResult = getClient().getRolePolicy(getPolicyRequest);
                LOG.info(urlDecodePolicy(getPolicyResult.getPolicyDocument()));
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
