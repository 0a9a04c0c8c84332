/*
 * Fieldless structure that marks ISO format 1 inside TranslationIsoFormats; it prints as {},
 * copies through Object's clone and marshalls by delegating to its shared marshaller.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.transform.TranslationPinDataIsoFormat1Marshaller;
import java.io.Serializable;

/**
 * PIN block ISO format 1 marker; no file names a member, so it carries none.
 */
public class TranslationPinDataIsoFormat1 implements Serializable, Cloneable, StructuredPojo {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public TranslationPinDataIsoFormat1 clone() {
        try {
            // There is no equals override, so a clone is never equal to its source, and
            // comparisons in TranslationIsoFormats see only identity.
            return (TranslationPinDataIsoFormat1) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        TranslationPinDataIsoFormat1Marshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
