#!/usr/bin/env bash
# Does what the Android Gradle plugin would before javac: unpacks the AARs that
# maven-dependency-plugin copied to target/aars, links the resources with aapt
# (R classes for the app and for every package whose classes read their own R),
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# The project's own R packages that the sources import.
OWN_PACKAGES="org.norralor.notiaggregatelib inner.android.mobi.innersdk mobi.caldador.booster.junkclean com.common.lib com.facebook.ads"

mkdir -p $T/aars-unpacked $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=()
packages=($OWN_PACKAGES)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars-unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" \
  -J $T/generated-sources/r \
  -F $T/resources.ap_ \
  --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.smart.shield
PROPS
