/*
 * An empty class with no fields or methods.
 */
package me.melmedex.mobi.moudle.advice.bean;

public class Reward {
}
