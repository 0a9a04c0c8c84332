package com.amazonaws.services.snowballdevice;

import com.amazonaws.services.snowballdevice.model.AssociateDeviceRequest;
import com.amazonaws.services.snowballdevice.model.AssociateDeviceResult;
import com.amazonaws.services.snowballdevice.model.CheckForUpdatesRequest;
import com.amazonaws.services.snowballdevice.model.CheckForUpdatesResult;
import com.amazonaws.services.snowballdevice.model.ConfigureAutoUpdateStrategyRequest;
import com.amazonaws.services.snowballdevice.model.ConfigureAutoUpdateStrategyResult;
import com.amazonaws.services.snowballdevice.model.CreateAutoStartConfigurationRequest;
import com.amazonaws.services.snowballdevice.model.CreateAutoStartConfigurationResult;
import com.amazonaws.services.snowballdevice.model.CreateClusterBootstrapRequest;
import com.amazonaws.services.snowballdevice.model.CreateClusterBootstrapResult;
import com.amazonaws.services.snowballdevice.model.CreateVirtualNetworkInterfaceRequest;
import com.amazonaws.services.snowballdevice.model.CreateVirtualNetworkInterfaceResult;
import com.amazonaws.services.snowballdevice.model.DeleteAutoStartConfigurationRequest;
import com.amazonaws.services.snowballdevice.model.DeleteAutoStartConfigurationResult;
import com.amazonaws.services.snowballdevice.model.DeleteVirtualNetworkInterfaceRequest;
import com.amazonaws.services.snowballdevice.model.DeleteVirtualNetworkInterfaceResult;
import com.amazonaws.services.snowballdevice.model.DescribeAutoStartConfigurationsRequest;
import com.amazonaws.services.snowballdevice.model.DescribeAutoStartConfigurationsResult;
import com.amazonaws.services.snowballdevice.model.DescribeAutoUpdateStrategiesRequest;
import com.amazonaws.services.snowballdevice.model.DescribeAutoUpdateStrategiesResult;
import com.amazonaws.services.snowballdevice.model.DescribeClusterBootstrapRequest;
import com.amazonaws.services.snowballdevice.model.DescribeClusterBootstrapResult;
import com.amazonaws.services.snowballdevice.model.DescribeClusterRequest;
import com.amazonaws.services.snowballdevice.model.DescribeClusterResult;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceRequest;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceResult;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceSoftwareRequest;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceSoftwareResult;
import com.amazonaws.services.snowballdevice.model.DescribeLogsExportRequest;
import com.amazonaws.services.snowballdevice.model.DescribeLogsExportResult;
import com.amazonaws.services.snowballdevice.model.DescribePhysicalNetworkInterfacesRequest;
import com.amazonaws.services.snowballdevice.model.DescribePhysicalNetworkInterfacesResult;
import com.amazonaws.services.snowballdevice.model.DescribeServiceRequest;
import com.amazonaws.services.snowballdevice.model.DescribeServiceResult;
import com.amazonaws.services.snowballdevice.model.DescribeVirtualNetworkInterfacesRequest;
import com.amazonaws.services.snowballdevice.model.DescribeVirtualNetworkInterfacesResult;
import com.amazonaws.services.snowballdevice.model.DisassociateDeviceRequest;
import com.amazonaws.services.snowballdevice.model.DisassociateDeviceResult;
import com.amazonaws.services.snowballdevice.model.DownloadUpdatesRequest;
import com.amazonaws.services.snowballdevice.model.DownloadUpdatesResult;
import com.amazonaws.services.snowballdevice.model.GetCertificateRequest;
import com.amazonaws.services.snowballdevice.model.GetCertificateResult;
import com.amazonaws.services.snowballdevice.model.GetLogRequest;
import com.amazonaws.services.snowballdevice.model.GetLogResult;
import com.amazonaws.services.snowballdevice.model.GetSecretAccessKeyRequest;
import com.amazonaws.services.snowballdevice.model.GetSecretAccessKeyResult;
import com.amazonaws.services.snowballdevice.model.InstallUpdatesRequest;
import com.amazonaws.services.snowballdevice.model.InstallUpdatesResult;
import com.amazonaws.services.snowballdevice.model.ListAccessKeysRequest;
import com.amazonaws.services.snowballdevice.model.ListAccessKeysResult;
import com.amazonaws.services.snowballdevice.model.ListCertificatesRequest;
import com.amazonaws.services.snowballdevice.model.ListCertificatesResult;
import com.amazonaws.services.snowballdevice.model.ListLogsRequest;
import com.amazonaws.services.snowballdevice.model.ListLogsResult;
import com.amazonaws.services.snowballdevice.model.ListServicesRequest;
import com.amazonaws.services.snowballdevice.model.ListServicesResult;
import com.amazonaws.services.snowballdevice.model.RebootDeviceRequest;
import com.amazonaws.services.snowballdevice.model.RebootDeviceResult;
import com.amazonaws.services.snowballdevice.model.StartClusterBootstrapRequest;
import com.amazonaws.services.snowballdevice.model.StartClusterBootstrapResult;
import com.amazonaws.services.snowballdevice.model.StartLogsExportRequest;
import com.amazonaws.services.snowballdevice.model.StartLogsExportResult;
import com.amazonaws.services.snowballdevice.model.StartServiceRequest;
import com.amazonaws.services.snowballdevice.model.StartServiceResult;
import com.amazonaws.services.snowballdevice.model.StopLogsExportRequest;
import com.amazonaws.services.snowballdevice.model.StopLogsExportResult;
import com.amazonaws.services.snowballdevice.model.StopServiceRequest;
import com.amazonaws.services.snowballdevice.model.StopServiceResult;
import com.amazonaws.services.snowballdevice.model.UnlockClusterRequest;
import com.amazonaws.services.snowballdevice.model.UnlockClusterResult;
import com.amazonaws.services.snowballdevice.model.UnlockDeviceRequest;
import com.amazonaws.services.snowballdevice.model.UnlockDeviceResult;
import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationRequest;
import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationResult;
import com.amazonaws.services.snowballdevice.model.UpdateClusterBootstrapRequest;
import com.amazonaws.services.snowballdevice.model.UpdateClusterBootstrapResult;
import com.amazonaws.services.snowballdevice.model.UpdateVirtualNetworkInterfaceRequest;
import com.amazonaws.services.snowballdevice.model.UpdateVirtualNetworkInterfaceResult;

