/*
 * Shows the falling-blocks game's about screen from a fixed layout and has no other behaviour.
 */
package com.cyvelia.cooltictac.tetris;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvelia.cooltictac.R;

public class AboutActivity extends AppCompatActivity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.tetris_activity_about );
    }
}
