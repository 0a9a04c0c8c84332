/*
 * Drains an SQS queue for one AccountSync. receiveMessages builds a single client from the
 * account's keys and region, then asks for batches of at most ten messages until the requested
 * total is reached or a poll comes back empty. Each message goes through the caller's handler, and
 * the SqsMessageDisposition it returns decides whether handleMessage deletes the message by its
 * receipt handle or leaves it on the queue. Queue URLs are rebuilt from region, account id and
 * queue name for every receive and delete. doGetMessages turns receive failures into an empty
 * batch or an IllegalStateException, and can run the receive call under a switched context
 * classloader.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.DeleteMessageRequest;
import com.amazonaws.services.sqs.model.DeleteMessageResult;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.QueueDoesNotExistException;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import com.atlassian.jira.bc.license.JiraLicenseService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.plugin.util.ContextClassLoaderSwitchingUtil;
import com.thoughtworks.xstream.core.util.CompositeClassLoader;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.inject.Inject;
import javax.inject.Named;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class SqsAwsService {

    /**
     * Returned by the caller's handler for each message: Delete removes it from the queue after
     * handling, and Redeliver leaves it there so SQS can hand it out again on a later receive.
     */
    public enum SqsMessageDisposition {
        Delete,
        Redeliver
    }

    private static final Logger LOG = LoggerFactory.getLogger(SqsAwsService.class.getName());

    /**
     * queueUrl fills the placeholders in this order: region, AWS account id, queue name.
     */
    public static final String QUEUE_URL_FORMAT = "https://sqs.%s.amazonaws.com/%s/%s";
    /**
     * Caps each receive request; receiveMessages splits a larger maxMessages into batches of this
     * size.
     */
    public static final int MAX_API_REQUESTABLE_MESSAGES = 10;

    private final JiraLicenseService jiraLicenseService;

    private final AWSClientFactory awsClientFactory;

    @Inject
    public SqsAwsService(final @ComponentImport JiraLicenseService jiraLicenseService,
                         final AWSClientFactory awsClientFactory) {
        this.jiraLicenseService = jiraLicenseService;
        this.awsClientFactory = awsClientFactory;
    }

    /**
     * poll the queue for maxMessages, until either
     * <ul>
     *     <li>maxMessages message have been fetched in total</li>
     *     <li>a poll call returned 0 message</li>
     * </ul>
     *
     * @param accountSync            the AccountSync id that we're working for
     * @param queueName the name of the queue to read
     * @param maxMessages the maximum number of messages to read from the queue
     * @param waitTimeSeconds the BLOCKING wait time for this call
     * @param sqsUseXmlClasspathContext force SQS to be in an XML classloader context
     * @param messageHandler what to do with each message once it has been received
     */
    public void receiveMessages(AccountSync accountSync,
                                String queueName,
                                Integer maxMessages,
                                Integer waitTimeSeconds,
                                AwsPluginSettings.SqsUseXmlClasspathContext sqsUseXmlClasspathContext,
                                Function<Message, SqsMessageDisposition> messageHandler) {
        // One client per call, shared by every receive and delete in the loop below.
        final AmazonSQS sqsClient = getSqsClient(accountSync);

        // Counts down by the number actually received, not by the number requested. Example with
        // maxMessages 25 and full batches: requests are 10, 10, then 5. If the second poll returns
        // only 4, the next request is min(10, 11) = 10.
        int pendingMessages = maxMessages;

        boolean continuePolling = true;
        // The body always runs at least once, whatever maxMessages is. A failed receive yields an
        // empty list, which ends the loop.
        while (continuePolling) {

            /*
             * You're not supposed to request more than 10 messages, even though you have to tell SQS how many you want
             */
            final int toPull = Math.min(MAX_API_REQUESTABLE_MESSAGES, pendingMessages);
            LOG.debug("Polling for up-to {} messages from {}", toPull, queueName);

            final List<Message> messages = getMessages(sqsClient,
                    accountSync,
                    queueName,
                    toPull,
                    waitTimeSeconds,
                    sqsUseXmlClasspathContext);
            LOG.debug("Received {} messages from {}", messages.size(), queueName);

            // Messages are handled one at a time in received order, and the whole batch is handled
            // before the next poll. handleMessage catches handler exceptions, so one bad message
            // does not skip the rest.
            messages.forEach(handleMessage(accountSync, queueName, messageHandler, sqsClient));

            pendingMessages -= messages.size();

            /*
             * If we've managed to poll all of the messages from the current configuration then we can exit here
             * If SQS has said there are no more messages - stop immediately, we're not waiting
             */
            continuePolling = !messages.isEmpty() && pendingMessages > 0;
        }
    }

    /**
     * Returns a closure over the client, account and queue name so that forEach can apply it to
     * each message.
     */
    private Consumer<Message> handleMessage(final AccountSync account,
                                            final String queueName,
                                            final Function<Message, SqsMessageDisposition> messageHandler,
                                            final AmazonSQS sqsClient) {
        return message -> {
            LOG.debug("Handling message {}...", message.getMessageId());
            try {
                // If the handler returns null, the enum switch throws NullPointerException, which
                // lands in the catch below and leads to deletion.
                switch(messageHandler.apply(message)) {
                    case Redeliver:
                        // Nothing is done, so the message stays on the queue for SQS to deliver
                        // again.
                        break;

                    case Delete:
                    default:
                        LOG.debug("Deleting message {}", message.getMessageId());
                        deleteMessage(sqsClient, account, queueName, message);
                        break;
                }
                LOG.debug("Handled message {}", message.getMessageId());
            } catch (Exception e) {
                // Reached when the handler throws or when the delete inside the try throws. The
                // message is then deleted anyway, so a failing handler does not cause redelivery.
                // An exception from this second delete is not caught here and propagates out of
                // forEach and receiveMessages.
                LOG.warn("Error receiving message from queue {} in {}/{}",
                        queueName,
                        account.getAccount().getAwsAccountId(),
                        account.getRegion(),
                        e);
                deleteMessage(sqsClient, account, queueName, message);
            }
        };
    }

    private List<Message> getMessages(final AmazonSQS sqsClient,
                                      final AccountSync accountSync,
                                      final String queueName,
                                      final Integer maxMessages,
                                      final Integer waitTimeSeconds,
                                      final AwsPluginSettings.SqsUseXmlClasspathContext sqsUseXmlClasspathContext) {
        // Builds one receive request: waitTimeSeconds makes the call block for up to that long
        // when the queue is empty, and maxMessages is the batch size chosen by the caller.
        return doGetMessages(sqsClient,
                sqsUseXmlClasspathContext,
                new ReceiveMessageRequest()
                .withWaitTimeSeconds(waitTimeSeconds)
                .withMaxNumberOfMessages(maxMessages)
                .withQueueUrl(queueUrl(accountSync, queueName)));
    }

    private String queueUrl(final AccountSync accountSync, final String queueName) {
        final Account account = accountSync.getAccount();
        final String accountId = account.getAwsAccountId();
        final String region = accountSync.getRegion();
        return String.format(QUEUE_URL_FORMAT, region, accountId, queueName);
    }

    private List<Message> doGetMessages(final AmazonSQS sqsClient,
                                        AwsPluginSettings.SqsUseXmlClasspathContext sqsUseXmlClasspathContext,
                                        final ReceiveMessageRequest request) {
        try {
            return getMessages(sqsClient, sqsUseXmlClasspathContext, request);
        } catch (QueueDoesNotExistException e) {
            // This catch must come before the AmazonClientException catch because it is a subclass
            // of it. It logs without the stack trace and falls through to the empty list.
            LOG.error("The SQS queue "
                    + request.getQueueUrl()
                    + " does not exist for the current account/region. "
                    + "Please check the configuration on the AWS Service Manager Connector settings page");
        } catch (AmazonClientException e) {
            // Any other SDK client or service error is logged and also turned into an empty batch,
            // which stops polling.
            LOG.error("Error getting messages from AWS SQS; skipping read from queue", e);
        } catch (Exception e) {
            // Anything else, including checked exceptions from the context-switched call, is
            // wrapped and rethrown, so receiveMessages ends without the empty-list fallback.
            final String errorMessage = "Error during call to AWS to SQS (rethrowing)";
            LOG.warn(errorMessage);
            throw new IllegalStateException(errorMessage, e);
        }
        return Collections.emptyList();
    }

    private static List<Message> getMessages(AmazonSQS sqsClient,
                                             AwsPluginSettings.SqsUseXmlClasspathContext sqsUseXmlClasspathContext,
                                             ReceiveMessageRequest request) throws Exception {
        // Only ENABLED takes the context-switching path; any other value, including null, calls
        // the client directly.
        return sqsUseXmlClasspathContext == AwsPluginSettings.SqsUseXmlClasspathContext.ENABLED ?
                getMessageInContext(sqsClient, request) :
                sqsClient.receiveMessage(request).getMessages();
    }

    /**
     * Runs the receive call with a context classloader that includes the classloader
     * of the XPath factory implementation.
     */
    private static List<Message> getMessageInContext(final AmazonSQS sqsClient,
                                                     final ReceiveMessageRequest request) throws Exception {
        // A new loader is built for each receive call, holding the loader that defined the current
        // XPathFactory implementation. It is then installed as the thread context classloader
        // while receiveMessage runs.
        final CompositeClassLoader compositeClassLoader = new CompositeClassLoader();
        compositeClassLoader.add(XPathFactory.newInstance().getClass().getClassLoader());
        return ContextClassLoaderSwitchingUtil.runInContext(
                compositeClassLoader,
                () -> sqsClient.receiveMessage(request).getMessages());

    }

    private DeleteMessageResult deleteMessage(final AmazonSQS sqsClient,
                                              final AccountSync account,
                                              final String queueName,
                                              final Message m) {
        // Deletion uses the receipt handle from this receive, not the message id.
        return sqsClient.deleteMessage(new DeleteMessageRequest()
                .withQueueUrl(queueUrl(account, queueName))
                .withReceiptHandle(m.getReceiptHandle()));
    }

    private AmazonSQS getSqsClient(final AccountSync accountSync) {
        final Account account = accountSync.getAccount();
        // Credentials and region come from the account record and the AccountSync; the Jira server
        // id is passed to the factory along with them.
        return awsClientFactory.getSqs(
                account.getAccessKey(),
                account.getSecretAccessKey(),
                accountSync.getRegion(),
                jiraLicenseService.getServerId());
    }

}
