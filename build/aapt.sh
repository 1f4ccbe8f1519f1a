# Puts the AARs' classes in target/classes, makes R and the resource apk, and tells Robolectric.
set -e
T=$PWD/target
mkdir -p $T/aar $T/classes/com/android/tools $T/generated-sources/r
RES="-S src/main/res"
PACKAGES=""
for f in $(grep -o '[^=]*\.aar$' $T/dependencies.properties); do
    d=$T/aar/$(basename $f .aar)
    [ -d $d ] || unzip -qo $f -d $d
    unzip -qo $d/classes.jar -d $T/classes
    [ -d $d/res ] && RES="$RES -S $d/res"
    PACKAGES="$PACKAGES:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    $RES -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${PACKAGES#:}
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $T/resources.ap_ $PWD/src/main/AndroidManifest.xml \
    > $T/classes/com/android/tools/test_config.properties
