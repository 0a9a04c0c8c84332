/*
 * Carries the outcome of a translate-public-key-for-storage call: the trusted public key, its
 * usage and algorithm as strings, a certificate validation flag and the modes of use. Fields are
 * set through setters or chained with* methods. Usage and algorithm accept either plain text or an
 * enum that is stored as its toString text, so both forms compare alike in equals and hashCode.
 * toString, equals and hashCode read fields through getters and treat null as unset.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;

import java.io.Serializable;

public class TranslatePublicKeyForStorageInternalResult extends AmazonWebServiceResult<ResponseMetadata> implements
        Serializable, Cloneable {
    private String trustedPublicKey;
    /**
     * Stored as a String: setKeyUsage and withKeyUsage(String) take any text, and
     * withKeyUsage(KeyUsage) stores the enum's toString.
     */
    private String keyUsage;
    private String keyAlgorithm;
    /**
     * A boxed Boolean, so null means not set; toString skips it and hashCode counts it as 0.
     */
    private Boolean certificateValidationStatus;
    private KeyModesOfUse keyModesOfUse;

    public void setTrustedPublicKey(String trustedPublicKey) {
        this.trustedPublicKey = trustedPublicKey;
    }

    public String getTrustedPublicKey() {
        return this.trustedPublicKey;
    }

    public TranslatePublicKeyForStorageInternalResult withTrustedPublicKey(String trustedPublicKey) {
        setTrustedPublicKey(trustedPublicKey);
        return this;
    }

    public void setKeyUsage(String keyUsage) {
        this.keyUsage = keyUsage;
    }

    public String getKeyUsage() {
        return this.keyUsage;
    }

    public TranslatePublicKeyForStorageInternalResult withKeyUsage(String keyUsage) {
        setKeyUsage(keyUsage);
        return this;
    }

    /**
     * Writes the field directly instead of through setKeyUsage and calls toString on the argument,
     * so passing null throws NullPointerException instead of clearing the field; setKeyUsage(null)
     * clears it.
     */
    public TranslatePublicKeyForStorageInternalResult withKeyUsage(KeyUsage keyUsage) {
        this.keyUsage = keyUsage.toString();
        return this;
    }

    public void setKeyAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public String getKeyAlgorithm() {
        return this.keyAlgorithm;
    }

    public TranslatePublicKeyForStorageInternalResult withKeyAlgorithm(String keyAlgorithm) {
        setKeyAlgorithm(keyAlgorithm);
        return this;
    }

    /**
     * Like the KeyUsage overload, this stores the enum's toString text, and a null argument throws
     * NullPointerException.
     */
    public TranslatePublicKeyForStorageInternalResult withKeyAlgorithm(KeyAlgorithm keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm.toString();
        return this;
    }

    public void setCertificateValidationStatus(Boolean certificateValidationStatus) {
        this.certificateValidationStatus = certificateValidationStatus;
    }

    public Boolean getCertificateValidationStatus() {
        return this.certificateValidationStatus;
    }

    public TranslatePublicKeyForStorageInternalResult withCertificateValidationStatus(Boolean certificateValidationStatus) {
        setCertificateValidationStatus(certificateValidationStatus);
        return this;
    }

    /**
     * Returns the same boxed value as getCertificateValidationStatus, including null, so unboxing
     * it into a boolean while unset throws NullPointerException.
     */
    public Boolean isCertificateValidationStatus() {
        return this.certificateValidationStatus;
    }

    public void setKeyModesOfUse(KeyModesOfUse keyModesOfUse) {
        this.keyModesOfUse = keyModesOfUse;
    }

    public KeyModesOfUse getKeyModesOfUse() {
        return this.keyModesOfUse;
    }

    public TranslatePublicKeyForStorageInternalResult withKeyModesOfUse(KeyModesOfUse keyModesOfUse) {
        setKeyModesOfUse(keyModesOfUse);
        return this;
    }

    /**
     * Only non-null fields appear, and every one except KeyModesOfUse is followed by a comma, so
     * with only KeyUsage set to abc the output is {KeyUsage: abc,}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getTrustedPublicKey() != null)
            sb.append("TrustedPublicKey: ").append(getTrustedPublicKey()).append(",");
        if (getKeyUsage() != null)
            sb.append("KeyUsage: ").append(getKeyUsage()).append(",");
        if (getKeyAlgorithm() != null)
            sb.append("KeyAlgorithm: ").append(getKeyAlgorithm()).append(",");
        if (getCertificateValidationStatus() != null)
            sb.append("CertificateValidationStatus: ").append(getCertificateValidationStatus()).append(",");
        if (getKeyModesOfUse() != null)
            sb.append("KeyModesOfUse: ").append(getKeyModesOfUse());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Compares field by field: a one-sided null fails the XOR test, and otherwise the non-null
     * values must be equal. Because usage and algorithm are strings, a value set from an enum
     * equals the same text set directly.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof TranslatePublicKeyForStorageInternalResult))
            return false;
        TranslatePublicKeyForStorageInternalResult other = (TranslatePublicKeyForStorageInternalResult) obj;
        if ((other.getTrustedPublicKey() == null ^ getTrustedPublicKey() == null))
            return false;
        if (other.getTrustedPublicKey() != null && !other.getTrustedPublicKey().equals(getTrustedPublicKey()))
            return false;
        if ((other.getKeyUsage() == null ^ getKeyUsage() == null))
            return false;
        if (other.getKeyUsage() != null && !other.getKeyUsage().equals(getKeyUsage()))
            return false;
        if ((other.getKeyAlgorithm() == null ^ getKeyAlgorithm() == null))
            return false;
        if (other.getKeyAlgorithm() != null && !other.getKeyAlgorithm().equals(getKeyAlgorithm()))
            return false;
        if ((other.getCertificateValidationStatus() == null ^ getCertificateValidationStatus() == null))
            return false;
        if (other.getCertificateValidationStatus() != null
                && !other.getCertificateValidationStatus().equals(getCertificateValidationStatus()))
            return false;
        if ((other.getKeyModesOfUse() == null ^ getKeyModesOfUse() == null))
            return false;
        if (other.getKeyModesOfUse() != null && !other.getKeyModesOfUse().equals(getKeyModesOfUse()))
            return false;
        return true;
    }

    /**
     * Uses the same multiply-by-31 fold over the five fields, in the order equals checks them;
     * with every field null the result is 31 to the fifth power, 28629151.
     */
    public int hashCode() {
        int prime = 31;
        int hashCode = 1;
        hashCode = 31 * hashCode + ((getTrustedPublicKey() == null) ? 0 : getTrustedPublicKey().hashCode());
        hashCode = 31 * hashCode + ((getKeyUsage() == null) ? 0 : getKeyUsage().hashCode());
        hashCode = 31 * hashCode + ((getKeyAlgorithm() == null) ? 0 : getKeyAlgorithm().hashCode());
        hashCode = 31 * hashCode
                + ((getCertificateValidationStatus() == null) ? 0 : getCertificateValidationStatus().hashCode());
        hashCode = 31 * hashCode + ((getKeyModesOfUse() == null) ? 0 : getKeyModesOfUse().hashCode());
        return hashCode;
    }

    /**
     * super.clone() declares the checked CloneNotSupportedException, which is rethrown wrapped in
     * an unchecked IllegalStateException so callers need not catch it; the class implements
     * Cloneable.
     */
    public TranslatePublicKeyForStorageInternalResult clone() {
        try {
            return (TranslatePublicKeyForStorageInternalResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(
                    "Got a CloneNotSupportedException from Object.clone() even though we're Cloneable!", e);
        }
    }
}
