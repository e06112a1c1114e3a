#!/usr/bin/env bash
# Unpacks every AAR copied to TARGET/aars: its classes.jar into TARGET/classes, its res folder into
# TARGET/aar-res/NAME, and its manifest's package into TARGET/aar-packages.txt (one line per AAR
# whose code reads resources), which app/aapt.sh reads to give each library its R class. AndroidX resources are
# left out: they repeat the support library's names, and only EasyPermissions' classes need AndroidX.
# AndroidX fragments and appcompat go to TARGET/androidx-classes, on the test class path only:
# seen at compile time, they would turn synthetic views away from the support library's fragments.
set -eu
target=$1
rm -rf "$target/aar" "$target/aar-res" "$target/androidx-classes"
mkdir -p "$target/aar" "$target/aar-res" "$target/classes"
: > "$target/aar-packages.txt"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$target/aar/$name"
    classes=$target/classes
    [[ $name == androidx.fragment.* || $name == androidx.appcompat.* ]] && classes=$target/androidx-classes
    [ -f "$target/aar/$name/classes.jar" ] && unzip -q -o "$target/aar/$name/classes.jar" -d "$classes"
    [[ $name == androidx.* ]] && continue
    if [ -d "$target/aar/$name/res" ] && [ -n "$(ls -A "$target/aar/$name/res")" ]; then
        mv "$target/aar/$name/res" "$target/aar-res/$name"
    fi
    if [ -s "$target/aar/$name/R.txt" ]; then
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar/$name/AndroidManifest.xml" | head -n 1 >> "$target/aar-packages.txt"
    fi
done
