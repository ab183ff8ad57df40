/*
 * Opens a social share board over a given activity and, when the user taps a platform, shares the
 * stored title, text, link and an image, music or video to it. One shared instance keeps the
 * activity and the latest share values; init must be called first, since both share methods and
 * the listener call get on the activity reference it creates. The share methods store their
 * arguments and open the board, and the board listener builds a new share from those fields and
 * reports success with a toast.
 */
package me.melmedex.mobi;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

import me.melmedex.mobi.utils.ToastUtil;

/**
 * 友盟分享帮助类
 */
@Deprecated
public class QJUMengHelper {

    /**
     * A single shared instance holds the activity (weakly, so a finished one is not kept) and the
     * last share values. The board listener reads these fields at click time, so a later share
     * call changes what an open board shares.
     */
    private static QJUMengHelper instance;
    private WeakReference<Activity> activity;
    private String shareTitle, shareText, image, targetUrl, type;
    private String mediaUrl;


    private QJUMengHelper() {
    }

    /**
     * Synchronized, so threads racing on the first call still get one instance.
     */
    public synchronized static QJUMengHelper getInstance() {
        if (instance == null)
            instance = new QJUMengHelper();
        return instance;
    }


    /**
     * Binds the helper to a new activity and resets every share value to an empty string, so the
     * type checks in the listener compare against "" rather than null.
     */
    public void init(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
        this.shareTitle = "";
        this.shareText = "";
        this.image = "";
        this.targetUrl = "";
        type = "";
        mediaUrl = "";
    }

    /**
     * Shows seven platforms with an image from shareImageUrl. It sets title, text, image and link
     * but leaves type and mediaUrl alone, so the tapped share uses whatever an earlier init or
     * share left there: an empty type after init gives an image, while a MUSIC type left by share
     * gives music.
     */
    public void shareToOther(String shareImageUrl, String shareContent, String shareUrl, String title) {
        shareTitle = title;
        shareText = shareContent;
        image = shareImageUrl;
        this.targetUrl = shareUrl;
        //content title


        ShareContent content = new ShareContent();
        content.mTitle = title;
        content.mText = shareContent;

        new ShareAction(activity.get()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .setShareboardclickCallback(shareBoardlistener)
                .setContentList(content)
                .withMedia(new UMImage(activity.get(), shareImageUrl))
                .withTargetUrl(shareUrl)
                .open();

    }

    /**
     * Picks the media from type: the string form of MUSIC builds music from mediaUrl with
     * shareImageUrl as thumbnail and title as its title, that of VEDIO builds a video, and any
     * other value an image. type must be non-null, as equals is called on it.
     */
    public void share(String shareImageUrl, String shareContent, String shareUrl, String title, String type, String mediaUrl) {
        shareTitle = title;
        shareText = shareContent;
        image = shareImageUrl;
        this.targetUrl = shareUrl;
        this.type = type;
        this.mediaUrl = mediaUrl;
        //content title

        ShareContent content = new ShareContent();
        content.mTitle = title;
        content.mText = shareContent;

        ShareAction action = new ShareAction(activity.get()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .setShareboardclickCallback(shareBoardlistener)
                .setContentList(content)
                .withTargetUrl(this.targetUrl);
        if (this.type.equals(UMediaObject.MediaType.MUSIC.toString())) {
            UMusic umusic = new UMusic(this.mediaUrl);
            umusic.setThumb(shareImageUrl);
            umusic.setTitle(shareTitle);

            action.withMedia(umusic);

        } else if (this.type.equals(UMediaObject.MediaType.VEDIO.toString())) {
            UMVideo video = new UMVideo(this.mediaUrl);
            action.withMedia(video);
        } else {
            action.withMedia(new UMImage(activity.get(), shareImageUrl));
        }
        action.open();
    }


    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // For WEIXIN_CIRCLE the stored text goes in the title slot and the stored title in the
            // text slot; every other platform gets them the other way round. Media is chosen by
            // the same type rule as share().
            if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                ShareContent content = new ShareContent();
                content.mTitle = shareText;
                content.mText = shareTitle;
                ShareAction action = new ShareAction(activity.get()).setPlatform(share_media)
                        .setShareContent(content)
                        .setCallback(umShareListener)
                        .withTargetUrl(targetUrl);
                if (type.equals(UMediaObject.MediaType.MUSIC.toString())) {
                    UMusic umusic = new UMusic(mediaUrl);
                    umusic.setThumb(image);
                    umusic.setTitle(shareTitle);
                    action.withMedia(umusic);
                } else if (type.equals(UMediaObject.MediaType.VEDIO.toString())) {
                    UMVideo video = new UMVideo(mediaUrl);
                    action.withMedia(video);
                } else {
                    action.withMedia(new UMImage(activity.get(), image));
                }
                // share() sends straight to the tapped platform, with the outcome going to
                // umShareListener.
                action.share();
            } else {

                ShareContent content = new ShareContent();
                content.mTitle = shareTitle;
                content.mText = shareText;

                ShareAction action = new ShareAction(activity.get()).setPlatform(share_media)
                        .setShareContent(content)
                        .setCallback(umShareListener)
                        .withTargetUrl(targetUrl);
                if (type.equals(UMediaObject.MediaType.MUSIC.toString())) {
                    UMusic umusic = new UMusic(mediaUrl);
                    umusic.setThumb(image);
                    umusic.setTitle(shareTitle);
                    action.withMedia(umusic);
                } else if (type.equals(UMediaObject.MediaType.VEDIO.toString())) {
                    UMVideo video = new UMVideo(mediaUrl);
                    action.withMedia(video);
                } else {
                    action.withMedia(new UMImage(activity.get(), image));
                }
                action.share();
            }

        }
    };


    /**
     * Shows a toast on success only if the activity has not been collected; errors and cancels are
     * ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (activity.get() != null) {
                ToastUtil.showToast(activity.get(), "分享成功！");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
