#!/bin/sh
# Compiles src/main/res with the libraries' resources (android-libs/target/aar/*/res) through Debian's
# aapt: $1/app.ap_ for Robolectric's binary resources, and one R with the same ids for the app's
# packages and each library with resources. Then points Robolectric at them, and unpacks the classes
# of the test .aars in $1/test-aar.
set -e
target=$1
res="-S src/main/res"
packages=com.talvero.common:com.talvero.user:com.talvero.web:com.talvero.main
for dir in android-libs/target/aar/*/; do
    case $dir in */support-*) continue ;; esac # only their classes are wanted
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/app.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.talvero.application
END
for aar in "$target"/test-aar/*.aar; do
    if [ -f "$aar" ]; then unzip -p "$aar" classes.jar > "${aar%.aar}.jar"; fi
done
