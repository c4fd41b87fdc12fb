#!/bin/sh
# Unpacks each .aar in $1/aar: its classes (classes.jar and libs/*.jar) into $1/classes, the rest into
# $1/aar/<name>/ for aapt.
set -e
cd "$1/aar"
for aar in *.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir "$dir" && unzip -q "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d ../classes; fi
    done
    # Debian's aapt rejects the <id name="x"/> tag; <item type="id"> says the same.
    if [ -f "$dir/res/values/values.xml" ]; then
        sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$dir/res/values/values.xml"
    fi
done
