package com.amazonaws.services.worklink;

import com.amazonaws.services.worklink.model.AssociateWebsiteCertificateAuthorityRequest;
import com.amazonaws.services.worklink.model.AssociateWebsiteCertificateAuthorityResult;
import com.amazonaws.services.worklink.model.CreateFleetRequest;
import com.amazonaws.services.worklink.model.CreateFleetResult;
import com.amazonaws.services.worklink.model.DeleteFleetRequest;
import com.amazonaws.services.worklink.model.DeleteFleetResult;
import com.amazonaws.services.worklink.model.DescribeAuditStreamConfigurationRequest;
import com.amazonaws.services.worklink.model.DescribeAuditStreamConfigurationResult;
import com.amazonaws.services.worklink.model.DescribeCompanyNetworkConfigurationRequest;
import com.amazonaws.services.worklink.model.DescribeCompanyNetworkConfigurationResult;
import com.amazonaws.services.worklink.model.DescribeDevicePolicyConfigurationRequest;
import com.amazonaws.services.worklink.model.DescribeDevicePolicyConfigurationResult;
import com.amazonaws.services.worklink.model.DescribeDeviceRequest;
import com.amazonaws.services.worklink.model.DescribeDeviceResult;
import com.amazonaws.services.worklink.model.DescribeFleetMetadataRequest;
import com.amazonaws.services.worklink.model.DescribeFleetMetadataResult;
import com.amazonaws.services.worklink.model.DescribeIdentityProviderConfigurationRequest;
import com.amazonaws.services.worklink.model.DescribeIdentityProviderConfigurationResult;
import com.amazonaws.services.worklink.model.DescribeWebsiteCertificateAuthorityRequest;
import com.amazonaws.services.worklink.model.DescribeWebsiteCertificateAuthorityResult;
import com.amazonaws.services.worklink.model.DisassociateWebsiteCertificateAuthorityRequest;
import com.amazonaws.services.worklink.model.DisassociateWebsiteCertificateAuthorityResult;
import com.amazonaws.services.worklink.model.ListDevicesRequest;
import com.amazonaws.services.worklink.model.ListDevicesResult;
import com.amazonaws.services.worklink.model.ListFleetsRequest;
import com.amazonaws.services.worklink.model.ListFleetsResult;
import com.amazonaws.services.worklink.model.ListWebsiteCertificateAuthoritiesRequest;
import com.amazonaws.services.worklink.model.ListWebsiteCertificateAuthoritiesResult;
import com.amazonaws.services.worklink.model.SignOutUserRequest;
import com.amazonaws.services.worklink.model.SignOutUserResult;
import com.amazonaws.services.worklink.model.UpdateAuditStreamConfigurationRequest;
import com.amazonaws.services.worklink.model.UpdateAuditStreamConfigurationResult;
import com.amazonaws.services.worklink.model.UpdateCompanyNetworkConfigurationRequest;
import com.amazonaws.services.worklink.model.UpdateCompanyNetworkConfigurationResult;
import com.amazonaws.services.worklink.model.UpdateDevicePolicyConfigurationRequest;
import com.amazonaws.services.worklink.model.UpdateDevicePolicyConfigurationResult;
import com.amazonaws.services.worklink.model.UpdateFleetMetadataRequest;
import com.amazonaws.services.worklink.model.UpdateFleetMetadataResult;
import com.amazonaws.services.worklink.model.UpdateIdentityProviderConfigurationRequest;
import com.amazonaws.services.worklink.model.UpdateIdentityProviderConfigurationResult;

/**
 * Interface for accessing Amazon WorkLink asynchronously. Each asynchronous
 * method will return a Java Future object representing the asynchronous
 * operation; overloads which accept an asynchronous handler in addition to the
 * request and return a Future also exist.
 */
public interface AmazonWorkLinkAsync extends AmazonWorkLink {

    /**
     * <p>
     * Imports the root certificate of a certificate authority (CA) used to
     * obtain TLS certificates used by associated devices to access the Internet
     * properties associated with your fleet.
     * </p>
     *
     * @param associateWebsiteCertificateAuthorityRequest
     * @return A Java Future containing the result of the
     *         AssociateWebsiteCertificateAuthority operation returned by the
     *         service.
     */
    java.util.concurrent.Future<AssociateWebsiteCertificateAuthorityResult> associateWebsiteCertificateAuthorityAsync(
        AssociateWebsiteCertificateAuthorityRequest associateWebsiteCertificateAuthorityRequest);

