package com.telrinex.dcma.core.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class holds the details of multi page files and also the page count file corresponding to each of them.
 */
public class SourceFileDetails implements Serializable {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = -2532860019163382169L;

	/**
	 * This Map holds the file id of a source file as key and a list of file names as value.
	 */
	private Map<Integer, List<String>> sourceFileMapping = new HashMap<Integer, List<String>>();

	/**
	 * This list holds the infomation about file names and page count file name corresponding to each of them.
	 */
	private List<FileDetails> fileDetailsList = new ArrayList<SourceFileDetails.FileDetails>();

	/**
	 * This method returns the instance of sourceFileMapping
	 * 
	 * @return Map of source file mapping.
	 */
	public Map<Integer, List<String>> getSourceFileMapping() {
		return sourceFileMapping;
	}

	/**
	 * This method sets the instance of sourceFileMapping
	 * 
	 * @param sourceFileMapping Map of source file mapping.
	 */
	public void setSourceFileMapping(final Map<Integer, List<String>> sourceFileMapping) {
		this.sourceFileMapping = sourceFileMapping;
	}

	/**
	 * This method adds one more file details to the file details list.
	 * 
	 * @param fileDetails {@link FileDetails}
	 */
	public void addFileDetails(FileDetails fileDetails) {
		this.fileDetailsList.add(fileDetails);
	}

	/**
	 * This method returns the list of multi page file details
	 * 
	 * @return {@link List} of {@link FileDetails}
	 */
	public List<FileDetails> getFileDetails() {
		List<FileDetails> result = new ArrayList<FileDetails>();
		result.addAll(fileDetailsList);
		return result;
	}

	/**
	 * This class holds information of a file along with the fileId, fileName and fileSize
	 */
	public class FileDetails implements Serializable {

		/**
		 * Serial Version UID.
		 */
		private static final long serialVersionUID = 3626973781234215259L;

		/**
		 * Id of the file as per the source file mapping id.
		 */
		private int fileId;

		/**
		 * File name of the multi page file.
		 */
		private String filename;

		/**
		 * File size of corresponding multi page file.
		 */
		private String fileSize;

		/**
		 * This method returns the fileId of the multi page file.
		 * 
		 * @return int - file Id
		 */
		public int getFileId() {
			return fileId;
		}

		/**
		 * This method sets the fileId of the multi page file.
		 * 
		 * @param fileId
		 */
		public void setFileId(int fileId) {
			this.fileId = fileId;
		}

		/**
		 * This method returns the filename of the multi page file.
		 * 
		 * @return {@link String}
		 */
		public String getFilename() {
			return filename;
		}

		/**
		 * This method sets the filename of the multi page file.
		 * 
		 * @param filename {@link String}
		 */
		public void setFilename(String filename) {
			this.filename = filename;
		}

		/**
		 * This method returns the multi page file size.
		 * 
		 * @return {@link String}
		 */
		public String getFileSize() {
			return fileSize;
		}

		/**
		 * This method sets the multi page file size.
		 * 
		 * @param fileSize {@link String}
		 */
		public void setFileSize(String fileSize) {
			this.fileSize = fileSize;
		}
	}

}
