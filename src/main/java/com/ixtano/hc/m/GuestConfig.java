package com.ixtano.hc.m;

/**
 * UserModel's guest_config: whether the guest account was upgraded.
 */
public class GuestConfig {
    private int guest_has_upgrade;

    public int getGuest_has_upgrade() {
        return guest_has_upgrade;
    }
}
