/*
 * Marker type for the column selectors that hash partitioning takes as its argument.
 */
package com.amazonaws.services.glue.util

private[glue] trait HashArgument
