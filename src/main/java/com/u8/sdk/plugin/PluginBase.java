/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.u8.sdk.plugin;

public abstract class PluginBase {

}
