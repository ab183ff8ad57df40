/*
 * Empty interface in the top-up bean package; it declares no constants or methods.
 */
package me.melmedex.mobi.moudle.currency.bean;

public interface TopupConstant {
}
