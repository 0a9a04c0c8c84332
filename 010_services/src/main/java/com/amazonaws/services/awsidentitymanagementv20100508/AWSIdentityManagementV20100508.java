/*
 * Declares the client contract for an identity management service, covering users, groups, inline
 * policies, group membership, access keys, login profiles and passwords, the account password
 * policy and aliases, server and signing certificates, and MFA devices. Each operation takes one
 * model request object and either returns a matching result object directly or returns nothing.
 * Every operation declares AmazonServiceException and AmazonClientException. Fourteen operations
 * also have a no-argument overload. Three members lie outside the operation set: setEndpoint takes
 * an endpoint string, shutdown takes and returns nothing, and getCachedResponseMetadata maps a
 * request back to ResponseMetadata.
 */
package com.amazonaws.services.awsidentitymanagementv20100508;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.services.awsidentitymanagementv20100508.model.AddUserToGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ChangePasswordRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateAccessKeyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateAccessKeyResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateAccountAliasRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateGroupResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateLoginProfileRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateLoginProfileResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateUserRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateUserResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateVirtualMFADeviceRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateVirtualMFADeviceResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeactivateMFADeviceRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteAccessKeyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteAccountAliasRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteAccountPasswordPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteGroupPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteLoginProfileRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteServerCertificateRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteSigningCertificateRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteUserPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteUserRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteVirtualMFADeviceRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.EnableMFADeviceRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetAccountPasswordPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetAccountPasswordPolicyResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetAccountSummaryRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetAccountSummaryResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetGroupPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetGroupPolicyResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetGroupResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetLoginProfileRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetLoginProfileResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetServerCertificateRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetServerCertificateResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetUserPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetUserPolicyResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetUserRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.GetUserResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListAccessKeysRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListAccessKeysResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListAccountAliasesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListAccountAliasesResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupPoliciesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupPoliciesResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupsForUserRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupsForUserResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupsRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListGroupsResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListMFADevicesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListMFADevicesResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListServerCertificatesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListServerCertificatesResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListSigningCertificatesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListSigningCertificatesResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListUserPoliciesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListUserPoliciesResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListUsersRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListUsersResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListVirtualMFADevicesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListVirtualMFADevicesResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.PutGroupPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.PutUserPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.RemoveUserFromGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ResyncMFADeviceRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UpdateAccessKeyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UpdateAccountPasswordPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UpdateGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UpdateLoginProfileRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UpdateServerCertificateRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UpdateSigningCertificateRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UpdateUserRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UploadServerCertificateRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UploadServerCertificateResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UploadSigningCertificateRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UploadSigningCertificateResult;

/**
 * Operations split failures in two: AmazonServiceException when the service answers with an error,
 * and AmazonClientException when the call fails on the client side, for example when no response
 * arrives or the response cannot be read. Results come back as plain return values, not futures,
 * so each call hands its answer straight to the caller.
 */
