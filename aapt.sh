#!/usr/bin/env bash
# Runs Debian's aapt over the app + unpacked AAR resources and the app's assets:
#  - unzips each AAR's classes.jar (and libs/*.jar) into target/classes
#  - generates R.java for the app and every AAR package (--extra-packages)
#  - builds target/resources.ap_ and writes Robolectric's test_config.properties
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target="$base/target"
aars="$target/aar"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
# nothing changed since the last run: keep its output
if [ -f "$target/resources.ap_" ] && [ -d "$gen" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$aars" -newer "$target/resources.ap_" 2>/dev/null | head -1)" ]; then exit 0; fi
rm -rf "$gen"; mkdir -p "$gen" "$target/classes"

res=(); pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
  if [ -d "$d/res" ]; then
    # aapt1 does not know aapt2's <id name="x"/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -s "$d/R.txt" ] && [ -n "$p" ] && pkgs+=("$p")
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F "$target/resources.ap_"

cfg="$target/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.belvevel.dynamicisland.ios.phone
PROPS
