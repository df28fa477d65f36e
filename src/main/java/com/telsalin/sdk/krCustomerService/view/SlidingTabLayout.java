/*
 * A horizontal strip of TextView tabs tied to a ViewPager. setViewPager rebuilds one tab per
 * title; clicking a tab moves the pager, and the pager's page-change listener calls select. select
 * recolors the tabs, stores mCurrentTab and triggers onDraw, which paints a 6-pixel bar under that
 * tab. The spacing setter must be called before setViewPager, because a tab takes its layout when
 * it is added. The color setters act only on the next select.
 */
package com.telsalin.sdk.krCustomerService.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * 标题栏：每页一个 tab，点击 tab 切换 ViewPager，翻页时选中对应 tab
 */
public class SlidingTabLayout extends LinearLayout {
    private final Paint mIndicatorPaint = new Paint();
    private int mTextSelectColor = 0xFF000000;
    private int mTextUnselectColor = 0xFF888888;
    private boolean mTabSpaceEqual;
    private int mCurrentTab;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout normally skips onDraw; this turns drawing on so the indicator bar
        // appears.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(0xFF000000);
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setViewPager(final ViewPager viewPager, String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // With equal spacing each tab gets width 0 and weight 1, so four tabs each take a
            // quarter of the width. Otherwise each tab is as wide as its text.
            addView(tab, mTabSpaceEqual ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Colors the tab for the pager's current page right away, because onPageSelected fires
        // only on later page changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mCurrentTab = position;
        // The cast holds as long as every child was added by setViewPager.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mTextSelectColor : mTextUnselectColor);
        }
        // Forces a redraw so onDraw moves the bar to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index without a tab, for example before setViewPager, and
        // then no bar is drawn.
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            // The bar spans the tab's left and right edges at the bottom; for a height of 48 it
            // runs from y 42 to 48.
            canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
