#!/usr/bin/env bash
# Makes R.java and the resource table (.ap_) with Debian's aapt from the app's res and the
# unpacked AARs' res, and points Robolectric at the result. Called by pom.xml (generate-sources).
# Usage: tools/aapt.sh <target dir> <unpacked AARs dir> <app package>
set -euo pipefail
target=$1 aars=$2 pkg=$3
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
filtered=$target/aar-res
rm -rf "$gen" "$filtered"
mkdir -p "$gen" "$filtered" "$target/test-classes/com/android/tools"
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$aars"/*/; do
    name=$(basename "$aar")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && packages+=("$p")
    [ -d "$aar/res" ] || continue
    out=$filtered/$name
    cp -r "$aar/res" "$out"
    # aapt v1 with the API 29 framework reads none of these newer forms.
    find "$out" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    find "$out" -name '*.xml' -exec sed -i -E \
        -e 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' \
        -e '/<macro /d' \
        -e 's|<attr format="[^"]*" name="(android:[^"]*)"/>|<attr name="\1"/>|g' \
        -e 's|<dimen name="m3_fab_corner_size">30%</dimen>|<item type="dimen" format="fraction" name="m3_fab_corner_size">30%</item>|' \
        -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' {} +
    find "$out" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res_args+=(-S "$out")
done
extra=$(IFS=:; echo "${packages[*]}")
# Assets: the web package's viewer ships as text (src/main/webpack) and is zipped here into the
# asset wp/assets.zip, beside its readme wp/readme.html.
assets=$target/assets
rm -rf "$assets"
mkdir -p "$assets/wp"
cp "$root/src/main/webpack/readme.html" "$assets/wp/"
(cd "$root/src/main/webpack/viewer" && jar cfM "$assets/wp/assets.zip" .)
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -A "$assets" -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=%s\n' "$target/resources.ap_" "$pkg" \
    > "$target/test-classes/com/android/tools/test_config.properties"
