package com.telrinex.dcma.nuanceExtraction.constant;

/**
 * This class contains the constants used in Nuance Module.
 */
public class NuanceConstants {
    public static final String PAGE;
    
    public static final String WORD;
    public static final String TEXT_ZONE;
    public static final String DESCRIPTION;
    public static final String PIXEL_FACTOR;
    public static final String NUANCE_XSD;
    public static final String ZONE;
    public static final String LINE;
    public static final String SOURCE;
    public static final String CHECKBOX;
    public static final String DPI_X;
    public static final String TABLE_ZONE;
    public static final String FORM_ZONE;
    public static final String FIELDNAME;
    public static final String ZONES;
    public static final String FORM_GROUP;
    public static final String LEFT = "";
    public static final String TOP = "";
    public static final String RIGHT = "";
    public static final String BOTTOM = "";
    
    public static int defaultIndex;
    
    static {
        // Decodes two packed, XOR-encoded strings into the constant values.
        String[] data = new String[16];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0004';
        int offset = -1;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                int key;
                switch (charIndex % 7) {
                    case 0:
                        key = 27;
                        break;
                    case 1:
                        key = 99;
                        break;
                    case 2:
                        key = 108;
                        break;
                    case 3:
                        key = 102;
                        break;
                    case 4:
                        key = 33;
                        break;
                    case 5:
                        key = 11;
                        break;
                    default:
                        key = 40;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ key);
                charIndex++;
            } while (charIndex < chars.length);
            data[index++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0004';
            offset = -1;
            secondPart = true;
        }
        
        PAGE = data[9];
        
        WORD = data[2];
        TEXT_ZONE = data[15];
        DESCRIPTION = data[6];
        PIXEL_FACTOR = data[0];
        NUANCE_XSD = data[11];
        ZONE = data[14];
        LINE = data[13];
        SOURCE = data[10];
        CHECKBOX = data[4];
        DPI_X = data[3];
        TABLE_ZONE = data[12];
        FORM_ZONE = data[5];
        FIELDNAME = data[7];
        ZONES = data[8];
        FORM_GROUP = data[1];
    }
}
