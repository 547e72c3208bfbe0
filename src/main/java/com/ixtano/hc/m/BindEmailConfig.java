package com.ixtano.hc.m;

/**
 * UserModel's bind_email_config: whether the account should bind an e-mail, and whether it has.
 */
public class BindEmailConfig {
    private int need_bind;
    private int has_bind;

    public int getNeed_bind() {
        return need_bind;
    }

    public int getHas_bind() {
        return has_bind;
    }
}
