package com.amazonaws.services.glue.catalog;

import com.amazonaws.services.datacatalog.model.SerDeInfo;
import com.amazonaws.services.datacatalog.model.StorageDescriptor;
import com.amazonaws.services.glue.schema.Schema;
import com.amazonaws.services.glue.schema.io.JsonObjectMapper;
import com.amazonaws.services.glue.util.CrawlerConstants;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.experimental.Wither;
import lombok.val;

/**
 * A representation of a Partition for a Hive like table.
 */
@AllArgsConstructor
@EqualsAndHashCode
@Wither
@Getter
@Setter
@Builder
@NoArgsConstructor
public class Partition {
  /**
   * Namespace of the table to which the partirion belongs
   */
  @NonNull
  String namespace;

  /**
   * Table name of the table to which the partition belongs
   */
  @NonNull
  String tblName;

  /**
   * List of values that must be applied to all fields in {@link #schema} to locate this partition in S3
   */
  @NonNull
  List<String> values;

  /**
   * Location of the data of this partition
   */
  @NonNull
  String location;

  /**
   * Schema of data available in {@link #location}
   */
  @NonNull
  Schema schema;

  /**
   * Identifies the classes used to store and retrieve {@link #schema} to or from {@link #location}
   */
  @NonNull
  SerdeInfo serdeInfo;

  /**
   * Additional parameters to be stored on the partition
   */
  @NonNull
  Map<String, String> parameters;

  /**
   * Creation time of the partition
   */
  transient Optional<Date> creationTime;

  /**
   * Leaves the creation time unknown. The delegated constructor throws NullPointerException if any
   * other field is null.
   */
  public Partition(
      final String namespace,
      final String tblName,
      final List<String> values,
      final String location,
      final Schema schema,
      final SerdeInfo serdeInfo,
      final Map<String,String> parameters) {
    this(namespace, tblName, values, location, schema, serdeInfo, parameters, Optional.empty());
  }

  /**
   * Shows only identity and location: namespace "ns", table "t" and location "loc" print as
   * "ns/t:loc". Use toJsonString for the full contents.
   */
  public String toString() {
    return namespace + "/" + tblName + ":" + location;
  }
  
  /**
   * Returns a creation time, if known. 
   */
  public Optional<Date> getCreationTime() {
    // The builder and the no-argument constructor leave this field null, so null is reported here
    // as empty.
    if(creationTime == null) {
      return Optional.empty();
    }
    return creationTime; 
  }
  
  /**
   * Indicates whether or not the given partition has been marked as deprecated in its properties.
   */
  public boolean isDeprecated() {
    // Only the key's presence counts. Its value, the deprecation time, is never read.
    return parameters.containsKey(CrawlerConstants.DEPRECATED_TAG);
  }

  /**
   * Returns a copy of the current partition marked as deprecated with its deprecation time. 
   * @param deprecatingCrawler The crawler recorded as having updated the partition
   */
  public Partition asDeprecated(String deprecatingCrawler) {
    // Each withParameter copies the map, so this partition stays unchanged. An earlier deprecation
    // time or updater is overwritten.
    return this
        .withParameter(CrawlerConstants.DEPRECATED_TAG, String.valueOf(Instant.now().toEpochMilli()))
        .withParameter(CrawlerConstants.UPDATED_BY_TAG, deprecatingCrawler);
  }
  
