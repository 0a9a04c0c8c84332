/*
 * Models a stored classifier of one of four kinds and converts it to and from a DynamoDB document
 * Item. serializeClassifier writes the shared attributes plus the kind-specific ones under a key
 * of customer id and classifier name. deserializeClassifier reads the ClassifierType attribute to
 * choose a concrete builder and rebuild the entry. A static table maps each kind to the attribute
 * names flagged for encryption, looked up either from an entry or directly from a stored Item.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.dynamodbv2.document.Item;
import com.amazonaws.services.glue.exceptions.InvalidInputException;
import com.amazonaws.services.glue.util.DateUtils;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Getter
@ToString
public abstract class ClassifierEntry {
    private static final Logger log = LogManager.getLogger(ClassifierEntry.class);
    @NonNull String name;
    @NonNull
    String classification;
    @NonNull ClassifierType classifierType;
    @NonNull Date creationTime;
    @NonNull Date lastUpdated;
    /**
     * Incremented by one on each getUpdated call and stored as the Version attribute.
     */
    long version;
    /**
     * Written as the isEncrypted attribute on serialization.
     */
    boolean encryptionFeatureFlag;

    /**
     * Each concrete kind implements these, and getUpdated chains withVersion into withLastUpdated
     * on whatever withVersion returns.
     */
    public abstract ClassifierEntry withName(String name);
    public abstract ClassifierEntry withClassification(String classification);
    public abstract ClassifierEntry withCreationTime(Date createdTime);
    public abstract ClassifierEntry withLastUpdated(Date lastUpdated);
    public abstract ClassifierEntry withVersion(long version);
    public abstract ClassifierEntry withEncryptionFeatureFlag(boolean encryptionFeatureFlag);

    /**
     * Changes only version and lastUpdated, leaving name, classification and creation time as they
     * were; for example, version 3 becomes 4 with lastUpdated set to now.
     */
    public ClassifierEntry getUpdated(Date now) {
        return withVersion(this.version + 1).withLastUpdated(now);
    }

    /**
     * Two entries are equal when they are the same concrete class and match on name,
     * classification, version and classifier type, with both timestamps compared to the
     * millisecond through DateUtils; encryptionFeatureFlag is not compared here.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (o.getClass() != getClass() ) {
            return false;
        } else {
            ClassifierEntry otherClassifierEntry = ((ClassifierEntry) o);
            return  new EqualsBuilder()
                    .append(this.name, otherClassifierEntry.getName())
                    .append(this.classification, otherClassifierEntry.getClassification())
                    .append(this.version, otherClassifierEntry.getVersion())
                    .append(this.classifierType, otherClassifierEntry.getClassifierType())
                    .isEquals() &&
                       DateUtils.isEqualToMillisecond(this.lastUpdated.toInstant(), otherClassifierEntry.getLastUpdated().toInstant()) &&
                       DateUtils.isEqualToMillisecond(this.creationTime.toInstant(), otherClassifierEntry.getCreationTime().toInstant());
        }
    }

    /**
     * Reads the kind from the stored Item and upper-cases it, so "grok" maps to GROK and yields
     * GrokPattern and CustomPatterns. Unlike deserializeClassifier, this has no LAMBDA fallback,
     * so the attribute must be present and must name a ClassifierType value.
     */
    public static Set<String> getDoEncryptAttributes(Item item) {
        // Uses the classifier type stored in the item itself
        String classifierTypeName = item.getString("ClassifierType");
        return doEncryptAttributes.get(ClassifierType.valueOf(classifierTypeName.toUpperCase()));
    }

    /**
     * Every enum value has a table entry, so this returns a set for any entry whose type is set.
     */
    public static Set<String> getDoEncryptAttributes(ClassifierEntry classifierEntry) {
        return doEncryptAttributes.get(classifierEntry.classifierType);
    };

    /**
     * Lists, per classifier kind, the attributes that hold the kind-specific payload; each set
     * matches what serializeClassifier writes for that kind. The map is wrapped unmodifiable and
     * the sets are immutable.
     */
    private static final Map<ClassifierType, Set<String>> doEncryptAttributes  =
            Collections.unmodifiableMap(new HashMap<ClassifierType, Set<String>>() {{
                put(ClassifierType.GROK, ImmutableSet.of("GrokPattern", "CustomPatterns"));
                put(ClassifierType.XML, ImmutableSet.of("RowTag"));
                put(ClassifierType.JSON, ImmutableSet.of("JsonPath"));
                put(ClassifierType.LAMBDA, ImmutableSet.of("Resource"));
            }});

    /**
     * Rebuilds an entry from a stored Item by picking the concrete builder from ClassifierType and
     * copying the shared and kind-specific attributes.
     */
    public static ClassifierEntry deserializeClassifier(Item item) {
        String classifierType = item.getString("ClassifierType");
        // Items without a ClassifierType attribute are read as LAMBDA, so their payload comes from
        // Resource.
        if (classifierType == null) {
            log.info("No ClassifierType found -- this is an older classifier in lambda format");
            classifierType = ClassifierType.LAMBDA.toString();
        }
        // Upper-casing lets a stored "json" resolve to JSON; a name outside the four constants
        // makes valueOf throw IllegalArgumentException before the switch.
        ClassifierType classifierTypeEnum = ClassifierType.valueOf(classifierType.toUpperCase());
        ClassifierEntry result;
        switch(classifierTypeEnum) {
            case GROK:
                result = GrokClassifierEntry.builder()
                        .withClassification(item.getString("Classification"))
                        .withCreationTime(DateUtils.uncheckedParse(item.getString("CreationTime")))
                        .withGrokPattern(item.getString("GrokPattern"))
                        .withCustomPatterns(item.getString("CustomPatterns"))
                        .withLastUpdated(DateUtils.uncheckedParse(item.getString("LastUpdated")))
                        .withName(item.getString("ClassifierName"))
                        .withVersion(item.getLong("Version"))
                        .build();
                break;
            case XML:
                result = XMLClassifierEntry.builder()
                        .withClassification(item.getString("Classification"))
                        .withCreationTime(DateUtils.uncheckedParse(item.getString("CreationTime")))
                        .withRowTag(item.getString("RowTag"))
                        .withLastUpdated(DateUtils.uncheckedParse(item.getString("LastUpdated")))
                        .withName(item.getString("ClassifierName"))
                        .withVersion(item.getLong("Version"))
                        .build();
                break;
            case JSON:
                result = JsonClassifierEntry.builder()
                        .withClassification(item.getString("Classification"))
                        .withCreationTime(DateUtils.uncheckedParse(item.getString("CreationTime")))
                        .withJsonPath(item.getString("JsonPath"))
                        .withLastUpdated(DateUtils.uncheckedParse(item.getString("LastUpdated")))
                        .withName(item.getString("ClassifierName"))
                        .withVersion(item.getLong("Version"))
                        .build();
                break;
            case LAMBDA:
                result = LambdaClassifierEntry.builder()
                        .withClassification(item.getString("Classification"))
                        .withCreationTime(DateUtils.uncheckedParse(item.getString("CreationTime")))
                        .withResource(item.getString("Resource"))
                        .withLastUpdated(DateUtils.uncheckedParse(item.getString("LastUpdated")))
                        .withName(item.getString("ClassifierName"))
                        .withVersion(item.getLong("Version"))
                        .build();
                break;
            default:
                // Not reached with the current four constants, since each one has its own case.
                throw new InvalidInputException(String.format("Unknown ClassifierType: %s", classifierTypeEnum.getClass().getSimpleName()));
        }
        return result;
    }

    /**
     * Builds the Item for one customer's classifier: the key is CustomerId plus ClassifierName,
     * then the shared attributes with times formatted through DateUtils, then the concrete kind's
     * attributes.
     */
    public static Item serializeClassifier(final String customerId,
                                           final ClassifierEntry classifierIn) {

        Item item = new Item()
                .withPrimaryKey("CustomerId", customerId, "ClassifierName", classifierIn.getName())
                .withString("Classification", classifierIn.getClassification())
                .withString("ClassifierType", classifierIn.getClassifierType().toString())
                .withString("CreationTime", DateUtils.format(classifierIn.getCreationTime()))
                .withString("LastUpdated", DateUtils.format(classifierIn.getLastUpdated()))
                .withLong("Version", classifierIn.getVersion())
                .withBoolean("isEncrypted", classifierIn.isEncryptionFeatureFlag());

        // The runtime class, not the classifierType field, decides which kind-specific attributes
        // are written.
        if (classifierIn instanceof GrokClassifierEntry) {
            GrokClassifierEntry classifier = (GrokClassifierEntry) classifierIn;
            // CustomPatterns is optional and is only written when present, so a stored GROK item
            // may lack it.
            if (classifier.getCustomPatterns().isPresent()) {
                item = item.withString("CustomPatterns", classifier.getCustomPatterns().get());
            }
            return item
                    .withString("GrokPattern", classifier.getGrokPattern());
        } else if (classifierIn instanceof XMLClassifierEntry) {
            XMLClassifierEntry classifier = (XMLClassifierEntry) classifierIn;
            return item.withString("RowTag", classifier.getRowTag());
        } else if (classifierIn instanceof JsonClassifierEntry) {
            JsonClassifierEntry classifier = (JsonClassifierEntry) classifierIn;
            return item.withString("JsonPath", classifier.getJsonPath());
        } else if (classifierIn instanceof LambdaClassifierEntry) {
            LambdaClassifierEntry classifier = (LambdaClassifierEntry) classifierIn;
            return item.withString("Resource", classifier.getResource());
        } else {
            // A subclass outside the four known kinds is rejected rather than stored without its
            // payload.
            throw new InvalidInputException(String.format("Invalid ClassifierType: %s", classifierIn.getClass().getSimpleName()));
        }


    }
}
