/*
 * Batches log lines in memory and sends them to a CloudWatch Logs stream through an AWSLogs client
 * built from region, proxy and retry settings. log adds each message to the current batch under
 * the instance lock and moves full batches into a queue. Once the flush interval has passed and a
 * SparkEnv is available, it swaps the queue out and sends it after releasing the lock. Sending
 * creates the log stream on first use, naming it from the job run ID and executor ID read from
 * SparkEnv, then posts each batch, halving it when it is rejected as too large. Failures are
 * printed to standard error rather than thrown, and a shutdown hook flushes whatever is left.
 */
package com.amazonaws.services.glue.cloudwatch;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.glue.util.PublicEndpointConfig;
import com.amazonaws.services.logs.AWSLogs;
import com.amazonaws.services.logs.AWSLogsClientBuilder;
import com.amazonaws.services.logs.model.CreateLogStreamRequest;
import com.amazonaws.services.logs.model.InputLogEvent;
import com.amazonaws.services.logs.model.InvalidParameterException;
import com.amazonaws.services.logs.model.PutLogEventsRequest;
import com.amazonaws.services.logs.model.ResourceAlreadyExistsException;
import com.amazonaws.services.logs.model.ResourceNotFoundException;
import com.amazonaws.services.logs.model.ServiceUnavailableException;
import com.amazonaws.services.logs.model.UnrecognizedClientException;
import com.google.common.annotations.VisibleForTesting;
import com.typesafe.config.Config;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.spark.SparkEnv;
import org.apache.spark.metrics.sink.MetricsProxyInfo;

public class CloudWatchLogsAppenderCommon {
    /**
     * A batch is closed before its summed message length reaches this, and any single message at
     * or above it is cut into pieces of this length.
     */
    private static final int MAX_BUFFER_SIZE = 486400;
    /**
     * Event count at which the current batch is closed before the next message is added.
     */
    private static final int MAX_BUFFER_EVENTS = 9500;
    /**
     * Together with TOO_LARGE_EXCEPTION this picks out the rejection that putLogEvents answers by
     * splitting the batch.
     */
    private static final int BAD_REQUEST_ERROR = 400;
    private static final String TOO_LARGE_EXCEPTION = "InvalidParameterException";
    private static final String WARN_MESSAGE = "Continuous Logging: ";
    private static final String DEFAULT_GLUE_LOGGROUP = "/aws-glue/jobs/logs-v2";
    private static final String DEFAULT_JOB_RUN_ID = "aws-glue-default-job-run-id";
    private static final String DEFAULT_GLUE_PROGRESS_BAR = "progress-bar";
    AWSLogs awsLogsClient;
    /**
     * Set once the stream is created or reported as already existing; while it is false, each
     * flush tries to create the stream again.
     */
    private boolean IS_LOGSTREAM_CREATED = false;
    private String logGroupName;
    /**
     * Configured base stream name; sparkEnvInitialized may replace an empty value with the job run
     * ID or prefix the progress-bar name with it.
     */
    private String withLogStreamName;
    /**
     * Per-instance stream name read by putLogEvents; only logStreamPerInstance assigns it, so it
     * stays null until the first flush that attempts stream creation.
     */
    private String logStreamName;
    /**
     * Static, so one cached SparkEnv is shared by every instance once it is found.
     */
    private static SparkEnv sparkEnv;
    /**
     * Closed batches waiting to be sent; log swaps in a fresh queue before flushing the old one,
     * so the queue being sent receives no further batches.
     */
    private Queue<List<InputLogEvent>> bufferQueue = new ConcurrentLinkedQueue<>();
    private List<InputLogEvent> buffer;
    /**
     * Sum of message lengths in characters added since the last cleanUpBuffer.
     */
    private int currentBufferSize;
    private long lastFlushTime;
    /**
     * Milliseconds; stays 0 until the constructor parses the interval.
     */
    private long flushInterval;
    private Config defaultConfig = PublicEndpointConfig.getConfig();
    private MetricsProxyInfo proxyInfo;
    private String defaultRegion;

    /**
     * Progress-bar streams keep their name, while all others get the executor ID appended when it
     * is known, for example "run1" on executor "3" becomes "run1-3".
     */
    private String logStreamPerInstance(String logStream) {
        // Called first so it can fill withLogStreamName from SparkEnv before the fallback below
        // reads that field.
        String executorId = sparkEnvInitialized();
        if (logStream == null || logStream.equals(""))
            logStream = (withLogStreamName == null || withLogStreamName.equals("")) ? DEFAULT_JOB_RUN_ID : withLogStreamName;
        // sparkEnvInitialized returns "driver" when the executor ID is null, so executorId is null
        // here only when no SparkEnv is available yet.
        if (logStream.endsWith(DEFAULT_GLUE_PROGRESS_BAR) || executorId == null)
            logStreamName = logStream;
        else logStreamName = logStream + "-" + executorId;
        return logStreamName;
    }