/**
 * Interface for accessing AWS Snowball Device asynchronously. Each asynchronous
 * method will return a Java Future object representing the asynchronous
 * operation; overloads which accept an {@link com.amazonaws.handlers.AsyncHandler} can be used to
 * receive notification when an asynchronous operation completes.
 */
public interface AWSSnowballDeviceAsync extends AWSSnowballDevice {

    /**
     * @param associateDeviceRequest
     * @return A Java Future containing the result of the AssociateDevice
     *         operation returned by the service.
     */
    java.util.concurrent.Future<AssociateDeviceResult> associateDeviceAsync(AssociateDeviceRequest associateDeviceRequest);

    /**
     * @param associateDeviceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the AssociateDevice
     *         operation returned by the service.
     */
    java.util.concurrent.Future<AssociateDeviceResult> associateDeviceAsync(AssociateDeviceRequest associateDeviceRequest,
            com.amazonaws.handlers.AsyncHandler<AssociateDeviceRequest, AssociateDeviceResult> asyncHandler);

    /**
     * @param checkForUpdatesRequest
     * @return A Java Future containing the result of the CheckForUpdates
     *         operation returned by the service.
     */
    java.util.concurrent.Future<CheckForUpdatesResult> checkForUpdatesAsync(CheckForUpdatesRequest checkForUpdatesRequest);

    /**
     * @param checkForUpdatesRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the CheckForUpdates
     *         operation returned by the service.
     */
    java.util.concurrent.Future<CheckForUpdatesResult> checkForUpdatesAsync(CheckForUpdatesRequest checkForUpdatesRequest,
            com.amazonaws.handlers.AsyncHandler<CheckForUpdatesRequest, CheckForUpdatesResult> asyncHandler);

    /**
     * @param configureAutoUpdateStrategyRequest
     * @return A Java Future containing the result of the
     *         ConfigureAutoUpdateStrategy operation returned by the service.
     */
    java.util.concurrent.Future<ConfigureAutoUpdateStrategyResult> configureAutoUpdateStrategyAsync(
            ConfigureAutoUpdateStrategyRequest configureAutoUpdateStrategyRequest);

