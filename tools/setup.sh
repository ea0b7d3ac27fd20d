#!/usr/bin/env bash
# Debian packages the build needs: aapt (v1) and framework-res.apk (API 29)
set -e
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res
fi
