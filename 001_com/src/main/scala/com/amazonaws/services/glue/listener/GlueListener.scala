/*
 * Marker type for anything GlueListenerManager can register and dispatch events to.
 */
package com.amazonaws.services.glue.listener

private[glue] trait GlueListener