public interface AWSIdentityManagementV20100508 {
  /**
   * Declares only the unchecked IllegalArgumentException, so a rejected endpoint string surfaces
   * as a runtime error rather than as one of the Amazon exceptions the operations declare.
   */
  public void setEndpoint(String endpoint) throws java.lang.IllegalArgumentException;
  /**
   * Void operations such as this one report success only by returning without an exception; to see
   * the effect, a caller reads it back, here through listAccountAliases.
   */
  public void deleteAccountAlias(DeleteAccountAliasRequest deleteAccountAliasRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * The same call without a request appears near the end of the interface, and only this form lets
   * a caller set request fields.
   */
  public ListGroupsResult listGroups(ListGroupsRequest listGroupsRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * Access keys have four operations spread through the interface: createAccessKey is the only one
   * that returns data, updateAccessKey and this delete return nothing, and listAccessKeys reads
   * the keys back.
   */
  public void deleteAccessKey(DeleteAccessKeyRequest deleteAccessKeyRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * Virtual MFA devices are handled by related calls elsewhere in the interface:
   * createVirtualMFADevice returns the new device, enableMFADevice and resyncMFADevice act on
   * devices, deactivateMFADevice is the counterpart of enabling, and this call removes one.
   */
  public void deleteVirtualMFADevice(DeleteVirtualMFADeviceRequest deleteVirtualMFADeviceRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * User inline policies use four operations: putUserPolicy writes one, getUserPolicy reads one
   * back, listUserPolicies lists them and this call removes one; group policies mirror the set
   * under the Group names.
   */
  public void deleteUserPolicy(DeleteUserPolicyRequest deleteUserPolicyRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * Returns nothing, so a written policy can only be checked afterwards with getUserPolicy.
   */
  public void putUserPolicy(PutUserPolicyRequest putUserPolicyRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * Server certificates are listed here, uploaded with uploadServerCertificate, fetched singly
   * with getServerCertificate, changed with updateServerCertificate and removed with
   * deleteServerCertificate; only upload, get and list return data.
   */
  public ListServerCertificatesResult listServerCertificates(ListServerCertificatesRequest listServerCertificatesRequest) throws AmazonServiceException, AmazonClientException;
  public GetUserPolicyResult getUserPolicy(GetUserPolicyRequest getUserPolicyRequest) throws AmazonServiceException, AmazonClientException;
  public void updateServerCertificate(UpdateServerCertificateRequest updateServerCertificateRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * Users are handled by createUser, getUser, updateUser, deleteUser and listUsers; update and
   * delete return nothing.
   */
  public void updateUser(UpdateUserRequest updateUserRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * Signing certificates have no get operation: they are uploaded, listed, updated and deleted,
   * and only upload and list return data.
   */
  public void updateSigningCertificate(UpdateSigningCertificateRequest updateSigningCertificateRequest) throws AmazonServiceException, AmazonClientException;
  public void deleteGroupPolicy(DeleteGroupPolicyRequest deleteGroupPolicyRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * Group changes mirror user changes: updateGroup and deleteGroup return nothing, while
   * createGroup and getGroup return results.
   */
  public void updateGroup(UpdateGroupRequest updateGroupRequest) throws AmazonServiceException, AmazonClientException;
  public ListUsersResult listUsers(ListUsersRequest listUsersRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * Every create operation except createAccountAlias returns a result object, as do both uploads;
   * all other write operations are void.
   */
  public CreateUserResult createUser(CreateUserRequest createUserRequest) throws AmazonServiceException, AmazonClientException;
  public void enableMFADevice(EnableMFADeviceRequest enableMFADeviceRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * The account password policy has get, update and delete operations, and each of them also
   * exists without a request parameter at the end of the interface.
   */
  public void deleteAccountPasswordPolicy(DeleteAccountPasswordPolicyRequest deleteAccountPasswordPolicyRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * Login profiles have create, get, update and delete operations; create and get return results,
   * while update and delete return nothing.
   */
  public GetLoginProfileResult getLoginProfile(GetLoginProfileRequest getLoginProfileRequest) throws AmazonServiceException, AmazonClientException;
  public UploadServerCertificateResult uploadServerCertificate(UploadServerCertificateRequest uploadServerCertificateRequest) throws AmazonServiceException, AmazonClientException;
  public CreateGroupResult createGroup(CreateGroupRequest createGroupRequest) throws AmazonServiceException, AmazonClientException;
  public void createAccountAlias(CreateAccountAliasRequest createAccountAliasRequest) throws AmazonServiceException, AmazonClientException;
  public void deleteUser(DeleteUserRequest deleteUserRequest) throws AmazonServiceException, AmazonClientException;
  public void deactivateMFADevice(DeactivateMFADeviceRequest deactivateMFADeviceRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * Group membership is changed by addUserToGroup and this call, both void; listGroupsForUser
   * reads membership from the user side.
   */
  public void removeUserFromGroup(RemoveUserFromGroupRequest removeUserFromGroupRequest) throws AmazonServiceException, AmazonClientException;
  public void deleteServerCertificate(DeleteServerCertificateRequest deleteServerCertificateRequest) throws AmazonServiceException, AmazonClientException;
  public CreateAccessKeyResult createAccessKey(CreateAccessKeyRequest createAccessKeyRequest) throws AmazonServiceException, AmazonClientException;
  public GetUserResult getUser(GetUserRequest getUserRequest) throws AmazonServiceException, AmazonClientException;
  public void resyncMFADevice(ResyncMFADeviceRequest resyncMFADeviceRequest) throws AmazonServiceException, AmazonClientException;
  public ListMFADevicesResult listMFADevices(ListMFADevicesRequest listMFADevicesRequest) throws AmazonServiceException, AmazonClientException;
  public CreateVirtualMFADeviceResult createVirtualMFADevice(CreateVirtualMFADeviceRequest createVirtualMFADeviceRequest) throws AmazonServiceException, AmazonClientException;
  public void updateAccessKey(UpdateAccessKeyRequest updateAccessKeyRequest) throws AmazonServiceException, AmazonClientException;
  public void addUserToGroup(AddUserToGroupRequest addUserToGroupRequest) throws AmazonServiceException, AmazonClientException;
  public GetGroupResult getGroup(GetGroupRequest getGroupRequest) throws AmazonServiceException, AmazonClientException;
  public ListAccountAliasesResult listAccountAliases(ListAccountAliasesRequest listAccountAliasesRequest) throws AmazonServiceException, AmazonClientException;
  public void deleteGroup(DeleteGroupRequest deleteGroupRequest) throws AmazonServiceException, AmazonClientException;
  public ListSigningCertificatesResult listSigningCertificates(ListSigningCertificatesRequest listSigningCertificatesRequest) throws AmazonServiceException, AmazonClientException;
  public UploadSigningCertificateResult uploadSigningCertificate(UploadSigningCertificateRequest uploadSigningCertificateRequest) throws AmazonServiceException, AmazonClientException;
  public void updateLoginProfile(UpdateLoginProfileRequest updateLoginProfileRequest) throws AmazonServiceException, AmazonClientException;
  public void deleteLoginProfile(DeleteLoginProfileRequest deleteLoginProfileRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * A password change has its own request type, separate from the login profile operations, and
   * like those write calls it returns nothing.
   */
  public void changePassword(ChangePasswordRequest changePasswordRequest) throws AmazonServiceException, AmazonClientException;
  public GetServerCertificateResult getServerCertificate(GetServerCertificateRequest getServerCertificateRequest) throws AmazonServiceException, AmazonClientException;
  public void putGroupPolicy(PutGroupPolicyRequest putGroupPolicyRequest) throws AmazonServiceException, AmazonClientException;
  public void deleteSigningCertificate(DeleteSigningCertificateRequest deleteSigningCertificateRequest) throws AmazonServiceException, AmazonClientException;
  public ListUserPoliciesResult listUserPolicies(ListUserPoliciesRequest listUserPoliciesRequest) throws AmazonServiceException, AmazonClientException;
  public ListAccessKeysResult listAccessKeys(ListAccessKeysRequest listAccessKeysRequest) throws AmazonServiceException, AmazonClientException;
  public ListGroupsForUserResult listGroupsForUser(ListGroupsForUserRequest listGroupsForUserRequest) throws AmazonServiceException, AmazonClientException;
  public GetGroupPolicyResult getGroupPolicy(GetGroupPolicyRequest getGroupPolicyRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * MFA devices have two separate listings, listMFADevices and this one, and both also have
   * no-argument forms below.
   */
  public ListVirtualMFADevicesResult listVirtualMFADevices(ListVirtualMFADevicesRequest listVirtualMFADevicesRequest) throws AmazonServiceException, AmazonClientException;
  public ListGroupPoliciesResult listGroupPolicies(ListGroupPoliciesRequest listGroupPoliciesRequest) throws AmazonServiceException, AmazonClientException;
  public CreateLoginProfileResult createLoginProfile(CreateLoginProfileRequest createLoginProfileRequest) throws AmazonServiceException, AmazonClientException;
  public void updateAccountPasswordPolicy(UpdateAccountPasswordPolicyRequest updateAccountPasswordPolicyRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * The account summary has both this request form and a no-argument form further down.
   */
  public GetAccountSummaryResult getAccountSummary(GetAccountSummaryRequest getAccountSummaryRequest) throws AmazonServiceException, AmazonClientException;
  public GetAccountPasswordPolicyResult getAccountPasswordPolicy(GetAccountPasswordPolicyRequest getAccountPasswordPolicyRequest) throws AmazonServiceException, AmazonClientException;
  /**
   * From here to getAccountPasswordPolicy() each method repeats an operation declared above but
   * takes no request, so nothing that a request object would carry can be set through these forms.
   */
  public ListGroupsResult listGroups() throws AmazonServiceException, AmazonClientException;
  public ListServerCertificatesResult listServerCertificates() throws AmazonServiceException, AmazonClientException;
  public ListUsersResult listUsers() throws AmazonServiceException, AmazonClientException;
  /**
   * Like its request form, this returns nothing, so success shows only as the absence of an
   * exception.
   */
  public void deleteAccountPasswordPolicy() throws AmazonServiceException, AmazonClientException;
  /**
   * Returns CreateAccessKeyResult just like the request form; the two differ only in what the
   * caller can pass in.
   */
  public CreateAccessKeyResult createAccessKey() throws AmazonServiceException, AmazonClientException;
  public GetUserResult getUser() throws AmazonServiceException, AmazonClientException;
  public ListMFADevicesResult listMFADevices() throws AmazonServiceException, AmazonClientException;
  public ListAccountAliasesResult listAccountAliases() throws AmazonServiceException, AmazonClientException;
  public ListSigningCertificatesResult listSigningCertificates() throws AmazonServiceException, AmazonClientException;
  public ListAccessKeysResult listAccessKeys() throws AmazonServiceException, AmazonClientException;
  public ListVirtualMFADevicesResult listVirtualMFADevices() throws AmazonServiceException, AmazonClientException;
  /**
   * With no argument, this form gives the caller no way to pass any policy settings, so whatever
   * it applies is left entirely to the implementation.
   */
  public void updateAccountPasswordPolicy() throws AmazonServiceException, AmazonClientException;
  public GetAccountSummaryResult getAccountSummary() throws AmazonServiceException, AmazonClientException;
  public GetAccountPasswordPolicyResult getAccountPasswordPolicy() throws AmazonServiceException, AmazonClientException;
  /**
   * Declares no exceptions and returns nothing, so it can sit in a finally block without extra
   * handling; the interface offers no way to ask whether it has already run.
   */
  public void shutdown();
  /**
   * Takes the request object passed to an operation rather than the result, so a caller who wants
   * this diagnostic data must keep a reference to that request; unlike the operations, it declares
   * no exceptions.
   */
  public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request);
}
