package com.amazonaws.services.snowballdevice;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.regions.Region;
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
import com.amazonaws.services.snowballdevice.waiters.AWSSnowballDeviceWaiters;

/**
 * Interface for accessing AWS Snow Family.
 */
public interface AWSSnowballDevice {
	/**
	 * Endpoint prefix of the service.
	 */
	public static final String ENDPOINT_PREFIX = "snowball-device";

	/**
	 * Overrides the default endpoint for this client.
	 */
	@Deprecated
	public void setEndpoint(String endpoint);

	/**
	 * Sets the region for this client.
	 */
	@Deprecated
	public void setRegion(Region region);

	/**
	 * <p>
	 * This action associates a device.
	 * </p>
	 * 
	 * @param associateDeviceRequest
	 * @return Result of the AssociateDevice operation returned by the service.
	 */
	AssociateDeviceResult associateDevice(AssociateDeviceRequest associateDeviceRequest);

	/**
	 * <p>
	 * This action checks for updates to a device.
	 * </p>
	 * 
	 * @param checkForUpdatesRequest
	 * @return Result of the CheckForUpdates operation returned by the service.
	 */
	CheckForUpdatesResult checkForUpdates(CheckForUpdatesRequest checkForUpdatesRequest);

	/**
	 * <p>
	 * This action configures the auto update strategy of devices.
	 * </p>
	 * 
	 * @param configureAutoUpdateStrategyRequest
	 * @return Result of the ConfigureAutoUpdateStrategy operation returned by the
	 *         service.
	 */
	ConfigureAutoUpdateStrategyResult configureAutoUpdateStrategy(ConfigureAutoUpdateStrategyRequest configureAutoUpdateStrategyRequest);

	/**
	 * <p>
	 * This action creates an auto-start configuration.
	 * </p>
	 * 
	 * @param createAutoStartConfigurationRequest
	 * @return Result of the CreateAutoStartConfiguration operation returned by the
	 *         service.
	 */
	CreateAutoStartConfigurationResult createAutoStartConfiguration(CreateAutoStartConfigurationRequest createAutoStartConfigurationRequest);

	/**
	 * <p>
	 * This action creates the bootstrap configuration for a cluster.
	 * </p>
	 * 
	 * @param createClusterBootstrapRequest
	 * @return Result of the CreateClusterBootstrap operation returned by the
	 *         service.
	 */
	CreateClusterBootstrapResult createClusterBootstrap(CreateClusterBootstrapRequest createClusterBootstrapRequest);

	/**
	 * <p>
	 * This action creates a virtual network interface.
	 * </p>
	 * 
	 * @param createVirtualNetworkInterfaceRequest
	 * @return Result of the CreateVirtualNetworkInterface operation returned by the
	 *         service.
	 */
	CreateVirtualNetworkInterfaceResult createVirtualNetworkInterface(CreateVirtualNetworkInterfaceRequest createVirtualNetworkInterfaceRequest);

	/**
	 * <p>
	 * This action deletes an auto-start configuration.
	 * </p>
	 * 
	 * @param deleteAutoStartConfigurationRequest
	 * @return Result of the DeleteAutoStartConfiguration operation returned by the
	 *         service.
	 */
	DeleteAutoStartConfigurationResult deleteAutoStartConfiguration(DeleteAutoStartConfigurationRequest deleteAutoStartConfigurationRequest);

	/**
	 * <p>
	 * This action deletes a virtual network interface.
	 * </p>
	 * 
	 * @param deleteVirtualNetworkInterfaceRequest
	 * @return Result of the DeleteVirtualNetworkInterface operation returned by the
	 *         service.
	 */
	DeleteVirtualNetworkInterfaceResult deleteVirtualNetworkInterface(DeleteVirtualNetworkInterfaceRequest deleteVirtualNetworkInterfaceRequest);

	/**
	 * <p>
	 * This action retrieves the auto-start configurations.
	 * </p>
	 * 
	 * @param describeAutoStartConfigurationsRequest
	 * @return Result of the DescribeAutoStartConfigurations operation returned by
	 *         the service.
	 */
	DescribeAutoStartConfigurationsResult describeAutoStartConfigurations(DescribeAutoStartConfigurationsRequest describeAutoStartConfigurationsRequest);

	/**
	 * <p>
	 * This action retrieves the auto update strategy of the device.
	 * </p>
	 * 
	 * @param describeAutoUpdateStrategiesRequest
	 * @return Result of the DescribeAutoUpdateStrategies operation returned by the
	 *         service.
	 */
	DescribeAutoUpdateStrategiesResult describeAutoUpdateStrategies(DescribeAutoUpdateStrategiesRequest describeAutoUpdateStrategiesRequest);

	/**
	 * <p>
	 * This action retrieves metadata for a specific cluster.
	 * </p>
	 * 
	 * @param describeClusterRequest
	 * @return Result of the DescribeCluster operation returned by the service.
	 */
	DescribeClusterResult describeCluster(DescribeClusterRequest describeClusterRequest);

