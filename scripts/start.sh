#!/usr/bin/env bash
# Starts the app as a user would, under Robolectric with the stand-in server running (see StartApp):
# MivevelApplication and the launcher activity through the manifest; the first screen is saved as
# target/start-screen.png and its visible texts are printed.
#   bash scripts/start.sh [DE|AT|CH]   with a country, the app starts in that shop (as after an earlier run
#                                      in which it was picked), else with the shop selection
set -euo pipefail
cd "$(dirname "$0")/.."
case "${1:-}" in
  ''|DE|AT|CH|de|at|ch) ;;
  *) echo "usage: $0 [DE|AT|CH]" >&2; exit 2 ;;
esac
standin=target/standin
bash scripts/standin.sh prepare "$standin"
bash scripts/standin.sh start "$standin"
trap 'bash scripts/standin.sh stop "$standin"' EXIT
mvn -B -q test -Dtest=StartApp -Dcountry="${1:-}" -Dsurefire.failIfNoSpecifiedTests=false
