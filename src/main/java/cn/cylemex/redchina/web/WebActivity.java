/*
 * A simple page viewer: the title bar starts empty, the URL comes from the EXTRA_WEB_URL intent
 * extra, and the page's own title replaces the bar title once the page reports it.
 */
package cn.cylemex.redchina.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.TitleActivity;
import cn.cylemex.redchina.util.Intents;

/**
 * 文件名：WebActivity.java
 * <p>
 * 文件功能：普通网页（协议、政策等），标题栏显示网页标题
 */
public class WebActivity extends TitleActivity {

    private WebView webView;  //网页
    private TextView titleText;  //标题

    @Override
    protected void initView() {
        // An empty placeholder title, which onReceivedTitle replaces.
        setTitleLayout(R.layout.layout_title_1, "");
        setContentView(R.layout.activity_web);

        titleText = (TextView) findViewById(R.id.title_text);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initCtrl() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called each time the page reports a title, so navigating to another page updates
                // the bar.
                titleText.setText(title);
            }
        });
    }

    @Override
    protected void processLogic() {
        webView.loadUrl(getIntent().getStringExtra(Intents.EXTRA_WEB_URL));
    }
}
