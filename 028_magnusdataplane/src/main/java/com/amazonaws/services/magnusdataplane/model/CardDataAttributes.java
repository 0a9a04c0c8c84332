/*
 * Carries seven card-data string values for a request and lets the SDK serialize them. Callers set
 * values through setters or chained with* calls. equals and hashCode are built over every field.
 * toString masks the account number and track data, and marshall delegates to a singleton
 * marshaller.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.transform.CardDataAttributesMarshaller;

import java.io.Serializable;

public class CardDataAttributes implements Serializable, Cloneable, StructuredPojo {
    /**
     * All fields default to null and take any String as given, with no length, digit or
     * date-format check here.
     */
    private String primaryAccountNumber;
    private String panSequenceNumber;
    private String cardExpiryDate;
    private String serviceCode;
    private String unpredictableNumber;
    private String applicationTransactionCounter;
    /**
     * Masked in toString like the account number, but compared and hashed in full by equals and
     * hashCode.
     */
    private String trackData;

    /**
     * Plain assignment that replaces the previous value, null included.
     */
    public void setPrimaryAccountNumber(String primaryAccountNumber) {
        this.primaryAccountNumber = primaryAccountNumber;
    }

    public String getPrimaryAccountNumber() {
        return this.primaryAccountNumber;
    }

    /**
     * Each with* method calls its setter and returns this, so several fields can be filled in one
     * expression, e.g. new CardDataAttributes().withCardExpiryDate("1226").withServiceCode("201").
     */
    public CardDataAttributes withPrimaryAccountNumber(String primaryAccountNumber) {
        setPrimaryAccountNumber(primaryAccountNumber);
        return this;
    }

    public void setPanSequenceNumber(String panSequenceNumber) {
        this.panSequenceNumber = panSequenceNumber;
    }

    public String getPanSequenceNumber() {
        return this.panSequenceNumber;
    }

    public CardDataAttributes withPanSequenceNumber(String panSequenceNumber) {
        setPanSequenceNumber(panSequenceNumber);
        return this;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public String getCardExpiryDate() {
        return this.cardExpiryDate;
    }

    public CardDataAttributes withCardExpiryDate(String cardExpiryDate) {
        setCardExpiryDate(cardExpiryDate);
        return this;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceCode() {
        return this.serviceCode;
    }

    public CardDataAttributes withServiceCode(String serviceCode) {
        setServiceCode(serviceCode);
        return this;
    }

    public void setUnpredictableNumber(String unpredictableNumber) {
        this.unpredictableNumber = unpredictableNumber;
    }

    public String getUnpredictableNumber() {
        return this.unpredictableNumber;
    }

    public CardDataAttributes withUnpredictableNumber(String unpredictableNumber) {
        setUnpredictableNumber(unpredictableNumber);
        return this;
    }

    public void setApplicationTransactionCounter(String applicationTransactionCounter) {
        this.applicationTransactionCounter = applicationTransactionCounter;
    }

    public String getApplicationTransactionCounter() {
        return this.applicationTransactionCounter;
    }

    public CardDataAttributes withApplicationTransactionCounter(String applicationTransactionCounter) {
        setApplicationTransactionCounter(applicationTransactionCounter);
        return this;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public String getTrackData() {
        return this.trackData;
    }

    public CardDataAttributes withTrackData(String trackData) {
        setTrackData(trackData);
        return this;
    }

    /**
     * Non-null fields only, in declaration order, the PAN and the track data (which holds it) redacted. TrackData is the one field
     * written without a trailing comma, so when it is null the text ends ",}", e.g. "{ServiceCode:
     * 201,}".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getPrimaryAccountNumber() != null)
            sb.append("PrimaryAccountNumber: ").append("***Sensitive Data Redacted***").append(",");
        if (getPanSequenceNumber() != null)
            sb.append("PanSequenceNumber: ").append(getPanSequenceNumber()).append(",");
        if (getCardExpiryDate() != null)
            sb.append("CardExpiryDate: ").append(getCardExpiryDate()).append(",");
        if (getServiceCode() != null)
            sb.append("ServiceCode: ").append(getServiceCode()).append(",");
        if (getUnpredictableNumber() != null)
            sb.append("UnpredictableNumber: ").append(getUnpredictableNumber()).append(",");
        if (getApplicationTransactionCounter() != null)
            sb.append("ApplicationTransactionCounter: ").append(getApplicationTransactionCounter()).append(",");
        if (getTrackData() != null)
            sb.append("TrackData: ").append("***Sensitive Data Redacted***");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Field-by-field equality in declaration order, where a null field equals only another null
     * field and non-null fields use String.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Also rejects null, although the earlier null check already returned; any subclass
        // instance passes this test.
        if (!(obj instanceof CardDataAttributes))
            return false;
        CardDataAttributes other = (CardDataAttributes)obj;
        // The XOR of the two null flags is 1 when exactly one object lacks the value, e.g. this
        // "01" versus other null gives 0 ^ 1 = 1, so the result is false.
        if (((other.getPrimaryAccountNumber() == null ? 1 : 0) ^ ((getPrimaryAccountNumber() == null) ? 1 : 0)) != 0)
            return false;
        // After the XOR check both sides are null or both are set, so dereferencing other here is
        // only done for the non-null case.
        if (other.getPrimaryAccountNumber() != null && !other.getPrimaryAccountNumber().equals(getPrimaryAccountNumber()))
            return false;
        if (((other.getPanSequenceNumber() == null ? 1 : 0) ^ ((getPanSequenceNumber() == null) ? 1 : 0)) != 0)
            return false;
        if (other.getPanSequenceNumber() != null && !other.getPanSequenceNumber().equals(getPanSequenceNumber()))
            return false;
        if (((other.getCardExpiryDate() == null ? 1 : 0) ^ ((getCardExpiryDate() == null) ? 1 : 0)) != 0)
            return false;
        if (other.getCardExpiryDate() != null && !other.getCardExpiryDate().equals(getCardExpiryDate()))
            return false;
        if (((other.getServiceCode() == null ? 1 : 0) ^ ((getServiceCode() == null) ? 1 : 0)) != 0)
            return false;
        if (other.getServiceCode() != null && !other.getServiceCode().equals(getServiceCode()))
            return false;
        if (((other.getUnpredictableNumber() == null ? 1 : 0) ^ ((getUnpredictableNumber() == null) ? 1 : 0)) != 0)
            return false;
        if (other.getUnpredictableNumber() != null && !other.getUnpredictableNumber().equals(getUnpredictableNumber()))
            return false;
        if (((other.getApplicationTransactionCounter() == null ? 1 : 0) ^ ((getApplicationTransactionCounter() == null) ? 1 : 0)) != 0)
            return false;
        if (other.getApplicationTransactionCounter() != null && !other.getApplicationTransactionCounter().equals(getApplicationTransactionCounter()))
            return false;
        if (((other.getTrackData() == null ? 1 : 0) ^ ((getTrackData() == null) ? 1 : 0)) != 0)
            return false;
        // Final field's check doubles as the result: true when both are null or the strings match.
        return (other.getTrackData() == null || other.getTrackData().equals(getTrackData()));
    }

    /**
     * Each step computes 31 * running + field hash over the same fields equals uses, keeping equal
     * objects' hashes equal; a null field contributes 0.
     */
    public int hashCode() {
        int prime = 31;
        int hashCode = 1;
        // Worked case: with every field null the value goes 1, 31, 961 … up to 31^7, which
        // overflows int and ends as 1742810335.
        hashCode = 31 * hashCode + ((getPrimaryAccountNumber() == null) ? 0 : getPrimaryAccountNumber().hashCode());
        hashCode = 31 * hashCode + ((getPanSequenceNumber() == null) ? 0 : getPanSequenceNumber().hashCode());
        hashCode = 31 * hashCode + ((getCardExpiryDate() == null) ? 0 : getCardExpiryDate().hashCode());
        hashCode = 31 * hashCode + ((getServiceCode() == null) ? 0 : getServiceCode().hashCode());
        hashCode = 31 * hashCode + ((getUnpredictableNumber() == null) ? 0 : getUnpredictableNumber().hashCode());
        hashCode = 31 * hashCode + ((getApplicationTransactionCounter() == null) ? 0 : getApplicationTransactionCounter().hashCode());
        hashCode = 31 * hashCode + ((getTrackData() == null) ? 0 : getTrackData().hashCode());
        return hashCode;
    }

    /**
     * Shallow copy through Object.clone; the copy shares the immutable String values, and a later
     * setter on either object does not affect the other.
     */
    public CardDataAttributes clone() {
        try {
            return (CardDataAttributes)super.clone();
        } catch (CloneNotSupportedException e) {
            // Should not occur because the class implements Cloneable; it wraps the checked
            // exception so clone needs no throws clause.
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() even though we're Cloneable!", e);
        }
    }

    /**
     * Internal SDK hook that hands this object to the marshaller's shared instance for writing
     * into the request.
     */
    @SdkInternalApi
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        CardDataAttributesMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
