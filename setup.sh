#!/usr/bin/env bash
# Fresh Debian 12 machine with Java 17 + Maven 3.8.7: the only extra packages the build needs (installed when missing).
# aapt (v1, Android 10) makes R + resources.ap_; framework-res.apk (API 29) is what it links against.
set -euo pipefail
pkgs=(aapt android-framework-res unzip)
missing=(); for p in "${pkgs[@]}"; do dpkg -s "$p" >/dev/null 2>&1 || missing+=("$p"); done
if [ ${#missing[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -q
  apt-get install -y -q "${missing[@]}"
fi
test -f /usr/share/android-framework-res/framework-res.apk
aapt version
