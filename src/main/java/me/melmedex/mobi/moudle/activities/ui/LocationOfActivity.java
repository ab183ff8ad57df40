/*
 * Builds its layout in code and runs in one of two modes, chosen by whether the "latitude" extra
 * is present. onCreate fills lat and lon in both modes but creates addressEt only in edit mode.
 * initActionBar tests the same extra and adds the confirm button only in edit mode. The button's
 * click reads addressEt, lat and lon, and it can only fire after onCreate has set them, so the
 * button and addressEt always exist together.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.utils.SharePrefenceUitl;

/**
 * Location screen. With "addresssb", "latitude" and "longitude" extras it shows that place;
 * without them it offers the last located address for editing and returns "cityName", "lat" and
 * "lon".
 */
public class LocationOfActivity extends QjActivity {

    private EditText addressEt;
    private String lat, lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels. At density 2.0 the padding is 32 px, and the cast drops any
        // fraction.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("latitude")) {
            lat = b.getString("latitude");
            lon = b.getString("longitude");
            TextView tv = new TextView(this);
            tv.setText(b.getString("addresssb"));
            layout.addView(tv);
        } else {
            SharePrefenceUitl pref = SharePrefenceUitl.getInstance(this);
            // Preference values may be missing or not strings. str turns null into an empty string
            // and anything else into its text, so lat and lon are never null in this branch.
            lat = str(pref.get("LATITUDE"));
            lon = str(pref.get("LONGITUDE"));
            addressEt = new EditText(this);
            addressEt.setText(str(pref.get("CITYLOCATION")));
            layout.addView(addressEt);
        }
        TextView coords = new TextView(this);
        // In view mode, an absent "longitude" extra makes this read "null", because getString
        // returns null for a missing key.
        coords.setText(lat + ", " + lon);
        layout.addView(coords);
        setContentView(layout);
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    @Override
    protected void initActionBar() {
        setActionTitle("位置");
        enableActionBackBtn();
        if (!getIntent().hasExtra("latitude")) {
            setActionRightBtn("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("cityName", addressEt.getText().toString());
                    data.putExtra("lat", lat);
                    data.putExtra("lon", lon);
                    // Returns the edited text together with the coordinates taken from
                    // preferences. Editing the address does not change lat or lon.
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }
}
