/*
 * An application class that adds nothing to QJApplication.
 */
package me.melmedex.mobi;

public class NCE extends QJApplication {
}
