/*
 * Lifecycle states of an entry; their ordinals are the stored integer codes.
 */
package com.ixlebex.lasexplorer.data.find;

public enum TStatusLifecycle {
	DOES_NOT_EXIST, //0
	EXISTS, // 1
	SCANNED, // 2
	CLEANED, // 3
	EDITED,  // 4
	REMOVED, // 5
	OFFLINE, // 6
	CANT_READ, //7
}
