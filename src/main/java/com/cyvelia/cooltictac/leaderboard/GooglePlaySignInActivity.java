/*
 * Shows the Google Play Games sign-in screen for a leaderboard action described by the launching
 * Intent's extras. onCreate reads action_code, lb_id and score, wires the exit and sign-in
 * buttons, and starts a silent sign-in whose result goes to SignInResultListener. onStart then
 * closes the screen if no action code was passed. A tap on sign-in runs startSignIn, and
 * onActivityResult hands the resulting account to the GooglePlayGamesManager or shows an error
 * dialog. Sign-out goes through the same manager's client.
 */
package com.cyvelia.cooltictac.leaderboard;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.leaderboard.signin.GooglePlayGamesManager;
import app.leaderboard.signin.SignInResultListener;
import app.leaderboard.signin.SignOutListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.cyvelia.cooltictac.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public class GooglePlaySignInActivity extends AppCompatActivity {

    /**
     * Request code that lets onActivityResult recognise the interactive sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Created by whichever of onCreate or startSignIn runs first, so onActivityResult finds it
     * set.
     */
    public GooglePlayGamesManager gamesManager = null;

    public LinearLayout signInBar, signOutBar;
    public TextView nameView;
    /**
     * Defaults to -1 when the extra is absent, and onStart finishes the activity in that case.
     */
    public int actionCode = -1; // Code we were called with
    public int leaderboardId;
    public long score;

    // Triggered by clicking Sign In button
    public void startSignIn() {
        // The guard lets startSignIn work even if the manager has not been built yet.
        if (gamesManager == null) {
            gamesManager = new GooglePlayGamesManager(this, 101);
        }

        // The interactive flow uses the default games options unchanged, unlike the rebuilt
        // options used for silent sign-in in onCreate.
        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        Objects.requireNonNull(options, "null reference");
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, options);
        Intent intent = googleSignInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code are ignored after the superclass call.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when sign-in did not succeed, so the success and
                // failure paths split here.
                GoogleSignInAccount account =
                        googleSignInAccountTask.getResult(ApiException.class);
                gamesManager.onSignInSuccess(account);
            } catch (ApiException apiException) {
                String msg = apiException.getMessage();
                // A null or empty message is replaced with a generic string, so startsWith below
                // never sees null.
                if (msg == null || msg.isEmpty())
                    msg = getString(R.string.signin_other_error);
                // Messages starting with 12501 get a fixed no-login dialog; every other message is
                // shown as it is.
                if (msg.startsWith("12501")) {
                    new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                            .setTitle(R.string.alert_nologin_title)
                            .setMessage(R.string.alert_nologin_message)
                            .setNeutralButton(android.R.string.ok, null)
                            .show();
                } else
                    new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                            .setMessage(msg)
                            .setNeutralButton(android.R.string.ok, null)
                            .show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gps_signin);

        Intent launchIntent = getIntent();
        // Missing extras fall back to -1, 0 and 0; only the -1 action code is acted on, in
        // onStart.
        actionCode = launchIntent.getIntExtra("action_code", -1);
        leaderboardId = launchIntent.getIntExtra("lb_id", 0);
        score = launchIntent.getLongExtra("score", 0);

        ((ImageView) findViewById(R.id.tic_exit)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        SignInButton signInButton = findViewById(R.id.sign_in_button);
        signInBar = findViewById(R.id.sign_in_bar);
        signOutBar = findViewById(R.id.sign_out_bar);
        nameView = findViewById(R.id.name_view);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSignIn();
            }
        });

        // Built here so it exists before the silent sign-in result reaches SignInResultListener.
        if (gamesManager == null) {
            gamesManager = new GooglePlayGamesManager(this, 101);
        }
        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        Objects.requireNonNull(options, "null reference");
        // Copy the default options, adjusting their scopes
        HashSet<Scope> scopes = new HashSet<>(options.getScopes());
        boolean serverAuthCodeRequested = options.isServerAuthCodeRequested();
        boolean forceCodeForRefreshToken = options.isForceCodeForRefreshToken();
        boolean idTokenRequested = options.isIdTokenRequested();
        String serverClientId = options.getServerClientId();
        Account account = options.getAccount();
        String hostedDomain = options.s;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.z0(options.getExtensions());
        String logSessionId = options.getLogSessionId();
        // When GoogleSignInOptions.y is present, GoogleSignInOptions.x is dropped, so the two
        // never both reach the new options.
        if (scopes.contains(GoogleSignInOptions.y)) {
            Scope replacedScope = GoogleSignInOptions.x;
            if (scopes.contains(replacedScope)) {
                scopes.remove(replacedScope);
            }
        }
        // With an ID token requested and either no account or a non-empty scope set,
        // GoogleSignInOptions.w is added to the scopes.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.w);
        }
        // One constructor call takes the adjusted scope list together with the copied fields.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes), account,
                idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId,
                hostedDomain, extensions, logSessionId);
        // The completion listener is registered against this activity and receives the silent
        // sign-in outcome.
        GoogleSignIn.getClient(this, signInOptions)
                .silentSignIn().addOnCompleteListener(this, new SignInResultListener(this));
    }

    public void onSignOutButtonClicked(View v) {
        GooglePlayGamesManager manager = this.gamesManager;
        // Throws NullPointerException when no manager exists, which only happens if onCreate has
        // not run.
        Objects.requireNonNull(manager);
        Log.d("CTT_Debug", "signOut()");
        if (!manager.isSignedIn()) {
            Log.w("CTT_Debug", "signOut() called, but was not signed in!");
        } else {
            // The listener is registered against the manager's context cast to Activity, so that
            // context has to be an Activity or the cast throws.
            manager.signInClient.signOut().addOnCompleteListener((Activity) manager.context, new SignOutListener(manager));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreate, so actionCode already holds the extra here.
        if (actionCode == -1) // Nothing to do without an action code
            finish();
    }
}
