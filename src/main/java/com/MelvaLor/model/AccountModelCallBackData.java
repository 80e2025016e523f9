package com.MelvaLor.model;

/**
 * The account model's (38) answer to a sign-in, sign-out or sync: the account type and the
 * server's result code (20000 is success).
 */
public class AccountModelCallBackData {
    public int type;
    public int resultCode;
}
