/*
 * Four launch values fixed at construction, all strings, isTesting included; AppContext holds one
 * through setParams.
 */
package com.web.bean;

public class ParamBundle {
    public final String gamecode;
    public final String partnerCode;
    public final String deviceId;
    public final String isTesting;

    public ParamBundle(String gamecode, String partnerCode, String deviceId, String isTesting) {
        this.gamecode = gamecode;
        this.partnerCode = partnerCode;
        this.deviceId = deviceId;
        this.isTesting = isTesting;
    }
}
