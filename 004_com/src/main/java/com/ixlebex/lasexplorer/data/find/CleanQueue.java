package com.ixlebex.lasexplorer.data.find;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Task queue of next 'n' files to process.
 *
 */
public class CleanQueue extends ArrayBlockingQueue<DaoEntryFile> {

	private static final long serialVersionUID = -8781242329078725152L;

	public CleanQueue(int size) {
		// Capacity is fixed: put blocks while size entries are waiting, and a size below 1 is
		// rejected.
		super(size);
	}

}
