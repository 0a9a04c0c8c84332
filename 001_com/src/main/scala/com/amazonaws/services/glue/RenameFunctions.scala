/*
 * Declares an empty marker trait with no members, mixed into ConsonantsHash.
 */
package com.amazonaws.services.glue

private[glue] trait RenameFunctions
