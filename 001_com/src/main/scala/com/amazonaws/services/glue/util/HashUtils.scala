/*
 * Hashes strings with MD5 over their UTF-8 bytes into lowercase hex; leading zeros are dropped, so
 * results may be shorter than 32 characters.
 */
package com.amazonaws.services.glue.util

import java.math.BigInteger
import java.security.MessageDigest

private[glue] object HashUtils {

  // Hash any string into the same format
  def hash(string: String): String = {
    val m: MessageDigest = MessageDigest.getInstance("MD5")
    val b: Array[Byte] = string.getBytes("UTF-8")
    m.update(b, 0, b.length)
    new BigInteger(1, m.digest).toString(16)
  }

}
