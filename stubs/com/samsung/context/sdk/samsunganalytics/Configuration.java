/*
 * Stand-in for the analytics SDK's Configuration (see SamsungAnalytics): only the members that
 * the app calls.
 */
package com.samsung.context.sdk.samsunganalytics;

public class Configuration {
    private String trackingId;
    private String version;
    private boolean autoDeviceId;

    public Configuration setTrackingId(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    public Configuration setVersion(String version) {
        this.version = version;
        return this;
    }

    public Configuration enableAutoDeviceId() {
        autoDeviceId = true;
        return this;
    }

    @Override
    public String toString() {
        return "trackingId=" + trackingId + ", version=" + version + ", autoDeviceId=" + autoDeviceId;
    }
}
