package com.telrinex.dcma.mobile.webservice.v2.payloads;

import com.telrinex.dcma.batch.annotation.BatchClassID;
import com.telrinex.dcma.batch.annotation.NotBlank;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * <p>Contains Base64 Input for OCR, Classify and Extract Service<p>
 */
@ApiModel(value = "OcrClassifyExtractBase64_Request")
public class OcrClassifyExtractBase64Input implements IRequestBodyV2 {

	public static final String CONTENT_OF_FILE_ENCODED_IN_BASE64_FORMAT;

	public static final String NAME_OF_FILE_TO_BE_UPLOADED;

	public static final String BATCH_CLASS_IDENTIFIER;

	public static final String BATCH_CLASS_IDENTIFIER_CANNOT_BE_NULL;

	/**
	 * Parameter defines batch class identifier.
	 */
	@ApiModelProperty(value = "BatchClass identifier", required = true, example = "BC0")
	@NotBlank(message = "Batch class identifier cannot be blank")
	@BatchClassID(message = "Batch class identifier is incorrect")
	private String batchClassIdentifier;

	/**
	 * Parameter defines name for file.
	 */
	@ApiModelProperty(value = "Name of file to be uploaded", required = true, example = "input.tif")
	@NotBlank(message = "File name cannot be null")
	private String fileName;

	/**
	 * Parameter defines content for file encoded in Base64 format.
	 */
	@ApiModelProperty(value = "Content of file encoded in Base64 format", required = true, notes = "Content encoded in Base64")
	@NotBlank(message = "File content cannot be null")
	private String fileContent;

	public static boolean enabledFlag;

	static {
		String[] values = new String[4];
		int count = unpack("", 40, values, 0);
		unpack("", 38, values, count);
		CONTENT_OF_FILE_ENCODED_IN_BASE64_FORMAT = values[0];
		BATCH_CLASS_IDENTIFIER = values[1];
		BATCH_CLASS_IDENTIFIER_CANNOT_BE_NULL = values[2];
		NAME_OF_FILE_TO_BE_UPLOADED = values[3];
	}

	/**
	 * Splits a packed string into segments (the first of the given length, each following one prefixed by its length
	 * character), decodes them and stores them into the target starting at the given index.
	 * 
	 * @return the next free index in the target
	 */
	private static int unpack(final String packed, final int firstLength, final String[] target, int index) {
		int position = 0;
		int length = firstLength;
		while (true) {
			target[index++] = decode(packed.substring(position, position + length));
			position += length;
			if (position >= packed.length()) {
				return index;
			}
			length = packed.charAt(position);
			position++;
		}
	}

	private static String decode(final String value) {
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 97;
					break;
				case 1:
					mask = 17;
					break;
				case 2:
					mask = 58;
					break;
				case 3:
					mask = 28;
					break;
				case 4:
					mask = 97;
					break;
				case 5:
					mask = 53;
					break;
				default:
					mask = 75;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * @return the batch class identifier
	 */
	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * @param batchClassIdentifier
	 *            the batch class identifier to set
	 */
	public void setBatchClassIdentifier(final String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

	/**
	 * @return the file content
	 */
	public String getFileContent() {
		return fileContent;
	}

	/**
	 * @param fileContent
	 *            the file content to set
	 */
	public void setFileContent(final String fileContent) {
		this.fileContent = fileContent;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