    /**
     * <p>
     * Imports the root certificate of a certificate authority (CA) used to
     * obtain TLS certificates used by associated devices to access the Internet
     * properties associated with your fleet.
     * </p>
     *
     * @param associateWebsiteCertificateAuthorityRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         AssociateWebsiteCertificateAuthority operation returned by the
     *         service.
     */
    java.util.concurrent.Future<AssociateWebsiteCertificateAuthorityResult> associateWebsiteCertificateAuthorityAsync(
        AssociateWebsiteCertificateAuthorityRequest associateWebsiteCertificateAuthorityRequest,
        com.amazonaws.handlers.AsyncHandler<AssociateWebsiteCertificateAuthorityRequest, AssociateWebsiteCertificateAuthorityResult> asyncHandler);

    /**
     * <p>
     * Creates a fleet.
     * </p>
     *
     * @param createFleetRequest
     * @return A Java Future containing the result of the CreateFleet operation
     *         returned by the service.
     */
    java.util.concurrent.Future<CreateFleetResult> createFleetAsync(CreateFleetRequest createFleetRequest);

    /**
     * <p>
     * Creates a fleet.
     * </p>
     *
     * @param createFleetRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the CreateFleet operation
     *         returned by the service.
     */
    java.util.concurrent.Future<CreateFleetResult> createFleetAsync(CreateFleetRequest createFleetRequest,
        com.amazonaws.handlers.AsyncHandler<CreateFleetRequest, CreateFleetResult> asyncHandler);

    /**
     * <p>
     * Deletes a fleet.
     * </p>
     *
     * @param deleteFleetRequest
     * @return A Java Future containing the result of the DeleteFleet operation
     *         returned by the service.
     */
    java.util.concurrent.Future<DeleteFleetResult> deleteFleetAsync(DeleteFleetRequest deleteFleetRequest);

    /**
     * <p>
     * Deletes a fleet.
     * </p>
     *
     * @param deleteFleetRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the DeleteFleet operation
     *         returned by the service.
     */
    java.util.concurrent.Future<DeleteFleetResult> deleteFleetAsync(DeleteFleetRequest deleteFleetRequest,
        com.amazonaws.handlers.AsyncHandler<DeleteFleetRequest, DeleteFleetResult> asyncHandler);

