#!/usr/bin/env bash
# The stand-in server for the shop, community and carrier backends (stubs/server), on 127.0.0.1:443 and :80.
#   prepare <dir>  compiles it into <dir>/classes; makes its key pair <dir>/standin.p12 (certificate <dir>/standin.pem,
#                  with a SAN for every host name the code and the data files name), the trust store
#                  <dir>/truststore.jks (password changeit), and <dir>/hosts mapping those names to 127.0.0.1
#                  (for -Djdk.net.hosts.file)
#   start <dir>    starts it in the background (pid in <dir>/standin.pid, log in <dir>/standin.log), waits until it answers
#   stop <dir>     stops it
#   hosts          prints the host names it serves
# Runs and tests reach the carrier API through -Dcarrier.api.url=https://carrier-api.stand-in.test/ecareapi/rest/ecareservice/app/
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
carrier_host=carrier-api.stand-in.test

# Every host name of an http(s) URL in the code, its raw resources and the seed data, and the fixed ones.
hosts() {
  {
    printf '%s\n' www.shop.example shop.example community.mivevel.de m.exactag.com tagm.example m.carrier.example \
      m.mivevel-mobil.de m.mobile-shop.example m.mobile-portal.example "$carrier_host"
    grep -rhoE 'https?://[A-Za-z0-9.%-]+' "$root/src/main/java" "$root/src/main/res/raw" "$root/stubs/server/data" \
      2>/dev/null | sed -E 's#^https?://##' || true
  } | grep -v '%' | grep -vE '^[0-9.]+$' | tr 'A-Z' 'a-z' | sort -u
}

# Runs a command and shows its output only when it fails.
quiet() {
  local out
  out=$("$@" 2>&1) || { echo "$out" >&2; return 1; }
}

prepare() {
  local dir=$1 names san
  mkdir -p "$dir/classes"
  javac -encoding UTF-8 -d "$dir/classes" "$root"/stubs/server/src/*.java
  names=$(hosts)
  san=$(printf 'dns:%s,' $names)ip:127.0.0.1
  rm -f "$dir/standin.p12" "$dir/standin.pem" "$dir/truststore.jks"
  quiet keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
    -ext "SAN=$san" -keystore "$dir/standin.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  quiet keytool -exportcert -rfc -alias standin -keystore "$dir/standin.p12" -storepass changeit -file "$dir/standin.pem"
  quiet keytool -importcert -noprompt -alias standin -file "$dir/standin.pem" -keystore "$dir/truststore.jks" \
    -storetype JKS -storepass changeit
  { echo "127.0.0.1 localhost"; for name in $names; do echo "127.0.0.1 $name"; done; } > "$dir/hosts.tmp"
  mv "$dir/hosts.tmp" "$dir/hosts"
}

# The pid in <dir>/standin.pid if that process is still our server.
running_pid() {
  local pid
  [ -f "$1/standin.pid" ] || return 1
  pid=$(cat "$1/standin.pid")
  tr '\0' ' ' < "/proc/$pid/cmdline" 2>/dev/null | grep -q StandIn || return 1
  echo "$pid"
}

start() {
  local dir=$1 pid
  stop "$dir"
  java -cp "$dir/classes" StandIn "$root/stubs/server/data" "$dir/standin.p12" < /dev/null > "$dir/standin.log" 2>&1 &
  pid=$!
  echo "$pid" > "$dir/standin.pid"
  for _ in $(seq 1 100); do
    if grep -q '^START' "$dir/standin.log" && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
      echo "stand-in running, pid $pid, log $dir/standin.log"
      return 0
    fi
    if ! kill -0 "$pid" 2>/dev/null; then
      echo "stand-in failed to start:" >&2
      cat "$dir/standin.log" >&2
      return 1
    fi
    sleep 0.1
  done
  echo "stand-in did not answer within 10 s" >&2
  return 1
}

stop() {
  local dir=$1 pid
  if pid=$(running_pid "$dir"); then
    kill "$pid"
    for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
  fi
  rm -f "$dir/standin.pid"
}

case "${1:-}" in
  prepare|start|stop) [ $# -eq 2 ] || { echo "usage: $0 $1 <dir>" >&2; exit 2; }; "$1" "$2" ;;
  hosts) hosts ;;
  *) echo "usage: $0 prepare|start|stop <dir> | hosts" >&2; exit 2 ;;
esac
