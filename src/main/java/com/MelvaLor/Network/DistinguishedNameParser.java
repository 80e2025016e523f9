package com.MelvaLor.Network;

import javax.security.auth.x500.X500Principal;

/**
 * Parses a distinguished name in the RFC 2253 format and looks up attribute values.
 */
public final class DistinguishedNameParser {
	// BNF Grammar for the distinguished names (see RFC 2253):
	//
	// <distinguishedName> ::= <composite>
	// <composite> ::= <simple> | <any>
	// <simple> ::= <attribute> | <attribute> '+' <simple>
	// <attribute> ::= <string> '=' <string>
	// <any> ::= <alpha> <anychars> | OID '=' '#' <hex> <hex> <hexchars>
	// <string> ::= <alpha> <anychars> | <hexchars> | <quotechars>
	// | 'OID.'<oidchars> | 'oid.'<oidchars> | '"' <quotechars> '"'

	// The input DN in RFC 2253 format
	private final String dn;

	// The length of the DN
	private final int length;

	// The current position in the scanning of the DN (used by all methods)
	private int pos;

	// The beginning of the next attribute in the DN detected by the scanner
	// (used by findValue and the read methods)
	private int beg;

	// The end of the next attribute in the DN detected by the scanner
	// (used by findValue and the read methods)
	private int end;

	// The position of the end of the trimmed attribute value detected by the
	// scanner (used by readPlainValue)
	private int tmp;

	// The DN converted to a char[]
	private char[] chars;

	/**
	 * Creates a new parser from the input <code>X500Principal</code>.
	 * 
	 * @param principal the distinguished name's <code>X500Principal</code>, read in the RFC 2253 format
	 */
	public DistinguishedNameParser(X500Principal principal) {
		// Keep the DN in the RFC 2253 format
		dn = principal.getName(X500Principal.RFC2253);
		// chars is filled only by findValue; the read methods depend on it.
		this.length = dn.length();
	}

	/**
	 * Reads the next attribute type token and returns it.
	 * 
	 * @return attribute type token
	 */
	private String readKeyword() {
		// skip whitespace at the beginning
		while (pos < length && chars[pos] == ' ') {
			pos++;
		}
		if (pos == length) {
			return null;
		}

		beg = pos;
		pos++;
		// Scan the attribute type (on the left side of '=')
		while (pos < length && chars[pos] != '=' && chars[pos] != ' ') {
			pos++;
		}

		if (pos >= length) {
			throw new IllegalStateException("Unexpected end of DN: " + dn);
		}

		end = pos;

		if (chars[pos] == ' ') {
			while (pos < length && chars[pos] != '=' && chars[pos] == ' ') {
				pos++;
			}

			if (chars[pos] != '=' || pos == length) {
				throw new IllegalStateException("Unexpected end of DN: " + dn);
			}
		}
		pos++; // skip '=' char

		// skip whitespace between '=' and the start of the value (rule 5)
		while (pos < length && chars[pos] == ' ') {
			pos++;
		}

		if (end - beg > 4 && chars[beg + 3] == '.' && (chars[beg] == 'O' || chars[beg] == 'o') && (chars[beg + 1] == 'I' || chars[beg + 1] == 'i') && (chars[beg + 2] == 'D' || chars[beg + 2] == 'd')) {
			beg += 4;
		}

		return new String(chars, beg, end - beg);
	}

	/**
	 * Returns the quoted attribute value with its escapes resolved.
	 * 
	 * @return the quoted attribute value
	 */
	private String readQuotation() {
		// Skips the opening quote. The unescaped value is written back into chars from beg; end
		// never passes pos, so unread input is not overwritten.
		pos++;
		beg = pos;
		end = beg;
		while (true) {
			if (pos == length) {
				// A value with no closing quote throws.
				throw new IllegalStateException("Unexpected end of DN: " + dn);
			}
			if (chars[pos] == '"') {
				pos++;
				break;
			}
			if (chars[pos] == '\\') {
				chars[end] = readEscapedChar();
			} else {
				chars[end] = chars[pos];
			}
			pos++;
			end++;
		}
		// skip trailing space chars before comma or semicolon. rule 8.1
		while (pos < length && chars[pos] == ' ') {
			pos++;
		}
		return new String(chars, beg, end - beg);
	}

