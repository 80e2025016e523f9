package com.uc.uidl.bridge;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;
import com.uc.uidl.gen.appcenterwebapp.AppCenterWebItem;

/**
 * Calls a function of the engine's interfaces by id with its packed arguments, and returns the
 * packed reply. The engine is not part of this build (see stubs/): the UC param queries (0x40001
 * string, 0x40002 int) answer from the UC param model's store (ModelAgentDef.UC_PARAM), an unset
 * param reading as "" or 0; a web app's launch (0x70001) gets its item callback (0x70002); every
 * other call gets an empty reply, its ints reading as 0 and its strings as null.
 */
public final class MessagePacker {
    public static Pack callNativeFunction(int functionId, Pack params) {
        Pack reply = Pack.obtain();
        if (functionId == 0x40001 || functionId == 0x40002) {
            Object[] args = new Object[] { "0", params.readString() };
            if (functionId == 0x40001) {
                Object value = ModelAgent.getInstance().getDataSyn(ModelAgentDef.UC_PARAM, args);
                reply.writeString(value == null ? "" : value.toString());
            } else {
                reply.writeInt(ModelAgent.getInstance().getIntDataSync(ModelAgentDef.UC_PARAM, args));
            }
        } else if (functionId == 0x70001) {
            // A web app's launch (type, page URL) is answered with the web app item (0x70002),
            // as the engine's messages reach the shell: 1471 with the id and the packed item. No
            // app-centre data is held here, so the item is the launched type and page, count 0.
            AppCenterWebItem item = new AppCenterWebItem();
            try {
                item.type = Integer.parseInt(params.readString());
            } catch (NumberFormatException e) {
                // a type that is no number stays 0
            }
            item.url = params.readString();
            Pack callback = Pack.obtain();
            callback.writePackable(item, 0);
            MessagePackerController.getInstance().sendMessage(1471, 0x70002, 0, callback);
        }
        return reply;
    }
}
