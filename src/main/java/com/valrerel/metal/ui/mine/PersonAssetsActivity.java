/*
 * Shows the personal assets screen. It sets the layout before the base onCreate and binds views,
 * and loads no data.
 */
package com.valrerel.metal.ui.mine;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;

/**
 * 个人资产页
 *
 */

public class PersonAssetsActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_assets);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