	/**
	 * <p>
	 * This action retrieves the current bootstrap configuration for a cluster.
	 * </p>
	 * 
	 * @param describeClusterBootstrapRequest
	 * @return Result of the DescribeClusterBootstrap operation returned by the
	 *         service.
	 */
	DescribeClusterBootstrapResult describeClusterBootstrap(DescribeClusterBootstrapRequest describeClusterBootstrapRequest);

	/**
	 * <p>
	 * This action retrieves information about the device.
	 * </p>
	 * 
	 * @param describeDeviceRequest
	 * @return Result of the DescribeDevice operation returned by the service.
	 */
	DescribeDeviceResult describeDevice(DescribeDeviceRequest describeDeviceRequest);

	/**
	 * <p>
	 * This action retrieves the software version on a device.
	 * </p>
	 * 
	 * @param describeDeviceSoftwareRequest
	 * @return Result of the DescribeDeviceSoftware operation returned by the
	 *         service.
	 */
	DescribeDeviceSoftwareResult describeDeviceSoftware(DescribeDeviceSoftwareRequest describeDeviceSoftwareRequest);

	/**
	 * <p>
	 * This action retrieves the state of a logs export.
	 * </p>
	 * 
	 * @param describeLogsExportRequest
	 * @return Result of the DescribeLogsExport operation returned by the service.
	 */
	DescribeLogsExportResult describeLogsExport(DescribeLogsExportRequest describeLogsExportRequest);

	/**
	 * <p>
	 * This action retrieves information about physical network interfaces on the
	 * device.
	 * </p>
	 * 
	 * @param describePhysicalNetworkInterfacesRequest
	 * @return Result of the DescribePhysicalNetworkInterfaces operation returned by
	 *         the service.
	 */
	DescribePhysicalNetworkInterfacesResult describePhysicalNetworkInterfaces(DescribePhysicalNetworkInterfacesRequest describePhysicalNetworkInterfacesRequest);

	/**
	 * <p>
	 * This action retrieves information about an installed service on the device.
	 * </p>
	 * 
	 * @param describeServiceRequest
	 * @return Result of the DescribeService operation returned by the service.
	 */
	DescribeServiceResult describeService(DescribeServiceRequest describeServiceRequest);

	/**
	 * <p>
	 * This action retrieves information about virtual network interfaces.
	 * </p>
	 * 
	 * @param describeVirtualNetworkInterfacesRequest
	 * @return Result of the DescribeVirtualNetworkInterfaces operation returned by
	 *         the service.
	 */
	DescribeVirtualNetworkInterfacesResult describeVirtualNetworkInterfaces(DescribeVirtualNetworkInterfacesRequest describeVirtualNetworkInterfacesRequest);

	/**
	 * <p>
	 * This action disassociates a device.
	 * </p>
	 * 
	 * @param disassociateDeviceRequest
	 * @return Result of the DisassociateDevice operation returned by the service.
	 */
	DisassociateDeviceResult disassociateDevice(DisassociateDeviceRequest disassociateDeviceRequest);

	/**
	 * <p>
	 * This action downloads software updates to a device.
	 * </p>
	 * 
	 * @param downloadUpdatesRequest
	 * @return Result of the DownloadUpdates operation returned by the service.
	 */
	DownloadUpdatesResult downloadUpdates(DownloadUpdatesRequest downloadUpdatesRequest);

	/**
	 * <p>
	 * This action retrieves a certificate from the device.
	 * </p>
	 * 
	 * @param getCertificateRequest
	 * @return Result of the GetCertificate operation returned by the service.
	 */
	GetCertificateResult getCertificate(GetCertificateRequest getCertificateRequest);

	/**
	 * <p>
	 * This action retrieves a log.
	 * </p>
	 * 
	 * @param getLogRequest
	 * @return Result of the GetLog operation returned by the service.
	 */
	GetLogResult getLog(GetLogRequest getLogRequest);

	/**
	 * <p>
	 * This action returns the secret access key for the specified access key ID.
	 * </p>
	 * 
	 * @param getSecretAccessKeyRequest
	 * @return Result of the GetSecretAccessKey operation returned by the service.
	 */
	GetSecretAccessKeyResult getSecretAccessKey(GetSecretAccessKeyRequest getSecretAccessKeyRequest);

	/**
	 * <p>
	 * This action installs software updates to a device.
	 * </p>
	 * 
	 * @param installUpdatesRequest
	 * @return Result of the InstallUpdates operation returned by the service.
	 */
	InstallUpdatesResult installUpdates(InstallUpdatesRequest installUpdatesRequest);

	/**
	 * <p>
	 * This action lists the access keys.
	 * </p>
	 * 
	 * @param listAccessKeysRequest
	 * @return Result of the ListAccessKeys operation returned by the service.
	 */
	ListAccessKeysResult listAccessKeys(ListAccessKeysRequest listAccessKeysRequest);

