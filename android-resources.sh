#!/bin/sh
# The part of an Android build that Maven lacks, run by pom.xml after the AARs are copied into
# target/aar: they are unpacked there, their classes go into target/classes, where the compiler and
# the tests see them, and aapt links the app's resources with theirs against the framework ($1),
# writing R for the app and every library package into target/generated-sources/r, and the
# resource package that Robolectric reads into target/resources.ap_. The old support library's
# resources, which androidx holds again, are left out, and the <id> tags that this aapt does not
# know are written as <item>.
set -e
cd target
libraries=""
packages=""
for file in aar/*.aar; do
    aar=${file%.aar}
    unzip -qo "$file" -d "$aar"
    if [ -f "$aar/classes.jar" ]; then
        unzip -qo "$aar/classes.jar" -d classes
    fi
    case "$aar" in
        aar/com.android.support.* | aar/android.arch.*) ;;
        *) if [ -d "$aar/res" ]; then
               find "$aar/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
               libraries="$libraries -S $aar/res"
           fi ;;
    esac
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $libraries -I "$1" \
    -J generated-sources/r --extra-packages "$packages" -F resources.ap_
