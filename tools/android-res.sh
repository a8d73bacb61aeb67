#!/usr/bin/env bash
# android-res.sh BASEDIR BUILD_DIR PACKAGE FRAMEWORK_APK
# Unpacks the AARs Maven copied, puts their classes on the class path (target/classes, target/test-classes),
# merges assets and runs aapt to make R for the app and each library package, and the resource package
# (BUILD_DIR/fengchao.ap_) that Robolectric loads.
set -euo pipefail
base=$1 build=$2 pkg=$3 framework=$4

unpack() { # unpack AAR_DIR OUT_DIR CLASSES_DIR
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar) dir="$2/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$3"
      done
      # Newer AARs write ids as <id name="…"/>, which Debian's aapt reads only as <item type="id" name="…"/>.
      if [ -d "$dir/res/values" ]; then sed -i 's#<id name=#<item type="id" name=#g' "$dir"/res/values/*.xml; fi
      touch "$dir/.done"
    fi
  done
  rm -f "$3/module-info.class"
}
unpack "$build/aar-files" "$build/aars" "$build/classes"
unpack "$build/test-aar-files" "$build/test-aars" "$build/test-classes"

assets="$build/merged-assets"
rm -rf "$assets" && mkdir -p "$assets"
for d in "$build"/aars/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$assets"/; done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets"/. "$assets"/

res_args=(-S "$base/src/main/res") extra=()
for dir in "$build"/aars/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

gen="$build/generated-sources/aapt" tmp="$build/aapt-r"
rm -rf "$tmp" && mkdir -p "$tmp" "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$assets" -I "$framework" --custom-package "$pkg" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -J "$tmp" -F "$build/fengchao.ap_"
# Only R files whose text changed are replaced, so an unchanged R is not compiled again.
(cd "$tmp" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$tmp/$f" "$gen/$f"; then mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; fi
done
