// Stand-in for in.myinnos.savebitmapandsharelib.helper.BottomDialog of the ImageSaveandShare
// library: a dialog at the bottom of the screen with a title, a text and two buttons, built in code.
package in.myinnos.savebitmapandsharelib.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Builds its whole layout in code when Builder.show() runs the private constructor. The bold title
 * and the grey text are each added only when set. A right-aligned row follows, with the negative
 * button placed before the positive one, each added only when its text is set. Colour resource
 * fields left at 0 are skipped. A button with a callback hands this BottomDialog to that callback
 * and does not close the dialog itself, so the callback has to call dismiss(). A button without a
 * callback only closes the dialog. The window is white, full width and placed at the bottom.
 */
public class BottomDialog {

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    private final Dialog dialog;

    private BottomDialog(Builder builder) {
        Activity activity = builder.activity;
        int padding = dp(activity, 16);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        if (builder.title != null) {
            TextView title = new TextView(activity);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(Color.BLACK);
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(activity);
            content.setText(builder.content);
            content.setTextColor(Color.DKGRAY);
            content.setPadding(0, padding / 2, 0, padding);
            root.addView(content);
        }

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        if (builder.negativeText != null) {
            Button negative = button(activity, builder.negativeText, builder.negativeCallback);
            negative.setBackgroundColor(Color.TRANSPARENT);
            if (builder.negativeTextColorRes != 0) {
                negative.setTextColor(ContextCompat.getColor(activity, builder.negativeTextColorRes));
            }
            buttons.addView(negative);
        }
        if (builder.positiveText != null) {
            Button positive = button(activity, builder.positiveText, builder.positiveCallback);
            if (builder.positiveBackgroundColorRes != 0) {
                positive.setBackgroundColor(ContextCompat.getColor(activity, builder.positiveBackgroundColorRes));
            }
            if (builder.positiveTextColorRes != 0) {
                positive.setTextColor(ContextCompat.getColor(activity, builder.positiveTextColorRes));
            }
            buttons.addView(positive);
        }
        root.addView(buttons);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** A button that hands this dialog to its callback, or only closes the dialog without one. */
    private Button button(Activity activity, String text, final ButtonCallback callback) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(BottomDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String content;
        private String positiveText;
        private int positiveBackgroundColorRes;
        private int positiveTextColorRes;
        private String negativeText;
        private int negativeTextColorRes;
        private ButtonCallback positiveCallback;
        private ButtonCallback negativeCallback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveBackgroundColorResource(int colorRes) {
            this.positiveBackgroundColorRes = colorRes;
            return this;
        }

        public Builder setPositiveTextColorResource(int colorRes) {
            this.positiveTextColorRes = colorRes;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeTextColorResource(int colorRes) {
            this.negativeTextColorRes = colorRes;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        /** Builds the dialog, shows it and returns it. */
        public BottomDialog show() {
            BottomDialog bottomDialog = new BottomDialog(this);
            bottomDialog.dialog.show();
            return bottomDialog;
        }
    }
}
