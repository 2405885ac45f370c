package com.telrinex.dcma.sdk.textanalyzer.analyzer;

import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkFuzzyConfidenceService;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkMatchingService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Enum constants are created before Spring exists, so each constant's service is filled in later
 * by MatchingTypeServiceInjector; until that bean's postConstruct has run, getMatchingService
 * returns null.
 */
public enum MatchingType {

	/**
	 * FUZZY Matching type
	 */
	FUZZY {
		@Override
		public SdkMatchingService getMatchingService() {
			return matchingService;
		}
	},

	/**
	 * SIMPLE Matching type
	 */
	SIMPLE {
		@Override
		public SdkMatchingService getMatchingService() {
			return matchingService;
		}
	};

	SdkMatchingService matchingService;

	/**
	 * @return MatchingService
	 */
	public abstract SdkMatchingService getMatchingService();

	/**
	 * Injects the Spring managed matching services into the enum constants.
	 */
	@Component
	public static class MatchingTypeServiceInjector {

		/**
		 * SdkFuzzyConfidenceService
		 */
		@Autowired
		SdkFuzzyConfidenceService sdkFuzzyConfidenceService;

		/**
		 * SdkMatchingService
		 */
		@Autowired
		SdkMatchingService sdkMatchingService;

		/**
		 * The method set the matching service
		 */
		@PostConstruct
		public void postConstruct() {
			// Assigning a field on an enum constant changes it for the whole class loader, so
			// every caller sees these services once the injector bean is initialised.
			FUZZY.matchingService = sdkFuzzyConfidenceService;
			SIMPLE.matchingService = sdkMatchingService;
		}

	}
}
