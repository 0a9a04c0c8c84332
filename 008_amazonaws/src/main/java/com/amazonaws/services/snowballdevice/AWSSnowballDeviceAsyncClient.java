/*
 * Wraps each blocking operation of AWSSnowballDeviceClient in a task on an executor taken from the
 * builder's parameters, and returns a Future at once. Every operation has two overloads: the one
 * without a handler passes null, and the one with a handler gives the request, the handler and a
 * reference to the matching blocking method to the private submit. submit runs the call on the
 * executor and invokes onSuccess or onError before the future completes. shutdown stops the
 * inherited client and then the executor.
 */
package com.amazonaws.services.snowballdevice;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.annotation.ThreadSafe;
import com.amazonaws.client.AwsAsyncClientParams;
import com.amazonaws.handlers.AsyncHandler;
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

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.Function;

/**
 * Asynchronous client for a Snowball Edge device: each call runs the blocking call of
 * {@link AWSSnowballDeviceClient} on the executor given by the builder and reports to the
 * optional {@link AsyncHandler}. Built through {@link AWSSnowballDeviceAsyncClientBuilder}.
 */
@ThreadSafe
public class AWSSnowballDeviceAsyncClient extends AWSSnowballDeviceClient implements AWSSnowballDeviceAsync {

    /**
     * Supplied by the builder through AwsAsyncClientParams; shutdown stops it, and every async
     * call of this client is queued on it.
     */
    private final ExecutorService executorService;

    /**
     * Static entry point; instances come from the builder it returns, since the constructor is
     * package-private.
     */
    public static AWSSnowballDeviceAsyncClientBuilder asyncBuilder() {
        return AWSSnowballDeviceAsyncClientBuilder.standard();
    }

    /**
     * super builds the blocking client from the same parameters, and the executor is taken from
     * them rather than created here.
     */
    AWSSnowballDeviceAsyncClient(AwsAsyncClientParams asyncClientParams) {
        super(asyncClientParams);
        this.executorService = asyncClientParams.getExecutor();
    }

    /**
     * Exposes the executor that tasks run on; shutting it down from outside also stops this
     * client's async calls.
     */
    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Same as the two-argument form with no handler, so only the Future reports the outcome.
     */
    @Override
    public Future<AssociateDeviceResult> associateDeviceAsync(AssociateDeviceRequest request) {
        return associateDeviceAsync(request, null);
    }

    /**
     * Returns as soon as the task is queued; associateDevice of the blocking parent then runs on
     * an executor thread.
     */
    @Override
    public Future<AssociateDeviceResult> associateDeviceAsync(AssociateDeviceRequest request, AsyncHandler<AssociateDeviceRequest, AssociateDeviceResult> asyncHandler) {
        return submit(request, asyncHandler, this::associateDevice);
    }

    /**
     * Handler-free overload; a failure shows up only as an ExecutionException from get().
     */
    @Override
    public Future<CheckForUpdatesResult> checkForUpdatesAsync(CheckForUpdatesRequest request) {
        return checkForUpdatesAsync(request, null);
    }

    /**
     * checkForUpdates is bound through this, so a subclass override of the blocking method is what
     * the task runs.
     */
    @Override
    public Future<CheckForUpdatesResult> checkForUpdatesAsync(CheckForUpdatesRequest request, AsyncHandler<CheckForUpdatesRequest, CheckForUpdatesResult> asyncHandler) {
        return submit(request, asyncHandler, this::checkForUpdates);
    }

    /**
     * Passes a null handler, which submit checks before each callback.
     */
    @Override
    public Future<ConfigureAutoUpdateStrategyResult> configureAutoUpdateStrategyAsync(ConfigureAutoUpdateStrategyRequest request) {
        return configureAutoUpdateStrategyAsync(request, null);
    }

    /**
     * The request goes to the executor as the same object; no copy is made here.
     */
    @Override
    public Future<ConfigureAutoUpdateStrategyResult> configureAutoUpdateStrategyAsync(ConfigureAutoUpdateStrategyRequest request, AsyncHandler<ConfigureAutoUpdateStrategyRequest, ConfigureAutoUpdateStrategyResult> asyncHandler) {
        return submit(request, asyncHandler, this::configureAutoUpdateStrategy);
    }