    /**
     * <p>
     * Describes the configuration for delivering audit streams to the customer
     * account.
     * </p>
     *
     * @param describeAuditStreamConfigurationRequest
     * @return A Java Future containing the result of the
     *         DescribeAuditStreamConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeAuditStreamConfigurationResult> describeAuditStreamConfigurationAsync(
        DescribeAuditStreamConfigurationRequest describeAuditStreamConfigurationRequest);

    /**
     * <p>
     * Describes the configuration for delivering audit streams to the customer
     * account.
     * </p>
     *
     * @param describeAuditStreamConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         DescribeAuditStreamConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeAuditStreamConfigurationResult> describeAuditStreamConfigurationAsync(
        DescribeAuditStreamConfigurationRequest describeAuditStreamConfigurationRequest,
        com.amazonaws.handlers.AsyncHandler<DescribeAuditStreamConfigurationRequest, DescribeAuditStreamConfigurationResult> asyncHandler);

    /**
     * <p>
     * Describes the networking configuration to access the internal websites
     * associated with the specified fleet.
     * </p>
     *
     * @param describeCompanyNetworkConfigurationRequest
     * @return A Java Future containing the result of the
     *         DescribeCompanyNetworkConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeCompanyNetworkConfigurationResult> describeCompanyNetworkConfigurationAsync(
        DescribeCompanyNetworkConfigurationRequest describeCompanyNetworkConfigurationRequest);

    /**
     * <p>
     * Describes the networking configuration to access the internal websites
     * associated with the specified fleet.
     * </p>
     *
     * @param describeCompanyNetworkConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         DescribeCompanyNetworkConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeCompanyNetworkConfigurationResult> describeCompanyNetworkConfigurationAsync(
        DescribeCompanyNetworkConfigurationRequest describeCompanyNetworkConfigurationRequest,
        com.amazonaws.handlers.AsyncHandler<DescribeCompanyNetworkConfigurationRequest, DescribeCompanyNetworkConfigurationResult> asyncHandler);

    /**
     * <p>
     * Provides information about a user's device.
     * </p>
     *
     * @param describeDeviceRequest
     * @return A Java Future containing the result of the DescribeDevice
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeDeviceResult> describeDeviceAsync(DescribeDeviceRequest describeDeviceRequest);

    /**
     * <p>
     * Provides information about a user's device.
     * </p>
     *
     * @param describeDeviceRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the DescribeDevice
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeDeviceResult> describeDeviceAsync(DescribeDeviceRequest describeDeviceRequest,
        com.amazonaws.handlers.AsyncHandler<DescribeDeviceRequest, DescribeDeviceResult> asyncHandler);

    /**
     * <p>
     * Describes the device policy configuration for the specified fleet.
     * </p>
     *
     * @param describeDevicePolicyConfigurationRequest
     * @return A Java Future containing the result of the
     *         DescribeDevicePolicyConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeDevicePolicyConfigurationResult> describeDevicePolicyConfigurationAsync(
        DescribeDevicePolicyConfigurationRequest describeDevicePolicyConfigurationRequest);

    /**
     * <p>
     * Describes the device policy configuration for the specified fleet.
     * </p>
     *
     * @param describeDevicePolicyConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         DescribeDevicePolicyConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeDevicePolicyConfigurationResult> describeDevicePolicyConfigurationAsync(
        DescribeDevicePolicyConfigurationRequest describeDevicePolicyConfigurationRequest,
        com.amazonaws.handlers.AsyncHandler<DescribeDevicePolicyConfigurationRequest, DescribeDevicePolicyConfigurationResult> asyncHandler);

    /**
     * <p>
     * Provides basic information for the specified fleet, excluding identity
     * provider, networking, and device monitoring configurations.
     * </p>
     *
     * @param describeFleetMetadataRequest
     * @return A Java Future containing the result of the DescribeFleetMetadata
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeFleetMetadataResult> describeFleetMetadataAsync(
        DescribeFleetMetadataRequest describeFleetMetadataRequest);

    /**
     * <p>
     * Provides basic information for the specified fleet, excluding identity
     * provider, networking, and device monitoring configurations.
     * </p>
     *
     * @param describeFleetMetadataRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the DescribeFleetMetadata
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeFleetMetadataResult> describeFleetMetadataAsync(
        DescribeFleetMetadataRequest describeFleetMetadataRequest,
        com.amazonaws.handlers.AsyncHandler<DescribeFleetMetadataRequest, DescribeFleetMetadataResult> asyncHandler);

    /**
     * <p>
     * Describes the identity provider configuration of the specified fleet.
     * </p>
     *
     * @param describeIdentityProviderConfigurationRequest
     * @return A Java Future containing the result of the
     *         DescribeIdentityProviderConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeIdentityProviderConfigurationResult> describeIdentityProviderConfigurationAsync(
        DescribeIdentityProviderConfigurationRequest describeIdentityProviderConfigurationRequest);

    /**
     * <p>
     * Describes the identity provider configuration of the specified fleet.
     * </p>
     *
     * @param describeIdentityProviderConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         DescribeIdentityProviderConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeIdentityProviderConfigurationResult> describeIdentityProviderConfigurationAsync(
        DescribeIdentityProviderConfigurationRequest describeIdentityProviderConfigurationRequest,
        com.amazonaws.handlers.AsyncHandler<DescribeIdentityProviderConfigurationRequest, DescribeIdentityProviderConfigurationResult> asyncHandler);

    /**
     * <p>
     * Provides information about the certificate authority.
     * </p>
     *
     * @param describeWebsiteCertificateAuthorityRequest
     * @return A Java Future containing the result of the
     *         DescribeWebsiteCertificateAuthority operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeWebsiteCertificateAuthorityResult> describeWebsiteCertificateAuthorityAsync(
        DescribeWebsiteCertificateAuthorityRequest describeWebsiteCertificateAuthorityRequest);

    /**
     * <p>
     * Provides information about the certificate authority.
     * </p>
     *
     * @param describeWebsiteCertificateAuthorityRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         DescribeWebsiteCertificateAuthority operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeWebsiteCertificateAuthorityResult> describeWebsiteCertificateAuthorityAsync(
        DescribeWebsiteCertificateAuthorityRequest describeWebsiteCertificateAuthorityRequest,
        com.amazonaws.handlers.AsyncHandler<DescribeWebsiteCertificateAuthorityRequest, DescribeWebsiteCertificateAuthorityResult> asyncHandler);

    /**
     * <p>
     * Removes a certificate authority (CA).
     * </p>
     *
     * @param disassociateWebsiteCertificateAuthorityRequest
     * @return A Java Future containing the result of the
     *         DisassociateWebsiteCertificateAuthority operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DisassociateWebsiteCertificateAuthorityResult> disassociateWebsiteCertificateAuthorityAsync(
        DisassociateWebsiteCertificateAuthorityRequest disassociateWebsiteCertificateAuthorityRequest);

    /**
     * <p>
     * Removes a certificate authority (CA).
     * </p>
     *
     * @param disassociateWebsiteCertificateAuthorityRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         DisassociateWebsiteCertificateAuthority operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DisassociateWebsiteCertificateAuthorityResult> disassociateWebsiteCertificateAuthorityAsync(
        DisassociateWebsiteCertificateAuthorityRequest disassociateWebsiteCertificateAuthorityRequest,
        com.amazonaws.handlers.AsyncHandler<DisassociateWebsiteCertificateAuthorityRequest, DisassociateWebsiteCertificateAuthorityResult> asyncHandler);

    /**
     * <p>
     * Retrieves a list of devices registered with the specified fleet.
     * </p>
     *
     * @param listDevicesRequest
     * @return A Java Future containing the result of the ListDevices operation
     *         returned by the service.
     */
    java.util.concurrent.Future<ListDevicesResult> listDevicesAsync(ListDevicesRequest listDevicesRequest);

