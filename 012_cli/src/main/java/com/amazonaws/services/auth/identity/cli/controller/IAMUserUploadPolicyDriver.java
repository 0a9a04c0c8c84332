/*
 * Uploads an inline policy document for a user. The request must carry exactly one source: either
 * the policy text itself or a policy file whose contents Utils.readFile supplies. The chosen
 * document, the user name and the policy name are sent in a PutUserPolicyRequest through
 * getClient.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserUploadPolicyRequest;
import com.amazonaws.services.identitymanagement.model.PutUserPolicyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handle a {@link UserUploadPolicyRequest} request.
 */
public class IAMUserUploadPolicyDriver extends IAMDriver {

	private static final Log LOG = LogFactory.getLog(IAMUserUploadPolicyDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserUploadPolicyRequest) {
			UserUploadPolicyRequest req = (UserUploadPolicyRequest) request;

			LOG.debug("Uploading policy document" + req);
			// Three branches check the two sources. Neither set and both set go to Utils.exit with
			// status 1. The XOR branch, true when exactly one of them is null (for example, a file
			// given and no text), lets the method continue.
			if (req.getPolicyFile() == null && req.getPolicy() == null) {
				Utils.exit(1, "must specify policy document to upload", null);
			} else if (req.getPolicyFile() == null ^ req.getPolicy() == null) {
			} else {
				Utils.exit(1, "can specify only one of -f -o", null);
			}
			PutUserPolicyRequest policyRequest = new PutUserPolicyRequest();
			String policy = "";
			// Inline text is used when present; otherwise the file is read, and its contents are
			// debug-logged before use.
			if (req.getPolicy() != null)
				policyRequest.setPolicyDocument(req.getPolicy());
			else {
				policy = Utils.readFile(req.getPolicyFile());
				LOG.debug("Policy document from file is: " + policy);
				policyRequest.setPolicyDocument(policy);
			}
			policyRequest.setUserName(req.getUserName());
			policyRequest.setPolicyName(req.getPolicyName());
			getClient().putUserPolicy(policyRequest);
		} else {
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}
}
