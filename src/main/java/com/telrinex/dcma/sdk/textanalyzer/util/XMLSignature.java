/*
 * Checks that a parsed HocrPages document carries a signature tied to its file name.
 * verifySignature computes a candidate for every HOCRGenerationPlugin constant through
 * generateHOCRSignature and accepts the first exact match. A missing file name, an empty signature
 * or no match all end in MLException. A candidate is the fixed prefix followed by the hex SHA-1
 * digest of the UTF-8 bytes of the plugin name joined with the file name.
 */
package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.shared.enums.HOCRGenerationPlugin;
import com.telrinex.dcma.sdk.textanalyzer.exception.CryptographyException;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;

import java.io.UnsupportedEncodingException;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * class used to provide Method to Incorporate XML Signature
 */
public class XMLSignature {
	
	
	private static final String UTF_8_ENCODER=  "UTF-8";
	
	
    private static final String HOCR_SIGNATURE_DIGEST_ALGORITHM = "SHA-1";
    
    /**
     * Signature Prefix String
     */
    @Autowired
    private static final String HOCR_SIGNATURE_PREFIX = "telrinex";

    /**
     * Method to verify if the XML Signature is correct or not
     * 
     * @param unMarshalledHocrPages
     * @param fileName
     * @throws MLException
     */
    public static void verifySignature(final HocrPages unMarshalledHocrPages, final String fileName) throws MLException {
        final String signature = unMarshalledHocrPages.getSignature();
        boolean isValidSignature = false;
        // A null or empty file name or stored signature fails at once, before any digest is
        // computed.
        if (!StringUtil.isNullOrEmpty(fileName) && !StringUtil.isNullOrEmpty(signature)) {
            final HOCRGenerationPlugin[] hocrPlugins = HOCRGenerationPlugin.values();
            String generatedSignature = null;
            for (HOCRGenerationPlugin hocrPlugin : hocrPlugins) {
                generatedSignature = generateHOCRSignature(hocrPlugin.toString(), fileName);
                // The comparison is exact and case-sensitive, so the hex letter case must match
                // the stored value.
                if (signature.equals(generatedSignature)) {
                    isValidSignature = true;
                    break;
                }
            }
            if (!isValidSignature) {
                throw new MLException("Could not validate the HOCR File");
            }
        } else {
            throw new MLException("Invalid HOCR XML Signature Found. Could not process the HOCR");
        }
    }

    /**
     * Method to generate Signature
     * 
     * @param hocrPluginName
     * @param fileName
     * @return hocrSignature
     * @throws MLException
     */
    private static String generateHOCRSignature(final String hocrPluginName, final String fileName) throws MLException {
        String signature = null;
        try {
            // Empty inputs leave the result null, and null never equals a stored signature, so
            // verification then fails.
            if (!StringUtil.isNullOrEmpty(hocrPluginName) && !StringUtil.isNullOrEmpty(fileName)) {
                final String hashString = StringUtil.concatenate(hocrPluginName, fileName);
                final byte[] hashBytes = hashString.getBytes(UTF_8_ENCODER);
                final byte[] digest = CipherUtil.getDigest(hashBytes, HOCR_SIGNATURE_DIGEST_ALGORITHM);
                signature = StringUtil.concatenate(HOCR_SIGNATURE_PREFIX, StringUtil.toHexString(digest));
            }
        } catch (CryptographyException xmlSignatureException) {
            // Digest failures and encoding failures are each rethrown as MLException with the
            // cause kept, so callers handle one checked type.
            throw new MLException("Problem in creating digest ", xmlSignatureException);
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            throw new MLException("Signature Key could not de decoded to bytes.", unsupportedEncodingException);
        }
        return signature;
    }
}
