/*
 * A linked hash map that sizes its table from an expected entry count, and that can store or find
 * keys in the bucket of a hash code the caller passes instead of the key's own hash.
 */
package com.amazonaws.services.glue.util

import scala.collection.mutable

@SerialVersionUID(1L)
private[glue] class GlueLinkedHashMap[A, B](capacity: Int) extends mutable.LinkedHashMap[A, B] {

  def this() = this(0)

  /**
   * The new map is presized from this map's current entry count.
   */
  override def empty: GlueLinkedHashMap[A, B] = new GlueLinkedHashMap[A, B](size)

  /**
   * Scales cap up by 1000/750 so that many entries fit under a load factor of 750, then rounds up
   * to a power of two between 64 and 2^30. For example, 100 gives 133, which is smeared to 255 and
   * returns 256, while 0 gives 64.
   */
  private def tableSizeFor(cap: Int) = {
    val MAXIMUM_CAPACITY = 1 << 30
    val capAfterCorrect = (cap.toLong * 1000 / 750).toInt
    var n = capAfterCorrect - 1
    n |= n >>> 1
    n |= n >>> 2
    n |= n >>> 4
    n |= n >>> 8
    n |= n >>> 16
    if (n < 64) 64
    else if (n >= MAXIMUM_CAPACITY) MAXIMUM_CAPACITY
    else n + 1
  }

  override def initialSize: Int = tableSizeFor(capacity)

  override def get(key: A): Option[B] = {
    val h = index(elemHashCode(key))
    var e = table(h).asInstanceOf[Entry]
    while (e != null && !elemEquals(e.key, key)) e = e.next
    if (e == null) None
    else Some(e.value)
  }

  override def put(key: A, value: B): Option[B] = {
    val h = index(elemHashCode(key))
    var e = table(h).asInstanceOf[Entry]
    while (e != null && !elemEquals(e.key, key)) e = e.next
    if (e != null) { val v = e.value; e.value = value; Some(v) }
    else {
      val entry = createNewEntry(key, value)
      entry.next = table(h).asInstanceOf[Entry]
      table(h) = entry
      tableSize += 1
      nnSizeMapAdd(h)
      if (tableSize > threshold)
        resize(2*table.length)
      None
    }
  }

  // Looks up the key in the bucket of the given hash code
  def get(key: A, code: Int): Option[B] = {
    val h = index(code)
    var e = table(h).asInstanceOf[Entry]
    while (e != null && !elemEquals(e.key, key)) e = e.next
    if (e == null) None
    else Some(e.value)
  }

  // Stores the key in the bucket of the given hash code
  def put(key: A, code: Int, value: B): Option[B] = {
    // The bucket comes from code rather than from the key, so the same code must later be passed
    // to get(key, code).
    val h = index(code)
    var e = table(h).asInstanceOf[Entry]
    while (e != null && !elemEquals(e.key, key)) e = e.next
    if (e != null) { val v = e.value; e.value = value; Some(v) }
    else {
      val entry = createNewEntry(key, value)
      entry.next = table(h).asInstanceOf[Entry]
      table(h) = entry
      tableSize += 1
      nnSizeMapAdd(h)
      if (tableSize > threshold)
        resize(2*table.length)
      None
    }
  }

  /**
   * Moves every entry into the bucket of its key's own hash in the new table, prepending so that
   * chain order reverses, and then resets the threshold. With a load factor of 750, a 128-slot
   * table gets a threshold of 96.
   */
  private def resize(newSize: Int) {
    val oldTable = table
    table = new Array[mutable.HashEntry[A, Entry]](newSize)
    nnSizeMapReset(table.length)
    var i = oldTable.length - 1
    while (i >= 0) {
      var o = oldTable(i)
      while (o != null) {
        val e = o.asInstanceOf[Entry]
        val h = index(elemHashCode(e.key))
        val e1 = e.next
        e.next = table(h).asInstanceOf[Entry]
        table(h) = e
        o = e1
        nnSizeMapAdd(h)
      }
      i -= 1
    }
    threshold = ((newSize.toLong * _loadFactor) / 1000).toInt
  }

}
