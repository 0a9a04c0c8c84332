/*
 * Deactivates an MFA device for a user. invokeRequestImpl copies the user name and the device
 * serial number from the UserDeactivateMFADeviceRequest into a DeactivateMFADeviceRequest and
 * sends it through the inherited client. Nothing is printed on success, and any other request type
 * goes to Utils.exit with code 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserDeactivateMFADeviceRequest;
import com.amazonaws.services.identitymanagement.model.DeactivateMFADeviceRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserDeactivateMFADeviceDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMUserDeactivateMFADeviceDriver.class);

    @Override
    public void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof UserDeactivateMFADeviceRequest) {
            final UserDeactivateMFADeviceRequest req = (UserDeactivateMFADeviceRequest) request;
            final DeactivateMFADeviceRequest deactivateMFADeviceRequest = new DeactivateMFADeviceRequest();
            deactivateMFADeviceRequest.setUserName(req.getUserName());
            // Both values are passed on as given; the serial number selects which of the user's
            // devices is deactivated.
            deactivateMFADeviceRequest.setSerialNumber(req.getSerialNumber());
            LOG.debug("Calling deactivatemfadevice with request " + request);
            getClient().deactivateMFADevice(deactivateMFADeviceRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
