/*
 * Mutable holder of the settings for one OCR run. These are separate configuration file names for
 * image OCR and for e-text, an e-text mode string, the directory that holds the input files, and
 * the lists of image and PDF file names to process. The instance accessors read and write each
 * field with no checks, so any of them may be null. A static ocrDefaults array sits alongside them
 * and is shared with HOCREngineInput, whose constructors read and replace it.
 */
package com.telrinex.dcma.batch.model;

import java.util.List;

public class HOCRCreationInput {

	private String imageOCRConfigurationFileName;

	private String etextOCRCofigurationFileName;

	private String eTextMode;

	private String ocrInputFilesDirectoryPath;

	private List<String> listOfImagesForOCRing;
	
	private List<String> listOfPDFsForOCRing;

	/**
	 * This value belongs to the class, not to each instance, and starts null. HOCREngineInput's
	 * list-based constructor may replace it with a one-element array. Whether it is non-null
	 * decides if that class's map-based constructor advances the HocrPages counter.
	 */
	private static String[] ocrDefaults;

	public String getImageOCRConfigurationFileName() {
		return imageOCRConfigurationFileName;
	}

	public void setImageOCRConfigurationFileName(final String imageOCRConfigurationFileName) {
		this.imageOCRConfigurationFileName = imageOCRConfigurationFileName;
	}

	public String getEtextOCRCofigurationFileName() {
		return etextOCRCofigurationFileName;
	}

	public void setEtextOCRCofigurationFileName(final String etextOCRCofigurationFileName) {
		this.etextOCRCofigurationFileName = etextOCRCofigurationFileName;
	}

	public String geteTextMode() {
		return eTextMode;
	}

	public void seteTextMode(final String eTextMode) {
		this.eTextMode = eTextMode;
	}

	public String getOcrInputFilesDirectoryPath() {
		return ocrInputFilesDirectoryPath;
	}

	public void setOcrInputFilesDirectoryPath(final String ocrInputFilesDirectoryPath) {
		this.ocrInputFilesDirectoryPath = ocrInputFilesDirectoryPath;
	}

	public List<String> getListOfImagesForOCRing() {
		return listOfImagesForOCRing;
	}

	public void setListOfImagesForOCRing(final List<String> listOfImagesForOCRing) {
		this.listOfImagesForOCRing = listOfImagesForOCRing;
	}

	public List<String> getListOfPDFsForOCRing() {
		return listOfPDFsForOCRing;
	}

	public void setListOfPDFsForOCRing(final List<String> listOfPDFsForOCRing) {
		this.listOfPDFsForOCRing = listOfPDFsForOCRing;
	}

	/**
	 * @param ocrDefaults the ocrDefaults to set
	 */
	public static void setOcrDefaults(String[] ocrDefaults) {
		// Stores the given array reference itself, so later changes the caller makes to its
		// elements show through getOcrDefaults and in HOCREngineInput.
		HOCRCreationInput.ocrDefaults = ocrDefaults;
	}

	/**
	 * @return the ocrDefaults
	 */
	public static String[] getOcrDefaults() {
		return ocrDefaults;
	}

	static {
		String[] ocrDefaults;
		if (HOCRCreationInput.getOcrDefaults() != null) {
			ocrDefaults = new String[3];	
			HOCRCreationInput.setOcrDefaults(ocrDefaults);
		}
	}
}
