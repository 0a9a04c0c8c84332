package com.amazonaws.services.servicecatalog.connector.jiraservicedesk;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.budgets.AWSBudgetsClientBuilder;
import com.amazonaws.services.servicecatalog.AWSServiceCatalogClientBuilder;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.AWSClientFactory;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.BudgetService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.ServiceCatalogService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SsmAutomationAwsService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.StsService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SyncException;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.*;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl.*;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.AccountsResource;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.AwsResource;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.ConnectorResource;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.PlanResource;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.ConnectorScheduler;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.SyncPortfoliosJob;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.SyncSsmAutomationJob;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.ExecuteAutomationJob;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.MonitorSsmAutomationExecutionJob;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.atlassian.jira.issue.CustomFieldManager;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.issue.customfields.CustomFieldType;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.status.Status;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.AESEncryptionService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.CsrfService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.EncryptionService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.ProvisioningService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.SsmAutomationExecutionService;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClientBuilder;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagementClientBuilder;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.security.GlobalPermissionManager;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.PermissionManager;
import com.atlassian.jira.security.groups.GroupManager;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.user.util.UserUtil;
import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.JobRunnerRequest;
import com.atlassian.scheduler.JobRunnerResponse;
import com.atlassian.scheduler.SchedulerService;
import com.atlassian.scheduler.config.JobConfig;
import com.atlassian.scheduler.config.JobId;
import com.atlassian.scheduler.config.JobRunnerKey;
import com.atlassian.scheduler.status.JobDetails;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import net.java.ao.DBParam;
import net.java.ao.EntityManager;
import net.java.ao.Query;
import net.java.ao.RawEntity;
import net.java.ao.builder.EntityManagerBuilder;
import net.java.ao.schema.Case;
import net.java.ao.schema.UnderscoreFieldNameConverter;
import net.java.ao.schema.UnderscoreTableNameConverter;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Adds an AWS account through the REST resource and runs the portfolio sync job it schedules,
 * with the host's ActiveObjects on an in-memory database and the AWS clients pointed at a loopback
 * server that plays STS and Service Catalog.
 */
class ConnectorJobsTest {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String ACCESS_KEY = "AKIAIOSFODNN7EXAMPLE";
    private static final String SECRET_KEY = "wJalrXUtnFEMI/K7MDENG/bPxRfiCYEXAMPLEKEY";

    @TempDir
    static Path jiraHome;
    static HttpServer aws;
    static EntityManager entityManager;
    static final Map<JobId, JobConfig> scheduled = new ConcurrentHashMap<>();
    static volatile String automationStatus = "InProgress";
    static AutomationExecutionServiceImpl executions;
    static final Map<JobRunnerKey, JobRunner> runners = new LinkedHashMap<>();
    static AccountsResource accountsResource;
    static ProvisioningService provisioning;
    static AutomationDocumentServiceImpl documents;
    static AwsResource awsResource;
    static PortfolioGroupServiceImpl groups;
    /** The resource id whose budget listing the loopback AWS refuses, if any. */
    static volatile String budgetDenied;

