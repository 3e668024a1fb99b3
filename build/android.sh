#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR, puts its classes on the class path (test-only AARs on the
# test class path) and makes R for the app and every library package, plus the resource APK, with Debian's aapt.
set -euo pipefail
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=(); pkgs=()
for a in $(find "$t/aars" -name '*.aar' | sort); do
  d="${a%.aar}"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  out="$t/classes"
  case "$d" in *androidx/test*) out="$t/test-classes";; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  [ "$out" = "$t/classes" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/xyt.ap_"
