package com.uc.uidl.bridge;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;

/**
 * Calls a function of the engine's interfaces by id with its packed arguments, and returns the
 * packed reply. The engine is not part of this build (see stubs/): the UC param queries (0x40001
 * string, 0x40002 int) answer from the UC param model's store (ModelAgentDef.UC_PARAM), an unset
 * param reading as "" or 0; every other call gets an empty reply, its ints reading as 0 and its
 * strings as null.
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
        }
        return reply;
    }
}
