#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: unpacks the classes of the AndroidX AARs into
# target/classes, and compiles the manifest and resources with Debian's aapt into R.java and the
# resources.ap_ that Robolectric reads.
#   usage: android-build.sh <framework-res.apk> <target dir>
set -euo pipefail
framework=$1
target=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/android" "$target/aar-res"
res_args=()
packages=se.obrotra.refillsdk
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar -d "$target/aar-res/$name" 2>/dev/null || continue
  unzip -qo "$target/aar-res/$name/classes.jar" -d "$target/classes"
  # Only the browser AAR's resources go to aapt: the others use attributes newer than Debian's framework-res.
  case "$name" in
    browser-*)
      unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$target/aar-res/$name"
      res_args+=(-S "$target/aar-res/$name/res")
      packages="$packages:androidx.browser" ;;
  esac
done
aapt package -f -m --auto-add-overlay --min-sdk-version 26 --target-sdk-version 34 \
  --extra-packages "$packages" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/android/resources.ap_" \
  --output-text-symbols "$target/android"
