/*
 * Record-count and schema metrics are modelled as serializable key/value case classes, each metric
 * pairing one key with one value and exposing the pair as a one-entry Map.
 */
package com.amazonaws.services.glue.metrics

import com.amazonaws.services.glue.schema.Schema

private[glue] trait MetricKey extends Serializable

private[glue] trait MetricValue extends Serializable

private[glue] object MetricTypes {

  // Metric type
  abstract class Metric[+A, +B](key: A, value: B)
  case class RecordsMetric(recordsKey: RecordsKey, recordsValue: RecordsValue) extends Metric[RecordsKey, RecordsValue](recordsKey, recordsValue) {
    /**
     * Keys compare by case-class equality, so joining with ++ two such maps whose keys share both
     * string and index keeps only the right-hand count.
     */
    def toMap: Map[RecordsKey, RecordsValue] = Map(recordsKey -> recordsValue)
  }
  case class SchemaMetric(schemaKey: SchemaKey, schemaValue: SchemaValue) extends Metric[SchemaKey, SchemaValue](schemaKey, schemaValue) {
    def toMap: Map[SchemaKey, SchemaValue] = Map(schemaKey -> schemaValue)
  }

  // Key type
  case class RecordsKey(key: String, index: Int = -1) extends MetricKey

  case class SchemaKey(key: String) extends MetricKey

  // Value type
  case class RecordsValue(count: Long) extends MetricValue

  case class SchemaValue(schema: Schema) extends MetricValue

}
