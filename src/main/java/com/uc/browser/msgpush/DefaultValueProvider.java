/*
 * Supplies its value by calling MsgCenterService.isMsgOnOff with arguments 1 and 0 on each
 * request.
 */
package com.uc.browser.msgpush;

import com.uc.browser.msgcenter.MsgCenterService;

final class DefaultValueProvider implements ValueProvider {
    DefaultValueProvider() {
    }

    @Override
    public final Object getValue() {
        return MsgCenterService.isMsgOnOff(1, 0);
    }
}
