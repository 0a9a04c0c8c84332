/*
 * Converts a GroupAddPolicyRequest into a PutGroupPolicyRequest. PolicyBuilder renders the effect,
 * actions and resources to a document string, which is sent with the group and policy names
 * through IAMDriver's client. Any other request type ends in Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupAddPolicyRequest;
import com.amazonaws.services.auth.identity.cli.policy.PolicyBuilder;
import com.amazonaws.services.identitymanagement.model.PutGroupPolicyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds a policy document from an effect, actions and resources, then attaches it inline to a
 * group under the given policy name.
 */
public class IAMGroupAddPolicyDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMGroupAddPolicyDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupAddPolicyRequest) {
            GroupAddPolicyRequest req = (GroupAddPolicyRequest) request;
            String doc = null;
            try {
                // A builder failure goes to Utils.exit with status 1, with its message appended
                // and the exception as cause.
                doc = PolicyBuilder.buildPolicy(req.getEffect(), req.getActions(), req.getResources());
            } catch (Exception e) {
                Utils.exit(1, "Error generating policy document from parameters. " + e.getMessage(), e);
            }
            PutGroupPolicyRequest policyRequest = new PutGroupPolicyRequest();
            policyRequest.setPolicyDocument(doc);
            policyRequest.setGroupName(req.getGroupName());
            policyRequest.setPolicyName(req.getPolicyName());
            // Logs the CLI request, not the generated document.
            LOG.debug("Calling putpolicy with request " + request);
            getClient().putGroupPolicy(policyRequest);
            // The document is printed only after putGroupPolicy returns, so a failing call prints
            // nothing and its exception propagates out of this method.
            if (req.isVerbose()) {
                LOG.info(doc);
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
