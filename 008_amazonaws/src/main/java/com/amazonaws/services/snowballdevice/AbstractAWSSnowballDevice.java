/*
 * Provides a base implementation of the AWSSnowballDevice interface in which every operation
 * throws UnsupportedOperationException. This covers the endpoint and region setters, shutdown, the
 * response-metadata lookup and waiter access as well as the device requests. A subclass extends it
 * and overrides only the operations it needs, so it satisfies the whole interface without writing
 * a body for each one. The class holds no state and no method calls another, so there is no call
 * order to keep. An operation left un-overridden fails as soon as it is called, rather than
 * returning a null result that would fail later at some other point.
 */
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
 * The class is concrete, so it can be instantiated directly through the protected constructor.
 * Such an instance would throw on every call, so the useful instances are subclasses that override
 * the operations a caller will actually reach.
 */
public class AbstractAWSSnowballDevice implements AWSSnowballDevice {

    /**
     * This constructor does nothing because there are no fields to set up, so a subclass
     * constructor has nothing to pass up and may add its own state freely.
     */
    protected AbstractAWSSnowballDevice() {
    }

    /**
     * Configuration calls throw just like service calls. A subclass handed to code that sets an
     * endpoint must override this method too, or that setup step itself throws.
     */
    @Override
    public void setEndpoint(String endpoint) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * The region argument is never read, so a null region gets no special handling and the same
     * exception is thrown either way.
     */
    @Override
    public void setRegion(Region region) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Each operation below follows one rule: the request is ignored, nothing is sent or changed,
     * and the unchecked exception carries no message. A caller's stack trace therefore names the
     * method that was reached but gives no further detail.
     */
    @Override
    public AssociateDeviceResult associateDevice(AssociateDeviceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * A subclass that serves an update sequence of checkForUpdates, downloadUpdates and
     * installUpdates must override every one of them. Any method left as it is here stops the
     * sequence at that step with an exception.
     */
    @Override
    public CheckForUpdatesResult checkForUpdates(
            CheckForUpdatesRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * The auto-update strategy setter and describeAutoUpdateStrategies are independent here.
     * Overriding one does not make the other work, so a subclass that writes a strategy and reads
     * it back needs both overrides.
     */
    @Override
    public ConfigureAutoUpdateStrategyResult configureAutoUpdateStrategy(
            ConfigureAutoUpdateStrategyRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Auto-start configurations have create, describe, update and delete operations spread across
     * this class. A subclass that overrides only some of them will throw on the others, even when
     * the calls concern the same configuration.
     */
    @Override
    public CreateAutoStartConfigurationResult createAutoStartConfiguration(
            CreateAutoStartConfigurationRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * The cluster bootstrap operations (create, describe, start, update) are likewise separate
     * overrides. None of them falls back on another, so each one a caller uses must be supplied.
     */
    @Override
    public CreateClusterBootstrapResult createClusterBootstrap(
            CreateClusterBootstrapRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Virtual network interfaces have create, describe, update and delete operations here. Each
     * throws on its own until a subclass overrides it, whatever the request holds.
     */
    @Override
    public CreateVirtualNetworkInterfaceResult createVirtualNetworkInterface(
            CreateVirtualNetworkInterfaceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public DeleteAutoStartConfigurationResult deleteAutoStartConfiguration(
            DeleteAutoStartConfigurationRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * A delete here neither succeeds nor reports a missing target. It throws before the request is
     * looked at, including when the request is null.
     */
    @Override
    public DeleteVirtualNetworkInterfaceResult deleteVirtualNetworkInterface(
            DeleteVirtualNetworkInterfaceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public DescribeAutoStartConfigurationsResult describeAutoStartConfigurations(
            DescribeAutoStartConfigurationsRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public DescribeAutoUpdateStrategiesResult describeAutoUpdateStrategies(
            DescribeAutoUpdateStrategiesRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Describe operations have no empty or default result to fall back on. Callers see the
     * exception rather than an empty result object.
     */
    @Override
    public DescribeClusterResult describeCluster(
            DescribeClusterRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public DescribeClusterBootstrapResult describeClusterBootstrap(
            DescribeClusterBootstrapRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * describeDevice is plain like the rest, so a subclass that answers device queries must
     * override it rather than rely on any default answer.
     */
    @Override
    public DescribeDeviceResult describeDevice(DescribeDeviceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public DescribeDeviceSoftwareResult describeDeviceSoftware(
            DescribeDeviceSoftwareRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public DescribeLogsExportResult describeLogsExport(
            DescribeLogsExportRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Physical interfaces are only described here, whereas virtual interfaces have a full set of
     * operations. Both kinds throw until a subclass overrides them.
     */
    @Override
    public DescribePhysicalNetworkInterfacesResult describePhysicalNetworkInterfaces(
            DescribePhysicalNetworkInterfacesRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public DescribeServiceResult describeService(DescribeServiceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public DescribeVirtualNetworkInterfacesResult describeVirtualNetworkInterfaces(
            DescribeVirtualNetworkInterfacesRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * associateDevice and disassociateDevice are independent overrides. A subclass that supports
     * one does not get the other.
     */
    @Override
    public DisassociateDeviceResult disassociateDevice(
            DisassociateDeviceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public DownloadUpdatesResult downloadUpdates(
            DownloadUpdatesRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * getCertificate and listCertificates each need their own override. Listing does not enable a
     * single-item get, and the reverse is also true.
     */
    @Override
    public GetCertificateResult getCertificate(GetCertificateRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Log access is split across listLogs and getLog, and export is split across start, describe
     * and stop. Each of these throws until overridden.
     */
    @Override
    public GetLogResult getLog(GetLogRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * The secret access key request is rejected without reading the request, so nothing is
     * returned or touched by this base class.
     */
    @Override
    public GetSecretAccessKeyResult getSecretAccessKey(
            GetSecretAccessKeyRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public InstallUpdatesResult installUpdates(InstallUpdatesRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * listAccessKeys is separate from getSecretAccessKey. A subclass may override one and leave
     * the other throwing.
     */
    @Override
    public ListAccessKeysResult listAccessKeys(ListAccessKeysRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public ListCertificatesResult listCertificates(
            ListCertificatesRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public ListLogsResult listLogs(ListLogsRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Services have list, describe, start and stop operations here. Each needs its own override,
     * so a subclass cannot start a service through this class just by supporting listing.
     */
    @Override
    public ListServicesResult listServices(ListServicesRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * The reboot request is ignored. No device state changes here, and the call ends in the
     * exception.
     */
    @Override
    public RebootDeviceResult rebootDevice(RebootDeviceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public StartClusterBootstrapResult startClusterBootstrap(
            StartClusterBootstrapRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public StartLogsExportResult startLogsExport(StartLogsExportRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public StartServiceResult startService(StartServiceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public StopLogsExportResult stopLogsExport(StopLogsExportRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public StopServiceResult stopService(StopServiceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * unlockCluster and unlockDevice are separate overrides. A subclass that unlocks single
     * devices still throws on cluster unlocks unless it overrides that method as well.
     */
    @Override
    public UnlockClusterResult unlockCluster(UnlockClusterRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public UnlockDeviceResult unlockDevice(UnlockDeviceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public UpdateAutoStartConfigurationResult updateAutoStartConfiguration(
            UpdateAutoStartConfigurationRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public UpdateClusterBootstrapResult updateClusterBootstrap(
            UpdateClusterBootstrapRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public UpdateVirtualNetworkInterfaceResult updateVirtualNetworkInterface(
            UpdateVirtualNetworkInterfaceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Shutdown throws too. If it is called from a finally block, this exception replaces any
     * exception already in flight, so a subclass used that way should override it, even if only
     * with an empty body.
     */
    @Override
    public void shutdown() {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Unlike a lookup that could report a miss with null, this method throws. Code that asks for
     * the metadata of a request must catch the exception or use a subclass that overrides it.
     */
    @Override
    public ResponseMetadata getCachedResponseMetadata(
            AmazonWebServiceRequest request) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * No waiter object is created. Polling helpers reached through this accessor are unavailable
     * unless a subclass returns its own AWSSnowballDeviceWaiters instance.
     */
    @Override
    public AWSSnowballDeviceWaiters waiters() {
        throw new java.lang.UnsupportedOperationException();
    }

}