	/**
	 * Returns the hex-encoded attribute value in the RFC 2253 format.
	 * 
	 * @return hex-encoded attribute value
	 */
	private String readHexValue() {
		// Besides '#', at least four more chars must follow.
		if (pos + 4 >= length) {
			// encoded byte array must be not less then 2 chars
			throw new IllegalStateException("Unexpected end of DN: " + dn);
		}
		beg = pos;
		pos++;

		while (true) {
			// looking for the first space char or the end of the attribute
			// value, rules 6, 7.
			if (pos == length || chars[pos] == '+' || chars[pos] == ',' || chars[pos] == ';') {
				end = pos;
				break;
			}

			if (chars[pos] == ' ') {
				end = pos;
				pos++;
				// skip trailing space chars before comma, semiconon or plus.
				// rule 8.1
				while (pos < length && chars[pos] == ' ') {
					pos++;
				}
				break;
			}
			if (chars[pos] >= 'A' && chars[pos] <= 'F') {
				// Hex digits are lowered in place, so the returned text is all lower case.
				chars[pos] += 32; // to low case
			}
			pos++;
		}
		// verify length of hex string
		// encoded byte array must be not less then 2 chars
		int hexLen = end - beg;
		// hexLen includes the '#', so it must be odd and at least 5, meaning at least two digit
		// pairs; "#0403" gives hexLen 5 and 2 bytes.
		if (hexLen < 5 || (hexLen & 1) == 0) {
			throw new IllegalStateException("Unexpected end of DN: " + dn);
		}

		byte[] encoded = new byte[hexLen / 2];
		// Decoding each pair through getByte rejects non-hex digits with an exception.
		for (int i = 0, p = beg + 1; i < encoded.length; p += 2, i++) {
			encoded[i] = (byte) getByte(p);
		}

		return new String(chars, beg, hexLen);
	}

	/**
	 * Reads and returns the plain attribute value in the RFC 2253 format.
	 * 
	 * @return plain attribute value
	 */
	private String readPlainValue() {
		// Escapes and spaces are copied back into chars in place, as in readQuotation.
		beg = pos;
		end = pos;
		while (true) {
			if (pos == length) {
				return new String(chars, beg, end - beg);
			}
			switch (chars[pos]) {
				case '+':
				case ',':
				case ';':
					// separator char detected
					return new String(chars, beg, end - beg);
				case '\\':
					// escaped char detected
					chars[end++] = readEscapedChar();
					pos++;
					break;
				case ' ':
					// need to detect whether it is the end of the value (rule 3)
					// or the space is a part value (rule 7)
					tmp = end;
					pos++;
					chars[end++] = ' ';
					while (pos < length && chars[pos] == ' ') {
						// suppose it is a part of attribute value
						// (rule 7), but not sure
						chars[end++] = ' ';
						pos++;
					}
					// check for the end of the attribute value:
					// do we have a '+', ',' or ';' ahead?
					if (pos == length || chars[pos] == ',' || chars[pos] == '+' || chars[pos] == ';') {
						return new String(chars, beg, tmp - beg);
					}
					// the string value has not ended (rule 7)
					break;
				default:
					chars[end++] = chars[pos];
					pos++;
			}
		}
	}

	/**
	 * Reads and returns the escaped char (not hex-encoded) in the RFC 2253 format.
	 * 
	 * @return escaped char
	 */
	private char readEscapedChar() {
		pos++;
		if (pos == length) {
			throw new IllegalStateException("Unexpected end of DN: " + dn);
		}
		// The listed special chars are returned literally. Anything else must start a hex pair and
		// is read as a UTF-8 byte. pos ends on the last consumed char, and callers step past it.
		switch (chars[pos]) {
			case ' ':
			case '%':
			case '\\':
			case '_':
			case '"':
			case '#':
			case '+':
			case ',':
			case '<':
			case '=':
			case '>':
			case ';':
			case '*':
				return chars[pos];
			default:
				return readUtf8Char();
		}
	}

