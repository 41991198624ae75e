#!/bin/sh
# Called by the pom (exec-maven-plugin, phase generate-sources) from the project basedir.
# target/aar/{compile,test}/*.aar were copied there by maven-dependency-plugin.
# 1. classes.jar of each AAR -> target/classes (compile scope) or target/test-classes (test scope)
# 2. aapt: app res + every AAR's res -> target/generated-sources/r/**/R.java + target/resources.ap_
# 3. Robolectric's com/android/tools/test_config.properties (binary resources mode)
set -eu
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res="-S src/main/res"; pkgs=""
for aar in $T/aar/compile/*.aar $T/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar-x/$(basename "$aar" .aar)
  case $aar in */compile/*) out=$T/classes ;; *) out=$T/test-classes ;; esac
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  fi
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res="$res -S $d/res"
  [ -s "$d/R.txt" ] && pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# skip aapt when nothing changed, so R.java keeps its timestamp and javac does not recompile everything
[ -f $T/resources.ap_ ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aar -newer $T/resources.ap_ 2>/dev/null | head -1)" ] ||
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
  -I $FW -J $T/generated-sources/r ${pkgs:+--extra-packages $pkgs} -F $T/resources.ap_
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$app
P
