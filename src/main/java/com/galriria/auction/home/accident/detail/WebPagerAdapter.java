/*
 * Shows one web page per pager page, each WebView wrapped in a NestedScrollView. That scroll view
 * is both the view added to the container and the page's key object, and page titles come from a
 * second list at the same index.
 */
package com.galriria.auction.home.accident.detail;

import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.List;

public final class WebPagerAdapter extends PagerAdapter {

    private List<String> urls;
    private List<String> titles;

    public WebPagerAdapter(List<String> urls, List<String> titles) {
        this.urls = urls;
        this.titles = titles;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        NestedScrollView scrollView = new NestedScrollView(container.getContext());
        // The scroll view blocks focus for all its descendants, so the WebView cannot take focus
        // when its page loads.
        scrollView.setDescendantFocusability(NestedScrollView.FOCUS_BLOCK_DESCENDANTS);
        WebView webView = new WebView(container.getContext());
        WebSettings settings = webView.getSettings();
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(urls.get(position));
        scrollView.addView(webView);
        container.addView(scrollView);
        return scrollView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Page count comes from urls, so titles needs at least as many entries or this throws for
        // the extra pages.
        return titles.get(position);
    }

}
