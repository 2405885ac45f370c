package com.telrinex.gxt.admin.client.event;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps type descriptors, method names and field names to aliases. A name is looked up by the message digest of its
 * qualified form, and the stored alias is decoded with a digest of that form and a salt.
 */
public class NameMapper {
	
	/**
	 * Read by nothing in this class; any meaning comes from code elsewhere.
	 */
	private static int initState;
	
	private static String salt;
	
	private static String charsetName;
	
	private static MessageDigest digest;
	
	/**
	 * Keys are BigIntegers built from signed digest bytes. The base-36 keys parsed in loadEntries
	 * must use the same signed form, or lookups never match.
	 */
	private static ConcurrentHashMap encodedNames; // Digest values to encoded aliases
	
	private static ConcurrentHashMap classNameOverrides; // Internal name overrides per class
	
	private static final boolean disabled = false;
	
	private static String separator;
	
	/**
	 * A miss is stored as the literal "" so the digest is not recomputed for the same key.
	 */
	private static ConcurrentHashMap lookupCache; // Caches given lookup keys, and their resolutions
	
	/**
	 * Keyed by Class.getName(). The cached list is handed out as is, so callers must not change
	 * it.
	 */
	private static ConcurrentHashMap hierarchyCache; // Caches Class hierarchy lists

	private static final String[] encodedStrings;
	private static final String[] decodedStrings;

	/**
	 * Each call adds one decoded data string. If two strings hold the same key, the one loaded
	 * later replaces the earlier entry.
	 */
	private static void populateDefaults(ConcurrentHashMap map) {
		loadEntries(map, decodeString(8553, -26655));
		loadEntries(map, decodeString(8552, 5238));
		
	}

	
	private static void populateSecond(ConcurrentHashMap map) {
		
		
	}

	
	
	private static void populateThird(ConcurrentHashMap map) {
		
		
	}

	
	
	private static void populateFourth(ConcurrentHashMap map) {
		
		
	}

	
	private static void populateFifth(ConcurrentHashMap map) {
		
		
	}

	
	private static void populateSixth(ConcurrentHashMap map) {
		
		
	}

	
	private static void populateSeventh(ConcurrentHashMap map) {
		
		
	}

	
	private static void populateEighth(ConcurrentHashMap map) {
		
		
	}

	
	private static void populateNinth(ConcurrentHashMap map) {
		
		
	}

	
	private static void populateTenth(ConcurrentHashMap map) {
		
		
	}

	
	private static void populateEleventh(ConcurrentHashMap map) {
		
		
	}

	
	
	/**
	 * Each length is one char, so a name or key can be at most 65535 chars long. The loop is a
	 * do-while and runs at least once, so an empty data string throws on the first charAt.
	 */
	private static void loadEntries(ConcurrentHashMap map, String data) {

		/*
		 * The data string is a sequence of entries, each in the form [name length][name][key length][key], where each
		 * length is a single char and the key is a base-36 number. There are no separators.
		 */
		int length = data.length();
		int index = 0;
		do {

			// Get the length of the name
			char nameLength = data.charAt(index++);

			// Get the name
			String originalName = data.substring(index, index + nameLength);
			// Advancing by the substring length keeps index on the next length char. If a length
			// runs past the end of the data, substring throws before this line.
			index += originalName.length();

			// Get the key length
			char encodedLength = data.charAt(index++);

			// Get the key
			String encoded = data.substring(index, index + encodedLength);
			index += encoded.length();

			// Map the base-36 key to the name
			map.put(new BigInteger(encoded, 36), originalName);
		} while (index < length);
	}

