#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests against the content stand-in (started here when not running).
set -euo pipefail
cd "$(dirname "$0")/.."
port=${OBLEDOR_PORT:-8765}
if [ -f stubs/server/content_server.py ] && ! (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; then
  python3 stubs/server/content_server.py --port "$port" > target-server.log 2>&1 &
  trap 'kill $! 2>/dev/null || true' EXIT
  for i in $(seq 1 50); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
fi
mvn -B test -Dobledor.base.url=http://127.0.0.1:$port/ "$@"
