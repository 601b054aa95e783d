#!/bin/sh
# Unpacks each AAR that Maven copied into <build dir>/aar, then has aapt make R for the app and every
# library package, and the resource table that Robolectric loads.
set -e
out=${1:-target}
cd "$out/aar"
for f in *.aar; do rm -rf "${f%.aar}"; unzip -qo "$f" -d "${f%.aar}"; done
# aapt reads <item type="id"> but not the short <id> form that newer AARs use
find . -path '*/res/values*/*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
cd - >/dev/null
libres=$(for d in "$out"/aar/*/res; do [ -d "$d" ] && printf ' -S %s' "$d"; done)
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out"/aar/*/AndroidManifest.xml | sort -u | paste -sd:)
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $libres \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" --extra-packages "$pkgs"
