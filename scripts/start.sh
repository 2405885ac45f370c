#!/usr/bin/env bash
# Starts the application: MariaDB (scripts/db.sh), then the web application in Jetty on 127.0.0.1:${PORT:-8080}/dcma.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/db.sh
exec mvn -B jetty:run -Djetty.port="${PORT:-8080}" "$@"
