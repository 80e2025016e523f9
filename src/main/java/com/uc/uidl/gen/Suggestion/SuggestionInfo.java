package com.uc.uidl.gen.Suggestion;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

/**
 * One search suggestion: the word to search and its title.
 */
public class SuggestionInfo implements Packable {
    public String word;
    public String title;
    public static final Packable$Creator CREATOR = new Packable$Creator() {
        public Object createFromPack(Pack p) {
            SuggestionInfo item = new SuggestionInfo();
            item.word = p.readString();
            item.title = p.readString();
            return item;
        }

        public Object[] newArray(int size) {
            return new SuggestionInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToPack(Pack p, int flags) {
        p.writeString(word);
        p.writeString(title);
    }
}
