/*
 * Deletes a user and can first clear out what is attached to it. With the recursive flag set, it
 * lists the user's access keys, inline policies, signing certificates and groups, in that order.
 * For each list it either logs the items (noop) or deletes or detaches them one by one. The user
 * itself is deleted last, and only when noop is false. Each list call is made once with no marker,
 * so only the items that single call returns are handled.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserDelRequest;
import com.amazonaws.services.identitymanagement.model.AccessKeyMetadata;
import com.amazonaws.services.identitymanagement.model.DeleteAccessKeyRequest;
import com.amazonaws.services.identitymanagement.model.DeleteSigningCertificateRequest;
import com.amazonaws.services.identitymanagement.model.DeleteUserPolicyRequest;
import com.amazonaws.services.identitymanagement.model.DeleteUserRequest;
import com.amazonaws.services.identitymanagement.model.Group;
import com.amazonaws.services.identitymanagement.model.ListAccessKeysRequest;
import com.amazonaws.services.identitymanagement.model.ListAccessKeysResult;
import com.amazonaws.services.identitymanagement.model.ListGroupsForUserRequest;
import com.amazonaws.services.identitymanagement.model.ListGroupsForUserResult;
import com.amazonaws.services.identitymanagement.model.ListSigningCertificatesRequest;
import com.amazonaws.services.identitymanagement.model.ListSigningCertificatesResult;
import com.amazonaws.services.identitymanagement.model.ListUserPoliciesRequest;
import com.amazonaws.services.identitymanagement.model.ListUserPoliciesResult;
import com.amazonaws.services.identitymanagement.model.RemoveUserFromGroupRequest;
import com.amazonaws.services.identitymanagement.model.SigningCertificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserDelDriver extends IAMDriver {

	private static final Log LOG = LogFactory.getLog(IAMUserDelDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof UserDelRequest) {
			LOG.debug("UserDelRequest " + request);
			UserDelRequest req = (UserDelRequest) request;
			// noop governs both the recursive pass and the final delete. With noop true and
			// recursive false, the method makes no service call at all.
			boolean noop = req.isNoop();
			// Without this flag nothing attached to the user is listed or removed before the
			// delete below.
			if (req.isRecursive()) {
				ListAccessKeysRequest listAccessKeysRequest = new ListAccessKeysRequest();
				listAccessKeysRequest.setUserName(req.getUserName());
				ListAccessKeysResult result = this.getClient().listAccessKeys(
						listAccessKeysRequest);
				// An empty key list skips both the "accesskeys" header and any deletion, so noop
				// output shows headers only for non-empty categories.
				if (!result.getAccessKeyMetadata().isEmpty()) {
					if (noop) {
						LOG.info("accesskeys");
						for (AccessKeyMetadata key : result
								.getAccessKeyMetadata()) {
							LOG.info("\t" + key.getAccessKeyId());

						}
					} else {
						LOG.debug("Deleting access keys");
						// One request object is reused for every key. The user name is set once
						// and only the key id is overwritten each pass, so every call carries the
						// current key id.
						DeleteAccessKeyRequest accessKeyRequest = new DeleteAccessKeyRequest();
						accessKeyRequest
								.setUserName(req.getUserName());
						for (AccessKeyMetadata key : result
								.getAccessKeyMetadata()) {
							accessKeyRequest.setAccessKeyId(key
									.getAccessKeyId());
							LOG.debug("Deleting access key "
									+ key.getAccessKeyId());
							this.getClient().deleteAccessKey(accessKeyRequest);
						}
					}
				}
				// Policies are handled after keys. The order of these four blocks is the order in
				// which items are removed, and all of them run before the user delete.
				ListUserPoliciesRequest listPoliciesRequest = new ListUserPoliciesRequest();
				listPoliciesRequest.setUserName(req.getUserName());
				ListUserPoliciesResult policiesResult = this.getClient()
						.listUserPolicies(listPoliciesRequest);
				if (!policiesResult.getPolicyNames().isEmpty()) {
					if (noop) {
						LOG.info("policies");
						for (String policy : policiesResult.getPolicyNames()) {
							LOG.info("\t" + policy);
						}
					} else {
						LOG.debug("Deleting policies");
						// As with keys, the user name is set once and the policy name is replaced
						// for each policy before its delete call.
						DeleteUserPolicyRequest deletePolicyRequest = new DeleteUserPolicyRequest();
						deletePolicyRequest.setUserName(req.getUserName());
						for (String policy : policiesResult.getPolicyNames()) {
							deletePolicyRequest.setPolicyName(policy);
							LOG.debug("Deleting policy " + policy);
							this.getClient().deleteUserPolicy(
									deletePolicyRequest);
						}
					}
				}
				ListSigningCertificatesRequest certificatesRequest = new ListSigningCertificatesRequest();
				certificatesRequest.setUserName(req.getUserName());
				// Certificates are listed only after keys and policies have been processed, using
				// the same user name.
				ListSigningCertificatesResult certificatesResult = this
						.getClient().listSigningCertificates(
								certificatesRequest);
				if (!certificatesResult.getCertificates().isEmpty()) {
					if (noop) {
						LOG.info("certificates");
						for (SigningCertificate cert : certificatesResult
								.getCertificates()) {
							LOG.info("\t" + cert.getCertificateId());
						}
					} else {
						LOG.debug("Deleting certificates");
						// The certificate id is overwritten each pass on this shared request,
						// while the user name stays fixed.
						DeleteSigningCertificateRequest deleteCertificateRequest = new DeleteSigningCertificateRequest();
						deleteCertificateRequest.setUserName(req.getUserName());
						for (SigningCertificate cert : certificatesResult
								.getCertificates()) {
							deleteCertificateRequest.setCertificateId(cert
									.getCertificateId());
							LOG.debug("Deleting cert "
									+ cert.getCertificateId());
							this.getClient().deleteSigningCertificate(
									deleteCertificateRequest);
						}
					}
				}
				ListGroupsForUserRequest groupsRequest = new ListGroupsForUserRequest();
				groupsRequest.setUserName(req.getUserName());
				LOG.debug("Listing group memebership.");
				ListGroupsForUserResult groupsResult = this.getClient()
						.listGroupsForUser(groupsRequest);
				// In noop mode groups are shown by ARN, but removal below goes by group name,
				// because that is what RemoveUserFromGroupRequest takes.
				if (!groupsResult.getGroups().isEmpty()) {
					if (noop) {
						LOG.info("groups");
						for (Group group : groupsResult.getGroups()) {
							LOG.info("\t" + group.getArn());
						}
					} else {
						LOG.debug("Deleting groups");
						// Membership is removed rather than the groups themselves; each pass
						// changes only the group name on this shared request.
						RemoveUserFromGroupRequest removeUserFromGroupRequest = new RemoveUserFromGroupRequest();
						removeUserFromGroupRequest.setUserName(req
								.getUserName());
						for (Group group : groupsResult.getGroups()) {
							removeUserFromGroupRequest.setGroupName(group
									.getGroupName());
							LOG.debug("Deleting group " + group.getArn());
							this.getClient().removeUserFromGroup(
									removeUserFromGroupRequest);
						}
					}
				}
			}
			// The user delete runs only outside noop. In the recursive case it comes after all
			// four removal blocks have run.
			if (!noop) {
				DeleteUserRequest deleteUserRequest = new DeleteUserRequest();
				deleteUserRequest.setUserName(req.getUserName());
				LOG.debug("Deleting user");
				this.getClient().deleteUser(deleteUserRequest);
			}
		} else {
			// A request of any other type exits with status 1, before any list or delete call.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}
}
