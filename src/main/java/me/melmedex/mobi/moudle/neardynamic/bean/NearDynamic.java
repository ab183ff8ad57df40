package me.melmedex.mobi.moudle.neardynamic.bean;

/**
 * A post in the nearby feed: the same as a NearTucao, which the feed loads.
 */
public class NearDynamic extends NearTucao {
}
