/*
 * Static helpers for theme attribute lookups, styled-array reads, drawable state updates, small
 * math and color utilities, animations, ad loading, high-score storage, Play Games leaderboards
 * and a check of a component dependency graph. resolveThemeAttribute is the single lookup behind
 * requireThemeAttribute, getThemeIntOrDefault, getThemeBoolean and getViewThemeAttribute. The
 * three TypedArray readers share one order: they try a resource reference through
 * AppCompatResources before the array's own value. Both leaderboard methods fall back to
 * GooglePlaySignInActivity and tag the intent with action_code 1 for showing and 2 for submitting.
 * The class has no fields, so calls share no state beyond what callers pass in.
 */
package app.ui.material;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.preference.PreferenceManager;

import c.c.b.b.w.g;
import c.c.d.k.s;
import c.c.d.k.t;
import c.c.d.k.u;
import c.c.d.k.v;
import app.tictac.dialogs.NoOpAdListener;
import app.tictac.dialogs.AnimatedTextUpdater;
import app.tictac.dialogs.SafeTextSetter;

import app.leaderboard.signin.GooglePlayGamesManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.cyvelia.cooltictac.R;
import com.cyvelia.cooltictac.leaderboard.GooglePlaySignInActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.KotlinVersion;

public final class UiHelpers {
    /**
     * Returns the data field of the resolved value, which for a color attribute is the ARGB int.
     * When the theme lacks the attribute, it throws IllegalArgumentException with a message naming
     * attrName and the attribute's resource name.
     */
    public static int requireThemeAttribute(@NonNull Context context, @AttrRes int attr, @NonNull String attrName) {
        TypedValue typedValue = resolveThemeAttribute(context, attr);
        if (typedValue != null) {
            return typedValue.data;
        } else {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", attrName, context.getResources().getResourceName(attr)));
        }
    }

    /**
     * Uses the same lookup as requireThemeAttribute, but a missing attribute returns fallback
     * instead of throwing.
     */
    public static int getThemeIntOrDefault(Context context, @AttrRes int attr, int fallback) {
        TypedValue typedValue = resolveThemeAttribute(context, attr);
        if (typedValue != null) {
            return typedValue.data;
        } else {
            return fallback;
        }
    }

