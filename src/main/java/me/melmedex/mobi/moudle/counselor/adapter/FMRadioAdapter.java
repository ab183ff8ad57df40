/*
 * Lists FM radio programs, each row showing cover art, subject, content text and date, with a play
 * toggle and a share action. Audio players come from a shared XAudioPlayerHolder, which each row
 * asks for a player by the item's URL every time it is bound. The play icon is then set from that
 * player's state and later switched by the listener's onPlaying and onStop callbacks. Sharing
 * builds a link from the program id and passes it to the UMeng share helper with the icon, the
 * share texts and the audio URL.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;

import me.melmedex.audio.XAudioPlayer;
import me.melmedex.audio.XAudioPlayerHolder;
import me.melmedex.audio.XAudioPlayerListener;
import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.advice.bean.FmRadio;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.widget.BaseViewHolder;

public class FMRadioAdapter extends ArrayAdapter<FmRadio> {
    Context context;
    LayoutInflater inflater;
    XAudioPlayerHolder audioPlayerHolder;

    public FMRadioAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
        audioPlayerHolder = XAudioPlayerHolder.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.counselor_radio_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.populateView(position, getItem(position));

        return convertView;
    }

    /**
     * One instance is the click listener for both the play and share controls, and onClick tells
     * them apart by view id.
     */
    class ViewHolder extends BaseViewHolder<FmRadio> implements View.OnClickListener {
        @InjectView(R.id.counselor_radio_img)
        RoundedImageView counselorRadioImg;
        @InjectView(R.id.counselor_radio_play_btn)
        ImageButton counselorRadioPlayBtn;
        @InjectView(R.id.counselor_radio_title_txt)
        TextView counselorRadioTitleTxt;
        @InjectView(R.id.counselor_radio_descr_txt)
        TextView counselorRadioDescrTxt;
        @InjectView(R.id.counselor_date_txt)
        TextView counselorDateTxt;
        @InjectView(R.id.counselor_share_btn)
        TextView counselorShareBtn;

        XAudioPlayer audioPlayer;
        FmRadio fmRadio;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);

        }

        @Override
        public void populateView(int position, FmRadio item) {
            // The current item and player are kept in fields because onClick runs later and must
            // act on whatever item the row shows at click time.
            this.fmRadio= item;
            Net.displayImage(item.getIcon(), counselorRadioImg, R.drawable.default_radio_icon);
            counselorRadioTitleTxt.setText(item.getSubject());
            counselorRadioDescrTxt.setText(item.getContent());
            counselorDateTxt.setText(DateUtil.getSimpleStringFormLong(item.getDatetime()));
            counselorRadioPlayBtn.setOnClickListener(this);
            counselorShareBtn.setOnClickListener(this);
            // The listener passed is this holder's audioPlayerListener, whose callbacks repaint
            // this holder's play button.
            audioPlayer = audioPlayerHolder.getPlayer(context, item.getUrl(), "FMRadio", audioPlayerListener);
            // The icon is set from the player's state on every bind, because a recycled row may
            // still show the icon of the item it held before.
            counselorRadioPlayBtn.setImageResource(audioPlayer.isPlaying() ? R.drawable.radio_pause : R.drawable.radio_play);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.counselor_radio_play_btn:
                    // Toggles playback. The button icon is not changed here; the listener's
                    // onPlaying and onStop callbacks do that.
                    if(audioPlayer.isPlaying()){
                        audioPlayer.stop();
                    }else{
                        audioPlayer.play();
                    }
                    break;

                case R.id.counselor_share_btn:
                    String url = "http://console.app.example/social/shareRadio?id=" + fmRadio.getId();
                    // The adapter's context is cast to Activity here, so sharing needs the adapter
                    // to be built with an Activity, or this throws ClassCastException.
                    QJUMengHelper.getInstance().init((Activity) context);
                    QJUMengHelper.getInstance().share(fmRadio.getIcon(), fmRadio.getShareContent(), url, fmRadio.getShareTitle(), UMediaObject.MediaType.MUSIC.toString(), fmRadio.getUrl());
                    break;


            }

        }

        /**
         * The field is initialised when the holder is constructed, before populateView first
         * passes it on. Only onPlaying and onStop do anything; the other callbacks are empty.
         */
        XAudioPlayerListener audioPlayerListener = new XAudioPlayerListener() {
            @Override
            public void onStartPlay(MediaPlayer mp) {

            }

            @Override
            public void onPlaying() {
                counselorRadioPlayBtn.setImageResource(R.drawable.radio_pause);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {
                counselorRadioPlayBtn.setImageResource(R.drawable.radio_play);
            }

            @Override
            public void onDownloadSuccess() {

            }

            @Override
            public void onDownloadFailed(Exception e, File saveFile) {

            }
        };


    }


    /**
     * For callers outside the list: it delegates to the shared holder's stopAll rather than going
     * through any ViewHolder.
     */
    public void stopRadio(){
        audioPlayerHolder.stopAll();
    }

}
