package com.mivilin.rescuesdk.libyuv;

public final class R {

    private R() {
    }
}
