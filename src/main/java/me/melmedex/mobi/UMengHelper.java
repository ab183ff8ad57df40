/*
 * Wraps the Umeng social SDK to share a title, text, target URL and optional media to WeChat
 * moments, WeChat friends, Sina Weibo, QQ and QZone. Callers either open the SDK's share panel
 * through openSharePanel or share straight to one platform through the shareTo methods, which all
 * pass into share with a fixed SHARE_MEDIA value. A MediaInfo is turned into a UMImage, UMVideo or
 * UMusic according to its media type each time it is used. The caller's UMShareListener receives
 * the outcome, and the content prepared for WeChat moments has title and text swapped relative to
 * the other targets.
 */
package me.melmedex.mobi;

import android.app.Activity;
import android.app.ProgressDialog;

import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;

/**
 * 设置分享， 用友盟分享以实现分享
 */
public class UMengHelper {
    /**
     * 分享的多媒体类型
     */
    public enum MEDIA_TYPE {
        VIDEO,  // 视频格式
        MUSIC,  // 音乐格式
        IMAGE   // 图片格式
    }

    /**
     * 分享中加入的多媒体信息
     */
    public static class MediaInfo {
        /**
         * Decides which of the other fields are read: IMAGE uses only url, VIDEO uses url and
         * thumb, and MUSIC uses url, title, thumb and description.
         */
        private MEDIA_TYPE mediaType;   // 媒体类型
        private String thumb;           // 缩略图
        private String url;
        private String title;
        private String description;

        public MEDIA_TYPE getMediaType() {
            return mediaType;
        }

        public void setMediaType(MEDIA_TYPE mediaType) {
            this.mediaType = mediaType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 打开分享面板
     * @param activity 用那个 Activity 来设置分享界面
     * @param title  分享的标题
     * @param content 分享的内容
     * @param targetUrl   指定分享的URL
     */
    public static void openSharePanel(Activity activity, String title, String content, String targetUrl, MediaInfo mediaInfo, UMShareListener umShareListener) {
        // Only these five platforms are offered in the panel, in this order.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN_CIRCLE,  // 微信朋友圈
                SHARE_MEDIA.WEIXIN, // 微信好友
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE};

        // 分享的多媒体内容
        UMediaObject uMediaObject = null;
        // With no MediaInfo the share carries only text and link, and uMediaObject stays null in
        // both ShareContent objects.
        if (mediaInfo != null) {
            MEDIA_TYPE mediaType = mediaInfo.getMediaType();
            // The media type must be set, because switching on a null enum throws
            // NullPointerException.
            switch (mediaType) {
                case IMAGE:
                    // UMImage takes the activity as context and the url as the image location; for
                    // images, thumb, title and description are ignored.
                    uMediaObject = new UMImage(activity, mediaInfo.getUrl());
                    break;
                case VIDEO:
                    // Built as a UMVideo and then cast back to set the thumbnail, since the
                    // variable is declared as the common UMediaObject type.
                    uMediaObject = new UMVideo(mediaInfo.getUrl());
                    ((UMVideo)uMediaObject).setThumb(mediaInfo.getThumb());
                    break;
                case MUSIC:
                    uMediaObject = new UMusic(mediaInfo.getUrl());
                    ((UMusic)uMediaObject).setTitle(mediaInfo.getTitle());
                    ((UMusic)uMediaObject).setThumb(mediaInfo.getThumb());
                    ((UMusic)uMediaObject).setDescription((mediaInfo.getDescription()));
                    break;
            }

        }
        // 微信朋友圈的分享内容（标题与内容互换）
        ShareContent wxcShareContent = new ShareContent();
        // Title and text are swapped for WeChat moments: with title "A" and content "B", this
        // content has title "B" and text "A", which is the same swap shareToWXC makes.
        wxcShareContent.mTitle = content;
        wxcShareContent.mText = title;
        wxcShareContent.mTargetUrl = targetUrl;
        wxcShareContent.mMedia = uMediaObject;

        // 其它地方的分享内容
        ShareContent wxShareContent = new ShareContent();
        // Same fields without the swap; both ShareContent objects point at the single uMediaObject
        // built above.
        wxShareContent.mTitle = title;
        wxShareContent.mText = content;
        wxShareContent.mTargetUrl = targetUrl;
        wxShareContent.mMedia = uMediaObject;

        // The progress dialog is bound to this activity and stored in the SDK's static
        // Config.dialog, so each opening of the panel replaces the dialog set by the previous
        // call.
        ProgressDialog prodialog = new ProgressDialog(activity);
        prodialog.setTitle("提示");
        prodialog.setMessage("分享中...");
        Config.dialog = prodialog;

        // The panel-level title and text are the unswapped values, while the per-platform contents
        // passed to setContentList carry the swapped and the unswapped versions.
        ShareAction shareAction = (new ShareAction(activity))
                .setDisplayList(displaylist)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(targetUrl)
                .setContentList(wxcShareContent, wxShareContent)
                .setCallback(umShareListener);
        // 面板默认的多媒体内容
        if (mediaInfo != null) {
            // Builds new media objects from the same MediaInfo as the panel default, separate from
            // the uMediaObject held by the two ShareContent objects.
            MEDIA_TYPE mediaType = mediaInfo.getMediaType();
            switch (mediaType) {
                case IMAGE:
                    UMImage umImage = new UMImage(activity, mediaInfo.getUrl());
                    shareAction.withMedia(umImage);
                    break;
                case VIDEO:
                    UMVideo umVideo = new UMVideo(mediaInfo.getUrl());
                    umVideo.setThumb(mediaInfo.getThumb());
                    shareAction.withMedia(umVideo);
                    break;
                case MUSIC:
                    UMusic uMusic = new UMusic(mediaInfo.getUrl());
                    uMusic.setTitle(mediaInfo.getTitle());
                    uMusic.setThumb(mediaInfo.getThumb());
                    uMusic.setDescription((mediaInfo.getDescription()));
                    shareAction.withMedia(uMusic);
                    break;
            }
        }
        // Nothing is shown until open is called, and the share result is reported through
        // umShareListener, not returned.
        shareAction.open();
    }

