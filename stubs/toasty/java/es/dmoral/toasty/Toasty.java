// Stand-in for Toasty (com.github.GrenderG:Toasty), which Maven Central does not serve.
// Written from the app's calls only.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/** Toasts with an icon on a coloured, rounded background. */
public final class Toasty {
    private static final int PLAIN_BACKGROUND = 0xFF353A3E;

    private Toasty() {
    }

    /**
     * A toast showing {@code message} in white, after the icon {@code iconRes} when
     * {@code withIcon}, on a rounded background of the colour {@code tintColor} (a colour value,
     * not a resource id) when {@code shouldTint}, else on dark grey. The caller shows it.
     */
    public static Toast custom(Context context, CharSequence message, int iconRes, int tintColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(shouldTint ? tintColor : PLAIN_BACKGROUND);
        background.setCornerRadius(24 * density);
        layout.setBackground(background);

        if (withIcon && iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            int size = Math.round(24 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = pad;
            layout.addView(icon, params);
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        layout.addView(text);

        toast.setView(layout);
        return toast;
    }
}
