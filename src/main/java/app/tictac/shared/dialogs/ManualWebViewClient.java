package app.tictac.shared.dialogs;

import android.webkit.WebViewClient;

import com.cyvelia.cooltictac.mines.MSmenuActivity;

/**
 * The client of the how-to-play WebView. Having a client keeps the manual's pages inside the
 * dialog instead of handing them to a browser.
 */
public class ManualWebViewClient extends WebViewClient {
    public ManualWebViewClient(MSmenuActivity activity) {
    }
}
