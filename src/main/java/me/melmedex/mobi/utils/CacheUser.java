/*
 * An empty public class; it declares no fields, constructors or methods.
 */
package me.melmedex.mobi.utils;

public class CacheUser {
}
