#!/usr/bin/env bash
# Unpacks every <from>/<name>.aar into <to>/<name>/ (classes.jar, res/, AndroidManifest.xml ...)
set -euo pipefail
from=$1; to=$2
rm -rf "$to"; mkdir -p "$to"
shopt -s nullglob
for f in "$from"/*.aar; do
  d="$to/$(basename "$f" .aar)"
  mkdir -p "$d"
  (cd "$d" && jar xf "$f")
done
