/*
 * Holds the three inputs of a translate-public-key-for-storage call (key material, modes of use
 * and a root public key) as a mutable request built through setters or chained with* calls. Each
 * with* method delegates to its setter and returns this. toString, equals and hashCode read every
 * field through its getter and treat a null field as unset.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

public class TranslatePublicKeyForStorageInternalRequest extends AmazonWebServiceRequest implements Serializable,
        Cloneable {
    private String keyMaterial;
    private KeyModesOfUse keyModesOfUse;
    private String rootPublicKey;

    public void setKeyMaterial(String keyMaterial) {
        this.keyMaterial = keyMaterial;
    }

    public String getKeyMaterial() {
        return this.keyMaterial;
    }

    /**
     * Returns this after setting, so a request can be built in one expression, such as new
     * TranslatePublicKeyForStorageInternalRequest().withKeyMaterial(a).withRootPublicKey(b).
     */
    public TranslatePublicKeyForStorageInternalRequest withKeyMaterial(String keyMaterial) {
        setKeyMaterial(keyMaterial);
        return this;
    }

    public void setKeyModesOfUse(KeyModesOfUse keyModesOfUse) {
        this.keyModesOfUse = keyModesOfUse;
    }

    public KeyModesOfUse getKeyModesOfUse() {
        return this.keyModesOfUse;
    }

    public TranslatePublicKeyForStorageInternalRequest withKeyModesOfUse(KeyModesOfUse keyModesOfUse) {
        setKeyModesOfUse(keyModesOfUse);
        return this;
    }

    public void setRootPublicKey(String rootPublicKey) {
        this.rootPublicKey = rootPublicKey;
    }

    public String getRootPublicKey() {
        return this.rootPublicKey;
    }

    public TranslatePublicKeyForStorageInternalRequest withRootPublicKey(String rootPublicKey) {
        setRootPublicKey(rootPublicKey);
        return this;
    }

    /**
     * Only non-null fields are appended, and a comma follows each of the first two, so with only
     * KeyMaterial set to abc the output is {KeyMaterial: abc,}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getKeyMaterial() != null)
            sb.append("KeyMaterial: ").append(getKeyMaterial()).append(",");
        if (getKeyModesOfUse() != null)
            sb.append("KeyModesOfUse: ").append(getKeyModesOfUse()).append(",");
        if (getRootPublicKey() != null)
            sb.append("RootPublicKey: ").append(getRootPublicKey());
        sb.append("}");
        return sb.toString();
    }

    /**
     * instanceof admits subclasses. A field matches when both sides are null, or when both are
     * non-null and equal; the XOR test rejects a one-sided null before equals could be called on
     * null.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof TranslatePublicKeyForStorageInternalRequest))
            return false;
        TranslatePublicKeyForStorageInternalRequest other = (TranslatePublicKeyForStorageInternalRequest) obj;
        if ((other.getKeyMaterial() == null ^ getKeyMaterial() == null))
            return false;
        if (other.getKeyMaterial() != null && !other.getKeyMaterial().equals(getKeyMaterial()))
            return false;
        if ((other.getKeyModesOfUse() == null ^ getKeyModesOfUse() == null))
            return false;
        if (other.getKeyModesOfUse() != null && !other.getKeyModesOfUse().equals(getKeyModesOfUse()))
            return false;
        if ((other.getRootPublicKey() == null ^ getRootPublicKey() == null))
            return false;
        if (other.getRootPublicKey() != null && !other.getRootPublicKey().equals(getRootPublicKey()))
            return false;
        return true;
    }

    /**
     * Folds each field's hash into a running value multiplied by 31, with a null field adding 0,
     * so a request with all three fields null hashes to 29791.
     */
    public int hashCode() {
        int prime = 31;
        int hashCode = 1;
        hashCode = 31 * hashCode + ((getKeyMaterial() == null) ? 0 : getKeyMaterial().hashCode());
        hashCode = 31 * hashCode + ((getKeyModesOfUse() == null) ? 0 : getKeyModesOfUse().hashCode());
        hashCode = 31 * hashCode + ((getRootPublicKey() == null) ? 0 : getRootPublicKey().hashCode());
        return hashCode;
    }

    /**
     * super.clone() is called with no try block, so the base request's clone declares no checked
     * exception; the cast narrows its result to this type.
     */
    public TranslatePublicKeyForStorageInternalRequest clone() {
        return (TranslatePublicKeyForStorageInternalRequest) super.clone();
    }
}