    /**
     * An empty region falls back to the configured default, and the flush interval is a string of
     * seconds, so "5" becomes 5000 ms. Any exception during setup is printed and swallowed, which
     * leaves the fields not yet reached, such as the client or the shutdown hook, at their
     * defaults.
     */
    public CloudWatchLogsAppenderCommon(String withAWSRegion, String withAWSLogGroup, String withAWSLogStream, String withFlushInterval, int withMaxRetries) {
        this.buffer = new ArrayList<InputLogEvent>();
        this.currentBufferSize = 0;
        this.lastFlushTime = 0;
        this.proxyInfo = MetricsProxyInfo.fromConfig(defaultConfig);
        this.defaultRegion = defaultConfig.getString("region");
        try {
            if (withAWSRegion == null || withAWSRegion.equals("")) {
                withAWSRegion = defaultRegion;
            }
            System.err.println(WARN_MESSAGE + "Creating cloudwatch appender with " + "AWSRegion " + withAWSRegion + ", " +
                    "AWSLogGroup " + withAWSLogGroup + ", AWSLogStream " + withAWSLogStream + ", flushInterval(sec) " + withFlushInterval + ", maxRetries " + withMaxRetries);
            // Proxy host and port come from the public endpoint config, and the retry count is
            // passed to the SDK client.
            final ClientConfiguration clientConfiguration = new ClientConfiguration().withProxyHost(proxyInfo.getHost())
                    .withProxyPort(proxyInfo.getPort()).withMaxErrorRetry(withMaxRetries);
            this.awsLogsClient = AWSLogsClientBuilder.standard()
                    .withRegion(RegionUtils.getRegion(withAWSRegion).toString())
                    .withClientConfiguration(clientConfiguration)
                    .build();
            this.logGroupName = withAWSLogGroup;
            this.withLogStreamName = withAWSLogStream;
            this.flushInterval = Long.parseLong(withFlushInterval) * 1000;

            // The hook calls destroy so that batches still buffered when the JVM exits get sent.
            Runtime.getRuntime().addShutdownHook(new Thread(this::destroy));
        } catch (Exception e) {
            System.err.println(WARN_MESSAGE + "Can't build cloudwatch appender due to " + e.getMessage());
        }
    }

    /**
     * logStreamPerInstance also sets logStreamName, which putLogEvents reads, so the stream name
     * has to be resolved before the first put.
     */
    void flushLogEvents(final List<InputLogEvent> events) {
        if (events == null || events.isEmpty()) return;
        if (!IS_LOGSTREAM_CREATED) this.createLogStream(logStreamPerInstance(withLogStreamName));
        this.putLogEvents(events);
    }

    /**
     * Drains the given queue in order, sending one batch per request.
     */
    void flushBufferQueue(Queue<List<InputLogEvent>> queue) {
        while(!queue.isEmpty())
            flushLogEvents(queue.poll());
    }

    /**
     * Looks up SparkEnv lazily and, when its conf is present, fills in defaults: an empty stream
     * name becomes the job run ID, and "progress-bar" becomes, for example, "run1-progress-bar".
     * The rewritten name no longer equals "progress-bar", so later calls leave it unchanged.
     * Returns the executor ID, "driver" when that ID is null, or null when no SparkEnv exists yet,
     * which log uses to hold off flushing.
     */
    String sparkEnvInitialized() {
        if (sparkEnv == null) sparkEnv = SparkEnv.get();
        if (sparkEnv == null) return null;
        if (sparkEnv.conf() != null) {
            String jobRunId = sparkEnv.conf().get("spark.cloudwatch.logging.conf.jobRunId");
            jobRunId = jobRunId == null ? DEFAULT_JOB_RUN_ID : jobRunId;
            if (withLogStreamName == null || withLogStreamName.equals(""))
                withLogStreamName = jobRunId;
            else if (withLogStreamName.equals(DEFAULT_GLUE_PROGRESS_BAR)) {
                withLogStreamName = jobRunId + "-" + DEFAULT_GLUE_PROGRESS_BAR;
            }
            if (logGroupName == null || logGroupName.equals(""))
                logGroupName = DEFAULT_GLUE_LOGGROUP;
        }
        final String executorId = sparkEnv.executorId();
        return executorId == null ? "driver" : executorId;
    }

