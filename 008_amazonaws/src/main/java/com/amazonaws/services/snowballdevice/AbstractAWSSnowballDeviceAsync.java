/*
 * Gives every asynchronous Snowball device operation a default body, so a subclass can override
 * only the calls it supports. Each operation comes as a pair. The form taking just a request
 * forwards to the form that also takes an AsyncHandler, passing null for the handler, and that
 * two-argument form throws UnsupportedOperationException. Because the forwarding is a virtual
 * call, overriding the two-argument form in a subclass makes both forms of that operation work. No
 * state is kept and no call order is required. The synchronous operations come from the
 * superclass.
 */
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
 * Declared without the abstract modifier, so it compiles as a concrete class. The protected
 * constructor below is what stops code outside the package and its subclasses from creating one
 * directly. It satisfies the asynchronous interface while inheriting the synchronous operations
 * from AbstractAWSSnowballDevice.
 */
public class AbstractAWSSnowballDeviceAsync extends AbstractAWSSnowballDevice
        implements AWSSnowballDeviceAsync {

    /**
     * Takes no arguments and sets no fields, so a subclass constructor can call it implicitly.
     * Protected access limits direct construction to subclasses and classes in this package.
     */
    protected AbstractAWSSnowballDeviceAsync() {
    }

    /**
     * Convenience form for associating a device. It forwards with a null handler, so whatever the
     * two-argument overload does, including throwing, happens here too. The request is passed on
     * unchecked, even when null.
     */
    @Override
    public java.util.concurrent.Future<AssociateDeviceResult> associateDeviceAsync(
            AssociateDeviceRequest request) {

        return associateDeviceAsync(request, null);
    }

    /**
     * Throws on every call regardless of request or handler, so no Future is ever returned and the
     * handler is never called. The exception reaches the caller directly rather than through
     * Future.get.
     */
    @Override
    public java.util.concurrent.Future<AssociateDeviceResult> associateDeviceAsync(
            AssociateDeviceRequest request,
            com.amazonaws.handlers.AsyncHandler<AssociateDeviceRequest, AssociateDeviceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Delegates with a null handler. A subclass that overrides only the two-argument
     * checkForUpdatesAsync gets this form as well, through dynamic dispatch.
     */
    @Override
    public java.util.concurrent.Future<CheckForUpdatesResult> checkForUpdatesAsync(
            CheckForUpdatesRequest request) {

        return checkForUpdatesAsync(request, null);
    }

    /**
     * The UnsupportedOperationException is unchecked, which is why the signature needs no throws
     * clause and callers are not forced to catch it.
     */
    @Override
    public java.util.concurrent.Future<CheckForUpdatesResult> checkForUpdatesAsync(
            CheckForUpdatesRequest request,
            com.amazonaws.handlers.AsyncHandler<CheckForUpdatesRequest, CheckForUpdatesResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Passing null here means no completion callback is requested, so an overriding two-argument
     * form has to accept a null handler.
     */
    @Override
    public java.util.concurrent.Future<ConfigureAutoUpdateStrategyResult> configureAutoUpdateStrategyAsync(
            ConfigureAutoUpdateStrategyRequest request) {

        return configureAutoUpdateStrategyAsync(request, null);
    }

    /**
     * Throws before reading either argument, so a null or malformed
     * ConfigureAutoUpdateStrategyRequest produces the same UnsupportedOperationException as a
     * valid one.
     */
    @Override
    public java.util.concurrent.Future<ConfigureAutoUpdateStrategyResult> configureAutoUpdateStrategyAsync(
            ConfigureAutoUpdateStrategyRequest request,
            com.amazonaws.handlers.AsyncHandler<ConfigureAutoUpdateStrategyRequest, ConfigureAutoUpdateStrategyResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards the auto-start creation request unchanged with a null handler. Nothing here copies
     * or validates it.
     */
    @Override
    public java.util.concurrent.Future<CreateAutoStartConfigurationResult> createAutoStartConfigurationAsync(
            CreateAutoStartConfigurationRequest request) {

        return createAutoStartConfigurationAsync(request, null);
    }

    /**
     * Stub for creating an auto-start configuration. Overriding this one method supplies both
     * overloads, since the single-argument form above lands here.
     */
    @Override
    public java.util.concurrent.Future<CreateAutoStartConfigurationResult> createAutoStartConfigurationAsync(
            CreateAutoStartConfigurationRequest request,
            com.amazonaws.handlers.AsyncHandler<CreateAutoStartConfigurationRequest, CreateAutoStartConfigurationResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards to the two-argument createClusterBootstrapAsync with null as the handler. Its
     * result or exception comes back unchanged.
     */
    @Override
    public java.util.concurrent.Future<CreateClusterBootstrapResult> createClusterBootstrapAsync(
            CreateClusterBootstrapRequest request) {

        return createClusterBootstrapAsync(request, null);
    }

    /**
     * Throws for every request. The generic AsyncHandler type ties a handler to
     * CreateClusterBootstrapRequest and its result, so a handler for another operation cannot be
     * passed.
     */
    @Override
    public java.util.concurrent.Future<CreateClusterBootstrapResult> createClusterBootstrapAsync(
            CreateClusterBootstrapRequest request,
            com.amazonaws.handlers.AsyncHandler<CreateClusterBootstrapRequest, CreateClusterBootstrapResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Null-handler forward for creating a virtual network interface. The request is the same
     * instance the caller passed.
     */
    @Override
    public java.util.concurrent.Future<CreateVirtualNetworkInterfaceResult> createVirtualNetworkInterfaceAsync(
            CreateVirtualNetworkInterfaceRequest request) {

        return createVirtualNetworkInterfaceAsync(request, null);
    }

    /**
     * Base default that throws UnsupportedOperationException, leaving creation of the interface to
     * a subclass override.
     */
    @Override
    public java.util.concurrent.Future<CreateVirtualNetworkInterfaceResult> createVirtualNetworkInterfaceAsync(
            CreateVirtualNetworkInterfaceRequest request,
            com.amazonaws.handlers.AsyncHandler<CreateVirtualNetworkInterfaceRequest, CreateVirtualNetworkInterfaceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Whatever the two-argument overload returns or throws is passed straight back, with no
     * wrapping of the Future.
     */
    @Override
    public java.util.concurrent.Future<DeleteAutoStartConfigurationResult> deleteAutoStartConfigurationAsync(
            DeleteAutoStartConfigurationRequest request) {

        return deleteAutoStartConfigurationAsync(request, null);
    }

    /**
     * A caller that wants to detect an unimplemented operation can catch
     * UnsupportedOperationException around the call itself, since it is never delivered through a
     * Future.
     */
    @Override
    public java.util.concurrent.Future<DeleteAutoStartConfigurationResult> deleteAutoStartConfigurationAsync(
            DeleteAutoStartConfigurationRequest request,
            com.amazonaws.handlers.AsyncHandler<DeleteAutoStartConfigurationRequest, DeleteAutoStartConfigurationResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Null-handler forward for deleting a virtual network interface. The request object reaches
     * the overload untouched.
     */
    @Override
    public java.util.concurrent.Future<DeleteVirtualNetworkInterfaceResult> deleteVirtualNetworkInterfaceAsync(
            DeleteVirtualNetworkInterfaceRequest request) {

        return deleteVirtualNetworkInterfaceAsync(request, null);
    }

    /**
     * Refuses the operation on every call and touches no field, so concurrent callers all see the
     * same exception and nothing else.
     */
    @Override
    public java.util.concurrent.Future<DeleteVirtualNetworkInterfaceResult> deleteVirtualNetworkInterfaceAsync(
            DeleteVirtualNetworkInterfaceRequest request,
            com.amazonaws.handlers.AsyncHandler<DeleteVirtualNetworkInterfaceRequest, DeleteVirtualNetworkInterfaceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards to the handler-taking overload with null, so the interface's single-argument method
     * needs no second implementation.
     */
    @Override
    public java.util.concurrent.Future<DescribeAutoStartConfigurationsResult> describeAutoStartConfigurationsAsync(
            DescribeAutoStartConfigurationsRequest request) {

        return describeAutoStartConfigurationsAsync(request, null);
    }

    /**
     * Fails for every input. The exception is built with no message, so the stack frame naming
     * this method is what identifies the unsupported operation.
     */
    @Override
    public java.util.concurrent.Future<DescribeAutoStartConfigurationsResult> describeAutoStartConfigurationsAsync(
            DescribeAutoStartConfigurationsRequest request,
            com.amazonaws.handlers.AsyncHandler<DescribeAutoStartConfigurationsRequest, DescribeAutoStartConfigurationsResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Delegates with a null AsyncHandler. Because the call is virtual, the body that runs depends
     * on the runtime class, not on this base class.
     */
    @Override
    public java.util.concurrent.Future<DescribeAutoUpdateStrategiesResult> describeAutoUpdateStrategiesAsync(
            DescribeAutoUpdateStrategiesRequest request) {

        return describeAutoUpdateStrategiesAsync(request, null);
    }

    /**
     * Stub for describing auto-update strategies. It ignores asyncHandler, so no onError or
     * onSuccess callback fires when it throws.
     */
    @Override
    public java.util.concurrent.Future<DescribeAutoUpdateStrategiesResult> describeAutoUpdateStrategiesAsync(
            DescribeAutoUpdateStrategiesRequest request,
            com.amazonaws.handlers.AsyncHandler<DescribeAutoUpdateStrategiesRequest, DescribeAutoUpdateStrategiesResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Describe-cluster convenience form. It adds no behaviour of its own beyond supplying null for
     * the handler.
     */
    @Override
    public java.util.concurrent.Future<DescribeClusterResult> describeClusterAsync(
            DescribeClusterRequest request) {

        return describeClusterAsync(request, null);
    }

    /**
     * Throws on each call. An override must return a Future of DescribeClusterResult, the type the
     * single-argument form passes back.
     */
    @Override
    public java.util.concurrent.Future<DescribeClusterResult> describeClusterAsync(
            DescribeClusterRequest request,
            com.amazonaws.handlers.AsyncHandler<DescribeClusterRequest, DescribeClusterResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Routes through describeClusterBootstrapAsync with a null handler. A null request is not
     * rejected here and reaches the two-argument form.
     */
    @Override
    public java.util.concurrent.Future<DescribeClusterBootstrapResult> describeClusterBootstrapAsync(
            DescribeClusterBootstrapRequest request) {

        return describeClusterBootstrapAsync(request, null);
    }

    /**
     * Unconditional UnsupportedOperationException for describing a cluster bootstrap. No argument
     * is evaluated before the throw.
     */
    @Override
    public java.util.concurrent.Future<DescribeClusterBootstrapResult> describeClusterBootstrapAsync(
            DescribeClusterBootstrapRequest request,
            com.amazonaws.handlers.AsyncHandler<DescribeClusterBootstrapRequest, DescribeClusterBootstrapResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Null-handler forwarding for describing a device. Overriding only this single-argument form
     * would leave the handler-taking form still throwing.
     */
    @Override
    public java.util.concurrent.Future<DescribeDeviceResult> describeDeviceAsync(
            DescribeDeviceRequest request) {

        return describeDeviceAsync(request, null);
    }

    /**
     * Throws synchronously, so code that calls it never gets a Future to cancel or wait on.
     */
    @Override
    public java.util.concurrent.Future<DescribeDeviceResult> describeDeviceAsync(
            DescribeDeviceRequest request,
            com.amazonaws.handlers.AsyncHandler<DescribeDeviceRequest, DescribeDeviceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards the software description request to the overload below. The result type is the
     * same, so the Future needs no conversion.
     */
    @Override
    public java.util.concurrent.Future<DescribeDeviceSoftwareResult> describeDeviceSoftwareAsync(
            DescribeDeviceSoftwareRequest request) {

        return describeDeviceSoftwareAsync(request, null);
    }

    /**
     * Throws whatever the request or handler. It is the single point a subclass overrides to
     * support this operation in both forms.
     */
    @Override
    public java.util.concurrent.Future<DescribeDeviceSoftwareResult> describeDeviceSoftwareAsync(
            DescribeDeviceSoftwareRequest request,
            com.amazonaws.handlers.AsyncHandler<DescribeDeviceSoftwareRequest, DescribeDeviceSoftwareResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards with a null handler. Both describeLogsExportAsync overloads end in the same throw
     * until the handler form is overridden.
     */
    @Override
    public java.util.concurrent.Future<DescribeLogsExportResult> describeLogsExportAsync(
            DescribeLogsExportRequest request) {

        return describeLogsExportAsync(request, null);
    }

    /**
     * Default for describing a logs export. It throws UnsupportedOperationException with no
     * message and calls nothing else.
     */
    @Override
    public java.util.concurrent.Future<DescribeLogsExportResult> describeLogsExportAsync(
            DescribeLogsExportRequest request,
            com.amazonaws.handlers.AsyncHandler<DescribeLogsExportRequest, DescribeLogsExportResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Supplies a null handler for describing physical network interfaces. No default request is
     * built when the caller passes null.
     */
    @Override
    public java.util.concurrent.Future<DescribePhysicalNetworkInterfacesResult> describePhysicalNetworkInterfacesAsync(
            DescribePhysicalNetworkInterfacesRequest request) {

        return describePhysicalNetworkInterfacesAsync(request, null);
    }

    /**
     * Rejects every call. Because the exception is raised before any Future exists, this form
     * never yields a partly completed result.
     */
    @Override
    public java.util.concurrent.Future<DescribePhysicalNetworkInterfacesResult> describePhysicalNetworkInterfacesAsync(
            DescribePhysicalNetworkInterfacesRequest request,
            com.amazonaws.handlers.AsyncHandler<DescribePhysicalNetworkInterfacesRequest, DescribePhysicalNetworkInterfacesResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Convenience overload for describing a service. Its only work is choosing the null handler.
     */
    @Override
    public java.util.concurrent.Future<DescribeServiceResult> describeServiceAsync(
            DescribeServiceRequest request) {

        return describeServiceAsync(request, null);
    }

    /**
     * Stub that throws UnsupportedOperationException. The handler's type parameters match this
     * request and result, so an override receives that same pair.
     */
    @Override
    public java.util.concurrent.Future<DescribeServiceResult> describeServiceAsync(
            DescribeServiceRequest request,
            com.amazonaws.handlers.AsyncHandler<DescribeServiceRequest, DescribeServiceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards describeVirtualNetworkInterfacesAsync with null. A subclass override of the
     * two-argument form also covers this entry point.
     */
    @Override
    public java.util.concurrent.Future<DescribeVirtualNetworkInterfacesResult> describeVirtualNetworkInterfacesAsync(
            DescribeVirtualNetworkInterfacesRequest request) {

        return describeVirtualNetworkInterfacesAsync(request, null);
    }

    /**
     * Throws on every call, reading neither the request nor the handler.
     */
    @Override
    public java.util.concurrent.Future<DescribeVirtualNetworkInterfacesResult> describeVirtualNetworkInterfacesAsync(
            DescribeVirtualNetworkInterfacesRequest request,
            com.amazonaws.handlers.AsyncHandler<DescribeVirtualNetworkInterfacesRequest, DescribeVirtualNetworkInterfacesResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Disassociate convenience form. Its behaviour follows the two-argument overload exactly, so
     * in this class it throws UnsupportedOperationException.
     */
    @Override
    public java.util.concurrent.Future<DisassociateDeviceResult> disassociateDeviceAsync(
            DisassociateDeviceRequest request) {

        return disassociateDeviceAsync(request, null);
    }

    /**
     * Refuses disassociation in the base class. It changes no state, so a failed call leaves
     * nothing to undo.
     */
    @Override
    public java.util.concurrent.Future<DisassociateDeviceResult> disassociateDeviceAsync(
            DisassociateDeviceRequest request,
            com.amazonaws.handlers.AsyncHandler<DisassociateDeviceRequest, DisassociateDeviceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards the download-updates request with a null handler. Any exception from the overload
     * propagates unchanged.
     */
    @Override
    public java.util.concurrent.Future<DownloadUpdatesResult> downloadUpdatesAsync(
            DownloadUpdatesRequest request) {

        return downloadUpdatesAsync(request, null);
    }

    /**
     * Callers get the unchecked exception at the call site, not later from Future.get as an
     * ExecutionException.
     */
    @Override
    public java.util.concurrent.Future<DownloadUpdatesResult> downloadUpdatesAsync(
            DownloadUpdatesRequest request,
            com.amazonaws.handlers.AsyncHandler<DownloadUpdatesRequest, DownloadUpdatesResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Certificate lookup convenience overload. It calls the handler form with null and returns its
     * result directly.
     */
    @Override
    public java.util.concurrent.Future<GetCertificateResult> getCertificateAsync(
            GetCertificateRequest request) {

        return getCertificateAsync(request, null);
    }

    /**
     * Throws unsupported for every certificate request, and neither logs nor records the failed
     * call.
     */
    @Override
    public java.util.concurrent.Future<GetCertificateResult> getCertificateAsync(
            GetCertificateRequest request,
            com.amazonaws.handlers.AsyncHandler<GetCertificateRequest, GetCertificateResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Fetches through the two-argument getLogAsync with a null handler, so no callback is
     * attached.
     */
    @Override
    public java.util.concurrent.Future<GetLogResult> getLogAsync(GetLogRequest request) {

        return getLogAsync(request, null);
    }

    /**
     * Stub for getLogAsync with a handler. It throws before inspecting the GetLogRequest.
     */
    @Override
    public java.util.concurrent.Future<GetLogResult> getLogAsync(GetLogRequest request,
            com.amazonaws.handlers.AsyncHandler<GetLogRequest, GetLogResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards the secret access key request unchanged. This class reads no field of it.
     */
    @Override
    public java.util.concurrent.Future<GetSecretAccessKeyResult> getSecretAccessKeyAsync(
            GetSecretAccessKeyRequest request) {

        return getSecretAccessKeyAsync(request, null);
    }

    /**
     * Throws UnsupportedOperationException for each call, so no GetSecretAccessKeyResult is ever
     * created here.
     */
    @Override
    public java.util.concurrent.Future<GetSecretAccessKeyResult> getSecretAccessKeyAsync(
            GetSecretAccessKeyRequest request,
            com.amazonaws.handlers.AsyncHandler<GetSecretAccessKeyRequest, GetSecretAccessKeyResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Install-updates convenience form. Passing null means an override must cope with a missing
     * handler.
     */
    @Override
    public java.util.concurrent.Future<InstallUpdatesResult> installUpdatesAsync(
            InstallUpdatesRequest request) {

        return installUpdatesAsync(request, null);
    }

    /**
     * Base default that throws. The method does no work before the throw, so nothing is started or
     * scheduled.
     */
    @Override
    public java.util.concurrent.Future<InstallUpdatesResult> installUpdatesAsync(
            InstallUpdatesRequest request,
            com.amazonaws.handlers.AsyncHandler<InstallUpdatesRequest, InstallUpdatesResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards listAccessKeysAsync with a null handler. The Future of ListAccessKeysResult would
     * come from the overload below.
     */
    @Override
    public java.util.concurrent.Future<ListAccessKeysResult> listAccessKeysAsync(
            ListAccessKeysRequest request) {

        return listAccessKeysAsync(request, null);
    }

    /**
     * Throws for listing access keys on every call. Whatever the request holds has no effect here.
     */
    @Override
    public java.util.concurrent.Future<ListAccessKeysResult> listAccessKeysAsync(
            ListAccessKeysRequest request,
            com.amazonaws.handlers.AsyncHandler<ListAccessKeysRequest, ListAccessKeysResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Null-handler delegation for listing certificates. Overriding the two-argument form changes
     * this one as well.
     */
    @Override
    public java.util.concurrent.Future<ListCertificatesResult> listCertificatesAsync(
            ListCertificatesRequest request) {

        return listCertificatesAsync(request, null);
    }

    /**
     * Every unimplemented operation in the class uses this same exception type, so callers can
     * handle them uniformly.
     */
    @Override
    public java.util.concurrent.Future<ListCertificatesResult> listCertificatesAsync(
            ListCertificatesRequest request,
            com.amazonaws.handlers.AsyncHandler<ListCertificatesRequest, ListCertificatesResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Delegates listLogsAsync to its handler-taking overload with null. No executor or thread is
     * involved anywhere in this class.
     */
    @Override
    public java.util.concurrent.Future<ListLogsResult> listLogsAsync(ListLogsRequest request) {

        return listLogsAsync(request, null);
    }

    /**
     * Throws synchronously on the caller's thread. No task is submitted anywhere.
     */
    @Override
    public java.util.concurrent.Future<ListLogsResult> listLogsAsync(ListLogsRequest request,
            com.amazonaws.handlers.AsyncHandler<ListLogsRequest, ListLogsResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards with a null handler. The ListServicesRequest is passed through by reference.
     */
    @Override
    public java.util.concurrent.Future<ListServicesResult> listServicesAsync(
            ListServicesRequest request) {

        return listServicesAsync(request, null);
    }

    /**
     * Stub that throws on every call to listServicesAsync with a handler.
     */
    @Override
    public java.util.concurrent.Future<ListServicesResult> listServicesAsync(
            ListServicesRequest request,
            com.amazonaws.handlers.AsyncHandler<ListServicesRequest, ListServicesResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Reboot convenience form. It forwards with null and so inherits the throw from the overload.
     */
    @Override
    public java.util.concurrent.Future<RebootDeviceResult> rebootDeviceAsync(
            RebootDeviceRequest request) {

        return rebootDeviceAsync(request, null);
    }

    /**
     * Throws before any other statement runs, so calling it on this base class has no effect
     * besides the exception.
     */
    @Override
    public java.util.concurrent.Future<RebootDeviceResult> rebootDeviceAsync(
            RebootDeviceRequest request,
            com.amazonaws.handlers.AsyncHandler<RebootDeviceRequest, RebootDeviceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Start-bootstrap forwarding with a null handler. The two overloads share one result type,
     * StartClusterBootstrapResult.
     */
    @Override
    public java.util.concurrent.Future<StartClusterBootstrapResult> startClusterBootstrapAsync(
            StartClusterBootstrapRequest request) {

        return startClusterBootstrapAsync(request, null);
    }

    /**
     * Default that throws UnsupportedOperationException regardless of its arguments.
     */
    @Override
    public java.util.concurrent.Future<StartClusterBootstrapResult> startClusterBootstrapAsync(
            StartClusterBootstrapRequest request,
            com.amazonaws.handlers.AsyncHandler<StartClusterBootstrapRequest, StartClusterBootstrapResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards with a null handler. In this base class the start, stop and describe logs-export
     * operations all end in the same throw.
     */
    @Override
    public java.util.concurrent.Future<StartLogsExportResult> startLogsExportAsync(
            StartLogsExportRequest request) {

        return startLogsExportAsync(request, null);
    }

    /**
     * Unconditional throw. The method has no other statements.
     */
    @Override
    public java.util.concurrent.Future<StartLogsExportResult> startLogsExportAsync(
            StartLogsExportRequest request,
            com.amazonaws.handlers.AsyncHandler<StartLogsExportRequest, StartLogsExportResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards to startServiceAsync with a null handler. Result and exception pass straight
     * through.
     */
    @Override
    public java.util.concurrent.Future<StartServiceResult> startServiceAsync(
            StartServiceRequest request) {

        return startServiceAsync(request, null);
    }

    /**
     * Throws for every request. Overriding it is the one change needed for both startServiceAsync
     * overloads to work.
     */
    @Override
    public java.util.concurrent.Future<StartServiceResult> startServiceAsync(
            StartServiceRequest request,
            com.amazonaws.handlers.AsyncHandler<StartServiceRequest, StartServiceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Null-handler delegation for stopping a logs export.
     */
    @Override
    public java.util.concurrent.Future<StopLogsExportResult> stopLogsExportAsync(
            StopLogsExportRequest request) {

        return stopLogsExportAsync(request, null);
    }

    /**
     * Throws UnsupportedOperationException without checking any earlier call, so call order has no
     * effect on the outcome.
     */
    @Override
    public java.util.concurrent.Future<StopLogsExportResult> stopLogsExportAsync(
            StopLogsExportRequest request,
            com.amazonaws.handlers.AsyncHandler<StopLogsExportRequest, StopLogsExportResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards with a null handler. It does not depend on startServiceAsync, so either pair may be
     * overridden alone.
     */
    @Override
    public java.util.concurrent.Future<StopServiceResult> stopServiceAsync(
            StopServiceRequest request) {

        return stopServiceAsync(request, null);
    }

    /**
     * Stub that throws on each call, reading neither argument.
     */
    @Override
    public java.util.concurrent.Future<StopServiceResult> stopServiceAsync(
            StopServiceRequest request,
            com.amazonaws.handlers.AsyncHandler<StopServiceRequest, StopServiceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards the cluster unlock request to the overload with a null handler.
     */
    @Override
    public java.util.concurrent.Future<UnlockClusterResult> unlockClusterAsync(
            UnlockClusterRequest request) {

        return unlockClusterAsync(request, null);
    }

    /**
     * Throws UnsupportedOperationException. The body is only the throw.
     */
    @Override
    public java.util.concurrent.Future<UnlockClusterResult> unlockClusterAsync(
            UnlockClusterRequest request,
            com.amazonaws.handlers.AsyncHandler<UnlockClusterRequest, UnlockClusterResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Device unlock convenience form. It behaves exactly as unlockDeviceAsync does with a null
     * handler.
     */
    @Override
    public java.util.concurrent.Future<UnlockDeviceResult> unlockDeviceAsync(
            UnlockDeviceRequest request) {

        return unlockDeviceAsync(request, null);
    }

    /**
     * Throws for every call, whether or not a handler is supplied.
     */
    @Override
    public java.util.concurrent.Future<UnlockDeviceResult> unlockDeviceAsync(
            UnlockDeviceRequest request,
            com.amazonaws.handlers.AsyncHandler<UnlockDeviceRequest, UnlockDeviceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards with null. The create, describe, update and delete auto-start operations all route
     * this way and all throw here.
     */
    @Override
    public java.util.concurrent.Future<UpdateAutoStartConfigurationResult> updateAutoStartConfigurationAsync(
            UpdateAutoStartConfigurationRequest request) {

        return updateAutoStartConfigurationAsync(request, null);
    }

    /**
     * Default that throws. An override receives the update request and an AsyncHandler that may be
     * null.
     */
    @Override
    public java.util.concurrent.Future<UpdateAutoStartConfigurationResult> updateAutoStartConfigurationAsync(
            UpdateAutoStartConfigurationRequest request,
            com.amazonaws.handlers.AsyncHandler<UpdateAutoStartConfigurationRequest, UpdateAutoStartConfigurationResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards the bootstrap update with a null handler to the two-argument form.
     */
    @Override
    public java.util.concurrent.Future<UpdateClusterBootstrapResult> updateClusterBootstrapAsync(
            UpdateClusterBootstrapRequest request) {

        return updateClusterBootstrapAsync(request, null);
    }

    /**
     * Throws UnsupportedOperationException without reading the request or handler.
     */
    @Override
    public java.util.concurrent.Future<UpdateClusterBootstrapResult> updateClusterBootstrapAsync(
            UpdateClusterBootstrapRequest request,
            com.amazonaws.handlers.AsyncHandler<UpdateClusterBootstrapRequest, UpdateClusterBootstrapResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards with a null handler, like every other single-argument form in the class.
     */
    @Override
    public java.util.concurrent.Future<UpdateVirtualNetworkInterfaceResult> updateVirtualNetworkInterfaceAsync(
            UpdateVirtualNetworkInterfaceRequest request) {

        return updateVirtualNetworkInterfaceAsync(request, null);
    }

    /**
     * Throws on every call. Overriding it enables both updateVirtualNetworkInterfaceAsync
     * overloads.
     */
    @Override
    public java.util.concurrent.Future<UpdateVirtualNetworkInterfaceResult> updateVirtualNetworkInterfaceAsync(
            UpdateVirtualNetworkInterfaceRequest request,
            com.amazonaws.handlers.AsyncHandler<UpdateVirtualNetworkInterfaceRequest, UpdateVirtualNetworkInterfaceResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

}
