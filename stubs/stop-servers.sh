#!/usr/bin/env bash
# Stops the backend stand-ins that start-servers.sh started (parse-server, SMTP receiver).
# PostgreSQL is left running; stop it with pg_ctlcluster <ver> main stop if wanted.
for name in parse-server smtp-server; do
  pid=$(cat "/tmp/$name.pid" 2>/dev/null) && kill "$pid" 2>/dev/null && echo "stopped $name ($pid)"
  rm -f "/tmp/$name.pid"
done
exit 0
