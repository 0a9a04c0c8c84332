/*
 * Lists a user's MFA devices. A UserListMFADevicesRequest gives the user name for an IAM
 * ListMFADevices call through the inherited client, and the serial number of each device is
 * logged. A request of any other type goes to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserListMFADevicesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListMFADevicesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListMFADevicesResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.MFADevice;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists the MFA devices of a user.
 *
 */
public class IAMUserListMFADevicesDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMUserListMFADevicesDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {

	// Guards the cast, since the driver receives requests only as CLIRequest.
	if (request instanceof UserListMFADevicesRequest) {

	    UserListMFADevicesRequest req = (UserListMFADevicesRequest)request;

	    ListMFADevicesRequest listMFADevicesRequest = new ListMFADevicesRequest();
	    listMFADevicesRequest.setUserName(req.getUserName());

	    LOG.debug("Calling listmfadevice with request " + request);
	    ListMFADevicesResult res = getClient().listMFADevices(listMFADevicesRequest);

	    for(MFADevice device : res.getMFADevices()) {
		// One info line per device serial number; a user with no devices produces no output.
		LOG.info(device.getSerialNumber());
	    }
	} else {
	    Utils.exit(1, "request " + request + " is of an incorrect type.", null);
	}
    }
}
