/*
 * Lazily works out an account number from instance metadata, then picks an S3 temp directory for
 * Redshift based on it.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.util.EC2MetadataUtils

import scala.util.Try

private[glue] object DefaultConfiguration {

  /**
   * Takes field 4 of the colon-split ARN; any failure gives "", which selects the fixed fallback
   * directory.
   */
  lazy val accountNo = Try(EC2MetadataUtils.getIAMInstanceProfileInfo().instanceProfileArn.split(":")(4)).getOrElse("")
  lazy val redshiftTempDir = {
    if(accountNo=="") "s3://glue-acceptance-tempdir/"
    else s"s3://aws-glue-tape-user-$accountNo/redshift-tempdir"
  }
}
