/*
 * Maps short type, method and field names back to longer original names by hashing a lookup key
 * built from them and finding the hash in a table of encoded entries. Each public map method
 * builds a key from the class's slash-separated internal name, the separator and the member or
 * type name, then calls resolveByDigest, which hashes the key, looks it up in digestToName and
 * XORs the stored entry with a second, salted hash of the same key. Results, including misses, are
 * kept in resolvedCache, and superclass and interface lists are kept in hierarchyCache. Every
 * public method returns its input unchanged when digest is null or any step fails. The table is
 * filled by populateDefaults, which passes strings from decryptString to parseEntries.
 */
package com.telrinex.dcma.util;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class NameResolver
{
    private static int keyIndex;
    private static String salt; //Salt appended to keys before hashing
    private static String charsetName; //Character set used to encode strings before hashing
    private static MessageDigest digest; //Engine used to compute digests
    /**
     * Keys are the BigInteger values that parseEntries reads from base-36 text, and they must
     * equal new BigInteger(digestBytes) as computed in resolveByDigest, so the signed byte reading
     * counts. Values are still XOR-masked until xorWithDigest unmasks them.
     */
    private static HashMap digestToName; //Map of digest to encoded original name
    /**
     * Consulted only by mapClassName, so it changes how parameter types are spelled in method
     * keys. It has no effect on type or field keys.
     */
    private static HashMap classToName; //Map of known classes to their resolved name
    private static final boolean debugEnabled = false;

    /**
     * Joins the parts of every lookup key. A type key is name+separator, a field key is
     * class+separator+name, and a method key is class+separator+name+separator followed by each
     * parameter and its own separator. Keys must be built the same way as the table, or nothing
     * will match.
     */
    private static String separator;

    /**
     * Maps a full lookup string to the resolved name, or to the literal "" when that string is
     * known to miss, so neither a hit nor a miss is hashed twice.
     */
    private static HashMap resolvedCache;
    /**
     * Maps Class.getName() to the ordered list of slash-form ancestor names that getHierarchy
     * builds. The lists are shared between callers and are only read after they are built.
     */
    private static HashMap hierarchyCache;

    //These strings are encoded so they do not remain in the binary literally.
    //The first array holds the encoded forms, the second caches the decoded,
    //interned versions at the same index.
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;


    /**
     * The parameter named digest is the name table and hides the MessageDigest field of the same
     * name inside this method. Each decoded string must be non-empty and in the length-prefixed
     * form that parseEntries reads.
     */
    private static void populateDefaults(HashMap digest)
    {
        parseEntries(digest, decryptString(-1566,-3606));
        parseEntries(digest, decryptString(-1565,24888));
    }

    private static void populateSlotA(HashMap digest)
    {
    }

    private static void populateSlotB(HashMap digest)
    {
    }

    private static void populateSlotC(HashMap digest)
    {
    }

    private static void populateSlotD(HashMap digest)
    {
    }

    private static void populateSlotE(HashMap digest)
    {
    }

    private static void populateSlotF(HashMap digest)
    {
    }

    private static void populateSlotG(HashMap digest)
    {
    }

    private static void populateSlotH(HashMap digest)
    {
    }

    private static void populateSlotI(HashMap digest)
    {
    }

    private static void populateSlotJ(HashMap digest)
    {
    }


    // Each entry is a length-prefixed original name followed by a
    // length-prefixed base-36 digest key.
    private static void parseEntries(HashMap digest, String entries)
    {
        int len = entries.length();
        int i = 0;
        // A do-while runs the body before it tests anything, so an empty entries string throws at
        // charAt(0) instead of adding nothing. A length char that runs past the end makes
        // substring throw.
        do
        {
            int length = entries.charAt(i++);
            String orig = entries.substring(i, i + length);
            i += orig.length();
            length = entries.charAt(i++);
            String obfuscated = entries.substring(i, i + length);
            i += obfuscated.length();
            // As in populateDefaults, digest here is the HashMap argument and not the
            // MessageDigest field. A repeated key overwrites the earlier name.
            digest.put(new BigInteger(obfuscated, 36), orig);
        }
        while (i < len);
    }

    /**
     * Converts obfuscated names to their original type names.
     *
     * As an example, a class defined as the following:
     * public class Vehicle {
     *      public Wheel[][] wheels;
     * }
     *
     * and a referenced type in external java code:
     * Vehicle v;
     *
     * The declaration in the bytecode of the 'Vehicle' class is this signature:
     *      [[LW;
     *
     * Using mapTypeName( "[[LW;" ) would produce this signature:
     *      [[Lcom/company/project/model/Wheel;
     *
     *
     * Note: Primitive array types are returned unchanged.
     *
     * @param obfuscatedType A type discovered from a classes bytecode.
     * @return If an obfuscated type is discovered, its original type is returned.
     */
    public static String mapTypeName( String obfuscatedType )
    {
        // Until a MessageDigest is set, no lookup is possible, so the signature is returned as
        // given.
        if( digest == null )
        {
            return obfuscatedType;
        }

        try
        {


            // Separate the array dimensions from type.
            int delimIndex = 1 + obfuscatedType.lastIndexOf( "[" );
            // delimIndex is one past the last '[', which is the same as the number of array
            // dimensions. For "[[LW;", lastIndexOf returns 1, so delimIndex is 2 and typeName is
            // "LW;". For a non-array "LW;", lastIndexOf returns -1 and delimIndex is 0.
            String typeName = obfuscatedType.substring( delimIndex );


            // A one-char element after at least one '[' is a primitive descriptor, such as "[I"
            // with delimIndex 1 and typeName "I". A bare "I" with no '[' skips this test and is
            // looked up like any other name.
            if( delimIndex > 0 && typeName.length() == 1 )
            {
                // primitive
                return obfuscatedType;
            }

            boolean isObject = false;

            // An empty typeName makes charAt(0) throw, and the catch below then returns the input
            // unchanged.
            if( typeName.charAt( 0 ) == 'L' && typeName.charAt( typeName.length() - 1 ) == ';' )
            {
                isObject = true;
                typeName = typeName.substring( 1, typeName.length() - 1 );
            }

            // Table keys use '/' between package parts, so a dotted name such as "a.b" is looked
            // up as "a/b". The result is turned back to dots at the next step so the output keeps
            // the caller's style.
            boolean packed = typeName.indexOf( '.' ) > -1;

            if( packed )
            {
                // Force unpacking of packaged types.
                typeName = typeName.replace( '.', '/' );
            }

            // A type key is the bare name followed by the separator. For "[[LW;" the lookup string
            // is "W"+separator.
            String original = resolveByDigest( typeName + separator );
            if( original == null )
            {
                return obfuscatedType;
            }

            // This undoes the earlier dot-to-slash change, so the output uses the same separators
            // as the input.
            if( packed )
            {
                original = original.replace( '/', '.' );
            }


            // Restore the original signature
            StringBuilder builder = new StringBuilder();
            // One '[' is appended per dimension, then the L...; wrapper only if the input had one.
            // "[[LW;" therefore comes back as "[[L" + original + ";", and a plain "W" comes back
            // as just the original.
            for( int i = 0; i < delimIndex; i++ )
            {
                builder.append( '[' );
            }

            if( isObject )
            {
                builder.append( 'L' );
            }

            builder.append( original );

            if( isObject )
            {
                builder.append( ';' );
            }

            return builder.toString();

        }
        catch( Throwable ex )
        {
            // Any failure, such as an empty string or a malformed entry, falls back to the input,
            // so callers never see an exception from this method.
            return obfuscatedType;
        }

    }

    /**
     * Resolves an obfuscated method name to its original name.
     *
     * @param obfuscatedName The name of the obfuscated method.
     * @param declaringClass The class that declares the method.
     * @param parameterTypes The argument types to the method.
     * @return If an obfuscated method name is discovered, its original name is returned.
     */
    public static String mapMethodName( String obfuscatedName, Class declaringClass, Class[] parameterTypes )
    {
        // A null MessageDigest or a null declaring class gives no key to look up, so the name is
        // returned as given.
        if( digest == null || declaringClass == null )
        {
            return obfuscatedName;
        }


        try
        {

            // getName gives dotted names, but the keys use the slash form, for example "a.b.C"
            // becomes "a/b/C".
            String className = declaringClass.getName().replace( '.', '/' );

            StringBuilder builder = new StringBuilder();

            // The separator sits on both sides of the method name, so a method key differs from a
            // field key. A field key has no trailing separator.
            builder.append( separator );
            builder.append( obfuscatedName );
            builder.append( separator );


            // Each parameter is spelled by mapClassName and followed by its own separator. A
            // method with no parameters, or null parameterTypes, ends the key right after the
            // name's separator.
            if( parameterTypes != null && parameterTypes.length > 0 )
            {
                // Contruct a string of all the parameters.
                for( int i = 0; i < parameterTypes.length; i++ )
                {
                    builder.append( mapClassName( parameterTypes[i] ) );
                    builder.append( separator );
                }
            }

            // The key holds the name and parameters but not the class, so it can be joined in turn
            // to the declaring class and to each ancestor.
            String key = builder.toString();


            // Try the obvious first. It is the only chance 'static' is resolved.
            String originalName = resolveByDigest( className + key );
            if( originalName != null )
            {
                return originalName;
            }

            // Try to find it in the class hierarchy.
            originalName = resolveFromHierarchy( declaringClass, key );

            // No match on the declaring class or any superclass or interface leaves the name
            // unchanged.
            if( originalName == null )
            {
                return obfuscatedName;
            }

            return originalName;

        }
        catch( Throwable ex )
        {
            // Any exception, including one from mapClassName on a null element in parameterTypes,
            // returns the incoming name.
            return obfuscatedName;
        }
    }


    /**
     * Works like mapMethodName, but the key is only class name, separator and field name, with no
     * trailing separator or parameters. It tries the declaring class first, then the ancestors in
     * getHierarchy order, and returns the incoming name on a miss, on a null class or null digest,
     * or on any exception.
     */
    public static String mapFieldName( Class declaringClass, String obfuscatedName )
    {
        if( digest == null || declaringClass == null )
        {
            return obfuscatedName;
        }


        try
        {
            // Force the var into expected format.
            String className = declaringClass.getName().replace( '.', '/' );

            StringBuilder builder = new StringBuilder();
            builder.append( separator );
            builder.append( obfuscatedName );

            // With className "a/b/C" the tried string is "a/b/C"+separator+name. Each ancestor is
            // then tried with the same suffix.
            String key = builder.toString();

            // Choice try to find it directly.
            String originalName = resolveByDigest( className + key );
            if( originalName != null )
            {
                return originalName;
            }

            // Try to find it in the class hierarchy.
            originalName = resolveFromHierarchy( declaringClass, key );

            if( originalName == null )
            {
                return obfuscatedName;
            }

            return originalName;

        }
        catch( Throwable ex )
        {
            return obfuscatedName;
        }

    }


    /**
     * Retrieves the original name associated with the supplied name. The
     * results are cached for reuse.
     * @param obfuscatedName An obfuscated name.
     * @return The original name that matched the obfuscated name, or null if
     * no match was found.
     */
    private static String resolveByDigest( String obfuscatedName )
    {
        // Cache lookup helps recurring names
        String originalName = (String) resolvedCache.get( obfuscatedName );

        // On a cache hit the stored value is either a name or the "" miss marker, so both skip
        // hashing. Only a key never seen before is hashed.
        if( originalName == null && originalName != "" )
        {
            // Generate the seach key
            digest.reset();
            byte[] bytes = null;
            try
            {
                // The key is hashed without the salt. The salted hash is used only to unmask the
                // stored entry in xorWithDigest.
                digest.update( obfuscatedName.getBytes( charsetName ) );
            }
            catch( UnsupportedEncodingException ex )
            {
            }

            bytes = digest.digest();
            // The one-argument BigInteger constructor reads the bytes as signed two's complement,
            // so a hash with its top bit set becomes a negative number. Table keys must be stored
            // the same way.
            BigInteger bigint = new BigInteger( bytes );


            originalName = (String) digestToName.get( bigint );

            if( originalName != null )
            {
                // The table holds a masked form of the name, and xorWithDigest removes the mask
                // using a hash of the same key with the salt.
                originalName = xorWithDigest( obfuscatedName, originalName );

                resolvedCache.put( obfuscatedName, originalName );
            }
            else
            {
                // The literal "" records a miss. The identity test below depends on this same
                // literal instance, so a separately built empty string would not be turned back
                // into null.
                resolvedCache.put( obfuscatedName, "" );
            }
        }
        // This turns the miss marker back into null, so callers only ever get a real name or null.
        if( originalName == "" )
        {
            originalName = null;
        }

        return originalName;
    }

    private static String xorWithDigest( String key, String entry )
    {
        digest.reset();
        byte[] bytes = null;
        try
        {
            // The salt is appended after the key, so the same key gives a different mask than the
            // unsalted hash used for the table lookup.
            bytes = (key + salt).getBytes( charsetName );
        }
        catch( UnsupportedEncodingException ex )
        {
        }
        digest.update( bytes );

        bytes = digest.digest();
        char[] entryChars = entry.toCharArray();
        StringBuilder buffer = new StringBuilder( entryChars.length );
        for( int i = 0; i < entryChars.length; i++ )
        {
            char c = entryChars[i];
            char x;
            // Both branches pick the same byte for i below the hash length, since i mod n equals i
            // there. The modulo only matters once the entry is longer than the hash.
            if( i < bytes.length - 1 )
            {
                x = (char) bytes[i];
            }
            else
            {
                x = (char) bytes[i % bytes.length];
            }
            // XOR undoes itself, so applying the same mask to a masked entry gives back the name
            // the table was built from.
            buffer.append( (char) (c ^ x) );
        }
        return buffer.toString();
    }

    /**
     * Retrieves the original name associated with the supplied name. The
     * search includes the class hierarchy represented by the declaring class.
     * @param declaringClass The Class reference used to begin the inclusive
     * search.
     * @param obfuscatedMemberSignature String used to construct a search key.
     * @return The original name that matched the obfuscated name, or null if
     * no match was found.
     */
    private static String resolveFromHierarchy( Class declaringClass, String obfuscatedMemberSignature )
    {
        // Parent classes/interfaces must be checked in order to search
        // in true hierarchical order.
        ArrayList parents = getHierarchy( declaringClass );

        // The declaring class itself is not in the list, because callers try it before calling
        // this method. The first ancestor that matches wins, so list order decides which of
        // several same-named members is returned.
        int size = parents.size();
        for( int i = 0; i < size; i++ )
        {
            String className = (String) parents.get( i );


            // The member part of the key is joined to each ancestor's slash-form name exactly as
            // it was joined to the declaring class.
            String originalMethodname = resolveByDigest( className + obfuscatedMemberSignature );
            if( originalMethodname != null )
            {
                return originalMethodname;
            }
        }

        return null;
    }

    /**
     * Parameter types listed in classToName use the stored name. All others use the slash form of
     * getName, for example "[Ljava.lang.String;" becomes "[Ljava/lang/String;".
     */
    private static String mapClassName( Class clazz )
    {
        if( classToName.containsKey( clazz ) )
        {
            return (String) classToName.get( clazz );
        }

        return clazz.getName().replace( '.', '/' );
    }

    /**
     * The list is built once per class name and then served from hierarchyCache, so later calls
     * return the same list object.
     */
    private static ArrayList getHierarchy( Class cls )
    {
        String className = cls.getName();


        ArrayList hierarchy = (ArrayList) hierarchyCache.get( className );
        if( hierarchy != null )
        {
            return hierarchy;
        }
        else
        {
            hierarchy = new ArrayList();
        }

        // A new processed map per build means an interface reached by two paths is listed only
        // once, at its first position.
        buildHierarchy( cls, hierarchy, new HashMap() );
        hierarchyCache.put( className, hierarchy );

        return hierarchy;
    }

    /**
     * The walk is depth-first with the superclass first. For C extends B implements I, where B
     * implements J, the list is [B, java/lang/Object, J, I]. Interfaces and Object have a null
     * superclass, so their branch adds nothing.
     */
    private static void buildHierarchy( Class cls, ArrayList hierarchy, HashMap processed )
    {

        // Extend first
        Class ext = cls.getSuperclass();
        // The processed check stops any class already listed from being added again or walked a
        // second time.
        if( ext != null && !processed.containsKey( ext ) )
        {
            hierarchy.add( internalName( ext ) );
            processed.put( ext, ext );
            buildHierarchy( ext, hierarchy, processed );
        }

        // Implements second.
        Class[] interfaces = cls.getInterfaces();
        for( int i = 0; i < interfaces.length; i++ )
        {
            Class inf = interfaces[i];
            // This skips an interface that was already listed, such as one also reached through
            // the superclass chain.
            if( processed.containsKey( inf ) )
            {
                continue;
            }

            hierarchy.add( internalName( inf ) );
            processed.put( inf, inf );
            buildHierarchy( inf, hierarchy, processed );
        }

    }

    /**
     * Gives the slash-separated form used in every lookup key.
     */
    private static String internalName( Class cls )
    {
        return cls.getName().replace( '.', '/' );
    }

    /**
     * Returns the string at a derived slot, decoding it once and then serving it from
     * decodedStrings. The seed and the first encoded char together set two 8-bit keys, and these
     * evolve as the chars are decoded.
     */
    private static String decryptString( int index, int seed )
    {
        // XOR with the constant, then the low 16 bits give the slot. For example -1562 is
        // 0xFFFFF9E6 and gives slot 0, while -1561 gives slot 1.
        index = (index ^ 0xfffff9e6) & 0xFFFF;
        if( decodedStrings[index] == null )
        {
            // The result is computed once per slot, so each later call returns the interned
            // instance without decoding again.
            char[] chars = encodedStrings[index].toCharArray();
            int seed1 = 0;


            // The low byte of the first encoded char selects an entry from a fixed 256-way table.
            // Only that byte counts, and any value not listed falls to the default.
            switch( chars[0] & 0xFF )
            {
                case 0: seed1 = 203;
                    break;
                case 1: seed1 = 141;
                    break;
                case 2: seed1 = 223;
                    break;
                case 3: seed1 = 251;
                    break;
                case 4: seed1 = 29;
                    break;
                case 5: seed1 = 51;
                    break;
                case 6: seed1 = 164;
                    break;
                case 7: seed1 = 83;
                    break;
                case 8: seed1 = 10;
                    break;
                case 9: seed1 = 213;
                    break;
                case 10: seed1 = 72;
                    break;
                case 11: seed1 = 245;
                    break;
                case 12: seed1 = 101;
                    break;
                case 13: seed1 = 37;
                    break;
                case 14: seed1 = 123;
                    break;
                case 15: seed1 = 137;
                    break;
                case 16: seed1 = 138;
                    break;
                case 17: seed1 = 124;
                    break;
                case 18: seed1 = 43;
                    break;
                case 19: seed1 = 214;
                    break;
                case 20: seed1 = 197;
                    break;
                case 21: seed1 = 176;
                    break;
                case 22: seed1 = 234;
                    break;
                case 23: seed1 = 248;
                    break;
                case 24: seed1 = 102;
                    break;
                case 25: seed1 = 114;
                    break;
                case 26: seed1 = 18;
                    break;
                case 27: seed1 = 35;
                    break;
                case 28: seed1 = 235;
                    break;
                case 29: seed1 = 240;
                    break;
                case 30: seed1 = 54;
                    break;
                case 31: seed1 = 26;
                    break;
                case 32: seed1 = 134;
                    break;
                case 33: seed1 = 41;
                    break;
                case 34: seed1 = 80;
                    break;
                case 35: seed1 = 17;
                    break;
                case 36: seed1 = 219;
                    break;
                case 37: seed1 = 128;
                    break;
                case 38: seed1 = 152;
                    break;
                case 39: seed1 = 253;
                    break;
                case 40: seed1 = 62;
                    break;
                case 41: seed1 = 193;
                    break;
                case 42: seed1 = 95;
                    break;
                case 43: seed1 = 88;
                    break;
                case 44: seed1 = 68;
                    break;
                case 45: seed1 = 96;
                    break;
                case 46: seed1 = 181;
                    break;
                case 47: seed1 = 98;
                    break;
                case 48: seed1 = 229;
                    break;
                case 49: seed1 = 201;
                    break;
                case 50: seed1 = 188;
                    break;
                case 51: seed1 = 9;
                    break;
                case 52: seed1 = 44;
                    break;
                case 53: seed1 = 111;
                    break;
                case 54: seed1 = 70;
                    break;
                case 55: seed1 = 125;
                    break;
                case 56: seed1 = 31;
                    break;
                case 57: seed1 = 38;
                    break;
                case 58: seed1 = 252;
                    break;
                case 59: seed1 = 107;
                    break;
                case 60: seed1 = 153;
                    break;
                case 61: seed1 = 231;
                    break;
                case 62: seed1 = 126;
                    break;
                case 63: seed1 = 136;
                    break;
                case 64: seed1 = 69;
                    break;
                case 65: seed1 = 191;
                    break;
                case 66: seed1 = 169;
                    break;
                case 67: seed1 = 165;
                    break;
                case 68: seed1 = 156;
                    break;
                case 69: seed1 = 56;
                    break;
                case 70: seed1 = 118;
                    break;
                case 71: seed1 = 22;
                    break;
                case 72: seed1 = 66;
                    break;
                case 73: seed1 = 32;
                    break;
                case 74: seed1 = 242;
                    break;
                case 75: seed1 = 220;
                    break;
                case 76: seed1 = 64;
                    break;
                case 77: seed1 = 78;
                    break;
                case 78: seed1 = 204;
                    break;
                case 79: seed1 = 19;
                    break;
                case 80: seed1 = 185;
                    break;
                case 81: seed1 = 238;
                    break;
                case 82: seed1 = 149;
                    break;
                case 83: seed1 = 52;
                    break;
                case 84: seed1 = 65;
                    break;
                case 85: seed1 = 133;
                    break;
                case 86: seed1 = 237;
                    break;
                case 87: seed1 = 246;
                    break;
                case 88: seed1 = 84;
                    break;
                case 89: seed1 = 154;
                    break;
                case 90: seed1 = 198;
                    break;
                case 91: seed1 = 247;
                    break;
                case 92: seed1 = 208;
                    break;
                case 93: seed1 = 225;
                    break;
                case 94: seed1 = 74;
                    break;
                case 95: seed1 = 228;
                    break;
                case 96: seed1 = 222;
                    break;
                case 97: seed1 = 106;
                    break;
                case 98: seed1 = 40;
                    break;
                case 99: seed1 = 77;
                    break;
                case 100: seed1 = 12;
                    break;
                case 101: seed1 = 255;
                    break;
                case 102: seed1 = 48;
                    break;
                case 103: seed1 = 180;
                    break;
                case 104: seed1 = 81;
                    break;
                case 105: seed1 = 221;
                    break;
                case 106: seed1 = 155;
                    break;
                case 107: seed1 = 184;
                    break;
                case 108: seed1 = 4;
                    break;
                case 109: seed1 = 119;
                    break;
                case 110: seed1 = 171;
                    break;
                case 111: seed1 = 13;
                    break;
                case 112: seed1 = 104;
                    break;
                case 113: seed1 = 177;
                    break;
                case 114: seed1 = 25;
                    break;
                case 115: seed1 = 28;
                    break;
                case 116: seed1 = 122;
                    break;
                case 117: seed1 = 7;
                    break;
                case 118: seed1 = 241;
                    break;
                case 119: seed1 = 218;
                    break;
                case 120: seed1 = 63;
                    break;
                case 121: seed1 = 192;
                    break;
                case 122: seed1 = 243;
                    break;
                case 123: seed1 = 61;
                    break;
                case 124: seed1 = 21;
                    break;
                case 125: seed1 = 215;
                    break;
                case 126: seed1 = 59;
                    break;
                case 127: seed1 = 189;
                    break;
                case 128: seed1 = 24;
                    break;
                case 129: seed1 = 170;
                    break;
                case 130: seed1 = 105;
                    break;
                case 131: seed1 = 47;
                    break;
                case 132: seed1 = 148;
                    break;
                case 133: seed1 = 90;
                    break;
                case 134: seed1 = 200;
                    break;
                case 135: seed1 = 82;
                    break;
                case 136: seed1 = 205;
                    break;
                case 137: seed1 = 129;
                    break;
                case 138: seed1 = 207;
                    break;
                case 139: seed1 = 130;
                    break;
                case 140: seed1 = 144;
                    break;
                case 141: seed1 = 175;
                    break;
                case 142: seed1 = 87;
                    break;
                case 143: seed1 = 117;
                    break;
                case 144: seed1 = 15;
                    break;
                case 145: seed1 = 206;
                    break;
                case 146: seed1 = 5;
                    break;
                case 147: seed1 = 202;
                    break;
                case 148: seed1 = 1;
                    break;
                case 149: seed1 = 140;
                    break;
                case 150: seed1 = 142;
                    break;
                case 151: seed1 = 162;
                    break;
                case 152: seed1 = 187;
                    break;
                case 153: seed1 = 20;
                    break;
                case 154: seed1 = 55;
                    break;
                case 155: seed1 = 190;
                    break;
                case 156: seed1 = 194;
                    break;
                case 157: seed1 = 196;
                    break;
                case 158: seed1 = 103;
                    break;
                case 159: seed1 = 93;
                    break;
                case 160: seed1 = 199;
                    break;
                case 161: seed1 = 150;
                    break;
                case 162: seed1 = 186;
                    break;
                case 163: seed1 = 30;
                    break;
                case 164: seed1 = 91;
                    break;
                case 165: seed1 = 67;
                    break;
                case 166: seed1 = 135;
                    break;
                case 167: seed1 = 167;
                    break;
                case 168: seed1 = 224;
                    break;
                case 169: seed1 = 131;
                    break;
                case 170: seed1 = 210;
                    break;
                case 171: seed1 = 179;
                    break;
                case 172: seed1 = 108;
                    break;
                case 173: seed1 = 172;
                    break;
                case 174: seed1 = 0;
                    break;
                case 175: seed1 = 158;
                    break;
                case 176: seed1 = 79;
                    break;
                case 177: seed1 = 254;
                    break;
                case 178: seed1 = 209;
                    break;
                case 179: seed1 = 147;
                    break;
                case 180: seed1 = 11;
                    break;
                case 181: seed1 = 239;
                    break;
                case 182: seed1 = 233;
                    break;
                case 183: seed1 = 227;
                    break;
                case 184: seed1 = 49;
                    break;
                case 185: seed1 = 250;
                    break;
                case 186: seed1 = 36;
                    break;
                case 187: seed1 = 120;
                    break;
                case 188: seed1 = 244;
                    break;
                case 189: seed1 = 174;
                    break;
                case 190: seed1 = 42;
                    break;
                case 191: seed1 = 146;
                    break;
                case 192: seed1 = 89;
                    break;
                case 193: seed1 = 161;
                    break;
                case 194: seed1 = 8;
                    break;
                case 195: seed1 = 159;
                    break;
                case 196: seed1 = 115;
                    break;
                case 197: seed1 = 157;
                    break;
                case 198: seed1 = 163;
                    break;
                case 199: seed1 = 27;
                    break;
                case 200: seed1 = 75;
                    break;
                case 201: seed1 = 57;
                    break;
                case 202: seed1 = 183;
                    break;
                case 203: seed1 = 226;
                    break;
                case 204: seed1 = 160;
                    break;
                case 205: seed1 = 195;
                    break;
                case 206: seed1 = 173;
                    break;
                case 207: seed1 = 132;
                    break;
                case 208: seed1 = 109;
                    break;
                case 209: seed1 = 50;
                    break;
                case 210: seed1 = 168;
                    break;
                case 211: seed1 = 92;
                    break;
                case 212: seed1 = 53;
                    break;
                case 213: seed1 = 86;
                    break;
                case 214: seed1 = 58;
                    break;
                case 215: seed1 = 212;
                    break;
                case 216: seed1 = 112;
                    break;
                case 217: seed1 = 33;
                    break;
                case 218: seed1 = 178;
                    break;
                case 219: seed1 = 100;
                    break;
                case 220: seed1 = 166;
                    break;
                case 221: seed1 = 151;
                    break;
                case 222: seed1 = 71;
                    break;
                case 223: seed1 = 127;
                    break;
                case 224: seed1 = 139;
                    break;
                case 225: seed1 = 46;
                    break;
                case 226: seed1 = 3;
                    break;
                case 227: seed1 = 94;
                    break;
                case 228: seed1 = 121;
                    break;
                case 229: seed1 = 236;
                    break;
                case 230: seed1 = 99;
                    break;
                case 231: seed1 = 76;
                    break;
                case 232: seed1 = 34;
                    break;
                case 233: seed1 = 217;
                    break;
                case 234: seed1 = 73;
                    break;
                case 235: seed1 = 143;
                    break;
                case 236: seed1 = 116;
                    break;
                case 237: seed1 = 23;
                    break;
                case 238: seed1 = 85;
                    break;
                case 239: seed1 = 249;
                    break;
                case 240: seed1 = 45;
                    break;
                case 241: seed1 = 230;
                    break;
                case 242: seed1 = 14;
                    break;
                case 243: seed1 = 211;
                    break;
                case 244: seed1 = 182;
                    break;
                case 245: seed1 = 97;
                    break;
                case 246: seed1 = 232;
                    break;
                case 247: seed1 = 16;
                    break;
                case 248: seed1 = 39;
                    break;
                case 249: seed1 = 60;
                    break;
                case 250: seed1 = 216;
                    break;
                case 251: seed1 = 145;
                    break;
                case 252: seed1 = 113;
                    break;
                case 253: seed1 = 6;
                    break;
                case 254: seed1 = 110;
                    break;
                default: seed1 = 2;
                    break;
            }

            int seed2 = (seed1 & 0xFFFF);

            // Each key is one byte of the seed minus seed2, wrapped into 0 to 255. For a seed of
            // 0x1234 and a seed2 of 64, xor0 is 0x34-64 = -12, which becomes 244.
            int xor0 = (seed & 0xFF) - seed2;
            if( xor0 < 0 )
            {
                xor0 += 256;
            }
            // This uses the second byte of the seed's low 16 bits. With the same example, 0x12-64
            // = -46 becomes 210.
            int xor1 = ((seed & 0xFFFF) >>> 8) - seed2;
            if( xor1 < 0 )
            {
                xor1 += 256;
            }

            // xor entire char array
            for( int i = 0; i < chars.length; i++ )
            {
                // Even positions, starting with the first char itself, use xor0, and odd positions
                // use xor1, so the two keys evolve separately.
                if( i % 2 == 0 )
                {
                    chars[i] = (char) (chars[i] ^ xor0);
                    // After each char the key is rotated right by 3 within 8 bits and mixed with
                    // the char just decoded, so every later char depends on the ones before it.
                    // For example a key of 1 rotates to 32 before the XOR.
                    xor0 = ((xor0 >>> 3) | (xor0 << 5)) ^ chars[i];
                    xor0 &= 255;
                }
                else
                {
                    chars[i] = (char) (chars[i] ^ xor1);
                    xor1 = ((xor1 >>> 3) | (xor1 << 5)) ^ chars[i];
                    xor1 &= 255;
                }
            }

            // Interning makes equal decoded strings share one instance, and storing it here fills
            // the slot that is checked at the top of the method.
            decodedStrings[index] = (new String( chars )).intern();
        }

        return decodedStrings[index];
    }
}
