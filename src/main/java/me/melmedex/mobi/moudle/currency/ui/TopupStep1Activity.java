/*
 * Collects a top-up amount on the first of two screens. The amount field is prefilled from the
 * launching intent's "money" extra, and the close button resets it to "0". The next button accepts
 * only a positive whole number and then opens the payment screen for a result. When that screen
 * reports RESULT_OK under request code 100, this screen passes RESULT_OK to its own caller and
 * closes, so both steps leave the stack together.
 */
package me.melmedex.mobi.moudle.currency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.utils.ToastUtil;

public class TopupStep1Activity extends QjActivity implements View.OnClickListener {

    @InjectView(R.id.topup_money)
    EditText topupMoney;
    @InjectView(R.id.topup_close_btn)
    ImageButton topupCloseBtn;
    @InjectView(R.id.topup_next_btn)
    Button topupNextBtn;

    String userid;
    String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_step1_layout);
        ButterKnife.inject(this);
        init();
    }

    @Override
    protected void initActionBar() {
        setActionTitle("充值");
        enableActionBackBtn();
    }

    private void init() {

        topupNextBtn.setOnClickListener(this);
        topupCloseBtn.setOnClickListener(this);

        topupMoney.setFocusable(true);

        String money = getIntent().getStringExtra("money");
        topupMoney.setText(money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topup_close_btn:
                topupMoney.setText("0");
                break;
            case R.id.topup_next_btn:
                money = topupMoney.getText().toString();
                Integer moneyVal;
                try {
                    // Overflow and decimals also land in the catch: "12.5" or "99999999999" both
                    // become 0 and trigger the prompt below.
                    moneyVal = Integer.parseInt(money);
                } catch (NumberFormatException e) {
                    // 空或非数字的输入按未输入金额处理
                    moneyVal = 0;
                }
                if (moneyVal <= 0) {
                    ToastUtil.showToast(this, "请输入一个金额");
                } else {
                    Intent intent = new Intent(this, TopupStep2Activity.class);
                    intent.putExtra("userid", userid);
                    // The raw text is forwarded rather than the parsed value, so "050" passes the
                    // check as 50 but arrives as "050".
                    intent.putExtra("money", money);

                    startActivityForResult(intent, 100);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request code must match the 100 used in startActivityForResult; any other outcome,
        // including a cancelled payment, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            this.finish();
        }
    }
}
