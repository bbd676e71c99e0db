#!/usr/bin/env bash
# Runs in Maven's generate-sources phase. Unpacks the Android libraries (AARs) that Maven copied
# to target/aar (the app's) and target/aar-all (those plus the tests'): their classes go to
# target/classes, or target/test-classes for the tests' own; their resources are compiled with
# the app's by Debian's aapt into target/resources.ap_ and the R sources; Robolectric is told
# where these are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res=()
pkgs=()
unpack() { # <aar> <classes dir>
    local d=$T/aar-x/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
}
for a in $T/aar-all/*.aar; do
    if [ -f "$T/aar/$(basename "$a")" ]; then unpack "$a" $T/classes; else unpack "$a" $T/test-classes; fi
done
rm -rf $T/classes/META-INF $T/test-classes/META-INF
find $T/classes $T/test-classes -name module-info.class -delete
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=caltaren.com.joyexpress\n' \
    "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
