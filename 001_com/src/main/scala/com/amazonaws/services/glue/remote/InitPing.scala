/*
 * Fieldless case class extending InitRemoteTrait, so all instances are equal.
 */
package com.amazonaws.services.glue.remote

case class InitPing() extends InitRemoteTrait
