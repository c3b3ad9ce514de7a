#!/usr/bin/env bash
# Builds the app and runs every test, with the stand-in server (stubs/server) running for the run.
set -euo pipefail
cd "$(dirname "$0")/.."
standin=target/standin
bash scripts/standin.sh prepare "$standin"
bash scripts/standin.sh start "$standin"
trap 'bash scripts/standin.sh stop "$standin"' EXIT
mvn -B --no-transfer-progress test "$@"
