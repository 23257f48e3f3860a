package app.leaderboard.signin;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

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
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setNeutralButton(context.getText(android.R.string.ok), null);
        builder.show();
    }

}
