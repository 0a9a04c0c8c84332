/*
 * Runs a Scala object named on the command line through reflection, passing it the full argument
 * array, and reshapes any failure before rethrowing it. On failure it prints one line tagged with
 * ERROR_PREFIX. A generic "Job aborted" message is replaced by the innermost cause, and the stack
 * trace is trimmed after the last frame from the user's class.
 */
package com.amazonaws.services.glue.util

import scala.reflect.runtime.{universe => ru}
import net.sourceforge.argparse4j._

import scala.language.reflectiveCalls
import scala.util.{Failure, Success, Try}
import scala.collection.JavaConverters._

private[glue] object GlueExceptionWrapper extends App {

  val ERROR_PREFIX = "AWS GLUE ERROR|"
  val messagesToReplace = Seq("""Job aborted\.?""".r)

  val parser = ArgumentParsers.newArgumentParser("Scala Wrapper object")
  parser.addArgument("--user-class").required(true)
  /**
   * parseKnownArgs puts unrecognised options into the scratch list instead of failing, so the
   * user's own arguments pass through; argparse4j stores --user-class under "user_class".
   */
  val parsedArgs = parser.parseKnownArgs(args, new java.util.ArrayList[String]()).getAttrs.asScala
  val userClassName = parsedArgs("user_class").toString

  Try {
    // Load the user's object and call its main method with the same arguments
    val runtimeMirror = ru.runtimeMirror(getClass.getClassLoader)
    val userModule = runtimeMirror.staticModule(userClassName)
    val reflectModule = runtimeMirror.reflectModule(userModule)
    // The structural-type call is made through Java reflection, so a missing main surfaces as
    // NoSuchMethodException.
    reflectModule.instance.asInstanceOf[{ def main(args: Array[String]): Unit }].main(args)
  } match {
    case Success(_) =>
    case Failure(exception) =>
      var throwable: Throwable = exception
      // unapplySeq must match the whole message: "Job aborted." matches, but "Job aborted due
      // to..." does not.
      val replace = messagesToReplace.collectFirst { case regex if regex.unapplySeq(throwable.getMessage).nonEmpty => true }
      // For generic messages, report the root cause instead
      if (replace.isDefined) {
        while (throwable.getCause != null) {
          throwable = throwable.getCause
        }
      }
      val message = s"${throwable.getClass.getCanonicalName} ${throwable.getMessage}"
      exception match {
        case _: NoSuchMethodException if exception.getMessage.contains(".main(") =>
          println(s"$ERROR_PREFIX main method missing in class $userClassName message: $message")
          throw throwable
        case _ =>
          println(s"$ERROR_PREFIX $message")
          // Cut the stack trace after the last frame from the user's class
          val userStackIndices = throwable.getStackTrace.zipWithIndex.flatMap { case (traceElement, index) =>
            if (traceElement.getClassName.contains(userClassName)) Some(index) else None
          }
          // If user frames sit at indices 2 and 5, the first 6 frames are kept; with no user
          // frames the whole trace is kept.
          val maxUserStackIndex = if (userStackIndices.isEmpty) throwable.getStackTrace.length else userStackIndices.max + 1
          val newStackTrace = throwable.getStackTrace.slice(0, maxUserStackIndex)
          throwable.setStackTrace(newStackTrace)
          throw throwable
      }
  }
}
