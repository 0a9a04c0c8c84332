/*
 * Holds one crawler's settings and run state as an immutable value, and converts it to and from a
 * DynamoDB document-API Item. deserialize reads the item's attributes into the builder and fills
 * in defaults for some missing optional ones. serialize always writes the key and required
 * attributes but adds optional ones only when they are set and not empty. The explicit getters
 * turn null lists, policy and strings into empty defaults, which serialize relies on when it reads
 * through them. clone builds a copy with copied target lists, and the feature-flag methods read
 * the flag map by ConfigKey text.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.dynamodbv2.document.Item;
import com.amazonaws.services.glue.util.ConfigKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Wither;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lombok makes every field private final and generates getters, the builder and withX copy
 * methods; the explicit getters below replace the generated ones for the fields they cover.
 */
@Value
@Builder
@Wither
public class CrawlerEntry implements Cloneable {
    private static final Logger log = LogManager.getLogger(CrawlerEntry.class);

    @NonNull String customerId;
    @NonNull String name;
    @NonNull String role;
    @NonNull String daylightNamespace;

    String description;
    String crawlerSecurityConfiguration;
    List<S3Target> s3Targets;
    List<JDBCTarget> jdbcTargets;
    List<DynamoDBTarget> dynamoDBTargets;
    List<String> classifiers;
    SchemaChangePolicy schemaChangePolicy;
    CrawlerConfiguration configuration;
    String tablePrefix;

    @NonNull UUID crawlerId;
    UUID crawlId;
    UUID prevCrawlId;
    @NonNull String creationTime;
    @NonNull String lastUpdated;
    @NonNull CrawlerState state;
    /**
     * Read with item.getLong directly in deserialize, not through the null-tolerant getLong helper
     * used for the crawl times.
     */
    long version;

    /**
     * Boxed so an unset time stays null; serialize writes it only when non-null.
     */
    Long crawlStartingTime;

    Long crawlStoppingTime;

    /**
     * deserialize sets this to true when the attribute is absent, but a builder-made entry can
     * hold null, and serialize then writes nothing.
     */
    Boolean mayHaveSchedule;

    /**
     * Keyed by ConfigKey.toString(); may be null on builder-made entries, which both flag checks
     * below tolerate.
     */
    Map<String, Boolean> featureFlags;

    /**
     * Null becomes Collections.emptyList(), which is immutable, so callers must copy before
     * adding; clone reads the field itself and keeps null as null.
     */
    public List<String> getClassifiers() {
        return ObjectUtils.defaultIfNull(classifiers, Collections.emptyList());
    }

    public List<S3Target> getS3Targets() {
        return ObjectUtils.defaultIfNull(s3Targets, Collections.emptyList());
    }

    public List<JDBCTarget> getJdbcTargets() {
        return ObjectUtils.defaultIfNull(jdbcTargets, Collections.emptyList());
    }

    public List<DynamoDBTarget> getDynamoDBTargets() {
        return ObjectUtils.defaultIfNull(dynamoDBTargets, Collections.emptyList());
    }

    /**
     * serialize calls getUpdateBehavior and getDeleteBehavior on this result, so the DEFAULT
     * fallback keeps a null policy from failing there.
     */
    public SchemaChangePolicy getSchemaChangePolicy() {
        return ObjectUtils.defaultIfNull(schemaChangePolicy, SchemaChangePolicy.DEFAULT);
    }

    /**
     * Together with serialize skipping empty strings, null and "" both leave TablePrefix out of
     * the item, and reading it back yields a null field that this getter shows as "".
     */
    public String getTablePrefix() {
        return ObjectUtils.defaultIfNull(tablePrefix, "");
    }

    public String getCrawlerSecurityConfiguration() {
        return ObjectUtils.defaultIfNull(crawlerSecurityConfiguration, "");
    }

