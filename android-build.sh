#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class paths, makes R and the resource apk with Debian's aapt and tells
# Robolectric where they are.
set -e
cd "$(dirname "$0")"
t=$PWD/target
res=() packages=()
for scope in main test; do
    [ $scope = main ] && classes=$t/classes || classes=$t/test-classes
    mkdir -p "$classes"
    for aar in "$t"/aars/$scope/*.aar; do
        dir=$t/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        [ $scope = main ] || continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    done
done

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.bralario.kidzsearch
EOF
