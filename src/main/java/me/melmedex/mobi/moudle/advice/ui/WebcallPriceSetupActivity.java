/*
 * Lets the user edit a price passed in through the price extra and returns the edited text to the
 * caller. onCreate sets the layout, binds the views and runs init, which fills the input and
 * registers this activity as the button's listener. Pressing the button puts the input text into a
 * price extra, sets RESULT_OK and finishes.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

public class WebcallPriceSetupActivity extends QjActivity implements View.OnClickListener {
    @InjectView(R.id.price_edit)
    EditText priceEdit;
    @InjectView(R.id.price_setup_btn)
    Button priceSetupBtn;

    String price;

    @Override
    protected void initActionBar() {
        setActionTitle("设置价格");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcall_price_setup_layout);

        // Binding needs the content view set above, since the views are looked up in it.
        ButterKnife.inject(this);

        init();
    }

    private void init() {
        price = getIntent().getStringExtra("price");
        // A missing extra leaves price null, and String.valueOf turns it into the text null in the
        // input.
        priceEdit.setText(String.valueOf(price));

        priceSetupBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //设置价格并返回
        price = priceEdit.getText().toString();
        Intent data = new Intent();
        data.putExtra("price", price);
        // The price goes back as the raw input text with no checks, so an empty input returns an
        // empty string.
        setResult(Activity.RESULT_OK, data);

        finish();
    }
}
