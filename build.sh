#!/bin/sh
# Gradle's work, then mvn with these arguments.
set -e
npm ci
mvn -q dependency:copy-dependencies -DoutputDirectory=target/deps
C=node_modules/@capacitor/android/capacitor/src/main
S="-S src/main/res -S $C/res"
P=
for a in target/deps/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] || continue
  S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id name=/<item type="id" name=/' target/deps/*/res/values/values.xml
mkdir -p target/gen
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml $S -I target/deps/android-all-*.jar \
  -m -J target/gen --custom-package com.getcapacitor.android --extra-packages ${P#:} \
  -A src/main/assets -A $C/assets -F target/res.apk
javac -d target/classes -cp "target/classes:target/deps/*" $(find $C/java target/gen -name '*.java')
mvn "$@"
