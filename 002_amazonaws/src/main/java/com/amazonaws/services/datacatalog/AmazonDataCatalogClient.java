/*
 * Routes each Data Catalog operation through one private pipeline. Both constructors store the
 * credentials provider and then call init. init names the service, sets the endpoint prefix and a
 * default endpoint, and appends the global request handlers. Each public operation method hands
 * invoke its operation name, a request marshaller and a result unmarshaller. invoke runs the
 * request handlers, marshals through the static protocolFactory, picks credentials, sends through
 * the inherited HTTP client and returns the unmarshalled result. The inherited endpoint and time
 * offset are read on every call, so changes made after construction apply to later calls.
 */
package com.amazonaws.services.datacatalog;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.AmazonWebServiceResponse;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Request;
import com.amazonaws.Response;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.client.AwsSyncClientParams;
import com.amazonaws.handlers.HandlerChainFactory;
import com.amazonaws.handlers.HandlerContextKey;
import com.amazonaws.http.ExecutionContext;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.http.HttpResponseHandler;
import com.amazonaws.protocol.OperationInfo;
import com.amazonaws.protocol.Protocol;
import com.amazonaws.protocol.ProtocolRequestMarshaller;
import com.amazonaws.protocol.json.JsonClientMetadata;
import com.amazonaws.protocol.json.JsonErrorResponseMetadata;
import com.amazonaws.protocol.json.JsonErrorShapeMetadata;
import com.amazonaws.protocol.json.JsonOperationMetadata;
import com.amazonaws.protocol.json.SdkJsonProtocolFactory;
import com.amazonaws.services.datacatalog.model.*;
import com.amazonaws.services.datacatalog.model.transform.*;
import com.amazonaws.transform.JsonUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.amazonaws.util.AWSRequestMetrics;
import com.amazonaws.util.AWSRequestMetrics.Field;
import com.amazonaws.util.CredentialUtils;

import java.util.function.BiConsumer;

/**
 * Client for the Data Catalog web service (AWS JSON protocol 1.1): every operation is a POST to "/"
 * with the header X-Amz-Target "AmazonDataCatalog.&lt;Operation&gt;" and the request as a JSON
 * object; errors come back as JSON with the exception name in "__type". Requests with a marshaller
 * of their own and results with an unmarshaller of their own use them; the other shapes go through
 * the shared ReflectiveJsonMarshaller / ReflectiveJsonUnmarshaller. Signed with SigV4 as
 * "datacatalog".
 */
public class AmazonDataCatalogClient extends AmazonWebServiceClient implements AmazonDataCatalog {

    /**
     * Joined with the operation name in invoke to form the operation identifier, e.g. "GetTable"
     * becomes "AmazonDataCatalog.GetTable"; changing it changes the target of every call.
     */
    static final String TARGET_PREFIX = "AmazonDataCatalog.";

    /**
     * Used both as the internal service name set in init and as the service name in each
     * OperationInfo, so signing and marshalling agree on the same name.
     */
    private static final String SIGNING_NAME = "datacatalog";

