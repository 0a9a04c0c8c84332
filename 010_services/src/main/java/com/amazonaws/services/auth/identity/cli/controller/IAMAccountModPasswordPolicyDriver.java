/*
 * Copies the six parsed password-policy options from an AccountModPasswordPolicyRequest onto an
 * SDK update request and sends it through the inherited client. Other request types end the
 * program with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.AccountModPasswordPolicyRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.identitymanagement.model.UpdateAccountPasswordPolicyRequest;

public class IAMAccountModPasswordPolicyDriver extends IAMDriver {
    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof AccountModPasswordPolicyRequest) {
            AccountModPasswordPolicyRequest req = (AccountModPasswordPolicyRequest) request;
            UpdateAccountPasswordPolicyRequest updateAccountPasswordPolicyRequest = new UpdateAccountPasswordPolicyRequest();
            // Each value is passed through as the boxed Integer or Boolean read from the command
            // line. An option the user left out therefore stays null in the outgoing request
            // rather than becoming 0 or false.
            updateAccountPasswordPolicyRequest.setMinimumPasswordLength(req.getMinimumPasswordLength());
            updateAccountPasswordPolicyRequest.setRequireLowercaseCharacters(req.getRequireLowercase());
            updateAccountPasswordPolicyRequest.setRequireUppercaseCharacters(req.getRequireUppercase());
            updateAccountPasswordPolicyRequest.setRequireNumbers(req.getRequireNumbers());
            updateAccountPasswordPolicyRequest.setRequireSymbols(req.getRequireSymbols());
            updateAccountPasswordPolicyRequest.setAllowUsersToChangePassword(req.getAllowUsersToChangePassword());
            this.getClient().updateAccountPasswordPolicy(updateAccountPasswordPolicyRequest);
        } else {
            Utils.exit(1, "request " + request
                    + " is of an incorrect type.", null);
        }
    }
}
