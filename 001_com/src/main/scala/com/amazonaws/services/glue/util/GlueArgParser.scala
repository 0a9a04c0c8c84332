/*
 * Resolves job-run command-line arguments into a map keyed by option name, with hyphens turned
 * into underscores. GlueOptions lists the options the platform understands, each with optional
 * allowed choices, a default and a reserved flag. initParser rejects reserved names the caller
 * asks for, registers every known option, and adds each other requested option as required.
 * getResolvedOptions builds that parser, parses while ignoring unrecognised arguments, then
 * reconciles entries: it mirrors temp directories, defaults lineage, maps continuation onto
 * bookmarks and validates bookmark ranges.
 */
package com.amazonaws.services.glue.util

import net.sourceforge.argparse4j.inf.ArgumentParser

import java.util.ArrayList
import java.util.HashMap

import scala.collection.JavaConverters._
import scala.collection.mutable
import scala.language.implicitConversions

private object GlueOptions extends Enumeration {
  /**
   * reserved defaults to true, so callers may request only the options declared with reserved =
   * false.
   */
  protected case class OptVal(optName: String,
                              choices: Seq[String] = Nil,
                              required: Boolean = false,
                              reserved: Boolean = true,
                              default: Option[String] = None) extends Val() {
    def optString: String = "--" + optName
    /**
     * Matches the key under which the parser stores results, so job-bookmark-option is looked up
     * as job_bookmark_option.
     */
    def optKey: String = optName.replace("-", "_")
  }
  /**
   * Lets GlueOptions.values be used as OptVal without casts; every member here is built as an
   * OptVal.
   */
  implicit def valueToGlueOptVal(x: Value): OptVal = x.asInstanceOf[OptVal]

  val ContinuationOption: OptVal = OptVal("continuation-option", List(
    "continuation-enabled", "continuation-readonly", "continuation-ignore"))

  val JobBookmarkOption: OptVal = OptVal("job-bookmark-option", List(
    "job-bookmark-enable", "job-bookmark-pause", "job-bookmark-disable"),
    default = Some("job-bookmark-disable"))

  val JobBookmarkFromOption: OptVal = OptVal("job-bookmark-from")
  val JobBookmarkToOption: OptVal = OptVal("job-bookmark-to")
  val JobIdOption: OptVal = OptVal("JOB_ID")
  val JobNameOption: OptVal = OptVal("JOB_NAME", reserved = false)
  val JobRunIdOption: OptVal = OptVal("JOB_RUN_ID")
  val EncryptionTypeOption: OptVal = OptVal("encryption-type", List("sse-s3"))
  val RedshiftTempDirOption: OptVal = OptVal("RedshiftTempDir", reserved = false)
  val TempDir: OptVal = OptVal("TempDir", reserved = false)
  val SecurityConfOption: OptVal = OptVal("SECURITY_CONFIGURATION")
  val EnableDataLineage: OptVal = OptVal("enable-data-lineage")
}

object GlueArgParser {
  def initParser(userOptionsSet: mutable.Set[String]): ArgumentParser = {
    import net.sourceforge.argparse4j.ArgumentParsers

    val parser: ArgumentParser = ArgumentParsers.newArgumentParser("Parsing Glue Job Run arguments", true);

    // Reserved options may not be requested by the user
    val reservedOptsInUserArgs = GlueOptions.values.flatMap(opt =>
      (userOptionsSet.contains(opt.optName) && opt.reserved) match {
        case true => List(opt.optName)
        case false => Nil
      }).toList
    if (reservedOptsInUserArgs.nonEmpty) {
      throw new RuntimeException("Using reserved arguments " + reservedOptsInUserArgs.mkString(", "))
    }

    // Known options are registered without a default, so an absent one is left as a null entry in
    // the parsed attributes.
    for (opt <- GlueOptions.values) {
      if (opt.choices.nonEmpty) {
        parser.addArgument(opt.optString)
          .choices(opt.choices: _*)
          .required(opt.required)
      } else {
        parser.addArgument(opt.optString)
          .required(opt.required)
      }
    }
    val glueOptions = (for (opt <- GlueOptions.values) yield opt.optName).toList

    // Requested names already known, such as JOB_NAME, are skipped so they are not registered
    // twice; any other requested name must appear in args.
    for (opt <- userOptionsSet.filterNot(glueOptions.contains))
      parser.addArgument("--" + opt)
        .required(true)

    parser
  }

