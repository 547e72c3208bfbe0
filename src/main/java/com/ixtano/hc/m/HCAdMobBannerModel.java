package com.ixtano.hc.m;

/**
 * Banner ad settings; banners are not shown by this build, so it carries nothing.
 */
public class HCAdMobBannerModel {
}
