#!/usr/bin/env bash
# Unpacks the support-library AARs that Maven copied to target/aar, puts their classes on the
# class path and builds R and the resource table with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
work=$target/aar-unpacked
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        case "$name" in
            androidx.test*) (cd "$target/test-classes" && unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true) ;;
            *) (cd "$target/classes" && unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true) ;;
        esac
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
packages+=(kr.telrezo.lib.app)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=kr.telrezo.rider.app
EOF
