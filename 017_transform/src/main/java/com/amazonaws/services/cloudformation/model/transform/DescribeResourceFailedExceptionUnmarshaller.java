package com.amazonaws.services.cloudformation.model.transform;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.cloudformation.model.DescribeResourceFailedException;
import com.amazonaws.transform.StandardErrorUnmarshaller;

import org.w3c.dom.Node;

/**
 * Exception unmarshaller for the DescribeResourceFailed error response.
 */
public class DescribeResourceFailedExceptionUnmarshaller extends
    StandardErrorUnmarshaller {

  public DescribeResourceFailedExceptionUnmarshaller() {
    super(DescribeResourceFailedException.class);
  }

  /**
   * Returns null for any other error code, and also when no code is present, so only
   * DescribeResourceFailed nodes are turned into an exception here.
   */
  @Override
  public AmazonServiceException unmarshall(Node node) throws Exception {
    // Bail out if this isn't the right error code that this marshaller
    // understands
    String errorCode = parseErrorCode(node);
    if (errorCode == null || !errorCode.equals("DescribeResourceFailed"))
      return null;

    // The cast holds because the constructor registered DescribeResourceFailedException as the
    // class to build.
    DescribeResourceFailedException e = (DescribeResourceFailedException) super
        .unmarshall(node);

    return e;
  }
}
