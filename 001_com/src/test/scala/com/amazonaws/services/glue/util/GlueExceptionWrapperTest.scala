/*
 * Runs three small user jobs through GlueExceptionWrapper.main and checks the throwable it
 * rethrows and the "AWS GLUE ERROR|" line it prints. The run helper captures Console output while
 * the wrapper runs and returns it with the throwable. AbortedJob checks that a generic "Job
 * aborted." failure is reported by its cause. FailingJob checks that a job's own exception passes
 * through with a shortened stack, and NoMainJob checks that a missing main method is reported by
 * class name.
 */
package com.amazonaws.services.glue.util

import java.io.{ByteArrayOutputStream, PrintStream}

import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows, assertTrue}
import org.junit.jupiter.api.Test

/** A user job whose Spark action fails with the generic "Job aborted." around the real cause. */
object AbortedJob {
  /**
   * Set by main so the test can see which arguments the wrapper forwarded; as a global, it holds
   * only the last run's arguments.
   */
  var lastArgs: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    lastArgs = args.toSeq
    // The outer message is the generic one, and the cause carries the class and message the test
    // expects to see printed.
    throw new RuntimeException("Job aborted.", new IllegalStateException("disk full"))
  }
}

/** A user job that fails with its own message. */
object FailingJob {
  def main(args: Array[String]): Unit = throw new IllegalArgumentException("bad input path")
}

/** A user object without a main method. */
object NoMainJob

class GlueExceptionWrapperTest {

  private def run(userClass: String): (Throwable, String) = {
    val out = new ByteArrayOutputStream()
    // Console.withOut redirects Scala Console output for the duration of the block; autoflush
    // makes each println reach the buffer at once.
    val thrown = Console.withOut(new PrintStream(out, true)) {
      // Any throwable satisfies assertThrows; each test checks the exact class afterwards.
      assertThrows(classOf[Throwable], () => GlueExceptionWrapper.main(Array("--user-class", userClass, "--JOB_NAME", "j1")))
    }
    (thrown, out.toString)
  }

  @Test
  def reportsRootCauseOfAbortedJob(): Unit = {
    val (thrown, printed) = run("com.amazonaws.services.glue.util.AbortedJob")
    assertEquals(classOf[IllegalStateException], thrown.getClass)
    assertTrue(printed.contains("AWS GLUE ERROR| java.lang.IllegalStateException disk full"), printed)
    // the user job gets every argument, its own included
    assertEquals(Seq("--user-class", "com.amazonaws.services.glue.util.AbortedJob", "--JOB_NAME", "j1"), AbortedJob.lastArgs)
  }

  @Test
  def reportsOwnErrorAndCutsStackAfterUserFrames(): Unit = {
    val (thrown, printed) = run("com.amazonaws.services.glue.util.FailingJob")
    assertEquals(classOf[IllegalArgumentException], thrown.getClass)
    assertTrue(printed.contains("AWS GLUE ERROR| java.lang.IllegalArgumentException bad input path"), printed)
    // Because the last stack frame belongs to FailingJob, the frames below the user's code have
    // been cut from the trace.
    assertTrue(thrown.getStackTrace.last.getClassName.contains("FailingJob"), thrown.getStackTrace.mkString("\n"))
  }

  @Test
  def reportsMissingMain(): Unit = {
    val (thrown, printed) = run("com.amazonaws.services.glue.util.NoMainJob")
    // A missing main surfaces as NoSuchMethodException, and the printed line names the class.
    assertEquals(classOf[NoSuchMethodException], thrown.getClass)
    assertTrue(printed.contains("AWS GLUE ERROR| main method missing in class com.amazonaws.services.glue.util.NoMainJob"), printed)
  }
}
