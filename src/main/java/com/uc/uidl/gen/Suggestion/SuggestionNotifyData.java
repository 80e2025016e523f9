package com.uc.uidl.gen.Suggestion;

import com.uc.uidl.bridge.Pack;
import com.uc.uidl.bridge.Packable;
import com.uc.uidl.bridge.Packable$Creator;

import java.util.ArrayList;
import java.util.List;

/**
 * Search suggestions for a word, for the engine named by category; status -1 is a failed request.
 */
public class SuggestionNotifyData implements Packable {
    public int status;
    public String category;
    public List suggestions;
    public static final Packable$Creator CREATOR = new Packable$Creator() {
        public Object createFromPack(Pack p) {
            SuggestionNotifyData item = new SuggestionNotifyData();
            item.status = p.readInt();
            item.category = p.readString();
            item.suggestions = new ArrayList();
            p.readList(item.suggestions, null);
            return item;
        }

        public Object[] newArray(int size) {
            return new SuggestionNotifyData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToPack(Pack p, int flags) {
        p.writeInt(status);
        p.writeString(category);
        p.writeList(suggestions);
    }
}
