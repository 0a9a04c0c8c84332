/*
 * Wraps a Hadoop Configuration for Java serialization; the transient value is written and rebuilt
 * through Configuration's own write and readFields.
 */
package com.amazonaws.services.glue.hadoop

import java.io.{IOException, ObjectInputStream, ObjectOutputStream}
import org.apache.hadoop.conf.Configuration
import scala.util.control.NonFatal

private[glue] class SerializableConfiguration(@transient var value: Configuration)
  extends Serializable {
  private def writeObject(out: ObjectOutputStream): Unit = {
    out.defaultWriteObject()
    value.write(out)
  }

  private def readObject(in: ObjectInputStream): Unit = {
    try {
      // Starts without default resources, so only the serialized properties are loaded.
      value = new Configuration(false)
      value.readFields(in)
    } catch {
      case e: IOException =>
        throw e
      case NonFatal(t) =>
        throw new IOException(t)
    }
  }
}
