/*
 * Holds the list of file paths that the local file connection extracts from its JSON options.
 */
package com.amazonaws.services.glue.connections

private[glue] case class FileOptions(paths: List[String])
