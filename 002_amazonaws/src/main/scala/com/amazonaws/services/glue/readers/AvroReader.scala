package com.amazonaws.services.glue.readers

/**
 * Options for Avro reading; callSite defaults to "not provided" when unset.
 */
case class AvroOption(

                       /** Call site for error messages. */
                       callSite: String = "not provided"
                     ) {
}