    /*
    Serialization/Deserialization methods
     */
    public static CrawlerEntry deserialize(Item item) {
        // The DynamoDB targets come from "DynamoDBTargets" or, when that list is absent, from
        // "DynamoTargets"; serialize only ever writes "DynamoDBTargets".
        CrawlerEntryBuilder builder = builder()
                .customerId(item.getString("CustomerId"))
                .crawlerId(UUID.fromString(item.getString("CrawlerId")))
                .name(item.getString("CrawlerName"))
                .role(item.getString("Role"))
                .daylightNamespace(item.getString("DaylightNamespace"))
                .description(item.getString("Description"))
                .creationTime(item.getString("CreationTime"))
                .lastUpdated(item.getString("LastUpdated"))
                .state(CrawlerState.valueOf(item.getString("State")))
                .s3Targets(S3Target.deserializeS3TargetList(item.getList("S3Targets")))
                .jdbcTargets(JDBCTarget.deserializeJDBCTargetList(item.getList("JDBCTargets")))
                .dynamoDBTargets(DynamoDBTarget.deserializeDynamoDBTargetList(
                        ObjectUtils.defaultIfNull(item.getList("DynamoDBTargets"), item.getList("DynamoTargets"))))
                .classifiers(item.getList("Classifiers"))
                .schemaChangePolicy(SchemaChangePolicy.deserializeSchemaChangePolicy(item))
                .version(item.getLong("Version"))
                .crawlStartingTime(getLong(item, "CrawlStartingTime"))
                .crawlStoppingTime(getLong(item, "CrawlStoppingTime"))
                .configuration(CrawlerConfigurationTools.fromJson(item.getJSON("CrawlerConfiguration")));

            // UUID.fromString would throw on null, so the crawl ids are parsed only when present
            // and otherwise stay null.
            if (item.getString("CrawlId") != null) {
                    builder.crawlId(UUID.fromString(item.getString("CrawlId")));
            }
            if (item.getString("PrevCrawlId") != null) {
                    builder.prevCrawlId(UUID.fromString(item.getString("PrevCrawlId")));
            }
            // A missing MayHaveSchedule reads as true and missing featureFlags as an empty map, so
            // deserialized entries never hold null for either.
            if (item.hasAttribute("MayHaveSchedule")) builder.mayHaveSchedule(item.getBOOL("MayHaveSchedule"));
            else builder.mayHaveSchedule(true);
            if (item.hasAttribute("featureFlags")) builder.featureFlags(item.getMap("featureFlags"));
            else builder.featureFlags(Collections.emptyMap());
            // Absent TablePrefix and SecurityConfiguration stay null; their getters then return
            // "".
            if (item.hasAttribute("TablePrefix")) builder.tablePrefix(item.getString("TablePrefix"));
            if (item.hasAttribute("SecurityConfiguration")) {
                builder.crawlerSecurityConfiguration(item.getString("SecurityConfiguration"));
            }

        return builder.build();
    }

    /**
     * The primary key is CustomerId plus CrawlerName; CrawlerId is stored as a plain string
     * attribute.
     */
    public static Item serialize(CrawlerEntry crawler) {
        Item item = new Item().withPrimaryKey("CustomerId", crawler.getCustomerId(), "CrawlerName", crawler.getName())
                .withString("CrawlerId", crawler.getCrawlerId().toString())
                .withString("Role", crawler.getRole())
                .withString("DaylightNamespace", crawler.getDaylightNamespace())
                .withString("CreationTime", crawler.getCreationTime())
                .withString("LastUpdated", crawler.getLastUpdated())
                .withString("State", crawler.getState().name())
                .withList("S3Targets", S3Target.serializeS3TargetItemList(crawler.getS3Targets()))
                .withList("JDBCTargets", JDBCTarget.serializeJDBCTargetItemList(crawler.getJdbcTargets()))
                 .withList("DynamoDBTargets",
                      DynamoDBTarget.serializeDynamoDBTargetItemList(crawler.getDynamoDBTargets()))
                .withList("Classifiers", crawler.getClassifiers())
                 .withString("UpdateBehavior", crawler.getSchemaChangePolicy().getUpdateBehavior().name())
                 .withString("DeleteBehavior", crawler.getSchemaChangePolicy().getDeleteBehavior().name())
                .withLong("Version", crawler.getVersion());

        SchemaChangePolicy.setSchemaChangePolicySerialization(item, crawler.getSchemaChangePolicy());

        // Configuration is written only when non-null and not empty; an IOException from toJson is
        // logged and rethrown unchecked, and a null JSON result leaves the attribute out.
        if (crawler.getConfiguration() != null && !crawler.getConfiguration().isEmpty()) {
            String serializedConfig;
            try {
                serializedConfig = CrawlerConfigurationTools.toJson(crawler.getConfiguration());
            } catch (IOException e) {
                log.error("Encountered exception calling toJson on crawlerConfiguration: {}",
                        crawler.getConfiguration(), e);
                throw new RuntimeException(e);
            }
            if (serializedConfig != null) {
                item.withJSON("CrawlerConfiguration", serializedConfig);
            }
        }
        // Each optional attribute below is added only when it has a value, so deserialize's
        // defaults apply to whatever is left out.
        if (!StringUtils.isEmpty(crawler.getDescription())) item.withString("Description", crawler.getDescription());
        if (crawler.getCrawlId() != null) item.withString("CrawlId", crawler.getCrawlId().toString());
        if (crawler.getPrevCrawlId() != null) item.withString("PrevCrawlId", crawler.getPrevCrawlId().toString());
        if (crawler.getCrawlStartingTime() != null) item.withLong("CrawlStartingTime", crawler.getCrawlStartingTime());
        if (crawler.getCrawlStoppingTime() != null) item.withLong("CrawlStoppingTime", crawler.getCrawlStoppingTime());
        if (crawler.getMayHaveSchedule() != null) item.withBoolean("MayHaveSchedule", crawler.getMayHaveSchedule());
        if (crawler.getFeatureFlags() != null) item.withMap("featureFlags", crawler.getFeatureFlags());
        if (!StringUtils.isEmpty(crawler.getTablePrefix())) item.withString("TablePrefix", crawler.getTablePrefix());
        if (!StringUtils.isEmpty(crawler.getCrawlerSecurityConfiguration())) item.withString("SecurityConfiguration",
            crawler.getCrawlerSecurityConfiguration());

        return item;
    }

