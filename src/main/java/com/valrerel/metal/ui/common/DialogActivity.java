/*
 * Shows a pop-up advertisement passed in as a serialized HomePopAds extra: invoke packs it into
 * the launch intent, onCreate reads it back and loads its image with Picasso into the bound image
 * view, and the click handlers either follow the ad's jump link or just close, finishing the
 * activity either way.
 */
package com.valrerel.metal.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.entity.HomePopAds;
import com.valrerel.metal.utils.JumpUrlUtil;
import com.valrerel.metal.widgets.RoundedTransformation;

public class DialogActivity extends BaseActivity {

    @Bind(R.id.image_view)
    ImageView imageView;
    private HomePopAds homePopAds;

    public static void invoke(Context mContext, HomePopAds homePopAds) {
        Intent intent = new Intent(mContext, DialogActivity.class);
        intent.putExtra("homePopAds", homePopAds);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dialog);
        super.onCreate(savedInstanceState);
        // Must run before the Picasso loads below, since it fills imageView, which they draw into.
        ButterKnife.bind(this);
        // Read back under the same key that invoke wrote.
        homePopAds = (HomePopAds) getIntent().getSerializableExtra("homePopAds");
        Picasso.with(mContext).load(homePopAds.getImgurl()).into(imageView);
        Picasso.with(mContext).load(homePopAds.getImgurl()).transform(new RoundedTransformation(20,0)).into(imageView);
    }

    @OnClick(R.id.image_view)
    void imageClick(){
        JumpUrlUtil.jumpUrl(this,homePopAds.getJumpurl());
        finish();
    }
    @OnClick(R.id.close)
    void close(){
        finish();
    }

}
