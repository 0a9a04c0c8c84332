/*
 * Member writer for ListAccessKeysRequest, reached through getInstance by its protocol marshaller.
 * It rejects null and writes nothing, so the body carries no members.
 */
package com.amazonaws.services.snowballdevice.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.snowballdevice.model.ListAccessKeysRequest;

/**
 * Writes the members of a request of ListAccessKeys to the JSON body.
 */
@SdkInternalApi
public class ListAccessKeysRequestMarshaller {

    /**
     * Created at class load, so getInstance needs no null check.
     */
    private static final ListAccessKeysRequestMarshaller instance = new ListAccessKeysRequestMarshaller();

    public static ListAccessKeysRequestMarshaller getInstance() {
        return instance;
    }

    public void marshall(ListAccessKeysRequest listAccessKeysRequest, ProtocolMarshaller protocolMarshaller) {
        if (listAccessKeysRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
    }
}
