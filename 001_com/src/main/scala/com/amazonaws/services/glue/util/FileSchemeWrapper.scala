package com.amazonaws.services.glue.util

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.services.glue.remote.{ExecutionContext, MichiganCredentialProvider, MichiganExecutionContext}
import org.apache.hadoop.conf.Configuration

/**
 * Runs file-system work with the configuration, path scheme and credentials that the execution
 * context asks for. Paths written s3:// or s3n:// are read through S3A when the configuration has
 * no file system of their own for those schemes (as outside EMR); a Lake Formation context adds
 * its table, database and privileges to a copy of the configuration and takes credentials for
 * that table.
 */
class FileSchemeWrapper[T](val executionContext: ExecutionContext) extends Serializable {

  /** The configuration to work with: a copy, holding the Lake Formation keys of the context. */
  private def contextConf(conf: Configuration): Configuration = {
    val copy = new Configuration(conf)
    executionContext match {
      case lf: MichiganExecutionContext if !lf.fromConf =>
        Seq("fs.lakeformation.catalog-id" -> lf.getCatalogId, "fs.lakeformation.dbname" -> lf.database,
          "fs.lakeformation.tablename" -> lf.table, "fs.lakeformation.privilege" -> lf.privileges,
          "fs.lakeformation.op-mode" -> lf.opMode).foreach { case (k, v) => if (v != null) copy.set(k, v) }
      case _ =>
    }
    copy
  }

  private def credentialsProvider: () => AWSCredentialsProvider = executionContext match {
    case lf: MichiganExecutionContext => () => new MichiganCredentialProvider(lf.database, lf.table)
    case _ => () => AWSConnectionUtils.defaultCredentialsProvider
  }

  /** The options with the Lake Formation keys of the configuration added (for writers that take no configuration). */
  def appendConfigToOptions(conf: Configuration, options: Map[String, String]): Map[String, String] = {
    val it = contextConf(conf).iterator()
    var result = options
    while (it.hasNext) {
      val entry = it.next()
      if (entry.getKey.startsWith("fs.lakeformation.")) result += entry.getKey -> entry.getValue
    }
    result
  }

  /** Runs fn with a credentials provider for the context and the context's configuration. */
  def executeWithCredentialsProvider[R](conf: Configuration,
                                        fn: (() => AWSCredentialsProvider, Configuration) => R): R =
    fn(credentialsProvider, contextConf(conf))

  /** Runs fn with the function that qualifies a path's scheme and the context's configuration. */
  def executeWithQualifiedScheme[R](conf: Configuration, fn: (String => String, Configuration) => R): R = {
    val c = contextConf(conf)
    fn(FileSchemeWrapper.qualify(c), c)
  }
}

object FileSchemeWrapper {
  private val s3Schemes = Seq("s3", "s3n")

  /** s3://b/k and s3n://b/k become s3a://b/k unless the configuration names a file system for them. */
  def qualify(conf: Configuration)(path: String): String = {
    val i = path.indexOf("://")
    if (i <= 0) path
    else {
      val scheme = path.substring(0, i).toLowerCase
      if (s3Schemes.contains(scheme) && conf.get(s"fs.$scheme.impl") == null) "s3a" + path.substring(i)
      else path
    }
  }
}