    /**
     * Delegates with no handler; the Future's get and cancel are the only controls left.
     */
    @Override
    public Future<CreateAutoStartConfigurationResult> createAutoStartConfigurationAsync(CreateAutoStartConfigurationRequest request) {
        return createAutoStartConfigurationAsync(request, null);
    }

    /**
     * createAutoStartConfiguration runs later on the executor, and the caller's thread does not
     * wait for it.
     */
    @Override
    public Future<CreateAutoStartConfigurationResult> createAutoStartConfigurationAsync(CreateAutoStartConfigurationRequest request, AsyncHandler<CreateAutoStartConfigurationRequest, CreateAutoStartConfigurationResult> asyncHandler) {
        return submit(request, asyncHandler, this::createAutoStartConfiguration);
    }

    /**
     * Null handler: neither onSuccess nor onError fires for this call.
     */
    @Override
    public Future<CreateClusterBootstrapResult> createClusterBootstrapAsync(CreateClusterBootstrapRequest request) {
        return createClusterBootstrapAsync(request, null);
    }

    /**
     * Handler callbacks for createClusterBootstrap run on the executor thread, not the caller's.
     */
    @Override
    public Future<CreateClusterBootstrapResult> createClusterBootstrapAsync(CreateClusterBootstrapRequest request, AsyncHandler<CreateClusterBootstrapRequest, CreateClusterBootstrapResult> asyncHandler) {
        return submit(request, asyncHandler, this::createClusterBootstrap);
    }

    /**
     * Without a handler, the returned Future is the only way to the result.
     */
    @Override
    public Future<CreateVirtualNetworkInterfaceResult> createVirtualNetworkInterfaceAsync(CreateVirtualNetworkInterfaceRequest request) {
        return createVirtualNetworkInterfaceAsync(request, null);
    }

    /**
     * onSuccess receives the request passed here together with the createVirtualNetworkInterface
     * result.
     */
    @Override
    public Future<CreateVirtualNetworkInterfaceResult> createVirtualNetworkInterfaceAsync(CreateVirtualNetworkInterfaceRequest request, AsyncHandler<CreateVirtualNetworkInterfaceRequest, CreateVirtualNetworkInterfaceResult> asyncHandler) {
        return submit(request, asyncHandler, this::createVirtualNetworkInterface);
    }

    /**
     * Same as passing null as the handler.
     */
    @Override
    public Future<DeleteAutoStartConfigurationResult> deleteAutoStartConfigurationAsync(DeleteAutoStartConfigurationRequest request) {
        return deleteAutoStartConfigurationAsync(request, null);
    }

