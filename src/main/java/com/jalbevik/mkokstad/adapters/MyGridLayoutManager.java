package com.jalbevik.mkokstad.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import java.util.List;

/**
 * A grid whose header row (position 0) and footer row (the position after the list) span the whole
 * width when displayed; every other row takes one span.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean header = false;
    private boolean footer = false;

    public MyGridLayoutManager(Context context, int spanCount, final List<?> list) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if ((header && position == 0) || (footer && position == list.size() + (header ? 1 : 0)))
                    return getSpanCount();
                return 1;
            }
        });
    }

    public void displayHeader(boolean header) {
        this.header = header;
    }

    public void displayFooter(boolean footer) {
        this.footer = footer;
    }
}
