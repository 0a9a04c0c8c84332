/*
 * Changes a password. For a UserChangePasswordRequest it copies the old and new passwords into an
 * SDK ChangePasswordRequest and sends it through the inherited client. Any other request type ends
 * the program with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserChangePasswordRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ChangePasswordRequest;

public class IAMUserChangePasswordDriver extends IAMDriver {

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof UserChangePasswordRequest) {
            UserChangePasswordRequest req = (UserChangePasswordRequest) request;
            // Both values come from options that the request model marks as required, so they are
            // set here without a null check.
            ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
            changePasswordRequest.setNewPassword(req.getNewPassword());
            changePasswordRequest.setOldPassword(req.getOldPassword());
            this.getClient().changePassword(changePasswordRequest);
        } else {
            Utils.exit(1, "request " + request
                    + " is of an incorrect type.", null);
        }
    }

}
