package com.amazonaws.services.awsidentitymanagementv20100508;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.services.awsidentitymanagementv20100508.model.AddUserToGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateAccessKeyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateAccessKeyResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateAccountAliasRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateGroupResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateLoginProfileRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateLoginProfileResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateUserRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateUserResult;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeactivateMFADeviceRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteAccessKeyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteAccountAliasRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteGroupPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteLoginProfileRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteServerCertificateRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteSigningCertificateRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteUserPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.DeleteUserRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.EnableMFADeviceRequest;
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
import com.amazonaws.services.awsidentitymanagementv20100508.model.PutGroupPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.PutUserPolicyRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.RemoveUserFromGroupRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ResyncMFADeviceRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.UpdateAccessKeyRequest;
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
 * Interface for accessing Identity and Access Management (IAM) (v2010-05-08).
 */
public interface AWSIdentityManagementV20100508 {
    
    /** 
     * Overrides the default endpoint for this client.
     */ 
    public void setEndpoint(String endpoint) throws IllegalArgumentException;
    
    /** 
     * Lists groups.
     * 
     * @param listGroupsRequest Container for the necessary parameters to execute the ListGroups service method on AWSIdentityManagementV20100508.
     * 
     * @return The response from the ListGroups service method, as returned by AWSIdentityManagementV20100508.
     */
    public ListGroupsResult listGroups(ListGroupsRequest listGroupsRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Deletes an access key of the specified user.
     * 
     * @param deleteAccessKeyRequest Container for the necessary parameters to
     *           execute the DeleteAccessKey service method on
     *           AWSIdentityManagementV20100508.
     */
    public void deleteAccessKey(DeleteAccessKeyRequest deleteAccessKeyRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Deletes an account alias associated with the AWS Account.
     * 
     * @param deleteAccountAliasRequest Container for the necessary parameters
     *           to execute the DeleteAccountAlias service method on
     *           AWSIdentityManagementV20100508.
     */
    public void deleteAccountAlias(DeleteAccountAliasRequest deleteAccountAliasRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Returns information about the signing certificates associated with
     * the specified user.
     * 
     * @param listSigningCertificatesRequest Container for the necessary
     *           parameters to execute the ListSigningCertificates service
     *           method on AWSIdentityManagementV20100508.
     *
     * @return The response from the ListSigningCertificates service method,
     *         as returned by AWSIdentityManagementV20100508.
     */
    public ListSigningCertificatesResult listSigningCertificates(ListSigningCertificatesRequest listSigningCertificatesRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Uploads an X.509 signing certificate and associates it with the given
     * user.
     * 
     * @param uploadSigningCertificateRequest Container for the necessary
     *           parameters to execute the UploadSigningCertificate service
     *           method on AWSIdentityManagementV20100508.
     *
     * @return The response from the UploadSigningCertificate service method,
     *         as returned by AWSIdentityManagementV20100508.
     */
    public UploadSigningCertificateResult uploadSigningCertificate(UploadSigningCertificateRequest uploadSigningCertificateRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Deletes the named policy document associated with the specified user.
     * 
     * @param deleteUserPolicyRequest Container for the necessary parameters
     *           to execute the DeleteUserPolicy service method on
     *           AWSIdentityManagementV20100508.
     */
    public void deleteUserPolicy(DeleteUserPolicyRequest deleteUserPolicyRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Creates or modifies the policy document associated with the specified
     * user.
     * 
     * @param putUserPolicyRequest Container for the necessary parameters to
     *           execute the PutUserPolicy service method on
     *           AWSIdentityManagementV20100508.
     */
    public void putUserPolicy(PutUserPolicyRequest putUserPolicyRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Returns information about the server certificates associated with
     * the AWS account.
     * 
     * @param listServerCertificatesRequest Container for the necessary
     *           parameters to execute the ListServerCertificates service
     *           method on AWSIdentityManagementV20100508.
     *
     * @return The response from the ListServerCertificates service method, as
     *         returned by AWSIdentityManagementV20100508.
     */
    public ListServerCertificatesResult listServerCertificates(ListServerCertificatesRequest listServerCertificatesRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Retrieves the specified policy document for the specified user.
     * 
     * @param getUserPolicyRequest Container for the necessary parameters to
     *           execute the GetUserPolicy service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the GetUserPolicy service method, as returned
     *         by AWSIdentityManagementV20100508.
     */
    public GetUserPolicyResult getUserPolicy(GetUserPolicyRequest getUserPolicyRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Updates the login profile of the specified user.
     * 
     * @param updateLoginProfileRequest Container for the necessary parameters
     *           to execute the UpdateLoginProfile service method on
     *           AWSIdentityManagementV20100508.
     */
    public void updateLoginProfile(UpdateLoginProfileRequest updateLoginProfileRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Updates the specified server certificate.
     * 
     * @param updateServerCertificateRequest Container for the necessary
     *           parameters to execute the UpdateServerCertificate service
     *           method on AWSIdentityManagementV20100508.
     */
    public void updateServerCertificate(UpdateServerCertificateRequest updateServerCertificateRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Updates the specified user.
     * 
     * @param updateUserRequest Container for the necessary parameters to
     *           execute the UpdateUser service method on
     *           AWSIdentityManagementV20100508.
     */
    public void updateUser(UpdateUserRequest updateUserRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Deletes the login profile of the specified user.
     * 
     * @param deleteLoginProfileRequest Container for the necessary parameters
     *           to execute the DeleteLoginProfile service method on
     *           AWSIdentityManagementV20100508.
     */
    public void deleteLoginProfile(DeleteLoginProfileRequest deleteLoginProfileRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Updates the specified signing certificate.
     * 
     * @param updateSigningCertificateRequest Container for the necessary
     *           parameters to execute the UpdateSigningCertificate service
     *           method on AWSIdentityManagementV20100508.
     */
    public void updateSigningCertificate(UpdateSigningCertificateRequest updateSigningCertificateRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Deletes the specified policy that is associated with the specified
     * group.
     * 
     * @param deleteGroupPolicyRequest Container for the necessary parameters
     *           to execute the DeleteGroupPolicy service method on
     *           AWSIdentityManagementV20100508.
     */
    public void deleteGroupPolicy(DeleteGroupPolicyRequest deleteGroupPolicyRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Lists users.
     * 
     * @param listUsersRequest Container for the necessary parameters to
     *           execute the ListUsers service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the ListUsers service method, as returned by
     *         AWSIdentityManagementV20100508.
     */
    public ListUsersResult listUsers(ListUsersRequest listUsersRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Updates the specified group.
     * 
     * @param updateGroupRequest Container for the necessary parameters to
     *           execute the UpdateGroup service method on
     *           AWSIdentityManagementV20100508.
     */
    public void updateGroup(UpdateGroupRequest updateGroupRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Retrieves information about the specified server certificate.
     * 
     * @param getServerCertificateRequest Container for the necessary
     *           parameters to execute the GetServerCertificate service method
     *           on AWSIdentityManagementV20100508.
     *
     * @return The response from the GetServerCertificate service method, as
     *         returned by AWSIdentityManagementV20100508.
     */
    public GetServerCertificateResult getServerCertificate(GetServerCertificateRequest getServerCertificateRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Creates or modifies the policy that is associated with the specified
     * group.
     * 
     * @param putGroupPolicyRequest Container for the necessary parameters to
     *           execute the PutGroupPolicy service method on
     *           AWSIdentityManagementV20100508.
     */
    public void putGroupPolicy(PutGroupPolicyRequest putGroupPolicyRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Creates a new user within an AWS Account.
     *
     * @param createUserRequest Container for the necessary parameters to
     *           execute the CreateUser service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the CreateUser service method, as returned by
     *         AWSIdentityManagementV20100508.
     */
    public CreateUserResult createUser(CreateUserRequest createUserRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Deletes the specified signing certificate associated with the
     * specified user.
     * 
     * @param deleteSigningCertificateRequest Container for the necessary
     *           parameters to execute the DeleteSigningCertificate service
     *           method on AWSIdentityManagementV20100508.
     */
    public void deleteSigningCertificate(DeleteSigningCertificateRequest deleteSigningCertificateRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Enables the specified MFA device and associates it with the
     * specified user.
     * 
     * @param enableMFADeviceRequest Container for the necessary parameters to
     *           execute the EnableMFADevice service method on
     *           AWSIdentityManagementV20100508.
     */
    public void enableMFADevice(EnableMFADeviceRequest enableMFADeviceRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Lists the policies associated with the specified user.
     * 
     * @param listUserPoliciesRequest Container for the necessary parameters
     *           to execute the ListUserPolicies service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the ListUserPolicies service method, as
     *           returned by AWSIdentityManagementV20100508.
     */
    public ListUserPoliciesResult listUserPolicies(ListUserPoliciesRequest listUserPoliciesRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Returns information about the access keys associated with the
     * specified user.
     * 
     * @param listAccessKeysRequest Container for the necessary parameters to
     *           execute the ListAccessKeys service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the ListAccessKeys service method, as returned
     *         by AWSIdentityManagementV20100508.
     */
    public ListAccessKeysResult listAccessKeys(ListAccessKeysRequest listAccessKeysRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Retrieves the login profile associated with the specified user.
     * 
     * @param getLoginProfileRequest Container for the necessary parameters to
     *           execute the GetLoginProfile service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the GetLoginProfile service method, as
     *         returned by AWSIdentityManagementV20100508.
     */
    public GetLoginProfileResult getLoginProfile(GetLoginProfileRequest getLoginProfileRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Lists the groups the specified user belongs to.
     * 
     * @param listGroupsForUserRequest Container for the necessary parameters
     *           to execute the ListGroupsForUser service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the ListGroupsForUser service method, as
     *           returned by AWSIdentityManagementV20100508.
     */
    public ListGroupsForUserResult listGroupsForUser(ListGroupsForUserRequest listGroupsForUserRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Creates a new group.
     * 
     * @param createGroupRequest Container for the necessary parameters to
     *           execute the CreateGroup service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the CreateGroup service method, as returned
     *         by AWSIdentityManagementV20100508.
     */
    public CreateGroupResult createGroup(CreateGroupRequest createGroupRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Uploads a server certificate for the AWS Account.
     * 
     * @param uploadServerCertificateRequest Container for the necessary
     *           parameters to execute the UploadServerCertificate service
     *           method on AWSIdentityManagementV20100508.
     *
     * @return The response from the UploadServerCertificate service method, as
     *         returned by AWSIdentityManagementV20100508.
     */
    public UploadServerCertificateResult uploadServerCertificate(UploadServerCertificateRequest uploadServerCertificateRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Creates an alias for the AWS Account.
     * 
     * @param createAccountAliasRequest Container for the necessary parameters
     *           to execute the CreateAccountAlias service method on
     *           AWSIdentityManagementV20100508.
     */
    public void createAccountAlias(CreateAccountAliasRequest createAccountAliasRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Retrieves the specified policy document for the specified group.
     * 
     * @param getGroupPolicyRequest Container for the necessary parameters to
     *           execute the GetGroupPolicy service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the GetGroupPolicy service method, as returned
     *         by AWSIdentityManagementV20100508.
     */
    public GetGroupPolicyResult getGroupPolicy(GetGroupPolicyRequest getGroupPolicyRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Deletes the specified user.
     * 
     * @param deleteUserRequest Container for the necessary parameters to
     *           execute the DeleteUser service method on
     *           AWSIdentityManagementV20100508.
     */
    public void deleteUser(DeleteUserRequest deleteUserRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Deactivates the specified MFA device and removes it from association
     * with the user.
     * 
     * @param deactivateMFADeviceRequest Container for the necessary parameters
     *           to execute the DeactivateMFADevice service method on
     *           AWSIdentityManagementV20100508.
     */
    public void deactivateMFADevice(DeactivateMFADeviceRequest deactivateMFADeviceRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Removes the specified user from the specified group.
     * 
     * @param removeUserFromGroupRequest Container for the necessary parameters
     *           to execute the RemoveUserFromGroup service method on
     *           AWSIdentityManagementV20100508.
     */
    public void removeUserFromGroup(RemoveUserFromGroupRequest removeUserFromGroupRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Deletes the specified server certificate.
     * 
     * @param deleteServerCertificateRequest Container for the necessary
     *           parameters to execute the DeleteServerCertificate service
     *           method on AWSIdentityManagementV20100508.
     */
    public void deleteServerCertificate(DeleteServerCertificateRequest deleteServerCertificateRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Lists the policies associated with the specified group.
     * 
     * @param listGroupPoliciesRequest Container for the necessary parameters
     *           to execute the ListGroupPolicies service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the ListGroupPolicies service method, as
     *           returned by AWSIdentityManagementV20100508.
     */
    public ListGroupPoliciesResult listGroupPolicies(ListGroupPoliciesRequest listGroupPoliciesRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Creates a login profile for the specified user.
     * 
     * @param createLoginProfileRequest Container for the necessary parameters
     *           to execute the CreateLoginProfile service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the CreateLoginProfile service method, as
     *         returned by AWSIdentityManagementV20100508.
     */
    public CreateLoginProfileResult createLoginProfile(CreateLoginProfileRequest createLoginProfileRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Creates a new access key and secret key for a user.
     * 
     * @param createAccessKeyRequest Container for the necessary parameters to
     *           execute the CreateAccessKey service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the CreateAccessKey service method, as
     *         returned by AWSIdentityManagementV20100508.
     */
    public CreateAccessKeyResult createAccessKey(CreateAccessKeyRequest createAccessKeyRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Retrieves information about the specified user.
     * 
     * @param getUserRequest Container for the necessary parameters to execute
     *           the GetUser service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the GetUser service method, as returned by
     *         AWSIdentityManagementV20100508.
     */
    public GetUserResult getUser(GetUserRequest getUserRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Re-synchronizes the specified MFA device.
     * 
     * @param resyncMFADeviceRequest Container for the necessary parameters to
     *           execute the ResyncMFADevice service method on
     *           AWSIdentityManagementV20100508.
     */
    public void resyncMFADevice(ResyncMFADeviceRequest resyncMFADeviceRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Lists the MFA devices.
     * 
     * @param listMFADevicesRequest Container for the necessary parameters to
     *           execute the ListMFADevices service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the ListMFADevices service method, as returned
     *           by AWSIdentityManagementV20100508.
     */
    public ListMFADevicesResult listMFADevices(ListMFADevicesRequest listMFADevicesRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Updates the specified access key.
     * 
     * @param updateAccessKeyRequest Container for the necessary parameters to
     *           execute the UpdateAccessKey service method on
     *           AWSIdentityManagementV20100508.
     */
    public void updateAccessKey(UpdateAccessKeyRequest updateAccessKeyRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Retrieves account level summary information.
     * 
     * @param getAccountSummaryRequest Container for the necessary parameters
     *           to execute the GetAccountSummary service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the GetAccountSummary service method, as
     *         returned by AWSIdentityManagementV20100508.
     */
    public GetAccountSummaryResult getAccountSummary(GetAccountSummaryRequest getAccountSummaryRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Adds a user to a group.
     * 
     * @param addUserToGroupRequest Container for the necessary parameters to
     *           execute the AddUserToGroup service method on
     *           AWSIdentityManagementV20100508.
     */
    public void addUserToGroup(AddUserToGroupRequest addUserToGroupRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Retrieves the specified group.
     * 
     * @param getGroupRequest Container for the necessary parameters to execute
     *           the GetGroup service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the GetGroup service method, as returned by
     *         AWSIdentityManagementV20100508.
     */
    public GetGroupResult getGroup(GetGroupRequest getGroupRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Lists the account aliases associated with the account.
     * 
     * @param listAccountAliasesRequest Container for the necessary parameters
     *           to execute the ListAccountAliases service method on
     *           AWSIdentityManagementV20100508.
     *
     * @return The response from the ListAccountAliases service method, as
     *           returned by AWSIdentityManagementV20100508.
     */
    public ListAccountAliasesResult listAccountAliases(ListAccountAliasesRequest listAccountAliasesRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * Deletes the specified group.
     * 
     * @param deleteGroupRequest Container for the necessary parameters to
     *           execute the DeleteGroup service method on
     *           AWSIdentityManagementV20100508.
     */
    public void deleteGroup(DeleteGroupRequest deleteGroupRequest) throws AmazonServiceException, AmazonClientException;

    /** 
     * Lists groups.
     */
    public ListGroupsResult listGroups() throws AmazonServiceException, AmazonClientException;

    /** 
     * Returns information about signing certificates.
     */
    public ListSigningCertificatesResult listSigningCertificates() throws AmazonServiceException, AmazonClientException;

    /** 
     * Returns information about the server certificates associated with
     * the AWS account.
     */
    public ListServerCertificatesResult listServerCertificates() throws AmazonServiceException, AmazonClientException;

    /** 
     * Lists users.
     */
    public ListUsersResult listUsers() throws AmazonServiceException, AmazonClientException;

    /** 
     * Returns information about access keys.
     */
    public ListAccessKeysResult listAccessKeys() throws AmazonServiceException, AmazonClientException;

    /** 
     * Creates a new access key and secret key.
     */
    public CreateAccessKeyResult createAccessKey() throws AmazonServiceException, AmazonClientException;

    /** 
     * Retrieves information about a user.
     */
    public GetUserResult getUser() throws AmazonServiceException, AmazonClientException;

    /**
     * Retrieves account level summary information.
     */
    public GetAccountSummaryResult getAccountSummary() throws AmazonServiceException, AmazonClientException;

    /** 
     * Lists the account aliases associated with the account.
     */
    public ListAccountAliasesResult listAccountAliases() throws AmazonServiceException, AmazonClientException;

    
    /**
     * Shuts down this client object.
     */
    public void shutdown();

    /**
     * Returns additional metadata for a previously executed request.
     *
     * @param request
     *            The originally executed request.
     *
     * @return The response metadata for the specified request.
     */
    public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request);

}
