package com.telrinex.license.core;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Remote interface of the licence server: verifies client requests against the installed licence and
 * answers the licensed values.
 */
public interface LicenseService extends Remote {

	/**
	 * Verifies an encrypted, serialised {@link ClientRequest}.
	 * 
	 * @param request the request, serialised and encrypted with the password
	 * @param encryptedPassword the password encrypted with the default cipher, null for the default password
	 * @return the {@link ServerResponse}, serialised and encrypted with the same password
	 * @throws RemoteException when the request cannot be decrypted or the licence refuses it
	 */
	byte[] verify(byte[] request, String encryptedPassword) throws RemoteException;

	/**
	 * Verifies the request and registers the client.
	 * 
	 * @param request {@link ClientRequest}
	 * @return {@link ServerResponse}, declined with the exception when the licence refuses the client
	 * @throws RemoteException
	 */
	ServerResponse verify(ClientRequest request) throws RemoteException;

	/**
	 * Every method here throws RemoteException. LicenseClient skips the expiry alert check when a
	 * date is null.
	 */
	Date getNotAfterDate() throws RemoteException;

	Date getIdeNotAfterDate() throws RemoteException;

	Date getIcrPlusNotAfterDate() throws RemoteException;

	/**
	 * LicenseClient treats null from the status calls as not valid.
	 */
	Boolean verifyWebServices() throws RemoteException;

	Boolean verifyIdeStatus() throws RemoteException;

	Boolean verifyIcrPlusStatus() throws RemoteException;

	/**
	 * A day count held as text. LicenseClient reads anything other than digits as 0 days.
	 */
	String getAlertMsgDays() throws RemoteException;

	String verifyAdvancedReporting() throws RemoteException;

	Integer getCpuCoreCount() throws RemoteException;

	Integer getOCRCoreCount() throws RemoteException;

	String getLicenseInfo() throws RemoteException;

	String fetchLicenseKey() throws RemoteException;

	/**
	 * LicenseClient reads -1 as no limit and null as no count.
	 */
	Long getAnnualImageCount() throws RemoteException;

	Long getIdeAnnualImageCount() throws RemoteException;

	String getIDESwitchValue() throws RemoteException;

	/**
	 * LicenseClient adds a null overage as 0.
	 */
	Long getAnnualOverageImageCount() throws RemoteException;

	Long getIcrPlusAnnualImageCount() throws RemoteException;

	String getHighPerformanceSwitch() throws RemoteException;

	Long fetchHitsPerDay() throws RemoteException;

	/**
	 * LicenseClient checks hits per day only when this returns 1.
	 */
	Integer fetchWebServiceLicenseType() throws RemoteException;

	String fetchOCRLanguagesLicenseDetail() throws RemoteException;

	String fetchPremiumBatchClassesLicenseDetail() throws RemoteException;

	Integer getLicenseServerEnvType() throws RemoteException;

	Integer getLicenseModelType() throws RemoteException;

	String getLicenseAccountName() throws RemoteException;

	String getLicenseAccountLicenseId() throws RemoteException;

	Integer getLicenseScope() throws RemoteException;
}
