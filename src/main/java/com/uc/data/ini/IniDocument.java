package com.uc.data.ini;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public final class IniDocument extends TextConfigBase {
    private Hashtable sections = new Hashtable();

    public final int getSectionSize(String str) {
        Hashtable hashtable = (Hashtable) this.sections.get(str);
        return hashtable != null ? hashtable.size() : 0;
    }

    public final String getValue(String str, String str2) {
        Hashtable hashtable = (Hashtable) this.sections.get(str);
        return hashtable != null ? (String) hashtable.get(str2) : null;
    }

    public final byte[] toBytes() throws UnsupportedEncodingException {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry entry : (Set<Map.Entry>) this.sections.entrySet()) {
            String str = (String) entry.getKey();
            if (str != null) {
                StringBuffer append = stringBuffer.append("[");
                append.append(str).append("]\n");
                Hashtable hashtable = (Hashtable) entry.getValue();
                if (hashtable != null) {
                    for (Map.Entry entry2 : (Set<Map.Entry>) hashtable.entrySet()) {
                        String str2 = (String) entry2.getKey();
                        String str3 = (String) entry2.getValue();
                        StringBuffer append2 = stringBuffer.append(str2).append("=");
                        append2.append(str3).append("\n");
                    }
                }
            }
        }
        return stringBuffer.toString().getBytes(getEncoding());
    }

    public final void parse(String str) {
        String[] split = str.split("\r\n");
        if (split.length == 1) {
            split = str.split("\n");
        }
        String str2 = "";
        int i = 0;
        while (true) {
            String str3;
            if (i >= split.length) {
                return;
            }
            String trim = split[i].trim();
            if (trim.matches("\\[.*\\]")) {
                str3 = trim.replaceFirst("\\[(.*)\\]", "$1");
            } else {
                if (trim.matches(".*=.*")) {
                    int indexOf = trim.indexOf(61);
                    String substring = trim.substring(0, indexOf);
                    String substring2 = trim.substring(indexOf + 1);
                    if (!(substring == null || substring2 == null)) {
                        if (str2 == null || str2.length() == 0) {
                            str3 = "Default";
                        } else {
                            str3 = str2;
                        }
                        Hashtable hashtable = (Hashtable) this.sections.get(str3);
                        if (hashtable == null) {
                            hashtable = new Hashtable();
                            this.sections.put(str3, hashtable);
                        }
                        String str4 = (String) hashtable.get(substring);
                        if (str4 == null || substring2.compareTo(str4) != 0) {
                            hashtable.put(substring, substring2);
                        }
                    }
                }
                str3 = str2;
            }
            i++;
            str2 = str3;
        }
    }
}
