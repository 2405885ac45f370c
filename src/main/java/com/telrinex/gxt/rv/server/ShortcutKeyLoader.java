/*
 * Builds the keyboard shortcut map for the review screen and stores it on the batch metadata.
 * Hard-coded defaults load first. Next comes an application-level properties file under the base
 * folder, then one under the batch class subfolder. Each later layer replaces all bindings for any
 * action it defines. Within one folder the language-specific file is tried before the generic one,
 * and only the first that loads is used. A bad entry drops just that action. Any other exception
 * stops the layering, and whatever was already applied is kept.
 */
package com.telrinex.gxt.rv.server;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.rv.shared.KeyShortcutActions;
import com.telrinex.gxt.rv.shared.KeyShortcutDef;
import com.telrinex.gxt.rv.shared.KeyShortcutList;
import com.telrinex.gxt.rv.shared.KeyShortcutModifiers;
import com.telrinex.gxt.rv.shared.metadata.ReviewValidateMetaData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

public class ShortcutKeyLoader {

	private ShortcutKeyLoader() {

	}

	/**
	 * {@link TelrinexLogger} logger instance for this class.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ShortcutKeyLoader.class);

	/**
	 * The fixed order lets batch class settings override application settings, which in turn
	 * override the defaults. If the list ends up empty, the metadata is left unchanged and an
	 * error is logged.
	 */
	public static void loadShortcutFiles(ReviewValidateMetaData batchMetadata, File baseFolder, String localeName) {
		KeyShortcutList defs = new KeyShortcutList();
		addDefaultShortcuts(defs);		
		try {
			readApplicationShortcuts(baseFolder, defs, localeName);
			readBatchClassShortcuts(baseFolder, defs, batchMetadata, localeName);			
		} catch (Exception ex) {
			LOGGER.error(ex, "Shortcut key files not loaded. Using default.");
		}
		if (defs.size() > 0) {
			batchMetadata.setBatchClassShortcutKeys(defs);
		} else {
			LOGGER.error("For some unknown reason, we have no keyboard shortcuts!");
		}
	}

	private static void addDefaultShortcuts(KeyShortcutList defs) {	
		// Key codes: 49 = '1', 123 = F12, 82 = 'R', 80 = 'P', 51 = '3', 81 = 'Q'
		defs.addOne(new KeyShortcutDef(KeyShortcutActions.ZoomIn, KeyShortcutModifiers.ctrl, 49));
		defs.addOne(new KeyShortcutDef(KeyShortcutActions.ZoomOut, KeyShortcutModifiers.ctrl_shift, 49));
		defs.addOne(new KeyShortcutDef(KeyShortcutActions.FitImageToPage, KeyShortcutModifiers.none, 123));		
		defs.addOne(new KeyShortcutDef(KeyShortcutActions.RotateClockwise, KeyShortcutModifiers.ctrl, 82));
		defs.addOne(new KeyShortcutDef(KeyShortcutActions.RotateAnticlockwise, KeyShortcutModifiers.ctrl_shift, 82));
		defs.addOne(new KeyShortcutDef(KeyShortcutActions.NextPage, KeyShortcutModifiers.ctrl, 80));
		defs.addOne(new KeyShortcutDef(KeyShortcutActions.NextPage, KeyShortcutModifiers.ctrl, 51));
		defs.addOne(new KeyShortcutDef(KeyShortcutActions.PreviousPage, KeyShortcutModifiers.ctrl_shift, 80));
		defs.addOne(new KeyShortcutDef(KeyShortcutActions.PreviousPage, KeyShortcutModifiers.ctrl_shift, 51));
		defs.addOne(new KeyShortcutDef(KeyShortcutActions.QuickSave, KeyShortcutModifiers.ctrl, 81));
	}

	private static void readApplicationShortcuts(File baseFolder, KeyShortcutList defs, String localeName) {
		LOGGER.info("Looking for custom shortcut keys for application");
		readAndParsePropFile(defs, baseFolder, localeName);
	}
	
	private static void readBatchClassShortcuts(File baseFolder, KeyShortcutList defs, ReviewValidateMetaData batchMetadata, String localeName) {
		LOGGER.info("Looking for custom shortcut keys for batch class");
		// The batch class folder is the base folder joined with the batch class identifier, for
		// example base/BC1. Its own shortcut-keys subfolder is searched there.
		File batchClassFolder = new File(TelrinexStringUtil.concatenate(baseFolder, File.separator, batchMetadata.getBatchClassIdentifier()));
		readAndParsePropFile(defs, batchClassFolder, localeName);
	}
		
