/*
 * Holds one custom JSON classifier record: a name, a JSON path, creation and last-updated dates, a
 * version and an encryption flag. The classification is always the string "json" and the type is
 * always JSON. Each with... method returns a new entry through the constructor, copying the other
 * fields and leaving the receiver unchanged. The nested builder mutates itself in place, and on
 * build it checks required values one at a time, so the exception names the first one missing.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.glue.exceptions.InvalidInputException;

import java.util.Date;

import lombok.NonNull;

/**
 * This is an implementation of a ClassifierEntry corresponding to a Custom JSON Classifier
 */
public class JsonClassifierEntry extends ClassifierEntry {
    /**
     * Required by the builder, compared in equals, and the only field toString prints.
     */
    @NonNull
    String jsonPath;

    /**
     * The constructor takes no classification parameter, and every instance uses this value as its
     * classification.
     */
    public static final String BASE_FORMAT = "json";

    /**
     * Parameterized constructor
     *
     * @param name                  Name of the resource
     * @param jsonPath              JSON path information
     * @param creationTime          Creation time
     * @param lastUpdated           Last updated time
     * @param version               Version
     * @param encryptionFeatureFlag Encryption feature flag
     */
     public JsonClassifierEntry(final String name,
                                final String jsonPath,
                                final Date creationTime,
                                final Date lastUpdated,
                                final long version,
                                final boolean encryptionFeatureFlag) {
        this.name = name;
        // Assigned unconditionally, so no constructor path, including every with... copy, yields a
        // different classification.
        this.classification = BASE_FORMAT;
        this.classifierType = ClassifierType.JSON;
        this.jsonPath = jsonPath;
        this.creationTime = creationTime;
        this.lastUpdated = lastUpdated;
        this.version = version;
        this.encryptionFeatureFlag = encryptionFeatureFlag;
    }


    /**
     * Operator `wither` for updating with name
     *
     * @param newName The new name
     * @return The updated object
     */
    @Override
    public JsonClassifierEntry withName(final String newName) {
        return new JsonClassifierEntry(newName,
                this.jsonPath,
                this.creationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    /**
     * Operator `wither` for updating with new jsonPath
     *
     * @param newJsonPath The new jsonPath
     * @return The updated object
     */
    public JsonClassifierEntry withJsonPath(final String newJsonPath) {
    // Keeps the name, dates, version and flag. The classification is set again to BASE_FORMAT by
    // the constructor.
    return new JsonClassifierEntry(this.name,
            newJsonPath,
            this.creationTime,
            this.lastUpdated,
            this.version,
            this.encryptionFeatureFlag);
}

    @Override
    public JsonClassifierEntry withClassification(final String newClassification) {
        return new JsonClassifierEntry(this.name,
                this.jsonPath,
                this.creationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    @Override
    public JsonClassifierEntry withCreationTime(final Date newCreationTime) {
        return new JsonClassifierEntry(this.name,
                this.jsonPath,
                newCreationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    @Override
    public JsonClassifierEntry withLastUpdated(final Date newLastUpdated) {
        return new JsonClassifierEntry(this.name,
                this.jsonPath,
                this.creationTime,
                newLastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    @Override
    public JsonClassifierEntry withVersion(final long newVersion) {
        return new JsonClassifierEntry(this.name,
                this.jsonPath,
                this.creationTime,
                this.lastUpdated,
                newVersion,
                this.encryptionFeatureFlag);
    }

    @Override
    public JsonClassifierEntry withEncryptionFeatureFlag(final boolean encryptionFeatureFlag) {
        return new JsonClassifierEntry(this.name,
                this.jsonPath,
                this.creationTime,
                this.lastUpdated,
                this.version,
                encryptionFeatureFlag);
    }

    /**
     * After super.equals, this requires the exact same runtime class and an equal JSON path, and
     * the cast runs only once the class check passes. Classification needs no separate comparison
     * because it is always BASE_FORMAT.
     */
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(final Object obj) {
    return super.equals(obj) &&
            obj.getClass() == this.getClass() &&
            this.getJsonPath().equals(((JsonClassifierEntry)obj).getJsonPath());
}
    /**
     * @return A builder for a Custom JSON classifier entry
     */
    public static JsonClassifierEntryBuilder builder() {
        return new JsonClassifierEntryBuilder();
    }

    /**
     * Omits the name, dates, version and flag held by the base class.
     */
    public String toString() {
        return "JsonClassifierEntry(jsonPath=" + this.getJsonPath() + ")";
    }

    @NonNull
    public String getJsonPath() {
        return this.jsonPath;
    }


    /**
     * Builder for a Custom JSON Classifier Entry object
     */
    public static class JsonClassifierEntryBuilder implements ClassifierEntryBuilder {
        /**
         * Reference fields start null and count as unset until a with... call replaces them.
         */
        String name = null;
        String classification = null;
        Date creationTime = null;
        Date lastUpdated = null;
        String jsonPath = null;
        /**
         * -1 doubles as the not-set marker, so the builder can never produce an entry whose
         * version is -1.
         */
        long version = -1;
        /**
         * Defaults to false and is never checked in build, so it may be left out.
         */
        boolean encryptionFeatureFlag = false;

        public JsonClassifierEntryBuilder withName(final String name) {
            this.name = name;
            return this;
        }

        public JsonClassifierEntryBuilder withClassification(final String classification) {
            this.classification = BASE_FORMAT;
            return this;
        }

        public JsonClassifierEntryBuilder withJsonPath(final String jsonPath) {
            this.jsonPath = jsonPath;
            return this;
        }

        public JsonClassifierEntryBuilder withCreationTime(final Date creationTime) {
            this.creationTime = creationTime;
            return this;
        }

        public JsonClassifierEntryBuilder withLastUpdated(final Date lastUpdated) {
            this.lastUpdated = lastUpdated;
            return this;
        }

        public JsonClassifierEntryBuilder withVersion(final long version) {
            this.version = version;
            return this;
        }

        public JsonClassifierEntryBuilder withEncryptionFeatureFlag(final boolean encryptionFeatureFlag) {
            this.encryptionFeatureFlag = encryptionFeatureFlag;
            return this;
        }

        /**
         * @return Returns a new Custom JSON Classifier Entry
         * @throws InvalidInputException If any parameter has not been set
         */
        public JsonClassifierEntry build() throws InvalidInputException {
            // Checks in a fixed order (name, jsonPath, creationTime, lastUpdated, version) and
            // throws on the first gap. For example, a builder missing both jsonPath and version
            // reports only jsonPath. Classification is not checked because the constructor always
            // supplies BASE_FORMAT.
            if (this.name == null) {
                throw new InvalidInputException("Parameter name must be provided to build CustomJsonClassifierEntry");
            } else if (this.jsonPath == null) {
                throw new InvalidInputException("Parameter jsonPath must be provided to build CustomJsonClassifierEntry");
            } else if (this.creationTime == null) {
                throw new InvalidInputException("Parameter creationTime must be provided to build CustomJsonClassifierEntry");
            } else if (this.lastUpdated == null) {
                throw new InvalidInputException("Parameter lastUpdated must be provided to build CustomJsonClassifierEntry");
            } else if (this.version == -1) {
                throw new InvalidInputException("Parameter version must be provided to build CustomJsonClassifierEntry");
            }

            return new JsonClassifierEntry(this.name,
                    this.jsonPath,
                    this.creationTime,
                    this.lastUpdated,
                    this.version,
                    this.encryptionFeatureFlag);
        }
    }
}
