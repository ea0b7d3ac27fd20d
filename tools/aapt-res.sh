#!/usr/bin/env bash
# Runs Debian's aapt (v1) over the app's res and every unpacked AAR's res.
# Usage: aapt-res.sh <basedir> <build-dir> <framework-res.apk>
# Out:   <build-dir>/generated-sources/r/**/R.java  (app package + every AAR package)
#        <build-dir>/resources.ap_                   (binary resources apk for Robolectric)
set -euo pipefail
base=$1; build=$2; fwres=$3
command -v aapt >/dev/null || { echo "aapt missing: run tools/setup.sh" >&2; exit 1; }
[ -f "$fwres" ] || { echo "$fwres missing: run tools/setup.sh" >&2; exit 1; }
gen=$build/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
args=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$base/src/main/AndroidManifest.xml" -I "$fwres" -J "$gen" -F "$build/resources.ap_")
[ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
pkgs=()
for aar in "$build"/aar/*; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [[ " ${pkgs[*]-} " != *" $pkg "* ]] && pkgs+=("$pkg")
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
done
[ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
echo "aapt ${args[*]}" > "$build/aapt-command.txt"
aapt "${args[@]}"
