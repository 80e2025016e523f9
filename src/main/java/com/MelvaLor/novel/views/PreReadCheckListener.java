/*
 * Handles a change of the pre-read radio selection, whether from a tap or from a check call: reads
 * the chapter count from the checked button's tag, saves it in BookshelfManager, passes it to the
 * reader control's setFontSize and records one stat event for each known count.
 */
package com.MelvaLor.novel.views;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.store.BookshelfManager;

final class PreReadCheckListener implements RadioGroup.OnCheckedChangeListener {
    final NovelReaderToolbar panel;

    PreReadCheckListener(NovelReaderToolbar toolbar) {
        panel = toolbar;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId must belong to one of the four tagged buttons, whose tags are Integers.
        int preReadValue = (Integer) ((RadioButton) panel.preReadGroup.findViewById(checkedId)).getTag();
        BookshelfManager.getInstance().setPrereadChapterCount(preReadValue);
        panel.listener.setFontSize(preReadValue);
        if (preReadValue == 0) {
            StatsModel.addCustomStats("ksb_w_1");
        } else if (preReadValue == 5) {
            StatsModel.addCustomStats("ksb_w_2");
        } else if (preReadValue == 20) {
            StatsModel.addCustomStats("ksb_w_3");
        } else if (preReadValue == 50) {
            StatsModel.addCustomStats("ksb_w_4");
        }
    }
}
