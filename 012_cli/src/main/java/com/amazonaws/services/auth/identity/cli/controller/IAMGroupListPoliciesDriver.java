/*
 * Shows the inline policies attached to an IAM group. With no policy name, it lists the group's
 * policy names one page at a time, using the marker and max-items from the request. In verbose
 * mode it also fetches and prints each policy's document after its name, then prints IsTruncated
 * and, if set, the next marker. With a policy name, it fetches just that one document. Documents
 * are passed through urlDecodePolicy before logging, and other request types go to Utils.exit with
 * status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupListPoliciesRequest;
import com.amazonaws.services.identitymanagement.model.GetGroupPolicyRequest;
import com.amazonaws.services.identitymanagement.model.GetGroupPolicyResult;
import com.amazonaws.services.identitymanagement.model.ListGroupPoliciesRequest;
import com.amazonaws.services.identitymanagement.model.ListGroupPoliciesResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMGroupListPoliciesDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMGroupListPoliciesDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupListPoliciesRequest) {
            GroupListPoliciesRequest req = (GroupListPoliciesRequest)request;
            LOG.debug("list policies " + req);

            if (req.getPolicyName() == null) {
                /* List ALL policies on an entity */
                LOG.debug("Listing all policies on an entity");
                ListGroupPoliciesRequest listPoliciesRequest = new ListGroupPoliciesRequest();
                // Built once outside the loop: the group name is fixed here and only the policy
                // name is overwritten on each pass.
                GetGroupPolicyRequest getPolicyRequest = new GetGroupPolicyRequest();

                listPoliciesRequest.setGroupName(req.getGroupName());
                listPoliciesRequest.setMarker(req.getMarker());
                listPoliciesRequest.setMaxItems(req.getMaxItems());

                getPolicyRequest.setGroupName(req.getGroupName());

                LOG.debug("Listing policies");
                ListGroupPoliciesResult listPoliciesResult = getClient().listGroupPolicies(listPoliciesRequest);
                for (String policy: listPoliciesResult.getPolicyNames()) {
                    LOG.info(policy);

                    // Verbose mode costs one extra getGroupPolicy call per listed name, so a page
                    // of 3 names takes 4 service calls in all.
                    if (req.isVerbose()) {
                        getPolicyRequest.setPolicyName(policy);
                        LOG.debug("Getting single policy");
                        GetGroupPolicyResult getPolicyResult = getClient().getGroupPolicy(getPolicyRequest);
                        LOG.info(urlDecodePolicy(getPolicyResult.getPolicyDocument()));
                    }
                }

                LOG.info("IsTruncated: " + listPoliciesResult.getIsTruncated());
                if (listPoliciesResult.getIsTruncated()) {
                    LOG.info("Marker: " + listPoliciesResult.getMarker());
                }
            } else {
                /* List SINGLE policy on an entity */
                GetGroupPolicyRequest getPolicyRequest = new GetGroupPolicyRequest();
                // A policy name selects this branch, where marker, max-items and the verbose flag
                // are not used.
                getPolicyRequest.setPolicyName(req.getPolicyName());
                getPolicyRequest.setGroupName(req.getGroupName());

                LOG.debug("Getting single policy");
                GetGroupPolicyResult getPolicyResult = getClient().getGroupPolicy(getPolicyRequest);
                LOG.info(urlDecodePolicy(getPolicyResult.getPolicyDocument()));
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
