// Stand-in for the ID capture engine (identity document reading), which no registry serves: it reads no document.
package com.telrinex.dcma.transact.idcapture.service.impl;

import com.telrinex.dcma.transact.idcapture.dto.TransactFieldExtractDto;
import com.telrinex.dcma.transact.idcapture.exception.IdCaptureException;
import com.telrinex.dcma.transact.idcapture.service.IDCaptureExtractService;

import java.io.File;
import java.util.Collection;

import org.springframework.stereotype.Component;

/**
 * Stand-in of the ID capture engine: no engine is installed, so every document is refused with an
 * {@link IdCaptureException}.
 */
@Component
public class IDCaptureExtractServiceImpl implements IDCaptureExtractService {

	@Override
	public Collection<TransactFieldExtractDto> extractTransactFields(final String imagePath, final String transactDocumentType,
			final boolean extractImages) throws IdCaptureException {
		if (null == imagePath || !new File(imagePath).isFile()) {
			throw new IdCaptureException("No image to read at " + imagePath);
		}
		throw new IdCaptureException("No ID capture engine is installed; the document " + imagePath + " of type "
				+ transactDocumentType + " can not be read.");
	}
}
