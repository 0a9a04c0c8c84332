/*
 * Three named partition schema behaviors, with no fields or methods.
 */
package com.amazonaws.services.glue.mds;

public enum PartitionSchemaBehaviorPolicy {
    USE_CRAWLED_SCHEMA,
    USE_TABLE_SCHEMA,
    USE_EMPTY_SCHEMA
}
