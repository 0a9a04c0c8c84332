package com.amazonaws.services.glue.marketplace.athena;

import com.amazonaws.athena.connector.lambda.data.BlockAllocatorImpl;
import com.amazonaws.athena.connector.lambda.request.FederationRequest;
import com.amazonaws.athena.connector.lambda.serde.ObjectMapperFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Class to wrap the FederationRequest so it can be Java-serialized; the request itself is written as JSON.
 */
final class FederationRequestWrapper implements Serializable{

    /**
     * The request is transient so default serialization skips it; writeObject and readObject carry
     * it separately as JSON.
     */
    public transient FederationRequest request;
    public String connectorType;
    public String handlerPrefix;

    public FederationRequestWrapper() {

    }

    public FederationRequestWrapper(FederationRequest req, String conType, String handlerPath) {
        this.request = req;
        this.connectorType = conType;
        this.handlerPrefix = handlerPath;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        ObjectMapper objectMapper = ObjectMapperFactory.create(new BlockAllocatorImpl());
        // The JSON goes after the default fields, and readObject reads in the same order: the two
        // string fields first, then the request. As a DataOutput, Jackson leaves the object stream open.
        objectMapper.writeValue((java.io.DataOutput) out, this.request);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        ObjectMapper objectMapper = ObjectMapperFactory.create(new BlockAllocatorImpl());
        // The mapper must match the one used in writeObject, or the JSON may not read back.
        this.request = objectMapper.readValue((java.io.DataInput) in, FederationRequest.class);
    }
}
