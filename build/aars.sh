#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, links their resources with the app's through
# aapt into target/resources.ap_ (read by Robolectric), writes R for every package, and lists the
# AARs' jars for kotlinc and surefire. Arguments: framework-res.apk, the test class path.
set -e
cd "$(dirname "$0")/.."
T=target; rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/aar $T/generated-sources/r
asm=$(echo "$2" | tr ':' '\n' | grep /org/ow2/asm/ | paste -sd:)
res=(); pkgs=(); jars=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  # refresh-layout-kernel is built on the old support library: move its names to androidx
  if [[ $a == *refresh-layout-kernel* ]]; then
    java -cp "$asm" build/Remap.java "$d/classes.jar" "$d/remapped.jar" && mv "$d/remapped.jar" "$d/classes.jar"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && jars+=("$PWD/$j"); done
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res \
  "${res[@]}" -I "$1" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
(IFS=:; echo -n "${jars[*]}") > $T/aar-jars.txt
(IFS=,; echo -n "${jars[*]}") > $T/aar-jars-comma.txt
