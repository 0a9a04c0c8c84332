/*
 * Changes the password of the calling identity. invokeRequestImpl copies the old and new passwords
 * from the UserChangePasswordRequest into a ChangePasswordRequest and sends it through the
 * inherited client.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserChangePasswordRequest;
import com.amazonaws.services.identitymanagement.model.ChangePasswordRequest;

public class IAMUserChangePasswordDriver extends IAMDriver {

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof UserChangePasswordRequest) {
            final UserChangePasswordRequest req = (UserChangePasswordRequest) request;

            // No user name is set on this request; only the two passwords are sent, and they are
            // not compared with each other here.
            final ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
            changePasswordRequest.setNewPassword(req.getNewPassword());
            changePasswordRequest.setOldPassword(req.getOldPassword());

            getClient().changePassword(changePasswordRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
