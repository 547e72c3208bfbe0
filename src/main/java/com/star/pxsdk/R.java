package com.star.pxsdk;

public final class R {
    private R() {
    }
}