    /**
     * Errors are printed rather than thrown, so a failed batch is dropped. A 400
     * InvalidParameterException on more than one event is retried by recursive halving: 9 events
     * go out as 4 and 5, and so on, until each part is accepted or is a single event, which is
     * then reported.
     */
    void putLogEvents(final List<InputLogEvent> batchEvents) {
        try {
            final PutLogEventsRequest request = new PutLogEventsRequest()
                    .withLogGroupName(logGroupName)
                    .withLogStreamName(logStreamName)
                    .withLogEvents(batchEvents);
            awsLogsClient.putLogEvents(request);
        } catch (UnrecognizedClientException e) {
            System.err.println(WARN_MESSAGE + "Invalid AWS access key ID or secret key when putting log events.");
        } catch (ResourceNotFoundException e) {
            System.err.println(WARN_MESSAGE + "The specified resource does not exist when putting log events.");
        } catch (ServiceUnavailableException e) {
            System.err.println(WARN_MESSAGE + "The service cannot complete the request when putting log events.");
        } catch (AmazonServiceException e) {
            if (e.getStatusCode() == BAD_REQUEST_ERROR && e.getErrorCode().equals(TOO_LARGE_EXCEPTION) && batchEvents
                    .size() > 1) {
                final int mid = batchEvents.size() / 2;
                putLogEvents(batchEvents.subList(0, mid));
                putLogEvents(batchEvents.subList(mid, batchEvents.size()));
            } else {
                System.err.println(WARN_MESSAGE + String.format(
                        "Failed to write to cloudwatch due to %1$s. Missing %2$s lines of logs.",
                        e.getMessage(), batchEvents.size()));
            }
        } catch (Exception e) {
            System.err.println(WARN_MESSAGE + String.format(
                    "Failed to write to cloudwatch due to %1$s. Missing %2$s lines of logs.", e.getMessage(),
                    batchEvents.size()));
        }
    }

    /**
     * The flag is set on success and on ResourceAlreadyExistsException; any other failure leaves
     * it false so that the next flush tries again.
     */
    void createLogStream(final String logStream) {
        try {
            awsLogsClient.createLogStream(new CreateLogStreamRequest().withLogGroupName(logGroupName).withLogStreamName(
                    logStream));
            IS_LOGSTREAM_CREATED = true;
        } catch (InvalidParameterException e) {
            System.err.println(WARN_MESSAGE + String.format("A parameter is specified incorrectly when creating log stream %s.", logStream));
        } catch (ResourceAlreadyExistsException e) {
            System.err.println(WARN_MESSAGE + String.format("Duplicate logStream name %s when creating log stream.", logStream));
            IS_LOGSTREAM_CREATED = true;
        } catch (ResourceNotFoundException e) {
            System.err.println(WARN_MESSAGE + String.format("The specified resource does not exist when creating log stream %s.", logStream));
        } catch (ServiceUnavailableException e) {
            System.err.println(WARN_MESSAGE + String.format("The service cannot complete the request when creating log stream %s.", logStream));
        } catch (Exception e) {
            System.err.println(WARN_MESSAGE + String.format("Failed to create AWS CloudWatch log stream %1$s due to %2$s.", logStream,
                    e.getMessage()));
        }
    }

    /**
     * Stamps the message with the current wall-clock time in epoch milliseconds.
     */
    public void log(final String message) {
        log(Instant.now().toEpochMilli(), message);
    }

    /**
     * Null messages are ignored. Batching and the flush decision happen under the lock, while the
     * network calls run afterwards on the swapped-out queue, so other threads can keep logging
     * during a send.
     */
    public void log(final Long timestamp, final String message) {
        if (message == null) return;
        try {
            Queue<List<InputLogEvent>> bufferQueue = null;
            synchronized (this) {
                // Closes the current batch first if this message would reach the size limit or the
                // batch already holds the event limit. For example, 486000 buffered characters
                // plus a 500-character message gives 486500, so the batch is queued before the
                // message is added.
                if (this.currentBufferSize + message.length() >= MAX_BUFFER_SIZE || this.buffer.size() >= MAX_BUFFER_EVENTS) {
                    cleanUpBuffer();
                }
                // Messages at or above the limit bypass the batch: 1000000 characters become
                // pieces of 486400, 486400 and 27200, each queued as its own one-event batch after
                // the current batch, so order is kept.
                if (message.length() >= MAX_BUFFER_SIZE) {
                    cleanUpBuffer();
                    for (int i = 0; i < message.length(); i += MAX_BUFFER_SIZE) {
                        String splitMessage = message.substring(i, Math.min(i + MAX_BUFFER_SIZE, message.length()));
                        this.currentBufferSize += splitMessage.length();
                        this.bufferQueue.offer(Arrays.asList(new InputLogEvent().withTimestamp(timestamp).withMessage(splitMessage)));
                    }
                } else {
                    this.buffer.add(new InputLogEvent().withTimestamp(timestamp).withMessage(message));
                    this.currentBufferSize += message.length();
                }

                // lastFlushTime starts at 0, so the first flush happens on the first message after
                // SparkEnv becomes available; until then, batches only accumulate in the queue.
                if (System.currentTimeMillis() - this.lastFlushTime >= this.flushInterval && sparkEnvInitialized() != null) {
                    cleanUpBuffer();
                    bufferQueue = this.bufferQueue;
                    this.bufferQueue = new ConcurrentLinkedQueue<>();
                    this.lastFlushTime = System.currentTimeMillis();
                }
            }
            if (bufferQueue != null)
                flushBufferQueue(bufferQueue);
        } catch (Exception e) {
            System.err.println(WARN_MESSAGE + String.format("Can't log to AWS CloudWatch due to %1$s, " + "missing log: %2$s", e.getMessage(), message));
        }
    }

