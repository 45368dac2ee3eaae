/*
 * Converts between bytes and Base64 text through two lookup tables that the static block fills
 * during class initialisation, before any method can use them. decode strips whitespace in place,
 * requires a multiple of four characters, decodes all full blocks, and then handles the last
 * block's padding. Any invalid character or malformed padding yields null. encode packs each three
 * bytes into four characters and pads the tail with one or two = signs. getRealNameUrl appends the
 * current session from SdkConfig to a page address.
 */
package com.bridenor.utils;

import android.text.TextUtils;

import com.bridenor.api.SdkConfig;

/**
 * 提供标准的Base64加解码。
 */
public final class UrlUtils {
    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet. It has
     * only 128 entries, so callers check the character range first.
     */
    private static final byte decodeTable[] = new byte[128];
    /**
     * Maps each 6-bit value, from 0 to 63, to its alphabet character.
     */
    private static final char encodeTable[] = new char[64];

    /**
     * Compacts the array in place by moving the kept characters to the front and returns how many
     * remain. Entries past that count are stale, so callers must use the returned length; null
     * gives 0.
     */
    private static int stripWhitespace(char[] message) {
        int newSize = 0;
        if (message != null) {
            int oldLength = message.length;

            for (int i = 0; i < oldLength; ++i) {
                if (!isWhitespace(message[i])) {
                    message[newSize++] = message[i];
                }
            }
        }

        return newSize;
    }

