package de.talnovik.fellowkv2exportplugin.constants;

/**
 * Richtung, in der ein benachbartes Wort zu einem Feld im HOCR gesucht wird.
 */
public enum EnumAdjacentWordLocation {
	/** Das Wort links vom Feld, in derselben Zeile. */
	LEFT,
	/** Das Wort rechts vom Feld, in derselben Zeile. */
	RIGHT,
	/** Das Wort über dem Feld, in derselben Spalte. */
	ABOVE,
	/** Das Wort unter dem Feld, in derselben Spalte. */
	BELOW
}
