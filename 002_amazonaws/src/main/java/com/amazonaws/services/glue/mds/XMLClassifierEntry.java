/*
 * Holds one XML classifier record, the XML case of ClassifierEntry, whose extra field is the row
 * tag. Instances are changed only by copying: each with* method calls the full constructor with
 * one argument replaced and returns the new object. The nested builder collects values through
 * chained setters, and build() refuses to create an entry until every required value has been
 * given.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.glue.exceptions.InvalidInputException;

import java.util.Date;

import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

/**
 * Lombok generates getRowTag() and a toString() that, by Lombok's default, prints only this
 * class's own field, rowTag, not the inherited ones.
 */
@Getter
@ToString
public class XMLClassifierEntry extends ClassifierEntry {

    @NonNull
    String rowTag;

    /**
     * Writes straight into the inherited fields and always sets the type to XML, so no caller can
     * build an XML entry with another type; no argument is checked here, unlike in the builder.
     */
    public XMLClassifierEntry(final String name,
                              final String classification,
                              final String rowTag,
                              final Date creationTime,
                              final Date lastUpdated,
                              final long version,
                              final boolean encryptionFeatureFlag) {
        this.name = name;
        this.classification = classification;
        this.classifierType = ClassifierType.XML;
        this.rowTag = rowTag;
        this.creationTime = creationTime;
        this.lastUpdated = lastUpdated;
        this.version = version;
        this.encryptionFeatureFlag = encryptionFeatureFlag;
    }

    @Override
    public XMLClassifierEntry withName(final String newName) {
        // The original is left unchanged; the Date references are passed through, so the copy and
        // the original share the same Date objects.
        return new XMLClassifierEntry(newName, classification, rowTag, creationTime, lastUpdated, version, encryptionFeatureFlag);
    }

    @Override
    public XMLClassifierEntry withClassification(final String newClassification) {
        return new XMLClassifierEntry(name, newClassification, rowTag, creationTime, lastUpdated, version, encryptionFeatureFlag);
    }

    public XMLClassifierEntry withRowTag(final String newRowTag) {
        return new XMLClassifierEntry(name, classification, newRowTag, creationTime, lastUpdated, version, encryptionFeatureFlag);
    }

    @Override
    public XMLClassifierEntry withCreationTime(final Date newCreationTime) {
        return new XMLClassifierEntry(name, classification, rowTag, newCreationTime, lastUpdated, version, encryptionFeatureFlag);
    }

    @Override
    public XMLClassifierEntry withLastUpdated(final Date newLastUpdated) {
        return new XMLClassifierEntry(name, classification, rowTag, creationTime, newLastUpdated, version, encryptionFeatureFlag);
    }

    @Override
    public XMLClassifierEntry withVersion(final long newVersion) {
        return new XMLClassifierEntry(name, classification, rowTag, creationTime, lastUpdated, newVersion, encryptionFeatureFlag);
    }

    @Override
    public XMLClassifierEntry withEncryptionFeatureFlag(final boolean encryptionFeatureFlag) {
        // The parameter shadows the field of the same name, so the new object gets the argument's
        // value, not this object's flag.
        return new XMLClassifierEntry(name, classification, rowTag, creationTime, lastUpdated, version, encryptionFeatureFlag);
    }

    /**
     * Runs the base-class comparison first, then requires the exact same runtime class, so a
     * subclass instance never equals an XMLClassifierEntry, and finally compares row tags; two
     * entries alike in everything but rowTag, e.g. "row" and "item", are unequal.
     */
    @Override
    public boolean equals(final Object obj) {
        return
                super.equals(obj)
                        && obj.getClass() == getClass()
                        && getRowTag().equals(((XMLClassifierEntry)obj).getRowTag())
                ;
    }

    public static XMLClassifierEntryBuilder builder() { return new XMLClassifierEntryBuilder(); }

    public static class XMLClassifierEntryBuilder implements ClassifierEntryBuilder {
        String name = null;
        String classification = null;
        Date creationTime = null;
        Date lastUpdated = null;
        String rowTag = null;
        /**
         * -1 marks a version that was never set; build() rejects it, so an explicitly chosen
         * version of -1 is rejected as well.
         */
        long version = -1L;
        /**
         * The flag is optional and defaults to false, which build() accepts.
         */
        boolean encryptionFeatureFlag = false;
        @Override
        public XMLClassifierEntryBuilder withName(final String name) {
            this.name = name;
            return this;
        }

        @Override
        public XMLClassifierEntryBuilder withClassification(final String classification) {
            this.classification = classification;
            return this;
        }

        public XMLClassifierEntryBuilder withRowTag(final String rowTag) {
            this.rowTag = rowTag;
            return this;
        }

        @Override
        public XMLClassifierEntryBuilder withCreationTime(final Date creationTime) {
            this.creationTime = creationTime;
            return this;
        }

        @Override
        public XMLClassifierEntryBuilder withLastUpdated(final Date lastUpdated) {
            this.lastUpdated = lastUpdated;
            return this;
        }

        @Override
        public XMLClassifierEntryBuilder withVersion(final long version) {
            this.version = version;
            return this;
        }

        @Override
        public XMLClassifierEntryBuilder withEncryptionFeatureFlag(final boolean encryptionFeatureFlag) {
            this.encryptionFeatureFlag = encryptionFeatureFlag;
            return this;
        }

        @Override
        public XMLClassifierEntry build() throws InvalidInputException {
            // Every value except the encryption flag must be set: e.g. a builder given name,
            // classification, creationTime, lastUpdated and version 3 but no rowTag throws
            // InvalidInputException.
            if (
                    name == null
                            || classification == null
                            || rowTag == null
                            || creationTime == null
                            || lastUpdated == null
                            || version == -1
            ) {
                throw new InvalidInputException("Insufficient parameters provided to build XMLClassifierEntry");
            }
            return new XMLClassifierEntry(name, classification, rowTag, creationTime, lastUpdated, version, encryptionFeatureFlag);
        }
    }
}
