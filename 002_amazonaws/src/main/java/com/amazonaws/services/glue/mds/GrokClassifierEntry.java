/*
 * Holds one Grok classifier record: a name, a classification, a Grok pattern, optional custom
 * patterns, creation and last-updated dates, a version and an encryption flag, with the type
 * always set to GROK. Each entry-level with... method returns a new entry built through the full
 * constructor, copying every field except the one replaced, and leaves the receiver unchanged. The
 * constructor normalizes custom patterns, so an empty string and an absent value are stored the
 * same way. The nested builder mutates itself in place, treats null references and a version of -1
 * as unset, and refuses to build until the required values are present.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.glue.exceptions.InvalidInputException;

import java.util.Date;
import java.util.Optional;

import lombok.NonNull;

/**
 * This is an implementation of a ClassifierEntry corresponding to a Grok Classifier
 */
public class GrokClassifierEntry extends ClassifierEntry {
    /**
     * Required by the builder's build check, compared in equals and shown by toString.
     */
    @NonNull
    String grokPattern;

    /**
     * After construction this never holds Optional.of(""), because the constructor maps that to
     * Optional.empty(). The Optional reference itself must be non-null, since the normalization
     * calls isPresent on it.
     */
    @NonNull
    Optional<String> customPatterns;


    /**
     * parameterized constructor
     * All fields are present
     * @param name: name of the grokClassifierEntry
     * @param classification: classification of the grokClassifierEntry
     * @param grokPattern: Pattern to apply to the grok Classifier
     * @param customPatterns: custom patterns to apply
     * @param creationTime
     * @param lastUpdated
     * @param version
     * @param encryptionFeatureFlag
     */
    public GrokClassifierEntry(final String name,
            final String classification,
            final String grokPattern,
            final Optional<String> customPatterns,
            final Date creationTime,
            final Date lastUpdated,
            final long version,
            final boolean encryptionFeatureFlag) {
        this.name = name;
        this.classification = classification;
        // Set here rather than taken as a parameter, so every constructor path, including every
        // with... copy, produces a GROK entry.
        this.classifierType = ClassifierType.GROK;
        this.grokPattern = grokPattern;
        // Normalizes before storing. Optional.of("") becomes Optional.empty(), while
        // Optional.of("a") and Optional.empty() are kept as given.
        this.customPatterns = processEmptyString(customPatterns);
        this.creationTime = creationTime;
        this.lastUpdated = lastUpdated;
        this.version = version;
        this.encryptionFeatureFlag = encryptionFeatureFlag;
    }