	/**
	 * Maps a fully-qualified type name in a Java type descriptor.
	 * 
	 * @param typeDesc a Java reference or array type descriptor
	 * @return the type descriptor with the type name mapped
	 */
	public static String mapTypeDescriptor(String typeDesc) {
		if (digest == null) {
			return typeDesc;
		}
		try {
			// This counts the brackets only when they all lead the descriptor. For
			// "[[Ljava.lang.String;" count is 2 and the remaining part is "Ljava.lang.String;".
			int count = typeDesc.lastIndexOf("[") + 1;
			String _name = typeDesc.substring(count);
			// An array of a primitive such as "[I" leaves one char after the brackets, and it is
			// returned unchanged.
			if (count > 0 && _name.length() == 1) {
				return typeDesc;
			}
			boolean isObjectType = false;
			if (_name.charAt(0) == 'L' && _name.charAt(_name.length() - 1) == ';') {
				isObjectType = true;
				_name = _name.substring(1, _name.length() - 1);
			}
			// Dotted names are switched to slashes for the lookup, so "java.lang.String" and
			// "java/lang/String" produce the same key. The alias is switched back only when the
			// input used dots.
			boolean hasPackage = _name.indexOf('.') > -1;
			if (hasPackage) {
				_name = _name.replace('.', '/');
			}
			// Type keys end in the separator, so a type name cannot collide with a field key that
			// starts with the separator.
			String alias = lookupMappedName(_name + separator);
			if (alias == null) {
				return typeDesc;
			}
			if (hasPackage) {
				alias = alias.replace('/', '.');
			}
			StringBuilder assembly = new StringBuilder();
			for (int i = 0; i < count; i++) {
				assembly.append('[');
			}
			if (isObjectType) {
				assembly.append('L');
			}
			assembly.append(alias);
			if (isObjectType) {
				assembly.append(';');
			}
			return assembly.toString();
		} catch (Throwable caught) {
			return typeDesc;
		}
	}

	/**
	 * Maps a method name qualified by a declaration type and types of the arguments.
	 * 
	 * @param methodName method name to transform
	 * @param declClass the declaring class
	 * @param argTypes types of all arguments
	 * @return the mapped method name
	 */
	public static String mapMethodName(String methodName, Class declClass, Class[] argTypes) {
		if (digest != null && declClass != null) {
			try {
				// Class name
				String className = declClass.getName().replace('.', '/');

				// Method name with arguments
				StringBuilder assembly = new StringBuilder();
				// The key is className, separator, name, separator, then each argument's internal
				// name followed by a separator. With no arguments it ends after the name and one
				// separator.
				assembly.append(separator);
				assembly.append(methodName);
				assembly.append(separator);
				if (argTypes != null && argTypes.length > 0) {
					for (int i = 0; i < argTypes.length; i++) {
						// Uses classInternalName so that override entries for argument classes
						// take part in the key.
						assembly.append(classInternalName(argTypes[i]));
						assembly.append(separator);
					}
				}
				String qualifiedName = assembly.toString();

				// Try to find a mapping for the given class and method
				String alias = lookupMappedName(className + qualifiedName);
				if (alias != null) {
					return alias;
				}

				alias = lookupInHierarchy(declClass, qualifiedName);
				if (alias == null) {
					return methodName;
				}

				return alias;
			} catch (Throwable caught) {
				return methodName;
			}
		}
		return methodName;
	}

	/**
	 * Maps a field qualified by a declaring type.
	 * 
	 * @param declClass the declaring class
	 * @param fieldName the field name to map
	 * @return the mapped field name
	 */
	public static String mapFieldName(Class declClass, String fieldName) {
		if (digest != null && declClass != null) {
			try {
				// Class name
				String className = declClass.getName().replace('.', '/');

				// Field name
				StringBuilder assembly = new StringBuilder();
				// Field keys have no trailing separator, unlike method keys, so a field and a
				// no-argument method with the same name give different keys.
				assembly.append(separator);
				assembly.append(fieldName);
				String qualifiedName = assembly.toString();

				// Try to find a mapping for the given class and field
				String alias = lookupMappedName(className + qualifiedName);
				if (alias != null) {
					return alias;
				}

				// The first supertype in hierarchy order that has a mapping wins.
				alias = lookupInHierarchy(declClass, qualifiedName);
				if (alias == null) {
					return fieldName;
				}

				return alias;
			} catch (Throwable caught) {
				return fieldName;
			}
		}
		return fieldName;
	}

