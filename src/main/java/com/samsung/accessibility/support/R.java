package com.samsung.accessibility.support;

public final class R {

    private R() {
    }

    public static final class integer {

        public static final int config_lowPowerModeTriggerLevel = 2131427337;

        private integer() {
        }
    }
}
