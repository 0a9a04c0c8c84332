/*
 * Attaches an inline policy to a user. The policy document is generated by PolicyBuilder from an
 * effect, a list of actions and a list of resources. invokeRequestImpl builds the document first,
 * then sends a PutUserPolicyRequest with the document and the user and policy names. With verbose
 * set, it logs the document.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserAddPolicyRequest;
import com.amazonaws.services.auth.identity.cli.policy.PolicyBuilder;
import com.amazonaws.services.identitymanagement.model.PutUserPolicyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserAddPolicyDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMUserAddPolicyDriver.class);

    @Override
    public void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof UserAddPolicyRequest) {
            final UserAddPolicyRequest req = (UserAddPolicyRequest) request;
            String doc = null;
            try {
                LOG.debug("Generating policy doc from request " + request);
                // Any exception from PolicyBuilder is caught and passed to Utils.exit with its
                // message and cause. The document stays null until buildPolicy returns.
                doc = PolicyBuilder.buildPolicy(req.getEffect(), req.getActions(), req.getResources());
            } catch (Exception e) {
                Utils.exit(1, "Error generating policy document from parameters. " + e.getMessage(), e);
            }
            final PutUserPolicyRequest policyRequest = new PutUserPolicyRequest();
            policyRequest.setPolicyDocument(doc);
            policyRequest.setUserName(req.getUserName());
            policyRequest.setPolicyName(req.getPolicyName());
            LOG.debug("Calling putpolicy with request " + request + " and policy document: ");
            LOG.debug(doc);
            getClient().putUserPolicy(policyRequest);
            // The document is echoed only after putUserPolicy returns, so verbose output appears
            // only after the call has completed.
            if (req.isVerbose()) {
                LOG.info(doc);
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