    /**
     * @param configureAutoUpdateStrategyRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         ConfigureAutoUpdateStrategy operation returned by the service.
     */
    java.util.concurrent.Future<ConfigureAutoUpdateStrategyResult> configureAutoUpdateStrategyAsync(
            ConfigureAutoUpdateStrategyRequest configureAutoUpdateStrategyRequest,
            com.amazonaws.handlers.AsyncHandler<ConfigureAutoUpdateStrategyRequest, ConfigureAutoUpdateStrategyResult> asyncHandler);

    /**
     * @param createAutoStartConfigurationRequest
     * @return A Java Future containing the result of the
     *         CreateAutoStartConfiguration operation returned by the service.
     */
    java.util.concurrent.Future<CreateAutoStartConfigurationResult> createAutoStartConfigurationAsync(
            CreateAutoStartConfigurationRequest createAutoStartConfigurationRequest);

    /**
     * @param createAutoStartConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         CreateAutoStartConfiguration operation returned by the service.
     */
    java.util.concurrent.Future<CreateAutoStartConfigurationResult> createAutoStartConfigurationAsync(
            CreateAutoStartConfigurationRequest createAutoStartConfigurationRequest,
            com.amazonaws.handlers.AsyncHandler<CreateAutoStartConfigurationRequest, CreateAutoStartConfigurationResult> asyncHandler);

    /**
     * @param createClusterBootstrapRequest
     * @return A Java Future containing the result of the CreateClusterBootstrap
     *         operation returned by the service.
     */
    java.util.concurrent.Future<CreateClusterBootstrapResult> createClusterBootstrapAsync(CreateClusterBootstrapRequest createClusterBootstrapRequest);

    /**
     * @param createClusterBootstrapRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the CreateClusterBootstrap
     *         operation returned by the service.
     */
    java.util.concurrent.Future<CreateClusterBootstrapResult> createClusterBootstrapAsync(CreateClusterBootstrapRequest createClusterBootstrapRequest,
            com.amazonaws.handlers.AsyncHandler<CreateClusterBootstrapRequest, CreateClusterBootstrapResult> asyncHandler);

    /**
     * @param createVirtualNetworkInterfaceRequest
     * @return A Java Future containing the result of the
     *         CreateVirtualNetworkInterface operation returned by the service.
     */
    java.util.concurrent.Future<CreateVirtualNetworkInterfaceResult> createVirtualNetworkInterfaceAsync(
            CreateVirtualNetworkInterfaceRequest createVirtualNetworkInterfaceRequest);

    /**
     * @param createVirtualNetworkInterfaceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         CreateVirtualNetworkInterface operation returned by the service.
     */
    java.util.concurrent.Future<CreateVirtualNetworkInterfaceResult> createVirtualNetworkInterfaceAsync(
            CreateVirtualNetworkInterfaceRequest createVirtualNetworkInterfaceRequest,
            com.amazonaws.handlers.AsyncHandler<CreateVirtualNetworkInterfaceRequest, CreateVirtualNetworkInterfaceResult> asyncHandler);

    /**
     * @param deleteAutoStartConfigurationRequest
     * @return A Java Future containing the result of the
     *         DeleteAutoStartConfiguration operation returned by the service.
     */
    java.util.concurrent.Future<DeleteAutoStartConfigurationResult> deleteAutoStartConfigurationAsync(
            DeleteAutoStartConfigurationRequest deleteAutoStartConfigurationRequest);

    /**
     * @param deleteAutoStartConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         DeleteAutoStartConfiguration operation returned by the service.
     */
    java.util.concurrent.Future<DeleteAutoStartConfigurationResult> deleteAutoStartConfigurationAsync(
            DeleteAutoStartConfigurationRequest deleteAutoStartConfigurationRequest,
            com.amazonaws.handlers.AsyncHandler<DeleteAutoStartConfigurationRequest, DeleteAutoStartConfigurationResult> asyncHandler);

    /**
     * @param deleteVirtualNetworkInterfaceRequest
     * @return A Java Future containing the result of the
     *         DeleteVirtualNetworkInterface operation returned by the service.
     */
    java.util.concurrent.Future<DeleteVirtualNetworkInterfaceResult> deleteVirtualNetworkInterfaceAsync(
            DeleteVirtualNetworkInterfaceRequest deleteVirtualNetworkInterfaceRequest);

