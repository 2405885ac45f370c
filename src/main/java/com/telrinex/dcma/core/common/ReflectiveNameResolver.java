/*
 * Maps class descriptors, method names and field names to replacement names. It hashes a textual
 * key with the shared MessageDigest, looks the digest up in digestToName and decodes any hit by
 * XOR against a digest of the key plus salt. mapDescriptor, mapMethodName and mapFieldName build
 * keys from slash-form class names joined by separator and go through lookupMappedName, which
 * caches both hits and misses in resolvedCache. When the owner has no entry, member keys are
 * retried on each ancestor from getHierarchy, superclass chain first and then interfaces. Each
 * public method returns its input unchanged when digest is null or when any step throws.
 */
package com.telrinex.dcma.core.common;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Resolves renamed class, method and field names through digest-keyed lookup tables,
 * walking the class hierarchy when a member is not found on the class itself.
 */
public class ReflectiveNameResolver {

	private static int keyIndex;

	/**
	 * Salt appended to a lookup key before deriving the decoding mask.
	 */
	private static String salt;

	/**
	 * 
	 * Character set used for string conversion.
	 */
	private static String charsetName;

	/**
	 * 
	 * Hashing algorithm implementation.
	 */
	private static MessageDigest digest;

	/**
	 * Maps a BigInteger made from a key's digest to the still-encoded name; parseEntries fills it
	 * and lookupMappedName reads it.
	 */
	private static ConcurrentHashMap digestToName;

	/**
	 * Replacement slash-form names for specific Class objects, checked by mapClassName before the
	 * class's own name when method keys are built.
	 */
	private static ConcurrentHashMap classNameOverrides;

	private static final boolean traceEnabled = false;

	/**
	 * Joins the parts of every lookup key (owner, member name, parameter names), so changing it
	 * changes every digest and therefore every match.
	 */
	private static String separator;

	/**
	 * Maps a plain key to its decoded name, or to the empty literal when the key has no entry, so
	 * a key is hashed only while it is absent here.
	 */
	private static ConcurrentHashMap resolvedCache;

	/**
	 * Maps a class name to the ancestor list built by getHierarchy.
	 */
	private static ConcurrentHashMap hierarchyCache;

	/**
	 * Encoded strings indexed by the slot that decodeString computes.
	 */
	private static final String[] encodedTable;

	/**
	 * Lazily filled, interned decodings of encodedTable at the same slots; a null slot has not
	 * been decoded yet.
	 */
	private static final String[] decodedTable;

	/**
	 * Feeds two decoded string-table entries into parseEntries as name and key pair lists.
	 */
	private static void registerGroupA(ConcurrentHashMap map) {
		parseEntries(map, decodeString(13033, -19221));
		parseEntries(map, decodeString(13032, -10515));
	}

	private static void registerGroupK(ConcurrentHashMap map) {
	}

	private static void registerGroupB(ConcurrentHashMap map) {
	}

	private static void registerGroupC(ConcurrentHashMap map) {
	}

	private static void registerGroupD(ConcurrentHashMap map) {
	}

	private static void registerGroupE(ConcurrentHashMap map) {
	}

	private static void registerGroupF(ConcurrentHashMap map) {
	}

	private static void registerGroupG(ConcurrentHashMap map) {
	}

	private static void registerGroupH(ConcurrentHashMap map) {
	}

	private static void registerGroupI(ConcurrentHashMap map) {
	}

	private static void registerGroupJ(ConcurrentHashMap map) {
	}

	/**
	 * Reads length-prefixed pairs of a name and a base-36 digest key and stores them in the map.
	 */
	private static void parseEntries(ConcurrentHashMap map, String entries) {
		char c;
		int length = entries.length();
		int pos = 0;
		while (true) {
			c = entries.charAt(pos++);
			String name = entries.substring(pos, pos + c);
			pos += name.length();
			c = entries.charAt(pos++);
			String key = entries.substring(pos, pos + c);
			pos += key.length();
			// The key is read in base 36, so "z9" becomes 35*36+9 = 1269; it has to equal the
			// BigInteger that lookupMappedName builds from the digest bytes.
			BigInteger digestKey = new BigInteger(key, 36);
			map.put(digestKey, name);
			// The body runs before this test, so an empty string throws on its first charAt, and a
			// length running past the end throws from substring.
			if (pos >= length)
				break;
		}
	}

