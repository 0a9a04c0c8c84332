/*
 * Writes a ResultRow into a JSON body through a ProtocolMarshaller. Its single LIST binding puts
 * the row data into the PAYLOAD under rowData. One eagerly built instance is shared, as the class
 * keeps no per-call state.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.datacatalog.model.ResultRow;

import java.util.List;

/**
 * ResultRowMarshaller
 */
@SdkInternalApi
public class ResultRowMarshaller {

    private static final MarshallingInfo<List> ROWDATA_BINDING = MarshallingInfo.builder(MarshallingType.LIST)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("rowData").build();

    private static final ResultRowMarshaller instance = new ResultRowMarshaller();

    public static ResultRowMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(ResultRow resultRow, ProtocolMarshaller protocolMarshaller) {

        // A null row is rejected with SdkClientException before the protocol marshaller is called.
        if (resultRow == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Any failure while writing the row data is rewrapped as SdkClientException with the
        // original message and cause, so callers see one exception type.
        try {
            protocolMarshaller.marshall(resultRow.getRowData(), ROWDATA_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
