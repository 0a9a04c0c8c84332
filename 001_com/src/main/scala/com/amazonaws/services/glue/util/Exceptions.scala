package com.amazonaws.services.glue.util

/** An error that fails one record (or one step) while the job goes on. */
class NonFatalException(msg: String, cause: Throwable = null) extends Exception(msg, cause)

/** An error that stops the job; error handlers always rethrow it. */
class FatalException(msg: String, cause: Throwable = null) extends Exception(msg, cause)

/** A record or schema that a writer cannot write. */
class SchemaException(msg: String, cause: Throwable = null) extends Exception(msg, cause)
