package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Holds the list of DLFs.
 */
public class Dlfs implements Serializable {

	/**
	 * serial UID.
	 */
	private static final long serialVersionUID = -5907098464076926874L;

	/**
	 * Null until first accessed through getDlf; the other methods read the field directly and
	 * treat null as empty.
	 */
	protected List<Dlf> dlf;

	/**
	 * Gets the value of the dlf property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot, creating it if missing. Therefore any modification you make to the returned list will be present inside this object.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDlf().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Dlf }
	 * 
	 * 
	 * @return dlf
	 */
	public List<Dlf> getDlf() {
		if (dlf == null) {
			dlf = new ArrayList<Dlf>();
		}
		return this.dlf;
	}
	
	/**
	 * Rturns the collecctive types to learn.
	 *
	 * @return all learn types of all DLFs
	 */
	public Collection<String> getAllLearnTypes() {
		// A set, so a type shared by several DLFs appears once.
		final Collection<String> allTypes = new HashSet<String>();
		if (null != dlf) {
			for (Dlf learnDlf : dlf) {
				if (null != learnDlf) {
					final Collection<String> dlfLearnTypes = learnDlf.getAllLearnTypes();
					if (null != dlfLearnTypes) {
						allTypes.addAll(dlfLearnTypes);
					}
				}
			}
		}
		return allTypes;
	}
	
	/**
	 * Returns DLF based on name.
	 * @param name {@link String} DLF name
	 * @return {@link Dlf} DLF.
	 */
	public Dlf getDlfByName(String name) {
		Dlf dlf = null;
		if (null != this.dlf) {
			for (Dlf learnDlf : this.dlf) {
				// Compares the name case-insensitively and returns the first match. A DLF with a
				// null name throws here, while a null argument just fails to match.
				if (null != learnDlf && 
						learnDlf.getName().equalsIgnoreCase(name)) {
					dlf = learnDlf;
					break;
				}
			}
		}
		return dlf;
	}

}
