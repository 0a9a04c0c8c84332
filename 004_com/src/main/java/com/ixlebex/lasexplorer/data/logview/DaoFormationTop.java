/*
 * Holds a formation top whose equality, hash and ordering all depend only on its mnemonic,
 * compared without regard to case; the id plays no part in those checks.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;

import java.io.Serializable;
import java.util.Locale;

public class DaoFormationTop implements Serializable, Comparable<DaoFormationTop> {

	private static final long serialVersionUID = -435003451461130843L;

	private final long id;
	private String mnemonic;
	private String description;

	public DaoFormationTop(long id) {
		this.id = id;
	}

	/**
	 * Gives the new top a fresh id from Utilities.getUID and stores a non-null mnemonic; the
	 * id-only constructor leaves the mnemonic null, which getMnemonic then replaces.
	 */
	public DaoFormationTop(String mnemonic) {
		this.id = Utilities.getUID();
		this.mnemonic = Utilities.replaceNull(mnemonic);
	}
	
	public long getId() {
		return this.id;
	}

	public String getMnemonic() {
		return Utilities.replaceNull(this.mnemonic);
	}
	
	public void setMnemonic(String mnemonic) {
		this.mnemonic = mnemonic;
	}

	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DaoFormationTop that = (DaoFormationTop) o;
		// Tops with different ids but mnemonics such as 'Top' and 'TOP' are equal.
		return getMnemonic().equalsIgnoreCase(that.getMnemonic());
	}

	@Override
	public int hashCode() {
		// case-insensitive to stay consistent with equals
		return getMnemonic().toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
	}

	@Override
	public int compareTo(DaoFormationTop that) {
		// A null argument sorts before this top.
		if (that == null) {
			// we are the greater value
			return 1;
		}
		String o1 = this.getMnemonic();
		String o2 = that.getMnemonic();
		return o1.compareToIgnoreCase(o2);
	}

}
