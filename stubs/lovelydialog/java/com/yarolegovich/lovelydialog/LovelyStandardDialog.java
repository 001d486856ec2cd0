// Stand-in for LovelyStandardDialog of LovelyDialog (com.yarolegovich:lovely-dialog), which Maven
// Central does not serve. Written from the app's calls only.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A dialog with a coloured band holding an icon, then a title, a message and up to two buttons
 * (side by side or stacked). Either button runs its listener, if any, and then closes the dialog.
 */
public class LovelyStandardDialog {

    /** How the buttons are placed: side by side, positive on the right, or one under the other. */
    public enum ButtonLayout {
        HORIZONTAL, VERTICAL
    }

    private final Context context;
    private final ButtonLayout buttonLayout;
    private int topColorRes;
    private int buttonsColorRes;
    private int iconRes;
    private String title;
    private String message;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;

    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        this.context = context;
        this.buttonLayout = buttonLayout;
    }

    /** Colour resource of the band at the top. */
    public LovelyStandardDialog setTopColorRes(int colorRes) {
        this.topColorRes = colorRes;
        return this;
    }

    /** Colour resource of the buttons' text. */
    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        this.buttonsColorRes = colorRes;
        return this;
    }

    /** Drawable resource shown in the top band. */
    public LovelyStandardDialog setIcon(int drawableRes) {
        this.iconRes = drawableRes;
        return this;
    }

    public LovelyStandardDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LovelyStandardDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /** A null listener makes the button just close the dialog. */
    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** Builds the dialog, shows it and returns it. */
    public Dialog show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER);
        top.setPadding(pad, pad, pad, pad);
        if (topColorRes != 0) {
            top.setBackgroundColor(ContextCompat.getColor(context, topColorRes));
        }
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            top.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
        }
        root.addView(top, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(pad, pad / 2, pad, 0);
            root.addView(messageView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        if (buttonLayout == ButtonLayout.HORIZONTAL) {
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            addButton(dialog, buttons, negativeText, negativeListener);
            addButton(dialog, buttons, positiveText, positiveListener);
        } else {
            buttons.setOrientation(LinearLayout.VERTICAL);
            buttons.setGravity(Gravity.END);
            addButton(dialog, buttons, positiveText, positiveListener);
            addButton(dialog, buttons, negativeText, negativeListener);
        }
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }

    /** Adds a borderless button that runs {@code listener}, if any, then closes the dialog. */
    private void addButton(final Dialog dialog, LinearLayout parent, String text,
                           final View.OnClickListener listener) {
        if (text == null) {
            return;
        }
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        if (buttonsColorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, buttonsColorRes));
        }
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        parent.addView(button);
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
