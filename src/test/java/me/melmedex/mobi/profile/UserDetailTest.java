/*
 * Tests the screens that show another user, set up as that user through the server API and then
 * reached from the feed, a news comment or the detail's own controls. Each test makes a fresh user
 * with `AppRun.user`, seeds posts, photos, groups, gifts or comments for them with `postAs`, then
 * signs in as the test account and taps through to their detail. Some values are written straight
 * into the stored user record, or into the device's shared preferences, where no API sets them.
 * Results are checked both on screen with `until` and against the server afterwards.
 */
package me.melmedex.mobi.profile;

import static me.melmedex.mobi.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.ablum.bean.QJPhoto;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Another user's detail (info, distance, groups, gifts, album, dynamics, follow), reached from the feed. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {
    /**
     * Walks the feed detail's info list, groups, gifts, album, dynamics and follow button in one
     * run, because each part needs the same seeded user.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void otherUserFromFeed() {
        Map<String, Object> she = AppRun.user("阿花");
        String post = "阿花的吐槽" + she.get("userid");
        // The photo key is made unique with the user id and comes back as the `/cdn/` URL checked
        // below.
        AppRun.postAs(she, "/user/uploadPhotos_v2", "photos", "k" + she.get("userid"));
        AppRun.postAs(she, "/social/createuserevent_v2", "content", post);
        AppRun.postAs(she, "/social/creategroup_v2", "name", "花花群", "catgId", "1");
        // A second account, signed in by phone number, sends her two of gift 1 so the gift row has
        // a count to show.
        AppRun.postAs(AppRun.login("13800000000"), "/shop/gift", "recId", (String) she.get("userid"), "giftId", "1", "num", "2");
        // She was last seen in Beijing; this device's last fix is in Shanghai.
        AppRun.stored("users", "userid", she.get("userid")).putAll(Map.of("lastLoginLatitude", 39.9042, "lastLoginLongitude", 116.4074));
        // The device's own last fix is kept as strings in shared preferences, and the distance is
        // worked out from these and her stored coordinates.
        SharePrefenceUitl.getInstance(RuntimeEnvironment.getApplication()).save("LATITUDE", "31.2304");
        SharePrefenceUitl.getInstance(RuntimeEnvironment.getApplication()).save("LONGITUDE", "121.4737");

        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.radio_bbs);
        until(main, post);
        // The avatar inside the post's row opens the poster's detail, not the post itself.
        AppRun.row(main, post).findViewById(R.id.tucao_avatar).performClick();
        Activity detail = AppRun.next(main);
        until(detail, "阿花");

        ListView info = detail.findViewById(R.id.infosdetail_listview);
        // The info list binds its rows lazily, so it is scrolled to each row before that row's
        // text can be found.
        info.setSelection(1);
        // The great-circle distance from these Shanghai coordinates to her Beijing coordinates is
        // about 1067 km, shown to one decimal.
        until(detail, "1067.3km");
        info.setSelection(2);
        until(detail, "群组");
        AppRun.row(detail, "群组").findViewById(R.id.column_layout).performClick();
        Activity groups = AppRun.next(detail);
        until(groups, "花花群");
        // The groups list shows the same distance, so it is worked out from the same two
        // positions.
        until(groups, "1067.3km");
        info.setSelection(7);
        until(detail, "玫瑰 x2");
        detail.findViewById(R.id.gift_layout).performClick();
        // The gift screen names the receiver, the gift and its count together.
        until(AppRun.next(detail), "送阿花玫瑰 x2");

        ListView album = detail.findViewById(R.id.ablum_detail_listview);
        AppRun.click(detail, R.id.user_detail_ablumn_rb);
        // The album list carries a header, so its rows come from the wrapped adapter; each item is
        // a list of photos making up one row.
        ListAdapter photos = ((HeaderViewListAdapter) album.getAdapter()).getWrappedAdapter();
        // Photos load asynchronously, and the first row holds a non-empty list only once they have
        // arrived.
        assertTrue(AppRun.waitFor(() -> photos.getItem(0) instanceof List && !((List<?>) photos.getItem(0)).isEmpty()));
        assertEquals(AppRun.BASE + "/cdn/k" + she.get("userid"), ((List<QJPhoto>) photos.getItem(0)).get(0).getPhoto());
        AppRun.click(detail, R.id.user_detail_dynamic_rb);
        until(detail, post);

        AppRun.click(detail, R.id.user_detail_follow);
        until(detail, "取消关注");
        // Her fans list, `type` 0, is fetched as her; the trailing comma after the id stops a
        // longer id that starts with the same digits from matching.
        String fans = AppRun.postAs(she, "/social/followAndFans", "userid", (String) she.get("userid"), "type", "0");
        assertTrue(fans, fans.contains("\"userid\":" + QJAccountUtil.getAccount().getUserid() + ","));
    }

    /** The older detail screen, opened from a news comment's author, shows the user (age and height apart) and opens their album. */
    @Test
    public void commenterDetailAndAlbum() {
        Map<String, Object> she = AppRun.user("阿草");
        String said = "阿草说" + she.get("userid");
        AppRun.postAs(she, "/user/uploadPhotos_v2", "photos", "c" + she.get("userid"));
        AppRun.postAs(she, "/com/comment", "objectType", "news", "objectId", "1", "content", said);
        // Age and height are written straight into her stored record so the older screen has both
        // values to show.
        AppRun.stored("users", "userid", she.get("userid")).putAll(Map.of("age", 27L, "height", 165L));
        QJMainActivity main = AppRun.signIn();
        Activity sessions = AppRun.open(main, R.id.usercenter_message);
        // The news entry appears only after the sessions screen builds it, so the test waits for
        // the view before opening it.
        AppRun.waitFor(() -> sessions.findViewById(R.id.news_information) != null);
        Activity news = AppRun.open(sessions, R.id.news_information);
        until(news, "睡眠与情绪");
        Activity detail = AppRun.open(news, R.id.news_first);
        Activity comments = AppRun.open(detail, R.id.info_detail_send);
        until(comments, said);
        AppRun.row(comments, said).findViewById(R.id.commenter_avatar).performClick();
        Activity user = AppRun.next(comments);
        until(user, "阿草");
        // The two fields are joined with a space, so the age and the height must each stand alone
        // in their own view.
        assertEquals("27 165cm", AppRun.text(user, R.id.user_detail_sexandage) + " " + AppRun.text(user, R.id.user_detail_height));
        Activity album = AppRun.open(user, R.id.user_detail_photocontainer_l);
        GridView photos = album.findViewById(R.id.ablum_container);
        assertTrue(AppRun.waitFor(() -> photos.getCount() == 1));
        assertTrue(AppRun.screen(album).contains("TA的相册"));
    }

    /** A user is liked once only, and is put on and taken off the black list from the detail's menu. */
    @Test
    public void likeOnceAndBlacklist() {
        Map<String, Object> she = AppRun.user("小蓝");
        String post = "小蓝来了" + she.get("userid");
        AppRun.postAs(she, "/social/createuserevent_v2", "content", post);
        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.radio_bbs);
        until(main, post);
        AppRun.row(main, post).findViewById(R.id.tucao_avatar).performClick();
        Activity detail = AppRun.next(main);
        until(detail, "小蓝");
        // Tapping the fans count sends a like, and the count shows 1 once it is accepted.
        AppRun.click(detail, R.id.user_detail_fans_nums);
        assertEquals("1", AppRun.text(detail, R.id.user_detail_fans_nums).trim());
        AppRun.click(detail, R.id.user_detail_fans_nums);
        // A second tap is refused with a toast and the count stays the same, so a user can be
        // liked only once.
        assertEquals("对不起，您已赞过", ShadowToast.getTextOfLatestToast());
        assertEquals("1", AppRun.text(detail, R.id.user_detail_fans_nums).trim());
        // The server's `like_cnt` is polled until it reads 1, confirming exactly one like was
        // stored.
        assertTrue(AppRun.waitFor(() -> AppRun.postAs(she, "/user/profile", "userid", she.get("userid")).contains("\"like_cnt\":1")));

        AppRun.click(detail, R.id.counselor_detail_more_btn);
        // The menu is a popup window, so its black-list entry is found through the latest popup
        // rather than the activity.
        TextView toBlack = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.toblack);
        toBlack.performClick();
        // The entry's label flips to the remove action once the server has added her, and the
        // server's list is then checked for her name.
        assertTrue(AppRun.waitFor(() -> "移出黑名单".contentEquals(toBlack.getText())));
        assertTrue(AppRun.post("/social/loadblacklist").contains("小蓝"));
        toBlack.performClick();
        assertTrue(AppRun.waitFor(() -> "加入黑名单".contentEquals(toBlack.getText())));
        assertFalse(AppRun.post("/social/loadblacklist").contains("小蓝"));
    }
}
