/*
 * Measures itself to the full size the parent's specs allow, then remeasures with an exact square
 * spec whose side is that measured width. Children are laid out inside a square, and the layout's
 * own final size ends up square as well.
 */
package com.telsalin.sdk.krCustomerService.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AddPhotoRelativeLayout extends RelativeLayout {

    public AddPhotoRelativeLayout(Context context) {
        super(context);
    }

    public AddPhotoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddPhotoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新计算控件的宽和高
        int measuredWith = getDefaultSize(0, widthMeasureSpec);
        int measuredHeight = getDefaultSize(0, heightMeasureSpec);
        // 保存计算后的宽高
        setMeasuredDimension(measuredWith, measuredHeight);
        // The side length is read back after setMeasuredDimension. For example, a 300px-wide spec
        // makes both the children's specs and the final size 300x300, whatever the height spec
        // was.
        int edge = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // 这里把宽度和高度设为一致，即宽高比为1，将宽、高都设为子控件测量规则
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(edge,
                MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        // 将上述设定好的宽、高应用到测量规则中
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
