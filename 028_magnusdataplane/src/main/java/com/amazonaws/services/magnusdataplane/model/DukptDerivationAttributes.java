/*
 * Holds three optional string settings and gives them value semantics. Each field has a setter, a
 * getter and a with-method that calls the setter and returns this for chaining. equals, hashCode
 * and toString all read the same three fields. marshall hands the whole object to a single shared
 * marshaller instance, so the serialised form is whatever that marshaller writes.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.transform.DukptDerivationAttributesMarshaller;
import java.io.Serializable;
import java.util.Objects;

/**
 * DUKPT derivation settings: key serial number, derivation type and key variant.
 */
public class DukptDerivationAttributes implements Serializable, Cloneable, StructuredPojo {

    /**
     * A null field means the value was never set; no setter checks or trims its argument, so an
     * empty string is kept exactly as given.
     */
    private String keySerialNumber;
    private String dukptKeyDerivationType;
    private String dukptKeyVariant;

    public void setKeySerialNumber(String keySerialNumber) {
        this.keySerialNumber = keySerialNumber;
    }

    public String getKeySerialNumber() {
        return this.keySerialNumber;
    }

    /**
     * Chaining example: new
     * DukptDerivationAttributes().withKeySerialNumber(a).withDukptKeyVariant(b) leaves
     * dukptKeyDerivationType null.
     */
    public DukptDerivationAttributes withKeySerialNumber(String keySerialNumber) {
        setKeySerialNumber(keySerialNumber);
        return this;
    }

    public void setDukptKeyDerivationType(String dukptKeyDerivationType) {
        this.dukptKeyDerivationType = dukptKeyDerivationType;
    }

    public String getDukptKeyDerivationType() {
        return this.dukptKeyDerivationType;
    }

    public DukptDerivationAttributes withDukptKeyDerivationType(String dukptKeyDerivationType) {
        setDukptKeyDerivationType(dukptKeyDerivationType);
        return this;
    }

    public void setDukptKeyVariant(String dukptKeyVariant) {
        this.dukptKeyVariant = dukptKeyVariant;
    }

    public String getDukptKeyVariant() {
        return this.dukptKeyVariant;
    }

    public DukptDerivationAttributes withDukptKeyVariant(String dukptKeyVariant) {
        setDukptKeyVariant(dukptKeyVariant);
        return this;
    }

    @Override
    public String toString() {
        // Unset fields print as the word null, for example {KeySerialNumber: null,
        // DukptKeyDerivationType: null, DukptKeyVariant: null}.
        return "{" + "KeySerialNumber: " + keySerialNumber
                + ", " + "DukptKeyDerivationType: " + dukptKeyDerivationType
                + ", " + "DukptKeyVariant: " + dukptKeyVariant + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The instanceof test also rejects a null argument, and it lets an instance of a subclass
        // compare equal to this one.
        if (!(obj instanceof DukptDerivationAttributes))
            return false;
        DukptDerivationAttributes other = (DukptDerivationAttributes) obj;
        return Objects.equals(keySerialNumber, other.keySerialNumber)
                && Objects.equals(dukptKeyDerivationType, other.dukptKeyDerivationType)
                && Objects.equals(dukptKeyVariant, other.dukptKeyVariant);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null elements, so hashCode never throws on unset fields and stays
        // consistent with the Objects.equals checks above.
        return Objects.hash(keySerialNumber,
                dukptKeyDerivationType,
                dukptKeyVariant);
    }

    @Override
    public DukptDerivationAttributes clone() {
        try {
            // Object.clone copies the three references field by field; sharing them is harmless
            // because strings are immutable.
            return (DukptDerivationAttributes) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        DukptDerivationAttributesMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
