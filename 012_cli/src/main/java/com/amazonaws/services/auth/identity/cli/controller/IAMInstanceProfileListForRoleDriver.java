/*
 * Lists the instance profiles that contain a named role, printing each profile's ARN and then
 * whether the result was cut short. The CLI request must be an InstanceProfileListForRoleRequest.
 * Its role name, marker and page size are copied unchanged into the IAM request, so no defaults
 * are applied here. Any other request type is sent to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileListForRoleRequest;
import com.amazonaws.services.identitymanagement.model.InstanceProfile;
import com.amazonaws.services.identitymanagement.model.ListInstanceProfilesForRoleRequest;
import com.amazonaws.services.identitymanagement.model.ListInstanceProfilesForRoleResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMInstanceProfileListForRoleDriver extends IAMDriver {
    
    private static final Log LOG = LogFactory.getLog(IAMInstanceProfileListForRoleDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof InstanceProfileListForRoleRequest) {
            InstanceProfileListForRoleRequest listRequest =
                (InstanceProfileListForRoleRequest)request;
            LOG.debug("Listing Instance Profiles for role: " + listRequest);
            ListInstanceProfilesForRoleRequest iipListRequest = new ListInstanceProfilesForRoleRequest();
            iipListRequest.setRoleName(listRequest.getRoleName());
            iipListRequest.setMarker(listRequest.getMarker());
            // A null marker or null max items is passed on as is, which leaves the starting point
            // and page size to the service.
            iipListRequest.setMaxItems(listRequest.getMaxItems());
            ListInstanceProfilesForRoleResult result = 
                getClient().listInstanceProfilesForRole(iipListRequest);
            for (InstanceProfile prof: result.getInstanceProfiles()) {
                LOG.info(prof.getArn());
            }
            LOG.info("IsTruncated: " + result.getIsTruncated());
            // When IsTruncated is true more profiles remain, and the printed marker is what the
            // next call must pass to resume.
            if (result.getIsTruncated()) {
                LOG.info("Marker: " + result.getMarker());
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
