package com.telrinex.dcma.mail.service;

import com.telrinex.dcma.batch.schema.UserInformation;
import com.telrinex.dcma.da.domain.User;
import com.telrinex.dcma.mail.WizardMailException;

/**
 * This service class is used to perform Initialization wizard related send mail operations.
 * 
 */
public interface WizardMailService {

	/**
	 * This API is used to Sends mail to the provided User for registration confirmation.
	 * 
	 * @param userInformation {@link UserInformation}
	 * @param reSendEmail boolean
     * @param baseUrl String
	 * @throws WizardMailException
	 */
	void sendConfirmationMail(UserInformation userInformation, boolean reSendEmail, String baseUrl) throws WizardMailException;

	/**
	 * Sends mail to the provided User for password reset.
	 *
	 * @param user User
	 * @throws WizardMailException
	 */
	void sendResetPasswordMail(User user) throws WizardMailException;

	/**
	 * Sends mail to the provided User for password change.
	 *
	 * @param user {@link User}
	 * @throws WizardMailException
	 */
	void sendChangePasswordMail(User user) throws WizardMailException;
}
