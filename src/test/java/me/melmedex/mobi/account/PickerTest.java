/*
 * Reaches the gender single-choice list through an expert reservation. A signed-in user opens the
 * first expert on the expert tab and enters a fresh phone with the code the server returns for it.
 * On the second step the user picks the second option. Picking finishes the list screen and writes
 * the choice back into the form.
 */
package me.melmedex.mobi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.expert.ui.FragmentTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The single-choice list (from a reservation); the city picker runs in profile.ProfileTest.signAndEditProfile. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    @Test
    public void singleChoiceListAnswersTheReservationForm() {
        QJMainActivity main = AppRun.signIn();
        AppRun.click(main, R.id.radio_consultant);
        AppRun.click(main, R.id.radio_expert);
        ListView experts = null;
        // The expert list comes from whichever loaded fragment is a FragmentTwo; any other
        // fragment leaves the found list unchanged.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            experts = f instanceof FragmentTwo ? (ListView) f.getView().findViewById(R.id.expert_list) : experts;
        }
        ListView list = experts;
        assertTrue(AppRun.waitFor(() -> list.getCount() > list.getHeaderViewsCount()));
        // A position equal to the header count is the first real row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity expert = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(expert).contains("[林老师]")));
        Activity stepOne = AppRun.open(expert, R.id.btn_order);
        String phone = AppRun.freshPhone();
        AppRun.type(stepOne, R.id.phone_no_txt, phone);
        String sms = AppRun.post("/consultant/generateVerifyCode", "tel", phone);
        // The code is taken from the "code" field of the JSON reply with a regex.
        AppRun.type(stepOne, R.id.verifycode_txt, sms.replaceAll(".*\"code\":\"(\\d+)\".*", "$1"));
        AppRun.click(stepOne, R.id.next_btn);
        Activity stepTwo = AppRun.nextAfterServer(stepOne);

        Activity choice = AppRun.open(stepTwo, R.id.reserve_gender_layout);
        assertTrue(AppRun.screen(choice).contains("[男] [女] [保密]"));
        ((ListView) choice.findViewById(R.id.single_choice_listview)).performItemClick(null, 1, 1);
        assertTrue(choice.isFinishing());
        AppRun.back(stepTwo, choice);
        // Position 1 is 女, the second of 男, 女 and 保密, and it shows on the form.
        assertEquals("女", AppRun.text(stepTwo, R.id.reserve_gender_txt));
    }
}
