/*
 * Lists roles under a path prefix, printing each role's ARN and then the paging state. The prefix,
 * marker and max items are copied straight from the CLI request into ListRolesRequest. Unlike the
 * instance-profile listing, no "/" default is supplied here for a missing prefix.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RoleListByPathRequest;
import com.amazonaws.services.identitymanagement.model.ListRolesRequest;
import com.amazonaws.services.identitymanagement.model.ListRolesResult;
import com.amazonaws.services.identitymanagement.model.Role;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMRoleListByPathDriver extends IAMDriver {
    
    private static final Log LOG = LogFactory.getLog(IAMRoleListByPathDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof RoleListByPathRequest) {
            LOG.debug("List roles " + request);
            RoleListByPathRequest req = (RoleListByPathRequest)request; 
            ListRolesRequest listRolesRequest = new ListRolesRequest();
            // A null prefix is passed on unchanged, leaving the filtering to the service.
            listRolesRequest.setPathPrefix(req.getListPath());
            listRolesRequest.setMarker(req.getMarker());
            listRolesRequest.setMaxItems(req.getMaxItems());
            LOG.debug("List roles by path prefix");
            ListRolesResult result = getClient().listRoles(listRolesRequest);
            for (Role role: result.getRoles()) {
                LOG.info(role.getArn());
            }
            LOG.info("IsTruncated: " + result.getIsTruncated());
            // Only a truncated page prints the marker. Feeding it back as the marker of a later
            // run fetches the next page.
            if (result.getIsTruncated()) {
                LOG.info("Marker: " + result.getMarker());
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
