package com.amazonaws.services.glue.mds;

import com.amazonaws.services.dynamodbv2.document.ItemCollection;
import com.amazonaws.services.dynamodbv2.document.ScanOutcome;
import com.amazonaws.services.dynamodbv2.model.ConditionalCheckFailedException;
import com.amazonaws.services.glue.AWSGlue;
import com.amazonaws.services.glue.exceptions.EntityAlreadyExistsException;
import com.amazonaws.services.glue.exceptions.EntityNotFoundException;
import com.amazonaws.services.glue.exceptions.InvalidInputException;
import com.amazonaws.services.glue.exceptions.VersionMismatchException;
import com.amazonaws.services.glue.util.PolyMap;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

public interface MetadataService {

    /**
     * Create a new unique CrawlerId.
     *
     * @return a UUID
     */
    UUID createCrawlerId();

    /**
     * Saves a CrawlerEntry to the database. The CrawlerId must already be generated.
     *
     * @param crawlerEntryBuilder a {@link CrawlerEntry.CrawlerEntryBuilder}
     * @return CrawlerEntry
     */
    CrawlerEntry createCrawlerWithPrefilledCrawlerId(CrawlerEntry.CrawlerEntryBuilder crawlerEntryBuilder);

    /**
     * Saves a CrawlerEntry to the database. A CrawlerId will be generated for you.
     *
     * @param crawlerEntryBuilder a {@link CrawlerEntry.CrawlerEntryBuilder}
     * @return CrawlerEntry
     */
    CrawlerEntry createCrawler(CrawlerEntry.CrawlerEntryBuilder crawlerEntryBuilder);

    /**
     * Update a {@link CrawlerEntry} in the database given the customer ID and an updated {@link CrawlerEntry}.
     *
     * @param customerId a customerId
     * @param crawlerEntry the updated crawlerEntry
     * @return the updated CrawlerEntry
     */
    Optional<CrawlerEntry> updateCrawler(String customerId, CrawlerEntry crawlerEntry);

    /**
     * Update a {@link CrawlerEntry} in the database given the customer ID and an updated {@link CrawlerEntry} but add a sig to say that metadata server replaced the crawler entry
     *
     * @param customerId a customerId
     * @param crawlerEntry the updated crawlerEntry
     * @return the updated CrawlerEntry
     */
    Optional<CrawlerEntry> sneakyUpdateCrawler(String customerId, CrawlerEntry crawlerEntry);

    /**
     * Sets the CrawlerState
     *
     * @param customerId crawler customerId
     * @param crawlerName crawler name
     * @param newState the new state
     * @return a CrawlerEntry
     */
    CrawlerEntry transitionCrawler(String customerId, String crawlerName, CrawlerState newState);

    /**
     * Get Crawlers with a certain state.
     *
     * @param state the state
     * @return a list of CrawlerEntry at that state
     */
    List<CrawlerEntry> getCrawlers(CrawlerState state);

    /**
     * Creates a metricsEntry for crawler with a specific name
     *
     * @param customerId the customerId
     * @param crawlerName the crawler names
     * @return the metrics entry
     */
    Optional<MetricsEntry> createMetrics(String customerId, String crawlerName);

    /**
     * Get a metrics entry with a specific customerId and crawlerName
     *
     * @param customerId the customerIds
     * @param crawlerName the crawler names
     * @return the metrics entry
     */
    Optional<MetricsEntry> getMetrics(String customerId, String crawlerName);

    /**
     * Update metrics entry
     *
     * @param metrics the metrics entry
     * @return the updated metrics entry
     */
    Optional<MetricsEntry> updateMetrics(MetricsEntry metrics);

    /**
     * Update MetricsEntry base.
     *
     * @param metricsEntry the metrics entry
     * @throws ConditionalCheckFailedException when condition check fails on version
     * @return the updated metrics entry
     */
    MetricsEntry updateMetricsBase(MetricsEntry metricsEntry);

    /**
     * List metric entries.
     *
     * @param customerId the customerId
     * @param maxResults the max number of results
     * @param crawlerNames the crawlerNames
     * @param nextToken the next token
     * @return the page of metrics entry
     */
    ListMetricsResponse listMetrics(String customerId, int maxResults, List<String> crawlerNames, String nextToken);

    /**
     * Delete metrics for a specific customer id and crawler name
     *
     * @param customerId the customerId
     * @param crawlerName the crawler name
     */
    void deleteMetrics(String customerId, String crawlerName);

