/*
 * Rewrites the Google Mobile Ads request configuration, starts initialization through the object
 * returned by tt.a(), then shows a timed logo sequence and opens MainMenuActivity. The
 * configuration swap and the initialization setup each run under that object's b lock, so both
 * read and write f consistently, and only one caller gets past the d check into the setup steps.
 * onStart posts four delayed steps on the thread that runs it. onStop cancels only the step that
 * opens the menu. The menu opens 3.5 seconds after each onStart unless the activity is finishing
 * or was stopped first.
 */
package com.cyvelia.cooltictac;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import c.c.b.a.i.a.dr;
import c.c.b.a.i.a.fv;
import c.c.b.a.i.a.i50;
import c.c.b.a.i.a.if0;
import c.c.b.a.i.a.iu;
import c.c.b.a.i.a.m50;
import c.c.b.a.i.a.ns;
import c.c.b.a.i.a.qt;
import c.c.b.a.i.a.rt;
import c.c.b.a.i.a.st;
import c.c.b.a.i.a.tt;
import c.c.b.a.i.a.xu;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    public static final int NO_VALUE = 0;
    // Holds the pending opening of the menu, so that leaving the splash cancels it.
    private final Handler menuHandler = new Handler();

    // Splash Activity creation
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // rebuild the current ad request configuration, dropping invalid values
        RequestConfiguration currentConfiguration = tt.a().f;
        List<String> testDeviceIds = new ArrayList<>();
        // Each tag keeps only -1, 0 or 1; any other value, say 2, is logged and replaced by -1,
        // which the startup step below skips sending when both tags hold it.
        int childDirectedTreatment = currentConfiguration.getTagForChildDirectedTreatment();
        if (childDirectedTreatment != -1 && childDirectedTreatment != 0 && childDirectedTreatment != 1) {
            c.c.b.a.d.q.e.D3("Invalid value passed to setTagForChildDirectedTreatment: " + childDirectedTreatment);
            childDirectedTreatment = -1;
        }
        int underAgeOfConsent = currentConfiguration.getTagForUnderAgeOfConsent();
        if (underAgeOfConsent != -1 && underAgeOfConsent != 0 && underAgeOfConsent != 1) {
            c.c.b.a.d.q.e.D3("Invalid value passed to setTagForUnderAgeOfConsent: " + underAgeOfConsent);
            underAgeOfConsent = -1;
        }
        // A null or empty rating becomes null; a non-empty rating outside G, PG, T and MA, for
        // example "R", is logged and also becomes null.
        String maxAdContentRating = currentConfiguration.getMaxAdContentRating();
        if (maxAdContentRating != null && !"".equals(maxAdContentRating)) {
            if (!"G".equals(maxAdContentRating) && !"PG".equals(maxAdContentRating)
                    && !"T".equals(maxAdContentRating) && !"MA".equals(maxAdContentRating)) {
                c.c.b.a.d.q.e.D3("Invalid value passed to setMaxAdContentRating: " + maxAdContentRating);
                maxAdContentRating = null;
            }
        } else {
            maxAdContentRating = null;
        }
        // The ids are copied into testDeviceIds, so the new configuration receives a fresh list
        // rather than the one returned by the old configuration; a null list leaves it empty.
        List<String> currentTestDeviceIds = currentConfiguration.getTestDeviceIds();
        testDeviceIds.clear();
        if (currentTestDeviceIds != null) {
            testDeviceIds.addAll(currentTestDeviceIds);
        }
        RequestConfiguration newConfiguration = new RequestConfiguration(childDirectedTreatment, underAgeOfConsent, maxAdContentRating, testDeviceIds);

        // apply the configuration, pushing it to the ads client when the tags changed
        tt configurationManager = tt.a();
        Preconditions.checkArgument(true, "Null passed to setRequestConfiguration.");
        // f is swapped under the b lock, the same lock the initialization block below holds while
        // it reads f.
        synchronized (configurationManager.b) {
            RequestConfiguration oldConfiguration = configurationManager.f;
            configurationManager.f = newConfiguration;
            ns client = configurationManager.c_4;
            // Only changes to the two tags are pushed to the client. A change to the rating or the test
            // device ids alone is stored but not sent here, and nothing is sent while c_4 is null.
            if (client != null && (oldConfiguration.getTagForChildDirectedTreatment() != newConfiguration.getTagForChildDirectedTreatment()
                    || oldConfiguration.getTagForUnderAgeOfConsent() != newConfiguration.getTagForUnderAgeOfConsent())) {
                try {
                    // A RemoteException is only logged; f has already been replaced, so the stored
                    // configuration stays the new one even when this call fails.
                    client.Y3(new iu(newConfiguration));
                } catch (RemoteException e) {
                    c.c.b.a.d.q.e.s3("Unable to set request configuration parcel.", e);
                }
            }
        }

        // The listener itself does nothing. It is still added to a when setup starts or is already
        // underway, and it is handed to qt in the fallback path.
        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // nothing to do once initialization completes
            }
        };

        // initialize the ads SDK once, queueing the listener while it is in progress
        tt initializationManager = tt.a();
        // Three branches: while d is set the listener is only queued, once e_2 is set c() is
        // called instead, and otherwise this call sets d and runs the setup.
        synchronized (initializationManager.b) {
            if (initializationManager.d) {
                tt.a().a.add(initializationListener);
            } else if (initializationManager.e_2) {
                initializationManager.c();
            } else {
                // d is set before any remote call, so even if the setup below throws, later calls
                // take the first branch and only queue their listener.
                initializationManager.d = true;
                tt.a().a.add(initializationListener);
                try {
                    // i50.b is created on first use and reused on later passes.
                    if (i50.b == null) {
                        i50.b = new i50();
                    }
                    i50.b.a(this, null);
                    initializationManager.d(this);
                    initializationManager.c_4.n3(new st(initializationManager));
                    initializationManager.c_4.R3(new m50());
                    initializationManager.c_4.b();
                    initializationManager.c_4.q2(null, ObjectWrapper.wrap(null));
                    RequestConfiguration configuration = initializationManager.f;
                    // When both tags are -1, nothing is sent at startup.
                    if (configuration.getTagForChildDirectedTreatment() != -1 || configuration.getTagForUnderAgeOfConsent() != -1) {
                        try {
                            initializationManager.c_4.Y3(new iu(configuration));
                        } catch (RemoteException e) {
                            c.c.b.a.d.q.e.s3("Unable to set request configuration parcel.", e);
                        }
                    }
                    fv.a(this);
                    xu<Boolean> flag = fv.i3;
                    // The fallback runs only when the flag reads false and b() returns a string
                    // that does not end in "0". It stores an rt in g and posts a qt carrying the
                    // listener through if0.b.
                    if (!dr.d.c.a(flag).booleanValue() && !initializationManager.b().endsWith("0")) {
                        c.c.b.a.d.q.e.k3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        initializationManager.g = new rt(initializationManager);
                        if0.b.post(new qt(initializationManager, initializationListener));
                    }
                } catch (RemoteException e) {
                    // A RemoteException at any setup step is logged and skips every step after it.
                    c.c.b.a.d.q.e.J3("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        final LottieAnimationView logo = findViewById(R.id.anim_kpLogo);

        // Timeline from each onStart: at 300 ms kpLogo fades from 0.1 to full alpha over 800 ms
        // and ends at 1100 ms. At 1200 ms kpLogoGlow fades in over 500 ms. At 1700 ms the glow
        // fades out over 500 ms while the Lottie view appears and plays. At 3500 ms the menu
        // opens.
        int logoFadeInDelay = 300;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator collapseAnimation = ObjectAnimator.ofFloat(findViewById(R.id.kpLogo), View.ALPHA,.1f, 1f);
                collapseAnimation.setDuration(800);
                collapseAnimation.start();
            }
        }, logoFadeInDelay);

        final int waitToLogoHide = 1200;
        final int animLogoHideDuration = 500;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator collapseAnimation = ObjectAnimator.ofFloat(findViewById(R.id.kpLogoGlow), View.ALPHA,0f, 1f);
                collapseAnimation.setDuration(animLogoHideDuration);
                collapseAnimation.start();
            }
        }, waitToLogoHide);

        // hide the glowing logo, and show the lottie animation
        final int animLottieLogoDuration = waitToLogoHide + animLogoHideDuration;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator collapseAnimation = ObjectAnimator.ofFloat(findViewById(R.id.kpLogoGlow), View.ALPHA,1f, 0f);
                collapseAnimation.setDuration(animLogoHideDuration);
                collapseAnimation.start();
                logo.setVisibility(View.VISIBLE);
                logo.playAnimation();
            }
        }, animLottieLogoDuration);


        // start the next activity
        final Activity activity = this;
        final int startGameDuration = 3500;
        // Only this step goes through menuHandler, so onStop can cancel the menu launch. The three
        // animation steps use their own Handlers and are not touched by onStop.
        menuHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If activity is already been finished we do nothing about it
                if (!activity.isFinishing()) {
                    Intent nextActivityIntent = new Intent(activity, MainMenuActivity.class);
                    activity.startActivity(nextActivityIntent);

                    // Called right after startActivity so the fade animations replace the default
                    // transition for this switch.
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // Finishing removes the splash from the back stack, so Back from the menu does
                    // not return to it.
                    activity.finish();
                }
            }
        }, startGameDuration);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart posts the timeline again when the splash comes back.
        menuHandler.removeCallbacksAndMessages(null);
    }
}