    public static String decode(String base64String) {
        String base64 = null;

        if (base64String != null) {
            char[] base64InChars = base64String.toCharArray();
            int length = stripWhitespace(base64InChars);
            // The length counts only non-whitespace characters, so QQ== split by a newline still
            // passes, while QQ= alone fails with length 3.
            if (length % 4 != 0) {
                // Illegal base64 sequence
                return null;
            }

            if (length == 0) {
                // Empty return string
                return "";
            }

            // Number of blocks before the final one, which may need padding
            int subBlockCount = (length / 4) - 1;

            // Accumulator for final byte array, sized for all blocks including the final one
            byte[] base64OutBytes = new byte[3 * (subBlockCount + 1)];

            // Index of the next input character
            int inputIndex = 0;

            // Iterate through each 4 block of characters and decode it into 3 bytes. Do not process the
            // final block, because
            // it may need padding
            for (int subblockIndex = 0; subblockIndex < subBlockCount; subblockIndex++) {
                // Get input characters
                char firstInputCharacter = base64InChars[inputIndex++];
                // An invalid character in any full block aborts the whole decode; base64 is still
                // null here, so null is returned.
                if (!isBase64Char(firstInputCharacter)) {
                    return base64;
                }

                char secondInputCharacter = base64InChars[inputIndex++];
                if (!isBase64Char(secondInputCharacter)) {
                    return base64;
                }

                char thirdInputCharacter = base64InChars[inputIndex++];
                if (!isBase64Char(thirdInputCharacter)) {
                    return base64;
                }

                char fourthInputCharacter = base64InChars[inputIndex++];
                if (!isBase64Char(fourthInputCharacter)) {
                    return base64;
                }

                // Look up the values that each character represents
                byte firstDecodedByte = decodeTable[firstInputCharacter];
                // Each value is in the range 0 to 63, since isBase64Char has already rejected -1
                // entries.
                byte secondDecodedByte = decodeTable[secondInputCharacter];
                byte thirdDecodedByte = decodeTable[thirdInputCharacter];
                byte fourthDecodedByte = decodeTable[fourthInputCharacter];

                // Decode the four characters into three bytes
                byte firstOutputByte = (byte) ((firstDecodedByte << 2) | (secondDecodedByte >> 4));
                // For example, TWFu gives the values 19, 22, 5 and 46. The first byte is 19<<2 |
                // 22>>4 = 77, and the second joins the low four bits of 22 with the top of 5,
                // giving 6<<4 | 1 = 97.
                byte secondOutputByte = (byte) (((secondDecodedByte & 0x0F) << 4) |
                        ((thirdDecodedByte >> 2) & 0x0F));
                // The third value's low two bits go on top and the byte cast drops the rest, so
                // 5<<6 | 46 = 366 becomes 110.
                byte thirdOutputByte = (byte) ((thirdDecodedByte << 6) | fourthDecodedByte);

                // Add the bytes to the output list
                base64OutBytes[3 * subblockIndex] = firstOutputByte;
                base64OutBytes[3 * subblockIndex + 1] = secondOutputByte;
                base64OutBytes[3 * subblockIndex + 2] = thirdOutputByte;
            }

            // Final block, which may carry padding
            char firstInputCharacter = base64InChars[inputIndex++];
            // The first two characters of the final block must always be alphabet characters; only
            // the last two may be padding.
            if (!isBase64Char(firstInputCharacter)) {
                return base64;
            }

            char secondInputCharacter = base64InChars[inputIndex++];
            if (!isBase64Char(secondInputCharacter)) {
                return base64;
            }

            byte firstDecodedByte = decodeTable[firstInputCharacter];
            byte secondDecodedByte = decodeTable[secondInputCharacter];

            // Decode the first output byte of the final block
            byte firstOutputByte = (byte) ((firstDecodedByte << 2) | (secondDecodedByte >> 4));

            // Handle optional padding
            char thirdInputCharacter = base64InChars[inputIndex++];
            // This reads the last character, so inputIndex is not advanced.
            char fourthInputCharacter = base64InChars[inputIndex];

            // This is the output position just past the full blocks, for example 3 for an
            // eight-character input.
            int outIndex = 3 * subBlockCount;

            // Without padding, the final block yields three bytes, the whole buffer is used, and
            // the String is built with the platform default charset.
            if (isBase64Char(thirdInputCharacter) && isBase64Char(fourthInputCharacter)) {
                byte thirdDecodedByte = decodeTable[thirdInputCharacter];
                byte fourthDecodedByte = decodeTable[fourthInputCharacter];

                // First byte is decoded normally
                base64OutBytes[outIndex] = firstOutputByte;

                // Decode the second byte
                byte secondOutputByte = (byte) (((secondDecodedByte & 0x0F) << 4) |
                        ((thirdDecodedByte >> 2) & 0x0F));
                base64OutBytes[outIndex + 1] = secondOutputByte;

                // Decode third byte
                byte thirdOutputByte = (byte) ((thirdDecodedByte << 6) | fourthDecodedByte);
                base64OutBytes[outIndex + 2] = thirdOutputByte;

                // Stuff the base64OutBytes into the output string
                base64 = new String(base64OutBytes);

            } else if (isPadding(thirdInputCharacter) && isPadding(fourthInputCharacter)) {
                // Check to make sure the very last 4 bits of secondDecodedByte are 0
                if ((secondDecodedByte & 0x0F) != 0) {
                    return base64;
                }

                // Otherwise, copy everything decoded so far into a new
                // byte array with room for one more byte
                byte[] processedBytesOut = new byte[outIndex + 1];
                // Two padding signs mean one final byte, so only outIndex bytes are copied before
                // it. QQ== decodes to the single byte 65, and a second value with nonzero low bits
                // was rejected above.
                System.arraycopy(base64OutBytes, 0, processedBytesOut, 0, outIndex);

                processedBytesOut[outIndex] = firstOutputByte;

                base64 = new String(processedBytesOut);

            } else if (isBase64Char(thirdInputCharacter) && isPadding(fourthInputCharacter)) {
                // One padding sign means two final bytes, and the third value's low two bits must
                // be zero. QUI= yields 65 and 66, while QUJ= is rejected.
                byte thirdDecodedByte = decodeTable[thirdInputCharacter];

                if ((thirdDecodedByte & 0x03) != 0) {
                    return base64;
                }

                byte[] processedBytesOut = new byte[outIndex + 2];
                System.arraycopy(base64OutBytes, 0, processedBytesOut, 0, outIndex);

                processedBytesOut[outIndex] = firstOutputByte;

                byte secondOutputByte = (byte) (((secondDecodedByte & 0x0F) << 4) |
                        ((thirdDecodedByte >> 2) & 0x0F));
                processedBytesOut[outIndex + 1] = secondOutputByte;

                base64 = new String(processedBytesOut);

            } else {
                // Any other mix, such as padding followed by a letter in QQ=A, returns null.
                return base64;
            }
        }

        // A null input reaches here directly and also returns null.
        return base64;
    }

