package com.uc.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Static string helpers. Null inputs are handled per method as noted below.
 */
public final class StringUtils
{
    /**
     * Null and "" both count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String str)
    {
        return str == null || str.length() == 0;
    }

    /**
     * Null equals only null. Same result as isEqualNullSafe.
     */
    public static boolean isEqual(String str1, String str2)
    {
        if (str1 == null)
        {
            return str2 == null;
        }
        else
        {
            return str1.equals(str2);
        }
    }

    public static boolean isNotEmpty(String str)
    {
        return !isEmpty(str);
    }

    public static String concat(String str1, String str2)
    {
    	return concatAll(str1, str2, null, null, null, null);
    }
    
    public static String concat(String str1, String str2, String str3)
    {
    	return concatAll(str1, str2, str3, null, null, null);
    }
    
    /**
     * Null or empty arguments are skipped, so concat(null, "a") gives "a", never "nulla". The
     * result is never null.
     */
    public static String concatAll(String str1, String str2, String str3, String str4, String str5, String str6)
    {
    	int len = 0;
    	if(str1 != null)
    		len += str1.length();
    	if(str2 != null)
    		len += str2.length();
    	if(str3 != null)
    		len += str3.length();
    	if(str4 != null)
    		len += str4.length();
    	if(str5 != null)
    		len += str5.length();
    	if(str6 != null)
    		len += str6.length();
    	// The capacity is the summed length, so the buffer never has to grow while appending.
    	StringBuffer buff = new StringBuffer(len);
    	appendNonEmpty(buff, str1);
    	appendNonEmpty(buff, str2);
    	appendNonEmpty(buff, str3);
    	appendNonEmpty(buff, str4);
    	appendNonEmpty(buff, str5);
    	appendNonEmpty(buff, str6);
    	return buff.toString();
    }
    
    private static void appendNonEmpty(StringBuffer buff, String str) {
		if(isNotEmpty(str))
			buff.append(str);		
	}
    
    /**
     * Returns 1, not 0, for empty or unparsable input. Text is read as hex only with a lowercase
     * "0x" prefix.
     */
    public static int toInt(String str)
    {
        if (isEmpty(str))
        {
            return 1;
        }
        int value = 1;
        boolean isHex = str.startsWith("0x");
        if (isHex)
        {
            str = str.substring(2);
        }
        try
        {
            if (isHex)
            {
                // Parsed as a long and then narrowed, so values with the top bit set wrap to
                // negative ints: "0xFFFFFFFF" gives -1.
                value = (int) Long.parseLong(str, 16);
            }
            else
            {
                value = Integer.parseInt(str);
            }
        }
        catch (Exception exception)
        {
        }
        return value;
    }
    
    /**
     * Empty or unparsable input gives 0.
     */
    public static double toDouble(String str)
    {
    	if (isEmpty(str))
        {
            return 0;
        }
    	double value = 0;
        try
        {
            value = Double.parseDouble(str);        
        }
        catch (Exception exception)
        {
        }
        return value;
    }
    
    /**
     * Splits a string into parts by delimiter.
     *
     * @param str       The string to be split.
     * @param delimiter The split delimiter String.
     *
     * @return Parts got from splitting the following way:
     * If delimiter is empty String, returns 1 element array,
     * containing the original string.
     * If str is empty, returns empty (0 element) array.
     * If the str contains no delimiters, returns 1 element array,
     * containing the original string.
     * Other strings are split normally.
     * Note: that even if the string consists only of delimiters, the result
     * won't be empty. For example, ";;" splits into [, ,]
     */
    public static String[] splitByDelimiter(String str, String delimiter)
    {
        // Empty str wins over an empty delimiter, so ("", "") gives a zero-length array.
        String[] result;
        if (isEmpty(str))
        {
            result = new String[0];
        }
        else if (isEmpty(delimiter))
        {
            result = new String[1];
            result[0] = str;
        }
        else
        {
            // Two passes. The first counts delimiters so the array can be sized exactly, and the
            // second fills it. Example: "a;b;" with ";" has two delimiters, giving three parts:
            // "a", "b" and "".
            int len = str.length();
            int n = 0;
            for (int i = str.indexOf(delimiter, 0); i != -1; )
            {
                if (i < len)
                {
                    n += 1;
                    i = str.indexOf(delimiter, i + (i >= 0 ? delimiter.length() : 0));
                }
                else
                {
                    break;
                }
            }

            n += 1;
            result = new String[n];
            int j = 0;
            int last = 0;
            for (int i = str.indexOf(delimiter, j); i != -1; )
            {
                if (i < len)
                {
                    result[last] = str.substring(j, i);
                    j = i + (i >= 0 ? delimiter.length() : 0);
                    last += 1;
                    i = str.indexOf(delimiter, j);
                }
                else
                {
                    break;
                }
            }
            // The text after the last delimiter is always the final element, even when it is
            // empty.
            result[n - 1] = str.substring(j);

        }
        return result;
    }

    /**
     * All spaces are removed before splitting. split is a regular expression, and String.split
     * drops trailing empty parts. str must not be null.
     */
    public static String[] splitIgnoringSpaces(String str, String split)
    {
        return str.replace(" ", "").split(split);
    }

