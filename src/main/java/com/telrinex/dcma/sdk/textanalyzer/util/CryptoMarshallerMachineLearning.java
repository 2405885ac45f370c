/*
 * Unmarshals XML through the parent Jaxb2Marshaller's own unmarshaller, then, while validation is
 * on, checks the signature of any HocrPages result read from a file. A null source yields null,
 * and JAXB failures surface as Spring mapping exceptions.
 */
package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Source;

import org.springframework.oxm.XmlMappingException;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

public class CryptoMarshallerMachineLearning extends Jaxb2Marshaller {

	/**
	 * Starts true, so signature checks run unless the setter turns them off.
	 */
	private boolean hocrValidationReqd = true;

	@Override
	public Object unmarshal(final Source sourceStream) throws XmlMappingException {
		Object unmarshalledObject = null;
		if (null != sourceStream) {
			try {
				// Only a FileDOMSource supplies a file; any other source leaves this null, which
				// skips verification.
				File sourceFile = sourceStream instanceof FileDOMSource ? ((FileDOMSource) sourceStream).getSourceFile() : null;
				Unmarshaller unmarshaller = super.createUnmarshaller();
				unmarshalledObject = unmarshaller.unmarshal(sourceStream);
				if (hocrValidationReqd) {
					validateUnMarshalledObject(unmarshalledObject, sourceFile);
				}
			} catch (JAXBException jaxbException) {
				// Rethrows as Spring's XmlMappingException, the only checked type this override
				// may throw.
				throw convertJaxbException(jaxbException);
			}
		}
		return unmarshalledObject;
	}

	/**
	 * This method verifies the signature of the unmarshalled object if it is a {@link HocrPages} read from a file.
	 * 
	 * @param unMarshalledObject
	 * @param sourceFile
	 * 
	 * @throws MLException
	 */
	private void validateUnMarshalledObject(final Object unMarshalledObject, final File sourceFile) throws MLException {
		if (unMarshalledObject instanceof HocrPages && null != sourceFile) {
			// Only the file name, not the full path, is passed to the signature check.
			XMLSignature.verifySignature((HocrPages) unMarshalledObject, sourceFile.getName());
		}
	}

	public boolean isHocrValidationReqd() {
		return hocrValidationReqd;
	}

	public void setHocrValidationReqd(boolean hocrValidationReqd) {
		this.hocrValidationReqd = hocrValidationReqd;
	}

}
