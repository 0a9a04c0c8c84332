/*
 * Tests CustomerLogClient against a local CloudWatch Logs service started once per class, with one
 * SDK AWSLogs client shared by the tests that need it. Each test logs through the client, calls
 * flush, and then checks what the service stored for a group and stream or what the client
 * recorded as a logging error. The config helper fixes the retry and batching keys and varies only
 * the log level and the error behaviour. The cases cover level filtering and the message format,
 * hiding of exception detail, failure with an unreachable endpoint, and flush finishing when a
 * single message is as large as a batch.
 */
package com.amazonaws.services.glue.logs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.glue.customerLogs.CustomerLogService;
import com.amazonaws.services.glue.exceptions.CustomerLoggingException;
import com.amazonaws.services.logs.AWSLogs;
import com.amazonaws.services.logs.AWSLogsClientBuilder;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.logs.LogsService;

/** Customer logs written through CustomerLogClient to the CloudWatch Logs stand-in (stubs/cloudwatch-logs). */
class CustomerLogClientTest {
    private static LogsService service;
    private static AWSLogs logs;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the service choose a free port; url() then gives the endpoint that the
        // client targets.
        service = new LogsService(0);
        // The endpoint configuration sends requests to the local service, and us-east-1 is used
        // only as the signing region. Any static key pair works here.
        logs = AWSLogsClientBuilder.standard()
                .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(service.url(), "us-east-1"))
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("id", "secret")))
                .build();
    }

    @AfterAll
    static void stop() {
        service.stop();
    }

    /**
     * ConfigFactory.parseMap accepts any key, so these keys must match the ones CustomerLogClient
     * reads. multiplierMillis of 1 keeps any retry backoff to a few milliseconds.
     */
    private static Config config(String level, String errorBehavior) {
        Map<String, Object> m = new HashMap<>();
        m.put("customerLogs.logLevel", level);
        m.put("customerLogs.errorBehavior", errorBehavior);
        m.put("customerLogs.retryCount", 3);
        m.put("customerLogs.minimumLogs", 10);
        m.put("customerLogs.maximumLogs", 20);
        m.put("customerLogs.cloudWatchMax", 100);
        m.put("customerLogs.multiplierMillis", 1);
        return ConfigFactory.parseMap(m);
    }

    @Test
    void logsReachTheCustomerLogStreamCreatedOnFirstPut() {
        CustomerLogService client = new CustomerLogClient(logs, "/aws-glue/crawlers-role-sec", "my:crawler",
                "crawl-1", config("info", "throw"));
        // The trace call is dropped at info level, so the expected list holds two messages, each
        // formatted as "[runId] LEVEL : text".
        client.info("Crawl started");
        client.trace("not at this level");
        client.warn("Skipped 2 files");
        client.flush();

        assertEquals(Arrays.asList("[crawl-1] INFO : Crawl started", "[crawl-1] WARN : Skipped 2 files"),
                service.messages("/aws-glue/crawlers-role-sec", "my:crawler"));
        // After a successful flush the client records no logging error.
        assertTrue(!client.getLoggingError().isPresent());

        // the stream now exists: later puts carry the sequence token
        client.error(new RuntimeException("secret detail"));
        client.flush();
        // The exception's own message is not written; the generic text arrives as the third stored
        // message, at index 2.
        assertEquals("[crawl-1] ERROR : Internal Service Exception",
                service.messages("/aws-glue/crawlers-role-sec", "my:crawler").get(2));
    }

    @Test
    void anUnreachableServiceIsReportedAsALoggingError() {
        // Port 1 refuses connections, and maxErrorRetry 0 turns off SDK-level retries, so the put
        // fails at once.
        AWSLogs down = AWSLogsClientBuilder.standard()
                .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration("http://127.0.0.1:1", "us-east-1"))
                .withClientConfiguration(new ClientConfiguration().withMaxErrorRetry(0))
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("id", "secret")))
                .build();
        CustomerLogService client = new CustomerLogClient(down, "g", "s", "crawl-2", config("info", "throw"));
        client.info("lost");
        // not retried: the batch fails at once and, with error behaviour THROW, reaches the caller
        assertThrows(CustomerLoggingException.class, client::flush);
        // The logging error keeps the unsent messages already formatted, with the run id and level
        // prefix.
        assertEquals(Arrays.asList("[crawl-2] INFO : lost"), client.getLoggingError().get().getMessagesNotLogged());
    }

    @Test
    void flushReturnsWhenOneMessageAloneFillsABatch() {
        CustomerLogService client = new CustomerLogClient(logs, "/aws-glue/crawlers-role-sec", "big",
                "crawl-3", config("info", "throw"));
        // 1048576 repetitions of "x" make one message of one mebibyte.
        client.info("x".repeat(1048576));
        // flush runs in a separate thread and the test fails after 20 seconds, so a flush that
        // never finishes cannot hang the build.
        assertTimeoutPreemptively(Duration.ofSeconds(20), client::flush);
    }
}
