package com.telrinex.dcma.sdk.textanalyzer.util;

import java.io.File;

import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

/**
 * Class extending DomSource providing the extra information of the origin file.
 */
public class FileDOMSource extends DOMSource {

	/**
	 * {@link File} source full path.
	 */
	private final File sourceFile;

	/**
	 * @param document
	 * @param sourceFile
	 */
	public FileDOMSource (final Document document, final File sourceFile) {
		// The document becomes the DOM source node, and the file is kept only for reference and is
		// not read here.
		super(document);
		this.sourceFile = sourceFile;
	}

	/**
	 * @return the sourceFile
	 */
	public File getSourceFile () {
		return sourceFile;
	}
}
