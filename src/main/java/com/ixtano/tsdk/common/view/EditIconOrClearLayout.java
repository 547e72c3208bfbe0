/*
 * Builds a horizontal input row around one EditText, styled once in the constructor. The hint,
 * length and password setters act on the EditText at once. The icon, clear flag and height only
 * take effect in build(), so they must be set before it. build() clears the row, then adds the
 * optional icon, the EditText and an optional clear button. A TextWatcher keeps that button's
 * visibility in step with the text.
 */
package com.ixtano.tsdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtano.util.device.SODensityUtil;

/**
 * An input row: an optional icon, the EditText and, when asked, a clear button that shows while
 * there is text. Configure with the fluent setters, then call build().
 */
public class EditIconOrClearLayout extends LinearLayout {

    /**
     * Kept for the views build() creates after the constructor has returned.
     */
    private Context mContext;
    private EditText mEditText;
    private int mIcon;
    private boolean mIsShowClear;
    private int mHeight;

    public EditIconOrClearLayout(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setSingleLine();
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        mEditText.setTextColor(Color.parseColor("#000000"));
        mEditText.setHintTextColor(Color.parseColor("#ACACAC"));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(context, 22));
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public EditIconOrClearLayout setIcon(int icon) {
        mIcon = icon;
        return this;
    }

    public EditIconOrClearLayout setHint(String hint) {
        mEditText.setHint(hint);
        return this;
    }

    public EditIconOrClearLayout setIsShowClear(boolean isShowClear) {
        mIsShowClear = isShowClear;
        return this;
    }

    public EditIconOrClearLayout setHeight(int height) {
        mHeight = height;
        return this;
    }

    public EditIconOrClearLayout setMaxLength(int maxLength) {
        // Replaces any filters already on the EditText with this single length limit.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    /** true: the text is hidden as a password; false: plain text. */
    public EditIconOrClearLayout setShowPawMode(boolean pawMode) {
        // Replaces the whole input type, so calling this with false also undoes an earlier
        // password mode.
        mEditText.setInputType(pawMode ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        return this;
    }

    public EditIconOrClearLayout build() {
        // Removes the views of any earlier build(), so the row is rebuilt from the current
        // settings.
        removeAllViews();
        setGravity(Gravity.CENTER_VERTICAL);
        int side = SODensityUtil.fromPxWidth(mContext, 20);
        // The icon is a third of the height from setHeight(); for example, 90 gives a 30 by 30
        // icon.
        int iconSize = mHeight / 3;
        if (mIcon != 0) {
            ImageView icon = new ImageView(mContext);
            icon.setBackgroundResource(mIcon);
            LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
            iconParams.leftMargin = side;
            addView(icon, iconParams);
        }
        // Width 0 with weight 1 lets the EditText take whatever width the icon and the clear
        // button leave.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        editParams.weight = 1;
        editParams.leftMargin = side;
        addView(mEditText, editParams);
        if (mIsShowClear) {
            final TextView clear = new TextView(mContext);
            clear.setText("\u00D7");
            clear.setGravity(Gravity.CENTER);
            clear.setTextColor(Color.parseColor("#ACACAC"));
            clear.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mContext, 34));
            // Matches any text set before build(); after that, the watcher below keeps the
            // visibility in step.
            clear.setVisibility(mEditText.length() > 0 ? VISIBLE : GONE);
            // Two thirds of the row height when one was set (90 gives 60); otherwise only as wide
            // as the "×" needs.
            addView(clear, new LayoutParams(mHeight > 0 ? mHeight * 2 / 3 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            clear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setText("");
                }
            });
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                }
            });
        } else {
            // With no clear button, the EditText gets the same gap on its right as on its left.
            editParams.rightMargin = side;
        }
        return this;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setEditText(String text) {
        mEditText.setText(text);
        // Puts the cursor after the new text instead of at its start.
        mEditText.setSelection(mEditText.length());
    }
}
