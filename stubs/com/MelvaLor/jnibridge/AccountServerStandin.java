/*
 * Stand-in for the account server behind the account model (38), a sign-in service that is not
 * rebuilt. ModelAgent hands the model's commands to it. Sign-in (command 1: name, password,
 * remember password, auto login) signs in the name as typed whenever the password is not empty,
 * without asking any server: the account becomes the signed-in row (status 2002, a fresh ticket,
 * the login time) of the DataStore table "data_account" that AccountDataHelper reads, and the
 * model's notify 0 reports success (20000) to UCAccountManager. Sign-out (command 2) sets every
 * account back to 2001 and reports through notify 1. Other commands are left unanswered.
 */
package com.MelvaLor.jnibridge;

import com.MelvaLor.model.AccountModelCallBackData;
import com.config.store.DataStore;

import java.util.UUID;

final class AccountServerStandin {
    private static final String TABLE = "data_account";
    private static final int SIGN_IN = 1;
    private static final int SIGN_OUT = 2;
    private static final int SIGNED_IN = 2002;
    private static final int SIGNED_OUT = 2001;
    private static final int ACCOUNT_TYPE_UC = 1;
    private static final int RESULT_OK = 20000;

    private AccountServerStandin() {
    }

    static void execute(int command, Object[] args) {
        DataStore store = DataStore.getInstance();
        if (command == SIGN_IN && args != null && args.length >= 3 && args[0] != null
                && args[1] != null && args[1].toString().length() > 0) {
            String name = args[0].toString();
            int row = -1;
            for (int i = 0; i < store.getCount(TABLE); i++) {
                int id = store.getRowAt(TABLE, i);
                if (name.equals(store.getString(TABLE, "ac_login_name", id, null))) {
                    row = id;
                }
            }
            if (row == -1) {
                row = store.addRow(TABLE);
            }
            signOutAll(store);
            store.putString(TABLE, "ac_login_name", name, row);
            store.putString(TABLE, "ac_user_id", name, row);
            store.putString(TABLE, "ac_nickname", name, row);
            store.putString(TABLE, "ac_password",
                    "true".equals(String.valueOf(args[2])) ? args[1].toString() : "", row);
            store.putString(TABLE, "ac_ticket", UUID.randomUUID().toString(), row);
            store.putInt(TABLE, "ac_last_login_time", (int) (System.currentTimeMillis() / 1000), row);
            store.putInt(TABLE, "ac_status", SIGNED_IN, row);
            store.commit(TABLE);
            report(0);
        } else if (command == SIGN_OUT) {
            signOutAll(store);
            store.commit(TABLE);
            report(1);
        }
    }

    private static void signOutAll(DataStore store) {
        for (int i = 0; i < store.getCount(TABLE); i++) {
            store.putInt(TABLE, "ac_status", SIGNED_OUT, store.getRowAt(TABLE, i));
        }
    }

    private static void report(int action) {
        AccountModelCallBackData data = new AccountModelCallBackData();
        data.type = ACCOUNT_TYPE_UC;
        data.resultCode = RESULT_OK;
        ModelAgent.onNotify(ModelAgentDef.ACCOUNT_TYPE, action, data);
    }
}