    /**
     * Queues the current batch, even an empty one, and starts a new one; flushLogEvents skips
     * empty batches.
     */
    private synchronized void cleanUpBuffer() {
        List<InputLogEvent> bufferCopy = this.buffer;
        this.buffer = new ArrayList<InputLogEvent>();
        this.currentBufferSize = 0;
        this.bufferQueue.offer(bufferCopy);
    }

    @VisibleForTesting
    void setAwsLogsClient(AWSLogs awsLogsClient) {
        this.awsLogsClient = awsLogsClient;
    }

    /**
     * Replaces the cached SparkEnv shared by all instances.
     */
    static void setSparkEnv(SparkEnv sparkEnv) {
        CloudWatchLogsAppenderCommon.sparkEnv = sparkEnv;
    }


    /**
     * Because this is synchronized, the sends at shutdown block concurrent log calls on this
     * instance until they finish.
     */
    public synchronized void destroy() {
        System.err.println(WARN_MESSAGE + "Shutting down cloudwatch appender.");
        cleanUpBuffer();
        flushBufferQueue(this.bufferQueue);
    }

    public static CloudWatchLogsAppenderCommon.CloudWatchLogsAppenderCommonBuilder builder() {
        return new CloudWatchLogsAppenderCommon.CloudWatchLogsAppenderCommonBuilder();
    }

    public String getLogGroupName() {
        return logGroupName;
    }

    public String getLogStreamName() {
        return logStreamName;
    }

    /**
     * Unset strings stay null: an empty region uses the configured default, the group and stream
     * get defaults from sparkEnvInitialized, and a null flush interval fails parsing in the
     * constructor.
     */
    public static class CloudWatchLogsAppenderCommonBuilder {
        private String withAWSRegion;
        private String withAWSLogGroup;
        private String withAWSLogStream;
        private String withFlushInterval;
        private int withMaxRetries;

        CloudWatchLogsAppenderCommonBuilder() {
        }

        public CloudWatchLogsAppenderCommon.CloudWatchLogsAppenderCommonBuilder withAWSRegion(String withAWSRegion) {
            this.withAWSRegion = withAWSRegion;
            return this;
        }

        public CloudWatchLogsAppenderCommon.CloudWatchLogsAppenderCommonBuilder withAWSLogGroup(String withAWSLogGroup) {
            this.withAWSLogGroup = withAWSLogGroup;
            return this;
        }

        public CloudWatchLogsAppenderCommon.CloudWatchLogsAppenderCommonBuilder withAWSLogStream(String withAWSLogStream) {
            this.withAWSLogStream = withAWSLogStream;
            return this;
        }

        /**
         * Seconds, given as a decimal string.
         */
        public CloudWatchLogsAppenderCommon.CloudWatchLogsAppenderCommonBuilder withFlushInterval(String withFlushInterval) {
            this.withFlushInterval = withFlushInterval;
            return this;
        }

        public CloudWatchLogsAppenderCommon.CloudWatchLogsAppenderCommonBuilder withMaxRetries(int withMaxRetries) {
            this.withMaxRetries = withMaxRetries;
            return this;
        }

        public CloudWatchLogsAppenderCommon build() {
            return new CloudWatchLogsAppenderCommon(this.withAWSRegion, this.withAWSLogGroup, this.withAWSLogStream,
                    this.withFlushInterval, this.withMaxRetries);
        }

        @Override
        public String toString() {
            return "CloudWatchLogsAppenderCommon.CloudWatchLogsAppenderCommonBuilder(withAWSRegion=" + this.withAWSRegion + ", withAWSLogGroup=" + this.withAWSLogGroup + ", withAWSLogStream=" + this.withAWSLogStream + ", withFlushInterval=" + this.withFlushInterval + ", withMaxRetries=" + this.withMaxRetries + ")";
        }
    }
}
