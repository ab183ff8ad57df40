/*
 * Signs in, opens each nearby filter screen from a home banner, changes its choices and saves
 * them. Each test then checks that the server's /user/loadPreference answer holds the saved
 * pKey/pValue pairs, and that the same screen, opened a second time, shows those choices again.
 * The server is the only state that links the first opening to the second.
 */
package me.melmedex.mobi.social;

import static me.melmedex.mobi.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import kankan.wheel.widget.WheelView;

import me.melmedex.mobi.AppRun;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The nearby filters (the only parts of it that the app opens: from a home banner), saved on the server and shown again. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    @Test
    public void conditionIsSavedAndShownAgain() {
        QJMainActivity main = AppRun.signIn();
        Activity filter = AppRun.banner(main, "nearby.ui.NearbyConditionActivity");
        AppRun.click(filter, R.id.condition_rb3);
        AppRun.click(filter, R.id.choose_checkbox);
        AppRun.click(filter, R.id.condition_age);
        Dialog ages = ShadowDialog.getLatestDialog();
        ((WheelView) ages.findViewById(R.id.min_age)).setCurrentItem(3);
        ages.findViewById(R.id.wheel_ok_btn).performClick();
        AppRun.city(filter, R.id.condition_city, "杭州");
        AppRun.click(filter, R.id.choose_comfirm_btn);
        // Saving runs asynchronously, and the screen finishing is the sign that the confirm went
        // through, so the server is read only after it.
        assertTrue(AppRun.waitFor(filter::isFinishing));
        String saved = AppRun.post("/user/loadPreference");
        // Age, role and switch are matched as whole pKey/pValue pairs, while the city is matched
        // by its value alone. Radio button 3 is expected to save as role 0.5, and the ticked
        // checkbox as switch 1.
        assertTrue(saved, saved.contains("\"pKey\":\"p_age\",\"pValue\":\"20-*\"") && saved.contains("\"pValue\":\"杭州\"")
                && saved.contains("\"pKey\":\"p_role\",\"pValue\":\"0.5\"") && saved.contains("\"pKey\":\"p_switch\",\"pValue\":\"1\""));

        Activity again = AppRun.banner(main, "nearby.ui.NearbyConditionActivity");
        // The reopened screen loads its values from the server, so the age text is polled instead
        // of read at once; the open upper end shows as its own label.
        assertTrue(AppRun.waitFor(() -> text(again, R.id.condition_age).equals("20-不限")));
        assertEquals("杭州", text(again, R.id.condition_city));
        assertTrue(((RadioButton) again.findViewById(R.id.condition_rb3)).isChecked());
    }

    @Test
    public void userChoiceShowsItsFiltersOnlyWhenSwitchedOnAndSavesThem() {
        QJMainActivity main = AppRun.signIn();
        Activity choice = AppRun.banner(main, "nearby.ui.UserChoiceActivity");
        // The filter block starts hidden, and one tap on the switch shows it.
        assertEquals(View.GONE, choice.findViewById(R.id.user_choice_layout).getVisibility());
        AppRun.click(choice, R.id.user_choice_switch);
        assertEquals(View.VISIBLE, choice.findViewById(R.id.user_choice_layout).getVisibility());
        AppRun.click(choice, R.id.user_choice_sex_woman);
        AppRun.city(choice, R.id.user_choice_city_layout, "杭州");
        AppRun.click(choice, R.id.action_right_img_btn);
        assertTrue(AppRun.waitFor(choice::isFinishing));
        String saved = AppRun.post("/user/loadPreference");
        // Age is never touched on this screen, so both ends are expected as "*"; the woman button
        // saves gender as 0.
        assertTrue(saved, saved.contains("\"pKey\":\"p_gender\",\"pValue\":\"0\"") && saved.contains("\"pKey\":\"p_age\",\"pValue\":\"*-*\""));

        Activity again = AppRun.banner(main, "nearby.ui.UserChoiceActivity");
        assertTrue(AppRun.waitFor(() -> text(again, R.id.user_choice_city).equals("杭州")));
        assertTrue(((RadioButton) again.findViewById(R.id.user_choice_sex_woman)).isChecked());
    }
}
