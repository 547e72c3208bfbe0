package com.ixtano.hc.m;

import java.util.List;

/**
 * ConfigModel's adMob: the rewarded ad unit ids.
 */
public class AdMobConfig {
    private List<String> rewarded;

    public List<String> getRewarded() {
        return rewarded;
    }
}
