/*
 * Sends each call to an SLF4J logger chosen from the source argument, so callers can pass this, a
 * class or a logger name. Patterns that have arguments go through String.format only when DEBUG is
 * enabled. A pattern with no arguments is logged verbatim, so a '%' in it needs no escaping.
 */
package com.syrerio.dsm.cloud.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Trace of the cloud adapter through SLF4J. The source is an object, a class or a name; messages
 * are String.format patterns. Entry, exit and trace lines are DEBUG, first-failure data (ffdc) is
 * WARN, caught exceptions are DEBUG with their stack.
 */
public final class Log {
	
	private Log() {
	}
	
	/**
	 * Class is tested before the getClass() fallback, which on a Class object would name
	 * java.lang.Class instead of the class itself.
	 */
	private static Logger logger(Object source) {
		if (source instanceof Class) {
			return LoggerFactory.getLogger((Class<?>) source);
		}
		if (source instanceof String) {
			return LoggerFactory.getLogger((String) source);
		}
		return LoggerFactory.getLogger(source.getClass());
	}
	
	private static String format(String message, Object... args) {
		// With no arguments the message is not parsed as a format, so text such as "100%" cannot
		// raise a formatter exception.
		return args.length == 0 ? message : String.format(message, args);
	}
	
	public static void entry(Object source, String method) {
		logger(source).debug("{} entry", method);
	}
	
	public static void entry(Object source, String method, String message, Object... args) {
		Logger logger = logger(source);
		// This guard skips the String.format work when DEBUG is off. The one-argument entry and
		// exit overloads use SLF4J's own {} substitution, which is already deferred.
		if (logger.isDebugEnabled()) {
			logger.debug("{} entry: {}", method, format(message, args));
		}
	}
	
	public static void exit(Object source, String method) {
		logger(source).debug("{} exit", method);
	}
	
	public static void exit(Object source, String method, Object result) {
		logger(source).debug("{} exit: {}", method, result);
	}
	
	public static void exit(Object source, String method, String message, Object... args) {
		Logger logger = logger(source);
		if (logger.isDebugEnabled()) {
			logger.debug("{} exit: {}", method, format(message, args));
		}
	}
	
	public static void trace(Object source, String method, String message, Object... args) {
		Logger logger = logger(source);
		if (logger.isDebugEnabled()) {
			logger.debug("{}: {}", method, format(message, args));
		}
	}
	
	public static void ffdc(Object source, String method, String message) {
		logger(source).warn("{}: {}", method, message);
	}
	
	public static void ffdc(Object source, String method, String message, Throwable t) {
		// The Throwable is passed as the last argument, so SLF4J prints its stack trace after the
		// concatenated message.
		logger(source).warn(method + ": " + message, t);
	}
	
	public static void exception(Object source, String method, Throwable t) {
		logger(source).debug(method + ": caught", t);
	}
}
