#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks each AAR's classes onto the class path,
# hands every res/ folder to Debian's aapt, which writes R.java for the app and for each library
# package and the resource table that Robolectric loads (test_config.properties).
set -euo pipefail
T=${1:-target}
rm -rf "$T/aar-x" "$T/generated-sources/r" "$T/test-aar-classes"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-aar-classes" "$T/test-classes/com/android/tools"
unpack_classes() { # $1 AAR folder, $2 destination
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'module-info.class' 'META-INF/*' 2>/dev/null || true
  done
}
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/classes"
  # androidx.core's resources clash with the support library's in aapt: its classes only
  case "$(basename "$aar")" in androidx.core.*) continue;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
for aar in "$T"/test-aar/*.aar; do
  d="$T/aar-x/test-$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/test-aar-classes"
done
extra=$(printf '%s\n' "${pkgs[@]}" "com.cyririo.zyrefresh" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.cyririo.zyfish
PROPS