	/**
	 * <p>
	 * This action lists the certificates.
	 * </p>
	 * 
	 * @param listCertificatesRequest
	 * @return Result of the ListCertificates operation returned by the service.
	 */
	ListCertificatesResult listCertificates(ListCertificatesRequest listCertificatesRequest);

	/**
	 * <p>
	 * This action lists the logs.
	 * </p>
	 * 
	 * @param listLogsRequest
	 * @return Result of the ListLogs operation returned by the service.
	 */
	ListLogsResult listLogs(ListLogsRequest listLogsRequest);

	/**
	 * <p>
	 * This action lists the services installed on the device.
	 * </p>
	 * 
	 * @param listServicesRequest
	 * @return Result of the ListServices operation returned by the service.
	 */
	ListServicesResult listServices(ListServicesRequest listServicesRequest);

	/**
	 * <p>
	 * This action reboots the device.
	 * </p>
	 * 
	 * @param rebootDeviceRequest
	 * @return Result of the RebootDevice operation returned by the service.
	 */
	RebootDeviceResult rebootDevice(RebootDeviceRequest rebootDeviceRequest);

	/**
	 * <p>
	 * This action starts the bootstrap process for a cluster.
	 * </p>
	 * 
	 * @param startClusterBootstrapRequest
	 * @return Result of the StartClusterBootstrap operation returned by the
	 *         service.
	 */
	StartClusterBootstrapResult startClusterBootstrap(StartClusterBootstrapRequest startClusterBootstrapRequest);

	/**
	 * <p>
	 * This action starts a request to export logs from the device.
	 * </p>
	 * 
	 * @param startLogsExportRequest
	 * @return Result of the StartLogsExport operation returned by the service.
	 */
	StartLogsExportResult startLogsExport(StartLogsExportRequest startLogsExportRequest);

	/**
	 * <p>
	 * This action starts a service on the device.
	 * </p>
	 * 
	 * @param startServiceRequest
	 * @return Result of the StartService operation returned by the service.
	 */
	StartServiceResult startService(StartServiceRequest startServiceRequest);

	/**
	 * <p>
	 * This action stops an in-progress request to export logs from the device.
	 * </p>
	 * 
	 * @param stopLogsExportRequest
	 * @return Result of the StopLogsExport operation returned by the service.
	 */
	StopLogsExportResult stopLogsExport(StopLogsExportRequest stopLogsExportRequest);

	/**
	 * <p>
	 * This action stops a service on the device.
	 * </p>
	 * 
	 * @param stopServiceRequest
	 * @return Result of the StopService operation returned by the service.
	 */
	StopServiceResult stopService(StopServiceRequest stopServiceRequest);

	/**
	 * <p>
	 * This action unlocks a cluster.
	 * </p>
	 * 
	 * @param unlockClusterRequest
	 * @return Result of the UnlockCluster operation returned by the service.
	 */
	UnlockClusterResult unlockCluster(UnlockClusterRequest unlockClusterRequest);

	/**
	 * <p>
	 * This action unlocks a device.
	 * </p>
	 * 
	 * @param unlockDeviceRequest
	 * @return Result of the UnlockDevice operation returned by the service.
	 */
	UnlockDeviceResult unlockDevice(UnlockDeviceRequest unlockDeviceRequest);

	/**
	 * <p>
	 * This action updates an existing auto-start configuration.
	 * </p>
	 * 
	 * @param updateAutoStartConfigurationRequest
	 * @return Result of the UpdateAutoStartConfiguration operation returned by the
	 *         service.
	 */
	UpdateAutoStartConfigurationResult updateAutoStartConfiguration(UpdateAutoStartConfigurationRequest updateAutoStartConfigurationRequest);

	/**
	 * <p>
	 * This action updates the bootstrap configuration for a cluster.
	 * </p>
	 * 
	 * @param updateClusterBootstrapRequest
	 * @return Result of the UpdateClusterBootstrap operation returned by the
	 *         service.
	 */
	UpdateClusterBootstrapResult updateClusterBootstrap(UpdateClusterBootstrapRequest updateClusterBootstrapRequest);

	/**
	 * <p>
	 * This action updates a virtual network interface.
	 * </p>
	 * 
	 * @param updateVirtualNetworkInterfaceRequest
	 * @return Result of the UpdateVirtualNetworkInterface operation returned by the
	 *         service.
	 */
	UpdateVirtualNetworkInterfaceResult updateVirtualNetworkInterface(UpdateVirtualNetworkInterfaceRequest updateVirtualNetworkInterfaceRequest);

	/**
	 * Shuts down this client object, releasing any resources that might be held
	 * open.
	 */
	void shutdown();

	/**
	 * Returns additional metadata for a previously executed request.
	 * 
	 * @param request
	 *        The originally executed request.
	 * 
	 * @return The response metadata for the specified request.
	 */
	public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request);

	/**
	 * @return Waiters interface for this client.
	 */
	AWSSnowballDeviceWaiters waiters();

}
