/*
 * Builds a bar with a single-line black title centred in it and, only when a back callback is set,
 * a square tappable area on the left. That area draws a grey chevron and calls onCancel() when
 * tapped. The setters only store values; build() drops any earlier children and creates the views
 * from them, so later setter calls show only after another build().
 */
package com.ixtano.tsdk.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.util.device.SODensityUtil;

/**
 * Title bar of the SDK dialogs: a back arrow on the left and the title in the middle. Configure
 * with the fluent setters, then call build(). Without a back listener no arrow is shown.
 */
public class TitleView extends RelativeLayout {

    private Context mContext;
    /**
     * Fills the parent's width unless setWidth() gives another value.
     */
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private String mTitle = "";
    private OTitleBackCallback mBackCallback;

    public TitleView(Context context) {
        super(context);
        mContext = context;
    }

    public TitleView setWidth(int width) {
        mWidth = width;
        return this;
    }

    public TitleView setTitle(String title) {
        mTitle = title;
        return this;
    }

    public TitleView setTitleBackListener(OTitleBackCallback callback) {
        mBackCallback = callback;
        return this;
    }

    public TitleView build() {
        removeAllViews();
        int height = SODensityUtil.fromPxWidth(mContext, 90);
        // The bar sets its own size here, so a caller can add it with a plain addView(view) and
        // keep this width and height.
        setLayoutParams(new ViewGroup.LayoutParams(mWidth, height));

        TextView title = new TextView(mContext);
        title.setText(mTitle);
        title.setSingleLine();
        title.setTextColor(Color.parseColor("#000000"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mContext, 24));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar rather than in the space right of the arrow, so the title stays
        // in the middle with or without the back area.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        if (mBackCallback != null) {
            View back = new View(mContext) {
                private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                @Override
                protected void onDraw(Canvas canvas) {
                    // A "<" chevron in the middle of the touch area.
                    paint.setColor(Color.parseColor("#666666"));
                    paint.setStyle(Paint.Style.STROKE);
                    // The stroke scales with the view; for example, a 70-pixel-wide area gives a
                    // 5-pixel line.
                    paint.setStrokeWidth(getWidth() / 14f);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    float w = getWidth(), h = getHeight();
                    Path path = new Path();
                    // Goes from (0.58w, 0.3h) to the tip at (0.4w, 0.5h) and back out to (0.58w,
                    // 0.7h), so the tip points left, a little left of centre.
                    path.moveTo(w * 0.58f, h * 0.3f);
                    path.lineTo(w * 0.4f, h * 0.5f);
                    path.lineTo(w * 0.58f, h * 0.7f);
                    canvas.drawPath(path, paint);
                }
            };
            // A square touch area as tall as the bar, inset 10 scaled pixels from the left edge.
            LayoutParams backParams = new LayoutParams(height, height);
            backParams.addRule(ALIGN_PARENT_LEFT);
            backParams.leftMargin = SODensityUtil.fromPxWidth(mContext, 10);
            addView(back, backParams);
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBackCallback.onCancel();
                }
            });
        }
        return this;
    }
}