    /**
     * @param deleteVirtualNetworkInterfaceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         DeleteVirtualNetworkInterface operation returned by the service.
     */
    java.util.concurrent.Future<DeleteVirtualNetworkInterfaceResult> deleteVirtualNetworkInterfaceAsync(
            DeleteVirtualNetworkInterfaceRequest deleteVirtualNetworkInterfaceRequest,
            com.amazonaws.handlers.AsyncHandler<DeleteVirtualNetworkInterfaceRequest, DeleteVirtualNetworkInterfaceResult> asyncHandler);

    /**
     * @param describeAutoStartConfigurationsRequest
     * @return A Java Future containing the result of the
     *         DescribeAutoStartConfigurations operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeAutoStartConfigurationsResult> describeAutoStartConfigurationsAsync(
            DescribeAutoStartConfigurationsRequest describeAutoStartConfigurationsRequest);

    /**
     * @param describeAutoStartConfigurationsRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         DescribeAutoStartConfigurations operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeAutoStartConfigurationsResult> describeAutoStartConfigurationsAsync(
            DescribeAutoStartConfigurationsRequest describeAutoStartConfigurationsRequest,
            com.amazonaws.handlers.AsyncHandler<DescribeAutoStartConfigurationsRequest, DescribeAutoStartConfigurationsResult> asyncHandler);

    /**
     * @param describeAutoUpdateStrategiesRequest
     * @return A Java Future containing the result of the
     *         DescribeAutoUpdateStrategies operation returned by the service.
     */
    java.util.concurrent.Future<DescribeAutoUpdateStrategiesResult> describeAutoUpdateStrategiesAsync(
            DescribeAutoUpdateStrategiesRequest describeAutoUpdateStrategiesRequest);

    /**
     * @param describeAutoUpdateStrategiesRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         DescribeAutoUpdateStrategies operation returned by the service.
     */
    java.util.concurrent.Future<DescribeAutoUpdateStrategiesResult> describeAutoUpdateStrategiesAsync(
            DescribeAutoUpdateStrategiesRequest describeAutoUpdateStrategiesRequest,
            com.amazonaws.handlers.AsyncHandler<DescribeAutoUpdateStrategiesRequest, DescribeAutoUpdateStrategiesResult> asyncHandler);

