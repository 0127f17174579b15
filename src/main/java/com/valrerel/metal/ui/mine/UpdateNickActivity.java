/*
 * Opens the nickname change screen. It sets the layout before the base onCreate, binds the title
 * view and sets its text. It reads no input and sends no request.
 */
package com.valrerel.metal.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;

/**
 * 修改昵称 页面
 *
 */
public class UpdateNickActivity extends BaseActivity {
    @Bind(R.id.title_view)
    TextView titleView;

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_nick);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("修改昵称");
    }

}
