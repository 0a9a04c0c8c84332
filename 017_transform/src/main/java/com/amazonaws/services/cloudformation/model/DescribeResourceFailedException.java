package com.amazonaws.services.cloudformation.model;

/**
 * Service error: the resource could not be described (error code DescribeResourceFailed).
 */
public class DescribeResourceFailedException extends AmazonCloudFormationException {
    private static final long serialVersionUID = 1L;

    public DescribeResourceFailedException(String message) {
        super(message);
    }
}
