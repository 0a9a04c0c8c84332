package com.amazonaws.services.glue.logs;

import com.amazon.retry.RetryPolicy;
import com.amazonaws.services.glue.customerLogs.CustomerLogService;
import com.amazonaws.services.glue.customerLogs.CustomerLogTools;
import com.amazonaws.services.glue.customerLogs.LogErrorBehavior;
import com.amazonaws.services.glue.customerLogs.LogLevel;
import com.amazonaws.services.glue.exceptions.CustomerFacingInternalException;
import com.amazonaws.services.glue.exceptions.CustomerLoggingException;
import com.amazonaws.services.glue.util.RetryUtils;
import com.amazonaws.services.logs.AWSLogs;
import com.amazonaws.services.logs.model.AssociateKmsKeyRequest;
import com.amazonaws.services.logs.model.CreateLogGroupRequest;
import com.amazonaws.services.logs.model.CreateLogStreamRequest;
import com.amazonaws.services.logs.model.DataAlreadyAcceptedException;
import com.amazonaws.services.logs.model.DeleteLogGroupRequest;
import com.amazonaws.services.logs.model.DeleteLogGroupResult;
import com.amazonaws.services.logs.model.DescribeLogGroupsRequest;
import com.amazonaws.services.logs.model.DescribeLogGroupsResult;
import com.amazonaws.services.logs.model.InputLogEvent;
import com.amazonaws.services.logs.model.InvalidOperationException;
import com.amazonaws.services.logs.model.InvalidParameterException;
import com.amazonaws.services.logs.model.InvalidSequenceTokenException;
import com.amazonaws.services.logs.model.LimitExceededException;
import com.amazonaws.services.logs.model.LogGroup;
import com.amazonaws.services.logs.model.OperationAbortedException;
import com.amazonaws.services.logs.model.PutLogEventsRequest;
import com.amazonaws.services.logs.model.PutLogEventsResult;
import com.amazonaws.services.logs.model.ResourceAlreadyExistsException;
import com.amazonaws.services.logs.model.ResourceNotFoundException;
import com.amazonaws.services.logs.model.ServiceUnavailableException;
import com.google.common.annotations.VisibleForTesting;
import com.typesafe.config.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client that takes care of writing logs to CustomerLogs
 * Logs can optionally be encrypted in the log group if {@link CustomerLogClient#setKMSKeyId(String)} is called with a valid KMS key
 *
 * Will subscribe to an error behavior {@link com.amazonaws.services.glue.customerLogs.LogErrorBehavior} upon encountering an error trying to log:
 * the error is either only logged or thrown to the caller.
 *
 */
public class CustomerLogClient implements CustomerLogService {

    private static final Logger logger = LogManager.getLogger(CustomerLogService.class);

    /**
     * Fixed 100 ms pause before retrying a batch after OperationAbortedException or
     * ServiceUnavailableException.
     */
    private static final Duration STANDARD_REST = Duration.ofMillis(100);

    /*
     * CloudWatch has a max batch size of 1MB. The max batch size is defined in terms of size rather than events.
     */
    private static final int CLOUDWATCH_BYTE_LIMIT = 1048576;

    /*
     * CloudWatch has an additional 26 bytes for each event in a batch
     */
    private static final int ADDITIONAL_BYTES_PER_EVENT = 26;

    private final AWSLogs awsLogClient;

    /**
     * Represents the logging level established by the user
     */
    private final LogLevel logLevel;
    /**
     * Represents the logging behavior of CustomerLogService when errors occur
     */
    private final LogErrorBehavior logErrorBehavior;

    /**
     * Customer log group -- log group holds log streams
     */
    private final String logGroupName;

    /**
     * Customer log stream -- log streams hold log events and each event should have a unique identifier
     */
    private final String logStreamName;

    /**
     * This represents the crawl-id of the crawl being executed
     */
    private final String logPrefix;

    /**
     * Queue to hold any logging exceptions
     */
    private ConcurrentLinkedQueue<CustomerLoggingException> loggingExceptions;

    /**
     * Thread safe queue of events to log to the customer's CloudWatch log group
     */
    @VisibleForTesting
    protected ConcurrentLinkedQueue<InputLogEvent> logEvents;

    /**
     * The minimum amount of logs to receive before logging
     */
    private final int minimumLogs;

    /**
     * The maximum amount of logs to receive before logging
     */
    private final int maximumLogs;

    /**
     * The maximum number of logs to be processed per call to AWSLogs.putLogEvent()
     */
    private final int cloudWatchMax;

    /**
     * Used both as the RetryPolicy attempt limit and as the loop bound in logToCloudWatchInner. It
     * must be at least 1, or an extracted batch is never sent.
     */
    private final int retryCount;

    /**
     * Key id used for encrypting CW logs. This will be null until {@link #setKMSKeyId(String)} is called.
     */
    private String kmsKeyId;

    private final RetryPolicy retryPolicy;

    /**
     * No log group or stream is created here. They are set up when setKMSKeyId is called or when
     * putLogEvents reports ResourceNotFoundException.
     */
    public CustomerLogClient(AWSLogs awsLogClient, String logGroupName, String logStreamName, String logPrefix, Config conf) {
        this.logLevel = LogLevel.fromString(conf.getString("customerLogs.logLevel"));
        this.awsLogClient = awsLogClient;
        this.logErrorBehavior = LogErrorBehavior.fromString(conf.getString("customerLogs.errorBehavior"));
        this.logGroupName = logGroupName;
        this.logStreamName = logStreamName;
        this.logPrefix = logPrefix;
        this.loggingExceptions = new ConcurrentLinkedQueue<>();
        this.logEvents = new ConcurrentLinkedQueue<>();
        this.retryCount = conf.getInt("customerLogs.retryCount");
        this.minimumLogs = conf.getInt("customerLogs.minimumLogs");
        this.maximumLogs = conf.getInt("customerLogs.maximumLogs");
        this.cloudWatchMax = conf.getInt("customerLogs.cloudWatchMax");

        // Because RuntimeException is listed, any unchecked error thrown by the setup callables
        // counts as recoverable under this policy.
        this.retryPolicy = RetryUtils.generateDefaultRetryBuilder()
            .withRecoverableThrowables(new Class[]{OperationAbortedException.class, ServiceUnavailableException.class, RuntimeException.class})
            .withMaxAttempts(this.retryCount)
            .withMultiplierMillis(conf.getLong("customerLogs.multiplierMillis"))
            .build();
    }

    private boolean setUpLogs() throws CustomerLoggingException {
        // Short-circuits, so the stream is only set up after the group setup returns true.
        return setUpLogGroup() && setUpLogStream();
    }

    @Override
    public Optional<CustomerLoggingException> getLoggingError() {
        if (!loggingExceptions.isEmpty()) {
            // peek leaves the exception queued, so repeated calls keep returning the oldest
            // recorded failure.
            return Optional.of(loggingExceptions.peek());
        }
        return Optional.empty();
    }

    @Override
    public DeleteLogGroupResult deleteLogGroup() {
        return this.awsLogClient.deleteLogGroup(new DeleteLogGroupRequest()
                .withLogGroupName(logGroupName));
    }

    @Override
    public void shutdown() {
        try {
            // flush queue before shutting down
            flush();
        } finally {
            // Runs after flush so events still below the send threshold reach CloudWatch before the
            // client stops.
            this.awsLogClient.shutdown();
        }
    }

    /**
     * Creates customer log group with CW client
     *
     * @return true once the log group was created or already exists
     * @throws CustomerLoggingException if error happen during creation of group
     */
    private boolean setUpLogGroup() throws CustomerLoggingException {
        Callable<Boolean> callable = () -> {
            logger.info("attempting to create log group {}", logGroupName);
            CreateLogGroupRequest request;
            // The key is attached at creation only when setKMSKeyId has supplied one.
            if (kmsKeyId != null) {

                request = new CreateLogGroupRequest()
                        .withLogGroupName(logGroupName)
                        .withKmsKeyId(kmsKeyId);
            } else {
                request = new CreateLogGroupRequest()
                        .withLogGroupName(logGroupName);
            }

            try {
                awsLogClient.createLogGroup(request);
            } catch (ResourceAlreadyExistsException e) {
                // An existing group gets the key associated afterwards, so a group created before
                // the key was set ends up encrypted too.
                if (kmsKeyId != null) {
                    // associate KMS key to log group if group exists
                    awsLogClient.associateKmsKey(new AssociateKmsKeyRequest()
                            .withKmsKeyId(kmsKeyId)
                            .withLogGroupName(logGroupName));
                }
                logger.info("log group {} already exists", logGroupName);
                return Boolean.TRUE;
            } catch (InvalidParameterException | LimitExceededException e) {
                logger.error("encountered error setting up log group", e);
                throw new CustomerLoggingException(e);
            }
            // If we've not encountered an error yet it's been because creation was successful.
            return true;
        };
        try {
            return RetryUtils.retryWithSuccess(callable, retryPolicy, false);
        } catch (Exception e) {
            if (e instanceof CustomerLoggingException) {
                throw e;
            }
            logger.error("Unable to create customer log group", e);
            throw new CustomerLoggingException(e);
        }
    }

    /**
     * Creates customer log stream within a customer log group with CW client
     *
     * @return true once the log stream was created or already exists
     * @throws CustomerLoggingException if error happens during creation of stream
     */
    private boolean setUpLogStream() throws CustomerLoggingException {
        Callable<Boolean> callable = () -> {
            logger.info("attempting to create log stream {}", logStreamName);

            try {
                awsLogClient.createLogStream(new CreateLogStreamRequest()
                        .withLogGroupName(logGroupName)
                        .withLogStreamName(logStreamName));
            } catch (ResourceAlreadyExistsException e) {
                // An existing stream counts as success, so repeated setup calls are harmless.
                logger.info("log stream {} already exists", logStreamName);
            } catch (InvalidParameterException | LimitExceededException e) {
                logger.error("encountered error setting up log stream", e);
                throw new CustomerLoggingException(e);
            }
            // If we haven't encountered an error yet, creation of the log stream was successful.
            return Boolean.TRUE;
        };
        try {
            return RetryUtils.retryWithSuccess(callable, retryPolicy, false);
        } catch (Exception e) {
            if (e instanceof CustomerLoggingException) {
                throw e;
            }
            logger.error("Unable to create customer log stream", e);
            throw new CustomerLoggingException(e);
        }
    }

    @Override
    public void error(final Exception exception) {
        // Unless a CustomerFacingInternalException supplies its own text, the customer sees only
        // this generic message. The raw exception goes to the backend log alone.
        String message = "Internal Service Exception";
        if (exception instanceof CustomerFacingInternalException) {
            CustomerFacingInternalException internalException = (CustomerFacingInternalException) exception;
            if (internalException.getTriggeringException().isPresent()) {
                logger.error(String.format("CustomerLogService received CustomerFacingException with message %s", internalException.getCustomerFacingErrorMessage()),
                        internalException.getTriggeringException().get());
            }
            message = internalException.getCustomerFacingErrorMessage();
        } else {
            logger.error("CustomerLogService received Exception", exception);
        }
        log(message, LogLevel.ERROR);
    }

    @Override
    public void info(final String msg) {
        log(msg, LogLevel.INFO);
    }

    @Override
    public void trace(final String msg) {
        log(msg, LogLevel.TRACE);
    }

    @Override
    public void benchmark(final String msg) {
        log(msg, LogLevel.BENCHMARK);
    }

    @Override
    public void warn(final String msg) {
        log(msg, LogLevel.WARN);
    }

    private int getLoggingThreshold() {
        Random ran = new Random();
        // The threshold falls in [minimumLogs, maximumLogs), with the maximum excluded: min 10 and
        // max 20 give 10..19. maximumLogs must exceed minimumLogs, or nextInt throws
        // IllegalArgumentException.
        return ran.nextInt(maximumLogs - minimumLogs) + minimumLogs;
    }

    /**
     * Append a new log extract for logging in customer logs.
     *
     * Based on the logging error behavior defined, possibly adds Logging exceptions to the logging exception queue.
     *
     * Null or empty messages and messages below the configured log level are ignored. Once the queued events
     * reach a random threshold between minimumLogs and maximumLogs, a batch is pushed to CloudWatch.
     *
     * @param msg log extract
     * @param level log level
     */
    private void log(final String msg, final LogLevel level) {
        // The level filter runs before formatting, so excluded messages cost nothing and are never
        // queued.
        if (StringUtils.isEmpty(msg) || !logLevel.isIncluded(level)) {
            return; // don't throw exception, we got an empty string/null, it should only be a problem if it happens everytime.
        }
        final String message = CustomerLogTools.createCustomerMessage(logPrefix, level, msg);
        final String backEndLogMessage = "CUSTOMER LOG -- " + message;
        switch (level) {
            case ERROR:
                // Customer ERROR messages go to the backend log at warn level. error() has already
                // logged the exception itself at error level where there is one.
                logger.warn(backEndLogMessage);
                break;
            case WARN:
                logger.warn(backEndLogMessage);
                break;
            case TRACE:
                logger.trace(backEndLogMessage);
                break;
            case INFO:
            case BENCHMARK:
                logger.info(backEndLogMessage);
                break;
            default:
                break;
        }
        // The timestamp is taken when the event is queued, not when it is sent.
        logEvents.add(new InputLogEvent().withMessage(message).withTimestamp(System.currentTimeMillis()) );

        // A fresh threshold is drawn on every call. Each crossing sends one batch of at most
        // cloudWatchMax events, and the rest stay queued.
        if (logEvents.size() >= getLoggingThreshold()) {
            logger.trace("logEvents in queue has met threshold, logging events.");
            try {
                logToCloudWatch(this.cloudWatchMax);
            } catch (InterruptedException e) {
                logger.error(e);
            }
        }
    }

    @Override
    public void flush() {
        final int batchSize = Math.max(this.cloudWatchMax, 50);
        logger.trace("Flushing log events -- found {} events and will push in batches of {} max", logEvents.size(), batchSize);
        // Each pass sends one batch and repeats until the queue is drained or a pass removes nothing.
        while (!logEvents.isEmpty()) {
            final InputLogEvent head = logEvents.peek();
            try {
                logToCloudWatch(this.cloudWatchMax);
                logger.info("Pushed batched events to CloudWatch -- {} events remaining to push", logEvents.size());
            } catch (InterruptedException e) {
                logger.error(e);
            }
            if (logEvents.peek() == head) {
                break;
            }
        }
    }

    /**
     * Extract batch of InputLogEvent from the head of the queue that meet max-log-size or maxLogs criteria
     * Synchronized so that concurrent callers do not interleave peek and poll on the queue.
     *
     * @param events (thread-safe) events
     * @param maxLogs maximum number of logs to include in batch
     * @return log events from the head of the queue that meet filter critera for logging
     */
    private synchronized List<InputLogEvent> extractBatch(@NonNull Queue<InputLogEvent> events, int maxLogs) {
        List<InputLogEvent> eventBatch = new ArrayList<>();
        int logSize = 0;
        InputLogEvent event = events.peek();

        // A batch is bounded both by maxLogs events and by bytes. The >= test keeps the total
        // strictly below 1048576.
        while (event != null && eventBatch.size() < maxLogs) {
                int eventSize = getMessageSize(event);
            // CW max is 1MB for putLogEvent request -- halt processing if size goes over limit
            if (logSize + eventSize >= CLOUDWATCH_BYTE_LIMIT) {
                logger.trace("Events exceed {} max bytes, returning {} events from batch of {}", CLOUDWATCH_BYTE_LIMIT, eventBatch.size(), events.size());
                //events in the queue remain in place only to be added to next batch
                return eventBatch;
            }
            eventBatch.add(event);
            logSize += eventSize;
            //pull off queue
            events.poll();
            event = events.peek();
        }
        logger.trace("extracted batch with {} log events", eventBatch.size());
        return eventBatch;
    }

    /**
     * Extract a batch of log events from the queue and write it to CW
     * WARNING: this method alters the state of this.logEvents.
     *
     * @param maxLogs maximum number of logs to log
     * @throws InterruptedException thrown depending on resting policy of thread when waiting for logs
     */
    private void logToCloudWatch(int maxLogs) throws InterruptedException {
        List<InputLogEvent> events = extractBatch(logEvents, maxLogs);
        if (events.isEmpty()) {
            return;
        }
        // PutLogEvents requires events in chronological order, and events added from several
        // threads may be queued out of timestamp order.
        events.sort(Comparator.comparingLong(InputLogEvent::getTimestamp));
        logToCloudWatchInner(events);
    }

    /**
     * Get byte size of event -- InputLogEvent requires 26 bytes of metadata in addition to message
     *
     * @param event the event
     * @return size of event
     */
    private static int getMessageSize(InputLogEvent event) {
        // getBytes uses the platform default charset. For example, the message "abc" counts as 26
        // + 3 = 29 bytes.
        return ADDITIONAL_BYTES_PER_EVENT + event.getMessage().getBytes().length;
    }

    /**
     * Handles calling aws-log client, parsing sequence-token and failures for {@link #logToCloudWatch(int)}
     *
     * @param events events to write CW
     * @throws InterruptedException exception thrown when a thread is waiting and interrupt command is given by another
     */
    private void logToCloudWatchInner(List<InputLogEvent> events) throws InterruptedException,
            InvalidOperationException, InvalidParameterException {
        // The first attempt sends no token. After InvalidSequenceTokenException, the retry uses
        // the token CloudWatch reported as expected.
        String sequenceToken = null;
        for (int attempt = 1; attempt <= this.retryCount; attempt++) {
            try {
                PutLogEventsResult result = awsLogClient.putLogEvents(new PutLogEventsRequest(logGroupName, logStreamName, events).withSequenceToken(sequenceToken));
                if (result.getRejectedLogEventsInfo() != null) {
                    logger.warn("Received RejectedLogEvents trying to log to customer CloudWatch account: {}", result.getRejectedLogEventsInfo());
                }
                return;
            } catch (InvalidSequenceTokenException e) {
                sequenceToken = e.getExpectedSequenceToken();
                if (attempt == this.retryCount) {
                    handleFailure(events, e);
                    return;
                }
            } catch (DataAlreadyAcceptedException e) {
                return;
            } catch (OperationAbortedException | ServiceUnavailableException e) {
                if (attempt == this.retryCount) {
                    handleFailure(events, e);
                    return;
                }
                logger.info("Encountered Exception writing msg to customer logs: {}, backing off a bit", e.getMessage());
                try {
                    Thread.sleep(STANDARD_REST.toMillis());
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    handleFailure(events, ie);
                    return;
                }
            } catch (ResourceNotFoundException e) {
                if (attempt == this.retryCount) {
                    handleFailure(events, e);
                    return;
                }
                logger.info("Encountered ResourceNotFoundException for log group/log stream -- trying to set them up");
                try {
                    setUpLogs();
                } catch (CustomerLoggingException clex) {
                    // The failure is recorded against the original ResourceNotFoundException, not
                    // the setup error.
                    handleFailure(events, e);
                    return;
                }
            } catch (Exception e) {
                // Any other error is not retried; the batch is reported as failed straight away.
                handleFailure(events, e);
                return;
            }
        }
    }

    /**
     * Handles failure
     *
     * @param eventsNotLogged  events which failed to be logged
     * @param triggeringException the exception that caused the failure
     */
    private void handleFailure(List<InputLogEvent> eventsNotLogged, Exception triggeringException) {
        CustomerLoggingException customerLoggingException =
                new CustomerLoggingException(eventsNotLogged.stream().map(InputLogEvent::getMessage).collect(Collectors.toList()), triggeringException);
        handleFailure(customerLoggingException);
    }

    /**
     * Handles failure
     *
     * @param customerLoggingException  exception describing the events which failed to be logged
     */
    private void handleFailure(CustomerLoggingException customerLoggingException) {
        // The exception is recorded before it may be thrown, so getLoggingError sees it under both
        // LOG and THROW.
        loggingExceptions.add(customerLoggingException);
        customerLoggingException.logError(logger);
        switch (logErrorBehavior) {
            case LOG:
                return;
            case THROW:
                // Under THROW the exception escapes through log() or flush() to whoever called
                // info, warn, error, flush or shutdown.
                throw customerLoggingException;
            default:
                return;
        }
    }

    @Override
    public void setKMSKeyId(String kmsKeyId) {
        // The key must be stored before setUpLogs so that group creation or key association uses
        // it. setUpLogs may throw CustomerLoggingException.
        this.kmsKeyId = kmsKeyId;
        // Re-setup log group & stream with key
        setUpLogs();
    }

    @Override
    @VisibleForTesting
    public String getKMSKeyId() {
        // A prefix match can return other groups, so only an exact name match is used. Returns
        // null when the group is not listed or has no key.
        DescribeLogGroupsResult result = this.awsLogClient.describeLogGroups(new DescribeLogGroupsRequest()
                .withLogGroupNamePrefix(logGroupName));
        for (LogGroup logGroup : result.getLogGroups()) {
            if (logGroup.getLogGroupName().equals(logGroupName)) {
                return logGroup.getKmsKeyId();
            }
        }
        return null;
    }

    @Override
    public LogLevel getLogLevel() { return this.logLevel; }

    @Override
    public LogErrorBehavior getLogErrorBehavior() {return this.logErrorBehavior;}
}
