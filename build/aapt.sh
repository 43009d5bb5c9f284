#!/usr/bin/env bash
# Run by the build (pom.xml) in generate-sources: puts the classes of the AARs on the
# class paths, compiles src/main/res with the AARs' res through Debian's aapt into R (one per
# package) and a resource apk, and writes the test config that Robolectric's binary resources read.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# Each AAR copied to target/aar/<scope> is unpacked beside it.
for file in "$target"/aar/*/*.aar; do
    rm -rf "${file%.aar}" && unzip -qo "$file" -d "${file%.aar}"
done

res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/main/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    [ -d "$aar"res ] && res+=(-S "${aar}res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
done
for aar in "$target"/aar/test/*/; do
    [ -f "$aar"classes.jar ] && unzip -qo "$aar"classes.jar -d "$target/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.dorletro.idvr
CONFIG