    /**
     * @param describeClusterRequest
     * @return A Java Future containing the result of the DescribeCluster
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeClusterResult> describeClusterAsync(DescribeClusterRequest describeClusterRequest);

    /**
     * @param describeClusterRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the DescribeCluster
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeClusterResult> describeClusterAsync(DescribeClusterRequest describeClusterRequest,
            com.amazonaws.handlers.AsyncHandler<DescribeClusterRequest, DescribeClusterResult> asyncHandler);

    /**
     * @param describeClusterBootstrapRequest
     * @return A Java Future containing the result of the DescribeClusterBootstrap
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeClusterBootstrapResult> describeClusterBootstrapAsync(DescribeClusterBootstrapRequest describeClusterBootstrapRequest);

    /**
     * @param describeClusterBootstrapRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the DescribeClusterBootstrap
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeClusterBootstrapResult> describeClusterBootstrapAsync(DescribeClusterBootstrapRequest describeClusterBootstrapRequest,
            com.amazonaws.handlers.AsyncHandler<DescribeClusterBootstrapRequest, DescribeClusterBootstrapResult> asyncHandler);

    /**
     * @param describeDeviceRequest
     * @return A Java Future containing the result of the DescribeDevice
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeDeviceResult> describeDeviceAsync(DescribeDeviceRequest describeDeviceRequest);

    /**
     * @param describeDeviceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the DescribeDevice
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeDeviceResult> describeDeviceAsync(DescribeDeviceRequest describeDeviceRequest,
            com.amazonaws.handlers.AsyncHandler<DescribeDeviceRequest, DescribeDeviceResult> asyncHandler);

    /**
     * @param describeDeviceSoftwareRequest
     * @return A Java Future containing the result of the DescribeDeviceSoftware
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeDeviceSoftwareResult> describeDeviceSoftwareAsync(DescribeDeviceSoftwareRequest describeDeviceSoftwareRequest);

    /**
     * @param describeDeviceSoftwareRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the DescribeDeviceSoftware
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeDeviceSoftwareResult> describeDeviceSoftwareAsync(DescribeDeviceSoftwareRequest describeDeviceSoftwareRequest,
            com.amazonaws.handlers.AsyncHandler<DescribeDeviceSoftwareRequest, DescribeDeviceSoftwareResult> asyncHandler);

    /**
     * @param describeLogsExportRequest
     * @return A Java Future containing the result of the DescribeLogsExport
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeLogsExportResult> describeLogsExportAsync(DescribeLogsExportRequest describeLogsExportRequest);

    /**
     * @param describeLogsExportRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the DescribeLogsExport
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeLogsExportResult> describeLogsExportAsync(DescribeLogsExportRequest describeLogsExportRequest,
            com.amazonaws.handlers.AsyncHandler<DescribeLogsExportRequest, DescribeLogsExportResult> asyncHandler);

    /**
     * @param describePhysicalNetworkInterfacesRequest
     * @return A Java Future containing the result of the
     *         DescribePhysicalNetworkInterfaces operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribePhysicalNetworkInterfacesResult> describePhysicalNetworkInterfacesAsync(
            DescribePhysicalNetworkInterfacesRequest describePhysicalNetworkInterfacesRequest);

    /**
     * @param describePhysicalNetworkInterfacesRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         DescribePhysicalNetworkInterfaces operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribePhysicalNetworkInterfacesResult> describePhysicalNetworkInterfacesAsync(
            DescribePhysicalNetworkInterfacesRequest describePhysicalNetworkInterfacesRequest,
            com.amazonaws.handlers.AsyncHandler<DescribePhysicalNetworkInterfacesRequest, DescribePhysicalNetworkInterfacesResult> asyncHandler);

    /**
     * @param describeServiceRequest
     * @return A Java Future containing the result of the DescribeService
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeServiceResult> describeServiceAsync(DescribeServiceRequest describeServiceRequest);

    /**
     * @param describeServiceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the DescribeService
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DescribeServiceResult> describeServiceAsync(DescribeServiceRequest describeServiceRequest,
            com.amazonaws.handlers.AsyncHandler<DescribeServiceRequest, DescribeServiceResult> asyncHandler);

    /**
     * @param describeVirtualNetworkInterfacesRequest
     * @return A Java Future containing the result of the
     *         DescribeVirtualNetworkInterfaces operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeVirtualNetworkInterfacesResult> describeVirtualNetworkInterfacesAsync(
            DescribeVirtualNetworkInterfacesRequest describeVirtualNetworkInterfacesRequest);

    /**
     * @param describeVirtualNetworkInterfacesRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         DescribeVirtualNetworkInterfaces operation returned by the
     *         service.
     */
    java.util.concurrent.Future<DescribeVirtualNetworkInterfacesResult> describeVirtualNetworkInterfacesAsync(
            DescribeVirtualNetworkInterfacesRequest describeVirtualNetworkInterfacesRequest,
            com.amazonaws.handlers.AsyncHandler<DescribeVirtualNetworkInterfacesRequest, DescribeVirtualNetworkInterfacesResult> asyncHandler);

    /**
     * @param disassociateDeviceRequest
     * @return A Java Future containing the result of the DisassociateDevice
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DisassociateDeviceResult> disassociateDeviceAsync(DisassociateDeviceRequest disassociateDeviceRequest);

    /**
     * @param disassociateDeviceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the DisassociateDevice
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DisassociateDeviceResult> disassociateDeviceAsync(DisassociateDeviceRequest disassociateDeviceRequest,
            com.amazonaws.handlers.AsyncHandler<DisassociateDeviceRequest, DisassociateDeviceResult> asyncHandler);

    /**
     * @param downloadUpdatesRequest
     * @return A Java Future containing the result of the DownloadUpdates
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DownloadUpdatesResult> downloadUpdatesAsync(DownloadUpdatesRequest downloadUpdatesRequest);

    /**
     * @param downloadUpdatesRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the DownloadUpdates
     *         operation returned by the service.
     */
    java.util.concurrent.Future<DownloadUpdatesResult> downloadUpdatesAsync(DownloadUpdatesRequest downloadUpdatesRequest,
            com.amazonaws.handlers.AsyncHandler<DownloadUpdatesRequest, DownloadUpdatesResult> asyncHandler);

