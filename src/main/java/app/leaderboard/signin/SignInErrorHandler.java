/*
 * Failure listener that shows the exception message in an alert dialog with a single OK button,
 * built on the manager's context, which must be able to host a dialog.
 */
package app.leaderboard.signin;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.cyvelia.cooltictac.R;
import com.google.android.gms.tasks.OnFailureListener;

public class SignInErrorHandler implements OnFailureListener {

    public final GooglePlayGamesManager manager;

    public SignInErrorHandler(GooglePlayGamesManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        Context context = manager.context;

        // No space follows the colon, and a null message appears as the text null.
        String message = new StringBuilder().append("Exception:").append(e.getMessage()).toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(message);
        // A null click listener means OK only dismisses the dialog.
        builder.setNeutralButton(context.getText(android.R.string.ok), null);
        builder.show();
    }

}
