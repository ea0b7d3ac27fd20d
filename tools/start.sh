#!/usr/bin/env bash
# Starts the app under Robolectric: tools/start.sh [deep-link URI]. Prints what the main screen shows and
# saves target/screenshots/main.png; starts the content stand-in on 127.0.0.1 when it isn't running.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/test.sh -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false ${1:+-Dobledor.uri="$1"}