    public static String encode(byte[] messageInBytes) {
        // A null input gives null, and an empty array gives an empty string.
        if (messageInBytes == null) {
            return null;
        } else {
            int messageBitLength = 8 * messageInBytes.length;
            if (messageBitLength == 0) {
                return "";
            }

            // Three bytes form one 24-bit block of four characters, and the leftover is 0, 8 or 16
            // bits. Five bytes give one block and 16 leftover bits, and so eight output
            // characters.
            int numberOfBlocks = messageBitLength / 24;
            int leftoverBitCount = messageBitLength % 24;

            char[] base64OutChars = new char[(leftoverBitCount != 0 ? numberOfBlocks + 1 : numberOfBlocks) * 4];

            int bytesProcessed = 0;
            byte firstInputByte;
            byte secondInputByte;
            byte thirdInputByte;

            for (int i = 0; i < numberOfBlocks; i++) {
                // Read in three bytes
                firstInputByte = messageInBytes[bytesProcessed++];
                secondInputByte = messageInBytes[bytesProcessed++];
                thirdInputByte = messageInBytes[bytesProcessed++];

                // Decompose three input bytes into 4 6-bit segments
                byte firstIndex = (byte) (firstInputByte & 3);//00000011
                // The first byte's low two bits and the second byte's low four bits become the
                // high parts of the second and third characters.
                byte secondIndex = (byte) (secondInputByte & 15);//00001111
                // Shifting a negative byte right copies its sign bit, so the XOR clears those
                // copied bits. For example, -1 >> 2 is still -1, and -1 ^ 0xFFFFFFC0 is 63.
                byte thirdIndex = ((firstInputByte & 0XFFFFFF80) == 0) ?
                        (byte) (firstInputByte >> 2) : (byte) ((firstInputByte >> 2) ^ 0XFFFFFFC0);
                byte fourthIndex = ((secondInputByte & 0XFFFFFF80) == 0) ?
                        (byte) (secondInputByte >> 4) : (byte) ((secondInputByte >> 4) ^ 0XFFFFFFF0);
                byte fifthIndex = ((thirdInputByte & 0XFFFFFF80) == 0) ?
                        (byte) (thirdInputByte >> 6) : (byte) ((thirdInputByte >> 6) ^ 0XFFFFFFFC);

                // Look up each index in the encode table
                base64OutChars[4 * i] = encodeTable[thirdIndex];
                // For example, the bytes 77, 97 and 110 give the indexes 19, 22, 5 and 46, which
                // is TWFu.
                base64OutChars[4 * i + 1] = encodeTable[fourthIndex | (firstIndex << 4)];
                base64OutChars[4 * i + 2] = encodeTable[fifthIndex | (secondIndex << 2)];
                base64OutChars[4 * i + 3] = encodeTable[thirdInputByte & 0x3F];
            }

            // A single leftover byte yields two characters and two padding signs, so 65 gives
            // QQ==.
            if (leftoverBitCount == 8) {
                firstInputByte = messageInBytes[bytesProcessed++];
                byte firstIndex = (byte) (firstInputByte & 3);//00000011
                byte thirdIndex = ((firstInputByte & 0XFFFFFF80) == 0) ?
                        (byte) (firstInputByte >> 2) : (byte) ((firstInputByte >> 2) ^ 0XFFFFFFC0);

                base64OutChars[4 * numberOfBlocks] = encodeTable[thirdIndex];
                base64OutChars[4 * numberOfBlocks + 1] = encodeTable[firstIndex << 4];
                base64OutChars[4 * numberOfBlocks + 2] = '=';
                base64OutChars[4 * numberOfBlocks + 3] = '=';

            } else if (leftoverBitCount == 16) {
                // Two leftover bytes yield three characters and one padding sign, so 65 and 66
                // give QUI=.
                firstInputByte = messageInBytes[bytesProcessed++];
                secondInputByte = messageInBytes[bytesProcessed++];

                byte firstIndex = (byte) (firstInputByte & 3);//00000011
                byte secondIndex = (byte) (secondInputByte & 15);//00001111
                byte thirdIndex = ((firstInputByte & 0XFFFFFF80) == 0) ?
                        (byte) (firstInputByte >> 2) : (byte) ((firstInputByte >> 2) ^ 0XFFFFFFC0);
                byte fourthIndex = ((secondInputByte & 0XFFFFFF80) == 0) ?
                        (byte) (secondInputByte >> 4) : (byte) ((secondInputByte >> 4) ^ 0XFFFFFFF0);

                base64OutChars[4 * numberOfBlocks] = encodeTable[thirdIndex];
                base64OutChars[4 * numberOfBlocks + 1] = encodeTable[fourthIndex | (firstIndex << 4)];
                base64OutChars[4 * numberOfBlocks + 2] = encodeTable[secondIndex << 2];
                base64OutChars[4 * numberOfBlocks + 3] = '=';
            }

            return new String(base64OutChars);
        }
    }

    static {
        int i;
        int j;
        // Every entry starts at -1 so that unlisted characters are rejected. A to Z then map to 0
        // to 25, a to z to 26 to 51, the digits to 52 to 61, and + and / to 62 and 63. The encode
        // table below is the exact inverse.
        for (i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }

        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }

        for (i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }

        for (i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';

    }

    /**
     * 实名认证页面地址，附上当前登录的用户；url为空时返回空串
     */
    public static String getRealNameUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Adds & when the address already has a query and ? otherwise, so page?a=1 becomes
        // page?a=1&uid=… The three values are read from SdkConfig at call time.
        return url + (url.contains("?") ? "&" : "?") + "uid=" + SdkConfig.userId + "&sessid=" + SdkConfig.sessionId
                + "&token=" + SdkConfig.gameToken;
    }

    private static boolean isWhitespace(char octet) {
        // Only space, carriage return, line feed and tab count as whitespace.
        return (octet == 0x20 || octet == 0x0d || octet == 0x0a || octet == 0x09);
    }

    private static boolean isPadding(char octet) {
        return (octet == '=');
    }

    private static boolean isBase64Char(char octet) {
        // The range test comes first, so decodeTable is never indexed past its 128 entries.
        return (octet < 128 && decodeTable[octet] != -1);
    }
}
