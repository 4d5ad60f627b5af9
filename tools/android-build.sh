#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the resources with Debian's aapt (v1):
# R.java for the app and each library package, and the resource apk that Robolectric reads.
# Run by Maven (generate-sources) from the project's root.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p src/main/assets $T/aar-x $T/classes $T/test-classes $T/generated-sources/r

extract() { # aar, class output folder
    local d=$T/aar-x/$(basename "$1" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -q -o "$1" -d "$d"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && { unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' || [ $? = 11 ]; }
    done
    return 0
}

res_args=()
packages=()
for aar in $T/aars/main/*.aar; do
    extract "$aar" $T/classes
    d=$T/aar-x/$(basename "$aar" .aar)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        fixed=$T/aar-res/$(basename "$aar" .aar)
        if [ ! -d "$fixed" ]; then
            mkdir -p "$fixed" && cp -r "$d/res/." "$fixed/"
            # aapt v1 limits: the aapt2 shorthand for ids, and API 31+ framework attributes that
            # Debian's framework-res (API 29) lacks.
            find "$fixed" -name '*.xml' -print0 | xargs -0 sed -i -E \
                -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
                -e 's#<attr name="android:lStar"\s*/>##g' \
                -e 's# android:lStar="[^"]*"##g'\
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
                -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
            # aapt v1 refuses an @id/ reference that comes before the view that declares it.
            find "$fixed" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
            # Folders for API 30 and up name framework attributes that API 29 lacks.
            # Glance keeps some layouts only there; they use API 29 attributes and stay.
            find "$fixed" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' ! -regex '.*glance-appwidget/layout-v3[13]' -exec rm -rf {} +
            # aapt v1 refuses an attribute listed twice in one styleable.
            python3 - "$fixed" <<'PY'
import pathlib, re, sys
for f in pathlib.Path(sys.argv[1]).rglob('values*.xml'):
    text = f.read_text()
    def dedup(m):
        seen = set()
        def one(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr name="([^"]+)"[^>]*/>', one, m.group(0))
    f.write_text(re.sub(r'<declare-styleable.*?</declare-styleable>', dedup, text, flags=re.S))
# aapt v1 has no <macro>: each @macro/ reference gets the macro's value.
macros = {}
for f in pathlib.Path(sys.argv[1]).rglob('values*.xml'):
    text = f.read_text()
    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    f.write_text(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text))
for f in pathlib.Path(sys.argv[1]).rglob('*.xml'):
    text = f.read_text()
    if '@macro/' in text:
        f.write_text(re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text))
PY
        fi
        res_args+=(-S "$fixed")
    fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $T/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || extract "$aar" $T/test-classes
done

# The code imports R from other packages too: each gets the app's R, with the same ids.
for p in $(cat tools/r-packages.txt 2>/dev/null); do packages+=("$p"); done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/app.ap_

# The lStar index that androidx.core reads (its attribute is dropped above) is re-added: it
# points at the app-namespace lStar, which the inflater reads in its place.
for r in $(grep -rl 'int ColorStateListItem_android_alpha' $T/generated-sources/r); do
    grep -q ColorStateListItem_android_lStar "$r" || sed -i -E \
        's#(public static( final)? int ColorStateListItem_android_alpha\s*=\s*)([0-9]+);#&\n    public static final int ColorStateListItem_android_lStar = R.styleable.ColorStateListItem_lStar;#' "$r"
done

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.valrivio.dorvitor.detector
PROPS
