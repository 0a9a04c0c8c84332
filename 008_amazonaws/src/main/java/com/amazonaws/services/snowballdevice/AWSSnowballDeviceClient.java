/*
 * Exposes the device operations as blocking methods that all lead into one private execute
 * routine. Each public method first passes its request through beforeClientExecution. It then
 * hands execute the operation name, a newly built request marshaller, the matching result
 * unmarshaller and one of two static metadata values. With those, execute marshals, tags, sends
 * and unmarshals in a fixed order. The static protocol factory and metadata are shared by every
 * instance, while the endpoint, time offset and HTTP client come from the base class per instance.
 * A waiters helper is created lazily on first request and is shut down together with the client.
 */
package com.amazonaws.services.snowballdevice;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.AmazonWebServiceResponse;
import com.amazonaws.Request;
import com.amazonaws.Response;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.annotation.ThreadSafe;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.client.AwsSyncClientParams;
import com.amazonaws.handlers.HandlerChainFactory;
import com.amazonaws.handlers.HandlerContextKey;
import com.amazonaws.http.ExecutionContext;
import com.amazonaws.http.HttpResponseHandler;
import com.amazonaws.protocol.json.JsonClientMetadata;
import com.amazonaws.protocol.json.JsonErrorResponseMetadata;
import com.amazonaws.protocol.json.JsonErrorShapeMetadata;
import com.amazonaws.protocol.json.JsonOperationMetadata;
import com.amazonaws.protocol.json.SdkJsonProtocolFactory;
import com.amazonaws.services.snowballdevice.model.AWSSnowballDeviceException;
import com.amazonaws.services.snowballdevice.model.AssociateDeviceRequest;
import com.amazonaws.services.snowballdevice.model.AssociateDeviceResult;
import com.amazonaws.services.snowballdevice.model.CheckForUpdatesRequest;
import com.amazonaws.services.snowballdevice.model.CheckForUpdatesResult;
import com.amazonaws.services.snowballdevice.model.ConcurrentAssociationModificationException;
import com.amazonaws.services.snowballdevice.model.ConcurrentUnlockException;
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
import com.amazonaws.services.snowballdevice.model.UnauthorizedOperationException;
import com.amazonaws.services.snowballdevice.model.UnlockClusterRequest;
import com.amazonaws.services.snowballdevice.model.UnlockClusterResult;
import com.amazonaws.services.snowballdevice.model.UnlockDeviceRequest;
import com.amazonaws.services.snowballdevice.model.UnlockDeviceResult;
import com.amazonaws.services.snowballdevice.model.UnsupportedOperationException;
import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationRequest;
import com.amazonaws.services.snowballdevice.model.UpdateAutoStartConfigurationResult;
import com.amazonaws.services.snowballdevice.model.UpdateClusterBootstrapRequest;
import com.amazonaws.services.snowballdevice.model.UpdateClusterBootstrapResult;
import com.amazonaws.services.snowballdevice.model.UpdateVirtualNetworkInterfaceRequest;
import com.amazonaws.services.snowballdevice.model.UpdateVirtualNetworkInterfaceResult;
import com.amazonaws.services.snowballdevice.model.transform.AssociateDeviceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.AssociateDeviceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.CheckForUpdatesRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.CheckForUpdatesResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.ConfigureAutoUpdateStrategyRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.ConfigureAutoUpdateStrategyResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.CreateAutoStartConfigurationRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.CreateAutoStartConfigurationResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.CreateClusterBootstrapRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.CreateClusterBootstrapResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.CreateVirtualNetworkInterfaceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.CreateVirtualNetworkInterfaceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DeleteAutoStartConfigurationRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DeleteAutoStartConfigurationResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DeleteVirtualNetworkInterfaceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DeleteVirtualNetworkInterfaceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeAutoStartConfigurationsRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeAutoStartConfigurationsResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeAutoUpdateStrategiesRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeAutoUpdateStrategiesResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeClusterBootstrapRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeClusterBootstrapResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeClusterRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeClusterResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeDeviceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeDeviceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeDeviceSoftwareRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeDeviceSoftwareResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeLogsExportRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeLogsExportResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribePhysicalNetworkInterfacesRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribePhysicalNetworkInterfacesResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeServiceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeServiceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeVirtualNetworkInterfacesRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DescribeVirtualNetworkInterfacesResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DisassociateDeviceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DisassociateDeviceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DownloadUpdatesRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.DownloadUpdatesResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.GetCertificateRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.GetCertificateResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.GetLogRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.GetLogResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.GetSecretAccessKeyRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.GetSecretAccessKeyResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.InstallUpdatesRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.InstallUpdatesResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.ListAccessKeysRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.ListAccessKeysResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.ListCertificatesRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.ListCertificatesResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.ListLogsRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.ListLogsResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.ListServicesRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.ListServicesResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.RebootDeviceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.RebootDeviceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.StartClusterBootstrapRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.StartClusterBootstrapResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.StartLogsExportRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.StartLogsExportResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.StartServiceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.StartServiceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.StopLogsExportRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.StopLogsExportResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.StopServiceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.StopServiceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.UnlockClusterRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.UnlockClusterResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.UnlockDeviceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.UnlockDeviceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.UpdateAutoStartConfigurationRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.UpdateAutoStartConfigurationResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.UpdateClusterBootstrapRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.UpdateClusterBootstrapResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.model.transform.UpdateVirtualNetworkInterfaceRequestProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.transform.UpdateVirtualNetworkInterfaceResultJsonUnmarshaller;
import com.amazonaws.services.snowballdevice.waiters.AWSSnowballDeviceWaiters;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.transform.Unmarshaller;
import com.amazonaws.util.AWSRequestMetrics;
import com.amazonaws.util.AWSRequestMetrics.Field;
import com.amazonaws.util.CredentialUtils;

