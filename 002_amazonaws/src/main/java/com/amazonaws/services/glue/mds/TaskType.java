/*
 * Kinds of crawl task; isTest is true only for TEST_INTERNAL.
 */
package com.amazonaws.services.glue.mds;

public enum TaskType {
    TEST_INTERNAL,
    LIST_BUCKET,
    TRAVERSE_JDBC,
    TRAVERSE_DYNAMODB,
    RECOGNIZE_FILE;

    public boolean isTest() {
        return this == TEST_INTERNAL;
    }
}
