#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project's root. Maven puts no AAR on a class path, so this
# unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
# target/classes (test-only AARs to target/test-classes). Then one aapt run makes the R classes of the
# app and of the AARs, and target/resources.ap_, which Robolectric loads with the manifest.
set -euo pipefail
root=$(pwd)
t=$root/target

unpack() { # $1: folder of AARs, $2: where their classes go
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$t/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        echo "$dir"
    done
}

res=()
packages=()
for dir in $(unpack "$t/aars/main" "$t/classes"); do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
unpack "$t/aars/test" "$t/test-classes" > /dev/null

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -F "$t/resources.ap_"

# Robolectric finds the manifest and the resource apk through this file on the test class path.
mkdir -p "$t/test-config/com/android/tools"
cat > "$t/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.zennotro.TablighKaPigham
EOF
