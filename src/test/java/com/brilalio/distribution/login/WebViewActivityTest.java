/*
 * Robolectric tests that start WebViewActivity with a "url" extra and read the web view's last
 * loaded URL through its shadow. They check three things: the page is loaded with
 * "&token=…&deviceType=android" added, or with only the device type when the URL already holds a
 * token; https links stay inside the view while a tel: link goes out as an ACTION_VIEW intent; and
 * the left header button finishes the screen.
 */
package com.brilalio.distribution.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web view shows the page of the url extra with the token and device type appended. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Builds the activity with the given URL as its "url" extra and runs it through setup, so the
     * page load has already been requested when it returns.
     */
    static WebViewActivity open(String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }

    /**
     * Reads the URL most recently handed to the WebView with id mWebView.
     */
    static String loaded(WebViewActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.mWebView)).getLastLoadedUrl();
    }

    @Test
    public void showsThePageWithTokenAndHandsOtherLinksToTheSystem() {
        // The token returned by the login is the one the screen must append.
        String token = Session.login();
        String page = "https://service.delivery-app.example/app-webview/notice.html?id=3";
        WebViewActivity a = open(page);
        // The page already has "?id=3", so the additions are joined with "&", giving
        // "…notice.html?id=3&token=<token>&deviceType=android".
        assertEquals(page + "&token=" + token + "&deviceType=android", loaded(a));

        // a url that carries a token already only gets the device type
        assertEquals("https://h.example/p?token=abc&deviceType=android", loaded(open("https://h.example/p?token=abc")));

        WebView web = a.findViewById(R.id.mWebView);
        // The client is asked about an https link, and the same view loads that link itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h.example/next");
        assertEquals("https://h.example/next", loaded(a));
        // A tel: link is not loaded in the view; the system gets it as a view intent carrying the
        // same URI.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("tel:10086"), view.getData());

        // Pressing the left header area closes the screen.
        a.findViewById(R.id.ll_left).performClick();
        assertEquals(true, a.isFinishing());
    }
}
