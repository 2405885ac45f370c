package com.telrinex.dcma.util.shared;

/**
 * Values of a Recostar OCR command (see {@code TelrinexRecostarUtil#getCommands(RecostarCommandParams)}).
 */
public class RecostarCommandParams {

	private final String folderPath;

	private final String rsBatchFilePath;

	private final String outputExtension;

	/**
	 * The number of cores is stored as given; zero or a negative number is not rejected here.
	 */
	private final int numberOfCores;

	private final String licenseFileName;

	/**
	 * The project file and the language licence info are the only values that can change after
	 * construction; both stay null until set.
	 */
	private String projectFile;

	/**
	 * This value is typed Object, so a reader has to cast it to what its setter put in.
	 */
	private Object ocrLanguageLicenseInfo;

	/**
	 * @param folderPath {@link String} the folder of the images
	 * @param rsBatchFilePath {@link String} the file listing the images to read
	 * @param outputExtension {@link String} the extension of the result files
	 * @param numberOfCores int the number of OCR cores to use
	 * @param licenseFileName {@link String} the licence file of the engine
	 */
	public RecostarCommandParams(final String folderPath, final String rsBatchFilePath, final String outputExtension,
			final int numberOfCores, final String licenseFileName) {
		this.folderPath = folderPath;
		this.rsBatchFilePath = rsBatchFilePath;
		this.outputExtension = outputExtension;
		this.numberOfCores = numberOfCores;
		this.licenseFileName = licenseFileName;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public String getRsBatchFilePath() {
		return rsBatchFilePath;
	}

	public String getOutputExtension() {
		return outputExtension;
	}

	public int getNumberOfCores() {
		return numberOfCores;
	}

	public String getLicenseFileName() {
		return licenseFileName;
	}

	public String getProjectFile() {
		return projectFile;
	}

	public void setProjectFile(final String projectFile) {
		this.projectFile = projectFile;
	}

	public Object getOcrLanguageLicenseInfo() {
		return ocrLanguageLicenseInfo;
	}

	public void setOcrLanguageLicenseInfo(final Object ocrLanguageLicenseInfo) {
		this.ocrLanguageLicenseInfo = ocrLanguageLicenseInfo;
	}

	@Override
	public String toString() {
		// The text lists the folder, the batch file, the extension, the cores and the project
		// file. It leaves out the licence file and the language licence info.
		return "RecostarCommandParams [folderPath=" + folderPath + ", rsBatchFilePath=" + rsBatchFilePath + ", outputExtension="
				+ outputExtension + ", numberOfCores=" + numberOfCores + ", projectFile=" + projectFile + "]";
	}
}
