/*
 * Shows one Card as a pager page with its title, category, attendee count, intro text and large
 * image. Tapping the page opens PsychTestDetailsActivity with the card's id. getInstance must be
 * used to create the fragment, because onCreateView reads the card back from the argument Bundle.
 * sharePsychTestQuestion shares the same card, but only after onCreateView has set the card.
 */
package me.melmedex.mobi.moudle.psychology.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.psychology.bean.Card;

import org.rentatra.framework.network.Net;

public class CardFragment extends Fragment {

    private ImageView card_img;
    /**
     * Each instance holds its own views. Each onCreateView sets them to this page's views.
     */
    TextView textView;
    TextView card_type;
    TextView card_addCnt;
    private Card card;
    TextView card_content;
    View view;
    int WHAT = 10001;

    /**
     * The card is stored in the arguments rather than in a field, because the framework restores a
     * fragment's arguments when it recreates the fragment.
     */
    public static CardFragment getInstance(Card card) {
        CardFragment cardFragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("card", card);
        cardFragment.setArguments(bundle);
        return cardFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so its root layout parameters from XML are not
        // applied against the container.
        view = inflater.inflate(R.layout.fragment_card, null);
        card = (Card) getArguments().getSerializable("card");
        // If the card is null, the bare inflated layout is returned without text, image or click
        // handling.
        if (card != null) {
            textView = (TextView) view.findViewById(R.id.card_title);
            card_type = (TextView) view.findViewById(R.id.card_type);
            card_addCnt = (TextView) view.findViewById(R.id.card_addCnt);
            card_img = (ImageView) view.findViewById(R.id.card_img);
            card_content = (TextView) view.findViewById(R.id.card_content);
            textView.setText("" + card.getTitle());
            card_type.setText(" " + card.getCatg());
            // The count is shown with a leading space and followed by the "人" suffix.
            card_addCnt.setText(" " + card.getAttendCnt() + "人");
            card_content.setText(card.getInstro());
            // Uses the full image field rather than the icon thumbnail, with a loading drawable as
            // the placeholder.
            Net.displayImage(card.getImage(), card_img, R.drawable.loading109);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", card.getId());
                    // Only the card id is passed on, so the details screen has to look up
                    // everything else itself.
                    IntentHelper.getInstance(getActivity()).gotoActivity(PsychTestDetailsActivity.class, bundle);
                }
            });
        } else {
            Log.e("Card", "Card = null");
        }
        return view;
    }

    /**
     * 分享
     */
    void sharePsychTestQuestion() {
        if (card != null) {
            QJUMengHelper.getInstance().init(getActivity());
            QJUMengHelper.getInstance().shareToOther(card.getImage(),
                    "本内容来自《我心》：" + card.getInstro(),
                    "http://console.app.example/psychology/examSharing?id=" + card.getId(),
                    card.getTitle());
        }
    }
}