	/**
	 * Rewrites the class part of a plain or array descriptor through lookupMappedName while
	 * keeping its brackets, its L...; wrapper and its dot or slash form; any miss returns the
	 * input.
	 */
	public static String mapDescriptor(String descriptor) {
		String result;
		if (digest == null)
			return descriptor;
		try {
			boolean dotted;
			// Counts the leading array dimensions: "[[Lcom.x.Foo;" gives 2 and leaves
			// "Lcom.x.Foo;".
			int dimensions = descriptor.lastIndexOf("[") + 1;
			String className = descriptor.substring(dimensions);
			// A one-char element after brackets, such as "[I", is a primitive and is returned as
			// is; a bare one-char descriptor with no brackets still goes on to lookup.
			if (dimensions > 0 && className.length() == 1)
				return descriptor;
			int reference = 0;
			// Strips the L...; wrapper so the key holds only the class name; reference records
			// that the wrapper is to be put back.
			if (className.charAt(0) == 'L' && className.charAt(className.length() - 1) == ';') {
				reference = 1;
				className = className.substring(1, className.length() - 1);
			}
			if (className.indexOf('.') > -1) {
				dotted = true;
			} else {
				dotted = false;
			}
			// Keys always use slash form, so dotted input is converted here and the mapped name is
			// converted back after lookup to match the caller's form.
			if (dotted)
				className = className.replace('.', '/');
			StringBuilder keyBuilder = new StringBuilder();
			keyBuilder.append(className);
			keyBuilder.append(separator);
			// A class key is the slash-form name followed by a single separator.
			String mapped = lookupMappedName(keyBuilder.toString());
			if (mapped == null)
				return descriptor;
			if (dotted)
				mapped = mapped.replace('/', '.');
			StringBuilder resultBuilder = new StringBuilder();
			for (int dimension = 0; dimension < dimensions; dimension++)
				resultBuilder.append('[');
			if (reference != 0)
				resultBuilder.append('L');
			resultBuilder.append(mapped);
			if (reference != 0)
				resultBuilder.append(';');
			result = resultBuilder.toString();
		} catch (Throwable throwable) {
			return descriptor;
		}
		return result;
	}

	/**
	 * Builds the key owner + separator + name + separator, then each parameter's name followed by
	 * a separator; on a miss it tries ancestors, and with no match it returns methodName.
	 */
	public static String mapMethodName(String methodName, Class<?> owner, Class[] parameterTypes) {
		if (digest == null || owner == null)
			return methodName;
		try {
			String ownerName = owner.getName().replace('.', '/');
			StringBuilder signatureBuilder = new StringBuilder();
			signatureBuilder.append(separator);
			signatureBuilder.append(methodName);
			signatureBuilder.append(separator);
			// With null or empty parameterTypes the key ends at the separator after the name.
			if (parameterTypes != null && parameterTypes.length > 0) {
				int index = 0;
				while (index < parameterTypes.length) {
					Class<?> parameterType = parameterTypes[index];
					// Parameter names go through mapClassName, so an override for a parameter
					// class changes the key; array classes keep their getName form, as in
					// "[Ljava/lang/String;".
					String parameterName = mapClassName(parameterType);
					signatureBuilder.append(parameterName);
					signatureBuilder.append(separator);
					index++;
				}
			}
			// The signature is kept without the owner so that findInheritedName can put each
			// ancestor name in front of it.
			String signature = signatureBuilder.toString();
			StringBuilder keyBuilder = new StringBuilder();
			keyBuilder.append(ownerName);
			keyBuilder.append(signature);
			String mapped = lookupMappedName(keyBuilder.toString());
			if (mapped != null)
				return mapped;
			mapped = findInheritedName(owner, signature);
			if (mapped == null)
				return methodName;
			return mapped;
		} catch (Throwable throwable) {
			return methodName;
		}
	}

