/*
 * Declares getChecksumByBatchClass, a lookup that takes a RegexValidation and returns its
 * RegexValidationChecksum.
 */
package com.telrinex.dcma.datasynchronize.daoservices;

import com.telrinex.dcma.da.domain.RegexValidation;
import com.telrinex.dcma.datasynchronize.domain.RegexValidationChecksum;

public interface RegexValidationChecksumService {

	RegexValidationChecksum getChecksumByBatchClass(RegexValidation regexValidation);

}
