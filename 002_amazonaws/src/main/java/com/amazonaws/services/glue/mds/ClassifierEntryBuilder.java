/*
 * Fluent contract for assembling a classifier entry: each with-method sets one shared field and
 * returns a builder, and build produces the ClassifierEntry.
 */
package com.amazonaws.services.glue.mds;

import java.util.Date;

public interface ClassifierEntryBuilder {
    ClassifierEntryBuilder withName(String name);
    ClassifierEntryBuilder withClassification(String classification);
    ClassifierEntryBuilder withCreationTime(Date now);
    ClassifierEntryBuilder withLastUpdated(Date now);
    ClassifierEntryBuilder withVersion(long version);
    ClassifierEntryBuilder withEncryptionFeatureFlag(boolean encryptionFeatureFlag);
    ClassifierEntry build();
}
