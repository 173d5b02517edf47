#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries that
# target/aar holds, puts their classes on the class path (target/classes),
# makes R for the app and the libraries with Debian's aapt, and writes the
# test_config.properties by which Robolectric finds the app's resources.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=${BUILD_DIR:-$top/target}
res=(-S src/main/res)
pkgs=com.lanleria.gvnnexxid
mkdir -p "$t/classes/com/android/tools" "$t/generated-sources/r"
for a in "$t"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$t/classes" && jar xf "$j"); fi
  done
  # The app uses only UltimateViewAdapter, which needs no resource; that
  # library's res wants ultra-ptr's attributes and clashes with swipelayout's.
  case $a in *ultimaterecyclerview*) continue ;; esac
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
done
rm -rf "$t/classes/META-INF"
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$pkgs"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.lanleria.gvncleaner
PROPS
