/*
 * Shows the four scores of a gas station comment as star ratings and closes with an animation when
 * back is tapped.
 */
package com.mellavan.ddaddgas.ui;

import android.os.Bundle;
import android.widget.RatingBar;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.GasStationComments;

public class CommentScoresActivity extends BaseActivity {
    GasStationComments gs;
    RatingBar rb1;
    RatingBar rb2;
    RatingBar rb3;
    RatingBar rb4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scores);
        // The caller must put a GasStationComments under "bean". Without it, gs is null and the
        // first setRating call throws NullPointerException.
        gs = (GasStationComments) this.getIntent().getSerializableExtra("bean");
        rb1 = (RatingBar)this.findViewById(R.id.attitudeBar);
        rb2 = (RatingBar)this.findViewById(R.id.apprearenceBar);
        rb3 = (RatingBar)this.findViewById(R.id.cooperateBar);
        rb4 = (RatingBar)this.findViewById(R.id.gasAmountBar);
        rb1.setRating(gs.getService());

        rb2.setRating(gs.getAppearance());

        rb3.setRating(gs.getOilQuality());

        rb4.setRating(gs.getOilQuantity());
        //设置返回按钮的点击事件
        click(R.id.back, new BasicAnimUtil.AnimParams(80L) {
            @Override
            public void onAnimationEnd() {
                finishAnim(R.anim.fade_in, R.anim.push_right_out);
            }
        });
    }
}
