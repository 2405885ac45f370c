package com.telrinex.dcma.mail.service;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.exception.DCMAApplicationException;

import java.net.URI;

import javax.mail.Message;

/**
 * <code>EmailConvertor</code> interface provides method to convert one image or document to other type(pdf,tiff,blankPDFDoc).
 * 
 * 
 * 
 */
public interface EmailConvertor {

	/**
	 * This api is used to convert One Image or document (tiff,pdf)to other type(tiff,pdf,blankDoc) format.Source Image(tiff,pdf) from
	 * source Dir is converted and stored in destination dir.
	 * 
	 * @param message{@link Message}
	 * 
	 * @param folderPath{@link String}
	 * 
	 * @throws DCMAApplicationException{@link DCMAApplicationException}
	 */
	void convert(Message message, String folderPath) throws DCMAApplicationException;

	/**
	 * This api is used to convert One Image or document (tiff,pdf)to other type(tiff,pdf,blankDoc) format.Source Image(tiff,pdf) from
	 * source Dir is converted and stored in destination dir.
	 * 
	 * @param message{@link Message}
	 * 
	 * @param folderPath{@link URI}
	 * 
	 * @throws DCMAApplicationException{@link DCMAApplicationException}
	 */
	void convert(Message message, final URI folderPath) throws DCMAApplicationException;

	/**
	 * This api is used to convert One Image or document (tiff,pdf)to other type(tiff,pdf,blankDoc) format.Source Image(tiff,pdf) from
	 * source Dir is converted and stored in destination dir.
	 * 
	 * @param sourceFile{@link String}
	 * @param destDir{@link String}
	 * @param destType{@link FileType}
	 * @throws DCMAApplicationException{@link DCMAApplicationException}
	 */
	void convert(String sourceFile, String destDir, final FileType destType) throws DCMAApplicationException;
}
