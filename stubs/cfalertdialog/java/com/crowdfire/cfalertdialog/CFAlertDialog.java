// Stand-in for CFAlertDialog of CFAlertDialog (com.crowdfire.cfalertdialog:cfalertdialog), which
// Maven Central does not serve. Written from the app's calls only.
package com.crowdfire.cfalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog card with rounded corners: a header view inflated from a layout, then a column of
 * buttons, each with its own text and background colour.
 */
public class CFAlertDialog extends Dialog {

    /** Where the dialog shows. ALERT: in the middle of the screen. */
    public enum CFAlertStyle {
        /**
         * ALERT is the only style in this stub, unlike the library, which also offers other
         * placements such as a bottom sheet.
         */
        ALERT
    }

    /** Kind of button. A POSITIVE button reports {@link DialogInterface#BUTTON_POSITIVE}. */
    public enum CFAlertActionStyle {
        /**
         * POSITIVE is the only action style in this stub, while the library also has others such
         * as NEGATIVE and DEFAULT.
         */
        POSITIVE
    }

    /** Width of a button. JUSTIFIED: the whole width of the card. */
    public enum CFAlertActionAlignment {
        /**
         * JUSTIFIED is the only alignment in this stub, whereas the library can also place a
         * button at the start, centre or end.
         */
        JUSTIFIED
    }

    private CFAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private int headerLayout;
        private float cornerRadiusDp;
        private CFAlertStyle style = CFAlertStyle.ALERT;
        private boolean cancelable = true;
        private final List<ButtonSpec> buttons = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /** The layout inflated at the top of the card. */
        public Builder setHeaderView(int layoutRes) {
            this.headerLayout = layoutRes;
            return this;
        }

        /** Corner radius of the card and its buttons, in dp. */
        public Builder setCornerRadius(float radius) {
            this.cornerRadiusDp = radius;
            return this;
        }

        public Builder setDialogStyle(CFAlertStyle style) {
            this.style = style;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder addButton(String text, int textColor, int backgroundColor, CFAlertActionStyle style,
                                 CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            buttons.add(new ButtonSpec(text, textColor, backgroundColor, style, alignment, listener));
            return this;
        }

        /** Builds the dialog, shows it and returns it. */
        public CFAlertDialog show() {
            CFAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private CFAlertDialog create() {
            final CFAlertDialog dialog = new CFAlertDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            float radius = cornerRadiusDp * density;
            int pad = Math.round(16 * density);

            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(pad, pad, pad, pad);
            card.setBackground(rounded(Color.WHITE, radius));

            if (headerLayout != 0) {
                View header = LayoutInflater.from(context).inflate(headerLayout, card, false);
                card.addView(header);
            }
            for (final ButtonSpec spec : buttons) {
                Button button = new Button(context);
                button.setText(spec.text);
                button.setTextColor(spec.textColor);
                button.setBackground(rounded(spec.backgroundColor, radius));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        spec.alignment == CFAlertActionAlignment.JUSTIFIED
                                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = pad / 2;
                params.gravity = Gravity.CENTER_HORIZONTAL;
                button.setOnClickListener(v -> {
                    if (spec.listener != null) {
                        spec.listener.onClick(dialog, spec.style == CFAlertActionStyle.POSITIVE
                                ? DialogInterface.BUTTON_POSITIVE : buttons.indexOf(spec));
                    }
                });
                card.addView(button, params);
            }

            // The card sits in a padded frame on a clear window, so its rounded corners show.
            FrameLayout frame = new FrameLayout(context);
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(card, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(frame);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (style == CFAlertStyle.ALERT) {
                    window.setGravity(Gravity.CENTER);
                }
            }
            return dialog;
        }

        private static GradientDrawable rounded(int color, float radius) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(radius);
            return drawable;
        }
    }

    private static final class ButtonSpec {
        final String text;
        final int textColor;
        final int backgroundColor;
        final CFAlertActionStyle style;
        final CFAlertActionAlignment alignment;
        final DialogInterface.OnClickListener listener;

        ButtonSpec(String text, int textColor, int backgroundColor, CFAlertActionStyle style,
                   CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.style = style;
            this.alignment = alignment;
            this.listener = listener;
        }
    }
}
