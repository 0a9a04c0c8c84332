/*
 * Creates a user and, when asked, an access key and group memberships. invokeRequestImpl first
 * looks up every named group, then creates the user under a normalised path and optionally creates
 * and logs an access key. It then adds the user to each group and, with verbose set, logs the
 * user's ARN and ID. Nothing undoes an earlier call when a later one fails, so a failure after
 * createUser leaves the user in place.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserCreateRequest;
import com.amazonaws.services.identitymanagement.model.AddUserToGroupRequest;
import com.amazonaws.services.identitymanagement.model.CreateAccessKeyRequest;
import com.amazonaws.services.identitymanagement.model.CreateAccessKeyResult;
import com.amazonaws.services.identitymanagement.model.CreateUserRequest;
import com.amazonaws.services.identitymanagement.model.CreateUserResult;
import com.amazonaws.services.identitymanagement.model.GetGroupRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserCreateDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMUserCreateDriver.class);

    @Override
    public void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof UserCreateRequest) {
            final UserCreateRequest req = (UserCreateRequest) request;

            // A null or empty group list skips both the lookups and the memberships; the same test
            // guards the membership loop further down.
            if (req.getGroupNames() != null && !req.getGroupNames().isEmpty()) {
                for (final String groupName : req.getGroupNames()) {
                    // check that the group exists before creating the user
                    final GetGroupRequest getGroupRequest = new GetGroupRequest();
                    getGroupRequest.setGroupName(groupName);
                    // minimise results to 1
                    getGroupRequest.setMaxItems(1);
                    // The result is discarded; the call serves only to fail on an unknown group
                    // before createUser runs. For example, a misspelt group name stops the command
                    // before any user is made.
                    getClient().getGroup(getGroupRequest);
                }
            }

            final CreateUserRequest createUserRequest = new CreateUserRequest();
            createUserRequest.setPath(verifyPathAndAddSlashSuffix(req.getPath()));
            createUserRequest.setUserName(req.getUserName());

            LOG.debug("Creating user with request " + request);
            final CreateUserResult createUserResult = getClient().createUser(createUserRequest);

            // With the create-key flag set, the new user's key ID and secret are logged right
            // after creation, before any group is joined.
            if (req.isCreateKey()) {
                LOG.debug("creating accesskey with request " + request);
                final CreateAccessKeyRequest accessKeyRequest = new CreateAccessKeyRequest();
                accessKeyRequest.setUserName(req.getUserName());

                LOG.debug("Creating accesskey with request " + request);
                final CreateAccessKeyResult accessKeyResult = getClient().createAccessKey(accessKeyRequest);
                LOG.info(accessKeyResult.getAccessKey().getAccessKeyId());
                LOG.info(accessKeyResult.getAccessKey().getSecretAccessKey());
            }

            // Memberships are added one group at a time, in list order. A duplicate name in the
            // list leads to a second addUserToGroup call for the same group.
            if (req.getGroupNames() != null && !req.getGroupNames().isEmpty()) {
                for (final String group : req.getGroupNames()) {
                    final AddUserToGroupRequest groupRequest = new AddUserToGroupRequest();
                    groupRequest.setGroupName(group);
                    groupRequest.setUserName(req.getUserName());
                    LOG.debug("Adding user to group " + groupRequest);
                    getClient().addUserToGroup(groupRequest);
                }
            }

            if (req.isVerbose()) {
                LOG.info(createUserResult.getUser().getArn());
                LOG.info(createUserResult.getUser().getUserId());
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
