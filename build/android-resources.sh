#!/usr/bin/env bash
# Android resources without the Android Gradle plugin (called by Maven's antrun, from the project root):
#   unpack              unzip each AAR in target/aars and rewrite the values Debian's aapt 10 rejects
#   aapt PKG EXTRA_PKG  run aapt over the app's res and the AARs' res: R for PKG, EXTRA_PKG and each library
#                       package whose classes use their own R, and the resource apk Robolectric loads
set -euo pipefail
target=target
aars=$target/aars

unzip_to() {
    if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "${JAVA_HOME:-/usr}/bin/jar" xf "$(realpath "$OLDPWD/$1")"); fi
}

unpack() {
    for aar in "$aars"/*.aar; do
        dir=${aar%.aar}
        [ -d "$dir" ] && continue
        mkdir -p "$dir"
        unzip_to "$aar" "$dir"
        [ -d "$dir/res" ] || continue
        # <id name="x"/> in values: "Found tag id where item is expected"
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' {} +
        # declare-styleable attrs of android: with a format: "has already been defined"
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
        # ids used before the file declares them: "No resource found that matches the given name"
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
    done
}

run_aapt() {
    local pkg=$1 extra=$2
    local framework=/usr/share/android-framework-res/framework-res.apk
    if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
        [ "$(id -u)" = 0 ] || { echo "aapt and android-framework-res are needed (apt-get install aapt android-framework-res)" >&2; exit 1; }
        apt-get update -qq && apt-get install -y -qq aapt android-framework-res
    fi
    local args=(-S src/main/res) packages=("$extra")
    # library packages whose classes refer to their own R (androidx.cardview.R is in the sources already)
    local used
    used=$(grep -rhoaE '[A-Za-z0-9_/]+/R[$]' "$target/classes" | sed 's#/R[$]$##; s#/#.#g' | sort -u)
    for dir in "$aars"/*/; do
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
        local p
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        if [ -n "$p" ] && [ "$p" != androidx.cardview ] && grep -qx "$p" <<<"$used"; then packages+=("$p"); fi
    done
    [ -d src/main/assets ] && args+=(-A src/main/assets)
    rm -rf "$target/generated-sources/r"
    mkdir -p "$target/generated-sources/r"
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${args[@]}" \
        --custom-package "$pkg" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
        -J "$target/generated-sources/r" -F "$target/resources.ap_"
}

case "${1:-}" in
    unpack) unpack ;;
    aapt) run_aapt "$2" "$3" ;;
    *) echo "usage: $0 unpack | aapt PACKAGE EXTRA_PACKAGE" >&2; exit 2 ;;
esac