    /**
     * <p>
     * Retrieves a list of devices registered with the specified fleet.
     * </p>
     *
     * @param listDevicesRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the ListDevices operation
     *         returned by the service.
     */
    java.util.concurrent.Future<ListDevicesResult> listDevicesAsync(ListDevicesRequest listDevicesRequest,
        com.amazonaws.handlers.AsyncHandler<ListDevicesRequest, ListDevicesResult> asyncHandler);

    /**
     * <p>
     * Retrieves a list of fleets for the current account and Region.
     * </p>
     *
     * @param listFleetsRequest
     * @return A Java Future containing the result of the ListFleets operation
     *         returned by the service.
     */
    java.util.concurrent.Future<ListFleetsResult> listFleetsAsync(ListFleetsRequest listFleetsRequest);

    /**
     * <p>
     * Retrieves a list of fleets for the current account and Region.
     * </p>
     *
     * @param listFleetsRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the ListFleets operation
     *         returned by the service.
     */
    java.util.concurrent.Future<ListFleetsResult> listFleetsAsync(ListFleetsRequest listFleetsRequest,
        com.amazonaws.handlers.AsyncHandler<ListFleetsRequest, ListFleetsResult> asyncHandler);

    /**
     * <p>
     * Retrieves a list of certificate authorities added for the current account
     * and Region.
     * </p>
     *
     * @param listWebsiteCertificateAuthoritiesRequest
     * @return A Java Future containing the result of the
     *         ListWebsiteCertificateAuthorities operation returned by the
     *         service.
     */
    java.util.concurrent.Future<ListWebsiteCertificateAuthoritiesResult> listWebsiteCertificateAuthoritiesAsync(
        ListWebsiteCertificateAuthoritiesRequest listWebsiteCertificateAuthoritiesRequest);

    /**
     * <p>
     * Retrieves a list of certificate authorities added for the current account
     * and Region.
     * </p>
     *
     * @param listWebsiteCertificateAuthoritiesRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         ListWebsiteCertificateAuthorities operation returned by the
     *         service.
     */
    java.util.concurrent.Future<ListWebsiteCertificateAuthoritiesResult> listWebsiteCertificateAuthoritiesAsync(
        ListWebsiteCertificateAuthoritiesRequest listWebsiteCertificateAuthoritiesRequest,
        com.amazonaws.handlers.AsyncHandler<ListWebsiteCertificateAuthoritiesRequest, ListWebsiteCertificateAuthoritiesResult> asyncHandler);

    /**
     * <p>
     * Signs the user out from all of their devices.
     * </p>
     *
     * @param signOutUserRequest
     * @return A Java Future containing the result of the SignOutUser operation
     *         returned by the service.
     */
    java.util.concurrent.Future<SignOutUserResult> signOutUserAsync(SignOutUserRequest signOutUserRequest);

    /**
     * <p>
     * Signs the user out from all of their devices.
     * </p>
     *
     * @param signOutUserRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the SignOutUser operation
     *         returned by the service.
     */
    java.util.concurrent.Future<SignOutUserResult> signOutUserAsync(SignOutUserRequest signOutUserRequest,
        com.amazonaws.handlers.AsyncHandler<SignOutUserRequest, SignOutUserResult> asyncHandler);

    /**
     * <p>
     * Updates the configuration for delivering audit streams to the customer
     * account.
     * </p>
     *
     * @param updateAuditStreamConfigurationRequest
     * @return A Java Future containing the result of the
     *         UpdateAuditStreamConfiguration operation returned by the service.
     */
    java.util.concurrent.Future<UpdateAuditStreamConfigurationResult> updateAuditStreamConfigurationAsync(
        UpdateAuditStreamConfigurationRequest updateAuditStreamConfigurationRequest);

