package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.transform.KeyModesOfUseMarshaller;
import java.io.Serializable;

/**
 * Modes of use of a key. The model files hold it as a structure-typed field (enum-typed fields are
 * held as strings there); no file names a member, so it carries none.
 */
public class KeyModesOfUse implements Serializable, Cloneable, StructuredPojo {


    @Override
    public String toString() {
        return "{" + "" + "}";
    }

    @Override
    public KeyModesOfUse clone() {
        try {
            return (KeyModesOfUse) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        KeyModesOfUseMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