    /**
     * @param getCertificateRequest
     * @return A Java Future containing the result of the GetCertificate
     *         operation returned by the service.
     */
    java.util.concurrent.Future<GetCertificateResult> getCertificateAsync(GetCertificateRequest getCertificateRequest);

    /**
     * @param getCertificateRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the GetCertificate
     *         operation returned by the service.
     */
    java.util.concurrent.Future<GetCertificateResult> getCertificateAsync(GetCertificateRequest getCertificateRequest,
            com.amazonaws.handlers.AsyncHandler<GetCertificateRequest, GetCertificateResult> asyncHandler);

    /**
     * @param getLogRequest
     * @return A Java Future containing the result of the GetLog operation
     *         returned by the service.
     */
    java.util.concurrent.Future<GetLogResult> getLogAsync(GetLogRequest getLogRequest);

    /**
     * @param getLogRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the GetLog operation
     *         returned by the service.
     */
    java.util.concurrent.Future<GetLogResult> getLogAsync(GetLogRequest getLogRequest,
            com.amazonaws.handlers.AsyncHandler<GetLogRequest, GetLogResult> asyncHandler);

    /**
     * @param getSecretAccessKeyRequest
     * @return A Java Future containing the result of the GetSecretAccessKey
     *         operation returned by the service.
     */
    java.util.concurrent.Future<GetSecretAccessKeyResult> getSecretAccessKeyAsync(GetSecretAccessKeyRequest getSecretAccessKeyRequest);

    /**
     * @param getSecretAccessKeyRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the GetSecretAccessKey
     *         operation returned by the service.
     */
    java.util.concurrent.Future<GetSecretAccessKeyResult> getSecretAccessKeyAsync(GetSecretAccessKeyRequest getSecretAccessKeyRequest,
            com.amazonaws.handlers.AsyncHandler<GetSecretAccessKeyRequest, GetSecretAccessKeyResult> asyncHandler);

    /**
     * @param installUpdatesRequest
     * @return A Java Future containing the result of the InstallUpdates
     *         operation returned by the service.
     */
    java.util.concurrent.Future<InstallUpdatesResult> installUpdatesAsync(InstallUpdatesRequest installUpdatesRequest);

    /**
     * @param installUpdatesRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the InstallUpdates
     *         operation returned by the service.
     */
    java.util.concurrent.Future<InstallUpdatesResult> installUpdatesAsync(InstallUpdatesRequest installUpdatesRequest,
            com.amazonaws.handlers.AsyncHandler<InstallUpdatesRequest, InstallUpdatesResult> asyncHandler);

    /**
     * @param listAccessKeysRequest
     * @return A Java Future containing the result of the ListAccessKeys
     *         operation returned by the service.
     */
    java.util.concurrent.Future<ListAccessKeysResult> listAccessKeysAsync(ListAccessKeysRequest listAccessKeysRequest);

    /**
     * @param listAccessKeysRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the ListAccessKeys
     *         operation returned by the service.
     */
    java.util.concurrent.Future<ListAccessKeysResult> listAccessKeysAsync(ListAccessKeysRequest listAccessKeysRequest,
            com.amazonaws.handlers.AsyncHandler<ListAccessKeysRequest, ListAccessKeysResult> asyncHandler);

    /**
     * @param listCertificatesRequest
     * @return A Java Future containing the result of the ListCertificates
     *         operation returned by the service.
     */
    java.util.concurrent.Future<ListCertificatesResult> listCertificatesAsync(ListCertificatesRequest listCertificatesRequest);

    /**
     * @param listCertificatesRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the ListCertificates
     *         operation returned by the service.
     */
    java.util.concurrent.Future<ListCertificatesResult> listCertificatesAsync(ListCertificatesRequest listCertificatesRequest,
            com.amazonaws.handlers.AsyncHandler<ListCertificatesRequest, ListCertificatesResult> asyncHandler);

    /**
     * @param listLogsRequest
     * @return A Java Future containing the result of the ListLogs operation
     *         returned by the service.
     */
    java.util.concurrent.Future<ListLogsResult> listLogsAsync(ListLogsRequest listLogsRequest);

    /**
     * @param listLogsRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the ListLogs operation
     *         returned by the service.
     */
    java.util.concurrent.Future<ListLogsResult> listLogsAsync(ListLogsRequest listLogsRequest,
            com.amazonaws.handlers.AsyncHandler<ListLogsRequest, ListLogsResult> asyncHandler);

