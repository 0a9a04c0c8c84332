/*
 * Converts an object to a Base64 string via Java serialization, and back.
 */
package com.amazonaws.services.glue.util

import java.io._
import java.util.Base64

private[glue] object ObjectStringSerDe {
  def encode(obj: Object): String = {
    val baos:ByteArrayOutputStream = new ByteArrayOutputStream()
    val objectOutputStream:ObjectOutputStream = new ObjectOutputStream(baos)
    // obj and everything it references must be Serializable, or writeObject throws.
    objectOutputStream.writeObject(obj)
    new String(Base64.getEncoder.encode(baos.toByteArray))
  }

  def decode[T](s: String): T = {
    val bais = new ByteArrayInputStream(Base64.getDecoder.decode(s.getBytes))
    val objectInputStream = new ObjectInputStream(bais)
    // The cast to T is unchecked, so a mismatch only fails where the result is used.
    objectInputStream.readObject.asInstanceOf[T]
  }
}
