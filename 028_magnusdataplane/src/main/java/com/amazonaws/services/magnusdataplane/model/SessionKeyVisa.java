package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.transform.SessionKeyVisaMarshaller;

import java.io.Serializable;

/**
 * <p>
 * Visa session key derivation data: the primary account number (PAN) and the PAN sequence number.
 * </p>
 */
public class SessionKeyVisa implements Serializable, Cloneable, StructuredPojo {

    /**
     * Both fields start as null and the setters do no checks, so null, empty or any other text is
     * stored as given. toString, equals and hashCode all accept null here.
     */
    private String primaryAccountNumber;
    private String panSequenceNumber;

    /**
     * <p>
     * The Visa primary account number (PAN), an unique identifier for a payment credit or debit card that
     * associates the card to a specific account holder.
     * </p>
     *
     * @param primaryAccountNumber
     *        The Visa primary account number (PAN), an unique identifier for a payment credit or debit card
     *        that associates the card to a specific account holder.
     */
    public void setPrimaryAccountNumber(String primaryAccountNumber) {
        this.primaryAccountNumber = primaryAccountNumber;
    }

    /**
     * <p>
     * The Visa primary account number (PAN), an unique identifier for a payment credit or debit card that
     * associates the card to a specific account holder.
     * </p>
     *
     * @return The Visa primary account number (PAN), an unique identifier for a payment credit or debit card
     *         that associates the card to a specific account holder.
     */
    public String getPrimaryAccountNumber() {
        return this.primaryAccountNumber;
    }

    /**
     * <p>
     * The Visa primary account number (PAN), an unique identifier for a payment credit or debit card that
     * associates the card to a specific account holder.
     * </p>
     *
     * @param primaryAccountNumber
     *        The Visa primary account number (PAN), an unique identifier for a payment credit or debit card
     *        that associates the card to a specific account holder.
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public SessionKeyVisa withPrimaryAccountNumber(String primaryAccountNumber) {
        // Goes through the setter, so the plain and fluent forms store the value the same way.
        // Returns this instance rather than a copy, so chained calls all change one object.
        setPrimaryAccountNumber(primaryAccountNumber);
        return this;
    }

    /**
     * <p>
     * The PAN sequence number, which differentiates cards with the same PAN.
     * </p>
     *
     * @param panSequenceNumber
     *        The PAN sequence number, which differentiates cards with the same PAN.
     */
    public void setPanSequenceNumber(String panSequenceNumber) {
        this.panSequenceNumber = panSequenceNumber;
    }

    /**
     * <p>
     * The PAN sequence number, which differentiates cards with the same PAN.
     * </p>
     *
     * @return The PAN sequence number, which differentiates cards with the same PAN.
     */
    public String getPanSequenceNumber() {
        return this.panSequenceNumber;
    }

    /**
     * <p>
     * The PAN sequence number, which differentiates cards with the same PAN.
     * </p>
     *
     * @param panSequenceNumber
     *        The PAN sequence number, which differentiates cards with the same PAN.
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public SessionKeyVisa withPanSequenceNumber(String panSequenceNumber) {
        setPanSequenceNumber(panSequenceNumber);
        return this;
    }

    /**
     * Returns a string representation of this object. This is useful for testing and debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Null fields are left out. Only the PAN entry ends in a comma, so a set PAN with no
        // sequence number prints "{PrimaryAccountNumber: ***Sensitive Data Redacted***,}", and an empty object prints "{}".
        if (getPrimaryAccountNumber() != null)
            sb.append("PrimaryAccountNumber: ").append("***Sensitive Data Redacted***").append(",");
        if (getPanSequenceNumber() != null)
            sb.append("PanSequenceNumber: ").append(getPanSequenceNumber());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // instanceof also accepts subclass instances, so a subclass object can compare equal to
        // this one.
        if (obj instanceof SessionKeyVisa == false)
            return false;
        SessionKeyVisa other = (SessionKeyVisa) obj;
        // The XOR is true when exactly one side is null. That rejects a null/non-null pair before
        // equals() could be called on null. When both are null the pair passes and counts as
        // equal.
        if (other.getPrimaryAccountNumber() == null ^ this.getPrimaryAccountNumber() == null)
            return false;
        if (other.getPrimaryAccountNumber() != null && other.getPrimaryAccountNumber().equals(this.getPrimaryAccountNumber()) == false)
            return false;
        if (other.getPanSequenceNumber() == null ^ this.getPanSequenceNumber() == null)
            return false;
        if (other.getPanSequenceNumber() != null && other.getPanSequenceNumber().equals(this.getPanSequenceNumber()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Each field is folded in as 31 * running value + field hash, with null as 0, so objects
        // equal under equals() get the same hash. With both fields null the result is 31 * (31 * 1
        // + 0) + 0 = 961.
        hashCode = prime * hashCode + ((getPrimaryAccountNumber() == null) ? 0 : getPrimaryAccountNumber().hashCode());
        hashCode = prime * hashCode + ((getPanSequenceNumber() == null) ? 0 : getPanSequenceNumber().hashCode());
        return hashCode;
    }

    @Override
    public SessionKeyVisa clone() {
        try {
            // Object.clone copies the fields shallowly. Sharing the two Strings is enough because
            // Strings are immutable. The catch cannot fire while the class implements Cloneable.
            return (SessionKeyVisa) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }

    /**
     * Delegates to the shared SessionKeyVisaMarshaller instance. The annotation marks this for use
     * inside the SDK, not by callers.
     */
    @SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        SessionKeyVisaMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
