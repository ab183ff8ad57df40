/*
 * Declares an empty public class that has no fields or methods.
 */
package me.melmedex.mobi.moudle.radio.entity;

public class RadioLiveQuestions {
}