    /**
     * Uses the view's canonical class name as the name in the error. For an anonymous or local
     * class getCanonicalName returns null, and the message then reads null.
     */
    public static int getViewThemeAttribute(@NonNull View view, @AttrRes int attr) {
        return requireThemeAttribute(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /**
     * Only a background of type g is touched; any other background, or none, leaves the view
     * unchanged. Field o of its state l is written, and w() called, only when the value differs,
     * so repeating the same interpolation makes no call to w().
     */
    public static void setDrawableInterpolation(@NonNull View view, final float interpolation) {
        Drawable viewBackground = view.getBackground();
        if (viewBackground instanceof g) {
            g materialShapeDrawable = (g) viewBackground;
            g.b_2 drawableState = materialShapeDrawable.l;
            if (drawableState.o != interpolation) {
                drawableState.o = interpolation;
                materialShapeDrawable.w();
            }
        }
    }

    /**
     * Fraction is not clamped: lerp(10, 20, 0.25) gives 7.5 + 5 = 12.5, and a fraction of 1.5
     * gives -5 + 30 = 25, past the end value.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return ((1f - fraction) * startValue) + (fraction * endValue);
    }

    /**
     * Computes the Euclidean distance through Math.hypot; for (0, 0) and (3, 4) the differences
     * are 3 and 4 and the result is 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        return (float) Math.hypot(x, y);
    }

    /**
     * Six integer codes map to modes; every other code returns defaultMode unchanged, which may
     * itself be null.
     */
    public static PorterDuff.Mode getPorterDuffMode(int tintMode, PorterDuff.Mode defaultMode) {
        switch (tintMode) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /**
     * The overlay's own alpha is scaled by overlayAlpha and rounded before compositing onto the
     * background, so alpha 200 at 0.5 becomes 100. An overlayAlpha above 1 can push the alpha past
     * 255 (200 at 1.5 gives 300), and ColorUtils.setAlphaComponent then throws
     * IllegalArgumentException.
     */
    public static int compositeColors(int backgroundColor, int overlayColor, float overlayAlpha) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)), backgroundColor);
    }

    /**
     * Submits score to the leaderboard whose id text is the string resource leaderboardId. When
     * the last signed-in account lacks the default games scopes, it hands off to
     * GooglePlaySignInActivity instead.
     */
    public static void submitLeaderboardScore(Context context, final int leaderboardId, long score) {
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        Objects.requireNonNull(defaultOptions, "null reference");
        // Scopes are copied into a new set, so the removals and additions below leave the default
        // options untouched.
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.getScopes());
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.z0(defaultOptions.getExtensions());
        if (scopes.contains(GoogleSignInOptions.y)) {
            Scope conflictingScope = GoogleSignInOptions.x;
            if (scopes.contains(conflictingScope)) {
                scopes.remove(conflictingScope);
            }
        }
        // Scope w is added when an id token is requested and either there is no account or at least one
        // scope remains.
        if (defaultOptions.isIdTokenRequested() && (defaultOptions.getAccount() == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.w);
        }
        // The rebuilt options take the adjusted scope set and keep the default account, token
        // flags, server client id and extensions.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaultOptions.getAccount(),
                defaultOptions.isIdTokenRequested(), defaultOptions.isServerAuthCodeRequested(),
                defaultOptions.isForceCodeForRefreshToken(), defaultOptions.getServerClientId(), defaultOptions.s,
                extensions, defaultOptions.getLogSessionId());
        GoogleSignIn.getClient(context, signInOptions);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // The stored account is checked against the default option scopes. If the check fails,
        // the user is sent to the sign-in screen.
        if (GoogleSignIn.hasPermissions(account, defaultOptions.getScopes().toArray(new Scope[defaultOptions.getScopes().size()]))) {
            // The account is read and checked a second time; the toast runs only when this second
            // check fails after the first one passed.
            account = GoogleSignIn.getLastSignedInAccount(context);
            if (GoogleSignIn.hasPermissions(account, defaultOptions.getScopes().toArray(new Scope[defaultOptions.getScopes().size()]))) {
                LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(context, account);
                // getString resolves leaderboardId to the text sent to submitScore, so it must be
                // a string resource id or getString throws Resources.NotFoundException.
                leaderboardsClient.submitScore(context.getResources().getString(leaderboardId), score);
            } else {
                Toast.makeText(context, "Not connected to Google Play Game Services.", Toast.LENGTH_LONG).show();
            }
        } else {
            Intent intent = new Intent(context, GooglePlaySignInActivity.class);
            // action_code 2 marks this intent as a score submission, and lb_id and score carry the
            // request; showLeaderboard sends action_code 1 with no score.
            intent.putExtra("action_code", 2);
            intent.putExtra("lb_id", leaderboardId);
            intent.putExtra("score", score);
            context.startActivity(intent);
        }
    }

    /**
     * Keeps the larger of the stored and new value under prefKey, treating a missing key as 0.
     * Stored 5 with new 3 returns 5 and writes nothing; new 7 writes and returns 7; a tie rewrites
     * the same value. A negative newValue with nothing stored returns 0 and writes nothing.
     */
    public static int storeMaxInt(Context context, String prefKey, int newValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int currentValue = prefs.getInt(prefKey, 0);
        if (newValue >= currentValue) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(prefKey, newValue);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the returned value is already visible to later reads.
            editor.apply();
            return newValue;
        } else {
            return currentValue;
        }
    }

    /**
     * Returns the Kotlin standard library version as major.minor.patch. Returns null when loading
     * KotlinVersion fails with NoClassDefFoundError because the library classes are absent at
     * runtime.
     */
    public static String getKotlinVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    /**
     * The threshold is inclusive: a fontScale of exactly 1.3 counts as large.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * The threshold is inclusive at 2.0, and any scale that passes here also passes
     * isLargeFontScale.
     */
    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }

    /**
     * The measure is heightPixels divided by density. Example: 1920 px at density 3 gives 640
     * and returns 60; 450 px at density 1.5 gives 300 and returns 37. Boundaries are inclusive
     * upward: exactly 400 gives 37 and exactly 720 gives 60.
     */
    public static int getAdHeightForScreen(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float screenHeightPixels = context.getResources().getDisplayMetrics().heightPixels;
        float screenHeightDp = screenHeightPixels / density;
        if (screenHeightDp <= 400f) {
            return 37;
        } else if (screenHeightDp > 400 && screenHeightDp <= 720) {
            return 60;
        } else if (screenHeightDp > 720) {
            return 140;
        } else {
            // Reached only when the height in dp is NaN, as with zero height pixels over a zero
            // density. Every other value, including infinities from a zero density, meets one of
            // the comparisons above.
            return 30;
        }
    }

    /**
     * The request is built from an empty builder, so it carries no extra options. The listener is
     * attached after adView.loadAd receives the request.
     */
    public static void loadBannerAd(AdView adView) {
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
        adView.setAdListener(new NoOpAdListener());
    }

    /**
     * When already signed in, the manager shows the leaderboard directly. Otherwise
     * GooglePlaySignInActivity gets action_code 1 and lb_id, with no score extra.
     */
    public static void showLeaderboard(Context context, final int leaderboardResId) {
        GooglePlayGamesManager gamesManager = new GooglePlayGamesManager(context, 102);
        if (gamesManager.isSignedIn()) {
            gamesManager.showLeaderboard(leaderboardResId);
        } else {
            Intent intent = new Intent(context, GooglePlaySignInActivity.class);
            intent.putExtra("action_code", 1);
            intent.putExtra("lb_id", leaderboardResId);
            context.startActivity(intent);
        }
    }

    /**
     * Throws IllegalArgumentException with no message, so a failure carries only its stack trace.
     */
    public static void requireTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Passing true follows references to the final value, so an attribute pointing to another
     * attribute or to a resource yields the target's data. A fresh TypedValue is made for each
     * call, and null means the theme does not define the attribute.
     */
    @Nullable
    public static TypedValue resolveThemeAttribute(@NonNull Context context, @AttrRes int attribute) {
        TypedValue tv = new TypedValue();
        boolean resolved = context.getTheme().resolveAttribute(attribute, tv, true);
        return resolved ? tv : null;
    }

    /**
     * Reads only a resolved value of type 18; any other type, or a missing attribute, returns
     * fallback. Nonzero data gives true and zero gives false.
     */
    public static boolean getThemeBoolean(@NonNull Context context, @AttrRes int attributeResId, boolean fallback) {
        TypedValue typedValue = resolveThemeAttribute(context, attributeResId);
        boolean value = fallback;

        if (typedValue != null && typedValue.type == 18) {
            if (typedValue.data != 0) {
                value = true;
            } else {
                value = false;
            }
        }
        return value;
    }

    /**
     * A resource reference is loaded through AppCompatResources first. getResourceId returns 0 when the
     * value is not a reference, such as an inline color. That case, a missing value, or a null
     * load all fall back to the TypedArray's own getColorStateList.
     */
    public static ColorStateList getColorStateListFromArray(@NonNull Context context, @NonNull TypedArray attributes, @StyleableRes int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Same order as getColorStateListFromArray, reading through the wrapped TypedArray and falling
     * back to getColorStateList(index).
     */
    public static ColorStateList getColorStateListFromTint(@NonNull Context context, @NonNull TintTypedArray attributes, @StyleableRes int index) {
        if (attributes.getWrappedTypeArray().hasValue(index)) {
            int resourceId = attributes.getWrappedTypeArray().getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Follows the same order as getColorStateListFromArray, for drawables: a referenced drawable
     * through AppCompatResources first, then the array's own getDrawable.
     */
    public static Drawable getDrawableFromArray(@NonNull Context context, @NonNull TypedArray attributes, @StyleableRes int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getDrawable(index);
    }

    /**
     * Acts only when state field b of the drawable is non-null and its flag a is true; otherwise
     * nothing changes.
     */
    public static void setParentElevation(@NonNull View view, g materialShapeDrawable) {
        boolean parentAbsoluteElevationEnabled = false;
        c.c.b.b.o.a_2 elevationOverlay = materialShapeDrawable.l.b;
        if (elevationOverlay != null && elevationOverlay.a) {
            parentAbsoluteElevationEnabled = true;
        }

        if (parentAbsoluteElevationEnabled) {
            float parentAbsoluteElevation = 0.0F;
            // Sums getElevation of every ancestor View, stopping at the first parent that is not a
            // View, null included. The view's own elevation is not counted, so parents at 2 and 4
            // give 6.
            for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
                parentAbsoluteElevation += ((View) viewParent).getElevation();
            }

            // Writes n, and calls w(), only when the sum changed, so repeated calls on an
            // unchanged hierarchy make no call to w().
            if (materialShapeDrawable.l.n != parentAbsoluteElevation) {
                materialShapeDrawable.l.n = parentAbsoluteElevation;
                materialShapeDrawable.w();
            }
        }
    }

    /**
     * Each animator ends at startDelay plus duration. Delays 100 and 0 with durations 200 and 250
     * give ends of 300 and 250, so the longest is 300. A 0-to-0 ValueAnimator of that length is
     * then inserted at index 0 before playTogether.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> animators) {
        int count = animators.size();
        long maxEndDelay = 0L;
        for (int i = 0; i < count; i++) {
            Animator animator = animators.get(i);
            long startDelay = animator.getStartDelay();
            long endDelay = startDelay + animator.getDuration();
            maxEndDelay = Math.max(maxEndDelay, endDelay);
        }
        Animator remainingDelayAnimator = ValueAnimator.ofInt(new int[]{0, 0});
        remainingDelayAnimator.setDuration(maxEndDelay);
        // This inserts into the caller's list, so the list gains one element per call and must be
        // modifiable; an unmodifiable list throws UnsupportedOperationException. An empty list
        // yields a single animator of duration 0.
        animators.add(0, remainingDelayAnimator);
        animatorSet.playTogether(animators);
    }

    /**
     * @param context the context used to load the animation
     * @param view the view to start the animation on
     */
    public static void startZoomPopAnimation(@NonNull Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_pop);
        view.startAnimation(animation);
    }

    /**
     * Returns null when tint or defaultMode is null. Otherwise it uses the tint color for the
     * drawable's current state, or 0 when no entry matches, with defaultMode as the filter mode.
     */
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tint, PorterDuff.Mode defaultMode) {
        if (tint != null && defaultMode != null) {
            int color = tint.getColorForState(drawable.getState(), 0);
            return new PorterDuffColorFilter(color, defaultMode);
        } else {
            return null;
        }
    }

    /**
     * The animator runs from from to to over duration milliseconds and starts at once; each frame
     * goes to an AnimatedTextUpdater built from view and extra.
     */
    public static void animateCounter(int from, int to, TextView view, String extra, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        AnimatedTextUpdater updater = new AnimatedTextUpdater(view, extra);
        animator.addUpdateListener(updater);
        animator.start();
    }

    public static void animateSlideUpText(Context context, TextView view, String text) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        view.startAnimation(animation);

        // The text is set 700 ms after the animation starts. new Handler() binds to the calling
        // thread's Looper, so the call must run on a thread that has one, such as the main thread,
        // or the constructor throws.
        new Handler().postDelayed(new SafeTextSetter(view, text), 700);
    }

    @NonNull
    public static c.c.d.k.m<?> buildComponent(@NonNull String libName, @NonNull String classifier) {
        c.c.d.r.c_2 libNameVersionComponent = new c.c.d.r.c_2(libName, classifier);
        c.c.d.k.m.b_2 builder = c.c.d.k.m.a(c.c.d.r.f.class);
        // Wraps libName and classifier in a c_2 held by an a_2, sets builder.d to 1 and builds for
        // class f. Unlike createContextComponent, it declares no dependency.
        builder.d = 1;
        builder.c(new c.c.d.k.a_2(libNameVersionComponent));
        return builder.b();
    }

    /**
     * Like buildComponent, but declares a dependency on Context through u and takes the value from
     * versionExtractor.
     */
    @NonNull
    public static c.c.d.k.m<?> createContextComponent(@NonNull String libName, @NonNull c.c.d.r.g<Context> versionExtractor) {
        c.c.d.k.m.b_2 builder = c.c.d.k.m.a(c.c.d.r.f.class);
        builder.d = 1;
        builder.a(new u(Context.class, 1, 0));
        builder.c(new c.c.d.r.b_2(libName, versionExtractor));
        return builder.b();
    }

    /**
     * Links every component to the components it depends on and throws when
     * these dependencies form a cycle.
     */
    public static void checkDependencyGraph(@NonNull List<c.c.d.k.m<?>> graph) {
        // Maps each key, built from a provided interface and a flag taken from component.b(), to
        // the nodes that provide it. Each component gets one s node, shared across all of its
        // interfaces.
        Map<t, Set<s>> nodeGraph = new HashMap<t, Set<s>>(graph.size());
        Iterator componentIterator = graph.iterator();

        while (componentIterator.hasNext()) {
            c.c.d.k.m<?> component = (c.c.d.k.m<?>) componentIterator.next();
            s node = new s(component);
            Iterator interfaceIterator = component.a.iterator();

            while (interfaceIterator.hasNext()) {
                Class<?> anInterface = (Class<?>) interfaceIterator.next();
                boolean isSet = !component.b();
                t key = new t(anInterface, isSet, null);
                if (!nodeGraph.containsKey(key)) {
                    nodeGraph.put(key, new HashSet<s>());
                }

                Set<s> keyProviders = nodeGraph.get(key);
                // A second provider for the same key throws unless key.b is true; with key.b
                // false, two components listing the same interface fail at the second one.
                if (!keyProviders.isEmpty() && !key.b) {
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", anInterface));
                }
                keyProviders.add(node);
            }
        }

        for (Set<s> nodes : nodeGraph.values()) {
            for (s node : nodes) {
                Iterator dependencyIterator = node.a.b.iterator();

                while (dependencyIterator.hasNext()) {
                    u dep = (u) dependencyIterator.next();
                    // Only dependencies with c_4 equal to 0 become edges. Each provider found is
                    // linked both ways, into node.b and back through provider.c. A dependency with
                    // no provider in the map is skipped here rather than reported.
                    if (dep.c_4 == 0) {
                        Set<s> providers = nodeGraph.get(new t(dep.a, dep.a(), null));
                        if (providers != null) {
                            for (s provider : providers) {
                                node.b.add(provider);
                                provider.c.add(node);
                            }
                        }
                    }
                }
            }
        }

        Set<s> allNodes = new HashSet<>();
        for (Set<s> nodes : nodeGraph.values()) {
            allNodes.addAll(nodes);
        }

        // Nodes for which a() already holds seed the drain. a() is checked again below after each
        // removal from a node's c set.
        Set<s> readyNodes = new HashSet<>();
        for (s node : allNodes) {
            if (node.a()) {
                readyNodes.add(node);
            }
        }

        int visitedAcyclicCount = 0;

        // Each node is taken once and counted. Removing it from the c set of each node in its b
        // set can make those nodes ready, and a node that never satisfies a() is never counted.
        while (!readyNodes.isEmpty()) {
            s node = readyNodes.iterator().next();
            readyNodes.remove(node);
            visitedAcyclicCount++;

            for (s depNode : node.b) {
                depNode.c.remove(node);
                if (depNode.a()) {
                    readyNodes.add(depNode);
                }
            }
        }

        // A count below graph.size() means some nodes were never drained. Those failing a() with a
        // non-empty b set are gathered as the cycle and thrown inside v.
        if (visitedAcyclicCount != graph.size()) {
            List<c.c.d.k.m<?>> cycle = new ArrayList<>();

            for (s node : allNodes) {
                if (!node.a() && !node.b.isEmpty()) {
                    cycle.add(node.a);
                }
            }

            throw new v(cycle);
        }
    }

    /**
     * Any family other than 1, including unknown values, gives a new RoundedCornerTreatment.
     */
    public static CornerTreatment createCornerTreatment(int family) {
        if (family == 0) {
            return new RoundedCornerTreatment();
        } else if (family == 1) {
            return new CutCornerTreatment();
        } else {
            return new RoundedCornerTreatment();
        }
    }

    /**
     * Plays two animators together. An ObjectAnimator takes the widget's reveal property to a
     * RevealInfo centred at (centerX, centerY) with entryRadius, and a framework circular reveal
     * clips from the current radius to entryRadius. The widget must also be a View, or the cast
     * throws ClassCastException, and no duration is set here.
     */
    public static Animator createCircularReveal(CircularRevealWidget circularRevealLayout, float centerX, float centerY, float entryRadius) {
        ObjectAnimator circularRevealTransAnim = ObjectAnimator.ofObject(circularRevealLayout, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(centerX, centerY, entryRadius)});
        CircularRevealWidget.RevealInfo revealInfo = circularRevealLayout.getRevealInfo();
        // The existing reveal info must already be set; its radius is the start radius of the
        // circular reveal.
        if (revealInfo == null) {
            throw new IllegalStateException(
                    "Caller must set a non-null RevealInfo before calling this.");
        }
        float radius = revealInfo.radius;
        // The centre coordinates are truncated to int for the framework reveal, so 10.7 becomes
        // 10.
        Animator circularRevealAlphaAnim = ViewAnimationUtils.createCircularReveal((View) circularRevealLayout, (int) centerX, (int) centerY, radius, entryRadius);
        AnimatorSet revealAnimator = new AnimatorSet();
        revealAnimator.playTogether(circularRevealTransAnim, circularRevealAlphaAnim);
        return revealAnimator;
    }

    /**
     * Checks only direct children, in order, and returns the first TextView whose text equals text
     * by content; nested TextViews are not found, and no match returns null. TextUtils.equals
     * treats two nulls as equal.
     */
    public static TextView findTextViewWithText(Toolbar toolbar, CharSequence text) {
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            View child = toolbar.getChildAt(index);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (TextUtils.equals(textView.getText(), text)) {
                    return textView;
                }
            }
        }
        return null;
    }

    /**
     * getLayoutDirection returns the resolved direction, so a direction inherited from a parent
     * also counts.
     */
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == 1;
    }
}
