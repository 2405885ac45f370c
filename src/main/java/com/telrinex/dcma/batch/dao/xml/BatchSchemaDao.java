package com.telrinex.dcma.batch.dao.xml;

import org.springframework.stereotype.Repository;

import com.telrinex.dcma.batch.schema.Batch;

/**
 * Reads and writes the batch XML ({@link Batch}) of a batch instance.
 */
@Repository
public class BatchSchemaDao extends XmlSchemaDao<Batch> {

	public BatchSchemaDao() {
		super(Batch.class);
	}

	/**
	 * @param filePath {@link String} path of a batch XML file.
	 * @return {@link Batch}, null when the file does not exist.
	 */
	public Batch getObjectFromFilePath(final String filePath) {
		return read(filePath, null, true);
	}

	/**
	 * Writes the batch to the batch XML file.
	 * 
	 * @param batch {@link Batch}
	 * @param filePath {@link String}
	 */
	public void update(final Batch batch, final String filePath) {
		// Writing also removes any zipped form, so afterwards the plain file is the one read.
		write(batch, filePath);
	}

	/**
	 * @param batch {@link Batch}
	 * @return {@link String} the batch XML text.
	 */
	public String marshalObjectAsString(final Batch batch) {
		return toXmlString(batch);
	}
}
