/*
 * Request holding four string fields, each with a setter, a getter and a with-method that returns
 * this for chaining; two fields can also be set from enum constants, which are stored as strings.
 * toString masks both key materials, and equals and hashCode compare all four fields by value.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;
import java.util.Objects;

/**
 * Request of TranslateKeyUnderSymmetricKeyInternal; the members are the ones its marshaller writes.
 */
public class TranslateKeyUnderSymmetricKeyInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    /**
     * Both key-material fields appear in toString only as a redaction marker or as null.
     */
    private String wrappingKeyMaterial;
    private String wrappedKeyMaterial;
    private String wrappedKeyClass;
    private String keyCheckValueAlgorithm;

    public void setWrappingKeyMaterial(String wrappingKeyMaterial) {
        this.wrappingKeyMaterial = wrappingKeyMaterial;
    }

    public String getWrappingKeyMaterial() {
        return this.wrappingKeyMaterial;
    }

    public TranslateKeyUnderSymmetricKeyInternalRequest withWrappingKeyMaterial(String wrappingKeyMaterial) {
        setWrappingKeyMaterial(wrappingKeyMaterial);
        return this;
    }

    public void setWrappedKeyMaterial(String wrappedKeyMaterial) {
        this.wrappedKeyMaterial = wrappedKeyMaterial;
    }

    public String getWrappedKeyMaterial() {
        return this.wrappedKeyMaterial;
    }

    public TranslateKeyUnderSymmetricKeyInternalRequest withWrappedKeyMaterial(String wrappedKeyMaterial) {
        setWrappedKeyMaterial(wrappedKeyMaterial);
        return this;
    }

    public void setWrappedKeyClass(String wrappedKeyClass) {
        this.wrappedKeyClass = wrappedKeyClass;
    }

    public String getWrappedKeyClass() {
        return this.wrappedKeyClass;
    }

    public TranslateKeyUnderSymmetricKeyInternalRequest withWrappedKeyClass(String wrappedKeyClass) {
        setWrappedKeyClass(wrappedKeyClass);
        return this;
    }

    /**
     * Stores the constant's toString() rather than the enum, so getters and equals keep working on
     * strings; a null argument throws NullPointerException, whereas the String overload accepts
     * null.
     */
    public TranslateKeyUnderSymmetricKeyInternalRequest withWrappedKeyClass(KeyClass wrappedKeyClass) {
        this.wrappedKeyClass = wrappedKeyClass.toString();
        return this;
    }

    public void setKeyCheckValueAlgorithm(String keyCheckValueAlgorithm) {
        this.keyCheckValueAlgorithm = keyCheckValueAlgorithm;
    }

    public String getKeyCheckValueAlgorithm() {
        return this.keyCheckValueAlgorithm;
    }

    public TranslateKeyUnderSymmetricKeyInternalRequest withKeyCheckValueAlgorithm(String keyCheckValueAlgorithm) {
        setKeyCheckValueAlgorithm(keyCheckValueAlgorithm);
        return this;
    }

    /**
     * Like the KeyClass overload, the constant is converted by toString() and assigned directly,
     * without going through setKeyCheckValueAlgorithm.
     */
    public TranslateKeyUnderSymmetricKeyInternalRequest withKeyCheckValueAlgorithm(KeyCheckValueAlgorithm keyCheckValueAlgorithm) {
        this.keyCheckValueAlgorithm = keyCheckValueAlgorithm.toString();
        return this;
    }

    @Override
    public String toString() {
        // Non-null key material prints as the marker, null as null; with only wrappingKeyMaterial
        // set the output is {WrappingKeyMaterial: ***Sensitive Data Redacted***,
        // WrappedKeyMaterial: null, WrappedKeyClass: null, KeyCheckValueAlgorithm: null}.
        return "{" + "WrappingKeyMaterial: " + (wrappingKeyMaterial == null ? null : "***Sensitive Data Redacted***")
                + ", " + "WrappedKeyMaterial: " + (wrappedKeyMaterial == null ? null : "***Sensitive Data Redacted***")
                + ", " + "WrappedKeyClass: " + wrappedKeyClass
                + ", " + "KeyCheckValueAlgorithm: " + keyCheckValueAlgorithm + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof TranslateKeyUnderSymmetricKeyInternalRequest))
            return false;
        TranslateKeyUnderSymmetricKeyInternalRequest other = (TranslateKeyUnderSymmetricKeyInternalRequest) obj;
        // Objects.equals treats two nulls as equal, so two freshly built requests are equal;
        // fields inherited from AmazonWebServiceRequest play no part.
        return Objects.equals(wrappingKeyMaterial, other.wrappingKeyMaterial)
                && Objects.equals(wrappedKeyMaterial, other.wrappedKeyMaterial)
                && Objects.equals(wrappedKeyClass, other.wrappedKeyClass)
                && Objects.equals(keyCheckValueAlgorithm, other.keyCheckValueAlgorithm);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two consistent; with
        // every field null, Objects.hash gives 31^4 = 923521.
        return Objects.hash(wrappingKeyMaterial,
                wrappedKeyMaterial,
                wrappedKeyClass,
                keyCheckValueAlgorithm);
    }

    @Override
    public TranslateKeyUnderSymmetricKeyInternalRequest clone() {
        // Unlike in the result classes, no try is needed, because the superclass clone called here
        // declares no checked exception.
        return (TranslateKeyUnderSymmetricKeyInternalRequest) super.clone();
    }
}
