/*
 * Drives the signed-in user's own profile screens end to end under Robolectric and checks each
 * change against the server as well as the screen. Each test starts from `AppRun.signIn()`, or
 * `AppRun.home()` when logged out, and reaches screens with `open`, which taps a view and hands
 * back the activity it started. Results between activities are not passed on by Robolectric, so
 * the tests hand them over with `shadowOf(...).receiveResult` once the child is finishing. Server
 * state is set up and read back through `AppRun.post`, `postAs` and `stored`, and uploaded files
 * are compared byte for byte with what `/cdn/` serves.
 */
package me.melmedex.mobi.profile;

import static me.melmedex.mobi.AppRun.open;
import static me.melmedex.mobi.AppRun.text;
import static me.melmedex.mobi.AppRun.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.ablum.bean.QJPhoto;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.takepic.bean.ImageItem;
import me.melmedex.mobi.moudle.takepic.util.BimpTempHelper;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My profile (detail, sign, edit, album, photos, my counsellors). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /** Side menu: the signature is changed, then the profile is edited (a city from the city picker); the server keeps both. */
    @Test
    public void signAndEditProfile() {
        QJMainActivity main = AppRun.signIn();
        Activity sign = open(main, R.id.signature_layout);
        // A fresh account has an empty signature, so the typed text below is the only source of
        // what later shows.
        assertEquals("", text(sign, R.id.usercenter_sign));
        AppRun.type(sign, R.id.usercenter_sign, "今天很好");
        AppRun.click(sign, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(sign::isFinishing));
        // The sign screen's result intent is handed to the main activity by hand; the side-menu
        // signature updates only after this delivery.
        shadowOf(main).receiveResult(sign.getIntent(), Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertEquals("今天很好", text(main, R.id.usercenter_signature));

        // The detail screen loads the profile from the server, so finding the new signature here
        // shows it was saved and not only shown locally.
        Activity detail = open(main, R.id.user_top);
        until(detail, "今天很好");
        Activity edit = open(detail, R.id.myuser_edit);
        // The form is prefilled from the account, so a non-empty nickname means loading finished
        // before the test types over it.
        assertTrue(text(edit, R.id.setting_nickename).length() > 0);
        AppRun.type(edit, R.id.setting_nickename, "小明");
        AppRun.city(edit, R.id.setting_citylayout, "杭州");
        assertEquals("杭州", text(edit, R.id.setting_city));
        AppRun.click(edit, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(edit::isFinishing));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // The edit screen returns no data, so the detail screen must reload from the server to
        // show the new nickname and city.
        shadowOf(detail).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        until(detail, "小明");
        assertEquals("杭州", text(detail, R.id.myuser_detail_city));
        // The stored profile is read straight from the server to prove the city reached it, not
        // just the screen.
        assertTrue(AppRun.post("/user/profile", "userid", QJAccountUtil.getUserId(edit)).contains("\"city\":\"杭州\""));
        assertEquals("今天很好", text(detail, R.id.myuser_detail_slogan));
    }

    /** Album: a picture of the device is picked, previewed, uploaded, served back from /cdn/ and deleted. */
    @Test
    public void albumPhotoUploadedAndDeleted() throws Exception {
        // Called before sign-in so the picture grid opened below has at least one picture at
        // position 0.
        AppRun.album();
        QJMainActivity main = AppRun.signIn();
        Activity detail = open(main, R.id.user_top);
        // The nickname line starts with "u" once the detail has loaded, and the album container is
        // only opened after that.
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.myuser_detail_nicknameandqjcode).startsWith("u")));
        Activity album = open(detail, R.id.myuser_detail_photocontainer);
        GridView photos = album.findViewById(R.id.ablum_container);
        // A new account has no photos, so the album hides its grid instead of showing it empty.
        assertTrue(AppRun.waitFor(() -> photos.getVisibility() == View.GONE));
        Activity grid = open(album, R.id.action_right_img_btn);
        // The picker screen has no id on its grid, so it is taken as the first child of the
        // content view.
        shadowOf((GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(0);
        Activity publish = open(grid, R.id.action_right_btn);
        // The picked item is held by the shared helper, and `hasSave` turns true once its
        // thumbnail file is written; reading `thumbnailPath` earlier could find no file.
        ImageItem picked = BimpTempHelper.getInstance().getImageItemsChoosend().get(0);
        assertTrue(AppRun.waitFor(() -> picked.hasSave));
        // Tapping the thumbnail opens a preview, which is closed and the publish screen resumed to
        // return to the same state a user would.
        shadowOf((GridView) publish.findViewById(R.id.noScrollgridview)).performItemClick(0);
        AppRun.next(publish).finish();
        AppRun.resume(publish);
        byte[] sent = Files.readAllBytes(new File(picked.thumbnailPath).toPath());
        AppRun.click(publish, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(publish::isFinishing));
        assertEquals("恭喜，上传完成", ShadowToast.getTextOfLatestToast());

        // The album reloads its list when resumed, which is how it picks up the new photo.
        AppRun.resume(album);
        assertTrue(AppRun.waitFor(() -> photos.getCount() == 1));
        QJPhoto photo = (QJPhoto) photos.getAdapter().getItem(0);
        assertTrue(photo.getPhoto().startsWith(AppRun.BASE + "/cdn/"));
        assertArrayEquals(sent, new URL(photo.getPhoto()).openStream().readAllBytes());
        shadowOf(photos).performItemClick(0);
        Activity viewer = AppRun.next(album);
        // The viewer shows its position as index over total, so "1/1" means it opened on the only
        // photo.
        assertTrue(AppRun.screen(viewer).contains("1/1"));
        AppRun.click(viewer, R.id.action_right_img_btn);
        // Deletion asks for confirmation in a dialog, so nothing is removed until this button is
        // pressed.
        AppRun.press("确定");
        assertTrue(AppRun.waitFor(viewer::isFinishing));
        AppRun.resume(album);
        // With its only photo gone the album is empty again and hides the grid once more.
        assertTrue(AppRun.waitFor(() -> photos.getVisibility() == View.GONE));
    }

    /** A new avatar from the gallery, cropped, is uploaded and served back from /cdn/ as the user's avatar. */
    @Test
    public void avatarChanged() throws Exception {
        QJMainActivity main = AppRun.signIn();
        Activity detail = open(main, R.id.user_top);
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.myuser_detail_nicknameandqjcode).startsWith("u")));
        AppRun.click(detail, R.id.myuser_detail_avatar);
        AppRun.popup(R.id.take_from_album);
        // The popup starts the gallery picker, and its intent is captured so the result can be
        // sent back against it.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        File picture = AppRun.album();
        // The picked picture comes back as a file `Uri`, and the app answers by starting a crop.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No cropper runs here, so the test itself writes the picture to the file named in the
        // crop intent's `EXTRA_OUTPUT`; the app reads its upload from there.
        Files.copy(picture.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Upload is asynchronous, so the test waits for the success toast rather than checking it
        // once.
        assertTrue(AppRun.waitFor(() -> "已成功修改头像".equals(ShadowToast.getTextOfLatestToast())));
        String avatar = QJAccountUtil.getAccount().getAvatar();
        // The avatar URL is passed as the failure message so a wrong host shows up in the report.
        assertTrue(avatar, avatar.startsWith(AppRun.BASE + "/cdn/"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), new URL(avatar).openStream().readAllBytes());
    }

    /** A counsellor followed from the home page is listed under my counsellors and opens from there. */
    @Test
    public void followedCounsellorListed() {
        QJMainActivity main = AppRun.signIn();
        // Recommended counsellors load after sign-in, and their name is read only once it is
        // non-empty.
        assertTrue(AppRun.waitFor(() -> text(main, R.id.recommend_c_name_1).length() > 0));
        String name = text(main, R.id.recommend_c_name_1);
        Activity counsellor = open(main, R.id.recommend_layout_1);
        until(counsellor, name);
        AppRun.click(counsellor, R.id.follow_btn);
        // The follow request is asynchronous; the toast is the sign that the server accepted it.
        assertTrue(AppRun.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        Activity mine = open(main, R.id.my_counselor_layout);
        until(mine, name);
        shadowOf((ListView) mine.findViewById(R.id.comment_list)).performItemClick(0);
        // Both screens are compared by the `counselorid` extra, so the list row must open the same
        // counsellor that was followed.
        assertEquals(counsellor.getIntent().getStringExtra("counselorid"), AppRun.next(mine).getIntent().getStringExtra("counselorid"));
    }

    /** A refresh after the last counsellor is unfollowed empties my counsellors. */
    @Test
    public void unfollowedCounsellorGoneAfterRefresh() {
        QJMainActivity main = AppRun.signIn();
        // Following counsellor 2 through the API gives the list a known entry without going
        // through the UI.
        AppRun.post("/consultant/follow", "followid", "2");
        Activity mine = open(main, R.id.my_counselor_layout);
        until(mine, "林老师");
        // The same endpoint with `type` 0 unfollows, so the server list is empty while the screen
        // still shows the old row.
        AppRun.post("/consultant/follow", "followid", "2", "type", "0");
        ((RentaTraRefreshLayout) mine.findViewById(R.id.comment_prv)).startRefresh();
        AppRun.settle();
        // Only the refresh reloads the list, so a count of 0 shows that the reload replaced the
        // old row.
        assertEquals(0, ((ListView) mine.findViewById(R.id.comment_list)).getCount());
    }

    /** The signature stops at 150 characters; the counter shows what is left. */
    @Test
    public void signatureLimitedTo150() {
        Activity sign = open(AppRun.signIn(), R.id.signature_layout);
        // The counter starts at the full limit, 150 minus a length of 0.
        assertEquals("150", text(sign, R.id.updatesign_textnum));
        EditText field = sign.findViewById(R.id.usercenter_sign);
        // `new char[150]` is 150 NUL characters, and replacing each one gives exactly 150 copies
        // of one character.
        field.setText(new String(new char[150]).replace('\0', '心'));
        field.setSelection(150);
        // Inserting at the end of a full field is refused by the length limit, so the length stays
        // 150 and the counter shows 150 − 150 = 0.
        field.getText().insert(150, "多");
        assertEquals(150, field.length());
        assertEquals("0", text(sign, R.id.updatesign_textnum));
    }

    /** The profile form sends nothing without a nickname or a city, and says why. */
    @Test
    public void editNeedsNicknameAndCity() {
        QJMainActivity main = AppRun.signIn();
        Activity detail = open(main, R.id.user_top);
        Activity edit = open(detail, R.id.myuser_edit);
        assertTrue(AppRun.waitFor(() -> text(edit, R.id.setting_nickename).length() > 0));
        // The nickname is checked first; with it empty the city is never reached.
        AppRun.type(edit, R.id.setting_nickename, "");
        AppRun.click(edit, R.id.action_right_img_btn);
        assertEquals("至少来个昵称嘛", ShadowToast.getTextOfLatestToast());
        AppRun.type(edit, R.id.setting_nickename, "小红");
        AppRun.click(edit, R.id.action_right_img_btn);
        // A new account has no city, so once a nickname is present the form asks for the city
        // instead.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        // Both failures keep the form open, and nothing is sent.
        assertFalse(edit.isFinishing());
    }

    /** The profile form sends back the role and the occupation that it was not asked to change. */
    @Test
    public void editKeepsRoleAndOccupation() {
        Map<String, Object> me = AppRun.user();
        // The account is given a city and occupation 2 before sign-in, so the form opens already
        // valid and can be saved without typing.
        AppRun.postAs(me, "/user/updateProfile_v2", "city", "杭州", "occupationId", "2");
        Activity edit = open(open(AppRun.signIn(me), R.id.user_top), R.id.myuser_edit);
        // The occupation label shows once the form has loaded, so saving only starts after the
        // form holds the server values.
        assertTrue(AppRun.waitFor(() -> "IT".equals(text(edit, R.id.setting_occ))));
        AppRun.click(edit, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(edit::isFinishing));
        // The stored user record is read directly, so role and occupation are checked on what the
        // save actually wrote.
        Map<String, Object> stored = AppRun.stored("users", "userid", me.get("userid"));
        assertEquals("1", String.valueOf(stored.get("role")));
        assertEquals("2", String.valueOf(stored.get("occupationId")));
    }

    /** Logged out (a fresh install), the side menu's entries lead to the login screen. */
    @Test
    public void loggedOutMenuAsksLogin() {
        // `home()` starts the app without signing in, so the side menu shows its logged-out name.
        Activity main = AppRun.home();
        assertEquals("尚未登录", text(main, R.id.usercenter_name));
        // Tapping an entry that needs an account opens the login screen instead of the entry's own
        // screen.
        assertEquals(LoginActivity.class, open(main, R.id.my_counselor_layout).getClass());
    }
}
