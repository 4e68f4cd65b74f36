#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are unpacked into target/aars:
# puts each AAR's classes on the class path (target/classes, or target/test-classes for test AARs),
# compiles src/main/res with the AARs' res/ through Debian's aapt into target/resources.ap_,
# writes R.java for the app and every package whose R is used, and the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for a in $t/aars/*.aar $t/aars-test/*.aar; do
  d=${a%.aar}; [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; unzip -qo "$a" -d "$d"; }
done
for d in $t/aars/*/; do [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true; done
for d in $t/aars-test/*/; do [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d $t/test-classes -x 'META-INF/*' 2>/dev/null || true; done
res=(-S src/main/res)
pkgs=(com.jalnono.main com.jalnono.eccore)
for d in $t/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(realpath $t)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jalnono.congresoameh
PROPS
