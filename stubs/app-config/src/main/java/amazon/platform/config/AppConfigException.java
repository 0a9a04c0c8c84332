package amazon.platform.config;

/** Stand-in for the internal AppConfig library's exception (amazon.platform.config). */
public class AppConfigException extends RuntimeException {
    public AppConfigException(String message) {
        super(message);
    }

    public AppConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
