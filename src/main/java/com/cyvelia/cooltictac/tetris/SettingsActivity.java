package com.cyvelia.cooltictac.tetris;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import b.b.c.k;
import b.l.b.a0;
import b.l.b.i0;
import b.q.f;

import com.cyvelia.cooltictac.R;

/**
 * Places SettingsFragment in the tetris_settings container when the activity is created.
 */
public class SettingsActivity extends k
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.tetris_settings_activity );
        a0 fragmentManager = getSupportFragmentManager();
        i0 fragmentTransaction = new b.l.b.a_2(fragmentManager);
        fragmentTransaction.e( R.id.tetris_settings, new SettingsFragment() );
        fragmentTransaction.c();
        ImageView exit = (ImageView) findViewById( R.id.tic_exit );
        exit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                // The tic_exit icon behaves exactly like the system Back key.
                onBackPressed();
            }
        } );
    }

    /**
     * Fills its screen from R.xml.tetris_preferences for the given rootKey.
     */
    public static class SettingsFragment extends f
    {
        @Override
        public void D0( Bundle savedInstanceState , String rootKey )
        {
            F0( R.xml.tetris_preferences , rootKey );
        }
    }
}
