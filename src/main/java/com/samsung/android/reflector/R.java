package com.samsung.android.reflector;

public final class R {
    private R(){
    }
}
