/*
 * Carries seven string inputs, each with a setter, a getter and a with-method that returns this
 * for chaining. toString masks the private key and the key material, printing a fixed marker when
 * either is set and null when it is not. equals and hashCode still compare and hash the real
 * values of all seven fields. clone returns the request superclass copy cast to this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;
import java.util.Objects;

/**
 * Request of ExportKeyUnderPublicKeyInternal; the members are the ones its marshaller writes.
 */
public class ExportKeyUnderPublicKeyInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    private String kdhCertificate;
    /**
     * Masked in toString but still part of equals and hashCode.
     */
    private String kdhPrivateKey;
    private String krdCertificateAuthorityTrustedPublicKey;
    private String krdCertificate;
    /**
     * Also masked in toString; like the private key, it still takes part in equality and hashing.
     */
    private String keyMaterial;
    /**
     * Stored as plain text. The enum overload of the with-method stores only the enum's toString
     * form, so a value given either way compares as a string.
     */
    private String tr34KeyBlockFormat;
    private String krdNonce;

    public void setKdhCertificate(String kdhCertificate) {
        this.kdhCertificate = kdhCertificate;
    }

    public String getKdhCertificate() {
        return this.kdhCertificate;
    }

    public ExportKeyUnderPublicKeyInternalRequest withKdhCertificate(String kdhCertificate) {
        setKdhCertificate(kdhCertificate);
        return this;
    }

    public void setKdhPrivateKey(String kdhPrivateKey) {
        this.kdhPrivateKey = kdhPrivateKey;
    }

    public String getKdhPrivateKey() {
        return this.kdhPrivateKey;
    }

    public ExportKeyUnderPublicKeyInternalRequest withKdhPrivateKey(String kdhPrivateKey) {
        setKdhPrivateKey(kdhPrivateKey);
        return this;
    }

    public void setKrdCertificateAuthorityTrustedPublicKey(String krdCertificateAuthorityTrustedPublicKey) {
        this.krdCertificateAuthorityTrustedPublicKey = krdCertificateAuthorityTrustedPublicKey;
    }

    public String getKrdCertificateAuthorityTrustedPublicKey() {
        return this.krdCertificateAuthorityTrustedPublicKey;
    }

    public ExportKeyUnderPublicKeyInternalRequest withKrdCertificateAuthorityTrustedPublicKey(String krdCertificateAuthorityTrustedPublicKey) {
        setKrdCertificateAuthorityTrustedPublicKey(krdCertificateAuthorityTrustedPublicKey);
        return this;
    }

    public void setKrdCertificate(String krdCertificate) {
        this.krdCertificate = krdCertificate;
    }

    public String getKrdCertificate() {
        return this.krdCertificate;
    }

    public ExportKeyUnderPublicKeyInternalRequest withKrdCertificate(String krdCertificate) {
        setKrdCertificate(krdCertificate);
        return this;
    }

    public void setKeyMaterial(String keyMaterial) {
        this.keyMaterial = keyMaterial;
    }

    public String getKeyMaterial() {
        return this.keyMaterial;
    }

    public ExportKeyUnderPublicKeyInternalRequest withKeyMaterial(String keyMaterial) {
        setKeyMaterial(keyMaterial);
        return this;
    }

    public void setTr34KeyBlockFormat(String tr34KeyBlockFormat) {
        this.tr34KeyBlockFormat = tr34KeyBlockFormat;
    }

    public String getTr34KeyBlockFormat() {
        return this.tr34KeyBlockFormat;
    }

    public ExportKeyUnderPublicKeyInternalRequest withTr34KeyBlockFormat(String tr34KeyBlockFormat) {
        setTr34KeyBlockFormat(tr34KeyBlockFormat);
        return this;
    }

    /**
     * Writes the field directly instead of calling setTr34KeyBlockFormat, so an override of that
     * setter is not reached on this path. A null argument throws NullPointerException at the
     * toString call.
     */
    public ExportKeyUnderPublicKeyInternalRequest withTr34KeyBlockFormat(Tr34KeyBlockFormat tr34KeyBlockFormat) {
        this.tr34KeyBlockFormat = tr34KeyBlockFormat.toString();
        return this;
    }

    public void setKrdNonce(String krdNonce) {
        this.krdNonce = krdNonce;
    }

    public String getKrdNonce() {
        return this.krdNonce;
    }

    public ExportKeyUnderPublicKeyInternalRequest withKrdNonce(String krdNonce) {
        setKrdNonce(krdNonce);
        return this;
    }

    @Override
    public String toString() {
        // Redaction tests only for null. An empty private key still prints the marker, while an
        // unset one prints null. The output therefore shows whether each sensitive field is set,
        // but never its content. The certificates, the trusted public key and the nonce are
        // printed as they are.
        return "{" + "KdhCertificate: " + kdhCertificate
                + ", " + "KdhPrivateKey: " + (kdhPrivateKey == null ? null : "***Sensitive Data Redacted***")
                + ", " + "KrdCertificateAuthorityTrustedPublicKey: " + krdCertificateAuthorityTrustedPublicKey
                + ", " + "KrdCertificate: " + krdCertificate
                + ", " + "KeyMaterial: " + (keyMaterial == null ? null : "***Sensitive Data Redacted***")
                + ", " + "Tr34KeyBlockFormat: " + tr34KeyBlockFormat
                + ", " + "KrdNonce: " + krdNonce + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ExportKeyUnderPublicKeyInternalRequest))
            return false;
        ExportKeyUnderPublicKeyInternalRequest other = (ExportKeyUnderPublicKeyInternalRequest) obj;
        // Comparison uses the raw values, including the two fields that toString hides. Two
        // requests that differ only in key material are therefore unequal.
        return Objects.equals(kdhCertificate, other.kdhCertificate)
                && Objects.equals(kdhPrivateKey, other.kdhPrivateKey)
                && Objects.equals(krdCertificateAuthorityTrustedPublicKey, other.krdCertificateAuthorityTrustedPublicKey)
                && Objects.equals(krdCertificate, other.krdCertificate)
                && Objects.equals(keyMaterial, other.keyMaterial)
                && Objects.equals(tr34KeyBlockFormat, other.tr34KeyBlockFormat)
                && Objects.equals(krdNonce, other.krdNonce);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kdhCertificate,
                kdhPrivateKey,
                krdCertificateAuthorityTrustedPublicKey,
                krdCertificate,
                keyMaterial,
                tr34KeyBlockFormat,
                krdNonce);
    }

    @Override
    public ExportKeyUnderPublicKeyInternalRequest clone() {
        // No try block is needed here because the superclass clone throws no checked exception.
        return (ExportKeyUnderPublicKeyInternalRequest) super.clone();
    }
}
