package com.amazonaws.services.cloudformation.model;

/**
 * Container for the parameters of the DeleteResourceType action.
 */
public class DeleteResourceTypeRequest extends com.amazonaws.AmazonWebServiceRequest {
    private String arn;

    public String getArn() {
        return arn;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }
}