    /**
     * 根据目标，开始一个分享
     */
    private static void share(Activity activity, String title, String content, String targetUrl, MediaInfo mediaInfo, UMShareListener umShareListener, SHARE_MEDIA shareTarget) {
        // Targets one platform directly, so no panel appears and no ProgressDialog is placed in
        // Config on this path.
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(shareTarget)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(targetUrl)
                .setCallback(umShareListener);
        // 分享的多媒体内容
        if (mediaInfo != null) {
            // Same mapping from media type to SDK media object as in openSharePanel; a null
            // MediaInfo leaves the share without media.
            MEDIA_TYPE mediaType = mediaInfo.getMediaType();
            switch (mediaType) {
                case IMAGE:
                    UMImage umImage = new UMImage(activity, mediaInfo.getUrl());
                    shareAction.withMedia(umImage);
                    break;
                case VIDEO:
                    UMVideo umVideo = new UMVideo(mediaInfo.getUrl());
                    umVideo.setThumb(mediaInfo.getThumb());
                    shareAction.withMedia(umVideo);
                    break;
                case MUSIC:
                    UMusic uMusic = new UMusic(mediaInfo.getUrl());
                    uMusic.setTitle(mediaInfo.getTitle());
                    uMusic.setThumb(mediaInfo.getThumb());
                    uMusic.setDescription((mediaInfo.getDescription()));
                    shareAction.withMedia(uMusic);
                    break;
            }
        }

        // Starts the share on the chosen platform immediately, and the outcome goes to
        // umShareListener.
        shareAction.share();
    }

    /**
     * 分享到QQ
     * @param title 分享的标题
     * @param content 分享的内容
     * @param targetUrl 要打开的 Url
     */
    public static void shareToQQ(Activity activity, String title, String content, String targetUrl, MediaInfo mediaInfo, UMShareListener umShareListener) {
        // Each shareTo method only picks the SHARE_MEDIA target and forwards its arguments
        // unchanged, except shareToWXC.
        share(activity, title, content, targetUrl, mediaInfo, umShareListener, SHARE_MEDIA.QQ);
    }

    /**
     * 分享到 QZone(QQ 空间)
     */
    public static void shareToQZone(Activity activity, String title, String content, String targetUrl, MediaInfo mediaInfo, UMShareListener umShareListener) {
        share(activity, title, content, targetUrl, mediaInfo, umShareListener, SHARE_MEDIA.QZONE);
    }

    /**
     * 分享到新浪
     */
    public static void shareToSina(Activity activity, String title, String content, String targetUrl, MediaInfo mediaInfo, UMShareListener umShareListener) {
        share(activity, title, content, targetUrl, mediaInfo, umShareListener, SHARE_MEDIA.SINA);
    }

    /**
     * 分享到微信
     */
    public static void shareToWX(Activity activity, String title, String content, String targetUrl, MediaInfo mediaInfo, UMShareListener umShareListener) {
        share(activity, title, content, targetUrl, mediaInfo, umShareListener, SHARE_MEDIA.WEIXIN);
    }

    /**
     * 分享到微信朋友圈（标题与内容互换）
     */
    public static void shareToWXC(Activity activity, String title, String content, String targetUrl, MediaInfo mediaInfo, UMShareListener umShareListener) {
        // content and title are passed in swapped positions, so WeChat moments shows the caller's
        // content as its title and the caller's title as its text.
        share(activity, content, title, targetUrl, mediaInfo, umShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
