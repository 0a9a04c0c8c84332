/*
 * Holds a string set and a string-to-string map, both empty by default.
 */
package com.amazonaws.services.glue.connectors.sparkoptions.valueobjects

/**
 * Both fields are vars, so reassigning them changes equality and hash code.
 */
case class ConnectorSparkProccessingContext(var metadataSparkConfigSet: Set[String] = Set(),
                                            var secretMap: Map[String,String] = Map()){
}
