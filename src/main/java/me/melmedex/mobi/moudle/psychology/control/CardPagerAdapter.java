/*
 * Feeds a state-saving pager from the given card list, creating a fresh CardFragment for a
 * position when the pager asks for one; the list is kept by reference, so its size at each
 * getCount call sets the page count.
 */
package me.melmedex.mobi.moudle.psychology.control;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import me.melmedex.mobi.moudle.psychology.bean.Card;
import me.melmedex.mobi.moudle.psychology.ui.CardFragment;

/**
 * One CardFragment per card.
 */
public class CardPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Card> mCardList;

    public CardPagerAdapter(FragmentManager fm, List<Card> cardList) {
        super(fm);
        mCardList = cardList;
    }

    @Override
    public Fragment getItem(int position) {
        return CardFragment.getInstance(mCardList.get(position));
    }

    @Override
    public int getCount() {
        return mCardList.size();
    }
}
