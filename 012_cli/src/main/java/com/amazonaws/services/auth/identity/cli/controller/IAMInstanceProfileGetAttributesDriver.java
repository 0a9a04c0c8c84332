/*
 * Fetches one instance profile by name and logs its ARN and its ID, one per line. When the request
 * asks to print roles, it follows these with the ARN of each attached role. A missing profile
 * name, or a request of another type, goes to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileGetAttributesRequest;
import com.amazonaws.services.identitymanagement.model.GetInstanceProfileRequest;
import com.amazonaws.services.identitymanagement.model.GetInstanceProfileResult;
import com.amazonaws.services.identitymanagement.model.Role;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Driver for getting attributes of an Instance Profile
 * @see InstanceProfileGetAttributesRequest
 */
public class IAMInstanceProfileGetAttributesDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMInstanceProfileGetAttributesDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof InstanceProfileGetAttributesRequest) {
            InstanceProfileGetAttributesRequest getAttributesRequest = (InstanceProfileGetAttributesRequest)request;
            LOG.debug("Getting Instance Profile: " + getAttributesRequest);

            if (getAttributesRequest.getInstanceProfileName() == null) {
                Utils.exit(1, "no Instance Profile name has been passed in.", null);
            }

            // Get Instance Profile Attributes
            GetInstanceProfileRequest iipGetAttributesRequest = new GetInstanceProfileRequest();
            iipGetAttributesRequest.setInstanceProfileName(getAttributesRequest.getInstanceProfileName());
            // A single getInstanceProfile call supplies everything printed, so the role list costs
            // no extra service request.
            GetInstanceProfileResult iipGetResult = getClient().getInstanceProfile(iipGetAttributesRequest);

            LOG.info(iipGetResult.getInstanceProfile().getArn());
            LOG.info(iipGetResult.getInstanceProfile().getInstanceProfileId());

            // With role printing off, only two lines are logged. With it on and two roles
            // attached, four lines are logged.
            if (getAttributesRequest.getPrintRole()) {
                for (Role r : iipGetResult.getInstanceProfile().getRoles()) {
                    LOG.info(r.getArn());
                }
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
