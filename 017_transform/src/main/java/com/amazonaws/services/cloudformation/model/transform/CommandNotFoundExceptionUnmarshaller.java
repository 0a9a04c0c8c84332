package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cloudformation.model.CommandNotFoundException;
import com.amazonaws.transform.StandardErrorUnmarshaller;

import org.w3c.dom.Node;

/**
 * Exception unmarshaller for the CommandNotFound error response.
 */
public class CommandNotFoundExceptionUnmarshaller extends
    StandardErrorUnmarshaller {

  public CommandNotFoundExceptionUnmarshaller() {
    super(CommandNotFoundException.class);
  }

  /**
   * Returns null for any other error code, and also when no code is present, so only
   * CommandNotFound nodes are turned into an exception here.
   */
  @Override
  public AmazonServiceException unmarshall(Node node) throws Exception {
    // Bail out if this isn't the right error code that this marshaller
    // understands
    String errorCode = parseErrorCode(node);
    if (errorCode == null || !errorCode.equals("CommandNotFound"))
      return null;

    // The cast holds because the constructor registered CommandNotFoundException as the class to
    // build.
    CommandNotFoundException e = (CommandNotFoundException) super
        .unmarshall(node);

    return e;
  }
}
