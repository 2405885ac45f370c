package com.telrinex.gxt.core.shared.constant;

/**
 * Whether the notice has been acknowledged, stored as a number in notice.properties ("notice_verification").
 */
public enum NoticeVerification {

	/**
	 * Not acknowledged yet.
	 */
	NOT_VERIFIED(0),

	/**
	 * Acknowledged.
	 */
	VERIFIED(1);

	private final int noticeVerification;

	NoticeVerification(final int noticeVerification) {
		this.noticeVerification = noticeVerification;
	}

	/**
	 * @return the stored number.
	 */
	public int getNoticeVerification() {
		return noticeVerification;
	}

	/**
	 * @param noticeVerification stored number.
	 * @return the status of that number, null if unknown.
	 */
	public static NoticeVerification get(final int noticeVerification) {
		// Any stored number other than 0 or 1 gives null, so an unexpected setting reads as no
		// status at all rather than as not verified.
		NoticeVerification found = null;
		for (NoticeVerification status : values()) {
			if (status.noticeVerification == noticeVerification) {
				found = status;
				break;
			}
		}
		return found;
	}
}
