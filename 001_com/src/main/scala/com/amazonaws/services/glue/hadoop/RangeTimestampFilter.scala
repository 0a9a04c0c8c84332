package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.FileStatus

/**
  * Remove all file status with modified timestamp <= rangeBegin
  * Keep all file status with modified timestamp > rangeEnd
  * Within the range, remove all file status already in elementsInRange
  */
private[glue] class RangeTimestampFilter(rangeBegin: Long, rangeEnd: Long, elementHashesInRange: Set[String]) {
  def filter(fs: FileStatus): Boolean = {
    val t = fs.getModificationTime
    // rangeBegin is excluded and rangeEnd is inclusive. With (100, 200], a file at 100 is dropped,
    // one at 200 is checked against the hashes, and one at 201 is kept.
    if (t <= rangeBegin) { // check time before
      false
    } else if (t <= rangeEnd) {
      !elementHashesInRange.contains(FsHash(fs)) && !elementHashesInRange.contains(FsHashDeprecated(fs))// check time range and element set
    } else { // check time after
      true
    }
  }

  override def toString(): String = {
    s"RangeTimestampFilter(rangeBegin=$rangeBegin, rangeEnd=$rangeEnd, elementsInRange=${elementHashesInRange.size})"
  }
}
