/*
 * Loads a named Glue security configuration and reduces it to S3 encryption settings plus an
 * optional job bookmark KMS key. Only the first S3 encryption entry is used. When there are no
 * entries, the result is DISABLED with a null key. A failure of the lookup call is rethrown
 * wrapped with the configuration name. The one-argument get builds a Glue client and delegates to
 * the two-argument form.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.AWSGlue
import com.amazonaws.services.glue.model.{ GetSecurityConfigurationRequest, S3EncryptionMode }

import scala.collection.JavaConverters._
import scala.util.{ Failure, Success, Try }

case class SecurityConfig(enableServerSideEncryption: Boolean,
                           kmsKeyId: String,
                           enforceSSL: Boolean,
                           bookmarkKMSKey: Option[String])

object SecurityConfig {

  def get(securityConfigKey: String): SecurityConfig = {
    val glue = AWSConnectionUtils.getGlueClient()
    get(securityConfigKey, glue)
  }

  def get(securityConfigKey: String, glue: AWSGlue): SecurityConfig = {
    Try(glue.getSecurityConfiguration(new GetSecurityConfigurationRequest().withName(securityConfigKey))) match {
      case Success(r) => {
        val encryptionConfig = r.getSecurityConfiguration.getEncryptionConfiguration

        val (mode, key) = Option(encryptionConfig.getS3Encryption).flatMap {
          e => e.asScala.headOption.map { e => (e.getS3EncryptionMode, e.getKmsKeyArn) }
        }.getOrElse((S3EncryptionMode.DISABLED.toString, null))

        // SSE-KMS mode requires a key, so a null or empty key ARN is rejected here.
        if (mode == S3EncryptionMode.SSEKMS.toString && (key == null || key.isEmpty))
          throw new RuntimeException("KMS Key not specified for SSE KMS")

        val bookmarkKmsKeyId = Option(encryptionConfig.getJobBookmarksEncryption)
          .flatMap(x => Option(x.getKmsKeyArn))

        // Encryption counts as enabled for any mode other than DISABLED, and this path always sets
        // enforceSSL to false.
        SecurityConfig(mode != S3EncryptionMode.DISABLED.toString, key, false, bookmarkKmsKeyId)
      }
      case Failure(e) => throw new RuntimeException(s"error while getting security configuration for ${securityConfigKey}", e)
    }
  }
}