    /**
     * Built once and shared by all instances and calls. It carries the JSON protocol version,
     * turns off CBOR and Ion so bodies are plain JSON, and maps error codes to exception classes.
     * An error whose code is not one of the three registered here is raised as the base
     * AmazonDataCatalogException, so a new modeled exception needs its own addErrorMetadata entry.
     */
    private static final SdkJsonProtocolFactory protocolFactory = new SdkJsonProtocolFactory(new JsonClientMetadata()
            .withProtocolVersion("1.1").withSupportsCbor(false).withSupportsIon(false)
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("AlreadyExistsException").withModeledClass(AlreadyExistsException.class))
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("EntityNotFoundException").withModeledClass(EntityNotFoundException.class))
            .addErrorMetadata(new JsonErrorShapeMetadata().withErrorCode("ResourceNumberLimitExceededException")
                    .withModeledClass(ResourceNumberLimitExceededException.class))
            .withBaseServiceExceptionClass(AmazonDataCatalogException.class));

    /**
     * Client-wide credentials, used for a call only when the request carries no provider of its
     * own (see invoke).
     */
    private final AWSCredentialsProvider awsCredentialsProvider;

    /**
     * Public constructor for a caller that supplies credentials and HTTP settings directly.
     */
    public AmazonDataCatalogClient(AWSCredentialsProvider awsCredentialsProvider, ClientConfiguration clientConfiguration) {
        super(clientConfiguration, null, false);
        this.awsCredentialsProvider = awsCredentialsProvider;
        // init runs last, once the base client exists and the field is set, because it configures
        // state held by the base class.
        init();
    }

    /**
     * Package-private constructor taking the parameter object a builder assembles; the credentials
     * provider is read from those parameters rather than passed separately.
     */
    AmazonDataCatalogClient(AwsSyncClientParams clientParams) {
        super(clientParams);
        this.awsCredentialsProvider = clientParams.getCredentialsProvider();
        init();
    }

    private void init() {
        // The service name is set before the endpoint because setting the endpoint looks up a
        // signer for the current service name.
        setServiceNameIntern(SIGNING_NAME);
        setEndpointPrefix(ENDPOINT_PREFIX);
        // Used until the caller sets its own endpoint (builder or setEndpoint).
        setEndpoint("https://datacatalog.us-east-1.amazonaws.com");
        // Global handlers are appended to any already present; they get to see and replace each
        // request when invoke calls beforeClientExecution.
        requestHandler2s.addAll(new HandlerChainFactory().getGlobalHandlers());
    }

    /**
     * Shared path for every operation. Q is the request type and R the result type; the caller
     * decides how the request becomes JSON through marshaller and how a successful body becomes R
     * through unmarshaller. It either returns R or throws. Service errors come out of
     * client.execute as exceptions built by the error handler, and marshalling failures propagate
     * out of the inner try.
     */
    private <Q extends AmazonWebServiceRequest, R> R invoke(String operation, Q originalRequest,
            BiConsumer<Q, ProtocolRequestMarshaller<Q>> marshaller, Unmarshaller<R, JsonUnmarshallerContext> unmarshaller) {
        // Handlers may return a different request object; from here on only that returned request
        // is marshalled and consulted for credentials, never originalRequest.
        Q request = beforeClientExecution(originalRequest);
        ExecutionContext executionContext = createExecutionContext(request);
        AWSRequestMetrics awsRequestMetrics = executionContext.getAwsRequestMetrics();
        // This timer is closed by endClientExecution in the outer finally, so it is recorded even
        // when the call fails.
        awsRequestMetrics.startEvent(Field.ClientExecuteTime);
        // Both start null so the outer finally can still run if marshalling or execution throws
        // before they are assigned; endClientExecution then receives null for whichever is
        // missing.
        Request<Q> httpRequest = null;
        Response<R> response = null;
        try {
            awsRequestMetrics.startEvent(Field.RequestMarshallTime);
            try {
                // Every operation shares this shape: a POST to the root path with no explicit
                // payload member but with payload members, which puts the request's fields in the
                // JSON body. The identifier is, for example, "AmazonDataCatalog.DeletePrivileges"
                // when operation is "DeletePrivileges".
                ProtocolRequestMarshaller<Q> protocolMarshaller = protocolFactory.createProtocolMarshaller(OperationInfo.builder()
                        .protocol(Protocol.AWS_JSON).requestUri("/").httpMethodName(HttpMethodName.POST)
                        .hasExplicitPayloadMember(false).hasPayloadMembers(true)
                        .operationIdentifier(TARGET_PREFIX + operation).serviceName(SIGNING_NAME).build(), request);
                // These three steps must run in this order: start opens the body, the
                // per-operation marshaller writes the request's fields, and finish closes the body
                // and builds the HTTP request.
                protocolMarshaller.startMarshalling();
                marshaller.accept(request, protocolMarshaller);
                httpRequest = protocolMarshaller.finishMarshalling();
                httpRequest.setAWSRequestMetrics(awsRequestMetrics);
                // Handler context entries let handlers and the signer see the signing region, the
                // service id and the bare operation name (without the prefix) for this request.
                httpRequest.addHandlerContext(HandlerContextKey.SIGNING_REGION, getSigningRegion());
                httpRequest.addHandlerContext(HandlerContextKey.SERVICE_ID, "DataCatalog");
                httpRequest.addHandlerContext(HandlerContextKey.OPERATION_NAME, operation);
            } finally {
                // Runs even when marshalling throws, so the marshall timer is never left open.
                awsRequestMetrics.endEvent(Field.RequestMarshallTime);
            }
            // Success bodies are treated as JSON and never streamed; the given unmarshaller builds
            // R from that JSON.
            HttpResponseHandler<AmazonWebServiceResponse<R>> responseHandler = protocolFactory.createResponseHandler(
                    new JsonOperationMetadata().withPayloadJson(true).withHasStreamingSuccessResponse(false), unmarshaller);
            // The error handler reads the error code from the response and uses protocolFactory's
            // error metadata to choose which exception class to build.
            HttpResponseHandler<AmazonServiceException> errorResponseHandler =
                    protocolFactory.createErrorResponseHandler(new JsonErrorResponseMetadata());
            // A credentials provider set on the request takes precedence over the client-wide one;
            // otherwise awsCredentialsProvider is used.
            executionContext.setCredentialsProvider(CredentialUtils.getCredentialsProvider(request, awsCredentialsProvider));
            // endpoint and timeOffset are read from the client at call time, not captured at
            // construction, so a later setEndpoint or clock-skew adjustment applies to this call.
            httpRequest.setEndpoint(endpoint);
            httpRequest.setTimeOffset(timeOffset);
            // Sends the request; on an error response the exception made by errorResponseHandler
            // is thrown from here and response stays null.
            response = client.execute(httpRequest, responseHandler, errorResponseHandler, executionContext);
            // Unwraps the result object from the SDK response wrapper that the response handler
            // produced.
            return response.getAwsResponse();
        } finally {
            // Closes the client execution timer and finishes per-call bookkeeping whether the call
            // returned or threw; httpRequest and response may be null here.
            endClientExecution(awsRequestMetrics, httpRequest, response);
        }
    }

    @Override
    public BatchCreatePartitionsResult batchCreatePartitions(BatchCreatePartitionsRequest request) {
        // Like most operations here, this one marshals through the shared reflective marshaller
        // and builds a new ReflectiveJsonUnmarshaller bound to the result class on every call. The
        // operation string must match the service's operation name exactly, since it becomes part
        // of the target identifier.
        return invoke("BatchCreatePartitions", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(BatchCreatePartitionsResult.class));
    }

    @Override
    public BatchDeleteConnectionResult batchDeleteConnection(BatchDeleteConnectionRequest request) {
        return invoke("BatchDeleteConnection", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(BatchDeleteConnectionResult.class));
    }

    @Override
    public BatchDeletePartitionsResult batchDeletePartitions(BatchDeletePartitionsRequest request) {
        return invoke("BatchDeletePartitions", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(BatchDeletePartitionsResult.class));
    }

    @Override
    public BatchDeleteTableVersionResult batchDeleteTableVersion(BatchDeleteTableVersionRequest request) {
        return invoke("BatchDeleteTableVersion", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(BatchDeleteTableVersionResult.class));
    }

    @Override
    public BatchDeleteTablesResult batchDeleteTables(BatchDeleteTablesRequest request) {
        return invoke("BatchDeleteTables", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(BatchDeleteTablesResult.class));
    }

    @Override
    public BatchGetPartitionsResult batchGetPartitions(BatchGetPartitionsRequest request) {
        return invoke("BatchGetPartitions", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(BatchGetPartitionsResult.class));
    }

    @Override
    public CreateConnectionResult createConnection(CreateConnectionRequest request) {
        // Uses a dedicated result unmarshaller singleton instead of the reflective one; the
        // request side still goes through the reflective marshaller.
        return invoke("CreateConnection", request, ReflectiveJsonMarshaller.getInstance()::marshall, CreateConnectionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public CreateDatabaseResult createDatabase(CreateDatabaseRequest request) {
        return invoke("CreateDatabase", request, ReflectiveJsonMarshaller.getInstance()::marshall, CreateDatabaseResultJsonUnmarshaller.getInstance());
    }

    @Override
    public CreateFunctionResult createFunction(CreateFunctionRequest request) {
        return invoke("CreateFunction", request, ReflectiveJsonMarshaller.getInstance()::marshall, CreateFunctionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public CreateGrantResult createGrant(CreateGrantRequest request) {
        // CreateGrant and CreateTable read their results reflectively, while the other single
        // Create operations here use dedicated unmarshallers.
        return invoke("CreateGrant", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(CreateGrantResult.class));
    }

    @Override
    public CreateNamespaceResult createNamespace(CreateNamespaceRequest request) {
        return invoke("CreateNamespace", request, ReflectiveJsonMarshaller.getInstance()::marshall, CreateNamespaceResultJsonUnmarshaller.getInstance());
    }

    @Override
    public CreatePartitionResult createPartition(CreatePartitionRequest request) {
        return invoke("CreatePartition", request, ReflectiveJsonMarshaller.getInstance()::marshall, CreatePartitionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public CreatePartitionsResult createPartitions(CreatePartitionsRequest request) {
        return invoke("CreatePartitions", request, ReflectiveJsonMarshaller.getInstance()::marshall, CreatePartitionsResultJsonUnmarshaller.getInstance());
    }

    @Override
    public CreatePrivilegesResult createPrivileges(CreatePrivilegesRequest request) {
        return invoke("CreatePrivileges", request, ReflectiveJsonMarshaller.getInstance()::marshall, CreatePrivilegesResultJsonUnmarshaller.getInstance());
    }

    @Override
    public CreateRoleResult createRole(CreateRoleRequest request) {
        return invoke("CreateRole", request, ReflectiveJsonMarshaller.getInstance()::marshall, CreateRoleResultJsonUnmarshaller.getInstance());
    }

    @Override
    public CreateTableResult createTable(CreateTableRequest request) {
        return invoke("CreateTable", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(CreateTableResult.class));
    }

    @Override
    public CreateUserDefinedFunctionResult createUserDefinedFunction(CreateUserDefinedFunctionRequest request) {
        return invoke("CreateUserDefinedFunction", request, ReflectiveJsonMarshaller.getInstance()::marshall, CreateUserDefinedFunctionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteColumnStatisticsForPartitionResult deleteColumnStatisticsForPartition(DeleteColumnStatisticsForPartitionRequest request) {
        // The choice of unmarshaller affects only how the response body is decoded into the
        // result; what is sent is decided by the marshaller argument alone.
        return invoke("DeleteColumnStatisticsForPartition", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteColumnStatisticsForPartitionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteColumnStatisticsForTableResult deleteColumnStatisticsForTable(DeleteColumnStatisticsForTableRequest request) {
        return invoke("DeleteColumnStatisticsForTable", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteColumnStatisticsForTableResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteConnectionResult deleteConnection(DeleteConnectionRequest request) {
        return invoke("DeleteConnection", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteConnectionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteDataCatalogResourcePolicyResult deleteDataCatalogResourcePolicy(DeleteDataCatalogResourcePolicyRequest request) {
        return invoke("DeleteDataCatalogResourcePolicy", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteDataCatalogResourcePolicyResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteDatabaseResult deleteDatabase(DeleteDatabaseRequest request) {
        return invoke("DeleteDatabase", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteDatabaseResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteFunctionResult deleteFunction(DeleteFunctionRequest request) {
        return invoke("DeleteFunction", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteFunctionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteGrantResult deleteGrant(DeleteGrantRequest request) {
        return invoke("DeleteGrant", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteGrantResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteNamespaceResult deleteNamespace(DeleteNamespaceRequest request) {
        return invoke("DeleteNamespace", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteNamespaceResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeletePartitionResult deletePartition(DeletePartitionRequest request) {
        return invoke("DeletePartition", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeletePartitionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeletePartitionsResult deletePartitions(DeletePartitionsRequest request) {
        return invoke("DeletePartitions", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeletePartitionsResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeletePrivilegesResult deletePrivileges(DeletePrivilegesRequest request) {
        // The only operation here whose request goes through its own marshaller
        // (DeletePrivilegesRequestMarshaller) instead of the reflective one, so changes to how
        // DeletePrivilegesRequest is written into the body belong in that marshaller.
        return invoke("DeletePrivileges", request, DeletePrivilegesRequestMarshaller.getInstance()::marshall, DeletePrivilegesResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteRoleResult deleteRole(DeleteRoleRequest request) {
        return invoke("DeleteRole", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteRoleResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteTableResult deleteTable(DeleteTableRequest request) {
        // DeleteTable is the one single, non-batch Delete operation here whose result is read
        // reflectively; the other single Delete operations use dedicated unmarshallers.
        return invoke("DeleteTable", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(DeleteTableResult.class));
    }

    @Override
    public DeleteTableVersionResult deleteTableVersion(DeleteTableVersionRequest request) {
        return invoke("DeleteTableVersion", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteTableVersionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public DeleteUserDefinedFunctionResult deleteUserDefinedFunction(DeleteUserDefinedFunctionRequest request) {
        return invoke("DeleteUserDefinedFunction", request, ReflectiveJsonMarshaller.getInstance()::marshall, DeleteUserDefinedFunctionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public ExecuteDdlStatementResult executeDdlStatement(ExecuteDdlStatementRequest request) {
        // ExecuteDdlStatement goes through the same JSON pipeline as the catalog operations; the
        // statement travels as a field of the request body, since no explicit payload member is
        // configured in invoke.
        return invoke("ExecuteDdlStatement", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(ExecuteDdlStatementResult.class));
    }

    @Override
    public FindObjectsResult findObjects(FindObjectsRequest request) {
        return invoke("FindObjects", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(FindObjectsResult.class));
    }

    @Override
    public GetCatalogImportStatusResult getCatalogImportStatus(GetCatalogImportStatusRequest request) {
        // From here through GetUserDefinedFunctions every Get operation reads its result
        // reflectively; each call allocates its own unmarshaller, while the marshaller is a shared
        // instance.
        return invoke("GetCatalogImportStatus", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetCatalogImportStatusResult.class));
    }

    @Override
    public GetColumnStatisticsForPartitionResult getColumnStatisticsForPartition(GetColumnStatisticsForPartitionRequest request) {
        return invoke("GetColumnStatisticsForPartition", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetColumnStatisticsForPartitionResult.class));
    }

    @Override
    public GetColumnStatisticsForTableResult getColumnStatisticsForTable(GetColumnStatisticsForTableRequest request) {
        return invoke("GetColumnStatisticsForTable", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetColumnStatisticsForTableResult.class));
    }

    @Override
    public GetConnectionResult getConnection(GetConnectionRequest request) {
        return invoke("GetConnection", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetConnectionResult.class));
    }

    @Override
    public GetConnectionsResult getConnections(GetConnectionsRequest request) {
        return invoke("GetConnections", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetConnectionsResult.class));
    }

    @Override
    public GetDataCatalogResourcePolicyResult getDataCatalogResourcePolicy(GetDataCatalogResourcePolicyRequest request) {
        return invoke("GetDataCatalogResourcePolicy", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetDataCatalogResourcePolicyResult.class));
    }

    @Override
    public GetDataCatalogSecurityConfigurationResult getDataCatalogSecurityConfiguration(GetDataCatalogSecurityConfigurationRequest request) {
        return invoke("GetDataCatalogSecurityConfiguration", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetDataCatalogSecurityConfigurationResult.class));
    }

    @Override
    public GetDatabaseResult getDatabase(GetDatabaseRequest request) {
        return invoke("GetDatabase", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetDatabaseResult.class));
    }

    @Override
    public GetDatabasesResult getDatabases(GetDatabasesRequest request) {
        return invoke("GetDatabases", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetDatabasesResult.class));
    }

    @Override
    public GetFunctionResult getFunction(GetFunctionRequest request) {
        return invoke("GetFunction", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetFunctionResult.class));
    }

    @Override
    public GetFunctionsResult getFunctions(GetFunctionsRequest request) {
        return invoke("GetFunctions", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetFunctionsResult.class));
    }

    @Override
    public GetGrantsResult getGrants(GetGrantsRequest request) {
        return invoke("GetGrants", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetGrantsResult.class));
    }

    @Override
    public GetNamespaceResult getNamespace(GetNamespaceRequest request) {
        return invoke("GetNamespace", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetNamespaceResult.class));
    }

    @Override
    public GetNamespacesResult getNamespaces(GetNamespacesRequest request) {
        return invoke("GetNamespaces", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetNamespacesResult.class));
    }

    @Override
    public GetPartitionResult getPartition(GetPartitionRequest request) {
        return invoke("GetPartition", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetPartitionResult.class));
    }

    @Override
    public GetPartitionsResult getPartitions(GetPartitionsRequest request) {
        return invoke("GetPartitions", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetPartitionsResult.class));
    }

    @Override
    public GetPrincipalPrivilegeSetResult getPrincipalPrivilegeSet(GetPrincipalPrivilegeSetRequest request) {
        return invoke("GetPrincipalPrivilegeSet", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetPrincipalPrivilegeSetResult.class));
    }

    @Override
    public GetPrincipalsInRoleResult getPrincipalsInRole(GetPrincipalsInRoleRequest request) {
        return invoke("GetPrincipalsInRole", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetPrincipalsInRoleResult.class));
    }

    @Override
    public GetPrivilegesResult getPrivileges(GetPrivilegesRequest request) {
        return invoke("GetPrivileges", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetPrivilegesResult.class));
    }

    @Override
    public GetResourceCountResult getResourceCount(GetResourceCountRequest request) {
        return invoke("GetResourceCount", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetResourceCountResult.class));
    }

    @Override
    public GetRolesResult getRoles(GetRolesRequest request) {
        return invoke("GetRoles", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetRolesResult.class));
    }

    @Override
    public GetTableResult getTable(GetTableRequest request) {
        return invoke("GetTable", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetTableResult.class));
    }

    @Override
    public GetTableVersionResult getTableVersion(GetTableVersionRequest request) {
        return invoke("GetTableVersion", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetTableVersionResult.class));
    }

    @Override
    public GetTableVersionsResult getTableVersions(GetTableVersionsRequest request) {
        return invoke("GetTableVersions", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetTableVersionsResult.class));
    }

    @Override
    public GetTablesResult getTables(GetTablesRequest request) {
        return invoke("GetTables", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetTablesResult.class));
    }

    @Override
    public GetTagPropagationStatusResult getTagPropagationStatus(GetTagPropagationStatusRequest request) {
        return invoke("GetTagPropagationStatus", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetTagPropagationStatusResult.class));
    }

    @Override
    public GetUserDefinedFunctionResult getUserDefinedFunction(GetUserDefinedFunctionRequest request) {
        return invoke("GetUserDefinedFunction", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetUserDefinedFunctionResult.class));
    }

    @Override
    public GetUserDefinedFunctionsResult getUserDefinedFunctions(GetUserDefinedFunctionsRequest request) {
        return invoke("GetUserDefinedFunctions", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(GetUserDefinedFunctionsResult.class));
    }

    @Override
    public ImportCatalogToGlueResult importCatalogToGlue(ImportCatalogToGlueRequest request) {
        // ImportCatalogToGlue decodes through a dedicated unmarshaller, like most of the Create
        // and Delete operations above.
        return invoke("ImportCatalogToGlue", request, ReflectiveJsonMarshaller.getInstance()::marshall, ImportCatalogToGlueResultJsonUnmarshaller.getInstance());
    }

    @Override
    public PutDataCatalogResourcePolicyResult putDataCatalogResourcePolicy(PutDataCatalogResourcePolicyRequest request) {
        return invoke("PutDataCatalogResourcePolicy", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(PutDataCatalogResourcePolicyResult.class));
    }

    @Override
    public PutDataCatalogSecurityConfigurationResult putDataCatalogSecurityConfiguration(PutDataCatalogSecurityConfigurationRequest request) {
        // The two Put operations differ only in decoding: the resource-policy result is read
        // reflectively, the security-configuration result by a dedicated unmarshaller.
        return invoke("PutDataCatalogSecurityConfiguration", request, ReflectiveJsonMarshaller.getInstance()::marshall, PutDataCatalogSecurityConfigurationResultJsonUnmarshaller.getInstance());
    }

    @Override
    public TagDatabaseResult tagDatabase(TagDatabaseRequest request) {
        // Tagging and untagging both send and decode reflectively; a service error surfaces as one
        // of the exceptions mapped in protocolFactory or as AmazonDataCatalogException.
        return invoke("TagDatabase", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(TagDatabaseResult.class));
    }

    @Override
    public UntagDatabaseResult untagDatabase(UntagDatabaseRequest request) {
        return invoke("UntagDatabase", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(UntagDatabaseResult.class));
    }

    @Override
    public UpdateColumnStatisticsForPartitionResult updateColumnStatisticsForPartition(UpdateColumnStatisticsForPartitionRequest request) {
        // Among the Update operations only UpdateColumnStatisticsForPartition has a dedicated
        // result unmarshaller; its table counterpart below is read reflectively.
        return invoke("UpdateColumnStatisticsForPartition", request, ReflectiveJsonMarshaller.getInstance()::marshall, UpdateColumnStatisticsForPartitionResultJsonUnmarshaller.getInstance());
    }

    @Override
    public UpdateColumnStatisticsForTableResult updateColumnStatisticsForTable(UpdateColumnStatisticsForTableRequest request) {
        return invoke("UpdateColumnStatisticsForTable", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(UpdateColumnStatisticsForTableResult.class));
    }

    @Override
    public UpdateConnectionResult updateConnection(UpdateConnectionRequest request) {
        return invoke("UpdateConnection", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(UpdateConnectionResult.class));
    }

    @Override
    public UpdateDatabaseResult updateDatabase(UpdateDatabaseRequest request) {
        return invoke("UpdateDatabase", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(UpdateDatabaseResult.class));
    }

    @Override
    public UpdateFunctionResult updateFunction(UpdateFunctionRequest request) {
        return invoke("UpdateFunction", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(UpdateFunctionResult.class));
    }

    @Override
    public UpdateNamespaceResult updateNamespace(UpdateNamespaceRequest request) {
        return invoke("UpdateNamespace", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(UpdateNamespaceResult.class));
    }

    @Override
    public UpdatePartitionResult updatePartition(UpdatePartitionRequest request) {
        return invoke("UpdatePartition", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(UpdatePartitionResult.class));
    }

    @Override
    public UpdateTableResult updateTable(UpdateTableRequest request) {
        return invoke("UpdateTable", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(UpdateTableResult.class));
    }

    @Override
    public UpdateUserDefinedFunctionResult updateUserDefinedFunction(UpdateUserDefinedFunctionRequest request) {
        return invoke("UpdateUserDefinedFunction", request, ReflectiveJsonMarshaller.getInstance()::marshall, new ReflectiveJsonUnmarshaller<>(UpdateUserDefinedFunctionResult.class));
    }

    @Override
    public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request) {
        // Not a service call: it asks the inherited HTTP client for the response metadata it holds
        // for the given request object, without sending anything.
        return client.getResponseMetadataForRequest(request);
    }
}