/**
 * Client for accessing a Snowball Edge device (endpoint prefix "snowball-device"). AWS JSON 1.1
 * protocol: every operation is a POST to "/" with the header X-Amz-Target SnowballDevice.&lt;Operation&gt;
 * and a JSON body; replies are JSON. Errors carry their code in "__type" (or the x-amzn-ErrorType
 * header) and become the modelled exceptions of the model package, else
 * {@link AWSSnowballDeviceException}. Built through {@link AWSSnowballDeviceClientBuilder}.
 */
@ThreadSafe
public class AWSSnowballDeviceClient extends AmazonWebServiceClient implements AWSSnowballDevice {

    /**
     * Metadata used by every operation except getLog. The success body is parsed as JSON into the
     * result object, and no open stream is passed on to the caller. Giving an operation the other
     * metadata value would change how execute's response handler reads its reply body.
     */
    private static final JsonOperationMetadata JSON = new JsonOperationMetadata().withPayloadJson(true)
            .withHasStreamingSuccessResponse(false);

    /** GetLog answers with the log itself as the body, handed on unread. */
    private static final JsonOperationMetadata STREAMING = new JsonOperationMetadata().withPayloadJson(false)
            .withHasStreamingSuccessResponse(true);

    /**
     * Built once for the class and shared by all instances and all calls. It supplies the protocol
     * support for the per-call marshallers and creates the response and error handlers in execute.
     * Protocol 1.1 with CBOR and Ion switched off means bodies are plain JSON text. The four error
     * codes registered here are matched against the code of an error reply. Any other code falls
     * back to AWSSnowballDeviceException, so a newly modelled error needs its own addErrorMetadata
     * entry to surface as its own class.
     */
    private static final SdkJsonProtocolFactory protocolFactory = new SdkJsonProtocolFactory(new JsonClientMetadata()
            .withProtocolVersion("1.1").withSupportsCbor(false).withSupportsIon(false)
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("ConcurrentAssociationModificationException")
                    .withModeledClass(ConcurrentAssociationModificationException.class))
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("ConcurrentUnlockException")
                    .withModeledClass(ConcurrentUnlockException.class))
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("UnauthorizedOperationException")
                    .withModeledClass(UnauthorizedOperationException.class))
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("UnsupportedOperationException")
                    .withModeledClass(UnsupportedOperationException.class))
            .withBaseServiceExceptionClass(AWSSnowballDeviceException.class));

    /**
     * The client-wide credentials source captured at construction. execute falls back to it only
     * when the request object carries no credentials provider of its own.
     */
    private final AWSCredentialsProvider awsCredentialsProvider;

    /**
     * Null until waiters() is first called. It is volatile so the double-checked creation there
     * publishes a fully built object to other threads, and so shutdown() sees whether one exists.
     */
    private volatile AWSSnowballDeviceWaiters waiters;

    /**
     * Static entry point that returns a standard builder. The builder, not this class, supplies
     * the params and sets the endpoint before the client is used.
     */
    public static AWSSnowballDeviceClientBuilder builder() {
        return AWSSnowballDeviceClientBuilder.standard();
    }

    /**
     * Called by the builders, which then set the endpoint (or region).
     */
    AWSSnowballDeviceClient(AwsSyncClientParams clientParams) {
        // The base class sets up the HTTP client and configuration from the params. Java requires
        // this call before the fields below can be assigned.
        super(clientParams);
        // Kept in its own field because execute resolves credentials on every call.
        this.awsCredentialsProvider = clientParams.getCredentialsProvider();
        // The service name and endpoint prefix are set to the same constant. The base class uses
        // them when signing requests and when resolving an endpoint from a region.
        setServiceNameIntern(ENDPOINT_PREFIX);
        setEndpointPrefix(ENDPOINT_PREFIX);
        // Appends the SDK's global request handlers after any handlers already taken from the
        // params, so they run on every call this client makes. Dropping this line would skip them
        // without any error.
        requestHandler2s.addAll(new HandlerChainFactory().getGlobalHandlers());
    }

    @Override
    public AssociateDeviceResult associateDevice(AssociateDeviceRequest request) {
        // Like every operation here, the request first goes through beforeClientExecution, so
        // registered handlers can inspect or replace it. The string names the operation both for
        // the wire target and for handler context.
        return execute(beforeClientExecution(request), "AssociateDevice", new AssociateDeviceRequestProtocolMarshaller(protocolFactory),
                AssociateDeviceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public CheckForUpdatesResult checkForUpdates(CheckForUpdatesRequest request) {
        // A new marshaller is built on each call around the shared protocolFactory. The
        // unmarshaller comes from getInstance, and JSON selects a parsed reply body.
        return execute(beforeClientExecution(request), "CheckForUpdates", new CheckForUpdatesRequestProtocolMarshaller(protocolFactory),
                CheckForUpdatesResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public ConfigureAutoUpdateStrategyResult configureAutoUpdateStrategy(ConfigureAutoUpdateStrategyRequest request) {
        // The operation string, the marshaller and the unmarshaller must all belong to the same
        // operation. A mismatch would send one target while encoding or decoding another
        // operation's shape.
        return execute(beforeClientExecution(request), "ConfigureAutoUpdateStrategy", new ConfigureAutoUpdateStrategyRequestProtocolMarshaller(protocolFactory),
                ConfigureAutoUpdateStrategyResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public CreateAutoStartConfigurationResult createAutoStartConfiguration(CreateAutoStartConfigurationRequest request) {
        // Returns whatever execute's response handler unmarshals. An error reply is thrown from
        // execute as an exception and is never returned as a result.
        return execute(beforeClientExecution(request), "CreateAutoStartConfiguration", new CreateAutoStartConfigurationRequestProtocolMarshaller(protocolFactory),
                CreateAutoStartConfigurationResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public CreateClusterBootstrapResult createClusterBootstrap(CreateClusterBootstrapRequest request) {
        // Any error code from the device is mapped through protocolFactory. The four registered
        // codes raise their own exception classes, and every other code raises
        // AWSSnowballDeviceException.
        return execute(beforeClientExecution(request), "CreateClusterBootstrap", new CreateClusterBootstrapRequestProtocolMarshaller(protocolFactory),
                CreateClusterBootstrapResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public CreateVirtualNetworkInterfaceResult createVirtualNetworkInterface(CreateVirtualNetworkInterfaceRequest request) {
        // Blocks the calling thread until the HTTP client finishes, including any retries it
        // performs, then returns the unmarshalled result.
        return execute(beforeClientExecution(request), "CreateVirtualNetworkInterface", new CreateVirtualNetworkInterfaceRequestProtocolMarshaller(protocolFactory),
                CreateVirtualNetworkInterfaceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DeleteAutoStartConfigurationResult deleteAutoStartConfiguration(DeleteAutoStartConfigurationRequest request) {
        // The request object that reaches execute is the one beforeClientExecution returns, which
        // need not be the argument passed in here.
        return execute(beforeClientExecution(request), "DeleteAutoStartConfiguration", new DeleteAutoStartConfigurationRequestProtocolMarshaller(protocolFactory),
                DeleteAutoStartConfigurationResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DeleteVirtualNetworkInterfaceResult deleteVirtualNetworkInterface(DeleteVirtualNetworkInterfaceRequest request) {
        // The marshaller builds the POST from the request fields. execute then overwrites the
        // endpoint on the marshalled request with the client's current endpoint.
        return execute(beforeClientExecution(request), "DeleteVirtualNetworkInterface", new DeleteVirtualNetworkInterfaceRequestProtocolMarshaller(protocolFactory),
                DeleteVirtualNetworkInterfaceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DescribeAutoStartConfigurationsResult describeAutoStartConfigurations(DescribeAutoStartConfigurationsRequest request) {
        // execute records marshalling time and total client time for this call, the same as for
        // every other operation.
        return execute(beforeClientExecution(request), "DescribeAutoStartConfigurations", new DescribeAutoStartConfigurationsRequestProtocolMarshaller(protocolFactory),
                DescribeAutoStartConfigurationsResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DescribeAutoUpdateStrategiesResult describeAutoUpdateStrategies(DescribeAutoUpdateStrategiesRequest request) {
        // Uses the JSON metadata, so the whole reply body is read and unmarshalled before the
        // method returns.
        return execute(beforeClientExecution(request), "DescribeAutoUpdateStrategies", new DescribeAutoUpdateStrategiesRequestProtocolMarshaller(protocolFactory),
                DescribeAutoUpdateStrategiesResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DescribeClusterResult describeCluster(DescribeClusterRequest request) {
        // The operation name is also stored in handler context under OPERATION_NAME, which lets
        // handlers tell this call apart from the others.
        return execute(beforeClientExecution(request), "DescribeCluster", new DescribeClusterRequestProtocolMarshaller(protocolFactory),
                DescribeClusterResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DescribeClusterBootstrapResult describeClusterBootstrap(DescribeClusterBootstrapRequest request) {
        // Same delegation as the rest: a fresh marshaller for this operation, its result
        // unmarshaller, and JSON metadata.
        return execute(beforeClientExecution(request), "DescribeClusterBootstrap", new DescribeClusterBootstrapRequestProtocolMarshaller(protocolFactory),
                DescribeClusterBootstrapResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DescribeDeviceResult describeDevice(DescribeDeviceRequest request) {
        // Credentials for this call come from the request object if it carries a provider,
        // otherwise from the client-wide provider.
        return execute(beforeClientExecution(request), "DescribeDevice", new DescribeDeviceRequestProtocolMarshaller(protocolFactory),
                DescribeDeviceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DescribeDeviceSoftwareResult describeDeviceSoftware(DescribeDeviceSoftwareRequest request) {
        // The reply is decoded by this operation's own unmarshaller. Decoding failures surface
        // from execute, after endClientExecution has run.
        return execute(beforeClientExecution(request), "DescribeDeviceSoftware", new DescribeDeviceSoftwareRequestProtocolMarshaller(protocolFactory),
                DescribeDeviceSoftwareResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DescribeLogsExportResult describeLogsExport(DescribeLogsExportRequest request) {
        // The request goes through the same handler stages as every other call:
        // beforeClientExecution here, then beforeMarshalling inside execute.
        return execute(beforeClientExecution(request), "DescribeLogsExport", new DescribeLogsExportRequestProtocolMarshaller(protocolFactory),
                DescribeLogsExportResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DescribePhysicalNetworkInterfacesResult describePhysicalNetworkInterfaces(DescribePhysicalNetworkInterfacesRequest request) {
        // No state is kept between calls apart from what the base class holds. Repeated calls each
        // build a new marshaller and new response handlers.
        return execute(beforeClientExecution(request), "DescribePhysicalNetworkInterfaces", new DescribePhysicalNetworkInterfacesRequestProtocolMarshaller(protocolFactory),
                DescribePhysicalNetworkInterfacesResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DescribeServiceResult describeService(DescribeServiceRequest request) {
        // The result type is fixed by the unmarshaller passed here. execute's generic O ties the
        // returned value to that unmarshaller's output.
        return execute(beforeClientExecution(request), "DescribeService", new DescribeServiceRequestProtocolMarshaller(protocolFactory),
                DescribeServiceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DescribeVirtualNetworkInterfacesResult describeVirtualNetworkInterfaces(DescribeVirtualNetworkInterfacesRequest request) {
        // Shares the static protocolFactory, so the error mapping for this call is the same four
        // codes plus the base exception.
        return execute(beforeClientExecution(request), "DescribeVirtualNetworkInterfaces", new DescribeVirtualNetworkInterfacesRequestProtocolMarshaller(protocolFactory),
                DescribeVirtualNetworkInterfacesResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DisassociateDeviceResult disassociateDevice(DisassociateDeviceRequest request) {
        // The name string is passed unchanged into execute, so its spelling must match the
        // operation exactly.
        return execute(beforeClientExecution(request), "DisassociateDevice", new DisassociateDeviceRequestProtocolMarshaller(protocolFactory),
                DisassociateDeviceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public DownloadUpdatesResult downloadUpdates(DownloadUpdatesRequest request) {
        // Uses the JSON metadata like every operation except getLog, so the result is fully parsed
        // before it is returned.
        return execute(beforeClientExecution(request), "DownloadUpdates", new DownloadUpdatesRequestProtocolMarshaller(protocolFactory),
                DownloadUpdatesResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public GetCertificateResult getCertificate(GetCertificateRequest request) {
        // Goes through the same path as the other calls. Only the name, the marshaller and the
        // unmarshaller differ.
        return execute(beforeClientExecution(request), "GetCertificate", new GetCertificateRequestProtocolMarshaller(protocolFactory),
                GetCertificateResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public GetLogResult getLog(GetLogRequest request) {
        // The only call that passes STREAMING. The response handler created in execute therefore
        // does not parse the body as JSON, and the unmarshaller receives the body as a stream.
        return execute(beforeClientExecution(request), "GetLog", new GetLogRequestProtocolMarshaller(protocolFactory),
                GetLogResultJsonUnmarshaller.getInstance(), STREAMING);
    }

    @Override
    public GetSecretAccessKeyResult getSecretAccessKey(GetSecretAccessKeyRequest request) {
        // Uses the same JSON path as the other operations. The result is whatever this operation's
        // unmarshaller builds from the reply body.
        return execute(beforeClientExecution(request), "GetSecretAccessKey", new GetSecretAccessKeyRequestProtocolMarshaller(protocolFactory),
                GetSecretAccessKeyResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public InstallUpdatesResult installUpdates(InstallUpdatesRequest request) {
        // Request handlers registered on the client run for this call as for any other, through
        // beforeClientExecution and beforeMarshalling.
        return execute(beforeClientExecution(request), "InstallUpdates", new InstallUpdatesRequestProtocolMarshaller(protocolFactory),
                InstallUpdatesResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public ListAccessKeysResult listAccessKeys(ListAccessKeysRequest request) {
        // A fresh marshaller is built on each call, and the unmarshaller is obtained through
        // getInstance.
        return execute(beforeClientExecution(request), "ListAccessKeys", new ListAccessKeysRequestProtocolMarshaller(protocolFactory),
                ListAccessKeysResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public ListCertificatesResult listCertificates(ListCertificatesRequest request) {
        // The time offset held by the client is applied to this request in execute before it is
        // sent.
        return execute(beforeClientExecution(request), "ListCertificates", new ListCertificatesRequestProtocolMarshaller(protocolFactory),
                ListCertificatesResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public ListLogsResult listLogs(ListLogsRequest request) {
        // Returns the parsed result. Metrics and handler completion are handled in execute's
        // finally block, whether the call succeeds or fails.
        return execute(beforeClientExecution(request), "ListLogs", new ListLogsRequestProtocolMarshaller(protocolFactory),
                ListLogsResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public ListServicesResult listServices(ListServicesRequest request) {
        // Same delegation: beforeClientExecution, then execute with this operation's name,
        // marshaller, unmarshaller and JSON metadata.
        return execute(beforeClientExecution(request), "ListServices", new ListServicesRequestProtocolMarshaller(protocolFactory),
                ListServicesResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public RebootDeviceResult rebootDevice(RebootDeviceRequest request) {
        // Sent to the endpoint current at call time. Changing the client's endpoint afterwards
        // only affects later calls.
        return execute(beforeClientExecution(request), "RebootDevice", new RebootDeviceRequestProtocolMarshaller(protocolFactory),
                RebootDeviceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public StartClusterBootstrapResult startClusterBootstrap(StartClusterBootstrapRequest request) {
        // Handler context for this call carries the service id, the signing region, whether the
        // endpoint was overridden, and this operation name.
        return execute(beforeClientExecution(request), "StartClusterBootstrap", new StartClusterBootstrapRequestProtocolMarshaller(protocolFactory),
                StartClusterBootstrapResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public StartLogsExportResult startLogsExport(StartLogsExportRequest request) {
        // Uses the JSON metadata, so the response handler parses the reply body into this
        // operation's result type.
        return execute(beforeClientExecution(request), "StartLogsExport", new StartLogsExportRequestProtocolMarshaller(protocolFactory),
                StartLogsExportResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public StartServiceResult startService(StartServiceRequest request) {
        // Blocks until the reply is received and unmarshalled, or until execute throws.
        return execute(beforeClientExecution(request), "StartService", new StartServiceRequestProtocolMarshaller(protocolFactory),
                StartServiceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public StopLogsExportResult stopLogsExport(StopLogsExportRequest request) {
        // Same marshal-send-unmarshal path. Only the three per-operation arguments distinguish it
        // from its neighbours.
        return execute(beforeClientExecution(request), "StopLogsExport", new StopLogsExportRequestProtocolMarshaller(protocolFactory),
                StopLogsExportResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public StopServiceResult stopService(StopServiceRequest request) {
        // An error reply whose code is one of the four registered in protocolFactory is thrown as
        // that class. Any other error code becomes AWSSnowballDeviceException.
        return execute(beforeClientExecution(request), "StopService", new StopServiceRequestProtocolMarshaller(protocolFactory),
                StopServiceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public UnlockClusterResult unlockCluster(UnlockClusterRequest request) {
        // The request passes through beforeClientExecution before execute, so handlers may replace
        // it with another object.
        return execute(beforeClientExecution(request), "UnlockCluster", new UnlockClusterRequestProtocolMarshaller(protocolFactory),
                UnlockClusterResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public UnlockDeviceResult unlockDevice(UnlockDeviceRequest request) {
        // Uses the shared error mapping, which includes ConcurrentUnlockException along with the
        // other three registered codes.
        return execute(beforeClientExecution(request), "UnlockDevice", new UnlockDeviceRequestProtocolMarshaller(protocolFactory),
                UnlockDeviceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public UpdateAutoStartConfigurationResult updateAutoStartConfiguration(UpdateAutoStartConfigurationRequest request) {
        // A new marshaller is built around protocolFactory on each call, paired with this
        // operation's result unmarshaller and JSON metadata.
        return execute(beforeClientExecution(request), "UpdateAutoStartConfiguration", new UpdateAutoStartConfigurationRequestProtocolMarshaller(protocolFactory),
                UpdateAutoStartConfigurationResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public UpdateClusterBootstrapResult updateClusterBootstrap(UpdateClusterBootstrapRequest request) {
        // Like every operation here, metrics for marshalling and total time are recorded inside
        // execute.
        return execute(beforeClientExecution(request), "UpdateClusterBootstrap", new UpdateClusterBootstrapRequestProtocolMarshaller(protocolFactory),
                UpdateClusterBootstrapResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public UpdateVirtualNetworkInterfaceResult updateVirtualNetworkInterface(UpdateVirtualNetworkInterfaceRequest request) {
        // Last operation method. All of them share this exact shape, so a new operation needs its
        // own name string, marshaller, unmarshaller and metadata choice in the same form.
        return execute(beforeClientExecution(request), "UpdateVirtualNetworkInterface", new UpdateVirtualNetworkInterfaceRequestProtocolMarshaller(protocolFactory),
                UpdateVirtualNetworkInterfaceResultJsonUnmarshaller.getInstance(), JSON);
    }

    @Override
    public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request) {
        // Looks up the metadata the HTTP client kept for the given request object. Pass the same
        // instance that was used for the call.
        return client.getResponseMetadataForRequest(request);
    }

    @Override
    public AWSSnowballDeviceWaiters waiters() {
        // The unsynchronized first check avoids taking the lock once waiters exists.
        if (waiters == null) {
            // Locks on the client itself, so only one thread at a time can be creating the helper.
            synchronized (this) {
                // Rechecked under the lock because another thread may have created the helper
                // between the first check and taking the lock. Without this recheck, two instances
                // could be built.
                if (waiters == null) {
                    // The helper is given this client instance.
                    waiters = new AWSSnowballDeviceWaiters(this);
                }
            }
        }
        // Reads the volatile field, which by now holds the single helper created above or by
        // another thread.
        return waiters;
    }

    @Override
    public void shutdown() {
        // The base class shuts down first. Then the waiters helper is shut down as well, but only
        // if it was ever created.
        super.shutdown();
        // Skips the helper when waiters() was never called, so shutting down never creates one
        // just to close it.
        if (waiters != null) {
            waiters.shutdown();
        }
    }

    /**
     * Marshals the request, sends it to the endpoint and unmarshals the reply (or the error).
     */
    private <I extends AmazonWebServiceRequest, O> O execute(I input, String operationName, Marshaller<Request<I>, I> marshaller,
            Unmarshaller<O, JsonUnmarshallerContext> unmarshaller, JsonOperationMetadata operationMetadata) {
        // Per-call context that holds the metrics and, later, the credentials provider. It is
        // built from the request already adjusted by beforeClientExecution.
        ExecutionContext executionContext = createExecutionContext(input);
        AWSRequestMetrics awsRequestMetrics = executionContext.getAwsRequestMetrics();
        // Starts the total timer before marshalling, so it covers marshalling, sending and
        // unmarshalling. endClientExecution closes it.
        awsRequestMetrics.startEvent(Field.ClientExecuteTime);
        // request and response both start as null so the outer finally can pass on whatever was
        // reached. If marshalling throws, request is still null there.
        Request<I> request = null;
        Response<O> response = null;
        try {
            // Marshalling is timed separately. The inner finally closes this timer even when the
            // marshaller throws.
            awsRequestMetrics.startEvent(Field.RequestMarshallTime);
            try {
                // beforeMarshalling gives handlers one more chance to change the request. The
                // marshaller encodes the value it returns, not the raw input.
                request = marshaller.marshall(super.beforeMarshalling(input));
                // Attaches the same metrics object so the HTTP client records its timings
                // alongside those recorded here.
                request.setAWSRequestMetrics(awsRequestMetrics);
                // Tells handlers whether the endpoint was set explicitly rather than resolved from
                // a region.
                request.addHandlerContext(HandlerContextKey.ENDPOINT_OVERRIDDEN, isEndpointOverridden());
                // Records the region used for signing, so handlers and the signer see the same
                // value.
                request.addHandlerContext(HandlerContextKey.SIGNING_REGION, getSigningRegion());
                request.addHandlerContext(HandlerContextKey.SERVICE_ID, "Snowball Device");
                // Records which operation this is, taken from the string the public method passed
                // in.
                request.addHandlerContext(HandlerContextKey.OPERATION_NAME, operationName);
            } finally {
                // Runs whether or not marshalling succeeded, so the marshalling timer is never
                // left open.
                awsRequestMetrics.endEvent(Field.RequestMarshallTime);
            }
            // Uses operationMetadata to choose between parsing the body as JSON and passing it on
            // as a stream. It is built on each call because the unmarshaller differs per
            // operation.
            HttpResponseHandler<AmazonWebServiceResponse<O>> responseHandler = protocolFactory.createResponseHandler(operationMetadata,
                    unmarshaller);
            // Turns an error reply into an exception by matching its code against the error
            // metadata registered in protocolFactory.
            HttpResponseHandler<AmazonServiceException> errorResponseHandler = protocolFactory
                    .createErrorResponseHandler(new JsonErrorResponseMetadata());
            // Set after marshalling, so the client's current endpoint always replaces whatever the
            // marshaller produced.
            request.setEndpoint(endpoint);
            // Applies the client's clock-skew offset, which the signer uses when stamping the
            // request time.
            request.setTimeOffset(timeOffset);
            // Prefers a credentials provider set on the original request object and otherwise uses
            // the client-wide provider.
            executionContext.setCredentialsProvider(CredentialUtils.getCredentialsProvider(request.getOriginalRequest(),
                    awsCredentialsProvider));
            // The HTTP client runs the handlers, signs, sends and retries the request. It either
            // returns the unmarshalled response or throws what the error handler produced.
            response = client.execute(request, responseHandler, errorResponseHandler, executionContext);
            // Unwraps the typed result from the SDK response wrapper.
            return response.getAwsResponse();
        } finally {
            // Runs on success, on failure and on marshalling errors. It closes the total timer
            // with whatever request and response were reached, and either of them may be null.
            endClientExecution(awsRequestMetrics, request, response);
        }
    }
}
