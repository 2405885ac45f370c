#!/usr/bin/env bash
# Starts the application: MariaDB (scripts/db.sh), then builds the WAR with its GWT modules and runs it in Jetty on
# 127.0.0.1:${PORT:-8080}/dcma (sign in as admin/admin, see README).
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/db.sh
exec mvn -B -DskipTests -Dgwt.compiler.skip=false -Djetty.port="${PORT:-8080}" jetty:run-war "$@"
