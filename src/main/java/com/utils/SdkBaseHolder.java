package com.utils;

/**
 * Empty abstract class with no members, usable only as a supertype.
 */
public abstract class SdkBaseHolder
{
}
