package oi.thekraken.grok.api.exception;

/**
 * Stand-in for the Grok exception in the package the crawler names (oi.thekraken.grok.api); it is a
 * kind of the served library's io.thekraken GrokException, so the adapter may throw it in its place.
 */
public class GrokException extends io.thekraken.grok.api.exception.GrokException {
    public GrokException(String message, Throwable cause) {
        super(message, cause);
    }
}
