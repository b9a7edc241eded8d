#!/usr/bin/env bash
# Maven's part of an Android build: unpacks the AARs, puts their classes into the build's classes
# (test AARs into the test classes), runs aapt once over the app's and the AARs' resources to make
# every R class and the resource table, and tells Robolectric where the manifest and table are.
# Arguments: target dir, framework-res.apk, main AARs and test AARs (each list ':'-separated).
set -euo pipefail
target=$1 framework=$2 main_aars=$3 test_aars=$4
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=() packages=com
unpack() { # aar, classes dir
  local dir="$target/aars/$(basename "$1" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt knows no <id name=".."/> tag.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$dir/res")
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
}
IFS=: read -r -a mains <<< "$main_aars"
for aar in "${mains[@]}"; do [ -n "$aar" ] && unpack "$aar" "$target/classes"; done
IFS=: read -r -a tests <<< "$test_aars"
for aar in "${tests[@]}"; do [ -n "$aar" ] && unpack "$aar" "$target/test-classes"; done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
EOF