	/**
	 * Read the file: folder\shortcut-keys\ShortcutKeys-xx.properties 
	 * where xx is a locale. If not found, will look for ShortcutKeys.properties
	 * If not found, just rely on the defaults.
	 */
	private static void readAndParsePropFile(KeyShortcutList defs, File folder, String localeName) {		
		String langOnly = parseLocale(localeName);		
		// For the locale "fr" the candidates are shortcut-keys/ShortcutKeys-fr.properties and then
		// shortcut-keys/ShortcutKeys.properties, both relative to the folder.
		String [] files = { "shortcut-keys" + File.separator + "ShortcutKeys-" + langOnly + ".properties", 
				"shortcut-keys" + File.separator + "ShortcutKeys.properties" };
		for (String path : files) {
			File propFile = new File(folder, path);		
			if (propFile.exists()) {
				LOGGER.info("Loading shortcut keys from: ", propFile.getAbsolutePath());
				try {
					Properties props = FileUtils.loadPropertiesFile(propFile.getAbsolutePath(), false);
					KeyShortcutList newDefs = new KeyShortcutList();
					for (KeyShortcutActions keyShortcut : KeyShortcutActions.values()) {
						KeyShortcutDef def = parseShortcutOrNull(props, keyShortcut);						
						if (def != null) {
							newDefs.addOne(def);
						}				
					}
					// Now that we have a good list of usable new defs, add them back
					for (Map.Entry<KeyShortcutActions, ArrayList<KeyShortcutDef>> entry : newDefs.entrySet()) {
						// Removing before adding makes a file's bindings replace, not extend, the
						// current ones for that action. Actions the file leaves out keep their
						// current bindings.
						defs.remove(entry.getKey());
						defs.addMany(entry.getKey(), entry.getValue());
					}				
					// Stops at the first file that loaded, so the generic file is never read when
					// a language file exists. An IOException instead falls through to the next
					// candidate.
					return;
				} catch (IOException ex) {
					LOGGER.error("Cannot parse ShortcutKeys.properties", ex);
				}
			} else {
				LOGGER.info("Did not find custom shortcut keys file: ", propFile.getAbsolutePath());
			}
		}
		// Reached only when neither candidate file was loaded, so the bindings from earlier layers
		// stay as they were.
		LOGGER.info("Did not find ANY custom shortcut keys in folder: ", folder);
	}

	private static String parseLocale(String localeName) {
		final String ENGLISH = "en";
		final String DEFAULT = "default";
		String langOnly = ENGLISH;
		// Null, empty or "default" becomes "en". Any other value is used whole, only lower-cased,
		// so "en_US" looks for ShortcutKeys-en_us.properties.
		if (localeName != null && localeName.length() > 0 && !localeName.equals(DEFAULT)) {
			langOnly = localeName;
		}
		return langOnly.toLowerCase();
	}
	
	
	/** Returns shortcut def if key was found properly.
	 * Like this:  ctrl+alt+shift|12|Hot Key 1
	 * @param props properties holding the shortcut definitions
	 * @param shortcutAction action whose shortcut is to be parsed
	 * @return the parsed shortcut def, or null if it could not be parsed
	 */	
	private static KeyShortcutDef parseShortcutOrNull(Properties props, KeyShortcutActions shortcutAction) {
		try {
			// The action's value string is the property key. A missing entry goes through the same
			// catch as a malformed one, so it only logs and returns null, and the action keeps its
			// earlier binding.
			String value = props.getProperty(shortcutAction.value);
			if (TelrinexStringUtil.isNullOrEmpty(value)) {
				throw new DCMAException(TelrinexStringUtil.concatenate("Missing value for shortcut key for: ", shortcutAction.value));
			}
			KeyShortcutDef def = new KeyShortcutDef();
			def.shortcutAction = shortcutAction;
			
			// Split on | char
			String[] split = value.split(Pattern.quote("|"));
			// Expects exactly three fields: modifiers, key code and display name. For
			// "ctrl+shift|82|Rotate" this gives ctrl and shift set, key code 82 and display name
			// Rotate. Because split drops trailing empty strings, "ctrl|82|" has only two fields
			// and is rejected.
			if (split.length != 3) {
				throw new DCMAException("Expected 3 items separated by | char in: " + shortcutAction.toString());
			} else {
				// Our modifiers are separated by the + char, so split now
				String[] modifiers = split[0].split(Pattern.quote("+"));
				boolean ctl = false, alt = false, shift = false;
				for (String mod : modifiers) {					
					mod = mod.toLowerCase();
					// Empty pieces are skipped, so "|123|Fit" gives no modifiers, and a doubled +
					// adds nothing.
					if (!mod.equals("")) {
						if (mod.equals("alt")) { 
							alt = true;
						} else if (mod.equals("ctrl") || mod.equals("ctl") || mod.equals("control")) {
							ctl = true;
						} else if (mod.equals("shift") || mod.equals("shft")) {
							shift = true;
						} else {
							throw new DCMAException("Unknown modifier: '" + mod + "'. Try something like: atl+shft+ctrl");
						}
					}
				}
				// Next is the key
				def.shortcutModifiers = KeyShortcutModifiers.construct(alt, ctl, shift);									
				// A key code that is not a number throws NumberFormatException, which is caught
				// below, so the entry is discarded.
				def.keyCode = Integer.parseInt(split[1]);			
				def.displayName = split[2].trim();
				return def;
			}
		} catch (Exception ex) {
			LOGGER.error("Could not parse shortcut key: ", ex);
			return null;
		}		
	}	
}