	private static String lookupMappedName(String key) {

		// Check the cache for an already transformed name
		String name = (String) lookupCache.get(key);
		if (name == null && name != "") {
			// The digest is a single shared instance, so it must be reset before each use or
			// leftover input would change the hash.
			digest.reset();

			try {
				digest.update(key.getBytes(charsetName));
			} catch (UnsupportedEncodingException e) {
			}

			// BigInteger treats the digest bytes as a signed two's-complement number, so the key
			// can be negative.
			byte[] keyDigest = digest.digest();
			BigInteger digBigInt = new BigInteger(keyDigest);

			// Get the name from the generated hash map; an empty string caches a miss
			name = (String) encodedNames.get(digBigInt);
			if (name != null) {
				name = decodeWithDigest(key, name);
				// A hit is stored already decoded. Later calls with the same key skip both the
				// digest and the XOR step.
				lookupCache.put(key, name);
			} else
				lookupCache.put(key, "");

		}
		// Compared by identity against the same literal that was stored for a miss.
		if (name == "")
			return null;

		return name;
	}
 
	private static String decodeWithDigest(String prefix, String lookupValue) {
		// Create the 'key' for the digest, by using the prefix and the given
		// digest salt value.
		digest.reset();
		byte[] keyBytes = null;
		try {
			// The XOR key is a digest of the lookup key plus the salt. The same alias data
			// therefore decodes differently under a different key or salt.
			keyBytes = (prefix + salt).getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
		}
		digest.update(keyBytes);

		// Get the digest
		byte[] keyDigest = digest.digest();

		// XOR the lookup value with the digest bytes
		char[] chars = lookupValue.toCharArray();
		StringBuilder sb = new StringBuilder(chars.length);
		for (int i = 0; i < chars.length; i++) {

			char c = chars[i];
			byte temp;
			if (i < (keyDigest.length - 1))
				temp = keyDigest[i];
			else
				temp = keyDigest[i % keyDigest.length];
			// The byte is sign-extended when cast to char, so a negative digest byte also flips
			// the high 8 bits of the char. Any encoder must do the same.
			c ^= (char) temp;

			sb.append(c);
		}
		return sb.toString();
	}


	private static String lookupInHierarchy(Class c, String name) {

		// Look up the name in each superclass and interface of the declaring class
		ArrayList declClassHierachy = getHierarchyNames(c);
		// Entries are tried in list order, so the order built in collectSupertypes sets the
		// priority.
		for (int i = 0, l = declClassHierachy.size(); i < l; i++) {
			String className = (String) declClassHierachy.get(i);
			String methodName = className + name;
			String alias = lookupMappedName(methodName);
			if (alias != null) {
				return alias;
			}
		}
		return null;

	}

	private static String classInternalName(Class c) {
		// Overrides replace the name derived from Class.getName() for argument types in method
		// keys only.
		if (classNameOverrides.containsKey(c))
			return (String) classNameOverrides.get(c);
		else
			return c.getName().replace('.', '/');
	}

	private static ArrayList getHierarchyNames(Class c) {
		// Get the name of the class
		String buff = c.getName();

		// Lookup the cache for a class hierarchy
		ArrayList hierarchyClasses = (ArrayList) hierarchyCache.get(buff);
		if (hierarchyClasses != null)
			return hierarchyClasses;

		// A cached list was not found, get the parents from the class
		hierarchyClasses = new ArrayList();

		// Invoke the internal method to recursively add the class hierarchy
		collectSupertypes(c, hierarchyClasses, new ConcurrentHashMap());

		// Cache the parents names
		hierarchyCache.put(buff, hierarchyClasses);

		return hierarchyClasses;
	}

