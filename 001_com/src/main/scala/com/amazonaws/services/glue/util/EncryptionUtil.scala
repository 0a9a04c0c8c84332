/*
 * Encrypts and decrypts strings through an AwsCrypto client and KMS master key provider. On
 * encrypt, the securityContext map is bound as the encryption context; on decrypt, that context
 * must be present in the result. KMS invalid-state errors are logged and rethrown unchanged.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.encryptionsdk.AwsCrypto
import com.amazonaws.encryptionsdk.kms.KmsMasterKeyProvider
import com.amazonaws.services.kms.model.KMSInvalidStateException
import scala.collection.JavaConverters._

case class EncryptionUtil(
  cryptoClient: AwsCrypto,
  kmsMasterKeyProvider: KmsMasterKeyProvider,
  securityContext: Map[String, String] = Map()) extends Logging
{
  def encrypt(plainText: String): String = try {
    val encryptionContext = securityContext.asJava
    cryptoClient.encryptString(kmsMasterKeyProvider, plainText, encryptionContext).getResult
  } catch {
    case e: KMSInvalidStateException =>
      log.error("This exception is due to a new feature of External Key Stores (XKS) for KMS. Please refer to wiki page https://wiki.example/kms-xks-impact/ and get support from KMS oncall." + e.getMessage)
      throw e
  }

  def decrypt(cipherText: String): String = try {
    val result = cryptoClient.decryptString(kmsMasterKeyProvider, cipherText)

    val givenContext = result.getEncryptionContext.asScala
    // Each expected key must be present with an equal value. Extra keys in the decrypted context
    // are allowed, and an empty securityContext accepts any ciphertext.
    val containsContext = securityContext.forall { case (k, v) =>
      givenContext.get(k).filter(_ == v).isDefined
    }
    // A context mismatch throws instead of returning the plaintext.
    if (!containsContext) throw new RuntimeException("Invalid security settings")
    result.getResult
  } catch {
    // The exception is logged with its message and then rethrown, so callers still receive the
    // original KMS error.
    case e: KMSInvalidStateException =>
      log.error("This exception is due to a new feature of External Key Stores (XKS) for KMS. Please refer to wiki page https://wiki.example/kms-xks-impact/ and get support from KMS oncall." + e.getMessage)
      throw e
  }
}
