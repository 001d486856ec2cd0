// Stand-in for ColorPickerDialogBuilder of QuadFlask colorpicker (com.github.QuadFlask:colorpicker),
// which Maven Central does not serve. Written from the app's calls only.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

import java.util.Locale;

/**
 * Builds an AlertDialog holding a {@link ColorPickerView} and, with showColorEdit(true), a field
 * with the selected colour as #RRGGBB. Tapping a swatch tells the colour-changed and the
 * colour-selected listeners; typing a valid colour into the field selects it and tells the
 * colour-changed listener. The positive button hands the selected colour to its listener.
 * No alpha slider is drawn: unless showAlphaSlider(true), colours are made opaque; with it the
 * field also takes #AARRGGBB.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private String title;
    private boolean alphaSlider = true;
    private int initialColor = Color.WHITE;
    private ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;
    private int density = 10;
    private OnColorChangedListener onColorChangedListener;
    private OnColorSelectedListener onColorSelectedListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private boolean colorEdit;
    private Integer colorEditTextColor;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder showAlphaSlider(boolean show) {
        this.alphaSlider = show;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        this.initialColor = color;
        return this;
    }

    /** Only FLOWER exists, and it is what the picker draws. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        // The type is stored here but build() never passes it to the picker, so this argument has
        // no effect in this stub; the library's builder uses it to choose how the wheel is drawn
        // (flower or circle).
        this.wheelType = type;
        return this;
    }

    /** Number of rings of swatches, the centre one included. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        this.colorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        this.colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        final ColorPickerView picker = new ColorPickerView(context);
        picker.setDensity(density);
        picker.setSelectedColor(withAlpha(initialColor));
        layout.addView(picker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final EditText edit = colorEdit ? new EditText(context) : null;
        if (edit != null) {
            edit.setSingleLine(true);
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            edit.setHint(alphaSlider ? "#AARRGGBB" : "#RRGGBB");
            if (colorEditTextColor != null) {
                edit.setTextColor(colorEditTextColor);
            }
            edit.setText(toHex(picker.getSelectedColor()));
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Integer color = parseHex(s.toString());
                    if (color != null && color != picker.getSelectedColor()) {
                        picker.setSelectedColor(color);
                        if (onColorChangedListener != null) {
                            onColorChangedListener.onColorChanged(color);
                        }
                    }
                }
            });
            layout.addView(edit, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        picker.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                color = withAlpha(color);
                picker.setSelectedColor(color);
                if (edit != null) {
                    edit.setText(toHex(color));
                }
                if (onColorChangedListener != null) {
                    onColorChangedListener.onColorChanged(color);
                }
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(color);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        int color = picker.getSelectedColor();
                        positiveListener.onClick(dialog, color, new Integer[]{color});
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    /** The colour made opaque unless the alpha slider is asked for. */
    private int withAlpha(int color) {
        return alphaSlider ? color : color | 0xFF000000;
    }

    private String toHex(int color) {
        return alphaSlider
                ? String.format(Locale.US, "#%08X", color)
                : String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }

    /** The colour written as #RRGGBB (or #AARRGGBB with the alpha slider), or null. */
    private Integer parseHex(String text) {
        String hex = text.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        boolean valid = hex.matches("[0-9a-fA-F]{6}") || (alphaSlider && hex.matches("[0-9a-fA-F]{8}"));
        if (!valid) {
            return null;
        }
        return withAlpha((int) Long.parseLong(hex.length() == 6 ? "FF" + hex : hex, 16));
    }
}
