package com.u8.sdk;

/**
 * The result type of IU8SDKListener.onInitResult; this program reports init through onResult code 1.
 */
public class InitResult {
}
