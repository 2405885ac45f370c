package com.telrinex.dcma.machinelearning.extraction.model.learning;

/**
 * The anchor learning of the KV extraction learning model: the SDK's anchor learning, with the shared counter the learning model
 * classes of this package keep.
 * 
 */
public class AnchorLearning extends com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning {

	/** serialVersionUID of type long */
	private static final long serialVersionUID = 1L;

	/** Shared counter */
	public static int anchorCounter;
}
