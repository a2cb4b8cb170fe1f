/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.u8.sdk.plugin.utils.notch.impl;

public abstract class NotchFallbackImpl {

}
