package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.WSAuthDetails;
import com.telrinex.dcma.da.domain.WSExportDetails;
import com.telrinex.dcma.da.service.WSExportDetailsService;
import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.enums.WebServiceType;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.WSAuthDetailsDTO;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;

/**
 * Moves the web service export settings of a batch class (URL, REST or SOAP, authentication, export files, custom jar)
 * between the entities and the DTOs of the export to web service screen.
 */
public final class WSExportDetailsDTOUtil {

	private WSExportDetailsDTOUtil() {
	}

	/**
	 * Gives the batch class DTO the stored web service export details of its batch class (none when there are none); the
	 * DTOs carry the database ids of their entities as identifiers.
	 */
	public static void addWSExportDetailsDTO(final BatchClassDTO batchClassDTO, final WSExportDetails details) {
		if (null != details) {
			final WSExportDetailsDTO detailsDTO = new WSExportDetailsDTO();
			// The DTO identifiers are the database ids as text; saveWSExportDetails does not read
			// them.
			detailsDTO.setIdentifier(String.valueOf(details.getId()));
			detailsDTO.setWsUrl(details.getUrl());
			// valueOf throws for a stored name that is no constant. The save stores name(), so
			// values written by it come back.
			detailsDTO.setWsType(null == details.getRequestMethod() ? null : WebServiceType.valueOf(details.getRequestMethod()));
			detailsDTO.setAuthType(null == details.getAuthType() ? null : AuthenticationType.valueOf(details.getAuthType()));
			detailsDTO.setExportFileType(details.getExportFileType());
			detailsDTO.setExportFileName(details.getExportFileName());
			// A null stored flag shows as false.
			detailsDTO.setIsCustomJarUploaded(Boolean.TRUE.equals(details.getIsCustomJarUploaded()));
			detailsDTO.setCustomFileName(details.getCustomFileName());
			detailsDTO.setClassName(details.getClassName());
			detailsDTO.setBatchClassDTO(batchClassDTO);
			final WSAuthDetails auth = details.getWsAuthDetails();
			if (null != auth) {
				final WSAuthDetailsDTO authDTO = new WSAuthDetailsDTO();
				authDTO.setIdentifier(String.valueOf(auth.getId()));
				authDTO.setUsernameOrClientId(auth.getUserName());
				authDTO.setPasswordOrClientSecret(auth.getPassword());
				authDTO.setAccessTokenUrl(auth.getAccessTokenUrl());
				authDTO.setIsAddedToURL(auth.getIsAddedToURL());
				authDTO.setWsExportDetailsDTO(detailsDTO);
				detailsDTO.setWsAuthDetailsDTO(authDTO);
			}
			batchClassDTO.setWsExportDetailsDTO(detailsDTO);
		}
	}

	/**
	 * Stores the web service export details of the batch class DTO with its batch class (its one row, made when it has
	 * none); authentication details that are missing or deleted are removed. Nothing is stored without details.
	 */
	public static void saveWSExportDetails(final WSExportDetailsDTO detailsDTO, final BatchClass batchClass, final WSExportDetailsService service) {
		if (null != detailsDTO) {
			// One row per batch class: saving again updates the row found for its identifier
			// instead of adding one.
			WSExportDetails details = service.getWSExportDetails(batchClass.getIdentifier());
			if (null == details) {
				details = new WSExportDetails();
				details.setBatchClass(batchClass);
			}
			details.setUrl(detailsDTO.getWsUrl());
			details.setRequestMethod(null == detailsDTO.getWsType() ? null : detailsDTO.getWsType().name());
			details.setAuthType(null == detailsDTO.getAuthType() ? null : detailsDTO.getAuthType().name());
			details.setExportFileType(detailsDTO.getExportFileType());
			details.setExportFileName(detailsDTO.getExportFileName());
			details.setIsCustomJarUploaded(detailsDTO.getIsCustomJarUploaded());
			details.setCustomFileName(detailsDTO.getCustomFileName());
			details.setClassName(detailsDTO.getClassName());
			final WSAuthDetailsDTO authDTO = detailsDTO.getWsAuthDetailsDTO();
			if (null == authDTO || authDTO.isDeleted()) {
				details.setWsAuthDetails(null);
			} else {
				if (null == details.getWsAuthDetails()) {
					details.setWsAuthDetails(new WSAuthDetails());
				}
				details.getWsAuthDetails().setUserName(authDTO.getUsernameOrClientId());
				details.getWsAuthDetails().setPassword(authDTO.getPasswordOrClientSecret());
				details.getWsAuthDetails().setAccessTokenUrl(authDTO.getAccessTokenUrl());
				details.getWsAuthDetails().setIsAddedToURL(authDTO.getIsAddedToURL());
				// This reads the auth type set on the details above, so it must stay after that
				// line.
				details.getWsAuthDetails().setAuthType(details.getAuthType());
			}
			service.saveWSExportDetails(details);
		}
	}

	/**
	 * Gives the copy of a batch class (batch class copy) a copy of the web service export details of the source, with
	 * their authentication details; nothing without details.
	 */
	public static void copyWSExportDetails(final BatchClass source, final BatchClass copy, final WSExportDetailsService service) {
		// The copy goes through a throwaway DTO with the same mapping as the screen. The copy gets
		// rows of its own, and when the source has no details nothing is stored.
		final BatchClassDTO batchClassDTO = new BatchClassDTO();
		addWSExportDetailsDTO(batchClassDTO, service.getWSExportDetails(source.getIdentifier()));
		saveWSExportDetails(batchClassDTO.getWsExportDetailsDTO(), copy, service);
	}
}
