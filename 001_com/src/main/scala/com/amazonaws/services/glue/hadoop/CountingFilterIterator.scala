package com.amazonaws.services.glue.hadoop

// An iterator that filters elements
// when an element is accepted by the filter, it increases the number of "pass"
// it always increases the number of "total"
private [glue] class CountingFilterIterator[A](
                                         iter: Iterator[A],
                                         p: (A) => Boolean)
  extends scala.collection.AbstractIterator[A] {

  private var nextPass: A = _     // the next pass elem
  private var hasNextPass = false  // if next pass has been retrieved already (but not consumed)
  private var total = 0L         // total number of scanned elements
  private var pass = 0L          // total number of return elements (T : p(T) == true)

  // Repeated calls without next do not advance, because the passed element is held until it is
  // consumed.
  override def hasNext: Boolean = {
    if (!hasNextPass) {
      // Pulls until an element passes or the source ends, and every pulled element counts toward
      // total, rejected ones included.
      while ( {
        if (!iter.hasNext) return false
        else {
          nextPass = iter.next(); total += 1;
          !p(nextPass)
        }
      }) ()
      pass += 1
      hasNextPass = true
    }
    true
  }

  // Past the end, this delegates to an empty iterator, so NoSuchElementException is thrown.
  override def next(): A = {
    if (hasNext) {
      hasNextPass = false
      nextPass
    }
    else Iterator.empty.next()
  }

  def getTotalCount: Long = total
  def getPassCount: Long = pass
  // 3 passes out of 4 scanned gives 0.75, and nothing scanned gives 0 rather than dividing by
  // zero.
  def getPassPercentage: Double = if (total == 0) 0 else (pass.toDouble / total)

}
