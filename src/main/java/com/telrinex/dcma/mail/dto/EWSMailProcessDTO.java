package com.telrinex.dcma.mail.dto;

import com.telrinex.dcma.da.domain.BatchClassEmailConfiguration;
import com.telrinex.dcma.util.convertor.MailConversionTools;

import microsoft.exchange.webservices.data.core.service.item.EmailMessage;

/**
 * This object holds the parameters for processing an EWS mail.
 * 
 * 
 */
public class EWSMailProcessDTO {

	/** An instance of {@link BatchClassEmailConfiguration}. */
	private BatchClassEmailConfiguration emailConfiguration;

	/** An instance of {@link EmailMessage}. */
	private EmailMessage emailMessage;

	/** The supported attachment extensions. */
	private String supportedAttachmentExtensions;

	/** The max mail processing capacity. */
	private int maxMailProcessingCapacity;

	/** The mail folder name. */
	private String mailFolderName;

	/** The mail retry count. */
	private int mailRetryCount;

	/** The mail retry count interval. */
	private long mailRetryCountInterval;

	/** The mail body download flag. */
	private boolean mailBodyDownloadFlag;

	/** The mail import consolidation. */
	private boolean mailImportConsolidation;

	/** The msg attachment download process. */
	private boolean msgAttachmentDownloadProcess;

	/** An instance of {@link MailConversionTools}. */
	private MailConversionTools mailConversionTool;

	/** The WKHTMLTOPDF specific params. */
	private String wkhtmlHtmlToPdfParameter;

	/** The itext html tag flag. */
	private boolean itextHtmlTag;

	public static int counter;

	/**
	 * Getter for EmailConfiguration.
	 * 
	 * @return emailConfiguration BatchClassEmailConfiguration
	 */
	public BatchClassEmailConfiguration getEmailConfiguration() {
		return emailConfiguration;
	}

	/**
	 * Setter for EmailConfiguration.
	 * 
	 * @param emailConfiguration BatchClassEmailConfiguration
	 */
	public void setEmailConfiguration(BatchClassEmailConfiguration emailConfiguration) {
		this.emailConfiguration = emailConfiguration;
	}

	/**
	 * Getter for EmailMessage.
	 * 
	 * @return emailMessage EmailMessage
	 */
	public EmailMessage getEmailMessage() {
		return emailMessage;
	}

	/**
	 * Setter for EmailMessage.
	 * 
	 * @param emailMessage EmailMessage
	 */
	public void setEmailMessage(EmailMessage emailMessage) {
		this.emailMessage = emailMessage;
	}

	/**
	 * Getter for SupportedAttachmentExtension.
	 * 
	 * @return supportedAttachmentExtensions String
	 */
	public String getSupportedAttachmentExtensionsl() {
		return supportedAttachmentExtensions;
	}

	/**
	 * Setter for SupportedAttachmentExtension.
	 * 
	 * @param supportedAttachmentExtension String
	 */
	public void setSupportedAttachmentExtensionsl(String supportedAttachmentExtension) {
		this.supportedAttachmentExtensions = supportedAttachmentExtension;
	}

	/**
	 * Getter for MaxMailProcessingCapacity.
	 * 
	 * @return maxMailProcessingCapacity int
	 */
	public int getMaxMailProcessingCapacity() {
		return maxMailProcessingCapacity;
	}

	/**
	 * Setter for MaxMailProcessingCapacity.
	 * 
	 * @param maxMailProcessingCapacity int
	 */
	public void setMaxMailProcessingCapacity(int maxMailProcessingCapacity) {
		this.maxMailProcessingCapacity = maxMailProcessingCapacity;
	}

	/**
	 * Getter for MailRetryCount.
	 * 
	 * @return mailRetryCount int
	 */
	public int getMailRetryCount() {
		return mailRetryCount;
	}

	/**
	 * Setter for MailRetryCount.
	 * 
	 * @param mailRetryCount int
	 */
	public void setMailRetryCount(int mailRetryCount) {
		this.mailRetryCount = mailRetryCount;
	}

