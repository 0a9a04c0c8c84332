package com.amazonaws.services.glue.util

import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows}
import org.junit.jupiter.api.Test

class GlueArgParserTest {

  @Test
  def resolvesJobArguments(): Unit = {
    val args = Array("--JOB_NAME", "nightly", "--input", "s3://in/", "--continuation-option", "continuation-readonly",
      "--TempDir", "s3://tmp/", "--extra", "ignored")
    val resolved = GlueArgParser.getResolvedOptions(args, Array("JOB_NAME", "input"))
    assertEquals("nightly", resolved("JOB_NAME"))
    assertEquals("s3://in/", resolved("input"))
    // the continuation choice maps onto the bookmark choice at the same place
    assertEquals("job-bookmark-pause", resolved("job_bookmark_option"))
    assertEquals("s3://tmp/", resolved("RedshiftTempDir"))
    assertEquals("false", resolved("enable_data_lineage"))
    // no bookmark or continuation option: the default
    assertEquals("job-bookmark-disable",
      GlueArgParser.getResolvedOptions(Array("--JOB_NAME", "j"), Array("JOB_NAME"))("job_bookmark_option"))
  }

  @Test
  def refusesReservedAndInconsistentArguments(): Unit = {
    assertThrows(classOf[RuntimeException], () => GlueArgParser.getResolvedOptions(Array("--JOB_ID", "1"), Array("JOB_ID")))
    // a bookmark range needs job-bookmark-pause, and both of its ends
    assertThrows(classOf[RuntimeException], () => GlueArgParser.getResolvedOptions(
      Array("--job-bookmark-option", "job-bookmark-enable", "--job-bookmark-from", "a", "--job-bookmark-to", "b"), Array()))
    assertThrows(classOf[RuntimeException], () => GlueArgParser.getResolvedOptions(
      Array("--job-bookmark-option", "job-bookmark-pause", "--job-bookmark-from", "a"), Array()))
    // a requested user argument that is missing fails the parse
    assertThrows(classOf[Exception], () => GlueArgParser.getResolvedOptions(Array("--JOB_NAME", "j"), Array("input")))
  }
}
