/* Stand-in for the Quick channel SDK's LogoutNotifier. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
