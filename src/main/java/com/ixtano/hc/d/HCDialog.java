/*
 * Builds and shows the SDK's prompt dialog, with a title, a message and up to two buttons. Builder
 * collects texts, click listeners, the cancelable flag, message gravity and which button is
 * highlighted. create() then inflates the layout found by resource name, binds its views into a
 * new HCDialog, wires the listeners and hides the system bars. The caller shows the result with
 * show(), and may still change the texts of the bound views through the dialog's own setters.
 */
package com.ixtano.hc.d;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.util.common.SOCommonUtil;

/**
 * The setters act on the views that Builder.create() bound for this dialog. A view it did not bind
 * is null, and its setter does nothing.
 */
public class HCDialog extends Dialog {

    //高亮确认按钮
    public static final int BTN_STATE_CONFIRM = 1;
    //高亮取消按钮
    public static final int BTN_STATE_CANCEL = 2;
    /**
     * Assigned only in Builder.create(): title and message stay null when the builder's text was
     * null or empty, while both buttons are always assigned.
     */
    private TextView mTitleView;
    private TextView mMessageView;
    private Button mConfirmView;
    private Button mCancelView;

    /**
     * Dialogs built directly through these constructors have no views bound, so all four setters
     * do nothing; only Builder.create() binds them.
     */
    public HCDialog(Context context) {
        super(context);
    }

