package de.talnovik.fellowkv2exportplugin.utils;

/**
 * Hilfsmethoden für reguläre Ausdrücke.
 */
public class RegexUtils {

	/** Zeichen, die in einem regulären Ausdruck eine Bedeutung haben und maskiert werden. */
	private static final String REGEX_META_CHARACTERS = "\\^$.|?*+()[]{}-";

	/**
	 * Erzeugt aus einem Text einen regulären Ausdruck, der Texte derselben Form findet. Jede Folge von Ziffern wird zu
	 * \d{n}, jede Folge von Leerzeichen zu \s+, Buchstaben bleiben wie sie sind und alle anderen Zeichen werden maskiert.
	 * Zum Beispiel gibt "12.03.2024" den Ausdruck \d{2}\.\d{2}\.\d{4} und "Nr. 4711-A" den Ausdruck Nr\.\s+\d{4}\-A.
	 *
	 * @param text der Text, z. B. ein Feldwert oder ein benachbartes Wort
	 * @return der reguläre Ausdruck, oder ein leerer String, wenn der Text null oder leer ist
	 */
	public static String generateRegExFromString(final String text) {
		if (null == text || text.trim().isEmpty()) {
			return "";
		}
		// Space at either end is dropped first, so the pattern never starts or ends with \s+.
		final String trimmedText = text.trim();
		final StringBuilder regex = new StringBuilder();
		int i = 0;
		while (i < trimmedText.length()) {
			final char c = trimmedText.charAt(i);
			if (Character.isDigit(c)) {
				int digitCount = 0;
				while (i < trimmedText.length() && Character.isDigit(trimmedText.charAt(i))) {
					digitCount++;
					i++;
				}
				// The run length is kept exactly: "2024" gives \d{4}, which does not match "24".
				regex.append("\\d{").append(digitCount).append('}');
			} else if (Character.isWhitespace(c)) {
				while (i < trimmedText.length() && Character.isWhitespace(trimmedText.charAt(i))) {
					i++;
				}
				regex.append("\\s+");
			} else {
				// Only the listed characters get a backslash, for example "." becomes \. while
				// letters and other characters are copied unchanged.
				if (REGEX_META_CHARACTERS.indexOf(c) >= 0) {
					regex.append('\\');
				}
				regex.append(c);
				i++;
			}
		}
		return regex.toString();
	}
}
