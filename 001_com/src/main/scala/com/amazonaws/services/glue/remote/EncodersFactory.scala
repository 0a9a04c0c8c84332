package com.amazonaws.services.glue.remote

import com.esotericsoftware.kryo.Kryo
import com.twitter.chill.ScalaKryoInstantiator

/**
 * Kryo is not thread-safe, so each thread lazily gets its own instance.
 */
object EncodersFactory {
  private val kryoThreadLocalDecoder: ThreadLocal[Kryo] = new ThreadLocal[Kryo] {
    override def initialValue: Kryo = {
      (new ScalaKryoInstantiator).newKryo()
    }
  }

  /**
   * Kept apart from the decoder's, so encoding and decoding never share a Kryo.
   */
  private val kryoThreadLocalEncoder: ThreadLocal[Kryo] = new ThreadLocal[Kryo] {
    override def initialValue: Kryo = {
      (new ScalaKryoInstantiator).newKryo()
    }
  }

  def getKryoEncoder() : Kryo = {
    kryoThreadLocalEncoder.get() // create, if it was not created yet for this thread.
  }

  def getKryoDecoder() : Kryo = {
    kryoThreadLocalDecoder.get() // create, if it was not created yet for this thread.
  }

}

class EncodersFactory {
  /**
   * These are defs, not vals: every access builds a new instance.
   */
  def encoder = new KryoEncoder()
  def decoder = new KryoDecoder()
}
