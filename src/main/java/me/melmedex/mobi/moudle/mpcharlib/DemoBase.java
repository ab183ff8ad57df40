package me.melmedex.mobi.moudle.mpcharlib;

public class DemoBase extends android.support.v4.app.FragmentActivity {}
