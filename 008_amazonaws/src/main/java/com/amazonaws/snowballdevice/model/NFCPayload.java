package com.amazonaws.snowballdevice.model;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The Payload in the NFC Tag
 *
 */
@Data
@Accessors(chain = true)
public class NFCPayload {
    /**
     * Lombok generates getters and setters returning this; unset fields stay null.
     */
    private String jobId;
    private String jobName;
    private String snowballId;
    private String nfcKey;
}
