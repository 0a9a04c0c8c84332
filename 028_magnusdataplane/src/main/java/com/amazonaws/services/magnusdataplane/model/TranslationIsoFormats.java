/*
 * Holds the PIN block format choice for a translation as four optional members, one typed
 * TranslationPinDataIsoFormat1 and three taking any StructuredPojo. The with-methods call the
 * setters and return this, and marshall hands the object to the shared
 * TranslationIsoFormatsMarshaller.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.transform.TranslationIsoFormatsMarshaller;
import java.io.Serializable;
import java.util.Objects;

/**
 * PIN block format choice for a PIN translation. Format 1 has its own shape; formats 0, 3 and 4 take
 * any structure, as no file names their shape.
 */
public class TranslationIsoFormats implements Serializable, Cloneable, StructuredPojo {

    /**
     * Typed only as StructuredPojo, so any marshallable structure can be placed here.
     */
    private StructuredPojo isoFormat0;
    private TranslationPinDataIsoFormat1 isoFormat1;
    private StructuredPojo isoFormat3;
    private StructuredPojo isoFormat4;

    /**
     * Each setter writes only its own field, so setting a second format leaves the first one in
     * place.
     */
    public void setIsoFormat0(StructuredPojo isoFormat0) {
        this.isoFormat0 = isoFormat0;
    }

    public StructuredPojo getIsoFormat0() {
        return this.isoFormat0;
    }

    public TranslationIsoFormats withIsoFormat0(StructuredPojo isoFormat0) {
        setIsoFormat0(isoFormat0);
        return this;
    }

    public void setIsoFormat1(TranslationPinDataIsoFormat1 isoFormat1) {
        this.isoFormat1 = isoFormat1;
    }

    public TranslationPinDataIsoFormat1 getIsoFormat1() {
        return this.isoFormat1;
    }

    public TranslationIsoFormats withIsoFormat1(TranslationPinDataIsoFormat1 isoFormat1) {
        setIsoFormat1(isoFormat1);
        return this;
    }

    public void setIsoFormat3(StructuredPojo isoFormat3) {
        this.isoFormat3 = isoFormat3;
    }

    public StructuredPojo getIsoFormat3() {
        return this.isoFormat3;
    }

    public TranslationIsoFormats withIsoFormat3(StructuredPojo isoFormat3) {
        setIsoFormat3(isoFormat3);
        return this;
    }

    public void setIsoFormat4(StructuredPojo isoFormat4) {
        this.isoFormat4 = isoFormat4;
    }

    public StructuredPojo getIsoFormat4() {
        return this.isoFormat4;
    }

    public TranslationIsoFormats withIsoFormat4(StructuredPojo isoFormat4) {
        setIsoFormat4(isoFormat4);
        return this;
    }

    @Override
    public String toString() {
        // Nested members print through their own toString; with only isoFormat1 set to a new
        // TranslationPinDataIsoFormat1, the text is {IsoFormat0: null, IsoFormat1: {}, IsoFormat3:
        // null, IsoFormat4: null}.
        return "{" + "IsoFormat0: " + isoFormat0
                + ", " + "IsoFormat1: " + isoFormat1
                + ", " + "IsoFormat3: " + isoFormat3
                + ", " + "IsoFormat4: " + isoFormat4 + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof TranslationIsoFormats))
            return false;
        TranslationIsoFormats other = (TranslationIsoFormats) obj;
        // Members are compared with their own equals; TranslationPinDataIsoFormat1 does not
        // override it, so two holders with different format-1 instances are unequal even though
        // both print {}.
        return Objects.equals(isoFormat0, other.isoFormat0)
                && Objects.equals(isoFormat1, other.isoFormat1)
                && Objects.equals(isoFormat3, other.isoFormat3)
                && Objects.equals(isoFormat4, other.isoFormat4);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isoFormat0,
                isoFormat1,
                isoFormat3,
                isoFormat4);
    }

    @Override
    public TranslationIsoFormats clone() {
        try {
            // The copy is shallow: it shares the nested member objects with the original, so a
            // change made to a member through one is seen through the other.
            return (TranslationIsoFormats) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        TranslationIsoFormatsMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
