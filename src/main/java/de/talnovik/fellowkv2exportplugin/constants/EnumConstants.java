package de.talnovik.fellowkv2exportplugin.constants;

/**
 * Konstanten des FellowKV2 Export Plugins: Name und Eigenschaften des Plugins, Befehlswerte der Felder, Element-Namen der
 * Batch- und HOCR-XML sowie reguläre Ausdrücke.
 */
public enum EnumConstants {

	/** Version des Plugins, wird beim Start des Exports protokolliert. */
	CURRENT_VERSION("2.0.0"),

	// -------------------------------------- Plugin und Eigenschaften -----------------------------------------//

	/** Name des Plugins, unter dem die Eigenschaften in der Batch-Klasse stehen. */
	PLUGIN_NAME("FELLOWKV2_EXPORT_PLUGIN"),
	/** Schalter des Plugins. */
	PLUGIN_ENABLED("fellowkv2.export.switch"),
	/** Wert des Schalters, mit dem das Plugin eingeschaltet ist. */
	PLUGIN_ENABLED_TRUE_VALUE("ON"),
	/** Liste der Auto KV Felder: mit '|' getrennt, oder der Pfad einer Datei mit einem Feld pro Zeile. */
	AUTO_KV_DLF_LIST("fellowkv2.export.dlf_list"),
	/** Liste der Filter-Felder (bis zu drei), wie AUTO_KV_DLF_LIST. */
	RULES_FILTER_DLF("fellowkv2.export.filter_dlf_list"),
	/** Pfad der SQLite Regel-Datenbank, relativ zum Ordner der Batch-Klasse oder absolut. */
	RULES_DB_PATH("fellowkv2.export.rules_db_path"),
	/** Vorgabe für den Pfad der Regel-Datenbank, im Ordner der Batch-Klasse. */
	DEFAULT_RULES_DB_PATH("fellowkv2/autokv_rules.db"),
	/** URL des Webservice, an den die Regeln gesendet werden. */
	SERVICE_URL("fellowkv2.export.service_url"),
	/** API-Schlüssel des Webservice, wird als Bearer Token gesendet. */
	SERVICE_KEY("fellowkv2.export.service_key"),

	/**
	 * Plain text values. Compare them through getStringValue, not as Booleans.
	 */
	TRUE("true"),
	FALSE("false"),
	EMPTY_STRING(""),

	// -------------------------------------- Workflows und Extraktion -----------------------------------------//

	/** Name des Extraktions-Moduls ohne die Batch-Klassen-ID, unter dem dessen Sicherung der Batch XML liegt. */
	EXTRACTION_WORKFLOW_NAME_BASE("Extraction_Module_"),
	/** Name der Pre Validate Sicherung der Batch XML (ohne Batch-Klassen-ID). */
	PRE_VALIDATE_WORKFLOW_NAME_BASE("Pre_Validate"),
	/** Extraktionsname von Feldern, die von der KI-Extraktion gefüllt wurden. */
	AI_EXTRACTION_LABEL("FellowKV2_AI"),
	/** Erster Teil des Extraktionsnamens "AutoKV:<Regel-ID>" von Feldern, die eine Auto KV Regel gefüllt hat. */
	AUTO_KV_EXTRACTION_RULE_NAME("AutoKV"),

	// -------------------------------------- Befehlswerte der Felder -----------------------------------------//

	/** Löscht alle Regeln des Dokuments. */
	CLEAR_ALL_RULES_FOR_DOC("#CLEAR_ALL_RULES#"),
	/** Löscht alle Regeln des Feldes. */
	CLEAR_ALL_RULES_FOR_FIELD("#CLEAR_FIELD_RULES#"),
	/** Löscht die Regeln des Feldes, die der Benutzer angelegt hat. */
	CLEAR_ALL_RULES_FOR_USER("#CLEAR_FIELD_RULES_USER#"),
	/** Schaltet die KI-Extraktion für das Feld aus. */
	DISABLE_AI_FIELD("#DISABLE_AI#"),
	/** Schaltet die KI-Extraktion für das Feld ein. */
	ENABLE_AI_FIELD("#ENABLE_AI#"),

	// -------------------------------------- HOCR -----------------------------------------//

	/** Alle Wörter (Spans) der HOCR-Seiten. */
	HOCR_SPANS_SPAN_XPATH("HocrPages/HocrPage/Spans/Span"),
	/**
	 * Names in the HOCR XML. Lookups by XML name are case sensitive, so these must match exactly.
	 */
	SPAN("Span"),
	VALUE("Value"),
	COORDINATES("Coordinates"),
	X0("x0"),
	Y0("y0"),
	X1("x1"),
	Y1("y1"),
	/** Trenner der Wörter einer Phrase (regulärer Ausdruck). */
	HOCR_WORD_SEPARATOR("\\s+"),

	// -------------------------------------- Reguläre Ausdrücke -----------------------------------------//

	/** Ein Wert nur aus Ziffern, Vorzeichen und Betragstrennern, z. B. "1.234,56" oder "-12". */
	NUMERIC_AND_AMOUNT_SEPARATORS_REGEX("[+\\-]?[0-9][0-9.,' ]*[+\\-]?"),
	/** Ein Wert, der nur eine Währung ist (in Großbuchstaben), z. B. "EUR" oder "€". */
	CURRENCY_REGEX("(EUR|EURO|USD|GBP|CHF|JPY|€|\\$|£|¥)[.:]?");

	/**
	 * Set once per constant. Use getStringValue, not name() or toString(), which give the constant
	 * name: TRUE.toString() is "TRUE", but getStringValue() is "true".
	 */
	private final String stringValue;

	EnumConstants(final String stringValue) {
		this.stringValue = stringValue;
	}

	/**
	 * @return der Wert der Konstanten
	 */
	public String getStringValue() {
		return stringValue;
	}
}
