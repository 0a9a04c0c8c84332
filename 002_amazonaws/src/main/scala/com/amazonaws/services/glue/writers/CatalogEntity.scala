/*
 * Orders catalog entity kinds in reverse of database, table, partition, tableVersion, so ascending
 * sorts put tableVersion first.
 */
package com.amazonaws.services.glue.writers

private[glue] 
case class CatalogEntity(entityType: String) extends Ordered[CatalogEntity] {
  def orderMap: Map[String, Int] = Map(
    "database" -> 0,
    "table" -> 1,
    "partition" -> 2,
    "tableVersion" -> 3
  )
  override def compare(that: CatalogEntity) = orderMap(that.entityType)-orderMap(entityType)
}