    /**
     * @param listServicesRequest
     * @return A Java Future containing the result of the ListServices operation
     *         returned by the service.
     */
    java.util.concurrent.Future<ListServicesResult> listServicesAsync(ListServicesRequest listServicesRequest);

    /**
     * @param listServicesRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the ListServices operation
     *         returned by the service.
     */
    java.util.concurrent.Future<ListServicesResult> listServicesAsync(ListServicesRequest listServicesRequest,
            com.amazonaws.handlers.AsyncHandler<ListServicesRequest, ListServicesResult> asyncHandler);

    /**
     * @param rebootDeviceRequest
     * @return A Java Future containing the result of the RebootDevice operation
     *         returned by the service.
     */
    java.util.concurrent.Future<RebootDeviceResult> rebootDeviceAsync(RebootDeviceRequest rebootDeviceRequest);

    /**
     * @param rebootDeviceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the RebootDevice operation
     *         returned by the service.
     */
    java.util.concurrent.Future<RebootDeviceResult> rebootDeviceAsync(RebootDeviceRequest rebootDeviceRequest,
            com.amazonaws.handlers.AsyncHandler<RebootDeviceRequest, RebootDeviceResult> asyncHandler);

    /**
     * @param startClusterBootstrapRequest
     * @return A Java Future containing the result of the StartClusterBootstrap
     *         operation returned by the service.
     */
    java.util.concurrent.Future<StartClusterBootstrapResult> startClusterBootstrapAsync(StartClusterBootstrapRequest startClusterBootstrapRequest);

    /**
     * @param startClusterBootstrapRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the StartClusterBootstrap
     *         operation returned by the service.
     */
    java.util.concurrent.Future<StartClusterBootstrapResult> startClusterBootstrapAsync(StartClusterBootstrapRequest startClusterBootstrapRequest,
            com.amazonaws.handlers.AsyncHandler<StartClusterBootstrapRequest, StartClusterBootstrapResult> asyncHandler);

    /**
     * @param startLogsExportRequest
     * @return A Java Future containing the result of the StartLogsExport
     *         operation returned by the service.
     */
    java.util.concurrent.Future<StartLogsExportResult> startLogsExportAsync(StartLogsExportRequest startLogsExportRequest);

    /**
     * @param startLogsExportRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the StartLogsExport
     *         operation returned by the service.
     */
    java.util.concurrent.Future<StartLogsExportResult> startLogsExportAsync(StartLogsExportRequest startLogsExportRequest,
            com.amazonaws.handlers.AsyncHandler<StartLogsExportRequest, StartLogsExportResult> asyncHandler);

    /**
     * @param startServiceRequest
     * @return A Java Future containing the result of the StartService operation
     *         returned by the service.
     */
    java.util.concurrent.Future<StartServiceResult> startServiceAsync(StartServiceRequest startServiceRequest);

    /**
     * @param startServiceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the StartService operation
     *         returned by the service.
     */
    java.util.concurrent.Future<StartServiceResult> startServiceAsync(StartServiceRequest startServiceRequest,
            com.amazonaws.handlers.AsyncHandler<StartServiceRequest, StartServiceResult> asyncHandler);

    /**
     * @param stopLogsExportRequest
     * @return A Java Future containing the result of the StopLogsExport
     *         operation returned by the service.
     */
    java.util.concurrent.Future<StopLogsExportResult> stopLogsExportAsync(StopLogsExportRequest stopLogsExportRequest);

    /**
     * @param stopLogsExportRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the StopLogsExport
     *         operation returned by the service.
     */
    java.util.concurrent.Future<StopLogsExportResult> stopLogsExportAsync(StopLogsExportRequest stopLogsExportRequest,
            com.amazonaws.handlers.AsyncHandler<StopLogsExportRequest, StopLogsExportResult> asyncHandler);

    /**
     * @param stopServiceRequest
     * @return A Java Future containing the result of the StopService operation
     *         returned by the service.
     */
    java.util.concurrent.Future<StopServiceResult> stopServiceAsync(StopServiceRequest stopServiceRequest);

    /**
     * @param stopServiceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the StopService operation
     *         returned by the service.
     */
    java.util.concurrent.Future<StopServiceResult> stopServiceAsync(StopServiceRequest stopServiceRequest,
            com.amazonaws.handlers.AsyncHandler<StopServiceRequest, StopServiceResult> asyncHandler);

