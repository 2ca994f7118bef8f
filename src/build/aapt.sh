#!/bin/bash
# Generates R.java for the app and every library AAR with resources, and a resource apk for Robolectric.
# args: basedir package
set -e
B=$1; PKG=$2; T=${3:-$B/target}; AAR=$T/aar
S_ARGS=(); EXTRA=(com.base)
for d in "$AAR"/*/; do
  # androidx res are left out: their attrs clash with the support library's
  m="$d/AndroidManifest.xml"; [ -f "$m" ] || continue
  p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  case "$p" in androidx.*) EXTRA+=("$p"); continue;; esac  # R only: androidx res clash with support res
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then S_ARGS+=(-S "$d/res"); [ -n "$p" ] && EXTRA+=("$p"); fi
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $B/src/main/AndroidManifest.xml -S $B/src/main/res "${S_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${EXTRA[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$PKG
P
