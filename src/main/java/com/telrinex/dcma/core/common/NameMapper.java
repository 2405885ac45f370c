/*
 * Maps class, method and field names to replacement names by hashing a lookup key and finding that
 * hash in hashToName, a table keyed by BigInteger. mapDescriptor, mapMethod and mapField build
 * keys from internal class names joined with separator and pass them to lookupDigest. They return
 * the original text when digest is null, when no entry matches, or when anything throws.
 * lookupDigest caches each outcome in resultCache, and scramble XORs a found value with a digest
 * of the key plus salt before it is returned. Method and field lookups that miss on the declaring
 * class are retried on its superclasses and interfaces, in the order hierarchyNames gives.
 */
package com.telrinex.dcma.core.common;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class NameMapper {

	/**
	 * Encoded source strings, indexed by decodeString; decodedTable caches each decoded result at
	 * the same index and is filled lazily on first request.
	 */
	private static final String[] encodedTable;
	private static final String[] decodedTable;
	private static final boolean enabled = false;
	private static MessageDigest digest;
	private static int counter;
	/**
	 * Delimiter placed between the parts of every lookup key: after a class name, around a method
	 * name and after each parameter type.
	 */
	private static String separator;
	private static String charset;
	/**
	 * Lookup key to result, where an empty string records a miss so a repeated miss skips hashing.
	 */
	private static HashMap resultCache;
	private static HashMap hierarchyCache;
	/**
	 * Signed BigInteger value of a key's digest mapped to the stored, still-XORed replacement, as
	 * filled by parseEntries.
	 */
	private static HashMap hashToName;
	/**
	 * Optional per-Class override of the type name used in method keys; classes absent here use
	 * their internal name.
	 */
	private static HashMap classNames;
	/**
	 * Appended to the key before hashing in scramble, so the XOR stream differs from the digest
	 * used to find the entry.
	 */
	private static String salt;

	/**
	 * Decodes two encoded strings and parses each as a run of name/hash pairs into map.
	 */
	private static void loadDefaultEntries(HashMap map) {
		parseEntries(map, decodeString(11959, 31723));
		parseEntries(map, decodeString(11955, -28506));
	}

	private static void loadPartB(HashMap map) {
	}

	private static void loadPartC(HashMap map) {
	}

	private static void loadPartD(HashMap map) {
	}

	private static void loadPartE(HashMap map) {
	}

	private static void loadPartF(HashMap map) {
	}

	private static void loadPartG(HashMap map) {
	}

	private static void loadPartH(HashMap map) {
	}

	private static void loadPartI(HashMap map) {
	}

	private static void loadPartJ(HashMap map) {
	}

	private static void loadPartK(HashMap map) {
	}

	// Input is a sequence of length-prefixed pairs: a name followed by its base-36 hash.
	private static void parseEntries(HashMap map, String input) {
		// Each length is a single char whose code is the count of chars that follow, so a name or
		// hash is at most 65535 chars long.
		int inputLen = input.length();
		int pos = 0;
		// The do-while reads a pair before testing pos, so input must hold at least one pair; an
		// empty string throws at charAt(0).
		do {
			int len = input.charAt(pos++);
			String key = input.substring(pos, pos + len);
			pos += key.length();
			len = input.charAt(pos++);
			String value = input.substring(pos, pos + len);
			pos += value.length();
			// Example: length char 3, "abc", length char 2, "1z" stores key 71 (1*36+35) mapped to
			// "abc"; a repeated hash overwrites the earlier name.
			map.put(new BigInteger(value, 36), key);
		} while (pos < inputLen);
	}

	/**
	 * Rewrites a type name or descriptor, keeping array brackets, the L...; wrapper and dot or
	 * slash style of the input.
	 */
	public static String mapDescriptor(String descriptor) {
		if (digest == null) {
			return descriptor;
		}
		try {
			// Counts leading '[' chars: for "[[Lcom.x.Foo;" lastIndex is 2 and internal is
			// "Lcom.x.Foo;".
			int lastIndex = descriptor.lastIndexOf("[") + 1;
			String internal = descriptor.substring(lastIndex);
			// A one-char element after brackets, as in "[I", is a primitive array and is returned
			// unchanged.
			if (lastIndex > 0 && internal.length() == 1) {
				return descriptor;
			}
			boolean format = false;
			// An empty internal part makes charAt(0) throw, which the catch turns into returning
			// the input.
			if (internal.charAt(0) == 'L' && internal.charAt(internal.length() - 1) == ';') {
				internal = internal.substring(1, internal.length() - 1);
				format = true;
			}
			// The key is always in slash form; the flag restores dots after lookup, so "com.x.Foo"
			// is looked up as "com/x/Foo" plus separator.
			boolean isDotNotation = internal.indexOf('.') > -1;
			if (isDotNotation) {
				internal = internal.replace('.', '/');
			}
			internal = lookupDigest(internal + separator);
			if (internal == null) {
				return descriptor;
			}

			if (isDotNotation) {
				internal = internal.replace('/', '.');
			}
			// Rebuilds the result as lastIndex '[' chars, then L, name and ; only when they were
			// stripped.
			StringBuilder result = new StringBuilder();
			for (int i = 0; i < lastIndex; i++) {
				result.append('[');
			}
			if (format) {
				result.append('L');
			}
			result.append(internal);
			if (format) {
				result.append(';');
			}
			return result.toString();
		} catch (Throwable t) {
			return descriptor;
		}
	}

	/**
	 * Key is internal class name, separator, method name, separator, then each parameter type
	 * followed by separator; with no parameters it ends after the method name's separator.
	 */
	public static String mapMethod(String methodName, Class declaringClass, Class[] parameters) {
		if (digest == null || declaringClass == null) {
			return methodName;
		}
		try {
			String className = declaringClass.getName();
			className = className.replace('.', '/');
			StringBuilder builder = new StringBuilder();
			builder.append(separator);
			builder.append(methodName);
			builder.append(separator);
			// Null and empty parameter arrays give the same key.
			if (parameters != null && parameters.length > 0) {
				int i = 0;
				int max = parameters.length;
				while (i < max) {
					builder.append(mappedClassName(parameters[i]));
					builder.append(separator);
					i++;
				}
			}
			String descriptor = builder.toString();
			String replacement = lookupDigest(className + descriptor);
			if (replacement != null) {
				return replacement;
			}
			// A miss on the declaring class is retried with the same key suffix on each ancestor,
			// so an inherited method can map by its declaring ancestor's entry.
			replacement = lookupInHierarchy(declaringClass, descriptor);
			if (replacement == null) {
				return methodName;
			}
			return replacement;
		} catch (Throwable t) {
			return methodName;
		}
	}

	/**
	 * Key is internal class name, separator, field name, with the same ancestor retry as
	 * mapMethod.
	 */
	public static String mapField(Class declaringClass, String fieldName) {
		if (digest == null || declaringClass == null) {
			return fieldName;
		}
		try {
			String className = declaringClass.getName();
			className = className.replace('.', '/');
			StringBuilder builder = new StringBuilder();
			builder.append(separator);
			builder.append(fieldName);
			String descriptor = builder.toString();
			String replacement = lookupDigest(className + descriptor);
			if (replacement != null) {
				return replacement;
			}
			replacement = lookupInHierarchy(declaringClass, descriptor);
			if (replacement == null) {
				return fieldName;
			}
			return replacement;
		} catch (Throwable exc) {
			return fieldName;
		}
	}

	/**
	 * Returns the replacement for a full key or null, hashing only on the first request for that
	 * key.
	 */
	private static String lookupDigest(String str) {
		String val = (String) resultCache.get(str);
		// A cached empty string means an earlier miss and is returned as null.
		if (val != null || val == "") {
			return val == "" ? null : val;
		}
		digest.reset();
		try {
			// If charset is not supported, nothing is fed to the digest and the empty input's hash
			// is looked up.
			digest.update(str.getBytes(charset));
		} catch (UnsupportedEncodingException ex) {
			// ignore
		}
		byte[] data = digest.digest();
		// The digest bytes are read as a signed two's-complement number, so stored base-36 hashes
		// must match that signed value.
		BigInteger bigint = new BigInteger(data);
		val = (String) hashToName.get(bigint);
		if (val != null) {
			// Only hits are unscrambled; the cache then holds the final name.
			val = scramble(str, val);
			resultCache.put(str, val);
		} else {
			resultCache.put(str, "");
		}
		return val == "" ? null : val;
	}

	// XORs the stored value with the digest of the key plus salt.
	private static String scramble(String str, String val) {
		digest.reset();
		byte[] data = null;
		try {
			data = (str + salt).getBytes(charset);
		} catch (UnsupportedEncodingException ex) {
			// ignore
		}
		digest.update(data);
		data = digest.digest();
		char[] array = val.toCharArray();
		StringBuilder builder = new StringBuilder(array.length);
		// The first data.length-1 chars use data[i]; later chars wrap by modulo, so with a 20-byte
		// digest char 19 uses data[19] and char 25 uses data[5].
		int len = data.length - 1;
		for (int i = 0, max = array.length; i < max; i++) {
			char ch = array[i];
			byte b = i < len ? data[i] : data[i % data.length];
			// The byte is sign-extended before the XOR, so a byte of -1 becomes 0xFFFF and flips
			// all 16 bits of the char.
			ch ^= (char) b;
			builder.append(ch);
		}
		return builder.toString();
	}

	/**
	 * Tries each ancestor name with descriptor appended and returns the first hit, so order in the
	 * hierarchy list decides which entry wins.
	 */
	private static String lookupInHierarchy(Class declaringClass, String descriptor) {
		ArrayList parentClassNames = hierarchyNames(declaringClass);
		int i = 0;
		int max = parentClassNames.size();
		while (i < max) {
			String parentClassName = (String) parentClassNames.get(i);
			parentClassName += descriptor;
			String replacement = lookupDigest(parentClassName);
			if (replacement != null) {
				return replacement;
			}
			i++;
		}
		return null;
	}

	/**
	 * Type name written into method keys: the classNames override if present, else the class name
	 * with dots as slashes.
	 */
	private static String mappedClassName(Class cls) {
		if (classNames.containsKey(cls)) {
			return (String) classNames.get(cls);
		}
		return cls.getName().replace('.', '/');
	}

	/**
	 * Ancestor list of cls, built once per class name and reused from hierarchyCache on later
	 * calls.
	 */
	private static ArrayList hierarchyNames(Class cls) {
		String className = cls.getName();
		ArrayList parentClassNames = (ArrayList) hierarchyCache.get(className);
		if (parentClassNames != null) {
			return parentClassNames;
		}
		parentClassNames = new ArrayList();
		collectHierarchy(cls, parentClassNames, new HashMap());
		hierarchyCache.put(className, parentClassNames);
		return parentClassNames;
	}

	/**
	 * Depth-first: the whole superclass chain comes before this class's interfaces. For C extends
	 * B implements I, the order is B, java/lang/Object, B's interfaces, then I.
	 */
	private static void collectHierarchy(Class cls, ArrayList parentClassNames,
			HashMap done) {
		Class parent = cls.getSuperclass();
		// done is shared across the recursion, so an interface reached along two paths is listed
		// only once.
		if (parent != null && !done.containsKey(parent)) {
			parentClassNames.add(internalName(parent));
			done.put(parent, parent);
			collectHierarchy(parent, parentClassNames, done);
		}
		Class[] interfaces = cls.getInterfaces();
		int i = 0;
		int max = interfaces.length;
		while (i < max) {
			parent = interfaces[i];
			if (!done.containsKey(parent)) {
				parentClassNames.add(internalName(parent));
				done.put(parent, parent);
				collectHierarchy(parent, parentClassNames, done);
			}
			i++;
		}
	}

	private static String internalName(Class cls) {
		return cls.getName().replace('.', '/');
	}

	/**
	 * Returns the decoded string at index i, decoding it once and then serving the cached interned
	 * copy.
	 */
	private static String decodeString(int i, int k) {
		// The first argument XOR a constant, kept to 16 bits, selects the table slot; the second
		// argument supplies the key bytes.
		int i1 = (i ^ 0x2eb6) & 0xffff;
		if (decodedTable[i1] == null) {
			char ac[] = encodedTable[i1].toCharArray();
			// The low byte of the entry's first char selects a value j from the 256-case table
			// below.
			int j2 = ac[0];
			j2 &= 0xff;
			int j = 0;
			switch (j2) {
			case 0:
				j = 62;
				break;

			case 1:
				j = 185;
				break;

			case 2:
				j = 93;
				break;

			case 3:
				j = 103;
				break;

			case 4:
				j = 45;
				break;

			case 5:
				j = 209;
				break;

			case 6:
				j = 120;
				break;

			case 7:
				j = 100;
				break;

			case 8:
				j = 15;
				break;

			case 9:
				j = 55;
				break;

			case 10:
				j = 83;
				break;

			case 11:
				j = 140;
				break;

			case 12:
				j = 132;
				break;

			case 13:
				j = 205;
				break;

			case 14:
				j = 201;
				break;

			case 15:
				j = 245;
				break;

			case 16:
				j = 129;
				break;

			case 17:
				j = 141;
				break;

			case 18:
				j = 39;
				break;

			case 19:
				j = 183;
				break;

			case 20:
				j = 182;
				break;

			case 21:
				j = 126;
				break;

			case 22:
				j = 64;
				break;

			case 23:
				j = 2;
				break;

			case 24:
				j = 222;
				break;

			case 25:
				j = 57;
				break;

			case 26:
				j = 17;
				break;

			case 27:
				j = 160;
				break;

			case 28:
				j = 131;
				break;

			case 29:
				j = 211;
				break;

			case 30:
				j = 115;
				break;

			case 31:
				j = 151;
				break;

			case 32:
				j = 188;
				break;

			case 33:
				j = 221;
				break;

			case 34:
				j = 105;
				break;

			case 35:
				j = 232;
				break;

			case 36:
				j = 23;
				break;

			case 37:
				j = 54;
				break;

			case 38:
				j = 11;
				break;

			case 39:
				j = 109;
				break;

			case 40:
				j = 112;
				break;

			case 41:
				j = 46;
				break;

			case 42:
				j = 68;
				break;

			case 43:
				j = 133;
				break;

			case 44:
				j = 96;
				break;

			case 45:
				j = 5;
				break;

			case 46:
				j = 180;
				break;

			case 47:
				j = 137;
				break;

			case 48:
				j = 167;
				break;

			case 49:
				j = 228;
				break;

			case 50:
				j = 26;
				break;

			case 51:
				j = 213;
				break;

			case 52:
				j = 227;
				break;

			case 53:
				j = 48;
				break;

			case 54:
				j = 117;
				break;

			case 55:
				j = 3;
				break;

			case 56:
				j = 157;
				break;

			case 57:
				j = 251;
				break;

			case 58:
				j = 171;
				break;

			case 59:
				j = 76;
				break;

			case 60:
				j = 248;
				break;

			case 61:
				j = 121;
				break;

			case 62:
				j = 30;
				break;

			case 63:
				j = 41;
				break;

			case 64:
				j = 71;
				break;

			case 65:
				j = 175;
				break;

			case 66:
				j = 192;
				break;

			case 67:
				j = 52;
				break;

			case 68:
				j = 216;
				break;

			case 69:
				j = 98;
				break;

			case 70:
				j = 168;
				break;

			case 71:
				j = 119;
				break;

			case 72:
				j = 61;
				break;

			case 73:
				j = 224;
				break;

			case 74:
				j = 123;
				break;

			case 75:
				j = 70;
				break;

			case 76:
				j = 153;
				break;

			case 77:
				j = 125;
				break;

			case 78:
				j = 75;
				break;

			case 79:
				j = 190;
				break;

			case 80:
				j = 85;
				break;

			case 81:
				j = 14;
				break;

			case 82:
				j = 179;
				break;

			case 83:
				j = 42;
				break;

			case 84:
				j = 234;
				break;

			case 85:
				j = 143;
				break;

			case 86:
				j = 36;
				break;

			case 87:
				j = 181;
				break;

			case 88:
				j = 35;
				break;

			case 89:
				j = 73;
				break;

			case 90:
				j = 38;
				break;

			case 91:
				j = 65;
				break;

			case 92:
				j = 217;
				break;

			case 93:
				j = 254;
				break;

			case 94:
				j = 178;
				break;

			case 95:
				j = 122;
				break;

			case 96:
				j = 152;
				break;

			case 97:
				j = 44;
				break;

			case 98:
				j = 212;
				break;

			case 99:
				j = 22;
				break;

			case 100:
				j = 19;
				break;

			case 101:
				j = 33;
				break;

			case 102:
				j = 138;
				break;

			case 103:
				j = 128;
				break;

			case 104:
				j = 16;
				break;

			case 105:
				j = 242;
				break;

			case 106:
				j = 118;
				break;

			case 107:
				j = 169;
				break;

			case 108:
				j = 226;
				break;

			case 109:
				j = 56;
				break;

			case 110:
				j = 176;
				break;

			case 111:
				j = 225;
				break;

			case 112:
				j = 74;
				break;

			case 113:
				j = 104;
				break;

			case 114:
				j = 204;
				break;

			case 115:
				j = 223;
				break;

			case 116:
				j = 239;
				break;

			case 117:
				j = 108;
				break;

			case 118:
				j = 110;
				break;

			case 119:
				j = 162;
				break;

			case 120:
				j = 78;
				break;

			case 121:
				j = 72;
				break;

			case 122:
				j = 102;
				break;

			case 123:
				j = 219;
				break;

			case 124:
				j = 90;
				break;

			case 125:
				j = 107;
				break;

			case 126:
				j = 116;
				break;

			case 127:
				j = 173;
				break;

			case 128:
				j = 244;
				break;

			case 129:
				j = 127;
				break;

			case 130:
				j = 47;
				break;

			case 131:
				j = 91;
				break;

			case 132:
				j = 113;
				break;

			case 133:
				j = 243;
				break;

			case 134:
				j = 135;
				break;

			case 135:
				j = 67;
				break;

			case 136:
				j = 255;
				break;

			case 137:
				j = 166;
				break;

			case 138:
				j = 154;
				break;

			case 139:
				j = 148;
				break;

			case 140:
				j = 43;
				break;

			case 141:
				j = 165;
				break;

			case 142:
				j = 202;
				break;

			case 143:
				j = 124;
				break;

			case 144:
				j = 158;
				break;

			case 145:
				j = 92;
				break;

			case 146:
				j = 59;
				break;

			case 147:
				j = 136;
				break;

			case 148:
				j = 189;
				break;

			case 149:
				j = 0;
				break;

			case 150:
				j = 24;
				break;

			case 151:
				j = 49;
				break;

			case 152:
				j = 249;
				break;

			case 153:
				j = 208;
				break;

			case 154:
				j = 195;
				break;

			case 155:
				j = 87;
				break;

			case 156:
				j = 237;
				break;

			case 157:
				j = 149;
				break;

			case 158:
				j = 191;
				break;

			case 159:
				j = 196;
				break;

			case 160:
				j = 81;
				break;

			case 161:
				j = 21;
				break;

			case 162:
				j = 60;
				break;

			case 163:
				j = 163;
				break;

			case 164:
				j = 147;
				break;

			case 165:
				j = 229;
				break;

			case 166:
				j = 218;
				break;

			case 167:
				j = 7;
				break;

			case 168:
				j = 89;
				break;

			case 169:
				j = 10;
				break;

			case 170:
				j = 80;
				break;

			case 171:
				j = 230;
				break;

			case 172:
				j = 142;
				break;

			case 173:
				j = 63;
				break;

			case 174:
				j = 94;
				break;

			case 175:
				j = 155;
				break;

			case 176:
				j = 29;
				break;

			case 177:
				j = 28;
				break;

			case 178:
				j = 95;
				break;

			case 179:
				j = 53;
				break;

			case 180:
				j = 27;
				break;

			case 181:
				j = 172;
				break;

			case 182:
				j = 25;
				break;

			case 183:
				j = 77;
				break;

			case 184:
				j = 12;
				break;

			case 185:
				j = 66;
				break;

			case 186:
				j = 97;
				break;

			case 187:
				j = 164;
				break;

			case 188:
				j = 159;
				break;

			case 189:
				j = 210;
				break;

			case 190:
				j = 198;
				break;

			case 191:
				j = 106;
				break;

			case 192:
				j = 9;
				break;

			case 193:
				j = 235;
				break;

			case 194:
				j = 187;
				break;

			case 195:
				j = 161;
				break;

			case 196:
				j = 247;
				break;

			case 197:
				j = 177;
				break;

			case 198:
				j = 231;
				break;

			case 199:
				j = 79;
				break;

			case 200:
				j = 144;
				break;

			case 201:
				j = 51;
				break;

			case 202:
				j = 114;
				break;

			case 203:
				j = 145;
				break;

			case 204:
				j = 241;
				break;

			case 205:
				j = 150;
				break;

			case 206:
				j = 146;
				break;

			case 207:
				j = 194;
				break;

			case 208:
				j = 170;
				break;

			case 209:
				j = 238;
				break;

			case 210:
				j = 220;
				break;

			case 211:
				j = 4;
				break;

			case 212:
				j = 130;
				break;

			case 213:
				j = 31;
				break;

			case 214:
				j = 8;
				break;

			case 215:
				j = 206;
				break;

			case 216:
				j = 214;
				break;

			case 217:
				j = 37;
				break;

			case 218:
				j = 186;
				break;

			case 219:
				j = 250;
				break;

			case 220:
				j = 69;
				break;

			case 221:
				j = 82;
				break;

			case 222:
				j = 156;
				break;

			case 223:
				j = 246;
				break;

			case 224:
				j = 193;
				break;

			case 225:
				j = 233;
				break;

			case 226:
				j = 139;
				break;

			case 227:
				j = 40;
				break;

			case 228:
				j = 197;
				break;

			case 229:
				j = 86;
				break;

			case 230:
				j = 99;
				break;

			case 231:
				j = 207;
				break;

			case 232:
				j = 1;
				break;

			case 233:
				j = 50;
				break;

			case 234:
				j = 88;
				break;

			case 235:
				j = 84;
				break;

			case 236:
				j = 58;
				break;

			case 237:
				j = 200;
				break;

			case 238:
				j = 6;
				break;

			case 239:
				j = 20;
				break;

			case 240:
				j = 215;
				break;

			case 241:
				j = 134;
				break;

			case 242:
				j = 18;
				break;

			case 243:
				j = 13;
				break;

			case 244:
				j = 199;
				break;

			case 245:
				j = 240;
				break;

			case 246:
				j = 252;
				break;

			case 247:
				j = 101;
				break;

			case 248:
				j = 174;
				break;

			case 249:
				j = 34;
				break;

			case 250:
				j = 111;
				break;

			case 251:
				j = 253;
				break;

			case 252:
				j = 184;
				break;

			case 253:
				j = 203;
				break;

			case 254:
				j = 32;
				break;

			case 255:
				j = 236;
				break;
			}
			// Low byte of k minus j, wrapped into 0..255; a low byte of 10 with j of 20 gives 246.
			j2 = k & 0xff;
			j2 -= j;
			if (j2 < 0) {
				j2 += 256;
			}
			// High byte of k minus j, wrapped the same way, keys the odd positions.
			int l2 = (k & 0xffff) >>> 8;
			l2 -= j;
			if (l2 < 0) {
				l2 += 256;
			}
			// Even and odd positions use separate running keys; after each char, its key is
			// rotated right by 3 within 8 bits and XORed with the just-decoded char.
			for (int j1 = 0; j1 < ac.length; j1++) {
				if (j1 % 2 == 0) {
					ac[j1] = (char) (ac[j1] ^ (char) j2);
					j2 = ((j2 >>> 3 | j2 << 5) ^ ac[j1]) & 0xff;
				} else {
					ac[j1] = (char) (ac[j1] ^ (char) l2);
					l2 = ((l2 >>> 3 | l2 << 5) ^ ac[j1]) & 0xff;
				}
			}

			// Interning lets equal decoded strings share one instance.
			decodedTable[i1] = (new String(ac)).intern();
		}
		return decodedTable[i1];
	}

}