    @Override
    public GrokClassifierEntry withName(final String newName) {
        return new GrokClassifierEntry(newName,
                this.classification,
                this.grokPattern,
                this.customPatterns,
                this.creationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    @Override
    public GrokClassifierEntry withClassification(final String newClassification) {
        return new GrokClassifierEntry(this.name,
                newClassification,
                this.grokPattern,
                this.customPatterns,
                this.creationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    public GrokClassifierEntry withGrokPattern(final String newGrokPattern) {
        return new GrokClassifierEntry(this.name,
                this.classification,
                newGrokPattern,
                this.customPatterns,
                this.creationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    /**
     * Wraps the raw string with Optional.ofNullable, so null becomes Optional.empty(). The
     * constructor then also collapses an empty string to empty, which means this overload accepts
     * null and "" alike.
     */
    public GrokClassifierEntry withCustomPatterns(final String newCustomPatterns) {
        return new GrokClassifierEntry(this.name,
                this.classification,
                this.grokPattern,
                Optional.ofNullable(newCustomPatterns),
                this.creationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    /**
     * Passes the Optional to the constructor unchanged, where Optional.of("") still collapses to
     * empty. A null Optional fails there when isPresent is called on it.
     */
    public GrokClassifierEntry withCustomPatterns(final Optional<String> newCustomPatterns) {
        return new GrokClassifierEntry(this.name,
                this.classification,
                this.grokPattern,
                newCustomPatterns,
                this.creationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    @Override
    public GrokClassifierEntry withCreationTime(final Date newCreationTime) {
        return new GrokClassifierEntry(this.name,
                this.classification,
                this.grokPattern,
                this.customPatterns,
                newCreationTime,
                this.lastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    @Override
    public GrokClassifierEntry withLastUpdated(final Date newLastUpdated) {
        return new GrokClassifierEntry(this.name,
                this.classification,
                this.grokPattern,
                this.customPatterns,
                this.creationTime,
                newLastUpdated,
                this.version,
                this.encryptionFeatureFlag);
    }

    @Override
    public GrokClassifierEntry withVersion(final long newVersion) {
        return new GrokClassifierEntry(this.name,
                this.classification,
                this.grokPattern,
                this.customPatterns,
                this.creationTime,
                this.lastUpdated,
                newVersion,
                this.encryptionFeatureFlag);
    }

    @Override
    public GrokClassifierEntry withEncryptionFeatureFlag(final boolean encryptionFeatureFlag) {
        return new GrokClassifierEntry(this.name,
                this.classification,
                this.grokPattern,
                this.customPatterns,
                this.creationTime,
                this.lastUpdated,
                this.version,
                encryptionFeatureFlag);
    }



    /**
     * After super.equals, this requires the exact same runtime class, so a subclass instance never
     * equals a plain GrokClassifierEntry, and then equal Grok and custom patterns. Short-circuit
     * evaluation means the casts run only after the class check passes. Because of normalization,
     * entries built with Optional.empty() and Optional.of("") compare equal.
     */
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(final Object obj) {
        return super.equals(obj) &&
                obj.getClass() == this.getClass() &&
                this.getGrokPattern().equals(((GrokClassifierEntry)obj).getGrokPattern()) &&
                this.getCustomPatterns().equals(((GrokClassifierEntry)obj).getCustomPatterns());
    }

    /**
     * Returns Optional.empty() only when a value is present and has length zero. For example,
     * Optional.of("") gives Optional.empty(), while Optional.of("a") comes back as the same
     * instance.
     */
    private static Optional<String> processEmptyString(final Optional<String> content){
        return (content.isPresent() && content.get().isEmpty()) ? Optional.empty() : content;
    }
    /**
     * Returns a builder for a Grok classifier entry
     */
    public static GrokClassifierEntryBuilder builder() {
        return new GrokClassifierEntryBuilder();
    }

    /**
     * Prints only the two Grok-specific fields, not the name, dates, version or flag.
     */
    public String toString() {
        return "GrokClassifierEntry(grokPattern=" + this.getGrokPattern() + ", customPatterns=" + this.getCustomPatterns() + ")";
    }

    @NonNull
    public String getGrokPattern() {
        return this.grokPattern;
    }

    @NonNull
    public Optional<String> getCustomPatterns() {
        return this.customPatterns;
    }








    /**
     * Each with... call overwrites one field of this same builder and returns it, so calls chain
     * and later calls replace earlier values.
     */
    public static class GrokClassifierEntryBuilder implements ClassifierEntryBuilder {
       String name = null;
       String classification = null;
       Date creationTime;
       Date lastUpdated;
       String grokPattern;
       Optional<String> customPatterns;
       long version;
       boolean encryptionFeatureFlag;




        /**
         * Starts each field at its unset marker: null for references and -1 for the version. The
         * flag starts false and custom patterns start as Optional.empty(), so those two may be
         * left out entirely.
         */
        public GrokClassifierEntryBuilder() {
            this.classification = null;
            this.creationTime = null;
            this.lastUpdated = null;
            this.grokPattern = null;
            this.customPatterns = Optional.empty();
            this.version = -1L;
            this.encryptionFeatureFlag = false;
        }

        public GrokClassifierEntryBuilder withName(final String name) {
            this.name = name;
            return this;
        }

        public GrokClassifierEntryBuilder withClassification(final String classification) {
            this.classification = classification;
            return this;
        }

        public GrokClassifierEntryBuilder withGrokPattern(final String grokPattern) {
            this.grokPattern = grokPattern;
            return this;
        }

        public  GrokClassifierEntryBuilder withCustomPatterns(final String customPatterns) {
            this.customPatterns = Optional.ofNullable(customPatterns);
            return this;
        }

        public GrokClassifierEntryBuilder withCustomPatterns(final Optional<String> customPatterns) {
            this.customPatterns = customPatterns;
            return this;
        }

        public GrokClassifierEntryBuilder withCreationTime(final Date creationTime) {
            this.creationTime = creationTime;
            return this;
        }

        public GrokClassifierEntryBuilder withLastUpdated(final Date lastUpdated) {
            this.lastUpdated = lastUpdated;
            return this;
        }

        public GrokClassifierEntryBuilder withVersion(final long version) {
            this.version = version;
            return this;
        }

        public GrokClassifierEntryBuilder withEncryptionFeatureFlag(final boolean encryptionFeatureFlag) {
            this.encryptionFeatureFlag = encryptionFeatureFlag;
            return this;
        }

        /**
         * Checks the six required values together and reports any gap with one generic message
         * that does not name the missing field. Custom patterns and the encryption flag are
         * optional. Because -1 marks an unset version, the builder can never produce an entry with
         * version -1; withVersion(-1L) fails exactly like never calling withVersion.
         */
        public GrokClassifierEntry build() throws InvalidInputException {
            if (this.name == null ||
                    this.classification == null ||
                    this.grokPattern == null ||
                    this.creationTime == null ||
                    this.lastUpdated == null ||
                    this.version == -1L) {
                throw new InvalidInputException("Insufficient parameters provided to build " +
                        "GrokClassifierEntry");
            }

            return new GrokClassifierEntry(
                    this.name,
                    this.classification,
                    this.grokPattern,
                    this.customPatterns,
                    this.creationTime,
                    this.lastUpdated,
                    this.version,
                    this.encryptionFeatureFlag);
        }
    }
}