    /**
     * <p>
     * Updates the configuration for delivering audit streams to the customer
     * account.
     * </p>
     *
     * @param updateAuditStreamConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         UpdateAuditStreamConfiguration operation returned by the service.
     */
    java.util.concurrent.Future<UpdateAuditStreamConfigurationResult> updateAuditStreamConfigurationAsync(
        UpdateAuditStreamConfigurationRequest updateAuditStreamConfigurationRequest,
        com.amazonaws.handlers.AsyncHandler<UpdateAuditStreamConfigurationRequest, UpdateAuditStreamConfigurationResult> asyncHandler);

    /**
     * <p>
     * Updates the company network configuration for the fleet.
     * </p>
     *
     * @param updateCompanyNetworkConfigurationRequest
     * @return A Java Future containing the result of the
     *         UpdateCompanyNetworkConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<UpdateCompanyNetworkConfigurationResult> updateCompanyNetworkConfigurationAsync(
        UpdateCompanyNetworkConfigurationRequest updateCompanyNetworkConfigurationRequest);

    /**
     * <p>
     * Updates the company network configuration for the fleet.
     * </p>
     *
     * @param updateCompanyNetworkConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         UpdateCompanyNetworkConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<UpdateCompanyNetworkConfigurationResult> updateCompanyNetworkConfigurationAsync(
        UpdateCompanyNetworkConfigurationRequest updateCompanyNetworkConfigurationRequest,
        com.amazonaws.handlers.AsyncHandler<UpdateCompanyNetworkConfigurationRequest, UpdateCompanyNetworkConfigurationResult> asyncHandler);

    /**
     * <p>
     * Updates the device policy configuration for the fleet.
     * </p>
     *
     * @param updateDevicePolicyConfigurationRequest
     * @return A Java Future containing the result of the
     *         UpdateDevicePolicyConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<UpdateDevicePolicyConfigurationResult> updateDevicePolicyConfigurationAsync(
        UpdateDevicePolicyConfigurationRequest updateDevicePolicyConfigurationRequest);

    /**
     * <p>
     * Updates the device policy configuration for the fleet.
     * </p>
     *
     * @param updateDevicePolicyConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         UpdateDevicePolicyConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<UpdateDevicePolicyConfigurationResult> updateDevicePolicyConfigurationAsync(
        UpdateDevicePolicyConfigurationRequest updateDevicePolicyConfigurationRequest,
        com.amazonaws.handlers.AsyncHandler<UpdateDevicePolicyConfigurationRequest, UpdateDevicePolicyConfigurationResult> asyncHandler);

    /**
     * <p>
     * Updates fleet metadata, such as DisplayName.
     * </p>
     *
     * @param updateFleetMetadataRequest
     * @return A Java Future containing the result of the UpdateFleetMetadata
     *         operation returned by the service.
     */
    java.util.concurrent.Future<UpdateFleetMetadataResult> updateFleetMetadataAsync(
        UpdateFleetMetadataRequest updateFleetMetadataRequest);

    /**
     * <p>
     * Updates fleet metadata, such as DisplayName.
     * </p>
     *
     * @param updateFleetMetadataRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the UpdateFleetMetadata
     *         operation returned by the service.
     */
    java.util.concurrent.Future<UpdateFleetMetadataResult> updateFleetMetadataAsync(
        UpdateFleetMetadataRequest updateFleetMetadataRequest,
        com.amazonaws.handlers.AsyncHandler<UpdateFleetMetadataRequest, UpdateFleetMetadataResult> asyncHandler);

    /**
     * <p>
     * Updates the identity provider configuration for the fleet.
     * </p>
     *
     * @param updateIdentityProviderConfigurationRequest
     * @return A Java Future containing the result of the
     *         UpdateIdentityProviderConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<UpdateIdentityProviderConfigurationResult> updateIdentityProviderConfigurationAsync(
        UpdateIdentityProviderConfigurationRequest updateIdentityProviderConfigurationRequest);

    /**
     * <p>
     * Updates the identity provider configuration for the fleet.
     * </p>
     *
     * @param updateIdentityProviderConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback interface for an API request.
     * @return A Java Future containing the result of the
     *         UpdateIdentityProviderConfiguration operation returned by the
     *         service.
     */
    java.util.concurrent.Future<UpdateIdentityProviderConfigurationResult> updateIdentityProviderConfigurationAsync(
        UpdateIdentityProviderConfigurationRequest updateIdentityProviderConfigurationRequest,
        com.amazonaws.handlers.AsyncHandler<UpdateIdentityProviderConfigurationRequest, UpdateIdentityProviderConfigurationResult> asyncHandler);

}
