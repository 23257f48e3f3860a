/*
 * Shows the settings of the falling-blocks game. onCreate places a SettingsFragment, which builds
 * its screen from the tetris_preferences XML, into the tetris_settings container. An exit image
 * leaves the screen the same way the back key does.
 */
package com.cyvelia.cooltictac.tetris;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import com.cyvelia.cooltictac.R;

public class SettingsActivity extends AppCompatActivity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.tetris_settings_activity );
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is placed with replace and no back-stack entry, so back leaves the activity
        // at once instead of first removing the fragment.
        fragmentTransaction.replace( R.id.tetris_settings, new SettingsFragment() );
        fragmentTransaction.commit();
        ImageView exit = findViewById( R.id.tic_exit );
        exit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                onBackPressed();
            }
        } );
    }

    /**
     * Public and static so the framework can recreate the fragment on its own; rootKey is passed
     * through so a nested preference screen can be shown.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
    {
        @Override
        public void onCreatePreferences( Bundle savedInstanceState , String rootKey )
        {
            setPreferencesFromResource( R.xml.tetris_preferences , rootKey );
        }
    }
}
