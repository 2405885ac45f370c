package com.telrinex.dcma.da.id;

import java.io.Serializable;

/**
 * Identifier of a batch class, for example "BI1" or "BC1".
 */
public class BatchClassID implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The identifier.
	 */
	private final String id;

	/**
	 * @param id {@link String} the identifier
	 */
	public BatchClassID(final String id) {
		this.id = id;
	}

	/**
	 * @return {@link String} the identifier
	 */
	public String getID() {
		return id;
	}

	@Override
	public String toString() {
		// Returns the bare identifier, or null when the object was built with null.
		return id;
	}

	@Override
	public int hashCode() {
		// A null identifier hashes to 0 and equals only another null identifier, which keeps
		// hashCode consistent with equals.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// A BatchInstanceID with the same text is never equal, because the types differ.
		if (!(obj instanceof BatchClassID)) {
			return false;
		}
		final BatchClassID other = (BatchClassID) obj;
		return id == null ? other.id == null : id.equals(other.id);
	}
}
