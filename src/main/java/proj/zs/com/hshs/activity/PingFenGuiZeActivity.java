/*
 * Shows the scoring-rules page from Urls.PING_FEN_GUI_ZE in a WebView, with a back button that
 * closes the screen.
 */
package proj.zs.com.hshs.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.BaseActivity;
import proj.zs.com.hshs.contase.Urls;

/**
 * 评分规则
 */
public class PingFenGuiZeActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int layoutId() {
        return R.layout.activity_ping_fen_gui_ze;
    }

    @Override
    protected void initData() {
        mWebView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        mWebView.loadUrl(Urls.PING_FEN_GUI_ZE);
    }
}
