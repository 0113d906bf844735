/*
 * Shows a web page in a WebView, reached through the route path, loading the URL passed in the
 * intent extra "url". The page is fitted to the screen width, and pinch zoom is enabled while the
 * on-screen zoom buttons stay hidden.
 */
package com.galriria.auction;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galriria.auction.base.BaseActivity;

@Route(path = "/auction/user/about")
public class ShowWebActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web);
        // A missing extra gives null here, which is passed on to loadUrl unchanged.
        String url=getIntent().getStringExtra("url");
        WebView webView = findViewById(R.id.content_wv);
        WebSettings webSettings = webView.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webView.loadUrl(url);
    }
}
