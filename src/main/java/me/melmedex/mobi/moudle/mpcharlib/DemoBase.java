package me.melmedex.mobi.moudle.mpcharlib;

import me.melmedex.mobi.common.QjActivity;

/**
 * Base of the chart screens.
 */
public abstract class DemoBase extends QjActivity {
}
