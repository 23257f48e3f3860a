package com.cyvelia.cooltictac;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import b.b.c.k;
import b.l.b.a0;
import b.l.b.i0;
import b.q.f;

public class SettingsActivity extends k {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        a0 fragmentManager = getSupportFragmentManager();
        i0 ft = new b.l.b.a_2(fragmentManager);
        ft.e(R.id.settings, new SettingsFragment());
        ft.c();

        //-------------------------------------------//
        //        ACTIONS ON EXIT BUTTON             //
        //-------------------------------------------//
        ImageView x_imgButton = (ImageView) findViewById(R.id.tic_exit);
        x_imgButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                ImageView x_icon = (ImageView) SettingsActivity.this.findViewById(R.id.tic_exit);
                // Fades the exit icon from 20% to full opacity over 300 ms as tap feedback.
                Animation anim = new AlphaAnimation(0.2F, 1.0F);
                anim.setDuration(300L);
                x_icon.startAnimation(anim);

                // Leaves through the normal back handling rather than a direct finish.
                SettingsActivity.this.onBackPressed();

                // Called right after the back press so the closing transition uses the fade
                // animations.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static class SettingsFragment extends f {
        @Override
        public void D0(Bundle savedInstanceState, String rootKey) {
            // rootKey is passed through unchanged together with root_preferences.
            F0(R.xml.root_preferences, rootKey);
        }
    }
}