    /**
     * Reset metrics entry's latest crawl id field with the provided crawlId
     *  @param customerId the customerId
     * @param crawlerName the crawler name
     * @param crawlId crawl id
     */
    void resetMetrics(String customerId, String crawlerName, UUID crawlId);

    /**
     * Registers a new classifier.
     *
     * @param customerId the customerId
     * @param classifierEntryBuilder a {@link ClassifierEntryBuilder}
     * @return classifier entry
     * @throws InvalidInputException if the classifier is requested to be 'Built In'
     * @throws EntityAlreadyExistsException if a classifier by the same name already exists
     */
    ClassifierEntry registerClassifier(String customerId, ClassifierEntryBuilder classifierEntryBuilder) throws InvalidInputException, EntityAlreadyExistsException;

    /**
     * Updates an existing classifier.
     *
     * @param customerId the customerId
     * @param classifierEntry a {@link ClassifierEntry}
     * @return classifier entry
     * @throws VersionMismatchException if a conflicting update has occurred
     */
    ClassifierEntry updateClassifier(String customerId, ClassifierEntry classifierEntry) throws VersionMismatchException;

    /**
     * Initialize a Crawl with the database.
     *
     * @param crawlerEntry crawler entry
     * @param glueClient local glue client
     * @return the persisted CrawlEntry
     */
    CrawlEntry createCrawl(CrawlerEntry crawlerEntry, AWSGlue glueClient);

    /**
     * List crawlers
     *
     * @param customerId the customerId
     * @param maxResults max Results
     * @param nextToken next token
     * @return the crawlerEntries
     */
    ListCrawlersResponse listCrawlers(String customerId, int maxResults, String nextToken);

    /**
     * Get a count of the number of crawlers for a given customer id.
     *
     * @param customerId the customerId
     * @return the crawler count
     */
    int getCrawlerCount(String customerId);

    /**
     * Get a CrawlerEntry by a given customerId and CrawlerName
     *
     * @param customerId the customerId
     * @param crawlerName the crawler name
     * @return return the found CrawlerEntry
     */
    CrawlerEntry getCrawler(String customerId, String crawlerName);

    /**
     * Get a CrawlerEntry by a given customerId and CrawlerName
     *
     * @param customerId the customerId
     * @param crawlerName the crawler name
     * @param isConsistentRead whether or not to perform a consistent read
     * @return return the found CrawlerEntry (crawlerEntry)
     */
    CrawlerEntry getCrawler(String customerId, String crawlerName, boolean isConsistentRead);

    /**
     * Returns all crawlers in the crawlers table.
     *
     * @return all crawlers (items)
     */
    ItemCollection<ScanOutcome> scanCrawlerTable();

    /**
     * List Classifiers.
     *
     * @param customerId the customerId
     * @param maxResults the max results to return
     * @param nextToken the next token
     * @return the Classifier entries
     */
    ListClassifiersResponse listClassifiers(String customerId, int maxResults, String nextToken);

    /**
     * Get a classifierEntry
     *
     * @param customerId the customerId
     * @param classifierName the classifierName
     * @return the classifierEntry
     * @throws EntityNotFoundException if classifier is not found
     */
    ClassifierEntry getClassifier(String customerId, String classifierName) throws EntityNotFoundException;

    /**
     * Add task to the Tasks table
     *
     * @param crawlId a crawl id
     * @param taskId the task id
     * @param taskType the task type
     * @param taskState the task state
     * @return the created task entry
     */
    default Optional<TaskEntry> createTask(UUID crawlId, UUID taskId, TaskType taskType, TaskState taskState) {
        // Delegates with a new, empty PolyMap, so a task created without attributes still gets a
        // non-null attribute map. Implementations only need to provide the five-argument overload.
        return createTask(crawlId, taskId, taskType, taskState, new PolyMap());
    }

    /**
     * Add task with attributes to the Tasks table
     *
     * @param crawlId        a crawl id
     * @param taskId         the task id
     * @param taskType       the task type
     * @param taskState      the task state
     * @param taskAttributes task attributes
     * @return the created task entry
     */
    Optional<TaskEntry> createTask(UUID crawlId, UUID taskId, TaskType taskType, TaskState taskState, PolyMap taskAttributes);

    /**
     * Get a crawl from the Crawls table
     *
     * @param crawlId a crawl id
     * @return the crawl entry
     */
    Optional<CrawlEntry> getCrawl(UUID crawlId);

    /**
     * Get a crawl at state
     *
     * @param state CrawlState
     * @return a stream of crawls
     */
    Stream<CrawlEntry> getCrawlsAtState(CrawlState state);

