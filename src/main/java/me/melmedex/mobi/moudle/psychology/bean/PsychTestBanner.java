package me.melmedex.mobi.moudle.psychology.bean;

import me.melmedex.mobi.moudle.chat.bean.QjAdvertisement;

/** A banner of the psychology tests: the same as a home banner. */
public class PsychTestBanner extends QjAdvertisement {
}
