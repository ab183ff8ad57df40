package me.melmedex.mobi.moudle.userdetail.bean;

import me.melmedex.mobi.moudle.gift.bean.ReceivedGift;

/**
 * A gift a user received (/shop/receivedGifts, as ReceivedGift); recDate is in seconds.
 */
public class UserGift extends ReceivedGift {
}
