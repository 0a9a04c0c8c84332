package cn.synoza.services.cloudtrail;

/**
 * The request could not be sent or its answer not be read.
 */
public class ClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