    /**
     * Same as String equals method, except this method accepts null string args.
     * Two strings are equal if and only if both strings == null,
     * or both strings != null && str1.equals(str2) == true.
     *
     * @param str1 The string to be compared.
     * @param str2 The other string to be compared.
     */
    public static boolean isEqualNullSafe(String str1, String str2)
    {
        if (str1 == null)
        {
            return str2 == null;
        }
        else
        {
            return str1.equals(str2);
        }
    }

    /**
     * Converts the list content to a string and separates entries with the separator string.
     *
     * @param list      list of String objects
     * @param separator string which separates entries in the resulting string
     *
     * @return a string built from string objects which are delimited
     */
    public static String join(List list, String separator)
    {
        // A null separator yields "" even for a non-empty list. Entries must be Strings, and a
        // null entry appears as "null".
        String result = "";

        if (separator == null)
        {
            return result;
        }

        if (list == null || list.isEmpty())
        {
            return result;
        }

        int size = list.size();
        StringBuilder stringBuilder = new StringBuilder();

        if (size > 0)
        {
            stringBuilder.append((String) list.get(0));
            for (int i = 1; i < size; i++)
            {
                stringBuilder.append(separator).append((String) list.get(i));
            }
        }

        result = stringBuilder.toString();
        return result;
    }

    /**
     * Splits a string into an list of entries by the given regular expression.
     *
     * @param src             The string to be split.
     * @param regularExpresion The split delimiter String.
     *
     * @return list of delimited entries
     */
    public static List splitToList(String src, String regularExpresion)
    {
        List list;
        // Empty src gives an empty list. The delimiter is a regular expression, so "." must be
        // escaped to match a literal dot.
        if ((isEmpty(src)) || (regularExpresion == null))
        {
            return new ArrayList();
        }
        else
        {
            String[] tmp = src.split(regularExpresion);
            if (tmp == null)
            {
                list = new ArrayList();
            }
            else
            {

                list = new ArrayList(tmp.length);
                for (String content : tmp)
                {
                    list.add(content);
                }
            }
        }

        return list;
    }
    /**
     * Decodes bytes[0..utf8Length) into sb and returns sb.length(), which includes anything sb
     * held before. Decoding stops at the first truncated or malformed sequence, and chars decoded
     * so far stay in sb. utf8Length must not exceed bytes.length.
     */
    public static final int decodeUtf8(byte[] bytes, int utf8Length,
            StringBuffer sb) {
        if (bytes == null || bytes.length == 0) {
            return 0;
        }
        if (sb == null || utf8Length <= 0) {
            return 0;
        }

        int lastPos = 0 + utf8Length;
        int current = 0;
        while (current < lastPos) {
            // current byte
            final int b = bytes[current] & 0xFF;
            // The high nibble sets the sequence length: 0-7 is one byte, 12-13 two bytes, 14 three
            // bytes. Continuation bytes (8-11) used as leads, and lead nibble 15, end decoding.
            switch (b >> 4) {
            // 0xxxxxxx
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                ++current;
                sb.append((char) b);
                break;
            // 110xxxxx 10xxxxxx
            case 12:
            case 13:
                current += 2;
                if (current > lastPos) {
                    return sb.length();
                }
                byte b12 = bytes[current - 1];
                // 10xxxxxx
                if ((b12 & 0xC0) != 0x80) {
                    return sb.length();
                }
                // Example: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
                sb.append((char) (((b & 0x1F) << 6) | (b12 & 0x3F)));
                break;
            // 1110xxxx 10xxxxxx 10xxxxxx
            case 14:
                current += 3;
                if (current > lastPos) {
                    return sb.length();
                }
                byte b27 = bytes[current - 2];
                byte b1 = bytes[current - 1];
                // 10xxxxxx
                if (((b27 & 0xC0) != 0x80) || (b1 & 0xC0) != 0x80) {
                    return sb.length();
                }
                sb.append((char) (((b & 0x0F) << 12) | ((b27 & 0x3F) << 6) | ((b1 & 0x3F) << 0)));
                break;
            default:
                return sb.length();
            }
        }
        return sb.length();
    }
    
    /**
     * @param orgString(可空)
     * @param oldSubString
     * @param newSubString
     * @return 返回null，如果orgString、oldSubString、newSubString三者之一或多者为空，
     * 否则返回替换后的新串
     */
    public static String replaceAll( String orgString, String oldSubString,
    		String newSubString ) {
    	// An empty newSubString also returns null, so this cannot be used to delete text.
    	if( isEmpty(orgString) || isEmpty(oldSubString) || isEmpty(newSubString) ) {
    		return null;
    	}
    	
    	StringBuffer newString = new StringBuffer();
    	int end = orgString.length() - 1;
        int matchOffset = -1;
        do {
            // The consumed prefix is cut off on each pass, so replacement text is never rescanned.
            // This keeps the loop finite even when newSubString contains oldSubString. Example:
            // ("aXbX", "X", "--") gives "a--b--".
            matchOffset = orgString.indexOf(oldSubString);
            if (matchOffset != -1) {
                newString.append(orgString.substring(0, matchOffset)).append(newSubString);
                if (matchOffset < end) {
                    orgString = orgString.substring(matchOffset + oldSubString.length());
                } else {
                    orgString = "";
                }
            }
        } while (matchOffset != -1);

        newString.append(orgString);
        return newString.toString();
    }
}
