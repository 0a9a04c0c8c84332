package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cloudformation.model.ContextNotFoundException;
import com.amazonaws.transform.StandardErrorUnmarshaller;

import org.w3c.dom.Node;

/**
 * Exception unmarshaller for the ContextNotFound error response.
 */
public class ContextNotFoundExceptionUnmarshaller extends
    StandardErrorUnmarshaller {

  public ContextNotFoundExceptionUnmarshaller() {
    super(ContextNotFoundException.class);
  }

  /**
   * Returns null for any other error code, and also when no code is present, so only
   * ContextNotFound nodes are turned into an exception here.
   */
  @Override
  public AmazonServiceException unmarshall(Node node) throws Exception {
    // Bail out if this isn't the right error code that this marshaller
    // understands
    String errorCode = parseErrorCode(node);
    if (errorCode == null || !errorCode.equals("ContextNotFound"))
      return null;

    // The cast holds because the constructor registered ContextNotFoundException as the class to
    // build.
    ContextNotFoundException e = (ContextNotFoundException) super
        .unmarshall(node);

    return e;
  }
}