	/**
	 * Getter for MailRetryCountInterval.
	 * 
	 * @return mailRetryCountInterval long
	 */
	public long getMailRetryCountInterval() {
		return mailRetryCountInterval;
	}

	/**
	 * Setter for MailRetryCountInterval.
	 * 
	 * @param mailRetryCountInterval long
	 */
	public void setMailRetryCountInterval(long mailRetryCountInterval) {
		this.mailRetryCountInterval = mailRetryCountInterval;
	}

	/**
	 * Getter for MailBodyDownloadFlag.
	 * 
	 * @return mailBodyDownloadFlag boolean
	 */
	public boolean isMailBodyDownloadFlag() {
		return mailBodyDownloadFlag;
	}

	/**
	 * Setter for MailBodyDownloadFlag.
	 * 
	 * @param mailBodyDownloadFlag boolean
	 */
	public void setMailBodyDownloadFlag(boolean mailBodyDownloadFlag) {
		this.mailBodyDownloadFlag = mailBodyDownloadFlag;
	}

	/**
	 * Getter for MailImportConsolidation.
	 * 
	 * @return mailImportConsolidation boolean
	 */
	public boolean isMailImportConsolidation() {
		return mailImportConsolidation;
	}

	/**
	 * Setter for mailImportConsolidation.
	 * 
	 * @param mailImportConcatenate boolean
	 */
	public void setMailImportConsolidation(boolean mailImportConcatenate) {
		this.mailImportConsolidation = mailImportConcatenate;
	}

	/**
	 * Getter for MsgAttachmentDownloadProcess.
	 * 
	 * @return the msgAttachmentDownloadProcess
	 */
	public boolean isMsgAttachmentDownloadProcess() {
		return msgAttachmentDownloadProcess;
	}

	/**
	 * Setter for MsgAttachmentDownloadProcess.
	 * 
	 * @param msgAttachmentDownloadProcess the msgAttachmentDownloadProcess to set
	 */
	public void setMsgAttachmentDownloadProcess(boolean msgAttachmentDownloadProcess) {
		this.msgAttachmentDownloadProcess = msgAttachmentDownloadProcess;
	}

	/**
	 * Getter for MailConversionTool.
	 * 
	 * @return mailConversionTool {@link MailConversionTools}
	 */
	public MailConversionTools getMailConversionTool() {
		return mailConversionTool;
	}

	/**
	 * Setter for MailConversionTool.
	 * 
	 * @param mailConversionTool {@link MailConversionTools}
	 */
	public void setMailConversionTool(MailConversionTools mailConversionTool) {
		this.mailConversionTool = mailConversionTool;
	}

	/**
	 * Getter for WkhtmlHtmlToPdfParameter.
	 * 
	 * @return String wkhtmlHtmlToPdfParameter
	 */
	public String getWkhtmlHtmlToPdfParameter() {
		return wkhtmlHtmlToPdfParameter;
	}

	/**
	 * Setter for WkhtmlHtmlToPdfParameter.
	 * 
	 * @param wkhtmlHtmlToPdfParameter String
	 */
	public void setWkhtmlHtmlToPdfParameter(String wkhtmlHtmlToPdfParameter) {
		this.wkhtmlHtmlToPdfParameter = wkhtmlHtmlToPdfParameter;
	}

	/**
	 * Getter for MailFolderName.
	 * 
	 * @return mailFolderName String
	 */
	public String getMailFolderName() {
		return mailFolderName;
	}

	/**
	 * Setter for MailFolderName.
	 * 
	 * @param mailFolderName String
	 */
	public void setMailFolderName(String mailFolderName) {
		this.mailFolderName = mailFolderName;
	}

	/**
	 * Getter for ItextHtmlTag.
	 * 
	 * @return boolean itextHtmlTag
	 */
	public boolean isItextHtmlTag() {
		return itextHtmlTag;
	}

	/**
	 * Setter for ItextHtmlTag.
	 * 
	 * @param itextHtmlTag boolean
	 */
	public void setItextHtmlTag(boolean itextHtmlTag) {
		this.itextHtmlTag = itextHtmlTag;
	}
}