  /**
   * Returns a {@link com.amazonaws.services.datacatalog.model.Partition} representation of the {@code partition}.
   * 
   * Note: The resulting {@link com.amazonaws.services.datacatalog.model.Partition} will set
   * <ul>
   *   <li>Location to {@link Partition#location}</li>
   *   <li>OutputFormat to {@link SerdeInfo#outputFormat}</li>
   *   <li>InputFormat to {@link SerdeInfo#inputFormat}</li>
   *   <li>SerializationLibrary to {@link SerdeInfo#library}</li>
   *   <li>Columns to {@link #schema}</li>
   *   <li>Values to {@link #values}</li>
   *   <li>CreationTime to {@link #creationTime}</li>
   *   <li>NamespaceName to {@link #namespace}</li>
   *   <li>TableName to {@link #tblName}</li>
   * </ul>
   * 
   * @param partition {@link Partition} object to convert to {@link com.amazonaws.services.datacatalog.model.Partition}
   * @return The converted {@link com.amazonaws.services.datacatalog.model.Partition}.
   */
  public static com.amazonaws.services.datacatalog.model.Partition toCatalogPartition(Partition partition) {
    //  Construct the base storage descriptor for the partition
    StorageDescriptor sd = new StorageDescriptor();
    //  Set the columns for this partition to the listing provided in the schema
    sd.setColumns(TableAndPartitionUtils.toColumns(partition.getSchema()));
    
    SerdeInfo serdeInfo = partition.getSerdeInfo();
    //  Set the storage descriptor fields
    sd.withParameters(Collections.emptyMap())
        .withLocation(partition.getLocation())
        .withOutputFormat(serdeInfo.getOutputFormat())
        .withInputFormat(serdeInfo.getInputFormat())
        .withCompressed(false)
        .withBucketColumns(Collections.emptyList())
        .withNumberOfBuckets(-1)
        .withSerdeInfo(
            new com.amazonaws.services.datacatalog.model.SerDeInfo()
                .withSerializationLibrary(serdeInfo.getLibrary())
                .withParameters(serdeInfo.getParameters())
        )
        .withSortColumns(Collections.emptyList())
        .withParameters(new HashMap<>(partition.getParameters()))
        .withStoredAsSubDirectories(false);
    
    //  Either return existing creation time or set it to now
    Date creationTime = partition.getCreationTime().orElse(new Date());
    // Writes the chosen time back into the argument, so later conversions of the same object
    // report the same creation time. The field is transient, so equals and hashCode are
    // unaffected. Last access time, by contrast, is set to now on every call.
    partition.setCreationTime(Optional.of(creationTime));
    
    //  Construct the Partition object
    return new com.amazonaws.services.datacatalog.model.Partition()
        .withNamespaceName(partition.getNamespace())
        .withTableName(partition.getTblName())
        .withCreationTime(creationTime)
        .withLastAccessTime(new Date())
        .withValues(partition.getValues())
        .withStorageDescriptor(sd)
        .withParameters(new HashMap<>());
  }

  /**
   * Converts a AWS SDK type Partition into the Glue type Partition object.
   *
   * @param partition AWS SDK object to convert into Glue type
   * @return Glue style Partition object
   */
  public static Partition fromCatalogPartition(com.amazonaws.services.datacatalog.model.Partition partition) {
    // A missing storage descriptor or SerDe info is read as empty. Location then defaults to an
    // empty string and parameters to an empty map. A null namespace, table name or values list
    // still fails the constructor's non-null checks.
    final StorageDescriptor storageDesc = partition.getStorageDescriptor() == null ? new StorageDescriptor() : partition.getStorageDescriptor();
    final SerDeInfo serDeInfo = storageDesc.getSerdeInfo() == null ? new SerDeInfo() : storageDesc.getSerdeInfo();

    // The library comes from the SerDe info, but the input and output formats come from the
    // storage descriptor, matching where toCatalogPartition writes them.
    return new Partition(
        partition.getNamespaceName(),
        partition.getTableName(),
        partition.getValues(),
        storageDesc.getLocation() == null ? "" : storageDesc.getLocation(),
        TableAndPartitionUtils.fromColumns(storageDesc.getColumns()),
        new SerdeInfo(
          serDeInfo.getSerializationLibrary(),
            storageDesc.getInputFormat(),
            storageDesc.getOutputFormat(),
            serDeInfo.getParameters()
        ),
        storageDesc.getParameters() == null ? new HashMap<>() : storageDesc.getParameters(),
        Optional.ofNullable(partition.getCreationTime()));
  }
  
  /**
   * Makes a copy of the partition object.
   */
  public Partition copy() {
    // Values, parameters and SerDe info get new containers, so editing the copy leaves this
    // partition unchanged. The creation-time Optional and its Date are shared.
    return new Partition(
        namespace,
        tblName,
        new ArrayList(values),
        location,
        new Schema(schema.getRoot()),
        serdeInfo.copy(),
        new HashMap(parameters),
        creationTime);
  }
  
  /**
   * Returns null when the key is absent.
   */
  public String getParameter(String parameterKey) {
    return getParameters().get(parameterKey);
  }

  /**
   * Always returns a new partition. Every field other than parameters is shared with this one.
   */
  public Partition withParameter(String parameter, String parameterValue) {
    //  Copy the current parameters so this partition is left unchanged, and produce a new partition
    val parameters = new HashMap<>(getParameters());
    parameters.put(parameter, parameterValue);
    return withParameters(parameters);
  }
  
  public String toJsonString() {
    try {
      // If serialization fails, this falls back to a formatted summary and never throws
      // JsonProcessingException. The summary omits creation time.
      return JsonObjectMapper.get().writeValueAsString(this);
    } catch (JsonProcessingException e) {
      return String.format(
          "Partition {namespace : %s, tblName : %s, schema : %s, values: %s, parameters: %s, location : %s, serdeInfo: %s}",
          namespace,
          tblName,
          schema,
          values,
          parameters,
          location,
          serdeInfo);
    }
  }
}
