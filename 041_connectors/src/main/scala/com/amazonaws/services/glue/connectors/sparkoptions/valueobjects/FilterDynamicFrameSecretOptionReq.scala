/*
 * Pairs secret options held as JsonOptions with a Spark class name in one request value.
 */
package com.amazonaws.services.glue.connectors.sparkoptions.valueobjects

import com.amazonaws.services.glue.util.JsonOptions

case class FilterDynamicFrameSecretOptionReq(secretOptions: JsonOptions,
                                             sparkClassName: String){
}
