package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.expert.ui.FragmentTwo;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.citylist.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 39: the city picker (from the profile editor) and the single-choice list (from a reservation). */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    @Test
    public void cityPickedFromTheListIsSavedWithTheProfile() {
        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.user_top);
        Activity mine = AppRun.next(main);
        AppRun.click(mine, R.id.myuser_edit);
        Activity edit = AppRun.next(mine);
        AppRun.click(edit, R.id.action_right_img_btn);
        AppRun.click(edit, R.id.setting_citylayout);
        Activity cities = AppRun.next(edit);
        ListView list = cities.findViewById(R.id.list_view);
        int hangzhou = -1;
        for (int i = 0; i < list.getCount(); i++) {
            City city = (City) list.getItemAtPosition(i);
            if (i > 12 && city.getName().equals("杭州")) {
                hangzhou = i;
            }
        }
        list.performItemClick(null, hangzhou, hangzhou);
        Account.back(edit, cities);
        assertEquals("杭州", ((TextView) edit.findViewById(R.id.setting_city)).getText().toString());
        AppRun.click(edit, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(edit::isFinishing));
        assertTrue(AppRun.post("/user/profile", "userid", QJAccountUtil.getUserId(edit)).contains("\"city\":\"杭州\""));
    }

    @Test
    public void singleChoiceListAnswersTheReservationForm() {
        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.radio_consultant);
        AppRun.click(main, R.id.radio_expert);
        ListView experts = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            experts = f instanceof FragmentTwo ? (ListView) f.getView().findViewById(R.id.expert_list) : experts;
        }
        ListView list = experts;
        assertTrue(AppRun.waitFor(() -> list.getCount() > list.getHeaderViewsCount()));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity expert = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(expert).contains("[林老师]")));
        AppRun.click(expert, R.id.btn_order);
        Activity stepOne = AppRun.next(expert);
        String phone = AppRun.freshPhone();
        AppRun.type(stepOne, R.id.phone_no_txt, phone);
        String sms = AppRun.post("/consultant/generateVerifyCode", "tel", phone);
        AppRun.type(stepOne, R.id.verifycode_txt, sms.replaceAll(".*\"code\":\"(\\d+)\".*", "$1"));
        AppRun.click(stepOne, R.id.next_btn);
        Activity stepTwo = Account.nextAfterServer(stepOne);

        AppRun.click(stepTwo, R.id.reserve_gender_layout);
        Activity choice = AppRun.next(stepTwo);
        assertTrue(AppRun.screen(choice).contains("[男] [女] [保密]"));
        ((ListView) choice.findViewById(R.id.single_choice_listview)).performItemClick(null, 1, 1);
        assertTrue(choice.isFinishing());
        Account.back(stepTwo, choice);
        assertEquals("女", ((TextView) stepTwo.findViewById(R.id.reserve_gender_txt)).getText().toString());
    }
}