    public HCDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HCDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it: a String argument
     * lands here, but a CharSequence-typed one goes to Dialog's version, which sets the window
     * title instead.
     */
    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setMessage(String message) {
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    /**
     * Only retexts the button: one hidden by create() for lacking text stays GONE.
     */
    public void setCancel(String cancel){
        if(mCancelView != null) {
            mCancelView.setText(cancel);
        }
    }

    public void setConfirm(String confirm){
        if(mConfirmView != null) {
            mConfirmView.setText(confirm);
        }
    }

    /**
     * The window is shown not focusable, so the system bars stay hidden, and is made focusable
     * again once shown, so it gets the key events (back). Any exception while showing is printed
     * and swallowed, so the caller is not told if the dialog did not appear.
     */
    public void show()
    {
        try
        {
            SystemUiUtils.getInstance().hideSystemUi(this);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    public static class Builder {
        /**
         * Compared against 1 and 2 in create(); any other value highlights neither button.
         */
        private int mBtnState = BTN_STATE_CANCEL;
        private Context mContext;
        private boolean mCancelable = true;
        private String mTitle;
        private String mMessage;
        private String mConfirm;
        private String mCancel;
        /**
         * Applied only to the message view, and only when a non-empty message was set.
         */
        private int mMessageGravity = Gravity.CENTER_VERTICAL;

        public Builder(Context context) {
            this.mContext = context;
            // The title starts as the string resource hc_dialog_tip, so the title view is bound by
            // default unless setTitle is later given null or an empty string.
            mTitle = SOCommonUtil.S(context, "hc_dialog_tip");
        }

        /**
         * 设置提示框标题
         */
        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * 设置提示框显示内容
         */
        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * 设置确定按钮文字内容
         */
        public Builder setConfirm(String confirm) {
            this.mConfirm = confirm;
            return this;
        }

        /**
         * 设置取消按钮文字内容
         */
        public Builder setCancel(String cancel) {
            this.mCancel = cancel;
            return this;
        }

        /**
         * With no listener, create() attaches no click handler, so tapping that button does
         * nothing; a listener that should close the dialog must call dismiss() itself.
         */
        private DialogInterface.OnClickListener mPositiveButtonClickListener;
        private DialogInterface.OnClickListener mNegativeButtonClickListener;

        /**
         * 设置确定按钮点击的监听
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            mPositiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置取消按钮点击的监听
         */
        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            mNegativeButtonClickListener = listener;
            return this;
        }

        /**
         * 设置按钮状态
         * btnState 决定高亮确认按钮还是取消按钮
         * 1：高亮确认按钮
         * 2：高亮取消按钮
         */
        public Builder setButtonState(int btnState){
            this.mBtnState = btnState;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setMessageGravity(int gravity){
            this.mMessageGravity = gravity;
            return this;
        }

        /**
         * 创建提示框
         */
        public HCDialog create() {
            // Each call builds a new dialog and binds its views to its layout.
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Style, layout, view ids and drawable are all found by resource name through
            // SOCommonUtil, so a renamed resource is not caught by the compiler.
            final HCDialog hcDialog = new HCDialog(mContext, SOCommonUtil.getRes4Sty(mContext,"HcDialog"));
            // Inflated with no parent, so the root's layout_ attributes from the XML are not
            // applied when inflating.
            View layout = layoutInflater.inflate(SOCommonUtil.getRes4Lay(mContext,"hc_layout_dialog"), null);
            RelativeLayout rootLayout = layout.findViewById(SOCommonUtil.getRes4Id(mContext, "hc_layout_dialog_root"));
            // When isARLang is true the root is forced left-to-right, so the dialog keeps the same
            // arrangement instead of inheriting a mirrored direction.
            if(HCUtils.isARLang(mContext)) {
                rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            // For a null or empty title or message the view is never fetched. Its field stays
            // null, whatever the layout XML gives that view remains, and later setTitle or
            // setMessage calls do nothing.
            if (mTitle != null && !"".equals(mTitle)) {
                hcDialog.mTitleView = layout.findViewById(SOCommonUtil.getRes4Id(mContext, "hc_tv_dialog_title"));
                hcDialog.mTitleView.setText(mTitle);
            }
            if (mMessage != null && !"".equals(mMessage)) {
                hcDialog.mMessageView = layout.findViewById(SOCommonUtil.getRes4Id(mContext, "hc_tv_dialog_content"));
                hcDialog.mMessageView.setText(mMessage);
                hcDialog.mMessageView.setGravity(mMessageGravity);
            }
            // Each button is always bound but set GONE without text; with neither text set the
            // dialog has no buttons, and only cancellation, if allowed, can close it.
            hcDialog.mConfirmView = layout.findViewById(SOCommonUtil.getRes4Id(mContext, "hc_btn_dialog_confirm"));
            if(mConfirm != null && !"".equals(mConfirm))
            {
                hcDialog.mConfirmView.setText(mConfirm);
            }
            else
            {
                hcDialog.mConfirmView.setVisibility(View.GONE);
            }
            hcDialog.mCancelView = layout.findViewById(SOCommonUtil.getRes4Id(mContext, "hc_btn_dialog_cancel"));
            if(mCancel != null && !"".equals(mCancel))
            {
                hcDialog.mCancelView.setText(mCancel);
            }
            else
            {
                hcDialog.mCancelView.setVisibility(View.GONE);
            }
            // Example: with the default state 2 and no cancel text, the red style goes to the
            // hidden cancel button, so the visible confirm button keeps its plain layout style.
            if(mBtnState == BTN_STATE_CONFIRM){
                hcDialog.mConfirmView.setTextColor(mContext.getResources().getColor(android.R.color.white));
                hcDialog.mConfirmView.setBackgroundResource(SOCommonUtil.getRes4Dra(mContext,"hc_bg_tv_red"));
            }else if (mBtnState == BTN_STATE_CANCEL){
                hcDialog.mCancelView.setTextColor(mContext.getResources().getColor(android.R.color.white));
                hcDialog.mCancelView.setBackgroundResource(SOCommonUtil.getRes4Dra(mContext,"hc_bg_tv_red"));
            }
            if (mPositiveButtonClickListener != null) {
                hcDialog.mConfirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets this dialog with BUTTON_POSITIVE, the same which-value
                        // a standard AlertDialog reports for its positive button.
                        mPositiveButtonClickListener.onClick(hcDialog, BUTTON_POSITIVE);
                    }
                });
            }
            if (mNegativeButtonClickListener != null) {
                hcDialog.mCancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNegativeButtonClickListener.onClick(hcDialog, BUTTON_NEGATIVE);
                    }
                });
            }
            // Governs cancellation by the back key; the button handlers above do not consult it.
            hcDialog.setCancelable(mCancelable);
            hcDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            hcDialog.setContentView(layout);
            SystemUiUtils.getInstance().hideSystemUi(hcDialog);
            return hcDialog;
        }
    }

}
