/*
 * Changes letter case word by word, extracts initials, and wraps text at a given width. A word is
 * a run of characters between delimiters; when the delimiter array is null, isDelimiter treats
 * whitespace as the delimiter. A null or empty string comes back unchanged. An empty, non-null
 * delimiter array leaves the string unchanged in the case methods but makes initialsOf return "".
 * The one-argument overloads pass null delimiters, and the two-argument wrap uses the system line
 * separator and never splits long words.
 */
package com;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

public class TextUtils2
{
    public static String capitalizeFully(final String str, final char... array) {
        // -1 marks a null array, so null means "split on whitespace", while a zero-length array
        // means no word boundaries and returns str unchanged.
        final int length = (array == null) ? -1 : array.length;
        if (StringUtils.isEmpty(str) || length == 0) {
            return str;
        }
        // Lowercasing first leaves only the first letter of each word changed: "hELLO wORLD"
        // becomes "Hello World".
        return capitalizeWords(str.toLowerCase(), array);
    }
    
    public static String initialsOf(final String str, final char... array) {
        if (StringUtils.isEmpty(str)) {
            return str;
        }
        if (array != null && array.length == 0) {
            return "";
        }
        final int length = str.length();
        // Each initial after the first needs a delimiter before it, so at most length/2+1 initials
        // fit. "a b c" has length 5, so there are 3 slots, and all 3 are used.
        final char[] value = new char[length / 2 + 1];
        int i = 0;
        int n = 0;
        // Acts as a flag: 1 means the next non-delimiter character starts a word.
        int newCodePoint = 1;
        while (i < length) {
            final char char1 = str.charAt(i);
            if (isDelimiter(char1, array)) {
                newCodePoint = 1;
            }
            else if (newCodePoint != 0) {
                // The character is kept as it is, with no case change: "john ronald tolkien" gives
                // "jrt".
                value[n] = char1;
                ++n;
                newCodePoint = 0;
            }
            ++i;
        }
        return new String(value, 0, n);
    }
    
    // Without explicit delimiters, whitespace separates words.
    public static boolean isDelimiter(final char c, final char[] array) {
        if (array == null) {
            return Character.isWhitespace(c);
        }
        for (int length = array.length, i = 0; i < length; ++i) {
            if (c == array[i]) {
                return true;
            }
        }
        return false;
    }
    
    public static String capitalizeWords(final String str, final char... array) {
        final int length = (array == null) ? -1 : array.length;
        if (StringUtils.isEmpty(str) || length == 0) {
            return str;
        }
        boolean b = true;
        final char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            final char char1 = charArray[i];
            if (isDelimiter(char1, array)) {
                b = true;
            }
            else if (b) {
                // Only the first letter of each word is changed; the rest is left as it is, so
                // "hELLO" becomes "HELLO".
                charArray[i] = Character.toTitleCase(char1);
                b = false;
            }
        }
        return new String(charArray);
    }
    
    // Swaps the case of each letter; a lowercase letter after whitespace becomes title case.
    public static String toTitleCase(final String s) {
        // Example: "Hello wORLD" becomes "hELLO World". The space sets the flag, so the w becomes
        // title case and the letters after it are lowercased.
        if (StringUtils.isEmpty(s)) {
            return s;
        }
        boolean b = true;
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            final char char1 = charArray[i];
            if (Character.isUpperCase(char1)) {
                charArray[i] = Character.toLowerCase(char1);
                b = false;
            }
            else if (Character.isTitleCase(char1)) {
                charArray[i] = Character.toLowerCase(char1);
                b = false;
            }
            else if (Character.isLowerCase(char1)) {
                if (b) {
                    charArray[i] = Character.toTitleCase(char1);
                    b = false;
                }
                else {
                    charArray[i] = Character.toUpperCase(char1);
                    b = false;
                }
            }
            else {
                // Digits and punctuation clear the flag, so a lowercase letter after them is
                // uppercased and not title-cased.
                b = Character.isWhitespace(char1);
            }
        }
        return new String(charArray);
    }
    
    public static String uncapitalizeWords(final String str, final char... array) {
        final int length = (array == null) ? -1 : array.length;
        if (StringUtils.isEmpty(str) || length == 0) {
            return str;
        }
        boolean b = true;
        final char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            final char char1 = charArray[i];
            if (isDelimiter(char1, array)) {
                b = true;
            }
            else if (b) {
                // Only the first letter of each word is lowercased: "ABC DEF" becomes "aBC dEF".
                charArray[i] = Character.toLowerCase(char1);
                b = false;
            }
        }
        return new String(charArray);
    }
    
    public static String wrap(final String str, final int n, String str2, final boolean b) {
        if (str == null) {
            return null;
        }
        if (str2 == null) {
            // A null separator falls back to the platform line separator.
            str2 = SystemUtils.LINE_SEPARATOR;
        }
        int i = 0;
        final int length = str.length();
        // A width of zero or less is treated as 1.
        final int max = Math.max(n, 1);
        final StringBuilder sb = new StringBuilder(length + 32);
        while (i < length) {
            final char char1 = str.charAt(i);
            // Spaces at the start of each new line are skipped and never copied.
            if (char1 == ' ') {
                ++i;
            }
            else {
                // Once the rest fits within the width, the loop stops and the append after the
                // loop adds the rest.
                if (length - i <= max) {
                    break;
                }
                // Searches backward from index i+max, so a space exactly at the width gives a
                // full-width line. "aaa bbb ccc" at width 5 breaks at indexes 3 and 7, giving
                // "aaa", "bbb", "ccc".
                int newCodePoint = str.lastIndexOf(' ', i + max);
                if (newCodePoint >= i) {
                    sb.append(str.substring(i, newCodePoint));
                    sb.append(str2);
                    i = newCodePoint + 1;
                }
                else if (b) {
                    // A word longer than the width is cut at exactly max characters when splitting
                    // is allowed.
                    sb.append(str.substring(i, i + max));
                    sb.append(str2);
                    i += max;
                }
                else {
                    // Without splitting, the long word stays whole and the line runs on to the
                    // next space.
                    newCodePoint = str.indexOf(' ', i + max);
                    if (newCodePoint >= 0) {
                        sb.append(str.substring(i, newCodePoint));
                        sb.append(str2);
                        i = newCodePoint + 1;
                    }
                    else {
                        sb.append(str.substring(i));
                        // With i set to the end, the final append adds an empty string.
                        i = length;
                    }
                }
            }
        }
        sb.append(str.substring(i));
        return sb.toString();
    }
    
    public static String initialsOf(final String s) {
        return initialsOf(s, null);
    }
    
    public static String capitalizeWords(final String s) {
        return capitalizeWords(s, null);
    }
    
    public static String capitalizeFully(final String s) {
        return capitalizeFully(s, null);
    }
    
    public static String uncapitalizeWords(final String s) {
        return uncapitalizeWords(s, null);
    }
    
    public static String wrap(final String s, final int n) {
        return wrap(s, n, null, false);
    }
}
