package com.ixtano.hc.c;

/**
 * Told once when an account upgrade (bind) started from HC.showHCAccUpgradeDialog finishes.
 */
public interface HCAccUpgradeCallback {
    void onSuccess();
}
