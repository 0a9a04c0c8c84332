/*
 * Empty Hadoop FileStatus subclass with no added fields or behavior.
 */
package com.amazonaws.services.glue.util

import org.apache.hadoop.fs.FileStatus

class SkinnedFileStatus extends FileStatus
