package com.telrinex.dcma.batch.dao.xml;

import org.springframework.stereotype.Repository;

import com.telrinex.dcma.batch.schema.HocrPages;

/**
 * Reads and writes the hOCR XML ({@link HocrPages}) of the pages of a batch instance.
 */
@Repository
public class HocrSchemaDao extends XmlSchemaDao<HocrPages> {

	public HocrSchemaDao() {
		// The JAXB context is built from HocrPages on first use.
		super(HocrPages.class);
	}
}
