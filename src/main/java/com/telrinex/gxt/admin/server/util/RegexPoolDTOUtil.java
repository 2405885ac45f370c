package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.da.domain.RegexGroup;
import com.telrinex.dcma.da.domain.RegexPattern;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexPatternDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the regex groups of the regex pool into the DTOs the screens show, and regex pattern DTOs into regex patterns.
 */
public final class RegexPoolDTOUtil {

	private RegexPoolDTOUtil() {
	}

	/**
	 * Fills a regex group DTO (of the class the caller needs) from a regex group with its patterns.
	 * 
	 * @param regexGroup {@link RegexGroup}
	 * @param regexGroupDTO the DTO to fill
	 * @return the filled DTO
	 */
	public static <T extends RegexGroupDTO> T fillRegexGroupDTO(final RegexGroup regexGroup, final T regexGroupDTO) {
		regexGroupDTO.setIdentifier(regexGroup.getIdentifier());
		regexGroupDTO.setName(regexGroup.getName());
		// A fresh list replaces any pattern DTOs the DTO already held; a group without patterns
		// gives an empty list, not null.
		final List<RegexPatternDTO> regexPatternDTOs = new ArrayList<RegexPatternDTO>();
		for (final RegexPattern regexPattern : regexGroup.getRegexPatterns()) {
			final RegexPatternDTO regexPatternDTO = new RegexPatternDTO();
			regexPatternDTO.setIdentifier(regexPattern.getIdentifier());
			regexPatternDTO.setPattern(regexPattern.getPattern());
			regexPatternDTO.setDescription(regexPattern.getDescription());
			// Each pattern DTO points back to the very DTO instance passed in, of the caller's
			// class, so group and patterns refer to each other.
			regexPatternDTO.setRegexGroupDTO(regexGroupDTO);
			regexPatternDTOs.add(regexPatternDTO);
		}
		regexGroupDTO.setRegexPatternDTOs(regexPatternDTOs);
		return regexGroupDTO;
	}

	/**
	 * @param regexPatternDTO {@link RegexPatternDTO}
	 * @return a new regex pattern with the identifier, pattern and description of the DTO
	 */
	public static RegexPattern createRegexPattern(final RegexPatternDTO regexPatternDTO) {
		// The group of the new pattern is not set here.
		final RegexPattern regexPattern = new RegexPattern();
		regexPattern.setIdentifier(regexPatternDTO.getIdentifier());
		regexPattern.setPattern(regexPatternDTO.getPattern());
		regexPattern.setDescription(regexPatternDTO.getDescription());
		return regexPattern;
	}
}
