/*
 * Declares an empty class with no constructor parameters, fields or methods.
 */
package com.amazonaws.services.glue.remote

class RemoteCredentailsProvider
