#!/usr/bin/env bash
# Makes R.java (me.melmedex.mobi, org.rentatra.framework and each AAR library's package) and the
# resource package that Robolectric loads, from the app's res/ over the libraries' res/, with
# Debian's aapt (with the assets); then writes Robolectric's test_config.properties pointing at them.
set -e
main=$(cd "$1" && pwd); aars=$2; target=$3; framework=$4
mkdir -p "$target/generated-sources/r" "$target/test-config/com/android/tools"
res=(-S "$main/res"); packages=org.rentatra.framework
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$package" ] && packages="$packages:$package"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$target/generated-sources/r" \
  -M "$main/AndroidManifest.xml" "${res[@]}" -A "$main/assets" -I "$framework" \
  --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=me.melmedex.mobi
PROPS
