#!/usr/bin/env bash
# Installs what the build needs (Debian's aapt and API 29's framework-res), builds the app and runs
# its tests under Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res python3 >/dev/null
fi
exec mvn -B -q test "$@"
