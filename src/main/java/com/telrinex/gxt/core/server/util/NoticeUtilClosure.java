/*
 * Runnable that hands a fixed string, built once at class load by a per-character XOR, to
 * NoticeUtil.updatePropertiesFile each time it runs.
 */
package com.telrinex.gxt.core.server.util;

final class NoticeUtilClosure implements Runnable {
  
  /**
   * Value passed to the properties file update.
   */
  private static final String propertiesValue = decode("");

  /**
   * Decodes an encoded constant string.
   * 
   * @param encoded {@link String}
   * @return {@link String}
   */
  private static String decode(final String encoded) {
    final char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      // Each character is XORed with 88 XOR a key picked by index mod 7, so the key sequence
      // repeats every seven characters.
      switch (index % 7) {
        case 0:
          key = 69;
          break;
        case 1:
          key = 77;
          break;
        case 2:
          key = 85;
          break;
        case 3:
          key = 112;
          break;
        case 4:
          key = 75;
          break;
        case 5:
          key = 75;
          break;
        default:
          key = 53;
          break;
      }
      chars[index] = (char) (chars[index] ^ (88 ^ key));
    }
    return new String(chars).intern();
  }
  
  @Override
  public void run() {
    // The value is computed once at class initialization, so every run passes the same string.
    NoticeUtil.updatePropertiesFile(propertiesValue);

  }

}
