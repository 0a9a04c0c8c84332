/*
 * Keeps a registry of named feature flags whose state comes from a comma-separated list read once,
 * from a local file or else a classpath resource. Each GlueFeature adds itself to the registry
 * when built, and init sets each flag from the list.
 */
package com.amazonaws.services.glue.util

import scala.collection.mutable
import scala.util.Try

object GlueFeatures {

    private val PATH_IN_EMR = "/usr/lib/glue/etl-features"
    private val FALLBACK_FOR_TESTING = "/etl-features"

    /**
     * This must be declared before any GlueFeature value, because each constructor adds itself
     * here.
     */
    private val allFeatures: mutable.Set[GlueFeature] = mutable.Set()
    /**
     * Any failure while opening or reading either source leaves the set empty, so every flag
     * starts disabled.
     */
    private val features: Set[String] =
        (Try(scala.io.Source.fromFile(PATH_IN_EMR))
            orElse Try(scala.io.Source.fromInputStream(getClass.getResourceAsStream(FALLBACK_FOR_TESTING))))
            .map(source => try source.getLines().flatMap(_.split(',').map(_.trim).filterNot(_.isEmpty)).toSet finally source.close())
            .getOrElse(Set())

    private[glue] def init(): Unit = allFeatures.foreach(_.init())

    case class GlueFeature(string: String) {
        private var enabled: Boolean = false

        allFeatures.add(this)
        protected[glue] def enable(): Unit = enabled = true
        protected[glue] def disable(): Unit = enabled = false
        private[GlueFeatures] def init(): GlueFeature = {
            enabled = features.contains(string)
            this
        }
        def isEnabled(): Boolean = enabled
    }

    val ALL_FORMATS_BOOKMARK: GlueFeature = GlueFeature("ALL_FORMATS_BOOKMARK")

    init()
}
