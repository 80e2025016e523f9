package com.MelvaLor.business.stat.core.record;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.main.Boot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stat record read back from its saved form takes further records, as the playback stat adds them. */
@RunWith(RobolectricTestRunner.class)
public class MultiStatRecordTest
{
    @Test
    public void recordAddedAfterDecodeIsEncodedAndShown()
    {
        Boot.start(null);
        MultiStatRecord saved = new MultiStatRecord(StatType.CORE_STAT, "u3js_vs");
        SingleStatRecord first = MultiStatRecord.newSingleRecord();
        first.putString("vs", "1");
        saved.addRecord(first);
        MultiStatRecord loaded = (MultiStatRecord) StatRecord.decode(saved.encode())[0];
        loaded.getValueString();

        SingleStatRecord second = MultiStatRecord.newSingleRecord();
        second.putString("vs", "2");
        loaded.addRecord(second);
        saved.addRecord(second);
        assertEquals("vs=1}\tvs=2", loaded.getValueString());
        assertEquals(saved.encode(), loaded.encode());
    }
}
