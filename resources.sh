#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes into target/classes, compiles src/main/res
# with their res through Debian's aapt into the R classes and target/resources.ap_, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar" "$t/r"
mkdir -p "$t/aar" "$t/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() packages=()
for aar in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        packages+=("$(grep -om1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d\" -f2)")
    fi
done
# What aapt v1 cannot read in the AARs' res
find "$t/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
    -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' {} +
find "$t/aar" -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -J "$t/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
find "$t/r" -name R.java -print0 | xargs -0 javac -nowarn -d "$t/classes"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.evvavel.intervalosmusicales
EOF