	/**
	 * Reads and returns the UTF-8 encoded character in the RFC 2253 format.
	 * 
	 * @return UTF-8 encoded character
	 */
	private char readUtf8Char() {
		int b1 = getByte(pos);
		pos++;
		if (b1 < 128) {
			return (char) b1;
		}
		// Lead bytes 192–223, 224–239 and 240–247 start 2-, 3- and 4-byte sequences. Other
		// non-ASCII leads give '?'.
		if (b1 < 192 || b1 > 247) {
			return '?';
		}
		int count, b;
		if (b1 <= 223) {
			count = 1;
			b = b1 & 31;
		} else if (b1 <= 239) {
			count = 2;
			b = b1 & 0x0f;
		} else {
			count = 3;
			b = b1 & 0x07;
		}

		for (int i = 0; i < count; i++) {
			pos++;
			// Each continuation byte must be another "\XX" whose top bits are 10, or '?' is
			// returned. "\C3\A9" gives (3 << 6) + 41 = 233.
			if (pos == length || chars[pos] != '\\') {
				return '?';
			}
			pos++;

			b1 = getByte(pos);
			pos++;
			if ((b1 & 0xC0) != 0x80) {
				return '?';
			}
			b = (b << 6) + (b1 & 0x3F);
		}
		return (char) b;
	}

	/**
	 * Returns the byte (character pair in the RFC 2253 format) associated with the given position.
	 * 
	 * @param position the given position
	 * @return byte value
	 */
	private int getByte(int position) {
		// Two chars are needed; either hex case is accepted, and "3f" gives 3*16 + 15 = 63.
		if (position + 1 >= length) {
			throw new IllegalStateException("Malformed DN: " + dn);
		}

		int b1, b2;
		if ((b1 = chars[position]) >= '0' && b1 <= '9') {
			b1 = b1 - '0';
		} else if (b1 >= 'a' && b1 <= 'f') {
			b1 = b1 - 87;// 87 = 'a' - 10
		} else if (b1 >= 'A' && b1 <= 'F') {
			b1 = b1 - 55;// 55 = 'A' - 10
		} else {
			throw new IllegalStateException("Malformed DN: " + dn);
		}
		if ((b2 = chars[position + 1]) >= '0' && b2 <= '9') {
			b2 = b2 - '0';
		} else if (b2 >= 'a' && b2 <= 'f') {
			b2 = b2 - 87;// 87 = 'a' - 10
		} else if (b2 >= 'A' && b2 <= 'F') {
			b2 = b2 - 55;// 55 = 'A' - 10
		} else {
			throw new IllegalStateException("Malformed DN: " + dn);
		}

		return (b1 << 4) + b2;
	}

	/**
	 * Returns the value of the first attribute of the given type, or null if there is none.
	 * 
	 * @param attributeType the attribute type to look for, compared ignoring case
	 * @return the attribute value
	 */
	public final String findValue(final String attributeType) {
		// The read methods overwrite chars, so the state is reset and a fresh copy is taken on
		// every call. This makes repeated calls on one parser work.
		pos = 0;
		beg = 0;
		end = 0;
		tmp = 0;
		final char[] dnChars = dn.toCharArray();
		chars = dnChars;

		String attrType = readKeyword();
		if (attrType == null) {
			return null;
		}
		while (true) {
			String attrValue = "";
			if (pos == length) {
				return null;
			}
			switch (chars[pos]) {
				case '"':
					attrValue = readQuotation();
					break;
				case '#':
					attrValue = readHexValue();
					break;
				case '+':
				case ',':
				case ';':
					// empty attribute value
					break;
				default:
					attrValue = readPlainValue();
			}
			// The value is read before the type is compared, so pos is always past it. A match
			// returns "" for an empty value, and null means no such attribute. A malformed DN
			// throws IllegalStateException.
			if (attributeType.equalsIgnoreCase(attrType)) {
				return attrValue;
			}
			if (pos >= length) {
				return null;
			}
			// '+' (a multi-valued RDN) is treated like ',' and ';'.
			if (chars[pos] == ',' || chars[pos] == ';' || chars[pos] == '+') {
				pos++;
			} else {
				throw new IllegalStateException("Malformed DN: " + dn);
			}

			attrType = readKeyword();
			if (attrType == null) {
				throw new IllegalStateException("Malformed DN: " + dn);
			}
		}
	}
}