    /**
     * Turns the NumberFormatException from item.getLong into null, so a missing crawl time yields
     * a null field rather than failing the whole deserialize.
     */
    private static Long getLong(Item item, String name) {
        try {
            return item.getLong(name);
        } catch (NumberFormatException e) {
            // if the field is not set, return null
            return null;
        }
    }

    /**
     * Target lists are rebuilt from element clones and classifiers copied into a new ArrayList, so
     * changing the copy's lists leaves this entry's lists unchanged; featureFlags is passed by
     * reference, so both entries share one map. Null fields stay null rather than becoming empty.
     */
    @Override
    public CrawlerEntry clone() {
        return CrawlerEntry.builder()
                .customerId(this.customerId)
                .name(this.name)
                .role(this.role)
                .daylightNamespace(this.daylightNamespace)
                .description(this.description)
                .s3Targets(this.s3Targets == null ? null :
                        this.s3Targets.stream().map(S3Target::clone).collect(Collectors.toList()))
                .jdbcTargets(this.jdbcTargets == null ? null :
                        this.jdbcTargets.stream().map(JDBCTarget::clone).collect(Collectors.toList()))
                .dynamoDBTargets(this.dynamoDBTargets == null ? null :
                        this.dynamoDBTargets.stream().map(DynamoDBTarget::clone).collect(Collectors.toList()))
                .classifiers(this.classifiers == null ? null : new ArrayList<String>(this.classifiers))
                .schemaChangePolicy(this.schemaChangePolicy == null ? null : this.schemaChangePolicy.clone())
                .configuration(this.configuration == null ? null : this.configuration.clone())
                .tablePrefix(this.tablePrefix)
                .crawlerId(this.crawlerId)
                .crawlId(this.crawlId)
                .prevCrawlId(this.prevCrawlId)
                .creationTime(this.creationTime)
                .lastUpdated(this.lastUpdated)
                .state(this.state)
                .version(this.version)
                .crawlStartingTime(this.crawlStartingTime)
                .crawlStoppingTime(this.crawlStoppingTime)
                .mayHaveSchedule(this.mayHaveSchedule)
                .featureFlags(this.featureFlags)
                .crawlerSecurityConfiguration(this.crawlerSecurityConfiguration)
                .build();
    }

    /**
     * The existence check runs first so a missing key never unboxes a null Boolean. With flags
     * {"X": false}, X exists but returns false; with no "X" key the result is false without
     * reaching get.
     */
    public boolean isCrawlerFeatureFlagEnabled(ConfigKey featureName) {
          return crawlerFeatureFlagExist(featureName) && featureFlags.get(featureName.toString());
    }

    public boolean crawlerFeatureFlagExist(ConfigKey featureName) {
          // A key mapped to null counts as absent, the same as a null map or missing key.
          return featureFlags != null && featureFlags.get(featureName.toString()) != null;
    }
}