    /**
     * @param unlockClusterRequest
     * @return A Java Future containing the result of the UnlockCluster operation
     *         returned by the service.
     */
    java.util.concurrent.Future<UnlockClusterResult> unlockClusterAsync(UnlockClusterRequest unlockClusterRequest);

    /**
     * @param unlockClusterRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the UnlockCluster operation
     *         returned by the service.
     */
    java.util.concurrent.Future<UnlockClusterResult> unlockClusterAsync(UnlockClusterRequest unlockClusterRequest,
            com.amazonaws.handlers.AsyncHandler<UnlockClusterRequest, UnlockClusterResult> asyncHandler);

    /**
     * @param unlockDeviceRequest
     * @return A Java Future containing the result of the UnlockDevice operation
     *         returned by the service.
     */
    java.util.concurrent.Future<UnlockDeviceResult> unlockDeviceAsync(UnlockDeviceRequest unlockDeviceRequest);

    /**
     * @param unlockDeviceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the UnlockDevice operation
     *         returned by the service.
     */
    java.util.concurrent.Future<UnlockDeviceResult> unlockDeviceAsync(UnlockDeviceRequest unlockDeviceRequest,
            com.amazonaws.handlers.AsyncHandler<UnlockDeviceRequest, UnlockDeviceResult> asyncHandler);

    /**
     * @param updateAutoStartConfigurationRequest
     * @return A Java Future containing the result of the
     *         UpdateAutoStartConfiguration operation returned by the service.
     */
    java.util.concurrent.Future<UpdateAutoStartConfigurationResult> updateAutoStartConfigurationAsync(
            UpdateAutoStartConfigurationRequest updateAutoStartConfigurationRequest);

    /**
     * @param updateAutoStartConfigurationRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         UpdateAutoStartConfiguration operation returned by the service.
     */
    java.util.concurrent.Future<UpdateAutoStartConfigurationResult> updateAutoStartConfigurationAsync(
            UpdateAutoStartConfigurationRequest updateAutoStartConfigurationRequest,
            com.amazonaws.handlers.AsyncHandler<UpdateAutoStartConfigurationRequest, UpdateAutoStartConfigurationResult> asyncHandler);

    /**
     * @param updateClusterBootstrapRequest
     * @return A Java Future containing the result of the UpdateClusterBootstrap
     *         operation returned by the service.
     */
    java.util.concurrent.Future<UpdateClusterBootstrapResult> updateClusterBootstrapAsync(UpdateClusterBootstrapRequest updateClusterBootstrapRequest);

    /**
     * @param updateClusterBootstrapRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the UpdateClusterBootstrap
     *         operation returned by the service.
     */
    java.util.concurrent.Future<UpdateClusterBootstrapResult> updateClusterBootstrapAsync(UpdateClusterBootstrapRequest updateClusterBootstrapRequest,
            com.amazonaws.handlers.AsyncHandler<UpdateClusterBootstrapRequest, UpdateClusterBootstrapResult> asyncHandler);

    /**
     * @param updateVirtualNetworkInterfaceRequest
     * @return A Java Future containing the result of the
     *         UpdateVirtualNetworkInterface operation returned by the service.
     */
    java.util.concurrent.Future<UpdateVirtualNetworkInterfaceResult> updateVirtualNetworkInterfaceAsync(
            UpdateVirtualNetworkInterfaceRequest updateVirtualNetworkInterfaceRequest);

    /**
     * @param updateVirtualNetworkInterfaceRequest
     * @param asyncHandler
     *        Asynchronous callback handler for events in the lifecycle of the
     *        request. Users can provide an implementation of the callback
     *        methods in this interface to receive notification of successful or
     *        unsuccessful completion of the operation.
     * @return A Java Future containing the result of the
     *         UpdateVirtualNetworkInterface operation returned by the service.
     */
    java.util.concurrent.Future<UpdateVirtualNetworkInterfaceResult> updateVirtualNetworkInterfaceAsync(
            UpdateVirtualNetworkInterfaceRequest updateVirtualNetworkInterfaceRequest,
            com.amazonaws.handlers.AsyncHandler<UpdateVirtualNetworkInterfaceRequest, UpdateVirtualNetworkInterfaceResult> asyncHandler);

}
