package com.telrinex.dcma.machinelearning.extraction.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Dlfs implements Serializable {
    
    /** serialVersionUID of type long */
	private static final long serialVersionUID = -5907098464076926874L;

	/** dlf of type List<Dlf> */
	protected List<Dlf> dlf;

	/**
	 * @return the dlf
	 */
	public List<Dlf> getDlf() {
		if (dlf == null) {
			dlf = new ArrayList<Dlf>();
		}
		return dlf;
	}

}
