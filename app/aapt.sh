#!/usr/bin/env bash
# Links the app's resources with the libraries' (unpacked by libs/unpack.sh) through Debian's aapt:
# R.java for the app and for each library package, and the resource package, with the assets, that
# Robolectric loads as test_config.properties describes.
set -eu
top=$1
target=$2
libs=$top/libs/target
gen=$target/generated-sources/r
config=$target/test-classes/com/android/tools
mkdir -p "$gen" "$config"

res=(-S "$top/src/main/res")
for dir in "$libs"/aar-res/*; do
    res+=(-S "$dir")
done
packages=$(sort -u "$libs/aar-packages.txt" | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" "${res[@]}" -A "$top/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -J "$gen" -F "$target/resources.ap_"

cat > "$config/test_config.properties" <<END
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.dranedor.loaaffirmation
END
