// Stand-in for ColorPickerClickListener of QuadFlask colorpicker (com.github.QuadFlask:colorpicker),
// which Maven Central does not serve. Written from the app's calls only.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** The positive button of the colour dialog: the chosen colour, and all chosen colours (just that one). */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