	/**
	 * Works like mapMethodName, but the key is only owner + separator + field name, with no
	 * trailing separator and no type.
	 */
	public static String mapFieldName(Class<?> owner, String fieldName) {
		if (digest == null || owner == null)
			return fieldName;
		try {
			String ownerName = owner.getName().replace('.', '/');
			StringBuilder memberBuilder = new StringBuilder();
			memberBuilder.append(separator);
			memberBuilder.append(fieldName);
			String memberKey = memberBuilder.toString();
			StringBuilder keyBuilder = new StringBuilder();
			keyBuilder.append(ownerName);
			keyBuilder.append(memberKey);
			String mapped = lookupMappedName(keyBuilder.toString());
			if (mapped != null)
				return mapped;
			mapped = findInheritedName(owner, memberKey);
			if (mapped == null)
				return fieldName;
			return mapped;
		} catch (Throwable throwable) {
			return fieldName;
		}
	}

	/**
	 * Looks up a key by its digest; misses are cached as an empty string.
	 */
	private static String lookupMappedName(String key) {
		// A cached empty literal marks a known miss; the stored value and the one compared with it
		// below are the same interned literal, so the identity test recognises it.
		String name = (String) resolvedCache.get(key);
		// Only a key that is absent from the cache gets hashed.
		if (name == null && name != "") {
			digest.reset();
			try {
				// If the charset is unsupported, nothing is fed to the digest and the lookup uses
				// the digest of empty input.
				digest.update(key.getBytes(charsetName));
			} catch (UnsupportedEncodingException unsupportedEncodingException) {
			}
			byte[] keyDigest = digest.digest();
			// The digest bytes are read as a signed two's-complement value, which matches the
			// base-36 values (possibly with a minus sign) stored by parseEntries.
			BigInteger digestKey = new BigInteger(keyDigest);
			name = (String) digestToName.get(digestKey);
			if (name != null) {
				// Only a hit is decoded, and it uses the same plain key that was hashed.
				name = decodeWithSalt(key, name);
				resolvedCache.put(key, name);
			} else {
				resolvedCache.put(key, "");
			}
		}
		// A miss comes back as null, which callers treat as a signal to try the next ancestor or
		// to keep the original name.
		if (name == "")
			return null;
		return name;
	}

