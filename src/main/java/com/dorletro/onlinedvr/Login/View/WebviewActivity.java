package com.dorletro.onlinedvr.Login.View;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.cloud.ApiEndpoints;
import app.cloud.AppUtils;
import app.cloud.SessionManager;
import app.signin.callback.SignInView;
import app.signin.presenter.SignInPresenter;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.activities.BaseActivity;

/**
 * The launcher and SignInPresenter's view. It wires the app once per process; with a stored token
 * every launch goes on to the map, else it shows the sign-in page, whose redirect to baseUrl
 * carries the code that the presenter exchanges for a token.
 */
public class WebviewActivity extends BaseActivity implements SignInView {
    /**
     * The application the app was wired for. A process has one, so the wiring runs once per
     * process (a host that makes a new application, as each Robolectric test does, wires again).
     */
    private static Context wiredFor;

    SignInPresenter presenter;
    WebView webView;

    /**
     * Gives the session its context and certificate and sets up the image loader, once per
     * process; then, on every launch, the stored token. True when a token is stored.
     */
    static boolean wire(Context app) {
        SessionManager session = SessionManager.getInstance();
        if (app != wiredFor) {
            wiredFor = app;
            session.setContext(app);
            session.loadCertificate(app);
            AppUtils.initImageLoader(app);
        }
        return session.restoreToken();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        presenter = new SignInPresenter(this);
        if (wire(getApplicationContext())) {
            // A stored token opens the map as a successful sign-in does.
            presenter.onSuccess();
            return;
        }
        setContent(R.layout.activity_webview);
        webView = findViewById(R.id.wv_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onRedirect(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onRedirect(request.getUrl().toString());
            }
        });
        findViewById(R.id.sign_up).setOnClickListener(v -> presenter.openScanQr());
        webView.loadUrl(SessionManager.getInstance().buildAuthorizeUrl());
    }

    /**
     * The page's redirect to baseUrl (the redirect_uri) with a code ends the sign-in page: the code
     * goes to the presenter and the page does not load. Any other address loads in the page.
     */
    boolean onRedirect(String url) {
        int query = url.indexOf('?');
        String code = Uri.parse(url).getQueryParameter("code");
        if (query < 0 || !url.substring(0, query).equals(ApiEndpoints.baseUrl) || AppUtils.isEmpty(code))
            return false;
        presenter.checkSignIn(code);
        return true;
    }

    /**
     * A refused code: the message, then the sign-in page again (each code works once).
     */
    @Override
    public void showFailure() {
        Toast.makeText(this, R.string.signin_failed, Toast.LENGTH_LONG).show();
        webView.loadUrl(SessionManager.getInstance().buildAuthorizeUrl());
    }
}