    /**
     * Only crawls in WORKER_SUBMITTED are candidates. Every candidate costs one
     * isCrawlReadyToComplete call, which its doc warns may be resource-intensive, so cost grows
     * with the number of submitted crawls. A crawl in any other state never appears here, even if
     * it has no active tasks.
     */
    default Stream<CrawlEntry> getCrawlsWithNoActiveTasks() {
        // Stream filtering is lazy. Readiness checks run only as the caller consumes elements, so
        // a short-circuiting operation such as findFirst stops further checks. A crawl's state can
        // change between the state query and its check.
        return getCrawlsAtState(CrawlState.WORKER_SUBMITTED)
                .filter(c -> isCrawlReadyToComplete(c.getCrawlId()));
    }


    /**
     * Get a task by crawlId, types and filter
     *
     * @param crawlId    a crawl id
     * @param taskTypes  the task types
     * @param activeOnly whether to filter for active tasks only
     * @return the list of tasks entries (taskEntries)
     */
    @Deprecated
    Stream<TaskEntry> getTaskEntries(UUID crawlId, Set<TaskType> taskTypes, boolean activeOnly);

    /**
     * Get active task count for a filtered set of types for a crawl.
     *
     * @param crawlId   the crawlId
     * @param taskTypes a list of task types
     * @return the count
     */
    @Deprecated
    int getActiveTaskCount(UUID crawlId, List<TaskType> taskTypes);

    /**
     * Get completed task count for a filtered set of types for a crawl.
     *
     * @param crawlId   the crawlId
     * @param taskTypes a list of task types
     * @return the count
     */
    @Deprecated
    int getDoneTaskCount(UUID crawlId, List<TaskType> taskTypes);

    /**
     * Update a crawl in the Crawls table. Should only be used if there is no possibility that there will be a conflict - otherwise use transitionCrawl
     *
     * @param crawlEntry the crawl entry -> will be persisted as is.
     * @return the new crawl entry
     */
    Optional<CrawlEntry> updateCrawl(CrawlEntry crawlEntry);

    /**
     * Update a crawl's base attributes
     *
     * @param crawlEntry a {@link CrawlEntry}
     * @return an updated crawlEntry
     * @throws ConditionalCheckFailedException if version check fails
     */
    CrawlEntry updateCrawlBase(CrawlEntry crawlEntry) throws ConditionalCheckFailedException;

    /**
     * Update crawl with child task(s).
     *
     * @param crawlEntry      the crawl entry -> will be persisted as is.
     * @param taskSpecs the tasks to add
     * @return newly created taskEntries
     */
    UpdateCrawlWithChildrenResponse updateCrawlWithChildren(CrawlEntry crawlEntry, List<TaskSpec> taskSpecs);

    /**
     * Takes the whole crawl entry rather than an id. Returns a List, so all children are loaded at
     * once, unlike the streamed crawl and task queries.
     */
    List<TaskEntry> getCrawlChildren(CrawlEntry c);

    /**
     * Calculate if a crawl is ready to complete. Checks if there are any active tasks for a given crawl. This may be a resource intensive operation.
     *
     * @param crawlId a crawl id
     * @return a boolean to indicate this crawl is done.
     */
    boolean isCrawlReadyToComplete(UUID crawlId);

    /**
     * Update crawl's state
     *
     * @param crawlEntry the crawlEntry
     * @param crawlState the crawl state
     * @return an updated crawl entry
     */
    @Deprecated
    Optional<CrawlEntry> transitionCrawl(CrawlEntry crawlEntry, CrawlState crawlState);

    /**
     * Update crawl's state
     *
     * @throws EntityNotFoundException if crawl entry is not found
     * @throws ConditionalCheckFailedException when version check fails
     * @throws InvalidInputException if an invalid state transition is attempted
     */
    void transitionCrawl(UUID crawlId, CrawlState crawlState) throws EntityNotFoundException, ConditionalCheckFailedException, InvalidInputException;

    /**
     * Completes an active Crawl.
     *
     * @param crawlEntry the crawl entry
     * @param override   if true, this dangerous operation should be used. It marks the crawl as complete ignoring any other state.
     * @return the completed crawl entry, with EndDate set.
     */
    Optional<CrawlEntry> completeCrawl(CrawlEntry crawlEntry, boolean override);

    /**
     * Fails a Crawl by marking it as failed. This will mark the crawl as complete.
     *
     * @param crawlEntry the crawl entry to change the state of
     * @return the new updated crawl state
     */
    Optional<CrawlEntry> failCrawl(CrawlEntry crawlEntry);

