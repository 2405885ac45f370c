package com.telrinex.dcma.ftp.service;

import com.telrinex.dcma.core.exception.FTPDataDownloadException;
import com.telrinex.dcma.core.exception.FTPDataUploadException;

public interface FTPService {

	/**
	 * Description :This method is used to upload Directory on Remote Server.
	 * 
	 * @param localPathForUpload {@link String}
	 * @param ftpRemoteDirectory {@link String}
	 * @param rightRecursiveDepth int
	 * @throws FTPDataUploadException
	 * 
	 */

	void uploadDirectory(String localPathForUpload, String ftpRemoteDirectory, int rightRecursiveDepth) throws FTPDataUploadException;

	/**
	 * Opposite direction to uploadDirectory with the same depth parameter plus clearDir; failures
	 * surface as FTPDataDownloadException.
	 */
	void downloadDirectory(String localPathForDownload, String ftpRemoteDownloadDirectory, int rightRecursiveDepth, boolean clearDir)
			throws FTPDataDownloadException;

}
