#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes and makes R and target/res.apk with aapt.
set -euo pipefail
cd "$(dirname "$0")"
res=()
for aar in target/aar/*.aar; do
  dir=target/aar-unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages androidx.appcompat:androidx.core:androidx.coordinatorlayout:com.google.android.gms.base:com.google.android.gms.common \
  -J target/generated-sources/r -F target/res.apk
