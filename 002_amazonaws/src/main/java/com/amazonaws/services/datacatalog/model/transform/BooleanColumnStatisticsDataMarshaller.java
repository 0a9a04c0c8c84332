/*
 * Writes the three long counts of a BooleanColumnStatisticsData object into a JSON request payload
 * through a ProtocolMarshaller. The static bindings fix the type and payload key of each value.
 * One shared instance is reached through getInstance, and marshall pushes the counts in a fixed
 * order: trues, then falses, then nulls.
 */
package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.datacatalog.model.BooleanColumnStatisticsData;

@SdkInternalApi
public class BooleanColumnStatisticsDataMarshaller {

    /**
     * Binds the count of true values as a long under the payload key numberOfTrues. The two
     * bindings below follow the same pattern with their own lower-camel keys.
     */
    private static final MarshallingInfo<Long> NUMBEROFTRUES_BINDING = MarshallingInfo.builder(MarshallingType.LONG)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("numberOfTrues").build();
    private static final MarshallingInfo<Long> NUMBEROFFALSES_BINDING = MarshallingInfo.builder(MarshallingType.LONG)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("numberOfFalses").build();
    private static final MarshallingInfo<Long> NUMBEROFNULLS_BINDING = MarshallingInfo.builder(MarshallingType.LONG)
            .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("numberOfNulls").build();

    /**
     * Built eagerly when the class loads. The class keeps only static final bindings and no
     * per-call state, so this single object serves every caller.
     */
    private static final BooleanColumnStatisticsDataMarshaller instance = new BooleanColumnStatisticsDataMarshaller();

    public static BooleanColumnStatisticsDataMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(BooleanColumnStatisticsData booleanColumnStatisticsData, ProtocolMarshaller protocolMarshaller) {

        // A null object fails at once instead of producing an empty payload.
        if (booleanColumnStatisticsData == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        try {
            // The getter results go straight to the protocol marshaller, which decides how each
            // value appears in the output.
            protocolMarshaller.marshall(booleanColumnStatisticsData.getNumberOfTrues(), NUMBEROFTRUES_BINDING);
            protocolMarshaller.marshall(booleanColumnStatisticsData.getNumberOfFalses(), NUMBEROFFALSES_BINDING);
            protocolMarshaller.marshall(booleanColumnStatisticsData.getNumberOfNulls(), NUMBEROFNULLS_BINDING);
        } catch (Exception e) {
            // Any failure from the protocol marshaller is rethrown as an SdkClientException whose
            // message carries the cause's message, and the original exception is kept as the
            // cause.
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
