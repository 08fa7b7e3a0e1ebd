#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes) and makes R and
# target/resources.ap_ with Debian's aapt from src/main/res and each AAR's res/.
set -euo pipefail
target=$1; frameworkres=$2; base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r"
res=(-S "$base/src/main/res"); pkgs=()
for aar in "$target"/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" -I "$frameworkres" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}
