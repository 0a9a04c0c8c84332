/*
 * Turns an UpdateJobBookmarkRequest into a protocol payload by passing each of its five fields to
 * a ProtocolMarshaller, paired with a static binding that names its payload member. Callers get
 * the shared instance from getInstance and call marshall once per request. The class keeps no
 * per-request state, so one instance serves every call.
 */
package com.amazonaws.services.glue.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.services.glue.model.UpdateJobBookmarkRequest;

/**
 * UpdateJobBookmarkRequest Marshaller
 */

@SdkInternalApi
public class UpdateJobBookmarkRequestMarshaller {

    /**
     * Each binding fixes the field's wire type and the member name it is written under in the
     * request body, so renaming one changes the payload the service receives.
     */
    private static final MarshallingInfo<String> JOBNAME_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("JobName").build();
    private static final MarshallingInfo<String> JOBBOOKMARK_BINDING = MarshallingInfo.builder(MarshallingType.STRING).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("JobBookmark").build();
    private static final MarshallingInfo<Integer> CURRENTVERSION_BINDING = MarshallingInfo.builder(MarshallingType.INTEGER).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("CurrentVersion").build();
    private static final MarshallingInfo<Boolean> INCREMENTRUN_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("IncrementRun").build();
    private static final MarshallingInfo<Boolean> INCREMENTATTEMPT_BINDING = MarshallingInfo.builder(MarshallingType.BOOLEAN).marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName("IncrementAttempt").build();

    /**
     * Created eagerly and never replaced, so getInstance always returns this same object.
     */
    private static final UpdateJobBookmarkRequestMarshaller instance = new UpdateJobBookmarkRequestMarshaller();

    public static UpdateJobBookmarkRequestMarshaller getInstance() {
        return instance;
    }

    /**
     * Marshall the given parameter object.
     */
    public void marshall(UpdateJobBookmarkRequest updateJobBookmarkRequest, ProtocolMarshaller protocolMarshaller) {

        // A null request fails at once with its own message instead of reaching the getters below.
        if (updateJobBookmarkRequest == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }

        // Any exception from a getter or from the protocol marshaller is rewrapped as
        // SdkClientException with the original as its cause, so callers see a single exception
        // type.
        try {
            protocolMarshaller.marshall(updateJobBookmarkRequest.getJobName(), JOBNAME_BINDING);
            protocolMarshaller.marshall(updateJobBookmarkRequest.getJobBookmark(), JOBBOOKMARK_BINDING);
            protocolMarshaller.marshall(updateJobBookmarkRequest.getCurrentVersion(), CURRENTVERSION_BINDING);
            protocolMarshaller.marshall(updateJobBookmarkRequest.getIncrementRun(), INCREMENTRUN_BINDING);
            protocolMarshaller.marshall(updateJobBookmarkRequest.getIncrementAttempt(), INCREMENTATTEMPT_BINDING);
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

}
