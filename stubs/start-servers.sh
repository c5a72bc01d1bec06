#!/usr/bin/env bash
# Starts the app's backend stand-ins: PostgreSQL, parse-server (stubs/parse) and the SMTP
# receiver (stubs/smtp). Idempotent: installs and starts only what is missing. Logs in /tmp.
set -e
cd "$(dirname "$0")"
STUBS=$(pwd)
: "${SMTP_PORT:=2525}"
export SMTP_PORT

if ! command -v pg_ctlcluster >/dev/null 2>&1 && ! command -v postgres >/dev/null 2>&1; then
  apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
if command -v pg_ctlcluster >/dev/null 2>&1; then
  pg_lsclusters -h | while read -r ver name _ status _; do
    [ "$status" = online ] || pg_ctlcluster "$ver" "$name" start
  done
else
  service postgresql start
fi
until su postgres -c "psql -qtAc 'select 1'" >/dev/null 2>&1; do sleep 1; done
psql_() { su postgres -c "psql -qtAc \"$1\""; }
[ "$(psql_ "select 1 from pg_roles where rolname='parse'")" = 1 ] ||
  psql_ "create role parse login password 'parse'"
[ "$(psql_ "select 1 from pg_database where datname='parse'")" = 1 ] ||
  psql_ "create database parse owner parse"

[ -d parse/node_modules ] || (cd parse && npm ci --no-audit --no-fund)

if ! curl -s http://localhost:1337/parse/health | grep -q ok; then
  (cd parse && exec nohup node index.js >/tmp/parse-server.log 2>&1) & echo $! >/tmp/parse-server.pid
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/"$SMTP_PORT") 2>/dev/null; then
  nohup python3 smtp/smtp_server.py >/tmp/smtp-server.log 2>&1 & echo $! >/tmp/smtp-server.pid
fi

for i in $(seq 60); do
  if curl -s http://localhost:1337/parse/health | grep -q ok &&
     (exec 3<>/dev/tcp/127.0.0.1/"$SMTP_PORT") 2>/dev/null; then
    echo "parse-server: http://localhost:1337/parse/  SMTP: 127.0.0.1:$SMTP_PORT  mail: ${MAIL_DIR:-$STUBS/smtp/mail}"
    exit 0
  fi
  sleep 1
done
echo "backend stand-ins did not come up; see /tmp/parse-server.log /tmp/smtp-server.log" >&2
exit 1
