package com.u8.sdk.plugin.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Resources looked up by their "R.type.name" path in the context's package.
 */
public class ResourceHelper {
    public static int getIdentifier(Context context, String path) {
        String[] parts = path.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static View getViewByWindow(Window window, String path) {
        return window.findViewById(getIdentifier(window.getContext(), path));
    }
}
