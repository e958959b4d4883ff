#!/usr/bin/env bash
# Unpacks the AAR dependencies onto Maven's class paths and makes R and the resource APK with aapt.
set -euo pipefail
base=$1
aars=$base/target/aars; taars=$base/target/test-aars; ex=$base/target/aar-x
rm -rf "$ex"; mkdir -p "$ex" "$base/target/classes" "$base/target/test-classes" "$base/target/generated-sources/r"
unpack() { # aar dir, classes dir
    local name=$(basename "$1" .aar) d
    d=$ex/$name; mkdir -p "$d"; unzip -qo "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    rm -f "$2/META-INF/MANIFEST.MF"
}
res=(); pkgs=(com.ixnevex.cloud.baiduplayer)
for a in "$aars"/*.aar; do
    unpack "$a" "$base/target/classes"
    d=$ex/$(basename "$a" .aar)
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
done
if [ -d "$taars" ]; then for a in "$taars"/*.aar; do unpack "$a" "$base/target/test-classes"; done; fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$extra" -J "$base/target/generated-sources/r" -F "$base/target/resources.ap_"
