package app.leaderboard.signin;

import android.content.Context;

import androidx.appcompat.app.AlertController;

import com.cyvelia.cooltictac.R;

/**
 * Failure listener for the leaderboard-list task. It shows the exception in a dialog with one OK
 * button.
 */
public class SignInErrorHandler implements c.c.b.a.l.e {

    public final GooglePlayGamesManager manager;

    public SignInErrorHandler(GooglePlayGamesManager manager) {
        this.manager = manager;
    }

    @Override
    public void b(Exception e) {
        Context context = manager.context;

        if (e instanceof c.c.b.a.d.l.b_2) {
            c.c.b.a.d.l.b_2 apiException = (c.c.b.a.d.l.b_2) e;
            int statusCode = apiException.l.m;
        }
        // The message follows "Exception:" with no space. A null message shows as
        // "Exception:null".
        String message = new StringBuilder().append("Exception:").append(e.getMessage()).toString();
        b.b.c.j.a_2 builder = new b.b.c.j.a_2(context, R.style.AlertDialogTheme);
        AlertController.b_2 params = builder.a;
        params.g = message;
        params.l = params.a.getText(android.R.string.ok);
        builder.a.m = null;
        builder.i();
    }

}
