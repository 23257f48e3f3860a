// Stand-in for Google Play services (com.google.android.gms.common.SignInButton): sign-in is a service that is not rebuilt here.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The Google sign-in button: a plain button whose word comes from its layout. */
public class SignInButton extends Button {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
