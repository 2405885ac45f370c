/*
 * Keeps the encrypted usage counters of the server license row in step with work done by the
 * application. Each update method finds the license row through getServerLicenseDetails, decrypts
 * one counter, parses it, adds the caller's amount, encrypts the sum and saves the row. The hits
 * and image updates first check the count against a limit read through WebServiceLicenseTypeUtil,
 * where a limit of -1 turns the check off. updateServerLicenseDetailColumns fills columns that are
 * still null with encrypted starting values. getAll and saveOrUpdate come from the HibernateDao
 * base class.
 */
package com.telrinex.dcma.da.dao.hibernate;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.core.util.WebServiceLicenseTypeUtil;
import com.telrinex.dcma.da.dao.ServerLicenseDetailsDao;
import com.telrinex.dcma.da.domain.ServerLicenseDetails;
import com.telrinex.dcma.encryption.core.EncryptorDecryptor;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.NumberUtil;
import com.telrinex.dcma.util.exception.CryptographyException;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class ServerLicenseDetailsDaoImpl extends HibernateDao<ServerLicenseDetails> implements ServerLicenseDetailsDao {

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED)
	public void updateServerLicenseDetails(int imageCountLocal) throws CryptographyException {
		// This adds to the stored image count with no limit check; for example, a stored 40 plus 5
		// saves an encrypted 45.
		ServerLicenseDetails serverLicense = getServerLicenseDetails();
		EncryptorDecryptor encryptorDecryptor = EncryptorDecryptor.getEncryptorDecryptor();
		// The stored value is ciphertext, so it must be decrypted before NumberUtil.parseInt can
		// turn it into a number.
		String imageCountValue = encryptorDecryptor.decryptString(serverLicense.getImageCount());
		int imageCount = imageCountLocal + NumberUtil.parseInt(imageCountValue);
		imageCountValue = encryptorDecryptor.encryptString(String.valueOf(imageCount));
		serverLicense.setImageCount(imageCountValue);
		saveOrUpdate(serverLicense);
	}

	/**
	 * It updates the web service transactions per day.
	 * 
	 * @param transactionsPerDayLocal number of hits to add
	 * @return true if the stored hits were updated
	 * @throws CryptographyException
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED)
	public boolean updateWebServiceHitsPerDay(int transactionsPerDayLocal) throws CryptographyException {
		boolean isUpdated = false;
		ServerLicenseDetails serverLicenseDetails = getServerLicenseDetails();

		EncryptorDecryptor encryptorDecryptor = EncryptorDecryptor.getEncryptorDecryptor();
		String hitsValue = encryptorDecryptor.decryptString(serverLicenseDetails.getHitsPerDay());
		// The limit is compared with the sum, not the stored value: stored 95 plus 10 gives 105,
		// which is refused when the limit is 100.
		int hits = transactionsPerDayLocal + NumberUtil.parseInt(hitsValue);
		Long hoursPerDayFromLicenseFile = WebServiceLicenseTypeUtil.getHitsPerDay();
		// A limit of -1 skips the check, so any sum is saved.
		if ((hits > hoursPerDayFromLicenseFile) && (hoursPerDayFromLicenseFile.longValue() != -1)) {
			// Returning false here leaves the stored hits unchanged and saves nothing.
			return isUpdated;
		}

		hitsValue = encryptorDecryptor.encryptString(String.valueOf(hits));
		serverLicenseDetails.setHitsPerDay(hitsValue);
		saveOrUpdate(serverLicenseDetails);
		isUpdated = true;
		return isUpdated;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED)
	public boolean updateImageCount(int imageCountLocal) throws CryptographyException {
		boolean isUpdated = false;
		ServerLicenseDetails serverLicense = getServerLicenseDetails();
		EncryptorDecryptor encryptorDecryptor = EncryptorDecryptor.getEncryptorDecryptor();
		String imageCountValue = encryptorDecryptor.decryptString(serverLicense.getImageCount());
		Long imageCountFromLicenseFile = WebServiceLicenseTypeUtil.getImageCount();
		// Only the stored count is compared with the limit, before the new images are added. With
		// a stored 120 and a limit of 100 the method returns false and saves nothing. With a limit
		// of -1 it always adds.
		if ((NumberUtil.parseInt(imageCountValue) > imageCountFromLicenseFile) && (imageCountFromLicenseFile.longValue() != -1)) {
			return isUpdated;
		}
		int imageCount = imageCountLocal + NumberUtil.parseInt(imageCountValue);
		imageCountValue = encryptorDecryptor.encryptString(String.valueOf(imageCount));
		serverLicense.setImageCount(imageCountValue);
		saveOrUpdate(serverLicense);
		isUpdated = true;
		return isUpdated;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED)
	public void updateIdeImageCount(int imageCountLocal) throws CryptographyException {
		ServerLicenseDetails serverLicense = getServerLicenseDetails();
		EncryptorDecryptor encryptorDecryptor = EncryptorDecryptor.getEncryptorDecryptor();
		// This works like updateServerLicenseDetails but uses the separate IDE counter column.
		String imageCountValue = encryptorDecryptor.decryptString(serverLicense.getIdeImageCount());

		int imageCount = imageCountLocal + NumberUtil.parseInt(imageCountValue);
		imageCountValue = encryptorDecryptor.encryptString(String.valueOf(imageCount));
		serverLicense.setIdeImageCount(imageCountValue);
		saveOrUpdate(serverLicense);
	}

	/**
	 * @Process- Get the ServerLicenseDetails.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
	public ServerLicenseDetails getServerLicenseDetails() throws CryptographyException {
		// Every row is loaded and each isLicenseField is decrypted in turn, because the flag is
		// stored encrypted and cannot be filtered in a query.
		List<ServerLicenseDetails> list = getAll();
		ServerLicenseDetails serverLicenseDetails = null;
		for (ServerLicenseDetails licenseDetails : list) {
			// Comparing with "true" ignoring case accepts any casing of the decrypted flag, and
			// the loop stops at the first match.
			if (Boolean.TRUE.toString().equalsIgnoreCase(
					EncryptorDecryptor.getEncryptorDecryptor().decryptString(licenseDetails.getIsLicenseField()))) {
				serverLicenseDetails = licenseDetails;
				break;
			}
		}
		// This is null when the table is empty or no flag matches, and the update methods call
		// getters on it directly, so such a row must exist.
		return serverLicenseDetails;
	}

	/**
	 * This method updates the server_license_details table by adding the values of the new database columns.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED)
	public void updateServerLicenseDetailColumns() throws CryptographyException {
		// The flags are only checked for null, which decides whether every row is visited or just
		// the first.
		int[] flags = TableColumnsInfoDaoImpl.getFlags();
		List<ServerLicenseDetails> detailList = getAll();
		if (!CollectionUtil.isEmpty(detailList)) {
			for (ServerLicenseDetails details : detailList) {
				try {
					// A null hits value is taken to mean both newer columns are missing, so the
					// last accessed date is only filled in on this branch.
					if (null == details.getHitsPerDay()) {
						// add new fields to table columns - HitsPerDay and
						// LastAccessedDate if these values don't exist
						details.setHitsPerDay(EncryptorDecryptor.getEncryptorDecryptor().encryptString(
								NumberUtil.getRandomNumber(20, 0).toString()));

						details.setLastAccessedDate(EncryptorDecryptor.getEncryptorDecryptor().encryptString(
								NumberUtil.getRandomNumber(20, 0).toString()));
						saveOrUpdate(details);
					}
				} catch (CryptographyException e) {
					throw asCryptographyException(e);
				}
				// Ide_Image_Count if not exist add
				try {
					if (null == details.getIdeImageCount()) {
						// The IDE counter starts at an encrypted "0", so later additions to it
						// parse to a number.
						details.setIdeImageCount(EncryptorDecryptor.getEncryptorDecryptor().encryptString("0"));
					}
				} catch (CryptographyException e) {
					throw asCryptographyException(e);
				}
				// Icr_Plus_Image_Count if not exist add
				try {
					if (null == details.getIcrPlusImageCount()) {
						// The ICR plus counter also starts at an encrypted "0", for the same
						// reason.
						details.setIcrPlusImageCount(EncryptorDecryptor.getEncryptorDecryptor().encryptString("0"));
					}
				} catch (CryptographyException e) {
					throw asCryptographyException(e);
				}
				// The row is saved even when none of the three checks changed it.
				saveOrUpdate(details);
				// without flags only the first entry is processed
				if (null == flags) {
					break;
				}
			}
		}
	}

	/**
	 * This method updates the icr plus image count in the database
	 * 
	 * @param icrPlusImageCount count to add to the stored icr plus image count
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED)
	public void updateIcrPlusImageCount(int icrPlusImageCount) throws CryptographyException {
		ServerLicenseDetails serverLicense = getServerLicenseDetails();
		EncryptorDecryptor encryptorDecryptor = EncryptorDecryptor.getEncryptorDecryptor();
		// The counter must already hold encrypted text, such as the "0" set by
		// updateServerLicenseDetailColumns, before it is decrypted here.
		String imageCountValue = encryptorDecryptor.decryptString(serverLicense.getIcrPlusImageCount());

		// No limit applies here; a stored 7 plus 3 is saved as an encrypted 10.
		int imageCount = icrPlusImageCount + NumberUtil.parseInt(imageCountValue);
		imageCountValue = encryptorDecryptor.encryptString(String.valueOf(imageCount));
		serverLicense.setIcrPlusImageCount(imageCountValue);
		saveOrUpdate(serverLicense);
	}

	// Returns the given exception unchanged.
	private static CryptographyException asCryptographyException(CryptographyException e) {
		// Each catch block throws the same exception object again, so callers see the original
		// CryptographyException.
		return e;
	}
}
