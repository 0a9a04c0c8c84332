/*
 * Shapes exceptions for customers. It rewrites the service name on Data Catalog exceptions to
 * "AWSGlue" and picks customer-facing error text. The customer-facing wrapper's own message is
 * used first, then the renamed limit-exceeded message, and otherwise the generic internal error
 * text.
 */
package com.amazonaws.services.glue.util;

import com.amazonaws.services.datacatalog.model.AmazonDataCatalogException;
import com.amazonaws.services.datacatalog.model.ResourceNumberLimitExceededException;
import com.amazonaws.services.glue.exceptions.CustomerFacingInternalException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GlueExceptionUtils {

    private static final Logger log = LogManager.getLogger(GlueExceptionUtils.class);

    public static final String GLUE_SERVICE_NAME = "AWSGlue";

    /**
     * Mutates the exception in place and returns the same instance typed as T, so a caller can
     * write throw setServiceNameIfNeeded(e). Other exception types pass through untouched.
     */
    public static <T extends Exception> T setServiceNameIfNeeded(T exception) {
        if (exception instanceof AmazonDataCatalogException) {
            log.info("Encountered exception with ServiceName: {} changing service Name to {}, message: {}", ((AmazonDataCatalogException) exception).getServiceName(), GLUE_SERVICE_NAME, exception.getLocalizedMessage());
            ((AmazonDataCatalogException) exception).setServiceName(GLUE_SERVICE_NAME);
        }
        return exception;
    }

    /**
     * Checks run in order, so a CustomerFacingInternalException's own message wins over the later
     * cases.
     */
    public static String getCustomerFacingErrorMessage(Exception e) {
        if (e instanceof CustomerFacingInternalException) {
            return ((CustomerFacingInternalException) e).getCustomerFacingErrorMessage();
        } else if (e instanceof ResourceNumberLimitExceededException) {
            // The service name is rewritten before reading the message, because an SDK service
            // exception's message includes its service name.
            return setServiceNameIfNeeded(e).getLocalizedMessage();
        } else {
            // Every other exception type yields "Internal Service Exception", which keeps internal
            // details out of the customer's view.
            return CrawlerConstants.DEFAULT_ERROR_MESSAGE;
        }
    }
}