  def getResolvedOptions(args: Array[String], options: Array[String]): Map[String, String] = {
    val parser: ArgumentParser = initParser(mutable.Set(options: _*))
    // Unrecognised arguments go into the throwaway list instead of failing the parse.
    val parsed: HashMap[String, String] = parser.parseKnownArgs(args, new ArrayList[String]()).getAttrs.asInstanceOf[HashMap[String, String]]

    val redshiftTempDirOptKey = GlueOptions.RedshiftTempDirOption.optKey
    val tempDirOptKey = GlueOptions.TempDir.optKey
    // When both directories are given, RedshiftTempDir wins and overwrites TempDir.
    if (parsed.containsKey(redshiftTempDirOptKey) && parsed.get(redshiftTempDirOptKey) != null) {
        parsed.put(tempDirOptKey, parsed.get(redshiftTempDirOptKey))
    } else if (parsed.containsKey(tempDirOptKey) && parsed.get(tempDirOptKey) != null) {
        parsed.put(redshiftTempDirOptKey, parsed.get(tempDirOptKey))
    }

    val lineageOptKey = GlueOptions.EnableDataLineage.optKey
    if (parsed.containsKey(lineageOptKey) && parsed.get(lineageOptKey) != null) {
      parsed.put(lineageOptKey, parsed.get(lineageOptKey))
    } else {
      parsed.put(lineageOptKey, "false")
    }

    val continuationOptKey = GlueOptions.ContinuationOption.optKey
    val jobBookmarkOptKey = GlueOptions.JobBookmarkOption.optKey
    // The continuation entry is always removed from the result, so only the bookmark key survives.
    var bookmarkValue = parsed.remove(continuationOptKey)
    // An explicit bookmark option takes precedence, and the continuation value is used only when
    // the bookmark option is absent.
    if (!(parsed.containsKey(jobBookmarkOptKey) && parsed.get(jobBookmarkOptKey) != null)) {
      if (bookmarkValue == null) {
        bookmarkValue = GlueOptions.JobBookmarkOption.default.getOrElse(
          throw new RuntimeException("Default not defined for " + jobBookmarkOptKey))
      } else {
        // Continuation choices map positionally onto job bookmark choices
        val optionIndex = GlueOptions.ContinuationOption.choices.indexOf(bookmarkValue)
        // For example, continuation-readonly sits at index 1 and becomes job-bookmark-pause.
        bookmarkValue = GlueOptions.JobBookmarkOption.choices(optionIndex)
      }
      parsed.put(jobBookmarkOptKey, bookmarkValue)
    }

    // This runs after the bookmark key is resolved, so a range given without any bookmark option
    // falls back to job-bookmark-disable and is rejected.
    if ((parsed.get(GlueOptions.JobBookmarkToOption.optKey) != null || parsed.get(GlueOptions.JobBookmarkFromOption.optKey) != null)
      && parsed.get(GlueOptions.JobBookmarkOption.optKey) != "job-bookmark-pause")
        throw new RuntimeException(GlueOptions.JobBookmarkFromOption.optName + " / " + GlueOptions.JobBookmarkToOption.optName + " can only be used with job-bookmark-pause")

    // Exclusive or: this fails when exactly one end of the range is supplied.
    if((parsed.get(GlueOptions.JobBookmarkToOption.optKey) != null) ^ (parsed.get(GlueOptions.JobBookmarkFromOption.optKey) != null))
      throw new RuntimeException("Both " + GlueOptions.JobBookmarkFromOption.optName + " and " + GlueOptions.JobBookmarkToOption.optName + " need to be specified")

    // Absent optional arguments stay in the map with null values.
    return Map(parsed.asScala.toList: _*)
  }
}
