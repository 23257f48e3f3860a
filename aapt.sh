#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes beside the app's, and links all resources (and assets) with aapt:
# R classes for the app and every library package, and the resource package Robolectric loads.
set -e
t=$1
rm -rf "$t/aar" "$t/generated-sources/r"; mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes"
res=() pkgs=()
for f in "$t"/aar-files/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' >/dev/null 2>&1 || true
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
  fi
done
# Robolectric's own AARs (androidx.test): classes only, for the tests.
mkdir -p "$t/test-classes"
for f in "$t"/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" classes.jar -d "$d" && unzip -qo "$d/classes.jar" -d "$t/test-classes" -x 'META-INF/*' >/dev/null 2>&1 || true
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
