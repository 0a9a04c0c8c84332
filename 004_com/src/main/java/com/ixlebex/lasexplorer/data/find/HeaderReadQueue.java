/*
 * Blocking first-in-first-out queue of file entries with a capacity fixed at construction.
 */
package com.ixlebex.lasexplorer.data.find;

import java.util.concurrent.ArrayBlockingQueue;

public class HeaderReadQueue extends ArrayBlockingQueue<DaoEntryFile> {

	private static final long serialVersionUID = -8781242329078725152L;

	public HeaderReadQueue(int capacity) {
		super(capacity);
	}

}
