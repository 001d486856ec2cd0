// Stand-in for OnColorSelectedListener of QuadFlask colorpicker (com.github.QuadFlask:colorpicker),
// which Maven Central does not serve. Written from the app's calls only.
package com.flask.colorpicker;

/** Told the colour the user taps in the picker. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