	/**
	 * Depth-first: each superclass's own chain and interfaces come before the current class's
	 * interfaces. The visited map keeps an interface that is reached twice from appearing twice.
	 */
	private static void collectSupertypes(Class c, ArrayList hierarchyClasses, ConcurrentHashMap visited) {

		// Visit the superclass first, then the interfaces
		Class superClass = c.getSuperclass();
		// Object and interfaces have a null superclass, and that ends the chain.
		if (superClass != null && !visited.containsKey(superClass)) {
			hierarchyClasses.add(toInternalName(superClass));
			visited.put(superClass, superClass);
			collectSupertypes(superClass, hierarchyClasses, visited);
		}

		Class[] interfaces = c.getInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			Class intf = interfaces[i];
			if (!visited.containsKey(intf)) {
				hierarchyClasses.add(toInternalName(intf));
				visited.put(intf, intf);
				collectSupertypes(intf, hierarchyClasses, visited);
			}
		}
	}

	private static String toInternalName(Class c) {
		return c.getName().replace('.', '/');
	}
	
	private static String decodeString(int decr, int len) {

		// The index is kept to 16 bits. Each decoded string is computed once and then served from
		// decodedStrings.
		int hashcode = decr ^ 0x2168;
		hashcode &= 0xffff;

		// Find the decoded string array if not cached
		if (decodedStrings[hashcode] == null) {

			// Construct a string from the char array
			char[] strBuff = encodedStrings[hashcode].toCharArray();

			// Always use the first letter to determine the key seed
			int strLen = 0;
			// Only the low byte of the first char selects the table entry. The switch must map
			// each value 0 to 255 to a byte seed, with 255 falling to default.
			strLen = strBuff[0];
			strLen &= 0xff;
			int keySeed = strLen;
			switch (keySeed) {
			case 0:
				keySeed = 87;
				break;
			case 1:
				keySeed = 229;
				break;
			case 2:
				keySeed = 234;
				break;
			case 3:
				keySeed = 157;
				break;
			case 4:
				keySeed = 45;
				break;
			case 5:
				keySeed = 242;
				break;
			case 6:
				keySeed = 12;
				break;
			case 7:
				keySeed = 72;
				break;
			case 8:
				keySeed = 52;
				break;
			case 9:
				keySeed = 119;
				break;
			case 10:
				keySeed = 66;
				break;
			case 11:
				keySeed = 70;
				break;
			case 12:
				keySeed = 237;
				break;
			case 13:
				keySeed = 169;
				break;
			case 14:
				keySeed = 86;
				break;
			case 15:
				keySeed = 49;
				break;
			case 16:
				keySeed = 110;
				break;
			case 17:
				keySeed = 121;
				break;
			case 18:
				keySeed = 111;
				break;
			case 19:
				keySeed = 159;
				break;
			case 20:
				keySeed = 93;
				break;
			case 21:
				keySeed = 91;
				break;
			case 22:
				keySeed = 202;
				break;
			case 23:
				keySeed = 28;
				break;
			case 24:
				keySeed = 244;
				break;
			case 25:
				keySeed = 25;
				break;
			case 26:
				keySeed = 74;
				break;
			case 27:
				keySeed = 34;
				break;
			case 28:
				keySeed = 115;
				break;
			case 29:
				keySeed = 153;
				break;
			case 30:
				keySeed = 51;
				break;
			case 31:
				keySeed = 20;
				break;
			case 32:
				keySeed = 98;
				break;
			case 33:
				keySeed = 146;
				break;
			case 34:
				keySeed = 199;
				break;
			case 35:
				keySeed = 128;
				break;
			case 36:
				keySeed = 43;
				break;
			case 37:
				keySeed = 212;
				break;
			case 38:
				keySeed = 108;
				break;
			case 39:
				keySeed = 217;
				break;
			case 40:
				keySeed = 238;
				break;
			case 41:
				keySeed = 224;
				break;
			case 42:
				keySeed = 116;
				break;
			case 43:
				keySeed = 127;
				break;
			case 44:
				keySeed = 143;
				break;
			case 45:
				keySeed = 123;
				break;
			case 46:
				keySeed = 26;
				break;
			case 47:
				keySeed = 82;
				break;
			case 48:
				keySeed = 8;
				break;
			case 49:
				keySeed = 122;
				break;
			case 50:
				keySeed = 235;
				break;
			case 51:
				keySeed = 117;
				break;
			case 52:
				keySeed = 81;
				break;
			case 53:
				keySeed = 73;
				break;
			case 54:
				keySeed = 17;
				break;
			case 55:
				keySeed = 4;
				break;
			case 56:
				keySeed = 57;
				break;
			case 57:
				keySeed = 30;
				break;
			case 58:
				keySeed = 190;
				break;
			case 59:
				keySeed = 36;
				break;
			case 60:
				keySeed = 53;
				break;
			case 61:
				keySeed = 76;
				break;
			case 62:
				keySeed = 189;
				break;
			case 63:
				keySeed = 0;
				break;
			case 64:
				keySeed = 106;
				break;
			case 65:
				keySeed = 47;
				break;
			case 66:
				keySeed = 94;
				break;
			case 67:
				keySeed = 64;
				break;
			case 68:
				keySeed = 112;
				break;
			case 69:
				keySeed = 171;
				break;
			case 70:
				keySeed = 23;
				break;
			case 71:
				keySeed = 21;
				break;
			case 72:
				keySeed = 83;
				break;
			case 73:
				keySeed = 162;
				break;
			case 74:
				keySeed = 148;
				break;
			case 75:
				keySeed = 137;
				break;
			case 76:
				keySeed = 69;
				break;
			case 77:
				keySeed = 71;
				break;
			case 78:
				keySeed = 211;
				break;
			case 79:
				keySeed = 170;
				break;
			case 80:
				keySeed = 99;
				break;
			case 81:
				keySeed = 102;
				break;
			case 82:
				keySeed = 1;
				break;
			case 83:
				keySeed = 133;
				break;
			case 84:
				keySeed = 114;
				break;
			case 85:
				keySeed = 154;
				break;
			case 86:
				keySeed = 236;
				break;
			case 87:
				keySeed = 249;
				break;
			case 88:
				keySeed = 61;
				break;
			case 89:
				keySeed = 67;
				break;
			case 90:
				keySeed = 197;
				break;
			case 91:
				keySeed = 186;
				break;
			case 92:
				keySeed = 33;
				break;
			case 93:
				keySeed = 101;
				break;
			case 94:
				keySeed = 210;
				break;
			case 95:
				keySeed = 209;
				break;
			case 96:
				keySeed = 246;
				break;
			case 97:
				keySeed = 129;
				break;
			case 98:
				keySeed = 198;
				break;
			case 99:
				keySeed = 89;
				break;
			case 100:
				keySeed = 252;
				break;
			case 101:
				keySeed = 166;
				break;
			case 102:
				keySeed = 109;
				break;
			case 103:
				keySeed = 38;
				break;
			case 104:
				keySeed = 138;
				break;
			case 105:
				keySeed = 15;
				break;
			case 106:
				keySeed = 187;
				break;
			case 107:
				keySeed = 139;
				break;
			case 108:
				keySeed = 251;
				break;
			case 109:
				keySeed = 215;
				break;
			case 110:
				keySeed = 10;
				break;
			case 111:
				keySeed = 16;
				break;
			case 112:
				keySeed = 50;
				break;
			case 113:
				keySeed = 6;
				break;
			case 114:
				keySeed = 142;
				break;
			case 115:
				keySeed = 5;
				break;
			case 116:
				keySeed = 78;
				break;
			case 117:
				keySeed = 254;
				break;
			case 118:
				keySeed = 32;
				break;
			case 119:
				keySeed = 191;
				break;
			case 120:
				keySeed = 225;
				break;
			case 121:
				keySeed = 182;
				break;
			case 122:
				keySeed = 54;
				break;
			case 123:
				keySeed = 167;
				break;
			case 124:
				keySeed = 178;
				break;
			case 125:
				keySeed = 147;
				break;
			case 126:
				keySeed = 173;
				break;
			case 127:
				keySeed = 13;
				break;
			case 128:
				keySeed = 253;
				break;
			case 129:
				keySeed = 124;
				break;
			case 130:
				keySeed = 213;
				break;
			case 131:
				keySeed = 100;
				break;
			case 132:
				keySeed = 150;
				break;
			case 133:
				keySeed = 183;
				break;
			case 134:
				keySeed = 145;
				break;
			case 135:
				keySeed = 2;
				break;
			case 136:
				keySeed = 103;
				break;
			case 137:
				keySeed = 174;
				break;
			case 138:
				keySeed = 172;
				break;
			case 139:
				keySeed = 214;
				break;
			case 140:
				keySeed = 227;
				break;
			case 141:
				keySeed = 60;
				break;
			case 142:
				keySeed = 204;
				break;
			case 143:
				keySeed = 163;
				break;
			case 144:
				keySeed = 22;
				break;
			case 145:
				keySeed = 96;
				break;
			case 146:
				keySeed = 46;
				break;
			case 147:
				keySeed = 156;
				break;
			case 148:
				keySeed = 29;
				break;
			case 149:
				keySeed = 165;
				break;
			case 150:
				keySeed = 80;
				break;
			case 151:
				keySeed = 240;
				break;
			case 152:
				keySeed = 9;
				break;
			case 153:
				keySeed = 79;
				break;
			case 154:
				keySeed = 144;
				break;
			case 155:
				keySeed = 39;
				break;
			case 156:
				keySeed = 58;
				break;
			case 157:
				keySeed = 27;
				break;
			case 158:
				keySeed = 206;
				break;
			case 159:
				keySeed = 221;
				break;
			case 160:
				keySeed = 125;
				break;
			case 161:
				keySeed = 232;
				break;
			case 162:
				keySeed = 255;
				break;
			case 163:
				keySeed = 194;
				break;
			case 164:
				keySeed = 208;
				break;
			case 165:
				keySeed = 135;
				break;
			case 166:
				keySeed = 131;
				break;
			case 167:
				keySeed = 44;
				break;
			case 168:
				keySeed = 180;
				break;
			case 169:
				keySeed = 65;
				break;
			case 170:
				keySeed = 168;
				break;
			case 171:
				keySeed = 223;
				break;
			case 172:
				keySeed = 104;
				break;
			case 173:
				keySeed = 40;
				break;
			case 174:
				keySeed = 245;
				break;
			case 175:
				keySeed = 113;
				break;
			case 176:
				keySeed = 185;
				break;
			case 177:
				keySeed = 7;
				break;
			case 178:
				keySeed = 41;
				break;
			case 179:
				keySeed = 97;
				break;
			case 180:
				keySeed = 18;
				break;
			case 181:
				keySeed = 205;
				break;
			case 182:
				keySeed = 136;
				break;
			case 183:
				keySeed = 3;
				break;
			case 184:
				keySeed = 90;
				break;
			case 185:
				keySeed = 56;
				break;
			case 186:
				keySeed = 130;
				break;
			case 187:
				keySeed = 218;
				break;
			case 188:
				keySeed = 184;
				break;
			case 189:
				keySeed = 105;
				break;
			case 190:
				keySeed = 75;
				break;
			case 191:
				keySeed = 120;
				break;
			case 192:
				keySeed = 118;
				break;
			case 193:
				keySeed = 188;
				break;
			case 194:
				keySeed = 181;
				break;
			case 195:
				keySeed = 161;
				break;
			case 196:
				keySeed = 228;
				break;
			case 197:
				keySeed = 193;
				break;
			case 198:
				keySeed = 149;
				break;
			case 199:
				keySeed = 175;
				break;
			case 200:
				keySeed = 140;
				break;
			case 201:
				keySeed = 14;
				break;
			case 202:
				keySeed = 151;
				break;
			case 203:
				keySeed = 158;
				break;
			case 204:
				keySeed = 107;
				break;
			case 205:
				keySeed = 19;
				break;
			case 206:
				keySeed = 77;
				break;
			case 207:
				keySeed = 141;
				break;
			case 208:
				keySeed = 92;
				break;
			case 209:
				keySeed = 176;
				break;
			case 210:
				keySeed = 231;
				break;
			case 211:
				keySeed = 95;
				break;
			case 212:
				keySeed = 59;
				break;
			case 213:
				keySeed = 200;
				break;
			case 214:
				keySeed = 196;
				break;
			case 215:
				keySeed = 31;
				break;
			case 216:
				keySeed = 220;
				break;
			case 217:
				keySeed = 247;
				break;
			case 218:
				keySeed = 126;
				break;
			case 219:
				keySeed = 233;
				break;
			case 220:
				keySeed = 11;
				break;
			case 221:
				keySeed = 250;
				break;
			case 222:
				keySeed = 179;
				break;
			case 223:
				keySeed = 152;
				break;
			case 224:
				keySeed = 24;
				break;
			case 225:
				keySeed = 132;
				break;
			case 226:
				keySeed = 85;
				break;
			case 227:
				keySeed = 62;
				break;
			case 228:
				keySeed = 226;
				break;
			case 229:
				keySeed = 243;
				break;
			case 230:
				keySeed = 155;
				break;
			case 231:
				keySeed = 201;
				break;
			case 232:
				keySeed = 248;
				break;
			case 233:
				keySeed = 134;
				break;
			case 234:
				keySeed = 239;
				break;
			case 235:
				keySeed = 42;
				break;
			case 236:
				keySeed = 177;
				break;
			case 237:
				keySeed = 35;
				break;
			case 238:
				keySeed = 241;
				break;
			case 239:
				keySeed = 63;
				break;
			case 240:
				keySeed = 195;
				break;
			case 241:
				keySeed = 216;
				break;
			case 242:
				keySeed = 88;
				break;
			case 243:
				keySeed = 48;
				break;
			case 244:
				keySeed = 37;
				break;
			case 245:
				keySeed = 192;
				break;
			case 246:
				keySeed = 222;
				break;
			case 247:
				keySeed = 203;
				break;
			case 248:
				keySeed = 207;
				break;
			case 249:
				keySeed = 230;
				break;
			case 250:
				keySeed = 68;
				break;
			case 251:
				keySeed = 55;
				break;
			case 252:
				keySeed = 164;
				break;
			case 253:
				keySeed = 84;
				break;
			case 254:
				keySeed = 160;
				break;
			default:
				keySeed = 219;
				break;
			}

			// Derive two seeds from the key

			// The low byte of the key seeds the even characters
			int seed1 = (len & 0xFF) - keySeed;
			if (seed1 < 0)
				seed1 += 256;

			// The second byte of the key seeds the odd characters
			int seed2 = (len & 0xFFFF);
			// Takes bits 8 to 15 of len as the second seed's base.
			seed2 >>>= 8;
			seed2 -= keySeed;
			if (seed2 < 0)
				seed2 += 256;

			for (int i = 0; i < strBuff.length; i++) {

				// Even and odd positions use separate seeds. Each seed is updated from the char it
				// just decoded, so chars must be decoded in order and a change to one char alters
				// every later char of the same parity.
				if (i % 2 == 0) {

					// Decrypt with the first seed and update it from the decrypted character
					strBuff[i] ^= seed1;
					// After the 0xFF mask this is an 8-bit rotate left by 5. For example, 0x01
					// becomes 0x20.
					seed1 = ((seed1 << 5) | (seed1 >>> 3));
					seed1 ^= strBuff[i];
					seed1 &= 0xFF;
				} else {
					// Decrypt with the second seed and update it from the decrypted character
					strBuff[i] ^= seed2;
					seed2 = ((seed2 << 5) | (seed2 >>> 3));
					seed2 ^= strBuff[i];
					seed2 &= 0xFF;
				}
			}

			// Cache the interned result
			decodedStrings[hashcode] = new String(strBuff).intern();
		}
		return decodedStrings[hashcode];

	}
}
