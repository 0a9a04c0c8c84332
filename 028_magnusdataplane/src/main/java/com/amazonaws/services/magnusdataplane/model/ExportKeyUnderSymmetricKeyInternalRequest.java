/*
 * Carries two strings, each with a setter, a getter and a chaining with-method. equals, hashCode
 * and toString are all built from both fields, and clone returns the superclass copy cast to this
 * type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;
import java.util.Objects;

/**
 * Request of ExportKeyUnderSymmetricKeyInternal; the members are the ones its marshaller writes.
 */
public class ExportKeyUnderSymmetricKeyInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    private String keyEncryptionKey;
    private String exportKey;

    public void setKeyEncryptionKey(String keyEncryptionKey) {
        this.keyEncryptionKey = keyEncryptionKey;
    }

    public String getKeyEncryptionKey() {
        return this.keyEncryptionKey;
    }

    public ExportKeyUnderSymmetricKeyInternalRequest withKeyEncryptionKey(String keyEncryptionKey) {
        setKeyEncryptionKey(keyEncryptionKey);
        return this;
    }

    public void setExportKey(String exportKey) {
        this.exportKey = exportKey;
    }

    public String getExportKey() {
        return this.exportKey;
    }

    public ExportKeyUnderSymmetricKeyInternalRequest withExportKey(String exportKey) {
        setExportKey(exportKey);
        return this;
    }

    @Override
    public String toString() {
        // Neither field is masked, so both values appear in the text as they are, and unset ones
        // appear as the word null.
        return "{" + "KeyEncryptionKey: " + keyEncryptionKey
                + ", " + "ExportKey: " + exportKey + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ExportKeyUnderSymmetricKeyInternalRequest))
            return false;
        ExportKeyUnderSymmetricKeyInternalRequest other = (ExportKeyUnderSymmetricKeyInternalRequest) obj;
        // Both fields must match under Objects.equals. Two requests with both fields null are
        // equal, and hashCode then agrees because Objects.hash treats nulls alike.
        return Objects.equals(keyEncryptionKey, other.keyEncryptionKey)
                && Objects.equals(exportKey, other.exportKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyEncryptionKey,
                exportKey);
    }

    @Override
    public ExportKeyUnderSymmetricKeyInternalRequest clone() {
        return (ExportKeyUnderSymmetricKeyInternalRequest) super.clone();
    }
}