    @BeforeAll
    static void startHostAndAws() throws Exception {
        aws = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        aws.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
            String reply;
            String type = "application/x-amz-json-1.1";
            if (target == null && body.contains("Action=GetCallerIdentity")) {
                type = "text/xml";
                reply = "<GetCallerIdentityResponse xmlns=\"https://sts.amazonaws.com/doc/2011-06-15/\"><GetCallerIdentityResult>"
                        + "<Arn>arn:aws:iam::123456789012:user/jira</Arn><UserId>AIDEXAMPLE</UserId><Account>123456789012</Account>"
                        + "</GetCallerIdentityResult><ResponseMetadata><RequestId>1</RequestId></ResponseMetadata></GetCallerIdentityResponse>";
            } else if (target != null && target.endsWith(".ListPortfolios")) {
                reply = "{\"PortfolioDetails\":[{\"Id\":\"port-1\",\"ARN\":\"arn:aws:catalog:us-east-1:123456789012:portfolio/port-1\","
                        + "\"DisplayName\":\"Developer tools\",\"Description\":\"Approved stacks\",\"ProviderName\":\"IT\"}]}";
            } else if (target != null && target.endsWith(".ListAcceptedPortfolioShares")) {
                reply = "{\"PortfolioDetails\":[]}";
            } else if (target != null && target.endsWith(".ListBudgetsForResource") && (budgetDenied == null || !body.contains(budgetDenied))) {
                reply = "{\"Budgets\":[]}";
            } else if (target != null && target.endsWith(".SearchProductsAsAdmin") && body.contains("port-1")) {
                reply = "{\"ProductViewDetails\":[{\"ProductARN\":\"arn:aws:catalog:us-east-1:123456789012:product/prod-1\","
                        + "\"Status\":\"CREATED\",\"ProductViewSummary\":{\"Id\":\"prodview-1\",\"ProductId\":\"prod-1\","
                        + "\"Name\":\"S3 bucket\",\"Type\":\"CLOUD_FORMATION_TEMPLATE\",\"Owner\":\"IT\",\"HasDefaultPath\":true}}]}";
            } else if (target != null && target.endsWith(".CreateProvisionedProductPlan") && body.contains("prod-1")) {
                reply = "{\"PlanId\":\"plan-1\",\"ProvisionProductId\":\"pp-1\"}";
            } else if (target != null && target.endsWith(".ListDocuments")) {
                reply = "{\"DocumentIdentifiers\":[{\"Name\":\"Restart-Instance\",\"DocumentType\":\"Automation\",\"DocumentVersion\":\"2\"},"
                        + "{\"Name\":\"Run-Shell\",\"DocumentType\":\"Command\",\"DocumentVersion\":\"1\"}]}";
            } else if (target != null && target.endsWith(".DescribeDocument") && body.contains("Restart-Instance")) {
                reply = "{\"Document\":{\"Name\":\"Restart-Instance\",\"DocumentType\":\"Automation\",\"DocumentVersion\":\"2\","
                        + "\"DefaultVersion\":\"2\",\"LatestVersion\":\"2\",\"Status\":\"Active\",\"Owner\":\"123456789012\","
                        + "\"Description\":\"Restarts an instance\"}}";
            } else if (target != null && target.endsWith(".StartAutomationExecution") && body.contains("Restart-Instance")) {
                reply = "{\"AutomationExecutionId\":\"exec-1\"}";
            } else if (target != null && target.endsWith(".DescribeAutomationExecutions") && body.contains("exec-1")) {
                reply = "{\"AutomationExecutionMetadataList\":[{\"AutomationExecutionId\":\"exec-1\","
                        + "\"DocumentName\":\"Restart-Instance\",\"AutomationExecutionStatus\":\"" + automationStatus + "\"}]}";
            } else {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        aws.start();

        entityManager = EntityManagerBuilder.url("jdbc:hsqldb:mem:connector").username("sa").password("").none()
                .tableNameConverter(new UnderscoreTableNameConverter(Case.UPPER))
                .fieldNameConverter(new UnderscoreFieldNameConverter(Case.UPPER))
                .build();
        entityManager.migrate(Account.class, AccountSync.class, AutomatedTag.class, AutomationDocument.class,
                AutomationExecution.class, Budget.class, Category.class, Portfolio.class, PortfolioApprover.class,
                PortfolioGroup.class, Product.class, ProvisionedProduct.class, RecordDetail.class, RecordError.class,
                RecordOutput.class, RecordTag.class, Service.class);
        ActiveObjects ao = activeObjectsOver(entityManager);

        ApplicationUser admin = user("admin");
        ComponentAccessor.register(JiraAuthenticationContext.class, () -> admin);
        ComponentAccessor.register(GlobalPermissionManager.class, (key, u) -> u == admin);
        ComponentAccessor.register(UserUtil.class, () -> Collections.singletonList(admin));
        AESEncryptionService encryption = new AESEncryptionService(() -> jiraHome.toFile());
        encryption.onPluginInit();
        ComponentAccessor.register(EncryptionService.class, encryption);

        AWSClientFactory clients = loopbackClients("http://127.0.0.1:" + aws.getAddress().getPort());
        SchedulerService scheduler = recordingScheduler();

        ProductServiceImpl productService = new ProductServiceImpl(ao);
        groups = new PortfolioGroupServiceImpl(ao);
        PortfolioServiceImpl portfolioService = new PortfolioServiceImpl(ao, groups,
                new PortfolioApproverServiceImpl(ao), productService);
        AutomationExecutionServiceImpl executionService = new AutomationExecutionServiceImpl(ao);
        executions = executionService;
        AutomationDocumentServiceImpl documentService = new AutomationDocumentServiceImpl(ao, executionService);
        documents = documentService;
        AccountServiceImpl accountService = new AccountServiceImpl(ao, new AccountSyncServiceImpl(ao, portfolioService),
                portfolioService, documentService);
        RecordDetailServiceImpl recordDetailService = new RecordDetailServiceImpl(ao, new RecordErrorServiceImpl(ao),
                new RecordTagServiceImpl(ao), new RecordOutputServiceImpl(ao));
        ProvisionedProductServiceImpl provisionedProductService = new ProvisionedProductServiceImpl(ao, recordDetailService);
        StsService sts = new StsService(clients);
        provisioning = new ProvisioningService(scheduler, sts, new BudgetService(() -> "SERVER-ID", clients),
                new BudgetServiceImpl(ao), portfolioService, productService, provisionedProductService, recordDetailService,
                new ServiceCatalogService(() -> "SERVER-ID", clients), null, null, () -> "SERVER-ID");
        SsmAutomationExecutionService automation = new SsmAutomationExecutionService(
                new SsmAutomationAwsService(() -> "SERVER-ID", clients), documentService, executionService);
        IssueManager issueManager = automationRequestIssue();
        ConnectorScheduler connectorScheduler = new ConnectorScheduler(scheduler, ao, provisioning, accountService,
                recordDetailService, provisionedProductService, automation, issueManager, null);
        ComponentAccessor.register(ConnectorScheduler.class, connectorScheduler);
        awsResource = new AwsResource(productService, provisionedProductService, new ServiceCatalogService(() -> "SERVER-ID", clients),
                null, documentService, new SsmAutomationAwsService(() -> "SERVER-ID", clients), accountService, null, null,
                issueManager, executionService);

        accountsResource = new AccountsResource(accountService, provisioning, sts, connectorScheduler, portfolioService,
                productService, new CsrfService(), () -> "SERVER-ID");
        connectorScheduler.onPluginInit();
    }

    @AfterAll
    static void stop() {
        aws.stop(0);
        entityManager.flushAll();
    }

    @Test
    void addAccountRequiresTheAntiCsrfHeaderAndSchedulesItsSync() throws Exception {
        Response refused = accountsResource.setAccount(accountJson("Refused"), request(Collections.emptyMap()));
        assertEquals(403, refused.getStatus());
        assertEquals(0, entityManager.find(Account.class, "NAME = ?", "Refused").length);

        Account stored = addAccount("Sandbox");
        assertEquals("123456789012", stored.getAwsAccountId());
        // the secret is kept encrypted and read back in clear through the entity
        assertEquals(SECRET_KEY, stored.getSecretAccessKey());
        assertEquals(stored.getID(), scheduled.get(JobId.of(SyncPortfoliosJob.class.getName() + ":job:" + stored.getID()))
                .getParameters().get(SyncPortfoliosJob.PARAM_ACCOUNT_ID));
        assertEquals(stored.getID(), scheduled.get(JobId.of(SyncSsmAutomationJob.class.getName() + ":job:" + stored.getID()))
                .getParameters().get(SyncSsmAutomationJob.PARAM_ACCOUNT_ID));
    }

    @Test
    void portfolioSyncJobStoresPortfoliosAndProducts() throws Exception {
        Account account = addAccount("Portfolios");
        JobRunnerResponse result = runScheduled(SyncPortfoliosJob.class, account);
        assertTrue(result.isSuccess(), result.getMessage());

        JsonNode portfolios = JSON.readTree((String) accountsResource.getPortfoliosForAccount(account.getID()).getEntity()).get("result");
        assertEquals(1, portfolios.size());
        assertEquals("port-1", portfolios.get(0).get("awsId").asText());
        assertEquals("Developer tools", portfolios.get(0).get("displayName").asText());
        Product[] products = entityManager.find(Product.class, "PORTFOLIO_ID = ?", portfolios.get(0).get("id").asInt());
        assertEquals(1, products.length);
        assertEquals("prod-1", products[0].getProductId());
        assertEquals("S3 bucket", products[0].getName());
    }

    @Test
    void portfolioBudgetFailureIsCollectedWithTheSyncErrors() throws Exception {
        Account account = addAccount("Portfolio budget");
        budgetDenied = "port-1";
        try {
            SyncException failed = assertThrows(SyncException.class, () -> provisioning.syncPortfolios(account));
            assertEquals(1, failed.getExceptions().size());
        } finally {
            budgetDenied = null;
        }
    }

    @Test
    void productBudgetFailureIsCollectedWithTheSyncErrors() throws Exception {
        Account account = addAccount("Product budget");
        assertTrue(runScheduled(SyncPortfoliosJob.class, account).isSuccess());
        Portfolio portfolio = entityManager.get(Account.class, account.getID()).getPortfolio()[0];
        budgetDenied = "prod-1";
        try {
            assertThrows(SyncException.class, () -> provisioning.syncProducts(portfolio));
        } finally {
            budgetDenied = null;
        }
    }

    @Test
    void failedDocumentDescriptionComesBackAsAnErrorResponse() throws Exception {
        Account account = addAccount("Missing document");
        AutomationDocument missing = documents.create(account, "us-east-1", "Missing-Document", "1");
        JsonNode reply = JSON.readTree((String) awsResource.describeDocument(missing.getID()).getEntity());
        assertFalse(reply.get("success").asBoolean());
    }

    @Test
    void failedTagOptionLookupComesBackAsAnErrorResponse() throws Exception {
        Product product = syncedProduct(addAccount("Tag options"));
        groups.create(product.getPortfolio(), "jira-users");
        ComponentAccessor.register(GroupManager.class, host(GroupManager.class, Map.of("isUserInGroup", true)));
        // the loopback AWS does not answer DescribePortfolio
        JsonNode reply = JSON.readTree((String) awsResource.describeTagOptions(product.getID()).getEntity());
        assertFalse(reply.get("success").asBoolean());
    }

    @Test
    void planIsCreatedForAPayloadWithoutTags() throws Exception {
        Product product = syncedProduct(addAccount("Plan"));
        PlanResource plans = new PlanResource(new ProductServiceImpl(activeObjectsOver(entityManager)), null, new CsrfService(), null,
                new ServiceCatalogService(() -> "SERVER-ID", loopbackClients("http://127.0.0.1:" + aws.getAddress().getPort())));
        Response created = plans.createPlanForProduct(String.valueOf(product.getID()), Map.of("launchPath", "lp-1",
                "provisioningArtifactId", "pa-1", "provisionedProductName", "bucket", "provisioningParameters", List.of()),
                request(Map.of(CsrfService.TOKEN_HEADER, CsrfService.NO_CHECK)));
        assertEquals("plan-1", JSON.readTree((String) created.getEntity()).get("result").get("planId").asText());
    }

    @Test
    void automationSyncJobStoresOnlyAutomationDocuments() throws Exception {
        Account account = addAccount("Automation");
        JobRunnerResponse result = runScheduled(SyncSsmAutomationJob.class, account);
        assertTrue(result.isSuccess(), result.getMessage());

        AutomationDocument[] documents = entityManager.get(Account.class, account.getID()).getAutomationDocument();
        assertEquals(1, documents.length);
        assertEquals("Restart-Instance", documents[0].getName());
        assertEquals("us-east-1", documents[0].getRegion());
        assertEquals("Restarts an instance", documents[0].getDescription());
    }

    @Test
    void automationRequestIsExecutedAndMonitoredUntilDone() throws Exception {
        Account account = addAccount("Execution");
        assertTrue(runScheduled(SyncSsmAutomationJob.class, account).isSuccess());
        AutomationDocument document = entityManager.find(AutomationDocument.class, "NAME = ?", "Restart-Instance")[0];
        automationRequest = "{\"documentJiraId\":" + document.getID() + ",\"provisioningParameters\":{},\"tags\":[]}";

        // The request is recorded as the issue handler does it; its status schedules the execution job.
        executions.create(document, "AWS-1", AutomationExecutionService.AutomationExecutionStatusJira.EXECUTE, null);
        JobId executeJob = JobId.of(ExecuteAutomationJob.class.getName() + ":job:AWS-1");
        for (int i = 0; i < 100 && !scheduled.containsKey(executeJob); i++) Thread.sleep(20);
        JobConfig executeConfig = scheduled.get(executeJob);
        assertNotNull(executeConfig, "execution job scheduled");
        JobRunnerResponse started = runners.get(executeConfig.getJobRunnerKey()).runJob(jobRequest(executeJob, executeConfig));
        assertTrue(started.isSuccess(), started.getMessage());

        AutomationExecution execution = executions.getByIssueKey("AWS-1");
        assertEquals("exec-1", execution.getAwsId());
        assertEquals("InProgress", execution.getAwsStatus());
        JobId monitorJob = JobId.of(MonitorSsmAutomationExecutionJob.class.getName() + ":job:exec-1");
        JobConfig monitorConfig = scheduled.get(monitorJob);
        assertNotNull(monitorConfig, "monitoring scheduled while the execution runs");

        automationStatus = "Success";
        JobRunnerResponse monitored = runners.get(monitorConfig.getJobRunnerKey()).runJob(jobRequest(monitorJob, monitorConfig));
        assertEquals("SUCCESS: Success", monitored.toString());
        assertEquals("Success", executions.getByIssueKey("AWS-1").getAwsStatus());
        assertFalse(scheduled.containsKey(monitorJob), "monitoring stops once the execution is done");
    }

    @Test
    void issueFieldDataIsRefusedWithoutBrowsePermission() {
        ComponentAccessor.register(PermissionManager.class, (key, project, user) -> false);
        ConnectorResource connector = new ConnectorResource(null, new CsrfService(), null, null, ComponentAccessor.getIssueManager());
        assertEquals(403, connector.getAwsCustomFieldDataSsmAutomationExecution("AWS-1").getStatus());
    }

    static volatile String automationRequest;

    /** The host's issue AWS-1: an SSM automation request whose details field holds {@link #automationRequest}. */
    private static IssueManager automationRequestIssue() {
        Object fieldType = host(CustomFieldType.class, Map.of("getKey", ConnectorUtils.getPluginKey() + ":aws-request-ssm-automation-field"));
        CustomField details = host(CustomField.class, Map.of("getName", "AWS Systems Manager Automation Request Detail",
                "getId", "customfield_10100", "getCustomFieldType", fieldType));
        ComponentAccessor.register(CustomFieldManager.class, host(CustomFieldManager.class, Map.of("getCustomFieldObjects", List.of(details))));
        Status created = host(Status.class, Map.of("getName", "Created"));
        MutableIssue issue = (MutableIssue) Proxy.newProxyInstance(MutableIssue.class.getClassLoader(), new Class<?>[]{MutableIssue.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getKey": return "AWS-1";
                        case "getId": return 1L;
                        case "getStatus": return created;
                        case "getCustomFieldValue": return args[0] == details ? automationRequest : null;
                        case "toString": return "AWS-1";
                        default: return null;
                    }
                });
        IssueManager issues = (IssueManager) Proxy.newProxyInstance(IssueManager.class.getClassLoader(), new Class<?>[]{IssueManager.class},
                (proxy, method, args) -> "AWS-1".equals(args[0]) ? issue : null);
        ComponentAccessor.register(IssueManager.class, issues);
        return issues;
    }