	/**
	 * XORs the encoded name with the digest of the salted key.
	 */
	private static String decodeWithSalt(String key, String encoded) {
		// The reset clears any partial state so that the mask is the digest of key plus salt
		// alone.
		digest.reset();
		byte[] saltedKey = null;
		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(key);
			stringBuilder.append(salt);
			saltedKey = stringBuilder.toString().getBytes(charsetName);
		} catch (UnsupportedEncodingException unsupportedEncodingException) {
		}
		digest.update(saltedKey);
		byte[] mask = digest.digest();
		char[] encodedChars = encoded.toCharArray();
		char[] decodedChars = new char[encodedChars.length];
		for (int index = 0; index < encodedChars.length; index++) {
			char c1 = encodedChars[index];
			// Mask bytes are used in order and wrap around once the name is longer than the
			// digest; with a mask of length n, position n+2 uses byte 2. A negative byte becomes a
			// char with its high byte set, so the XOR also flips the upper eight bits.
			char c2 = (index < mask.length - 1) ? (char) mask[index] : (char) mask[index % mask.length];
			decodedChars[index] = (char) (c1 ^ c2);
		}
		return new String(decodedChars);
	}

	/**
	 * Tries ancestor name + memberKey for each entry in getHierarchy order and returns the first
	 * decoded hit, or null when none matches.
	 */
	private static String findInheritedName(Class<?> type, String memberKey) {
		ArrayList<String> hierarchy = getHierarchy(type);
		int index = 0;
		int size = hierarchy.size();
		while (index < size) {
			String ancestorName = (String) hierarchy.get(index);
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(ancestorName);
			stringBuilder.append(memberKey);
			String mapped = lookupMappedName(stringBuilder.toString());
			if (mapped != null)
				return mapped;
			index++;
		}
		return null;
	}

	/**
	 * Uses the override for this exact Class when there is one, otherwise getName in slash form.
	 */
	private static String mapClassName(Class<?> paramClass) {
		if (classNameOverrides.containsKey(paramClass))
			return (String) classNameOverrides.get(paramClass);
		String name = paramClass.getName();
		return name.replace('.', '/');
	}

	/**
	 * The list is built once per class name, and the same list object goes to every later caller,
	 * so changing it changes later lookups.
	 */
	private static ArrayList<String> getHierarchy(Class<?> paramClass) {
		String className = paramClass.getName();
		ArrayList cached = (ArrayList) hierarchyCache.get(className);
		if (cached != null)
			return cached;
		ArrayList<String> hierarchy = new ArrayList();
		ConcurrentHashMap<Object, Object> visited = new ConcurrentHashMap<Object, Object>();
		collectHierarchy(paramClass, hierarchy, visited);
		hierarchyCache.put(className, hierarchy);
		return hierarchy;
	}

	/**
	 * Goes depth first, so the superclass and all of its ancestors come before the class's own
	 * interfaces; C extends B implements I, with B implementing nothing, gives [B,
	 * java/lang/Object, I]. visited keeps an interface reached by two paths from being listed
	 * twice.
	 */
	private static void collectHierarchy(Class<?> paramClass, ArrayList<String> hierarchy, ConcurrentHashMap visited) {
		Class<?> superclass = paramClass.getSuperclass();
		if (superclass != null && !visited.containsKey(superclass)) {
			String name = getInternalName(superclass);
			hierarchy.add(name);
			visited.put(superclass, superclass);
			collectHierarchy(superclass, hierarchy, visited);
		}
		Class<?>[] interfaces = paramClass.getInterfaces();
		for (int index = 0; index < interfaces.length; index++) {
			Class<?> anInterface = interfaces[index];
			if (!visited.containsKey(anInterface)) {
				String name = getInternalName(anInterface);
				hierarchy.add(name);
				visited.put(anInterface, anInterface);
				collectHierarchy(anInterface, hierarchy, visited);
			}
		}
	}

	private static String getInternalName(Class<?> paramClass) {
		String name = paramClass.getName();
		return name.replace('.', '/');
	}

	/**
	 * Decodes and caches an entry of the string table.
	 */
	private static String decodeString(int index, int seed) {
		// The XOR with 0x32E8 and the 16-bit mask turn the caller's number into a slot of
		// encodedTable; seed is used only to set up the keys.
		index = (char) (index ^ 0x32E8) & 0xFFFF;
		// Each slot is decoded once, and later calls return the cached interned string.
		if (decodedTable[index] == null) {
			int mask;
			char[] chars = encodedTable[index].toCharArray();
			// The low byte of the first char selects mask; every value from 0 to 254 has a case,
			// so the default applies only to 255. The first char is then decoded along with the
			// rest.
			switch (chars[0] & 0xFF) {
			case 254:
				mask = 139;
				break;
			case 253:
				mask = 86;
				break;
			case 252:
				mask = 160;
				break;
			case 251:
				mask = 202;
				break;
			case 250:
				mask = 75;
				break;
			case 249:
				mask = 184;
				break;
			case 248:
				mask = 137;
				break;
			case 247:
				mask = 48;
				break;
			case 246:
				mask = 26;
				break;
			case 245:
				mask = 247;
				break;
			case 244:
				mask = 3;
				break;
			case 243:
				mask = 4;
				break;
			case 242:
				mask = 207;
				break;
			case 241:
				mask = 32;
				break;
			case 240:
				mask = 193;
				break;
			case 239:
				mask = 37;
				break;
			case 238:
				mask = 7;
				break;
			case 237:
				mask = 152;
				break;
			case 236:
				mask = 212;
				break;
			case 235:
				mask = 28;
				break;
			case 234:
				mask = 10;
				break;
			case 233:
				mask = 147;
				break;
			case 232:
				mask = 208;
				break;
			case 231:
				mask = 9;
				break;
			case 230:
				mask = 91;
				break;
			case 229:
				mask = 19;
				break;
			case 228:
				mask = 217;
				break;
			case 227:
				mask = 27;
				break;
			case 226:
				mask = 249;
				break;
			case 225:
				mask = 131;
				break;
			case 224:
				mask = 49;
				break;
			case 223:
				mask = 233;
				break;
			case 222:
				mask = 195;
				break;
			case 221:
				mask = 127;
				break;
			case 220:
				mask = 142;
				break;
			case 219:
				mask = 173;
				break;
			case 218:
				mask = 52;
				break;
			case 217:
				mask = 155;
				break;
			case 216:
				mask = 34;
				break;
			case 215:
				mask = 148;
				break;
			case 214:
				mask = 145;
				break;
			case 213:
				mask = 95;
				break;
			case 212:
				mask = 252;
				break;
			case 211:
				mask = 242;
				break;
			case 210:
				mask = 172;
				break;
			case 209:
				mask = 126;
				break;
			case 208:
				mask = 204;
				break;
			case 207:
				mask = 144;
				break;
			case 206:
				mask = 182;
				break;
			case 205:
				mask = 156;
				break;
			case 204:
				mask = 102;
				break;
			case 203:
				mask = 203;
				break;
			case 202:
				mask = 231;
				break;
			case 201:
				mask = 39;
				break;
			case 200:
				mask = 13;
				break;
			case 199:
				mask = 66;
				break;
			case 198:
				mask = 77;
				break;
			case 197:
				mask = 154;
				break;
			case 196:
				mask = 6;
				break;
			case 195:
				mask = 225;
				break;
			case 194:
				mask = 112;
				break;
			case 193:
				mask = 236;
				break;
			case 192:
				mask = 62;
				break;
			case 191:
				mask = 228;
				break;
			case 190:
				mask = 81;
				break;
			case 189:
				mask = 11;
				break;
			case 188:
				mask = 33;
				break;
			case 187:
				mask = 189;
				break;
			case 186:
				mask = 100;
				break;
			case 185:
				mask = 157;
				break;
			case 184:
				mask = 221;
				break;
			case 183:
				mask = 110;
				break;
			case 182:
				mask = 166;
				break;
			case 181:
				mask = 115;
				break;
			case 180:
				mask = 210;
				break;
			case 179:
				mask = 159;
				break;
			case 178:
				mask = 128;
				break;
			case 177:
				mask = 185;
				break;
			case 176:
				mask = 122;
				break;
			case 175:
				mask = 103;
				break;
			case 174:
				mask = 209;
				break;
			case 173:
				mask = 29;
				break;
			case 172:
				mask = 176;
				break;
			case 171:
				mask = 43;
				break;
			case 170:
				mask = 105;
				break;
			case 169:
				mask = 23;
				break;
			case 168:
				mask = 171;
				break;
			case 167:
				mask = 42;
				break;
			case 166:
				mask = 129;
				break;
			case 165:
				mask = 20;
				break;
			case 164:
				mask = 153;
				break;
			case 163:
				mask = 104;
				break;
			case 162:
				mask = 177;
				break;
			case 161:
				mask = 22;
				break;
			case 160:
				mask = 232;
				break;
			case 159:
				mask = 56;
				break;
			case 158:
				mask = 146;
				break;
			case 157:
				mask = 219;
				break;
			case 156:
				mask = 248;
				break;
			case 155:
				mask = 191;
				break;
			case 154:
				mask = 44;
				break;
			case 153:
				mask = 133;
				break;
			case 152:
				mask = 214;
				break;
			case 151:
				mask = 35;
				break;
			case 150:
				mask = 101;
				break;
			case 149:
				mask = 188;
				break;
			case 148:
				mask = 246;
				break;
			case 147:
				mask = 16;
				break;
			case 146:
				mask = 111;
				break;
			case 145:
				mask = 149;
				break;
			case 144:
				mask = 90;
				break;
			case 143:
				mask = 119;
				break;
			case 142:
				mask = 73;
				break;
			case 141:
				mask = 244;
				break;
			case 140:
				mask = 250;
				break;
			case 139:
				mask = 21;
				break;
			case 138:
				mask = 227;
				break;
			case 137:
				mask = 216;
				break;
			case 136:
				mask = 201;
				break;
			case 135:
				mask = 229;
				break;
			case 134:
				mask = 136;
				break;
			case 133:
				mask = 223;
				break;
			case 132:
				mask = 230;
				break;
			case 131:
				mask = 15;
				break;
			case 130:
				mask = 199;
				break;
			case 129:
				mask = 180;
				break;
			case 128:
				mask = 41;
				break;
			case 127:
				mask = 130;
				break;
			case 126:
				mask = 97;
				break;
			case 125:
				mask = 192;
				break;
			case 124:
				mask = 60;
				break;
			case 123:
				mask = 70;
				break;
			case 122:
				mask = 67;
				break;
			case 121:
				mask = 143;
				break;
			case 120:
				mask = 116;
				break;
			case 119:
				mask = 196;
				break;
			case 118:
				mask = 96;
				break;
			case 117:
				mask = 72;
				break;
			case 116:
				mask = 240;
				break;
			case 115:
				mask = 87;
				break;
			case 114:
				mask = 178;
				break;
			case 113:
				mask = 254;
				break;
			case 112:
				mask = 245;
				break;
			case 111:
				mask = 74;
				break;
			case 110:
				mask = 194;
				break;
			case 109:
				mask = 106;
				break;
			case 108:
				mask = 57;
				break;
			case 107:
				mask = 78;
				break;
			case 106:
				mask = 141;
				break;
			case 105:
				mask = 64;
				break;
			case 104:
				mask = 151;
				break;
			case 103:
				mask = 123;
				break;
			case 102:
				mask = 53;
				break;
			case 101:
				mask = 98;
				break;
			case 100:
				mask = 235;
				break;
			case 99:
				mask = 80;
				break;
			case 98:
				mask = 107;
				break;
			case 97:
				mask = 132;
				break;
			case 96:
				mask = 251;
				break;
			case 95:
				mask = 109;
				break;
			case 94:
				mask = 24;
				break;
			case 93:
				mask = 36;
				break;
			case 92:
				mask = 89;
				break;
			case 91:
				mask = 198;
				break;
			case 90:
				mask = 239;
				break;
			case 89:
				mask = 54;
				break;
			case 88:
				mask = 31;
				break;
			case 87:
				mask = 205;
				break;
			case 86:
				mask = 69;
				break;
			case 85:
				mask = 158;
				break;
			case 84:
				mask = 175;
				break;
			case 83:
				mask = 0;
				break;
			case 82:
				mask = 59;
				break;
			case 81:
				mask = 61;
				break;
			case 80:
				mask = 108;
				break;
			case 79:
				mask = 30;
				break;
			case 78:
				mask = 93;
				break;
			case 77:
				mask = 40;
				break;
			case 76:
				mask = 88;
				break;
			case 75:
				mask = 50;
				break;
			case 74:
				mask = 200;
				break;
			case 73:
				mask = 164;
				break;
			case 72:
				mask = 179;
				break;
			case 71:
				mask = 213;
				break;
			case 70:
				mask = 94;
				break;
			case 69:
				mask = 76;
				break;
			case 68:
				mask = 114;
				break;
			case 67:
				mask = 51;
				break;
			case 66:
				mask = 124;
				break;
			case 65:
				mask = 170;
				break;
			case 64:
				mask = 215;
				break;
			case 63:
				mask = 55;
				break;
			case 62:
				mask = 168;
				break;
			case 61:
				mask = 8;
				break;
			case 60:
				mask = 45;
				break;
			case 59:
				mask = 174;
				break;
			case 58:
				mask = 79;
				break;
			case 57:
				mask = 5;
				break;
			case 56:
				mask = 46;
				break;
			case 55:
				mask = 1;
				break;
			case 54:
				mask = 181;
				break;
			case 53:
				mask = 222;
				break;
			case 52:
				mask = 38;
				break;
			case 51:
				mask = 163;
				break;
			case 50:
				mask = 12;
				break;
			case 49:
				mask = 113;
				break;
			case 48:
				mask = 224;
				break;
			case 47:
				mask = 117;
				break;
			case 46:
				mask = 92;
				break;
			case 45:
				mask = 237;
				break;
			case 44:
				mask = 121;
				break;
			case 43:
				mask = 18;
				break;
			case 42:
				mask = 220;
				break;
			case 41:
				mask = 120;
				break;
			case 40:
				mask = 253;
				break;
			case 39:
				mask = 138;
				break;
			case 38:
				mask = 65;
				break;
			case 37:
				mask = 58;
				break;
			case 36:
				mask = 14;
				break;
			case 35:
				mask = 161;
				break;
			case 34:
				mask = 234;
				break;
			case 33:
				mask = 125;
				break;
			case 32:
				mask = 190;
				break;
			case 31:
				mask = 183;
				break;
			case 30:
				mask = 83;
				break;
			case 29:
				mask = 169;
				break;
			case 28:
				mask = 84;
				break;
			case 27:
				mask = 71;
				break;
			case 26:
				mask = 118;
				break;
			case 25:
				mask = 135;
				break;
			case 24:
				mask = 99;
				break;
			case 23:
				mask = 186;
				break;
			case 22:
				mask = 243;
				break;
			case 21:
				mask = 85;
				break;
			case 20:
				mask = 2;
				break;
			case 19:
				mask = 241;
				break;
			case 18:
				mask = 165;
				break;
			case 17:
				mask = 206;
				break;
			case 16:
				mask = 150;
				break;
			case 15:
				mask = 25;
				break;
			case 14:
				mask = 47;
				break;
			case 13:
				mask = 17;
				break;
			case 12:
				mask = 63;
				break;
			case 11:
				mask = 238;
				break;
			case 10:
				mask = 134;
				break;
			case 9:
				mask = 218;
				break;
			case 8:
				mask = 167;
				break;
			case 7:
				mask = 68;
				break;
			case 6:
				mask = 187;
				break;
			case 5:
				mask = 140;
				break;
			case 4:
				mask = 211;
				break;
			case 3:
				mask = 226;
				break;
			case 2:
				mask = 197;
				break;
			case 1:
				mask = 162;
				break;
			case 0:
				mask = 255;
				break;
			default:
				mask = 82;
				break;
			}
			// Takes the low byte of seed minus mask, wrapped into 0..255; for example, low byte 16
			// and mask 32 give 16-32+256 = 240.
			int evenKey = (seed & 0xFF) - mask;
			if (evenKey < 0)
				evenKey += 256;
			// The second byte of seed gives the odd-position key in the same way.
			int highByte = (seed & 0xFFFF) >>> 8 & 0xFF;
			int oddKey = highByte - mask;
			if (oddKey < 0)
				oddKey += 256;
			// even and odd positions use separate rolling keys
			int pos = 0;
			while (pos < chars.length) {
				if (pos % 2 == 0) {
					char c = chars[pos];
					chars[pos] = (char) (c ^ evenKey);
					// The next key is the old key rotated right by three within eight bits, XORed
					// with the decoded char; key 240 rotates to 30 before the XOR. Only the char's
					// low byte survives the final mask.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xFF;
				} else {
					char c = chars[pos];
					chars[pos] = (char) (c ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xFF;
				}
				pos++;
			}
			// Interning lets identical decoded strings share one instance.
			decodedTable[index] = (new String(chars)).intern();
		}
		return decodedTable[index];
	}

}
