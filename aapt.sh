#!/bin/bash
# Build step (run by pom.xml from target/): unpacks each AAR, its classes (classes.jar, libs/*.jar) into aar-classes/,
# and links src/main/res with the AARs' res into resources.apk, writing R.java for com.telsalin.sdk
# and for each AAR package with resources (not androidx.cardview: its R with fixed ids is in src).
set -e
rm -rf aar aar-classes generated-sources/r
mkdir -p aar-classes generated-sources/r
S=''; P=''
for f in aar-files/*.aar; do
  n=$(basename $f .aar); d=aar/$n; mkdir -p $d
  (cd $d && jar xf ../../$f classes.jar AndroidManifest.xml res libs)
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && (cd aar-classes && jar xf ../$j); done
  if [ -d $d/res ]; then
    # this aapt reads no <id name=".."/> tag: the same id as an <item>
    sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values*/*.xml 2>/dev/null || true
    S="$S -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    [ $p = androidx.cardview ] || P="$P:$p"
  fi
done
aapt package -f -m --auto-add-overlay --custom-package com.telsalin.sdk --extra-packages ${P#:} \
  -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.apk
