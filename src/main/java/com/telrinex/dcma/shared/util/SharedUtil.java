/*
 * Maintains a semicolon-separated list of reviewer or validator user names, adding the logged-in
 * user only when that user is not already listed.
 */
package com.telrinex.dcma.shared.util;

public final class SharedUtil {
	
	public static String getUpdatedReviewedBy(final String existingReviewedBy, final String loggedInUsername)
	{
		String updatedReviewedBy = existingReviewedBy;
		// A null or empty user name leaves the existing value unchanged, and an existing value of
		// SYSTEM in any letter case is replaced outright by the user.
		if (loggedInUsername != null && !loggedInUsername.isEmpty())
		{
			if (existingReviewedBy.equalsIgnoreCase("SYSTEM"))
			{
				updatedReviewedBy = loggedInUsername;
			} else
			{
				if (existingReviewedBy.contains(";")
						|| isDuplicateReviewer(loggedInUsername, existingReviewedBy))
				{
					updatedReviewedBy = mergeReviewedBy(loggedInUsername, existingReviewedBy);
				} else
				{
					// Single-name path: "alice" with user "bob" becomes "alice;bob".
					updatedReviewedBy = existingReviewedBy + ";" + loggedInUsername;
				}
			}

		}
		return updatedReviewedBy;
	}
	
	public static String getUpdatedValidatedBy(final String existingValidatedBy, final String loggedInUsername)
	{
		return getUpdatedReviewedBy(existingValidatedBy, loggedInUsername);
	}
	
	private static boolean isDuplicateReviewer(String username, String reviewedBy) {
		boolean isDuplicate = false;
		String[] reviewedByArray = reviewedBy.split(";");
		for (String iterUsername : reviewedByArray) {
			if (iterUsername.equalsIgnoreCase(username)) {
				isDuplicate = true;
				break;
			}
		}
		return isDuplicate;
	}
	
	private static String mergeReviewedBy(String username, String reviewedBy) {
		String[] usernameArray = username.split(";");
		StringBuilder modifiedStrBuildr = new StringBuilder(reviewedBy);
		for (String iterUsername : usernameArray) {
			// The logged-in name may itself hold several ;-separated names. Each is appended
			// unless it is SYSTEM or already in the list, compared case-insensitively, so
			// "alice;bob" with user "Bob" stays unchanged.
			if (!iterUsername.equalsIgnoreCase("SYSTEM") && !isDuplicateReviewer(iterUsername, reviewedBy)) {
				modifiedStrBuildr.append(";" + iterUsername);
			}
		}
		return modifiedStrBuildr.toString();
	}
}
