package com.u8.sdk.view;

/**
 * Told when the user agrees to the user agreement and privacy policy.
 */
public interface IProtocolListener {
    void onAgreed();
}