    /**
     * Update a task in the Tasks table
     *  @param taskEntry the task entry -> will be persisted as is.
     * @return was successful
     */
    boolean insertTask(TaskEntry taskEntry);

    /**
     * Gets a singular task
     *  @param crawlId the crawlId
     * @param taskId the taskId
     * @return the task entry
     */
    Optional<TaskEntry> getTask(UUID crawlId, UUID taskId);

    /**
     * Get list tasks
     *
     * @param crawlId the crawlId
     * @param taskIds the taskIds
     * @return the task entries
     */
    List<TaskEntry> getTasks(UUID crawlId, Set<UUID> taskIds);

    /**
     * Transition state for a task.
     *  @param taskEntry the task entry
     * @param taskState the task state
     * @return taskEntry
     */
    Optional<TaskEntry> transitionTask(TaskEntry taskEntry, TaskState taskState);

    /**
     * Update a task in the Tasks table
     *
     * @param taskEntry the task entry -> (will be persisted as is.)
     * @return the task entry
     */
    Optional<TaskEntry> updateTask(TaskEntry taskEntry);

    /**
     * Update task with children.
     *
     * @param taskEntry      a taskEntry
     * @param childTaskSpecs the child tasks to add
     * @param taskEntries    task entries
     * @return the result of this method
     */
    UpdateTaskWithChildrenResponse updateTaskWithChildren(TaskEntry taskEntry, List<TaskSpec> childTaskSpecs, List<TaskEntry> taskEntries);

    /**
     * Returns a fully loaded List for the given task entry, not a stream.
     */
    List<TaskEntry> getChildren(TaskEntry t);

    /**
     * Same argument and return shape as getChildren. The caller receives a List it can size or
     * iterate directly.
     */
    List<TaskEntry> getActiveChildren(TaskEntry t);

    /**
     * Complete a task.
     *
     * @param taskEntry the task entry
     * @return entry that was completed (if successful)
     */
    Optional<TaskEntry> completeTask(TaskEntry taskEntry);

    /**
     * Fails a task by marking it as failed.
     *
     * @param taskEntry the task entry entry to change the state of
     * @return the new updated task state
     */
    Optional<TaskEntry> failTask(TaskEntry taskEntry);

    /**
     * Removes the task from the Task table
     *
     * @param taskEntry the task entry
     */
    void deleteTask(TaskEntry taskEntry);

    /**
     * Removes the crawler
     *
     * @param customerId the customer id
     * @param crawlerName the crawlerName
     */
    void deleteCrawler(String customerId, String crawlerName);

    /**
     * Delete classifier for customer
     *
     * @param customerId the customer id
     * @param classifierName the classifierName
     * @throws EntityNotFoundException if classifier is not found
     */
    void deleteClassifier(String customerId, String classifierName)
            throws EntityNotFoundException;

    /**
     * Get the latest timestamp for a target for a given crawlId
     *
     * @param crawlId a crawlId
     * @param target  the target arn
     * @return an Optional with the timestamp (if exists)
     */
    Optional<Date> getLatestTimeStampForTarget(UUID crawlId, String target);

    /**
     * Reset the targetLastCrawled entries for all targets of a crawler
     *
     * @param crawlerId the id of the crawler for which the targets need to be reset.
     */
    void resetTargetsLastCrawledInfo(String crawlerId);

    /**
     * Creates a watchdog entry in the system.
     *
     * @param customerId customer ID.
     * @param targetName target name.
     * @param thresholds call threshold filtering and throttling.
     * @return WatchDogEntry.
     */
    Optional<WatchDogEntry> createWatchDogEntry(String customerId, String targetName, Map<Integer, Double> thresholds, int MAX_STAT_COUNT);

    /**
     * Gets watchdog for a given target.
     *
     * @param customerId customerId
     * @param targetName target
     * @return WatchDogEntry.
     */
    Optional<WatchDogEntry> getWatchDogEntry(String customerId, String targetName);

    /**
     * Updates a watchdog entry in system.
     *
     * @param customerId customerId
     * @param watchDogEntry Input WatchDog object.
     * @return an updated WatchDogEntry.
     */
    Optional<WatchDogEntry> updateWatchDogEntry(String customerId, WatchDogEntry watchDogEntry);

    /**
     * Removes existing WatchDogEntry
     * @param customerId customerId
     * @param targetName target
     */
    void deleteWatchDogEntry(String customerId, String targetName);
}
