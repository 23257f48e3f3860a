/*
 * Shows the settings screen: onCreate sets the layout, puts a SettingsFragment built from
 * root_preferences into the settings container, and wires the exit icon to leave through normal
 * back handling. The fragment saves values through the preference library, which by default writes
 * to the default SharedPreferences.
 */
package com.cyvelia.cooltictac;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding the new one, so a
        // recreated activity does not stack two copies.
        ft.replace(R.id.settings, new SettingsFragment());
        ft.commit();

        //-------------------------------------------//
        //        ACTIONS ON EXIT BUTTON             //
        //-------------------------------------------//
        ImageView x_imgButton = findViewById(R.id.tic_exit);
        x_imgButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                ImageView x_icon = SettingsActivity.this.findViewById(R.id.tic_exit);
                // Fades the icon from 20% to full opacity over 300 ms as touch feedback.
                Animation anim = new AlphaAnimation(0.2F, 1.0F);
                anim.setDuration(300L);
                x_icon.startAnimation(anim);

                // Leaving goes through the activity's normal back handling; the fade transition is
                // applied right after it.
                SettingsActivity.this.onBackPressed();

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

    /**
     * Static so the framework can recreate the fragment without an enclosing activity instance.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
    }
}
