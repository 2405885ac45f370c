/*
 * Translates class, method and field names used through reflection into the names held in a hashed
 * lookup table. Each public mapper builds a key from a slash-form class name, the separator and
 * the member parts. lookupMapping hashes that key with the shared MessageDigest, finds the stored
 * value by that hash, and XORs it with a second hash of the key plus salt to recover the name.
 * Hits and misses are kept in resultCache, and member lookups that miss on the class itself go on
 * to try its supertypes from getHierarchy. While digest is null, or when any throwable occurs, the
 * public methods return their input unchanged.
 */
package com.telrinex.dcma.util;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class NameMapper {

	private static int pendingCount;

	private static String salt;

	private static String charset;

	private static MessageDigest digest;

	/**
	 * Maps the signed BigInteger of a key's digest to a name that is still XOR-masked;
	 * lookupMapping reads it.
	 */
	private static ConcurrentHashMap digestToName;

	/**
	 * Per-class replacement names that mapClassName uses when a parameter type is written into a
	 * method key.
	 */
	private static ConcurrentHashMap classNameOverrides;

	private static final boolean enabled = false;

	/**
	 * Joins the parts of every lookup key: a descriptor key ends with it, a field key has it
	 * before the name, and a method key has it before the name and after each parameter.
	 */
	private static String separator;

	/**
	 * Caches each lookup key's final name, storing the empty string as a miss marker so a repeated
	 * miss skips hashing.
	 */
	private static ConcurrentHashMap resultCache;

	/**
	 * Keyed by Class.getName(); holds the supertype list that getHierarchy builds once per name.
	 */
	private static ConcurrentHashMap hierarchyCache;

	/**
	 * Encoded source text for decodeString, indexed by slot; decodedStrings at the same index
	 * holds the decoded result once it has been computed.
	 */
	private static final String[] encodedStrings;

	private static final String[] decodedStrings;

	/**
	 * Adds the entries of three decoded strings to map; map.put replaces any earlier name that has
	 * an equal key.
	 */
	private static void populateDefaults(ConcurrentHashMap map) {
		loadEntries(map, decodeString(-10879, 24496));
		loadEntries(map, decodeString(-10880, -30839));
		loadEntries(map, decodeString(-10877, -26334));
	}

	private static void reserveSlotB(ConcurrentHashMap map) {
	}

	private static void reserveSlotC(ConcurrentHashMap map) {
	}

	private static void reserveSlotD(ConcurrentHashMap map) {
	}

	private static void reserveSlotE(ConcurrentHashMap map) {
	}

	private static void reserveSlotF(ConcurrentHashMap map) {
	}

	private static void reserveSlotG(ConcurrentHashMap map) {
	}

	private static void reserveSlotH(ConcurrentHashMap map) {
	}

	private static void reserveSlotI(ConcurrentHashMap map) {
	}

	private static void reserveSlotJ(ConcurrentHashMap map) {
	}

	private static void reserveSlotK(ConcurrentHashMap map) {
	}

	// Each entry is a length-prefixed name followed by a length-prefixed base-36 key.
	private static void loadEntries(ConcurrentHashMap map, String data) {
		int length = data.length();
		int pos = 0;
		// The do-while reads at least one entry, so data must not be empty, since charAt(0) would
		// throw. A length prefix is the raw char value, so a prefix char with value 5 covers the
		// next five chars.
		do {
			char nameLength = data.charAt(pos++);
			String name = data.substring(pos, pos + nameLength);
			int valuePos = pos + name.length();
			char keyLength = data.charAt(valuePos++);
			String key = data.substring(valuePos, valuePos + keyLength);
			pos = valuePos + key.length();
			// Base 36 accepts a leading minus sign, which matches the signed BigInteger that
			// lookupMapping builds from a digest; a duplicate key overwrites the earlier name.
			map.put(new BigInteger(key, 36), name);
		} while (pos < length);
	}

	/**
	 * Keeps any leading '[' dimensions and the L...; wrapper around the mapped name. For example,
	 * "[[Lp/Foo;" gives dimCount 2 and elemType "p/Foo", and the lookup key is "p/Foo" plus
	 * separator; a hit "q" returns "[[Lq;". A dotted name such as "p.Foo" is looked up as "p/Foo",
	 * and the result is turned back to dots.
	 */
	public static String mapDescriptor(String desc) {
		if (digest == null)
			return desc;
		try {
			int dimCount = desc.lastIndexOf("[") + 1;
			String elemType = desc.substring(dimCount);
			// A one-char element after brackets is a primitive array such as "[I", which is
			// returned as it is.
			if (dimCount > 0 && elemType.length() == 1)
				return desc;
			// Stays the ";" literal unless the element had the L...; form; the checks below
			// compare against this literal by reference to decide whether to put back 'L' and ';'.
			String removeBrackets = ";";
			if (elemType.charAt(0) == 'L' && elemType.charAt(elemType.length() - 1) == ';') {
				removeBrackets = "L;";
				elemType = elemType.substring(1, elemType.length() - 1);
			}
			boolean dotSyntax = elemType.indexOf('.') > -1;
			if (dotSyntax)
				elemType = elemType.replace('.', '/');
			String mapped = lookupMapping(new StringBuilder().append(elemType).append(separator).toString());
			if (mapped == null)
				return desc;
			if (dotSyntax)
				mapped = mapped.replace('/', '.');
			StringBuilder result = new StringBuilder();
			for (int i = 0; i < dimCount; i++)
				result.append('[');
			if (removeBrackets != ";")
				result.append(removeBrackets.charAt(0));
			result.append(mapped);
			if (removeBrackets != ";")
				result.append(removeBrackets.charAt(1));
			return result.toString();
		} catch (Throwable err) {
			// Also covers an empty desc, where charAt(0) throws, by returning the input.
			return desc;
		}
	}

	/**
	 * Returns the mapped name for owner on clazz with the given parameter types, or owner itself
	 * when nothing matches. For clazz p.A, owner "run" and one String parameter, the key is "p/A"
	 * + sep + "run" + sep + "java/lang/String" + sep. On a miss, the same tail after the class
	 * name is tried after each supertype name.
	 */
	public static String mapMethodName(String owner, Class clazz, Class[] paramTypes) {
		if (digest == null)
			return owner;
		if (clazz == null)
			return owner;
		try {
			String className = clazz.getName().replace('.', '/');
			StringBuilder sig = new StringBuilder();
			sig.append(separator);
			sig.append(owner);
			sig.append(separator);
			// With null or empty paramTypes, the key ends at the separator that follows owner.
			if (paramTypes != null && paramTypes.length > 0) {
				for (int i = 0; i < paramTypes.length; i++) {
					sig.append(mapClassName(paramTypes[i]));
					sig.append(separator);
				}
			}
			String methodSignature = sig.toString();
			String mapped = lookupMapping(new StringBuilder().append(className).append(methodSignature).toString());
			if (mapped != null)
				return mapped;
			// Reached only on a miss for clazz itself; a miss on every supertype as well falls
			// back to owner.
			mapped = lookupInHierarchy(clazz, methodSignature);
			if (mapped == null)
				return owner;
			return mapped;
		} catch (Throwable err) {
			return owner;
		}
	}

	/**
	 * Does the same lookup as mapMethodName, with the key className + sep + field and no parameter
	 * part; a null digest, a null clazz, a miss or any throwable gives back field.
	 */
	public static String mapFieldName(Class clazz, String field) {
		if (digest == null)
			return field;
		if (clazz == null)
			return field;
		try {
			String className = clazz.getName().replace('.', '/');
			StringBuilder sig = new StringBuilder();
			sig.append(separator);
			sig.append(field);
			String fieldSignature = sig.toString();
			String mapped = lookupMapping(new StringBuilder().append(className).append(fieldSignature).toString());
			if (mapped != null)
				return mapped;
			mapped = lookupInHierarchy(clazz, fieldSignature);
			if (mapped == null)
				return field;
			return mapped;
		} catch (Throwable err) {
		}
		return field;
	}

	/**
	 * Returns the name stored for key, or null. A cached value is used at once. Otherwise the
	 * key's charset bytes are hashed, the signed BigInteger of the digest indexes digestToName,
	 * and a hit is unmasked by xorWithDigest. Hits and misses are both cached, a miss as "".
	 */
	private static String lookupMapping(String key) {
		String value = (String) resultCache.get(key);
		// Reduces to value == null, because the second test is always true when the first one
		// holds.
		if (value == null && value != "") {
			byte[] hash;
			BigInteger hashBigInt;
			// digest is shared with xorWithDigest, so it is reset before each use to drop any
			// earlier input.
			digest.reset();
			try {
				digest.update(key.getBytes(charset));
			} catch (UnsupportedEncodingException noop) {
			}
			hash = digest.digest();
			hashBigInt = new BigInteger(hash);
			value = (String) digestToName.get(hashBigInt);
			if (value != null) {
				value = xorWithDigest(key, value);
				resultCache.put(key, value);
			} else {
				resultCache.put(key, "");
			}
		}
		// Compares by reference against the "" literal stored above, which is how a cached miss
		// reaches callers as null.
		if (value == "")
			return null;
		return value;
	}

	/**
	 * Unmasks value by XORing each char with a byte of the digest of key + salt, cycling through
	 * the hash when value is longer. With a 20-byte hash, char 25 uses hash[5].
	 */
	private static String xorWithDigest(String key, String value) {
		byte[] keyBytes = null;
		digest.reset();
		try {
			keyBytes = new StringBuilder().append(key).append(salt).toString().getBytes(charset);
		} catch (UnsupportedEncodingException noop) {
		}
		digest.update(keyBytes);
		byte[] hash = digest.digest();
		char[] valueChars = value.toCharArray();
		StringBuilder sb = new StringBuilder(valueChars.length);
		for (int i = 0; i < valueChars.length; i++) {
			byte b;
			// Both branches yield hash[i % hash.length]; for i below hash.length - 1, the modulo
			// of i is i itself.
			if (i < hash.length - 1)
				b = hash[i];
			else
				b = hash[i % hash.length];
			char digestChar = (char) b;
			char mapped = (char) (valueChars[i] ^ digestChar);
			sb.append(mapped);
		}
		return sb.toString();
	}

	/**
	 * Tries slashSig after each supertype name in getHierarchy order and returns the first hit, so
	 * entries from the superclass chain win over the class's own interfaces.
	 */
	private static String lookupInHierarchy(Class clazz, String slashSig) {
		ArrayList hierarchy = getHierarchy(clazz);
		int count = hierarchy.size();
		for (int i = 0; i < count; i++) {
			String name = (String) hierarchy.get(i);
			String signature = new StringBuilder().append(name).append(slashSig).toString();
			String value = lookupMapping(signature);
			if (value != null)
				return value;
		}
		return null;
	}

	/**
	 * Called only for parameter types in method keys; an override replaces the slash form of
	 * getName().
	 */
	private static String mapClassName(Class clazz) {
		if (classNameOverrides.containsKey(clazz))
			return (String) classNameOverrides.get(clazz);
		else
			return clazz.getName().replace('.', '/');
	}

	/**
	 * Builds the supertype list once per class name and then reuses it; the list never includes
	 * clazz itself.
	 */
	private static ArrayList getHierarchy(Class clazz) {
		String name = clazz.getName();
		ArrayList entry = (ArrayList) hierarchyCache.get(name);
		if (entry != null)
			return entry;
		ArrayList list = new ArrayList();
		ConcurrentHashMap lookup = new ConcurrentHashMap();
		collectSupertypes(clazz, list, lookup);
		hierarchyCache.put(name, list);
		return list;
	}

	/**
	 * Walks depth first, listing the superclass and all of its supertypes before the interfaces of
	 * clazz. For class C extends B implements I, with B implementing J, the list is B, Object, J,
	 * I. lookup stops any type from being added twice, and an interface adds no Object because its
	 * getSuperclass is null.
	 */
	private static void collectSupertypes(Class clazz, ArrayList list, ConcurrentHashMap lookup) {
		Class superType = clazz.getSuperclass();
		if (superType != null && !lookup.containsKey(superType)) {
			list.add(internalName(superType));
			lookup.put(superType, superType);
			collectSupertypes(superType, list, lookup);
		}
		Class[] interfaces = clazz.getInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			superType = interfaces[i];
			if (!lookup.containsKey(superType)) {
				list.add(internalName(superType));
				lookup.put(superType, superType);
				collectSupertypes(superType, list, lookup);
			}
		}
	}

	private static String internalName(Class clazz) {
		return clazz.getName().replace('.', '/');
	}

	// The first argument selects the slot, the second seeds the two alternating XOR keys.
	private static String decodeString(final int key, final int seed) {
		// The slot is key XOR the constant, masked to 16 bits, so index falls in 0..65535 and must
		// lie within encodedStrings.
		int index = key ^ 0xFFFFD581;
		index &= 0x0000FFFF;
		// Each slot is decoded once; later calls return the cached string.
		if (decodedStrings[index] == null) {
			final char[] chars = encodedStrings[index].toCharArray();
			int keyLoop;
			// The low byte of the still-encoded first char picks a base value from this table; a
			// low byte of 255 takes the default.
			switch (chars[0] & 0xFF) {
			case 0:
				keyLoop = 25;
				break;
			case 1:
				keyLoop = 106;
				break;
			case 2:
				keyLoop = 72;
				break;
			case 3:
				keyLoop = 187;
				break;
			case 4:
				keyLoop = 140;
				break;
			case 5:
				keyLoop = 85;
				break;
			case 6:
				keyLoop = 97;
				break;
			case 7:
				keyLoop = 101;
				break;
			case 8:
				keyLoop = 46;
				break;
			case 9:
				keyLoop = 17;
				break;
			case 10:
				keyLoop = 38;
				break;
			case 11:
				keyLoop = 6;
				break;
			case 12:
				keyLoop = 53;
				break;
			case 13:
				keyLoop = 5;
				break;
			case 14:
				keyLoop = 67;
				break;
			case 15:
				keyLoop = 195;
				break;
			case 16:
				keyLoop = 194;
				break;
			case 17:
				keyLoop = 111;
				break;
			case 18:
				keyLoop = 238;
				break;
			case 19:
				keyLoop = 179;
				break;
			case 20:
				keyLoop = 22;
				break;
			case 21:
				keyLoop = 208;
				break;
			case 22:
				keyLoop = 102;
				break;
			case 23:
				keyLoop = 178;
				break;
			case 24:
				keyLoop = 174;
				break;
			case 25:
				keyLoop = 212;
				break;
			case 26:
				keyLoop = 154;
				break;
			case 27:
				keyLoop = 161;
				break;
			case 28:
				keyLoop = 168;
				break;
			case 29:
				keyLoop = 20;
				break;
			case 30:
				keyLoop = 50;
				break;
			case 31:
				keyLoop = 207;
				break;
			case 32:
				keyLoop = 230;
				break;
			case 33:
				keyLoop = 205;
				break;
			case 34:
				keyLoop = 216;
				break;
			case 35:
				keyLoop = 192;
				break;
			case 36:
				keyLoop = 204;
				break;
			case 37:
				keyLoop = 169;
				break;
			case 38:
				keyLoop = 37;
				break;
			case 39:
				keyLoop = 139;
				break;
			case 40:
				keyLoop = 218;
				break;
			case 41:
				keyLoop = 123;
				break;
			case 42:
				keyLoop = 245;
				break;
			case 43:
				keyLoop = 228;
				break;
			case 44:
				keyLoop = 49;
				break;
			case 45:
				keyLoop = 73;
				break;
			case 46:
				keyLoop = 141;
				break;
			case 47:
				keyLoop = 217;
				break;
			case 48:
				keyLoop = 148;
				break;
			case 49:
				keyLoop = 110;
				break;
			case 50:
				keyLoop = 197;
				break;
			case 51:
				keyLoop = 126;
				break;
			case 52:
				keyLoop = 76;
				break;
			case 53:
				keyLoop = 240;
				break;
			case 54:
				keyLoop = 65;
				break;
			case 55:
				keyLoop = 35;
				break;
			case 56:
				keyLoop = 62;
				break;
			case 57:
				keyLoop = 149;
				break;
			case 58:
				keyLoop = 93;
				break;
			case 59:
				keyLoop = 163;
				break;
			case 60:
				keyLoop = 94;
				break;
			case 61:
				keyLoop = 244;
				break;
			case 62:
				keyLoop = 109;
				break;
			case 63:
				keyLoop = 84;
				break;
			case 64:
				keyLoop = 80;
				break;
			case 65:
				keyLoop = 43;
				break;
			case 66:
				keyLoop = 198;
				break;
			case 67:
				keyLoop = 138;
				break;
			case 68:
				keyLoop = 8;
				break;
			case 69:
				keyLoop = 116;
				break;
			case 70:
				keyLoop = 239;
				break;
			case 71:
				keyLoop = 41;
				break;
			case 72:
				keyLoop = 68;
				break;
			case 73:
				keyLoop = 57;
				break;
			case 74:
				keyLoop = 219;
				break;
			case 75:
				keyLoop = 24;
				break;
			case 76:
				keyLoop = 9;
				break;
			case 77:
				keyLoop = 104;
				break;
			case 78:
				keyLoop = 33;
				break;
			case 79:
				keyLoop = 131;
				break;
			case 80:
				keyLoop = 28;
				break;
			case 81:
				keyLoop = 191;
				break;
			case 82:
				keyLoop = 156;
				break;
			case 83:
				keyLoop = 2;
				break;
			case 84:
				keyLoop = 121;
				break;
			case 85:
				keyLoop = 135;
				break;
			case 86:
				keyLoop = 145;
				break;
			case 87:
				keyLoop = 81;
				break;
			case 88:
				keyLoop = 34;
				break;
			case 89:
				keyLoop = 160;
				break;
			case 90:
				keyLoop = 71;
				break;
			case 91:
				keyLoop = 185;
				break;
			case 92:
				keyLoop = 190;
				break;
			case 93:
				keyLoop = 220;
				break;
			case 94:
				keyLoop = 130;
				break;
			case 95:
				keyLoop = 142;
				break;
			case 96:
				keyLoop = 235;
				break;
			case 97:
				keyLoop = 47;
				break;
			case 98:
				keyLoop = 11;
				break;
			case 99:
				keyLoop = 40;
				break;
			case 100:
				keyLoop = 29;
				break;
			case 101:
				keyLoop = 58;
				break;
			case 102:
				keyLoop = 246;
				break;
			case 103:
				keyLoop = 202;
				break;
			case 104:
				keyLoop = 113;
				break;
			case 105:
				keyLoop = 193;
				break;
			case 106:
				keyLoop = 181;
				break;
			case 107:
				keyLoop = 89;
				break;
			case 108:
				keyLoop = 13;
				break;
			case 109:
				keyLoop = 100;
				break;
			case 110:
				keyLoop = 56;
				break;
			case 111:
				keyLoop = 90;
				break;
			case 112:
				keyLoop = 36;
				break;
			case 113:
				keyLoop = 184;
				break;
			case 114:
				keyLoop = 247;
				break;
			case 115:
				keyLoop = 117;
				break;
			case 116:
				keyLoop = 143;
				break;
			case 117:
				keyLoop = 237;
				break;
			case 118:
				keyLoop = 125;
				break;
			case 119:
				keyLoop = 95;
				break;
			case 120:
				keyLoop = 167;
				break;
			case 121:
				keyLoop = 10;
				break;
			case 122:
				keyLoop = 14;
				break;
			case 123:
				keyLoop = 114;
				break;
			case 124:
				keyLoop = 74;
				break;
			case 125:
				keyLoop = 229;
				break;
			case 126:
				keyLoop = 133;
				break;
			case 127:
				keyLoop = 137;
				break;
			case 128:
				keyLoop = 39;
				break;
			case 129:
				keyLoop = 23;
				break;
			case 130:
				keyLoop = 159;
				break;
			case 131:
				keyLoop = 199;
				break;
			case 132:
				keyLoop = 69;
				break;
			case 133:
				keyLoop = 26;
				break;
			case 134:
				keyLoop = 241;
				break;
			case 135:
				keyLoop = 188;
				break;
			case 136:
				keyLoop = 7;
				break;
			case 137:
				keyLoop = 83;
				break;
			case 138:
				keyLoop = 151;
				break;
			case 139:
				keyLoop = 173;
				break;
			case 140:
				keyLoop = 88;
				break;
			case 141:
				keyLoop = 105;
				break;
			case 142:
				keyLoop = 227;
				break;
			case 143:
				keyLoop = 182;
				break;
			case 144:
				keyLoop = 242;
				break;
			case 145:
				keyLoop = 171;
				break;
			case 146:
				keyLoop = 166;
				break;
			case 147:
				keyLoop = 70;
				break;
			case 148:
				keyLoop = 164;
				break;
			case 149:
				keyLoop = 201;
				break;
			case 150:
				keyLoop = 120;
				break;
			case 151:
				keyLoop = 77;
				break;
			case 152:
				keyLoop = 153;
				break;
			case 153:
				keyLoop = 91;
				break;
			case 154:
				keyLoop = 64;
				break;
			case 155:
				keyLoop = 236;
				break;
			case 156:
				keyLoop = 55;
				break;
			case 157:
				keyLoop = 45;
				break;
			case 158:
				keyLoop = 186;
				break;
			case 159:
				keyLoop = 146;
				break;
			case 160:
				keyLoop = 215;
				break;
			case 161:
				keyLoop = 234;
				break;
			case 162:
				keyLoop = 214;
				break;
			case 163:
				keyLoop = 115;
				break;
			case 164:
				keyLoop = 60;
				break;
			case 165:
				keyLoop = 51;
				break;
			case 166:
				keyLoop = 15;
				break;
			case 167:
				keyLoop = 221;
				break;
			case 168:
				keyLoop = 42;
				break;
			case 169:
				keyLoop = 0;
				break;
			case 170:
				keyLoop = 250;
				break;
			case 171:
				keyLoop = 251;
				break;
			case 172:
				keyLoop = 30;
				break;
			case 173:
				keyLoop = 59;
				break;
			case 174:
				keyLoop = 82;
				break;
			case 175:
				keyLoop = 118;
				break;
			case 176:
				keyLoop = 206;
				break;
			case 177:
				keyLoop = 176;
				break;
			case 178:
				keyLoop = 223;
				break;
			case 179:
				keyLoop = 254;
				break;
			case 180:
				keyLoop = 222;
				break;
			case 181:
				keyLoop = 170;
				break;
			case 182:
				keyLoop = 54;
				break;
			case 183:
				keyLoop = 136;
				break;
			case 184:
				keyLoop = 232;
				break;
			case 185:
				keyLoop = 248;
				break;
			case 186:
				keyLoop = 87;
				break;
			case 187:
				keyLoop = 189;
				break;
			case 188:
				keyLoop = 31;
				break;
			case 189:
				keyLoop = 124;
				break;
			case 190:
				keyLoop = 32;
				break;
			case 191:
				keyLoop = 226;
				break;
			case 192:
				keyLoop = 231;
				break;
			case 193:
				keyLoop = 48;
				break;
			case 194:
				keyLoop = 61;
				break;
			case 195:
				keyLoop = 134;
				break;
			case 196:
				keyLoop = 52;
				break;
			case 197:
				keyLoop = 132;
				break;
			case 198:
				keyLoop = 196;
				break;
			case 199:
				keyLoop = 18;
				break;
			case 200:
				keyLoop = 213;
				break;
			case 201:
				keyLoop = 96;
				break;
			case 202:
				keyLoop = 255;
				break;
			case 203:
				keyLoop = 1;
				break;
			case 204:
				keyLoop = 211;
				break;
			case 205:
				keyLoop = 63;
				break;
			case 206:
				keyLoop = 252;
				break;
			case 207:
				keyLoop = 4;
				break;
			case 208:
				keyLoop = 112;
				break;
			case 209:
				keyLoop = 128;
				break;
			case 210:
				keyLoop = 108;
				break;
			case 211:
				keyLoop = 165;
				break;
			case 212:
				keyLoop = 183;
				break;
			case 213:
				keyLoop = 66;
				break;
			case 214:
				keyLoop = 16;
				break;
			case 215:
				keyLoop = 78;
				break;
			case 216:
				keyLoop = 3;
				break;
			case 217:
				keyLoop = 243;
				break;
			case 218:
				keyLoop = 180;
				break;
			case 219:
				keyLoop = 253;
				break;
			case 220:
				keyLoop = 86;
				break;
			case 221:
				keyLoop = 92;
				break;
			case 222:
				keyLoop = 150;
				break;
			case 223:
				keyLoop = 175;
				break;
			case 224:
				keyLoop = 224;
				break;
			case 225:
				keyLoop = 144;
				break;
			case 226:
				keyLoop = 147;
				break;
			case 227:
				keyLoop = 162;
				break;
			case 228:
				keyLoop = 157;
				break;
			case 229:
				keyLoop = 127;
				break;
			case 230:
				keyLoop = 177;
				break;
			case 231:
				keyLoop = 27;
				break;
			case 232:
				keyLoop = 44;
				break;
			case 233:
				keyLoop = 225;
				break;
			case 234:
				keyLoop = 200;
				break;
			case 235:
				keyLoop = 98;
				break;
			case 236:
				keyLoop = 152;
				break;
			case 237:
				keyLoop = 158;
				break;
			case 238:
				keyLoop = 129;
				break;
			case 239:
				keyLoop = 21;
				break;
			case 240:
				keyLoop = 172;
				break;
			case 241:
				keyLoop = 19;
				break;
			case 242:
				keyLoop = 155;
				break;
			case 243:
				keyLoop = 75;
				break;
			case 244:
				keyLoop = 119;
				break;
			case 245:
				keyLoop = 249;
				break;
			case 246:
				keyLoop = 203;
				break;
			case 247:
				keyLoop = 107;
				break;
			case 248:
				keyLoop = 209;
				break;
			case 249:
				keyLoop = 210;
				break;
			case 250:
				keyLoop = 99;
				break;
			case 251:
				keyLoop = 122;
				break;
			case 252:
				keyLoop = 12;
				break;
			case 253:
				keyLoop = 79;
				break;
			case 254:
				keyLoop = 103;
				break;
			default:
				keyLoop = 233;
				break;
			}
			final int keyLoop1 = keyLoop;
			// The low and high bytes of seed, each minus the base value mod 256, start the keys
			// for even and odd positions; for example, a low byte of 10 with a base of 30 gives 10
			// - 30 + 256 = 236.
			int keyLoop2 = (seed & 0xFF) - keyLoop1;
			if (keyLoop2 < 0) {
				keyLoop2 += 256;
			}
			int keyLoop3 = ((seed & 0xFFFF) >>> 8) - keyLoop1;
			if (keyLoop3 < 0) {
				keyLoop3 += 256;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					final char[] array = chars;
					final int n = i;
					array[n] ^= (char) keyLoop2;
					// After the XOR, chars[i] holds the decoded char. The key rotates right by 3
					// within eight bits and mixes in that char, so each key depends on every
					// earlier decoded char at the same parity.
					keyLoop2 = ((keyLoop2 >>> 3 | keyLoop2 << 5) ^ chars[i]) & 0xFF;
				} else {
					final char[] array2 = chars;
					final int n2 = i;
					array2[n2] ^= (char) keyLoop3;
					keyLoop3 = ((keyLoop3 >>> 3 | keyLoop3 << 5) ^ chars[i]) & 0xFF;
				}
			}
			// Interning makes equal decoded strings share one instance.
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

}
