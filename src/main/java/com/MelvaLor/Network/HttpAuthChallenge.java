/*
 * Parses an HTTP authentication challenge into a scheme code and its parameters, where 1 is Basic,
 * 2 is Digest and 0 is not recognised. The constructor takes the scheme name from the text before
 * the first space. parseParameters then splits the rest on commas outside quotes, and
 * parseParameter keeps the names it recognises. isUsable decides whether the challenge can be
 * answered. Basic needs only a realm, while Digest also needs the md5 algorithm and either no qop
 * or a qop listing auth.
 */
package com.MelvaLor.Network;

public final class HttpAuthChallenge {
    private int scheme;
    private String realm;
    private String nonce;
    private String opaque;
    private String qop;
    private String algorithm;
    private String username;
    private String password;
    private boolean valid;
    private boolean stale;

    /**
     * A challenge with no space, such as "Basic" alone, leaves scheme at 0 and parses nothing.
     */
    public HttpAuthChallenge(String challenge) {
        if (challenge == null || challenge == null) {
            return;
        }

        int i;
        String schemeName = null;
        if (challenge != null) {
            i = challenge.indexOf(' ');
            if (i >= 0) {
                schemeName = challenge.substring(0, i).trim();
                if (schemeName.equalsIgnoreCase("Digest")) {
                    scheme = 2;
                    // Digest defaults to md5 unless the challenge names an algorithm.
                    algorithm = "md5";
                }
                else if (schemeName.equalsIgnoreCase("Basic")) {
                    scheme = 1;
                }
                // schemeName is reused to hold the parameter text after the space.
                schemeName = challenge.substring(i+1);
            }
        }
        // An unrecognised scheme, for example "Bearer realm=x", stops here with scheme 0.
        if (schemeName == null || scheme == 0) {
            return;
        }
        parseParameters(schemeName);
    }

    public final boolean isValid() {
        return valid;
    }

    public final void setUsername(String newname) {
        username = newname;
    }

    public final void setPassword(String newpass) {
        password = newpass;
    }

    public final int getScheme() {
        return scheme;
    }

    public final String getRealm() {
        return realm;
    }

    public final String getNonce() {
        return nonce;
    }

    public final String getOpaque() {
        return opaque;
    }

    public final String getQop() {
        return qop;
    }

    public final String getAlgorithm() {
        return algorithm;
    }

    public final boolean isUsable() {
        if (realm == null) {
            return false;
        }

        if (scheme == 1) {
            return true;
        }
        else if (scheme == 2 && algorithm.equals("md5") && (qop == null || ("," + qop.replace(" ", "") + ",").contains(",auth,"))) {
            return true;
        }
        else {
            return false;
        }
    }

    private void parseParameters(String params) {
        if (params == null) {
            return;
        }
        int delimiter;

        // Each pass parses one parameter and drops it with its comma. The last piece is parsed
        // when no unquoted comma remains.
        do {
            delimiter = findDelimiter(params);
            if (delimiter < 0) {
                parseParameter(params);
            }
            else {
                parseParameter(params.substring(0, delimiter));
                params = params.substring(delimiter+1);
            }
        } while(delimiter >= 0);
    }

    /**
     * Quote toggling keeps commas inside quotes from splitting, so qop="auth,auth-int" stays one
     * parameter.
     */
    private static int findDelimiter(String s) {
        boolean quoted = false;
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '"') {
                quoted = !quoted;
            }
            else if (c == ',' && !quoted) {
                return k;
            }
        }
        return -1;
    }

    private void parseParameter(String param) {
        if (param == null) {
            return;
        }
        // A piece without '=' is ignored.
        int equals = param.indexOf('=');
        String value = null;
        if (equals >= 0) {
            String name = param.substring(0, equals).trim();
            value = param.substring(equals+1).trim();
            if (value != null) {
                int length = value.length();
                // Quotes are stripped only when the length exceeds 2. A value of "a" (with quotes)
                // becomes a, but an empty quoted value keeps its two quote characters.
                if (length > 2 && value.charAt(0) == '"' && value.charAt(length-1) == '"') {
                    value = value.substring(1, length -1);
                }
            }
            // realm is kept for any scheme. The other names only matter for Digest.
            if (name.equalsIgnoreCase("realm")) {
                realm = value;
                return;
            }
            else if (scheme != 2 || name == null || value == null) {
                return;
            }
            if (name.equalsIgnoreCase("nonce")) {
                nonce = value;
            }
            else if (name.equalsIgnoreCase("stale")) {
                if (value != null && value.equalsIgnoreCase("true")) {
                    stale = true;
                }
            }
            else if (name.equalsIgnoreCase("opaque")) {
                opaque = value;
            }
            else if (name.equalsIgnoreCase("qop")) {
                // qop and algorithm are lowercased so isUsable can compare them against "auth" and
                // "md5" directly.
                qop = value.toLowerCase();
            }
            else if (name.equalsIgnoreCase("algorithm")) {
                algorithm = value.toLowerCase();
            }
        }
    }
}
