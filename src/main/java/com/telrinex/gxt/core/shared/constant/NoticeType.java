package com.telrinex.gxt.core.shared.constant;

/**
 * How the notice is displayed, stored as a number in notice.properties ("notice_display").
 */
public enum NoticeType {

	/**
	 * The notice is not displayed.
	 */
	NONE(0),

	/**
	 * The notice is displayed once.
	 */
	ONCE(1),

	/**
	 * The notice is displayed at every sign in.
	 */
	ALWAYS(2);

	private final int noticeType;

	NoticeType(final int noticeType) {
		this.noticeType = noticeType;
	}

	/**
	 * @return the stored number.
	 */
	public int getNoticeType() {
		return noticeType;
	}

	/**
	 * @param noticeType stored number.
	 * @return the type of that number, null if unknown.
	 */
	public static NoticeType get(final int noticeType) {
		// Any stored number other than 0, 1 or 2 gives null, so callers must handle a missing or
		// unexpected setting.
		NoticeType found = null;
		for (NoticeType type : values()) {
			if (type.noticeType == noticeType) {
				found = type;
				break;
			}
		}
		return found;
	}
}
