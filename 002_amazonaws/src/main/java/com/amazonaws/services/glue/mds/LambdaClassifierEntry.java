package com.amazonaws.services.glue.mds;

import com.amazonaws.services.glue.exceptions.InvalidInputException;

import java.util.Date;

import lombok.NonNull;

/**
 * This is an implementation of a ClassifierEntry corresponding to a Lambda Classifier
 */
public class LambdaClassifierEntry extends ClassifierEntry {
    /**
     * equals calls getResource on both entries, so both need a non-null resource.
     */
    @NonNull
    String resource;


    /**
     * Parameterized constructor
     *
     * @param name                  Name of the resource
     *
     * @param classification        Classification
     *
     * @param resource              resource name
     *
     * @param creationTime          Creation time
     *
     * @param lastUpdated           Last updated time
     *
     * @param version               Version
     *
     * @param encryptionFeatureFlag Encryption feature flag
     */
    public LambdaClassifierEntry(final String name,
            final String classification,
            final String resource,
            final Date creationTime,
            final Date lastUpdated,
            final long version,
            final boolean encryptionFeatureFlag) {
        this.name = name;
        this.classification = classification;
        this.resource = resource;
        // The type is fixed to LAMBDA here; no wither or builder method can change it.
        this.classifierType = ClassifierType.LAMBDA;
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
    public LambdaClassifierEntry withName(final String newName) {
        // Withers return a new entry that copies every other field; the receiver is left
        // unchanged.
        return new LambdaClassifierEntry(newName,
                this.classification,
                this.resource,
                this.creationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }


    /**
     * Operator `wither` for updating with classification
     *
     * @param newClassification The new classification
     * @return The updated object
     */
    @Override
    public LambdaClassifierEntry withClassification(final String newClassification) {
        return new LambdaClassifierEntry(this.name,
                newClassification,
                this.resource,
                this.creationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }


    /**
     * Operator `wither` for updating with resource
     *
     * @param newResource The new resource name
     * @return The updated object
     */
    public LambdaClassifierEntry withResource(final String newResource) {
        return new LambdaClassifierEntry(this.name,
                this.classification,
                newResource,
                this.creationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }


    /**
     * Operator `wither` for updating with creation time
     *
     * @param newCreationTime The new creation time
     * @return The updated object
     */
    @Override
    public LambdaClassifierEntry withCreationTime(final Date newCreationTime) {
        return new LambdaClassifierEntry(this.name,
                this.classification,
                this.resource,
                newCreationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }


    /**
     * Operator `wither` for updating with last update time
     *
     * @param newLastUpdated The new last updated time
     * @return The updated object
     */
    @Override
    public LambdaClassifierEntry withLastUpdated(final Date newLastUpdated) {
        return new LambdaClassifierEntry(this.name,
                this.classification,
                this.resource,
                this.creationTime,
                newLastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }


    /**
     * Operator `wither` for updating with version
     *
     * @param newVersion The new version
     * @return The updated object
     */
    @Override
    public LambdaClassifierEntry withVersion(final long newVersion) {
        return new LambdaClassifierEntry(this.name,
                this.classification,
                this.resource,
                this.creationTime,
                this.lastUpdated,
                newVersion,
                this.encryptionFeatureFlag);
    }


    /**
     * Operator `wither` for updating with encryption flag
     *
     * @param encryptionFeatureFlag The new encryption flag
     * @return The updated object
     */
    @Override
    public LambdaClassifierEntry withEncryptionFeatureFlag(final boolean encryptionFeatureFlag) {
        return new LambdaClassifierEntry(this.name,
                this.classification,
                this.resource,
                this.creationTime,
                this.lastUpdated,
                this.version,
                encryptionFeatureFlag);
    }


    /**
     * Decides whether the object is equal to another object
     *
     * @param obj The other object
     * @return True if they are equal, false otherwise
     */
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(final Object obj) {
        // The class match is exact and comes before the cast, so another entry type returns false
        // instead of throwing. On top of super.equals, resource must also match.
        return super.equals(obj) &&
                obj.getClass() == this.getClass() &&
                ((LambdaClassifierEntry)obj).getResource().equals(this.getResource());
    }

    /**
     * @return A builder for a Lambda classifier entry
     */
    public static LambdaClassifierEntryBuilder builder() {
        return new LambdaClassifierEntryBuilder();
    }


    /**
     * Stringifies the LambdaClassifierEntry object
     *
     * @return the serialized object
     */
    public String toString() {
        // Only resource is printed; name, classification, times and version are left out.
        return "LambdaClassifierEntry(resource=" + this.getResource() + ")";
    }


    /**
     * Getter for resource
     *
     * @return the resource
     */
    @NonNull
    public String getResource() {
        return this.resource;
    }

    /**
     * Builder for a Lambda Classifier Entry object
     */
    public static class LambdaClassifierEntryBuilder implements ClassifierEntryBuilder {
        /**
         * name, classification, resource, creationTime, lastUpdated and version must be set before
         * build. encryptionFeatureFlag defaults to false.
         */
        String name = null;
        String classification = null;
        Date creationTime;
        Date lastUpdated;
        String resource;
        long version;
        boolean encryptionFeatureFlag;


        public LambdaClassifierEntryBuilder() {
            this.classification = null;
            this.creationTime = null;
            this.lastUpdated = null;
            this.resource = null;
            // -1 marks the version as not set, so build also rejects an explicit withVersion(-1).
            this.version = -1;
            this.encryptionFeatureFlag = false;
        }


        public LambdaClassifierEntryBuilder withName(final String name) {
            this.name = name;
            return this;
        }


        public LambdaClassifierEntryBuilder withClassification(final String classification) {
            this.classification = classification;
            return this;
        }


        public LambdaClassifierEntryBuilder withResource(final String resource) {
            this.resource = resource;
            return this;
        }


        public LambdaClassifierEntryBuilder withCreationTime(final Date creationTime) {
            this.creationTime = creationTime;
            return this;
        }


        public LambdaClassifierEntryBuilder withLastUpdated(final Date lastUpdated) {
            this.lastUpdated = lastUpdated;
            return this;
        }


        public LambdaClassifierEntryBuilder withVersion(final long version) {
            this.version = version;
            return this;
        }


        public LambdaClassifierEntryBuilder withEncryptionFeatureFlag(final boolean encryptionFeatureFlag) {
            this.encryptionFeatureFlag = encryptionFeatureFlag;
            return this;
        }


        public LambdaClassifierEntry build() throws InvalidInputException {
            // Any missing required field gives the same message, which does not name the field.
            if (this.name == null ||
                this.classification == null ||
                this.resource == null ||
                this.creationTime == null ||
                this.lastUpdated == null ||
                this.version == -1) {
                throw new InvalidInputException("Unable to build LambdaClassifierEntry without all parameters");
            }


            return new LambdaClassifierEntry(
                         this.name,
                         this.classification,
                         this.resource,
                         this.creationTime,
                         this.lastUpdated,
                         this.version,
                         this.encryptionFeatureFlag);
        }
    }
}