    /**
     * If deleteAutoStartConfiguration throws, onError gets the exception and the Future then fails
     * with it.
     */
    @Override
    public Future<DeleteAutoStartConfigurationResult> deleteAutoStartConfigurationAsync(DeleteAutoStartConfigurationRequest request, AsyncHandler<DeleteAutoStartConfigurationRequest, DeleteAutoStartConfigurationResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteAutoStartConfiguration);
    }

    /**
     * Outcome only through the Future, since the handler is null.
     */
    @Override
    public Future<DeleteVirtualNetworkInterfaceResult> deleteVirtualNetworkInterfaceAsync(DeleteVirtualNetworkInterfaceRequest request) {
        return deleteVirtualNetworkInterfaceAsync(request, null);
    }

    /**
     * Each call queues its own task, so several deleteVirtualNetworkInterface calls may be in
     * flight at once.
     */
    @Override
    public Future<DeleteVirtualNetworkInterfaceResult> deleteVirtualNetworkInterfaceAsync(DeleteVirtualNetworkInterfaceRequest request, AsyncHandler<DeleteVirtualNetworkInterfaceRequest, DeleteVirtualNetworkInterfaceResult> asyncHandler) {
        return submit(request, asyncHandler, this::deleteVirtualNetworkInterface);
    }

    /**
     * Handlerless form of the overload below.
     */
    @Override
    public Future<DescribeAutoStartConfigurationsResult> describeAutoStartConfigurationsAsync(DescribeAutoStartConfigurationsRequest request) {
        return describeAutoStartConfigurationsAsync(request, null);
    }

    /**
     * get() on the returned Future yields the describeAutoStartConfigurations result only after
     * onSuccess has returned.
     */
    @Override
    public Future<DescribeAutoStartConfigurationsResult> describeAutoStartConfigurationsAsync(DescribeAutoStartConfigurationsRequest request, AsyncHandler<DescribeAutoStartConfigurationsRequest, DescribeAutoStartConfigurationsResult> asyncHandler) {
        return submit(request, asyncHandler, this::describeAutoStartConfigurations);
    }

    /**
     * Passes no handler, so nothing is notified on completion.
     */
    @Override
    public Future<DescribeAutoUpdateStrategiesResult> describeAutoUpdateStrategiesAsync(DescribeAutoUpdateStrategiesRequest request) {
        return describeAutoUpdateStrategiesAsync(request, null);
    }

    /**
     * An exception thrown by onSuccess fails this Future even after describeAutoUpdateStrategies
     * succeeded.
     */
    @Override
    public Future<DescribeAutoUpdateStrategiesResult> describeAutoUpdateStrategiesAsync(DescribeAutoUpdateStrategiesRequest request, AsyncHandler<DescribeAutoUpdateStrategiesRequest, DescribeAutoUpdateStrategiesResult> asyncHandler) {
        return submit(request, asyncHandler, this::describeAutoUpdateStrategies);
    }

    /**
     * No callbacks; poll or block on the Future instead.
     */
    @Override
    public Future<DescribeClusterResult> describeClusterAsync(DescribeClusterRequest request) {
        return describeClusterAsync(request, null);
    }

    /**
     * describeCluster of the parent client does the actual work; this method only schedules it.
     */
    @Override
    public Future<DescribeClusterResult> describeClusterAsync(DescribeClusterRequest request, AsyncHandler<DescribeClusterRequest, DescribeClusterResult> asyncHandler) {
        return submit(request, asyncHandler, this::describeCluster);
    }

    /**
     * Equivalent to calling the next overload with a null handler.
     */
    @Override
    public Future<DescribeClusterBootstrapResult> describeClusterBootstrapAsync(DescribeClusterBootstrapRequest request) {
        return describeClusterBootstrapAsync(request, null);
    }

    /**
     * The handler's type parameters tie it to DescribeClusterBootstrapRequest and its result, and
     * onSuccess receives both.
     */
    @Override
    public Future<DescribeClusterBootstrapResult> describeClusterBootstrapAsync(DescribeClusterBootstrapRequest request, AsyncHandler<DescribeClusterBootstrapRequest, DescribeClusterBootstrapResult> asyncHandler) {
        return submit(request, asyncHandler, this::describeClusterBootstrap);
    }

    /**
     * Null-handler variant; errors appear when get() is called.
     */
    @Override
    public Future<DescribeDeviceResult> describeDeviceAsync(DescribeDeviceRequest request) {
        return describeDeviceAsync(request, null);
    }

    /**
     * describeDevice blocks an executor thread instead of the caller's.
     */
    @Override
    public Future<DescribeDeviceResult> describeDeviceAsync(DescribeDeviceRequest request, AsyncHandler<DescribeDeviceRequest, DescribeDeviceResult> asyncHandler) {
        return submit(request, asyncHandler, this::describeDevice);
    }

    /**
     * No handler is attached, so the Future alone reports the outcome.
     */
    @Override
    public Future<DescribeDeviceSoftwareResult> describeDeviceSoftwareAsync(DescribeDeviceSoftwareRequest request) {
        return describeDeviceSoftwareAsync(request, null);
    }

    /**
     * Schedules describeDeviceSoftware; the handler, if not null, is called once, either on
     * success or on failure.
     */
    @Override
    public Future<DescribeDeviceSoftwareResult> describeDeviceSoftwareAsync(DescribeDeviceSoftwareRequest request, AsyncHandler<DescribeDeviceSoftwareRequest, DescribeDeviceSoftwareResult> asyncHandler) {
        return submit(request, asyncHandler, this::describeDeviceSoftware);
    }

    /**
     * Delegates with a null handler.
     */
    @Override
    public Future<DescribeLogsExportResult> describeLogsExportAsync(DescribeLogsExportRequest request) {
        return describeLogsExportAsync(request, null);
    }

    /**
     * A failed describeLogsExport reaches onError first and the Future afterwards.
     */
    @Override
    public Future<DescribeLogsExportResult> describeLogsExportAsync(DescribeLogsExportRequest request, AsyncHandler<DescribeLogsExportRequest, DescribeLogsExportResult> asyncHandler) {
        return submit(request, asyncHandler, this::describeLogsExport);
    }

    /**
     * Handlerless overload; the caller collects the result with get().
     */
    @Override
    public Future<DescribePhysicalNetworkInterfacesResult> describePhysicalNetworkInterfacesAsync(DescribePhysicalNetworkInterfacesRequest request) {
        return describePhysicalNetworkInterfacesAsync(request, null);
    }

    /**
     * describePhysicalNetworkInterfaces runs on whatever thread the executor picks.
     */
    @Override
    public Future<DescribePhysicalNetworkInterfacesResult> describePhysicalNetworkInterfacesAsync(DescribePhysicalNetworkInterfacesRequest request, AsyncHandler<DescribePhysicalNetworkInterfacesRequest, DescribePhysicalNetworkInterfacesResult> asyncHandler) {
        return submit(request, asyncHandler, this::describePhysicalNetworkInterfaces);
    }

    /**
     * Passes null as the handler, so submit skips both callbacks.
     */
    @Override
    public Future<DescribeServiceResult> describeServiceAsync(DescribeServiceRequest request) {
        return describeServiceAsync(request, null);
    }

    /**
     * The handler sees the same DescribeServiceRequest object that was passed in here.
     */
    @Override
    public Future<DescribeServiceResult> describeServiceAsync(DescribeServiceRequest request, AsyncHandler<DescribeServiceRequest, DescribeServiceResult> asyncHandler) {
        return submit(request, asyncHandler, this::describeService);
    }

    /**
     * Only the Future reports this call's result.
     */
    @Override
    public Future<DescribeVirtualNetworkInterfacesResult> describeVirtualNetworkInterfacesAsync(DescribeVirtualNetworkInterfacesRequest request) {
        return describeVirtualNetworkInterfacesAsync(request, null);
    }

    /**
     * Returns before describeVirtualNetworkInterfaces has started; it may still be queued behind
     * other tasks.
     */
    @Override
    public Future<DescribeVirtualNetworkInterfacesResult> describeVirtualNetworkInterfacesAsync(DescribeVirtualNetworkInterfacesRequest request, AsyncHandler<DescribeVirtualNetworkInterfacesRequest, DescribeVirtualNetworkInterfacesResult> asyncHandler) {
        return submit(request, asyncHandler, this::describeVirtualNetworkInterfaces);
    }

    /**
     * Null-handler form; nothing is called back.
     */
    @Override
    public Future<DisassociateDeviceResult> disassociateDeviceAsync(DisassociateDeviceRequest request) {
        return disassociateDeviceAsync(request, null);
    }

    /**
     * disassociateDevice errors are reported to the handler and then rethrown into the Future.
     */
    @Override
    public Future<DisassociateDeviceResult> disassociateDeviceAsync(DisassociateDeviceRequest request, AsyncHandler<DisassociateDeviceRequest, DisassociateDeviceResult> asyncHandler) {
        return submit(request, asyncHandler, this::disassociateDevice);
    }

    /**
     * No handler, so only the Future shows the outcome.
     */
    @Override
    public Future<DownloadUpdatesResult> downloadUpdatesAsync(DownloadUpdatesRequest request) {
        return downloadUpdatesAsync(request, null);
    }

    /**
     * downloadUpdates holds an executor thread for as long as the blocking call takes.
     */
    @Override
    public Future<DownloadUpdatesResult> downloadUpdatesAsync(DownloadUpdatesRequest request, AsyncHandler<DownloadUpdatesRequest, DownloadUpdatesResult> asyncHandler) {
        return submit(request, asyncHandler, this::downloadUpdates);
    }

    /**
     * Same as the next overload with a null handler.
     */
    @Override
    public Future<GetCertificateResult> getCertificateAsync(GetCertificateRequest request) {
        return getCertificateAsync(request, null);
    }

    /**
     * getCertificate runs on the executor, and onSuccess gets its result on that same thread.
     */
    @Override
    public Future<GetCertificateResult> getCertificateAsync(GetCertificateRequest request, AsyncHandler<GetCertificateRequest, GetCertificateResult> asyncHandler) {
        return submit(request, asyncHandler, this::getCertificate);
    }

    /**
     * Handlerless overload; read the outcome through get().
     */
    @Override
    public Future<GetLogResult> getLogAsync(GetLogRequest request) {
        return getLogAsync(request, null);
    }

    /**
     * Schedules getLog; if the executor rejects the task, the exception is thrown right here.
     */
    @Override
    public Future<GetLogResult> getLogAsync(GetLogRequest request, AsyncHandler<GetLogRequest, GetLogResult> asyncHandler) {
        return submit(request, asyncHandler, this::getLog);
    }

    /**
     * Delegates without a handler.
     */
    @Override
    public Future<GetSecretAccessKeyResult> getSecretAccessKeyAsync(GetSecretAccessKeyRequest request) {
        return getSecretAccessKeyAsync(request, null);
    }

    /**
     * getSecretAccessKey runs through submit like every other operation; onSuccess receives the
     * request and the result.
     */
    @Override
    public Future<GetSecretAccessKeyResult> getSecretAccessKeyAsync(GetSecretAccessKeyRequest request, AsyncHandler<GetSecretAccessKeyRequest, GetSecretAccessKeyResult> asyncHandler) {
        return submit(request, asyncHandler, this::getSecretAccessKey);
    }

    /**
     * Passes a null handler, so completion is seen only on the Future.
     */
    @Override
    public Future<InstallUpdatesResult> installUpdatesAsync(InstallUpdatesRequest request) {
        return installUpdatesAsync(request, null);
    }

    /**
     * A failing installUpdates reaches onError before the Future fails.
     */
    @Override
    public Future<InstallUpdatesResult> installUpdatesAsync(InstallUpdatesRequest request, AsyncHandler<InstallUpdatesRequest, InstallUpdatesResult> asyncHandler) {
        return submit(request, asyncHandler, this::installUpdates);
    }

    /**
     * Only the Future carries this call's outcome.
     */
    @Override
    public Future<ListAccessKeysResult> listAccessKeysAsync(ListAccessKeysRequest request) {
        return listAccessKeysAsync(request, null);
    }

    /**
     * listAccessKeys is called with the request exactly as passed here, on an executor thread.
     */
    @Override
    public Future<ListAccessKeysResult> listAccessKeysAsync(ListAccessKeysRequest request, AsyncHandler<ListAccessKeysRequest, ListAccessKeysResult> asyncHandler) {
        return submit(request, asyncHandler, this::listAccessKeys);
    }

    /**
     * No handler: no callback on success or on error.
     */
    @Override
    public Future<ListCertificatesResult> listCertificatesAsync(ListCertificatesRequest request) {
        return listCertificatesAsync(request, null);
    }

    /**
     * Schedules listCertificates and returns its pending Future at once.
     */
    @Override
    public Future<ListCertificatesResult> listCertificatesAsync(ListCertificatesRequest request, AsyncHandler<ListCertificatesRequest, ListCertificatesResult> asyncHandler) {
        return submit(request, asyncHandler, this::listCertificates);
    }

    /**
     * Null-handler form of the overload below.
     */
    @Override
    public Future<ListLogsResult> listLogsAsync(ListLogsRequest request) {
        return listLogsAsync(request, null);
    }

    /**
     * listLogs runs on the executor; an exception from it surfaces through get() as an
     * ExecutionException.
     */
    @Override
    public Future<ListLogsResult> listLogsAsync(ListLogsRequest request, AsyncHandler<ListLogsRequest, ListLogsResult> asyncHandler) {
        return submit(request, asyncHandler, this::listLogs);
    }

    /**
     * Delegates with no handler.
     */
    @Override
    public Future<ListServicesResult> listServicesAsync(ListServicesRequest request) {
        return listServicesAsync(request, null);
    }

    /**
     * listServices results go to onSuccess before get() can return them.
     */
    @Override
    public Future<ListServicesResult> listServicesAsync(ListServicesRequest request, AsyncHandler<ListServicesRequest, ListServicesResult> asyncHandler) {
        return submit(request, asyncHandler, this::listServices);
    }

    /**
     * Handler-free; the caller learns the outcome only from the Future.
     */
    @Override
    public Future<RebootDeviceResult> rebootDeviceAsync(RebootDeviceRequest request) {
        return rebootDeviceAsync(request, null);
    }

    /**
     * rebootDevice is scheduled, not performed, when this method returns.
     */
    @Override
    public Future<RebootDeviceResult> rebootDeviceAsync(RebootDeviceRequest request, AsyncHandler<RebootDeviceRequest, RebootDeviceResult> asyncHandler) {
        return submit(request, asyncHandler, this::rebootDevice);
    }

    /**
     * Passes null, so submit invokes no callbacks.
     */
    @Override
    public Future<StartClusterBootstrapResult> startClusterBootstrapAsync(StartClusterBootstrapRequest request) {
        return startClusterBootstrapAsync(request, null);
    }

    /**
     * startClusterBootstrap's handler runs on the executor thread, after the blocking call
     * returns.
     */
    @Override
    public Future<StartClusterBootstrapResult> startClusterBootstrapAsync(StartClusterBootstrapRequest request, AsyncHandler<StartClusterBootstrapRequest, StartClusterBootstrapResult> asyncHandler) {
        return submit(request, asyncHandler, this::startClusterBootstrap);
    }

    /**
     * No handler attached; use the Future.
     */
    @Override
    public Future<StartLogsExportResult> startLogsExportAsync(StartLogsExportRequest request) {
        return startLogsExportAsync(request, null);
    }

    /**
     * Schedules startLogsExport; a failure goes to onError and is then rethrown into the Future.
     */
    @Override
    public Future<StartLogsExportResult> startLogsExportAsync(StartLogsExportRequest request, AsyncHandler<StartLogsExportRequest, StartLogsExportResult> asyncHandler) {
        return submit(request, asyncHandler, this::startLogsExport);
    }

    /**
     * Same as the two-argument form with a null handler.
     */
    @Override
    public Future<StartServiceResult> startServiceAsync(StartServiceRequest request) {
        return startServiceAsync(request, null);
    }

    /**
     * startService is run through this, so a subclass override of it is the one used.
     */
    @Override
    public Future<StartServiceResult> startServiceAsync(StartServiceRequest request, AsyncHandler<StartServiceRequest, StartServiceResult> asyncHandler) {
        return submit(request, asyncHandler, this::startService);
    }

    /**
     * Outcome only through the returned Future.
     */
    @Override
    public Future<StopLogsExportResult> stopLogsExportAsync(StopLogsExportRequest request) {
        return stopLogsExportAsync(request, null);
    }

    /**
     * stopLogsExport is queued like every other call and may wait for a free executor thread.
     */
    @Override
    public Future<StopLogsExportResult> stopLogsExportAsync(StopLogsExportRequest request, AsyncHandler<StopLogsExportRequest, StopLogsExportResult> asyncHandler) {
        return submit(request, asyncHandler, this::stopLogsExport);
    }

    /**
     * Handlerless overload.
     */
    @Override
    public Future<StopServiceResult> stopServiceAsync(StopServiceRequest request) {
        return stopServiceAsync(request, null);
    }

    /**
     * If stopService throws, onError sees it, and the Future fails with the same exception.
     */
    @Override
    public Future<StopServiceResult> stopServiceAsync(StopServiceRequest request, AsyncHandler<StopServiceRequest, StopServiceResult> asyncHandler) {
        return submit(request, asyncHandler, this::stopService);
    }

    /**
     * Passes a null handler, so nothing is notified.
     */
    @Override
    public Future<UnlockClusterResult> unlockClusterAsync(UnlockClusterRequest request) {
        return unlockClusterAsync(request, null);
    }

    /**
     * unlockCluster runs on the executor; the handler gets the request together with its result.
     */
    @Override
    public Future<UnlockClusterResult> unlockClusterAsync(UnlockClusterRequest request, AsyncHandler<UnlockClusterRequest, UnlockClusterResult> asyncHandler) {
        return submit(request, asyncHandler, this::unlockCluster);
    }

    /**
     * Delegates with no handler; the result is read through get().
     */
    @Override
    public Future<UnlockDeviceResult> unlockDeviceAsync(UnlockDeviceRequest request) {
        return unlockDeviceAsync(request, null);
    }

    /**
     * After shutdown the executor refuses new tasks, so this call fails at once instead of queuing
     * unlockDevice.
     */
    @Override
    public Future<UnlockDeviceResult> unlockDeviceAsync(UnlockDeviceRequest request, AsyncHandler<UnlockDeviceRequest, UnlockDeviceResult> asyncHandler) {
        return submit(request, asyncHandler, this::unlockDevice);
    }

    /**
     * Null-handler form; the Future alone reports the outcome.
     */
    @Override
    public Future<UpdateAutoStartConfigurationResult> updateAutoStartConfigurationAsync(UpdateAutoStartConfigurationRequest request) {
        return updateAutoStartConfigurationAsync(request, null);
    }

    /**
     * updateAutoStartConfiguration runs through submit, so onSuccess returns before get() yields
     * the result.
     */
    @Override
    public Future<UpdateAutoStartConfigurationResult> updateAutoStartConfigurationAsync(UpdateAutoStartConfigurationRequest request, AsyncHandler<UpdateAutoStartConfigurationRequest, UpdateAutoStartConfigurationResult> asyncHandler) {
        return submit(request, asyncHandler, this::updateAutoStartConfiguration);
    }

    /**
     * Same as the next overload with no handler.
     */
    @Override
    public Future<UpdateClusterBootstrapResult> updateClusterBootstrapAsync(UpdateClusterBootstrapRequest request) {
        return updateClusterBootstrapAsync(request, null);
    }

    /**
     * Schedules updateClusterBootstrap and hands back its Future without waiting.
     */
    @Override
    public Future<UpdateClusterBootstrapResult> updateClusterBootstrapAsync(UpdateClusterBootstrapRequest request, AsyncHandler<UpdateClusterBootstrapRequest, UpdateClusterBootstrapResult> asyncHandler) {
        return submit(request, asyncHandler, this::updateClusterBootstrap);
    }

    /**
     * No handler: outcome only via the Future.
     */
    @Override
    public Future<UpdateVirtualNetworkInterfaceResult> updateVirtualNetworkInterfaceAsync(UpdateVirtualNetworkInterfaceRequest request) {
        return updateVirtualNetworkInterfaceAsync(request, null);
    }

    /**
     * updateVirtualNetworkInterface failures go to onError first, then fail the Future.
     */
    @Override
    public Future<UpdateVirtualNetworkInterfaceResult> updateVirtualNetworkInterfaceAsync(UpdateVirtualNetworkInterfaceRequest request, AsyncHandler<UpdateVirtualNetworkInterfaceRequest, UpdateVirtualNetworkInterfaceResult> asyncHandler) {
        return submit(request, asyncHandler, this::updateVirtualNetworkInterface);
    }

    /**
     * Shuts down the client and, without waiting, the executor it was given.
     */
    @Override
    public void shutdown() {
        super.shutdown();
        // shutdownNow tries to stop running calls, typically by interrupting them, and drops
        // queued tasks without running them, so their handlers are never called; an executor
        // shared with other code stops as well.
        executorService.shutdownNow();
    }

    /**
     * Wraps call in a lambda that returns a value and may throw, so the executor takes it as a
     * Callable; its Future then yields the result, or on get() throws an ExecutionException that
     * wraps whatever the call threw. The request is passed by reference; no copy is made here.
     */
    private <I extends AmazonWebServiceRequest, O> Future<O> submit(final I request, final AsyncHandler<I, O> asyncHandler,
            final Function<I, O> call) {
        // If the executor refuses the task, as a shut-down executor does, this throws
        // RejectedExecutionException on the caller's thread and no handler is called.
        return executorService.submit(() -> {
            O result;
            try {
                // Only Exception is caught, so an Error from the call skips onError and reaches
                // the Future directly.
                result = call.apply(request);
            } catch (Exception ex) {
                if (asyncHandler != null) {
                    // onError runs on the executor thread before the failure is rethrown, so a
                    // caller blocked in get() is released only after the handler returns.
                    asyncHandler.onError(ex);
                }
                // Rethrown unchanged so that the Future fails too; the handler does not absorb the
                // error.
                throw ex;
            }
            // Reached only on success; if onSuccess throws, the Future fails with that exception
            // even though the call succeeded.
            if (asyncHandler != null) {
                asyncHandler.onSuccess(request, result);
            }
            return result;
        });
    }
}