    /** A host object answering the named getters with fixed values. */
    @SuppressWarnings("unchecked")
    private static <T> T host(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> "equals".equals(method.getName()) ? proxy == args[0]
                        : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
                        : answers.get(method.getName()));
    }

    private static String accountJson(String name) throws Exception {
        return JSON.writeValueAsString(Map.of("name", name, "accessKey", ACCESS_KEY, "secretAccessKey", SECRET_KEY,
                "endUserAccessKey", ACCESS_KEY, "endUserSecretAccessKey", SECRET_KEY, "regions", List.of("us-east-1")));
    }

    private static Account addAccount(String name) throws Exception {
        Response added = accountsResource.setAccount(accountJson(name), request(Map.of(CsrfService.TOKEN_HEADER, CsrfService.NO_CHECK)));
        JsonNode reply = JSON.readTree((String) added.getEntity());
        assertTrue(reply.get("success").asBoolean(), reply.toString());
        assertFalse(reply.get("result").has("secretAccessKey"));
        return entityManager.get(Account.class, reply.get("result").get("id").asInt());
    }

    /** The product the portfolio sync stores for the account. */
    private static Product syncedProduct(Account account) throws SQLException {
        assertTrue(runScheduled(SyncPortfoliosJob.class, account).isSuccess());
        return entityManager.get(Account.class, account.getID()).getPortfolio()[0].getProduct()[0];
    }

    /** Runs the job the connector scheduled for this runner class and account, with the runner it registered. */
    private static JobRunnerResponse runScheduled(Class<? extends JobRunner> job, Account account) {
        JobId jobId = JobId.of(job.getName() + ":job:" + account.getID());
        JobConfig config = scheduled.get(jobId);
        return runners.get(config.getJobRunnerKey()).runJob(jobRequest(jobId, config));
    }

    private static ActiveObjects activeObjectsOver(EntityManager em) {
        return new ActiveObjects() {
            public <T extends RawEntity<K>, K> T create(Class<T> type, DBParam... params) {
                try { return em.create(type, params); } catch (SQLException e) { throw new IllegalStateException(e); }
            }
            public void delete(RawEntity<?>... entities) {
                try { em.delete(entities); } catch (SQLException e) { throw new IllegalStateException(e); }
            }
            public <T extends RawEntity<K>, K> T[] find(Class<T> type) {
                try { return em.find(type); } catch (SQLException e) { throw new IllegalStateException(e); }
            }
            public <T extends RawEntity<K>, K> T[] find(Class<T> type, Query query) {
                try { return em.find(type, query); } catch (SQLException e) { throw new IllegalStateException(e); }
            }
            public void flushAll() { em.flushAll(); }
        };
    }

    private static AWSClientFactory loopbackClients(String url) {
        return (AWSClientFactory) Proxy.newProxyInstance(AWSClientFactory.class.getClassLoader(), new Class<?>[]{AWSClientFactory.class},
                (proxy, method, args) -> {
                    EndpointConfiguration endpoint = new EndpointConfiguration(url, (String) args[2]);
                    AWSStaticCredentialsProvider credentials = new AWSStaticCredentialsProvider(
                            new BasicAWSCredentials((String) args[0], (String) args[1]));
                    switch (method.getName()) {
                        case "getServiceCatalog": return AWSServiceCatalogClientBuilder.standard()
                                .withEndpointConfiguration(endpoint).withCredentials(credentials).build();
                        case "getSecurityTokenServiceClient": return AWSSecurityTokenServiceClientBuilder.standard()
                                .withEndpointConfiguration(endpoint).withCredentials(credentials).build();
                        case "getBudgets": return AWSBudgetsClientBuilder.standard()
                                .withEndpointConfiguration(endpoint).withCredentials(credentials).build();
                        case "getSimpleSystemsManagement": return AWSSimpleSystemsManagementClientBuilder.standard()
                                .withEndpointConfiguration(endpoint).withCredentials(credentials).build();
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    private static SchedulerService recordingScheduler() {
        return new SchedulerService() {
            public void registerJobRunner(JobRunnerKey key, JobRunner runner) { runners.put(key, runner); }
            public void unregisterJobRunner(JobRunnerKey key) { runners.remove(key); }
            public void scheduleJob(JobId jobId, JobConfig config) { scheduled.put(jobId, config); }
            public void unscheduleJob(JobId jobId) { scheduled.remove(jobId); }
            public JobDetails getJobDetails(JobId jobId) { return null; }
        };
    }

    private static JobRunnerRequest jobRequest(JobId id, JobConfig config) {
        return new JobRunnerRequest() {
            public JobId getJobId() { return id; }
            public JobConfig getJobConfig() { return config; }
        };
    }

    private static HttpServletRequest request(Map<String, String> headers) {
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[]{HttpServletRequest.class},
                (proxy, method, args) -> "getHeader".equals(method.getName()) ? headers.get((String) args[0]) : null);
    }

    private static ApplicationUser user(String name) {
        return new ApplicationUser() {
            public Long getId() { return 10000L; }
            public String getName() { return name; }
            public String getUsername() { return name; }
        };
    }
}
